/*
 * Checks the cash-transaction history screen against the test backend. Each test logs in through
 * the dashboard and taps the drawer entry for CashTransactionActivity. It then waits for the
 * screen's recycler view to get an adapter and reads the rows. One user has two deposits on record
 * and the other has none.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashTransactionActivityTest extends BackendTestBase {

    @Test
    public void listsTheUsersCashTransactions() {
        CashTransactionActivity activity = open("rummyfan", "secret1");
        // The rows come from a request that answers later, so the adapter stays null until then
        // and the rows cannot be read before it is set.
        waitUntil("the transaction rows", () -> list(activity) != null && list(activity).getAdapter() != null);

        // Rows follow the backend's order: TXN7001, a 500 Paytm deposit, first, then TXN7002, 1000
        // through Cashfree.
        List<List<String>> rows = rows(list(activity));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).containsAll(List.of("TXN7001", "ORD7001", "500", "Paytm", "TXN_SUCCESS")));
        assertTrue(rows.get(1).containsAll(List.of("TXN7002", "1000", "Cashfree", "2026-11-28 18:20:00")));
    }

    @Test
    public void aUserWithNoDepositsSeesNoRecords() {
        CashTransactionActivity activity = open("newplayer", "secret2");
        waitUntil("the empty answer", () -> list(activity) != null && list(activity).getAdapter() != null);

        // An empty answer still installs an adapter, with zero items, and the screen shows a toast
        // as well.
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());
    }

    private CashTransactionActivity open(String username, String password) {
        NewDashboardActivity dashboard = logInToDashboard(username, password);
        // Indices 0 and 7 select the drawer entry for this screen, and started hands it back as a
        // CashTransactionActivity.
        tapDrawerItem(dashboard, 0, 7);
        return started(dashboard, CashTransactionActivity.class);
    }

    private static RecyclerView list(CashTransactionActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }
}
