/*
 * Runs one two-seat cash card table over a Socket.IO connection. onCreate sizes the table areas;
 * init reads the login name, user id and table id; connectSocket then registers a listener for
 * each server event and connects. Most listeners move to the UI thread, ignore events whose table
 * id, round number or user name do not match, and then rewrite shared state: the hand, the open
 * and closed piles, the seven group lists, the seat panels and many boolean flags. Taps, touches
 * and drops build lenient JSON text by string concatenation and emit it. The hand is redrawn only
 * when the server echoes new cards back, either flat by showCards or in group columns by
 * showSortCard, as chosen by is_sorted, is_grouped and initial_group.
 */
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
import android.media.MediaPlayer;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import org.json.JSONArray;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.pelnetec.mbhitech.elite.GetterSetter.MultiTable;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.DragEvent;
import java.io.InputStream;
import java.net.URL;

/**
 * Two-player table screen. Socket listeners update seats, player names,
 * amounts and timers on the table.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";

    /**
     * Set to this activity in init. The table-switch intents in addmultitabel, the popups and the
     * settings AudioManager all use it, so init must run before any of them.
     */
    Context context;
    /**
     * Of these, back is looked up in init and wired in onCreate; tapping it returns result code 2
     * to the caller and finishes, the same as the add-game icon.
     */
    ImageView front_chair, back_chair, back;
    RelativeLayout bottom_container_layout;
    LinearLayout multiTableContainer, user_layout;
    /**
     * sit_up claims seat 1 and sit_below claims seat 2. Seat 1 fills user_two_layout with
     * username2 and amount2, and seat 2 fills user_one_layout with username1 and amount1; every
     * join and snapshot listener keeps this mapping.
     */
    ImageView sit_up, sit_below, sit_front, sit_back, table;


    /**
     * delar marks that the local user plays first and delar_top that the opponent does.
     * first_opp_card and first_user_card show the two cards from the firstcard event until
     * callTimer hides them. side_discard is a second discard button.
     */
    ImageView delar, delar_top, first_opp_card, first_user_card, side_discard;

    /**
     * opp_timer shows the opponent's countdown from the timer event. close is the close label of
     * the newest result popup and is bound each time callPopUpInflater runs.
     */
    TextView username, opp_timer, user_points, close;
    /**
     * open_card shows the last entry of openCardsList, flip_card stands for the closed pile,
     * finish_card is the drop target that finishes a hand and later shows the finished card, and
     * joker_card shows side_joker turned a quarter turn.
     */
    ImageView img_flip_card, finish_card, joker_card, open_card, flip_card;
    /**
     * set_visibility hides all of these except declare. Callers hide everything first and then
     * show only the buttons that fit the current selection and turn.
     */
    Button group, sort, finish, discard, declare, drop, click;

    /**
     * user_two_layout is the seat 1 panel and user_one_layout is the seat 2 panel. The timer event
     * swaps login_timer_layout and opp_timer_layout, so only the player on turn shows a countdown.
     */
    RelativeLayout user_one_layout, user_two_layout, middle_container_layout, top_container_layout, opp_timer_layout;
    /**
     * The text of status_message also serves as table state. The join listeners and calldialog
     * compare it with the empty string, the waiting text and the popup hint text to decide whether
     * a joiner is first or second and whether a round just ended, so changing any of these strings
     * changes that branching. After the swap in userJoinGroup, username1 and amount1 show the
     * local user.
     */
    TextView username1, username2, amount1, amount2, status_message;

    /**
     * Holds only the most recently created card view. Each layout pass reassigns it, and the touch
     * listeners use their own view argument instead.
     */
    ImageButton card_image_button;

    /**
     * card_back_layout holds the grouped columns from showSortCard and initial_card_layout holds
     * the flat hand from showCards. Only one of them is visible at a time, and both accept drops
     * through MyDragListener.
     */
    RelativeLayout card_back_layout, initial_card_layout;
    /**
     * leave_table asks for confirmation before leaving. add_game returns to the caller like back.
     * app_setting and app_info open popups anchored at their own screen position.
     */
    ImageView leave_table, add_game, app_setting, app_info;
    /**
     * Created in connectSocket and used for every emit. onDestroy disconnects it and removes all
     * its listeners.
     */
    private Socket mSocket;

    /**
     * Each WebView loads a local animated image. It is shown over a seat while a player has that
     * seat's buy-in dialog open, as announced by player_connecting_to_table.
     */
    WebView loading1, loading2;

    /**
     * Provides the short vibration for picks, discards, drop and declare; each of these checks
     * is_vibrate_enable first.
     */
    Vibrator vibrator;

    /**
     * popUp is the newest result popup from callPopUpInflater. popup_timer inside it repeats the
     * next-round countdown while is_popup_open is true.
     */
    PopupWindow popUp;
    TextView popup_timer;
    /**
     * Login preferences. USERNAME and USERID are read in init. REAL_CHIPS is read as a
     * whole-number string when a seat is tapped and again in the buy-in dialog.
     */
    SharedPreferences preference;
    /**
     * min_table_value comes from the Min_Table_Value extra and is parsed with Integer.parseInt, so
     * it must be a whole-number string. amount_str is the raw buy-in text, and username_str is the
     * name from the last join-check event.
     */
    String min_table_value, amount_str, username_str;
    /**
     * The view on which the latest ACTION_DOWN started a drag. onTouch and MyDragListener read it
     * on release or drop to tell a pick from a pile apart from a card move, so it must be set
     * before any drop arrives.
     */
    View touchView;
    /**
     * The buy-in chosen in calldialog. It is sent with user1_join_group and player_left, and
     * written into username1's amount when the local user is swapped into that panel.
     */
    double entered_amount;

    /**
     * The balance the server reports in join and amount events. It is sent as the amount in drop,
     * declare and the rejoin after a finished game.
     */
    double player_amount;
    RelativeLayout login_timer_layout;
    /**
     * Shows the local user's countdown when the timer event says it is this user's turn.
     */
    TextView login_timer;

    /**
     * Screen size in pixels, read in onCreate after init and connectSocket. The info, settings and
     * result popups take their sizes as fractions of it.
     */
    int width, height;
    /**
     * Image path of the joker card, taken from the turn and refresh events and appended to
     * Constants.IMAGE_URL wherever the joker is drawn.
     */
    String side_joker;

    /**
     * Login name from preferences. Most events are matched against it to tell the local user's
     * data from the opponent's.
     */
    private String mUsername;
    /**
     * User id from preferences, sent as the last argument of user1_join_group.
     */
    private String mUserId;
    /**
     * Root view of the newest result popup, replaced on each callPopUpInflater call.
     * onDeclaredData, onFinalDeclare and onDroppedGame look up views inside it, so a popup must
     * already have been inflated before those lookups.
     */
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

    /**
     * turn holds the string "true" or "false" from the last timer event and gates every card
     * action. turn_of_user is sent as the user field of the pick requests.
     */
    String turn = "", turn_of_user = "";

    /**
     * Default table id, replaced from the Group_Id extra in init. Every listener compares incoming
     * table ids against it with equals.
     */
    String group_id = "1";
    /**
     * Records whether the socket was connected when the buy-in OK button was pressed.
     */
    private Boolean isConnected = false;
    /**
     * is_sit_clicked blocks a second seat tap while a buy-in is pending or the user is seated.
     * open_close_click becomes true once a card is picked this turn and blocks another pick.
     * is_discarded becomes true once a card is discarded. Both pick and discard flags feed the
     * automatic discard in the timer listener.
     */
    private Boolean is_sit_clicked = false, open_close_click = false, is_discarded = false;
    /**
     * The debounce flags is_group_clicked, is_sort_clicked, is_finish_clicked and
     * is_discard_clicked are set on a tap and cleared by the matching server echo. is_sorted,
     * is_grouped and initial_group choose the flat or grouped layout and go into every card
     * request. is_joker_card blocks open-pile picks after the server refuses one.
     */
    Boolean is_dialog_button_clicked = false, is_sorted = false, is_grouped = false, initial_group = false, is_finished = false,
            is_declared = false, is_popup_open = false, is_final_finish = false, activity_timer_status = false, is_group_clicked = false,
            is_add_here_clicke = false, is_sort_clicked = false, is_finish_clicked = false, card_selected = false, is_declare_clicked = false,
            is_discard_clicked = false, is_drop_clicked = false, is_joker_card = false, is_audio_enable = true, is_vibrate_enable = true, play_first = true;

    // grouping variables
    int selected_image_count = 0, selected_group_id;
    /**
     * Runs parallel to selectedCardsList: entry i is the group number (1 to 7) that the i-th
     * selected card came from, or 0 in the flat layout. Discard, finish and add_here read entry 0
     * as the source group, so both lists must grow and shrink together.
     */
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * The local hand as last sent by the server, plus any card just picked before the server
     * confirms it. It holds 13 cards between turns and 14 after a pick; 14 is what enables discard
     * and finish in the flat layout.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * The open pile. Its last element is the visible top card and the one open_card_select takes.
     */
    List<AssignedCards> openCardsList = new ArrayList<>();
    /**
     * The closed pile. close_card_select takes element 0, and the confirmation of a close pick may
     * replace the whole list with open_arr.
     */
    List<AssignedCards> closeCardsList = new ArrayList<>();
    /**
     * The cards the user has highlighted, in tap order. Group, discard, finish and add_here act on
     * this list.
     */
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    /**
     * Groups 1 to 4 of the grouped layout. sort_cards fills them by suit code (C, H, D, and S with
     * both jokers), but after each update_player_groups_sort they hold whatever the server sends
     * as grp1 to grp4.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    /**
     * Groups 5 to 7 are filled only from the server. showSortCard draws them only when they are
     * non-empty.
     */
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    /**
     * The last card picked from either pile. showSortCard records which group holds it in
     * group_no, and the timer listener discards it automatically when time runs out.
     */
    AssignedCards recentSelectedCards = new AssignedCards();

    /**
     * Runs on the socket's own thread and only emits, so it needs no UI hop. Each time the
     * connection opens, it joins this table's group and asks whether this user already sits there.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }
    };

    /**
     * Set when a touch deselects a grouped card. The next drop then skips add_here, so the
     * deselecting touch does not also move the card. MyDragListener clears it after every drop.
     */
    private boolean disselect=false;

    /**
     * Set to true by onShowGameData.
     */
    Boolean test = false;

    /**
     * The event arguments are the player name and the table id. The seat showing that name is
     * relabelled and its amount cleared, and the seat panel stays visible.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String username = (String) args[0];
                    String group_no = args[1].toString();

                    // Events naming another table are ignored.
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
     * A player opened the buy-in dialog for a seat; argument 3 is "1" or "2". Showing the loading
     * animation and hiding the sit button stops anyone else from tapping that seat in the
     * meantime.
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
     * Undoes onPlayerConnectTable when a buy-in dialog is cancelled or times out. The user who
     * cancelled is skipped because calldialog already restored that user's own seat view.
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
     * Handles join confirmations. The arguments are name, seat (an Integer), table id, user id,
     * amount and a restart flag string. join_user_count grows for every such event, including
     * events for other tables.
     */
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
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

                    // When the event is about this user, the seat and balance are recorded and
                    // is_sit_clicked is set, so the sit buttons stay blocked. This happens before
                    // the table check.
                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }

                    if (group_id.equals(group_no)) {

                        // The seat panel is filled only when restart_game is "false". Seat 1 uses
                        // the upper panel and seat 2 the lower one.
                        if (restart_game.equals("false")) {
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" + player_value);

                                // An empty status means no one was waiting, so this joiner is the
                                // first and the waiting text appears. The popup hint text means a
                                // round has just ended: the table goes back to one seated player,
                                // the other seat's panel is hidden, its sit button reopens, and
                                // the joiner's amount is kept as entered_amount.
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
     * Handles seats the same way as userJoinGroupCheck, but only for joins by other users. A
     * watcher's panels therefore follow the players without touching the local user's seat state.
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
     * The main join event, with nine arguments: name, seat, table id, round number, countdown
     * seconds (-1 for none), amount, user id, restart flag and an integer. round_no and
     * player_amount are stored before the table check, so every later round filter uses the newest
     * value.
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
                    round_no = (Integer) args[3];
                    int activity_timer = (Integer) args[4];
                    player_amount = Double.parseDouble(args[5].toString());
                    String join_user_id = (String) args[6];
                    String restart_game = args[7].toString();
                    ((Integer) args[8]).intValue();

                    if (group_id.equals(group_no)) {

                        if (restart_game.equals("false")) {
                            // The first join onto an empty status fills that seat and shows the
                            // waiting text. A join while waiting fills the other seat, and the
                            // panels are then rearranged so that the local user's name ends up in
                            // username1.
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
                                // Example: the local user took seat 1 (username2) and the opponent
                                // took seat 2 (username1). The opponent's name and amount move to
                                // username2, and the local name with entered_amount moves to
                                // username1.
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

                        // Any countdown other than -1 hides the action buttons and shows the
                        // seconds left, also in an open popup. At 1 second, activity_timer_status
                        // becomes true, which from then on stops user_leave_table from leaving,
                        // and an open popup is dismissed.
                        if (activity_timer != -1) {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");

                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }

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
     * Shows each player's first drawn card, loaded from Constants.IMAGE_URL plus the card path,
     * until callTimer hides them. A missing card key throws a JSONException, which is only
     * printed.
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
                        int round_id = jsonObject_cards.optInt("round_no");

                        if (group_id.equals(group_no)) {
                            if (round_no == round_id) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);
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

		/**
		 * Starts a round's play. It shows who moves first, schedules the hand to appear about five
		 * seconds later, and loads the hand, open pile, joker and closed pile from the payload.
		 * The lists are filled right after callTimer is scheduled, and callTimer's showCards runs
		 * only after five ticks, so the new cards are in place by then.
		 */
		private Emitter.Listener gameTurn = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;
					try {
						JSONObject jsonObject_turn = (JSONObject) args[0];
						String user_trun = jsonObject_turn.getString("myturn");
						String group_no = jsonObject_turn.optString("group_id");
						int round_id = jsonObject_turn.optInt("round_no");

						// The round filter uses the round_no set by the preceding user1_join_group
						// event.
						if (group_id.equals(group_no) && round_no == round_id) {
							if (user_trun.equals("true")) {
								status_message.setVisibility(View.VISIBLE);
								status_message.setText("You will Play First.");
								delar.setVisibility(View.VISIBLE);
							} else {
								String opponent = username2.getText().toString();
								status_message.setVisibility(View.VISIBLE);
								status_message.setText(opponent + " will play first.");
								delar_top.setVisibility(View.VISIBLE);
							}
							// callTimer(5) hides the first cards and calls showCards after about
							// five seconds.
							callTimer(5);

							JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
							// The hand, the open pile and the closed pile below are cleared before
							// refilling, so every event replaces them fully.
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
							// side_joker is read with getString, so a missing key ends the handler
							// here and leaves the closed pile as it was.
							side_joker = jsonObject_turn.getString("sidejoker");

							JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
							int closed_size = jsonArray_closecard.length();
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

	/**
	 * Arrives once per second of a turn. It sets turn and turn_of_user whatever the table or
	 * round. For this table and round it then shows the countdown on the side of the player on
	 * turn, plays a sound at 30 seconds and on every second from 10 down, offers drop only before
	 * a pick, and performs the automatic discard or declare when the countdown reaches 1.
	 */
	private Emitter.Listener turnTimer = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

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
						if (jsonObject_timer.optString("myturn").equals("true")) {
							login_timer_layout.setVisibility(View.VISIBLE);
							opp_timer_layout.setVisibility(View.GONE);
							login_timer.setText(jsonObject_timer.optString("game_timer"));
						} else {
							login_timer_layout.setVisibility(View.GONE);
							opp_timer_layout.setVisibility(View.VISIBLE);
							opp_timer.setText(jsonObject_timer.optString("game_timer"));
						}
						// game_timer must be a whole-number string. Integer.parseInt throws
						// otherwise, which ends the handler before the button and automatic
						// actions run.
						int game_time = Integer.parseInt(timer);
						if (game_time == 30) {
							MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.turn);
							mp.start();
						}
						if (game_time <=10) {
							MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.player_timer);
							mp.start();
						}
						// The grouped layout counts cards through total_card_size from
						// showSortCard and the flat layout through the hand list, so both apply
						// the same 13 and 14 card rules.
						int card_size;
						if (is_grouped || is_sorted || initial_group) {
							card_size = total_card_size;
						} else {
							card_size = assignedCardsList.size();
						}

						// Drop is offered only on this user's turn with 13 cards, which is before
						// picking. After a pick the count is 14 and drop hides. Example: turn
						// "true", 13 cards, not finished, so drop shows.
						if (turn.equals("true") && card_size == 13 && !is_finished) {
							drop.setVisibility(View.VISIBLE);
						} else {
							drop.setVisibility(View.GONE);
						}

						// time ran out after picking a card: discard the last selected card automatically
						if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals(false) && is_finished.equals(false)) {
							String selected_card_id = recentSelectedCards.id;
							String selected_card_path = recentSelectedCards.card_path;
							Gson gson_selected_card = new GsonBuilder().create();
							String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
							// In the flat layout every card's group is 0, so group_no is reset. In
							// the grouped layout it keeps the group that showSortCard found
							// holding recentSelectedCards.
							if ((is_sorted || is_grouped || initial_group) == false) {
								group_no = 0;
							}
							auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);

							// Clearing the pick flag stops this branch from firing again if
							// another event with timer 1 arrives.
							open_close_click = false;
						}
						// time ran out after finishing without declaring: declare automatically
						if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {
							// Has the same fields as declare_game but with auto_declare true, and
							// is_declared is still false here. org.json accepts the unquoted keys
							// and values, but a user name containing a comma or brace makes
							// parsing fail; the caught exception then leaves a null payload to be
							// emitted.
							String auto_declare_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:true}";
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
	 * The server's echo after a sort, a grouping or an add_here by this user. The seven group
	 * lists are rebuilt from grp1_cards to grp7_cards, the selection is cleared, the sort and
	 * group debounce flags are released, and the columns are redrawn.
	 */
	private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

					JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
					String username = jsonObject_updatePlayerGroupSort.optString("user");
					String group = jsonObject_updatePlayerGroupSort.optString("group");
					int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");

					if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
						selectedCardsList.clear();
						selected_parents.clear();

						CardsSuitCList.clear();
						CardsSuitHList.clear();
						CardsSuitDList.clear();
						CardsSuitSList.clear();

						CardsGroup5List.clear();
						CardsGroup6List.clear();
						CardsGroup7List.clear();

						// Each list is replaced by a new one from setAssignedCardsList, so the
						// clear calls above only empty the previous list objects.
						JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
						CardsSuitCList = setAssignedCardsList(jsonArray_group1); //c

						JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");
						CardsSuitHList = setAssignedCardsList(jsonArray_group2); //h

						JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");
						CardsSuitDList = setAssignedCardsList(jsonArray_group3);//d

						JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");
						CardsSuitSList = setAssignedCardsList(jsonArray_group4);//s

						JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");
						CardsGroup5List = setAssignedCardsList(jsonArray_group5);

						JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");
						CardsGroup6List = setAssignedCardsList(jsonArray_group6);

						JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");
						CardsGroup7List = setAssignedCardsList(jsonArray_group7);

						is_group_clicked = false;
						is_sort_clicked = false;
						showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
					}

				}
			});
		}
	};

	/**
	 * The server refused a grouping because the hand already has seven groups, which is the number
	 * of columns showSortCard can draw.
	 */
	private Emitter.Listener groupLimit = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int test_val = args.length;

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
     * Registered for pick_close_card. For this user, table and round, it marks the open-pile pick
     * as refused. is_joker_card blocks further open-pile taps until openCloseClickCount clears it,
     * and open_close_click is reset so a closed-pile pick is still possible this turn.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");


                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id  = jsonObject_onPickOpenOrCloseCard.optInt("round_id");

                    if(mUsername.equals(username)
                            && group_id.equals(group_no) && round_no == round_id){

                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(),"You are trying to pick Joker Card, Please pick your Card From Closed Cards.",Toast.LENGTH_LONG).show();
                        open_close_click = false;
                    }

                }
            });
        }
    };

    /**
     * Broadcast after any discard at this table and round. The discarded card is added to the open
     * pile unless the list already contains it, judged by AssignedCards equality, and sound and
     * vibration play if enabled. The grouped layout only refreshes the open pile image; the flat
     * layout redraws the whole hand.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];

                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id  = jsonObject_openCardOnDiscard.optInt("round_id");



                    if(group_id.equals(group_no) && round_no == round_id){

                        JSONObject jsonObject_discareded_open_card =  jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                        if(is_audio_enable){
                            final MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.pick_discard);
                            mp.start();
                        }
                        if(is_vibrate_enable){
                            vibrator.vibrate(100);
                        }
                        if(jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");

                            if(!openCardsList.contains(discareded_open_card)){
                                openCardsList.add(discareded_open_card);
                            }
                        }
                        // Releases the discard debounce set by discard_select or the side discard
                        // button.
                        is_discard_clicked = false;
                        if(is_grouped || is_sorted || initial_group){
                            updateCards(openCardsList);
                        }else{
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                    }

                }
            });
        }
    };

    /**
     * For this user, table and round, replaces the hand with hand_cards and redraws it flat. This
     * is the hand after the discarded card has left it.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];

                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");

                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    int round_id  = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");



                    if(mUsername.equals(username)
                            && group_id.equals(group_no) && round_no == round_id){
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                         assignedCardsList.clear();
                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {

                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);

                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id =  jsonObject_hand_cards.optString("sub_id");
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
     * Confirms the card sent by finish_game. The card is drawn on the finish slot and the finish
     * debounce is released.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_finishCard = (JSONObject) args[0];

                    String username = jsonObject_finishCard.optString("user");

                    String group = jsonObject_finishCard.optString("group");
                    int round_id  = jsonObject_finishCard.optInt("round_id");

                    String path = jsonObject_finishCard.optString("path");

                    if(mUsername.equals(username)
                            && group_id.equals(group) && round_no == round_id){

                        Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+path).into(finish_card);
                        is_finish_clicked= false;
                    }

                }
            });
        }
    };

    /**
     * Sent to the other player once someone declares. The action buttons are hidden and only
     * declare is left, so this user can group the cards and declare in turn.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];

                    String username = jsonObject_onDeclared.optString("user");

                    String group = jsonObject_onDeclared.optString("group");
                    int round_id  = jsonObject_onDeclared.optInt("round_id");

                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    if(mUsername.equals(username)
                            && group_id.equals(group) && round_no == round_id){



                        set_visibility();

                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player "+ declared_user + " has declared game,"+"group your cards and declare");
                        declare.setVisibility(View.VISIBLE);

                    }

                }
            });
        }
    };

    /**
     * Draws one player's declared groups into the popup's user rows under the given name. It
     * applies no table, round or user filter, and it reads views from mView, so it depends on a
     * popup having been inflated earlier in the round. Groups missing from the payload become
     * empty lists and draw nothing.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];

                    String username = jsonObject_onDeclaredData.optString("user");

                    jsonObject_onDeclaredData.optInt("declared");

                    jsonObject_onDeclaredData.optInt("group");

                    JSONArray  jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    if(jsonArray_group1 != null){
                        group1List = setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray  jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if(jsonArray_group2 != null){
                        group2List = setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray  jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if(jsonArray_group3 != null){
                        group3List = setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray  jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if(jsonArray_group4 != null){
                        group4List = setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray  jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if(jsonArray_group5 != null){
                        group5List = setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray  jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if(jsonArray_group6 !=null){
                        group6List = setAssignedCardsList(jsonArray_group6);
                    }
                    JSONArray  jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if(jsonArray_group7 !=null){
                        group7List = setAssignedCardsList(jsonArray_group7);
                    }



                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);
                        is_discard_clicked = false;
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);




                }
            });
        }
    };

    /**
     * The server's confirmation of a pick for this table and round. An open pick removes the taken
     * cards from the open pile by id. A close pick removes the card from the closed pile and, when
     * open_arr is non-empty, replaces the whole closed pile with it. In both cases the hand
     * becomes hand_cards, the selection is cleared and the table is redrawn.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int data_length = args.length;
                    // Any confirmation lifts the refusal flag set by onPickOpenOrCloseCard.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");

                    String group_no =  jsonObject_openCloseClickCount.optString("group");
                    int round_id  =  jsonObject_openCloseClickCount.optInt("round_id");

                    String card =  jsonObject_openCloseClickCount.optString("card");

                    if(group_id.equals(group_no) && round_no == round_id) {

                        // card echoes the card field of the pick request, either "open" or
                        // "close".
                        if(card.equals("open")){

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


                                // Matches by id rather than by object, because the payload's card
                                // is a newly built object.
                                for(int ii = 0; ii< openCardsList.size();ii++){
                                    if(openCardsList.get(ii).id.equals(assignedCards.id)){
                                        openCardsList.remove(ii);
                                    }
                                }

                            }
                        }else if(card.equals("close")){

                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_close_cards.optString("id");
                            assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                            assignedCards.name = jsonObject_close_cards.optString("name");
                            assignedCards.suit = jsonObject_close_cards.optString("suit");
                            assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                            assignedCards.points = jsonObject_close_cards.optString("points");
                            assignedCards.card_path = jsonObject_close_cards.optString("card_path");

                            for(int ii = 0; ii< closeCardsList.size();ii++){
                                if(closeCardsList.get(ii).id.equals(assignedCards.id)){
                                    closeCardsList.remove(ii);
                                }
                            }
                        }

                        jsonObject_openCloseClickCount.optString("path");

                        JSONArray  jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // open_arr is read for both kinds of pick but used only for a close pick.
                        if(card.equals("close") && jsonArray_close_cards.length() > 0 ){
                            closeCardsList.clear();
                            for(int i = 0; i<jsonArray_close_cards.length();i++){

                                JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);

                                AssignedCards updated_close_cards = new AssignedCards();
                                updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                updated_close_cards.points= jsonObject_updated_close_cards.optString("points");
                                updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");

                                closeCardsList.add(updated_close_cards);
                            }

                        }
                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

                        // The selection is cleared together with its parent list, because the
                        // redraw creates new card views.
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
                        if(is_grouped || is_sorted || initial_group){
                            updateCards(openCardsList);
                        }else{
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                    }

                }
            });
        }
    };

    /**
     * The final result of a declared round. is_final_finish stops callPopUpInflater from writing
     * the popup hint text. The declarer's groups (grp1_cards to grp7_cards) go to the user rows
     * and the other player's groups (grp1 to grp7) go to the opponent rows. prev_pl names the
     * winner, whose score and winnings are the fields without the opp_ prefix.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onFinalDeclareData = (JSONObject)args[0];
                    is_final_finish=true;
                    String username=jsonObject_onFinalDeclareData.optString("user");
                    jsonObject_onFinalDeclareData.optInt("declared");
                    jsonObject_onFinalDeclareData.optInt("group");
                    String winner=jsonObject_onFinalDeclareData.optString("prev_pl");
                    String opp_username=jsonObject_onFinalDeclareData.optString("opp_user");

                    List<AssignedCards> group1List=new ArrayList<>();
                    List<AssignedCards> group2List=new ArrayList<>();
                    List<AssignedCards> group3List=new ArrayList<>();
                    List<AssignedCards> group4List=new ArrayList<>();
                    List<AssignedCards> group5List=new ArrayList<>();
                    List<AssignedCards> group6List=new ArrayList<>();
                    List<AssignedCards> group7List=new ArrayList<>();

                    JSONArray jsonArray_group1=jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                    if (jsonArray_group1 != null)
                    {
                        group1List=setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray jsonArray_group2=jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                    if (jsonArray_group2 != null)
                    {
                        group2List=setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray jsonArray_group3=jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                    if (jsonArray_group3 != null)
                    {
                        group3List=setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray jsonArray_group4=jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                    if (jsonArray_group4 != null)
                    {
                        group4List=setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray jsonArray_group5=jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                    if (jsonArray_group5 != null)
                    {
                        group5List=setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray jsonArray_group6=jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                    if (jsonArray_group6 != null)
                    {
                        group6List=setAssignedCardsList(jsonArray_group6);
                    }

                    JSONArray jsonArray_group7=jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                    if (jsonArray_group7 != null)
                    {
                        group7List=setAssignedCardsList(jsonArray_group7);
                    }

                    // When this user is the declarer, the groups are drawn into the current popup
                    // first.
                    if(username.equals(mUsername))
                    {
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    List<AssignedCards> group11List=new ArrayList<>();
                    List<AssignedCards> group22List=new ArrayList<>();
                    List<AssignedCards> group33List=new ArrayList<>();
                    List<AssignedCards> group44List=new ArrayList<>();
                    List<AssignedCards> group55List=new ArrayList<>();
                    List<AssignedCards> group66List=new ArrayList<>();
                    List<AssignedCards> group77List=new ArrayList<>();

                    JSONArray jsonArray_group11=jsonObject_onFinalDeclareData.optJSONArray("grp1");
                    if (jsonArray_group11 != null)
                    {
                        group11List=setAssignedCardsList(jsonArray_group11);
                    }

                    JSONArray jsonArray_group22=jsonObject_onFinalDeclareData.optJSONArray("grp2");
                    if (jsonArray_group22 != null)
                    {
                        group22List=setAssignedCardsList(jsonArray_group22);
                    }

                    JSONArray jsonArray_group33=jsonObject_onFinalDeclareData.optJSONArray("grp3");
                    if (jsonArray_group33 != null)
                    {
                        group33List=setAssignedCardsList(jsonArray_group33);
                    }

                    JSONArray jsonArray_group44=jsonObject_onFinalDeclareData.optJSONArray("grp4");
                    if (jsonArray_group44 != null)
                    {
                        group44List=setAssignedCardsList(jsonArray_group44);
                    }

                    JSONArray jsonArray_group55=jsonObject_onFinalDeclareData.optJSONArray("grp5");
                    if (jsonArray_group55 != null)
                    {
                        group55List=setAssignedCardsList(jsonArray_group55);
                    }

                    JSONArray jsonArray_group66=jsonObject_onFinalDeclareData.optJSONArray("grp6");
                    if (jsonArray_group66 != null)
                    {
                        group66List=setAssignedCardsList(jsonArray_group66);
                    }

                    JSONArray jsonArray_group77=jsonObject_onFinalDeclareData.optJSONArray("grp7");
                    if (jsonArray_group77 != null)
                    {
                        group77List=setAssignedCardsList(jsonArray_group77);
                    }

                    String game_score=jsonObject_onFinalDeclareData.optString("game_score");
                    String amount_won=jsonObject_onFinalDeclareData.optString("amount_won");
                    String opp_game_score=jsonObject_onFinalDeclareData.optString("opp_game_score");
                    String opp_amount_won=jsonObject_onFinalDeclareData.optString("opp_amount_won");

                    // With no popup open, a new one is inflated and the user's groups are drawn
                    // into it, so the opponent rows below land in an inflated popup.
                    if(!is_popup_open)
                    {
                        callPopUpInflater();

                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    // The opponent rows and name, the status images, scores, winnings and message
                    // are all looked up in the current mView.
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


                    // game_score and amount_won belong to the winner and the opp_ fields to the
                    // other player, so the two sides swap depending on whether prev_pl is this
                    // user. Example: if the opponent won, opponent_user_score shows game_score and
                    // login_user_score shows opp_game_score.
                    if(winner.equals(mUsername))
                    {
                        login_status.setImageResource(R.drawable.winner_rummy);

                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);

                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);

                        declare_msg.setText("You have declare valid sequence");

                        final MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this,R.raw.winner);
                        mp.start();

                    }
                    else
                    {
                        opponent_status.setImageResource(R.drawable.winner_rummy);

                        opponent_user_score.setText(game_score);
                        opponent_user_amount_won.setText(amount_won);

                        login_user_score.setText(opp_game_score);
                        login_user_amount_won.setText(opp_amount_won);

                        declare_msg.setText("You have declare wrong sequence");
                    }

                    // The joker is also loaded into the popup, sized to its view by fit().
                    ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                    Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                    showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);
                }
            });
        }
    };

    /**
     * The round is over for this user, table and round. The user rejoins the same seat with the
     * current balance, passing 0 as the fifth argument where the buy-in dialog passes 1 or 2, and
     * the table is cleared for the next round.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username=jsonObject_onGameFinished.optString("user");
                    String group=jsonObject_onGameFinished.optString("group");
                    int round_id=jsonObject_onGameFinished.optInt("round_id");
                    if(mUsername.equals(username) && group_id.equals(group) && round_no==round_id)
                    {
                        mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", mUserId);
                        clearOnFinishGame();
                    }
                }
            });
        }
    };

    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];

                    String left_user=jsonObject_onPlayerLeaveTable.optString("left_user");
                    jsonObject_onPlayerLeaveTable.optInt("btn");


                    // The count drops on every player_left event, whatever the table.
                    join_user_count--;
                    if(left_user.equals(username2.getText().toString()))
                    {
                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);
                    }
                    else if(left_user.equals(username1.getText().toString()))
                    {
                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);
                    }

                    // If the status was the waiting text, the leaver was the only seated player
                    // and the status empties. Otherwise the remaining player is now the one
                    // waiting.
                    if(status_message.getText().toString().equals("Waiting for another user to join table"))
                    {
                        status_message.setText("");
                    }
                    else
                    {
                        status_message.setText("Waiting for another user to join table");
                    }
                }
            });
        }
    };

    /**
     * Shows a blocking message. Its OK button releases is_sit_clicked, so a seat can be tried
     * again.
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    callSimpledialog("You do not have sufficient balance to play game.");
                }
            });
        }
    };

    /**
     * A player dropped. Both hands are read (this user's as grp1_cards to grp7_cards, the
     * opponent's as grp1 to grp7), and a result popup is opened and filled with names, scores,
     * winnings and the joker. prev_pl and opp_user are read with getString, so if either is
     * missing the JSONException skips the popup entirely.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];

                    try {
                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                        List<AssignedCards> userGroupList1 = new ArrayList<>();
                        if (jsonArray_user_group1 != null)
                            userGroupList1 = setAssignedCardsList(jsonArray_user_group1);

                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                        List<AssignedCards> userGroupList2 = new ArrayList<>();
                        if (jsonArray_user_group2 != null)
                            userGroupList2 = setAssignedCardsList(jsonArray_user_group2);

                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                        List<AssignedCards> userGroupList3 = new ArrayList<>();
                        if (jsonArray_user_group3 != null)
                            userGroupList3 = setAssignedCardsList(jsonArray_user_group3);

                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                        List<AssignedCards> userGroupList4 = new ArrayList<>();
                        if (jsonArray_user_group4 != null)
                            userGroupList4 = setAssignedCardsList(jsonArray_user_group4);

                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                        List<AssignedCards> userGroupList5 = new ArrayList<>();
                        if (jsonArray_user_group5 != null)
                            userGroupList5 = setAssignedCardsList(jsonArray_user_group5);

                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                        List<AssignedCards> userGroupList6 = new ArrayList<>();
                        if (jsonArray_user_group6 != null)
                            userGroupList6 = setAssignedCardsList(jsonArray_user_group6);

                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                        List<AssignedCards> userGroupList7 = new ArrayList<>();
                        if (jsonArray_user_group7 != null)
                            userGroupList7 = setAssignedCardsList(jsonArray_user_group7);

                        String winner = jsonObject_onDroppedGame.getString("prev_pl");
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();
                        if (jsonArray_opp_user_group1 != null)
                            opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);

                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();
                        if (jsonArray_opp_user_group2 != null)
                            opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);

                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();
                        if (jsonArray_opp_user_group3 != null)
                            opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);

                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();
                        if (jsonArray_opp_user_group4 != null)
                            opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);

                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();
                        if (jsonArray_opp_user_group5 != null)
                            opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);

                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();
                        if (jsonArray_opp_user_group6 != null)
                            opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);

                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();
                        if (jsonArray_opp_user_group7 != null)
                            opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);

                        callPopUpInflater();
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                        // The opponent label is opp_user unless that is this user, and otherwise
                        // prev_pl unless that is this user. If both name this user, the label
                        // keeps its layout text.
                        if (!mUsername.equals(opp_user))
                            txt_opponent_username.setText(opp_user);
                        else if (!mUsername.equals(winner))
                            txt_opponent_username.setText(winner);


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

                        TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                        // As in onFinalDeclare, the unprefixed score and winnings go to whichever
                        // side prev_pl names.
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
                                .load(Constants.IMAGE_URL + side_joker).fit()
                                .into(joker_image);


                        showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);
                        showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6, opponentGroupList7);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    };

    /**
     * Arguments 0, 2 and 4 are the user name, that user's new amount and the opponent's amount.
     * For this user, player_amount and both panels are updated, matching the layout in which the
     * local user sits in username1. The table id is not read.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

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

    /**
     * An amount update as seen by a watcher. When this user is either player the handler returns
     * at once. Otherwise it updates the panel that already shows args[0], or else writes the
     * opponent's name and amount into the second panel.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String username = args[0].toString();
                    String group_num = args[1].toString();
                    double user_amount = Double.parseDouble(args[2].toString());
                    String opp_player = args[3].toString();

                    double opponent_user_amount = Double.parseDouble(args[4].toString());


                    if (group_id.equals(group_num)) {
                        if (mUsername.equals(username))
                            return;
                        if (mUsername.equals(opp_player))
                            return;
                        // Example: username1 shows A and the event is about A, so amount1 changes.
                        // If username1 shows someone else, username2 is set to the opponent
                        // instead.
                        if (username1.getText().equals(username)) {
                            username1.setText(username);
                            amount1.setText("" + user_amount);
                        } else {
                            username2.setText(opp_player);
                            amount2.setText("" + opponent_user_amount);
                        }
                    }
                }
            });
        }


    };

    /**
     * A snapshot of a running table for a watcher. Each player's position, 1 or 2, selects the
     * upper or lower panel as in the join listeners. It applies only when the local user is
     * neither player, and clearing the status makes userJoinGroup treat the next join as the
     * first.
     */
    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String tableid_from_server = args[0].toString();
                    String player1_name = args[1].toString();
                    String player2_name = args[2].toString();
                    String player1_amt = args[3].toString();
                    String player2_amt = args[4].toString();


                    // The (int) cast unboxes an Integer, so both positions must arrive as
                    // integers.
                    int player1_position = (int) args[5];
                    int player2_position = (int) args[6];

                    args[7].toString();
                    args[8].toString();


                    if (group_id.equals(tableid_from_server)
                            && !mUsername.equals(player1_name)
                            && !mUsername.equals(player2_name)) {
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
                    test = true;
                }
            });
        }
    };

    /**
     * After a reconnect, both panels are filled for this table: args[0] goes to the lower panel
     * (username1) and args[4] to the upper one, and both sit buttons are hidden.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    args[2].toString();
                    double user_amount = Double.parseDouble(args[3].toString());

                    String opp_player = args[4].toString();
                    double opp_player_amount = Double.parseDouble(args[5].toString());

                    args[6].toString();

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

    /**
     * Puts the reconnected opponent's name and amount into the upper panel for this table.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String opp_player = args[0].toString();
                    String group_no = args[1].toString();
                    double opp_player_amount = Double.parseDouble(args[2].toString());
                    args[3].toString();


                    if (group_id.equals(group_no)) {
                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                    }
                }
            });
        }
    };

    /**
     * Restores a running round for this table. The hand, open pile, joker and closed pile are
     * reloaded from the payload. The flat hand is redrawn only when is_grouped is false; otherwise
     * nothing is redrawn here.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        String group_num = jsonObject_onRefreshGame.optString("group_id");

                        int round_id = jsonObject_onRefreshGame.optInt("round_no");


                        if (group_id.equals(group_num)) {
                            JSONObject jsonObject_cards;

                            // The round number is taken from the server, so later round filters
                            // match this round.
                            round_no = round_id;

                            JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");

                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {

                                jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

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
                            jsonArray_closecard.length();


                            // The closed pile is replaced on each refresh, in the same way as the
                            // hand.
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


                            // optBoolean returns false when the key is missing, so a payload
                            // without is_grouped redraws the flat hand.
                            Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                            if (!is_grouped_refresh) {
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

    /**
     * init must run before connectSocket. It reads mUsername and group_id, which the first emits
     * and every listener filter use, and it finds the views the listeners change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_two_player_game);
        init();

        connectSocket();

        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        height = screenMetrics.heightPixels;
        width = screenMetrics.widthPixels;

        // Height and Width For Container Layouts
        int top_height = (int) (height / 2.5);
        // The top area is height/2.5 and the bottom area height/2.25. Example: a screen 1080 px
        // high gives 432 and 480 px, and the hand areas below get 480/1.5 = 320 px.
        int bottom_height = (int) (height / 2.25);

        // Hidden until the firstcard event shows them.
        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);

        // Both seat panels start hidden; join and snapshot events reveal them.
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        top_container_layout = (RelativeLayout) findViewById(R.id.top_container_layout);
        bottom_container_layout = (RelativeLayout) findViewById(R.id.bottom_container_layout);
        middle_container_layout = (RelativeLayout) findViewById(R.id.middle_container_layout);

        username = (TextView) findViewById(R.id.username);

        // Top Layout
        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top_height);
        topLayoutParams.gravity = Gravity.TOP;
        top_container_layout.setLayoutParams(topLayoutParams);


        // Middle Layout
        FrameLayout.LayoutParams middleLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        middleLayoutParams.gravity = Gravity.CENTER;
        middle_container_layout.setLayoutParams(middleLayoutParams);
        middle_container_layout.setGravity(Gravity.CENTER);

        // Bottom Layout
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottom_height);
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottom_container_layout.setLayoutParams(bottomLayoutParams);


        /*******************************Card Back Layout*********************/
        RelativeLayout.LayoutParams cardBackLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (bottom_height / 1.5));
        // The flat and grouped hand areas get the same size and position, two thirds of the bottom
        // area, so switching layouts keeps the hand in place.
        cardBackLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cardBackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        card_back_layout.setLayoutParams(cardBackLayoutParams);


        /*******************************Initial Card Layout*******************/
        RelativeLayout.LayoutParams initialCardLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (bottom_height / 1.5));
        initialCardLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        initialCardLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        initial_card_layout.setLayoutParams(initialCardLayoutParams);
        initial_card_layout.setPadding(5, 5, 5, 5);


        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);

