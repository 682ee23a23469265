/*
 * Runs a two-seat card table over a Socket.IO connection. onCreate sizes the layout, then
 * connectSocket registers one listener per server event and connects, and from then on those
 * listeners drive most of what the player sees. Most listeners move onto the UI thread and drop
 * events whose table, and usually round and user, differ from group_id, round_no and mUsername;
 * they then replace the in-memory card lists from the payload and redraw. User actions such as
 * sitting, picking from a pile, selecting, grouping, sorting, discarding, finishing, declaring,
 * dropping and leaving build JSON by string concatenation and emit it, and the matching listener
 * does the redraw, so the local lists are mostly overwritten rather than edited. The hand is drawn
 * flat by showCards or as up to seven columns by showSortCard, chosen by the is_sorted, is_grouped
 * and initial_group flags, while selectedCardsList and selected_parents hold the chosen cards and
 * each card's source group as parallel lists.
 */
package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.content.SharedPreferences;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import com.google.gson.JsonArray;
import android.app.Dialog;
import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import java.io.InputStream;
import java.net.URL;
import android.view.DragEvent;

/**
 * The activity is its own click and touch listener. onClick dispatches by view id for the buttons
 * wired in onCreate, and onTouch is attached only to the open and closed pile views.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";
    Context context;
    ImageView table;
    /**
     * Display size in pixels, filled in onCreate. Popups are sized from it: a 1920 x 1080 screen
     * gives a 1536 x 864 result popup (each side divided by 1.25) and a 1280 x 720 info popup
     * (each side divided by 1.5).
     */
    int width, height;
    RelativeLayout top_container_layout;
    RelativeLayout bottom_container_layout;
    RelativeLayout middle_container_layout;
    RelativeLayout card_back_layout;
    RelativeLayout user_one_layout,user_two_layout;
    TextView username;
    TextView username1,username2;
    TextView amount1,amount2;
    /**
     * Chip amount of this player at the table. userJoinGroupCheck sets it for this user, every
     * user1_join_group event sets it, and so does update_amount. Drop, declare, leave and the
     * rejoin after game_finished send it to the server.
     */
    int player_amount;
    int[] cards = new int[]{R.drawable.queen_red, R.drawable.spades_ace_black, R.drawable.speads_10_black,
            R.drawable.heart_10_red, R.drawable.heart_ace_red, R.drawable.clubs_10_black,
            R.drawable.clubs_ace_black, R.drawable.dimonds_ace_red, R.drawable.daimonds_10_red,
            R.drawable.clubs_9_black, R.drawable.spreads_9_black, R.drawable.heart_9_red,
            R.drawable.daimonds_9_red, R.drawable.clubs_9_black, R.drawable.spreads_9_black,
            R.drawable.heart_9_red, R.drawable.daimonds_9_red, R.drawable.clubs_8_black,
            R.drawable.spreads_8_black, R.drawable.heart_8_red, R.drawable.daimonds_8_red};

    Button discard, declare, drop, finish, group, sort, click;
    ImageView img_flip_card, joker_card, open_card, flip_card, finish_card, side_discard, app_info, app_setting;
    ImageButton card_image_button;
    ImageView sit_up, sit_below,sit_front, sit_back;
    ImageView back,leave_table;
    WebView loading1,loading2;
    List<String> userDetailList = new ArrayList<>();
    RelativeLayout initial_card_layout;
    /**
     * Number of join events this client has counted for the table. calldialog uses it to choose
     * the join flag it sends: 1 when the count is 0, 2 when it is 1. userJoinGroup fills a seat
     * through its seat blocks only while the incremented count is 1 or 2. No shown code lowers it.
     */
    int join_user_count = 0;
    ImageView first_user_card,first_opp_card;
    /**
     * card_path of the joker card, taken from the turn event's sidejoker field. showCards,
     * showSortCard and the result popups append it to Constants.IMAGE_URL to load the joker image.
     */
    String side_joker;
    /**
     * Seat this client chose. 1 means the upper sit button, whose player is shown in username2 and
     * user_two_layout; 2 means the lower one, shown in username1 and user_one_layout. It is sent
     * with the connecting, join and leave events and stays 0 until a seat is picked or a join
     * check names this user.
     */
    int sit_value = 0;
    String min_table_value,amount_str,username_str;
    /**
     * Round number of the current game, 0 until a user1_join_group event for this table arrives.
     * Most in-game listeners ignore any event whose round field differs, so while round_no is
     * stale those listeners do nothing.
     */
    int round_no = 0;
    ImageView back_chair,front_chair;
    TextView user_points;
    TextView opp_timer;
    /**
     * group_count counts Group presses in the round and makes later presses send sub_group_card;
     * clearOnFinishGame resets it. group_no is the group (1 to 7) holding recentSelectedCards
     * after each showSortCard, sent as the source group of an auto discard. game_start becomes 1
     * on the first showCards that has cards. entered_amount is the buy-in accepted in the seat
     * dialog.
     */
    int group_count = 0,group_no = 0,game_start = 0,entered_amount;
    /**
     * Grows by one for each non-empty group every time showSortCard runs, and no shown code resets
     * it. showSortCard tests it only inside the group 7 block, showing Sort when it equals 1.
     */
    int group_size = 0;
    /**
     * Card count across all seven groups at the last showSortCard. Once the hand is grouped,
     * discard_select and finish_select also accept this count, and buttonVisibilityOnGroup uses
     * only this one. For example, 14 with one card selected on this player's turn offers Discard,
     * while 13 offers Drop.
     */
    int total_card_size = 0;
    /**
     * turn is the string "true" while this client holds the turn, copied from each timer event's
     * myturn field. Every action checks it with equals("true"), so any other value counts as not
     * this player's turn. turn_of_user is the player named by the same event and is sent as the
     * user of a pile pick.
     */
    String turn = "",turn_of_user = "";
    TextView status_message;
    TextView popup_timer;
    /**
     * Table identifier. init replaces the "1" here with the Group_Id intent extra, and every
     * table-filtered listener compares it as a string with the group field of incoming events.
     */
    String group_id = "1";
    private Socket mSocket;
    /**
     * Signed-in username, read in init from shared preferences. Listeners compare event user
     * fields with it so they act only on events meant for this player, and most emitted payloads
     * carry it.
     */
    private String mUsername;
    SharedPreferences preference;
    /**
     * Set by calldialog's OK handler to the socket's connected state when a valid amount is
     * entered.
     */
    private Boolean isConnected = false;
    /**
     * True while a seat is being taken or is held. It is set when a sit button opens the dialog,
     * on OK, and when userJoinGroupCheck names this user. Cancel, the 20-second dialog timeout and
     * the low-balance dialog's OK clear it. While it is true the sit buttons do nothing, and
     * user_leave_table sends joined:true with the real amount.
     */
    private Boolean is_sit_clicked = false;
    /**
     * True after this player takes a card from the open or closed pile in the current turn. It
     * blocks a second pick and, while is_discarded is false, arms the automatic discard on the
     * last timer tick. A discard, a joker refusal, the auto discard itself or clearOnFinishGame
     * sets it back to false.
     */
    private Boolean open_close_click = false;
    /**
     * True after a manual discard and false again after the next pile pick; the timer's auto
     * discard fires only while it is false.
     */
    private Boolean is_discarded = false;
    Boolean is_dialog_button_clicked = false;
    /**
     * is_sorted, is_grouped and initial_group describe how the hand is laid out. While all three
     * are false the hand is flat, drawn by showCards with the Sort button shown. Once any is true,
     * pick and discard replies refresh only the open pile through updateCards, and the columns
     * come from update_player_groups_sort. Most payloads carry all three flags.
     */
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    /**
     * Set by finish_select. On the last timer tick of this player's turn it makes turnTimer send
     * an automatic declare_game, and while it is true the automatic discard is blocked.
     */
    Boolean is_finished = false;
    /**
     * Set when this player presses Declare; the automatic declare fires only while it is false.
     */
    Boolean is_declared = false;
    /**
     * True while the result popup from callPopUpInflater is shown; its close text clears it. While
     * it is true, userJoinGroup copies the start countdown into the popup and dismisses it at the
     * end. onFinalDeclare opens a new popup when it is false.
     */
    Boolean is_popup_open = false;
    /**
     * Set by a declared_final event; no shown code clears it. Once it is true, callPopUpInflater
     * stops showing the button that reopens the popup.
     */
    Boolean is_final_finish = false;
    /**
     * Becomes true when the start countdown reaches 1 and false on any other countdown tick. While
     * it is true, user_leave_table disables the leave button instead of leaving.
     */
    Boolean activity_timer_status = false;

    /**
     * Debounce flags. is_group_clicked and is_sort_clicked block repeated Group and Sort presses
     * until update_player_groups_sort clears them, and is_finish_clicked blocks Finish until a
     * finish_card event for this player clears it.
     */
    Boolean is_group_clicked = false;
    Boolean is_add_here_clicke = false;
    Boolean is_sort_clicked = false;
    Boolean is_finish_clicked = false;
    Boolean card_selected = false;
    Boolean is_declare_clicked = false;
    /**
     * Blocks Discard and side discard once set. The open_card event and declared_data clear it,
     * and Declare sets it so that no discard follows a declaration.
     */
    Boolean is_discard_clicked = false;
    Boolean is_drop_clicked = false;
    /**
     * Set when the server answers a pick with pick_close_card. While it is true, taps and drags on
     * the open pile are ignored. The next open_close_click_count event resets it.
     */
    Boolean is_joker_card = false;
    PopupWindow popUp;
    TextView close;
    int selected_image_count = 0;
    /**
     * Runs parallel to selectedCardsList: entry i is the group the i-th selected card came from, 0
     * for a card chosen in the flat hand. The alignment matters because onCardSelectGroup removes
     * by index, and discard, finish and add_here read entry 0 as the source group of selected card
     * 0.
     */
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * touchView is the last card or pile view touched; MyDragListener reads it to tell a pile drag
     * from a card drag. mView is the root of the most recent result popup; each callPopUpInflater
     * replaces it, and it is null until the first one.
     */
    View touchView,mView;
    LinearLayout user_layout;
    TextView login_timer;
    RelativeLayout opp_timer_layout,login_timer_layout;
    /**
     * Current hand. Server events replace it whole, while a local pile pick appends the picked
     * card at once so the hand count includes it before any reply. Flat-hand card views use their
     * list position as view id.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * Open pile. The last element is the top card, shown in open_card and taken by
     * open_card_select.
     */
    List<AssignedCards> openCardsList = new ArrayList<>();
    /**
     * Closed pile. close_card_select takes element 0. The turn event replaces the list, and a
     * close pick's open_arr payload may replace it again.
     */
    List<AssignedCards> closeCardsList = new ArrayList<>();
    /**
     * Cards this player has highlighted, in selection order. Group sends them all; discard, finish
     * and add_here use only the first.
     */
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    /**
     * Group lists 1 to 7 of the grouped layout. sort_cards fills the first four by suit before
     * sending them, then update_player_groups_sort replaces all seven with the server's grp1_cards
     * to grp7_cards, and showSortCard draws them in that order.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    /**
     * Card most recently taken from a pile. The timer's auto discard throws this card back, and
     * showSortCard sets group_no to the group that now holds it.
     */
    AssignedCards recentSelectedCards = new AssignedCards();
    int selected_group_id;
    /**
     * Set when a touch in a group column deselects a card. The next drop on a group column then
     * skips add_here and resets the flag, so releasing a just-deselected card does not move it.
     */
    private boolean disselect = false;

    /**
     * Called on the socket's own thread, not the UI thread. It only emits, so it touches no view.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            // Sends this user and table id each time the connect event fires.
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            // connectSocket already emitted this before connect(). The Socket.IO client buffers
            // emits made while disconnected and sends them on connect, so the first connection
            // delivers this request twice.
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }
    };
    /**
     * args[0] is the disconnected user and args[1] the table. Only the seat whose label matches
     * that user at this table is marked, and username2 is checked before username1.
     * join_user_count and the seat panels are left as they are.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cast to String directly, so args[0] must arrive as a string; args[1] may be
                    // any type, since it goes through toString.
                    String username = (String) args[0];
                    String group_no = args[1].toString();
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
     * Another player has opened the seat dialog for seat args[2] at table args[1]. That seat's sit
     * button is hidden and its loading animation shown, so this client cannot pick the same seat
     * meanwhile. Events naming this user are skipped.
     */
    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();
                    if (!mUsername.equals(username)) {
                        if (group_id.equals(group_no)) {
                            // Seat "1" is the upper sit button with loading1, seat "2" the lower
                            // one with loading2; any other value changes nothing.
                            if (btn_clicked.equals("1")) {
                                loading1.setVisibility(View.VISIBLE);
                                sit_up.setVisibility(View.GONE);
                            } else if (btn_clicked.equals("2")) {
                                loading2.setVisibility(View.VISIBLE);
                                sit_below.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Reverses onPlayerConnectTable: when the other player cancels the seat dialog or lets it time
     * out, that seat's loading animation is hidden and its sit button shown again.
     */
    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();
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
     * Reply about seats already taken. args are username, seat (1 or 2), table, an unread string,
     * chip amount and a restart flag. args[1] and args[4] are cast straight to int, so they must
     * arrive as integers.
     */
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    username_str = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    String s = (String) args[3];
                    int player_value = (int) args[4];
                    String restart_game = args[5].toString();
                    // When the event names this user, the seat, amount and seated flag are
                    // restored, so the sit buttons stay inert for a player who already holds a
                    // seat.
                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }
                    // Only for this table and when restart is "false": the named player is written
                    // into the seat chosen by user_click, where 1 means username2 and 2 means
                    // username1.
                    if (group_id.equals(group_no) && restart_game.equals("false")) {
                        // A player is counted only once, when not already shown in a seat.
                        if (!username_str.equals(username1.getText().toString())
                                && !username_str.equals(username2.getText().toString())) {
                            join_user_count +=1;
                        }
                        // The seat is filled whether or not the player was counted above, so a
                        // repeated event rewrites the same labels.
                        if (user_click == 1) {
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(username_str);
                            amount2.setText("" + player_value);
                        } else if (user_click == 2) {
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username_str);
                            amount1.setText("" + player_value);
                        }
                    }
                }
            });
        }
    };

    /**
     * Join or start-countdown event. args are username, seat, table, round, countdown seconds (-1
     * when none), chip amount, an unread string, a restart flag and a user id, all cast directly,
     * so the numeric ones must arrive as integers.
     */
    private Emitter.Listener userJoinGroup = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    // round_no is taken only from join events for this group.
                    // firstCard and gameTurn drop events whose round_no differs from it.
                    int round_value = (int) args[3];
                    int activity_timer = (int) args[4];
                    // Assigned before the table check, so player_amount takes args[5] from any
                    // join event, whichever table or player it names.
                    player_amount = (int) args[5];
                    String s = (String) args[6];
                    String restart_game = args[7].toString();
                    int user_id = (int) args[8];
                    if (group_id.equals(group_no)) {
                        round_no = round_value;
                        // join_user_count is still 0 only for the first event counted at this
                        // table, so the waiting text appears once; the countdown text below
                        // overwrites it later.
                        if(join_user_count == 0) {
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");
                        }
                        // Incremented on every event for this table, whatever its countdown value.
                        // Only the first two events fill seats through the blocks below: a third
                        // event leaves the count at 3 and goes straight to the countdown.
                        join_user_count +=1;
                        if (restart_game.equals("false")) {
                            if (join_user_count == 1) {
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
                            } else if (join_user_count == 2) {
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
                                // keep the local player in the first seat, the opponent in the second
                                if (!username1.getText().equals(mUsername)) {
                                    // Worked case: this player took seat 1, so username2 holds
                                    // this name and username1 the opponent's. The swap copies the
                                    // opponent's name and amount into username2 and writes this
                                    // name with entered_amount into username1.
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    amount2.setText("" + opponent_amount);
                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }
                            }
                        }
                        // A countdown value other than -1 hides the action buttons and shows the
                        // seconds left in the status line, and in the popup's timer text while the
                        // popup is open.
                        if (activity_timer != -1) {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }
                            // At 1 the countdown counts as over: activity_timer_status turns true,
                            // which locks the leave button, and the status line and any open popup
                            // go away.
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
     * Shows the card dealt to each player, loaded from Constants.IMAGE_URL plus the card and
     * opp_pl_card paths, for this table and round. getString throws when either key is missing,
     * and the catch only prints the exception.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        JSONObject jsonObject_cards = (JSONObject) args[0];
                        String group_no = jsonObject_cards.optString("group_id");
                        int round_id = jsonObject_cards.optInt("round_no");
                        // The images stay up until the five-second timer started by the turn event
                        // hides them.
                        if(group_id.equals(group_no) && round_no == round_id){
                            first_opp_card.setVisibility(View.VISIBLE);
                            first_user_card.setVisibility(View.VISIBLE);
                            String user_card = jsonObject_cards.getString("card");
                            String opponent_card = jsonObject_cards.getString("opp_pl_card");
                            String url_user = Constants.IMAGE_URL + user_card;
                            Picasso.with(TwoPlayerGameActivity.this).load(url_user).into(first_user_card);
                            String url_opp = Constants.IMAGE_URL + opponent_card;
                            Picasso.with(TwoPlayerGameActivity.this).load(url_opp).into(first_opp_card);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Start of play for this table and round. It shows who plays first, starts a five-second
     * timer, and replaces the hand, open pile, joker path and closed pile from the payload. The
     * timer's first tick is posted back to the UI thread, so it runs after this runnable returns,
     * and showCards runs only when the counter reaches 5; the lists are therefore filled before
     * the hand is drawn.
     */
    private Emitter.Listener gameTurn = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        JSONObject jsonObject_turn = (JSONObject) args[0];
                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        int round_id = jsonObject_turn.optInt("round_no");
                        if(group_id.equals(group_no) && round_no == round_id){
                            if(user_trun.equals("true")){
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                // The opponent's name is read from username2, where
                                // userJoinGroup's swap places the other player.
                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent+" will play first.");
                            }
                            // About five seconds pass before the first-card images are cleared and
                            // the hand is drawn.
                            callTimer(5);
                            // getJSONArray throws when assigned_cards or opencard1 is missing. The
                            // catch then leaves the rest of the payload unread, but callTimer has
                            // already started and will draw whatever the lists hold.
                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = (jsonObject_cards.optString("id"));
                                assignedCards.sub_id = (jsonObject_cards.optString("sub_id"));
                                assignedCards.name = (jsonObject_cards.optString("name"));
                                assignedCards.suit = (jsonObject_cards.optString("suit"));
                                assignedCards.game_points = (jsonObject_cards.optString("game_points"));
                                assignedCards.points = (jsonObject_cards.optString("points"));
                                assignedCards.card_path = (jsonObject_cards.optString("card_path"));
                                assignedCardsList.add(assignedCards);
                            }
                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();
                                openCards.id = (jsonObject_opencard.optString("id"));
                                openCards.sub_id = (jsonObject_opencard.optString("sub_id"));
                                openCards.name = (jsonObject_opencard.optString("name"));
                                openCards.suit = (jsonObject_opencard.optString("suit"));
                                openCards.game_points = (jsonObject_opencard.optString("game_points"));
                                openCards.points = (jsonObject_opencard.optString("points"));
                                openCards.card_path = (jsonObject_opencard.optString("card_path"));
                                openCardsList.add(openCards);
                            }
                            // getString throws when sidejoker is missing, which skips the closed
                            // pile below.
                            side_joker = jsonObject_turn.getString("sidejoker");
                            // optJSONArray returns null when closedcards_path is absent, so the
                            // payload must carry it for the length() call.
                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int newSize = jsonArray_closecard.length();
                            closeCardsList.clear();
                            for (int i = 0; i < jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = (jsonObject_closecard.optString("id"));
                                closeCards.sub_id = (jsonObject_closecard.optString("sub_id"));
                                closeCards.name = (jsonObject_closecard.optString("name"));
                                closeCards.suit = (jsonObject_closecard.optString("suit"));
                                closeCards.game_points = (jsonObject_closecard.optString("game_points"));
                                closeCards.points = (jsonObject_closecard.optString("points"));
                                closeCards.card_path = (jsonObject_closecard.optString("card_path"));
                                // closeCardsList is cleared before this loop, so each turn event
                                // replaces the closed cards.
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

    /**
     * One tick of the turn clock. For this table and round it shows the seconds in this player's
     * timer or the opponent's and may trigger the automatic discard or declare. This event carries
     * its round under round_id, unlike firstcard and turn, which use round_no.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_timer = (JSONObject) args[0];
                    TurnTimer turnTimer = new TurnTimer();
                    turnTimer.id = jsonObject_timer.optString("id");
                    // turn and turn_of_user are written before the table and round filter below,
                    // so every timer event updates them.
                    turn = jsonObject_timer.optString("myturn");
                    turn_of_user = jsonObject_timer.optString("turn_of_user");
                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                    int round_id = jsonObject_timer.optInt("round_id");
                    if (group_id.equals(table_group_id) && round_no == round_id) {
                        System.out.println("==================turn in turnTimer=" + turn);
                        // Exactly one of the two timer panels is visible: this player's while
                        // myturn is "true", the opponent's otherwise.
                        if (jsonObject_timer.optString("myturn").equals("true")) {
                            login_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer_layout.setVisibility(View.GONE);
                            login_timer.setText(jsonObject_timer.optString("game_timer"));
                        } else {
                            login_timer_layout.setVisibility(View.GONE);
                            opp_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer.setText(jsonObject_timer.optString("game_timer"));
                        }
                        //==========auto discard card ===========
                        if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals
                                (false) && is_finished.equals(false)) {
                            String selected_card_id = recentSelectedCards.id;
                            String selected_card_path = recentSelectedCards.card_path;
                            final Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
                            // A flat hand has no groups, so the source group sent is 0. In a
                            // grouped layout group_no keeps the value showSortCard computed for
                            // the picked card.
                            if (!is_sorted && !is_grouped && !initial_group) {
                                group_no = 0;
                            }
                            Toast.makeText(getApplicationContext(), "auto discard selected_card_path: " + selected_card_path, Toast.LENGTH_LONG).show();
                            // Same two events as a manual discard, with the picked card serialised
                            // by Gson.
                            auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);
                            open_close_click = false;
                        }
                        // On the same last tick, a player who pressed Finish but not Declare gets
                        // an automatic declare with auto_declare true, and the result popup opens
                        // as it does after a manual declare.
                        if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {
                            // The payload is parsed from an unquoted string by org.json's lenient
                            // parser, which turns true, false and digits into Boolean and number
                            // values and reads other unquoted text as strings. Unquoted text must
                            // not contain characters such as commas, colons, slashes, braces,
                            // brackets, semicolons or quotes; otherwise new JSONObject throws, the
                            // exception is printed and null is emitted.
                            String auto_declare_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                    + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:"
                                    + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:" + true + "}";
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

    /**
     * Server answer to sort, group and add_here. For this player, table and round it clears the
     * selection, replaces the seven group lists and redraws them with showSortCard. Unlike
     * declared_data, the keys are not null-checked, so all seven arrays must be present even when
     * empty.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        selectedCardsList.clear();
                        selected_parents.clear();
                        CardsSuitCList.clear();     //Group1
                        CardsSuitHList.clear();     //Group2
                        CardsSuitDList.clear();     //Group3
                        CardsSuitSList.clear();     //Group4
                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();
                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // CardsSuitCList holds group 1 whatever suits the server put in it; the
                        // suit names only match the groups right after sort_cards.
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
                        // Both flags clear here, so Group and Sort respond again once the redraw
                        // is under way.
                        is_group_clicked = false;
                        is_sort_clicked = false;
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                CardsGroup5List, CardsGroup6List, CardsGroup7List);
                    }
                }
            });
        }
    };

    /**
     * Shown only to this player, at this table and round, when the server reports the group limit;
     * the layout stays as it was.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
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

    /**
     * Echo of a pile pick by either player. For this table and round it removes the taken card
     * from the matching pile by id, may replace the closed pile and, when the pick was this
     * player's, replaces the hand and redraws. The picker already removed the card locally, so the
     * removal only changes the piles on the other player's screen.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Cleared before any filter, so any such event re-enables open-pile taps, even
                    // one for another table.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];
                    String username = jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    int round_id = jsonObject_openCloseClickCount.optInt("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                    if (group_id.equals(group_no) && round_no == round_id) {
                        // For an open pick card_data is an array and each card in it is removed
                        // from openCardsList by id; for a close pick it is a single object.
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
                        // open_arr is read for both kinds, but only a close pick uses it,
                        // replacing the whole closed pile when it is non-empty. Because of the &&
                        // order an open pick may omit the key.
                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");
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

                        // Only the picker's own hand changes: hand_cards replaces
                        // assignedCardsList and the selection is dropped. A flat hand is redrawn
                        // in full, while a grouped one only has its open pile refreshed and keeps
                        // its drawn columns.
                        if (mUsername.equals(username)) {
                            JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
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
                            if (!is_grouped && !is_sorted && !initial_group) {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            } else {
                                updateCards(openCardsList);
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * The server refused this player's pick with a joker warning. Open-pile taps stay disabled
     * until the next open_close_click_count event, and open_close_click is cleared so a
     * closed-pile pick is still allowed this turn.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id = jsonObject_onPickOpenOrCloseCard.optInt("round_id");
                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {
                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(), "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast
                                .LENGTH_LONG).show();
                        open_close_click = false;
                    }
                }
            });
        }
    };

    /**
     * A card was discarded onto the open pile at this table and round. There is no user filter, so
     * both players see it.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id = jsonObject_openCardOnDiscard.optInt("round_id");

                    if (group_id.equals(group_no) && round_no == round_id) {
                        // The discarded card becomes the new top unless openCardsList.contains
                        // already finds it. The key is optional: without it the pile is left alone
                        // but the redraw below still happens.
                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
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
                        // Lifts the discard lock and redraws either the whole flat hand or only
                        // the open pile, depending on the layout flags.
                        is_discard_clicked = false;
                        if (!is_grouped && !is_sorted && !initial_group) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        } else {
                            updateCards(openCardsList);
                        }
                    }
                }
            });
        }
    };

	/**
	 * After a discard the server sends the remaining hand. For this player, table and round it
	 * replaces assignedCardsList and redraws with showCards whatever the layout flags say, so a
	 * grouped layout gives way to the flat hand.
	 */
	private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];

					String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
					String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
					int round_id = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");

					if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id ) {

						JSONArray jsonArray_hand_cards= jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");


						assignedCardsList.clear();

						for (int i=0;i<jsonArray_hand_cards.length();i++){

							JSONObject jsonObject_hand_cards=jsonArray_hand_cards.optJSONObject(i);

							AssignedCards discareded_open_card=new AssignedCards();

							discareded_open_card.id = jsonObject_hand_cards.optString("id");
							discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
							discareded_open_card.name = jsonObject_hand_cards.optString("name");
							discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
							discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
							discareded_open_card.points = jsonObject_hand_cards.optString("points");
							discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");


							assignedCardsList.add(discareded_open_card);

						}

						showCards(assignedCardsList,openCardsList,side_joker);

					}



			}
			});
		}
	};

	/**
	 * Shows the card this player finished with, loaded from its path, in the finish slot, and
	 * re-enables the Finish button.
	 */
	private Emitter.Listener onFinishCard = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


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

	/**
	 * For the player named in user, once the player named in declared_user has declared: the other
	 * action buttons are hidden and Declare is shown so this player can group and declare too.
	 */
	private Emitter.Listener onDeclared = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int length = args.length;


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

	/**
	 * Fills the signed-in player's area of the result view with up to seven groups. Events for
	 * another user or group, or arriving before the result view exists, are ignored. There is no
	 * round check here.
	 */
	private Emitter.Listener onDeclaredData = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];

					String username = jsonObject_onDeclaredData.optString("user");
					int declared = jsonObject_onDeclaredData.optInt("declared");
					// group arrives as a number here and is compared below as its decimal string
					// against group_id.
					int group = jsonObject_onDeclaredData.optInt("group");

					// Each grpN_cards key is optional: a missing array leaves an empty list, and
					// showfinalCards draws nothing for an empty group.
					JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");

					List<AssignedCards> group1List = new ArrayList<>();

					if (jsonArray_group1 != null) {

						group1List = setAssignedCardsList(jsonArray_group1);

					}

					JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");

					List<AssignedCards> group2List = new ArrayList<>();

					if (jsonArray_group2 != null) {

						group2List = setAssignedCardsList(jsonArray_group2);

					}

					JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");

					List<AssignedCards> group3List = new ArrayList<>();

					if (jsonArray_group3 != null) {

						group3List = setAssignedCardsList(jsonArray_group3);

					}

					JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");

					List<AssignedCards> group4List = new ArrayList<>();

					if (jsonArray_group4 != null) {

						group4List = setAssignedCardsList(jsonArray_group4);

					}

					JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");

					List<AssignedCards> group5List = new ArrayList<>();

					if (jsonArray_group5 != null) {

						group5List = setAssignedCardsList(jsonArray_group5);

					}

					JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");

					List<AssignedCards> group6List = new ArrayList<>();

					if (jsonArray_group6 != null) {

						group6List = setAssignedCardsList(jsonArray_group6);

					}

					JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");

					List<AssignedCards> group7List = new ArrayList<>();

					if (jsonArray_group7 != null) {

						group7List = setAssignedCardsList(jsonArray_group7);

					}

					// The lists are parsed before this guard, so an event for another player costs
					// only the parsing. Without a popup from callPopUpInflater there is nowhere to
					// draw, so a null mView also returns.
					if (mView == null || !mUsername.equals(username) || !group_id.equals(String.valueOf(group))) {
						return;
					}
					LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
					LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
					TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
					txt_login_username.setText(username);
					is_discard_clicked = false;
					// Clears the discard lock that Declare set, then appends the groups to the
					// popup: groups 1 to 4 fill the first row, 5 to 7 the second. Repeated events
					// for the same popup add the cards again, because showfinalCards does not
					// clear the rows.
					showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);


				}
			});
		}
	};

	/**
	 * Final result of a declared game, with no table or round filter. It draws this player's
	 * groups from grp1_cards to grp7_cards and the opponent's from grp1 to grp7 into the result
	 * popup, badges the winner named in prev_pl and shows the joker.
	 */
	private Emitter.Listener onFinalDeclare = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];

					// Set first, so a popup opened further down no longer offers the reopen
					// button.
					is_final_finish = true;


					String username = jsonObject_onFinalDeclareData.optString("user");
					int declared = jsonObject_onFinalDeclareData.optInt("declared");
					int group = jsonObject_onFinalDeclareData.optInt("group");
					String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
					String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

					JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");

					List<AssignedCards> group1List = new ArrayList<>();

					if (jsonArray_group1 != null) {

						group1List = setAssignedCardsList(jsonArray_group1);

					}

					JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");

					List<AssignedCards> group2List = new ArrayList<>();

					if (jsonArray_group2 != null) {

						group2List = setAssignedCardsList(jsonArray_group2);

					}

					JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");

					List<AssignedCards> group3List = new ArrayList<>();

					if (jsonArray_group3 != null) {

						group3List = setAssignedCardsList(jsonArray_group3);

					}

					JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");

					List<AssignedCards> group4List = new ArrayList<>();

					if (jsonArray_group4 != null) {

						group4List = setAssignedCardsList(jsonArray_group4);

					}

					JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");

					List<AssignedCards> group5List = new ArrayList<>();

					if (jsonArray_group5 != null) {

						group5List = setAssignedCardsList(jsonArray_group5);

					}

					JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");

					List<AssignedCards> group6List = new ArrayList<>();

					if (jsonArray_group6 != null) {

						group6List = setAssignedCardsList(jsonArray_group6);

					}

					JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");

					List<AssignedCards> group7List = new ArrayList<>();

					if (jsonArray_group7 != null) {

						group7List = setAssignedCardsList(jsonArray_group7);

					}

					// When the event names this player, the groups go into the current popup;
					// mView must already exist here.
					if (username.equals(mUsername)) {
						LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
						LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
						TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
						txt_login_username.setText(mUsername);
						showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);
					}

