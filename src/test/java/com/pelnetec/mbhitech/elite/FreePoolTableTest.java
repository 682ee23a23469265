/*
 * Plays whole rounds at free pool tables through GameTableTestBase's helpers, which open a table,
 * take a seat, read views, tap cards and wait on conditions. Round results are checked in the
 * result popup and then on the table's seat views, where pool scores change while chip amounts
 * stay the same until the pool ends.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.pelnetec.mbhitech.elite.FreeGame.Activity.FreePoolRummyGameSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rounds at free pool tables (Show Table's Free Pool 101 and 201: the point fragments' pool
 * branches) against the seat-fillers: the round's points go to the pool scores, no chips move
 * until a player's score reaches the pool and the last one left wins it.
 */
@RunWith(RobolectricTestRunner.class)
public class FreePoolTableTest extends GameTableTestBase {

    @Test
    public void playsATwoPlayerPoolToItsEnd() throws Exception {
        openTable(FreePoolRummyGameSelectActivity.class, 1);
        // The bottom seat is the login user's seat at the two-player layout.
        takeSeat(R.id.btn_sit_here_below, "");
        waitUntil("the toss", () -> text(screen, R.id.status_message).toLowerCase().endsWith("play first."));
        // Each seat shows its name, the chips brought to the table and a pool score that starts at
        // 0.
        assertEquals("rummyfan 100.0 0 Bot1 100.0 0", text(screen, R.id.txt_username1) + " " + text(screen, R.id.txt_amount1) + " "
                + text(screen, R.id.txt_poolamount1) + " " + text(screen, R.id.txt_username2) + " "
                + text(screen, R.id.txt_amount2) + " " + text(screen, R.id.txt_poolamount2));
        waitUntil("the deal", () -> hand().size() == 13);

        // The user's timer layout is shown only on the user's turn.
        waitUntil("my turn", () -> shown(R.id.user1_timer_layout));
        click(R.id.img_flip_card);
        waitUntil("the picked card", () -> hand().size() == 14);
        // The first card in the hand is used as the finish card, leaving the rest to be declared
        // as dealt.
        touch(hand().get(0));
        click(R.id.btn_finish);
        confirm();
        // Declare is offered only after the finish card has been placed.
        waitUntil("the finish card and declare", () -> pictureOf(R.id.img_finish_card) > 0 && shown(R.id.btn_declare));
        click(R.id.btn_declare);
        confirm();
        View result = resultPopup(R.id.opponent_user_game_score);
        assertEquals("Bot1", text(result, R.id.opponent_user_name));
        // A pool round moves no chips, so both amounts won are 0.0.
        assertEquals("0.0 0.0", text(result, R.id.login_user_amount_won) + " " + text(result, R.id.opponent_user_amount_won));
        String mine = text(result, R.id.login_user_game_score), theirs = text(result, R.id.opponent_user_game_score);
        // The round scores from the popup are added to pool scores that were 0, so the seats must
        // show them exactly.
        waitUntil("the pool scores", () -> text(screen, R.id.txt_poolamount1).equals(mine) && text(screen, R.id.txt_poolamount2).equals(theirs));
        // Chip amounts stay at what each player brought.
        assertEquals("100.0 100.0", text(screen, R.id.txt_amount1) + " " + text(screen, R.id.txt_amount2));

        // the next round, declared as dealt (wrong) again: 160 passes the pool of 101, I am out and
        // Bot1, the last one left, wins what both brought
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The new popup reference is taken before the second round, which starts after this
        // countdown message.
        waitUntil("the next round's toss", () -> text(screen, R.id.status_message).startsWith("Activity will start"));
        waitUntil("my turn", () -> text(screen, R.id.status_message).toLowerCase().endsWith("play first.")
                && hand().size() == 13 && shown(R.id.user1_timer_layout));
        click(R.id.img_flip_card);
        waitUntil("the picked card", () -> hand().size() == 14);
        touch(hand().get(0));
        click(R.id.btn_finish);
        confirm();
        waitUntil("declare", () -> shown(R.id.btn_declare));
        click(R.id.btn_declare);
        confirm();
        // A popup other than the first one means the second round's result is showing.
        waitUntil("the result", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != first);
        waitUntil("the pool's end", () -> text(screen, R.id.txt_poolamount1).equals("160"));
        // The loser's 100 goes to Bot1: 0.0 for the user and 100 + 100 = 200.0 for Bot1.
        assertEquals("0.0 200.0", text(screen, R.id.txt_amount1) + " " + text(screen, R.id.txt_amount2));
    }

    @Test
    public void dropsASixPlayerPoolRoundAndShowsEveryPoolScore() throws Exception {
        // Practice chips in the login preferences are raised to 1000 before the six-player table
        // is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putString("PLAY_CHIPS", "1000").commit();
        openTable(FreePoolRummyGameSelectActivity.class, 2);
        takeSeat(R.id.btn_sit_here1, "");
        waitUntil("the toss", () -> text(screen, R.id.status_message).toLowerCase().endsWith("play first."));
        // At this table each player brings 250.0 and the pool score starts at 0.
        assertEquals("rummyfan 250.0 0 Bot2 250.0 0", text(screen, R.id.user1_name) + " " + text(screen, R.id.user1_amount) + " "
                + text(screen, R.id.user1_poolamount) + " " + text(screen, R.id.user2_name) + " "
                + text(screen, R.id.user2_amount) + " " + text(screen, R.id.user2_poolamount));
        waitUntil("the deal", () -> hand().size() == 13);

        waitUntil("my turn", () -> shown(R.id.user1_timer_layout));
        waitUntil("drop offered", () -> shown(R.id.btn_drop));
        // Dropping is offered on the user's turn and needs confirming.
        click(R.id.btn_drop);
        confirm();
        View result = resultPopup(R.id.popup_user6_game_score);
        // A drop scores 20, which becomes the user's pool score; no chips move.
        assertEquals("rummyfan 20 20 0.0", text(result, R.id.popup_user_name1) + " " + text(result, R.id.popup_user1_game_score) + " "
                + text(result, R.id.popup_user1_poolamount_won) + " " + text(result, R.id.popup_user1_amount_won));
        // Seats 2 to 6 are Bot2 to Bot6 in order. In a first round every pool amount equals that
        // round's score.
        for (int seat = 0; seat < 5; seat++) {
            assertEquals("Bot" + (seat + 2), text(result, OTHER_NAMES[seat]));
            assertEquals(text(result, OTHER_SCORES[seat]), text(result, OTHER_POOLS[seat]));
        }
        waitUntil("my pool score", () -> text(screen, R.id.user1_poolamount).equals("20"));
        assertEquals("250.0", text(screen, R.id.user1_amount));
    }

    /**
     * Popup view ids for seats 2 to 6, where index i belongs to Bot(i + 2); the three arrays keep
     * the same order.
     */
    private static final int[] OTHER_NAMES = {R.id.popup_user_name2, R.id.popup_user_name3, R.id.popup_user_name4,
            R.id.popup_user_name5, R.id.popup_user_name6};
    private static final int[] OTHER_SCORES = {R.id.popup_user2_game_score, R.id.popup_user3_game_score,
            R.id.popup_user4_game_score, R.id.popup_user5_game_score, R.id.popup_user6_game_score};
    private static final int[] OTHER_POOLS = {R.id.popup_user2_poolamount_won, R.id.popup_user3_poolamount_won,
            R.id.popup_user4_poolamount_won, R.id.popup_user5_poolamount_won, R.id.popup_user6_poolamount_won};
}