//          Rotating Joker Card
        joker_card.setRotation(-90);

        // Needs group_id from init to highlight the current table among the joined ones.
        addmultitabel();

//          CLICK EVENT CALLING
        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        open_card.setOnClickListener(this);
        add_game.setOnClickListener(this);

        sort.setOnClickListener(this);
        discard.setOnClickListener(this);
        group.setOnClickListener(this);
        finish.setOnClickListener(this);

        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        side_discard.setOnClickListener(this);
        drop.setOnClickListener(this);

        // onTouch returns true for these two views, so their own click handling never runs. Picks
        // from the piles therefore happen on touch release or on a drop.
        open_card.setOnTouchListener(this);

        flip_card.setOnTouchListener(this);

        // The four fixed targets share the same drop rules. The group columns get their own
        // MyDragListener in showSortCard.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());


    }

    /**
     * Draws one 100 by 55 px tile per joined table from Constants.number_of_table_joined. The
     * current table's tile gets the highlight drawable and the others a dark background. Tapping a
     * tile starts the free or cash table screen with that table's minimum entry and id, then
     * finishes this screen.
     */
    private void addmultitabel() {

        if (Constants.number_of_table_joined.size() > 0) {

            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {

                LinearLayout linear_layout = new LinearLayout(this);

                final LinearLayout.LayoutParams layoutparam_linear = new LinearLayout.LayoutParams(100, 55);
                linear_layout.setLayoutParams(layoutparam_linear);

                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutparam.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(layoutparam);
                imageView.setImageResource(R.drawable.multi_table);

                // The listener reads the shared list by index when it is tapped, so it sees the
                // list's content at tap time.
                int finalI = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MultiTable multiTable = Constants.number_of_table_joined.get(finalI);

                        String table_type = multiTable.table_type;

                        // Any other table_type string still finishes this screen without starting
                        // a new one.
                        if (table_type.equals("Free Game")) {
                            Intent intent = new Intent(context, com.pelnetec.mbhitech.elite.FreeGame.Activity.TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        } else if (table_type.equals("Cash Game")) {
                            Intent intent = new Intent(context, TwoPlayerGameActivity.class);
                            intent.putExtra("Min_Table_Value", multiTable.table_min_entry);
                            intent.putExtra("Group_Id", multiTable.table_id);
                            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                        }
                        finish();
                    }
                });

                // Loaded for every tile but applied only to the current table's tile.
                Drawable drawable = (Drawable) getResources().getDrawable(R.drawable.hightlight_layout);

                if (!group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                    linear_layout.setBackgroundColor(getResources().getColor(R.color.transparent_black_shade));
                } else {
                    linear_layout.setBackground(drawable);
                }

                linear_layout.addView(imageView);
                multiTableContainer.addView(linear_layout);
            }
        }
    }

    /**
     * All listeners are registered before connect, so no early event is missed.
     */
    private void connectSocket() {
        try {
            mSocket = IO.socket(Constants.GAME_SERVER_URL);

            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);

            // Emitted before the connection opens; the Socket.IO client buffers it until then, and
            // onConnect sends the same check again.
            mSocket.emit("player_exist_in_table",mUsername,group_id);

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
            // A malformed server URL ends onCreate with a runtime exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the views, hides the action buttons, reads the login data and intent extras, and
     * prepares the two loading animations hidden.
     */
    private void init() {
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
        open_card = (ImageView) findViewById(R.id.img_show_card);
        declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);


        set_visibility();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        preference = getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        // Both extras come from the launching intent, including the one addmultitabel builds.
        // min_table_value must be numeric for the seat checks.
        min_table_value = getIntent().getStringExtra("Min_Table_Value");
        group_id = getIntent().getStringExtra("Group_Id");

        // Loaded once from the app assets with a wide viewport, so the image scales to the view.
        // Seat events toggle its visibility later.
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
     * Hides seven action buttons. declare is not touched, so it stays however finish_select,
     * onDeclared or callPopUpInflater left it.
     */
    private void set_visibility() {
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    /**
     * Dispatches taps by view id. Both highlight drawables are loaded on every tap.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {

        @SuppressLint("UseCompatLoadingForDrawables") Drawable mHighlight = getResources().getDrawable(R.drawable.highlight);
        @SuppressLint("UseCompatLoadingForDrawables") Drawable mHightlight_remove = getResources().getDrawable(R.drawable.hightlight_remove);

        Intent intent;
        switch (v.getId()) {
            // Both the add-game icon and back return result code 2 with GAME_TYPE to the caller
            // and finish. Unlike leave_table, they emit no player_left.
            case R.id.img_add_game:
                 intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                setResult(2, intent);
                finish();
                break;

            case R.id.img_back:
                 intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                setResult(2, intent);
                finish();
                break;

            // The info popup takes two thirds of the screen and opens at the icon's screen
            // position. Touching outside dismisses it.
            case R.id.img_info:
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location = new int[2];
                app_info.getLocationOnScreen(location);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);

                PopupWindow mPopupWindow = new PopupWindow(
                        mView, (int) (width / 1.5), (int) (height / 1.5), false
                );

                mPopupWindow.setTouchable(true);
                mPopupWindow.setFocusable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                int OFFSET_X = location[0];
                int OFFSET_Y = location[1];
                // NO_GRAVITY makes the offsets absolute screen coordinates, so the popup's corner
                // lands on the icon's corner.
                mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY, OFFSET_X, OFFSET_Y);

                break;

            // The settings popup takes half the screen. Its radio buttons change the local flags
            // and device settings.
            case R.id.img_setting:
                LayoutInflater inflater_ = (LayoutInflater) context
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_ = new int[2];
                app_setting.getLocationOnScreen(location_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);

                PopupWindow mPopupWindow_ = new PopupWindow(
                        mView_, (width / 2), (height / 2), false
                );
                mPopupWindow_.setTouchable(true);
                mPopupWindow_.setFocusable(true);
                mPopupWindow_.setOutsideTouchable(true);

                mPopupWindow_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                int OFFSET_X_ = location_[0];
                int OFFSET_Y_ = location_[1];

                // Same placement as the info popup, plus 50 px in each direction.
                mPopupWindow_.showAtLocation(mView_, Gravity.NO_GRAVITY, OFFSET_X_ + 50, OFFSET_Y_ + 50);

                final AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);

                RadioButton radioSoundOn = mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sets the system stream to volume 10, and the off button below sets it to
                        // 0. This changes the device-wide system volume. is_audio_enable itself
                        // gates only the pick, discard, drop and declare sounds.
                        is_audio_enable = true;
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_SYSTEM,
                                10, 0
                        );
                    }
                });

                RadioButton radioSoundOff = mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_audio_enable = false;
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_SYSTEM,
                                0, 0
                        );
                    }
                });

                RadioButton radioVibrationOn = mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        is_vibrate_enable = true;
                        // Turning vibration on changes the device-wide ringer mode, not just this
                        // app. Turning it off only stops this app's vibration.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stops any current vibration; the flag makes later vibrate calls skip.
                        is_vibrate_enable = false;
                        vibrator.cancel();
                    }
                });

                // The radios are preset from the flags, so reopening the popup shows the current
                // choice.
                if (is_audio_enable) {
                    radioSoundOn.setChecked(true);
                } else {
                    radioSoundOff.setChecked(true);
                }

                if (is_vibrate_enable) {
                    radioVibrationOn.setChecked(true);
                } else {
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
                // Open-pile taps are ignored after the server refused an open pick this turn.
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

            // Needs at least two selected cards. The first grouping from an untouched flat hand
            // goes through initial_group_card with no parent groups; any later one goes through
            // sub_group_card with the selected cards' groups. Afterwards the flags mark the hand
            // as grouped, so later groupings take the second path. update_player_groups_sort
            // releases the debounce.
            case R.id.btn_group:
                if (!is_group_clicked) {
                    is_group_clicked = true;

                    if (selectedCardsList.size() > 1) {
                        // The flags are set before sending because both helpers copy is_sorted,
                        // is_grouped and initial_group into the payload.
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            initial_group = true;
                        } else {
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }

                        if (initial_group) {
                            initial_group_card();
                        } else {
                            sub_group_card();
                        }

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
                if (!is_declare_clicked) {
                    // is_declared is set before declare_game so the payload carries true.
                    // is_discard_clicked then blocks the side discard.
                    is_discard_clicked = true;
                    is_declared = true;
                    declare_game();
                }
                break;

            case R.id.btn_side_discard:
                // Sends the single selected card like discard_select does, but without the turn
                // and 14-card checks.
                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    if (selectedCardsList.size() == 1) {
                        is_discarded = true;
                        open_close_click = false;

                        AssignedCards selected_card = selectedCardsList.get(0);

                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;

                        Gson gson_selected_card = new GsonBuilder().create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);

                        // In the flat layout this entry is 0. In the grouped layout it is the
                        // column the card came from.
                        int group_num = selected_parents.get(0);

                        discard_card(selected_card_id, selected_card_path, json_selected_card, group_num);
                    }
                }
                break;

            case R.id.btn_drop:

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                // Lenient JSON text, answered by the server with dropped_game. If parsing fails,
                // the exception is printed and null is emitted.
                String drop_game_str = "{user_who_dropped_game: " + mUsername + ",group:" + group_id + ",round_id:" +
                        round_no + ",amount:" + player_amount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped +
                        ",is_initial_group:" + initial_group + "}";

                JSONObject obj_json_drop = null;
                try {
                    obj_json_drop = new JSONObject(drop_game_str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mSocket.emit("drop_game", obj_json_drop);
                break;

            case R.id.btn_sort:
                // is_sorted is set before sort_cards so its payload says sorted. The sort button
                // stays hidden until a layout pass shows it again.
                if (!is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);

                    is_sorted = true;

                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_sit_here_below:
                if (!is_sit_clicked) {

                    sit_value = 2;
                    // The balance must be strictly greater than the table minimum; for example,
                    // 100 chips at a minimum of 100 is refused. is_sit_clicked is set in both
                    // cases, and the simple dialog's OK or the buy-in dialog's cancel and timeout
                    // release it.
                    int play_chips = Integer.parseInt(preference.getString("REAL_CHIPS", "0"));

                    if (play_chips > Integer.parseInt(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;

            case R.id.btn_sit_here_up:
                if (!is_sit_clicked) {

                    sit_value = 1;
                    int play_chips = Integer.parseInt(preference.getString("REAL_CHIPS", "0"));

                    if (play_chips > Integer.parseInt(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
        }
    }

    /**
     * Both the leave button and back come here. user_leave_table runs only on the positive answer.
     */
    private void leave_table_message() {
        new AlertDialog.Builder(this)
                .setTitle("Cardhouse.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface arg0, int arg1) {

                        user_leave_table();
                    }
                }).create().show();
    }

    /**
     * Works only on this user's turn and once per turn. The top open card moves into the local
     * hand and out of the pile before the server answers. The server then sends
     * open_close_click_count to confirm, with the real hand, or pick_close_card to refuse.
     * recentSelectedCards remembers the card for the automatic discard.
     */
    private void open_card_select() {
        if (turn.equals("true")) {
            if (open_close_click) {

                // A second pick in the same turn is refused locally, before anything is sent.
                Toast.makeText(getApplicationContext(),
                        "You can pick card only once from Open/Close",
                        Toast.LENGTH_LONG).show();
            } else if (openCardsList.size() > 0) {

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                // size() - 1 is the top of the pile, the card shown on open_card.
                AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                recentSelectedCards = openCards;

                String open_card_src = openCards.card_path;

                assignedCardsList.add(openCards);
                openCardsList.remove(openCards);

                Gson gson_open_card = new GsonBuilder().create();
                String json_open_card = gson_open_card.toJson(openCards);

                // card_data wraps the Gson JSON of the card in an array, which is the shape the
                // open confirmation reads back.
                String open_card_str = "{user:" + turn_of_user + ",group:" + group_id +
                        ",card:open,card_data:[" + json_open_card + "],path:" + open_card_src +
                        ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" +
                        is_grouped + ",is_initial_group:" + initial_group + "}";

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
        } else {

            Toast.makeText(getApplicationContext(),
                    "Please wait for your turn",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same flow as open_card_select, but it takes element 0 of the closed pile and clears the flat
     * hand views. They stay empty until the server's confirmation redraws them.
     */
    private void close_card_select() {
        if (turn.equals("true")) {
            if (open_close_click) {

                Toast.makeText(getApplicationContext(),
                        "You can pick card only once from Open/Close",
                        Toast.LENGTH_LONG).show();

            } else if (closeCardsList.size() > 0) {

                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
                    mp.start();
                }

                if (is_vibrate_enable) {
                    vibrator.vibrate(100);
                }

                AssignedCards closeCards = closeCardsList.get(0);

                recentSelectedCards = closeCards;

                String close_card_src = closeCards.card_path;

                assignedCardsList.add(closeCards);
                closeCardsList.remove(closeCards);
                initial_card_layout.removeAllViews();

                Gson gson_close_card = new GsonBuilder().create();
                String json_close_card = gson_close_card.toJson(closeCards);

                String open_card_str = "{user:" + turn_of_user + ",group:" + group_id +
                        ",card:close,card_data:[" + json_close_card + "],path:" + close_card_src +
                        ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" +
                        is_grouped + ",is_initial_group:" + initial_group + "}";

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
        } else {

            Toast.makeText(getApplicationContext(), "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every condition must hold: no discard in progress, this user's turn, exactly one card
     * selected, and 14 cards counted either in the flat hand or across the groups. Example: after
     * a pick there are 14 cards and one is selected, so that card and its group from
     * selected_parents go to discard_card.
     */
    private void discard_select() {
        if (!is_discard_clicked) {
            if (turn.equals("true")) {
                if (selectedCardsList.size() == 1) {

                    // Either count can reach 14: assignedCardsList in the flat layout, or
                    // total_card_size once showSortCard has run.
                    if (assignedCardsList.size() == 14 || total_card_size == 14) {

                        if (selectedCardsList.size() == 1) {

                            is_discard_clicked = true;
                            is_discarded = true;
                            open_close_click = false;

                            AssignedCards selected_card = selectedCardsList.get(0);

                            String selected_card_id = selected_card.id;
                            String selected_card_path = selected_card.card_path;

                            Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(selected_card);

                            int group_num = selected_parents.get(0);

                            discard_card(selected_card_id, selected_card_path, json_selected_card, group_num);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same checks as discarding. is_finished switches the timer listener from automatic
     * discard to automatic declare and keeps drop hidden. The user is told to group and declare,
     * and finish_game sends the card.
     */
    private void finish_select() {
        if (turn.equals("true")) {
            if (selectedCardsList.size() == 1) {

                if (assignedCardsList.size() == 14 || total_card_size == 14) {
                    if (!is_finish_clicked) {
                        is_finish_clicked = true;
                        is_finished = true;

                        set_visibility();

                        drop.setVisibility(View.GONE);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Group your cards and declare.");
                        declare.setVisibility(View.VISIBLE);

                        finish_game(selectedCardsList, selected_parents);
                    }
                }
            }
        }

    }

    /**
     * Once the countdown has reached 1 (activity_timer_status), leaving is refused and only the
     * button is disabled. Otherwise player_left is sent, with joined false and amount 0 for
     * someone not seated, or joined true with entered_amount. This table is then removed from the
     * shared joined list and Constants.player_left is set before finishing.
     */
    private void user_leave_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id +
                        ",joined:false,btnno:" + sit_value + ",amount:0}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                Constants.player_left = true;

                // Removes only the first entry with this table id, then stops, so the indexes do
                // not shift during the loop.
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

                finish();
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value +
                        ",amount:" + entered_amount + "}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();
            }
        } else {

            leave_table.setEnabled(false);
        }
    }

    /**
     * Splits the hand by suit code into four groups: C, H, D, and S together with both joker
     * codes. A card with any other code goes into no group. Example: 3 C, 4 H, 2 D, 3 S and 1
     * Red_Joker give groups of 3, 4, 2 and 4. The server answers with update_player_groups_sort.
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

        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no +
                ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray +
                ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group +
                ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", obj_json_sort_group);
    }

    /**
     * Sends discard_fired with just the user, table and round, then show_open_card with the card,
     * its source group and the layout flags. The open_card and update_hand_cards events redraw the
     * pile and hand later; the local selection and flat hand views are cleared at once.
     */
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {

        Boolean check = false;

        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";

        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" +
                selected_card_path + ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" +
                selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\n" +
                "is_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num +
                ",is_initial_group:" + initial_group + "}";

        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // discard_fired goes first, then show_open_card.
        mSocket.emit("discard_fired", jsonObject_discard_fired);
        mSocket.emit("show_open_card", jsonObject_show_open_card);

        selectedCardsList.clear();
        selected_parents.clear();

        initial_card_layout.removeAllViews();

    }

    /**
     * The first grouping. The selected cards become a new group and parent_group is empty, because
     * a flat hand has no groups yet.
     */
    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);
    }

    private void sub_group_card() {
        Gson gson_group_card = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson_group_card.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        // Joins the source groups with commas. Example: selected_parents [2, 4, 4] gives "2,4,4"
        // and so parent_group:[2,4,4]; an empty list gives [].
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

    /**
     * Sends the first selected card and its source group. is_finished is already true when
     * finish_select calls this, so the payload says so. The server replies with finish_card.
     */
    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);
        String json_finish_card;
        Gson gson_selected_card = new GsonBuilder().create();
        json_finish_card = gson_selected_card.toJson(finish_card_obj);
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
     * Plays feedback if enabled, sends declare_game with auto_declare false and the current
     * balance, then opens the result popup.
     */
    private void declare_game() {
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable)
            vibrator.vibrate(100);
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false}";
        JSONObject jsonObject_declare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("declare_game", jsonObject_declare_game);

        callPopUpInflater();
    }

    /**
     * The buy-in dialog. The maximum is ten times the table minimum (a minimum of 50 gives 500),
     * and the available balance is REAL_CHIPS. The seat is announced as being taken, and a
     * one-second timer releases it if no button is pressed in time.
     */
    private void calldialog() {
        final Dialog dialog = new Dialog(this);
        is_dialog_button_clicked = false;
        dialog.setContentView(R.layout.dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView min_bal = (TextView) dialog.findViewById(R.id.txt_min_balance);
        TextView max_bal = (TextView) dialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        TextView avl_bal = (TextView) dialog.findViewById(R.id.txt_available_balance);

        avl_bal.setText(preference.getString("REAL_CHIPS","0"));
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(String.valueOf(min_balance * 10));
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        final int avl_balance = Integer.parseInt(avl_bal.getText().toString());
        dialog.show();
        // Announces the pending seat so other clients show the loading animation over it through
        // onPlayerConnectTable.
        mSocket.emit("player_connecting_to_table",mUsername,group_id,sit_value);
        final Timer t = new Timer();
        // The first tick runs at once, so TimeCounter reaches 20 on the 21st tick, about 20
        // seconds later. After a button press, the next tick cancels the timer.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On timeout the seat is released for everyone and is_sit_clicked is
                        // freed, so a seat can be tapped again.
                        if (TimeCounter == 20) {
                            is_sit_clicked = false;
                            t.cancel();
                            dialog.dismiss();
                            mSocket.emit("player_not_connecting_to_table",mUsername,group_id,sit_value);
                        } else {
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
            // Only marks the field. An empty field counts as 0 and so shows the error, and values
            // above the available balance are flagged too.
            @Override
            public void afterTextChanged(Editable s) {
                int entered_bal = 0;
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
                // An empty field means the default buy-in of ten times the minimum, capped at the
                // available balance. Example: minimum 50 and 300 available; 500 exceeds 300, so
                // 300 is used.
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

                // The chosen amount must lie between the minimum and the maximum; otherwise the
                // dialog stays open with an error.
                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
                else {
                    if (mSocket.connected()) {
                        isConnected = true;
                        // An empty status means no one is seated: the join is emitted with 1, the
                        // waiting text appears and this user's seat panel is filled at once. With
                        // the waiting text showing, the user is second: the join is emitted with 2
                        // and the status hidden, and the panels are filled by the server's join
                        // events.
                        if (status_message.getText().equals("")) {
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");
                            // Join arguments: name, seat, table, round, position flag, buy-in, two
                            // fixed strings and the user id.
                            mSocket.emit("user1_join_group", mUsername, sit_value,group_id,round_no,1,entered_amount,"female","mobile",mUserId);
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
                        // The dialog closes only after an OK with a valid amount while connected.
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Game Connected",Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Without a connection nothing is sent and the dialog stays open.
                        isConnected = false;
                        Toast.makeText(getApplicationContext(),"Game not Connected!!! Please check your internet connection.",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Releases the seat for everyone and restores this user's sit button.
        Button CANCELButton = (Button) dialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                is_sit_clicked = false;
                mSocket.emit("player_not_connecting_to_table",mUsername,group_id,sit_value);
                dialog.dismiss();
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                }
                else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                // This also stops the timeout timer on its next tick.
                is_dialog_button_clicked = true;
            }
        });
    }

    /**
     * Draws the flat hand: one overlapping 110 px card per hand entry, each with an id equal to
     * its list index and a touch listener that starts a drag and toggles selection. The top of the
     * open pile, the closed pile and the joker are then shown. The shuffle sound plays only on the
     * first call after play_first has been reset.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards push_card = new AssignedCards();
        AssignedCards side_joker_card = new AssignedCards();
        // The grouped area is hidden while the flat hand shows.
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        set_visibility();
        List<AssignedCards> shuffleCardsList = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            // game_start only ever moves from 0 to 1, on the first hand drawn.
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
                // Each card aligns to the view with id i-1, its predecessor, plus 40 px, so card 3
                // starts 40 px to the right of card 2. Card 0 has no predecessor and sits at the
                // left edge.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if(i!=0)
                    params.leftMargin = 40;
                // Picasso loads in the background, and fit() waits for the view's size, so the
                // image appears after layout.
                Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // The id is both the hand index used by onCardSelectInitial and the anchor for the
                // next card's alignment.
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
                // Sort is offered only while the hand has never been sorted or grouped.
                if (!is_sorted && !is_grouped && !initial_group)
                    sort.setVisibility(View.VISIBLE);
                // With nothing selected, only drop remains; a hand of more than 13 cards hides it
                // again below.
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
        // Cleared first, so an emptied pile does not keep the previous card's image.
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
        // A 14-card hand hides drop, because dropping is offered only before a pick.
        if (assignedCardsList.size() > 13){
            drop.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the touched child by id, then toggles that card's highlight and selection. Afterwards
     * it shows drop when nothing is selected, discard, finish and side discard when one card is
     * selected on this user's turn with 14 cards, and group when two or more are selected.
     */
    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                // Child i maps to hand entry i because showCards adds the cards in list order.
                AssignedCards selectedCard = assignedCardsList.get(i);
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_View.getLayoutParams();
                    params.setMargins(40, 0, 0, 0);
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
        //while select only one card and his turn
        String turn = this.turn;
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

    /**
     * Refresh for the grouped layout. Only the open pile image changes, since the columns are
     * redrawn from the server's group update.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        if (openCardsList.size() > 0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    /**
     * Touch handler for the open pile and the closed pile. A press starts a drag and records the
     * view, and a release picks from whichever pile was pressed. The open pile is skipped while an
     * open pick is refused.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:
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

    /**
     * Ticks every second from now, each tick posted to the UI thread. When TimeCounter equals
     * stop_count, the timer stops, the first cards and status hide, and the hand is drawn. For a
     * stop_count of 5, the draw happens on the sixth tick, about five seconds later.
     */
    private void callTimer(final int stop_count) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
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

    /*
     * Builds one column per non-empty card group: an "add here" target above the
     * overlapping card images, with touch-to-drag on every card.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList,
                         final List<AssignedCards> cardsSuitHList,
                         final List<AssignedCards> cardsSuitDList,
                         final List<AssignedCards> cardsSuitSList,
                         final List<AssignedCards> cardsGroup5List,
                         final List<AssignedCards> cardsGroup6List,
                         final List<AssignedCards> cardsGroup7List) {

        // Switches from the flat area to the grouped one and empties it, since every call rebuilds
        // all the columns.
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        card_back_layout.removeAllViews();
        set_visibility();
        // group_no is reset and then set to the column holding recentSelectedCards, for the
        // automatic discard. total_card_size counts all seven groups: for example 3+4+2+4 = 13,
        // and 14 after a pick.
        group_no = 0;
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size()
                + cardsSuitDList.size() + cardsSuitSList.size()
                + cardsGroup5List.size() + cardsGroup6List.size()
                + cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(this);
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        final LinearLayout LL_parent = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Column ids 1 to 7 equal the group numbers. MyDragListener reads the id of the column a
        // card is dropped on as the target group.
        LL_parent.setId(1);
        // A column's add-here image shows the add_here drawable only while exactly one card from
        // another column is selected. Tapping it moves that card into this column.
        final ImageView add_here1 = new ImageView(this);
        final LinearLayout.LayoutParams params_add_here = new LinearLayout.LayoutParams(90, 40);
        params_add_here.gravity = Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);
        this.getResources().getDrawable(R.drawable.rounded_blue_button);
        this.getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });
        final ImageView add_here2 = new ImageView(this);
        final ImageView add_here3 = new ImageView(this);
        final ImageView add_here4 = new ImageView(this);
        final ImageView add_here5 = new ImageView(this);
        final ImageView add_here6 = new ImageView(this);
        final ImageView add_here7 = new ImageView(this);

        // Without a column, an empty group can receive neither drops nor add-here taps.
        if (cardsSuitCList.size() > 0) {
            group_size++;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                AssignedCards suitCCards = cardsSuitCList.get(i);
                // Matched by id, so the newly picked card's column is found even though the server
                // sent new objects.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                // Cards in a column use the same 40 px overlap as the flat hand, with ids 0 to n-1
                // within their column.
                Picasso.with(this).load(Constants.IMAGE_URL + suitCCards.card_path).into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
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
                                // Toggles the card and records group 1 as its source. Exactly one
                                // selection then lights every other column's target and clears
                                // this one's; any other count clears all targets.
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            // Release repeats the target update without toggling the selection
                            // again.
                            case MotionEvent.ACTION_UP:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
            }
            // The add-here target sits above the cards in a vertical column that is itself a drop
            // target.
            LL_parent.addView(add_here1, params_add_here);
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);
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
                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitHCards.card_path).into(card_image_button);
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
                                // Same column logic as group 1, with group 2 recorded as the
                                // source.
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        final RelativeLayout relativeLayoutD = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);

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
                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitDCards.card_path).into(card_image_button);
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
                                // Groups 3 to 7 repeat the same pattern, each recording its own
                                // group number as the source.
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        final RelativeLayout relativeLayoutS = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);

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
                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suitSCards.card_path).into(card_image_button);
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        final RelativeLayout relativeLayoutGroup5 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);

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
                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit5Cards.card_path).into(card_image_button);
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        final RelativeLayout relativeLayoutGroup6 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);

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
                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit6Cards.card_path).into(card_image_button);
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

        final RelativeLayout relativeLayoutGroup7 = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);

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

                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageButton(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(110, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 40;
                }
                Picasso.with(this).load(Constants.IMAGE_URL + suit7Cards.card_path).into(card_image_button);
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            case MotionEvent.ACTION_MOVE:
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
                                //button visibility on group
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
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

            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // After drawing, an empty selection leaves only drop, and more than 13 cards across the
        // groups hides it.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
            drop.setVisibility(View.VISIBLE);
        }
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }
        card_back_layout.addView(LL);
        open_card.setVisibility(View.VISIBLE);
        open_card.setImageDrawable(null);
        // Loads every open card into the same view. Each new load replaces the pending one, so the
        // pile's last card, its top, is what is shown.
        if (openCardsList.size() > 0) {
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }
        } else {
            Drawable open_card_background = this.getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        // The piles and joker become visible here as in showCards, since clearOnFinishGame hides
        // them.
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(this).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        final Drawable finish_card_background = this.getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    /**
     * Chooses the action buttons for the grouped layout; the first matching case wins. No
     * selection hides them all. One card on this user's turn with 14 cards shows discard, side
     * discard and finish. Two or more cards show group. Otherwise, on this user's turn with 13
     * cards, drop shows. Sort reappears while the hand has never been sorted or grouped.
     */
    private void buttonVisibilityOnGroup(int total_card_size){
        if(selectedCardsList.size()==0){
            set_visibility();
        }
        else if(turn.equals("true") && selectedCardsList.size()==1 && total_card_size==14){ // to show Finish Button
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        }
        else if(selectedCardsList.size()>1 ){ // to show Group Button
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }

        else if(turn.equals("true")&& total_card_size==13 ){ // for To drop last Card
            set_visibility();
            drop.setVisibility(View.VISIBLE);
        }

        if(!is_sorted && !is_grouped && !initial_group){
            sort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the touched card by id within its column. Deselecting clears the highlight and resets
     * the margin; selecting highlights the card and records the column's group number as its
     * source.
     */
    private void onCardSelectGroup(View v,RelativeLayout relativeLayout,List<AssignedCards> cardsSuitCList,int group){

        for (int i = 0; i < relativeLayout.getChildCount(); i++) {

            View card_View = relativeLayout.getChildAt(i);
            card_View.getId();
            v.getId();

            if(card_View.getId()!=v.getId()){
                continue;
            }
            // Index i of the column's children equals index i of this group's list, because both
            // were filled in the same order.
            AssignedCards selectedCard = cardsSuitCList.get(i);

            if (selectedCardsList.contains(selectedCard)) {
                card_View.setBackground(null);
                ((RelativeLayout.LayoutParams) card_View.getLayoutParams()).setMargins(40, 0, 0, 0);
                int sel_index = selectedCardsList.indexOf(selectedCard);
                selectedCardsList.remove(selectedCard);
                // Tells MyDragListener to ignore the drop that this touch ends in.
                disselect = true;

                // Removes the entry paired with the deselected card from selected_parents to keep
                // it in step with selectedCardsList.
                selected_parents.remove(sel_index);

            }
            else{
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                card_View.setBackground(highlight);
                selectedCardsList.add(selectedCard);
                selected_parents.add(group);

            }
            break;
        }

    }

    /**
     * Moves the first selected card to add_to_group_id; remove_from_group is its source, taken
     * from selected_parents entry 0. Example: a card from group 2 dropped on column 5 sends
     * add_to_group 5 and remove_from_group 2. Nothing is sent when the selection is empty, and the
     * server answers with update_player_groups_sort.
     */
    private void add_here(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selected_parents){

        if(selectedCardsList.size()>0){

            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            String add_here_str="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+
                    ",selected_card:"+selected_card_id+",selected_card_src:"+json_selected_card+
                    ",add_to_group:"+add_to_group_id+ ",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here= null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here", jsonObject_add_here);

        }
    }

    /**
     * The discard driven by the timer. It sends only show_open_card, with the same fields as
     * discard_card but without discard_fired, then clears the selection and the flat hand views.
     */
    private void auto_discard_card(String selected_card_id, String selected_card_path,String json_selected_card,int group_num){
        Boolean check = false;

        String s = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";

        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+
                ",check:"+check+",\nround_id:"+round_no+",open_card_id:"+selected_card_id+
                ",discard_card_data:"+selected_card_id+ ",discarded_open_data:["+json_selected_card+"],\nis_sort:"+
                is_sorted+",is_group:"+ is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";


        JSONObject jsonObject_show_open_card= null;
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
     * Turns a JSON array of card objects into AssignedCards in array order, copying seven string
     * fields. A missing field becomes an empty string through optString.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group){

        List<AssignedCards> CardsSuitTempList = new ArrayList<>();

        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            //Here we are fetching the object from the desired index of JSONArray
            JSONObject  jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id= jsonObject_group.optString("id");
            assignedCards.card_path =jsonObject_group.optString("card_path");
            assignedCards.game_points=jsonObject_group.optString("game_points");
            assignedCards.name=jsonObject_group.optString("name");
            assignedCards.points=jsonObject_group.optString("points");
            assignedCards.sub_id=jsonObject_group.optString("sub_id");
            assignedCards.suit=jsonObject_group.optString("suit");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    /**
     * Opens a new result popup and points mView at it. Before the final result, the status gets
     * the hint text the join listeners watch for, and the click button opens a new popup. The
     * close label only dismisses it, and outside touches do not.
     */
    private void callPopUpInflater(){
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);

        // width/1.25 and height/1.25 give 80 percent of the screen; for example 1920 by 1080 gives
        // 1536 by 864.
        popUp = new PopupWindow(mView, (int) (width/1.25), (int) (height/1.25), false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer =  (TextView)mView.findViewById(R.id.txt_timer);

        is_popup_open = true;
        declare.setVisibility(View.GONE);
        if(!is_final_finish){
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }

        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Draws up to seven groups as small 50 by 70 px cards overlapping by 20 px: groups 1 to 4 go
     * into the first row and 5 to 7 into the second. Empty groups add nothing.
     */
    private void showfinalCards(LinearLayout login_user_card,LinearLayout login_user_card2,
                                List<AssignedCards> group1List,List<AssignedCards> group2List,List<AssignedCards> group3List,
                                List<AssignedCards> group4List,List<AssignedCards> group5List,List<AssignedCards> group6List,
                                List<AssignedCards> group7List){

        // Each group becomes one RelativeLayout padded by 5 px, whose cards align to the previous
        // card's id plus 20 px.
        if(group1List.size()>0){
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group1List.size();i++){
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group2List.size();i++){
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group3List.size();i++){
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }
                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group4List.size();i++){
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }

                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group5List.size();i++){
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }


                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);

            }
            // Groups 5 to 7 go into the second row, login_user_card2.
            login_user_card2.addView(relative_layout);

        }

        if(group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(TwoPlayerGameActivity.this);
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);

            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }


                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);

            for(int i=0;i<group7List.size();i++){
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageButton(TwoPlayerGameActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 70);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 20;
                }

                Picasso.with(TwoPlayerGameActivity.this)
                        .load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                        .into(card_image_button);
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
     * Resets the table after a finished game. It hides the piles, joker, timers, dealer marks and
     * action buttons, empties both hand areas, and resets the layout and pick flags, the group
     * counter and the leave block, so leaving is possible again.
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

        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();
        clearBooleanValues();
        click.setVisibility(View.GONE);

        group_count= 0;

        activity_timer_status = false;

        login_timer_layout.setVisibility(View.GONE);
        opp_timer_layout.setVisibility(View.GONE);
        delar_top.setVisibility(View.GONE);
        delar.setVisibility(View.GONE);

        set_visibility();
    }

    /**
     * Setting play_first back to true makes the next showCards play the shuffle sound again.
     */
    private void clearBooleanValues(){
        is_finished = false;
        open_close_click= false;
        is_sorted = false;
        is_grouped=false;
        initial_group = false;
        is_declared =false;
        play_first=true;
    }

    /**
     * A one-button message dialog. Its OK also releases is_sit_clicked, which the seat taps set
     * before showing it.
     */
    private void callSimpledialog(String s){
        Dialog dialog = new Dialog(TwoPlayerGameActivity.this);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView  dialog_text = (TextView)dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Back asks for confirmation and leaves through user_leave_table instead of finishing
     * directly.
     */
    @Override
    public void onBackPressed() {
        leave_table_message();

    }

    /**
     * disconnect closes the connection and off removes every listener, so no later event runs
     * against this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        mSocket.disconnect();
        mSocket.off();
        super.onDestroy();
    }

    /////////****GetImage From Url****\\\\\\\\

    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The view that receives the decoded image, fixed for each task.
         */
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Runs off the UI thread: opens the URL, decodes the stream into a bitmap, and returns
         * null after logging any exception.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        /**
         * Runs back on the UI thread; a null result clears the image.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Handles drops on the piles, the finish slot, the hand areas and the group columns. Only
     * ACTION_DROP acts, and true is returned for every event so the view keeps receiving the drag.
     */
    class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    // do nothing
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:

                    // check becomes the source group of the last selected card. The value 10
                    // matches no column id, so with no selection it blocks nothing.
                    int check = 10;

                    // The last entry belongs to the most recently selected card.
                    if(selected_parents.size()>0){
                        check = selected_parents.get(selected_parents.size()-1);
                    }
                    boolean which_layout = (v.getId()==R.id.initial_card_layout||v.getId()==R.id.card_back_layout) ;

                    // A drag that started on a pile is a pick wherever it lands. A card dropped on
                    // the open pile is discarded, one dropped on the finish slot finishes the
                    // hand, and one dropped on a column moves there through add_here. Example: a
                    // card from group 3 dropped on column 3 does nothing, while on column 5 it
                    // calls add_here(5).
                    if(touchView.getId()==R.id.img_show_card&& !is_joker_card){
                        open_card_select();
                    }

                    else if(touchView.getId()==R.id.img_flip_card){
                        close_card_select();
                    }
                    else if(v.getId()==R.id.img_show_card){
                        discard_select();
                    }
                    else if(v.getId()==R.id.img_finish_card){
                        finish_select();
                    }

                    else if(v.getId()==1&&v.getId()!=check&&!disselect){
                        add_here(1,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==2&&v.getId()!=check&&!disselect){
                        add_here(2,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==3&&v.getId()!=check&&!disselect){
                        add_here(3,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==4&&v.getId()!=check&&!disselect){
                        add_here(4,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==5&&v.getId()!=check&&!disselect){
                        add_here(5,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==6&&v.getId()!=check&&!disselect){
                        add_here(6,selectedCardsList,selected_parents);
                    }
                    else if(v.getId()==7&&v.getId()!=check&&!disselect){
                        add_here(7,selectedCardsList,selected_parents);
                    }

                    // Cleared after every drop, so the deselect guard lasts for one gesture only.
                    disselect = false;
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                default:
                    break;
            }
            return true;
        }
    }
}
