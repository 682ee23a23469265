package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Six-player cash game screen: seating, player display, initial card dealing
 * and card selection.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;

    TextView username1, username2,username3,username4,username5,username6;
    TextView amount1, amount2,amount3,amount4,amount5,amount6;
    TextView poolamount1, poolamount2,poolamount3,poolamount4,poolamount5,poolamount6;

    TextView user1_waiting,user2_waiting,user3_waiting,user4_waiting,user5_waiting,user6_waiting,txtFinish;
    TextView status_message;

    RelativeLayout user1_layout,user2_layout,user3_layout,user4_layout,user5_layout,user6_layout,card_back_layout,initial_card_layout,open_card_layout;
    WebView loading1,loading2,loading3,loading4,loading5,loading6;
    ImageView sit_here1,sit_here2,sit_here3,sit_here4,sit_here5,sit_here6, dealar1, dealar2, dealar3,dealar4,dealar5,dealar6, first_card1, first_card2, first_card3,first_card4,first_card5,first_card6,open_card,finish_card,flip_card,joker_card,side_discard;
    ImageView status_icon1,status_icon2,status_icon3,status_icon4,status_icon5,status_icon6,card_image_button;

    View touchView;

    Button discard, drop, finish, sort, group, click;

    double entered_amount;

    Boolean is_sorted = false, is_grouped = false,initial_group = false, mUserDropped = false, mUserWrongDeclared = false;
    int total_card_size = 0;

    String side_joker,game_type;

    String turn = "";

    /**
     * user_click picks which of the six seats shows the joining player. Values outside 1 to 6
     * update no seat.
     */
    private void playerJoinTable(int seat_no, int user_click, String username, double player_amount, int player_poolamount, int totalPlayer) {
        if (user_click == 1) {
            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1,poolamount1, player_poolamount, username, player_amount, user1_waiting);
        } else if (user_click == 2) {
            onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2,poolamount2, player_poolamount, username, player_amount, user2_waiting);
        } else if (user_click == 3) {
            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3,poolamount3, player_poolamount, username, player_amount, user3_waiting);
        } else if (user_click == 4) {
            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4,poolamount4, player_poolamount, username, player_amount, user4_waiting);
        }else if (user_click == 5) {
            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5,poolamount5, player_poolamount, username, player_amount, user5_waiting);
        }else if (user_click == 6) {
            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6,poolamount6, player_poolamount, username, player_amount, user6_waiting);
        }
        // The waiting message appears only when this is the first seat and the only player at the
        // table.
        if (totalPlayer == 1 && seat_no == 0) {
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }

    private void onPlayerJoinTable_user_display(WebView loading, ImageView sit_here, RelativeLayout user_layout, TextView txt_username, TextView amount, TextView poolAmount, int player_poolamount, String str_username, double player_amount, TextView waitingText) {
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        amount.setText(""+player_amount);
        poolAmount.setText(""+player_poolamount);
    }

    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    /**
     * Hides every seat, dealer marker and "sit here" prompt, then fills seats in list order, so
     * list index 0 always takes seat 1. Entries past the sixth are ignored.
     */
    private void displayJoinedUser(List<FinalJoinedUsers> finalJoinedUsersList, String dealer) {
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
        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
            FinalJoinedUsers joinedUser = finalJoinedUsersList.get(i);
            if (i == 0) {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");

                username1.setText(joinedUser.username);
                amount1.setText(""+joinedUser.player_amount);

                // Only the first listed player's amount is kept as entered_amount.
                entered_amount = joinedUser.player_amount;

                if(game_type.equals("Pool Rummy")){
                    poolamount1.setText(""+joinedUser.player_poolamount);
                }

                // The dealer marker is shown on the seat whose username exactly equals the dealer
                // name.
                if (dealer.equals(joinedUser.username)) {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);

                // Each seat shows that player's first card, loaded from the server image path.
                // callTimer hides these cards again when the hand is dealt.
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card1);


            }else if (i == 1) {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");

                username2.setText(joinedUser.username);
                amount2.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount2.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card2);


            }else if (i == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");

                username3.setText(joinedUser.username);
                amount3.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount3.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card3);


            }else if (i == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");

                username4.setText(joinedUser.username);
                amount4.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount4.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card4);


            }else if (i == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");

                username5.setText(joinedUser.username);
                amount5.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount5.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card5);


            }else if (i == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");

                username6.setText(joinedUser.username);
                amount6.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount6.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card6);


            }
        }

    }

    /**
     * Frees the seat whose displayed name equals this username. If two seats showed the same name,
     * only the first is cleared.
     */
    private void playerLeft(String username) {
        if (username.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        } else if (username.equals(username2.getText().toString())) {
            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);

        } else if (username.equals(username3.getText().toString())) {
            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);

        } else if (username.equals(username4.getText().toString())) {
            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);

        }else if (username.equals(username5.getText().toString())) {
            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);

        }else if(username.equals(username6.getText().toString())){
            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);
        }
        for (int i = 0; i < joinedUsersList.size(); i++) {
            if (username.equals(joinedUsersList.get(i).username)) {
                // Only the first matching entry is removed.
                joinedUsersList.remove(i);
                break;
            }
        }

        // When a single player is left, every seat is reset, including that player's own seat, and
        // the table goes back to waiting.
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
        } else {
            status_message.setText("");
        }
    }

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();

    /**
     * Ticks once per second, starting immediately. At tick stopTick, that is after about stopTick
     * seconds, it hides the seat cards and the status message, then deals the hand through
     * showCards. Ticks that fire while the fragment is detached do nothing, so the counter does
     * not advance during that time.
     */
    private void callTimer(final int stopTick) {
        Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The check and the increment both run on the UI thread, so the
                            // counter and the view changes are never touched from the timer
                            // thread.
                            if (TimeCounter == stopTick) {
                                t.cancel();
                                first_card1.setVisibility(View.GONE);
                                first_card2.setVisibility(View.GONE);
                                first_card3.setVisibility(View.GONE);
                                first_card4.setVisibility(View.GONE);
                                first_card5.setVisibility(View.GONE);
                                first_card6.setVisibility(View.GONE);
                                status_message.setVisibility(View.GONE);
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                            TimeCounter++;
                        }
                    });
                }
            }

        }, 0, 1000);
    }

    /**
     * Rebuilds the hand view from scratch: all previous card views and joker badges are removed,
     * and the card back is replaced by the dealt cards, the open pile, the flip pile and the side
     * joker.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards assignedCards = new AssignedCards();
        AssignedCards openCards = new AssignedCards();

        card_back_layout.setVisibility(View.GONE);

        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();

        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);

        set_visibility();

        List<Integer> card_ids = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            total_card_size = assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the card created in the previous iteration, whose id was
                // (i - 1) + 10. For the first card that id is 9, which no view in this layout
                // receives, so the first card keeps the layout's default top-left position.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    // The 60 px left margin on top of the previous card's left edge makes each
                    // card overlap the one before it, forming a fanned hand. The first card has no
                    // predecessor and gets no offset.
                    params.leftMargin = 60;
                }

                Log.e("Id", assignedCards.id);

                Log.e("Name", assignedCards.name);

                Log.e("suit", assignedCards.suit);

                // Card ids are 1-based; subtracting one gives the imageArray index. Ids above 53
                // belong to a second deck and are folded back onto the first, so 54 becomes 0 and
                // 105 becomes 51. Id 106 would give 105, which is mapped to 53 instead of going
                // through the fold.
                int position = Integer.parseInt(assignedCards.id)-1;
                // A position of exactly 53 (id 54) does not satisfy "> 52" and so is used
                // unchanged; only 54 and above are reduced by 53.
                if (position > 52 && position != 105) {
                    position = position - 53;
                }else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // Ids start at 10 so that they stay clear of the small ids used in the alignment
                // rules above. onCardSelectInitial locates the tapped card by matching this id.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);

                Log.e("SideJooker",side_joker);

                // Only the part of the side joker path before the first dot is used, and it must
                // parse as an integer, or parseInt throws. For example, "17.png" gives 17, which
                // maps to "Ten" below.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);

                // Each rank spans four consecutive image numbers, one per suit
                String jokerName = "";
                // Values 1 to 52 map to ranks, four numbers per rank: 5 to 8 is King, 9 to 12 is
                // Queen, and so on. Zero or negative values also fall into "Ace". Any other value,
                // such as 55, leaves jokerName empty, so no card name matches and no joker badge
                // is drawn.
                if (jokerImage <= 4) {
                    jokerName = "Ace";
                } else if (jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";
                } else if (jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";
                } else if (jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";
                } else if (jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";
                } else if (jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";
                } else if (jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";
                } else if (jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";
                } else if (jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";
                } else if (jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";
                } else if (jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";
                } else if (jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";
                } else if (jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";
                } else if (jokerImage == 53) {
                    jokerName = "Black Joker";
                } else if (jokerImage == 54) {
                    jokerName = "Red Joker";
                }

                // Cards whose name matches the side joker's rank, ignoring case, get a small 50x50
                // joker badge pinned to the bottom-left of that card. The badge is added right
                // after its card, so it is a child of the same layout.
                if(assignedCards.name.equalsIgnoreCase(jokerName)){
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);

                    // These rules use i + 10, the current card's own id, so the badge sits on the
                    // card it marks and not on the previous one.
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    jokerImg.setLayoutParams(jparams);

                    jokerImg.setImageResource(R.drawable.joker);

                    initial_card_layout.addView(jokerImg);
                }


                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // A press both starts a drag carrying the card view as local state and
                            // toggles the card's selection. Because ACTION_UP toggles it again, a
                            // simple tap selects and then deselects; keep that in mind before
                            // changing either case.
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                // Once the user has dropped or made a wrong declaration, cards can
                                // still be dragged but no longer selected.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;


                            case MotionEvent.ACTION_UP:

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every event, which is what lets the ACTION_UP
                        // for this card reach the listener.
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button is offered only while the hand has never been sorted or grouped.
                if (!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }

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
            // Only the most recently added open card is shown. When there is none, a plain rounded
            // background stands in for it.
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

        // A hand of more than 13 cards hides the drop button. onCardSelectInitial treats exactly
        // 14 cards as the state where a discard or finish is allowed.
        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();

    /**
     * Toggles selection for the tapped card and then adjusts which action buttons are shown for
     * the new selection size.
     */
    private void onCardSelectInitial(View v) {
        AssignedCards selectedCard;
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            // Cards are matched by view id. The child index is used to look up the card data, but
            // joker badges are also children of this layout, so an index can go past the hand
            // size. In that case the last card in the list is used.
            if (card_View.getId() == v.getId()) {
                if (i < assignedCardsList.size()) {
                    selectedCard = assignedCardsList.get(i);
                } else {
                    selectedCard = assignedCardsList.get(assignedCardsList.size() - 1);
                }
                // Contains and remove rely on AssignedCards equality, so selecting a card toggles
                // that same object in and out of the list.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);

                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        // Every entry added here is 0, so deselecting a card removes all zero
                        // entries (apart from any skipped after an index shift), not just one.
                        if (selected_parents.get(ii).equals(0)) {
                            selected_parents.remove(ii);
                        }
                    }
                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(0);
                }
                break;
            }
        }

        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else {
            // Selecting two or more cards offers grouping. With one card off-turn, the buttons are
            // left as they were.
            if (selectedCardsList.size() > 1) {
                set_visibility();
                group.setVisibility(View.VISIBLE);
            }
        }
    }

}
