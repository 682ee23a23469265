package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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
 * Card table for a two-player points cash game. The hand, selection and turn state live in these
 * fields and are sent to the server over mSocket as JSON events.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private Socket mSocket;
    Context context;
    View mView;
    private String mUsername;
    Button click,close,finish,discard,drop,declare,group,sort;
    ImageView flip_card,side_discard,open_card,finish_card,card_image_button,joker_card,leave_table;
    RelativeLayout initial_card_layout,card_back_layout,open_card_layout,opp_timer_layout,login_timer_layout;
    int sit_value=2;
    TextView status_message,popup_timer,txtFinish;
    int width, height,group_count=0;
    PopupWindow popUp;
    long round_no=0;
    ProgressBar progressBarCircleBack,progressBarCircleFront;
    PieProgressDrawable backPieProgressDrawable,frontPieProgressDrawable;
    private CountDownTimer backCountDownTimer,frontCountDownTimer;
    ImageView progressBackImage,progressFrontImage,delar_top,delar;
    /**
     * turn is compared as the text "true", not as a boolean. group_id is the table group sent with
     * every event.
     */
    String turn="",group_id="1";
    double entered_amount;
    boolean frontTimeStart =false,backTimerStart=false,isTimerSet=false;
    private Boolean is_sit_clicked=false,open_close_click=false;
    Boolean is_sorted=false,is_grouped=false,initial_group=false,add_here_clicked=false,is_finished=false,is_declared=false,
            is_popup_open=false,is_final_finish=false,activity_timer_status=false,is_declare_clicked=false,play_first = true;
    /**
     * selected_parents runs alongside selectedCardsList. Each selected card adds the group it came
     * from, and add_here reads both lists at index 0.
     */
    List<Integer> selected_parents = new ArrayList<Integer>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    private boolean disselect =false;

    /**
     * Shows action buttons for the current selection. Each branch first calls set_visibility to
     * reset, then adds only what that case allows. An empty selection only resets.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size()==0) {
            set_visibility();
        } else if (turn.equals("true")&&(selectedCardsList.size()==1)&&(total_card_size==14)) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);side_discard.setVisibility(View.VISIBLE);finish.setVisibility(View.VISIBLE);
            discard.setEnabled(true);side_discard.setEnabled(true);finish.setEnabled(true);
        } else if (selectedCardsList.size()>1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true")&&(total_card_size==13)) {
            set_visibility();
        }
        // Sort stays available only while the hand has not been sorted or grouped in any way,
        // including the initial grouping.
        if ((!is_sorted&&!is_grouped&&!initial_group)) sort.setVisibility(View.VISIBLE);
    }
    /**
     * Toggles selection of the tapped card. The view is found by matching its id among the
     * layout's children, and pos indexes cardsSuitCList, so both must describe the same card
     * order.
     */
    private void onCardSelectGroup(View v,RelativeLayout relativeLayout,List<AssignedCards> cardsSuitCList,int group,int pos) {
        /* This portion is for multiple cards selection and highlighting the selected cards*/
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // A second tap on a card that is already selected deselects it. The comparison
                // uses the AssignedCards object in the list.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);
                    disselect = true;
                    // Deselecting removes entries for this group from selected_parents, not only
                    // the one added for this card.
                    for (int ii=0;ii<selected_parents.size();ii++) {
                        if (selected_parents.get(ii).equals(group)) {
                            selected_parents.remove(ii);
                        }
                    }
                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    // The card and its source group are appended together, keeping the two lists
                    // aligned by position.
                    selected_parents.add(group);
                }
                // Only one child can match the tapped view's id, so the search stops at the first
                // match.
                break;
            }
        }
        for (int i = 0; i < selectedCardsList.size(); i++) {
            Log.e("SELECTED : ", "CARD No - " + selectedCardsList.get(i).name);
        }
        for (int i = 0; i < selected_parents.size(); i++) {
            Log.e("SELECTED : ", "Parent - " + String.valueOf(selected_parents.get(i)));
        }
    }
    /**
     * Moves the first selected card into add_to_group_id. The group it leaves is taken from the
     * first entry of selected_parents. Does nothing when no card is selected.
     */
    private void add_here(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selected_parents) {
        if (selectedCardsList.size()>0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id=selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            add_here_clicked=true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);
            // The payload is built as text with unquoted keys and values, which org.json's lenient
            // parser accepts. The card itself is embedded as Gson JSON.
            String add_here_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",selected_card:"+selected_card_id+
                    ",selected_card_src:"+json_selected_card+",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("add_here", jsonObject_add_here);
        }
    }
    /**
     * Discards the given card by sending show_open_card, then clears the local selection and the
     * hand view. The server sends the updated hand back.
     */
    private void auto_discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num) {
        Boolean check=false;
        // s is built but not sent here.
        String s = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";
        // The payload carries the sort and group flags and the source group, so the server can
        // rebuild the hand in its current layout.
        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n" +
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+json_selected_card+"],\n" +
                "is_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_open_card", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();
        // The hand layout is emptied after the emit, so stale card views never remain once the
        // card is gone.
        initial_card_layout.removeAllViews();
    }
    /**
     * Turns one server group array into card objects in the same order. Missing keys become empty
     * strings through optString, and an empty array gives an empty list.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList =new ArrayList<>();
        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group;
            jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.name=jsonObject_group.optString("name");
            assignedCards.points=jsonObject_group.optString("points");
            assignedCards.sub_id=jsonObject_group.optString("sub_id");
            assignedCards.suit=jsonObject_group.optString("suit");
            assignedCards.suit_id=jsonObject_group.optString("suit_id");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }
    private void callPopUpInflater() {
        // The popup reuses mView as its content and fills width by height. It is not focusable at
        // creation, and the next lines set focus.
        popUp = new PopupWindow(
                mView, width, height, false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // Touches outside the popup do not dismiss it. It closes only through pop_up_close.
        popUp.setOutsideTouchable(false);

        // Creating the color drawable
        ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(context, android.R.color.white));

        // Setting the background color of pop window
        popUp.setBackgroundDrawable(cd);

        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);
        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);
        // is_popup_open stays true until the close button is pressed.
        is_popup_open=true;
        declare.setVisibility(View.GONE);
        // The hint and click button show only before the final finish. After it, the popup is the
        // result screen.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }
        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_popup_open=false;
                popUp.dismiss();
            }
        });
    }
    /**
     * Shows the final hand. Groups 1 to 4 go on the first row and groups 5 to 7 on the second.
     * Empty groups add nothing, and both rows are cleared first.
     */
    private void showfinalCards(LinearLayout login_user_card,LinearLayout login_user_card2,List<AssignedCards> group1List, List<AssignedCards> group2List,
                                    List<AssignedCards> group3List, List<AssignedCards> group4List,
                                    List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();
        if (group1List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageView(getActivity());
                // Each card is 90 by 120 pixels. A left margin of 35 means each following card
                // covers all but 35 pixels of the one before it, making a fanned stack.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                // Card ids run 0 to n-1 within each group's own layout, so each rule points at the
                // card added just before it. Reusing the same ids in different groups is fine
                // because each group has its own RelativeLayout.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group2List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group3List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group4List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group5List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if (group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if (group7List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
    }
    /**
     * Resets the table for the next round by hiding the board, emptying both card layouts,
     * clearing the flags and group count, and stopping both turn timers.
     */
    private void clearOnFinishGame(){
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
        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count=0;
        activity_timer_status=false;
        login_timer_layout.setVisibility(View.GONE);
        // Progress and pie level are set to 0 before the timer is cancelled or hidden, so a later
        // round starts from empty.
        progressBarCircleBack.setProgress(0);
        backPieProgressDrawable.setLevel(0);progressBackImage.invalidate();
        backTimerStart=false;
        // The timers may never have started, so each is checked for null before cancel.
        if(backCountDownTimer!=null){
            backCountDownTimer.cancel();
        }
        opp_timer_layout.setVisibility(View.GONE);
        progressBarCircleFront.setProgress(0);
        frontPieProgressDrawable.setLevel(0);progressFrontImage.invalidate();
        progressBarCircleBack.setVisibility(View.GONE);
        progressBackImage.setVisibility(View.GONE);
        progressBarCircleFront.setVisibility(View.GONE);
        progressFrontImage.setVisibility(View.GONE);
        frontTimeStart =false;
        if (frontCountDownTimer!=null)frontCountDownTimer.cancel();
        delar_top.setVisibility(View.GONE);delar.setVisibility(View.GONE);
        // set_visibility runs again at the end to reset buttons after the changes above. Drop,
        // finish and declare are then enabled again for the next round.
        set_visibility();
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }
    /**
     * Returns every per-round flag to its starting value. play_first goes back to true and declare
     * is enabled again.
     */
    private void clearBooleanValues() {
        is_finished=false;
        isTimerSet =false;
        open_close_click=false;
        open_card.setEnabled(true);
        is_sorted=false;
        is_grouped=false;
        initial_group=false;
        is_declared=false;
        play_first = true;
        is_declare_clicked=false;
        declare.setEnabled(true);
    }
    /**
     * Shows a message with one OK button that cannot be dismissed by an outside touch. OK also
     * clears is_sit_clicked, so the player can take a seat again.
     */
    private void callSimpledialog(String s) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked=false;
                dialog.dismiss();
            }
        });
    }
    /**
     * Leaving the screen tells the server first, then removes all socket listeners and
     * disconnects. The emit has to come before disconnect so the message is sent.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }
    /**
     * While activity_timer_status is set, no leave event is sent and the leave button is disabled
     * instead.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                // A player who has not taken a seat leaves with joined false and amount 0. A
                // seated player sends joined true and entered_amount. Both include seat number
                // sit_value.
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:false,btnno:"+sit_value+",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            } else {
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:true,btnno:"+sit_value+",amount:"+entered_amount+"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            }
        }else {
            leave_table.setEnabled(false);
        }
    }
    /**
     * Drop-target highlight for dragging cards. Both drawables are loaded once, when the listener
     * is created.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Highlight the drop target while a card is dragged over it
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackground(enterShape);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackground(normalShape);
                    break;
                default:
                    break;
            }
            // Returning true for every event, including the drag start, keeps this view receiving
            // the later enter, exit and end events.
            return true;
        }
    }
}
