/*
 * Drives the route from the lobby's Cash tab to the cash point table list, and from a row's button
 * into CashPlayerBaseActivity. One test checks the listed rows and the extras handed to the table
 * screen. The other checks that a player with no cash is stopped when taking a seat. Both log in
 * through the login screen against the BackendServer's data for rummyfan and newplayer.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPointRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointSixPlayerGameFragment;
import com.pelnetec.mbhitech.elite.CashGame.Fragments.CashPointTwoPlayerGameFragment;
import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The cash point rummy tables, as the lobby's Show Table (Cash tab) opens them. */
@RunWith(RobolectricTestRunner.class)
public class CashPointRummyGameSelectActivityTest extends BackendTestBase {

    @Before
    public void noTablesJoined() {
        // number_of_table_joined is static and outlives a test, so joins from an earlier test
        // would otherwise carry over.
        Constants.number_of_table_joined.clear();
    }

    @Test
    public void listsCashPointTablesAndOpensASixPlayerTableInCashPlayerBase() {
        CashPointRummyGameSelectActivity activity = openFromTheLobby("rummyfan", "secret1");
        RecyclerView list = waitForTables(activity);

        List<List<String>> rows = rows(list);
        // Three children, with the two tables at indexes 1 and 2.
        assertEquals(3, rows.size());
        // Row texts come in layout order; the six-player row below has 1 of 6 seats taken and
        // reads "Take Seat", where this empty two-player row reads "Join".
        assertEquals(List.of("Cash Point 2P", "Point Rummy", "1", "80", "Open", "0/2", "Join"), rows.get(1));
        assertEquals(List.of("Cash Point 6P", "Point Rummy", "0.5", "40", "Open", "1/6", "Take Seat"), rows.get(2));

        list.getChildAt(2).findViewById(R.id.btn_join).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The table screen is started for a result, with request code 2.
        assertEquals(2, started.requestCode);
        Intent intent = started.intent;
        assertEquals(CashPlayerBaseActivity.class.getName(), intent.getComponent().getClassName());
        // Each extra comes from the tapped row: its minimum of 40, its name and its point value of
        // 0.5.
        assertEquals("40", intent.getStringExtra("Min_Table_Value"));
        assertEquals("Cash Point 6P", intent.getStringExtra("Table_Name"));
        assertEquals("0.5", intent.getStringExtra("pointValue"));
        assertEquals(0, intent.getIntExtra("Position", -1));
        // The base activity picks its fragment from these extras, and the six-player table gets
        // CashPointSixPlayerGameFragment.
        assertTrue(gameScreen(intent) instanceof CashPointSixPlayerGameFragment);
    }

    @Test
    public void aSeatAtATableAboveTheBalanceIsRefused() {
        // newplayer has no cash (REAL_CHIPS "0")
        CashPointRummyGameSelectActivity activity = openFromTheLobby("newplayer", "secret2");
        RecyclerView list = waitForTables(activity);
        // Called for its layout: without it the list has no children to click.
        rows(list);
        list.getChildAt(1).findViewById(R.id.btn_join).performClick();
        Fragment game = gameScreen(shadowOf(activity).getNextStartedActivityForResult().intent);
        assertTrue(game instanceof CashPointTwoPlayerGameFragment);

        // newplayer's REAL_CHIPS is "0", below this table's minimum of 80, so tapping the seat
        // brings up the refusal dialog at once.
        game.getView().findViewById(R.id.btn_sit_here_below).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You don't have sufficient balance", ((TextView) dialog.findViewById(R.id.simple_dialog_text)).getText().toString());
    }

    /** Logs in and opens the cash point tables with the lobby's Show Table on the Cash tab. */
    private CashPointRummyGameSelectActivity openFromTheLobby(String username, String password) {
        NewDashboardActivity dashboard = logInToDashboard(username, password);
        View lobby = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // Selecting the Cash tab first decides that Show Table opens the cash point list, which
        // the assert below checks.
        lobby.findViewById(R.id.cashLinear).performClick();
        lobby.findViewById(R.id.btnShowTable).performClick();
        Intent shown = nextStarted(dashboard);
        assertEquals(CashPointRummyGameSelectActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(CashPointRummyGameSelectActivity.class, shown).setup().get();
    }

    private RecyclerView waitForTables(CashPointRummyGameSelectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is set only once the table list reply has arrived.
        waitUntil("the table list", () -> list.getAdapter() != null);
        return list;
    }

    private static Fragment gameScreen(Intent intent) {
        CashPlayerBaseActivity base = Robolectric.buildActivity(CashPlayerBaseActivity.class, intent).setup().get();
        Fragment shown = base.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Fails the test if the fragment's view was not created by the end of setup.
        assertNotNull(shown.getView());
        return shown;
    }
}
