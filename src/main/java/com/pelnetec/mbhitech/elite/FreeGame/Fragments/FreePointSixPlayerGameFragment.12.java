package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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
 * Table screen for up to six seats. Seat views are numbered 1 to 6 and are chosen by position in
 * the player list, not by any id on the player.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{
    /*Variable Declaration*/
    WebView loading1,loading2,loading3,loading4,loading5,loading6;
    TextView user1_waiting,user2_waiting,user3_waiting,user4_waiting,user5_waiting,user6_waiting,status_message;
    ImageView sit_here1,sit_here2,sit_here3,sit_here4,sit_here5,sit_here6,side_discard;
    RelativeLayout user1_layout,user2_layout,user3_layout,user4_layout,user5_layout,user6_layout;
    TextView username1,amount1,poolamount1,username2,amount2,poolamount2,username3,amount3,poolamount3,username4,amount4,poolamount4,username5,amount5,poolamount5,username6,amount6,poolamount6;
    ImageView first_card1,first_card2,first_card3,first_card4,first_card5,first_card6,dealar1,dealar2,dealar3,dealar4,dealar5,dealar6,status_icon1,status_icon2,status_icon3,status_icon4,status_icon5,status_icon6;
    ImageView finish_card,joker_card,flip_card,open_card,card_image_button;
    RelativeLayout card_back_layout,initial_card_layout,open_card_layout;
    Context context;
    Button discard, sort, drop, group, click, finish;
    TextView txtFinish;
    View touchView;
    double entered_amount;
    String game_type,side_joker;
    String turn="";
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    List<Integer> selected_parents = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    /**
     * These flags gate later actions. Once mUserDropped or mUserWrongDeclared is set, touching a
     * card no longer changes the selection. is_sorted, is_grouped and initial_group decide whether
     * the sort button is offered.
     */
    Boolean is_sorted= false,is_grouped=false,initial_group=false,mUserDropped=false,mUserWrongDeclared=false;

    /**
     * Set from the dealt hand each time showCards runs with a non-empty hand; it keeps its
     * previous value when the hand is empty.
     */
    int total_card_size=0;

    /* TODO
     * Seat shown as free when the player is not connected
     * */
    private void onPlayerNotConnectTable_visibility(WebView loading,ImageView sit_here){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.VISIBLE);
    }
    /* TODO
     * When Player Enter/Join the table
     * */
    private void playerJoinTable(int i,int user_click,String username, double player_amount, int player_poolamount, int totalPlayer){
        // user_click is the 1-based seat number. A value outside 1..6 updates no seat, but the
        // waiting message below can still be shown.
        if (user_click == 1) {
            onPlayerJoinTable_user_display(loading1,sit_here1,user1_layout,username1,amount1,poolamount1,player_poolamount,username,player_amount,user1_waiting);
        } else if (user_click == 2) {
            onPlayerJoinTable_user_display(loading2,sit_here2,user2_layout,username2,amount2,poolamount2,player_poolamount,username,player_amount,user2_waiting);
        } else if (user_click == 3) {
            onPlayerJoinTable_user_display(loading3,sit_here3,user3_layout,username3,amount3,poolamount3,player_poolamount,username,player_amount,user3_waiting);
        } else if (user_click == 4) {
            onPlayerJoinTable_user_display(loading4,sit_here4,user4_layout,username4,amount4,poolamount4,player_poolamount,username,player_amount,user4_waiting);
        } else if (user_click == 5) {
            onPlayerJoinTable_user_display(loading5,sit_here5,user5_layout,username5,amount5,poolamount5,player_poolamount,username,player_amount,user5_waiting);
        }else if (user_click == 6) {
            onPlayerJoinTable_user_display(loading6,sit_here6,user6_layout,username6,amount6,poolamount6,player_poolamount,username,player_amount, user6_waiting);
        }

        // The waiting message appears only for the first entry (i == 0) when the table holds a
        // single player.
        if(totalPlayer == 1 && i==0){
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }
    private void onPlayerJoinTable_user_display(WebView loading, ImageView sit_here,RelativeLayout user_layout,TextView txt_username,TextView amount,TextView poolAmount,int player_poolamount,String str_username,double player_amount, TextView waitingText){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        // Amounts are written with Java's default double-to-text form, so 100 shows as "100.0".
        amount.setText(player_amount+"");
        poolAmount.setText(player_poolamount+"");
    }
    /* TODO
     * Display all joined players with their first card and the dealer mark
     * */
    private void displayJoinedUser(List<FinalJoinedUsers> finalJoinedUsersList,String dealer){

        // Every seat, "sit here" marker and dealer mark is hidden first, so seats beyond the list
        // size stay empty. Only the first six entries of the list are ever drawn.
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
        for(int i =0;i<finalJoinedUsersList.size();i++)
        {
            FinalJoinedUsers joinedUser = finalJoinedUsersList.get(i);
            if(i==0)
            {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");
                username1.setText(joinedUser.username);
                amount1.setText(joinedUser.player_amount+"");
                // Only the player in the first seat sets entered_amount.
                entered_amount=joinedUser.player_amount;
                // The pool amount is written only for "Pool Rummy". In other game types the text
                // keeps whatever it held before.
                if(game_type.equals("Pool Rummy")){
                    poolamount1.setText(joinedUser.player_poolamount+"");
                }

                // The dealer is matched by exact, case-sensitive username. A null dealer makes
                // this call throw.
                if(dealer.equals(joinedUser.username))
                {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card1);
            }
            else if(i==1)
            {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");
                username2.setText(joinedUser.username);
                amount2.setText(joinedUser.player_amount+"");
                if(game_type.equals("Pool Rummy")) {
                    poolamount2.setText(joinedUser.player_poolamount+"");
                }
                if(dealer.equals(joinedUser.username))
                {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card2);
            }
            else if (i == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");
                username3.setText(joinedUser.username);
                amount3.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount3.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card3);
            }
            else if (i == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");
                username4.setText(joinedUser.username);
                amount4.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount4.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card4);
            }
            else if (i == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");
                username5.setText(joinedUser.username);
                amount5.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount5.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card5);
            }
            else if (i == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");
                username6.setText(joinedUser.username);
                amount6.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount6.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card6);
            }
        }
    }
    /* TODO
     * When Player Left from table
     * */
    private void playerLeft(String username){
        // The leaving player is found by the name shown in each seat, and only the first matching
        // seat is cleared. A name not shown in any seat clears no seat, but the list is still
        // searched.
        if(username.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        }else if(username.equals(username2.getText().toString())){
            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);
        }else if(username.equals(username3.getText().toString())){
            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);
        }else if (username.equals(username4.getText().toString())){
            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);
        }else if (username.equals(username5.getText().toString())){
            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);
        }else if (username.equals(username6.getText().toString())){
            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);
        }
        // Only the first list entry with that username is removed. If there are duplicates, the
        // others stay.
        for(int i=0;i<joinedUsersList.size();i++){
            if(username.equals(joinedUsersList.get(i).username)){
                joinedUsersList.remove(i);
                break;
            }
        }
        // When one player remains, all six seats are reset, including the remaining player's seat.
        // The list itself still holds that player.
        if(joinedUsersList.size()==1){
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
        }else{
            status_message.setText("");

        }
    }
    /* TODO
     * After I seconds hide the first cards, then Show Cards and Touch Listener for those Cards
     * */
    private void callTimer(final int I) {
        final Timer t = new Timer();

        t.scheduleAtFixedRate(
                new TimerTask() {
                    int TimeCounter = 0;
                    @Override
                    public void run() {
                        // If the fragment has no activity, the tick does nothing and the counter
                        // does not advance, so the reveal is pushed back by one second per missed
                        // tick.
                        if(getActivity()!=null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                            // Both the check and the increment run on the UI
                                            // thread, so the counter is never touched from two
                                            // threads. The timer is cancelled on the matching
                                            // tick, which stops later ticks from calling showCards
                                            // again.
                                            if (TimeCounter == I) {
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

                    }
                },
                0,
                1000);
    }
    /**
     * Rebuilds the hand from scratch. All card views are removed first, so calling this again
     * after the hand changes does not leave duplicate views.
     */
    private void showCards(List<AssignedCards> assignedCardsList,List<AssignedCards> openCardsList,String side_joker){
        AssignedCards selectedCard = new AssignedCards();
        AssignedCards assignedCards= new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();
        List<ImageView> addedImages = new ArrayList<>();
        if(assignedCardsList.size()>0) {
            total_card_size=assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the view whose id is one less than its own. With the 60
                // px left margin this fans the cards to the right. The first card, with id 10,
                // points at id 9, which no card view uses.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                Log.e("Id",assignedCards.id);
                Log.e("Name",assignedCards.name);
                Log.e("suit",assignedCards.suit);
                // The card id is mapped to an index in imageArray. Id 1 gives 0, id 53 gives 52,
                // and id 54 gives 53 minus 53, which is 0. Id 105 gives 104 minus 53, which is 51,
                // and id 106 is sent to 53. So ids 54 to 105 reuse the images of ids 1 to 52. A
                // non-numeric id throws NumberFormatException.
                int position = Integer.parseInt(assignedCards.id)-1;
                if(position>52&&position!=105){
                    position = position-53;
                }else if(position==105){
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);

                card_image_button.setClickable(true);
                // The view id is the card's index plus 10. The alignment rules above and the joker
                // marker below depend on this offset, so changing it here means changing it in all
                // three places.
                card_image_button.setId(i + 10);
                // The tag "A:" plus the index is kept on each card view. Code that reads these
                // tags depends on this format.
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);

                Log.e("SideJooker",side_joker);
                // Only the part of side_joker before the first dot is used, so a value such as
                // "7.png" gives 7. A non-numeric prefix throws.
                int jokerImage =Integer.parseInt(side_joker.split("\\.")[0]);

                // Side joker images come in groups of four, one per rank
                String jokerName = "";
                // A value of 0 or below also falls into the first group. Values above 54 leave
                // jokerName empty, so no card gets the marker unless its name is empty.
                if (jokerImage <= 4) {
                    jokerName = "Ace";
                } else if (jokerImage>4&&jokerImage<=8) {
                    jokerName = "King";
                } else if (jokerImage>8&&jokerImage<=12) {
                    jokerName = "Queen";
                } else if (jokerImage>12&&jokerImage<=16) {
                    jokerName = "Jack";
                } else if (jokerImage>16&&jokerImage<=20) {
                    jokerName = "Ten";
                } else if (jokerImage>20&&jokerImage<=24) {
                    jokerName = "Nine";
                } else if (jokerImage>24&&jokerImage<=28) {
                    jokerName = "Eight";
                } else if (jokerImage>28&&jokerImage<=32) {
                    jokerName = "Seven";
                } else if (jokerImage>32&&jokerImage<=36) {
                    jokerName = "Six";
                }else if (jokerImage>36&&jokerImage<=40) {
                    jokerName = "Five";
                } else if (jokerImage>40&&jokerImage<=44) {
                    jokerName = "Four";
                } else if (jokerImage>44&&jokerImage<=48) {
                    jokerName = "Three";
                } else if (jokerImage>48&&jokerImage<=52) {
                    jokerName = "Two";
                } else if (jokerImage==53) {
                    jokerName = "Black Joker";
                } else if (jokerImage==54) {
                    jokerName = "Red Joker";
                }
                // Each card whose name matches the side joker's rank, ignoring case, gets a 50 x
                // 50 marker aligned to its bottom-left corner. These markers are also children of
                // initial_card_layout, so child positions and card indexes do not line up after
                // the first marker.
                if (assignedCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(jokerImg);
                }
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Dragging starts on press, and the view itself is passed as local
                                // state so the drop target can find it. touchView keeps the last
                                // pressed card.
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                if(!mUserWrongDeclared&&!mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if(!mUserWrongDeclared&&!mUserDropped){
                                    onCardSelectInitial(v);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch event, so the view's own click
                        // handling never runs.
                        return true;

                    }

                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button is offered only while the hand has not yet been sorted or
                // grouped.
                if(!is_sorted&&!is_grouped&&!initial_group){
                    sort.setVisibility(View.VISIBLE);
                }

                // With no card selected, every action button is hidden.
                if(selectedCardsList.size()==0){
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
        // The old image is cleared first so an empty open pile does not keep showing the previous
        // card.
        open_card.setImageDrawable(null);
        if(openCardsList.size()>0){
            // The top of the open pile is the last entry in openCardsList.
            AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
        // More than 13 cards means the player holds a drawn card, and dropping is not offered in
        // that state.
        if(assignedCardsList.size()>13){
            drop.setVisibility(View.GONE);
        }
    }
    /**
     * Toggles the touched card in selectedCardsList and then chooses which action buttons to show.
     */
    private void onCardSelectInitial(View v){
        AssignedCards selectedCard;

        for(int i=0;i<initial_card_layout.getChildCount();i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                // Marker views make the child position run ahead of the card index. A position
                // past the end of the hand falls back to the last card in assignedCardsList.
                if(i>=assignedCardsList.size()){
                    selectedCard = assignedCardsList.get(assignedCardsList.size()-1);
                }else{
                    selectedCard = assignedCardsList.get(i);
                }
                // Selection is tested with the list's contains and remove, so it depends on how
                // AssignedCards defines equality.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);
                    // Entries equal to 0 are removed while the loop walks forward. After each
                    // removal the next entry shifts down and is not checked.
                    for(int ii=0;ii<selected_parents.size();ii++){
                        if(selected_parents.get(ii).equals(0)){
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
        if(selectedCardsList.size()==0){
            set_visibility();
        }else if(turn.equals("true")&&selectedCardsList.size()==1&&assignedCardsList.size()==14){
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        }else if(selectedCardsList.size()>1){
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }

}
