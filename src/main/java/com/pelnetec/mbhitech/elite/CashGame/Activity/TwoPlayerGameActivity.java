package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-player table screen. Socket listeners update seats, player names,
 * amounts and timers on the table.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";

    Context context;
    ImageView front_chair, back_chair, back;
    RelativeLayout bottom_container_layout;
    LinearLayout multiTableContainer, user_layout;
    ImageView sit_up, sit_below, sit_front, sit_back, table;


    ImageView delar, delar_top, first_opp_card, first_user_card, side_discard;

    TextView username, opp_timer, user_points, close;
    ImageView img_flip_card, finish_card, joker_card, open_card, flip_card;
    Button group, sort, finish, discard, declare, drop, click;

    RelativeLayout user_one_layout, user_two_layout, middle_container_layout, top_container_layout, opp_timer_layout;
    TextView username1, username2, amount1, amount2, status_message;

    ImageButton card_image_button;

    RelativeLayout card_back_layout, initial_card_layout;
    ImageView leave_table, add_game, app_setting, app_info;
    private Socket mSocket;

    WebView loading1, loading2;

    Vibrator vibrator;

    PopupWindow popUp;
    TextView popup_timer;
    SharedPreferences preference;
    String min_table_value, amount_str, username_str;
    View touchView;
    double entered_amount;

    double player_amount;
    RelativeLayout login_timer_layout;
    TextView login_timer;

    int width, height;
    String side_joker;

    private String mUsername;
    private String mUserId;
    View mView;
    int[] cards = {R.drawable.queen_red, R.drawable.spades_ace_black, R.drawable.speads_10_black,
            R.drawable.heart_10_red, R.drawable.heart_ace_red,
            R.drawable.clubs_10_black, R.drawable.clubs_ace_black, R.drawable.dimonds_ace_red, R.drawable.daimonds_10_red,
            R.drawable.clubs_9_black, R.drawable.spreads_9_black, R.drawable.heart_9_red, R.drawable.daimonds_9_red,
            R.drawable.clubs_9_black, R.drawable.spreads_9_black, R.drawable.heart_9_red, R.drawable.daimonds_9_red,
            R.drawable.clubs_8_black, R.drawable.spreads_8_black, R.drawable.heart_8_red, R.drawable.daimonds_8_red};


    List<String> userDetailList = new ArrayList<>();

    //game variable
    int join_user_count = 0, sit_value = 0, round_no = 0, group_count = 0, group_no = 0, game_start = 0, group_size = 0, total_card_size = 0;

    String turn = "", turn_of_user = "";

    String group_id = "1";
    private Boolean isConnected = false;
    private Boolean is_sit_clicked = false, open_close_click = false, is_discarded = false;
    Boolean is_dialog_button_clicked = false, is_sorted = false, is_grouped = false, initial_group = false, is_finished = false,
            is_declared = false, is_popup_open = false, is_final_finish = false, activity_timer_status = false, is_group_clicked = false,
            is_add_here_clicke = false, is_sort_clicked = false, is_finish_clicked = false, card_selected = false, is_declare_clicked = false,
            is_discard_clicked = false, is_drop_clicked = false, is_joker_card = false, is_audio_enable = true, is_vibrate_enable = true, play_first = true;

    // grouping variables
    int selected_image_count = 0, selected_group_id;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * Emits the join and seat-check events for the current user and table as soon as the socket
     * connects, so a reconnect asks for the table state again.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }
    };

    private boolean disselect=false;

    /**
     * Marks a seat as "disconnected" and blanks its amount when the server reports a user leaving
     * this table.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // args[0] is cast straight to String, so a non-string user name throws
                    // ClassCastException on the UI thread. args[1] only needs toString, so the
                    // table id may arrive as a number or a string.
                    String username = (String) args[0];
                    String group_no = args[1].toString();

                    // Events for other tables are ignored. A disconnect clears only the seat whose
                    // shown name matches, and username2 is checked before username1.
                    if (group_id.equals(group_no)) {

                        if (username2.getText().equals(username)) {
                            username2.setText("disconnected");
                            amount2.setText("");
                        } else if (username1.getText().equals(username)) {
                            username1.setText("disconnected");
                            amount1.setText("");
                        }
                    }
                }
            });
        }
    };

    /**
     * Shows a loading spinner in place of the sit button while a player takes a seat. Seat "1"
     * maps to loading1/sit_up and seat "2" to loading2/sit_below; any other value changes nothing.
     */
    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();

                    if (group_id.equals(group_no)) {
                        if (btn_clicked.equals("1")) {
                            loading1.setVisibility(View.VISIBLE);
                            sit_up.setVisibility(View.GONE);
                        } else if (btn_clicked.equals("2")) {
                            loading2.setVisibility(View.VISIBLE);
                            sit_below.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    };

    /**
     * Undoes onPlayerConnectTable when a seat attempt fails, hiding the spinner and showing the
     * sit button again.
     */
    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();

                    // The failing user's own screen is skipped here, so only other watchers have
                    // their spinner reverted.
                    if (!mUsername.equals(username)) {
                        if (group_id.equals(group_no)) {
                            if (btn_clicked.equals("1")) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.VISIBLE);
                            } else if (btn_clicked.equals("2")) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Handles a seat confirmation for this device, including the case where another table's event
     * names the local user.
     */
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;
                    // This counts every event received, including ones for other tables and
                    // restarts, so it is not a count of seated players.
                    join_user_count++;

                    username_str = (String) args[0];
                    int user_click = (Integer) args[1];
                    String group_no = args[2].toString();
                    String join_user_id = (String) args[3];
                    // args[4] is parsed through toString, so the amount may come as a number or a
                    // numeric string. A non-numeric value throws NumberFormatException.
                    double player_value = Double.parseDouble(args[4].toString());
                    String restart_game = args[5].toString();

                    // The local seat and amount are recorded before the table check, so they
                    // update even when group_no differs from group_id.
                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }

                    if (group_id.equals(group_no)) {

                        // Restart events carry "true" and leave the seats untouched; only a first
                        // join redraws them.
                        if (restart_game.equals("false")) {
                            // Seat 1 fills the user_two_layout slot and seat 2 fills
                            // user_one_layout, so click numbers and layout numbers are crossed on
                            // purpose.
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" + player_value);

                                // Status text is compared exactly, so changing any of these
                                // message strings elsewhere breaks this state check.
                                if (status_message.getText().equals("")){
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                }else if (status_message.getText().equals("To see Popup detail")){
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");

                                    user_one_layout.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                }
                            } else if (user_click == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(username_str);
                                amount1.setText("" + player_value);
                                if (status_message.getText().equals("")){
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                }else if (status_message.getText().equals("To see Popup detail")){
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");

                                    user_two_layout.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Same as userJoinGroupCheck, but it only runs for other players and never touches the local
     * seat fields.
     */
    private Emitter.Listener userJoinGroupCheckWatch = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;
                    join_user_count++;

                    username_str = (String) args[0];
                    int user_click = (Integer) args[1];
                    String group_no = args[2].toString();
                    String join_user_id = (String) args[3];
                    double player_value = Double.parseDouble(args[4].toString());
                    String restart_game = args[5].toString();

                    if (!username_str.equals(mUsername)) {
                        if (group_id.equals(group_no)) {
                            if (restart_game.equals("false")) {
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username_str);
                                    amount2.setText("" + player_value);

                                    if (status_message.getText().equals("")){
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }else if (status_message.getText().equals("To see Popup detail")){
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");

                                        user_one_layout.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.VISIBLE);
                                        entered_amount = player_value;
                                    }
                                } else if (user_click == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(username_str);
                                    amount1.setText("" + player_value);
                                    if (status_message.getText().equals("")){
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }else if (status_message.getText().equals("To see Popup detail")){
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");

                                        user_two_layout.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.VISIBLE);
                                        entered_amount = player_value;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Main join handler, with at least nine args. It updates the round number, seat display and
     * start countdown.
     */
    private Emitter.Listener userJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    int length = args.length;

                    String username = (String) args[0];
                    int user_click = (Integer) args[1];
                    String group_no = args[2].toString();
                    // round_no is saved for every event, before the table check, so a later
                    // firstCard is compared against the most recent round from any table.
                    round_no = (Integer) args[3];
                    int activity_timer = (Integer) args[4];
                    player_amount = Double.parseDouble(args[5].toString());
                    String join_user_id = (String) args[6];
                    String restart_game = args[7].toString();
                    ((Integer) args[8]).intValue();

                    if (group_id.equals(group_no)) {

                        if (restart_game.equals("false")) {
                            // The empty status means the first player has joined, and the text
                            // then switches to waiting. While waiting, the second player fills the
                            // other seat.
                            if (status_message.getText().equals("")) {
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username);
                                    amount2.setText("" + player_amount);
                                } else if (user_click == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(username);
                                    amount1.setText("" + player_amount);
                                }
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("Waiting for another user to join table");
                            } else if (status_message.getText().equals("Waiting for another user to join table")) {
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username);
                                    amount2.setText("" + player_amount);
                                } else if (user_click == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(username);
                                    amount1.setText("" + player_amount);
                                }
                                // Keeps the local user in slot 1 by swapping. For example, with
                                // "bob 50.0" in slot 1, bob moves to slot 2 and slot 1 becomes
                                // mUsername with entered_amount.
                                if (!username1.getText().equals(mUsername)) {
                                    String temp_name = username1.getText().toString();
                                    String temp_amount = amount1.getText().toString();
                                    username2.setText(temp_name);
                                    amount2.setText("" + temp_amount);

                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }
                            }
                        }

                        // A value of -1 means there is no countdown. Any other value is shown as
                        // seconds remaining, and activity_timer_status stays false until the tick
                        // where the value is 1.
                        if (activity_timer != -1) {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");

                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }

                            // At 1 second left, the status is hidden and any open popup is
                            // dismissed, so the last second is never shown.
                            if (activity_timer == 1) {
                                activity_timer_status = true;
                                status_message.setVisibility(View.GONE);

                                if (is_popup_open) {
                                    popUp.dismiss();
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Shows both first cards for this table and round. The card fields are file names added to
     * Constants.IMAGE_URL for Picasso to load.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;

                    try {
                        JSONObject jsonObject_cards = (JSONObject) args[0];

                        String group_no = jsonObject_cards.optString("group_id");
                        // optInt gives 0 when round_no is absent, so the event is only shown while
                        // round_no is also 0.
                        int round_id = jsonObject_cards.optInt("round_no");

                        if (group_id.equals(group_no)) {
                            if (round_no == round_id) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);
                                // getString throws JSONException if either card key is missing.
                                // Both card views are already visible by then and keep their old
                                // images.
                                String user_card = jsonObject_cards.getString("card");
                                String opp_pl_card = jsonObject_cards.getString("opp_pl_card");

                                String first_user_card_str = Constants.IMAGE_URL + user_card;
                                Picasso.with(TwoPlayerGameActivity.this).load(first_user_card_str).into(first_user_card);

                                String first_opp_card_str = Constants.IMAGE_URL + opp_pl_card;
                                Picasso.with(TwoPlayerGameActivity.this).load(first_opp_card_str).into(first_opp_card);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    };

}
