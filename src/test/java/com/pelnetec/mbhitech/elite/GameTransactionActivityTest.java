/*
 * Opens the game transaction list from the dashboard drawer for a logged-in user and reads the
 * cells of its RecyclerView rows. The tests cover a user's seeded rows, the empty answer with its
 * toast for a user without games, and paging. In the paging test the first answer holds ten rows,
 * and a drag toward the list's end loads the remaining two.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.BackendState;

@RunWith(RobolectricTestRunner.class)
public class GameTransactionActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersGameTransactions() {
        GameTransactionActivity activity = open("rummyfan", "secret1");
        // The adapter is set once the backend answers, so a null adapter means the list is still
        // loading.
        waitUntil("the transaction rows", () -> list(activity) != null && list(activity).getAdapter() != null);

        List<List<String>> rows = rows(list(activity));
        assertEquals(2, rows.size());
        // containsAll checks the cells whatever their column order.
        assertTrue(rows.get(0).containsAll(List.of("GT5001", "Point Rummy", "Won", "80")));
        assertTrue(rows.get(1).containsAll(List.of("GT5002", "Pool 101", "Lost", "2026-12-02 21:05:00")));
    }

    @Test
    public void aUserWithNoGamesSeesNoRecords() {
        GameTransactionActivity activity = open("newplayer", "secret2");
        waitUntil("the empty answer", () -> list(activity) != null && list(activity).getAdapter() != null);

        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadsTheNextPageWhenScrolledToTheEnd() {
        // Ten more rows, GT503 to GT5012, make 12 with the two seeded ones: a first page of 10 and
        // a second page of 2.
        for (int i = 3; i <= 12; i++) {
            backend.state.insert("game_transactions", BackendState.row("name", "rummyfan", "game_transaction_id", "GT50" + i,
                    "status", "Won", "amount", "10", "transaction_date", "2026-12-05 10:00:00"));
        }
        GameTransactionActivity activity = open("rummyfan", "secret1");
        waitUntil("the first page", () -> list(activity) != null && list(activity).getAdapter() != null);
        assertEquals(10, rows(list(activity)).size());

        long now = SystemClock.uptimeMillis();
        // Dragging from y 900 up to y 300 scrolls the list to its end, which must request the next
        // page.
        list(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 900, 0));
        list(activity).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));

        waitUntil("the second page", () -> list(activity).getAdapter().getItemCount() == 12);
        assertTrue(rows(list(activity)).get(11).contains("GT5012"));
    }

    /**
     * started returns the activity the dashboard launched from that drawer entry.
     */
    private GameTransactionActivity open(String username, String password) {
        NewDashboardActivity dashboard = logInToDashboard(username, password);
        tapDrawerItem(dashboard, 0, 4);
        return started(dashboard, GameTransactionActivity.class);
    }

    private static RecyclerView list(GameTransactionActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }
}
