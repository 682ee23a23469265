package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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
 * Seat screen for a six-player free game: gathers the buy-in in a dialog, joins the table over the
 * socket and sends card grouping, drop and declare events.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private Socket mSocket;

    Context context;
    Dialog cdialog;
    Button declare, drop;

    WebView loading1, loading2;
    ImageView sit_here1, sit_here2;

    TextView status_message;

    boolean isJoined = false;

    Boolean isConnected = false, is_declared = false,
            is_sit_clicked = false, is_dialog_button_clicked = false,
            is_sorted = false, is_grouped = false, initial_group = false,
            is_audio_enable = true, is_vibrate_enable = true;

    double entered_amount, player_amount;
    String amount_str, game_type, min_table_value, group_id;

    ProgressDialog pd;
    Vibrator vibrator;

    private String mUsername;
    private String mUserId;
    /**
     * sit_value is the seat number passed with every seat and join event; the cancel handler only
     * restores the seat view for values 1 and 2.
     */
    int sit_value = 2, poolamt = 0, player_poolamount = 0;
    SharedPreferences preference;

    //Sit Clicked Set Visibility
    private void onPlayerConnectTable_visibility(final WebView loading, ImageView sit_here) {
        loading.setVisibility(View.VISIBLE);
        sit_here.setVisibility(View.GONE);
    }

    //Calling Dialog
    private void calldialog() {
        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);

        TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);

        min_bal.setText(min_table_value);

        TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));

        // The upper limit is ten times the table minimum, e.g. minimum 50 gives maximum 500;
        // min_table_value must hold an integer or this throws.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText((min_balance * 10) + "");
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        // PLAY_CHIPS may hold a decimal, so the available balance is read as a double.
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());

        cdialog.show();

        //Sit on 20 Seconds Timer
        if (!isJoined) {
            mSocket.emit("player_connecting_to_six_player_table",
                    mUsername, group_id, sit_value);
        }

        Timer t = new Timer();

        // Ticks once a second from the start, so TimeCounter reaches 20 about 20 seconds after the
        // dialog opens.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                // The fragment can be detached while the timer runs; then the tick does nothing,
                // but the timer keeps running.
                if (getActivity() == null) {
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Counter changes and the dismiss happen on the UI thread, so they
                            // never race the button handlers.
                            if (TimeCounter == 20) {
                                is_sit_clicked = false;
                                t.cancel();
                                cdialog.dismiss();

                                if (!isJoined) {
                                    mSocket.emit("player_not_connecting_to_six_player_table",
                                            mUsername, group_id, sit_value);
                                }

                            } else {
                                // Either dialog button stops the countdown, so the timeout release
                                // is not sent after a choice was made.
                                if (is_dialog_button_clicked) {
                                    t.cancel();
                                }
                                TimeCounter++;
                            }
                        }
                    });
                }
            }
        }, 0, 1 * 1000);

        final EditText amount = (EditText) cdialog.findViewById(R.id.etxt_amount);

        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as 0, which shows the error whenever the table minimum is
                // above 0.
                int entered_bal = 0;
                if (!s.toString().equals(""))
                    entered_bal = Integer.parseInt(s.toString());

                // The error is only a hint on the field; confirming is not blocked here, because
                // the OK handler checks the amount again.
                if (entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);

        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onGameLoby stays true while the join is pending; reconnect() keeps retrying only
                // while it is set.
                Constants.onGameLoby = true;
                is_dialog_button_clicked = true;
                is_sit_clicked = true;

                amount_str = amount.getText().toString();

                // With no amount typed, the default is the maximum (min x 10), lowered to the
                // available balance when that is smaller, e.g. min 50 and 300 available gives 300.
                if (amount_str.equals("")) {
                    int bal = min_balance * 10;

                    if (bal >= min_balance && bal <= max_balance) {
                        if (bal <= avl_balance) {
                            entered_amount = bal;
                            // The pool amount is copied only when the full default fits the
                            // balance.
                            player_poolamount = poolamt;
                        } else {
                            entered_amount = avl_balance;
                        }
                    }

                } else {
                    // A typed amount is not checked against the available balance here, only
                    // against the table limits below.
                    entered_amount = Integer.parseInt(amount_str);
                }

                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                } else {
                    sitHere();

                    //Block sit option for 15 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.onGameLoby = false;
                        }
                    },15000);

                }
            }
        });

        Button CANCELButton = (Button) cdialog.findViewById(R.id.btn_cancel);

        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears onGameLoby and sends the seat release at once, without waiting for the
                // timeout.
                Constants.onGameLoby = false;

                is_sit_clicked = false;

                mSocket.emit("player_not_connecting_to_six_player_table",
                        mUsername, group_id, sit_value);

                cdialog.dismiss();

                // Puts the seat button back in place of the loading view for the seat that was
                // claimed.
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_here1.setVisibility(View.VISIBLE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_here2.setVisibility(View.VISIBLE);
                }

                // Set last so the running countdown stops on its next tick.
                is_dialog_button_clicked = true;
            }
        });
    }

    //Sit Button Click
    public void sitHere() {

        // Pool Rummy sends the join as player_join_table_pool, with player_poolamount after the
        // amount; other types send player_join_table without it.
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 1, entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);
                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

            } else {
                isConnected = false;

                cdialog.dismiss();

                // pd must be created here; reconnect() dismisses it on both success and failure.
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();

                //2 Seconds Try Reconnect
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }else {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 1, entered_amount, "female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);
                } else {
                    status_message.setVisibility(View.GONE);
                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId,false);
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

                //2 Seconds Try Reconnect
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
    }

    //Reconnect
    public void reconnect() {

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 1, entered_amount, player_poolamount,"female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);
                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount, player_poolamount,"female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {

                // While retrying, isConnected and is_sit_clicked keep their values; they are reset
                // only once the retries give up.
                if (Constants.onGameLoby) {
                    //2 Seconds Try Reconnect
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
        }else {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 1, entered_amount,"female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);
                } else {
                    status_message.setVisibility(View.GONE);
                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId,false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount, 0, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {

                if (Constants.onGameLoby) {
                    //2 Seconds Try Reconnect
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

    //Calling Simple Dialog
    private void callSimpledialog(String status) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(status);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);

        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });
    }

    //Sort Cards
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();

    /**
     * Splits the hand into four groups by suit and sends them as the player's groups. Both jokers
     * go into the fourth group with spades; cards with any other suit are not sent at all.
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
            } else if (assignedCards.suit.equals("S")
                    || assignedCards.suit.equals("Red_Joker")
                    || assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }

        Gson gson = new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        // The payload is built as text with unquoted keys and values and relies on the lenient
        // org.json parser. A value holding a comma, brace or colon would break the parse.
        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no
                + ",group1:" + cardsSuitC_jsonarray
                + ",group2:" + cardsSuitH_jsonarray
                + ",group3:" + cardsSuitD_jsonarray
                + ",group4:" + cardsSuitS_jsonarray
                + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group
                + ",parent_group:" + cardsSuitH_jsonarray+"}";

        JSONObject obj_json_sort_group = null;
        // If parsing fails the object stays null and null is still emitted.
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_six", obj_json_sort_group);
    }

    //Drop
    private void drop_game() {
        drop.setEnabled(false);
        //Audio for Button
        if (is_audio_enable) {
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }

        // Vibrate for Button
        if (is_vibrate_enable) {
            vibrator.vibrate(500);
        }

        // Both payloads are built, but only the one matching the game type is sent; the pool form
        // also carries player_poolamount.
        String drop_game_str = "{user_who_dropped_game: " + mUsername
                + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";

        String drop_pool_game_str = "{user_who_dropped_game: " + mUsername
                + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount +
                ",poolamount:"+player_poolamount+",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group+"}";

        JSONObject obj_json_drop = null;
        JSONObject obj_json_pooldrop = null;
        try {
            obj_json_drop = new JSONObject(drop_game_str);
            obj_json_pooldrop = new JSONObject(drop_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Compared without regard to case here, while sitHere() and reconnect() compare the game
        // type exactly.
        if (game_type.equalsIgnoreCase("Pool Rummy"))
            mSocket.emit("drop_game_six_pool", obj_json_pooldrop);
        else
            mSocket.emit("drop_game_six", obj_json_drop);
    }


    //Initial Group Card
    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no
                + ",card_group:" + jsonArray_selectedCards
                + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group
                + ",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_six", jsonObject_initial_group);
    }

    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * Indexes of the groups the selected cards are taken from; sub_group_card() sends them as
     * parent_group.
     */
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * Sent as round_id in every group, drop and declare payload.
     */
    long round_no = 0;
    //Sub Group Cards
    private void sub_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String selected_parents_str = "";

        // Joins the parent indexes with commas but no trailing comma, e.g. [3, 5] becomes "3,5",
        // and an empty list gives "".
        for(int i=0; i<selected_parents.size();i++){
            if (i < (selected_parents.size() - 1)) {
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i)) + ",");
            } else {
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + "");
            }
        }

        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no
                + ",card_group:" + jsonArray_selectedCards
                + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group
                + ",parent_group:["+ selected_parents_str +"]}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_six", jsonObject_sub_group_card);

    }

    //Declare
    private void declare_game() {
        //Audio for Button
        if (is_audio_enable) {
            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }

        // Vibrate for Button
        if (is_vibrate_enable) {
            vibrator.vibrate(500);
        }

        declare.setEnabled(false);

        // Spaces become %20 so the unquoted value stays one token, e.g. "Pool Rummy" is sent as
        // "Pool%20Rummy".
        String temp_game_type = game_type.replace(" ","%20");

        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no
                + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group
                + ",auto_declare:false,game_type:" + temp_game_type + "}";

        String declare_pool_game_str = "{user: " + mUsername + ",group:" + group_id+ ",round_id:" + round_no
                + ",amount:" + player_amount + ",poolamount:"+player_poolamount+",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group
                + ",auto_declare:false,game_type:" + temp_game_type + "}";

        JSONObject jsonObject_declare_game = null;
        JSONObject jsonObject_pooldeclare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (game_type.equalsIgnoreCase("Pool Rummy"))
            mSocket.emit("declare_game_six_pool", jsonObject_pooldeclare_game);
        else
            mSocket.emit("declare_game_six", jsonObject_declare_game);
    }
}
