/*
 * Sits at a free six-player point table with five seat-fillers and plays whole rounds through the
 * helpers of GameTableTestBase. One test picks, discards, sorts, finishes and declares wrongly,
 * then checks how the loss is scored and paid out. The other drops a round and leaves during the
 * countdown to the next. The popup id arrays at the end hold seats 2 to 6 in order, so index i is
 * Bot(i + 2).
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

/** A round at a free six-player point table (FreePointSixPlayerGameFragment) against five seat-fillers. */
@RunWith(RobolectricTestRunner.class)
public class FreeSixPlayerTableTest extends GameTableTestBase {

    @Test
    public void playsARoundAndDeclares() throws Exception {
        sitAtTable();
        // The round is ready once both the joker and the open pile card show an image.
        waitUntil("the joker and the open card", () -> pictureOf(R.id.img_joker) > 0 && pictureOf(R.id.img_show_card) > 0);

        waitForMyTurn();
        click(R.id.img_flip_card);
        waitUntil("the picked card", () -> hand().size() == 14);
        // A card taken from the deck is added at the end, index 13 of the 14.
        ImageView card = hand().get(13);
        String discarded = cardName(card);
        touch(card);
        assertTrue(shown(R.id.btn_discard));
        click(R.id.btn_discard);
        // The discarded card becomes the open card, matched by card name, and the hand is back to
        // 13.
        waitUntil("the discard", () -> hand().size() == 13 && discarded.equals(cardName(pictureOf(R.id.img_show_card))));
        // The timer moves on to seat 2 after the discard.
        waitUntil("the next player's turn", () -> shown(R.id.user2_timer_layout));

        // The hand grouped by suit is computed before sorting; after Sort the on-screen groups
        // must equal it.
        List<List<String>> bySuit = handBySuit();
        click(R.id.btn_sort);
        waitUntil("the sorted hand", () -> groups().equals(bySuit));

        waitForMyTurn();
        click(R.id.img_flip_card);
        // After sorting the hand sits in groups, so the picked card is counted across them.
        waitUntil("the picked card", () -> count(groups()) == 14);
        touch(firstGroupedCard());
        click(R.id.btn_finish);
        confirm();
        waitUntil("the finish card and declare", () -> pictureOf(R.id.img_finish_card) > 0 && shown(R.id.btn_declare));
        click(R.id.btn_declare);
        confirm();
        // the suits as sorted, less the finish card, and the picked card alone: a wrong declaration,
        // 80 points lost to the seat-filler with the fewest hand points, at the table's point value
        // (Free Point 6P: 0.1)
        View result = resultPopup(R.id.popup_user1_amount_won);
        assertEquals("rummyfan", text(result, R.id.popup_user_name1));
        assertEquals(View.VISIBLE, result.findViewById(R.id.popup_user1_status).getVisibility());
        // The status view is shown for every player, but only the winner's shows a trophy.
        assertFalse(trophy(result, R.id.popup_user1_status));
        assertEquals("80", text(result, R.id.popup_user1_game_score));
        // 80 points at 0.1 each gives −8.0.
        assertEquals("-8.0", text(result, R.id.popup_user1_amount_won));
        // The total starts with the user's 8.0 and adds what each losing seat-filler paid.
        // BigDecimal built from the shown strings keeps this sum exact.
        BigDecimal lost = new BigDecimal("8.0");
        int winner = -1;
        for (int seat = 0; seat < 5; seat++) {
            assertEquals("Bot" + (seat + 2), text(result, OTHER_NAMES[seat]));
            double score = Double.parseDouble(text(result, OTHER_SCORES[seat]));
            // Exactly one seat may have the trophy, and the winner's score must be 0.
            if (trophy(result, OTHER_STATUS[seat])) {
                assertEquals(-1, winner);
                assertEquals(0, score, 0);
                winner = seat;
            } else {
                // A loser pays its score at 0.1 a point, so a score of 40 shows −4.0.
                assertEquals(-score / 10, Double.parseDouble(text(result, OTHER_AMOUNTS[seat])), 0);
                lost = lost.add(new BigDecimal(text(result, OTHER_AMOUNTS[seat])).negate());
            }
        }
        assertTrue(winner >= 0);
        // The winner receives every loss, the user's 8.0 included.
        assertEquals(lost.doubleValue(), Double.parseDouble(text(result, OTHER_AMOUNTS[winner])), 0);
        // The user brought 80.0 and lost 8.0, leaving 72.0.
        waitUntil("my new balance", () -> text(screen, R.id.user1_amount).equals("72.0"));
    }

