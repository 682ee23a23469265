/*
 * Runs the local player's side of a two-seat card table driven by a Socket.IO server. onCreate
 * sizes the screen areas, init binds views and reads the username and table id, and connectSocket
 * registers the event listeners and connects. Most listeners move to the UI thread and ignore
 * events whose table id, and usually round number, differ from group_id and round_no. User actions
 * build JSON text and emit it; the server's events then rewrite the shared hand, open-pile,
 * closed-pile and group lists and redraw through showCards (flat hand) or showSortCard (grouped
 * hand). Boolean fields record the turn's phase and choose which buttons and which redraw path
 * apply.
 */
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
import android.media.MediaPlayer;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.pelnetec.mbhitech.elite.R;
import org.json.JSONArray;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import com.google.gson.JsonArray;
import android.app.Dialog;
import android.content.ClipData;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;
import java.util.Timer;
import java.util.TimerTask;
import android.view.DragEvent;

/**
 * Two-player table screen. The socket listeners below handle joining,
 * seating and first-card events.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";
    /**
     * username1/amount1 live in user_one_layout, which the lower seat (seat value 2) fills, and
     * username2/amount2 live in user_two_layout, filled from seat value 1. Their texts double as
     * state: the disconnect, leave and amount handlers compare them with incoming usernames to
     * find the seat that changed. status_message is likewise compared with fixed strings, empty,
     * the wait message or "To see Popup detail", to tell which stage of joining the table is in.
     */
    TextView username1, username2, amount1, amount2, status_message, popup_timer, opp_timer, login_timer, username;

    /**
     * Set to this activity in init; the inflaters, the audio manager and the table-switch intents
     * all go through it, so it is null until init has run.
     */
    Context context;

    /**
     * Action buttons. set_visibility hides most of them at once, and showCards,
     * onCardSelectInitial and buttonVisibilityOnGroup then reveal the subset allowed by whose turn
     * it is, how many cards are selected and whether the hand holds 13 or 14 cards.
     */
    Button group, sort, finish, drop, declare, discard;
    /**
     * Table images: sit_up and sit_below are the two seat buttons, open_card shows the top of the
     * open pile, flip_card is the closed pile that close_card_select draws from, finish_card is
     * the slot a finishing card is dropped on, and first_user_card/first_opp_card show the opening
     * cards from the firstcard event.
     */
    ImageView side_discard, flip_card, open_card, finish_card, sit_up, sit_below, back, table, delar,
            add_game, first_user_card, first_opp_card, delar_top, app_setting, app_info, leave_table,
            joker_card;
    /**
     * Scratch reference: showCards, showSortCard and showfinalCards reassign it for every card
     * view they create, so after a redraw it points at the last card built, not at a selected one.
     */
    ImageButton card_image_button;
    /**
     * Receives one icon per joined table from addmultitabel.
     */
    LinearLayout multiTableContainer;
    /**
     * initial_card_layout shows the flat hand and card_back_layout the grouped hand; showCards and
     * showSortCard each make one visible and hide the other. user_one_layout is the lower seat and
     * user_two_layout the upper seat, and the two timer layouts switch with the turn in the timer
     * handler.
     */
    RelativeLayout user_one_layout, user_two_layout, top_container_layout, middle_container_layout, bottom_container_layout, initial_card_layout, card_back_layout, opp_timer_layout, login_timer_layout;
    /**
     * Animated placeholders loaded with a GIF asset in init; each stands in for a seat while
     * another player has the buy-in dialog for that seat open.
     */
    WebView loading1, loading2;

    Button click;
    TextView close;
    /**
     * Screen size in pixels measured in onCreate; the popups and the three table areas are sized
     * as fractions of it, so both stay 0 until onCreate has measured the display.
     */
    int height;
    int width;
    Vibrator vibrator;
    /**
     * mView is the result popup inflated by callPopUpInflater; the declare, final-declare and drop
     * handlers look up card rows and score fields inside it, so a popup must already be inflated
     * when onDeclaredData arrives. touchView is the last view that received ACTION_DOWN, which the
     * drag listener and onTouch read to learn where a drag started.
     */
    View mView, touchView;
    /**
     * Result popup built by callPopUpInflater; userJoinGroup dismisses it when the start countdown
     * reaches 1 while it is open, and its close text dismisses it on tap.
     */
    PopupWindow popUp;
    /**
     * Created in connectSocket and disconnected in onDestroy; every emit in this class goes
     * through it.
     */
    private Socket mSocket;
    /**
     * Read from the login preferences in init, with an empty string when a key is absent.
     * mUsername is compared with the usernames in most events to tell the local player's messages
     * from the opponent's; mUserId is sent only inside the join messages.
     */
    private String mUsername, mUserId;
    /**
     * round_no is adopted from userJoinGroup and refresh events, and most game events are ignored
     * unless their round equals it. sit_value is 1 for the upper seat and 2 for the lower.
     * group_no is the group holding the card just drawn, used by auto discard. group_count counts
     * Group presses since the last finished round, and total_card_size is the card count across
     * the seven groups, compared with 13 and 14.
     */
    int join_user_count = 0, sit_value = 0, round_no = 0, group_count = 0, group_no = 0, game_start = 0,
            group_size = 0, total_card_size = 0;
    /**
     * turn holds the text "true" or "false" from the latest timer event and gates picking,
     * discarding and finishing. group_id starts as "1" but init replaces it with the Group_Id
     * intent extra, and it is the table id events are checked against. min_table_value is the
     * minimum buy-in as text and is parsed as an int when a seat is chosen.
     */
    String username_str, amount_str, turn = "", turn_of_user = "", group_id = "1", min_table_value;
    /**
     * open_close_click becomes true once a card has been drawn from either pile this turn and
     * blocks a second draw; is_discarded records that the turn's discard has been sent. Together
     * with is_finished they decide whether the timer handler auto-discards when the turn runs out.
     * isConnected mirrors the socket state seen by the buy-in dialog.
     */
    private Boolean isConnected = false, is_sit_clicked = false, open_close_click = false, is_discarded = false;
    /**
     * Phase flags. is_sorted, is_grouped and initial_group say whether the hand is in groups,
     * which picks showSortCard over showCards and total_card_size over the flat hand size; they
     * are also sent with most actions. The *_clicked flags block a repeat press until the matching
     * server event resets them, is_finished and is_declared drive the finish and auto-declare
     * path, and is_joker_card blocks open-pile taps after the server refuses a pick.
     */
    Boolean is_dialog_button_clicked = false, is_sorted = false, is_grouped = false, initial_group = false,
            is_finished = false, is_declared = false, is_popup_open = false, is_final_finish = false,
            activity_timer_status = false, is_group_clicked = false, is_add_here_clicke = false,
            is_sort_clicked = false, is_finish_clicked = false, card_selected = false,
            is_declare_clicked = false, is_discard_clicked = false, is_drop_clicked = false,
            is_joker_card = false;
    /**
     * player_amount is the balance reported in join, refresh and amount events and is sent with
     * declare and drop messages; entered_amount is the buy-in typed or defaulted in the seat
     * dialog and is shown on the local seat and sent when leaving.
     */
    double player_amount, entered_amount;
    int selected_group_id;

    /**
     * Parallel to selectedCardsList: entry i is the source group (1 to 7) of selected card i, or 0
     * while the hand is flat. Discard, finish and add_here read index 0 as the group the card
     * leaves, and sub_group_card sends the whole list as parent groups.
     */
    List<Integer> selected_parents = new ArrayList<Integer>();
    /**
     * The local hand as last sent by the server, plus any card appended locally by a draw before
     * the server confirms it. In the flat view a card view's id equals its index in this list.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    /**
     * Open pile; the last element is the top card shown in open_card and the one open_card_select
     * draws.
     */
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    /**
     * Closed pile; close_card_select takes element 0 and removes it locally.
     */
    List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();
    /**
     * Cards the player has highlighted, in tap order; cleared whenever the hand is rebuilt from
     * server data or a discard is sent.
     */
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    /**
     * Seven group lists drawn by showSortCard. sort_cards fills the first four by suit (C, H, D,
     * and S with both jokers), while updatePlayerGroupSort replaces all seven with the server's
     * grp1_cards to grp7_cards, so after grouping they hold whatever groups the server returned,
     * not suits.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup5List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup6List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup7List = new ArrayList<AssignedCards>();

    /**
     * Card most recently drawn from a pile. showSortCard uses its id to set group_no, and the
     * timer handler discards it automatically when the turn ends before a discard.
     */
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * Set when a card in a group is deselected so that the drop ending the same gesture does not
     * move the card; MyDragListener clears it after each drop.
     */
    private boolean disselect = false;

    /**
     * Login preferences; read in init for the user fields and again for PLAY_CHIPS when a seat is
     * chosen.
     */
    SharedPreferences preference;

    /**
     * Image path of the side joker from the turn or refresh event, appended to Constants.IMAGE_URL
     * wherever the joker is drawn.
     */
    String side_joker;

    /**
     * play_first lets showCards play the shuffle sound once per game and is reset by
     * clearBooleanValues. The audio and vibrate flags come from the settings popup and gate the
     * pick and discard sound and vibration.
     */
    Boolean play_first = true, is_audio_enable = true, is_vibrate_enable = true;

    Boolean test = false;

    /* Server Events */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Runs each time the socket reports a connection, so the join notice and the seat
            // check for this table are sent with mUsername and group_id on every connect. It
            // touches no views, so it needs no UI-thread hop.
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }

    };

    /**
     * Server notice that a player's connection dropped: args are the username and the table id.
     * Only the seat whose label matches is changed, to the text "disconnected", and
     * join_user_count falls by one.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket.IO delivers callbacks on its own thread and Android views may only be changed
            // on the UI thread, so handlers that touch views post their work through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = (String) args[0];
                    // toString accepts the table id whether the server sends it as a number or as
                    // text; the comparison with group_id is textual.
                    String group_no = (String) args[1].toString();

                    // A label already changed to "disconnected" no longer matches any username, so
                    // a repeated notice for the same player changes nothing.
                    if (group_id.equals(group_no)) {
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


    /**
     * Another client opened the buy-in dialog for a seat (calldialog emits this with its seat
     * value): args are username, table id and seat 1 or 2. The seat button is replaced by a
     * loading animation so the seat cannot be chosen meanwhile. This handler has no username
     * check, unlike the not-connecting one below.
     */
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
     * Reverse of the connecting notice, emitted when a buy-in dialog is cancelled or times out:
     * the loading animation goes and the seat button returns. The local player's own copy is
     * skipped.
     */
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


    /**
     * Seat confirmation received by the joiner: args are username, seat 1 or 2, table id, a
     * message, the amount and a restart flag. For the local username the seat value, amount and
     * is_sit_clicked are recorded before the table is checked; the seat view is filled only when
     * the restart flag is "false".
     */
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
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

                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }
                    if (group_id.equals(group_no)) {
                        if (restart_game.equals("false")) {
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" + player_value);

                                // An empty status means nobody was waiting, so the first seat
                                // taken starts the wait message.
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
                                // Seat 2 follows the same rules on the lower layout, emptying the
                                // upper seat in the after-round case.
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

    /**
     * Same payload as user1_join_group_check but sent to the other clients at the table; the
     * joiner's own copy is skipped because userJoinGroupCheck handles it. The seat and status
     * rules repeat those of userJoinGroupCheck.
     */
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

    /**
     * Join broadcast that also carries the round and the start countdown: args are username, seat,
     * table id, round, countdown seconds (-1 for none), amount, message, restart flag and join
     * value. round_no and player_amount are taken from it before the table check, so a later
     * firstcard or turn event for that round passes the filter.
     */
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
                    round_no = (int) args[3];
                    int activity_timer = (int) args[4];
                    player_amount = Double.parseDouble(args[5].toString());
                    String msg = (String) args[6];
                    String restart_game = args[7].toString();
                    int join_again_value = (int) args[8];

                    if (group_id.equals(group_no)) {
                        join_user_count++;

                        if (restart_game.equals("false")) {
                            // Status text gives the stage: empty means this join is the first seat
                            // taken, so the seat is drawn and the wait message set.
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
                                    // The local seat shows entered_amount, the buy-in from the
                                    // seat dialog, rather than the amount in this event.
                                    amount1.setText("" + entered_amount);
                                }
                            }
                        }
                        // A countdown other than -1 starts or advances the pre-game count, and
                        // action buttons are hidden while it runs. Example: the server sends 5, 4,
                        // 3, 2, 1 and the status reads "Game will start within 5 seconds..!", then
                        // 4, and so on, mirrored into the popup when one is open.
                        if(activity_timer != -1)
                        {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");

                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }

                            // At 1 the countdown is over: the status is hidden, an open result
                            // popup is dismissed, and activity_timer_status turns true, which
                            // makes user_leave_table disable the leave button instead of leaving.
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
     * Shows one opening card per player for the current round; the JSON carries the table id, the
     * round number, the local card and the opponent's card as image paths.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int len = args.length;
                    try {
                        JSONObject jsonObject_cards = (JSONObject) args[0];

                        String group_no = jsonObject_cards.optString("group_id");
                        int round_id = jsonObject_cards.optInt("round_no");

                        if (group_id.equals(group_no)) {
                            // Cards from another round are ignored, so round_no must already hold
                            // this round from userJoinGroup or a refresh.
                            if (round_no == round_id) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);

                                String user_card = jsonObject_cards.getString("card");
                                String opponent_card = jsonObject_cards.getString("opp_pl_card");

                                // Picasso loads the image asynchronously into the view from the
                                // server image base joined with the path in the event.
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
                        // A missing card or opp_pl_card key throws here; the catch only logs it
                        // and the images stay unloaded.
                        e.printStackTrace();
                    }


                }
            });
        }
    };

    //Getting Turn from Server
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        // Carries who plays first plus the full deal: the hand, the open pile, the side joker and
        // the closed pile. The lists are filled later in this same runnable, while callTimer's
        // task posts its showCards call to the UI thread afterwards, so the hand is drawn from
        // complete lists about five seconds after this event.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        JSONObject jsonObject_turn = (JSONObject) args[0];

                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        int round_id = jsonObject_turn.optInt("round_no");

                        if (group_id.equals(group_no) && round_no == round_id) {
                            // The delar_top icon marks the local player as first; otherwise the
                            // delar icon is shown and the message uses the name in username2.
                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                                delar_top.setVisibility(View.VISIBLE);

                            } else {

                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent + " will play first.");
                                delar.setVisibility(View.VISIBLE);

                            }
                            // callTimer(5) leaves the opening cards and the message visible for
                            // about five seconds before showCards replaces them with the hand.
                            callTimer(5);
                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                            // The dealt hand replaces any earlier hand; selection lists are left
                            // as they are here and cleared by later events.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");

                                assignedCardsList.add(assignedCards);
                            }


                            // opencard1 holds the initial open pile; its last element becomes the
                            // top card shown.
                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();

                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points = jsonObject_opencard.optString("game_points");
                                openCards.points = jsonObject_opencard.optString("points");
                                openCards.card_path = jsonObject_opencard.optString("card_path");

                                openCardsList.add(openCards);
                            }
                            // getString throws when sidejoker is missing, which skips the closed
                            // pile below; the catch only logs it.
                            side_joker = jsonObject_turn.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int length_close = jsonArray_closecard.length();
                            closeCardsList.clear();

                            for (int i = 0; i < jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = jsonObject_closecard.optString("id");
                                closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                closeCards.name = jsonObject_closecard.optString("name");
                                closeCards.suit = jsonObject_closecard.optString("suit");
                                closeCards.game_points = jsonObject_closecard.optString("game_points");
                                closeCards.points = jsonObject_closecard.optString("points");
                                closeCards.card_path = jsonObject_closecard.optString("card_path");

                                closeCardsList.add(closeCards);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
            });
        }
    };

    //Turn timer updates from Server
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        // Per-tick turn timer. turn and turn_of_user are taken from the event before the table and
        // round check; then, for this table and round, it shows the countdown on the side whose
        // turn it is, plays the turn and warning sounds, and applies the auto-discard, drop-button
        // and auto-declare rules.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_timer = (JSONObject) args[0];

                    TurnTimer turnTimer = new TurnTimer();
                    turnTimer.id = jsonObject_timer.optString("id");
                    turn = jsonObject_timer.optString("myturn");
                    turn_of_user = jsonObject_timer.optString("turn_of_user");
                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                    int round_id = jsonObject_timer.optInt("round_id");
                    if (group_id.equals(table_group_id) && round_no == round_id) {

                        System.out.println("==================turn in turnTimer=" + turn);
                        // myturn decides which countdown is visible: the login_timer layout for
                        // the local player, opp_timer for the opponent.
                        if (jsonObject_timer.optString("myturn").equals("true")) {

                            login_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer_layout.setVisibility(View.GONE);
                            login_timer.setText(jsonObject_timer.optString("game_timer"));

                        } else {

                            login_timer_layout.setVisibility(View.GONE);
                            opp_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer.setText(jsonObject_timer.optString("game_timer"));
                        }

                        // game_timer must be a whole number; Integer.parseInt throws on an empty
                        // or non-numeric value.
                        int game_time = Integer.parseInt(timer);

                        // 30 marks the start of a turn and plays the turn sound; from 10 down a
                        // warning sound plays on each tick.
                        if (game_time == 30) {
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.turn);
                            mp.start();
                        }
                        if (game_time <= 10) {
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.player_timer);
                            mp.start();
                        }
                        //Auto Discard Card
                        if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals(false) && is_finished.equals(false)) {

                            // Auto discard on the last tick: own turn, a card drawn
                            // (open_close_click), no discard sent and not finished. The drawn card
                            // held in recentSelectedCards goes back to the open pile. Example: the
                            // player draws at 25, never discards, and at game_timer 1 that drawn
                            // card is discarded for them.
                            String selected_card_id = recentSelectedCards.id;
                            String selected_card_path = recentSelectedCards.card_path;
                            Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
                            // A flat hand reports group 0; otherwise group_no, which showSortCard
                            // set to the group holding the drawn card.
                            if (!is_sorted && !is_grouped && !initial_group) {
                                group_no = 0;
                            }


                            auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);
                            // Cleared so a later tick of the same turn does not discard a second
                            // time.
                            open_close_click = false;
                        }


                        int card_size;
                        // Hand size comes from total_card_size when groups are shown and from
                        // assignedCardsList otherwise, because updatePlayerGroupSort refreshes the
                        // group lists and total_card_size while the pick and discard events
                        // refresh assignedCardsList.
                        if (is_grouped || is_sorted || initial_group) {
                            card_size = total_card_size;

                        } else {
                            card_size = assignedCardsList.size();
                        }


                        // Drop is offered only at the start of a turn: own turn, 13 cards (nothing
                        // drawn yet) and not finished. After a draw the count is 14 and drop is
                        // hidden.
                        if (turn.equals("true") && card_size == 13 && !is_finished) {
                            drop.setVisibility(View.VISIBLE);
                        } else {
                            drop.setVisibility(View.GONE);
                        }


                        // Auto declare: if the player finished but has not declared when the turn
                        // timer reaches 1, the declaration is sent for them with auto_declare true
                        // and the result popup opens.
                        if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {

                            // org.json parses this lenient text with unquoted keys and values;
                            // only the username is quoted, with JSONObject.quote. Example: user
                            // ana at table 3, round 2 gives {user:
                            // "ana",group:3,round_id:2,...,auto_declare:true}.
                            String auto_declare_str = "{user: " + JSONObject.quote(mUsername) + "," + "group:" + group_id + "," + "round_id:" + round_no + "," + "amount:" + player_amount + "," + "is_declared:" + is_declared + "," + "is_sort:" + is_sorted + "," + "is_group:" + is_grouped + "," + "is_initial_group:" + initial_group + "," + "auto_declare:true" + "}";


                            JSONObject jsonObject_auto_declare_game = null;

                            try {
                                jsonObject_auto_declare_game = new JSONObject(auto_declare_str);
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                            mSocket.emit("declare_game", jsonObject_auto_declare_game);
                            callPopUpInflater();

                        }
                    }

                }
            });
        }
    };

    //Updating Card on Sort Button is Clicked
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        // Server reply to sort, group and add-here requests for the local player. All selection
        // state and the seven group lists are replaced by grp1_cards to grp7_cards, the sort and
        // group click guards are released, and showSortCard rebuilds the grouped view.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");


                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        // Selections are dropped because showSortCard recreates every card view,
                        // so old highlights and selected_parents entries would no longer match any
                        // view.
                        selectedCardsList.clear();
                        selected_parents.clear();
                        CardsSuitCList.clear();
                        CardsSuitHList.clear();
                        CardsSuitDList.clear();
                        CardsSuitSList.clear();
                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();


                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // grp1_cards goes into CardsSuitCList and so on in order; from here on
                        // these lists hold server groups, whatever their suits.
                        CardsSuitCList = setAssignedCardsList(jsonArray_group1);

                        JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");
                        CardsSuitHList = setAssignedCardsList(jsonArray_group2);

                        JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");
                        CardsSuitDList = setAssignedCardsList(jsonArray_group3);

                        JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");
                        CardsSuitSList = setAssignedCardsList(jsonArray_group4);

                        JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");
                        CardsGroup5List = setAssignedCardsList(jsonArray_group5);

                        JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");
                        CardsGroup6List = setAssignedCardsList(jsonArray_group6);

                        JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");
                        CardsGroup7List = setAssignedCardsList(jsonArray_group7);

                        // Releasing both guards lets the next Group or Sort press send a new
                        // request.
                        is_group_clicked = false;
                        is_sort_clicked = false;
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                    }

                }
            });
        }
    };

    //Shown when the group limit of 7 is reached
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        // Server refusal when a new group would exceed seven; the toast appears only for the local
        // player at this table and round.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_groupLimitShow = (JSONObject) args[0];

                    String username = jsonObject_groupLimitShow.optString("user");
                    String group = jsonObject_groupLimitShow.optString("group");
                    int round_id = jsonObject_groupLimitShow.optInt("round_id");


                    if (username.equals(mUsername) && group_id.equals(group) && round_id == round_no) {
                        Toast.makeText(getApplicationContext(), "You can make only 7 groups", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }
    };

    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        // Server confirmation of a draw sent by open_card_select or close_card_select. For "open"
        // the drawn card ids are removed from openCardsList; for "close" the card_data object is
        // removed from closeCardsList, and a non-empty open_arr then replaces the whole closed
        // pile. The hand is replaced by hand_cards and redrawn. There is no username filter, so
        // the opponent's draws also update this client's piles.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //*********Pick Open/Close Card After Press Button********************************//*
                    int length=args.length;
                    // Any confirmed pick clears the block set by the pick_close_card refusal.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    int round_id = jsonObject_openCloseClickCount.optInt("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                    if (group_id.equals(group_no) && round_no == round_id) {


                        if (card.equals("open")) {

                            JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");
                            for (int i = 0; i < jsonArray_card_data.length(); i++) {
                                JSONObject jsonObject_open_cards = jsonArray_card_data.optJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_open_cards.optString("id");
                                assignedCards.sub_id = jsonObject_open_cards.optString("sub_id");
                                assignedCards.name = jsonObject_open_cards.optString("name");
                                assignedCards.suit = jsonObject_open_cards.optString("suit");
                                assignedCards.game_points = jsonObject_open_cards.optString("game_points");
                                assignedCards.points = jsonObject_open_cards.optString("points");
                                assignedCards.card_path = jsonObject_open_cards.optString("card_path");

                                for (int ii = 0; ii < openCardsList.size(); ii++) {

                                    if (openCardsList.get(ii).id.equals(assignedCards.id)) {

                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        } else if (card.equals("close")) {
                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_close_cards.optString("id");
                            assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                            assignedCards.name = jsonObject_close_cards.optString("name");
                            assignedCards.suit = jsonObject_close_cards.optString("suit");
                            assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                            assignedCards.points = jsonObject_close_cards.optString("points");
                            assignedCards.card_path = jsonObject_close_cards.optString("card_path");

                            for (int ii = 0; ii < closeCardsList.size(); ii++) {

                                if (closeCardsList.get(ii).id.equals(assignedCards.id)) {

                                    closeCardsList.remove(ii);
                                }
                            }
                        }
                        jsonObject_openCloseClickCount.optString("path");
                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // open_arr is applied only for a closed-pile draw and only when it has
                        // entries; an empty array leaves the locally trimmed pile.
                        if (card.equals("close") && jsonArray_close_cards.length() > 0) {
                            closeCardsList.clear();
                            for (int i = 0; i < jsonArray_close_cards.length(); i++) {
                                JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);
                                AssignedCards updated_close_cards = new AssignedCards();
                                updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                updated_close_cards.points = jsonObject_updated_close_cards.optString("points");
                                updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");
                                closeCardsList.add(updated_close_cards);
                            }
                        }


                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
                        // The local append made by the pick methods is replaced by the server's
                        // hand_cards, and the selection lists are cleared with it.
                        selectedCardsList.clear();
                        selected_parents.clear();
                        assignedCardsList.clear();
                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {
                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_hand_cards.optString("id");
                            assignedCards.sub_id = jsonObject_hand_cards.optString("sub_id");
                            assignedCards.name = jsonObject_hand_cards.optString("name");
                            assignedCards.suit = jsonObject_hand_cards.optString("suit");
                            assignedCards.game_points = jsonObject_hand_cards.optString("game_points");
                            assignedCards.points = jsonObject_hand_cards.optString("points");
                            assignedCards.card_path = jsonObject_hand_cards.optString("card_path");
                            assignedCardsList.add(assignedCards);

                        }
                        // A grouped hand only refreshes the open pile's top here, its card layout
                        // being rebuilt when update_player_groups_sort arrives; a flat hand is
                        // redrawn in full.
                        if (is_grouped || is_sorted || initial_group) {
                            updateCards(openCardsList);
                        } else {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        // Mapped to the pick_close_card event: the server refuses a draw from the open pile and
        // the toast asks for a closed card instead. is_joker_card blocks open-pile taps and drags
        // until the next confirmed pick, and open_close_click is reset so a closed-pile draw is
        // still allowed this turn.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id = jsonObject_onPickOpenOrCloseCard.optInt("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(), "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
                        open_close_click = false;

                    }
                }
            });
        }
    };

    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        // Mapped to the open_card event: a discarded card lands on the open pile. Sound and
        // vibration play for each discard at this table and round, the card is appended when the
        // list does not already contain it as judged by AssignedCards.equals, and
        // is_discard_clicked is released so another discard can be sent.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //********Load Open Card After Discard Cards*******************************************//*
                    int length=args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id = jsonObject_openCardOnDiscard.optInt("round_id");

                    if (group_id.equals(group_no) && round_no == round_id) {

                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
                        if (is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.pick_discard);
                            mp.start();
                        }
                        if (is_vibrate_enable) {
                            vibrator.vibrate(100);
                        }
                        // A missing discareded_open_card object leaves the pile unchanged but
                        // still redraws.
                        if (jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");

                            if (!openCardsList.contains(discareded_open_card)) {
                                openCardsList.add(discareded_open_card);

                            }
                        }
                        is_discard_clicked = false;
                        // Grouped hands refresh only the open pile top; flat hands redraw
                        // completely.
                        if (is_grouped || is_sorted || initial_group) {
                            updateCards(openCardsList);
                        } else {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }

                    }
                }
            });
        }
    };

    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        // Mapped to update_hand_cards: the local hand after a discard. It is redrawn with
        // showCards, the flat layout, without checking the grouping flags.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    int round_id = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
                        assignedCardsList.clear();
                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {
                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
                            discareded_open_card.name = jsonObject_hand_cards.optString("name");
                            discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                            discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                            discareded_open_card.points = jsonObject_hand_cards.optString("points");
                            discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                            assignedCardsList.add(discareded_open_card);
                        }
                        showCards(assignedCardsList, openCardsList, side_joker);

                    }
                }
            });
        }
    };

    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        // Mapped to finish_card: loads the card the local player finished with into the finish
        // slot and releases is_finish_clicked.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_finishCard = (JSONObject) args[0];
                    String username = jsonObject_finishCard.optString("user");
                    String group = jsonObject_finishCard.optString("group");
                    int round_id = jsonObject_finishCard.optInt("round_id");
                    String path = jsonObject_finishCard.optString("path");
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + path).into(finish_card);
                        is_finish_clicked = false;
                    }
                }
            });
        }
    };

    private Emitter.Listener onDeclared = new Emitter.Listener() {
        // The opponent has declared; the event names the local player as user, so only this
        // player's view changes. Action buttons are hidden, the status names the declarer, and the
        // declare button appears so the player can group and declare in reply.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                    String username = jsonObject_onDeclared.optString("user");
                    String group = jsonObject_onDeclared.optString("group");
                    int round_id = jsonObject_onDeclared.optInt("round_id");
                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

                        set_visibility();
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player " + declared_user + " has declared game,group your cards and declare");
                        declare.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    };

    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        // Fills the own-cards rows of the result popup with the declared groups, 1 to 4 in the
        // first row and 5 to 7 in the second (see showfinalCards). There is no table or round
        // filter, and mView must already hold an inflated popup, as declare_game and the
        // auto-declare path provide.
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                    String username = jsonObject_onDeclaredData.optString("user");
                    jsonObject_onDeclaredData.optInt("declared");
                    jsonObject_onDeclaredData.optInt("group");


                    JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    // optJSONArray returns null for an absent group, which leaves an empty list
                    // instead of calling setAssignedCardsList with null.
                    if (jsonArray_group1 != null)
                        group1List = setAssignedCardsList(jsonArray_group1);
                    JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if (jsonArray_group2 != null)
                        group2List = setAssignedCardsList(jsonArray_group2);
                    JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if (jsonArray_group3 != null)
                        group3List = setAssignedCardsList(jsonArray_group3);
                    JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if (jsonArray_group4 != null)
                        group4List = setAssignedCardsList(jsonArray_group4);
                    JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if (jsonArray_group5 != null)
                        group5List = setAssignedCardsList(jsonArray_group5);
                    JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if (jsonArray_group6 != null)
                        group6List = setAssignedCardsList(jsonArray_group6);
                    JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if (jsonArray_group7 != null)
                        group7List = setAssignedCardsList(jsonArray_group7);


                    LinearLayout login_user_card=(LinearLayout) mView.findViewById(R.id.login_user_cards);
                    LinearLayout login_user_card2=(LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username=(TextView) mView.findViewById(R.id.login_user_name);
                    txt_login_username.setText(username);
                    // is_discard_clicked, set by the declare button, is released here.
                    is_discard_clicked=false;
                    showfinalCards(login_user_card,login_user_card2,group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                }
            });
        }
    };

    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];

                    is_final_finish = true;

                    String username = jsonObject_onFinalDeclareData.optString("user");
                    jsonObject_onFinalDeclareData.optInt("declared");
                    jsonObject_onFinalDeclareData.optInt("group");
                    String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                    String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");
                    JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    if(jsonArray_group1 != null){
                        group1List = setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if(jsonArray_group2 != null){
                        group2List = setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if(jsonArray_group3 != null){
                        group3List = setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if(jsonArray_group4 != null){
                        group4List = setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if(jsonArray_group5 != null){
                        group5List = setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if(jsonArray_group6 != null){
                        group6List = setAssignedCardsList(jsonArray_group6);
                    }

                    JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if(jsonArray_group7 != null){
                        group7List = setAssignedCardsList(jsonArray_group7);
                    }

                    // When the event's user is the local player, the own groups go into the popup
                    // that is currently inflated.
                    if(username.equals(mUsername)){
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                    List<AssignedCards> group11List = new ArrayList<>();
                    if(jsonArray_group11 != null){
                        group11List = setAssignedCardsList(jsonArray_group11);
                    }

                    JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                    List<AssignedCards> group22List = new ArrayList<>();
                    if(jsonArray_group22 != null){
                        group22List = setAssignedCardsList(jsonArray_group22);
                    }

                    JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                    List<AssignedCards> group33List = new ArrayList<>();
                    if(jsonArray_group33 != null){
                        group33List = setAssignedCardsList(jsonArray_group33);
                    }

                    JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                    List<AssignedCards> group44List = new ArrayList<>();
                    if(jsonArray_group44 != null){
                        group44List = setAssignedCardsList(jsonArray_group44);
                    }

                    JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                    List<AssignedCards> group55List = new ArrayList<>();
                    if(jsonArray_group55 != null){
                        group55List = setAssignedCardsList(jsonArray_group55);
                    }

                    JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                    List<AssignedCards> group66List = new ArrayList<>();
                    if(jsonArray_group66 != null){
                        group66List = setAssignedCardsList(jsonArray_group66);
                    }

                    JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                    List<AssignedCards> group77List = new ArrayList<>();
                    if(jsonArray_group77 != null){
                        group77List = setAssignedCardsList(jsonArray_group77);
                    }

                    String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                    String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");
                    String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                    String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");

                    // With no popup open, one is inflated first and the own groups are drawn into
                    // the new view.
                    if(!is_popup_open) {
                        callPopUpInflater();
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                    LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                    TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                    txt_opponent_username.setText(opp_username);

                    ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                    ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                    TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                    TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                    TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                    TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                    TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                    // game_score and amount_won belong to the winner and the opp_ values to the
                    // other player, so they are placed on whichever side the winner is. Example:
                    // when prev_pl is the opponent, game_score goes to the opponent's row and
                    // opp_game_score to the local row, and no winner sound plays.
                    if(winner.equals(mUsername)){
                        login_status.setImageResource(R.drawable.winner_rummy);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare valid sequence");
                        MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this,R.raw.winner);
                        mp.start();
                    }else {
                        opponent_status.setImageResource(R.drawable.winner_rummy);
                        opponent_user_score.setText(game_score);
                        opponent_user_amount_won.setText(amount_won);
                        login_user_score.setText(opp_game_score);
                        login_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare wrong sequence");
                    }

                    ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);

                    // The side joker is shown in the popup for reference, fitted to its view.
                    Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                    showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);

                }
            });
        }
    };

    private Emitter.Listener onGameFinished = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username = jsonObject_onGameFinished.optString("user");
                    String group = jsonObject_onGameFinished.optString("group");
                    int round_id = jsonObject_onGameFinished.optInt("round_id");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", mUserId);
                        clearOnFinishGame();
                    }
                }
            });
        }
    };

    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];
                    String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                    jsonObject_onPlayerLeaveTable.optInt("btn");

                    join_user_count--;

                    if(left_user.equals(username2.getText().toString())){

                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                    }else {
                        if(left_user.equals(username1.getText().toString())){

                            username1.setText("");
                            amount1.setText("");
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.VISIBLE);
                            user_one_layout.setVisibility(View.GONE);

                        }
                    }

                    // The status toggles: a table that was waiting for a second player becomes
                    // empty, and otherwise it returns to waiting. Example: two players seated, one
                    // leaves, and the status reads the wait message.
                    if(status_message.getText().toString().equals("Waiting for another user to join table")){
                        status_message.setText("");
                    }else {
                        status_message.setText("Waiting for another user to join table");
                    }
                }
            });
        }
    };

    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    callSimpledialog("You do not have sufficient balance to play game.");
                }
            });
        }
    };

    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        // A player dropped. Without a filter, it opens a result popup showing both hands:
        // grpN_cards for the local player and grpN for the opponent, with prev_pl as the winner.
        // getString throws when prev_pl or opp_user is missing, and the catch then skips the popup
        // entirely.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;

                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                    try {


                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");

                        List<AssignedCards> userGroupList1 = new ArrayList<>();


                        if (jsonArray_user_group1 != null) {

                            userGroupList1 = (setAssignedCardsList(jsonArray_user_group1));

                        }


                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");

                        List<AssignedCards> userGroupList2 = new ArrayList<>();


                        if (jsonArray_user_group2 != null) {

                            userGroupList2 = (setAssignedCardsList(jsonArray_user_group2));

                        }


                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");

                        List<AssignedCards> userGroupList3 = new ArrayList<>();


                        if (jsonArray_user_group3 != null) {

                            userGroupList3 = (setAssignedCardsList(jsonArray_user_group3));

                        }


                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");

                        List<AssignedCards> userGroupList4 = new ArrayList<>();


                        if (jsonArray_user_group4 != null) {

                            userGroupList4 = (setAssignedCardsList(jsonArray_user_group4));

                        }


                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");

                        List<AssignedCards> userGroupList5 = new ArrayList<>();


                        if (jsonArray_user_group5 != null) {

                            userGroupList5 = (setAssignedCardsList(jsonArray_user_group5));

                        }

                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");

                        List<AssignedCards> userGroupList6 = new ArrayList<>();


                        if (jsonArray_user_group6 != null) {

                            userGroupList6 = (setAssignedCardsList(jsonArray_user_group6));

                        }


                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");

                        List<AssignedCards> userGroupList7 = new ArrayList<>();


                        if (jsonArray_user_group7 != null) {

                            userGroupList7 = (setAssignedCardsList(jsonArray_user_group7));

                        }


                        String winner = jsonObject_onDroppedGame.getString("prev_pl");
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");


                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");

                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();


                        if (jsonArray_opp_user_group1 != null) {

                            opponentGroupList1 = (setAssignedCardsList(jsonArray_opp_user_group1));

                        }


                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");

                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();


                        if (jsonArray_opp_user_group2 != null) {

                            opponentGroupList2 = (setAssignedCardsList(jsonArray_opp_user_group2));

                        }


                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");

                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();


                        if (jsonArray_opp_user_group3 != null) {

                            opponentGroupList3 = (setAssignedCardsList(jsonArray_opp_user_group3));

                        }

                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");

                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();


                        if (jsonArray_opp_user_group4 != null) {

                            opponentGroupList4 = (setAssignedCardsList(jsonArray_opp_user_group4));

                        }

                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");

                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();


                        if (jsonArray_opp_user_group5 != null) {

                            opponentGroupList5 = (setAssignedCardsList(jsonArray_opp_user_group5));

                        }

                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");

                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();


                        if (jsonArray_opp_user_group6 != null) {

                            opponentGroupList6 = (setAssignedCardsList(jsonArray_opp_user_group6));

                        }

                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");

                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();


                        if (jsonArray_opp_user_group7 != null) {

                            opponentGroupList7 = (setAssignedCardsList(jsonArray_opp_user_group7));

                        }


                        // A fresh popup is inflated so the rows below are empty before cards are
                        // added.
                        callPopUpInflater();

                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        // The opponent label takes opp_user unless that is the local player, in
                        // which case the winner's name is used, provided that is not the local
                        // player either.
                        if (!mUsername.equals(opp_user)) {
                            txt_opponent_username.setText(opp_user);
                        } else if (!mUsername.equals(winner)) {
                            txt_opponent_username.setText(winner);
                        }
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                        String game_score = jsonObject_onDroppedGame.optString("game_score");
                        String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                        String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                        final TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                        // Scores are placed by winner as in the final-declare handler, and the
                        // winner sound plays only for the local winner.
                        if (winner.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");

                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.winner);
                            mp.start();
                        } else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                            opponent_user_score.setText(game_score);
                            opponent_user_amount_won.setText(amount_won);
                            login_user_score.setText(opp_game_score);
                            login_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare wrong sequence");
                        }


                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        Picasso.with(TwoPlayerGameActivity.this)
                                .load(Constants.IMAGE_URL + side_joker)
                                .fit().into(joker_image);
                        showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4,
                                userGroupList5, userGroupList6, userGroupList7);
                        showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4,
                                opponentGroupList5, opponentGroupList6, opponentGroupList7);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        // Balance update: args[0] is the user, args[2] that user's amount and args[4] the
        // opponent's. Only the local player's copy changes player_amount and both seat labels;
        // args[1] and args[3] are not read here.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    double login_user_amount = Double.parseDouble(args[2].toString());
                    double opponent_user_amount = Double.parseDouble(args[4].toString());
                    if (username.equals(mUsername)) {
                        player_amount = login_user_amount;

                        amount1.setText("" + login_user_amount);
                        amount2.setText("" + opponent_user_amount);
                    }


                }
            });
        }
    };

    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        // Balance update for the other clients at the table: applies only when neither args[0] nor
        // args[3] is the local player. The lower seat is refreshed when its label matches args[0];
        // otherwise the upper seat is set to args[3] with its amount.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    String group_num = args[1].toString();
                    double user_amount = Double.parseDouble(args[2].toString());
                    String opp_player= args[3].toString();
                    double opponent_user_amount = Double.parseDouble(args[4].toString());
                    if (group_id.equals(group_num) && !mUsername.equals(username) ) {
                        if ( !mUsername.equals(opp_player))  {
                        if (username1.getText().equals(username)) {

                            username1.setText(username);
                            amount1.setText("" + user_amount);
                        } else {
                            username2.setText(opp_player);
                            amount2.setText("" + opponent_user_amount);
                        }
                    }}
                }
            });
        }
    };

    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        // Seat layout for a client that is not one of the two players at this table; each named
        // player goes to the upper seat for position 1 or the lower seat for position 2, and the
        // status is cleared.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // args (0) String table id.
                    // args (1), (2) String player names.
                    // args (3), (4) String player amounts.
                    // args (5), (6) Integer player seat positions.
                    String tableid_from_server = args[0].toString();
                    String player1_name = args[1].toString();
                    String player2_name = args[2].toString();
                    String player1_amt = args[3].toString();
                    String player2_amt = args[4].toString();

                    int player1_position = (int) args[5];
                    int player2_position = (int) args[6];
                    String game_types = args[7].toString();
                    String entry_point = args[8].toString();

                    if (group_id.equals(tableid_from_server)) {
                        if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
                            if (player1_position == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(player1_name);
                                amount2.setText("" + player1_amt);
                            } else if (player1_position == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(player1_name);
                                amount1.setText("" + player1_amt);
                            }
                            if (player2_position == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(player2_name);
                                amount2.setText("" + player2_amt);
                            } else if (player2_position == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(player2_name);
                                amount1.setText("" + player2_amt);
                            }
                            status_message.setText("");
                        }
                    }

                    test = true;
                }
            });
        }
    };

    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        // Reconnection notice: args[0] goes to the lower seat with args[3] as amount and args[4]
        // to the upper seat with args[5], both seats shown and their sit buttons hidden.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    String from_id = args[2].toString();
                    double user_amount = Double.parseDouble(args[3].toString());
                    String opp_player = args[4].toString();
                    double opp_player_amount = Double.parseDouble(args[5].toString());
                    String ref_code = args[6].toString();

                    if (group_id.equals(group_no)) {
                        sit_up.setVisibility(View.GONE);
                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);

                        username1.setText(username);
                        amount1.setText("" + user_amount);
                    }
                }
            });
        }
    };

    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        // The other player reconnected: only the upper seat's name and amount change.
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String opp_player = args[0].toString();

                    String group_no = args[1].toString();
                    double opp_player_amount = Double.parseDouble(args[2].toString());
                    String ref_code = args[3].toString();

                    if (group_id.equals(group_no)) {

                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                    }
                }
            });
        }
    };

    //Refresh the Game from the server.
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        // Full resync of the round. round_no takes the server's value before the lists are
        // rebuilt, so later events for that round pass the filter. The hand is redrawn only when
        // is_grouped is false; for a grouped hand the lists are refreshed without a redraw here.
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int jsonLength = args.length;
                    try {
                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        String group_num = jsonObject_onRefreshGame.optString("group_id");
                        int round_id = jsonObject_onRefreshGame.optInt("round_no");

                        if (group_id.equals(group_num)) {
                            round_no = round_id;

                            JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");
                                assignedCardsList.add(assignedCards);
                            }

                            // open_data replaces the open pile; its last element becomes the top
                            // card.
                            JSONArray jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("open_data");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();
                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points = jsonObject_opencard.optString("game_points");
                                openCards.points = jsonObject_opencard.optString("points");
                                openCards.card_path = jsonObject_opencard.optString("card_path");
                                openCardsList.add(openCards);

                            }

                            side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                            int length = jsonArray_closecard.length();
                            closeCardsList.clear();
                            for (int i = 0; i < jsonArray_closecard.length(); i++) {

                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = jsonObject_closecard.optString("id");
                                closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                closeCards.name = jsonObject_closecard.optString("name");
                                closeCards.suit = jsonObject_closecard.optString("suit");
                                closeCards.game_points = jsonObject_closecard.optString("game_points");
                                closeCards.points = jsonObject_closecard.optString("points");
                                closeCards.card_path = jsonObject_closecard.optString("card_path");
                                closeCardsList.add(closeCards);

                            }
                            Boolean is_grouped_refresh;
                            is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");

                            if (!is_grouped_refresh) {
                                //Refresh the Cards as per the server.
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, as Android requires. init reads
        // mUsername and group_id, so it runs before connectSocket, whose first emit uses them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_two_player_game);
        init();
        connectSocket();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        // Top area is height / 2.5 and bottom area height / 2.25, each cast to int. Example: a
        // 1080 px display gives 432 and 480, and the card rows below get 480 / 1.5 = 320 px.
        int top_layout_height = (int) (height / 2.5);
        int bottom_layout_height = (int) (height / 2.25);

        // Seats and opening cards start hidden; join and firstcard events reveal them.
        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        username = (TextView) findViewById(R.id.username);

        FrameLayout.LayoutParams top_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top_layout_height);
        top_container_layout_param.gravity = Gravity.TOP;
        top_container_layout.setLayoutParams(top_container_layout_param);

        FrameLayout.LayoutParams middle_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        middle_container_layout_param.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middle_container_layout_param);
        middle_container_layout.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams bottom_container_layout_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom_layout_height);
        bottom_container_layout_param.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottom_container_layout_param);

        // The flat and grouped hand rows share the same size and position, so switching between
        // showCards and showSortCard keeps the hand in place.
        RelativeLayout.LayoutParams card_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (bottom_layout_height / 1.5));
        card_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        card_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(card_layout_param);

        RelativeLayout.LayoutParams initial_layout_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) (bottom_layout_height / 1.5));
        initial_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initial_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        initial_card_layout.setLayoutParams(initial_layout_param);
        // The padding keeps the highlight drawn behind a selected card visible at the edges.
        initial_card_layout.setPadding(5, 5, 5, 5);

        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        // Rotated a quarter turn so the side joker lies sideways.
        joker_card.setRotation(-90.0F);

        // Icons depend on group_id, which init has already set.
        addmultitabel();

        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        add_game.setOnClickListener(this);
        open_card.setOnClickListener(this);
        sort.setOnClickListener(this);
        discard.setOnClickListener(this);
        group.setOnClickListener(this);
        finish.setOnClickListener(this);
        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        side_discard.setOnClickListener(this);
        drop.setOnClickListener(this);

        // The piles get a click and a touch listener; onTouch starts a drag on press and draws the
        // card on release.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // Drop targets: the two hand rows, the open pile (dropping there discards) and the finish
        // slot (dropping there finishes). Group columns get their own listeners in showSortCard.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());
    }

    // Adds an icon for every joined table; tapping one switches to that table.
    private void addmultitabel() {
        // Each icon sits in a 100 × 55 px box; the box for this table (matching group_id) gets the
        // highlight drawable and the rest a translucent black background.
        if (Constants.number_of_table_joined.size() > 0) {
            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                LinearLayout linear_layout = new LinearLayout(this);
                LinearLayout.LayoutParams layoutparam_linear = new LinearLayout.LayoutParams(100, 55);
                linear_layout.setLayoutParams(layoutparam_linear);

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparam.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(layoutparam);
                imageView.setImageResource(R.drawable.multi_table);

                // Copied into an effectively final local so the click listener can read the index.
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The table type picks the activity class: "Free Game" reopens this class
                        // and "Cash Game" opens the cash variant, each with the table's minimum
                        // entry and id, and FLAG_ACTIVITY_FORWARD_RESULT passes this activity's
                        // result target on. Any other type starts nothing, but this screen still
                        // finishes.
                        MultiTable multiTable = Constants.number_of_table_joined.get(finalI);
                        String table_type = multiTable.table_type;
                        if (table_type.equals("Free Game")) {
                            Intent intent = new Intent(context, TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        } else if (table_type.equals("Cash Game")) {
                            Intent intent = new Intent(context,
                                    com.pelnetec.mbhitech.elite.CashGame.Activity.TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        TwoPlayerGameActivity.this.finish();
                    }
                });

                Drawable highlight = getResources().getDrawable(R.drawable.hightlight_layout);
                if (!group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                    linear_layout.setBackgroundColor(getResources().getColor(R.color.transparent_black_shade));
                } else {
                    linear_layout.setBackground(highlight);
                }
                linear_layout.addView(imageView);
                multiTableContainer.addView(linear_layout);
            }
        }
    }

    // Registers the game event handlers and connects to the game server.
    private void connectSocket() {
        try {
            // IO.socket only parses the URL here; a malformed one throws URISyntaxException,
            // rethrown unchecked so onCreate fails at once.
            mSocket = IO.socket(Constants.GAME_SERVER_URL);
            // Listeners are attached before connect() so no early server event arrives without a
            // handler. Some event names differ from their handler: pick_close_card goes to
            // onPickOpenOrCloseCard and open_card to openCardOnDiscard.
            mSocket.on("connect", onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            // Emitted before connect(); the Socket.IO client buffers emits made while disconnected
            // and sends them once connected.
            mSocket.emit("player_exist_in_table", mUsername, group_id);
            mSocket.on("player_connecting_to_table", onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_table", onPlayerNotConnectTable);
            mSocket.on("user1_join_group_check", userJoinGroupCheck);
            mSocket.on("user1_join_group_check_watch", userJoinGroupCheckWatch);
            mSocket.on("user1_join_group", userJoinGroup);
            mSocket.on("firstcard", firstCard);
            mSocket.on("turn", gameTurn);
            mSocket.on("timer", turnTimer);
            mSocket.on("update_player_groups_sort", updatePlayerGroupSort);
            mSocket.on("group_limit", groupLimit);
            mSocket.on("open_card", openCardOnDiscard);
            mSocket.on("open_close_click_count", openCloseClickCount);
            mSocket.on("pick_close_card", onPickOpenOrCloseCard);
            mSocket.on("update_hand_cards", updateHandCardsAfterDiscard);
            mSocket.on("finish_card", onFinishCard);
            mSocket.on("declared", onDeclared);
            mSocket.on("declared_data", onDeclaredData);
            mSocket.on("declared_final", onFinalDeclare);
            mSocket.on("game_finished", onGameFinished);
            mSocket.on("player_left", onPlayerLeaveTable);
            mSocket.on("low_balance", onUserLowBalance);
            mSocket.on("dropped_game", onDroppedGame);
            mSocket.on("update_amount", onUpdateAmount);
            mSocket.on("update_amount_other", onUpdateAmountOther);
            mSocket.on("show_game_data", onShowGameData);
            mSocket.on("player_reconnected", onPlayerReconnected);
            mSocket.on("other_player_reconnected", onOtherPlayerConnected);
            mSocket.on("refresh", onRefresh);
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void init() {
        // Binds views and reads identity. The Group_Id and Min_Table_Value intent extras must be
        // present, since group_id is compared with equals in the event handlers and
        // min_table_value is parsed as an int.
        context = this;
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user_one_layout = (RelativeLayout) findViewById(R.id.inner_back_chair_layout);
        user_two_layout = (RelativeLayout) findViewById(R.id.front_chair_layout);
        login_timer_layout = (RelativeLayout) findViewById(R.id.user1_timer_layout);
        opp_timer_layout = (RelativeLayout) findViewById(R.id.user2_timer_layout);
        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        multiTableContainer = (LinearLayout) findViewById(R.id.multi_table_container);
        table = (ImageView) findViewById(R.id.img_table);
        back = (ImageView) findViewById(R.id.img_back);
        first_opp_card = (ImageView) findViewById(R.id.img_show_first_opp_card);
        first_user_card = (ImageView) findViewById(R.id.img_show_first_user_card);
        sit_up = (ImageView) findViewById(R.id.btn_sit_here_up);
        sit_below = (ImageView) findViewById(R.id.btn_sit_here_below);
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        open_card = (ImageView) findViewById(R.id.img_show_card);
        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        finish_card = (ImageView) findViewById(R.id.img_finish_card);
        leave_table = (ImageView) findViewById(R.id.btn_leave_table);
        side_discard = (ImageView) findViewById(R.id.btn_side_discard);
        add_game = (ImageView) findViewById(R.id.img_add_game);
        delar = (ImageView) findViewById(R.id.img_delar_icon);
        delar_top = (ImageView) findViewById(R.id.img_delar_icon_top);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        status_message = (TextView) findViewById(R.id.status_message);
        username1 = (TextView) findViewById(R.id.txt_username1);
        amount1 = (TextView) findViewById(R.id.txt_amount1);
        username2 = (TextView) findViewById(R.id.txt_username2);
        amount2 = (TextView) findViewById(R.id.txt_amount2);
        login_timer = (TextView) findViewById(R.id.txt_user1_timer);
        opp_timer = (TextView) findViewById(R.id.txt_user2_timer);
        username = (TextView) findViewById(R.id.username);
        drop = (Button) findViewById(R.id.btn_drop);
        finish = (Button) findViewById(R.id.btn_finish);
        sort = (Button) findViewById(R.id.btn_sort);
        discard = (Button) findViewById(R.id.btn_discard);
        group = (Button) findViewById(R.id.btn_group);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);
        table = (ImageView) findViewById(R.id.img_table);
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);
        // Action buttons start hidden until cards are dealt.
        set_visibility();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        preference = getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        min_table_value = getIntent().getStringExtra("Min_Table_Value");
        group_id = getIntent().getStringExtra("Group_Id");

        // setBackgroundColor(0) makes the WebView transparent, and overview mode with a wide
        // viewport scales the GIF to the view's width.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        loading1.setBackgroundColor(0);
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(0);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);
    }

    private void set_visibility() {
        // Hides the seven controls that depend on selection and turn; declare is not among them
        // and is managed by the finish and declare paths. Callers show the subset they need right
        // after.
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    /**
     * Click router for the table controls; the seat buttons and several card actions have guard
     * flags that block repeats until a dialog or server event releases them.
     */
    @RequiresApi(api = 23)
    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()){

            // Add-game and back both return result code 1 with GAME_TYPE "Free Game" and finish;
            // unlike the leave dialog, no player_left message is emitted.
            case R.id.img_add_game:
                Intent intent = new Intent();
                intent.putExtra("GAME_TYPE", "Free Game");
                setResult(1, intent);
                finish();
                break;
            case R.id.img_back:
                Intent intent_back = new Intent();
                intent_back.putExtra("GAME_TYPE", "Free Game");
                setResult(1, intent_back);
                finish();
                break;

            case  R.id.img_info:

                // Info popup sized two-thirds of the screen and placed at the icon's screen
                // position; an outside touch closes it.
                LayoutInflater inflater=(LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location=new int[2];
                app_info.getLocationOnScreen(location);
                View mView=inflater.inflate(R.layout.app_info_layout,null,false);
                PopupWindow popUp=new PopupWindow(mView,(int)(width / 1.5),(int)(height / 1.5),false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.NO_GRAVITY,location[0],location[1]);

                break;
            case R.id.img_setting:
                // Settings popup at half the screen, offset 50 px from the icon. The radio
                // listeners change the flags and device audio; the checked state is set afterwards
                // from the current flags so the popup opens showing them.
                LayoutInflater inflater_=(LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_=new int[2];
                app_setting.getLocationOnScreen(location_);
                View mView_=inflater_.inflate(R.layout.app_setting_layout,null,false);
                PopupWindow popUp_=new PopupWindow(mView_,(int)(width / 2),(int)(height / 2),false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY,location_[0]+50,location_[1]+50);

                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sound on sets the system stream volume to 10 and off sets it to 0,
                        // besides the flag that gates this class's pick and discard sounds.
                        is_audio_enable=true;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,10,0);
                    }
                });

                RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable=false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,0,0);
                    }
                });

                RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable=true;
                        // Turning vibration on also sets the device ringer mode to vibrate; turning
                        // it off only stops this app's vibration.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable=false;
                        // Stops any vibration in progress as well as clearing the flag.
                        vibrator.cancel();
                    }
                });



                if(is_audio_enable){
                    radioSoundOn.setChecked(true);
                }else{
                    radioSoundOff.setChecked(true);
                }

                if(is_vibrate_enable){
                    radioVibrationOn.setChecked(true);
                }else{
                    radioVibrationOff.setChecked(true);
                }


                break;

            case R.id.btn_leave_table:
                leave_table_message();
                break;

            case R.id.img_flip_card:
                close_card_select();
                break;

            case R.id.img_show_card:
                if(!is_joker_card){
                    open_card_select();
                }
                break;

            case R.id.btn_discard:
                discard_select();
                break;

            case R.id.btn_finish:
                drop.setVisibility(View.GONE);
                finish_select();
                break;

            case R.id.btn_group:

                // is_group_clicked stays true until update_player_groups_sort arrives, so repeated
                // presses send one request. At least two selected cards are needed.
                if(!is_group_clicked){
                    is_group_clicked=true;
                    if(selectedCardsList.size()>1) {
                        // The first group made from a flat hand is sent as an initial group; any
                        // later group, or one made after sorting, is a sub group carrying the
                        // cards' source groups. Example: a flat hand, group_count 0, so
                        // initial_group_card runs; the next press takes sub_group_card.
                        if ((group_count == 0) && (!is_sorted) && (!is_grouped)) {
                            initial_group = true;
                        } else {
                            initial_group = false;
                            is_sorted=false;
                            is_grouped=true;
                        }

                        if (initial_group) {
                            initial_group_card();
                        } else {
                            sub_group_card();
                        }

                        // Whichever path ran, the hand now counts as grouped, so later presses
                        // take the sub-group path.
                        group_count++;
                        initial_group =false;
                        is_sorted=false;
                        is_grouped=true;
                    }
                }


                break;

            case R.id.btn_click:
                // Reopens the result popup after it was closed.
                callPopUpInflater();
                break;

            case R.id.btn_declare:

                if(!is_declare_clicked){
                    // is_declared stops the timer's auto declare, and is_discard_clicked blocks
                    // side discards after declaring.
                    is_discard_clicked=true;
                    is_declared=true;
                    declare_game();
                }
                break;

            case R.id.btn_side_discard:

                // Side discard sends the single selected card like discard_select but without its
                // turn and 14-card checks.
                if(!is_discard_clicked){
                    is_discard_clicked=true;
                    if(selectedCardsList.size()==1){
                        is_discarded=true;
                        open_close_click=false;
                        AssignedCards selected_card =selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        // selected_parents.get(0) is the group the card comes from, 0 in a flat
                        // hand.
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));

                    }
                }

                break;

            case R.id.btn_drop:

                // Drop gives the same pick/discard feedback sound and vibration before sending.
                if(is_audio_enable){
                    MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                    mp.start();
                }

                if(is_vibrate_enable){
                    vibrator.vibrate(100);
                }

                // Parsed as lenient org.json text with unquoted keys and values. Example: user ana
                // at table 3, round 2, balance 500.0 gives {user_who_dropped_game:
                // ana,group:3,round_id:2,amount:500.0,...}.
                String drop_game_str="{user_who_dropped_game: "+mUsername+",group:"+group_id+",round_id:"+round_no
                        +",amount:"+player_amount+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                JSONObject obj_json_drop = null;
                try {
                    obj_json_drop = new JSONObject(drop_game_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("drop_game",obj_json_drop);
                break;

            case R.id.btn_sort:

                // Sort is guarded until the server reply: the button hides, is_sorted is set
                // before sort_cards so the request carries is_sort true, and
                // update_player_groups_sort releases the guard.
                if(!is_sort_clicked){
                    is_sort_clicked=true;

                    sort.setVisibility(View.GONE);

                    is_sorted=true;
                    if(assignedCardsList.size()>0){
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_sit_here_below:

                // The seat buttons record the wanted seat (2 below, 1 above) and open the buy-in
                // dialog only when PLAY_CHIPS strictly exceeds the table minimum. Example: minimum
                // 100 with 100 chips shows the balance message; 101 opens the dialog.
                // is_sit_clicked is set either way, and the message dialog's OK clears it again.
                if(!is_sit_clicked){
                    sit_value=2;
                    int play_chips=Integer.parseInt(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips> Integer.parseInt(min_table_value)){
                        calldialog();
                    }else{
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked=true;
                }
                break;

            case R.id.btn_sit_here_up:

                // Same rules for the upper seat, recorded as seat 1.
                if(!is_sit_clicked){
                    sit_value=1;
                    int play_chips=Integer.parseInt(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips> Integer.parseInt(min_table_value)){
                        calldialog();
                    }else{
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked=true;
                }
                break;

            default:
                break;

        }
    }

    private void leave_table_message() {
        // Confirmation before leaving; only the positive button calls user_leave_table.
        new AlertDialog.Builder(this).setTitle("cardroom.example").setMessage("Do you want to leave the game table?").setNegativeButton(android.R.string.no,null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                user_leave_table();
                }
            }).create().show();
        }

    private void open_card_select(){
        // Draws the top open card. Own turn and no earlier draw this turn are required. The card
        // is appended to the local hand at once and the server is asked to confirm with
        // check_open_closed_pick_count; the open_close_click_count handler later rebuilds hand and
        // piles from the server's data.
        if(turn.equals("true")){
            if(open_close_click){
                Toast.makeText(getApplicationContext(),"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
            }else{
                if(openCardsList.size()>0){
                    if(is_audio_enable){
                        MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                        mp.start();
                    }

                    if(is_vibrate_enable){
                        vibrator.vibrate(100);
                    }
                    // The last element is the top of the open pile, the card shown in open_card.
                    AssignedCards openCards=openCardsList.get(openCardsList.size()-1);
                    recentSelectedCards=openCards;
                    String open_card_src=openCards.card_path;
                    assignedCardsList.add(openCards);

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // turn_of_user from the timer event names the player rather than mUsername;
                    // card_data is an array holding the Gson form of the card.
                    String open_card_str="{user:"+turn_of_user+",group:"+group_id+",card:open,card_data:["
                            +json_open_card+"],path:"+open_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                    JSONObject jsonObject_open_card_str=null;

                    try {
                        jsonObject_open_card_str=new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count",jsonObject_open_card_str);


                    // open_close_click blocks a second draw and arms the timer's auto discard;
                    // is_discarded false records that a discard is still due.
                    open_close_click=true;
                    is_discarded=false;
                }
            }

        }else{
            Toast.makeText(getApplicationContext(),"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }

    private void close_card_select(){


        // Draws from the closed pile under the same own-turn and once-per-turn rules as
        // open_card_select.
        if(turn.equals("true") ){

            if(open_close_click){
                Toast.makeText(getApplicationContext(),"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
            }else{

                if(closeCardsList.size()>0){

                    if(is_audio_enable){
                        MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                        mp.start();
                    }
                    if(is_vibrate_enable){
                        vibrator.vibrate(100);
                    }

                    // Index 0 is the next closed card. It moves from the closed pile to the hand
                    // locally, and the flat hand views are cleared until the server's data redraws
                    // them.
                    AssignedCards closeCards=closeCardsList.get(0);
                    recentSelectedCards=closeCards;
                    String close_card_src=closeCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);

                    String open_card_str="{user:"+turn_of_user+",group:"+group_id+",card:close,card_data:["
                            +json_close_card+"],path:"+close_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                    JSONObject jsonObject_open_card_str=null;

                    try {
                        jsonObject_open_card_str=new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count",jsonObject_open_card_str);

                    open_close_click=true;
                    is_discarded=false;

                }
            }

        }else{

            Toast.makeText(getApplicationContext(),"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }

    private void discard_select(){

        // Sends the one selected card to the open pile. It needs no pending discard, own turn,
        // exactly one selected card and 14 cards, counted in either the flat list or the groups.
        // is_discard_clicked holds until the open_card event releases it.
        if(!is_discard_clicked){

            if(turn.equals("true")){

                if(selectedCardsList.size()==1 && (assignedCardsList.size()==14 || total_card_size==14)){

                    if(selectedCardsList.size()==1){

                        is_discard_clicked=true;

                        is_discarded=true;
                        open_close_click=false;

                        AssignedCards selected_card =selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
                    }
                }

            }
        }

    }

    private void finish_select(){


        // Finishing has the same own-turn, one-card and 14-card conditions as discarding. It sets
        // is_finished, hides the action buttons and shows declare; if the player does not declare,
        // the timer handler declares for them at 1.
        if(turn.equals("true")){

            if( selectedCardsList.size()==1 && (assignedCardsList.size()==14  || total_card_size==14))
            {
                if(!is_finish_clicked){

                    is_finish_clicked=true;
                    is_finished=true;
                    set_visibility();
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Group your cards and declare.");
                    declare.setVisibility(View.VISIBLE);
                    finish_game(selectedCardsList,selected_parents);
                }
            }
        }
    }

    private void user_leave_table(){


        // After the start countdown has ended (activity_timer_status true) leaving is refused by
        // disabling the button. Otherwise player_left is emitted, this table is removed from
        // Constants.number_of_table_joined, Constants.player_left is set and the activity
        // finishes.
        if(!activity_timer_status){

            // Not seated: joined false with amount 0. Seated: joined true with entered_amount;
            // both carry the seat value as btnno.
            if(!is_sit_clicked){

                String leave_table_str="{left_user:"+mUsername+",group:"+group_id+",joined:false"+",btnno:"+sit_value+",amount:"+0+"}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left",obj_json_leave_table);
                Constants.player_left=true;
                // Only the first entry with this table id is removed.
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if(group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();


            }else{

                String leave_table_str="{left_user:"+mUsername+",group:"+group_id+",joined:true"+",btnno:"+sit_value+",amount:"+entered_amount+"}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left",obj_json_leave_table);
                Constants.player_left=true;
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if(group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();
            }
        }else{
            leave_table.setEnabled(false);
        }

    }

    private void sort_cards(){

        // Buckets the flat hand by suit into the first four group lists and asks the server to
        // store them; the grouped view is drawn when update_player_groups_sort answers. Example: 4
        // clubs, 3 hearts, 2 diamonds, 3 spades and a Red_Joker give groups of 4, 3, 2 and 4.
        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();



        // A card whose suit matches none of the listed values goes into no group.
        for(int i=0;i<assignedCardsList.size();i++){

            AssignedCards assignedCards=assignedCardsList.get(i);
            // Jokers are sorted together with spades
            if(assignedCards.suit.equals("C")){
                CardsSuitCList.add(assignedCards);
            }else if(assignedCards.suit.equals("H")) {
                CardsSuitHList.add(assignedCards);
            }else if(assignedCards.suit.equals("D")) {
                CardsSuitDList.add(assignedCards);
            }else if(assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }

        // Gson turns each list into a JsonArray whose text is spliced into the message, so card
        // fields keep quoted JSON while the outer keys stay unquoted.
        Gson gson=new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray=gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray=gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray=gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray=gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        String str_obj="{player:"+mUsername+",group:"+group_id
                +",round_id:"+round_no+",group1:"+cardsSuitC_jsonarray+",group2:"+cardsSuitH_jsonarray+
                ",group3:"+cardsSuitD_jsonarray+",group4:"+cardsSuitS_jsonarray+
                ",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:"+cardsSuitH_jsonarray+"}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", obj_json_sort_group);

    }

    private void discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){

            // Discard sends two messages: discard_fired with only user, table and round, then
            // show_open_card with the card's id, image path, Gson form and source group. The
            // selection and flat hand views are cleared; the open_card and update_hand_cards
            // events redraw them.
            Boolean check=false;

            String discard_fired_str="{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";

            // The embedded newlines are whitespace to the JSON parser.
            String show_open_card_str="{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check
                    +",\nround_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id
                    +",discarded_open_data:["+json_selected_card+"],\nis_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num
                    +",is_initial_group:"+ initial_group +"}";

            JSONObject jsonObject_discard_fired =null;
            JSONObject jsonObject_show_open_card_str =null;

            try {
                jsonObject_discard_fired =new JSONObject(discard_fired_str);
                jsonObject_show_open_card_str =new JSONObject(show_open_card_str);

            }  catch (JSONException e) {
                e.printStackTrace();
            }


            mSocket.emit("discard_fired", jsonObject_discard_fired);
            mSocket.emit("show_open_card", jsonObject_show_open_card_str);

            selectedCardsList.clear();
            selected_parents.clear();
            initial_card_layout.removeAllViews();

    }

    private void initial_group_card(){

        // First grouping from a flat hand: the selected cards go as card_group with an empty
        // parent_group, since in a flat hand they have no source group.
        Gson gson=new GsonBuilder().create();
        JsonArray jsonArray_selectedCards=gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String initial_group_str="{player:"+mUsername+",group:"+group_id
                +",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"
                + is_sorted +",is_group:"+ is_grouped +",is_initial_group:"+ initial_group +",parent_group:[]}";

        JSONObject jsonObject_initial_group=null;
        try {
            jsonObject_initial_group =new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);


    }

    private void sub_group_card() {
        // Later grouping sends the selected cards with their source groups.
        Gson gson_group_card = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson_group_card.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        for (int i = 0; i < selected_parents.size(); i++) {
            // A comma follows each entry but the last. Example: cards picked from groups 1, 1 and
            // 3 give "1,1,3" and so parent_group:[1,1,3].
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

        // Sends the first selected card as the finishing card with its source group; the
        // parameters shadow the fields of the same name, and finish_select passes those fields.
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
        // Manual declaration, same fields as the timer's auto declare but with auto_declare false
        // and an unquoted username; the result popup opens straight away.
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
        // Buy-in dialog for the chosen seat. The minimum is min_table_value, the maximum ten times
        // that, and the available balance is PLAY_CHIPS. Example: minimum 50 gives a 500 maximum.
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

        // Tells the other clients the seat is being taken, so they show a loading animation on it.
        mSocket.emit("player_connecting_to_table", mUsername, group_id, sit_value);

        // Closes the dialog and releases the seat if no button is pressed within 15 seconds
        is_dialog_button_clicked = false;
        // Ticks once a second starting at once. While TimeCounter runs 0 to 14 the dialog is left
        // alone, and the tick where it equals 15, about 15 seconds in, gives the seat back. A
        // button press stops the timer at the next tick.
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
        // Only marks the field with an error; the OK handler does its own range check.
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
                // An empty field defaults to ten times the minimum, lowered to the available
                // balance when that is smaller. Example: minimum 50 and 300 available give 300.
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
                // An amount outside minimum to maximum keeps the dialog open with an error.
                if (!((entered_amount < min_balance) || (entered_amount > max_balance))) {
                    if (mSocket.connected()) {
                        isConnected = true;
                        // An empty status means nobody is waiting yet: join value 1 and the local
                        // name and amount appear on the chosen seat. With the wait message
                        // showing, this is the second player: join value 2 and the status is
                        // hidden.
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
                        // Not connected: the dialog stays open so the player can retry.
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
                // Cancel releases the seat locally and tells the other clients via
                // player_not_connecting_to_table, then restores the seat button.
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
        // Draws the flat hand into initial_card_layout and refreshes the open pile top, side joker
        // and finish slot. Parameters shadow the fields of the same name; callers pass those
        // fields.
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
            // The shuffle sound plays on the first draw of a game; play_first then stays false
            // until clearBooleanValues.
            if (play_first){
                MediaPlayer mp = MediaPlayer.create(this, R.raw.shuffle);
                mp.start();
                play_first = false;
            }
            for (int i = 0; i < assignedCardsList.size(); i++) {
                AssignedCards assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageButton(this);
                // Each card is 110 px wide and full row height, aligned to the card before it with
                // a 40 px left margin so cards overlap in a fan. Example: the fifth card starts 4
                // × 40 = 160 px from the first.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // The view id equals the list index, which onCardSelectInitial relies on to find
                // the card.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            // Both press and release call onCardSelectInitial, and the press also
                            // starts a drag with the card view as local state and records it in
                            // touchView.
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

                // Sort stays available while the hand is flat.
                if (!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }

                // With no card selected only drop is offered.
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

        // More than 13 cards means a card has been drawn, so drop is withdrawn.
        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    private void onCardSelectInitial(View v) {
        // Toggles the tapped card by matching the view id to its index in the hand. In flat mode
        // every selected_parents entry is 0, so removing the first 0 keeps both lists the same
        // length. Buttons then follow the selection: none gives drop, one on own turn with 14
        // cards gives discard, finish and side discard, several give group.
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = assignedCardsList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    // Deselecting clears the highlight and resets the card's margin.
                    card_View.setBackground(null);
                    ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                    selectedCardsList.remove(selectedCard);
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        if (selected_parents.get(ii).equals(0)) {
                            selected_parents.remove(ii);
                            break;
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

        // Grouped-mode refresh after a pick or discard: only the open pile's top image changes;
        // showSortCard rebuilds the hand separately.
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
        // Touch handler for the two piles. A press starts a drag and records the pile in
        // touchView; a release draws from that pile, the open pile only while no joker refusal is
        // active.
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

    /**
     * Builds the sorted card groups on the table, wires their touch, drag and add-here
     * handling, and sets the visibility of the action buttons and the open, flip,
     * joker and finish cards.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList,
                              List<AssignedCards> cardsSuitDList, List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List,
                              List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {
        // Switches from the flat row to the grouped row and clears the old group views.
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        card_back_layout.removeAllViews();
        set_visibility();
        // group_no is recomputed below as the group (1 to 7) holding recentSelectedCards, and
        // stays 0 when none holds it.
        group_no = 0;
        // Example: groups of 3, 4, 3 and 4 with the last three empty give 14, the after-draw size
        // that enables discard and finish.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();
        // LL holds the group columns side by side; each column is a vertical LinearLayout with an
        // add-here marker above a RelativeLayout of overlapped cards.
        LinearLayout LL = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);
        final RelativeLayout relativeLayout = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);
        LinearLayout LL_parent = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // The column id is the group number; MyDragListener compares a drop target's id with 1 to
        // 7 to choose the destination group.
        LL_parent.setId(1);
        final ImageView add_here1 = new ImageView(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams params_add_here = new LinearLayout.LayoutParams(90, 40);
        params_add_here.gravity = Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);
        final Drawable hide_here = getResources().getDrawable(R.drawable.rounded_blue_button);
        final Drawable show_here = getResources().getDrawable(R.drawable.rounded_transperent_button);
        // Tapping group 1's marker moves the first selected card into group 1.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });


        // All seven markers are created up front so each card's touch handler can show or hide
        // every marker, including those of empty groups.
        final ImageView add_here2 = new ImageView(TwoPlayerGameActivity.this);
        final ImageView add_here3 = new ImageView(TwoPlayerGameActivity.this);
        final ImageView add_here4 = new ImageView(TwoPlayerGameActivity.this);
        final ImageView add_here5 = new ImageView(TwoPlayerGameActivity.this);
        final ImageView add_here6 = new ImageView(TwoPlayerGameActivity.this);
        final ImageView add_here7 = new ImageView(TwoPlayerGameActivity.this);


        // Empty groups get no column.
        if (cardsSuitCList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);
                // group_no = 1 when the drawn card is in this column.
                if (suitCCards.id.equals(recentSelectedCards.id))
                    group_no = 1;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                // Cards are 100 px wide, offset 40 px from the previous card, and stretched with
                // FIT_XY.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suitCCards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // Card ids restart at 0 in each group, so onCardSelectGroup is given this group's
                // layout and list to map an id back to its card.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);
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
                                // The press toggles selection; then, with exactly one card
                                // selected, each other group's marker shows the add_here drawable
                                // and this group's stays transparent, so the card can be moved
                                // elsewhere. With none or several selected, all markers are
                                // hidden.
                                onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1);

                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 1;
                                    card_selected = true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                // The release repeats the marker and button update without
                                // toggling the selection again.
                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 1;
                                    card_selected = true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });

                }
            // The marker goes above the cards, and the column itself accepts drops.
            LL_parent.addView(add_here1, params_add_here);
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }
        final RelativeLayout relativeLayoutH = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);
        LinearLayout LL_parent_add_here2 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);

        // Groups 2 to 7 repeat the group 1 layout, using their own number for the marker, column
        // id, group_no and source group.
        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2, selectedCardsList, selected_parents);
            }
        });
        if (cardsSuitHList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                // group_no = 2 when the drawn card is in the second column.
                if (suitHCards.id.equals(recentSelectedCards.id))
                    group_no = 2;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suitHCards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutH.addView(card_image_button);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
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
                                // Source group 2 is recorded with each card selected here.
                                onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2);
                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }

                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    selected_group_id = 2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here2.addView(add_here2, params_add_here);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }
        final RelativeLayout relativeLayoutD = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);
        LinearLayout LL_parent_add_here3 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);
        // The third column's marker sends the card to group 3.
        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3, selectedCardsList, selected_parents);
            }
        });
        if (cardsSuitDList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                // group_no = 3 when the drawn card is in the third column.
                if (suitDCards.id.equals(recentSelectedCards.id))
                    group_no = 3;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suitDCards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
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
                                // Source group 3 is recorded for selections in this column.
                                onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3);
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here3.addView(add_here3, params_add_here);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        final RelativeLayout relativeLayoutS = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);
        LinearLayout LL_parent_add_here4 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);
        // The fourth column's marker sends the card to group 4.
        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(4, selectedCardsList, selected_parents);
            }
        });
        if (cardsSuitSList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                // group_no = 4 when the drawn card is in the fourth column.
                if (suitSCards.id.equals(recentSelectedCards.id))
                    group_no = 4;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suitSCards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutS.addView(card_image_button);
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
                                // Source group 4 is recorded for selections in this column.
                                onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4);
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }

                                buttonVisibilityOnGroup(total_card_size);

                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);

                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here4.addView(add_here4, params_add_here);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        final RelativeLayout relativeLayoutGroup5 = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);
        LinearLayout LL_parent_add_here5 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);
        // The fifth column's marker sends the card to group 5; columns 5 to 7 only hold cards
        // after server-side grouping.
        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(5, selectedCardsList, selected_parents);
            }
        });
        if (cardsGroup5List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                // group_no = 5 when the drawn card is in the fifth column.
                if (suit5Cards.id.equals(recentSelectedCards.id))
                    group_no = 5;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suit5Cards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup5.addView(card_image_button);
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
                                onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5);
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here5.addView(add_here5, params_add_here);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        final RelativeLayout relativeLayoutGroup6 = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);
        LinearLayout LL_parent_add_here6 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);
        // The sixth column's marker sends the card to group 6.
        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(6, selectedCardsList, selected_parents);
            }
        });
        if (cardsGroup6List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                // group_no = 6 when the drawn card is in the sixth column.
                if (suit6Cards.id.equals(recentSelectedCards.id))
                    group_no = 6;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suit6Cards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup6.addView(card_image_button);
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
                                onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6);
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here6.addView(add_here6, params_add_here);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        final RelativeLayout relativeLayoutGroup7 = new RelativeLayout(TwoPlayerGameActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);
        LinearLayout LL_parent_add_here7 = new LinearLayout(TwoPlayerGameActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);
        // The seventh column's marker sends the card to group 7.
        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7, selectedCardsList, selected_parents);
            }
        });
        if (cardsGroup7List.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                // group_no = 7 when the drawn card is in the seventh column.
                if (suit7Cards.id.equals(recentSelectedCards.id))
                    group_no = 7;
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, LinearLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + suit7Cards.card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup7.addView(card_image_button);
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
                                onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7);
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });

            }
            LL_parent_add_here7.addView(add_here7, params_add_here);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());

            LL.addView(LL_parent_add_here7);
            // This group_size check sits inside the group 7 block, so it runs only when group 7
            // has cards.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }

        }
        // Nothing selected: only drop is shown.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
            drop.setVisibility(View.VISIBLE);
        }
        // A total above 13 means a card was drawn this turn, so drop is hidden.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }
        card_back_layout.addView(LL);
        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Each open card is loaded into the same view; Picasso cancels the earlier request on
            // a reused target, so the last card, the pile top, is what remains.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + openCards.card_path)
                        .into(open_card);
            }
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);

        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(TwoPlayerGameActivity.this)
                .load(Constants.IMAGE_URL + side_joker)
                .into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    private void buttonVisibilityOnGroup(int total_card_size) {
        // Grouped-mode button rules, checked in order: no selection hides everything; own turn
        // with one card and 14 in total gives discard, side discard and finish; several cards give
        // group; own turn with 13 in total gives drop. Example: one card selected, own turn, 13
        // total fails the first three checks and shows drop. Sort returns while no grouping flag
        // is set.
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

    private void onCardSelectGroup(View view_View, RelativeLayout initial_card_layout, List<AssignedCards> CardsSuitCList, int parnet_id) {
        // The parameters initial_card_layout and CardsSuitCList shadow the fields of those names
        // and refer to the touched group's layout and list, so the lookup stays inside that group.
        // A newly selected card is recorded with parnet_id as its source group.
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            int _id_card = card_View.getId();
            int _id_view = view_View.getId();

            if (card_View.getId() == view_View.getId()) {
                AssignedCards selectedCard = CardsSuitCList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);
                    // disselect stops the drop that ends this same gesture from moving the card.
                    disselect = true;
                    // Removes the group id at the deselected card's position, which keeps
                    // selected_parents in step with selectedCardsList.
                    selected_parents.remove(selected_index);
                } else {
                    Drawable d = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(d);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(parnet_id);
                }
                break;
            }
        }
    }

    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        // Moves the first selected card to add_to_group_id, naming its source group from
        // selected_parents. Example: a card from group 3 dropped on column 1 sends add_to_group:1
        // and remove_from_group:3. Nothing is sent when no card is selected;
        // update_player_groups_sort then redraws the groups.
        if (selectedCardsList.size() > 0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("add_here", jsonObject_add_here);

        }

    }

    private void auto_discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {
        // Timer-driven discard: sends show_open_card with the same fields as discard_card, then
        // clears the selection and the flat hand views. Only that one message is emitted.
        Boolean check = false;
        String discard_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";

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

    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        // Copies the seven card fields of each element into a new list; missing keys become empty
        // strings through optString. An empty array yields an empty list.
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

    private void callPopUpInflater() {
        // Inflates a new result popup at 80% of the screen (width / 1.25, height / 1.25), centred;
        // outside touches do not close it, only its close text does. Example: 1920 × 1080 gives
        // 1536 × 864.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);
        popUp = new PopupWindow(mView, (int) (width / 1.25), (int) (height / 1.25), false);

        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        // is_popup_open lets the start countdown write into the popup and dismiss it, and lets the
        // final result reuse an open popup instead of inflating another.
        is_popup_open = true;

        declare.setVisibility(View.GONE);

        // Before the final result the status becomes "To see Popup detail" with a button to reopen
        // the popup; the join handlers treat that status as the end of a round.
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

    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2, List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        // Draws up to seven groups as small fanned rows: groups 1 to 4 into the first container
        // and 5 to 7 into the second. Cards are 50 × 70 px with a 20 px offset, and empty groups
        // add nothing. The same method draws both the local and the opponent hands.
        if (group1List.size() > 0) {
            RelativeLayout relative_layout = new RelativeLayout(this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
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
            // From group 5 on, the second row is used.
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

    private void clearOnFinishGame() {
        // Returns the table to its pre-deal look after a round: piles, joker and finish slot are
        // hidden, both hand rows emptied, the phase flags reset and both timers hidden.
        // group_count returns to 0 so the next Group press starts an initial group.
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

        // Clearing activity_timer_status lets the leave button work again until the next countdown
        // ends.
        activity_timer_status = false;

        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);

        set_visibility();
    }

    private void clearBooleanValues() {
        // Resets the phase flags read by the timer, pick and redraw code; play_first true lets the
        // next deal play the shuffle sound.
        is_finished = false;
        open_close_click = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declared = false;
        play_first = true;
    }

    private void callSimpledialog(String message) {
        // Message dialog whose OK releases is_sit_clicked, so the seat buttons respond again after
        // a refusal.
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

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the leave button instead of closing the
        // screen.
        leave_table_message();
    }

    @Override
    protected void onDestroy() {
        // Disconnects and removes each listener with off(), so no server callback reaches the
        // views of a destroyed activity.
        super.onDestroy();
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
    }

    /**
     * Drop handler shared by the pile views, both hand rows and every group column. Only
     * ACTION_DROP acts; the drag source is touchView, the view last pressed.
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

                    touchView.getLocationOnScreen(cordinate_source);
                    int source_x = cordinate_source[0];
                    int source_y = cordinate_source[1];

                    v.getLocationOnScreen(cordinate_target);
                    int target_x = cordinate_target[0];

                    int target_y = cordinate_target[1];

                    // Group of the most recently selected card; 10 when nothing is selected
                    int value = 10;

                    // value is the source group of the last selected card; the default 10 matches
                    // no column id 1 to 7.
                    if (selected_parents.size() > 0)
                        value = selected_parents.get(selected_parents.size() - 1);

                    int view_id = v.getId();
                    Boolean dropTarget = (v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout);

                    // Checks run in order: a drag started on the open or closed pile draws from it
                    // wherever it lands; a drop on the open pile discards; a drop on the finish
                    // slot finishes; a drop on column n moves the card to group n unless it
                    // already comes from n or a deselect just happened. Example: a card from group
                    // 2 dropped on column 4 calls add_here(4), while a drop on column 2 does
                    // nothing.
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

                    // Cleared so only the drop right after a deselect is ignored.
                    disselect = false;
                    break;

                default:
                    break;
            }
            return true;
        }
    }
}
