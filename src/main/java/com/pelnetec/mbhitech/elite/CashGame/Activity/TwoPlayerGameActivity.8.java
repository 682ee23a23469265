package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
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

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener {

    ImageView sit_below,sit_up;
    RelativeLayout card_back_layout;
    RelativeLayout initial_card_layout;
    Vibrator vibrator;
    View touchView;
    ImageView side_discard;
    String min_table_value;
    TextView amount1, amount2;
    String amount_str;
    WebView loading1,loading2;
    int sit_value = 0;
    int round_no = 0;
    int game_start = 0;
    String turn = "";
    String group_id = "1";
    Button sort, group, discard, finish, drop, click;
    RelativeLayout user_one_layout, user_two_layout;
    TextView username1, username2;
    String side_joker;
    ImageButton card_image_button;
    ImageView open_card, flip_card, joker_card, finish_card;
    private Socket mSocket;
    private String mUsername,mUserId;
    private Boolean isConnected = false;
    private Boolean is_sit_clicked = false;
    Boolean is_dialog_button_clicked = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_declared = false;
    Boolean is_joker_card = false;
    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;
    Boolean play_first = true;
    double entered_amount;
    double player_amount;
    ImageView first_user_card, first_opp_card;
    TextView status_message;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    SharedPreferences preference;

    private void sub_group_card() {
        Gson gson_group_card = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson_group_card.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        // The separator is added after every index except the last, so parents 0, 0 and 0 give
        // "0,0,0".
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < (selected_parents.size() - 1)) {
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i)) + ",");
            } else {
                selected_parents_str = selected_parents_str.concat("" + String.valueOf(selected_parents.get(i)));
            }
        }
        // The payload is assembled as loosely quoted text that JSONObject accepts; unquoted values
        // such as the user name become strings, and parent_group carries the comma-joined indexes
        // built above, e.g. [0,0] for two picked cards.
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
        // The first selected card is the one being finished with, and its parent index is sent as
        // group_from_finished. Both lists must be non-empty, or get(0) throws.
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);
        String json_finish_card;
        Gson gson_selected_card = new GsonBuilder().create();
        json_finish_card = gson_selected_card.toJson(finish_card_obj);
        // The card is sent both by id and as a full Gson object in one loose-JSON string.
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
        // Sound and vibration each follow their own user setting.
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable)
            vibrator.vibrate(100);
        // The declaration includes the current chip amount and the sort or group state, so the
        // server knows how the hand is arranged. auto_declare is always false on this path.
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false}";
        JSONObject jsonObject_declare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("declare_game", jsonObject_declare_game);

        // The result popup opens right after the emit, without waiting for a reply.
        callPopUpInflater();
    }
    private void calldialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView min_bal = (TextView) dialog.findViewById(R.id.txt_min_balance);
        TextView max_bal = (TextView) dialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        TextView avl_bal = (TextView) dialog.findViewById(R.id.txt_available_balance);

        avl_bal.setText(preference.getString("REAL_CHIPS","0"));
        // min_table_value must be an integer string, or parseInt throws before the dialog is
        // shown. The maximum buy-in is ten times the minimum, e.g. 50 gives 500.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(String.valueOf(min_balance * 10));
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        // The stored REAL_CHIPS value must be an integer string. It defaults to "0" when missing.
        final int avl_balance = Integer.parseInt(avl_bal.getText().toString());
        dialog.show();
        // The server is told that this seat is being taken as soon as the dialog opens. Timeout
        // and cancel both send player_not_connecting_to_table to release it.
        mSocket.emit("player_connecting_to_table",mUsername,group_id,sit_value);
        final Timer t = new Timer();
        // Ticks run every second on a Timer thread, and the work is moved to the UI thread. On the
        // 20th tick, about 20 s, the seat is released and the dialog closes unless a button was
        // pressed.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeCounter == 20) {
                            is_sit_clicked = false;
                            t.cancel();
                            dialog.dismiss();
                            mSocket.emit("player_not_connecting_to_table",mUsername,group_id,sit_value);
                        } else {
                            // Pressing OK or Cancel sets this flag. The next tick then stops the
                            // countdown, so the timeout release is skipped.
                            if (is_dialog_button_clicked)
                                t.cancel();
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int entered_bal = 0;
                // An empty field counts as 0 and so shows the error. Non-numeric or overflowing
                // text would make parseInt throw.
                if(!s.toString().equals(""))
                    entered_bal =  Integer.parseInt(s.toString());
                if (entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance){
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
                // An empty field means a buy-in of ten times the minimum, capped at the available
                // balance. For example, with minimum 50 and 300 available, 300 is used.
                if (amount_str.equals("")){
                    int tot_amount = min_balance*10;
                    if (tot_amount >= min_balance && tot_amount <= max_balance) {
                        if(tot_amount <= avl_balance)
                            entered_amount = tot_amount;
                        else
                            entered_amount = avl_balance;
                    }
                }else {
                    entered_amount = Integer.parseInt(amount_str);
                }

                // Only the table range is checked here. The available balance is checked only by
                // the text watcher's error hint.
                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
                else {
                    if (mSocket.connected()) {
                        isConnected = true;
                        // The status text tells whether this player is the first or second to sit.
                        // The first sends join position 1 and waits for an opponent, and the
                        // second sends 2 and hides the message.
                        if (status_message.getText().equals("")) {
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");
                            mSocket.emit("user1_join_group", mUsername, sit_value,group_id,round_no,1,entered_amount,"female","mobile",mUserId);
                            // Sitting in seat 1 fills the layout of user two and seat 2 fills user
                            // one, so the player's own panel sits in the opposite slot from the
                            // seat number.
                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(mUsername);
                                amount2.setText(String.valueOf(entered_amount));
                            }
                            else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(mUsername);
                                amount1.setText(String.valueOf(entered_amount));
                            }
                        }
                        else  if (status_message.getText().equals("Waiting for another user to join table")){
                            status_message.setVisibility(View.GONE);
                            mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", mUserId);
                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                            }
                            else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                            }
                        }
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Game Connected",Toast.LENGTH_LONG).show();
                    }
                    else {
                        // When the socket is down the dialog stays open, so the player can try OK
                        // again while the countdown continues.
                        isConnected = false;
                        Toast.makeText(getApplicationContext(),"Game not Connected!!! Please check your internet connection.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        Button CANCELButton = (Button) dialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                is_sit_clicked = false;
                mSocket.emit("player_not_connecting_to_table",mUsername,group_id,sit_value);
                dialog.dismiss();
                // Cancel restores the sit button of the chosen seat and hides its loading view.
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                }
                else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                is_dialog_button_clicked = true;
            }
        });
    }

    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards push_card = new AssignedCards();
        AssignedCards side_joker_card = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        set_visibility();
        List<AssignedCards> shuffleCardsList = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            // game_start only moves from 0 to 1. It marks that cards have been dealt at least
            // once.
            if (game_start == 0) {
                game_start++;
            }
            // The shuffle sound plays once per activity, on the first deal only.
            if (play_first){
                MediaPlayer mp = MediaPlayer.create(this, R.raw.shuffle);
                mp.start();
                play_first = false;
            }

            for (int i = 0; i < assignedCardsList.size(); i++) {
                AssignedCards assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Each card is anchored to the view whose id is the previous loop index, and the
                // 40 px left margin fans the cards out over each other. The first card refers to
                // id -1 and gets no margin.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i!=0)
                    params.leftMargin = 40;
                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // The view id equals the card's position in assignedCardsList, and
                // onCardSelectInitial relies on this to map a tapped view back to its card.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_UP:
                                onCardSelectInitial(v);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                // Sort is shown only until the hand has been sorted or grouped in any way.
                if (!is_sorted && !is_grouped && !initial_group)
                    sort.setVisibility(View.VISIBLE);
                // With no selection, every action button is hidden and then drop alone is shown
                // again.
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
            // The top of the open pile is the last element of the list. An empty pile shows a
            // plain background instead.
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
        // A hand of more than 13 cards means a card has been drawn this turn, so drop is hidden.
        if (assignedCardsList.size() > 13){
            drop.setVisibility(View.GONE);
        }
    }
    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            // The tapped view is matched by id, and the child index then picks the card. This
            // holds only while children are added in list order, as showCards does.
            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = assignedCardsList.get(i);
                // A second tap on a card that is already selected clears its highlight and removes
                // it from the selection. Otherwise the card is highlighted and added.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_View.getLayoutParams();
                    params.setMargins(40, 0, 0, 0);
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
                    // Cards picked from this layout always record parent group 0, so
                    // selected_parents grows and shrinks with selectedCardsList.
                    selected_parents.add(0);
                }
                break;
            }

        }
        //while select only one card and his turn
        String turn = this.turn;
        // With nothing selected, only drop stays available.
        if (selectedCardsList.size() == 0){
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }
        else if (this.turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
        }
        //while selects two or more cards
        else if (selectedCardsList.size() > 1){
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }

    }

    private void updateCards(List<AssignedCards> openCardsList) {
        // Only the open pile image is refreshed here. The hand itself is not redrawn.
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
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // A drag starts on every press, and the pressed view is remembered for the
                // release.
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:
                // On release, the action depends on the view touched last. Tapping the open pile
                // draws from it unless the top card is a joker, and tapping the flip card draws
                // from the closed deck.
                if (touchView.getId() == R.id.img_show_card){
                    if (!is_joker_card)
                        open_card_select();
                }
                else if (touchView.getId() == R.id.img_flip_card){
                    close_card_select();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void callTimer(final int stop_count) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // After stop_count one-second ticks, the cut-for-seat cards and status are
                        // cleared and the dealt hand is shown. The counter keeps counting only
                        // until the timer is cancelled.
                        if (TimeCounter == stop_count) {
                            t.cancel();
                            first_user_card.setVisibility(View.GONE);
                            first_opp_card.setVisibility(View.GONE);
                            status_message.setVisibility(View.GONE);
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }
                        TimeCounter++;
                    }
                });
            }
        }, 0, 1000);
    }
}