/*--------------------------------------- Code for opponent cards starts here------------------------------*/

					JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");

					List<AssignedCards> group11List = new ArrayList<>();

					if (jsonArray_group11 != null) {

						group11List = setAssignedCardsList(jsonArray_group11);

					}

					JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");

					List<AssignedCards> group22List = new ArrayList<>();

					if (jsonArray_group22 != null) {

						group22List = setAssignedCardsList(jsonArray_group22);

					}

					JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");

					List<AssignedCards> group33List = new ArrayList<>();

					if (jsonArray_group33 != null) {

						group33List = setAssignedCardsList(jsonArray_group33);

					}

					JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");

					List<AssignedCards> group44List = new ArrayList<>();

					if (jsonArray_group44 != null) {

						group44List = setAssignedCardsList(jsonArray_group44);

					}

					JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");

					List<AssignedCards> group55List = new ArrayList<>();

					if (jsonArray_group55 != null) {

						group55List = setAssignedCardsList(jsonArray_group55);

					}

					JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");

					List<AssignedCards> group66List = new ArrayList<>();

					if (jsonArray_group66 != null) {

						group66List = setAssignedCardsList(jsonArray_group66);

					}

					JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");

					List<AssignedCards> group77List = new ArrayList<>();

					if (jsonArray_group77 != null) {

						group77List = setAssignedCardsList(jsonArray_group77);

					}

					// If the popup was closed or never opened, a new one is created and this
					// player's groups are drawn into it. When the block above also ran, the
					// previous popup view received them first.
					if (!is_popup_open) {

						callPopUpInflater();
						LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
						LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
						TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
						txt_login_username.setText(mUsername);
						showfinalCards(login_user_card, login_user_card2, group1List,group2List,group3List,group4List,group5List,group6List,group7List);
					}

					// The opponent rows and name always go into the newest popup; the name comes
					// from opp_user as given.
					LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
					LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
					TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
					txt_opponent_username.setText(opp_username);

					ImageView login_status= (ImageView) mView.findViewById(R.id.login_user_show_status);
					ImageView opponent_status= (ImageView) mView.findViewById(R.id.opponent_user_show_status);

					// The winner badge goes on this player's row only when prev_pl equals this
					// username, otherwise on the opponent's row.
					if (winner.equals(mUsername))
					{
						login_status.setImageResource(R.drawable.winner_rummy);
					}else {
						opponent_status.setImageResource(R.drawable.winner_rummy);
					}

					// The joker image uses side_joker from the last turn event, so it shows the
					// joker of the round this client last received.
					ImageView joker_image= (ImageView) mView.findViewById(R.id.joker_card);
					Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);
					showfinalCards(opponent_cards,opponent_cards2, group11List,group22List,group33List,group44List,group55List,group66List,group77List);


				}
			});
		}
	};

	/**
	 * End of a game for this player, table and round. It sends user1_join_group again with the
	 * same seat, round and chip amount and a join flag of 0, then resets the table's views and
	 * layout flags for the next round.
	 */
	private Emitter.Listener onGameFinished = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length = args.length;


					JSONObject jsonObject_onGameFinished = (JSONObject) args[0];

					String username = jsonObject_onGameFinished.optString("user");
					String group = jsonObject_onGameFinished.optString("group");
					int round_id = jsonObject_onGameFinished.optInt("round_id");

					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id ) {

						// Argument order matches calldialog's join: name, seat, table, round, join
						// flag, amount and two literal strings. calldialog sends flag 1 or 2; this
						// rejoin sends 0.
						mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile");

						clearOnFinishGame();

					}


				}
			});
		}
	};

	/**
	 * A player left. "btn" picks which seat to empty: 1 clears seat two and shows sit_up, 2 clears
	 * seat one and shows sit_below. Any other value, including a missing key read as 0, changes
	 * nothing. Events for another group are ignored; there is no user or round filter.
	 */
	private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					int length=args.length;

					JSONObject jsonObject_onPlayerLeaveTable=(JSONObject)args[0];
					String opp_username=jsonObject_onPlayerLeaveTable.optString("left_user");
					int user_click=jsonObject_onPlayerLeaveTable.optInt("btn");
					String group_no=jsonObject_onPlayerLeaveTable.optString("group");
					// Only the table is checked; a leave event for this table clears the seat
					// chosen by btn even when it names this player.
					if (!group_id.equals(group_no)) {
						return;
					}

					if (user_click==1){
						username2.setText("");
						amount2.setText("");
						sit_up.setVisibility(View.VISIBLE);
						user_two_layout.setVisibility(View.GONE);
					}else if (user_click==2){
						username1.setText("");
						amount1.setText("");
						sit_below.setVisibility(View.VISIBLE);
						user_one_layout.setVisibility(View.GONE);
					}


				}
			});


		}
	};

	/**
	 * Any low_balance event, with no user or table filter, opens the insufficient-balance dialog.
	 */
	private Emitter.Listener onUserLowBalance = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int length=args.length;


					// The dialog's OK clears is_sit_clicked so a seat can be chosen again.
					callSimpledialog("You do not have sufficient balance to play game.");



				}
			});
		}
	};

    /**
     * Result after a dropped game, with no table, round or user filter. It parses this player's
     * groups from grp1_cards to grp7_cards and the opponent's from grp1 to grp7, opens a new
     * result popup and draws both, badging prev_pl as the winner.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                    try {
                        // login user

                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                        List<AssignedCards> userGroupList1 = new ArrayList<>();
                        if (jsonArray_user_group1 != null) {
                            userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                        }
                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                        List<AssignedCards> userGroupList2 = new ArrayList<>();
                        if (jsonArray_user_group2 != null) {
                            userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                        }
                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                        List<AssignedCards> userGroupList3 = new ArrayList<>();
                        if (jsonArray_user_group3 != null) {
                            userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                        }
                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                        List<AssignedCards> userGroupList4 = new ArrayList<>();
                        if (jsonArray_user_group4 != null) {
                            userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                        }
                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                        List<AssignedCards> userGroupList5 = new ArrayList<>();
                        if (jsonArray_user_group5 != null) {
                            userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                        }
                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                        List<AssignedCards> userGroupList6 = new ArrayList<>();
                        if (jsonArray_user_group6 != null) {
                            userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                        }
                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                        List<AssignedCards> userGroupList7 = new ArrayList<>();
                        if (jsonArray_user_group7 != null) {
                            userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                        }

                        // getString throws when prev_pl or opp_user is missing. Both are read
                        // before callPopUpInflater, so such a payload opens no popup and only
                        // prints the exception.
                        String login_user = jsonObject_onDroppedGame.getString("prev_pl");

                        // opponent user
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");
                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();
                        if (jsonArray_opp_user_group1 != null) {
                            opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                        }
                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();
                        if (jsonArray_opp_user_group2 != null) {
                            opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                        }
                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();
                        if (jsonArray_opp_user_group3 != null) {
                            opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                        }
                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();
                        if (jsonArray_opp_user_group4 != null) {
                            opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                        }
                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();
                        if (jsonArray_opp_user_group5 != null) {
                            opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                        }
                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();
                        if (jsonArray_opp_user_group6 != null) {
                            opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                        }
                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();
                        if (jsonArray_opp_user_group7 != null) {
                            opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                        }

                        // final cards popup
                        callPopUpInflater();
                        // Each dropped_game event opens its own popup, since callPopUpInflater
                        // does not reuse the previous one.
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        // to show login user name
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        // to show opponent username
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        // The opponent label is opp_user unless that is this player, in which case
                        // prev_pl is used. When both equal this username the label keeps its
                        // layout text.
                        if (!mUsername.equals(opp_user)) {
                            txt_opponent_username.setText(opp_user);
                        } else if (!mUsername.equals(login_user)) {
                            txt_opponent_username.setText(login_user);
                        }

                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        // prev_pl decides the badge: this player's row when it equals this
                        // username, the opponent's row otherwise.
                        if (login_user.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                        } else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                        }
                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);

                        Picasso.with(TwoPlayerGameActivity.this)
                                .load(Constants.IMAGE_URL + side_joker)
                                .fit().into(joker_image);

                        // login user groups
                        showfinalCards(login_user_card,
                                login_user_card2,
                                userGroupList1,
                                userGroupList2,
                                userGroupList3,
                                userGroupList4,
                                userGroupList5,
                                userGroupList6,
                                userGroupList7);

                        // opponent user groups
                        showfinalCards(opponent_cards,
                                opponent_cards2,
                                opponentGroupList1,
                                opponentGroupList2,
                                opponentGroupList3,
                                opponentGroupList4,
                                opponentGroupList5,
                                opponentGroupList6,
                                opponentGroupList7);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    };

    /**
     * Chip totals after a game: args[0] names the player, args[2] is that player's amount and
     * args[4] the opponent's, both cast to int. args[1] and args[3] are not read.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    int login_user_amount = (int) args[2];
                    int opponent_user_amount = (int) args[4];
                    // Only the event naming this player updates player_amount and the two amount
                    // labels; every event shows the toast.
                    if(username.equals(mUsername))
                    {
                        player_amount = login_user_amount;
                        amount1.setText(login_user_amount+"");
                        amount2.setText((opponent_user_amount)+"");

                    }

                    Toast.makeText(getApplicationContext(),"onUpdateAmount",Toast.LENGTH_LONG).show();
                }
            });

        }
    };

    /**
     * Order matters here: the views and identity come first, then the socket, then layout sizing
     * and listener wiring.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_two_player_game);
        // init must run before connectSocket, because it finds the views and reads mUsername and
        // group_id, which the first emit and every listener's filters use.
        init();
        connectSocket();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // On a 1080-pixel-high screen the top area gets 432 pixels (1080 / 2.5) and the bottom
        // area 480 (1080 / 2.25); the two card layouts below then get 320 (480 / 1.5).
        int top_layout_height = (int) ((double) height / 2.5);
        int bottom_layout_height = (int) ((double) height / 2.25);

        // The first-card images and both seat panels start hidden; join and turn events reveal
        // them.
        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);

        username = (TextView) findViewById(R.id.username);
        FrameLayout.LayoutParams top_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                top_layout_height);
        top_container_layout_param.gravity = Gravity.TOP;

        top_container_layout.setLayoutParams(top_container_layout_param);

        FrameLayout.LayoutParams middle_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        middle_container_layout_param.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middle_container_layout_param);
        middle_container_layout.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams bottom_container_layout_param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                bottom_layout_height);
        bottom_container_layout_param.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottom_container_layout_param);


        // initial_card_layout and card_back_layout get the same size and position, so switching
        // between flat and grouped hands keeps the cards in place.
        RelativeLayout.LayoutParams card_layout_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ((double) bottom_layout_height / 1.5));  // Width , height
        card_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        card_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(card_layout_param);

        RelativeLayout.LayoutParams initial_layout_param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) ((double) bottom_layout_height / 1.5));  // Width , height
        initial_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initial_layout_param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        initial_card_layout.setLayoutParams(initial_layout_param);
        initial_card_layout.setPadding(5, 5, 5, 5);

        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        // setRotation takes degrees with clockwise positive, so -90 turns the joker image a
        // quarter turn counter-clockwise.
        joker_card.setRotation(-90);


        // Every action view is handled by onClick's switch on view id.
        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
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

        // The two piles also get onTouch. Because it returns true, touches on them do not reach
        // onClick, so picks happen through onTouch's touch-up or a drop in MyDragListener.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // The flat hand, the grouped hand, the open pile and the finish slot are drop targets: a
        // card dropped on the open pile is discarded, and one dropped on the finish slot is
        // finished with.
        initial_card_layout.setOnDragListener(new MyDragListener());

        card_back_layout.setOnDragListener(new MyDragListener());

        open_card.setOnDragListener(new MyDragListener());

        finish_card.setOnDragListener(new MyDragListener());

    }

    @Override
    protected void onDestroy() {
        // Disconnects and then removes every listener with off(), so the listeners registered in
        // connectSocket stop receiving events.
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
        super.onDestroy();
    }

    /**
     * Creates the socket for Constants.GAME_SERVER_URL and registers one listener per server event
     * name. A malformed URL is rethrown unchecked and ends onCreate.
     */
    private void connectSocket() {
        try {
            mSocket = IO.socket(Constants.GAME_SERVER_URL);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            //to  start game

            mSocket.emit("player_exist_in_table", mUsername, group_id);
            mSocket.on("player_connecting_to_table", onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_table", onPlayerNotConnectTable);

            // join group check connecting or not
            mSocket.on("user1_join_group_check", userJoinGroupCheck);

            // join group
            mSocket.on("user1_join_group", userJoinGroup);

            // to get first card
            mSocket.on("firstcard", firstCard);

            // to get turn
            mSocket.on("turn", gameTurn);

            // to get turn timer
            mSocket.on("timer", turnTimer);

            // to update sorted card groups
            mSocket.on("update_player_groups_sort", updatePlayerGroupSort);
            // group limit
            mSocket.on("group_limit", groupLimit);

            // to discard card on open card
            mSocket.on("open_card", openCardOnDiscard);

            // to check open or close click count for declare
            mSocket.on("open_close_click_count", openCloseClickCount);

            // calling method when cards get and put from discard table/open close
            mSocket.on("pick_close_card",onPickOpenOrCloseCard);

            // to update hand cards
            mSocket.on("update_hand_cards",updateHandCardsAfterDiscard);

            // finish card
            mSocket.on("finish_card", onFinishCard);

            // declared
            mSocket.on("declared", onDeclared);

            //for popup group
            mSocket.on("declared_data", onDeclaredData);

            // final declare finish
            mSocket.on("declared_final", onFinalDeclare);

            // game finished popup
            mSocket.on("game_finished", onGameFinished);


            // for leave table
            mSocket.on("player_left", onPlayerLeaveTable);


            // for low balance
            mSocket.on("low_balance", onUserLowBalance);


            // for dropped game
            mSocket.on("dropped_game", onDroppedGame);

            // for amount update
            mSocket.on("update_amount", onUpdateAmount);


            // connect() comes after every on(), so each listener is in place before any event can
            // be delivered.
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Finds the views, reads the username from shared preferences and the minimum stake and table
     * id from the intent, and loads the loading animation into both WebViews, which stay hidden
     * until a seat is being taken.
     */
    private void init() {
        context = TwoPlayerGameActivity.this;
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user_one_layout = (RelativeLayout) findViewById(R.id.inner_back_chair_layout);
        user_two_layout = (RelativeLayout) findViewById(R.id.front_chair_layout);
        login_timer_layout = (RelativeLayout) findViewById(R.id.user1_timer_layout);
        opp_timer_layout = (RelativeLayout) findViewById(R.id.user2_timer_layout);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);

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
        back = (ImageView) findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);

        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        open_card = (ImageView) findViewById(R.id.img_show_card);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);


        // Action buttons start hidden; showCards and the selection handlers reveal them once cards
        // are dealt.
        set_visibility();

        preference = getSharedPreferences("STAKE4WINLogin", MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");
        // Minimum stake as a string; calldialog parses it with Integer.parseInt, so it must be a
        // plain integer.
        min_table_value = getIntent().getStringExtra("Min_Table_Value");


        // Replaces the default group_id with the table chosen on the previous screen.
        group_id = getIntent().getStringExtra("Group_Id");

        //For Gif loader
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        loading1.setBackgroundColor(Color.TRANSPARENT);
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);
        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(Color.TRANSPARENT);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);
    }

    /**
     * Hides every action button except Declare. Callers then make visible the few they need, so
     * each caller rebuilds the shown set from nothing.
     */
    private void set_visibility(){
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    /**
     * Dispatches each clicked view by id. Pile picks, Group, Sort, Declare and discard are guarded
     * by flags, so repeated taps send one request until the server replies.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        LayoutInflater inflater;

        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()) {
            // The back arrow only finishes the activity and sends nothing to the server; the
            // socket is then closed in onDestroy.
            case R.id.img_back:
                finish();
                break;
            case R.id.img_info: {
                // Info popup at the icon's on-screen position, two thirds of the screen in each
                // direction; it closes on an outside touch.
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_app_info = new int[2];
                app_info.getLocationOnScreen(locationOfView_app_info);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                PopupWindow popUp = new PopupWindow(mView, (int) (width / 1.5), (int) (height / 1.5), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.NO_GRAVITY, locationOfView_app_info[0], locationOfView_app_info[1]);
                break;
            }
            case R.id.img_setting: {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_app_setting = new int[2];
                app_setting.getLocationOnScreen(locationOfView_app_setting);
                View mView = inflater.inflate(R.layout.app_setting_layout, null, false);
                // Settings popup at half the screen size, offset 50 pixels right and down from the
                // icon.
                PopupWindow popUp = new PopupWindow(mView, width / 2, height / 2, false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.NO_GRAVITY, locationOfView_app_setting[0] + 50, locationOfView_app_setting[1] + 50);
                break;
            }
            // Leaving goes through a confirmation dialog; only Yes calls user_leave_table.
            case R.id.btn_leave_table:
                //ask for confirmation, then remove the user from the table

                new AlertDialog.Builder(this)
                        .setTitle("Stake4Win.com")
                        .setMessage("Do you want to leave the game table?")
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                user_leave_table();
                            }
                        }).create().show();

                break;
            // These pile cases serve only clicks that reach onClick; the pile views' own onTouch
            // consumes touches first.
            case R.id.img_flip_card:
                close_card_select();
                break;
            case R.id.img_show_card:
                // Open-pile clicks are ignored while is_joker_card is set.
                if (!is_joker_card) {
                    open_card_select();
                }
                break;
            case R.id.btn_discard:
                discard_select();
                break;
            case R.id.btn_finish:
                finish_select();
                break;
            case R.id.btn_group:
                if (!is_group_clicked) {
                    // is_group_clicked is set before the size check and cleared only by
                    // update_player_groups_sort, so a Group press with fewer than two cards
                    // selected leaves the button inert until that event arrives.
                    is_group_clicked = true;
                    if (selectedCardsList.size() > 1) {

                        // Worked case: on a flat, unsorted hand with group_count 0, the first
                        // press sends initial_group_card with is_initial_group true. Any later
                        // press, or any press after Sort, sends sub_group_card with is_group true
                        // and the source groups. Both ways end with is_grouped true.
                        if (group_count != 0 || is_sorted != false || is_grouped != false) {
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        } else {
                            initial_group = true;
                        }
                        if (initial_group == true) {
                            initial_group_card();
                        } else {
                            sub_group_card();
                        }
                        // group_count rises once the request is sent, so the next press takes the
                        // sub_group_card branch even before the server replies.
                        group_count++;
                        initial_group = false;
                        is_sorted = false;
                        is_grouped = true;
                    }
                }
                break;
            case R.id.btn_click:
                callPopUpInflater();
                break;
            case R.id.btn_declare:
                // Declare sets is_discard_clicked so no discard follows and marks is_declared so
                // the timer's auto declare does not repeat it; declare_game sends the request and
                // opens the popup.
                if (!is_declare_clicked) {
                    is_discard_clicked = true;

                    is_declared = true;
                    declare_game();
                }
                break;
            case R.id.btn_side_discard:
                // Side discard throws the single selected card with no turn or 14-card check. With
                // any other number of cards selected it sends nothing, but the discard lock is
                // still set until the next open_card event.
                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    if (selectedCardsList.size() == 1) {
                        is_discarded = true;
                        open_close_click = false;

                        // get(0) is safe because of the size check; selected_parents entry 0 is
                        // the card's source group, 0 for a flat hand.
                        AssignedCards selected_card = selectedCardsList.get(0);

                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;
                        Gson gson_selected_card = new GsonBuilder().create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                    }
                }
                break;
            case R.id.btn_drop:
                // Drop sends drop_game for this player with the chip amount and the layout flags.
                // There is no turn check.
                String drop_game_str = "{user_who_dropped_game: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                JSONObject obj_json_drop = null;
                try {
                    obj_json_drop = new JSONObject(drop_game_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("drop_game",obj_json_drop);

                break;
            case R.id.btn_sort:
                // Sort hides its own button and marks the hand sorted before sending. An empty
                // hand sends nothing, yet is_sort_clicked stays set until
                // update_player_groups_sort arrives.
                if (!is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;

                    if (assignedCardsList.size() > 0) {
                        //sort cards
                        sort_cards();
                    }
                }
                break;
            case R.id.btn_sit_here_below:
                // Sitting records the seat (1 upper, 2 lower) and opens the buy-in dialog once;
                // is_sit_clicked then blocks both sit buttons.
                if (!is_sit_clicked) {
                    sit_value = 2;
                    calldialog();
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here_up:
                if (!is_sit_clicked) {
                    sit_value = 1;
                    calldialog();
                    is_sit_clicked = true;
                }
                break;
        }
    }

    /**
     * Takes the top open-pile card, only on this player's turn and once per turn. The card moves
     * into the hand and out of the pile locally, the flat hand views are cleared, and
     * check_open_closed_pick_count is sent; the open_close_click_count listener later redraws the
     * hand for this player.
     */
    private void open_card_select(){

        if (turn.equals("true")) {
            // open_close_click stays true until a discard, a joker refusal or the timer's auto
            // discard.
            if (open_close_click) {
                Toast.makeText(getApplicationContext(), "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();

            } else {
                //check size from open deck
                if (openCardsList.size() > 0) {
                    //pick the top open card
                    AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
                    // recentSelectedCards remembers the picked card, so the auto discard on the
                    // last timer tick throws this same card back.
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    // Adding locally makes the hand count include the picked card, e.g. 13 becomes
                    // 14, which is the count discard_select requires.
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);

                    initial_card_layout.removeAllViews();
                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // user is turn_of_user from the last timer tick rather than mUsername. The
                    // card goes as a one-element card_data array of Gson JSON, and its path
                    // unquoted, so the path is subject to the same unquoted-text limits as the
                    // other concatenated payloads.
                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:open,card_data:[" + json_open_card + "],path:" + open_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                    // Set only when a pick was sent; with an empty pile nothing is sent and a pick
                    // stays possible.
                    open_close_click = true;
                    is_discarded = false;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as open_card_select, but takes from the closed pile and sends card:close; this side has
     * no joker check.
     */
    private void close_card_select(){
        if (turn.equals("true")) {
            if (open_close_click) {
                Toast.makeText(getApplicationContext(), "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
            } else {
                if (closeCardsList.size() > 0) {
                    // Element 0 is taken, the opposite end of the list from the one used for the
                    // open pile.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src = closeCards.card_path;

                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();
                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    Toast.makeText(getApplicationContext(), "close selected_card_path: " + close_card_src, Toast.LENGTH_LONG).show();

                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:close,card_data:[" + json_close_card + "],path:" + close_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                    open_close_click = true;
                    is_discarded = false;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Discards only when it is this player's turn, exactly one card is selected and the hand holds
     * 14 cards, counted flat or across groups. Otherwise nothing happens and the lock stays clear.
     */
    private void discard_select(){
        if (is_discard_clicked == false) { //if discard is not clicked

            if (turn.equals("true") &&
                    selectedCardsList.size() == 1 &&
                    (assignedCardsList.size() == 14 || total_card_size == 14) &&
                    selectedCardsList.size() == 1) {
                // The flags block a second discard and clear open_close_click so the next turn may
                // pick again.
                is_discard_clicked = true;
                is_discarded = true;
                open_close_click = false;

                // The one selected card and its source group go to discard_card.
                AssignedCards selected_card = selectedCardsList.get(0);

                String selected_card_id = selected_card.id;
                String selected_card_path = selected_card.card_path;
                Gson gson_selected_card = new GsonBuilder().create();
                String json_selected_card = gson_selected_card.toJson(selected_card);

                discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
            }
        }
    }

    /**
     * Finishing needs the same turn, one-card and 14-card conditions as a discard, plus no earlier
     * Finish still awaiting its finish_card reply. It hides the other buttons, asks the player to
     * group and declare, and sends the chosen card as the finish card.
     */
    private void finish_select(){
        if (turn.equals("true") &&
                selectedCardsList.size() == 1 &&
                (assignedCardsList.size() == 14 || total_card_size == 14) && is_finish_clicked==false) {
            is_finish_clicked = true;
            // is_finished blocks the auto discard and arms the auto declare on the last timer
            // tick.
            is_finished = true;
            set_visibility();
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Group your cards and declare.");
            declare.setVisibility(View.VISIBLE);
            finish_game(selectedCardsList, selected_parents);
        }
    }

    /**
     * Once the start countdown has reached 1, leaving is refused and the button disabled.
     * Otherwise the player leaves, sending details that depend on whether a seat is held, and the
     * activity closes either way.
     */
    private void user_leave_table(){
        if (activity_timer_status==false) {
            if(is_sit_clicked==false) {
                // Leaving without a seat sends amount 0 and joined:false, with the seat number as
                // btnno.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:" + 0 + "}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                finish();
            }else{
                // Leaving from a seat returns player_amount with joined:true.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + player_amount + "}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                finish();
            }
        }else{
            // The leave button stays disabled for the rest of this activity; no shown code enables
            // it again.
            leave_table.setEnabled(false);
        }
    }

    /**
     * Buckets the hand by suit letter into groups 1 to 4 (C, H, D, then S with both jokers) and
     * sends them; the update_player_groups_sort listener redraws them. Example: suits C, H, S and
     * Red_Joker give group1 [C], group2 [H], group3 [] and group4 [S, Red_Joker].
     */
    private void sort_cards() {

        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();       //jokers go with 'S'

        // Within each suit the cards keep their hand order, since the loop only appends.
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


        // The Gson arrays are proper JSON; the remaining fields are unquoted and parsed leniently
        // by org.json.
        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray + ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", obj_json_sort_group);
    }

    /**
     * Sends two events in this order: discard_fired, then show_open_card with the card's id, path,
     * Gson JSON and source group. It then drops the selection and clears the flat hand views,
     * leaving the open_card and update_hand_cards listeners to redraw the pile and the hand.
     */
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num){

        Boolean check = false;

        // The first payload names only the discarding player, table and round.
        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";

        // The embedded newlines are whitespace to the parser. check is false in every call;
        // group_from_discarded is 0 for a flat hand or the group number from selected_parents.
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path + ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num + ",is_initial_group:" + initial_group + "}";
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired", jsonObject_discard_fired);
        mSocket.emit("show_open_card", jsonObject_show_open_card);

        //clear the selection and the card views
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    /**
     * Sends the selected cards as the first group taken from a flat hand, so parent_group is an
     * empty array.
     */
    private void initial_group_card(){
        Gson gson = new GsonBuilder().create();

        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);
    }

    /**
     * Sends the selected cards together with each card's source group, so the server knows which
     * groups lose them.
     */
    private void sub_group_card(){
        Gson gson = new GsonBuilder().create();

        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String selected_parents_str = "";
        // Joins selected_parents with commas: cards chosen from groups 1, 1 and 3 give
        // parent_group:[1,1,3].
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < selected_parents.size() - 1) {
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + ",");
            } else {
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + "");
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

    /**
     * Sends the first selected card and its source group as the finish card; the only caller,
     * finish_select, ensures exactly one card is selected before get(0).
     */
    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents){

        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        // parent_id is the group the finish card came from, 0 for a flat hand.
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

    /**
     * Sends declare_game with auto_declare false and opens the result popup at once; declared_data
     * and declared_final events draw into it later.
     */
    private void declare_game(){
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false}";
        JSONObject jsonObject_declare_game = null;

        try{
            jsonObject_declare_game = new JSONObject(declare_game_str);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("declare_game",jsonObject_declare_game);
        callPopUpInflater();
    }

    /**
     * Buy-in dialog for the chosen seat. The maximum shown is ten times the table minimum, e.g. 50
     * gives 500. Opening it tells the server this seat is being taken, and a once-per-second timer
     * frees the seat again if no button is pressed within about 20 seconds.
     */
    private void calldialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_layout);
        // Touches outside do not dismiss it, so the player must press OK or Cancel, or wait for
        // the timeout.
        dialog.setCanceledOnTouchOutside(false);

        TextView min_bal  = (TextView) dialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal  = (TextView) dialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);

        // min_table_value must parse as an integer; Integer.parseInt throws otherwise.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);

        dialog.show();
        // The other client hides this seat's sit button on this event; see onPlayerConnectTable.
        mSocket.emit("player_connecting_to_table",
                mUsername,group_id,sit_value);
        // Reset so the new timer below is not stopped by an earlier dialog's button press.
        is_dialog_button_clicked = false;
        final Timer t=new Timer();
        // Ticks run on the timer thread and post to the UI thread with a fixed 1000 ms period
        // starting now.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Counter 20 is reached on the 21st tick, 20 seconds after the first. The
                        // dialog then closes, the seat is released with
                        // player_not_connecting_to_table, and the timer stops.
                        if(TimeCounter == 20)
                        {
                            is_sit_clicked = false;
                            t.cancel();
                            dialog.dismiss();

                            mSocket.emit("player_not_connecting_to_table",
                                    mUsername,group_id,sit_value);
                        }
                        else
                        {
                            // After a button press the timer stops on the next tick. The flag is
                            // reset each time calldialog starts a new timer.
                            if(is_dialog_button_clicked)
                            {
                                t.cancel();
                            }
                            System.out.print("timer:"+TimeCounter);
                            System.out.println("is_dialog_button_clicked:"+is_dialog_button_clicked);
                            TimeCounter++;
                        }

                    }
                });
            }
        }, 0, 1000);


        final EditText amount = (EditText) dialog.findViewById(R.id.etxt_amount);
        final TextView avl_bal  = (TextView) dialog.findViewById(R.id.txt_available_balance);
        // Available balance comes from the saved PLAY_CHIPS preference, "0" when it is absent.
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));

        Button OKButton = (Button)dialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any OK press stops the timeout timer on its next tick and marks the seat as
                // taken, before the amount is checked.
                is_dialog_button_clicked = true;
                is_sit_clicked = true;
                amount_str = amount.getText().toString();
                // An empty field takes the maximum buy-in.
                if(amount_str.equals(""))
                {
                    entered_amount = min_balance*10;
                }
                else {
                    entered_amount = Integer.parseInt(amount_str);
                }


                // The maximum is read back from the label set above, i.e. ten times the minimum.
                int max_balance = Integer.parseInt(max_bal.getText().toString());

                int avl_balance = Integer.parseInt(avl_bal.getText().toString());
                // Accepted amounts are above the minimum, no more than the maximum and no more
                // than the available balance. With a minimum of 50 and 300 available, 50 and 301
                // are rejected and 51 to 300 pass.
                if(entered_amount > (min_balance) && entered_amount <= max_balance && entered_amount <= avl_balance) {
                    // Joining needs a live socket; otherwise the entered amount is kept but
                    // nothing is sent and the dialog stays open.
                    if (mSocket.connected()) {

                        isConnected = true;
                        // The join flag follows join_user_count: 0 sends 1 and shows this player
                        // in the chosen seat at once, and 1 sends 2. With a count of 2 or more
                        // nothing is sent, but the dialog still closes and the toast still reports
                        // a connection.
                        if (join_user_count == 0) {

                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");

                            mSocket.emit("user1_join_group",
                                    mUsername, sit_value, group_id, round_no, 1, entered_amount, "female", "mobile");


                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(mUsername);
                                amount2.setText("" + entered_amount);

                            } else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(mUsername);
                                amount1.setText("" + entered_amount);

                            }
                        } else if (join_user_count == 1) {

                            // Second joiner: this branch writes no name into a seat; userJoinGroup
                            // fills the seats from the join events.
                            status_message.setVisibility(View.GONE);
                            mSocket.emit("user1_join_group",
                                    mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile");

                            if (sit_value == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                            } else if (sit_value == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                            }

                        }

                        dialog.dismiss();

                        Toast.makeText(getApplicationContext(), "Game Connected", Toast.LENGTH_LONG).show();
                    } else {
                        isConnected = false;
                        Toast.makeText(getApplicationContext(), "Game not Connected!!! Please check your internet connection.", Toast.LENGTH_LONG).show();
                    }

                }
                else
                {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button CANCELButton = (Button)dialog.findViewById(R.id.btn_cancel);
        // Cancel frees the seat on the server and restores this seat's sit button.
        // is_dialog_button_clicked stops the timeout timer on its next tick.
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked = false;

                mSocket.emit("player_not_connecting_to_table",
                        mUsername,group_id,sit_value);

                dialog.dismiss();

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

    /**
     * Draws the flat hand: one 110-pixel card per entry, each aligned to the previous card's id
     * and shifted 40 pixels, so a 13-card hand spans 110 + 12 × 40 = 590 pixels. View ids equal
     * list positions, which onCardSelectInitial relies on. It also shows the top open card or an
     * empty background, the closed pile and the joker.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList,String side_joker) {

        AssignedCards assignedCards = new AssignedCards();
        AssignedCards openCards = new AssignedCards();

        // Switches from the grouped layout to the flat one; both occupy the same place in the
        // bottom area.
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();

        finish_card.setVisibility(View.VISIBLE);
        set_visibility();

        List<ImageButton> imageViewList = new ArrayList<>();

        if(assignedCardsList.size()>0) {

            if(game_start == 0)
            {
                game_start = game_start+1;

            }
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);

                card_image_button = new ImageButton(this);
                // Height fills initial_card_layout, which onCreate sized to two thirds of the
                // bottom area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        110,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                // For i = 0 the anchor id -1 matches no card, since every card gets an id from 0
                // upward, so the first card sits at the left edge.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                /*increase margin for the cards*/
                if (i != 0) {
                    params.leftMargin = 40;
                }

                // fit() scales the image to the button's measured size, so the load waits until
                // the button has been laid out.
                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);

                initial_card_layout.addView(card_image_button);


                // A touch-down starts a drag, records the card in touchView and toggles its
                // selection; a touch-up toggles it again through onCardSelectInitial.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, final MotionEvent event) {
                        final int action = event.getAction();


                        switch (action)
                        {
                            case MotionEvent.ACTION_DOWN:
                                // The drag carries an empty ClipData with the dragged view as
                                // local state; MyDragListener looks at touchView to know what was
                                // dragged.
                                ClipData data = ClipData.newPlainText("", "");

                                // Creates a new Drag event using the drag data object and shadow builder
                                // and starts the drag
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);


                                touchView = v;
                                onCardSelectInitial(v);
                                break;

                            case MotionEvent.ACTION_MOVE:
                                break;

                            case MotionEvent.ACTION_UP:

                                onCardSelectInitial(v);
                            default:
                                break;
                        }

                        return true;
                    }
                });
                // These checks sit inside the card loop, so they repeat for every card with the
                // same result.
                if(!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }
                if(selectedCardsList.size() == 0)
                {
                    finish.setVisibility(View.GONE);
                    drop.setVisibility(View.GONE);
                    discard.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    side_discard.setVisibility(View.GONE);

                    // After the other buttons are hidden, Drop is shown: with nothing selected
                    // only Drop remains, plus Sort on an unsorted hand.
                    drop.setVisibility(View.VISIBLE);
                }

            }
        }
        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        // The open pile shows only its last, top card; with an empty pile the view gets a plain
        // rounded background.
        if(openCardsList.size()>0)
        {
            openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(this).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);

        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(this).load(Constants.IMAGE_URL+side_joker).into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

    }

    /**
     * Toggles the touched card in the selection and updates the buttons.
     */
    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                // Child i maps to hand entry i, because showCards added the buttons in list order
                // and nothing else is added to this layout.
                AssignedCards selectedCard = assignedCardsList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);


                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_View.getLayoutParams();
                    // Deselecting resets the card's left margin to 40 pixels, the step used
                    // between cards.
                    params.setMargins(40,0,0,0);

                    selectedCardsList.remove(selectedCard);

                    // Only the first 0 entry is removed, one per deselected card.
                    for(int ii=0;ii<selected_parents.size();ii++)
                    {
                        if(selected_parents.get(ii).equals(0)) {
                            selected_parents.remove(ii);
                            break;
                        }
                    }

                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);

                    card_View.setBackground(highlight);


                    // Selections in the flat hand record group 0 in selected_parents, so a discard
                    // or finish from this layout reports group 0.
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(0);
                }


                break;
            }


        }
        // On this player's turn, nothing selected shows Drop, one card with a 14-card hand shows
        // Discard, Finish and side discard, and two or more show Group; one card with 13 leaves
        // the buttons as they were. Off turn only Drop and Group are offered.
        if(turn.equals("true"))//if its my turn
        {
            if(selectedCardsList.size() == 0)
            {
                set_visibility();
                drop.setVisibility(View.VISIBLE);
            }
            else if(selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
                set_visibility();

                discard.setVisibility(View.VISIBLE);
                finish.setVisibility(View.VISIBLE);
                side_discard.setVisibility(View.VISIBLE);
            }
            else  if(selectedCardsList.size() > 1)
            {
                set_visibility();

                group.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(selectedCardsList.size() == 0)
            {
                set_visibility();
                drop.setVisibility(View.VISIBLE);
            }
            else  if(selectedCardsList.size() > 1)
            {
               set_visibility();
                group.setVisibility(View.VISIBLE);
            }
        }




    }

    /**
     * Refreshes only the open-pile image; used while the hand is grouped, so its columns are not
     * rebuilt.
     */
    private void updateCards(List<AssignedCards> openCardsList)
    {
        if(openCardsList.size()>0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);

            Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    /**
     * Touch handling for the open and closed pile views only. Touch-down starts a drag and records
     * the source view; returning true consumes the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        final int action = event.getAction();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);


                touchView = v;

                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:
                // On touch-up the pick is taken from the pile touched last, but the open pile is
                // skipped while a joker refusal stands. The case then falls into default, which
                // does nothing.
                if(touchView.getId() == R.id.img_show_card && !is_joker_card)
                {
                    open_card_select();
                }
                else  if(touchView.getId() == R.id.img_flip_card)
                {
                    close_card_select();
                }


            default:
                break;
        }

        return true;
    }

    /**
     * Schedules one-second ticks starting now. On the tick where the counter reaches maxCount,
     * e.g. 5, about five seconds later, it hides the first-card images and status line and draws
     * the hand; cancel stops later ticks, so the drawing happens once.
     */
    private void callTimer(final int maxCount) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TimeCounter == maxCount) {
                            t.cancel();
                            first_user_card.setVisibility(View.GONE);
                            first_opp_card.setVisibility(View.GONE);
                            status_message.setVisibility(View.GONE);
                            // Draws the flat hand from the lists the turn event filled, whatever
                            // the layout flags say.
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                        TimeCounter++;
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Draws the grouped hand as a horizontal row with one column per non-empty group, each column
     * an "add here" marker above overlapping 110-pixel cards. Column ids 1 to 7 equal the group
     * numbers used by MyDragListener and add_here, while card ids restart at 0 in each column and
     * match positions in that group's list.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList,List<AssignedCards> cardsSuitHList,List<AssignedCards> cardsSuitDList,List<AssignedCards> cardsSuitSList,List<AssignedCards> cardsGroup5List,List<AssignedCards> cardsGroup6List,List<AssignedCards> cardsGroup7List) {

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);

        // Rebuilt from scratch on each call: the old columns are removed and new views and
        // listeners are made.
        card_back_layout.removeAllViews();

        set_visibility();
        // group_no starts at 0 and is set below only when a column holds recentSelectedCards; it
        // ends as the last such group.
        group_no=0;
        // Example: groups of 3, 4, 3 and 4 cards give 14, the count that allows a discard.
        total_card_size=cardsSuitCList.size()+cardsSuitHList.size()+cardsSuitDList.size()+cardsSuitSList.size()+cardsGroup5List.size()+cardsGroup6List.size()+cardsGroup7List.size();
        LinearLayout LL=new LinearLayout(this);

        LinearLayout.LayoutParams li_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);
        final RelativeLayout relativeLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);


        // Column for group 1; its id 1 lets MyDragListener tell which group a drop landed on.
        final LinearLayout LL_parent=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        LL_parent.setId(1);

        final ImageView add_here1=new ImageView(this);
        // The 90 x 40 marker above each column; a tap sends the selected card to that group
        // through add_here.
        final LinearLayout.LayoutParams params_add_here=new LinearLayout.LayoutParams(90,40);
        params_add_here.gravity=Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);

        Drawable img = getResources().getDrawable(R.drawable.rounded_blue_button);

        Drawable img_back = getResources().getDrawable(R.drawable.rounded_transperent_button);



        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1,selectedCardsList,selected_parents);
            }
        });

        final ImageView add_here2=new ImageView(this);
        final ImageView add_here3=new ImageView(this);
        final ImageView add_here4=new ImageView(this);
        final ImageView add_here5=new ImageView(this);
        final ImageView add_here6=new ImageView(this);
        final ImageView add_here7=new ImageView(this);
        // Empty groups get no column, so their markers, though created, are never added to the
        // screen and cannot be tapped.
        if(cardsSuitCList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitCList.size();i++){

                AssignedCards suitCCards= cardsSuitCList.get(i);

                if(suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no=1;
                }
                // The shared field card_image_button is reused; each listener gets its card
                // through the v parameter rather than the field.
                card_image_button = new ImageButton(this);
                // each card overlaps the previous one, shifted 40px to the right
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                // Same overlap as the flat hand: anchored to the previous card's id and shifted 40
                // pixels, with the first card's anchor id -1 matching nothing.
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitCCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                // FIT_XY stretches the card image to fill the button.
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayout.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                // Passes group number 1, so a card selected here records group 1
                                // as its source.
                                onCardSelectGroup(v,relativeLayout,cardsSuitCList,1);
                                // With exactly one card selected, every other group's marker is
                                // shown as a target and this group's is hidden; any other
                                // selection count hides them all.
                                if(selectedCardsList.size()==1){
                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                // Buttons follow total_card_size rather than assignedCardsList,
                                // since the hand lives in the group lists here.
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            // Touch-up only refreshes the markers and buttons; the selection
                            // itself toggles on touch-down.
                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);

                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
            // Marker first, then the overlapping cards, stacked vertically in the column.
            LL_parent.addView(add_here1,params_add_here);
            LL_parent.addView(relativeLayout);
            // Each column is a drop target; MyDragListener moves a dragged card here unless it
            // came from this same group.
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsH=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);


        final LinearLayout LL_parent_add_here2=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);
        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2,selectedCardsList,selected_parents);
            }
        });

        // Groups 2 to 7 repeat group 1's construction with their own list, column id and group
        // number.
        if(cardsSuitHList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitHList.size();i++){

                AssignedCards suitHCards= cardsSuitHList.get(i);

                if(suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no=2;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitHCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutH.addView(card_image_button);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);


                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutH,cardsSuitHList,2);
                                if(selectedCardsList.size()==1){
                                    // Only groups 1 and 2 record selected_group_id, and only group
                                    // 1 also sets card_selected.
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
                                if(selectedCardsList.size()==1){
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
            LL_parent_add_here2.addView(add_here2,params_add_here);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        final RelativeLayout relativeLayoutD=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsD=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        final LinearLayout LL_parent_add_here3=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);
        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3,selectedCardsList,selected_parents);
            }
        });

        if(cardsSuitDList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitDList.size();i++){

                AssignedCards suitDCards= cardsSuitDList.get(i);
                if(suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no=3;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitDCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                onCardSelectGroup(v,relativeLayoutD,cardsSuitDList,3);
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
            LL_parent_add_here3.addView(add_here3,params_add_here);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        final RelativeLayout relativeLayoutS=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsS=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);


        final LinearLayout LL_parent_add_here4=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);
        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(4,selectedCardsList,selected_parents);
            }
        });

        if(cardsSuitSList.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsSuitSList.size();i++){

                AssignedCards suitSCards= cardsSuitSList.get(i);
                if(suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no=4;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suitSCards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutS.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutS,cardsSuitSList,4);
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
                                if(selectedCardsList.size()==1){
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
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
            LL_parent_add_here4.addView(add_here4,params_add_here);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        final RelativeLayout relativeLayoutGroup5=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group5=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);


        final LinearLayout LL_parent_add_here5=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);
        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(5,selectedCardsList,selected_parents);
            }
        });

        if(cardsGroup5List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup5List.size();i++){

                AssignedCards suit5Cards= cardsGroup5List.get(i);
                if(suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no=5;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit5Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup5.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup5,cardsGroup5List,5);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);

                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);

                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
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
            LL_parent_add_here5.addView(add_here5,params_add_here);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        final RelativeLayout relativeLayoutGroup6=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group6=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);


        final LinearLayout LL_parent_add_here6=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);
        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(6,selectedCardsList,selected_parents);
            }
        });

        if(cardsGroup6List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup6List.size();i++){

                AssignedCards suit6Cards= cardsGroup6List.get(i);
                if(suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no=6;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit6Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup6.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup6,cardsGroup6List,6);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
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
            LL_parent_add_here6.addView(add_here6,params_add_here);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        final RelativeLayout relativeLayoutGroup7=new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group7=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);


        final LinearLayout LL_parent_add_here7=new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);
        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7,selectedCardsList,selected_parents);
            }
        });

        if(cardsGroup7List.size()>0){
            group_size=group_size+1;
            for(int i=0;i<cardsGroup7List.size();i++){

                AssignedCards suit7Cards= cardsGroup7List.get(i);
                if(suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no=7;
                }
                card_image_button = new ImageButton(this);
                android.widget.RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(110,ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i-1);
                if(i!=0){
                    params.leftMargin=40;
                }

                String card_path=suit7Cards.card_path;


                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);

                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageButton.ScaleType.FIT_XY);

                relativeLayoutGroup7.addView(card_image_button);
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action){
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup7,cardsGroup7List,7);
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if(selectedCardsList.size()==1){
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }else{
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });
            }
            LL_parent_add_here7.addView(add_here7,params_add_here);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);
            // Sort is offered only here, when group 7 exists and group_size equals 1.
            if(group_size==1){
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With nothing selected only Drop is shown, the other buttons being hidden first as in
        // showCards.
        if(selectedCardsList.size()==0){
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
            drop.setVisibility(View.VISIBLE);
        }

        // The whole row replaces card_back_layout's content in a single addView.
        card_back_layout.addView(LL);

        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        // Each open card is loaded into the same view in turn; Picasso cancels the earlier request
        // for that view, so the last, top card is what shows.
        if(openCardsList.size()>0){
            for(int i=0;i<openCardsList.size();i++){

                AssignedCards openCards= openCardsList.get(i);
                String card_path=openCards.card_path;
                Picasso.with(this)
                        .load(Constants.IMAGE_URL+""+card_path)
                        .into(open_card);
            }
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);

        joker_card.setVisibility(View.VISIBLE);


        Picasso.with(this)
                .load(Constants.IMAGE_URL+""+side_joker)
                .into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

    }

    /**
     * Button rules for the grouped layout. Nothing selected hides all. On this player's turn, one
     * card with 14 in hand offers Discard, side discard and Finish, and two or more cards offer
     * Group.
     */
    private void buttonVisibilityOnGroup(int total_card_size){
        if(selectedCardsList.size()==0){ //Hide buttons
            set_visibility();
        }
        else if(turn.equals("true") && (selectedCardsList.size()==1 && total_card_size==14)){ // 14 cards in hand: the one selected card can be discarded
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        }else if(selectedCardsList.size()>1){ // more than one card selected
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
        else if(turn.equals("true") && total_card_size==13){
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }

        // Sort is shown on top of any of the above while the hand counts as flat.
        if(!is_sorted && !is_grouped && !initial_group) //for first time at initiating layout
            sort.setVisibility(View.VISIBLE);

    }

    /**
     * Toggles a card in one group column. Deselecting removes the card and the selected_parents
     * entry at the same index, keeping the two lists aligned, and sets disselect; selecting
     * appends the card and its group number.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group) {

        int count = relativeLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            final View v1 = relativeLayout.getChildAt(i);
            v1.getId();
            v.getId();
            if (v1.getId() == v.getId()) {
                // Column child i maps to entry i of that group's list, since showSortCard added
                // the cards in list order.
                AssignedCards selectedCard = cardsSuitCList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    v1.setBackground(null);
                    RelativeLayout.LayoutParams li_Layout_params = (RelativeLayout.LayoutParams) v1.getLayoutParams();
                    li_Layout_params.setMargins(40, 0, 0, 0);
                    // The index is taken before removal, so selected_parents loses the matching
                    // entry.
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);
                    disselect=true;

                    selected_parents.remove(selected_index);
                }
                else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    v1.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(group); //add parent group
                }
                break;
            }
        }
    }

    /**
     * Moves only the first selected card, from the group in selected_parents entry 0 to
     * add_to_group_id; the update_player_groups_sort listener redraws the groups. Nothing is sent
     * with an empty selection.
     */
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents){
        if(selectedCardsList.size()>0){ //add selected card to other group
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            // add_to_group and remove_from_group are the target and source group numbers; the card
            // travels by id and as Gson JSON.
            String add_here_str = "{player:"+this.mUsername+
                    ",group:"+group_id+",round_id:"+round_no+",selected_card:"+selected_card_id+",selected_card_src:"+json_selected_card+",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.mSocket.emit("add_here", jsonObject_add_here);
        }
    }

    /**
     * The timer's version of discard_card: the same two events in the same order, then the
     * selection and the flat hand views are cleared.
     */
    private void auto_discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num){
        Boolean check = false;

        String s="{discarded_user:"+this.mUsername+
                ",group:"+group_id+",round_id:"+round_no+"}";

        String show_open_card_str = "{user:"+this.mUsername+
                ",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n" +
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+json_selected_card+"]," +
                "\n" +
                "is_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(s);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // discard_fired goes first, as in discard_card.
        this.mSocket.emit("discard_fired", jsonObject_discard_fired);
        this.mSocket.emit("show_open_card", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    /**
     * Converts a JSON array of card objects into a new list, reading each field with optString, so
     * missing fields become empty strings. The array must not be null, because length() is called
     * on it.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group){

        List<AssignedCards> CardsSuitTempList = new ArrayList<AssignedCards>();
        for (int i = 0; i < jsonArray_group.length(); i++) {

            AssignedCards assignedCards = new AssignedCards();
            // optJSONObject returns null for an element that is not an object, and the optString
            // calls below need an object.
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
     * Opens a new result popup at the screen centre, 80 percent of each screen dimension (1536 x
     * 864 on 1920 x 1080), and makes it the target of later result events through mView and popUp.
     * Earlier popups are not dismissed here.
     */
    private void callPopUpInflater(){
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // mView is assigned only here, so it holds the newest popup's view.
        mView = layoutInflaterAndroid.inflate(R.layout.final_result_layout,null, false);

        popUp = new PopupWindow(
                mView,
                (int) (width / 1.25),
                (int) (height / 1.25),
                false
        );
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // Outside touches do not close the popup; its close text does, clearing is_popup_open.
        popUp.setOutsideTouchable(false);

        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        // popup_timer is the popup's countdown text; userJoinGroup writes into it while
        // is_popup_open is true.
        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        is_popup_open = true;
        declare.setVisibility(View.GONE);
        // Until the final result arrives, the click button stays available to reopen the popup.
        if(!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE); //click button to see popup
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
     * Loads a bitmap from a URL off the UI thread and sets it on the given view; when loading
     * fails it logs the error and sets null.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // BitmapFactory.decodeStream returns null for data it cannot decode.
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Appends one column per non-empty group: groups 1 to 4 go into the first row view and 5 to 7
     * into the second. Cards are 50 x 70 pixels with a 20-pixel step, so a 4-card group spans 50 +
     * 3 × 20 = 110 pixels. Existing children are kept, so calling it twice on the same rows shows
     * the cards twice.
     */
    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2,
                                List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        if(group1List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }
        if(group2List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }
        if(group3List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }
        if(group4List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card.addView(relative_layout);
        }
        if(group5List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if(group6List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if(group7List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for(int i=0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50,70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i != 0)
                    params.leftMargin = 20;
                Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
     * Returns the table to its state before the deal: action buttons, piles and timers hidden,
     * both hand layouts emptied, and the layout flags and group_count reset. round_no, the seat
     * fields, join_user_count and the pile lists are left for the next join and turn events.
     */
    private void clearOnFinishGame(){
        set_visibility();
        status_message.setVisibility(View.VISIBLE);
        declare.setVisibility(View.GONE);

        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);

        // Both hand layouts are emptied; the card lists remain until the next turn event replaces
        // them.
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();
        click.setVisibility(View.GONE);//click button to see popup
        group_count=0;
        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);
        set_visibility();
    }

    /**
     * Resets the per-round flags that the timer's automatic actions and the layout choice read.
     */
    private void clearBooleanValues(){

        is_finished = false;
        open_close_click = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declared = false;
    }

    /**
     * Shows a message whose OK clears is_sit_clicked, so the sit buttons work again.
     */
    private void callSimpledialog(String s){
        Dialog dialog = new Dialog(TwoPlayerGameActivity.this);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);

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
     * Drop handling shared by the two hand layouts, the open pile, the finish slot and every group
     * column. Only ACTION_DROP does anything, and returning true for every event keeps the view
     * receiving the rest of the drag.
     */
    class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    // Group the selected cards were taken from; 10 when nothing is selected
                    int add_to_group_id = 10;
                    // Worked case: dragging a card selected in group 2 onto column 4 gives
                    // add_to_group_id 2, so the column-4 branch sends add_here(4); dropping it
                    // back on column 2 matches the source and sends nothing.
                    if (selected_parents.size() > 0) {
                        add_to_group_id = selected_parents.get(selected_parents.size() - 1);
                    }

                    // The source is checked first: a drag that started on a pile picks from that
                    // pile wherever it lands.
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        close_card_select();
                    } else if (v.getId() == R.id.img_show_card) {
                        discard_select();
                    } else if (v.getId() == R.id.img_finish_card) {
                        finish_select();
                    } else if (v.getId() == 1 && v.getId() != add_to_group_id && !disselect) {
                        // The toast shows the target column, group_no and the last source group.
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(1, selectedCardsList, selected_parents);
                    } else if (v.getId() == 2 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(2, selectedCardsList, selected_parents);
                    } else if (v.getId() == 3 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(3, selectedCardsList, selected_parents);
                    } else if (v.getId() == 4 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(4, selectedCardsList, selected_parents);
                    } else if (v.getId() == 5 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(5, selectedCardsList, selected_parents);
                    } else if (v.getId() == 6 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(6, selectedCardsList, selected_parents);
                    } else if (v.getId() == 7 && v.getId() != add_to_group_id && !disselect) {
                        Toast.makeText(getApplicationContext(), "v.getId():" + v.getId() + " != group_no:" + group_no + selected_parents.get(selected_parents.size() - 1), Toast.LENGTH_LONG).show();

                        add_here(7, selectedCardsList, selected_parents);
                    }
                    // Cleared after every drop, so a deselection suppresses only the drop that
                    // follows it.
                    disselect = false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
