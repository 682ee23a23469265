/*
 * Plays tournament tables against a game server started once for the class, with the app pointed
 * at it through the tport column. The first test queues an arranged deal, plays two turns through
 * the table's views and declares. It then checks the result pop-up, the position message, the
 * table balance and the prize in the lobby. The second test sits at another tournament and checks
 * that leaving during the game is refused. Each table is built directly from an intent carrying
 * the tournament id.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubs.game.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PlayTournamentActivityTest extends BackendTestBase {

    /**
     * One server for both tests, so each test uses its own tournament id.
     */
    private static GameServer game;

    @BeforeClass
    public static void startGameServer() throws Exception {
        game = new GameServer(0, true);
        // startSeconds 5 and botDelayMillis 200 keep the waits for the game start and the
        // seat-fillers' turns short.
        game.tickMillis = 200;
        game.startSeconds = 5;
        game.turnSeconds = 50;
        game.resultSeconds = 50;
        game.fillDelayMillis = 200;
        game.botDelayMillis = 200;
        game.start();
    }

    @AfterClass
    public static void stopGameServer() {
        game.stop();
    }

    @Before
    public void soundsPlay() {
        // the table's sounds (res/raw) play as silent media
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void playsATournamentRoundToItsPosition() {
        // an arranged deal (card ids: see stubs.game.Card): my 13 cards sixes to fours; each
        // seat-filler eight cards of 10 points (80) and five nines to sevens; the wild joker a two
        List<Integer> deal = new ArrayList<>();
        // tens takes ids 1 to 20 and each id plus 53, 40 in all; others takes 21 to 32 the same
        // way, plus 46, 25 in all.
        List<Integer> tens = new ArrayList<>(), others = new ArrayList<>();
        for (int id = 1; id <= 32; id++) {
            (id <= 20 ? tens : others).add(id);
            (id <= 20 ? tens : others).add(id + 53);
        }
        others.add(46);
        // My thirteen cards come first: ids 33 to 45.
        for (int id = 33; id <= 45; id++) {
            deal.add(id);
        }
        for (int bot = 0; bot < 5; bot++) {
            // Each of the five seat-fillers takes the next 8 of tens and 5 of others, which uses
            // both lists up exactly (5 × 8 = 40, 5 × 5 = 25).
            deal.addAll(tens.subList(bot * 8, bot * 8 + 8));
            deal.addAll(others.subList(bot * 5, bot * 5 + 5));
        }
        deal.addAll(List.of(49, 50));
        // Queued before the table opens, so this round deals this pack.
        game.nextPack = deal;
        PlayTournamentActivity activity = takeSeat("103");
        ViewGroup hand = activity.findViewById(R.id.initial_card_layout);

        waitUntil("the deal", () -> cards(hand) == 13);
        assertEquals("rummyfan", text(activity, R.id.user1_name));
        assertEquals("1000.0", text(activity, R.id.user1_amount));

        // a turn: pick from the closed deck, discard the picked card
        waitUntil("my turn", () -> shown(activity, R.id.btn_drop));
        activity.findViewById(R.id.img_flip_card).performClick();
        waitUntil("the picked card", () -> cards(hand) == 14);
        // Card views have ids from 10 up (cards() counts those), so 10 + 13 is the fourteenth
        // view, the picked card; tapping it selects it.
        tap(hand.findViewById(10 + 13));
        activity.findViewById(R.id.btn_discard).performClick();
        waitUntil("the discard", () -> cards(hand) == 13);

        // the next turn: pick, finish with the picked card, declare
        waitUntil("my next turn", () -> shown(activity, R.id.btn_drop));
        activity.findViewById(R.id.img_flip_card).performClick();
        waitUntil("the picked card", () -> cards(hand) == 14);
        tap(hand.findViewById(10 + 13));
        activity.findViewById(R.id.btn_finish).performClick();
        confirm();
        // No wait is needed here, because confirm has already idled the main looper.
        assertTrue(shown(activity, R.id.btn_declare));
        activity.findViewById(R.id.btn_declare).performClick();
        confirm();

        // the hand declared as dealt is a wrong declaration: 80 points; the seat-filler with the fewest
        // hand points wins (0 points), the others score 80 as I do: I come second
        waitUntil("the position", () -> text(activity, R.id.status_message).contains(" pos "));
        View result = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("rummyfan", text(result, R.id.popup_user_name1));
        assertEquals(0, picture(result, R.id.popup_user1_status));
        assertEquals("80", text(result, R.id.popup_user1_game_score));
        assertEquals("-80.0", text(result, R.id.popup_user1_amount_won));
        int winners = 0;
        int[] scores = {R.id.popup_user2_game_score, R.id.popup_user3_game_score, R.id.popup_user4_game_score,
                R.id.popup_user5_game_score, R.id.popup_user6_game_score};
        int[] statuses = {R.id.popup_user2_status, R.id.popup_user3_status, R.id.popup_user4_status,
                R.id.popup_user5_status, R.id.popup_user6_status};
        // Seat-filler rows: exactly one shows the trophy with 0 points, and the rest show 80.
        for (int row = 0; row < 5; row++) {
            boolean won = picture(result, statuses[row]) == R.drawable.winner_rummy;
            winners += won ? 1 : 0;
            assertEquals(won ? "0" : "80", text(result, scores[row]));
        }
        assertEquals(1, winners);
        assertEquals("Tournament 103 - You get 2 pos (80 points)", text(activity, R.id.status_message));
        // The table balance drops by the 80.0 lost: 1000.0 becomes 920.0.
        assertEquals("920.0", text(activity, R.id.user1_amount));
        // the second place's prize (Morning Sprint: 600, 250, 150 for the first three) is paid into the cash balance
        View lobby = shownFragment(logInToDashboard("rummyfan", "secret1")).getView();
        waitUntil("the prize", () -> text(lobby, R.id.real_cash_text).equals("1450.00"));
    }

    @Test
    public void leavingWhileTheGameRunsIsRefused() {
        // another tournament's table on the same game server
        PlayTournamentActivity activity = takeSeat("104");
        waitUntil("the game start", () -> text(activity, R.id.status_message).toLowerCase().endsWith("play first."));

        activity.findViewById(R.id.btn_leave_table).performClick();
        confirm();
        // Confirming the leave disables the button rather than finishing the activity.
        assertFalse(activity.findViewById(R.id.btn_leave_table).isEnabled());
        assertFalse(activity.isFinishing());
    }

    /** Opens the table as the tournament's Take Seat does. */
    private PlayTournamentActivity takeSeat(String tournamentId) {
        loggedInAs("1", "rummyfan", "secret1");
        // Tournament tables connect through the tport column, where the free tables use port.
        backend.state.rows("ip_details").get(0).put("tport", String.valueOf(game.port()));
        game.backend = backend.state;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayTournamentActivity.class)
                .putExtra("tournamentId", tournamentId);
        // Built straight from the intent, so no tournament list screen is involved.
        return Robolectric.buildActivity(PlayTournamentActivity.class, intent).setup().get();
    }

    private static int cards(ViewGroup hand) {
        int n = 0;
        for (int i = 0; i < hand.getChildCount(); i++) {
            // Card views have ids of 10 and up; other children of the hand layout are not counted.
            if (hand.getChildAt(i).getId() >= 10) {
                n++;
            }
        }
        return n;
    }

    /** The picture an image view of the result shows (0: none). */
    private static int picture(View result, int id) {
        ImageView view = result.findViewById(id);
        // The resource id the drawable was created from, or 0 when the view shows nothing.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(View card) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, which selects the card here; GameTableTestBase.touch also
        // sends a CANCEL.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by Yes runs before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(PlayTournamentActivity activity, int id) {
        // Looked up from the decor view, the root of the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(PlayTournamentActivity activity, int id) {
        // Checks only the view's own visibility, unlike isShown, which also needs every ancestor
        // visible.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
