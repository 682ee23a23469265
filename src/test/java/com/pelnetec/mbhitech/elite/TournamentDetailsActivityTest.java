/*
 * Each test reaches TournamentDetailsActivity as a user does: it logs in, switches the dashboard's
 * lobby to its tournament tab, taps a row and builds the screen from the Intent that tap starts.
 * Tournaments 101, 102 and 103 in backend.state act as fixtures: 101 has room, 102 is full at 2 of
 * 2, and 103 offers Take Seat. Joining and withdrawing go through a confirmation dialog. Their
 * outcome is read from the seat count, the visible buttons and toasts once waitUntil sees the
 * reply.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/** TournamentDetailsActivity as reached from a row of the lobby's tournament list. */
@RunWith(RobolectricTestRunner.class)
public class TournamentDetailsActivityTest extends BackendTestBase {

    @Test
    public void showsTheTournamentAndItsPrizeTable() {
        TournamentDetailsActivity activity = open("101");
        RecyclerView prizes = activity.findViewById(R.id.priceDistributionDetailsRecyclerView);
        // The prize rows are read only after the list has an adapter.
        waitUntil("the prize table", () -> prizes.getAdapter() != null);

        assertEquals("Daily Cash Cup", text(activity, R.id.txtTitle));
        assertEquals("₹ 500", text(activity, R.id.txtPrice));
        assertEquals("₹ 10", text(activity, R.id.txtEntryFees));
        assertEquals("0/6", text(activity, R.id.registeredPlayer));
        assertEquals(List.of(List.of("1", "₹ 300", "1"), List.of("2", "₹ 200", "1")), rows(prizes));
        assertTrue(shown(activity, R.id.btnJoin));
    }

    @Test
    public void joinsAndWithdraws() {
        TournamentDetailsActivity activity = open("101");

        // The click only opens a confirmation; confirm taps its positive button to go ahead.
        activity.findViewById(R.id.btnJoin).performClick();
        confirm();
        waitUntil("the seat", () -> shown(activity, R.id.btnWithdraw));
        assertFalse(shown(activity, R.id.btnJoin));
        assertEquals("1/6", text(activity, R.id.registeredPlayer));

        activity.findViewById(R.id.btnWithdraw).performClick();
        confirm();
        waitUntil("the seat given back", () -> shown(activity, R.id.btnJoin));
        assertFalse(shown(activity, R.id.btnWithdraw));
        assertEquals("0/6", text(activity, R.id.registeredPlayer));
    }

    @Test
    public void joiningWithoutTheEntryFeeSaysSomethingWentWrong() {
        // Same tournament, but this player has no cash for the fee of 10, and the app answers with
        // only a generic toast.
        TournamentDetailsActivity activity = open("101", "newplayer", "secret2");   // no cash: the fee is 10

        activity.findViewById(R.id.btnJoin).performClick();
        confirm();
        waitUntil("the refusal", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0/6", text(activity, R.id.registeredPlayer));
    }

    @Test
    public void aFullTournamentOffersNoJoin() {
        // No extra wait is needed here, since open already waited for the count label to fill.
        TournamentDetailsActivity activity = open("102");

        assertEquals("2/2", text(activity, R.id.registeredPlayer));
        assertTrue(shown(activity, R.id.btnFullTable));
        assertFalse(shown(activity, R.id.btnJoin));
    }

    @Test
    public void joiningAfterRegistrationClosedSaysSomethingWentWrong() {
        TournamentDetailsActivity activity = open("101");
        // registration closes while the screen is open
        backend.state.first("tournaments", "tournament_id", "101").put("reg_end_date", LocalDate.now().minusDays(1).toString());

        activity.findViewById(R.id.btnJoin).performClick();
        confirm();
        waitUntil("the refusal", () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0/6", text(activity, R.id.registeredPlayer));
    }

    @Test
    public void takeSeatOpensTheTournamentGame() {
        TournamentDetailsActivity activity = open("103");
        assertTrue(shown(activity, R.id.btnTakeSeat));

        activity.findViewById(R.id.btnTakeSeat).performClick();
        // Read right after the click with no wait, so the game screen must be started directly by
        // the button.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.pelnetec.mbhitech.elite.PlayTournamentActivity", started.getComponent().getClassName());
        assertEquals("103", started.getStringExtra("tournamentId"));
    }

    /** Logs in, opens the lobby's tournament tab and taps the tournament's row (101, 102, 103 in that order). */
    private TournamentDetailsActivity open(String tournamentId) {
        return open(tournamentId, "rummyfan", "secret1");
    }

    /**
     * Going through the lobby instead of a hand-made Intent checks that the lobby puts the right
     * tournamentId extra on it.
     */
    private TournamentDetailsActivity open(String tournamentId, String username, String password) {
        NewDashboardActivity dashboard = logInToDashboard(username, password);
        View lobby = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        lobby.findViewById(R.id.tournamentLinear).performClick();
        RecyclerView list = lobby.findViewById(R.id.tournamentRecyclerView);
        waitUntil("the tournaments", () -> list.getAdapter() != null);
        // The result is not used; the call is made before getChildAt reads the list's row views.
        rows(list);
        // Rows are taken to be in id order from 101, so the index is the id minus 101: 103 gives
        // 2, the third row.
        list.getChildAt(Integer.parseInt(tournamentId) - 101).findViewById(R.id.tournamentDetailsLinear).performClick();
        Intent intent = nextStarted(dashboard);
        assertEquals(tournamentId, intent.getStringExtra("tournamentId"));
        TournamentDetailsActivity activity = Robolectric.buildActivity(TournamentDetailsActivity.class, intent).setup().get();
        // A filled count label is the sign that the details have loaded.
        waitUntil("the tournament", () -> text(activity, R.id.registeredPlayer).length() > 0);
        return activity;
    }

    /**
     * The cast requires the prompt to be a support AlertDialog; any other dialog type fails the
     * test here.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(TournamentDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(TournamentDetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
