/*
 * Tests the orders tab through MainActivity. It covers the recent-order list, the reload each time
 * the tab is entered, the unpaid badges, the screen each tapped order opens, and the category rows
 * that need a login. Most tests first log in as one user and wait until the list holds the eight
 * orders expected for that user.
 */
package com.cytelio.dingdan;

import static com.cytelio.app.AppTestSupport.loginAs;
import static com.cytelio.app.AppTestSupport.nextStarted;
import static com.cytelio.app.AppTestSupport.startMain;
import static com.cytelio.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytelio.app.MainActivity;
import com.cytelio.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexfourFragmentTest {

    private MainActivity ordersTab() {
        loginAs("13800000001", "123456");
        MainActivity main = startMain(R.id.main_tab_dingdan);
        ListView list = main.findViewById(R.id.indexfour_listview);
        // Waiting for the count as well as the adapter makes sure the reply has been applied
        // before a test reads rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 8);
        return main;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void recentOrdersAreListed() {
        ListView list = ordersTab().findViewById(R.id.indexfour_listview);
        // Builds row 0 straight from the adapter with no recycled view, so the check covers the
        // adapter's own inflation and text binding.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("双人火锅套餐", text(row, R.id.item_name));
        assertEquals("MS2026120101", text(row, R.id.item_value));
    }

    @Test
    public void enteringTheTabAgainReloadsItsOrders() {
        MainActivity main = ordersTab();
        ListView list = main.findViewById(R.id.indexfour_listview);
        main.findViewById(R.id.main_tab_wode).performClick();
        main.findViewById(R.id.main_tab_dingdan).performClick();
        // After a hide and a show, the list must be visible again with all eight rows.
        waitUntil(() -> list.isShown() && list.getCount() == 8);
        main.findViewById(R.id.main_tab_wode).performClick();
        // Logging in as a second user between visits and then expecting an empty list proves the
        // tab asks the server again on entry instead of keeping the first user's rows.
        loginAs("13800000002", "abc123");
        main.findViewById(R.id.main_tab_dingdan).performClick();
        waitUntil(() -> list.getCount() == 0);
    }

    @Test
    public void unpaidBadgesShowTheirCountsAndHideZero() {
        MainActivity main = ordersTab();
        TextView meishi = main.findViewById(R.id.indexfour_meishishu);
        waitUntil(() -> meishi.getVisibility() == View.VISIBLE);
        // Counts 2, 1 and 1 appear as text, while the two categories whose count is zero are set
        // to GONE rather than left blank.
        assertEquals("2", meishi.getText().toString());
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.indexfour_xiuxianshu));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.indexfour_waimaishu));
        assertEquals(View.GONE, main.findViewById(R.id.indexfour_jiudianshu).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.indexfour_shangchengshu).getVisibility());
    }

    @Test
    public void tappingAnOrderOpensTheScreenOfItsType() {
        ListView list = ordersTab().findViewById(R.id.indexfour_listview);
        // Each performItemClick fires the list's item listener, and nextStarted pops the intent it
        // started, so each check sees only that click's intent.
        list.performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        assertEquals(DdMeiShiDingdanActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("1", intent.getStringExtra("type"));
        assertEquals("MS2026120101", intent.getStringExtra("ordnum"));
        list.performItemClick(null, 4, 4);
        assertEquals(JiuDianDingdanActivity.class.getName(), nextStarted().getComponent().getClassName());
        list.performItemClick(null, 7, 7);
        // Row 7 is an order for which no screen is opened, so nothing is queued and nextStarted
        // returns null.
        assertNull(nextStarted());
    }

    @Test
    public void categoriesOpenTheirOrderListsOnlyWhenLoggedIn() {
        // Built before any login in this test, so a category tap must only toast and start
        // nothing.
        MainActivity loggedOut = startMain(R.id.main_tab_dingdan);
        loggedOut.findViewById(R.id.indexfour_meishilin).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        MainActivity main = ordersTab();
        // The two arrays pair by index: the i-th row must open DingdanLiebiaoActivity with the
        // i-th type string, for example indexfour_jiudianlin with jiudian.
        int[] ids = {R.id.indexfour_meishilin, R.id.indexfour_dianyinglin, R.id.indexfour_xiuxianlin, R.id.indexfour_jiudianlin,
                R.id.indexfour_waimailin, R.id.indexfour_shangchenglin, R.id.indexfour_jifenlin};
        String[] types = {"meishi", "dianying", "xiuxian", "jiudian", "waimai", "shangcheng", "jifen"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent intent = nextStarted();
            assertEquals(DingdanLiebiaoActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getStringExtra("type"));
        }
    }
}
