package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    View mView;
    Context context;

    Vibrator vibrator;
    private Socket mSocket;

    String group_id,side_joker,current_turn_of_user = "";

    //cards
    RelativeLayout initial_card_layout;
    LinearLayout popup_user1_cards2,popup_user2_cards2,popup_user3_cards2,popup_user4_cards2,popup_user5_cards2,popup_user6_cards2;
    WebView popup_user1_load_cards,popup_user2_load_cards,popup_user3_load_cards,popup_user4_load_cards,popup_user5_load_cards,popup_user6_load_cards;

    ImageView open_card,flip_card,side_discard;

    Button discard,finish,drop,group,declare,sort;
    TextView status_message;
    private String mUsername;

    //buttons
    Boolean open_close_click = false ;
    Boolean is_sorted=false,is_grouped=false,initial_group=false,is_finished=false;
    Boolean is_discarded=false,is_discard_clicked=false,is_finish_clicked=false,disable_drop=false,add_here_clicked=false;

    private boolean disselect = false;
    private boolean is_joker_card=false;
    Boolean mUserDropped=false;
    Boolean mUserWrongDeclared=false;

    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    int total_card_size = 0;
    String turn = "";
    long round_no = 0;

    //user name
    TextView popup_user_name1,popup_user_name2,popup_user_name3,popup_user_name4,popup_user_name5,popup_user_name6;
    //user layout
    LinearLayout popup_user1_layout,popup_user2_layout,popup_user3_layout,popup_user4_layout,popup_user5_layout,popup_user6_layout,
            popup_user1_cards,popup_user2_cards,popup_user3_cards,popup_user4_cards,popup_user5_cards,popup_user6_cards;
    //status icon
    ImageView popup_user1_status,popup_user2_status,popup_user3_status,popup_user4_status,popup_user5_status,popup_user6_status;

    TextView popup_user1_game_score,popup_user1_amount_won,popup_user1_poolamount_won;
    TextView popup_user2_game_score,popup_user2_amount_won,popup_user2_poolamount_won;
    TextView popup_user3_game_score,popup_user3_amount_won,popup_user3_poolamount_won;
    TextView popup_user4_game_score,popup_user4_amount_won,popup_user4_poolamount_won;
    TextView popup_user5_game_score,popup_user5_amount_won,popup_user5_poolamount_won;
    TextView popup_user6_game_score,popup_user6_amount_won,popup_user6_poolamount_won;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    View touchView;
    /**
     * Toggles the touched card in or out of the shared selection; pos indexes cardsSuitCList, so
     * it must match the child order of relativeLayout, and group is recorded in selected_parents
     * so that later actions know which group the card came from.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        // find the touched card among the children of the layout and toggle its selection
        for (int i = 0 ; i< relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            int id = card_View.getId();
            int id1 = v.getId();
            // compare ids of View : pass View cards cardsSuitA[i]
            if (card_View.getId() == v.getId()) {
                // The card is looked up by position, not by view id, so the layout children and
                // the list have to be kept in the same order whenever either one is rebuilt.
                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // check if card selected already, and unselect it
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);// reset previously selected card/s
                    selectedCardsList.remove(selectedCard);
                    // Records that the last tap was a deselection, as opposed to a new highlight.
                    disselect = true;

                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if (selected_parents.get(ii).equals(group))
                            selected_parents.remove(ii);
                    }
                }
                // select only if it was not previously selected
                else {
                    // Making card Highlight
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);

                    // selected_parents grows in step with selectedCardsList, so index 0 of both
                    // refers to the first selected card; discard, finish and add here all read
                    // them as a pair.
                    selected_parents.add(group);


                }
                // Only one child can match the tapped view, so the scan ends at the first hit.
                break;
            }
        }
    }
    /**
     * Shows the action buttons that fit the current selection; set_visibility() is called first in
     * each branch so every branch starts from the same base state.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        // so that finish option not appear if all of the card are selected
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && total_card_size == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);

            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);

        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true") && total_card_size == 13 ) {
            set_visibility();
        }

        // Sort is offered only while the hand has never been sorted, grouped or initially grouped.
        if(!is_sorted && !is_grouped && !initial_group){
            sort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Empty clip data is enough here because the dragged view is passed as the local
                // state.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:
                // A player who has dropped or declared wrongly can no longer pick from either
                // pile.
                if(!mUserWrongDeclared && !mUserDropped){
                    // The open pile cannot be picked while is_joker_card is set.
                    if (touchView.getId() == R.id.img_show_card && is_joker_card == false) {
                    // Both piles are disabled before the pick is handled, and every path that
                    // refuses the pick turns them back on.
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                    }else if(touchView.getId() == R.id.img_flip_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                    }
                }
                break;
        }
        // Returns true so that this listener keeps receiving the ACTION_UP for the same gesture.
        return true;
    }
    /*----------------------------------------------- opencard select -------------------------------------------------*/
    private void open_card_select() {
        //check turn
        if (turn.equals("true")) {
            // On an empty pile both piles are re-enabled and nothing is sent.
            if(openCardsList.size()>0){
                //set validation that only one times user select card either open or close
                if (!open_close_click) {
                    open_close_click=true;

                    //its your turn
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    // The last element is the card most recently discarded onto the open pile, and
                    // it matches the image set in updateCards().
                    AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
                    recentSelectedCards = openCards;

                    final String open_card_src = openCards.card_path;

                    // The card is moved into the hand locally before the server replies, so the
                    // hand holds 14 cards, which is what makes discard and finish available.
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);

                    disable_drop = true; // disable drop as one card already picked

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // update to server
                    String open_card_str = "{user:" + current_turn_of_user + ","
                            + "group:" + group_id + ","
                            + "card:" + "open" + ","
                            + "card_data:[" + json_open_card + "],"
                            + "path:" + open_card_src + ","
                            + "round_id:" + round_no + ","
                            + "is_sort:" + is_sorted + ","
                            + "is_group:" + is_grouped + ","
                            + "is_initial_group:" + initial_group + "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same event name serves both piles, and the card field tells them apart.
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);
                    // Picking resets is_discarded so the new turn can discard again.
                    is_discarded=false; //after pick the discard card can be enable


                } else {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }
            }else {
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }



        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Picks the top of the closed pile, which is index 0 of closeCardsList, into the hand.
     */
    private void close_card_select() {
        if (turn.equals("true")) {
            if(closeCardsList.size()>0){
                //set validation that only one times user select card either open or close
                if (!open_close_click) {
                    open_close_click=true;

                    //its your turn
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;

                    final String close_card_src = closeCards.card_path;

                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);

                    // The layout that shows the initial card is cleared once a closed card is
                    // taken.
                    initial_card_layout.removeAllViews();
                    disable_drop = true; // disable drop as one card already picked

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);

                    // update to server
                    String open_card_str = "{user:" + current_turn_of_user + ","
                            + "group:" + group_id + ","
                            + "card:" + "close" + ","
                            + "card_data:[" + json_close_card + "],"
                            + "path:" + close_card_src + ","
                            + "round_id:" + round_no + ","
                            + "is_sort:" + is_sorted + ","
                            + "is_group:" + is_grouped + ","
                            + "is_initial_group:" + initial_group + "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);
                    is_discarded=false;


                } else {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }

            }else {
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }



        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);

            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }
    /*----------------------------------------------- discard section -------------------------------------------------*/
    private void discard_select() {
        // Discarding needs exactly one selected card, a 14-card hand and no discard already in
        // progress for this turn.
        if (!is_discard_clicked && turn.equals("true") && selectedCardsList.size() == 1
                && (assignedCardsList.size() == 14 || total_card_size == 14) &&
                selectedCardsList.size() == 1) {
            is_discard_clicked=true;
            is_discarded=true;
            // Discarding ends the pick step, so the one-pick guard is cleared and both piles are
            // enabled again for the next turn.
            open_close_click =false;
            open_card.setEnabled(true);
            flip_card.setEnabled(true);

            AssignedCards selected_card = selectedCardsList.get(0);
            String selected_card_id = selected_card.id;
            String selected_card_path = selected_card.card_path;

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card);

            // The group taken from selected_parents index 0 belongs to the single selected card.
            discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));

        }
    }
    /*----------------------------------------------- finish section -------------------------------------------------*/
    private void finish_select() {

        // Finishing needs the same 14-card, one-selected-card state as discarding, and
        // is_finish_clicked ensures it is sent only once.
        if (turn.equals("true") && selectedCardsList.size() == 1 &&
                (assignedCardsList.size() == 14 || total_card_size == 14) &&
                !is_finish_clicked) {
            is_finish_clicked=true;
            is_finished=true;
            finish.setEnabled(false);
            set_visibility();
            drop.setVisibility(View.GONE);
            status_message.setVisibility(View.VISIBLE);
            // After finishing, the player still has to group the cards and press declare.
            status_message.setText("Group your cards and declare.");
            finish_game(selectedCardsList, selected_parents);
        }

    }
    /*----------------------------------------FINISH GAME FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);

        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        final String finish_card_str = "{player:" + mUsername + ","
                + "group:" + group_id + ","
                + "round_id:" + round_no + ","
                + "finish_card_id:" + finish_card_id + ","
                + "finish_card_obj:" + json_finish_card + ","
                + "is_sort:" + is_sorted + ","
                + "is_group:" + is_grouped + ","
                + "is_initial_group:" + initial_group + ","
                + "group_from_finished:" + parent_id + ","
                + "is_finished:" + is_finished + "}";

        JSONObject jsonObject_finish_card = null;
        try {
            jsonObject_finish_card = new JSONObject(finish_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card_six", jsonObject_finish_card);
        declare.setVisibility(View.VISIBLE);
        declare.setEnabled(true);

    }

    /*----------------------------------------DISCARD GAME FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {
        Boolean check = false;
        String discard_fired_str;
        final String show_open_card_str;

        discard_fired_str = "{discarded_user:" + mUsername + ","
                + "group:" + group_id + ","
                + "round_id:" + round_no + "}";

        show_open_card_str = "{user:" + mUsername + ","
                + "group:" + group_id + ","
                + "open_card_src:" + selected_card_path + ","
                + "check:" + check + ","
                + "\nround_id:" + round_no + ","
                + "open_card_id:" + selected_card_id + ","
                + "discard_card_data:" + selected_card_id + ","
                + "discarded_open_data:[" + json_selected_card + "],"
                + "\nis_sort:" + is_sorted + ","
                + "is_group:" + is_grouped + ","
                + "group_from_discarded:" + group_num + ","
                + "is_initial_group:" + initial_group + "}";

        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired_six", jsonObject_discard_fired);
        mSocket.emit("show_open_card_six", jsonObject_show_open_card);

        // Emptying selectedCardsList, as DISCARD action is complete right here,
        // the selected card should be removed from selection now
        selectedCardsList.clear();
        selected_parents.clear();
        //clearing initial card layout
        initial_card_layout.removeAllViews();

    }
    /**
     * Shows the top of the open pile, which is its last element; an empty pile shows a plain
     * rounded background in place of a card image.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        if(openCardsList.size()>0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(
                    open_card);

        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);

        }
    }
    /*----------------------------------------ADD HERE FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        if (selectedCardsList.size() > 0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            // The flag is set before the request is sent.
            add_here_clicked=true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            String add_here_str = "{player:" + mUsername + ","
                    + "group:" + group_id + ","
                    + "round_id:" + round_no + ","
                    + "selected_card:" + selected_card_id + ","
                    + "selected_card_src:" + json_selected_card + ","
                    + "add_to_group:" + add_to_group_id + ","
                    + "remove_from_group:" + parent_group_id + "}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here_six", jsonObject_add_here);
        }
    }
    /*----------------------------------------TRANSPERENT GIF FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void load_transperent(WebView loading) {
        loading.loadUrl("file:///android_asset/loading_bar.gif");
        loading.setVisibility(View.GONE);
        loading.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the GIF to fit the WebView.
        loading.getSettings().setLoadWithOverviewMode(true);
        loading.getSettings().setUseWideViewPort(true);
    }
    /**
     * Binds the six-player result popup views, and hides every player row and status icon until
     * results fill them in.
     */
    private void init_popup() {
        //user layout
        popup_user1_layout = (LinearLayout) mView.findViewById(R.id.popup_user1_layout);
        popup_user2_layout = (LinearLayout) mView.findViewById(R.id.popup_user2_layout);
        popup_user3_layout = (LinearLayout) mView.findViewById(R.id.popup_user3_layout);
        popup_user4_layout = (LinearLayout) mView.findViewById(R.id.popup_user4_layout);
        popup_user5_layout = (LinearLayout) mView.findViewById(R.id.popup_user5_layout);
        popup_user6_layout = (LinearLayout) mView.findViewById(R.id.popup_user6_layout);

        //user name
        popup_user_name1 = (TextView) mView.findViewById(R.id.popup_user_name1);
        popup_user_name2 = (TextView) mView.findViewById(R.id.popup_user_name2);
        popup_user_name3 = (TextView) mView.findViewById(R.id.popup_user_name3);
        popup_user_name4 = (TextView) mView.findViewById(R.id.popup_user_name4);
        popup_user_name5 = (TextView) mView.findViewById(R.id.popup_user_name5);
        popup_user_name6 = (TextView) mView.findViewById(R.id.popup_user_name6);

        //status icon initialize
        popup_user1_status = (ImageView) mView.findViewById(R.id.popup_user1_status);
        popup_user2_status = (ImageView) mView.findViewById(R.id.popup_user2_status);
        popup_user3_status = (ImageView) mView.findViewById(R.id.popup_user3_status);
        popup_user4_status = (ImageView) mView.findViewById(R.id.popup_user4_status);
        popup_user5_status = (ImageView) mView.findViewById(R.id.popup_user5_status);
        popup_user6_status = (ImageView) mView.findViewById(R.id.popup_user6_status);

        popup_user1_status.setVisibility(View.GONE);
        popup_user2_status.setVisibility(View.GONE);
        popup_user3_status.setVisibility(View.GONE);
        popup_user4_status.setVisibility(View.GONE);
        popup_user5_status.setVisibility(View.GONE);
        popup_user6_status.setVisibility(View.GONE);

        ImageView popup_joker = (ImageView) mView.findViewById(R.id.popup_joker_card);
        // side_joker must already be set before this runs, because it forms part of the image URL.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).
                into(popup_joker);

        popup_user1_cards = (LinearLayout) mView.findViewById(R.id.popup_user1_cards1);
        popup_user2_cards = (LinearLayout) mView.findViewById(R.id.popup_user2_cards1);
        popup_user3_cards = (LinearLayout) mView.findViewById(R.id.popup_user3_cards1);
        popup_user4_cards = (LinearLayout) mView.findViewById(R.id.popup_user4_cards1);
        popup_user5_cards = (LinearLayout) mView.findViewById(R.id.popup_user5_cards1);
        popup_user6_cards = (LinearLayout) mView.findViewById(R.id.popup_user6_cards1);

        popup_user1_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user1_cards2);
        popup_user2_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user2_cards2);
        popup_user3_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user3_cards2);
        popup_user4_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user4_cards2);
        popup_user5_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user5_cards2);
        popup_user6_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user6_cards2);

        popup_user1_game_score = (TextView) mView.findViewById(R.id.popup_user1_game_score);
        popup_user2_game_score = (TextView) mView.findViewById(R.id.popup_user2_game_score);
        popup_user3_game_score = (TextView) mView.findViewById(R.id.popup_user3_game_score);
        popup_user4_game_score = (TextView) mView.findViewById(R.id.popup_user4_game_score);
        popup_user5_game_score = (TextView) mView.findViewById(R.id.popup_user5_game_score);
        popup_user6_game_score = (TextView) mView.findViewById(R.id.popup_user6_game_score);

        popup_user1_amount_won = (TextView) mView.findViewById(R.id.popup_user1_amount_won);
        popup_user2_amount_won = (TextView) mView.findViewById(R.id.popup_user2_amount_won);
        popup_user3_amount_won = (TextView) mView.findViewById(R.id.popup_user3_amount_won);
        popup_user4_amount_won = (TextView) mView.findViewById(R.id.popup_user4_amount_won);
        popup_user5_amount_won = (TextView) mView.findViewById(R.id.popup_user5_amount_won);
        popup_user6_amount_won = (TextView) mView.findViewById(R.id.popup_user6_amount_won);

        popup_user1_poolamount_won = (TextView) mView.findViewById(R.id.popup_user1_poolamount_won);
        popup_user2_poolamount_won = (TextView) mView.findViewById(R.id.popup_user2_poolamount_won);
        popup_user3_poolamount_won = (TextView) mView.findViewById(R.id.popup_user3_poolamount_won);
        popup_user4_poolamount_won = (TextView) mView.findViewById(R.id.popup_user4_poolamount_won);
        popup_user5_poolamount_won = (TextView) mView.findViewById(R.id.popup_user5_poolamount_won);
        popup_user6_poolamount_won = (TextView) mView.findViewById(R.id.popup_user6_poolamount_won);


        // Each loader is configured as soon as it is bound, so all six start out hidden.
        popup_user1_load_cards = (WebView) mView.findViewById(R.id.popup_user1_load_cards);
        load_transperent(popup_user1_load_cards);
        popup_user2_load_cards = (WebView) mView.findViewById(R.id.popup_user2_load_cards);
        load_transperent(popup_user2_load_cards);
        popup_user3_load_cards = (WebView) mView.findViewById(R.id.popup_user3_load_cards);
        load_transperent(popup_user3_load_cards);
        popup_user4_load_cards = (WebView) mView.findViewById(R.id.popup_user4_load_cards);
        load_transperent(popup_user4_load_cards);
        popup_user5_load_cards = (WebView) mView.findViewById(R.id.popup_user5_load_cards);
        load_transperent(popup_user5_load_cards);
        popup_user6_load_cards = (WebView) mView.findViewById(R.id.popup_user6_load_cards);
        load_transperent(popup_user6_load_cards);


        popup_user1_layout.setVisibility(View.GONE);
        popup_user2_layout.setVisibility(View.GONE);
        popup_user3_layout.setVisibility(View.GONE);
        popup_user4_layout.setVisibility(View.GONE);
        popup_user5_layout.setVisibility(View.GONE);
        popup_user6_layout.setVisibility(View.GONE);
    }
}
