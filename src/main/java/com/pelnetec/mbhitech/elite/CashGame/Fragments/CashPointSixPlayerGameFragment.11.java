package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Six-player cash game fragment: the table dialog, seating and reconnecting the player,
 * and sending card grouping, drop and declare updates to the server.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    private Socket mSocket;
    private String mUserId;
    private String mUsername;
    SharedPreferences preference;

    Vibrator vibrator;

    //Dialog
    Dialog cdialog;
    String min_table_value;
    String amount_str;
    double entered_amount;

    Button drop, declare;
    double player_amount;
    boolean isJoined = false;
    ProgressDialog pd;

    Boolean is_sit_clicked = false;
    Boolean is_dialog_button_clicked = false;

    Boolean isConnected = false;

    Boolean is_sorted = false,is_grouped=false,initial_group=false,is_declared=false,is_audio_enable=true,is_vibrate_enable=true;
    int sit_value = 2;
    int poolamt = 0;
    int player_poolamount = 0;
    long round_no = 0;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    ImageView sit_here1, sit_here2;
    WebView loading1, loading2;
    TextView status_message;
    String group_id, game_type;

    /**
     * Shows the buy-in dialog and tells the server this player is taking a seat. The maximum
     * buy-in is ten times the table minimum, so a minimum of 100 gives a maximum of 1000.
     * min_table_value must be an integer string, or parseInt throws before the dialog appears. The
     * available balance comes from the REAL_CHIPS preference and reads as 0 when it is not stored.
     */
    private void calldialog() {

        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);

        final TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        final TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("REAL_CHIPS", "0"));

        final int min_balance, max_balance;
        double avl_balance;
        min_balance = Integer.parseInt(min_table_value);
        max_bal.setText((min_balance * 10) + "");
        max_balance = Integer.parseInt(max_bal.getText() + "");
        avl_balance = Double.parseDouble(avl_bal.getText() + "");

        cdialog.show();

        // The connecting event goes out only before a join, so reopening the dialog after joining
        // does not claim the seat again.
        if (!isJoined) {
            mSocket.emit("player_connecting_to_six_player_table", mUsername, group_id, sit_value);
        }

        // Closes the dialog after 20 seconds unless a dialog button was pressed first
        final Timer t = new Timer();
        // Ticks once a second from the start. Each tick runs on the UI thread so it can dismiss
        // the dialog and touch the flags the buttons set. A tick that finds no activity is skipped
        // without counting, so the 20 seconds only run while the fragment is attached.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            // On the twentieth counted tick the seat is released on the server
                            // unless the player has joined by then.
                            if (TimeCounter == 20) {
                                is_sit_clicked = false;

                                t.cancel();
                                cdialog.dismiss();

                                if (!isJoined) {
                                    mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                                }
                            } else {

                                // A button press only stops the timer here. The button itself has
                                // already dismissed or handled the dialog.
                                if (is_dialog_button_clicked)
                                    t.cancel();

                                TimeCounter++;
                            }
                        }
                    });
                }
            }
        }, 0, 1000);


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

                // An empty field counts as 0, which is always below the minimum, so clearing the
                // field shows the error.
                if (!s.toString().equals("")) {
                    entered_bal = Integer.parseInt(s.toString());
                }

                // The typed amount must lie within the minimum and maximum and must not exceed the
                // available balance. This check only flags the field; the OK button applies its
                // own check.
                if ((entered_bal >= min_balance && entered_bal <= max_balance && entered_bal <= avl_balance)) {

                } else {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays true for 15 seconds after a valid sit. During that time reconnect() keeps
                // retrying instead of giving up.
                Constants.onGameLoby = true;

                is_dialog_button_clicked = true;

                is_sit_clicked = true;

                amount_str = amount.getText().toString();

                // With an empty field the default buy-in is the maximum, capped at the available
                // balance. For example, with a minimum of 100 and a balance of 500 the buy-in is
                // 500. The pool amount is copied only when the full maximum is affordable.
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

                // If the balance is below the minimum, the capped default fails this check and the
                // player stays on the dialog.
                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                } else {
                    sitHere();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.onGameLoby = false;
                        }
                    }, 15000);
                }
            }
        });

        Button CANCELButton = (Button) cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby = false;

                is_sit_clicked = false;

                // The leave event is sent on cancel even when the player has already joined.
                mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                cdialog.dismiss();

                // Puts the seat that was chosen back to its sit-here image.
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_here1.setVisibility(View.VISIBLE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_here2.setVisibility(View.VISIBLE);
                }

                is_dialog_button_clicked = true;

            }
        });

    }

    /**
     * Joins the chosen seat once the socket is connected. An empty status message means this
     * player is first at the table. The first player sends position 1 to the server and index 0
     * locally; a later player sends 2 and index 1. Pool games also send the pool amount. When the
     * socket is not connected, a non-cancelable progress dialog is shown and reconnect() runs
     * after 2 seconds.
     */
    public void sitHere() {

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()) {

                isConnected = true;

                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("player_join_table_pool",
                            mUsername,
                            sit_value,
                            group_id,
                            0,
                            1,
                            entered_amount,
                            player_poolamount,
                            "female",
                            "mobile",
                            "android",
                            mUserId,
                            false);

                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);

                } else {

                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool",
                            mUsername,
                            sit_value,
                            group_id,
                            0,
                            2,
                            entered_amount,
                            player_poolamount,
                            "female",
                            "mobile",
                            "android",
                            mUserId,
                            false);

                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }

                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

            } else {

                isConnected = false;
                cdialog.dismiss();
                // pd is created only here, and reconnect() dismisses it on every path, so
                // reconnect() must be reached through this branch.
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }

        } else {

            if (mSocket.connected()) {

                isConnected = true;

                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, 1, entered_amount, "female", "mobile", "android", mUserId, false);

                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);

                } else {

                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, 2, entered_amount, "female", "mobile", "android", mUserId, false);

                    playerJoinTable(1, sit_value, mUsername, entered_amount, 0, 1);

                }

                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {

                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
    }

    /**
     * Repeats the join from sitHere() once the socket connects. While Constants.onGameLoby is true
     * it retries every 2 seconds. Once the 15 second window from the OK button clears the flag, it
     * stops, resets the sit state and tells the player to try again.
     */
    public void reconnect() {

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()) {

                isConnected = true;

                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("player_join_table_pool",
                            mUsername,
                            sit_value,
                            group_id,
                            0,
                            1,
                            entered_amount,
                            player_poolamount,
                            "female",
                            "mobile",
                            "android",
                            mUserId,
                            false);

                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {

                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool",
                            mUsername,
                            sit_value,
                            group_id,
                            0,
                            2,
                            entered_amount,
                            player_poolamount,
                            "female",
                            "mobile",
                            "android",
                            mUserId,
                            false);

                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }

                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {

                if (Constants.onGameLoby) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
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

        } else {

            if (mSocket.connected()) {

                isConnected = true;

                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, 1, entered_amount, "female", "mobile", "android", mUserId, false);

                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);
                } else {

                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, 2, entered_amount, "female", "mobile", "android", mUserId, false);

                    playerJoinTable(1, sit_value, mUsername, entered_amount, 0, 1);
                }

                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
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

    /**
     * Shows a one-button message dialog. Pressing OK also clears is_sit_clicked, so the player can
     * pick a seat again.
     */
    private void callSimpledialog(String data) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
        final TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(data);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {

                is_sit_clicked = false;
                dialog.dismiss();
            }
        });

    }

    /**
     * Splits the hand into four groups by suit, in the order clubs, hearts, diamonds, spades. Both
     * jokers go into the spades group. A card with any other suit is left out of every group.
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

        // The payload is built as text with unquoted keys, which org.json's lenient parser
        // accepts. Only the username is passed through JSONObject.quote. If parsing fails, the
        // stack trace is printed and null is emitted.
        String str_obj = "{player:" + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no +
                ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray +
                ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", obj_json_sort_group);
    }

    /**
     * Plays the discard sound and vibrates for 500 ms when those settings are on. It then disables
     * the drop button so a second tap cannot send a second drop for the round.
     */
    private void drop_game() {

        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }
        if(is_vibrate_enable){
            vibrator.vibrate(500);
        }

        drop.setEnabled(false);
        String drop_game_str = "{user_who_dropped_game: " + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";

        // Both payloads are always built, and game_type decides which one is sent. The pool
        // version adds the poolamount field.
        String drop_pool_game_str = "{user_who_dropped_game: " + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount
                + ",poolamount:" + player_poolamount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";

        JSONObject obj_json_drop = null;
        JSONObject obj_json_pooldrop = null;
        try {
            obj_json_drop = new JSONObject(drop_game_str);
            obj_json_pooldrop = new JSONObject(drop_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (game_type.equalsIgnoreCase("Pool Rummy")) {

            mSocket.emit("drop_game_six_pool", obj_json_pooldrop);

        } else {
            mSocket.emit("drop_game_six", obj_json_drop);
        }
    }

    /**
     * Sends the selected cards as the first group, with an empty parent_group list.
     */
    private void initial_group_card() {

        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String initial_group_str = "{player:" + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", jsonObject_initial_group);
    }

    private void sub_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        // Joins the parent indexes with commas, so [0, 2] becomes "0,2" inside the brackets. An
        // empty list sends parent_group:[].
        String selected_parents_str = "";
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < selected_parents.size() - 1) {
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i)) + ",");
            } else {
                selected_parents_str = selected_parents_str.concat("" + String.valueOf(selected_parents.get(i)));
            }
        }

        String sub_group_str = "{player:" + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[" + selected_parents_str + "]}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", jsonObject_sub_group_card);
    }

    /**
     * Same sound, vibration and single-use button handling as drop_game().
     */
    private void declare_game() {

        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }
        if(is_vibrate_enable){
            vibrator.vibrate(500);
        }

        declare.setEnabled(false);
        // The game type is sent with spaces written as %20, so "Pool Rummy" goes out as
        // Pool%20Rummy.
        String temp_game_type = game_type.replace(" ", "%20");
        String declare_game_str = "{user: " + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no +
                ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted +
                ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false,game_type:" + temp_game_type + "}";

        String declare_pool_game_str = "{user: " + JSONObject.quote(mUsername) + ",group:" + group_id + ",round_id:" + round_no +
                ",amount:" + player_amount + ",poolamount:" + player_poolamount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted +
                ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false,game_type:" + temp_game_type + "}";

        JSONObject jsonObject_declare_game = null;
        JSONObject jsonObject_pooldeclare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (game_type.equalsIgnoreCase("Pool Rummy")) {

            mSocket.emit("declare_game_six_pool", jsonObject_pooldeclare_game);

        } else {
            mSocket.emit("declare_game_six", jsonObject_declare_game);
        }
    }

    /**
     * Shows the loading view for a seat in place of its sit-here image.
     */
    private void onPlayerConnectTable_visibility(WebView loading, ImageView sit_here) {
        loading.setVisibility(View.VISIBLE);
        sit_here.setVisibility(View.GONE);
    }

    /**
     * Reverses onPlayerConnectTable_visibility for a seat.
     */
    private void onPlayerNotConnectTable_visibility(WebView loading, ImageView sit_here) {
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.VISIBLE);
    }


}
