/*
 * Checks the dashboard's repeating poll: a cash balance changed directly in the backend's state
 * must reach both the stored login preferences and the lobby text, and the online-player count
 * must be stored and shown.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's poll every 5 s: the balance (user_details.php) and the online count (online_players.php). */
@RunWith(RobolectricTestRunner.class)
public class DashboardPollTest extends BackendTestBase {

    @Test
    public void aBalanceChangedOnTheServerReachesTheLobbyAndTheOnlineCountIsKept() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        TextView realCash = shownFragment(dashboard).getView().findViewById(R.id.real_cash_text);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        // The first poll has to land before the backend is changed, otherwise the later wait could
        // pass on the initial value.
        waitUntil("the first poll", () -> realCash.getText().toString().equals("1200.00"));

        // a game won elsewhere pays out
        synchronized (backend.state) {
            // The change is made while holding the backend.state lock, the same lock the backend
            // is expected to use while serving the poll.
            backend.state.first("users", "id", "1").put("real_chips", "1450");
        }
        // The preference holds the raw string as served, while the lobby formats the same value
        // with two decimals.
        waitUntil("the next poll", () -> "1450".equals(prefs.getString("REAL_CHIPS", ""))
                && realCash.getText().toString().equals("1450.00"));
        // this dashboard counted itself in (insert_online_player.php)
        waitUntil("the online count", () -> "1".equals(prefs.getString("OnlinePlayer", "")));
        // Only the label's form is checked, not the number in it.
        assertTrue(((TextView) dashboard.findViewById(R.id.txtOnlinePlayer)).getText().toString().matches("Online Player \\d+"));
    }
}
