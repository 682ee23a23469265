package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game screen for a two-player table. Hand cards are shown as groups whose views have the ids 1 to
 * 7; dragging a card between groups, onto the open card or onto the finish card is turned into a
 * socket event.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    Context context;
    int width;
    int height;

    int round_no = 0;
    int group_count = 0;

    String turn = "";
    String group_id = "1";

    private String mUsername;
    /**
     * Cleared by the OK button of callSimpledialog, so the sit action can be tried again after a
     * dialog.
     */
    private Boolean is_sit_clicked = false;
    private Boolean open_close_click = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, is_finished = false, is_declared = false, is_popup_open = false, is_final_finish = false;
    Boolean activity_timer_status = false;
    Boolean is_joker_card = false;
    Boolean play_first = true;
    private Socket mSocket;

    /**
     * Holds one group id for each entry in selectedCardsList, in the same order, so index 0 of
     * both lists refers to the same card.
     */
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    RelativeLayout opp_timer_layout, login_timer_layout;


    TextView popup_timer;

    ImageButton card_image_button;
    ImageView side_discard;
    ImageView finish_card;


    ImageView open_card;
    ImageView joker_card;
    ImageView flip_card;

    RelativeLayout initial_card_layout, card_back_layout;

    View mView;
    PopupWindow popUp;
    TextView close;


    TextView status_message;


    View touchView;
    /**
     * Set when a tap deselects a card. The drop handler reads it and then clears it, so the drop
     * that ends that gesture does not also move a card.
     */
    private boolean disselect = false;

    Button finish, discard, group, click, drop, sort, declare;

    /**
     * The branches are checked in order. No selection shows only the defaults. One selected card
     * with 14 cards in hand means a card has been drawn on this turn, so discard and finish are
     * offered. Two or more selected cards offer group. With 13 cards, before drawing, only drop is
     * offered. Sort stays available until the hand has been sorted or grouped.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && total_card_size == 14) {
            set_visibility();

            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true") && total_card_size == 13) {
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }
        if (!is_sorted && !is_grouped && !initial_group)
            sort.setVisibility(View.VISIBLE);

    }

    /**
     * Relies on the child order of initial_card_layout matching the order of CardsSuitCList,
     * because the child index i is used to pick the card. A second tap on a selected card
     * deselects it.
     */
    private void onCardSelectGroup(View view_View, RelativeLayout initial_card_layout, List<AssignedCards> CardsSuitCList, int parnet_id) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            int _id_card = card_View.getId();
            int _id_view = view_View.getId();

            if (card_View.getId() == view_View.getId()) {
                AssignedCards selectedCard = CardsSuitCList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                    selectedCardsList.remove(selectedCard);
                    disselect = true;
                    // Removes the group ids that equal parnet_id, which keeps selected_parents in
                    // step with selectedCardsList.
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if (selected_parents.get(ii).equals(parnet_id)) {
                            selected_parents.remove(ii);
                        }
                    }
                } else {
                    Drawable d = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(d);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(parnet_id);
                }
                // Card view ids are unique within a group, so the search stops at the first match.
                break;
            }
        }
    }


    /**
     * Only the first selected card is moved. The group it leaves comes from the first entry of
     * selected_parents, so both lists must be non-empty together.
     */
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        if (selectedCardsList.size() > 0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            // The payload is built as text with unquoted keys and values and relies on org.json's
            // lenient parser. A value containing a comma, colon or brace would change how the text
            // is parsed.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";
            JSONObject jsonObject_add_here = null;
            try {
                // If parsing throws, jsonObject_add_here stays null and the emit below still runs
                // with null.
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("add_here", jsonObject_add_here);

        }

    }

    /**
     * Sends the chosen card to the open pile together with the current sort and group flags. The
     * local selection and the hand views are then cleared, so the hand has to be rebuilt before
     * the player can touch it again.
     */
    private void auto_discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {
        Boolean check = false;
        String discard_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";

        // The embedded newlines are whitespace to the JSON parser and do not change the payload.
        // discarded_open_data is wrapped in brackets so it arrives as a one-element array.
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path + ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num + ",is_initial_group:" + initial_group + "}";
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_open_card", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();

        initial_card_layout.removeAllViews();
    }

    /**
     * Every field uses optString, so a missing key becomes an empty string rather than an
     * exception.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList = new ArrayList<>();
        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.name = jsonObject_group.optString("name");
            assignedCards.points = jsonObject_group.optString("points");
            assignedCards.sub_id = jsonObject_group.optString("sub_id");
            assignedCards.suit = jsonObject_group.optString("suit");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    /**
     * The popup is 80% of the screen in each direction. For example, 1080 / 1.25 gives 864 px.
     * Because it is focusable and outside touches do not dismiss it, only the close view clears
     * is_popup_open.
     */
    private void callPopUpInflater() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);
        popUp = new PopupWindow(mView, (int) (width / 1.25), (int) (height / 1.25), false);

        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        is_popup_open = true;

        declare.setVisibility(View.GONE);

        // Before the final finish, the "click" button stays visible so the popup can be opened
        // again after it is closed.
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

    /**
     * Groups 1 to 4 are laid out in login_user_card and groups 5 to 7 in login_user_card2, which
     * splits the result into two rows.
     */
    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2, List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        if (group1List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                // Each card uses id i and is aligned to the card with id i - 1. With a 20 px left
                // margin and a 50 px width, each later card covers 30 px of the one before it, so
                // the group is drawn as a fan. Ids restart at 0 in every group, so the alignment
                // only works inside its own RelativeLayout.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }

        if (group2List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }

        if (group3List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }

        if (group4List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }

        if (group5List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }

        if (group6List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }

        if (group7List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);

                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                if (i != 0)
                    params.leftMargin = 20;

                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
    }

    /**
     * set_visibility runs both first and last, so any buttons made visible while the table is
     * being reset are hidden again at the end.
     */
    private void clearOnFinishGame() {
        set_visibility();

        group_count = 0;
        status_message.setVisibility(View.VISIBLE);
        declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);

        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();

        click.setVisibility(View.GONE);

        activity_timer_status = false;

        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);

        set_visibility();
    }

    /**
     * play_first goes back to true, so the next round starts as a first play.
     */
    private void clearBooleanValues() {
        is_finished = false;
        open_close_click = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declared = false;
        play_first = true;
    }

    /**
     * Touching outside the dialog does not close it. The OK view is the only way to dismiss it,
     * and that also resets is_sit_clicked.
     */
    private void callSimpledialog(String message) {
        final Dialog dialog = new Dialog(TwoPlayerGameActivity.this);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(message);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * The back key asks about leaving the table instead of closing the activity directly.
     */
    @Override
    public void onBackPressed() {
        leave_table_message();
    }

    /**
     * Only ACTION_DROP is acted on. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps this view receiving the rest of the drag.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Handles each of the expected events
            int action = event.getAction();

            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    int[] cordinate_source = new int[2];
                    int[] cordinate_target = new int[2];

                    // touchView must already hold the dragged view when the drop arrives, because
                    // its id decides the first two branches.
                    touchView.getLocationOnScreen(cordinate_source);
                    int source_x = cordinate_source[0];
                    int source_y = cordinate_source[1];

                    v.getLocationOnScreen(cordinate_target);
                    int target_x = cordinate_target[0];

                    int target_y = cordinate_target[1];

                    // Group of the most recently selected card; 10 when nothing is selected
                    int value = 10;

                    if (selected_parents.size() > 0)
                        value = selected_parents.get(selected_parents.size() - 1);

                    int view_id = v.getId();
                    Boolean dropTarget = (v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout);

                    // The source is checked before the target: picking up the open card (unless it
                    // is the joker) or the closed deck counts as a draw, whatever it is dropped
                    // on.
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        close_card_select();
                    } else if (v.getId() == R.id.img_show_card) {
                        discard_select();
                    } else if (v.getId() == R.id.img_finish_card) {
                        drop.setVisibility(View.GONE);

                        finish_select();
                    } else if ((v.getId() == 1) && (v.getId() != value) && (!disselect)) {
                        add_here(1, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 2) && (v.getId() != value) && (!disselect)) {
                        add_here(2, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 3) && (v.getId() != value) && (!disselect)) {
                        add_here(3, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 4) && (v.getId() != value) && (!disselect)) {
                        add_here(4, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 5) && (v.getId() != value) && (!disselect)) {
                        add_here(5, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 6) && (v.getId() != value) && (!disselect)) {
                        add_here(6, selectedCardsList, selected_parents);
                    } else if ((v.getId() == 7) && (v.getId() != value) && (!disselect)) {
                        add_here(7, selectedCardsList, selected_parents);
                    }

                    // Cleared after every drop so that a deselect only suppresses one drop.
                    disselect = false;
                    break;

                default:
                    break;
            }
            return true;
        }
    }

}
