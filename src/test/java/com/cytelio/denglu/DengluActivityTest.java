/*
 * Drives DengluActivity against the server started by AppTestSupport. Correct credentials must
 * store id, nickname and head image in ACache and finish the screen. A wrong password must toast
 * the server's message, store no id and keep the screen open. A third case posts to a path the
 * server does not serve and checks that HttpUtils calls onFailure on the main looper.
 */
package com.cytelio.denglu;

import static com.cytelio.app.AppTestSupport.login;
import static com.cytelio.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.cytelio.app.AppTestSupport;
import com.cytelio.net.ACache;
import com.cytelio.net.Common;
import com.cytelio.net.HttpUtils;
import com.cytelio.net.TextCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DengluActivityTest {

    @Test
    public void loginStoresTheUserAndCloses() {
        DengluActivity denglu = login("13800000001", "123456");
        waitUntil(denglu::isFinishing);
        ACache aCache = ACache.get(denglu);
        assertEquals("1", aCache.getAsString("id"));
        assertEquals("小林", aCache.getAsString("nickname"));
        assertEquals("http://service.example/img/head.png", aCache.getAsString("headimg"));
    }

    @Test
    public void wrongPasswordToastsTheServersMessage() {
        DengluActivity denglu = login("13800000001", "654321");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Robolectric gives each test a fresh application, so no earlier login is stored; a null
        // id shows that the failed reply wrote nothing.
        assertNull(ACache.get(denglu).getAsString("id"));
        assertFalse(denglu.isFinishing());
    }

    @Test
    public void failedRequestReachesOnFailureOnTheMainThread() {
        AppTestSupport.server();
        // A one-element array lets the anonymous callback record its looper, since captured locals
        // must be effectively final.
        final Looper[] failedOn = new Looper[1];
        HttpUtils.post(RuntimeEnvironment.getApplication(), Common.URL + "/index.php/Home/No/such", new JSONObject(), new TextCallBack() {
            @Override
            protected void onSuccess(String text) {
            }

            @Override
            protected void onFailure(ResponseException e) {
                failedOn[0] = Looper.myLooper();
            }
        });
        waitUntil(() -> failedOn[0] != null);
        assertSame(Looper.getMainLooper(), failedOn[0]);
    }
}
