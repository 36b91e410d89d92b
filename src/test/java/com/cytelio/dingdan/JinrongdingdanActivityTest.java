/*
 * Robolectric tests for the member-order list opened from the My tab. Each test goes through
 * openMemberOrders, which logs in, clicks the entry, checks the intent, starts the screen from it
 * and waits for the first page of ten rows. The tests then check the title and row text, paging by
 * pull gestures, the row tap that starts the product screen, and the back button. The list and
 * rows helpers read the pull-to-refresh list, and pull drives it with synthetic touch events.
 */
package com.cytelio.dingdan;

import static com.cytelio.app.AppTestSupport.loginAs;
import static com.cytelio.app.AppTestSupport.nextStarted;
import static com.cytelio.app.AppTestSupport.open;
import static com.cytelio.app.AppTestSupport.startMain;
import static com.cytelio.app.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytelio.app.MainActivity;
import com.cytelio.app.R;
import com.cytelio.gerenzx.Ge_JrCpxqActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JinrongdingdanActivityTest {

    /** From the My tab's 会员订单 entry, logged in as the user with 13 member orders. */
    private JinrongdingdanActivity openMemberOrders() {
        loginAs("13800000001", "123456");
        MainActivity main = startMain(R.id.main_tab_wode);
        // The click only produces an intent. The test takes it with nextStarted and starts the
        // activity itself with open, so the screen receives the intent the My tab built.
        main.findViewById(R.id.indexfour_jinrong).performClick();
        Intent intent = nextStarted();
        assertEquals(JinrongdingdanActivity.class.getName(), intent.getComponent().getClassName());
        JinrongdingdanActivity screen = open(JinrongdingdanActivity.class, intent);
        // The rows arrive asynchronously, so every later assertion needs this wait. Ten rows means
        // the first page is in.
        waitUntil(() -> rows(screen) == 10);
        return screen;
    }

    private static PullToRefreshListView list(JinrongdingdanActivity screen) {
        return screen.findViewById(R.id.jinrongdingdan_listview);
    }

    private static int rows(JinrongdingdanActivity screen) {
        ListView listView = list(screen).getRefreshableView();
        // The adapter count includes the list's header and footer views, so both are subtracted:
        // 12 adapter items with one header and one footer give 10 rows. Before an adapter is set
        // the count is 0.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
    }

    /** A finger drag on the list: down from its top (dy > 0) or up from its bottom (dy < 0). */
    private static void pull(JinrongdingdanActivity screen, int dy) {
        PullToRefreshListView view = list(screen);
        ListView listView = view.getRefreshableView();
        // Ten scrolls of the list's full height each move it to its very top (dy > 0) or bottom
        // (dy < 0), so the drag below starts at the edge it pulls from.
        for (int i = 0; i < 10; i++) {
            listView.scrollListBy(dy > 0 ? -listView.getHeight() : listView.getHeight());
        }
        float x = view.getWidth() / 2f;
        // The drag starts 20 px inside the edge it pulls away from.
        float y = dy > 0 ? 20 : view.getHeight() - 20;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves go 30 px further each time, 10 ms apart, in the direction of dy's sign.
            // From a bottom start at height - 20 with dy < 0, the last move is at height - 320.
            // Only the sign of dy matters.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + Integer.signum(dy) * 30 * i, 0));
        }
        // The release comes 120 ms after the down event, at the same 300 px offset as the last
        // move.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + Integer.signum(dy) * 300, 0));
    }

    @Test
    public void firstPageShowsTenRows() {
        JinrongdingdanActivity screen = openMemberOrders();
        assertEquals("会员订单", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ListView listView = list(screen).getRefreshableView();
        // Positions here are adapter positions, which count header views too.
        View row = listView.getAdapter().getView(1, null, listView);
        assertEquals("稳健理财 1 期", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("1000.00", ((TextView) row.findViewById(R.id.item_value)).getText().toString());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownReloadsTheFirst() {
        JinrongdingdanActivity screen = openMemberOrders();
        pull(screen, -1);
        // isRefreshing being true right after the release shows the gesture started a load.
        assertTrue(list(screen).isRefreshing());
        // The second page adds three rows, giving 13.
        waitUntil(() -> rows(screen) == 13 && !list(screen).isRefreshing());

        // A third page brings nothing. The refresh must still end, and the count must stay at 13.
        pull(screen, -1);
        assertTrue(list(screen).isRefreshing());
        waitUntil(() -> !list(screen).isRefreshing());
        assertEquals(13, rows(screen));

        // Pulling down reloads from the first page, so the list drops back to ten rows.
        pull(screen, 1);
        assertTrue(list(screen).isRefreshing());
        waitUntil(() -> rows(screen) == 10 && !list(screen).isRefreshing());
    }

    @Test
    public void tappingARowOpensItsProduct() {
        JinrongdingdanActivity screen = openMemberOrders();
        ListView listView = list(screen).getRefreshableView();
        // This clicks adapter position 2 with id 2. That row's order must give the extras sid 202
        // and fid 31.
        listView.performItemClick(null, 2, 2);
        Intent intent = nextStarted();
        assertEquals(Ge_JrCpxqActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("202", intent.getStringExtra("sid"));
        assertEquals("31", intent.getStringExtra("fid"));
    }

    @Test
    public void backClosesTheScreen() {
        JinrongdingdanActivity screen = openMemberOrders();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.back).performClick();
        // isFinishing becomes true once the back view's click has called finish.
        assertTrue(screen.isFinishing());
    }
}