    private static final int[] OTHER_NAMES = {R.id.popup_user_name2, R.id.popup_user_name3, R.id.popup_user_name4,
            R.id.popup_user_name5, R.id.popup_user_name6};
    private static final int[] OTHER_SCORES = {R.id.popup_user2_game_score, R.id.popup_user3_game_score,
            R.id.popup_user4_game_score, R.id.popup_user5_game_score, R.id.popup_user6_game_score};
    private static final int[] OTHER_STATUS = {R.id.popup_user2_status, R.id.popup_user3_status,
            R.id.popup_user4_status, R.id.popup_user5_status, R.id.popup_user6_status};
    private static final int[] OTHER_AMOUNTS = {R.id.popup_user2_amount_won, R.id.popup_user3_amount_won,
            R.id.popup_user4_amount_won, R.id.popup_user5_amount_won, R.id.popup_user6_amount_won};

    @Test
    public void dropsAGameThenLeavesTheTable() throws Exception {
        sitAtTable();
        waitForMyTurn();
        waitUntil("drop offered", () -> shown(R.id.btn_drop));
        click(R.id.btn_drop);
        confirm();
        View result = resultPopup(R.id.popup_user1_amount_won);
        assertEquals("rummyfan", text(result, R.id.popup_user_name1));
        assertEquals("20", text(result, R.id.popup_user1_game_score));
        // Bot2 wins this round, with a shown status and a score of 0.
        assertEquals("-2.0", text(result, R.id.popup_user1_amount_won));   // 20 points at 0.1
        assertEquals("Bot2", text(result, R.id.popup_user_name2));
        assertEquals(View.VISIBLE, result.findViewById(R.id.popup_user2_status).getVisibility());
        assertEquals("0", text(result, R.id.popup_user2_game_score));

        // Leaving while at least 3 seconds remain makes it happen before the next round begins.
        waitUntil("the next round's countdown", () -> text(screen, R.id.status_message).matches("Activity will start within ([3-9]|10) seconds..!"));
        click(R.id.btn_leave_table);
        confirm();
        // Leaving closes the table activity, sets the static player_left flag and empties the
        // joined-table list.
        assertTrue(table.get().isFinishing());
        assertTrue(Constants.player_left);
        assertTrue(Constants.number_of_table_joined.isEmpty());
    }

    /**
     * Opens the six-player table, takes seat 1 bringing 80, and waits for the toss message and a
     * dealt hand of 13.
     */
    private void sitAtTable() throws InterruptedException {
        openTable(2);
        takeSeat(R.id.btn_sit_here1, "80");
        waitUntil("the toss", () -> text(screen, R.id.status_message).toLowerCase().endsWith("play first."));
        // Bot2 and Bot6 fill seats 2 and 6.
        assertEquals("rummyfan 80.0 Bot2 Bot6", text(screen, R.id.user1_name) + " " + text(screen, R.id.user1_amount) + " "
                + text(screen, R.id.user2_name) + " " + text(screen, R.id.user6_name));
        waitUntil("the deal", () -> hand().size() == 13);
    }

    private void waitForMyTurn() {
        // The user's timer layout is shown only on the user's turn.
        waitUntil("my turn", () -> shown(R.id.user1_timer_layout));
    }
}
