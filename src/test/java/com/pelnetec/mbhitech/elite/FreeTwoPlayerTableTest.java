/*
 * Drives a two-seat free point table against Bot1 through the base class's screen helpers, polling
 * with waitUntil for each asynchronous step. The first test fixes the deal through game.nextPack,
 * then plays a rejected discard, a pick and discard, a sort, a finish and a declare, and checks
 * the result popup's scores and the new balance. The second drops at its first turn, checks the
 * drop penalty and leaves the table. The third checks the vibration setting against the ringer.
 * sitAtTable must run before any play, because it takes the seat, checks the toss and waits for
 * the 13-card hand.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A round at a free two-player point table (FreePointTwoPlayerGameFragment) against Bot1, the seat-filler. */
@RunWith(RobolectricTestRunner.class)
public class FreeTwoPlayerTableTest extends GameTableTestBase {

    @Test
    public void playsARoundAndDeclares() throws Exception {
        // the deal (card ids as the stand-in's Card numbers them): Bot1's 13 cards, then mine - sorted by
        // suit a clubs sequence with the 9 of clubs as its joker and pure hearts, diamonds and spades
        // sequences - then the wild joker (9 of hearts) and the open card
        List<Integer> deal = new ArrayList<>();
        // Ids 6 to 18 make Bot1's 13 cards, which are dealt first.
        for (int id = 6; id <= 18; id++) {
            deal.add(id);
        }
        deal.addAll(Arrays.asList(1, 49, 45, 21, 3, 51, 47, 4, 52, 48, 2, 50, 46, 23, 5));
        // This must be set before sitAtTable, because the deal draws from this pack.
        game.nextPack = deal;
        sitAtTable();
        assertEquals(13, hand().size());
        waitUntil("the joker and the open card", () -> pictureOf(R.id.img_joker) > 0 && pictureOf(R.id.img_show_card) > 0);
        String joker = cardName(pictureOf(R.id.img_joker));
        // Counts the cards in my hand that sameRank treats as jokers.
        long jokers = hand().stream().map(GameTableTestBase::cardName).filter(c -> sameRank(c, joker)).count();
        ViewGroup dealt = screen.findViewById(R.id.initial_card_layout);
        // The initial layout is expected to hold one extra child for each joker in the hand, so
        // two jokers would give 15 children.
        assertEquals(13 + jokers, dealt.getChildCount());

        waitForMyTurn();
        touch(hand().get(0));
        // With 13 cards the discard button stays hidden even when a card is selected, so the click
        // below must leave the hand unchanged.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_discard).getVisibility());
        click(R.id.btn_discard);
        idle();
        assertEquals(13, hand().size());

        // Drawing from the closed deck appends the new card at index 13.
        click(R.id.img_flip_card);
        waitUntil("the picked card", () -> hand().size() == 14);
        ImageView card = hand().get(13);
        String discarded = cardName(card);
        // three cards picked, two put back: the one left is discarded
        touch(hand().get(0));
        touch(hand().get(1));
        touch(card);
        touch(hand().get(0));
        touch(hand().get(1));
        assertTrue(shown(R.id.btn_discard));
        click(R.id.btn_discard);
        // Waits for both the shrunken hand and the open card's picture naming the card just
        // discarded.
        waitUntil("the discard", () -> hand().size() == 13 && discarded.equals(cardName(pictureOf(R.id.img_show_card))));
        waitUntil("the opponent's turn", () -> shown(R.id.user2_timer_layout));

        // This grouping is taken before sorting, so the sort must produce exactly these suit
        // groups.
        List<List<String>> bySuit = handBySuit();
        click(R.id.btn_sort);
        waitUntil("the sorted hand", () -> groups().equals(bySuit));

        waitForMyTurn();
        click(R.id.img_flip_card);
        // The hand is now shown in groups, so the 14 cards are counted across all groups.
        waitUntil("the picked card", () -> count(groups()) == 14);
        touch(lastGroupedCard());
        click(R.id.btn_finish);
        confirm();
        // The finished card appears in its own slot before declare is offered.
        waitUntil("the finish card and declare", () -> pictureOf(R.id.img_finish_card) > 0 && shown(R.id.btn_declare));
        click(R.id.btn_declare);
        confirm();
        View result = resultPopup(R.id.login_user_amount_won);
        assertEquals("You have declare valid sequence", text(result, R.id.txt_declare_msg));
        assertTrue(trophy(result, R.id.login_user_show_status));
        assertEquals("rummyfan", text(result, R.id.login_user_name));
        assertEquals("0", text(result, R.id.login_user_game_score));
        assertEquals("Bot1", text(result, R.id.opponent_user_name));
        // Bot1's points at the table's point value (Free Point 2P: 0.05)
        double lost = Double.parseDouble(text(result, R.id.opponent_user_game_score)) / 20;
        assertEquals(-lost, Double.parseDouble(text(result, R.id.opponent_user_amount_won)), 0);
        assertEquals(lost, Double.parseDouble(text(result, R.id.login_user_amount_won)), 0);
        // BigDecimal keeps the sum exact before converting it to the string that the balance label
        // should show, so 40 plus 2.0 gives "42.0".
        String balance = String.valueOf(new BigDecimal("40").add(new BigDecimal(text(result, R.id.login_user_amount_won))).doubleValue());
        waitUntil("my new balance", () -> text(screen, R.id.txt_amount1).equals(balance));
    }

