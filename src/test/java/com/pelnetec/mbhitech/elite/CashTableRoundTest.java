/*
 * Plays whole rounds at cash point tables: the app connects to a GameServer run once for the
 * class, while BackendServer answers its HTTP calls. Before each test the user is logged in with a
 * 1200 wallet, the backend's ip_details row points at the game server, and both servers share one
 * state, so buy-ins, results and transactions land where the app later reads them. Tests join a
 * table from the list, take a seat, play one discarding turn and one declaring turn, then check
 * the result pop-up, seat amounts, wallet and transaction list. Helpers read the hand by view ids:
 * ids from 10 are cards, and lower ids are joker marks.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPlayerBaseActivity;
import com.pelnetec.mbhitech.elite.CashGame.Activity.CashPointRummyGameSelectActivity;
import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.game.GameServer;

/** A round at a cash point table, played against the game server stand-in's seat-fillers. */
@RunWith(RobolectricTestRunner.class)
public class CashTableRoundTest extends BackendTestBase {

    /**
     * Static, so one server serves the whole class; it is started in startGameServer and stopped
     * after the last test.
     */
    private static GameServer game;
    /**
     * The table screen's controller; leave() destroys it after each test unless a test already did
     * so and cleared it.
     */
    private ActivityController<CashPlayerBaseActivity> table;

    @BeforeClass
    public static void startGameServer() throws Exception {
        game = new GameServer(0, false);
        // Long turn and result times keep the server from moving on while the test acts and reads
        // the screen; a one-second start and short fill and bot delays keep the round quick.
        game.tickMillis = 200;
        game.turnSeconds = 100;
        game.startSeconds = 1;
        game.resultSeconds = 100;
        game.fillDelayMillis = 200;
        game.botDelayMillis = 500;
        game.start();
    }

    @AfterClass
    public static void stopGameServer() {
        game.stop();
    }

    @Before
    public void seated() {
        Constants.number_of_table_joined.clear();
        // User 1 is rummyfan, logged in without going through the login screen.
        loggedInAs("1", "rummyfan", "secret1");
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putString("REAL_CHIPS", "1200")
                .putString("Sound", "OFF").commit();   // the table's sound setting: no MediaPlayer here
        // The app takes the game server's port from the first ip_details row, so that row is
        // rewritten to this server's port.
        backend.state.rows("ip_details").get(0).put("port", String.valueOf(game.port()));
        // Shared state, so whatever the round changes shows up in the balance and transactions the
        // backend later returns.
        game.backend = backend.state;
    }

