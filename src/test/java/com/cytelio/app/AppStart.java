/*
 * Each PNG is taken only after the tab's asynchronous content has arrived. On the orders tab that
 * is an adapter on the list and a visible indexfour_meishishu; on the my tab it is non-empty
 * gr_zongyue text and a drawable in gr_guanggaoIv. Native graphics mode makes drawing the decor
 * view produce real pixels, and the target directory must already exist for FileOutputStream to
 * open the file.
 */
package com.cytelio.app;

import static com.cytelio.app.AppTestSupport.loginAs;
import static com.cytelio.app.AppTestSupport.startMain;
import static com.cytelio.app.AppTestSupport.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric (see README): runs the stand-in server of stubs/, logs in
 * through the login screen, launches MainActivity and writes a PNG of each tab under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        loginAs("13800000001", "123456");
        MainActivity main = startMain(R.id.main_tab_dingdan);
        ListView orders = main.findViewById(R.id.indexfour_listview);
        // Both conditions depend on replies that arrive later, so waitUntil pumps the main looper
        // until they hold, failing after ten seconds.
        waitUntil(() -> orders.getAdapter() != null && main.findViewById(R.id.indexfour_meishishu).getVisibility() == View.VISIBLE);
        screenshot(main, "target/orders-tab.png");

        main.findViewById(R.id.main_tab_wode).performClick();
        waitUntil(() -> main.findViewById(R.id.gr_zongyue) != null
                && ((TextView) main.findViewById(R.id.gr_zongyue)).length() > 0
                && ((ImageView) main.findViewById(R.id.gr_guanggaoIv)).getDrawable() != null);
        screenshot(main, "target/my-tab.png");
    }

    private static void screenshot(MainActivity main, String file) throws IOException {
        View decor = main.getWindow().getDecorView();
        // Sized from the laid-out decor view, so drawing the view onto this canvas captures the
        // whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
