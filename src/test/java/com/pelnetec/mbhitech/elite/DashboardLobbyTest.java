/*
 * Robolectric tests of the lobby fragment the dashboard opens with after logging in. They cover
 * the balance texts, the banner pager, the cash/practice/tournament and point/pool/deal toggles,
 * Play Now, Show Table, the joined-tables list and the tournament list. A started screen is
 * checked through the intent the dashboard fires; table-list screens are also built from that
 * intent to read their rows. Constants.number_of_table_joined is static and filled by Play Now, so
 * it is cleared before every test.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.CashGame.Activity.CashDealRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPoolRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Fragments.LobyFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyGameFragment;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePlayerBaseActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePoolRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreemDealRummyGameSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The lobby the dashboard opens with: balances, banners, tabs, Play Now, Show Table, joined tables, tournaments. */
@RunWith(RobolectricTestRunner.class)
public class DashboardLobbyTest extends BackendTestBase {

    @Before
    public void noTablesJoined() {
        // Clearing the static list means joinedTableNames only sees the tables the current test
        // joins.
        Constants.number_of_table_joined.clear();
    }

    @Test
    public void showsBalancesBannersAndSwitchesTabs() {
        View lobby = lobby(logInToDashboard("rummyfan", "secret1"));
        // Balances arrive after the lobby is shown, so they are polled. Chip amounts are shown
        // with two decimals (5000 as "5000.00"); reward points are not.
        waitUntil("the balances", () -> text(lobby, R.id.practice_pts).equals("5000.00")
                && text(lobby, R.id.real_cash_text).equals("1200.00") && text(lobby, R.id.txtRewardPoints).equals("300"));
        ViewPager banners = lobby.findViewById(R.id.pager);
        // The pager gets its adapter only once the banner answer arrives; two banners give two
        // pages.
        waitUntil("the banners", () -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());

        // Tournament, cash and pool toggles each show their own section and hide the other,
        // checked one pair at a time.
        lobby.findViewById(R.id.tournamentLinear).performClick();
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.linearTournament).getVisibility());
        assertEquals(View.GONE, lobby.findViewById(R.id.cashFreeLinear).getVisibility());
        lobby.findViewById(R.id.cashLinear).performClick();
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.cashFreeLinear).getVisibility());
        assertEquals(View.GONE, lobby.findViewById(R.id.linearTournament).getVisibility());
        lobby.findViewById(R.id.txtPool).performClick();
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.poolLinear).getVisibility());
        assertEquals(View.GONE, lobby.findViewById(R.id.pointLinear).getVisibility());
    }

    @Test
    public void playNowSeatsThePlayerAtAPointAPoolAndADealTable() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View lobby = lobby(dashboard);
        // Practice mode selects the free tables, so the Play Now buttons below start
        // FreePlayerBaseActivity.
        lobby.findViewById(R.id.practiceLinear).performClick();

        // With the point tab left as it is, Play Now seats the player at "Free Point 2P" with
        // point value 0.05.
        lobby.findViewById(R.id.btnPlayNow).performClick();
        Intent point = nextStarted(dashboard);
        assertEquals(FreePlayerBaseActivity.class.getName(), point.getComponent().getClassName());
        assertEquals("Free Point 2P", point.getStringExtra("Table_Name"));
        assertEquals("0.05", point.getStringExtra("pointValue"));

        lobby.findViewById(R.id.txtPool).performClick();
        // Six players, pool 200, then the plus step gives the table with pool amount 201, "Free
        // Pool 201".
        lobby.findViewById(R.id.btnPoolSixPlayer).performClick();
        lobby.findViewById(R.id.btn200Pool).performClick();
        lobby.findViewById(R.id.plusPoolRangeLinear).performClick();
        lobby.findViewById(R.id.btnPoolPlayNow).performClick();
        Intent pool = nextStarted(dashboard);
        assertEquals(FreePlayerBaseActivity.class.getName(), pool.getComponent().getClassName());
        assertEquals("Free Pool 201", pool.getStringExtra("Table_Name"));
        assertEquals("201", pool.getStringExtra("Pool_Amount"));

        lobby.findViewById(R.id.txtDeal).performClick();
        lobby.findViewById(R.id.btnDealPlayNow).performClick();
        Intent deal = nextStarted(dashboard);
        assertEquals("Free Deal 2P", deal.getStringExtra("Table_Name"));
        // Every Play Now adds its table to the static joined list, in the order the tables were
        // joined.
        assertEquals(List.of("Free Point 2P", "Free Pool 201", "Free Deal 2P"), joinedTableNames());
    }

    @Test
    public void aRotationWhilePlayNowFailsKeepsTheLobbyOpen() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View lobby = lobby(dashboard);
        lobby.findViewById(R.id.practiceLinear).performClick();
        // The server throws on search_player_table.php while the dashboard is recreated; the test
        // passes if the late failure does not crash the recreated activity.
        rotateWhileFailing("search_player_table.php", () -> {
            lobby.findViewById(R.id.btnPlayNow).performClick();
            return dashboard;
        });
    }

    @Test
    public void playNowForCashBelowTheMinimumEntryIsRefused() {
        // more than the point value (0.05), less than the minimum entry shown (4)
        backend.state.where("users", "username", "newplayer").get(0).put("real_chips", "2");
        // Logs in as the player whose real chips were set to 2 just above.
        NewDashboardActivity dashboard = logInToDashboard("newplayer", "secret2");
        View lobby = lobby(dashboard);
        lobby.findViewById(R.id.cashLinear).performClick();
        // Cash Play Now compares the balance with the table's minimum entry and refuses here.
        lobby.findViewById(R.id.btnPlayNow).performClick();

        assertEquals("You don't have sufficient balance",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No intent was fired, so no table screen was opened.
        assertEquals(null, shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void showTableOpensThePoolAndDealListsOfPracticeAndCash() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View lobby = lobby(dashboard);
        lobby.findViewById(R.id.practiceLinear).performClick();
        lobby.findViewById(R.id.btnPoolShowTable).performClick();
        // The first row of each table list is its header, so "Table Name" comes before the table
        // names.
        assertEquals(List.of("Table Name", "Free Pool 101", "Free Pool 201"), tableNames(FreePoolRummyGameSelectActivity.class, nextStarted(dashboard)));
        lobby.findViewById(R.id.btnDealShowTable).performClick();
        assertEquals(List.of("Table Name", "Free Deal 2P"), tableNames(FreemDealRummyGameSelectActivity.class, nextStarted(dashboard)));

        // Switching to cash makes the same two buttons open the cash versions of the lists.
        lobby.findViewById(R.id.cashLinear).performClick();
        lobby.findViewById(R.id.btnPoolShowTable).performClick();
        assertEquals(List.of("Table Name", "Cash Pool 101", "Cash Pool 201"), tableNames(CashPoolRummyGameSelectActivity.class, nextStarted(dashboard)));
        lobby.findViewById(R.id.btnDealShowTable).performClick();
        assertEquals(List.of("Table Name", "Cash Deal 2P"), tableNames(CashDealRummyGameSelectActivity.class, nextStarted(dashboard)));
    }

    @Test
    public void myJoinedTablesListsTheTablesTheUserSitsAtAndGoesBackToOne() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        lobby(dashboard).findViewById(R.id.btnMyJoinTable).performClick();
        Fragment myGames = shownFragment(dashboard);
        assertTrue(myGames instanceof MyGameFragment);
        RecyclerView list = myGames.getView().findViewById(R.id.recyclerView);
        // The list gets its adapter only when the joined tables arrive from the server.
        waitUntil("the joined tables", () -> list.getAdapter() != null);

        List<List<String>> rows = rows(list);
        assertEquals(2, rows.size());
        // Only the first six texts of each row are compared; rows are in the order the server
        // lists them.
        assertEquals(List.of("Cash Point 6P", "Point Rummy", "0.5", "40", "Open", "1/6"), rows.get(0).subList(0, 6));
        assertEquals(List.of("Free Pool 201", "Pool Rummy", "201", "25", "Open", "1/6"), rows.get(1).subList(0, 6));

        // Joining the first row again reopens the cash table screen for "Cash Point 6P".
        list.getChildAt(0).findViewById(R.id.btn_join).performClick();
        Intent back = nextStarted(dashboard);
        assertEquals(CashPlayerBaseActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Cash Point 6P", back.getStringExtra("Table_Name"));
    }

    @Test
    public void tournamentListJoinsWithdrawsAndTakesASeat() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View lobby = lobby(dashboard);
        lobby.findViewById(R.id.tournamentLinear).performClick();
        RecyclerView list = lobby.findViewById(R.id.tournamentRecyclerView);
        // The tournament adapter is set only when the list arrives from the server.
        waitUntil("the tournaments", () -> list.getAdapter() != null);
        List<List<String>> rows = rows(list);
        assertEquals(3, rows.size());
        assertEquals(List.of("Daily Cash Cup", "500"), rows.get(0).subList(0, 2));
        assertEquals("0/6", rows.get(0).get(3));
        // Each of the three rows shows a different button: join for the first, full table for the
        // second, take seat for the third.
        assertTrue(shown(list, 0, R.id.btnJoin));
        assertTrue(shown(list, 1, R.id.btnFullTable));
        assertTrue(shown(list, 2, R.id.btnTakeSeat));

        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        // Join asks for confirmation in an AlertDialog before the request is sent.
        confirm();
        // rows re-lays out the list on every poll, so rebound rows show the new button before its
        // visibility is read.
        waitUntil("the seat", () -> { rows(list); return shown(list, 0, R.id.btnWithdraw); });
        assertEquals("1/6", rows(list).get(0).get(3));
        // the entry fee of 10 is taken from the cash balance (the 5 s poll shows it), and given back
        waitUntil("the fee taken", () -> text(lobby, R.id.real_cash_text).equals("1190.00"));
        list.getChildAt(0).findViewById(R.id.btnWithdraw).performClick();
        confirm();
        waitUntil("the seat given back", () -> { rows(list); return shown(list, 0, R.id.btnJoin); });
        assertEquals("0/6", rows(list).get(0).get(3));
        // Withdrawing returns the fee, so the balance goes back to 1200.00.
        waitUntil("the fee given back", () -> text(lobby, R.id.real_cash_text).equals("1200.00"));

        list.getChildAt(2).findViewById(R.id.btnTakeSeat).performClick();
        Intent play = nextStarted(dashboard);
        assertEquals(PlayTournamentActivity.class.getName(), play.getComponent().getClassName());
        // The third row's take-seat button passes its tournament id, 103, to
        // PlayTournamentActivity.
        assertEquals("103", play.getStringExtra("tournamentId"));
    }

    @Test
    public void joiningATournamentWithoutTheEntryFeeIsRefused() {
        View lobby = lobby(logInToDashboard("newplayer", "secret2"));
        lobby.findViewById(R.id.tournamentLinear).performClick();
        RecyclerView list = lobby.findViewById(R.id.tournamentRecyclerView);
        waitUntil("the tournaments", () -> list.getAdapter() != null);
        // Lays the rows out, so getChildAt(0) below returns the first row.
        rows(list);

        list.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        // The refusal is a local toast, and the server holds no player row for tournament 101.
        assertEquals("You don't have sufficient balance", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.state.where("tournament_players", "tournament_id", "101").size());
    }

    private static View lobby(NewDashboardActivity dashboard) {
        Fragment shown = shownFragment(dashboard);
        // Fails if the dashboard is showing any fragment other than the lobby.
        assertTrue(shown instanceof LobyFragment);
        return shown.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads a child of the list, so the rows must already be laid out by rows.
     */
    private static boolean shown(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<String> joinedTableNames() {
        List<String> names = new ArrayList<>();
        // Names are collected in the list's order, which is the order the tables were joined.
        Constants.number_of_table_joined.forEach(t -> names.add(t.table_name));
        return names;
    }

    /** Opens the table list the lobby started and returns the first column of its rows. */
    private static List<String> tableNames(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The started screen is built from the lobby's intent, so it gets the same extras the
        // lobby passed.
        Activity tables = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView list = tables.findViewById(R.id.recyclerView);
        waitUntil("the table list", () -> list.getAdapter() != null);
        List<String> names = new ArrayList<>();
        // Takes the first text of every row, header row included.
        rows(list).forEach(row -> names.add(row.get(0)));
        return names;
    }
}
