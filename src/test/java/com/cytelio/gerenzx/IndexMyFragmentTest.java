/*
 * Robolectric tests for the My tab of MainActivity. They cover the header as logged out and as
 * each of two test users, the banner and its hidden state when its request fails, the login gate
 * on entries, the screens each entry starts, the customer-service and merchant web pages, the
 * share sheet and settings. myTab logs in before starting MainActivity on that tab. Most tests
 * then click a view and check the intent taken with nextStarted. Values such as points, balance
 * and the banner load asynchronously, so tests wait with waitUntil before asserting on them.
 */
package com.cytelio.gerenzx;

import static com.cytelio.app.AppTestSupport.loginAs;
import static com.cytelio.app.AppTestSupport.nextStarted;
import static com.cytelio.app.AppTestSupport.open;
import static com.cytelio.app.AppTestSupport.startMain;
import static com.cytelio.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytelio.app.AppTestSupport;
import com.cytelio.app.MainActivity;
import com.cytelio.app.R;
import com.cytelio.denglu.DengluActivity;
import com.cytelio.dingdan.JinrongdingdanActivity;
import com.cytelio.gerenzxtwo.CarActivity;
import com.cytelio.gerenzxtwo.CollectActivity;
import com.cytelio.gerenzxtwo.ResumeActivity;
import com.cytelio.net.Common;
import com.cytelio.splash.YingdaoWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class IndexMyFragmentTest {

    private static MainActivity myTab(String phone, String password) {
        loginAs(phone, password);
        return startMain(R.id.main_tab_wode);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The web screen receives its page address in the string extra "web".
     */
    private static void assertWebScreen(String url, Intent intent) {
        assertEquals(YingdaoWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("web"));
    }

    @Test
    public void headerShowsTheLoginPromptOrTheUser() {
        MainActivity loggedOut = startMain(R.id.main_tab_wode);
        assertEquals("请登录", text(loggedOut, R.id.my_name));
        // While logged out, the points and balance fields stay empty strings.
        assertEquals("", text(loggedOut, R.id.gr_jifenshu));
        assertEquals("", text(loggedOut, R.id.gr_zongyue));
        ImageView avatar = loggedOut.findViewById(R.id.gr_touxiangimg);
        // getCreatedFromResId tells which resource a drawable came from. While logged out, the
        // avatar is the app logo.
        assertEquals(R.mipmap.logo, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        MainActivity main = myTab("13800000001", "123456");
        // Points and balance come from separate loads, so the wait needs both non-empty before
        // either is checked.
        waitUntil(() -> text(main, R.id.gr_jifenshu).length() > 0 && text(main, R.id.gr_zongyue).length() > 0);
        assertEquals("小林", text(main, R.id.my_name));
        assertEquals("320", text(main, R.id.gr_jifenshu));
        assertEquals("58.60元", text(main, R.id.gr_zongyue));
        ImageView headimg = main.findViewById(R.id.gr_touxiangimg);
        // The user's head image replaces the logo once it has loaded, so the wait ends when the
        // drawable no longer comes from R.mipmap.logo.
        waitUntil(() -> shadowOf(headimg.getDrawable()).getCreatedFromResId() != R.mipmap.logo);
    }

    @Test
    public void userWithoutPointsIsToldSo() {
        MainActivity main = myTab("13800000002", "abc123");
        waitUntil(() -> text(main, R.id.gr_jifenshu).length() > 0);
        // A user with no points gets this text in the points field instead of a number.
        assertEquals("未查询到积分", text(main, R.id.gr_jifenshu));
    }

    @Test
    public void bannerShowsAndOpensItsPage() {
        MainActivity main = myTab("13800000001", "123456");
        ImageView banner = main.findViewById(R.id.gr_guanggaoIv);
        // The banner has no drawable until its image has loaded.
        waitUntil(() -> banner.getDrawable() != null);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertWebScreen("http://service.example/index.php/home/Ad/index/id/1", nextStarted());
    }

    @Test
    public void failedBannerRequestHidesIt() throws IOException {
        // The test starts on the order tab. It looks up the My tab's views only after clicking
        // that tab, once the proxy port has been changed.
        MainActivity main = startMain(R.id.main_tab_dingdan);
        // Binding to port 0 takes a free port. Closing the socket when this block ends leaves a
        // port nothing listens on. The HTTP proxy then points there, so the banner request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            main.findViewById(R.id.main_tab_wode).performClick();
            waitUntil(() -> main.findViewById(R.id.gr_guanggaoIv) != null
                    && main.findViewById(R.id.gr_guanggaoIv).getVisibility() == View.GONE);
        } finally {
            // This call sits in finally, so it runs whether or not the wait succeeds.
            AppTestSupport.server();
        }
    }

    @Test
    public void entriesAskForLoginWhenLoggedOut() {
        MainActivity main = startMain(R.id.main_tab_wode);
        // The bills entry stands for the gated entries here. Logged out, it shows the 请先登录 toast
        // and starts the login screen instead of its own.
        main.findViewById(R.id.gr_zhangdan).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(DengluActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensWhenLoggedIn() {
        MainActivity main = myTab("13800000001", "123456");
        // The points must be loaded first, because the points entry passes them on in the "jifen"
        // extra.
        waitUntil(() -> text(main, R.id.gr_jifenshu).length() > 0);
        // ids and screens are parallel arrays: clicking ids[i] must start screens[i]. Both arrays
        // have 19 entries, and any change must keep their order and length in step.
        int[] ids = {R.id.gr_touxiang, R.id.gr_xiaoxi, R.id.gr_tixian, R.id.gr_jifenlin, R.id.gr_dizhi, R.id.shenghuojiaofei,
                R.id.gr_jinrong, R.id.gr_zhangdan, R.id.indexfour_jinrong, R.id.gr_gouwuchelin, R.id.gr_shoucangjia,
                R.id.gr_youhuiquanlin, R.id.gr_hongbaolin, R.id.gr_pjlin, R.id.gr_jianlilin, R.id.gr_jiazhenglin,
                R.id.gr_xinxilin, R.id.gr_shangjialin, R.id.gr_jifendingdanlin};
        Class<?>[] screens = {Grgerenxinxi.class, GrxiaoxiActivity.class, GrYueActivity.class, GrJifenActivity.class,
                GrshouhuoActivity.class, GrShenghuojiaofeiActivity.class, IndexFragment.class, GrzhangdanActivity.class,
                JinrongdingdanActivity.class, CarActivity.class, CollectActivity.class, YouhuiquanActivity.class,
                GrHongbaoActivity.class, GrPingjiaActivity.class, ResumeActivity.class, GrJIaZhengActivity.class,
                GrXinxiActivity.class, GrShangjiarzActivity.class, GrjifendingdanActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // Each click must start its screen before the next click, because nextStarted takes
            // the started intents one by one.
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (ids[i] == R.id.gr_jifenlin) {
                // The extra carries the same 320 points shown in the header.
                assertEquals("320", intent.getStringExtra("jifen"));
            }
        }
    }

    @Test
    public void customerServiceOpensItsPageInTheWebScreen() {
        MainActivity main = myTab("13800000001", "123456");
        main.findViewById(R.id.gr_kefu).performClick();
        Intent intent = nextStarted();
        String url = "http://service.example/index.php/home/Customer/index/id/1";
        assertWebScreen(url, intent);
        // The test goes on to start the web screen from the intent and checks that its WebView
        // loaded the same address.
        YingdaoWebActivity web = open(YingdaoWebActivity.class, intent);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.yingdao_webview)).getLastLoadedUrl());
    }

    @Test
    public void shareOpensTheSystemShareSheet() {
        MainActivity main = myTab("13800000001", "123456");
        main.findViewById(R.id.gr_fenxiang).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is "Cytelio ", a space, then Common.URL.
        assertEquals("Cytelio " + Common.URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myMerchantOpensItsPageOrToastsTheServersMessage() {
        MainActivity merchant = myTab("13800000001", "123456");
        merchant.findViewById(R.id.gr_wodeshangjia).performClick();
        // The merchant address loads before any screen starts. peekNextStartedActivity waits
        // without taking the intent, so nextStarted still gets it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertWebScreen("http://service.example/index.php/home/Seller/index/id/1", nextStarted());

        // After the second login, the user who is not a merchant gets the 您还不是商家 toast instead of
        // a web screen.
        MainActivity other = myTab("13800000002", "abc123");
        other.findViewById(R.id.gr_wodeshangjia).performClick();
        waitUntil(() -> "您还不是商家".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void settingsOpenWhileLoggedOut() {
        MainActivity main = startMain(R.id.main_tab_wode);
        main.findViewById(R.id.gr_shezhi).performClick();
        assertEquals(GrShezhiActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Settings open without the login toast that the gated entries show.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