    /** Leaves the table (the screen tells the game server and disconnects when it goes). */
    @After
    public void leave() {
        // Null when no table was joined or a test already left, which keeps the screen from being
        // destroyed twice.
        if (table != null) {
            table.pause().stop().destroy();
            // Runs the work the teardown posted before the next test starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsARoundAtATwoPlayerCashTable() {
        // Row 1 of the list is the two-player table, with a minimum entry of 80 at point value 1.
        View screen = joinTable(1);

        // take the lower seat with the buy-in the dialog proposes (ten times the minimum entry)
        screen.findViewById(R.id.btn_sit_here_below).performClick();
        Dialog buyIn = ShadowDialog.getLatestDialog();
        assertEquals("80", text(buyIn.findViewById(R.id.txt_min_balance)));
        assertEquals("800", text(buyIn.findViewById(R.id.txt_max_balance)));
        // The seat request is under way once web_load2 shows, and OK is pressed only then.
        waitUntil("the seat taken", () -> screen.findViewById(R.id.web_load2).getVisibility() == View.VISIBLE);
        buyIn.findViewById(R.id.btn_ok).performClick();

        ViewGroup hand = screen.findViewById(R.id.initial_card_layout);
        // Waits for the 13 dealt cards.
        waitUntil("the deal", () -> cards(hand) == 13);
        assertEquals("rummyfan", text(screen, R.id.txt_username1));
        // The seat amount shows the 800 buy-in as a double, hence "800.0".
        assertEquals("800.0", text(screen, R.id.txt_amount1));
        assertEquals("Bot1", text(screen, R.id.txt_username2));

        turnWithDiscard(screen, hand);

        // the seat-filler's turn: the closed deck is not mine to pick from
        waitUntil("the other player's turn", () -> shown(screen, R.id.user2_timer_layout));
        screen.findViewById(R.id.img_flip_card).performClick();
        // A tap on the closed deck out of turn only raises a toast, and the hand stays at 13.
        assertEquals("Please wait for your turn", ShadowToast.getTextOfLatestToast());
        assertEquals(13, cards(hand));

        turnWithDeclare(screen, hand);

        // the hand declared as dealt, ungrouped, is a wrong declaration: 80 points lost to Bot1;
        // the result pop-up, and the seats' amounts as update_amount leaves them
        waitUntil("the amounts", () -> !text(screen, R.id.txt_amount1).equals("800.0"));
        // The result is a PopupWindow, not a dialog, so it is read from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View result = popup.getContentView();
        assertTrue(popup.isShowing());
        assertEquals("You have declare wrong sequence", text(result, R.id.txt_declare_msg));
        assertEquals("rummyfan", text(result, R.id.login_user_name));
        assertEquals("Bot1", text(result, R.id.opponent_user_name));
        // 0 means no picture: only the winner's row gets winner_rummy.
        assertEquals(0, picture(result, R.id.login_user_show_status));
        assertEquals(R.drawable.winner_rummy, picture(result, R.id.opponent_user_show_status));
        assertEquals("80", text(result, R.id.login_user_game_score));
        // At point value 1, 80 points cost 80, so -80.0 for me and 80.0 for Bot1.
        assertEquals("-80.0", text(result, R.id.login_user_amount_won));
        assertEquals("0", text(result, R.id.opponent_user_game_score));
        assertEquals("80.0", text(result, R.id.opponent_user_amount_won));
        // 800 - 80 = 720 at my seat, and Bot1's 1000 + 80 = 1080.
        assertEquals("720.0", text(screen, R.id.txt_amount1));
        assertEquals("1080.0", text(screen, R.id.txt_amount2));

        // leaving (the table screen closed: Leave is refused until the next round's countdown) gives
        // back what is left at the seat: 1200 - 800 bought in + 720; the round is a game transaction
        leave();
        // Cleared so the @After step does not tear the screen down a second time.
        table = null;
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        TextView realCash = shownFragment(dashboard).getView().findViewById(R.id.real_cash_text);
        // 1200 - 800 + 720 = 1120, shown with two decimals.
        waitUntil("the balance", () -> text(realCash).equals("1120.00"));
        // Drawer group 0, child 4 starts GameTransactionActivity, as started() asserts.
        tapDrawerItem(dashboard, 0, 4);
        RecyclerView transactions = started(dashboard, GameTransactionActivity.class).findViewById(R.id.recyclerView);
        waitUntil("the game transactions", () -> transactions.getAdapter() != null);
        List<List<String>> rows = rows(transactions);
        // Three rows, with the round in the last: game type, table name, point value 1, Lost and
        // 80.
        assertEquals(3, rows.size());
        assertTrue(rows.get(2).containsAll(List.of("Point Rummy", "Cash Point 2P", "1", "Lost", "80")));
    }

    @Test
    public void aBuyInAboveTheWalletIsRefused() {
        // the cash balance went down to 500 since the app last saw it (1200)
        synchronized (backend.state) {
            backend.state.first("users", "id", "1").put("real_chips", "500");
        }
        // The app's REAL_CHIPS still says 1200, so its own check passes and the refusal has to
        // come from the server.
        View screen = joinTable(1);
        screen.findViewById(R.id.btn_sit_here_below).performClick();
        Dialog buyIn = ShadowDialog.getLatestDialog();
        waitUntil("the seat asked for", () -> screen.findViewById(R.id.web_load2).getVisibility() == View.VISIBLE);
        buyIn.findViewById(R.id.btn_ok).performClick();

        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != buyIn
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        assertEquals("You do not have sufficient balance to play game.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text)));
        synchronized (backend.state) {
            // The wallet is untouched: a refused buy-in takes nothing.
            assertEquals("500", backend.state.first("users", "id", "1").get("real_chips"));
        }
    }

    @Test
    public void playsARoundAtASixPlayerCashTable() {
        // Row 2 is the six-player table, with a minimum entry of 40 at point value 0.5.
        View screen = joinTable(2);

        // seat 1, buy-in as proposed: ten times the minimum entry of 40; the table's point value is 0.5
        screen.findViewById(R.id.btn_sit_here1).performClick();
        Dialog buyIn = ShadowDialog.getLatestDialog();
        assertEquals("400", text(buyIn.findViewById(R.id.txt_max_balance)));
        waitUntil("the seat taken", () -> screen.findViewById(R.id.web_load1).getVisibility() == View.VISIBLE);
        buyIn.findViewById(R.id.btn_ok).performClick();

        // the five empty seats are filled with the stand-in's seat-fillers, then the deal
        ViewGroup hand = screen.findViewById(R.id.initial_card_layout);
        waitUntil("the deal", () -> cards(hand) == 13);
        assertEquals("400.0", seatAmount(screen, "rummyfan"));
        assertEquals("1000.0", seatAmount(screen, "Bot6"));

        turnWithDiscard(screen, hand);
        turnWithDeclare(screen, hand);

        // the hand declared as dealt is a wrong declaration: 80 points (40 at 0.5), and one seat-filler wins;
        // the result pop-up lists me first; every seat's amount moves by what its row won or lost
        waitUntil("the amounts", () -> !seatAmount(screen, "rummyfan").equals("400.0"));
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("rummyfan", text(result, POPUP_NAMES[0]));
        assertEquals("80", text(result, POPUP_SCORES[0]));
        // 80 points at 0.5 each gives -40.0.
        assertEquals("-40.0", text(result, POPUP_WON[0]));
        double sum = 0;
        int winners = 0;
        // For each of the six rows, the seat's amount must equal its start plus what it won: 400 +
        // (-40.0) gives "360.0" for me, and 1000 + won for every seat-filler.
        for (int row = 0; row < 6; row++) {
            String name = text(result, POPUP_NAMES[row]);
            double won = Double.parseDouble(text(result, POPUP_WON[row]));
            winners += won > 0 ? 1 : 0;
            assertEquals(String.valueOf((row == 0 ? 400 : 1000) + won), seatAmount(screen, name));
            sum += won;
        }
        // Exactly one row gained, and all gains and losses cancel out to within 1e-9.
        assertEquals(1, winners);
        assertEquals(0, sum, 1e-9);
    }

    /** My turn: pick from the closed deck, throw a card of the hand away. */
    private static void turnWithDiscard(View screen, ViewGroup hand) {
        // btn_drop showing marks my turn.
        waitUntil("my turn", () -> shown(screen, R.id.btn_drop));
        screen.findViewById(R.id.img_flip_card).performClick();
        waitUntil("the picked card", () -> cards(hand) == 14);
        // The face and its count are noted first: with two packs a second copy may stay in the
        // hand, so the check is one fewer, not none.
        View card = cardAfterJokerMark(hand);
        int image = image(card);
        int held = held(hand, image);
        tap(card);
        screen.findViewById(R.id.btn_discard).performClick();
        waitUntil("the discard", () -> cards(hand) == 13);
        assertEquals(held - 1, held(hand, image));
    }

    /** My next turn: pick, finish with the picked card (the last), declare. */
    private static void turnWithDeclare(View screen, ViewGroup hand) {
        waitUntil("my next turn", () -> shown(screen, R.id.btn_drop));
        screen.findViewById(R.id.img_flip_card).performClick();
        waitUntil("the picked card", () -> cards(hand) == 14);
        // Card ids start at 10, so 10 + 13 = 23 is the fourteenth card, the one just picked.
        tap(hand.findViewById(10 + 13));
        // Finish asks for confirmation; only after it does btn_declare show, and declaring asks
        // again.
        screen.findViewById(R.id.btn_finish).performClick();
        confirm();
        assertTrue(shown(screen, R.id.btn_declare));
        screen.findViewById(R.id.btn_declare).performClick();
        confirm();
    }

    /**
     * Index i of each array is seat or result row i + 1, and all the arrays run in the same order.
     */
    private static final int[] SEAT_NAMES = {R.id.user1_name, R.id.user2_name, R.id.user3_name,
            R.id.user4_name, R.id.user5_name, R.id.user6_name};
    private static final int[] SEAT_AMOUNTS = {R.id.user1_amount, R.id.user2_amount, R.id.user3_amount,
            R.id.user4_amount, R.id.user5_amount, R.id.user6_amount};
    private static final int[] POPUP_NAMES = {R.id.popup_user_name1, R.id.popup_user_name2, R.id.popup_user_name3,
            R.id.popup_user_name4, R.id.popup_user_name5, R.id.popup_user_name6};
    private static final int[] POPUP_SCORES = {R.id.popup_user1_game_score, R.id.popup_user2_game_score,
            R.id.popup_user3_game_score, R.id.popup_user4_game_score, R.id.popup_user5_game_score, R.id.popup_user6_game_score};
    private static final int[] POPUP_WON = {R.id.popup_user1_amount_won, R.id.popup_user2_amount_won,
            R.id.popup_user3_amount_won, R.id.popup_user4_amount_won, R.id.popup_user5_amount_won, R.id.popup_user6_amount_won};

    /** The amount shown at the six-seat table's seat of that player. */
    private static String seatAmount(View screen, String name) {
        // Matches by the displayed name, so the caller need not know which seat a player got.
        for (int seat = 0; seat < 6; seat++) {
            if (text(screen, SEAT_NAMES[seat]).equals(name)) {
                return text(screen, SEAT_AMOUNTS[seat]);
            }
        }
        throw new AssertionError("no seat of " + name);
    }

    /** Opens the cash point table list, joins the table in the given row, shows its game screen. */
    private View joinTable(int row) {
        // Built without an intent; the session comes from the preferences written in seated().
        CashPointRummyGameSelectActivity list = Robolectric.buildActivity(CashPointRummyGameSelectActivity.class).setup().get();
        RecyclerView tables = list.findViewById(R.id.recyclerView);
        waitUntil("the table list", () -> tables.getAdapter() != null);
        // Lays the list out so its rows exist to click.
        rows(tables);
        tables.getChildAt(row).findViewById(R.id.btn_join).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        // Kept in the table field so leave() can tear it down.
        table = Robolectric.buildActivity(CashPlayerBaseActivity.class, intent).setup();
        Fragment shown = table.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Waits for the dialog shown while the table fetches the game server's address to close.
        waitUntil("the game server's address", () -> !ShadowDialog.getLatestDialog().isShowing());
        return shown.getView();
    }

    private static int cards(ViewGroup hand) {
        int n = 0;
        for (int i = 0; i < hand.getChildCount(); i++) {
            // Ids from 10 are cards; lower ids are the joker marks, which are left out of the
            // count.
            if (hand.getChildAt(i).getId() >= 10) {
                n++;
            }
        }
        return n;
    }

    /**
     * A card to throw away: the one after the first joker mark (a card of the wild joker's rank
     * carries a small mark, a view of its own in the hand), else the first card.
     */
    private static View cardAfterJokerMark(ViewGroup hand) {
        // i + 1 < count guarantees a following child; if there is no mark at all, the first child
        // is returned.
        for (int i = 0; i + 1 < hand.getChildCount(); i++) {
            if (hand.getChildAt(i).getId() < 10) {
                return hand.getChildAt(i + 1);
            }
        }
        return hand.getChildAt(0);
    }

    private static int image(View card) {
        // The drawable's resource id identifies the card face.
        return shadowOf(((ImageView) card).getDrawable()).getCreatedFromResId();
    }

    /** How many cards of that face the hand holds (two packs: up to two). */
    private static int held(ViewGroup hand, int image) {
        int n = 0;
        for (int i = 0; i < hand.getChildCount(); i++) {
            if (hand.getChildAt(i).getId() >= 10 && image(hand.getChildAt(i)) == image) {
                n++;
            }
        }
        return n;
    }

    /** A finger on a card (the card views select on ACTION_DOWN and start a drag). */
    private static void tap(View card) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; the card selects on it, so no UP is needed.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picture an image view of the result shows (0: none). */
    private static int picture(View result, int id) {
        ImageView view = result.findViewById(id);
        // A null drawable gives 0.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(View screen, int id) {
        return text(screen.findViewById(id));
    }

    private static boolean shown(View screen, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
