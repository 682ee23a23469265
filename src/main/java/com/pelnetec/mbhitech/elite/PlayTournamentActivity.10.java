package com.pelnetec.mbhitech.elite;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    Context context;
    Button finish, drop, group, sort, discard, click;
    String game_type = "";
    double entered_amount;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, mUserDropped = false, mUserWrongDeclared = false;
    ImageView first_card1, first_card2, first_card3, first_card4, first_card5, first_card6, open_card, joker_card, side_discard, flip_card;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;
    ImageView dealar1, dealar2, dealar3, dealar4, dealar5, dealar6;
    TextView username1, username2, username3, username4, username5, username6, amount1, amount2, amount3, amount4, amount5, amount6, poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;
    ImageView card_image_button, finish_card;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout, initial_card_layout, open_card_layout, card_back_layout;
    TextView user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting, txtFinish;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    TextView status_message;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    int total_card_size = 0;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    View touchView;
    String side_joker;
    String turn = "";
    List<Integer> selected_parents = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();
    /**
     * Hides the seat whose displayed name equals left_player and shows its sit-here icon. It also
     * removes the first matching entry from joinedUsersList. The name is compared
     * case-sensitively, and a null left_player throws.
     */
    private void playerLeft(String left_player) {
        if (left_player.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        } else {
            if (left_player.equals(username2.getText().toString())) {
                user2_layout.setVisibility(View.GONE);
                sit_here2.setVisibility(View.VISIBLE);
                status_icon2.setVisibility(View.GONE);
                dealar2.setVisibility(View.GONE);
            } else {
                if (left_player.equals(username3.getText().toString())) {
                    user3_layout.setVisibility(View.GONE);
                    sit_here3.setVisibility(View.VISIBLE);
                    status_icon3.setVisibility(View.GONE);
                    dealar3.setVisibility(View.GONE);
                } else {
                    if (left_player.equals(username4.getText().toString())) {
                        user4_layout.setVisibility(View.GONE);
                        sit_here4.setVisibility(View.VISIBLE);
                        status_icon4.setVisibility(View.GONE);
                        dealar4.setVisibility(View.GONE);
                    } else {
                        if (left_player.equals(username5.getText().toString())) {
                            user5_layout.setVisibility(View.GONE);
                            sit_here5.setVisibility(View.VISIBLE);
                            status_icon5.setVisibility(View.GONE);
                            dealar5.setVisibility(View.GONE);
                        } else {
                            if (left_player.equals(username6.getText().toString())) {
                                user6_layout.setVisibility(View.GONE);
                                sit_here6.setVisibility(View.VISIBLE);
                                status_icon6.setVisibility(View.GONE);
                                dealar6.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        for (int lj = 0; lj < joinedUsersList.size(); lj++) {
            if (left_player.equals(joinedUsersList.get(lj).username)) {
                // The break after the removal keeps the loop from stepping past the shifted
                // element, so at most one entry with that name is removed.
                joinedUsersList.remove(lj);
                break;
            }
        }
        // When only one joined user remains, every seat is cleared, the remaining player's
        // included, and a waiting message is shown. In every other case the status text is
        // emptied.
        if (joinedUsersList.size() == 1) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);

            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);

            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);

            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);

            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);

            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);

            status_message.setText("Waiting for another Player to join Table!");
        } else
            status_message.setText("");
    }

    /**
     * Shows up to six players in list order, one per seat. Entries past the sixth are ignored. All
     * seats, sit-here icons and dealer marks are hidden first, so seats that go unused stay
     * hidden.
     */
    private void displayJoinedUser(List<FinalJoinedUsers> joinedUsersList, String dealar) {
        user1_layout.setVisibility(View.GONE);
        user2_layout.setVisibility(View.GONE);
        user3_layout.setVisibility(View.GONE);
        user4_layout.setVisibility(View.GONE);
        user5_layout.setVisibility(View.GONE);
        user6_layout.setVisibility(View.GONE);
        sit_here1.setVisibility(View.GONE);
        sit_here2.setVisibility(View.GONE);
        sit_here3.setVisibility(View.GONE);
        sit_here4.setVisibility(View.GONE);
        sit_here5.setVisibility(View.GONE);
        sit_here6.setVisibility(View.GONE);
        dealar1.setVisibility(View.GONE);
        dealar2.setVisibility(View.GONE);
        dealar3.setVisibility(View.GONE);
        dealar4.setVisibility(View.GONE);
        dealar5.setVisibility(View.GONE);
        dealar6.setVisibility(View.GONE);
        for (int lj = 0; lj < joinedUsersList.size(); lj++) {
            FinalJoinedUsers joinedUsers = joinedUsersList.get(lj);
            if (lj == 0) {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");
                username1.setText(joinedUsers.username);
                amount1.setText("" + joinedUsers.player_amount);
                // Only seat 1's amount is kept in entered_amount. The code treats the first list
                // entry as this device's player.
                entered_amount = joinedUsers.player_amount;
                // Pool amounts are written only for "Pool Rummy". In other modes those views keep
                // whatever text they had before.
                if (game_type.equals("Pool Rummy")) {
                    poolamount1.setText("" + joinedUsers.player_poolamount);
                }
                // The dealer is matched by username, and a null dealar throws here.
                if (dealar.equals(joinedUsers.username)) {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card1);
            } else if (lj == 1) {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");
                username2.setText(joinedUsers.username);
                amount2.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount2.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card2);
            } else if (lj == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");
                username3.setText(joinedUsers.username);
                amount3.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount3.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card3);
            } else if (lj == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");
                username4.setText(joinedUsers.username);
                amount4.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount4.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card4);
            } else if (lj == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");
                username5.setText(joinedUsers.username);
                amount5.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount5.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card5);
            } else if (lj == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");
                username6.setText(joinedUsers.username);
                amount6.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount6.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card6);
            }
        }
    }

    /**
     * Ticks once a second on a background Timer and does its UI work on the main thread. When i
     * ticks have passed, it cancels the timer, hides the first-card previews and shows the dealt
     * hand. For example, i = 3 fires about 3 s after the start, since the first tick runs at once.
     * The counter keeps going up, so the reveal happens only once.
     */
    private void callTimer(final int i) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
                                  int TimeCounter = 0;

                                  @Override
                                  public void run() {
                                      runOnUiThread(new Runnable() {
                                          public void run() {
                                              if (TimeCounter == i) {
                                                  t.cancel();
                                                  first_card1.setVisibility(View.GONE);
                                                  first_card2.setVisibility(View.GONE);
                                                  first_card3.setVisibility(View.GONE);
                                                  first_card4.setVisibility(View.GONE);
                                                  first_card5.setVisibility(View.GONE);
                                                  first_card6.setVisibility(View.GONE);
                                                  status_message.setVisibility(View.GONE);
                                                  showCards(assignedCardsList,openCardsList,side_joker);
                                              }
                                              TimeCounter++;
                                          }
                                      });
                                  }
                              },
                0, 1000);
    }

    /**
     * Rebuilds the hand view from scratch: removeAllViews drops the previous cards and badges
     * before they are added again in list order. An empty hand shows no cards, but the open, joker
     * and finish areas are still set up.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String sjoker) {
        AssignedCards assignedCards = new AssignedCards();
        AssignedCards assignedCards1 = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();
        List<AssignedCards> original_array = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            total_card_size = assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card aligns to the card added just before it, whose view id is one lower.
                // Ids start at 10, so the first card refers to id 9, which is not a card in this
                // layout.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    // Each card after the first is offset 55 px from the card it is aligned to, so
                    // the hand fans out left to right.
                    layoutParams.leftMargin = 55;
                }
                Log.e("Id", assignedCards.id);
                Log.e("Name", assignedCards.name);
                Log.e("suit", assignedCards.suit);
                // ids of the second deck map back onto the first deck's images
                int ii;
                // Card ids are 1-based and the id - 1 range 53..104 is shifted down by 53 onto the
                // first deck's image slots. Example: id 60 gives 59, then 59 - 53 = 6, the same
                // image as id 7.
                if ((Integer.parseInt(assignedCards.id) - 1) > 52 && (Integer.parseInt(assignedCards.id) - 1) != 105) {
                    ii = (Integer.parseInt(assignedCards.id) - 1) - 53;
                } else if ((Integer.parseInt(assignedCards.id) - 1) == 105) {
                    ii = 53;
                } else {
                    // Ids 1..53 (index 0..52) index imageArray directly. The id must parse as an
                    // integer or parseInt throws and no further cards are drawn.
                    ii = Integer.parseInt(assignedCards.id) - 1;
                }
                card_image_button.setImageResource(imageArray[ii]);
                card_image_button.setClickable(true);
                // The view id i + 10 is what later cards align to, what joker badges anchor on,
                // and what onCardSelectInitial matches against. Keep it unique and consecutive
                // within initial_card_layout.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(layoutParams);
                initial_card_layout.addView(card_image_button);
                String j_name = "";
                Log.e("SideJooker", sjoker);
                // Only the part of the side joker path before the first dot is read as a number. A
                // path without a leading integer throws here.
                int ijoker = Integer.parseInt(sjoker.split("\\.")[0]);
                // Numbers come in blocks of four per rank: 1..4 are Ace, 5..8 King, and so on down
                // to 49..52 Two. For example, 30 falls in 29..32, which is Seven. 53 and 54 are
                // the two jokers, and any other value leaves j_name empty.
                if (ijoker <= 4)
                    j_name = "Ace";
                else if (ijoker > 4 && ijoker <= 8)
                    j_name = "King";
                else if (ijoker > 8 && ijoker <= 12)
                    j_name = "Queen";
                else if (ijoker > 12 && ijoker <= 16)
                    j_name = "Jack";
                else if (ijoker > 16 && ijoker <= 20)
                    j_name = "Ten";
                else if (ijoker > 20 && ijoker <= 24)
                    j_name = "Nine";
                else if (ijoker > 24 && ijoker <= 28)
                    j_name = "Eight";
                else if (ijoker > 28 && ijoker <= 32)
                    j_name = "Seven";
                else if (ijoker > 32 && ijoker <= 36)
                    j_name = "Six";
                else if (ijoker > 36 && ijoker <= 40)
                    j_name = "Five";
                else if (ijoker > 40 && ijoker <= 44)
                    j_name = "Four";
                else if (ijoker > 44 && ijoker <= 48)
                    j_name = "Three";
                else if (ijoker > 48 && ijoker <= 52)
                    j_name = "Two";
                else if (ijoker == 53)
                    j_name = "Black Joker";
                else if (ijoker == 54)
                    j_name = "Red Joker";
                // Every card whose name matches the joker rank gets a small badge at its
                // bottom-left. These badge views are extra children in initial_card_layout, so
                // child indexes stop matching indexes in assignedCardsList.
                if (assignedCards.name.equalsIgnoreCase(j_name)) {
                    ImageView img = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    img.setLayoutParams(params);
                    img.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(img);
                }
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // A touch starts a drag right away and also toggles selection. A
                                // tap therefore toggles on both DOWN and UP, once per event.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                // Once the user has dropped or wrongly declared, cards can still
                                // be dragged but selection no longer changes.
                                if (!mUserWrongDeclared && !mUserDropped)
                                    onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (!mUserWrongDeclared && !mUserDropped)
                                    onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_OUTSIDE:
                                break;
                        }
                        return true;
                    }
                });
                card_image_button.setOnDragListener(new MyDragListener());
                // The sort button shows only while the hand has not yet been sorted or grouped,
                // whether by the user or at the start.
                if (!is_sorted && !is_grouped && !initial_group)
                    sort.setVisibility(View.VISIBLE);
                // With nothing selected, all action buttons are hidden. This check runs once per
                // card, but the outcome is the same each time.
                if (selectedCardsList.size() == 0) {
                    finish.setVisibility(View.GONE);
                    drop.setVisibility(View.GONE);
                    discard.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    side_discard.setVisibility(View.GONE);
                }
            }
        }

        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Only the last entry of openCardsList is shown, as the top of the open pile.
            AssignedCards open_cards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + open_cards.card_path).into(open_card);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + sjoker).into(joker_card);
        Drawable background2 = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(background2);
        // A hand of more than 13 cards means a card has been drawn this turn, and drop is hidden
        // then.
        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = (View) initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                AssignedCards selected_card;
                // Badge views shift child indexes past the hand size, so an out-of-range index
                // falls back to the last card in the hand. When badges sit before a card, the card
                // picked may not be the one touched.
                if (i >= assignedCardsList.size()) {
                    selected_card = assignedCardsList.get(assignedCardsList.size() - 1);
                } else {
                    selected_card = assignedCardsList.get(i);
                }
                // Selection toggles, and membership depends on AssignedCards equality. A second
                // touch removes the card and clears its highlight.
                if (selectedCardsList.contains(selected_card)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selected_card);
                    // Removing while counting forward skips the element that follows each removal.
                    // With entries [0, 0], a single pass removes only one of them.
                    for (int ss = 0; ss < selected_parents.size(); ss++) {
                        if (selected_parents.get(ss).equals(0)) {
                            selected_parents.remove(ss);
                        }
                    }
                } else {
                    Drawable background = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(background);
                    selectedCardsList.add(selected_card);
                    // Every selection pushes a 0 into selected_parents, so its size follows the
                    // number of selections in this layout.
                    selected_parents.add(0);
                }
                break;
            }
        }

        if (selectedCardsList.size() == 0)
            set_visibility();
        else if (turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }
}
