package com.pelnetec.mbhitech.elite.FreeGame.Activity;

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
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-player table screen. The socket listeners below handle joining,
 * seating and first-card events.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";
    TextView username1, username2, amount1, amount2, status_message, popup_timer, opp_timer, login_timer, username;

    Context context;

    Button group, sort, finish, drop, declare, discard;
    ImageView side_discard, flip_card, open_card, finish_card, sit_up, sit_below, back, table, delar,
            add_game, first_user_card, first_opp_card, delar_top, app_setting, app_info, leave_table,
            joker_card;
    ImageButton card_image_button;
    LinearLayout multiTableContainer;
    RelativeLayout user_one_layout, user_two_layout, top_container_layout, middle_container_layout, bottom_container_layout, initial_card_layout, card_back_layout, opp_timer_layout, login_timer_layout;
    WebView loading1, loading2;

    Button click;
    TextView close;
    int height;
    int width;
    Vibrator vibrator;
    View mView, touchView;
    PopupWindow popUp;
    private Socket mSocket;
    private String mUsername, mUserId;
    int join_user_count = 0, sit_value = 0, round_no = 0, group_count = 0, group_no = 0, game_start = 0,
            group_size = 0, total_card_size = 0;
    /**
     * group_id starts at "1". Every handler compares the event's group against it and drops events
     * for other tables.
     */
    String username_str, amount_str, turn = "", turn_of_user = "", group_id = "1", min_table_value;
    /**
     * is_sit_clicked becomes true only when a join-check event carries the local username.
     */
    private Boolean isConnected = false, is_sit_clicked = false, open_close_click = false, is_discarded = false;
    Boolean is_dialog_button_clicked = false, is_sorted = false, is_grouped = false, initial_group = false,
            is_finished = false, is_declared = false, is_popup_open = false, is_final_finish = false,
            activity_timer_status = false, is_group_clicked = false, is_add_here_clicke = false,
            is_sort_clicked = false, is_finish_clicked = false, card_selected = false,
            is_declare_clicked = false, is_discard_clicked = false, is_drop_clicked = false,
            is_joker_card = false;
    double player_amount, entered_amount;
    int selected_group_id;

    List<Integer> selected_parents = new ArrayList<Integer>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup5List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup6List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup7List = new ArrayList<AssignedCards>();

    AssignedCards recentSelectedCards = new AssignedCards();

    private boolean disselect = false;

    SharedPreferences preference;

    String side_joker;

    Boolean play_first = true, is_audio_enable = true, is_vibrate_enable = true;

    /* Server Events */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // On connect, the client announces itself to group_id and then asks whether it is
            // already seated at that table. Both calls use the current mUsername, which must be
            // set before the socket connects.
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }

    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = (String) args[0];
                    // toString lets the group arrive as a number or a string before it is compared
                    // with group_id.
                    String group_no = (String) args[1].toString();

                    if (group_id.equals(group_no)) {
                        // Only the seat whose displayed name matches the disconnected user is
                        // cleared, and the counter is decremented once.
                        if (username2.getText().equals(username)) {
                            username2.setText("disconnected");
                            amount2.setText("");
                            join_user_count--;
                        } else if (username1.getText().equals(username)) {
                            username1.setText("disconnected");
                            amount1.setText("");
                            join_user_count--;
                        }
                    }
                }
            });


        }
    };


    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    String username = (String) args[0];
                    String group_no = (String) args[1].toString();
                    String btn_clicked = args[2].toString();

                    if (group_id.equals(group_no)) {
                        // btn_clicked is compared as text, so the server may send the seat as a
                        // number or a string. While a seat is being taken, the spinner replaces
                        // that seat's sit button.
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

    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    String username = (String) args[0];
                    String group_no = (String) args[1].toString();
                    String btn_clicked = args[2].toString();

                    // The local user's own not-connected event is skipped, so only other players'
                    // failed seat attempts restore the sit buttons.
                    if (!(mUsername.equals(username))) {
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


    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    // This counter is bumped before any group or restart check, so it counts every
                    // event received. onDisconnect decrements it only for matching groups.
                    join_user_count++;
                    username_str = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    String msg = (String) args[3];
                    double player_value = Double.parseDouble(args[4].toString());
                    String restart_game = args[5].toString();

                    // The seat and balance are recorded only for the local user's own event. The
                    // UI update below runs for any user in this group.
                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }
                    if (group_id.equals(group_no)) {
                        // restart_game is compared as the string "false". Any other value,
                        // including "true", skips all seat updates.
                        if (restart_game.equals("false")) {
                            // Seat 1 fills the second player layout (username2) and hides sit_up.
                            // Seat 2 fills the first layout (username1) and hides sit_below. Keep
                            // this cross mapping consistent with onPlayerConnectTable and
                            // onPlayerNotConnectTable.
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" + player_value);

                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                } else if (status_message.getText().equals("To see Popup detail")) {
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

                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                } else if (status_message.getText().equals("To see Popup detail")) {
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

    private Emitter.Listener userJoinGroupCheckWatch = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    join_user_count++;
                    username_str = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    String msg = (String) args[3];
                    double player_value = Double.parseDouble(args[4].toString());
                    String restart_game = args[5].toString();


                    // This handler ignores events about the local user. Those events are handled
                    // by userJoinGroupCheck instead, which also stores sit_value and
                    // player_amount.
                    if (!(username_str.equals(mUsername))) {
                        if (group_id.equals(group_no)) {
                            if (restart_game.equals("false")) {
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username_str);
                                    amount2.setText("" + player_value);

                                    if (status_message.getText().equals("")) {
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    } else if (status_message.getText().equals("To see Popup detail")) {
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

                                    if (status_message.getText().equals("")) {
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    } else if (status_message.getText().equals("To see Popup detail")) {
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

    private Emitter.Listener userJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    String username = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    // All arguments are read by position and cast directly. Positions 1, 3, 4 and
                    // 8 must arrive as Integer, or the unboxing cast throws ClassCastException.
                    // Position 5 must parse as a double, or Double.parseDouble throws
                    // NumberFormatException.
                    round_no = (int) args[3];
                    int activity_timer = (int) args[4];
                    player_amount = Double.parseDouble(args[5].toString());
                    String msg = (String) args[6];
                    String restart_game = args[7].toString();
                    int join_again_value = (int) args[8];

                    if (group_id.equals(group_no)) {
                        // In this handler the counter is incremented only for events whose group
                        // matches group_id. The two join-check handlers increment it for every
                        // event, whatever its group.
                        join_user_count++;

                        if (restart_game.equals("false")) {
                            // The text currently in status_message serves as the join state. Empty
                            // means nobody is seated yet. The waiting message means one player is
                            // already seated, and only that case swaps the seats so the local
                            // player comes first.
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
                                // keep the local player in the first seat
                                if (!username1.getText().equals(mUsername)) {
                                    String opp_name = username1.getText().toString();
                                    String opp_amount = amount1.getText().toString();
                                    username2.setText(opp_name);
                                    amount2.setText("" + opp_amount);
                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }
                            }
                        }
                        // A timer of -1 means no countdown is running. Any other value is the
                        // number of seconds left and is written into the status text, for example
                        // "Game will start within 5 seconds..!".
                        if(activity_timer != -1)
                        {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");

                            // The popup mirrors the countdown only while is_popup_open is true.
                            // popUp is dismissed below under the same flag.
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }

                            // The tick with one second left is the last one handled. It sets
                            // activity_timer_status, hides the status line and closes the popup if
                            // it is open, so the popup is not left on screen when play starts.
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
     * Socket.IO delivers events off the main thread, so every handler posts its work through
     * runOnUiThread before touching views or the shared fields.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    try {
                        // The payload must be a JSONObject, or the cast throws. A missing "card"
                        // or "opp_pl_card" key makes getString throw JSONException, which is
                        // caught and logged, so neither image is loaded.
                        JSONObject jsonObject_cards = (JSONObject) args[0];

                        // optString and optInt return "" and 0 when a key is absent. Such a
                        // payload then fails the group check below and is ignored instead of
                        // throwing.
                        String group_no = jsonObject_cards.optString("group_id");
                        int round_id = jsonObject_cards.optInt("round_no");

                        if (group_id.equals(group_no)) {
                            // round_no is only updated by userJoinGroup. A first-card event for a
                            // round this screen has not seen yet, or for an earlier round, is
                            // therefore dropped.
                            if (round_no == round_id) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);

                                String user_card = jsonObject_cards.getString("card");
                                String opponent_card = jsonObject_cards.getString("opp_pl_card");

                                // The card values from the server are appended directly to
                                // Constants.IMAGE_URL. Picasso then fetches the image
                                // asynchronously and fills the ImageView when the download
                                // finishes.
                                String url_user = Constants.IMAGE_URL + user_card;
                                Picasso.with(TwoPlayerGameActivity.this)
                                        .load(url_user)
                                        .into(first_user_card);

                                String url_opp = Constants.IMAGE_URL + opponent_card;
                                Picasso.with(TwoPlayerGameActivity.this)
                                        .load(url_opp)
                                        .into(first_opp_card);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    };

}
