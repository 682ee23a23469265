package com.pelnetec.mbhitech.elite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {


    Context context;
    Vibrator vibrator;
    ImageView flip_card, sit_here1, sit_here2, open_card;
    boolean isJoined = false;
    Boolean is_sit_clicked = false, is_dialog_button_clicked = false, isConnected = false, is_discarded = false, is_sorted = false, is_grouped = false, initial_group = false, open_close_click = false, disable_drop = false, is_audio_enable = true, is_vibrate_enable = true;
    private String mUsername, mUserId;
    String amount_str;
    SharedPreferences preference;
    double entered_amount;
    int sit_value = 2, poolamt = 0,player_poolamount = 0;
    private Socket mSocket;
    Dialog cdialog;
    long round_no = 0;
    String group_id = "", game_type = "", min_table_value, turn = "", current_turn_of_user = "";
    ProgressDialog pd;
    WebView loading1, loading2;
    TextView status_message;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    private void calldialog(){

        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);

        TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        final TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS","0"));

       // min_table_value must hold an integer string. Otherwise parseInt throws before the
       // dialog's buttons are wired up. The maximum is always ten times the minimum; for example,
       // a minimum of 50 gives 500.
       final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText("" + min_balance * 10);
        final double max_balance = Double.parseDouble(max_bal.getText().toString());
        // PLAY_CHIPS defaults to "0" when unset. That gives an available balance of 0, so any
        // positive entry fails the available-balance check while typing.
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());

        cdialog.show();
        if (!isJoined) {
            mSocket.emit("player_connecting_to_six_player_table", mUsername, group_id, sit_value);
        }


        // Closes the dialog after 20 seconds unless one of its buttons was pressed
        Timer t = new Timer();
        // The TimerTask runs on the Timer's own thread. Each tick is posted back with
        // runOnUiThread, because the dialog and the flags are also changed from the button
        // handlers on the UI thread.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer ticks once per second from a delay of 0, so this branch runs
                        // on the 21st tick, about 20 seconds after the dialog opens. It releases
                        // the seat only when the player has not joined.
                        if (TimeCounter == 20) {

                            is_sit_clicked = false;
                            t.cancel();
                            cdialog.dismiss();
                            if(!isJoined) {
                                mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                            }

                        } else {
                            // Once either button has set the flag, the timer stops on its next
                            // tick, so the 20-second dismissal and the "not connecting" emit never
                            // run after a choice.
                            if (is_dialog_button_clicked) {
                                t.cancel();

                            }
                            TimeCounter++;
                        }
                    }
                });
            }
        }, 0, 1000L);

        final EditText amount = (EditText) cdialog.findViewById(R.id.etxt_amount);

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int entered_bal = 0;

                // Clearing the field leaves entered_bal at 0, which is below any positive minimum
                // and so shows the error. A non-numeric or oversized entry makes parseInt throw.
                if (!s.toString().equals("")) {
                    entered_bal = Integer.parseInt(s.toString());
                }

                // This only marks the field while typing; it does not block OK. The OK handler
                // checks against the minimum and maximum but not the available balance when an
                // amount is typed.
                if (entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onGameLoby stays true for 15 seconds after a valid OK. reconnect() keeps
                // retrying every 2 seconds only while it is true, so this window limits how long a
                // failed connection is retried.
                Constants.onGameLoby = true;
                is_dialog_button_clicked = true;
                is_sit_clicked = true;
                amount_str = amount.getText().toString();

                // An empty field falls back to ten times the minimum, which is also the maximum.
                // If the balance cannot cover it, the whole available balance is used instead, and
                // player_poolamount is left unchanged.
                if (amount_str.equals("")) {

                    int bal = min_balance * 10;

                    if (bal >= min_balance && bal <= max_balance) {

                        if (bal <= avl_balance) {
                            entered_amount = bal;
                            player_poolamount = poolamt;
                        } else {
                            entered_amount = avl_balance;
                        }
                    }
                } else {
                    entered_amount = Integer.parseInt(amount_str);
                }
                // When the empty-field fallback used the available balance and that balance is
                // below the minimum, this check rejects it and the dialog stays open.
                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                } else {
                    // sitHere dismisses the dialog itself, both on success and before showing the
                    // connecting progress.
                    sitHere();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Constants.onGameLoby = false;
                        }
                    }, 15000);
                }
            }
        });

        Button CANCELButton = (Button) cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby = false;

                is_sit_clicked = false;

                // Cancel always emits the release event, even when the player has already joined.
                // It then restores the "sit here" image for whichever of the two seat positions
                // was chosen.
                mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                cdialog.dismiss();
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_here1.setVisibility(View.VISIBLE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_here2.setVisibility(View.VISIBLE);
                }
                // Setting this flag makes the running timer cancel itself on its next tick.
                is_dialog_button_clicked = true;
            }
        });
    }

    public void sitHere() {

        Log.e("ENTER AMOUNT", "ISSSSSSSSSS : " + entered_amount);

        // Pool Rummy uses a separate join event that also carries player_poolamount. The other
        // game types send the same fields without it.
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

                // An empty status message is taken to mean no one else is seated yet. That path
                // sends join order 1 and shows the waiting text; otherwise order 2 is sent and the
                // message is hidden.
                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount,player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                isConnected = false;
                cdialog.dismiss();
                // When offline, a progress dialog is shown that cannot be cancelled. reconnect()
                // runs after 2 seconds and must dismiss pd on every path that ends the attempt.
                pd = new ProgressDialog(PlayTournamentActivity.this);
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
        else {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,0, 1);
                }
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(PlayTournamentActivity.this);
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
    }

    /**
     * This repeats the join logic of sitHere, but it dismisses the progress dialog pd instead of
     * cdialog. While offline it reschedules itself every 2 seconds as long as onGameLoby is true.
     * Once onGameLoby is false, it gives up, clears is_sit_clicked and reports the failure.
     */
    public void reconnect() {
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,player_poolamount, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            reconnect();
                        }
                    }, 2000);
                } else {
                    isConnected = false;
                    is_sit_clicked = false;
                    Toast.makeText(context, "We couldn't connect to Game.Please try again", Toast.LENGTH_LONG).show();
                    pd.dismiss();

                }
            }
        }
        else {

            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount,0, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,0, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            reconnect();
                        }
                    }, 2000);
                } else {
                    isConnected = false;
                    is_sit_clicked = false;
                    Toast.makeText(context, "We couldn't connect to Game.Please try again", Toast.LENGTH_LONG).show();
                    pd.dismiss();

                }
            }
        }
    }

    private void callSimpledialog(String dialog_message) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(dialog_message);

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
     * Picking is allowed only on the player's own turn and only once per turn, which
     * open_close_click guards. The flag is set before the sound, vibration and emit, so a repeated
     * tap is rejected.
     */
    private void open_card_select() {

        if (turn.equals("true")) {
            if (openCardsList.size() > 0) {
                if (open_close_click) {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                } else {
                    open_close_click = true;

                    if(is_audio_enable) {

                        MediaPlayer mp = MediaPlayer.create(PlayTournamentActivity.this, R.raw.pick_discard);
                        mp.start();
                    }

                    if(is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }

                    // The open pile is used as a stack: the last element is its top card. That
                    // card moves into the hand and is removed from the pile.
                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);
                    // disable_drop is set once a card has been picked this turn.
                    disable_drop = true;

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // The payload is built as relaxed JSON with unquoted keys and values, which
                    // org.json accepts. If the user name, group id or card path contains a comma,
                    // colon or brace, parsing fails and null is emitted.
                    String open_card_str = "{user:" + current_turn_of_user +
                            ",group:" + group_id +
                            ",card:open" +
                            ",card_data:[" + json_open_card + "]" +
                            ",path:" + open_card_src +
                            ",round_id:" + round_no +
                            ",is_sort:" + is_sorted +
                            ",is_group:" + is_grouped +
                            ",is_initial_group:" + initial_group +
                            "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);

                    // After a pick, the turn is marked as not yet discarded.
                    is_discarded = false;
                }
            } else {
                // With an empty open pile or outside the player's turn, both piles are enabled
                // again so the player can retry.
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
     * This rebuilds the four suit groups from the current hand on every call, clearing them first
     * so cards are not duplicated. Jokers go into the spade group, and cards with any other suit
     * value are left out of all groups.
     */
    private void sort_cards() {

        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();


        for (int i = 0; i < assignedCardsList.size(); i++) {

            AssignedCards assignedCards = assignedCardsList.get(i);

            if (assignedCards.suit.equals("C")) {
                CardsSuitCList.add(assignedCards);
            } else if (assignedCards.suit.equals("H")) {
                CardsSuitHList.add(assignedCards);
            } else if (assignedCards.suit.equals("D")) {
                CardsSuitDList.add(assignedCards);
            } else if (assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }

        Gson gson = new GsonBuilder().create();

        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();
        //JSON Object String
        String str_obj = "{player:" + mUsername +
                ",group:" + group_id +
                ",round_id:" + round_no +
                ",group1:" + cardsSuitC_jsonarray +
                ",group2:" + cardsSuitH_jsonarray +
                ",group3:" + cardsSuitD_jsonarray +
                ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted +
                ",is_group:" + is_grouped +
                ",is_initial_group:" + initial_group +
                ",parent_group:" + cardsSuitH_jsonarray +
                "}";
        //To JsonObject
        JSONObject obj_json_sort_group = null;
        try {
            // As with the open-card payload, an unquoted name or group id containing JSON
            // delimiters makes parsing fail, and null is then emitted to the server.
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", obj_json_sort_group);
    }
}
