package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the two-player free points game screen: socket actions for adding and
 * discarding cards, the final card layouts, the popup and dialog handling, and resetting
 * the screen state.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    View mView;
    int width, height;
    double entered_amount;
    int sit_value = 2;
    int group_count = 0;
    long round_no = 0;
    String group_id = "1";
    Button click, declare, drop, finish;
    ImageView joker_card, open_card, finish_card;
    ImageView flip_card;
    ImageView card_image_button;
    RelativeLayout card_back_layout;
    RelativeLayout initial_card_layout;
    RelativeLayout open_card_layout;
    RelativeLayout opp_timer_layout;
    RelativeLayout login_timer_layout;
    ProgressBar progressBarCircleBack;
    ProgressBar progressBarCircleFront;
    ImageView progressBackImage;
    ImageView progressFrontImage;
    TextView popup_timer;
    TextView txtFinish;
    TextView status_message;
    TextView close;
    ImageView delar;
    ImageView delar_top;
    ImageView leave_table;
    PopupWindow popUp;
    PieProgressDrawable frontPieProgressDrawable;
    PieProgressDrawable backPieProgressDrawable;

    private String mUsername;
    private Socket mSocket;

    //CountDownTimers
    private CountDownTimer backCountDownTimer, frontCountDownTimer;
    boolean backTimerStart = false, frontTimeStart = false, isTimerSet = false;

    //Initialize Variables
    private Boolean is_sit_clicked = false;
    private Boolean open_close_click = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, add_here_clicked = false, is_finished = false, is_declared = false, is_popup_open = false;
    Boolean is_final_finish = false, activity_timer_status = false, play_first = true;

    //Card lists
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup5List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup6List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup7List = new ArrayList<AssignedCards>();
    List<Integer> selected_parents = new ArrayList<Integer>();

    //Add Here
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        if(selectedCardsList.size()>0) {

            Log.i("TwoPlayerGameActivity", "assignedCardsList: " + assignedCardsList.size());
            Log.i("TwoPlayerGameActivity", "selectedCardsList: " + selectedCardsList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitCList: " + CardsSuitCList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitHList: " + CardsSuitHList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitDList: " + CardsSuitDList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitSList: " + CardsSuitSList.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup5List: " + CardsGroup5List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup6List: " + CardsGroup6List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup7List: " + CardsGroup7List.size());

            // Only the first selected card and its first recorded parent group are sent;
            // selectedCardsList and selected_parents are expected to be parallel lists in the same
            // order, and selected_parents must be non-empty whenever selectedCardsList is.
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Log.e("parent_group_id","Parent groupid :" + parent_group_id);
            Log.e("selected_card_id","Selected_card_id :" + selected_card_id);
            Log.e("selected_card_obj","selected_card_obj :" + selected_card_obj);
            // Set before the emit so later event handling can tell this move came from the
            // add-here action.
            add_here_clicked = true;

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            Log.i("TwoPlayerGameActivity", "Json Selecte Cards: " + json_selected_card);
            // The payload is built as unquoted JSON-like text and parsed leniently by org.json;
            // values containing commas, braces or colons (for example a username) would split or
            // break the object, so keep these values free of such characters.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";
            // If parsing fails the exception is only logged and null is emitted under "add_here",
            // so the server receives an empty payload rather than no event.
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here", jsonObject_add_here);
        }
    }

    private void auto_discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){
        // Always false here, so an automatic discard never sets the check flag on the open card.
        Boolean check = false;
        // Built but never emitted in this method.
        String discard_user_str = "{discarded_user:"+ mUsername +",group:"+ group_id +",round_id:"+ round_no +"}";
        // The embedded newlines are whitespace to the lenient JSON parser and do not change the
        // object; the discarded card is sent both as an id and as a one-element array holding its
        // serialized form.
        String show_open_card_str = "{user:"+ mUsername +",group:"+ group_id +",open_card_src:"+ selected_card_path +",check:" + check +",\nround_id:" + round_no + ",open_card_id:" + selected_card_id +",discard_card_data:"+ selected_card_id +",discarded_open_data:[" + json_selected_card +"],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num  + ",is_initial_group:" + initial_group +"}";

        JSONObject jsonObject_show_open_card =null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_open_card",jsonObject_show_open_card);
        // Selection state and the hand layout are cleared after the emit, so the discarded card's
        // selection cannot be reused; the hand view is expected to be redrawn from server data.
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    /**
     * Converts one server group array into card objects; missing fields become empty strings
     * through optString, and a non-object element yields null from optJSONObject and then a
     * NullPointerException.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group)
    {
        List<AssignedCards> CardsSuitTempList = new ArrayList<AssignedCards>();
        for(int i=0; i<jsonArray_group.length(); i++){
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.sub_id = jsonObject_group.optString("sub_id");
            assignedCards.name = jsonObject_group.optString("name");
            assignedCards.suit = jsonObject_group.optString("suit");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.points = jsonObject_group.optString("points");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.suit_id = jsonObject_group.optString("suit_id");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }



    private void callPopUpInflater(){
        // The popup reuses the fragment's root view as its content, so views looked up afterwards
        // come from that same hierarchy.
        popUp = new PopupWindow(mView, width, height, false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // Outside touches do not dismiss the popup; it closes only through the close button, which
        // also clears is_popup_open.
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);
        popup_timer = (TextView)mView.findViewById(R.id.txt_timer);
        is_popup_open = true;
        declare.setVisibility(View.GONE);
        // After the final finish the status text and click button are left untouched.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }
        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    //Show final cards
    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2, List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        // Both rows are emptied first so repeated calls replace rather than append the shown
        // cards.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // Groups one to four go into the first row and groups five to seven into the second; empty
        // groups add no container.
        if(group1List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageView(getActivity());
                // Each card is 90 by 120 pixels; with a 35 pixel left margin after the first, a
                // group of 3 spans roughly 90 + 2 * 35 = 160 pixels plus padding, so cards
                // overlap.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                // Rules 6 and 5 are RelativeLayout ALIGN_TOP and ALIGN_LEFT, anchored to the
                // previous card's id i - 1; for the first card the anchor is -1, which matches no
                // child, so it sits at the origin.
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // View ids restart at 0 in every group container, which is what the i - 1 anchors
                // rely on; ids are only unique within one container.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group2List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group3List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group4List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }




        if(group5List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card2.addView(relative_layout);
        }
        if(group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card2.addView(relative_layout);
        }
        if(group7List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card2.addView(relative_layout);
        }


    }

    //Clear on Finish Game
    private void clearOnFinishGame() {
        // set_visibility is called both before and after the reset so the final visibility
        // reflects the cleared flags as well.
        set_visibility();
        status_message.setVisibility(View.VISIBLE);
        declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        txtFinish.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();
        // Resets turn and grouping flags before the buttons are shown again, so the next round
        // starts as if played first.
        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;
        activity_timer_status = false;
        login_timer_layout.setVisibility(View.GONE);
        progressBarCircleBack.setProgress(0);
        backPieProgressDrawable.setLevel(0);
        progressBackImage.invalidate();
        backTimerStart = false;
        // The timers may never have been created, so they are cancelled only when present; the
        // progress and pie drawables are zeroed so a new round starts from an empty indicator.
        if (backCountDownTimer != null) {
            backCountDownTimer.cancel();
        }
        opp_timer_layout.setVisibility(View.GONE);
        progressBarCircleFront.setProgress(0);
        frontPieProgressDrawable.setLevel(0);
        progressFrontImage.invalidate();
        progressBarCircleBack.setVisibility(View.GONE);
        progressBackImage.setVisibility(View.GONE);
        progressBarCircleFront.setVisibility(View.GONE);
        progressFrontImage.setVisibility(View.GONE);
        frontTimeStart = false;
        if (frontCountDownTimer != null) {
            frontCountDownTimer.cancel();
        }
        set_visibility();
        delar.setVisibility(View.GONE);
        delar_top.setVisibility(View.GONE);
        // Action buttons are re-enabled here because earlier turn handling may have disabled them.
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }

    /**
     * Restores per-round flags and re-enables drawing from the open and closed piles; popup and
     * finish-final flags are left as they are.
     */
    private void clearBooleanValues() {
        is_finished = false;
        isTimerSet = false;
        open_close_click = false;
        open_card.setEnabled(true);
        flip_card.setEnabled(true);
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declared = false;
        play_first = true;
    }

    //Simple Dialog
    private void callSimpledialog(String message)
    {
        //Make Dialog Box
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        // The dialog closes only through its OK button, which also clears is_sit_clicked.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //get Dialog UI and set the text
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(message);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The leave message is emitted before listeners are removed and the socket is
        // disconnected; reversing the order would drop it.
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();

    }

    /**
     * While a turn timer is active the leave message is not sent and the leave button is disabled
     * instead.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            // A player who has not taken a seat leaves with amount 0 and joined false; a seated
            // player reports the entered amount and joined true.
            if (!is_sit_clicked) {
                //player_left
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:"+ sit_value +",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:"+ sit_value +",amount:"+ entered_amount +"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            }
        } else {
            leave_table.setEnabled(false);
        }
    }

    //Drag Listener
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            return true;
        }

    }

}
