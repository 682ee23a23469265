package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private Socket mSocket;
    private String mUsername;
    private String mUserId;
    TextView status_message;
    ImageView side_discard;
    TextView username1, username2, amount1, amount2;
    ImageView joker_card;
    RelativeLayout card_back_layout, initial_card_layout;
    ImageView open_card, flip_card, finish_card;
    WebView loading1;
    WebView loading2;
    ImageButton card_image_button;
    RelativeLayout user_one_layout, user_two_layout;
    ImageView first_opp_card, first_user_card;
    Button drop, discard, sort, click, group, finish;
    int sit_value = 0;
    int round_no = 0;
    int game_start = 0;
    String amount_str;
    String side_joker, min_table_value;
    double entered_amount, player_amount;
    String turn = "";
    String group_id = "1";
    private Boolean isConnected = false;
    private Boolean is_sit_clicked = false;
    ImageView sit_up, sit_below;
    Boolean is_dialog_button_clicked = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_declared = false;
    Boolean is_joker_card = false;
    SharedPreferences preference;
    View touchView;
    Boolean play_first = true;
    List<Integer> selected_parents = new ArrayList<Integer>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();

    private void sub_group_card() {
        Gson gson_group_card = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson_group_card.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < (selected_parents.size() - 1)) {
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i)) + ",");
            } else {
                selected_parents_str = selected_parents_str.concat("" + String.valueOf(selected_parents.get(i)));
            }
        }
        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[" + selected_parents_str + "]}";
        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_sub_group_card);
    }

    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {

        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);
        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",group_from_finished:" + parent_id + ",is_finished:" + is_finished + "}";
        JSONObject jsonObject_finish_card = null;
        try {
            jsonObject_finish_card = new JSONObject(finish_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card", jsonObject_finish_card);
    }

    private void declare_game() {
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:" + false + "}";
        JSONObject jsonObject_declare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("declare_game", jsonObject_declare_game);

        callPopUpInflater();
    }

    private void calldialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        TextView min_bal = (TextView) dialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal = (TextView) dialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        TextView avl_bal = (TextView) dialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText("" + (min_balance * 10));
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        final int avl_balance = Integer.parseInt(avl_bal.getText().toString());
        dialog.show();

        mSocket.emit("player_connecting_to_table", mUsername, group_id, sit_value);

        // Closes the dialog and releases the seat if no button is pressed within 15 seconds
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeCounter == 15) {
                            is_sit_clicked = false;
                            t.cancel();
                            dialog.dismiss();
                            mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                        } else {
                            if (is_dialog_button_clicked) {
                                t.cancel();
                            }
                            System.out.print("timer:" + TimeCounter);
                            System.out.println("is_dialog_button_clicked:" + is_dialog_button_clicked);
                            TimeCounter++;
                        }
                    }
                });
            }
        }, 0, 1000);
        final EditText amount = (EditText) dialog.findViewById(R.id.etxt_amount);
        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int entered_bal = 0;
                if (!s.toString().equals("")) {
                    entered_bal = Integer.parseInt(s.toString());
                }
                if ((entered_bal < min_balance) || (entered_bal > max_balance) || (entered_bal > avl_balance)){
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button OKButton = (Button) dialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_dialog_button_clicked = true;
                is_sit_clicked = true;
                amount_str = amount.getText().toString();
                if (amount_str.equals("")){
                    int bal = min_balance * 10;
                    if ((bal >= min_balance) && (bal <= max_balance)){
                        if (bal <= avl_balance){
                            entered_amount = bal;
                        }
                        else {
                            entered_amount = avl_balance;
                        }
                    }
                }
                else {
                    entered_amount = Integer.parseInt(amount_str);
                }
                if (!((entered_amount < min_balance) || (entered_amount > max_balance))) {
                    if (mSocket.connected()) {
                        isConnected = true;
                        if (status_message.getText().equals("")) {
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");
                            mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 1, entered_amount, "female", "mobile", mUserId);
                            if (sit_value == 1){
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(mUsername);
                                amount2.setText("" + entered_amount);
                            }
                            else if (sit_value == 2){
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(mUsername);
                                amount1.setText("" + entered_amount);
                            }
                        } else if (status_message.getText().equals("Waiting for another user to join table")) {
                            status_message.setVisibility(View.GONE);
                            mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", mUserId);
                            if (sit_value == 1){
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                            }
                            else if (sit_value == 2){
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                            }
                        }
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Game Connected", Toast.LENGTH_LONG).show();
                    }
                    else {
                        isConnected = false;
                        Toast.makeText(getApplicationContext(), "Game not Connected!!! Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button CANCELButton = (Button) dialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked = false;
                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                dialog.dismiss();
                if (sit_value == 1){
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                }
                else if (sit_value == 2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                is_dialog_button_clicked = true;
            }
        });
    }

    private void showCards(final List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {

        new AssignedCards();
        new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        set_visibility();
        new ArrayList<AssignedCards>();
        if (assignedCardsList.size() > 0) {
            if (game_start == 0) {
                game_start++;
            }
            if (play_first){
                MediaPlayer mp = MediaPlayer.create(this, R.raw.shuffle);
                mp.start();
                play_first = false;
            }
            for (int i = 0; i < assignedCardsList.size(); i++) {
                AssignedCards assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Set the drag data object and drag shadow builder
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start dragging the item touched
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_UP:
                                onCardSelectInitial(v);
                                break;
                        }
                        return true;
                    }
                });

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
                    drop.setVisibility(View.VISIBLE);
                }
            }
        }
        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(this).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = assignedCardsList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                    selectedCardsList.remove(selectedCard);
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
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
        String turn = this.turn;
        if (selectedCardsList.size() == 0) {
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }
        else if (this.turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
        }
        else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }

    private void updateCards(List<AssignedCards> openCardsList) {

        if (openCardsList.size() > 0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set the drag data object and drag shadow builder
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                // Start dragging the item touched
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:
                if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                    open_card_select();
                } else if (touchView.getId() == R.id.img_flip_card) {
                    close_card_select();
                }
                break;
        }
        return true;
    }

    private void callTimer(final int I) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeCounter == I) {
                            t.cancel();
                            first_user_card.setVisibility(View.GONE);
                            first_opp_card.setVisibility(View.GONE);
                            status_message.setVisibility(View.GONE);
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                        TimeCounter++;
                    }
                });
            }
        }, 0, 1000);
    }
}