    @Test
    public void dropsAGameThenLeavesTheTable() throws Exception {
        sitAtTable();
        waitForMyTurn();
        waitUntil("drop offered", () -> shown(R.id.btn_drop));
        click(R.id.btn_drop);
        confirm();
        View result = resultPopup(R.id.login_user_amount_won);
        assertEquals("You have declare wrong sequence", text(result, R.id.txt_declare_msg));
        assertEquals("20", text(result, R.id.login_user_game_score));
        assertEquals("-1.0", text(result, R.id.login_user_amount_won));   // 20 points at 0.05
        assertEquals("Bot1", text(result, R.id.opponent_user_name));

        // Accepts any countdown from 3 to 10 seconds, so the wait can end at different points.
        waitUntil("the next round's countdown", () -> text(screen, R.id.status_message).matches("Activity will start within ([3-9]|10) seconds..!"));
        click(R.id.btn_leave_table);
        confirm();
        // Leaving finishes the table screen and clears the shared record of joined tables.
        assertTrue(table.get().isFinishing());
        assertTrue(Constants.player_left);
        assertTrue(Constants.number_of_table_joined.isEmpty());
    }

    @Test
    public void turningVibrationOffLeavesThePhoneRinging() {
        openTable(1);
        click(R.id.img_setting);
        // The settings menu is the most recently shown popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.radioVibrationOff).performClick();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Choosing vibration off must leave the ringer in normal mode.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    /** Cards of the joker's rank are jokers too (a printed joker: just that card). */
    private static boolean sameRank(String card, String joker) {
        // Drops the final character of each name and compares the rest, so two names that differ
        // only in that character match; a name starting with "jo" matches only itself.
        return joker.startsWith("jo") ? card.equals(joker) : card.replaceAll(".$", "").equals(joker.replaceAll(".$", ""));
    }

    private void sitAtTable() throws InterruptedException {
        openTable(1);
        takeSeat(R.id.btn_sit_here_below, "40");
        waitUntil("the toss", () -> text(screen, R.id.status_message).toLowerCase().endsWith("play first."));
        assertEquals("rummyfan 40.0 Bot1 1000.0", text(screen, R.id.txt_username1) + " " + text(screen, R.id.txt_amount1) + " "
                + text(screen, R.id.txt_username2) + " " + text(screen, R.id.txt_amount2));
        waitUntil("the deal", () -> hand().size() == 13);
    }

    private void waitForMyTurn() {
        // It is my turn when the first seat's timer is shown.
        waitUntil("my turn", () -> shown(R.id.user1_timer_layout));
    }
}
