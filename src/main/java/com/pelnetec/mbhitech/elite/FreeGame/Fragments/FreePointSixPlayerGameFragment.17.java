package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// Screen of a free six-player points game, including the final-result popup that fills
// each player's panel with cards, scores and amounts and marks the winner.
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener  {

    View mView;
    Context context;
    TextView popup_timer,popup_user1_game_score,
            popup_user2_game_score,popup_user3_game_score,popup_user4_game_score,popup_user5_game_score,popup_user6_game_score,popup_user_name6,
            popup_user_name5,popup_user_name4,popup_user_name3,popup_user_name2,popup_user_name1,popup_user1_poolamount_won,
            popup_user2_poolamount_won,popup_user1_amount_won,popup_user2_amount_won,
            popup_user3_amount_won, popup_user4_amount_won,popup_user5_amount_won,popup_user6_amount_won, status_message,close;
    WebView popup_user4_load_cards,popup_user5_load_cards,popup_user6_load_cards,popup_user1_load_cards,popup_user2_load_cards,popup_user3_load_cards;
    Button click,declare;
    PopupWindow popUp;
    ImageView card_image_button,popup_user1_status,popup_user2_status,popup_user3_status,popup_user4_status,popup_user5_status,popup_user6_status;
    LinearLayout popup_user1_cards,popup_user1_cards2,popup_user2_cards,popup_user2_cards2,popup_user3_cards,popup_user3_cards2,popup_user4_cards,popup_user4_cards2,popup_user5_cards,popup_user5_cards2,popup_user6_cards,popup_user6_cards2,popup_user1_layout,popup_user2_layout,popup_user3_layout,
            popup_user4_layout,popup_user5_layout,popup_user6_layout;
    Boolean is_popup_open =false;
    Boolean is_final_finish = false;
    int width,height,player_poolamount = 0;
    double player_amount;

    List<AssignedCards> group1List = new ArrayList<>();
    List<AssignedCards> group2List = new ArrayList<>();
    List<AssignedCards> group3List = new ArrayList<>();
    List<AssignedCards> group4List = new ArrayList<>();
    List<AssignedCards> group5List = new ArrayList<>();
    List<AssignedCards> group6List = new ArrayList<>();
    List<AssignedCards> group7List = new ArrayList<>();


    /**
     * Fills the final-result popup: one panel per player, in the order of final_jsonArray_player,
     * with name, card groups, score, amount and pool amount, and marks the winner. Every array is
     * read by the same index, so the server arrays must line up player by player.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int status, final String winner, final JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards,
                                   JSONArray final_players_score, JSONArray final_players_amount, final JSONArray final_players_poolamount){


        init_popup();
        // The popup window is built only when none is open. A repeated result while it is showing
        // just refreshes the panels inside the existing window.
        if (!is_popup_open){
            callPopUpInflater();
        }

        // A JSONException from any getString or getJSONArray below ends the whole loop. Players
        // after the failing index keep whatever their panels showed before.
        try {

            for (int i = 0; i<final_jsonArray_player.length(); i++){
                String playername = final_jsonArray_player.optString(i);
                String playerstatus = final_group_status.optString(i);
                JSONArray player_cards =  final_players_cards.optJSONArray(i);

                // An empty score, amount or pool-amount array leaves the value as "". A non-empty
                // array shorter than the player list throws at the first missing index instead.
                String player_score = "";
                if (final_players_score.length()>0){
                    player_score = final_players_score.getString(i);
                }

                String player_amount = "";
                String player_poolamount = "";

                if (final_players_amount.length()>0){
                    player_amount = final_players_amount.getString(i);
                }

                if (final_players_poolamount.length()>0){
                    player_poolamount = final_players_poolamount.getString(i);
                }

                // The group lists are fields shared by all players, so they are cleared for each
                // player. Otherwise a player with fewer groups would show the previous player's
                // leftover groups.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();
                group7List.clear();

                // An empty status leaves all seven groups empty. showfinalCards then shows the
                // loading view for this player instead of cards.
                if (!playerstatus.equals("")){

                    // 13 cards means the hand is a single ungrouped list
                    if (player_cards.length() == 13){
                       group1List = setAssignedCardsList(player_cards);
                    }
                    else {

                        for (int j = 0; j<player_cards.length(); j++){

                            if (player_cards != null){

                                if (j == 0){

                                    group1List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 1){

                                    group2List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if(j == 2){

                                    group3List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 3){

                                    group4List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 4){
                                    group5List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 5){
                                    group6List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 6){
                                    group7List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                            }
                        }
                    }
                }


                // The player index picks the seat panel: index 0 is panel 1, up to index 5 as
                // panel 6. Players beyond the sixth are not shown.
                if (i == 0){

                    showfinalCards(popup_user1_layout,playername, popup_user_name1,winner,popup_user1_status,popup_user1_cards,popup_user1_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user1_game_score,
                            player_amount,popup_user1_amount_won,popup_user1_load_cards,player_poolamount,popup_user1_poolamount_won);

                }
                else if (i == 1){

                    showfinalCards(popup_user2_layout,playername, popup_user_name2,winner,popup_user2_status,popup_user2_cards,popup_user2_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user2_game_score,
                            player_amount,popup_user2_amount_won,popup_user2_load_cards,player_poolamount,popup_user2_poolamount_won);

                }
                else if (i == 2){

                    showfinalCards(popup_user3_layout,playername, popup_user_name3,winner,popup_user3_status,popup_user3_cards,popup_user3_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user3_game_score,
                            player_amount,popup_user3_amount_won,popup_user3_load_cards,player_poolamount,popup_user1_poolamount_won);

                }
                else if (i == 3){

                    showfinalCards(popup_user4_layout,playername, popup_user_name4,winner,popup_user4_status,popup_user4_cards,popup_user4_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user4_game_score,
                            player_amount,popup_user4_amount_won,popup_user4_load_cards,player_poolamount, popup_user1_poolamount_won);
                }
                else if (i == 4){

                    showfinalCards(popup_user5_layout,playername, popup_user_name5,winner,popup_user5_status,popup_user5_cards,popup_user5_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user5_game_score,
                            player_amount,popup_user5_amount_won,popup_user5_load_cards,player_poolamount,popup_user1_poolamount_won);
                }
                else if (i == 5){

                    showfinalCards(popup_user6_layout,playername, popup_user_name6,winner,popup_user6_status,popup_user6_cards,popup_user6_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user6_game_score,
                            player_amount,popup_user6_amount_won,popup_user6_load_cards,player_poolamount,popup_user1_poolamount_won);
                }
            }
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Creates and shows the popup over mView at the stored width and height, centred. It sets
     * is_popup_open so displayFinalPopup does not create a second window.
     */
    private void callPopUpInflater(){

        //----------------------Set width , height & position of popup---------------------------------------------
        popUp = new PopupWindow(mView,width,height, false);
        popUp.setTouchable(true);
        // Focusable with outside touches off, so the popup keeps input until it is closed through
        // pop_up_close.
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        //----------- getting id's from popup layout--------
        popup_timer = (TextView)mView.findViewById(R.id.txt_timer);
        is_popup_open = true;

        // While the result popup is shown, the declare button is hidden. The "click" button is
        // offered only if the game is not finally finished.
        declare.setVisibility(View.GONE);
        if (!is_final_finish){
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }

        //---------Method to close popup---------------

        close = (TextView)mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before dismissing lets the next displayFinalPopup call build
                // and show a fresh window.
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Renders one player's panel. Groups 1 to 4 go in the first card row and groups 5 to 7 in the
     * second. A score of "-1" or an empty status shows the loading view in place of cards, score
     * and amounts.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name, String winner, ImageView popup_user_status, LinearLayout login_user_card,
                                LinearLayout login_user_card2, List<AssignedCards> group1List,
                                List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List,
                                List<AssignedCards> group5List, List<AssignedCards> group6List,List<AssignedCards> group7List, String playerstatus, String player_score,
                                TextView popup_user_game_score, String player_amount, TextView popup_user_amount_won,WebView popup_user_load_cards,String player_poolamount,
                                TextView popup_user_poolamount_won) {


        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);
        // Both card rows are emptied first. Redisplaying the same panel would otherwise stack the
        // new groups after the old ones.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // "-1" as the score string and an empty status are treated alike: no result for this
        // player yet.
        if (player_score.equals("-1") || playerstatus.equals("")){

            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);
            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        }
        else {

            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);
            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);

            if (group1List.size() > 0){

                // Each group gets its own RelativeLayout, so the card ids 0, 1, 2 and so on only
                // need to be unique inside that group.
                RelativeLayout relative_layout =new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5,5,5,5);

                for (int i = 0; i < group1List.size(); i++){
                    AssignedCards assignedCards = group1List.get(i);

                    card_image_button = new ImageView(getActivity());
                    // Each card is 90 by 120 pixels with 3 pixels of padding. Picasso's fit()
                    // scales the image to that view size.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                    // Each card aligns its top and left edge to the card with the previous id,
                    // i-1. For the first card this is -1, which matches no sibling, so it sits at
                    // the layout's corner.
                    params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i-1);

                    // The 35-pixel left margin on every card after the first makes cards overlap
                    // in a fan. Card i starts i*35 pixels right of the first one; for example,
                    // card 4 starts at 140. A 13-card group is 12*35+90 = 510 pixels wide before
                    // padding.
                    if (i != 0){
                        params.leftMargin= 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3,3,3,3);
                    // The id is what the next card's ALIGN_TOP and ALIGN_LEFT rules point to.
                    // Changing it, or adding views to this layout in another order, breaks the
                    // chain.
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }

                // Groups 1 to 4 are added one after another into the first row, in list order.
                login_user_card.addView(relative_layout);
            }

            if (group2List.size() > 0){

                RelativeLayout relative_layout =new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5,5,5,5);

                for (int i = 0; i < group2List.size(); i++){
                    AssignedCards assignedCards = group2List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i-1);

                    if (i != 0){
                        params.leftMargin= 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3,3,3,3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }

                login_user_card.addView(relative_layout);
            }

            if (group3List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group3List.size(); i++) {
                    AssignedCards assignedCards = group3List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);
            }

            if (group4List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group4List.size(); i++) {
                    AssignedCards assignedCards = group4List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);
            }

            if (group5List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group5List.size(); i++) {
                    AssignedCards assignedCards = group5List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                // Groups 5 to 7 go into the second row, so a hand split into many groups wraps
                // onto two lines.
                login_user_card2.addView(relative_layout);
            }

            if (group6List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group6List.size(); i++) {
                    AssignedCards assignedCards = group6List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card2.addView(relative_layout);
            }

            if (group7List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group7List.size(); i++) {
                    AssignedCards assignedCards = group7List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card2.addView(relative_layout);
            }

            // The winner is found by comparing names with the text of the six name views. A panel
            // matches only if its name text equals the winner string exactly.
            if (!winner.equals("")) {

                // Setting a resource of 0 clears the image on the other five status views. Only
                // one panel carries the winner badge at a time, even if earlier calls set another.
                if (winner.equals(popup_user_name1.getText().toString())) {

                    popup_user1_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(R.drawable.winner_rummy);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name2.getText().toString())) {

                    popup_user2_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(R.drawable.winner_rummy);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name3.getText().toString())) {

                    popup_user3_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(R.drawable.winner_rummy);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name4.getText().toString())) {

                    popup_user4_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(R.drawable.winner_rummy);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name5.getText().toString())) {

                    popup_user5_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(R.drawable.winner_rummy);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name6.getText().toString())) {

                    popup_user6_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(R.drawable.winner_rummy);
                }
            }

            // Score and amounts are shown exactly as received as strings. No number formatting is
            // applied here.
            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);
        }
    }

}
