/*
 * Checks two things. MainActivity's tab switching is judged by which fragment is the one not
 * hidden. BaseActivity's default screen, shown through GrYueActivity, must show its label as the
 * title and finish when back is clicked.
 */
package com.cytelio.app;

import static com.cytelio.app.AppTestSupport.shownTab;
import static com.cytelio.app.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cytelio.dingdan.IndexfourFragment;
import com.cytelio.gerenzx.GrYueActivity;
import com.cytelio.gerenzx.IndexMyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = startMain(R.id.main_tab_dingdan);
        // startMain clicks the tab and idles the looper, so the first commit has already run and
        // no wait is needed here.
        assertTrue(shownTab(main) instanceof IndexfourFragment);
        main.findViewById(R.id.main_tab_wode).performClick();
        // Waits because a fragment commit is posted to the main looper rather than run at once.
        AppTestSupport.waitUntil(() -> shownTab(main) instanceof IndexMyFragment);
        main.findViewById(R.id.main_tab_dingdan).performClick();
        AppTestSupport.waitUntil(() -> shownTab(main) instanceof IndexfourFragment);
    }

    @Test
    public void plainScreenShowsItsTitleAndBackClosesIt() {
        GrYueActivity screen = Robolectric.buildActivity(GrYueActivity.class).setup().get();
        assertEquals("提现", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
