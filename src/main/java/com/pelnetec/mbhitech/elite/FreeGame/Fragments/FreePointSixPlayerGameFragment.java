package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnCard;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import android.media.MediaPlayer;
import org.json.JSONObject;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.squareup.picasso.Picasso;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RadioButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import cz.msebera.android.httpclient.Header;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.google.gson.JsonArray;
import java.util.Timer;
import java.util.TimerTask;
import android.content.ClipData;
import android.view.MotionEvent;
import java.util.Collections;
import java.util.Comparator;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.DragEvent;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener  {

    PieProgressDrawable pieProgressDrawableUser1, pieProgressDrawableUser2, pieProgressDrawableUser3, pieProgressDrawableUser4, pieProgressDrawableUser5, pieProgressDrawableUser6;

    View touchView;
    View mView;

    SharedPreferences preference;
    SharedPreferences.Editor editor;

    Context context;

    WebView loading1, loading2, loading3, loading4, loading5, loading6;

    String min_table_value;

    //Socket connection
    private Socket mSocket;
    private String mUserId;
    private String mUsername;

    ImageView open_card, app_setting;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4, declare_status_icon5, declare_status_icon6;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;
    TextView status_message;

    //String type
    String group_id, game_type, amount_str, table_name, side_joker;

    //Boolean type
    Boolean isConnected = false;
    Boolean is_sort_clicked = false;
    Boolean is_finished = false;
    Boolean is_finish_clicked = false;
    Boolean is_discarded = false;
    Boolean is_discard_clicked = false;
    Boolean is_popup_open = false;
    Boolean is_final_finish = false;
    Boolean is_declare_clicked = false;
    Boolean is_declared = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean activity_timer_status = false;
    Boolean dragdrop = false, open_close_click = false;
    Boolean disable_drop = false, is_group_clicked = false, add_here_clicked = false;
    private boolean disselect = false, is_joker_card = false;
    Boolean is_audio_enable = true, is_vibrate_enable = true, isTimerSet = false;

    //Int type
    int sit_value = 2, group_no = 0, total_card_size = 0, group_size=0, group_count = 0, width, height, poolamount = 0, grpNo = 0, gameTime = 0;
    /**
     * Kept as a long, separate from the int counters above.
     */
    long round_no = 0L;
    double player_amount;
    /**
     * Holds 54 card drawables, four per rank from ace down to two in club, spade, heart, diamond
     * order, followed by the two joker images. Index 4 * rank + suit picks a card; for example,
     * index 5 is the king of spades.
     */
    int[] imageArray = new int[] {R.drawable.ac, R.drawable.as, R.drawable.ah, R.drawable.ad, R.drawable.kc, R.drawable.ks, R.drawable.kh, R.drawable.kd, R.drawable.qc, R.drawable.qs, R.drawable.qh, R.drawable.qd, R.drawable.jc, R.drawable.js, R.drawable.jh, R.drawable.jd,
            R.drawable.tc, R.drawable.ts, R.drawable.th, R.drawable.td, R.drawable.nc, R.drawable.ns, R.drawable.nh, R.drawable.nd, R.drawable.ec, R.drawable.es, R.drawable.eh, R.drawable.ed, R.drawable.sc, R.drawable.ss, R.drawable.sh, R.drawable.sd,
            R.drawable.sic, R.drawable.sis, R.drawable.sih, R.drawable.sid, R.drawable.fc, R.drawable.fs, R.drawable.fh, R.drawable.fd, R.drawable.foc, R.drawable.fos, R.drawable.foh, R.drawable.fod, R.drawable.thc, R.drawable.ths, R.drawable.thh, R.drawable.thd,
            R.drawable.twc, R.drawable.tws, R.drawable.twh, R.drawable.twd, R.drawable.joo, R.drawable.jot};
    Boolean is_dialog_button_clicked = false, mUserDropped = false, mUserWrongDeclared = false;

    TextView txtFinish, user1_timer,user2_timer, user3_timer, user4_timer, user5_timer, user6_timer, user1_waiting, user2_waiting, user3_waiting,
    user4_waiting, user5_waiting, user6_waiting, popup_user1_amount_won, popup_user2_amount_won,
    popup_user3_amount_won, popup_user4_amount_won,
    popup_user5_amount_won, popup_user6_amount_won, popup_timer, popup_user1_game_score, popup_user1_poolamount_won,
    popup_user2_game_score, popup_user2_poolamount_won, popup_user3_game_score, popup_user3_poolamount_won, popup_user4_game_score,
    popup_user4_poolamount_won, popup_user5_game_score, popup_user5_poolamount_won, popup_user6_game_score, popup_user6_poolamount_won,
    popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4, popup_user_name5, popup_user_name6,
    user1_disconnect, user2_disconnect, user3_disconnect, user4_disconnect, user5_disconnect, user6_disconnect, username1,
    username2, username3, username4, username5, username6, amount1, amount2, amount3, amount4, amount5, amount6, poolamount1, poolamount2, poolamount3,
    poolamount4, poolamount5, poolamount6;

    ImageView first_card1, first_card2, first_card3, first_card4, first_card5, first_card6,  dealar1, dealar2, dealar3, dealar4, dealar5, dealar6,
    progressImageUser1, progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6, popup_user1_status,
    popup_user2_status, popup_user3_status, popup_user4_status, popup_user5_status, popup_user6_status;

    LinearLayout user1, user2, user3, user4, user5, user6, popup_user1_cards, popup_user1_cards2, popup_user2_cards, popup_user2_cards2,
    popup_user3_cards, popup_user3_cards2, popup_user4_cards, popup_user4_cards2, popup_user5_cards, popup_user5_cards2, popup_user6_cards,
    popup_user6_cards2, popup_user1_layout, popup_user2_layout, popup_user3_layout, popup_user4_layout, popup_user5_layout, popup_user6_layout;

    RelativeLayout open_card_layout, top_container_layout, middle_container_layout, bottom_container_layout, user1_layout, user2_layout, user3_layout,
    user4_layout, user5_layout, user6_layout, card_back_layout, leftDrag, rightDrag, initial_card_layout, user1_timer_layout, user2_timer_layout, user3_timer_layout,
    user4_timer_layout, user5_timer_layout, user6_timer_layout;

    Button sort, declare, discard, drop, group, finish, click;

    WebView popup_user1_load_cards, popup_user2_load_cards, popup_user3_load_cards, popup_user4_load_cards, popup_user5_load_cards, popup_user6_load_cards;

    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;

    //Popup
    PopupWindow popUp;

    ImageView table, side_discard;

    ProgressDialog pd;
    String turn = "", current_turn_of_user="", side_joker_name="", pointValue ="";

    Dialog cdialog;
    TextView close;

    //ImageView for icon images
    ImageView leave_table, img_refresh, back, card_image_button, joker_card, finish_card, app_info, flip_card, open_deck;

    String ipAddress= "", port = "";

    Vibrator vibrator;

    private CountDownTimer countDownTimerUser1, countDownTimerUser2, countDownTimerUser3, countDownTimerUser4, countDownTimerUser5, countDownTimerUser6;

    //Timer and join state of the players
    boolean timerStartUser6 = false, timerStartUser5 = false, timerStartUser4 = false,
            timerStartUser3 = false, timerStartUser2 = false, timerStartUser1 = false, isJoined = false;

    //Button Booleans
    Boolean is_sit_clicked = false;

    double entered_amount;

    int poolamt = 0, player_poolamount = 0, miliSecond = 0;

    String sound = "ON", vibrate = "ON";

    int pureSequenceCount = 0, impureSequenceCount = 0;

    //Lists
    List<JoinedUsers> joinedUsersList = new ArrayList<JoinedUsers>();
    /**
     * Kept alongside joinedUsersList under a separate reference.
     */
    List<JoinedUsers> tempJoinedUsersList = new ArrayList<JoinedUsers>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();
    /**
     * Stores layout positions as Integer objects, so remove(int) and remove(Object) do different
     * things on this list.
     */
    List<Integer> selected_parents = new ArrayList<Integer>();
    List<TurnCard> joinedUsersTurnCard = new ArrayList<TurnCard>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<TurnCard>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<FinalJoinedUsers>();
    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup5List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup6List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup7List = new ArrayList<AssignedCards>();
    List<AssignedCards> group1List = new ArrayList<AssignedCards>();
    List<AssignedCards> group2List = new ArrayList<AssignedCards>();
    List<AssignedCards> group3List = new ArrayList<AssignedCards>();
    List<AssignedCards> group4List = new ArrayList<AssignedCards>();
    List<AssignedCards> group5List = new ArrayList<AssignedCards>();
    List<AssignedCards> group6List = new ArrayList<AssignedCards>();
    List<AssignedCards> group7List = new ArrayList<AssignedCards>();

    /**
     * Starts as an empty card object rather than null, so it can be read before any card is
     * selected.
     */
    AssignedCards recentSelectedCards = new AssignedCards();


    // Socket connection listener
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            // Copies the current poolamount into poolamt at connect time, so later changes to
            // poolamount are not seen through poolamt until the next connect.
            poolamt = poolamount;

            Log.e("POOLAMOUNT", ""+poolamt);

            // Pool Rummy tables ask the server through a separate event name; every other game
            // type uses check_if_joined_player. Both send the username and group id in that order.
            if(game_type.equalsIgnoreCase("Pool Rummy")){
                mSocket.emit("check_if_joined_player_pool", mUsername, group_id);
            }
            else {
                mSocket.emit("check_if_joined_player", mUsername, group_id);
            }
        }
    };


    // Socket disconnection listener
    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {

            // Socket callbacks arrive off the main thread, so view work is posted to the UI
            // thread, and it is skipped once the fragment is detached and getActivity() is null.
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // args[0] is the username and args[1] the group id; both are required, so
                        // an event with fewer than two arguments throws inside the UI runnable.
                        String username = (String) args[0];
                        String group_no = (args[1].toString());

                        // Only disconnects for this fragment's group are shown; events for other
                        // groups on the same socket are ignored.
                        if (group_id.equals(group_no)) {
                            // Seats are matched by the name shown in each username view, so the
                            // first seat whose text equals the name wins and an unmatched name
                            // changes nothing.
                            if (username.equals(username1.getText().toString())) {
                                user1_disconnect.setVisibility(View.VISIBLE);
                                user1.setVisibility(View.GONE);
                            } else if (username.equals(username2.getText().toString())) {
                                user2_disconnect.setVisibility(View.VISIBLE);
                                user2.setVisibility(View.GONE);
                            } else if (username.equals(username3.getText().toString())) {
                                user3_disconnect.setVisibility(View.VISIBLE);
                                user3.setVisibility(View.GONE);
                            } else if (username.equals(username4.getText().toString())) {
                                user4_disconnect.setVisibility(View.VISIBLE);
                                user4.setVisibility(View.GONE);
                            } else if (username.equals(username5.getText().toString())) {
                                user5_disconnect.setVisibility(View.VISIBLE);
                                user5.setVisibility(View.GONE);
                            } else if (username.equals(username6.getText().toString())) {
                                user6_disconnect.setVisibility(View.VISIBLE);
                                user6.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }
        }
    };


    //Listener
    //Updates the clicked seat when a player connects to the table of this group
    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = (int) args.length;

                        String username = args[0].toString();
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();

                        // Seat updates apply only to this group and only while this user has not
                        // joined yet; after joining, other players' seat clicks are not shown
                        // here.
                        if (group_id.equals(group_no) && !isJoined) {

                            // btn_clicked is the seat number as text, "1" to "6"; any other value
                            // leaves every seat unchanged.
                            if (btn_clicked.equals("1")) {
                                onPlayerConnectTable_visibility(loading1, sit_here1);
                            } else if (btn_clicked.equals("2")) {
                                onPlayerConnectTable_visibility(loading2, sit_here2);
                            } else if (btn_clicked.equals("3")) {
                                onPlayerConnectTable_visibility(loading3, sit_here3);
                            } else if (btn_clicked.equals("4")) {
                                onPlayerConnectTable_visibility(loading4, sit_here4);
                            } else if (btn_clicked.equals("5")) {
                                onPlayerConnectTable_visibility(loading5, sit_here5);
                            } else if (btn_clicked.equals("6")) {
                                onPlayerConnectTable_visibility(loading6, sit_here6);
                            }
                        }
                    }
                });
            }
        }
    };


    //Listener
    //Updates the clicked seat when another player does not connect to the table of this group
    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = (int) args.length;

                        String username = args[0].toString();
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();

                        // The user's own failed seat attempt is not reverted here; only other
                        // players' seats are reset.
                        if (!mUsername.equals(username)) {
                            if (group_id.equals(group_no) && !isJoined) {

                                if (btn_clicked.equals("1")) {
                                    onPlayerNotConnectTable_visibility(loading1, sit_here1);
                                } else if (btn_clicked.equals("2")) {
                                    onPlayerNotConnectTable_visibility(loading2, sit_here2);
                                } else if (btn_clicked.equals("3")) {
                                    onPlayerNotConnectTable_visibility(loading3, sit_here3);
                                } else if (btn_clicked.equals("4")) {
                                    onPlayerNotConnectTable_visibility(loading4, sit_here4);
                                } else if (btn_clicked.equals("5")) {
                                    onPlayerNotConnectTable_visibility(loading5, sit_here5);
                                } else if (btn_clicked.equals("6")) {
                                    onPlayerNotConnectTable_visibility(loading6, sit_here6);
                                }
                            }
                        }
                    }
                });
            }
        }
    };


    // Listener of check_if_joined_player
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if(getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = (int) args.length;

                        // The server sends six arguments in a fixed order: usernames, seat
                        // numbers, group id, amounts, amount type and restart flag. Fewer than six
                        // throws before the try block is reached.
                        String username = args[0].toString();
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String amount_type = args[4].toString();
                        String is_restart_game = args[5].toString();

                        try {

                            // Seats are rebuilt only when the restart flag is exactly "false"; any
                            // other value, including "False", skips the rebuild.
                            if (group_id.equals(group_no) && is_restart_game.equals("false")) {

                                // Clears the finished state so a fresh seat list starts a new
                                // round view.
                                is_finished = false;

                                // The usernames, seat numbers and amounts arrive as JSON array
                                // strings that run in parallel, so index i describes the same
                                // player in all three.
                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                JSONArray jsonArray_player_amount = new JSONArray(player_amount);

                                // The loop length comes from the username array alone. If the
                                // other arrays are shorter, optInt gives 0 and optDouble gives NaN
                                // for the missing entries.
                                for (int i = 0; i < jsonArray_username.length(); i++) {

                                    String str_username = jsonArray_username.optString(i);
                                    int int_user_click = jsonArray_user_click.optInt(i);
                                    double d_player_amount = jsonArray_player_amount.optDouble(i);

                                    // Each player is passed with its list index, seat number,
                                    // name, amount, a fixed 0 and the total player count. For
                                    // example, with three names, calls run for i = 0, 1 and 2,
                                    // each with a count of 3.
                                    playerJoinTable(i, int_user_click, str_username, d_player_amount, 0, jsonArray_username.length());
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed array string stops the loop at that point, so players
                            // already placed stay on screen and the rest are skipped.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    private Emitter.Listener showSixGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // getActivity() is null once the fragment is detached. Such events are dropped rather
            // than touching views.
            if (getActivity() != null) {
                // Socket callbacks arrive off the main thread, and views may only be changed on
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        Log.e("userName", username);
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String player_pool_amount = args[4].toString();
                        // args[5] is read only so that a missing element fails the same way as the
                        // others. Seven arguments are required, or the array access throws.
                        args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            // Data for other groups and restart events is ignored. group_id must
                            // be set before this listener fires, or equals throws on null.
                            if (group_id.equals(group_no) && is_restart_game.equals("false")) {
                                is_finished = false;
                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);

                                // The four arrays are read in parallel by index. A shorter click,
                                // amount or pool array yields the opt defaults: 0 for ints and NaN
                                // for the amount.
                                for (int i = 0; i < jsonArray_username.length(); i++) {
                                    String str_username = jsonArray_username.optString(i);
                                    int int_user_click = jsonArray_user_click.optInt(i);
                                    double d_player_amount = jsonArray_player_amount.optDouble(i);
                                    // The pool amount is read as an int, so a fractional pool
                                    // value is truncated.
                                    int d_player_pool_amount = jsonArray_player_pool_amount.optInt(i);

                                    playerJoinTable(i, int_user_click, str_username, d_player_amount, d_player_pool_amount, jsonArray_username.length());
                                }
                            }
                        } catch (JSONException error) {
                            error.printStackTrace();
                        }

                    }
                });
            }
        }
    };

    private Emitter.Listener userJoinGroupCheckPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String player_pool_amount = args[4].toString();
                        args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            // Same handling as showSixGameData: only non-restart events for this
                            // group seat the listed players.
                            if (group_id.equals(group_no) && is_restart_game.equals("false")) {
                                is_finished = false;
                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);

                                for (int i = 0; i < jsonArray_username.length(); i++) {
                                    String str_username = jsonArray_username.optString(i);
                                    int int_user_click = jsonArray_user_click.optInt(i);
                                    double d_player_amount = jsonArray_player_amount.optDouble(i);
                                    int d_player_pool_amount = jsonArray_player_pool_amount.optInt(i);

                                    playerJoinTable(i, int_user_click, str_username, d_player_amount, d_player_pool_amount, jsonArray_username.length());
                                }
                            }

                        } catch (JSONException error) {
                            error.printStackTrace();
                        }


                    }
                });
            }
        }
    };

    private Emitter.Listener onPlayerJoinTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        Log.e("ARGUMENT", args.toString());
                        String group_no = args[3].toString();
                        // args[5] must be an integer text or parseInt throws inside the UI
                        // runnable. -1 means a single waiting player, -2 means a player joining
                        // while a game runs, and any other value is a countdown in seconds.
                        int activity_timer = Integer.parseInt(args[5].toString());
                        String is_restart_game = args[8].toString();
                        int activity_timer_client = Integer.parseInt(args[9].toString());

                        JoinedUsers joinedUsers;

                        Log.e("TIMER", String.valueOf(activity_timer));

                        if (group_id.equals(group_no)) {

                            // Restart events skip all seat updates, but the countdown display
                            // below still runs for them.
                            if (is_restart_game.equals("false")) {

                                if (activity_timer == -1) {


                                    String username = args[0].toString();
                                    // The click value arrives as a bracketed list text such as
                                    // "[2,5]". Stripping the brackets and splitting on commas,
                                    // then taking the last element, gives the most recent joiner's
                                    // seat number, here "5". An empty list text leaves "" and
                                    // Integer.parseInt below throws.
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String userclicksplit[] = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];

                                    Log.e("User CLick", user_click);

                                    // Same last-element extraction for the amount: "[100.5,200]"
                                    // yields 200.0. This writes the field player_amount, unlike
                                    // the local String of the same name in the timer branch.
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String playeramountSplit[] = playerAmount.split(",");

                                    player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    args[7].toString();

                                    // The waiting message is set only once: after the first
                                    // lone-player event fills the status text, later -1 events
                                    // leave the seats alone.
                                    if (status_message.getText().equals("")) {
                                        // The lone player is always drawn at index 0 with a zero
                                        // pool amount and a count of 1, whatever seat number was
                                        // clicked.
                                        playerJoinTable(0, Integer.parseInt(user_click), username, player_amount, 0, 1);
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }

                                } else if (activity_timer != -2) {

                                    // round_no is read only on the final tick (1), so every
                                    // JoinedUsers built on earlier ticks carries the round number
                                    // from the previous round, or 0 at first.
                                    if (activity_timer == 1) {
                                        round_no = Long.parseLong(args[4].toString());
                                    }
                                    try {

                                        String username = args[0].toString();
                                        String btn_clicked = args[2].toString();
                                        String player_amount = args[6].toString();
                                        String gender = args[7].toString();

                                        JSONArray jsonArray_username = new JSONArray(username);
                                        JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                        JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                        JSONArray jsonArray_gender = new JSONArray(gender);

                                        // The list is rebuilt from scratch on every timer tick, so
                                        // it holds only the players in the latest payload. If JSON
                                        // parsing fails partway, it keeps just the entries added
                                        // before the failure, and the rotation below still runs on
                                        // that partial list.
                                        joinedUsersList.clear();

                                        for (int i = 0; i < jsonArray_username.length(); i++) {
                                            String str_username = jsonArray_username.optString(i);
                                            int int_user_click = jsonArray_user_click.optInt(i);
                                            double d_player_amount = jsonArray_player_amount.optDouble(i);
                                            String str_gender = jsonArray_gender.optString(i);

                                            joinedUsers = new JoinedUsers();
                                            joinedUsers.username = str_username;
                                            joinedUsers.user_click = int_user_click;
                                            joinedUsers.group_no = group_no;
                                            joinedUsers.round_num = round_no;
                                            joinedUsers.activity_timer = activity_timer;
                                            joinedUsers.player_amount = d_player_amount;
                                            joinedUsers.gender = str_gender;
                                            joinedUsers.restart_game = is_restart_game;
                                            joinedUsers.activity_timer_client = activity_timer_client;

                                            joinedUsersList.add(joinedUsers);

                                            // Seat index 1 is passed for every player here; the
                                            // seat itself comes from int_user_click.
                                            playerJoinTable(1, int_user_click, str_username, d_player_amount, 0, jsonArray_username.length());
                                        }

                                    } catch (JSONException error) {
                                        error.printStackTrace();
                                    }

                                    tempJoinedUsersList.clear();

                                    // Rotate the list so that the current user comes first
                                    int i = 0;
                                    // Rotation loop: each element before the current user is moved
                                    // to tempJoinedUsersList and removed, so index i stays 0 and
                                    // the list shrinks. If mUsername is not in the list, every
                                    // entry is moved out and then appended back unchanged.
                                    // Example: [a, b, me, c] becomes [me, c] plus [a, b], giving
                                    // [me, c, a, b].
                                    while (i < joinedUsersList.size()) {
                                        joinedUsers = joinedUsersList.get(i);

                                        if (mUsername.equals(joinedUsers.username)) {
                                            break;
                                        }
                                        tempJoinedUsersList.add(joinedUsers);
                                        joinedUsersList.remove(joinedUsers);
                                    }

                                    // The skipped entries go on the end, keeping their seating
                                    // order after the current user. tempJoinedUsersList is cleared
                                    // before the loop, so entries from an earlier event are never
                                    // appended.
                                    joinedUsersList.addAll(tempJoinedUsersList);

                                } else {

                                    String username = args[0].toString();
                                    Log.e("username", username);
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String userclicksplit[] = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];

                                    Log.e("User CLick", user_click);

                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String playeramountSplit[] = playerAmount.split(",");

                                    Double player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    args[7].toString();

                                    // Once this client has been in a started round, late joiners
                                    // fill the first seat layout not yet visible, from 1 to 6. If
                                    // all six are visible, nothing is shown. Before that, the
                                    // player is placed in the exact seat they clicked, and values
                                    // outside 1 to 6 are ignored.
                                    if (isJoined) {
                                        if (user1_layout.getVisibility() != View.VISIBLE) {

                                            loading1.setVisibility(View.GONE);
                                            sit_here1.setVisibility(View.GONE);
                                            user1_layout.setVisibility(View.VISIBLE);
                                            username1.setText(username);
                                            amount1.setText("" + player_amount);
                                            poolamount1.setText("0");


                                            user1_waiting.setVisibility(View.VISIBLE);
                                            user1_waiting.setText("Waiting");

                                        } else if (user2_layout.getVisibility() != View.VISIBLE) {
                                            loading2.setVisibility(View.GONE);
                                            sit_here2.setVisibility(View.GONE);
                                            user2_layout.setVisibility(View.VISIBLE);
                                            username2.setText(username);
                                            amount2.setText("" + player_amount);
                                            poolamount2.setText("0");


                                            user2_waiting.setVisibility(View.VISIBLE);
                                            user2_waiting.setText("Waiting");

                                        } else if (user3_layout.getVisibility() != View.VISIBLE) {
                                            loading3.setVisibility(View.GONE);
                                            sit_here3.setVisibility(View.GONE);
                                            user3_layout.setVisibility(View.VISIBLE);
                                            username3.setText(username);
                                            amount3.setText("" + player_amount);
                                            poolamount3.setText("0");

                                            user3_waiting.setVisibility(View.VISIBLE);
                                            user3_waiting.setText("Waiting");

                                        } else if (user4_layout.getVisibility() != View.VISIBLE) {
                                            loading4.setVisibility(View.GONE);
                                            sit_here4.setVisibility(View.GONE);
                                            user4_layout.setVisibility(View.VISIBLE);
                                            username4.setText(username);
                                            amount4.setText("" + player_amount);
                                            poolamount4.setText("0");

                                            user4_waiting.setVisibility(View.VISIBLE);
                                            user4_waiting.setText("Waiting");

                                        } else if (user5_layout.getVisibility() != View.VISIBLE) {
                                            loading5.setVisibility(View.GONE);
                                            sit_here5.setVisibility(View.GONE);
                                            user5_layout.setVisibility(View.VISIBLE);
                                            username5.setText(username);
                                            amount5.setText("" + player_amount);
                                            poolamount5.setText("0");

                                            user5_waiting.setVisibility(View.VISIBLE);
                                            user5_waiting.setText("Waiting");

                                        } else if (user6_layout.getVisibility() != View.VISIBLE) {
                                            loading6.setVisibility(View.GONE);
                                            sit_here6.setVisibility(View.GONE);
                                            user6_layout.setVisibility(View.VISIBLE);
                                            username6.setText(username);
                                            amount6.setText("" + player_amount);
                                            poolamount6.setText("0");

                                            user6_waiting.setVisibility(View.VISIBLE);
                                            user6_waiting.setText("Waiting");

                                        }

                                    } else {
                                        if (Integer.parseInt(user_click) == 1) {
                                            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, 0, username, player_amount, user1_waiting);
                                        } else if (Integer.parseInt(user_click) == 2) {
                                            onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2, poolamount2, 0, username, player_amount, user2_waiting);
                                        } else if (Integer.parseInt(user_click) == 3) {
                                            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3, poolamount3, 0, username, player_amount, user3_waiting);
                                        } else if (Integer.parseInt(user_click) == 4) {
                                            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4, poolamount4, 0, username, player_amount, user4_waiting);
                                        } else if (Integer.parseInt(user_click) == 5) {
                                            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5, poolamount5, 0, username, player_amount, user5_waiting);
                                        } else if (Integer.parseInt(user_click) == 6) {
                                            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6, poolamount6, 0, username, player_amount, user6_waiting);
                                        }
                                    }

                                }
                            }

                            // Countdown display runs for every value except -1 and -2, including
                            // restart events, and only for this group.
                            if (activity_timer != -1 && activity_timer != -2) {

                                // Reset on each tick so activity_timer_status is true only after
                                // the final tick has arrived.
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }

                                // The tick value 1 marks the game start: it hides the status text,
                                // closes any open popup, and sets isJoined so later mid-game joins
                                // use first-free-seat placement.
                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    isJoined = true;
                                    status_message.setVisibility(View.GONE);

                                    if (is_popup_open) {

                                        is_popup_open = false;
                                        popUp.dismiss();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    private Emitter.Listener playerJoinTableWait = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Only the first argument is used, and only for logging. The wait message
                        // is shown for any table, with no group check.
                        String tableid_listening = args[0].toString();
                        Log.e("tableId", tableid_listening);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Please wait untill game finish!");
                    }
                });
            }
        }
    };

    //incoming use join table
    private Emitter.Listener onPlayerJoinTablePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The socket thread may fire after the fragment has detached. Without an activity
            // there is no UI thread to post to, so the event is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Indices up to 10 are read below, so a shorter payload would throw
                        // ArrayIndexOutOfBoundsException. Such events are ignored.
                        if (length < 11) {
                            return;
                        }
                        String group_no = args[3].toString();
                        // Integer.parseInt throws NumberFormatException on a non-numeric timer.
                        // Nothing catches it.
                        int activity_timer = Integer.parseInt(args[5].toString());
                        String restart_game = args[9].toString();
                        int activity_timer_client = Integer.parseInt(args[10].toString());
                        // group_id must already be set, or this throws. Events for any other group
                        // are ignored.
                        if (group_id.equals(group_no)) {

                            // All seat handling below is skipped when the restart flag is anything
                            // but "false". The countdown display further down still runs for such
                            // events.
                            if (restart_game.equals("false")) {
                                // A timer of -1 means the event concerns a single join and no
                                // countdown has started. Each array arg keeps only its last
                                // element.
                                if (activity_timer == -1) {
                                    String username = args[0].toString();
                                    // Brackets are removed and the text is split on commas. For
                                    // example, "[2,5]" becomes "2,5", then {"2","5"}, and the seat
                                    // is "5".
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    // This writes the field player_amount. The -2 branch instead
                                    // declares a local of the same name.
                                    player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);

                                    String playerPoolAmount = args[7].toString().replace("[", "");
                                    playerPoolAmount = playerPoolAmount.replace("]", "");
                                    String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                    player_poolamount = Integer.parseInt(playerpoolamountSplit[playerpoolamountSplit.length - 1]);
                                    Log.e("Player Pool Amount", "" + player_poolamount);
                                    args[8].toString();

                                    // Runs only while no status text is shown yet, so only the
                                    // first such event takes effect.
                                    if (status_message.getText().equals("")) {
                                        playerJoinTable(0, Integer.parseInt(user_click), username, player_amount, player_poolamount, 1);
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }
                                } else if (activity_timer == -2) {
                                    String username = args[0].toString();
                                    Log.e("username", username);
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    Double player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    String playerPoolAmount = args[7].toString().replace("[", "");
                                    playerPoolAmount = playerPoolAmount.replace("]", "");
                                    String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                    int player_poolamount = Integer.parseInt(playerpoolamountSplit[playerpoolamountSplit.length - 1]);
                                    Log.e("Player Pool Amount", "" + player_poolamount);
                                    args[7].toString();
                                    // Once the game has started, the server seat number is
                                    // ignored. The player goes into the first seat, in order 1 to
                                    // 6, whose layout is not visible. If all six are visible,
                                    // nothing changes.
                                    if (isJoined) {
                                        if (user1_layout.getVisibility() != View.VISIBLE) {
                                            loading1.setVisibility(View.GONE);
                                            sit_here1.setVisibility(View.GONE);
                                            user1_layout.setVisibility(View.VISIBLE);
                                            username1.setText(username);
                                            amount1.setText("" + player_amount);
                                            poolamount1.setText("" + player_poolamount);
                                            user1_waiting.setVisibility(View.VISIBLE);
                                            user1_waiting.setText("Waiting");
                                        } else if (user2_layout.getVisibility() != View.VISIBLE) {
                                            loading2.setVisibility(View.GONE);
                                            sit_here2.setVisibility(View.GONE);
                                            user2_layout.setVisibility(View.VISIBLE);
                                            username2.setText(username);
                                            amount2.setText("" + player_amount);
                                            poolamount2.setText("" + player_poolamount);
                                            user2_waiting.setVisibility(View.VISIBLE);
                                            user2_waiting.setText("Waiting");
                                        } else if (user3_layout.getVisibility() != View.VISIBLE) {
                                            loading3.setVisibility(View.GONE);
                                            sit_here3.setVisibility(View.GONE);
                                            user3_layout.setVisibility(View.VISIBLE);
                                            username3.setText(username);
                                            amount3.setText("" + player_amount);
                                            poolamount3.setText("" + player_poolamount);
                                            user3_waiting.setVisibility(View.VISIBLE);
                                            user3_waiting.setText("Waiting");
                                        } else if (user4_layout.getVisibility() != View.VISIBLE) {
                                            loading4.setVisibility(View.GONE);
                                            sit_here4.setVisibility(View.GONE);
                                            user4_layout.setVisibility(View.VISIBLE);
                                            username4.setText(username);
                                            amount4.setText("" + player_amount);
                                            poolamount4.setText("" + player_poolamount);
                                            user4_waiting.setVisibility(View.VISIBLE);
                                            user4_waiting.setText("Waiting");
                                        } else if (user5_layout.getVisibility() != View.VISIBLE) {
                                            loading5.setVisibility(View.GONE);
                                            sit_here5.setVisibility(View.GONE);
                                            user5_layout.setVisibility(View.VISIBLE);
                                            username5.setText(username);
                                            amount5.setText("" + player_amount);
                                            poolamount5.setText("" + player_poolamount);
                                            user5_waiting.setVisibility(View.VISIBLE);
                                            user5_waiting.setText("Waiting");
                                        } else if (user6_layout.getVisibility() != View.VISIBLE) {
                                            loading6.setVisibility(View.GONE);
                                            sit_here6.setVisibility(View.GONE);
                                            user6_layout.setVisibility(View.VISIBLE);
                                            username6.setText(username);
                                            amount6.setText("" + player_amount);
                                            poolamount6.setText("" + player_poolamount);
                                            user6_waiting.setVisibility(View.VISIBLE);
                                            user6_waiting.setText("Waiting");
                                        }
                                    } else {
                                        // Before the game starts, the seat comes from the clicked
                                        // number. Values outside 1 to 6 show nothing, and a
                                        // non-numeric value throws NumberFormatException.
                                        if (Integer.parseInt(user_click) == 1) {
                                            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, player_poolamount, username, player_amount, user1_waiting);
                                        } else if (Integer.parseInt(user_click) == 2) {
                                            onPlayerJoinTable_user_display( loading2, sit_here2, user2_layout, username2, amount2, poolamount2, player_poolamount, username, player_amount, user2_waiting);
                                        } else if (Integer.parseInt(user_click) == 3) {
                                            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3, poolamount3, player_poolamount, username, player_amount, user3_waiting);
                                        } else if (Integer.parseInt(user_click) == 4) {
                                            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4, poolamount4, player_poolamount, username, player_amount, user4_waiting);
                                        } else if (Integer.parseInt(user_click) == 5) {
                                            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5, poolamount5, player_poolamount, username, player_amount, user5_waiting);
                                        } else if (Integer.parseInt(user_click) == 6) {
                                            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6, poolamount6, player_poolamount, username, player_amount, user6_waiting);
                                        }
                                    }
                                } else if (activity_timer != -2 && activity_timer != -1) {

                                    // The round number is read only at the last countdown step.
                                    // Other steps reuse the earlier round_no.
                                    if (activity_timer == 1) {
                                        round_no = Long.parseLong(args[4].toString());
                                    }

                                    try {
                                        String username = args[0].toString();
                                        String user_click = args[2].toString();
                                        String player_amount = args[6].toString();
                                        String player_pool_amount = args[7].toString();
                                        String gender = args[8].toString();

                                        JSONArray jsonArray_username = new JSONArray(username);
                                        JSONArray jsonArray_user_click = new JSONArray(user_click);
                                        JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                        JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);
                                        JSONArray jsonArray_gender = new JSONArray(gender);

                                        // The list is cleared before parsing. If a JSONException
                                        // is thrown partway through, it keeps only the players
                                        // added before the failure.
                                        joinedUsersList.clear();
                                        // The username array sets the player count. The opt*
                                        // getters return defaults when another array is shorter: 0
                                        // for ints, NaN for doubles, "" for strings.
                                        for (int i = 0; i < jsonArray_username.length(); i++) {
                                            String str_username = jsonArray_username.optString(i);
                                            int int_user_click = jsonArray_user_click.optInt(i);
                                            double d_player_amount = jsonArray_player_amount.optDouble(i);
                                            int d_player_poolamount = jsonArray_player_pool_amount.optInt(i);
                                            String str_gender = jsonArray_gender.optString(i);

                                            JoinedUsers joinedUsers = new JoinedUsers();
                                            joinedUsers.username = str_username;
                                            joinedUsers.user_click = int_user_click;
                                            joinedUsers.group_no = group_no;
                                            joinedUsers.round_num = round_no;
                                            joinedUsers.activity_timer = activity_timer;
                                            joinedUsers.player_amount = d_player_amount;
                                            joinedUsers.player_poolamount = d_player_poolamount;
                                            joinedUsers.gender = str_gender;
                                            joinedUsers.restart_game = restart_game;

                                            joinedUsers.activity_timer_client = activity_timer_client;
                                            joinedUsersList.add(joinedUsers);
                                            // The last argument is the total player count, passed
                                            // identically for every player.
                                            playerJoinTable(1, int_user_click, str_username, d_player_amount, d_player_poolamount, jsonArray_username.length());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    tempJoinedUsersList.clear();

                                    // rotate the list so that the current user comes first; the head is removed each pass
                                    int i = 0;
                                    while (i < joinedUsersList.size()) {
                                        JoinedUsers joinedUsers = joinedUsersList.get(i);
                                        // mUsername must be non-null here. If it is absent from
                                        // the list, every entry moves to temp and the original
                                        // order is restored.
                                        if (mUsername.equals(joinedUsers.username)) {
                                            break;
                                        } else {
                                            tempJoinedUsersList.add(joinedUsers);
                                            joinedUsersList.remove(joinedUsers);
                                        }
                                    }
                                    joinedUsersList.addAll(tempJoinedUsersList);
                                }
                            }

                            // Countdown display. This also runs for events where restart_game is
                            // not "false".
                            if (activity_timer != -1 && activity_timer != -2) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                // Called on every countdown tick, before the status text is
                                // updated.
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                // The popup timer shows the same countdown text while the popup is
                                // open.
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                // At 1 second, the game counts as started. The status text is
                                // hidden and any open popup is dismissed. is_popup_open is reset
                                // first, so later ticks do not touch the dismissed popup.
                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    isJoined = true;
                                    status_message.setVisibility(View.GONE);
                                    if (is_popup_open) {
                                        is_popup_open = false;
                                        popUp.dismiss();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Socket callbacks arrive off the UI thread. Views are touched only inside runOnUiThread, and
     * the handler does nothing once the fragment is detached from its activity.
     */
    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];
                    final int pickedCardNo = jsonObject.optInt("card_no");
                    jsonObject.optString("card");
                    final String group = jsonObject.optString("group_id");
                    final long roundNo = jsonObject.optLong("round_no");
                    final String dealer = jsonObject.optString("dealer");



                    // Events for another table group or another round are ignored, so stale
                    // broadcasts cannot overwrite the current seating.
                    if(group_id.equals(group) && round_no == roundNo) {

                        // All three lists are rebuilt from scratch on every event, so a repeated
                        // event replaces the seating instead of appending to it.
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        final JSONArray otherCardPath = jsonObject.optJSONArray("other_card_path");
                        final JSONArray otherCardNumber = jsonObject.optJSONArray("other_card_no");

                        // Both arrays are expected to be present. If the path array is shorter,
                        // optString yields an empty path for the extra cards.
                        for (int i = 0; i < otherCardNumber.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = otherCardNumber.optInt(i);
                            turnCard.card_path = otherCardPath.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // rotate the cards until the picked card is first
                        for (int i = 0; i < joinedUsersTurnCard.size(); ) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            if (turnCard.card_no == pickedCardNo) {
                                break;
                            }
                            tempJoinedUsersTurnCard.add(turnCard);
                            joinedUsersTurnCard.remove(turnCard);
                        }

                        // The skipped cards are appended after the picked card, so the relative
                        // order of the cards is kept.
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        // Cards are paired with joined users by position, so joinedUsersList must
                        // have at least as many entries as there are cards. The user at index 0
                        // always gets the picked card.
                        for (int i = 0; i < joinedUsersTurnCard.size(); i++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            JoinedUsers joinedUsers = joinedUsersList.get(i);

                            FinalJoinedUsers finalusers = new FinalJoinedUsers();
                            finalusers.username = joinedUsers.username;
                            finalusers.group_no = joinedUsers.group_no;
                            finalusers.player_amount = joinedUsers.player_amount;
                            finalusers.gender = joinedUsers.gender;
                            finalusers.card_no = turnCard.card_no;
                            finalusers.card_path = turnCard.card_path;

                            finalJoinedUsersList.add(finalusers);
                        }

                        displayJoinedUser(finalJoinedUsersList,dealer);
                    }
                }
            });

        }
    };

    /**
     * This is the pool-game variant of the turn-card event. It differs only in copying the pool
     * amount for each player.
     */
    private Emitter.Listener onSixplayerTurnCardPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];
                    final int pickedCardNo = jsonObject.optInt("card_no");
                    final String pickedCardPath = jsonObject.optString("card");
                    final String group = jsonObject.optString("group_id");
                    final long roundNo = jsonObject.optLong("round_no");
                    final String dealer = jsonObject.optString("dealer");



                    if(group_id.equals(group) && round_no == roundNo) {

                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        final JSONArray otherCardPath = jsonObject.optJSONArray("other_card_path");
                        final JSONArray otherCardNumber = jsonObject.optJSONArray("other_card_no");

                        for (int i = 0; i < otherCardNumber.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = otherCardNumber.optInt(i);
                            turnCard.card_path = otherCardPath.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // rotate the cards until the picked card is first
                        for (int i = 0; i < joinedUsersTurnCard.size(); ) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            if (turnCard.card_no == pickedCardNo) {
                                break;
                            }
                            tempJoinedUsersTurnCard.add(turnCard);
                            joinedUsersTurnCard.remove(turnCard);
                        }

                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        // Positional pairing as above. Unlike the non-pool handler, this one also
                        // carries player_poolamount into each seat.
                        for (int i = 0; i < joinedUsersTurnCard.size(); i++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            JoinedUsers joinedUsers = joinedUsersList.get(i);

                            FinalJoinedUsers finalusers = new FinalJoinedUsers();
                            finalusers.username = joinedUsers.username;
                            finalusers.group_no = joinedUsers.group_no;
                            finalusers.player_amount = joinedUsers.player_amount;
                            finalusers.player_poolamount = joinedUsers.player_poolamount;
                            finalusers.gender = joinedUsers.gender;
                            finalusers.card_no = turnCard.card_no;
                            finalusers.card_path = turnCard.card_path;

                            finalJoinedUsersList.add(finalusers);
                        }

                        displayJoinedUser(finalJoinedUsersList,dealer);
                    }
                }
            });

        }
    };

    private Emitter.Listener onPlayerLeftSixPlayerGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];

                    final String leftUser = jsonObject.optString("left_user");
                    final String btnClick = jsonObject.optString("btn");
                    final String group = jsonObject.optString("group");
                    final int joinedPlayer = jsonObject.optInt("joined_player");

                    // The event for this player's own departure is skipped, and so are departures
                    // from other groups.
                    if(!mUsername.equals(leftUser) && group_id.equals(group)) {
                        playerLeft(leftUser);
                    }

                }
            });

        }
    };

    private Emitter.Listener gameTurn=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    try {
                        final JSONObject jsonObject = (JSONObject) args[0];

                        // getString throws when "myturn" is missing. The catch below then drops
                        // the whole update, including the card lists.
                        final String turn = jsonObject.getString("myturn");
                        final String group = jsonObject.optString("group_id");
                        final long roundNo = jsonObject.optLong("round_no");
                        final String currentTurnOfUser = jsonObject.optString("turn_of_user");


                        if(group_id.equals(group) && round_no == roundNo) {

                            if (turn.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(currentTurnOfUser + " will play first.");
                            }
                            // A fixed 5-second countdown is shown with the first-turn message.
                            callTimer(5);

                            /*create array of assignedcards and opencards and closecard  */
                            final JSONArray assignedCards = jsonObject.getJSONArray("assigned_cards");
                            // The hand is replaced, not merged, so it always mirrors the latest
                            // deal.
                            assignedCardsList.clear();
                            for (int i = 0; i < assignedCards.length(); i++) {
                                final JSONObject jsonObject1 = assignedCards.getJSONObject(i);
                                AssignedCards assignedCardsObject = new AssignedCards();

                                assignedCardsObject.id = jsonObject1.optString("id");
                                assignedCardsObject.sub_id = jsonObject1.optString("sub_id");
                                assignedCardsObject.name = jsonObject1.optString("name");
                                assignedCardsObject.suit = jsonObject1.optString("suit");
                                assignedCardsObject.game_points = jsonObject1.optString("game_points");
                                assignedCardsObject.points = jsonObject1.optString("points");
                                assignedCardsObject.card_path = jsonObject1.optString("card_path");
                                assignedCardsObject.suit_id = jsonObject1.optString("suit_id");

                                assignedCardsList.add(assignedCardsObject);
                     }

                            final JSONArray opencards = jsonObject.getJSONArray("opencard1");
                            // The open pile is rebuilt from "opencard1" on every deal.
                            openCardsList.clear();
                            for(int i=0;i<opencards.length();i++) {
                                final JSONObject jsonObject1 = opencards.getJSONObject(i);

                                AssignedCards openCardsObject = new AssignedCards();
                                openCardsObject.id = jsonObject1.optString("id");
                                openCardsObject.sub_id = jsonObject1.optString("sub_id");
                                openCardsObject.name = jsonObject1.optString("name");
                                openCardsObject.suit = jsonObject1.optString("suit");
                                openCardsObject.game_points = jsonObject1.optString("game_points");
                                openCardsObject.points = jsonObject1.optString("points");
                                openCardsObject.card_path = jsonObject1.optString("card_path");
                                openCardsObject.suit_id = jsonObject1.optString("suit_id");

                                openCardsList.add(openCardsObject);


                            }

                            side_joker = jsonObject.getString("sidejoker");

                            // optJSONArray returns null when the key is absent, so the closed-card
                            // array must always be sent with this event.
                            final JSONArray closecardpathes = jsonObject.optJSONArray("closedcards_path");
                            int closedcard = closecardpathes.length();
                            closeCardsList.clear();
                            for (int i = 0; i < closecardpathes.length(); i++) {
                                JSONObject jsonObject1 = closecardpathes.optJSONObject(i);

                                AssignedCards closeCardsObject = new AssignedCards();
                                closeCardsObject.id = jsonObject1.optString("id");
                                closeCardsObject.sub_id = jsonObject1.optString("sub_id");
                                closeCardsObject.name = jsonObject1.optString("name");
                                closeCardsObject.suit = jsonObject1.optString("suit");
                                closeCardsObject.game_points = jsonObject1.optString("game_points");
                                closeCardsObject.points = jsonObject1.optString("points");
                                closeCardsObject.card_path = jsonObject1.optString("card_path");
                                closeCardsObject.suit_id = jsonObject1.optString("suit_id");

                                closeCardsList.add(closeCardsObject);
                            }

                        }

                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener onSixPlayerTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int responseLength = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    final String user_id = jsonObject.optString("id");
                    final String myturn = jsonObject.optString("myturn");
                    final String turn_of_user = jsonObject.optString("turn_of_user");
                    final String table_group_id = jsonObject.optString("group_id");
                    final String game_timer = jsonObject.optString("game_timer");
                    final String extra_time = jsonObject.optString("extra_time");
                    final String is_drop = jsonObject.optString("is_discard");
                    final long roundNo = jsonObject.optLong("round_id");
                    final String is_declared = jsonObject.optString("is_declared");
                    final String is_dropped = jsonObject.optString("is_dropped");

                    // The turn state is stored even for events from other groups, because this
                    // assignment runs before the group and round check.
                    current_turn_of_user = turn_of_user;
                    turn = myturn;

                    // The bar maximum is fixed once from the first timer event that arrives,
                    // before the group filter. For example, a game_timer of "30" gives gameTime 30
                    // and a maximum of 30000 ms for all six bars.
                    if (!isTimerSet) {
                        isTimerSet = true;
                        String time = game_timer;
                        // game_timer must be a plain integer string, or parseInt throws.
                        gameTime = Integer.parseInt(time);
                        miliSecond = Integer.parseInt(time) * 1000;


                        progressBarCircleUser6.setMax(miliSecond);
                        progressBarCircleUser5.setMax(miliSecond);
                        progressBarCircleUser4.setMax(miliSecond);
                        progressBarCircleUser3.setMax(miliSecond);
                        progressBarCircleUser2.setMax(miliSecond);
                        progressBarCircleUser1.setMax(miliSecond);

                    }



                    if (group_id.equals(table_group_id) && round_no == roundNo) {

                        // Only the seat whose username matches the user whose turn it is gets its
                        // timer view updated. Seat indexes follow finalJoinedUsersList.
                        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user.equals(finalJoinedUsersList.get(i).username)) {
                                timerHideViews(i, game_timer, extra_time);
                            }
                        }



                        /*if the timer is at its full turn time then play turn sound*/
                        int game_time = Integer.parseInt(game_timer);
                        // A timer equal to the full turn length means the turn has just started,
                        // so the turn sound plays once per turn.
                        if (game_time == gameTime && is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                            mp.start();
                        }

                        /*if player timer is at or below 10 sec and turn of user is current player then play timer sound*/
                        if (game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername) && is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                            mp.start();
                        }

                        /*if extra time is zero and less than 3 sec are left then the turn is over*/
                        if (extra_time.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }


                        // At the start of this player's own turn, drop is enabled again.
                        if (myturn.equals("true") && game_time == gameTime) {
                            disable_drop = false;
                        }


                        /*and show drop button*/
                        int card_size = 0;
                        // Before any grouping or sorting, the hand size is the dealt list size.
                        // After grouping or sorting, it comes from total_card_size, which must be
                        // kept current by that code.
                        if (is_grouped == false && is_sorted == false && !initial_group) {
                            card_size = assignedCardsList.size();
                        } else {
                            card_size = total_card_size;
                        }

                        // Drop is offered only on this player's turn while holding exactly 13
                        // cards, before finishing, and never in Deal Rummy. A 14-card hand,
                        // meaning one just drawn, hides the button.
                        if (myturn.equals("true") && card_size == 13 && (!is_finished) && (!game_type.equals("Deal Rummy"))) {
                            drop.setVisibility(View.VISIBLE);
                            drop.setEnabled(true);
                        } else {
                            drop.setVisibility(View.GONE);
                        }
                    }


                }
            });

        }
    };

    /**
     * Runs when the server sends a player's new hand after a discard. Socket callbacks arrive off
     * the UI thread, so all view work is posted with runOnUiThread. A detached fragment has no
     * activity, and the event is then dropped.
     */
    private Emitter.Listener onUpdateHandCards = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    // Only the event for this player, this group and this round is applied.
                    // optLong gives 0 for a missing round_id, and round_no also starts at 0, so
                    // such an event still matches before a round is set.
                    JSONObject jsonObject_updateHandCardsAfterDiscard =(JSONObject)args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");
                    if(mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                    {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                        // The hand is rebuilt from the payload, not merged, so cards missing from
                        // the array leave the hand.
                        assignedCardsList.clear();
                        for(int i = 0 ; i < jsonArray_hand_cards.length() ; i++)
                        {
                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards discareded_open_card = new AssignedCards();

                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
                            discareded_open_card.name = jsonObject_hand_cards.optString("name");
                            discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                            discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                            discareded_open_card.points = jsonObject_hand_cards.optString("points");
                            discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                            discareded_open_card.suit_id = jsonObject_hand_cards.optString("suit_id");

                            assignedCardsList.add(discareded_open_card);
                        }
                        // Redraws in the plain, ungrouped layout, whatever grouping the player had
                        // before.
                        showCards(assignedCardsList,openCardsList,side_joker);
                    }
                }
            });
        }
    };

    /**
     * Applies the server's group or sort result for this player, group and round.
     */
    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject)args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        // After a drag and drop the local group lists already hold the new
                        // arrangement, so they are redrawn as they are and the payload cards are
                        // not read.
                        if(dragdrop)
                        {
                            selectedCardsList.clear();
                            selected_parents.clear();
                            // Clears the pending group, sort and add-here actions so the next tap
                            // starts fresh.
                            is_group_clicked = false;is_sort_clicked = false;add_here_clicked = false;
                            dragdrop = false;
                            showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                    CardsGroup5List, CardsGroup6List, CardsGroup7List);
                        }
                        else
                        {
                            selectedCardsList.clear();
                            selected_parents.clear();
                            // Clearing affects only the old list objects, because each field below
                            // is then replaced by a new list from setAssignedCardsList.
                            CardsSuitCList.clear();CardsSuitHList.clear();CardsSuitDList.clear();
                            CardsSuitSList.clear();CardsGroup5List.clear();CardsGroup6List.clear();
                            CardsGroup7List.clear();

                            JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");

                            // The four "Suit" lists hold groups 1 to 4 by position, not by suit.
                            // Lists 5 to 7 hold groups 5 to 7, so seven groups are possible in
                            // all.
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

                            is_group_clicked = false;is_sort_clicked = false;add_here_clicked = false;
                            showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                    CardsGroup5List, CardsGroup6List, CardsGroup7List);

                        }

                    }
                }
            });
        }
    };

    /**
     * Handles a pick from the open or close pile. There is no user check here, so this runs for
     * every player in the group and round, and each keeps the piles in step.
     */
    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Reset on every pick event. Only onPickOpenOrCloseCard sets it to true, when
                    // a pick is refused.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject)args[0];
                    String username = jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                     if(group_id.equals(group_no) && round_no == round_id)
                     {
                         // For an "open" pick, card_data is an array, and each card in it is taken
                         // off the local open pile by id.
                         if(card.equals("open"))
                         {
                             JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");

                             for(int k = 0 ; k < jsonArray_card_data.length() ; k++)
                             {
                                 JSONObject jsonObject_open_cards = jsonArray_card_data.optJSONObject(k);
                                 AssignedCards assignedCards = new AssignedCards();

                                 assignedCards.id = jsonObject_open_cards.optString("id");
                                 assignedCards.sub_id = jsonObject_open_cards.optString("sub_id");
                                 assignedCards.name = jsonObject_open_cards.optString("name");
                                 assignedCards.suit = jsonObject_open_cards.optString("suit");
                                 assignedCards.game_points = jsonObject_open_cards.optString("game_points");
                                 assignedCards.points = jsonObject_open_cards.optString("points");
                                 assignedCards.card_path = jsonObject_open_cards.optString("card_path");
                                 assignedCards.suit_id = jsonObject_open_cards.optString("suit_id");

                                 for (int ii = 0; ii < openCardsList.size(); ii++)
                                 {
                                     if (openCardsList.get(ii).id.equals(assignedCards.id))
                                     {
                                         openCardsList.remove(ii);
                                     }
                                 }
                             }
                         }
                         else if(card.equals("close"))
                         {
                             JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                             AssignedCards assignedCards = new AssignedCards();

                             assignedCards.id = jsonObject_close_cards.optString("id");
                             assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                             assignedCards.name = jsonObject_close_cards.optString("name");
                             assignedCards.suit = jsonObject_close_cards.optString("suit");
                             assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                             assignedCards.points = jsonObject_close_cards.optString("points");
                             assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                             assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");

                             for (int ii = 0; ii < closeCardsList.size(); ii++)
                             {
                                 if (closeCardsList.get(ii).id.equals(assignedCards.id))
                                 {
                                     closeCardsList.remove(ii);
                                 }
                             }
                         }

                         // path is read here but not used in this handler.
                         String path = jsonObject_openCloseClickCount.optString("path");

                         JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                         // The "open_arr" payload replaces the close pile only on a close pick,
                         // and only when it is not empty. An empty array keeps the current close
                         // pile.
                         if(card.equals("close"))
                         {
                             if(jsonArray_close_cards.length() > 0)
                             {
                                 closeCardsList.clear();
                                 for(int i = 0 ; i < jsonArray_close_cards.length() ; i++)
                                 {
                                     JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);
                                     AssignedCards updated_close_cards = new AssignedCards();

                                     updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                     updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                     updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                     updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                     updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                     updated_close_cards.points = jsonObject_updated_close_cards.optString("points");
                                     updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");
                                     updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                     closeCardsList.add(updated_close_cards);
                                 }

                             }
                         }

                         JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

                         // Any selection refers to the old hand, so it is cleared before the hand
                         // is rebuilt.
                         selectedCardsList.clear();
                         selected_parents.clear();
                         assignedCardsList.clear();
                         for(int i = 0 ; i < jsonArray_hand_cards.length() ; i++)
                         {
                             JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                             AssignedCards assignedCards = new AssignedCards();

                             assignedCards.id = jsonObject_hand_cards.optString("id");
                             assignedCards.sub_id = jsonObject_hand_cards.optString("sub_id");
                             assignedCards.name = jsonObject_hand_cards.optString("name");
                             assignedCards.suit = jsonObject_hand_cards.optString("suit");
                             assignedCards.game_points = jsonObject_hand_cards.optString("game_points");
                             assignedCards.points = jsonObject_hand_cards.optString("points");
                             assignedCards.card_path = jsonObject_hand_cards.optString("card_path");
                             assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");

                             assignedCardsList.add(assignedCards);
                         }

                         // A hand that was never grouped, sorted or given an initial grouping is
                         // drawn flat. Otherwise updateCards keeps the player's current layout and
                         // refreshes only the open pile.
                         if(!is_grouped && !is_sorted && !initial_group)
                         {
                             showCards(assignedCardsList,openCardsList,side_joker);
                         }
                         else
                         {
                             updateCards(openCardsList);
                         }

                     }
                }
            });
        }
    };

    /**
     * The server refused this player's pick because the card is a joker. The player is told to
     * take from the closed pile instead.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {

                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject)args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if(mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                    {
                        // Marks the refusal. The next open or close pick event sets this back to
                        // false.
                        is_joker_card = true;
                        Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();

                        // Unlocks both piles so the player can pick again. Without this, both pile
                        // buttons stay disabled after the refused pick.
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                    }
                }
            });
        }
    };

    /**
     * Confirms this player's finish card. The finish card image is shown, and the finish button is
     * unlocked again.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity() == null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_finishCard = (JSONObject)args[0];
                    String username = jsonObject_finishCard.optString("user");
                    String group = jsonObject_finishCard.optString("group");
                    long round_id = jsonObject_finishCard.optLong("round_id");
                    String path = jsonObject_finishCard.optString("path");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        // The card image URL is Constants.IMAGE_URL followed by the path sent by
                        // the server.
                        Picasso.with(context).load(Constants.IMAGE_URL+path).into(finish_card);
                        // Clears the in-progress flag and re-enables finish, so a further finish
                        // can be sent.
                        is_finish_clicked = false;
                        finish.setEnabled(true);
                    }
                }
            });
        }
    };

    /**
     * Handles the server announcing the new open card after a discard: plays the pick sound,
     * vibrates and refreshes the card views on the UI thread.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if( getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        final JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                        final String group_no = jsonObject_openCardOnDiscard.optString("group");
                        final long round_id = jsonObject_openCardOnDiscard.optLong("round_id");
                        // The event is broadcast per table and per round; it is applied only when
                        // both the group and the round match, so stale events from an earlier
                        // round are ignored.
                        if (group_id.equals(group_no) && round_no == round_id) {
                            JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                            if (is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                                mp.start();
                            }

                            if (is_vibrate_enable) {
                                vibrator.vibrate(500);
                            }

                            if (jsonObject_discareded_open_card != null) {
                                AssignedCards discareded_open_card = new AssignedCards();
                                discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                                discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                                discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                                discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                                discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                                discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                                discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");
                                discareded_open_card.suit_id = jsonObject_discareded_open_card.optString("suit_id");

                                // Skips a card already in the open list, so a repeated event does
                                // not show the same discarded card twice.
                                if (!openCardsList.contains(discareded_open_card))
                                    openCardsList.add(discareded_open_card);
                            }

                            // Clearing these flags and re-enabling the pick and discard controls
                            // hands the turn state back after a discard, ready for the next pick.
                            is_discard_clicked = false;
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);
                            discard.setEnabled(true);
                            side_discard.setEnabled(true);

                            // Once the user has sorted or grouped the hand, only the open cards
                            // are refreshed so the arrangement is kept; otherwise the whole hand
                            // is redrawn from the dealt list.
                            if (is_grouped || is_sorted || initial_group)
                                updateCards(openCardsList);
                            else
                                showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * Warns only the current user, on this table and round, that a second pick from the open or
     * closed pile was refused.
     */
    private Emitter.Listener onPickMultiCard = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                        String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                        String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                        long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");
                        if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                            Toast.makeText(context, "You can pick only 1 card at a time from open/close cards!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };

    /**
     * Final result of a point game. The arrays are rotated so the current user is listed first
     * before the popup is shown.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            JSONArray jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                            int declared = jsonObject_onDroppedGame.optInt("declared");
                            String group_no = jsonObject_onDroppedGame.optString("group");
                            String winner = jsonObject_onDroppedGame.optString("winner");
                            JSONArray group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                            JSONArray players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                            JSONArray players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                            JSONArray players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                            // The point game sends no pool amounts, so an empty array is passed to
                            // the popup in their place.
                            JSONArray players_poolamount = new JSONArray();

                            JSONArray final_jsonArray_player = new JSONArray();
                            JSONArray final_group_status = new JSONArray();
                            JSONArray final_players_cards = new JSONArray();
                            JSONArray final_players_score = new JSONArray();
                            JSONArray final_players_amount = new JSONArray();
                            if (group_id.equals(group_no)) {
                                // Move the leading entries off the arrays until the current user comes first
                                int i = 0;
                                // Each pass removes index i from every array, so i stays 0 and the
                                // next entry slides into place; all parallel arrays must shift
                                // together or player names, cards, scores and amounts fall out of
                                // step. Example: players [a, b, me, c] gives [me, c] left here and
                                // [a, b] moved aside.
                                while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                    final_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);

                                    final_group_status.put(group_status.get(i));
                                    group_status.remove(i);

                                    final_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);

                                    final_players_score.put(players_score.get(i));
                                    players_score.remove(i);

                                    final_players_amount.put(players_amount.get(i));
                                    players_amount.remove(i);
                                }

                                // Appending the moved-aside entries restores the original seating
                                // order as a rotation starting at the current user: [a, b, me, c]
                                // becomes [me, c, a, b]. If the user is absent, every entry is
                                // moved and re-appended, so the order is unchanged.
                                for (int j = 0; j < final_jsonArray_player.length(); j++){
                                    jsonArray_player.put(final_jsonArray_player.get(j));
                                    group_status.put(final_group_status.get(j));
                                    players_cards.put(final_players_cards.get(j));
                                    players_score.put(final_players_score.get(j));
                                    players_amount.put(final_players_amount.get(j));
                                }

                                displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount, players_poolamount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Final result of a pool game; same as the point handler but also carries each player's pool
     * amount.
     */
    private Emitter.Listener onDroppedGamePool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            JSONArray jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                            int declared = jsonObject_onDroppedGame.optInt("declared");
                            String group_no = jsonObject_onDroppedGame.optString("group");
                            String winner = jsonObject_onDroppedGame.optString("winner");
                            JSONArray group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                            JSONArray players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                            JSONArray players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                            JSONArray players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                            JSONArray players_poolamount = jsonObject_onDroppedGame.optJSONArray("players_poolamount");


                            JSONArray final_jsonArray_player = new JSONArray();
                            JSONArray final_group_status = new JSONArray();
                            JSONArray final_players_cards = new JSONArray();
                            JSONArray final_players_score = new JSONArray();
                            JSONArray final_players_amount = new JSONArray();
                            JSONArray final_players_poolamount = new JSONArray();
                            if (group_id.equals(group_no)) {
                                // Move the leading entries off the arrays until the current user comes first
                                int i = 0;
                                // Same rotation as the non-pool handler, with the extra
                                // pool-amount array shifted in the same step so it stays aligned
                                // with the player list.
                                while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                    final_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);

                                    final_group_status.put(group_status.get(i));
                                    group_status.remove(i);

                                    final_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);

                                    final_players_score.put(players_score.get(i));
                                    players_score.remove(i);

                                    final_players_amount.put(players_amount.get(i));
                                    players_amount.remove(i);

                                    final_players_poolamount.put(players_poolamount.get(i));
                                    players_poolamount.remove(i);
                                }

                                // Re-appends the skipped players after the current user, keeping
                                // all six arrays in matching order for the final popup.
                                for (int j = 0; j < final_jsonArray_player.length(); j++){
                                    jsonArray_player.put(final_jsonArray_player.get(j));
                                    group_status.put(final_group_status.get(j));
                                    players_cards.put(final_players_cards.get(j));
                                    players_score.put(final_players_score.get(j));
                                    players_amount.put(final_players_amount.get(j));
                                    players_poolamount.put(final_players_poolamount.get(j));
                                }

                                displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount, players_poolamount);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Receives the dropped username and table id as two separate arguments rather than a JSON
     * object.
     */
    private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String username = args[0].toString();
                        // This local shadows the field, so the field is reached through the outer
                        // class reference in the check below.
                        String group_id = args[1].toString();
                        if (FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                            // Slot 1 is treated as the current user's own seat, so only a match
                            // there marks this user as dropped.
                            if (username.equals(username1.getText().toString())) {
                                mUserDropped = true;
                                status_icon1.setVisibility(View.VISIBLE);
                            } else if (username.equals(username2.getText().toString())) {
                                status_icon2.setVisibility(View.VISIBLE);
                            } else if (username.equals(username3.getText().toString())) {
                                status_icon3.setVisibility(View.VISIBLE);
                            } else if (username.equals(username4.getText().toString())) {
                                status_icon4.setVisibility(View.VISIBLE);
                            } else if (username.equals(username5.getText().toString())) {
                                status_icon5.setVisibility(View.VISIBLE);
                            } else if (username.equals(username6.getText().toString())) {
                                status_icon6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * On game end every seat is hidden, then the current user rejoins the same table for the next
     * game with the balances sent by the server.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                        final String username = jsonObject_onGameFinished.optString("user");
                        final String group = jsonObject_onGameFinished.optString("group");
                        final long round_id = jsonObject_onGameFinished.optLong("round_id");
                        // This local shadows the field of the same name; the field is not updated
                        // here.
                        double player_amount = jsonObject_onGameFinished.optDouble("player_amount");
                        double player_poolamount = jsonObject_onGameFinished.optDouble("player_poolamount");
                        int joined = jsonObject_onGameFinished.optInt("joined");

                        user1_layout.setVisibility(View.GONE);
                        user2_layout.setVisibility(View.GONE);
                        user3_layout.setVisibility(View.GONE);
                        user4_layout.setVisibility(View.GONE);
                        user5_layout.setVisibility(View.GONE);
                        user6_layout.setVisibility(View.GONE);

                        if (mUsername.equals(username) && group_id.equals(group)) {
                            // Pool tables use a separate join event that also carries the pool
                            // amount; the argument order must match what the server expects for
                            // each event.
                            if (game_type.equalsIgnoreCase("Pool Rummy")) {
                                mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id, 0, joined, player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, joined, player_amount, "female", "mobile", "android", mUserId, true);
                            }

                            clearOnFinishGame();
                        }
                    }
                });
            }
        }
    };

    /**
     * Refreshes every player's balance for this table. The name and amount arrays arrive as JSON
     * text and are read by the same index, so they must be the same length.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        String group_id = args[0].toString();
                        String name_array = args[1].toString();
                        String amount_array = args[2].toString();
                        try {
                            JSONArray jsonArray_name = new JSONArray(name_array);
                            JSONArray jsonArray_amount = new JSONArray(amount_array);
                            // Updates are applied only when the current user is listed in the
                            // names and the table matches.
                            Boolean flag = checkPlayerExistInGame(mUsername, jsonArray_name);
                            if (flag && FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                                for (int i = 0; i < jsonArray_name.length(); i++) {
                                    String name = jsonArray_name.getString(i);
                                    String amount = jsonArray_amount.getString(i);
                                    if (mUsername.equals(name)) {
                                        // A non-numeric amount string throws
                                        // NumberFormatException, which the JSONException handler
                                        // below does not catch.
                                        player_amount = Double.parseDouble(amount);
                                    }

                                    // Point games have no pool amount, so "0" is passed for it.
                                    updateAmount(i, name, amount, "0");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Pool version of the balance refresh, with a third parallel array of pool amounts read by the
     * same index.
     */
    private Emitter.Listener onUpdateAmountPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        String group_id = args[0].toString();
                        String name_array = args[1].toString();
                        String amount_array = args[2].toString();
                        String poolamount_array = args[3].toString();
                        try {
                            JSONArray jsonArray_name = new JSONArray(name_array);
                            JSONArray jsonArray_amount = new JSONArray(amount_array);
                            JSONArray jsonArray_poolamount = new JSONArray(poolamount_array);
                            Boolean flag = checkPlayerExistInGame(mUsername, jsonArray_name);
                            if (flag && FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                                for (int i = 0; i < jsonArray_name.length(); i++) {
                                    String name = jsonArray_name.getString(i);
                                    String amount = jsonArray_amount.getString(i);
                                    String poolamount = jsonArray_poolamount.getString(i);
                                    if (mUsername.equals(name)) {
                                        player_amount = Double.parseDouble(amount);
                                        // The pool amount is parsed as an int, so a value with a
                                        // decimal part fails to parse.
                                        player_poolamount = Integer.parseInt(poolamount);
                                    }

                                    updateAmount(i, name, amount, poolamount);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles the final result of a points game. It rotates the parallel per-player arrays so that
     * this user comes first, then shows the result popup.
     */
    private Emitter.Listener onDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread, so all view work is posted to the
            // activity. The event is dropped if the fragment is no longer attached.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    // JSONArray.remove only exists from API 19, which is why KITKAT is required
                    // here.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            // The arrays players, group_status, players_cards, players_score and
                            // players_amount are parallel. Index k in each belongs to the same
                            // player, so they must always be moved together.
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String winner = jsonObject_onDeclareGame.optString("winner");

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");

                            JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");

                            // Points games carry no pool amounts, so an empty array is passed to
                            // the popup.
                            JSONArray players_poolamount = new JSONArray();

                            JSONArray final_jsonArray_player = new JSONArray();

                            JSONArray final_group_status = new JSONArray();

                            JSONArray final_players_cards = new JSONArray();

                            JSONArray final_players_score = new JSONArray();

                            JSONArray final_players_amount = new JSONArray();

                            // i stays 0: each removal moves the next player to the front
                            for (int i = 0;i<jsonArray_player.length();)
                            {

                                if (mUsername.equals(jsonArray_player.get(i).toString()))
                                {
                                    break;
                                }

                                // The entry is copied before it is removed because the removal
                                // shifts the next player into index 0.
                                final_jsonArray_player.put(jsonArray_player.get(i));

                                jsonArray_player.remove(i);

                                final_group_status.put(group_status.get(i));

                                group_status.remove(i);

                                final_players_cards.put(players_cards.get(i));

                                players_cards.remove(i);

                                final_players_score.put(players_score.get(i));

                                players_score.remove(i);

                                final_players_amount.put(players_amount.get(i));

                                players_amount.remove(i);
                            }

                            // Appends the players that were ahead of this user after the remaining
                            // ones, completing the rotation.
                            for (int i = 0;i<final_jsonArray_player.length();i++)
                            {
                                jsonArray_player.put(final_jsonArray_player.get(i));

                                group_status.put(final_group_status.get(i));

                                players_cards.put(final_players_cards.get(i));

                                players_score.put(final_players_score.get(i));

                                players_amount.put(final_players_amount.get(i));

                            }

                            // The first element of every array passed here is this user's data,
                            // unless the user was absent from "players".
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score,players_amount,players_poolamount);




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }

    };

    /**
     * This is the pool-game variant of onDeclareGame. It also rotates players_poolamount in step
     * with the other arrays.
     */
    private Emitter.Listener onDeclareGamePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String winner = jsonObject_onDeclareGame.optString("winner");

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");

                            JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");

                            JSONArray players_poolamount = jsonObject_onDeclareGame.optJSONArray("players_poolamount");

                            JSONArray final_jsonArray_player = new JSONArray();

                            JSONArray final_group_status = new JSONArray();

                            JSONArray final_players_cards = new JSONArray();

                            JSONArray final_players_score = new JSONArray();

                            JSONArray final_players_amount = new JSONArray();

                            JSONArray final_players_poolamount = new JSONArray();



                            // i stays 0: each removal moves the next player to the front
                            for (int i = 0;i<jsonArray_player.length();)
                            {

                                if (mUsername.equals(jsonArray_player.get(i).toString()))
                                {
                                    break;
                                }

                                final_jsonArray_player.put(jsonArray_player.get(i));

                                jsonArray_player.remove(i);

                                final_group_status.put(group_status.get(i));

                                group_status.remove(i);

                                final_players_cards.put(players_cards.get(i));

                                players_cards.remove(i);

                                final_players_score.put(players_score.get(i));

                                players_score.remove(i);

                                final_players_amount.put(players_amount.get(i));

                                players_amount.remove(i);

                                final_players_poolamount.put(players_poolamount.get(i));

                                players_poolamount.remove(i);
                            }

                            for (int i = 0;i<final_jsonArray_player.length();i++)
                            {
                                jsonArray_player.put(final_jsonArray_player.get(i));

                                group_status.put(final_group_status.get(i));

                                players_cards.put(final_players_cards.get(i));

                                players_score.put(final_players_score.get(i));

                                players_amount.put(final_players_amount.get(i));

                                players_poolamount.put(final_players_poolamount.get(i));

                            }

                            // All six arrays are in the rotated order here, with this user first.
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score,players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }

    };

    /**
     * Reports that a player declared. args[0] is the username and args[1] is the group. The event
     * is ignored unless the group matches group_id.
     */
    private Emitter.Listener onPlayerDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = args[0].toString();
                        String group_no = args[1].toString();
                        if (group_id.equals(group_no)) {
                            // The username is matched against the on-screen labels, so the icon
                            // shown is the one for whichever slot displays that name. A name that
                            // matches no label shows no icon, but the controls below are still
                            // hidden.
                            if (username.equals(username1.getText().toString())) {
                                mUserWrongDeclared = true;
                                declare_status_icon1.setVisibility(View.VISIBLE);

                            } else if (username.equals(username2.getText().toString())) {
                                declare_status_icon2.setVisibility(View.VISIBLE);

                            } else if (username.equals(username3.getText().toString())) {
                                declare_status_icon3.setVisibility(View.VISIBLE);
                            } else if (username.equals(username4.getText().toString())) {
                                declare_status_icon4.setVisibility(View.VISIBLE);
                            } else if (username.equals(username5.getText().toString())) {
                                declare_status_icon5.setVisibility(View.VISIBLE);
                            } else if (username.equals(username6.getText().toString())) {
                                declare_status_icon6.setVisibility(View.VISIBLE);
                            }

                            // Once any player in this group has declared, the finish card, the
                            // status text and the declare button are cleared for this user.
                            finish_card.setImageDrawable(null);
                            status_message.setVisibility(View.GONE);
                            declare.setVisibility(View.GONE);

                        }
                    }

                });
            }
        }

    };

    /**
     * Shows an interim popup while a declare is in progress (points game). Only this user's cards
     * and group status are real. Every other row shows just a username.
     */
    private Emitter.Listener onPlayerDeclareData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String group_no = jsonObject_onDeclareGame.optString("group");

                            // Winner, scores and amounts are not known yet, so they are left
                            // empty.
                            String winner = "";

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = new JSONArray();

                            JSONArray players_amount = new JSONArray();

                            JSONArray players_poolamount = new JSONArray();

                            JSONArray temp_jsonArray_player = new JSONArray();

                            JSONArray temp_group_status = new JSONArray();

                            JSONArray temp_players_cards = new JSONArray();

                            // Events for other groups are ignored, and nothing is shown for them.
                            if (group_id.equals(group_no))
                            {


                                // i stays 0: each removal moves the next player to the front
                                for (int i = 0;i<jsonArray_player.length();)
                                {

                                    if (mUsername.equals(jsonArray_player.get(i).toString()))
                                    {
                                        break;
                                    }

                                    temp_jsonArray_player.put(jsonArray_player.get(i));

                                    jsonArray_player.remove(i);

                                    temp_group_status.put(group_status.get(i));

                                    group_status.remove(i);

                                    temp_players_cards.put(players_cards.get(i));

                                    players_cards.remove(i);
                                }

                                for (int i = 0;i<temp_jsonArray_player.length();i++)
                                {
                                    jsonArray_player.put(temp_jsonArray_player.get(i));

                                    group_status.put(temp_group_status.get(i));

                                    players_cards.put(temp_players_cards.get(i));
                                }



                                JSONArray final_jsonArray_player = new JSONArray();

                                JSONArray final_group_status = new JSONArray();

                                JSONArray final_players_cards = new JSONArray();




                                // Row 0 is taken from the rotated server arrays, which is this
                                // user's row. The remaining rows take their names from
                                // finalJoinedUsersList, which onPlayerReconnected keeps rotated
                                // with this user first. For example, with 3 joined users the
                                // players array has 3 entries and group_status has [status, "",
                                // ""], but the cards array holds 1 entry. If finalJoinedUsersList
                                // is empty, all three arrays passed on are empty.
                                for (int i = 0; i < finalJoinedUsersList.size(); i++)
                                {
                                    if (i == 0)
                                    {
                                        final_jsonArray_player.put(jsonArray_player.get(i));

                                        final_group_status.put(group_status.get(i));

                                        final_players_cards.put(players_cards.get(i));
                                    }
                                    else
                                    {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(i).username);

                                        // An empty status is shown for other players because their
                                        // grouping is not sent in this event.
                                        final_group_status.put("");
                                    }
                                }

                                displayFinalPopup(declared,winner,final_jsonArray_player,final_group_status,final_players_cards,players_score,players_amount,players_poolamount);



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    };

    /**
     * This is the pool-game variant of onPlayerDeclareData, with the same rotation and row
     * building. Scores, amounts and pool amounts are passed empty.
     */
    private Emitter.Listener onPlayerDeclareDataPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String group_no = jsonObject_onDeclareGame.optString("group");

                            String winner = "";

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = new JSONArray();

                            JSONArray players_amount = new JSONArray();

                            JSONArray players_poolamount = new JSONArray();

                            JSONArray temp_jsonArray_player = new JSONArray();

                            JSONArray temp_group_status = new JSONArray();

                            JSONArray temp_players_cards = new JSONArray();

                            if (group_id.equals(group_no))
                            {


                                // i stays 0: each removal moves the next player to the front
                                for (int i = 0;i<jsonArray_player.length();)
                                {

                                    if (mUsername.equals(jsonArray_player.get(i).toString()))
                                    {
                                        break;
                                    }

                                    temp_jsonArray_player.put(jsonArray_player.get(i));

                                    jsonArray_player.remove(i);

                                    temp_group_status.put(group_status.get(i));

                                    group_status.remove(i);

                                    temp_players_cards.put(players_cards.get(i));

                                    players_cards.remove(i);
                                }

                                for (int i = 0;i<temp_jsonArray_player.length();i++)
                                {
                                    jsonArray_player.put(temp_jsonArray_player.get(i));

                                    group_status.put(temp_group_status.get(i));

                                    players_cards.put(temp_players_cards.get(i));
                                }

                                JSONArray final_jsonArray_player = new JSONArray();

                                JSONArray final_group_status = new JSONArray();

                                JSONArray final_players_cards = new JSONArray();




                                // Only row 0 carries cards, so final_players_cards holds a single
                                // entry, while the name and status arrays have one entry per
                                // joined user.
                                for (int i = 0; i < finalJoinedUsersList.size(); i++)
                                {
                                    if (i == 0)
                                    {
                                        final_jsonArray_player.put(jsonArray_player.get(i));

                                        final_group_status.put(group_status.get(i));

                                        final_players_cards.put(players_cards.get(i));
                                    }
                                    else
                                    {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(i).username);

                                        final_group_status.put("");
                                    }
                                }

                                displayFinalPopup(declared,winner,final_jsonArray_player,final_group_status,final_players_cards,players_score,players_amount,players_poolamount);



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    };

    /**
     * Tells this user that another player has declared and enables this user's own declare button.
     */
    private Emitter.Listener onDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclared = null;
                        jsonObject_onDeclared = (JSONObject) args[0];

                        // "user" is the recipient of the notice, and "declared_user" is the player
                        // who declared.
                        String username = jsonObject_onDeclared.optString("user");

                        String group = jsonObject_onDeclared.optString("group");

                        long round_id = jsonObject_onDeclared.optLong("round_id");

                        String declared_user = jsonObject_onDeclared.optString("declared_user");

                        // The value of "declare" is read and not used.
                        jsonObject_onDeclared.optInt("declare");


                        // The notice is acted on only when the recipient, the group and the round
                        // all match this fragment. A notice left over from an earlier round is
                        // ignored.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

                            set_visibility();

                            status_message.setVisibility(View.VISIBLE);

                            status_message.setText("Player "+declared_user+" has declared game,group your cards and declare");

                            declare.setVisibility(View.VISIBLE);

                            declare.setEnabled(true);
                        }

                    }
                });
            }

        }

    };

    /**
     * Rebuilds the joined-player lists after a reconnect. The arguments are positional: group,
     * usernames, amount, user amounts and genders. The usernames, user amounts and genders are
     * each JSON array text.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        String group_no = args[0].toString();

                        String username = args[1].toString();

                        String amount = args[2].toString();

                        String user_amount = args[3].toString();

                        String player_gender = args[4].toString();

                        try {
                            // The lists are left untouched for events from other groups.
                            if (group_id.equals(group_no)) {
                                JSONArray jsonArray_username = new JSONArray(username);

                                JSONArray jsonArray_player_amount = new JSONArray(user_amount);

                                JSONArray jsonArray_gender = new JSONArray(player_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();

                                // The list is cleared before the JSON is parsed fully. If the
                                // arrays differ in length, getDouble or getString throws, and the
                                // list is left holding only the users read so far.
                                finalJoinedUsersList.clear();

                                for (int j = 0; j < jsonArray_username.length(); j++) {
                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();

                                    finalJoinedUsers.username = jsonArray_username.getString(j);

                                    finalJoinedUsers.group_no = group_no;

                                    finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(j);

                                    finalJoinedUsers.gender = jsonArray_gender.getString(j);

                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // j stays 0: users before the current one are moved to the end
                                for (int j = 0; j < finalJoinedUsersList.size(); ) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(j);
                                    if (mUsername.equals(finalJoinedUsersList.get(j).username)) {
                                        // entered_amount is taken from this user's own row.
                                        entered_amount = finalJoinedUsersList.get(j).player_amount;
                                        break;
                                    }
                                    else {
                                        finalJoinedUsersList.remove(j);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }
                                // joinedUsersList is rebuilt as a field-by-field copy of the
                                // rotated finalJoinedUsersList, so both lists share the same
                                // order.
                                joinedUsersList.clear();

                                for (int j = 0;j<refreshJoinedUsersList.size();j++)
                                {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(j));
                                }

                                // Each user is copied into a new JoinedUsers object, so the two
                                // lists do not share objects.
                                for (int j = 0; j < finalJoinedUsersList.size(); j++) {
                                    JoinedUsers joinedusers = new JoinedUsers();
                                    joinedusers.username = finalJoinedUsersList.get(j).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(j).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(j).player_amount;
                                    joinedusers.gender = finalJoinedUsersList.get(j).gender;
                                    joinedUsersList.add(joinedusers);
                                }

                        }

                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }
};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_free_point_six_player_game, container, false);
        init(view);
        getIpAddress();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Group_Id must be supplied in the fragment arguments. Every socket handler compares
        // incoming group numbers with it, and a null value would fail on the first equals call.
        group_id = getArguments().getString("Group_Id");

        // These values are computed from the screen size but are not used anywhere in this method.
        int half_height = (int) height / 2;
        int target_height = (int) (height / 2.6);


        // The joker card view is turned a quarter turn anticlockwise.
        joker_card.setRotation(-90);
        back.setOnClickListener(this);


        return view;
    }

    /**
     * Handles a pool reconnect event. The arguments are positional: group number, then JSON array
     * strings of usernames, the reconnecting user, amounts, pool amounts and genders. The handler
     * rebuilds both player lists so the local player sits first.
     */
    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Socket callbacks run off the main thread, so view and list work is posted to the UI
            // thread. It is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_groupno = args[0].toString();
                        String response_username = args[1].toString();
                        String response_reconnectUser = args[2].toString();
                        String response_player_amount = args[3].toString();
                        String response_player_poolamount = args[4].toString();
                        String response_gender = args[5].toString();

                        try {
                            // Events for other groups arrive on the same socket, so only an event
                            // whose group number matches this table's Group_Id argument changes
                            // any state.
                            if (group_id.equals(response_groupno)) {
                                JSONArray username = new JSONArray(response_username);
                                JSONArray player_amount = new JSONArray(response_player_amount);
                                JSONArray player_poolamount = new JSONArray(response_player_poolamount);
                                JSONArray gender = new JSONArray(response_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();

                                // The list is cleared before it is refilled because each reconnect
                                // event carries the full player set for the group, not a change to
                                // the current one.
                                finalJoinedUsersList.clear();

                                // The username, amount, pool amount and gender arrays are read by
                                // the same index, so they must be equally long. A shorter array
                                // throws JSONException, which ends this rebuild with
                                // finalJoinedUsersList already cleared and only partly refilled.
                                for (int i = 0; i < username.length(); i++) {

                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                                    finalJoinedUsers.username = username.getString(i);
                                    finalJoinedUsers.group_no = response_groupno;
                                    finalJoinedUsers.player_amount = player_amount.getDouble(i);
                                    finalJoinedUsers.player_poolamount = player_poolamount.getInt(i);
                                    finalJoinedUsers.gender = gender.getString(i);

                                    finalJoinedUsersList.add(finalJoinedUsers);


                                }

                                // Move the players ahead of the current user to the end of the list
                                int i = 0;
                                // Example: a server order of [A, B, me, C] leaves [me, C] here
                                // with A and B held aside, and the loop below turns that into [me,
                                // C, A, B], so the local player always comes first. If mUsername
                                // matches no entry, every player is held aside and re-added in the
                                // server's order, and entered_amount keeps its previous value.
                                while (i < finalJoinedUsersList.size()) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                    // The index stays the same after a removal because the next
                                    // player shifts into slot i, so the loop ends either on a
                                    // match or when the list is empty.
                                    if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                        entered_amount = finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    } else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }
                                // joinedUsersList is rebuilt from scratch on each reconnect event
                                // so it mirrors the rotated finalJoinedUsersList with no leftovers
                                // from an earlier seat order.
                                joinedUsersList.clear();
                                for (i = 0; i < refreshJoinedUsersList.size(); i++) {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }

                                for (i = 0; i < finalJoinedUsersList.size(); i++) {
                                    JoinedUsers joinedusers = new JoinedUsers();
                                    joinedusers.username = finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.player_poolamount = finalJoinedUsersList.get(i).player_poolamount;
                                    joinedusers.gender = finalJoinedUsersList.get(i).gender;
                                    joinedUsersList.add(joinedusers);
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
     * Shows a seat again when another player in this group reconnects. The seat is found by
     * comparing the event's username with the name already shown in each seat's label, so a player
     * with no visible label changes nothing.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_username = args[0].toString();
                        String response_groupNo = args[1].toString();
                        Double response_poolAmount = Double.parseDouble(args[2].toString());
                        String response_reconnectUser = args[3].toString();


                        if (group_id.equals(response_groupNo)) {
                            // The local player has no seat among user2 to user6, so their own
                            // connect event is ignored.
                            if (!mUsername.equals(response_username)) {

                                if (response_username.equals(username2.getText().toString())) {
                                    user2_disconnect.setVisibility(View.GONE);
                                    user2.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username3.getText().toString())) {
                                    user3_disconnect.setVisibility(View.GONE);
                                    user3.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username4.getText().toString())) {
                                    user4_disconnect.setVisibility(View.GONE);
                                    user4.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username5.getText().toString())) {
                                    user5_disconnect.setVisibility(View.GONE);
                                    user5.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username6.getText().toString())) {
                                    user6_disconnect.setVisibility(View.GONE);
                                    user6.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
        }
    };

    /**
     * Same seat handling as onOtherPlayerConnected for pool games. The payload has one more
     * positional field, the amount at index 3, which moves the reconnect user to index 4.
     */
    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_username = args[0].toString();
                        String response_groupNo = args[1].toString();
                        // Double.parseDouble throws NumberFormatException on a non-numeric value.
                        // JSONException is not caught here, so such a value ends the UI runnable.
                        Double response_poolAmount = Double.parseDouble(args[2].toString());
                        Double response_amount = Double.parseDouble(args[3].toString());
                        String response_reconnectUser = args[4].toString();

                        if (group_id.equals(response_groupNo)) {
                            if (!mUsername.equals(response_username)) {

                                if (response_username.equals(username2.getText().toString())) {
                                    user2_disconnect.setVisibility(View.GONE);
                                    user2.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username3.getText().toString())) {
                                    user3_disconnect.setVisibility(View.GONE);
                                    user3.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username4.getText().toString())) {
                                    user4_disconnect.setVisibility(View.GONE);
                                    user4.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username5.getText().toString())) {
                                    user5_disconnect.setVisibility(View.GONE);
                                    user5.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username6.getText().toString())) {
                                    user6_disconnect.setVisibility(View.GONE);
                                    user6.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
        }
    };

    /**
     * Rebuilds the whole table after a refresh: the dealer and seats, the hand, the card lists,
     * the side joker and the finish state, all from one JSON object in args[0].
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        try {
                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                            String group_num = jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // This is set before the group check, so any refresh event, even one
                            // for another group, marks the seat as taken.
                            is_sit_clicked = true;
                            String dealer = jsonObject_onRefreshGame.optString("dealer");

                            if (FreePointSixPlayerGameFragment.this.group_id.equals(group_num)) {
                                round_no = round_id;
                                activity_timer_status = true;
                                // Seats are drawn from finalJoinedUsersList, so a reconnect event
                                // that ordered that list has to arrive before this refresh for the
                                // local player to come first.
                                displayJoinedUser(finalJoinedUsersList, dealer);

// assigned cards code
                                JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                                assignedCardsList.clear();
                                for (int j = 0; j < jsonArray_assigned_cards.length(); j++) {
                                    JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(j);
                                    AssignedCards assignedCards = new AssignedCards();
                                    assignedCards.id = jsonObject_cards.optString("id");
                                    assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                    assignedCards.name = jsonObject_cards.optString("name");
                                    assignedCards.suit = jsonObject_cards.optString("suit");
                                    assignedCards.game_points = jsonObject_cards.optString("game_points");
                                    assignedCards.points = jsonObject_cards.optString("points");
                                    assignedCards.card_path = jsonObject_cards.optString("card_path");
                                    assignedCards.suit_id = jsonObject_cards.optString("suit_id");
                                    assignedCardsList.add(assignedCards);
                                }

                                // The JSON key "close_cards" fills openCardsList. optJSONArray
                                // returns null when the key is absent, and the length() call then
                                // fails with a NullPointerException, which the JSONException catch
                                // does not handle.
                                JSONArray jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");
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
                                    openCards.suit_id = jsonObject_opencard.optString("suit_id");
                                    openCardsList.add(openCards);
                                }
                                // getString throws when "sidejoker" is missing, leaving the
                                // closed-card list and the grouped and finish flags unchanged from
                                // before.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                                // closeCardsList is cleared first, then each closed card is
                                // appended.
                                JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
                                int Sizeclosecard = jsonArray_closecard.length();
                                closeCardsList.clear();
                                for (int k = 0; k < jsonArray_closecard.length(); k++) {
                                    JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(k);
                                    AssignedCards closeCards = new AssignedCards();
                                    closeCards.id = jsonObject_closecard.optString("id");
                                    closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                    closeCards.name = jsonObject_closecard.optString("name");
                                    closeCards.suit = jsonObject_closecard.optString("suit");
                                    closeCards.game_points = jsonObject_closecard.optString("game_points");
                                    closeCards.points = jsonObject_closecard.optString("points");
                                    closeCards.card_path = jsonObject_closecard.optString("card_path");
                                    closeCards.suit_id = jsonObject_closecard.optString("suit_id");
                                    closeCardsList.add(closeCards);
                                }

                                Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                                is_grouped = is_grouped_refresh;

                                // The hand is only drawn when the server says the cards are not
                                // yet grouped. When they are grouped, the hand is left as it was.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);
                                }
                                Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                                // is_finish_clicked takes the server flag here but is reset to
                                // false further down when a finish is in progress, which leaves
                                // the finish button usable again after a refresh.
                                is_finish_clicked = is_finish_refresh;
                                is_finished = is_finish_refresh;
                                if (is_finish_refresh) {
                                    // "finish_obj" is read only when "is_finish" is true. Without
                                    // it optJSONObject returns null and the card path lookup
                                    // fails.
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");

                                    set_visibility();

                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");

                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);

                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // The finish card image URL is Constants.IMAGE_URL with the
                                    // server's relative card_path appended.
                                    Picasso.with(context).load(Constants.IMAGE_URL + path)
                                            .into(finish_card);
                                    is_finish_clicked = false;
                                    finish.setEnabled(true);
                                } else {
                                    // With no finish in progress, the finish slot stays visible
                                    // but shows an empty rounded black placeholder instead of a
                                    // card.
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Drawable rectangle_image = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(rectangle_image);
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
     * Binds every view, reads settings and launch arguments, then wires the listeners. It needs a
     * non-null arguments bundle and a "POOL_AMOUNT" entry in it; if that entry is missing, the
     * equals call throws NullPointerException. Listeners are attached last, so no callback can
     * fire before the fields it uses are set.
     */
    private void init(View view) {
        context = view.getContext();
        table = (ImageView) view.findViewById(R.id.img_table);
        back = (ImageView) view.findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) view.findViewById(R.id.card_back_layout);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // The preference file name is a shared key. The username, user id, sound and vibrate
        // values are only found if they were written to this same file.
        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        editor = preference.edit();
        // A missing login entry gives an empty string, not null, so later string work on these
        // fields will not throw.
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");

        sound = preference.getString("Sound", "ON");
        vibrate = preference.getString("Vibrate", "ON");

        // The check ignores case, so "on" or "On" also enables audio. Any other stored value,
        // including a missing one that defaulted to something else, turns audio off.
        if (sound.equalsIgnoreCase("ON"))
            is_audio_enable = true;
        else
            is_audio_enable = false;

        // Same rule as sound: only a case-insensitive "ON" keeps vibration on.
        if (vibrate.equalsIgnoreCase("ON"))
            is_vibrate_enable = true;
        else
            is_vibrate_enable = false;

        // These come from the fragment arguments and may be null if the caller left a key out.
        // Each one is stored as given, with no default.
        group_id = getArguments().getString("Group_Id");
        min_table_value = getArguments().getString("Min_Table_Value");
        game_type = getArguments().getString("Game_Type");
        table_name = getArguments().getString("Table_Name");
        // This is read from the hosting activity's intent, not the fragment arguments. A missing
        // extra replaces the "" default with null.
        pointValue = getActivity().getIntent().getStringExtra("pointValue");

        // An empty string leaves poolamount at 0. Any other value must be a plain integer: "250"
        // gives 250, while "250.5" or " 250" throws NumberFormatException.
        if (!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and not attached here. The popup's root layout parameters are
        // dropped until it is placed in a parent or window.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);


        top_container_layout = (RelativeLayout) view.findViewById(R.id.top_container_layout);
        middle_container_layout = (RelativeLayout) view.findViewById(R.id.middle_container_layout);
        bottom_container_layout = (RelativeLayout) view.findViewById(R.id.bottom_container_layout);

        initial_card_layout = (RelativeLayout) view.findViewById(R.id.initial_card_layout);

        // initializing user card plus timer layout
        user1_timer_layout = (RelativeLayout) view.findViewById(R.id.user1_timer_layout);
        user2_timer_layout = (RelativeLayout) view.findViewById(R.id.user2_timer_layout);
        user3_timer_layout = (RelativeLayout) view.findViewById(R.id.user3_timer_layout);
        user4_timer_layout = (RelativeLayout) view.findViewById(R.id.user4_timer_layout);
        user5_timer_layout = (RelativeLayout) view.findViewById(R.id.user5_timer_layout);
        user6_timer_layout = (RelativeLayout) view.findViewById(R.id.user6_timer_layout);

        // initializing user card layout
        user1_layout = (RelativeLayout) view.findViewById(R.id.user1_layout);
        // All six seat card layouts start hidden. Only later state updates should make a seat's
        // cards visible.
        user1_layout.setVisibility(View.GONE);
        user2_layout = (RelativeLayout) view.findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout = (RelativeLayout) view.findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout = (RelativeLayout) view.findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout = (RelativeLayout) view.findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout = (RelativeLayout) view.findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);


//        initializing user basic info
        user1 = (LinearLayout) view.findViewById(R.id.user1);
        user2 = (LinearLayout) view.findViewById(R.id.user2);
        user3 = (LinearLayout) view.findViewById(R.id.user3);
        user4 = (LinearLayout) view.findViewById(R.id.user4);
        user5 = (LinearLayout) view.findViewById(R.id.user5);
        user6 = (LinearLayout) view.findViewById(R.id.user6);

        open_card_layout = (RelativeLayout) view.findViewById(R.id.layout_show_card);
        flip_card = (ImageView) view.findViewById(R.id.img_flip_card);
        joker_card = (ImageView) view.findViewById(R.id.img_joker);
        leave_table = (ImageView) view.findViewById(R.id.btn_leave_table);
        finish_card = (ImageView) view.findViewById(R.id.img_finish_card);
        img_refresh = (ImageView) view.findViewById(R.id.img_refresh);

        sit_here1 = (ImageView) view.findViewById(R.id.btn_sit_here1);
        sit_here2 = (ImageView) view.findViewById(R.id.btn_sit_here2);
        sit_here3 = (ImageView) view.findViewById(R.id.btn_sit_here3);
        sit_here4 = (ImageView) view.findViewById(R.id.btn_sit_here4);
        sit_here5 = (ImageView) view.findViewById(R.id.btn_sit_here5);
        sit_here6 = (ImageView) view.findViewById(R.id.btn_sit_here6);

//        initial cardset view

        first_card1 = (ImageView) view.findViewById(R.id.first_card1);
        first_card2 = (ImageView) view.findViewById(R.id.first_card2);
        first_card3 = (ImageView) view.findViewById(R.id.first_card3);
        first_card4 = (ImageView) view.findViewById(R.id.first_card4);
        first_card5 = (ImageView) view.findViewById(R.id.first_card5);
        first_card6 = (ImageView) view.findViewById(R.id.first_card6);


        open_card = (ImageView) view.findViewById(R.id.img_show_card);

//        delar view
        dealar1 = (ImageView) view.findViewById(R.id.img_delar1_icon);
        dealar2 = (ImageView) view.findViewById(R.id.img_delar2_icon);
        dealar3 = (ImageView) view.findViewById(R.id.img_delar3_icon);
        dealar4 = (ImageView) view.findViewById(R.id.img_delar4_icon);
        dealar5 = (ImageView) view.findViewById(R.id.img_delar5_icon);
        dealar6 = (ImageView) view.findViewById(R.id.img_delar6_icon);

        status_icon1 = (ImageView) view.findViewById(R.id.img_status_icon1);
        status_icon2 = (ImageView) view.findViewById(R.id.img_status_icon2);
        status_icon3 = (ImageView) view.findViewById(R.id.img_status_icon3);
        status_icon4 = (ImageView) view.findViewById(R.id.img_status_icon4);
        status_icon5 = (ImageView) view.findViewById(R.id.img_status_icon5);
        status_icon6 = (ImageView) view.findViewById(R.id.img_status_icon6);

        declare_status_icon1 = (ImageView) view.findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2 = (ImageView) view.findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3 = (ImageView) view.findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4 = (ImageView) view.findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5 = (ImageView) view.findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6 = (ImageView) view.findViewById(R.id.img_declare_status_icon6);

//        open deck view
        open_deck = (ImageView) view.findViewById(R.id.btn_open_deck);

//        side discard
        side_discard = (ImageView) view.findViewById(R.id.btn_side_discard);


        // initializing text view all user info
        username1 = (TextView) view.findViewById(R.id.user1_name);
        username2 = (TextView) view.findViewById(R.id.user2_name);
        username3 = (TextView) view.findViewById(R.id.user3_name);
        username4 = (TextView) view.findViewById(R.id.user4_name);
        username5 = (TextView) view.findViewById(R.id.user5_name);
        username6 = (TextView) view.findViewById(R.id.user6_name);

        amount1 = (TextView) view.findViewById(R.id.user1_amount);
        amount2 = (TextView) view.findViewById(R.id.user2_amount);
        amount3 = (TextView) view.findViewById(R.id.user3_amount);
        amount4 = (TextView) view.findViewById(R.id.user4_amount);
        amount5 = (TextView) view.findViewById(R.id.user5_amount);
        amount6 = (TextView) view.findViewById(R.id.user6_amount);

        poolamount1 = (TextView) view.findViewById(R.id.user1_poolamount);
        poolamount2 = (TextView) view.findViewById(R.id.user2_poolamount);
        poolamount3 = (TextView) view.findViewById(R.id.user3_poolamount);
        poolamount4 = (TextView) view.findViewById(R.id.user4_poolamount);
        poolamount5 = (TextView) view.findViewById(R.id.user5_poolamount);
        poolamount6 = (TextView) view.findViewById(R.id.user6_poolamount);
        status_message = (TextView) view.findViewById(R.id.status_message);
        user1_timer = (TextView) view.findViewById(R.id.txt_user1_timer);
        user2_timer = (TextView) view.findViewById(R.id.txt_user2_timer);
        user3_timer = (TextView) view.findViewById(R.id.txt_user3_timer);
        user4_timer = (TextView) view.findViewById(R.id.txt_user4_timer);
        user5_timer = (TextView) view.findViewById(R.id.txt_user5_timer);
        user6_timer = (TextView) view.findViewById(R.id.txt_user6_timer);

        user1_disconnect = (TextView) view.findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = (TextView) view.findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = (TextView) view.findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = (TextView) view.findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = (TextView) view.findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = (TextView) view.findViewById(R.id.txt_user6_disconnect);

        user1_waiting = (TextView) view.findViewById(R.id.user1_waiting);
        user2_waiting = (TextView) view.findViewById(R.id.user2_waiting);
        user3_waiting = (TextView) view.findViewById(R.id.user3_waiting);
        user4_waiting = (TextView) view.findViewById(R.id.user4_waiting);
        user5_waiting = (TextView) view.findViewById(R.id.user5_waiting);
        user6_waiting = (TextView) view.findViewById(R.id.user6_waiting);

        txtFinish = (TextView) view.findViewById(R.id.txtFinish);

        // These bindings are listed in reverse seat order. The order has no effect because each
        // lookup is independent.
        progressBarCircleUser6 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser1);

        progressImageUser1 = (ImageView) view.findViewById(R.id.progressImageUser1);
        progressImageUser2 = (ImageView) view.findViewById(R.id.progressImageUser2);
        progressImageUser3 = (ImageView) view.findViewById(R.id.progressImageUser3);
        progressImageUser4 = (ImageView) view.findViewById(R.id.progressImageUser4);
        progressImageUser5 = (ImageView) view.findViewById(R.id.progressImageUser5);
        progressImageUser6 = (ImageView) view.findViewById(R.id.progressImageUser6);
        //Initial drag view for left side of card_deck
        leftDrag = (RelativeLayout) view.findViewById(R.id.leftDrag);

//        Initial drag view for right side of card_deck
        rightDrag = (RelativeLayout) view.findViewById(R.id.rightDrag);

        // drag target tags: left side of card deck "L:0", right side "R:0"
        leftDrag.setTag("L:0");
        // Drop handling reads these tags to know which side of the deck received a card. Changing
        // the string format changes how the drop is routed.
        rightDrag.setTag("R:0");
        //declare pie progress from ""PieProgressDrawable.java""
        pieProgressDrawableUser1 = new PieProgressDrawable();
        // Each seat needs its own drawable instance. Sharing one would make every seat's timer
        // show the same progress.
        pieProgressDrawableUser2 = new PieProgressDrawable();
        pieProgressDrawableUser3 = new PieProgressDrawable();
        pieProgressDrawableUser4 = new PieProgressDrawable();
        pieProgressDrawableUser5 = new PieProgressDrawable();
        pieProgressDrawableUser6 = new PieProgressDrawable();

        // The colour is in ARGB form. The leading 0x80 alpha (128 of 255) makes the timer fill
        // about half transparent, so the avatar shows through.
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));


// add it for the timer
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);


        // This is black at 0x80 alpha, a half-transparent backdrop behind the status text.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        // setPadding takes raw pixels, not dp, so the visual padding shrinks on denser screens.
        status_message.setPadding(10, 10, 10, 10);

        loading1 = (WebView) view.findViewById(R.id.web_load1);
        loading2 = (WebView) view.findViewById(R.id.web_load2);
        loading3 = (WebView) view.findViewById(R.id.web_load3);
        loading4 = (WebView) view.findViewById(R.id.web_load4);
        loading5 = (WebView) view.findViewById(R.id.web_load5);
        loading6 = (WebView) view.findViewById(R.id.web_load6);

        // Each seat loads the same GIF asset into its own WebView. The view starts GONE, so the
        // animation is ready but hidden until that seat needs a loading indicator.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        // A zero ARGB value is fully transparent, so only the GIF pixels show over the table.
        loading1.setBackgroundColor(0x00000000);
        // Together with the wide viewport, overview mode scales the asset to fit the WebView's
        // width instead of showing it at its natural size.
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(0x00000000);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);

        loading3.loadUrl("file:///android_asset/loading_bar.gif");
        loading3.setVisibility(View.GONE);
        loading3.setBackgroundColor(0x00000000);
        loading3.getSettings().setLoadWithOverviewMode(true);
        loading3.getSettings().setUseWideViewPort(true);

        loading4.loadUrl("file:///android_asset/loading_bar.gif");
        loading4.setVisibility(View.GONE);
        loading4.setBackgroundColor(0x00000000);
        loading4.getSettings().setLoadWithOverviewMode(true);
        loading4.getSettings().setUseWideViewPort(true);

        loading5.loadUrl("file:///android_asset/loading_bar.gif");
        loading5.setVisibility(View.GONE);
        loading5.setBackgroundColor(0x00000000);
        loading5.getSettings().setLoadWithOverviewMode(true);
        loading5.getSettings().setUseWideViewPort(true);

        loading6.loadUrl("file:///android_asset/loading_bar.gif");
        loading6.setVisibility(View.GONE);
        loading6.setBackgroundColor(0x00000000);
        loading6.getSettings().setLoadWithOverviewMode(true);
        loading6.getSettings().setUseWideViewPort(true);

        app_info = (ImageView) view.findViewById(R.id.img_info);
        app_setting = (ImageView) view.findViewById(R.id.img_setting);
        drop = (Button) view.findViewById(R.id.btn_drop);
        finish = (Button) view.findViewById(R.id.btn_finish);
        sort = (Button) view.findViewById(R.id.btn_sort);
        discard = (Button) view.findViewById(R.id.btn_discard);
        group = (Button) view.findViewById(R.id.btn_group);
        declare = (Button) view.findViewById(R.id.btn_declare);
        click = (Button) view.findViewById(R.id.btn_click);


        // This must run after every view above is bound, because it works on those fields. Calling
        // it earlier would hit null references.
        set_visibility();

        // Only these views report clicks here. first_card views, status icons and dealer icons
        // never reach the click handler from this setup.
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        sort.setOnClickListener(this);
        open_card.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        drop.setOnClickListener(this);
        group.setOnClickListener(this);
        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        open_deck.setOnClickListener(this);
        side_discard.setOnClickListener(this);

        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);
        // Discard, finish and refresh share the same handler as the action buttons above, so each
        // needs a distinct id check there.
        discard.setOnClickListener(this);
        finish.setOnClickListener(this);
        img_refresh.setOnClickListener(this);
        // open_card and flip_card get both click and touch listeners. The touch handler's return
        // value decides whether the click still fires, so they must be changed together.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // Every drop target gets its own MyDragListener instance. Any state kept inside a listener
        // is therefore per target, not shared across the table.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        // finish_card accepts drops but has no click listener, so dragging is the only way it
        // takes part in play.
        finish_card.setOnDragListener(new MyDragListener());
        // The left and right drag zones are told apart only by the tags set above, since they use
        // the same listener class.
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        if(game_type.equals("Pool Rummy")){
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);
            poolamount3.setVisibility(View.VISIBLE);
            poolamount4.setVisibility(View.VISIBLE);
            poolamount5.setVisibility(View.VISIBLE);
            poolamount6.setVisibility(View.VISIBLE);
        }else {
            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
            poolamount3.setVisibility(View.GONE);
            poolamount4.setVisibility(View.GONE);
            poolamount5.setVisibility(View.GONE);
            poolamount6.setVisibility(View.GONE);
        }

    }

    public void getIpAddress(){
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_ip_address.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    String status = jsonObject.optString("status");
                    if(status.equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if(jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("ip");
                            port = jsonArray.getJSONObject(0).getString("port");
                            connectSocket();
                        }else {
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",getActivity());
            }
        });
    }

    private void connectSocket()
    {
        {
            try{
                String url = "http://"+ipAddress+":"+port;
                Log.e("URL",url);
                mSocket = IO.socket(url);
                mSocket.on(Socket.EVENT_CONNECT,onConnect);
                mSocket.on("player_disconnected_six",onDisconnect);
                mSocket.on("player_connecting_to_six_player_table",onPlayerConnectTable);
                mSocket.on("player_not_connecting_to_six_player_table",onPlayerNotConnectTable);
                mSocket.on("check_if_joined_player",userJoinGroupCheck);
                mSocket.on("show_sixgame_data",showSixGameData);
                mSocket.on("player_join_table",onPlayerJoinTable);
                mSocket.on("player_join_table_wait",playerJoinTableWait);
                mSocket.on("player_left_six_pl_game",onPlayerLeftSixPlayerGame);
                mSocket.on("six_pl_turn_card",onSixplayerTurnCard);
                mSocket.on("turn",gameTurn);
                mSocket.on("timer_six",onSixPlayerTimer);
                mSocket.on("update_hand_cards_six",onUpdateHandCards);
                mSocket.on("update_player_groups_six",onUpdatePlayerGroupSort);
                mSocket.on("open_close_click_count_six",onOpenCloseClickCount);
                mSocket.on("pick_close_card_six",onPickOpenOrCloseCard);
                mSocket.on("finish_card_six",onFinishCard);
                mSocket.on("open_card_six",openCardOnDiscard);
                mSocket.on("disallow_pick_card_six",onPickMultiCard);
                mSocket.on("player_dropped_game",onPlayerDroppedGame);
                mSocket.on("dropped_game_six",onDroppedGame);
                mSocket.on("game_finished_six",onGameFinished);
                mSocket.on("update_amount_six",onUpdateAmount);
                mSocket.on("declared_final_six",onDeclareGame);
                mSocket.on("player_declared_game",onPlayerDeclareGame);
                mSocket.on("declared_data_six",onPlayerDeclareData);
                mSocket.on("declared_six",onDeclare);
                mSocket.on("player_reconnected_six",onPlayerReconnected);
                mSocket.on("other_player_reconnected_six",onOtherPlayerConnected);
                mSocket.on("refresh_six",onRefresh);
                //For Pool Rummy
                mSocket.on("check_if_joined_player_pool",userJoinGroupCheckPool);
                mSocket.on("player_join_table_pool",onPlayerJoinTablePool);
                mSocket.on("six_pl_turn_card_pool",onSixplayerTurnCardPool);
                mSocket.on("dropped_game_six_pool",onDroppedGamePool);
                mSocket.on("declared_data_six_pool",onPlayerDeclareDataPool);
                mSocket.on("declared_final_six_pool",onDeclareGamePool);
                mSocket.on("update_amount_six_pool",onUpdateAmountPool);
                mSocket.on("player_reconnected_six_pool",onPlayerReconnectedPool);
                mSocket.on("other_player_reconnected_six_pool",onOtherPlayerConnectedPool);

                mSocket.connect();
            }catch (URISyntaxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private void set_visibility(){
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);
        switch (v.getId()){
            case R.id.btn_sit_here1:
                if(!is_sit_clicked){
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value))
                    {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here2:
                if(!is_sit_clicked){
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value))
                    {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here3:
                if(!is_sit_clicked){
                    sit_value = 3;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here4:
                if(!is_sit_clicked){
                    sit_value = 4;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value))
                    {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here5:
                if(!is_sit_clicked){
                    sit_value = 5;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value))
                    {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here6:
                if(!is_sit_clicked){
                    sit_value = 6;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips > Double.parseDouble(min_table_value))
                    {
                        calldialog();
                    }else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_leave_table:
                leave_table_message();
                break;
            case R.id.img_flip_card:
                if(!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;
            case R.id.btn_sort:
                if(!mUserWrongDeclared && !mUserDropped && !is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;
                    if(assignedCardsList.size() > 0)
                        sort_cards();

                }
                break;
            case R.id.btn_click:
                callPopUpInflater();
                break;
            case R.id.btn_drop:
                if(!mUserWrongDeclared && !mUserDropped) {
                    dropGameConfirmationDialog();
                }
                break;
            case R.id.btn_finish:
                if(!mUserWrongDeclared && !mUserDropped) {
                    finishGameConfirmationDialog();
                }
                break;
            case R.id.img_show_card:
                if(!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;
            case R.id.btn_discard:
                if(!is_discard_clicked && !mUserWrongDeclared && !mUserDropped) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;
            case R.id.btn_group:
                if(group_size >= 5){
                    Toast.makeText(context,"You can make only 5 groups",Toast.LENGTH_SHORT).show();
                }else {
                    if (!mUserWrongDeclared && !mUserDropped && !is_group_clicked) {
                        is_group_clicked = true;
                        if (selectedCardsList.size() > 1) {
                            if (group_count == 0 && !is_sorted && !is_grouped)
                                initial_group = true;
                            else {
                                initial_group = false;
                                is_sorted = false;
                                is_grouped = true;
                            }

                            if (initial_group)
                                initial_group_card();
                            else
                                sub_group_card();

                            group_count++;
                            //Reset all boolean values;
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }
                    }
                }
                break;
            case R.id.btn_side_discard:
                if(!is_discard_clicked) {
                    side_discard.setEnabled(false);
                    is_discard_clicked = true;
                    if (selectedCardsList.size() == 1) {
                        is_discarded = true;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);
                        AssignedCards selected_card = selectedCardsList.get(0);
                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;
                        Gson gson_selected_card = new GsonBuilder().create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                    }
                }
                break;
            case R.id.btn_declare:
                if(!mUserWrongDeclared && !mUserDropped && !is_declare_clicked) {
                    declareGameConfirmationDialog();
                }
                break;
            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck =(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_open_deck = new int[2];
                open_deck.getLocationOnScreen(locationOfView_open_deck);
                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);

                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, height / 2, false);
                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);
                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck, Gravity.NO_GRAVITY, locationOfView_open_deck[0], locationOfView_open_deck[1]);
                updateOpenDeck(mView_open_deck);
                break;
            case R.id.img_setting:
                LayoutInflater inflater_ =(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);

                PopupWindow popUp_ = new PopupWindow(mView_, width / 3, height / 2 , false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_,Gravity.NO_GRAVITY,locationOfView_[0] + 50,locationOfView_[1] + 50);

                final AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);

                RadioButton radioSoundOn = (RadioButton)mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","ON");
                        editor.commit();
                        is_audio_enable = true;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });
                RadioButton radioSoundOff = (RadioButton)mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","OFF");
                        editor.commit();
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });
                RadioButton radioVibrationOn = (RadioButton)mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","ON");
                        editor.commit();
                        is_vibrate_enable = true;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                RadioButton radioVibrationOff = (RadioButton)mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","OFF");
                        editor.commit();
                        is_vibrate_enable = false;
                        vibrator.cancel();
                    }
                });

                if(is_audio_enable)
                    radioSoundOn.setChecked(true);
                else
                    radioSoundOff.setChecked(true);

                if(is_vibrate_enable)
                    radioVibrationOn.setChecked(true);
                else
                    radioVibrationOff.setChecked(true);
                break;
            case R.id.img_info:
                LayoutInflater inflater =(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);

                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int)(height / 1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.START | Gravity.TOP, locationOfView[0],locationOfView[1]);
                app_info_inflate(mView);
                break;

            case R.id.img_refresh:
                Toast.makeText(context,"Referesh Your Game",Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_back:
                getActivity().finish();
                break;
        }
    }

    private void app_info_inflate(View mView) {
        TextView tview_game_type = (TextView)mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);
        TextView tview_point_value = (TextView)mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);
        TextView tview_round_id = (TextView)mView.findViewById(R.id.round_id);
        tview_round_id.setText(round_no+"");
        TextView tview_game_id = (TextView)mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);
        TextView tview_table_name = (TextView)mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue = (TextView)mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }

    private void updateOpenDeck(View v){
        GridView gridView = (GridView)v.findViewById(R.id.grid_view);
        gridView.setAdapter(new ImageAdapter(context,openCardsList));
    }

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

        is_dialog_button_clicked = false;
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

    /* TODO
     * Seat shown as free when the player is not connected
     * */
    private void onPlayerNotConnectTable_visibility(WebView loading,ImageView sit_here){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.VISIBLE);
    }

    /* TODO
     * When Player Enter/Join the table
     * */
    private void playerJoinTable(int i,int user_click,String username, double player_amount, int player_poolamount, int totalPlayer){
        // user_click is the 1-based seat number. A value outside 1..6 updates no seat, but the
        // waiting message below can still be shown.
        if (user_click == 1) {
            onPlayerJoinTable_user_display(loading1,sit_here1,user1_layout,username1,amount1,poolamount1,player_poolamount,username,player_amount,user1_waiting);
        } else if (user_click == 2) {
            onPlayerJoinTable_user_display(loading2,sit_here2,user2_layout,username2,amount2,poolamount2,player_poolamount,username,player_amount,user2_waiting);
        } else if (user_click == 3) {
            onPlayerJoinTable_user_display(loading3,sit_here3,user3_layout,username3,amount3,poolamount3,player_poolamount,username,player_amount,user3_waiting);
        } else if (user_click == 4) {
            onPlayerJoinTable_user_display(loading4,sit_here4,user4_layout,username4,amount4,poolamount4,player_poolamount,username,player_amount,user4_waiting);
        } else if (user_click == 5) {
            onPlayerJoinTable_user_display(loading5,sit_here5,user5_layout,username5,amount5,poolamount5,player_poolamount,username,player_amount,user5_waiting);
        }else if (user_click == 6) {
            onPlayerJoinTable_user_display(loading6,sit_here6,user6_layout,username6,amount6,poolamount6,player_poolamount,username,player_amount, user6_waiting);
        }

        // The waiting message appears only for the first entry (i == 0) when the table holds a
        // single player.
        if(totalPlayer == 1 && i==0){
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }

    private void onPlayerJoinTable_user_display(WebView loading, ImageView sit_here,RelativeLayout user_layout,TextView txt_username,TextView amount,TextView poolAmount,int player_poolamount,String str_username,double player_amount, TextView waitingText){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        // Amounts are written with Java's default double-to-text form, so 100 shows as "100.0".
        amount.setText(player_amount+"");
        poolAmount.setText(player_poolamount+"");
    }

    /* TODO
     * Display all joined players with their first card and the dealer mark
     * */
    private void displayJoinedUser(List<FinalJoinedUsers> finalJoinedUsersList,String dealer){

        // Every seat, "sit here" marker and dealer mark is hidden first, so seats beyond the list
        // size stay empty. Only the first six entries of the list are ever drawn.
        user1_layout.setVisibility(View.GONE);
        user2_layout.setVisibility(View.GONE);
        user3_layout.setVisibility(View.GONE);
        user4_layout.setVisibility(View.GONE);
        user5_layout.setVisibility(View.GONE);
        user6_layout.setVisibility(View.GONE);

        sit_here1.setVisibility(View.GONE);
        sit_here2.setVisibility(View.GONE);
        sit_here3.setVisibility(View.GONE);
        sit_here4.setVisibility(View.GONE);
        sit_here5.setVisibility(View.GONE);
        sit_here6.setVisibility(View.GONE);

        dealar1.setVisibility(View.GONE);
        dealar2.setVisibility(View.GONE);
        dealar3.setVisibility(View.GONE);
        dealar4.setVisibility(View.GONE);
        dealar5.setVisibility(View.GONE);
        dealar6.setVisibility(View.GONE);
        for(int i =0;i<finalJoinedUsersList.size();i++)
        {
            FinalJoinedUsers joinedUser = finalJoinedUsersList.get(i);
            if(i==0)
            {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");
                username1.setText(joinedUser.username);
                amount1.setText(joinedUser.player_amount+"");
                // Only the player in the first seat sets entered_amount.
                entered_amount=joinedUser.player_amount;
                // The pool amount is written only for "Pool Rummy". In other game types the text
                // keeps whatever it held before.
                if(game_type.equals("Pool Rummy")){
                    poolamount1.setText(joinedUser.player_poolamount+"");
                }

                // The dealer is matched by exact, case-sensitive username. A null dealer makes
                // this call throw.
                if(dealer.equals(joinedUser.username))
                {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card1);
            }
            else if(i==1)
            {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");
                username2.setText(joinedUser.username);
                amount2.setText(joinedUser.player_amount+"");
                if(game_type.equals("Pool Rummy")) {
                    poolamount2.setText(joinedUser.player_poolamount+"");
                }
                if(dealer.equals(joinedUser.username))
                {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card2);
            }
            else if (i == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");
                username3.setText(joinedUser.username);
                amount3.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount3.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card3);
            }
            else if (i == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");
                username4.setText(joinedUser.username);
                amount4.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount4.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card4);
            }
            else if (i == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");
                username5.setText(joinedUser.username);
                amount5.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount5.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card5);
            }
            else if (i == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");
                username6.setText(joinedUser.username);
                amount6.setText(joinedUser.player_amount+"");

                if(game_type.equals("Pool Rummy")) {
                    poolamount6.setText(joinedUser.player_poolamount+"");
                }

                if(dealer.equals(joinedUser.username))
                {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card6);
            }
        }
    }

    /* TODO
     * When Player Left from table
     * */
    private void playerLeft(String username){
        // The leaving player is found by the name shown in each seat, and only the first matching
        // seat is cleared. A name not shown in any seat clears no seat, but the list is still
        // searched.
        if(username.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        }else if(username.equals(username2.getText().toString())){
            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);
        }else if(username.equals(username3.getText().toString())){
            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);
        }else if (username.equals(username4.getText().toString())){
            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);
        }else if (username.equals(username5.getText().toString())){
            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);
        }else if (username.equals(username6.getText().toString())){
            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);
        }
        // Only the first list entry with that username is removed. If there are duplicates, the
        // others stay.
        for(int i=0;i<joinedUsersList.size();i++){
            if(username.equals(joinedUsersList.get(i).username)){
                joinedUsersList.remove(i);
                break;
            }
        }
        // When one player remains, all six seats are reset, including the remaining player's seat.
        // The list itself still holds that player.
        if(joinedUsersList.size()==1){
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);
            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);
            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);
            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);
            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);
            status_message.setText("Waiting for another Player to join Table!");
        }else{
            status_message.setText("");

        }
    }

    /* TODO
     * After I seconds hide the first cards, then Show Cards and Touch Listener for those Cards
     * */
    private void callTimer(final int I) {
        final Timer t = new Timer();

        t.scheduleAtFixedRate(
                new TimerTask() {
                    int TimeCounter = 0;
                    @Override
                    public void run() {
                        // If the fragment has no activity, the tick does nothing and the counter
                        // does not advance, so the reveal is pushed back by one second per missed
                        // tick.
                        if(getActivity()!=null){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                            // Both the check and the increment run on the UI
                                            // thread, so the counter is never touched from two
                                            // threads. The timer is cancelled on the matching
                                            // tick, which stops later ticks from calling showCards
                                            // again.
                                            if (TimeCounter == I) {
                                                t.cancel();

                                                first_card1.setVisibility(View.GONE);
                                                first_card2.setVisibility(View.GONE);
                                                first_card3.setVisibility(View.GONE);
                                                first_card4.setVisibility(View.GONE);
                                                first_card5.setVisibility(View.GONE);
                                                first_card6.setVisibility(View.GONE);
                                                status_message.setVisibility(View.GONE);
                                                showCards(assignedCardsList,openCardsList,side_joker);
                                            }
                                            TimeCounter++;
                                }
                            });
                        }

                    }
                },
                0,
                1000);
    }

    /**
     * Rebuilds the hand from scratch. All card views are removed first, so calling this again
     * after the hand changes does not leave duplicate views.
     */
    private void showCards(List<AssignedCards> assignedCardsList,List<AssignedCards> openCardsList,String side_joker){
        AssignedCards selectedCard = new AssignedCards();
        AssignedCards assignedCards= new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();
        List<ImageView> addedImages = new ArrayList<>();
        if(assignedCardsList.size()>0) {
            total_card_size=assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the view whose id is one less than its own. With the 60
                // px left margin this fans the cards to the right. The first card, with id 10,
                // points at id 9, which no card view uses.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                Log.e("Id",assignedCards.id);
                Log.e("Name",assignedCards.name);
                Log.e("suit",assignedCards.suit);
                // The card id is mapped to an index in imageArray. Id 1 gives 0, id 53 gives 52,
                // and id 54 gives 53 minus 53, which is 0. Id 105 gives 104 minus 53, which is 51,
                // and id 106 is sent to 53. So ids 54 to 105 reuse the images of ids 1 to 52. A
                // non-numeric id throws NumberFormatException.
                int position = Integer.parseInt(assignedCards.id)-1;
                if(position>52&&position!=105){
                    position = position-53;
                }else if(position==105){
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);

                card_image_button.setClickable(true);
                // The view id is the card's index plus 10. The alignment rules above and the joker
                // marker below depend on this offset, so changing it here means changing it in all
                // three places.
                card_image_button.setId(i + 10);
                // The tag "A:" plus the index is kept on each card view. Code that reads these
                // tags depends on this format.
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);

                Log.e("SideJooker",side_joker);
                // Only the part of side_joker before the first dot is used, so a value such as
                // "7.png" gives 7. A non-numeric prefix throws.
                int jokerImage =Integer.parseInt(side_joker.split("\\.")[0]);

                // Side joker images come in groups of four, one per rank
                String jokerName = "";
                // A value of 0 or below also falls into the first group. Values above 54 leave
                // jokerName empty, so no card gets the marker unless its name is empty.
                if (jokerImage <= 4) {
                    jokerName = "Ace";
                } else if (jokerImage>4&&jokerImage<=8) {
                    jokerName = "King";
                } else if (jokerImage>8&&jokerImage<=12) {
                    jokerName = "Queen";
                } else if (jokerImage>12&&jokerImage<=16) {
                    jokerName = "Jack";
                } else if (jokerImage>16&&jokerImage<=20) {
                    jokerName = "Ten";
                } else if (jokerImage>20&&jokerImage<=24) {
                    jokerName = "Nine";
                } else if (jokerImage>24&&jokerImage<=28) {
                    jokerName = "Eight";
                } else if (jokerImage>28&&jokerImage<=32) {
                    jokerName = "Seven";
                } else if (jokerImage>32&&jokerImage<=36) {
                    jokerName = "Six";
                }else if (jokerImage>36&&jokerImage<=40) {
                    jokerName = "Five";
                } else if (jokerImage>40&&jokerImage<=44) {
                    jokerName = "Four";
                } else if (jokerImage>44&&jokerImage<=48) {
                    jokerName = "Three";
                } else if (jokerImage>48&&jokerImage<=52) {
                    jokerName = "Two";
                } else if (jokerImage==53) {
                    jokerName = "Black Joker";
                } else if (jokerImage==54) {
                    jokerName = "Red Joker";
                }
                // Each card whose name matches the side joker's rank, ignoring case, gets a 50 x
                // 50 marker aligned to its bottom-left corner. These markers are also children of
                // initial_card_layout, so child positions and card indexes do not line up after
                // the first marker.
                if (assignedCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(jokerImg);
                }
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // Dragging starts on press, and the view itself is passed as local
                                // state so the drop target can find it. touchView keeps the last
                                // pressed card.
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                if(!mUserWrongDeclared&&!mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                if(!mUserWrongDeclared&&!mUserDropped){
                                    onCardSelectInitial(v);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch event, so the view's own click
                        // handling never runs.
                        return true;

                    }

                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button is offered only while the hand has not yet been sorted or
                // grouped.
                if(!is_sorted&&!is_grouped&&!initial_group){
                    sort.setVisibility(View.VISIBLE);
                }

                // With no card selected, every action button is hidden.
                if(selectedCardsList.size()==0){
                    finish.setVisibility(View.GONE);
                    drop.setVisibility(View.GONE);
                    discard.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                    click.setVisibility(View.GONE);
                    side_discard.setVisibility(View.GONE);
                }
            }
        }
        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // The old image is cleared first so an empty open pile does not keep showing the previous
        // card.
        open_card.setImageDrawable(null);
        if(openCardsList.size()>0){
            // The top of the open pile is the last entry in openCardsList.
            AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
        // More than 13 cards means the player holds a drawn card, and dropping is not offered in
        // that state.
        if(assignedCardsList.size()>13){
            drop.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the touched card in selectedCardsList and then chooses which action buttons to show.
     */
    private void onCardSelectInitial(View v){
        AssignedCards selectedCard;

        for(int i=0;i<initial_card_layout.getChildCount();i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                // Marker views make the child position run ahead of the card index, so the index
                // comes from the card's id (i + 10 in showCards).
                if(v.getId() - 10>=assignedCardsList.size()){
                    selectedCard = assignedCardsList.get(assignedCardsList.size()-1);
                }else{
                    selectedCard = assignedCardsList.get(v.getId() - 10);
                }
                // Selection is tested with the list's contains and remove, so it depends on how
                // AssignedCards defines equality.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);
                    // The first entry equal to 0 is removed, one per deselected card.
                    for(int ii=0;ii<selected_parents.size();ii++){
                        if(selected_parents.get(ii).equals(0)){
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
        if(selectedCardsList.size()==0){
            set_visibility();
        }else if(turn.equals("true")&&selectedCardsList.size()==1&&assignedCardsList.size()==14){
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        }else if(selectedCardsList.size()>1){
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the timer only for seat number user, which is zero-based: 0 is User1 and 5 is User6.
     * second and ex_second are whole-second counts sent as strings. The text "0" means no time of
     * that kind is left. Neither string may be null, because equals is called on it.
     */
    private void timerHideViews(int user, String second, String ex_second) {

        // Every seat layout, ring and pie is hidden first, so at most one seat is visible when the
        // method returns. If user is outside 0..5, all six seats stay hidden and no timer state
        // changes.
        user1_timer_layout.setVisibility(View.GONE);
        user2_timer_layout.setVisibility(View.GONE);
        user3_timer_layout.setVisibility(View.GONE);
        user4_timer_layout.setVisibility(View.GONE);
        user5_timer_layout.setVisibility(View.GONE);
        user6_timer_layout.setVisibility(View.GONE);

        progressBarCircleUser1.setVisibility(View.GONE);
        progressImageUser1.setVisibility(View.GONE);
        progressBarCircleUser2.setVisibility(View.GONE);
        progressImageUser2.setVisibility(View.GONE);
        progressBarCircleUser3.setVisibility(View.GONE);
        progressImageUser3.setVisibility(View.GONE);
        progressBarCircleUser4.setVisibility(View.GONE);
        progressImageUser4.setVisibility(View.GONE);
        progressBarCircleUser5.setVisibility(View.GONE);
        progressImageUser5.setVisibility(View.GONE);
        progressBarCircleUser6.setVisibility(View.GONE);
        progressImageUser6.setVisibility(View.GONE);
        // Each branch below has the same four steps for its own seat. It shows the seat, zeroes
        // the other five pies, starts this seat's timer if it is not already running, and resets
        // and cancels the other five.
        if (user == 0) {
            // second is checked before ex_second, so the "Ex : " view appears only when second is
            // exactly "0". If both are "0", the seat stays hidden, but its timer is still started
            // below.
            if (!second.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(second);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                // The pie level grows as the remaining seconds shrink. For example, second "20"
                // gives (30 - 20) * 4 = 40, "30" gives 0, and "5" gives 100. Text that is not a
                // whole number makes Integer.parseInt throw NumberFormatException.
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser1.setLevel(countDown);
                progressImageUser1.invalidate();
            } else if (!ex_second.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText("Ex : " + ex_second);

                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser1.setLevel(countDown);
                progressImageUser1.invalidate();
            }
            // The other seats' pies are set to level 0 and redrawn, so an old pie does not stay
            // drawn when the turn moves.
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();
            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();
            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();
            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();
            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();

            //timer start for this seat, stop for the others
            if (!timerStartUser1) {
                startUser1CountDownTimer();
            }
            // Each other seat has its ring zeroed, its flag cleared and its timer cancelled.
            // Clearing the flag lets that seat start a fresh timer the next time it is active. The
            // null check covers seats whose timer was never created.
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (user == 1) {
            // This is the same flow for User2. The formula gives (30 - second) * 4, so "10"
            // becomes 80.
            if (!second.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(second);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser2.setLevel(countDown);
                progressImageUser2.invalidate();
            } else if (!ex_second.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : " + ex_second);

                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser2.setLevel(countDown);
                progressImageUser2.invalidate();
            }
            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();
            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();
            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();
            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();
            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();

            //timer start for this seat, stop for the others
            if (!timerStartUser2) {
                startUser2CountDownTimer();
            }
            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (user == 2) {
            // This is the same flow for User3. Only the order in which the other seats are reset
            // differs, and that order has no effect.
            if (!second.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(second);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser3.setLevel(countDown);
                progressImageUser3.invalidate();
            } else if (!ex_second.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : " + ex_second);

                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser3.setLevel(countDown);
                progressImageUser3.invalidate();
            }
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();
            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();
            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();
            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();
            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();

            //timer start for this seat, stop for the others
            if (!timerStartUser3) {
                startUser3CountDownTimer();
            }
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (user == 3) {
            // This is the same flow for User4.
            if (!second.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(second);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser4.setLevel(countDown);
                progressImageUser4.invalidate();
            } else if (!ex_second.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : " + ex_second);

                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser4.setLevel(countDown);
                progressImageUser4.invalidate();
            }
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();
            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();
            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();
            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();
            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();

            //timer start for this seat, stop for the others
            if (!timerStartUser4) {
                startUser4CountDownTimer();
            }
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (user == 4) {
            // This is the same flow for User5.
            if (!second.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(second);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser5.setLevel(countDown);
                progressImageUser5.invalidate();
            } else if (!ex_second.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : " + ex_second);

                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser5.setLevel(countDown);
                progressImageUser5.invalidate();
            }
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();
            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();
            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();
            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();
            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();

            //timer start for this seat, stop for the others
            if (!timerStartUser5) {
                startUser5CountDownTimer();
            }
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (user == 5) {
            // This is the same flow for User6.
            if (!second.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(second);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser6.setLevel(countDown);
                progressImageUser6.invalidate();
            } else if (!ex_second.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : " + ex_second);

                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser6.setLevel(countDown);
                progressImageUser6.invalidate();
            }
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();
            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();
            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();
            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();
            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();


            //timer start for this seat, stop for the others
            if (!timerStartUser6) {
                startUser6CountDownTimer();
            }
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
        }
    }

    /**
     * The flag is set before the timer is built, so a call to timerHideViews that comes in
     * meanwhile will not start a second timer. The timer length is the current miliSecond, read
     * when the timer is created. A later change to miliSecond does not change the length of a
     * timer that is already running.
     */
    private void startUser1CountDownTimer() {
        timerStartUser1 = true;
        // The tick interval is 1 ms, so the ring is updated as often as the main looper delivers
        // ticks. A miliSecond of 0 gives a timer with no time to run.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // progress is the elapsed time in milliseconds. For example, with miliSecond 30000
                // and millisUntilFinished 12000, progress is 18000. The ring's maximum is set
                // elsewhere, and it must be on the same millisecond scale for the ring to fill at
                // the end.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser1.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // On completion the flag is cleared, so the next update for this seat can start a
                // new timer. The ring and pie are cleared so the seat shows no leftover time.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }

    /**
     * This is User2's countdown and works the same as User1's. It reads miliSecond when the timer
     * is created and reports elapsed milliseconds to progressBarCircleUser2.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;
        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, with miliSecond 20000 and 5000 ms left, progress is 15000.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser2.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // The flag is cleared so the next timerHideViews call for seat 1 can start a new
                // timer.
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }

    /**
     * This is User3's countdown. It works the same as User1's, using countDownTimerUser3 and
     * timerStartUser3.
     */
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset on finish. Without this, the seat's timer would never start
                // again until another seat took the turn.
                timerStartUser3 = false;
                progressBarCircleUser3.setProgress(0);
                pieProgressDrawableUser3.setLevel(0);
                progressImageUser3.invalidate();
            }
        }.start();
        countDownTimerUser3.start();
    }

    /**
     * This is User4's countdown. It works the same as User1's, using countDownTimerUser4 and
     * timerStartUser4.
     */
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;
        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser4 = false;
                progressBarCircleUser4.setProgress(0);
                pieProgressDrawableUser4.setLevel(0);
                progressImageUser4.invalidate();
            }
        }.start();
        countDownTimerUser4.start();
    }

    /**
     * This is User5's countdown. It works the same as User1's, using countDownTimerUser5 and
     * timerStartUser5.
     */
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;
        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser5 = false;
                progressBarCircleUser5.setProgress(0);
                pieProgressDrawableUser5.setLevel(0);
                progressImageUser5.invalidate();
            }
        }.start();
        countDownTimerUser5.start();
    }

    /**
     * This is User6's countdown. It works the same as User1's, using countDownTimerUser6 and
     * timerStartUser6.
     */
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;
        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser6 = false;
                progressBarCircleUser6.setProgress(0);
                pieProgressDrawableUser6.setLevel(0);
                progressImageUser6.invalidate();
            }
        }.start();
        countDownTimerUser6.start();
    }

    /**
     * Builds one AssignedCards per element of the group array, in array order. optString returns
     * an empty string for a missing key, so absent fields never become null. The returned list is
     * new on every call.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {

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
            assignedCards.suit_id = jsonObject_group.optString("suit_id");

            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    /**
     * Rebuilds the whole hand from seven card lists. Each non-empty list becomes one vertical
     * column holding a status row (valid/invalid icon and label) above the overlapping cards.
     * Empty lists add nothing to the row, but their views and add_here click listeners are still
     * created. Counters and the card container are reset first, so calling this again redraws from
     * scratch instead of appending.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList, List<AssignedCards> cardsSuitDList,
                              List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List, List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // Clears the previous render so repeated calls don't stack old columns under the new one.
        card_back_layout.removeAllViews();
        set_visibility();
        // group_no, grpNo and group_size are recomputed below from the lists passed in. Resetting
        // them here keeps stale values from a previous layout from leaking into this one.
        group_no = 0;
        grpNo = 0;
        group_size = 0;
        // Both sequence counters are zeroed before getGroupStatus runs for the seven groups. The
        // label branches further down read pureSequenceCount only after all seven statuses have
        // been computed, so every column sees the same final count.
        pureSequenceCount = 0;
        impureSequenceCount = 0;
        // This is the total across all seven groups and is later passed to
        // buttonVisibilityOnGroup. Example: lists of sizes 4, 3, 3, 3 and three empty lists give
        // 13.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();

        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Group containers take ids 1 to 7, matching the group number passed to add_here and
        // onCardSelectGroup. These small ids sit apart from the card ids, which start at 100.
        LL_parent.setId(1);

        //Valid/Invalid & Points
        LinearLayout.LayoutParams validInvalidLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // validInvalidLinearParams and viparams are shared by all seven status rows. Changing one
        // of them changes the layout of every column.
        validInvalidLinearParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout validLinear1 = new LinearLayout(getActivity());
        validLinear1.setLayoutParams(validInvalidLinearParams);
        validLinear1.setOrientation(LinearLayout.HORIZONTAL);

        // The valid/invalid icon has a fixed size of 20 by 20 pixels.
        LinearLayout.LayoutParams viparams = new LinearLayout.LayoutParams(20, 20);
        viparams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView validInavlidImage = new ImageView(getActivity());
        validInavlidImage.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams1.gravity = Gravity.CENTER_HORIZONTAL;
        lparams1.leftMargin = 10;
        TextView tv1 = new TextView(getActivity());
        tv1.setLayoutParams(lparams1);
        tv1.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv1.setTextSize(10);

        int firstGroupPoint = 0, secoundGroupPoint = 0, thirdGroupPoint = 0, fourthGroupPoint = 0, fifthGroupPoint = 0, sixthGroupPoint = 0, sevenGroupPoint = 0;
        // side_joker is a file name. Only the part before the first dot is parsed as the joker
        // number, so "7.png" gives 7. A non-numeric prefix makes parseInt throw.
        int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);

        String jokerName = "";

        // Joker numbers fall into bands of four per rank, from Ace down to Two. Examples: 1 to 4
        // give Ace, 5 to 8 give King, and 49 to 52 give Two. 53 and 54 are matched singly.
        if (jokerImage <= 4) {
            jokerName = "Ace";
        } else if (jokerImage > 4 && jokerImage <= 8) {
            jokerName = "King";
        } else if (jokerImage > 8 && jokerImage <= 12) {
            jokerName = "Queen";
        } else if (jokerImage > 12 && jokerImage <= 16) {
            jokerName = "Jack";
        } else if (jokerImage > 16 && jokerImage <= 20) {
            jokerName = "Ten";
        } else if (jokerImage > 20 && jokerImage <= 24) {
            jokerName = "Nine";
        } else if (jokerImage > 24 && jokerImage <= 28) {
            jokerName = "Eight";
        } else if (jokerImage > 28 && jokerImage <= 32) {
            jokerName = "Seven";
        } else if (jokerImage > 32 && jokerImage <= 36) {
            jokerName = "Six";
        } else if (jokerImage > 36 && jokerImage <= 40) {
            jokerName = "Five";
        } else if (jokerImage > 40 && jokerImage <= 44) {
            jokerName = "Four";
        } else if (jokerImage > 44 && jokerImage <= 48) {
            jokerName = "Three";
        } else if (jokerImage > 48 && jokerImage <= 52) {
            jokerName = "Two";
        } else if (jokerImage == 53) {
            jokerName = "Black Joker";
        } else if (jokerImage == 54) {
            jokerName = "Red Joker";
        }

        // Each group is judged against the same jokerName. Any card whose name matches it,
        // ignoring case, is treated as the joker in that group.
        String firstGroupIs = getGroupStatus(cardsSuitCList, jokerName);
        String secondGroupIs = getGroupStatus(cardsSuitHList, jokerName);
        String thirdGroupIs = getGroupStatus(cardsSuitDList, jokerName);
        String fourthGroupIs = getGroupStatus(cardsSuitSList, jokerName);
        String fifthGroupIs = getGroupStatus(cardsGroup5List, jokerName);
        String sixGroupIs = getGroupStatus(cardsGroup6List, jokerName);
        String sevenGroupIs = getGroupStatus(cardsGroup7List, jokerName);

        // The seven add_here views are declared before any group is built. The touch listeners of
        // every group capture all seven so they can highlight the other groups as drop targets.
        final ImageView add_here1 = new ImageView(getActivity());
        Drawable add1_here_background;
        add1_here_background = getResources().getDrawable(R.drawable.rounded_blue_button);
        Drawable add1_here_background2;
        add1_here_background2 = getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a column's add_here moves the current selection into group 1. Groups 2
                // to 7 use their own numbers in the same way.
                add_here(1, selectedCardsList, selected_parents);
            }
        });
        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());


        // A group contributes a column only when it has cards. group_size counts the columns that
        // are built, and grpNo ends up as the number of the last non-empty group.
        if (cardsSuitCList.size() > 0) {
            group_size++;
            grpNo = 1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {

                final AssignedCards suitCCards = cardsSuitCList.get(i);

                // group_no records which group holds the most recently selected card. If no card
                // matches, it stays 0 from the reset above.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }

                // card_image_button is a field that is overwritten for every card. After this
                // method returns, it refers only to the last card drawn.
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the top and left of the card before it (id one lower),
                // and the 60 px margin below shifts it right. Together these make the fanned
                // overlap. Example: card i=2 in group 1 has id 102, aligns to 101, and sits 60 px
                // to its right.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - 1);

                // Only group 1 leaves the first card's margin at 0. Groups 2 to 7 give it 10, and
                // their whole column also carries a left margin of 10.
                if (i != 0) {
                    params.leftMargin = 60;
                }
                // Card ids are 1-based and are mapped to an index in imageArray so that cards from
                // both decks share artwork. id 1 gives index 0. Ids above 53, other than 106, have
                // 53 subtracted, so id 60 gives 59 - 53 = 6 and id 54 gives 0. id 106 gives index
                // 53. A non-numeric id makes parseInt throw.
                int position = Integer.parseInt(suitCCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // Card ids are the group number times 100 plus the position, so cards in group 1
                // get 100, 101, and so on. The joker badge and the next card's alignment rules
                // look up these ids, so they must stay unique within a column. A group with 100 or
                // more cards would run into the next group's range.
                card_image_button.setId(i + 100);
                // The tag carries a group letter and the index within the group, such as "C:3".
                // Groups 6 and 7 use "Si" and "Se" so their prefixes don't collide with "S".
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);

                // A card matching the joker rank gets a 50 by 50 badge pinned to its bottom-left
                // corner, and it is left out of the group's point total. Every other card adds its
                // game_points, which must be numeric or parseInt throws.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                } else {
                    firstGroupPoint = firstGroupPoint + Integer.parseInt(suitCCards.game_points);
                }
                // pos copies the loop index into a final local so the anonymous listener can
                // capture it.
                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // getAction is compared without masking, so only plain ACTION_DOWN and
                        // ACTION_UP are handled. All other actions fall through and are still
                        // consumed.
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // The card view itself is passed as the drag's local state, so a
                                // MyDragListener on the drop side can tell which view is being
                                // moved. touchView keeps the same reference.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                // Dragging still starts after a drop or a wrong declare, but the
                                // card is not selected or deselected in that state.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);
                                }

                                // When exactly one card is selected, every other group shows the
                                // add_here marker as a possible destination. The card's own group
                                // stays transparent. With zero or several cards selected, all
                                // markers are cleared.
                                if (selectedCardsList.size() == 1) {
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

                            // ACTION_UP repeats the marker update so the markers reflect the
                            // selection after the touch ends.
                            case MotionEvent.ACTION_UP:

                                if (selectedCardsList.size() == 1) {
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

                        // Returning true consumes the touch. Without it, ACTION_UP would not be
                        // delivered to this listener.
                        return true;
                    }
                });

                // Every card, and every column container below, is also a drop target. This lets a
                // card be dropped either onto another card or onto the column.
                card_image_button.setOnDragListener(new MyDragListener());

            }

            //Valid/Invalid & Points
            if (firstGroupIs.equalsIgnoreCase("PURE")) {
                tv1.setText(firstGroupIs);
                validInavlidImage.setImageResource(R.drawable.valid);
            } else if (firstGroupIs.equalsIgnoreCase("")) {
                validInavlidImage.setImageResource(R.drawable.invalid);
                tv1.setText(firstGroupPoint + " PTS.");
            } else if (pureSequenceCount > 0) {
                validInavlidImage.setImageResource(R.drawable.valid);
                tv1.setText(firstGroupIs);
            } else {
                validInavlidImage.setImageResource(R.drawable.invalid);
                tv1.setText(firstGroupIs + " " + firstGroupPoint + " PTS.");
            }

            validLinear1.addView(validInavlidImage);
            validLinear1.addView(tv1);
            // The status row is added before the cards, so it sits above them in the vertical
            // column.
            LL_parent.addView(validLinear1);
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here2.setId(2);

        //Valid/Invalid & Points
        LinearLayout validLinear2 = new LinearLayout(getActivity());
        validLinear2.setLayoutParams(validInvalidLinearParams);
        validLinear2.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage2 = new ImageView(getActivity());
        validInavlidImage2.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams2.gravity = Gravity.CENTER_HORIZONTAL;
        lparams2.leftMargin = 10;
        TextView tv2 = new TextView(getActivity());
        tv2.setLayoutParams(lparams2);
        tv2.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv2.setTextSize(10);

        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2, selectedCardsList, selected_parents);
            }
        });

        if (cardsSuitHList.size() > 0) {
            group_size++;
            grpNo = 2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - 1);

                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    // From group 2 onward, the first card also gets a 10 px left margin. Only
                    // group 1 leaves it at 0.
                    params.leftMargin = 10;
                }

                int position = Integer.parseInt(suitHCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 200);
                card_image_button.setTag("H:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutH.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                if (suitHCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutH.addView(jokerImg);
                } else {
                    secoundGroupPoint = secoundGroupPoint + Integer.parseInt(suitHCards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);
                                }

                                if (selectedCardsList.size() == 1) {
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

                card_image_button.setOnDragListener(new MyDragListener());

            }
            //Valid/Invalid & Points
            if (secondGroupIs.equalsIgnoreCase("PURE")) {
                tv2.setText(secondGroupIs);
                validInavlidImage2.setImageResource(R.drawable.valid);
            } else if (secondGroupIs.equalsIgnoreCase("")) {
                tv2.setText(secoundGroupPoint + " PTS.");
                validInavlidImage2.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv2.setText(secondGroupIs);
                validInavlidImage2.setImageResource(R.drawable.valid);
            } else {
                validInavlidImage2.setImageResource(R.drawable.invalid);
                tv2.setText(secondGroupIs + " " + secoundGroupPoint + " PTS.");
            }

            validLinear2.addView(validInavlidImage2);
            validLinear2.addView(tv2);
            LL_parent_add_here2.addView(validLinear2);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);

        }

        RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);

        //Valid/Invalid & Points
        LinearLayout validLinear3 = new LinearLayout(getActivity());
        validLinear3.setLayoutParams(validInvalidLinearParams);
        validLinear3.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage3 = new ImageView(getActivity());
        validInavlidImage3.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams3.gravity = Gravity.CENTER_HORIZONTAL;
        lparams3.leftMargin = 10;
        TextView tv3 = new TextView(getActivity());
        tv3.setLayoutParams(lparams3);
        tv3.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv3.setTextSize(10);

        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3, selectedCardsList, selected_parents);
            }
        });

        if (cardsSuitDList.size() > 0) {
            group_size++;
            grpNo = 3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {

                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - 1);

                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    params.leftMargin = 10;
                }
                int position = Integer.parseInt(suitDCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);
                card_image_button.setTag("D:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutD.addView(card_image_button);
                Log.e("SideJooker", side_joker);
                if (suitDCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutD.addView(jokerImg);
                } else {
                    thirdGroupPoint = thirdGroupPoint + Integer.parseInt(suitDCards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);
                                }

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

                card_image_button.setOnDragListener(new MyDragListener());

            }
            //Valid/Invalid & Points
            if (thirdGroupIs.equalsIgnoreCase("PURE")) {
                tv3.setText(thirdGroupIs);
                validInavlidImage3.setImageResource(R.drawable.valid);
            } else if (thirdGroupIs.equalsIgnoreCase("")) {
                tv3.setText(thirdGroupPoint + " " + "PTS.");
                validInavlidImage3.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv3.setText(thirdGroupIs);
                validInavlidImage3.setImageResource(R.drawable.valid);
            } else {
                tv3.setText(thirdGroupIs + " " + thirdGroupPoint + " PTS.");
                validInavlidImage3.setImageResource(R.drawable.invalid);
            }

            validLinear3.addView(validInavlidImage3);
            validLinear3.addView(tv3);
            LL_parent_add_here3.addView(validLinear3);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }


        RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);

        //Valid/Invalid & Points
        LinearLayout validLinear4 = new LinearLayout(getActivity());
        validLinear4.setLayoutParams(validInvalidLinearParams);
        validLinear4.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage4 = new ImageView(getActivity());
        validInavlidImage4.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams4.gravity = Gravity.CENTER_HORIZONTAL;
        lparams4.leftMargin = 10;
        TextView tv4 = new TextView(getActivity());
        tv4.setLayoutParams(lparams4);
        tv4.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv4.setTextSize(10);

        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(4, selectedCardsList, selected_parents);
            }
        });

        if (cardsSuitSList.size() > 0) {
            group_size++;
            grpNo = 4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);

                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    params.leftMargin = 10;
                }
                int position = Integer.parseInt(suitSCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 400);
                card_image_button.setTag("S:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutS.addView(card_image_button);


                Log.e("SideJooker", side_joker);
                if (suitSCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutS.addView(jokerImg);
                } else {
                    fourthGroupPoint = fourthGroupPoint + Integer.parseInt(suitSCards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);
                                }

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

                card_image_button.setOnDragListener(new MyDragListener());

            }

            //Valid/Invalid & Points
            if (fourthGroupIs.equalsIgnoreCase("PURE")) {
                tv4.setText(fourthGroupIs);
                validInavlidImage4.setImageResource(R.drawable.valid);
            } else if (fourthGroupIs.equalsIgnoreCase("")) {
                tv4.setText(fourthGroupPoint + " PTS.");
                validInavlidImage4.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv4.setText(fourthGroupIs);
                validInavlidImage4.setImageResource(R.drawable.valid);
            } else {
                tv4.setText(fourthGroupIs + " " + fourthGroupPoint + " PTS.");
                validInavlidImage4.setImageResource(R.drawable.invalid);
            }

            validLinear4.addView(validInavlidImage4);
            validLinear4.addView(tv4);
            LL_parent_add_here4.addView(validLinear4);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);

        }

        //Group 5
        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);

        //Valid/Invalid & Points
        LinearLayout validLinear5 = new LinearLayout(getActivity());
        validLinear5.setLayoutParams(validInvalidLinearParams);
        validLinear5.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage5 = new ImageView(getActivity());
        validInavlidImage5.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams5.gravity = Gravity.CENTER_HORIZONTAL;
        lparams5.leftMargin = 10;
        TextView tv5 = new TextView(getActivity());
        tv5.setLayoutParams(lparams5);
        tv5.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv5.setTextSize(10);
        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(5, selectedCardsList, selected_parents);
            }
        });
        if (cardsGroup5List.size() > 0) {
            group_size++;
            grpNo = 5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - 1);

                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    params.leftMargin = 10;
                }
                int position = Integer.parseInt(suit5Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup5.addView(card_image_button);

                Log.e("SideJooker", side_joker);
                if (suit5Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup5.addView(jokerImg);
                } else {
                    fifthGroupPoint = fifthGroupPoint + Integer.parseInt(suit5Cards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);
                                }
                                if (selectedCardsList.size() == 1) {
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;

                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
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

                card_image_button.setOnDragListener(new MyDragListener());

            }

            //Valid/Invalid & Points
            if (fifthGroupIs.equalsIgnoreCase("PURE")) {
                tv5.setText(fifthGroupIs);
                validInavlidImage5.setImageResource(R.drawable.valid);
            } else if (fifthGroupIs.equalsIgnoreCase("")) {
                tv5.setText(fifthGroupPoint + " PTS.");
                validInavlidImage5.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv5.setText(fifthGroupIs);
                validInavlidImage5.setImageResource(R.drawable.valid);
            } else {
                tv5.setText(fifthGroupIs + " " + fifthGroupPoint + " PTS.");
                validInavlidImage5.setImageResource(R.drawable.invalid);
            }

            validLinear5.addView(validInavlidImage5);
            validLinear5.addView(tv5);
            LL_parent_add_here5.addView(validLinear5);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);

        }
        //Group 6
        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);

        //Valid/Invalid & Points
        LinearLayout validLinear6 = new LinearLayout(getActivity());
        validLinear6.setLayoutParams(validInvalidLinearParams);
        validLinear6.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage6 = new ImageView(getActivity());
        validInavlidImage6.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams6.gravity = Gravity.CENTER_HORIZONTAL;
        lparams6.leftMargin = 10;
        TextView tv6 = new TextView(getActivity());
        tv6.setLayoutParams(lparams6);
        tv6.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv6.setTextSize(10);

        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(6, selectedCardsList, selected_parents);
            }
        });

        if (cardsGroup6List.size() > 0) {
            group_size++;
            grpNo = 6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - 1);

                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    params.leftMargin = 10;
                }
                int position = Integer.parseInt(suit6Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup6.addView(card_image_button);

                Log.e("SideJooker", side_joker);
                if (suit6Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup6.addView(jokerImg);
                } else {
                    sixthGroupPoint = sixthGroupPoint + Integer.parseInt(suit6Cards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);
                                }
                                if (selectedCardsList.size() == 1) {
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);

                                break;

                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            //Valid/Invalid & Points
            if (sixGroupIs.equalsIgnoreCase("PURE")) {
                tv6.setText(sixGroupIs);
                validInavlidImage6.setImageResource(R.drawable.valid);
            } else if (sixGroupIs.equalsIgnoreCase("")) {
                tv6.setText(sixthGroupPoint + " PTS.");
                validInavlidImage6.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv6.setText(sixGroupIs);
                validInavlidImage6.setImageResource(R.drawable.valid);
            } else {
                tv6.setText(sixGroupIs + " " + sixthGroupPoint + " PTS.");
                validInavlidImage6.setImageResource(R.drawable.invalid);
            }

            validLinear6.addView(validInavlidImage6);
            validLinear6.addView(tv6);
            LL_parent_add_here6.addView(validLinear6);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);

        }
        //Group 7

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);

        //Valid/Invalid & Points
        LinearLayout validLinear7 = new LinearLayout(getActivity());
        validLinear7.setLayoutParams(validInvalidLinearParams);
        validLinear7.setOrientation(LinearLayout.HORIZONTAL);

        ImageView validInavlidImage7 = new ImageView(getActivity());
        validInavlidImage7.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams7.gravity = Gravity.CENTER_HORIZONTAL;
        lparams7.leftMargin = 10;
        TextView tv7 = new TextView(getActivity());
        tv7.setLayoutParams(lparams7);
        tv7.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv7.setTextSize(10);

        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7, selectedCardsList, selected_parents);
            }
        });
        if (cardsGroup7List.size() > 0) {
            group_size++;
            grpNo = 7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - 1);

                if (i != 0) {
                    params.leftMargin = 60;
                } else {
                    params.leftMargin = 10;
                }
                int position = Integer.parseInt(suit7Cards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayoutGroup7.addView(card_image_button);

                Log.e("SideJooker", side_joker);
                if (suit7Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup7.addView(jokerImg);
                } else {
                    sevenGroupPoint = sevenGroupPoint + Integer.parseInt(suit7Cards.game_points);
                }
                final int pos = i;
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

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);
                                }
                                if (selectedCardsList.size() == 1) {
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }
                                buttonVisibilityOnGroup(total_card_size);

                                break;

                            case MotionEvent.ACTION_UP:
                                if (selectedCardsList.size() == 1) {
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                } else {
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                }

                                buttonVisibilityOnGroup(total_card_size);
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }

            //Valid/Invalid & Points
            if (sevenGroupIs.equalsIgnoreCase("PURE")) {
                tv7.setText(sevenGroupIs);
                validInavlidImage7.setImageResource(R.drawable.valid);
            } else if (sevenGroupIs.equalsIgnoreCase("")) {
                tv7.setText(sevenGroupPoint + " PTS.");
                validInavlidImage7.setImageResource(R.drawable.invalid);
            } else if (pureSequenceCount > 0) {
                tv7.setText(sevenGroupIs);
                validInavlidImage7.setImageResource(R.drawable.valid);
            } else {
                tv7.setText(sevenGroupIs + " " + sevenGroupPoint + " PTS.");
                validInavlidImage7.setImageResource(R.drawable.invalid);
            }

            validLinear7.addView(validInavlidImage7);
            validLinear7.addView(tv7);
            LL_parent_add_here7.addView(validLinear7);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);
            // sort is made visible when only one group has been built. This check runs only inside
            // the group 7 block.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With nothing selected, all action buttons for the selection are hidden. When a selection
        // exists, their visibility is left as the touch handlers and buttonVisibilityOnGroup set
        // it.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
        }

        // drop is hidden whenever the hand holds more than 13 cards, whatever the selection.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }

        // The finished row is attached in one call after all columns are built.
        card_back_layout.addView(LL);

        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // The open card image is cleared first, so an empty open pile doesn't keep showing the
        // previous card.
        open_card.setImageDrawable(null);

        if (openCardsList.size() > 0) {
            // Each open card is loaded into the same view, one after another. Only the last
            // request's image is meant to stay visible.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }
        } else {
            // With no open cards, a placeholder background is shown in their place.
            Drawable open_card_background;
            open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        // The joker image is loaded by appending side_joker to Constants.IMAGE_URL, the same name
        // whose numeric prefix was parsed above.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background;
        finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    /**
     * Classifies one group of cards as "PURE", "IMPURE" or "SET", or returns "" when it is none of
     * these or has fewer than 3 cards. A PURE or IMPURE result also adds one to pureSequenceCount
     * or impureSequenceCount, so calling it twice on the same group counts that group twice.
     */
    public String getGroupStatus(List<AssignedCards> cardsSuitCList, String jokerName) {
        String firstGroupIs = "";
        List<AssignedCards> oneList = new ArrayList<>();
        // The work is done on a copy, so sorting it and removing jokers or aces below never
        // changes the caller's list.
        oneList.addAll(cardsSuitCList);

        //Sort ascending
        Collections.sort(oneList, new Comparator() {
            public int compare(Object o1, Object o2) {

                int x1 = Integer.parseInt(((AssignedCards) o1).suit_id);
                int x2 = Integer.parseInt(((AssignedCards) o2).suit_id);
                int sComp = x1 - x2;

                if (sComp != 0) {
                    return sComp;
                } else {
                    return 0;

                }
            }
        });

        System.out.println("**** After sorting id ascending ***");

        for(AssignedCards employee : oneList ) {
            System.out.println(employee.suit_id);
            System.out.println(employee.name);
        }

        // A group needs at least 3 cards; smaller groups fall through and return "".
        if (oneList.size() >= 3) {
            if (isSameSuit(oneList)) {
                if (isConsecutive(oneList)) {
                    Log.e("GROUP ONE IS-----","PUREEEEEEEEEEEE");
                    firstGroupIs = "PURE";
                    pureSequenceCount = pureSequenceCount+1;
                } else {
                    int jokerPos = -1, jokerCount=0;
                    for (int i = 0; i < oneList.size(); i++) {
                        if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                            jokerPos = i;
                            jokerCount++;
                        }
                    }

                    // Only a group with exactly one cut joker is tried with a joker. With none, or
                    // two or more, the no-joker path below runs instead.
                    if(jokerCount==1){
                        oneList.remove(jokerPos);
                        if(isSameSuit(oneList) && oneList.size()>=2){
                            // With two real cards left, the joker can stand in for one missing
                            // rank. For example, ids 4 and 6 differ by 2 and the joker plays 5,
                            // while 4 and 5 differ by 1 and the joker extends the run. Ids 1 and
                            // 13 are accepted as Ace and King with the joker beside them.
                            if(oneList.size()==2){ // 3 card groupe
                                int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                                int resultNumber = lastPoint-firstPoint;
                                if(firstPoint==1 && lastPoint==13) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else if(resultNumber==2 || resultNumber==1){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }
                            }else{ // 4 or more card groups
                                // joker at the end
                                if(jokerPos==0 || jokerPos==oneList.size()){
                                    if(isConsecutive(oneList)){
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount+1;
                                    }else{
                                        // Counts the ranks skipped between cards, starting from
                                        // rank 1. For ids 1, 2, 4 it finds rank 3 missing, so
                                        // missingCount is 1 and the single joker fills it. For ids
                                        // 2, 3, 5 it counts rank 1 and rank 4, so missingCount is
                                        // 2.
                                        int currentValue = 1, missingCount=0;
                                        for (int i = 0; i < oneList.size(); i++) {
                                            if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                                for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                    missingCount++;
                                                }
                                            }
                                            currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                        }
                                        if(missingCount==1) {
                                            firstGroupIs = "IMPURE";
                                            impureSequenceCount = impureSequenceCount + 1;
                                        }
                                    }
                                }else{ // joker in the middle
                                    // Uses the same counting from rank 1 as above, for a joker
                                    // sorted between real cards; exactly one gap is accepted.
                                    int currentValue = 1, missingCount=0;
                                    for (int i = 0; i < oneList.size(); i++) {
                                        if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                            for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                missingCount++;
                                            }
                                        }
                                        currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                    }
                                    if(missingCount==1) {
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount + 1;
                                    }else{

                                        int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                        List<AssignedCards> listOne = new ArrayList<AssignedCards>();
                                        List<AssignedCards> listTwo = new ArrayList<AssignedCards>();
                                        for (int i=0; i<jokerPos; i++) {
                                            AssignedCards selectedCard = oneList.get(i);
                                            listOne.add(selectedCard);
                                        }
                                        for (int i=jokerPos; i<listOne.size(); i++) {
                                            AssignedCards selectedCard = oneList.get(i);
                                            listTwo.add(selectedCard);
                                        }

                                        // This is the Ace-high case, where an Ace sits alone
                                        // before the joker and the highest card is a King, so the
                                        // Ace is treated as following the King.
                                        int lastPoint = Integer.parseInt(oneList.get(oneList.size()-1).suit_id);
                                        if(lastPoint==13 && listOne.size()==1 && isContainAce(listOne)){
                                            if(isConsecutive(listTwo)) {
                                                firstGroupIs = "IMPURE";
                                                impureSequenceCount = impureSequenceCount + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else{  // no joker card
                        // With no joker, a same-suit group can still be a run with the Ace high.
                        // Sorted ids 1, 12, 13 end in 13 and hold one Ace. Removing the Ace leaves
                        // 12, 13, which is consecutive, so the group is PURE.
                        String lastSuitId = oneList.get(oneList.size()-1).suit_id;
                        int count=0, pos=-1;
                        for (int i=0; i<oneList.size(); i++) {
                            if(oneList.get(i).name.equalsIgnoreCase("Ace")){
                                count++;
                                pos=i;
                            }
                        }
                        // This applies only when the highest id is 13 and there is exactly one
                        // Ace; two Aces cannot both be placed high.
                        if(lastSuitId.equalsIgnoreCase("13") && count==1){ // group checking available
                            oneList.remove(pos);  // remove one ace
                            if(oneList.size()>=2) { // at leat group checking available
                                if (isConsecutive(oneList)) {
                                    firstGroupIs = "PURE";
                                    pureSequenceCount = pureSequenceCount + 1;
                                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                                }
                            }
                        }
                    }
                }
            }
            else{
                // Handles mixed suits. A run is still possible once a joker is taken out, so both
                // the cut joker (matched by jokerName) and printed jokers ("Black Joker" or "Red
                // Joker") are counted.
                int jokerPos = -1, jokerCount=0, pureJokerCount=0, pureJokerPos=1;
                for (int i = 0; i < oneList.size(); i++) {
                    if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                        jokerPos = i;
                        jokerCount++;
                    }
                    if(oneList.get(i).name.equalsIgnoreCase("Black Joker") || oneList.get(i).name.equalsIgnoreCase("Red Joker")){
                        pureJokerCount++;
                        pureJokerPos = i;
                    }
                }

                // The cut joker is tried first. A printed joker is used only when there is no
                // single cut joker.
                if(jokerCount==1){ // joker card process
                    oneList.remove(jokerPos);
                    // After the joker is removed, the remaining cards must share one suit and
                    // number at least two for any run check to apply.
                    if(isSameSuit(oneList) && oneList.size()>=2){ // at leat group checking possible
                        if(oneList.size()==2){ // 3 card groupe
                            int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                            int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                            int resultNumber=lastPoint-firstPoint;
                            if(firstPoint==1 && lastPoint==13) {
                                firstGroupIs = "IMPURE";
                                impureSequenceCount = impureSequenceCount + 1;
                            }else if(resultNumber==2 || resultNumber==1){
                                firstGroupIs = "IMPURE";
                                impureSequenceCount = impureSequenceCount+1;
                            }
                        }else{ // 4 or more card groups
                            // joker at the end
                            if(jokerPos==0 || jokerPos==oneList.size()){
                                if(isConsecutive(oneList)){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }else{
                                    int currentValue = 1, missingCount=0;
                                    for (int i = 0; i < oneList.size(); i++) {
                                        if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                            for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                                missingCount++;
                                            }
                                        }
                                        currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                    }
                                    if(missingCount==1) {
                                        firstGroupIs = "IMPURE";
                                        impureSequenceCount = impureSequenceCount + 1;
                                    }
                                }
                            }else{ // joker in the middle
                                int currentValue = 1, missingCount=0;
                                for (int i = 0; i < oneList.size(); i++) {
                                    if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                        for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                            missingCount++;
                                        }
                                    }
                                    currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                }
                                if(missingCount==1) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else{
                                    int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                    List<AssignedCards> listOne = new ArrayList<AssignedCards>();
                                    List<AssignedCards> listTwo = new ArrayList<AssignedCards>();
                                    for (int i=0; i<jokerPos; i++) {
                                        AssignedCards selectedCard = oneList.get(i);
                                        listOne.add(selectedCard);
                                    }
                                    for (int i=jokerPos; i<listOne.size(); i++) {
                                        AssignedCards selectedCard = oneList.get(i);
                                        listTwo.add(selectedCard);
                                    }

                                    int lastPoint = Integer.parseInt(oneList.get(oneList.size()-1).suit_id);
                                    if(lastPoint==13 && listOne.size()==1 && isContainAce(listOne)){
                                        if(isConsecutive(listTwo)){
                                            firstGroupIs = "IMPURE";
                                            impureSequenceCount = impureSequenceCount+1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else if(pureJokerCount==1){
                    oneList.remove(pureJokerPos);

                    // With a printed joker removed, a group whose remaining cards are already
                    // consecutive still counts as IMPURE, because it contains a joker.
                    if(isSameSuit(oneList) && oneList.size()>=2){ // at least groups checking possible
                        if(isConsecutive(oneList)){
                            firstGroupIs = "IMPURE";
                            impureSequenceCount = impureSequenceCount+1;
                        }else{
                            if(oneList.size()==2){ // 3 card groupe
                                int firstPoint = Integer.parseInt(oneList.get(0).suit_id);
                                int lastPoint = Integer.parseInt(oneList.get(1).suit_id);
                                int resultNumber=lastPoint-firstPoint;
                                if(firstPoint==1 && lastPoint==13) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else if(resultNumber==2 || resultNumber==1){
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount+1;
                                }
                            }else{ // 4 or more card groups
                                // Uses the same gap count from rank 1 as the cut-joker path, and
                                // exactly one missing rank is filled by the printed joker.
                                int currentValue = 1, missingCount=0;
                                for (int i = 0; i < oneList.size(); i++) {
                                    if(Integer.parseInt(oneList.get(i).suit_id) != currentValue){
                                        for (int j = currentValue; j < Integer.parseInt(oneList.get(i).suit_id); j++) {
                                            missingCount++;
                                        }
                                    }
                                    currentValue = Integer.parseInt(oneList.get(i).suit_id)+1;
                                }
                                if(missingCount==1) {
                                    firstGroupIs = "IMPURE";
                                    impureSequenceCount = impureSequenceCount + 1;
                                }else{
                                    // without joker Card Last A validation
                                    String lastSuitId = oneList.get(oneList.size()-1).suit_id;
                                    int count=0, pos=-1;
                                    for (int i=0; i<oneList.size(); i++) {
                                        if(oneList.get(i).name.equalsIgnoreCase("Ace")){
                                            count++;
                                            pos=i;
                                        }
                                    }
                                    if(lastSuitId.equalsIgnoreCase("13") && count==1){
                                        oneList.remove(pos);
                                        if(oneList.size()>=2) { // at least group checking available
                                            if (isConsecutive(oneList)) {
                                                firstGroupIs = "IMPURE";
                                                impureSequenceCount = impureSequenceCount + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // A set is tested only when no run was found. By this point oneList may already have
            // lost a joker or an Ace removed by the run checks above.
            if(firstGroupIs.equalsIgnoreCase("")){  // if not pure and impure sequence
                // SET validation
                // Same name and Different Suit
                if (isSameName(oneList)) {
                    if (isDifferentSuit(oneList)) {
                        Log.e("GROUP ONE IS-----","SEEEEEEEET");
                        firstGroupIs = "SET";
                    }
                }
                else{
                    int jokerPos = -1, jokerCount=0, pureJokerCount=0, pureJokerPos=1;
                    for (int i = 0; i < oneList.size(); i++) {
                        if(oneList.get(i).name.equalsIgnoreCase(jokerName)){
                            jokerPos = i;
                            jokerCount++;
                        }
                        if(oneList.get(i).name.equalsIgnoreCase("Black Joker") || oneList.get(i).name.equalsIgnoreCase("Red Joker")){
                            pureJokerCount++;
                            pureJokerPos = i;
                        }
                    }

                    // A single cut joker is removed, and the rest must then be one rank in
                    // different suits.
                    if(jokerCount==1){
                        oneList.remove(jokerPos);
                        if(isSameName(oneList) && isDifferentSuit(oneList)) {
                            Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                            firstGroupIs = "SET";
                        }
                    }else if(pureJokerCount==1){
                        oneList.remove(pureJokerPos);
                        if(isSameName(oneList) && isDifferentSuit(oneList)){
                            Log.e("GROUP ONE IS-----","SEEEEEEEET");
                            firstGroupIs = "SET";
                        }
                    }
                }
            }
        }

        return firstGroupIs;
    }

    // Same Suit validation
    public boolean isSameSuit(List<AssignedCards> list) {
        // Needs a non-empty list, because get(0) throws on an empty one. Suits are compared
        // without regard to case.
        String firstGroupCard = list.get(0).suit;
        for(int i = 1 ; i < list.size(); i++) {
            if(!firstGroupCard.equalsIgnoreCase(list.get(i).suit)) {
                return false;
            }
        }
        return true;
    }

    // Consecutive validation
    public boolean isConsecutive(List<AssignedCards> list) {
        // Each id must be exactly one more than the one before it, so the list must already be
        // sorted ascending. An empty or one-card list returns true.
        for(int i = 0 ; i < list.size()-1; i++) {
            if(Integer.parseInt(list.get(i).suit_id) != Integer.parseInt(list.get(i+1).suit_id)-1) {
                return false;
            }
        }
        return true;
    }

    // Same Name cards validation
    public boolean isSameName(List<AssignedCards> list) {
        // Needs a non-empty list. Names are compared without regard to case, so "ace" matches
        // "Ace".
        String firstGroupCard = list.get(0).name;
        for(int i = 1 ; i < list.size(); i++) {
            if(!firstGroupCard.equalsIgnoreCase(list.get(i).name)) {
                return false;
            }
        }
        return true;
    }

    // Different Suit card validation
    public boolean isDifferentSuit(List<AssignedCards> list) {
        // Each card is compared only with the first card's suit, and a list of one card returns
        // true.
        String firstGroupCard = list.get(0).suit;
        for(int i = 1 ; i < list.size(); i++) {
            if(firstGroupCard.equalsIgnoreCase(list.get(i).suit)) {
                return false;
            }
        }
        return true;
    }

    // ACE validation
    public boolean isContainAce(List<AssignedCards> list) {
        // Returns true if any card is named "Ace", ignoring case; an empty list gives false.
        boolean isAceAvailable = false;
        for(int i = 0 ; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase("Ace")) {
                isAceAvailable = true;
            }
        }
        return isAceAvailable;
    }

    // ACE count
    public int aceCount(List<AssignedCards> list) {
        int count = 0;
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase("Ace")) {
                count++;
            }
        }
       return count;
    }

    // Joker validation
    public boolean isContainJoker(List<AssignedCards> list, String jokerName) {
        // Checks whether any card's name equals jokerName, ignoring case.
        boolean isAceAvailable = false;
        for(int i = 0 ; i < list.size(); i++) {
            if(list.get(i).name.equalsIgnoreCase(jokerName)) {
                isAceAvailable = true;
            }
        }
        return isAceAvailable;
    }

    /**
     * Toggles selection of the card whose view id matches v. Selecting highlights the card and
     * records its group in selected_parents; selecting it again clears the highlight and sets
     * disselect. pos must index cardsSuitCList, or get throws.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            int child_id = card_View.getId();
            int view_id = v.getId();
            if (card_View.getId() == v.getId()) {

                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // This relies on AssignedCards.equals; with the default identity equals, only the
                // very same object matches.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);
                    disselect = true;
                    selected_parents.remove(selected_index);
                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    selected_parents.add(group);
                }
                break;
            }
        }
    }

    /**
     * Shows action buttons from the number of selected cards and hand size. Holding 14 cards on
     * your turn means a card has been picked, so one selected card may be discarded or used to
     * finish.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size()==1 && total_card_size == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);

            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true") && total_card_size == 13) {
            set_visibility();
        }

        // Sort stays available only until the hand has been sorted or grouped, or given its
        // initial grouping.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN starts a drag that carries the touched view as local state. ACTION_UP then
        // treats the stored touchView as a tap on the open or closed pile.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;

            case MotionEvent.ACTION_UP:
                // A player who has dropped or declared wrongly cannot pick from either pile.
                if (!mUserWrongDeclared) {
                    if (!mUserDropped) {
                        // The open card cannot be picked while is_joker_card is set.
                        if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                            // Both piles are disabled before the pick so a second tap cannot start
                            // another pick; the pick method re-enables them when it refuses.
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            open_card_select();
                        } else if (touchView.getId() == R.id.img_flip_card) {
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            close_card_select();
                        }
                    }
                }
                break;
        }
        // Returning true consumes the event, which is needed to receive the ACTION_UP after
        // ACTION_DOWN.
        return true;
    }

    /**
     * Moves the top open card, the last in openCardsList, into the hand and reports the pick to
     * the server. This is allowed only on the player's turn, and only once across the open and
     * closed piles.
     */
    private void open_card_select() {
        if (turn.equals("true")) {
            if(openCardsList.size() > 0) {

                // open_close_click marks that a card was already picked from either pile this
                // turn.
                if(open_close_click){
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }else{
                    open_close_click = true;
                    if(is_audio_enable){
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if(is_vibrate_enable){
                        // Vibrates for 500 ms.
                        vibrator.vibrate( 500);
                    }

                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = recentSelectedCards.card_path;

                    // Adding the card to the hand before removing it from the open pile means the
                    // card stays referenced in one list throughout.
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);

                    // Dropping out is blocked once a card has been picked.
                    disable_drop = true;

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // The payload is built as text with unquoted keys and values, which org.json's
                    // lenient parser accepts. A path or id containing a comma or brace would break
                    // the parse.
                    String open_card_str = "{user:"+current_turn_of_user+",group:"+group_id+",card:open,card_data:["+ json_open_card +"],path:"+open_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);

                    // The picked card still has to be discarded, so this pick starts a new discard
                    // step.
                    is_discarded = false;
                }

            } else {
                // With no open card to take, both piles are re-enabled so the player can choose
                // again.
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
     * Takes the top card of the close pile into the hand and reports the pick to the server. Only
     * allowed on the player's own turn, once per turn, and only while the close pile has cards.
     */
    private void close_card_select() {
        if (turn.equals("true")) {
            if (closeCardsList.size() > 0) {
                if (open_close_click) {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();

                } else {


                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }

                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    // Set before the emit so a repeated tap is rejected by the check above even
                    // while the server has not answered yet.
                    open_close_click = true;
                    // Index 0 is treated as the top of the close pile; the card moves from
                    // closeCardsList into assignedCardsList.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src = closeCards.card_path;

                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);


                    initial_card_layout.removeAllViews();
                    // Once a card is picked, dropping is no longer allowed for this turn.
                    disable_drop = true;

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);

                    // The payload is built by concatenating unquoted keys and values, so it only
                    // parses as JSON if the path, user and group strings contain no commas, braces
                    // or spaces; the card itself is embedded as the Gson array.
                    String open_card_str = "{user:" + current_turn_of_user + ",group:" + group_id + ",card:" + "close" + ",card_data:" + "[" + json_close_card + "]" + ",path:" + close_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        // If parsing fails the exception is only printed, and the emit below still
                        // runs with a null payload.
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);
                    // A new pick starts a turn in which nothing has been discarded yet.
                    is_discarded = false;


                }
            } else {
                // With an empty close pile or outside the player's turn the pile images are
                // re-enabled so the player can try again.
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }
        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    private void discard_select() {
        // Guards against a second discard being sent before the flag is cleared; while it is set,
        // taps do nothing.
        if (is_discard_clicked) {

        } else {
            if (turn.equals("true")) {
                if (selectedCardsList.size() == 1) {
                    // Fourteen cards means the player has already picked from the open or close
                    // pile this turn; either the local list or total_card_size reaching fourteen
                    // is enough to allow the discard.
                    if (assignedCardsList.size() == 14||total_card_size==14) {
                        if (selectedCardsList.size() == 1) {
                            is_discard_clicked = true;
                            is_discarded = true;
                            // Clearing open_close_click here is what lets the player pick again on
                            // the next turn, so it must stay tied to a completed discard.
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);
                            AssignedCards selected_card = selectedCardsList.get(0);
                            String selected_card_id = selected_card.id;
                            String selected_card_path = selected_card.card_path;
                            Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(selected_card);
                            // selected_parents is read at index 0 alongside selectedCardsList, so
                            // both lists must be filled together with one entry each or this
                            // throws.
                            discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));

                        }
                    }
                }
            }
        }

    }

    /**
     * Sends the single selected card as the finishing card and switches the screen to the declare
     * stage. Requires the player's turn, exactly one selected card and a fourteen-card hand, and
     * runs at most once because of is_finish_clicked.
     */
    private void finish_select() {
        if (turn.equals("true")) {
            if (selectedCardsList.size() == 1) {
                if (assignedCardsList.size() == 14||total_card_size==14) {
                    if (!is_finish_clicked) {
                        is_finish_clicked = true;
                        is_finished = true;
                        finish.setEnabled(false);
                        // set_visibility runs before drop is hidden, so anything it makes visible
                        // for drop is overridden here.
                        set_visibility();
                        drop.setVisibility(View.GONE);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Group your cards and declare.");

                        finish_game(selectedCardsList, selected_parents);


                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; here it is the selected cards, and only
     * the first entry and the first group index are used, so both lists must be non-empty.
     */
    private void finish_game(List<AssignedCards> assignedCardsList, List<Integer> group_info) {
        AssignedCards finish_card_obj = assignedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = group_info.get(0);
        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        // Same unquoted concatenated format as the other payloads; group_from_finished tells the
        // server which group the card left.
        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + (initial_group) + ",group_from_finished:" + parent_id + ",is_finished:" + is_finished + "}";
        JSONObject jsonObject_finish_card = null;
        try {
            jsonObject_finish_card = new JSONObject(finish_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card_six", jsonObject_finish_card);
        declare.setVisibility(View.VISIBLE);
        declare.setEnabled(true);

    }

    /**
     * Emits two events in order: discard_fired_six first, then show_open_card_six with the card
     * that becomes the new open card. The selection is cleared afterwards so the next turn starts
     * with nothing selected.
     */
    private void discard_card(String discard_card_id, String selected_card_path, String selected_card_data, int discard_from) {
        Boolean check = false;
        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + "}";
        // discard_card_data carries the card id, not the card JSON; the full card goes in
        // discarded_open_data. The embedded line breaks are accepted by the JSON parser as
        // whitespace.
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path + ",check:" + (check) + ",\nround_id:" + round_no + ",open_card_id:" + discard_card_id + ",discard_card_data:" + discard_card_id + ",discarded_open_data:" + "[" + selected_card_data + "]" + ",\nis_sort:" + (is_sorted) + ",is_group:" + is_grouped + ",group_from_discarded:" + (discard_from) + ",is_initial_group:" + initial_group + "}";
        JSONObject jsonObject_discard_fired = null, jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired_six", jsonObject_discard_fired);
        mSocket.emit("show_open_card_six", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();


    }

    /**
     * Shows the last entry of the list as the open card, so the list is expected to be ordered
     * with the most recent discard at the end. An empty list shows a plain background instead.
     */
    private void updateCards(List<AssignedCards> open_card_list) {


        if (open_card_list.size() > 0) {
            AssignedCards openCards = open_card_list.get(open_card_list.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

    }

    /**
     * Asks the server to move the first selected card from group group_info.get(0) into
     * add_to_group. Nothing is sent when no card is selected, but group_info must then still hold
     * an entry when a card is.
     */
    private void add_here(int add_to_group, List<AssignedCards> assignedCardsList, List<Integer> group_info) {
        if (assignedCardsList.size() > 0) {
            AssignedCards selected_card_obj = assignedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_id = group_info.get(0);
            // Marked before the emit, so the flag is set even if the payload fails to parse.
            add_here_clicked = true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + (add_to_group) + ",remove_from_group:" + parent_id + "}";
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("add_here_six", jsonObject_add_here);
        }
    }

    /**
     * Loads the bundled loading GIF with a transparent background and keeps the view hidden until
     * it is needed; the wide viewport settings scale the image to fit the view.
     */
    private void load_transperent(WebView loading) {
        loading.loadUrl("file:///android_asset/loading_bar.gif");
        loading.setVisibility(View.GONE);
        loading.setBackgroundColor(Color.TRANSPARENT);
        loading.getSettings().setLoadWithOverviewMode(true);
        loading.getSettings().setUseWideViewPort(true);

    }

    /**
     * Binds the six player slots of the result popup and hides every slot, status icon and loader,
     * so each slot has to be shown explicitly when results for that player arrive.
     */
    private void init_popup() {
        popup_user1_layout = (LinearLayout) mView.findViewById(R.id.popup_user1_layout);
        popup_user2_layout = (LinearLayout) mView.findViewById(R.id.popup_user2_layout);
        popup_user3_layout = (LinearLayout) mView.findViewById(R.id.popup_user3_layout);
        popup_user4_layout = (LinearLayout) mView.findViewById(R.id.popup_user4_layout);
        popup_user5_layout = (LinearLayout) mView.findViewById(R.id.popup_user5_layout);
        popup_user6_layout = (LinearLayout) mView.findViewById(R.id.popup_user6_layout);

        popup_user_name1 = (TextView) mView.findViewById(R.id.popup_user_name1);
        popup_user_name2 = (TextView) mView.findViewById(R.id.popup_user_name2);
        popup_user_name3 = (TextView) mView.findViewById(R.id.popup_user_name3);
        popup_user_name4 = (TextView) mView.findViewById(R.id.popup_user_name4);
        popup_user_name5 = (TextView) mView.findViewById(R.id.popup_user_name5);
        popup_user_name6 = (TextView) mView.findViewById(R.id.popup_user_name6);

        popup_user1_status = (ImageView) mView.findViewById(R.id.popup_user1_status);
        popup_user2_status = (ImageView) mView.findViewById(R.id.popup_user2_status);
        popup_user3_status = (ImageView) mView.findViewById(R.id.popup_user3_status);
        popup_user4_status = (ImageView) mView.findViewById(R.id.popup_user4_status);
        popup_user5_status = (ImageView) mView.findViewById(R.id.popup_user5_status);
        popup_user6_status = (ImageView) mView.findViewById(R.id.popup_user6_status);

        popup_user1_status.setVisibility(View.GONE);
        popup_user2_status.setVisibility(View.GONE);
        popup_user3_status.setVisibility(View.GONE);
        popup_user4_status.setVisibility(View.GONE);
        popup_user5_status.setVisibility(View.GONE);
        popup_user6_status.setVisibility(View.GONE);

        ImageView popup_joker = (ImageView) mView.findViewById(R.id.popup_joker_card);
        // side_joker must already be set when this runs, since it forms part of the joker image
        // URL.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(popup_joker);

        popup_user1_cards = (LinearLayout) mView.findViewById(R.id.popup_user1_cards1);
        popup_user2_cards = (LinearLayout) mView.findViewById(R.id.popup_user2_cards1);
        popup_user3_cards = (LinearLayout) mView.findViewById(R.id.popup_user3_cards1);
        popup_user4_cards = (LinearLayout) mView.findViewById(R.id.popup_user4_cards1);
        popup_user5_cards = (LinearLayout) mView.findViewById(R.id.popup_user5_cards1);
        popup_user6_cards = (LinearLayout) mView.findViewById(R.id.popup_user6_cards1);

        popup_user1_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user1_cards2);
        popup_user2_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user2_cards2);
        popup_user3_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user3_cards2);
        popup_user4_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user4_cards2);
        popup_user5_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user5_cards2);
        popup_user6_cards2 = (LinearLayout) mView.findViewById(R.id.popup_user6_cards2);

        popup_user1_game_score = (TextView) mView.findViewById(R.id.popup_user1_game_score);
        popup_user2_game_score = (TextView) mView.findViewById(R.id.popup_user2_game_score);
        popup_user3_game_score = (TextView) mView.findViewById(R.id.popup_user3_game_score);
        popup_user4_game_score = (TextView) mView.findViewById(R.id.popup_user4_game_score);
        popup_user5_game_score = (TextView) mView.findViewById(R.id.popup_user5_game_score);
        popup_user6_game_score = (TextView) mView.findViewById(R.id.popup_user6_game_score);

        popup_user1_amount_won = (TextView) mView.findViewById(R.id.popup_user1_amount_won);
        popup_user2_amount_won = (TextView) mView.findViewById(R.id.popup_user2_amount_won);
        popup_user3_amount_won = (TextView) mView.findViewById(R.id.popup_user3_amount_won);
        popup_user4_amount_won = (TextView) mView.findViewById(R.id.popup_user4_amount_won);
        popup_user5_amount_won = (TextView) mView.findViewById(R.id.popup_user5_amount_won);
        popup_user6_amount_won = (TextView) mView.findViewById(R.id.popup_user6_amount_won);

        popup_user1_poolamount_won = (TextView) mView.findViewById(R.id.popup_user1_poolamount_won);
        popup_user2_poolamount_won = (TextView) mView.findViewById(R.id.popup_user2_poolamount_won);
        popup_user3_poolamount_won = (TextView) mView.findViewById(R.id.popup_user3_poolamount_won);
        popup_user4_poolamount_won = (TextView) mView.findViewById(R.id.popup_user4_poolamount_won);
        popup_user5_poolamount_won = (TextView) mView.findViewById(R.id.popup_user5_poolamount_won);
        popup_user6_poolamount_won = (TextView) mView.findViewById(R.id.popup_user6_poolamount_won);

        popup_user1_load_cards = (WebView) mView.findViewById(R.id.popup_user1_load_cards);
        load_transperent(popup_user1_load_cards);

        popup_user2_load_cards = (WebView) mView.findViewById(R.id.popup_user2_load_cards);
        load_transperent(popup_user2_load_cards);

        popup_user3_load_cards = (WebView) mView.findViewById(R.id.popup_user3_load_cards);
        load_transperent(popup_user3_load_cards);

        popup_user4_load_cards = (WebView) mView.findViewById(R.id.popup_user4_load_cards);
        load_transperent(popup_user4_load_cards);

        popup_user5_load_cards = (WebView) mView.findViewById(R.id.popup_user5_load_cards);
        load_transperent(popup_user5_load_cards);

        popup_user6_load_cards = (WebView) mView.findViewById(R.id.popup_user6_load_cards);
        load_transperent(popup_user6_load_cards);

        popup_user1_layout.setVisibility(View.GONE);
        popup_user2_layout.setVisibility(View.GONE);
        popup_user3_layout.setVisibility(View.GONE);
        popup_user4_layout.setVisibility(View.GONE);
        popup_user5_layout.setVisibility(View.GONE);
        popup_user6_layout.setVisibility(View.GONE);


    }

    /**
     * Fills the final-result popup: one panel per player, in the order of final_jsonArray_player,
     * with name, card groups, score, amount and pool amount, and marks the winner. Every array is
     * read by the same index, so the server arrays must line up player by player.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int status, final String winner, final JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards,
                                   JSONArray final_players_score, JSONArray final_players_amount, final JSONArray final_players_poolamount){


        init_popup();
        // The popup window is built only when none is open. A repeated result while it is showing
        // just refreshes the panels inside the existing window.
        if (!is_popup_open){
            callPopUpInflater();
        }

        // A JSONException from any getString or getJSONArray below ends the whole loop. Players
        // after the failing index keep whatever their panels showed before.
        try {

            for (int i = 0; i<final_jsonArray_player.length(); i++){
                String playername = final_jsonArray_player.optString(i);
                String playerstatus = final_group_status.optString(i);
                JSONArray player_cards =  final_players_cards.optJSONArray(i);

                // An empty score, amount or pool-amount array leaves the value as "". A non-empty
                // array shorter than the player list throws at the first missing index instead.
                String player_score = "";
                if (final_players_score.length()>0){
                    player_score = final_players_score.getString(i);
                }

                String player_amount = "";
                String player_poolamount = "";

                if (final_players_amount.length()>0){
                    player_amount = final_players_amount.getString(i);
                }

                if (final_players_poolamount.length()>0){
                    player_poolamount = final_players_poolamount.getString(i);
                }

                // The group lists are fields shared by all players, so they are cleared for each
                // player. Otherwise a player with fewer groups would show the previous player's
                // leftover groups.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();
                group7List.clear();

                // An empty status leaves all seven groups empty. showfinalCards then shows the
                // loading view for this player instead of cards.
                if (!playerstatus.equals("")){

                    // 13 cards means the hand is a single ungrouped list
                    if (player_cards.length() == 13){
                       group1List = setAssignedCardsList(player_cards);
                    }
                    else {

                        for (int j = 0; j<player_cards.length(); j++){

                            if (player_cards != null){

                                if (j == 0){

                                    group1List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 1){

                                    group2List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if(j == 2){

                                    group3List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 3){

                                    group4List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 4){
                                    group5List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 5){
                                    group6List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                                else if (j == 6){
                                    group7List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                            }
                        }
                    }
                }


                // The player index picks the seat panel: index 0 is panel 1, up to index 5 as
                // panel 6. Players beyond the sixth are not shown.
                if (i == 0){

                    showfinalCards(popup_user1_layout,playername, popup_user_name1,winner,popup_user1_status,popup_user1_cards,popup_user1_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user1_game_score,
                            player_amount,popup_user1_amount_won,popup_user1_load_cards,player_poolamount,popup_user1_poolamount_won);

                }
                else if (i == 1){

                    showfinalCards(popup_user2_layout,playername, popup_user_name2,winner,popup_user2_status,popup_user2_cards,popup_user2_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user2_game_score,
                            player_amount,popup_user2_amount_won,popup_user2_load_cards,player_poolamount,popup_user2_poolamount_won);

                }
                else if (i == 2){

                    showfinalCards(popup_user3_layout,playername, popup_user_name3,winner,popup_user3_status,popup_user3_cards,popup_user3_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user3_game_score,
                            player_amount,popup_user3_amount_won,popup_user3_load_cards,player_poolamount,popup_user3_poolamount_won);

                }
                else if (i == 3){

                    showfinalCards(popup_user4_layout,playername, popup_user_name4,winner,popup_user4_status,popup_user4_cards,popup_user4_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user4_game_score,
                            player_amount,popup_user4_amount_won,popup_user4_load_cards,player_poolamount, popup_user4_poolamount_won);
                }
                else if (i == 4){

                    showfinalCards(popup_user5_layout,playername, popup_user_name5,winner,popup_user5_status,popup_user5_cards,popup_user5_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user5_game_score,
                            player_amount,popup_user5_amount_won,popup_user5_load_cards,player_poolamount,popup_user5_poolamount_won);
                }
                else if (i == 5){

                    showfinalCards(popup_user6_layout,playername, popup_user_name6,winner,popup_user6_status,popup_user6_cards,popup_user6_cards2,
                            group1List,group2List,group3List,group4List,group5List,group6List,group7List,playerstatus,player_score,popup_user6_game_score,
                            player_amount,popup_user6_amount_won,popup_user6_load_cards,player_poolamount,popup_user6_poolamount_won);
                }
            }
        }
        catch (JSONException e) {

            e.printStackTrace();
        }

    }

    /**
     * Creates and shows the popup over mView at the stored width and height, centred. It sets
     * is_popup_open so displayFinalPopup does not create a second window.
     */
    private void callPopUpInflater(){

        //----------------------Set width , height & position of popup---------------------------------------------
        popUp = new PopupWindow(mView,width,height, false);
        popUp.setTouchable(true);
        // Focusable with outside touches off, so the popup keeps input until it is closed through
        // pop_up_close.
        popUp.setFocusable(true);
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        //----------- getting id's from popup layout--------
        popup_timer = (TextView)mView.findViewById(R.id.txt_timer);
        is_popup_open = true;

        // While the result popup is shown, the declare button is hidden. The "click" button is
        // offered only if the game is not finally finished.
        declare.setVisibility(View.GONE);
        if (!is_final_finish){
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }

        //---------Method to close popup---------------

        close = (TextView)mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag before dismissing lets the next displayFinalPopup call build
                // and show a fresh window.
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Renders one player's panel. Groups 1 to 4 go in the first card row and groups 5 to 7 in the
     * second. A score of "-1" or an empty status shows the loading view in place of cards, score
     * and amounts.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name, String winner, ImageView popup_user_status, LinearLayout login_user_card,
                                LinearLayout login_user_card2, List<AssignedCards> group1List,
                                List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List,
                                List<AssignedCards> group5List, List<AssignedCards> group6List,List<AssignedCards> group7List, String playerstatus, String player_score,
                                TextView popup_user_game_score, String player_amount, TextView popup_user_amount_won,WebView popup_user_load_cards,String player_poolamount,
                                TextView popup_user_poolamount_won) {


        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);
        // Both card rows are emptied first. Redisplaying the same panel would otherwise stack the
        // new groups after the old ones.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // "-1" as the score string and an empty status are treated alike: no result for this
        // player yet.
        if (player_score.equals("-1") || playerstatus.equals("")){

            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);
            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        }
        else {

            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);
            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);

            if (group1List.size() > 0){

                // Each group gets its own RelativeLayout, so the card ids 0, 1, 2 and so on only
                // need to be unique inside that group.
                RelativeLayout relative_layout =new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5,5,5,5);

                for (int i = 0; i < group1List.size(); i++){
                    AssignedCards assignedCards = group1List.get(i);

                    card_image_button = new ImageView(getActivity());
                    // Each card is 90 by 120 pixels with 3 pixels of padding. Picasso's fit()
                    // scales the image to that view size.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                    // Each card aligns its top and left edge to the card with the previous id,
                    // i-1. For the first card this is -1, which matches no sibling, so it sits at
                    // the layout's corner.
                    params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i-1);

                    // The 35-pixel left margin on every card after the first makes cards overlap
                    // in a fan. Card i starts i*35 pixels right of the first one; for example,
                    // card 4 starts at 140. A 13-card group is 12*35+90 = 510 pixels wide before
                    // padding.
                    if (i != 0){
                        params.leftMargin= 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3,3,3,3);
                    // The id is what the next card's ALIGN_TOP and ALIGN_LEFT rules point to.
                    // Changing it, or adding views to this layout in another order, breaks the
                    // chain.
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }

                // Groups 1 to 4 are added one after another into the first row, in list order.
                login_user_card.addView(relative_layout);
            }

            if (group2List.size() > 0){

                RelativeLayout relative_layout =new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5,5,5,5);

                for (int i = 0; i < group2List.size(); i++){
                    AssignedCards assignedCards = group2List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i-1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i-1);

                    if (i != 0){
                        params.leftMargin= 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3,3,3,3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }

                login_user_card.addView(relative_layout);
            }

            if (group3List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group3List.size(); i++) {
                    AssignedCards assignedCards = group3List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);
            }

            if (group4List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group4List.size(); i++) {
                    AssignedCards assignedCards = group4List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);
            }

            if (group5List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group5List.size(); i++) {
                    AssignedCards assignedCards = group5List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                // Groups 5 to 7 go into the second row, so a hand split into many groups wraps
                // onto two lines.
                login_user_card2.addView(relative_layout);
            }

            if (group6List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group6List.size(); i++) {
                    AssignedCards assignedCards = group6List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card2.addView(relative_layout);
            }

            if (group7List.size() > 0) {

                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group7List.size(); i++) {
                    AssignedCards assignedCards = group7List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card2.addView(relative_layout);
            }

            // The winner is found by comparing names with the text of the six name views. A panel
            // matches only if its name text equals the winner string exactly.
            if (!winner.equals("")) {

                // Setting a resource of 0 clears the image on the other five status views. Only
                // one panel carries the winner badge at a time, even if earlier calls set another.
                if (winner.equals(popup_user_name1.getText().toString())) {

                    popup_user1_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(R.drawable.winner_rummy);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name2.getText().toString())) {

                    popup_user2_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(R.drawable.winner_rummy);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name3.getText().toString())) {

                    popup_user3_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(R.drawable.winner_rummy);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);

                } else if (winner.equals(popup_user_name4.getText().toString())) {

                    popup_user4_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(R.drawable.winner_rummy);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name5.getText().toString())) {

                    popup_user5_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(R.drawable.winner_rummy);
                    popup_user6_status.setImageResource(0);
                } else if (winner.equals(popup_user_name6.getText().toString())) {

                    popup_user6_status.setVisibility(View.VISIBLE);
                    popup_user1_status.setImageResource(0);
                    popup_user2_status.setImageResource(0);
                    popup_user3_status.setImageResource(0);
                    popup_user4_status.setImageResource(0);
                    popup_user5_status.setImageResource(0);
                    popup_user6_status.setImageResource(R.drawable.winner_rummy);
                }
            }

            // Score and amounts are shown exactly as received as strings. No number formatting is
            // applied here.
            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);
        }
    }

    /**
     * Resets the table to its between-games state: hides cards, timers and status icons, cancels
     * every seat's countdown and re-enables the action buttons. The six timers are null-checked
     * because a seat whose turn never started has no timer yet.
     */
    private void clearOnFinishGame() {
        set_visibility();
        status_message.setText("");
        status_message.setVisibility(View.GONE);
        declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        txtFinish.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();
        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;

        // Cleared here so that a later leave request is sent instead of only disabling the leave
        // button.
        activity_timer_status = false;

        user1_timer_layout.setVisibility(View.GONE);
        user2_timer_layout.setVisibility(View.GONE);
        user3_timer_layout.setVisibility(View.GONE);
        user4_timer_layout.setVisibility(View.GONE);
        user5_timer_layout.setVisibility(View.GONE);
        user6_timer_layout.setVisibility(View.GONE);

        progressBarCircleUser1.setVisibility(View.GONE);
        progressImageUser1.setVisibility(View.GONE);
        progressBarCircleUser2.setVisibility(View.GONE);
        progressImageUser2.setVisibility(View.GONE);
        progressBarCircleUser3.setVisibility(View.GONE);
        progressImageUser3.setVisibility(View.GONE);
        progressBarCircleUser4.setVisibility(View.GONE);
        progressImageUser4.setVisibility(View.GONE);
        progressBarCircleUser5.setVisibility(View.GONE);
        progressImageUser5.setVisibility(View.GONE);
        progressBarCircleUser6.setVisibility(View.GONE);
        progressImageUser6.setVisibility(View.GONE);

        // Progress is zeroed and the start flag cleared before cancelling, so the next turn starts
        // a fresh countdown from an empty ring.
        progressBarCircleUser1.setProgress(0);
        timerStartUser1 = false;
        if (countDownTimerUser1 != null) {
            countDownTimerUser1.cancel();
        }
        progressBarCircleUser2.setProgress(0);
        timerStartUser2 = false;
        if (countDownTimerUser2 != null) {
            countDownTimerUser2.cancel();
        }
        progressBarCircleUser3.setProgress(0);
        timerStartUser3 = false;
        if (countDownTimerUser3 != null) {
            countDownTimerUser3.cancel();
        }
        progressBarCircleUser4.setProgress(0);
        timerStartUser4 = false;
        if (countDownTimerUser4 != null) {
            countDownTimerUser4.cancel();
        }
        progressBarCircleUser5.setProgress(0);
        timerStartUser5 = false;
        if (countDownTimerUser5 != null) {
            countDownTimerUser5.cancel();
        }
        progressBarCircleUser6.setProgress(0);
        timerStartUser6 = false;
        if (countDownTimerUser6 != null) {
            countDownTimerUser6.cancel();
        }

        status_icon1.setVisibility(View.GONE);
        status_icon2.setVisibility(View.GONE);
        status_icon3.setVisibility(View.GONE);
        status_icon4.setVisibility(View.GONE);
        status_icon5.setVisibility(View.GONE);
        status_icon6.setVisibility(View.GONE);

        declare_status_icon1.setVisibility(View.GONE);
        declare_status_icon2.setVisibility(View.GONE);
        declare_status_icon3.setVisibility(View.GONE);
        declare_status_icon4.setVisibility(View.GONE);
        declare_status_icon5.setVisibility(View.GONE);
        declare_status_icon6.setVisibility(View.GONE);


        // Drop, finish and declare may have been disabled by their confirmation dialogs in the
        // last game; they must be usable again for the next one.
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);

        set_visibility();
    }

    /**
     * Clears per-game flags but leaves is_sit_clicked and is_discard_clicked as they are, so a
     * seated player stays seated across games.
     */
    private void clearBooleanValues() {
        is_finished = false;
        isTimerSet = false;
        open_close_click = false;
        open_card.setEnabled(true);
        flip_card.setEnabled(true);
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        is_declare_clicked = false;
        declare.setEnabled(true);
        is_declared = false;
        mUserDropped = false;
        mUserWrongDeclared = false;
    }

    /**
     * Returns true only if username equals one element of the array's string form; an empty array
     * gives false. On a JSONException the result found so far is returned.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username) {
        Boolean check_username = false;
        try {
            for (int i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    check_username = true;
                    break;
                } else {
                    check_username = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check_username;
    }

    /**
     * Updates the seat whose displayed name matches mplayer_name; a name matching no seat changes
     * nothing. Only seat 1 also stores entered_amount, which is later sent as the amount when
     * leaving, so seat 1 is expected to hold this device's user.
     */
    private void updateAmount(int value, String mplayer_name, String mplayer_amount, String mplayer_poolamount) {
        if (mplayer_name.equals(username1.getText().toString())) {
            amount1.setText(mplayer_amount);
            poolamount1.setText(mplayer_poolamount);
            // Throws NumberFormatException if mplayer_amount is not numeric, after the text fields
            // are already set.
            entered_amount = Double.parseDouble(mplayer_amount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username2.getText().toString())) {
            amount2.setText(mplayer_amount);
            poolamount2.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username3.getText().toString())) {
            amount3.setText(mplayer_amount);
            poolamount3.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username4.getText().toString())) {
            amount4.setText(mplayer_amount);
            poolamount4.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username5.getText().toString())) {
            amount5.setText(mplayer_amount);
            poolamount5.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username6.getText().toString())) {
            amount6.setText(mplayer_amount);
            poolamount6.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        }

    }

    /**
     * Updates every list entry with this name, not just the first. poolamount must parse as an
     * int, e.g. "80" works but "80.5" throws.
     */
    private void updateListAmount(String name, String amount, String poolamount) {
        for (int i = 0; i < joinedUsersList.size(); i++) {
            if (name.equals(joinedUsersList.get(i).username)) {
                JoinedUsers joinedUsers = joinedUsersList.get(i);
                joinedUsers.player_amount = Double.parseDouble(amount);
                joinedUsers.player_poolamount = Integer.parseInt(poolamount);
                joinedUsersList.set(i, joinedUsers);
            }
        }

    }

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Disabled before drop_game runs so a second tap cannot send a second
                        // drop.
                        drop.setEnabled(false);
                        drop_game();
                    }
                }).create().show();
    }

    private void finishGameConfirmationDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        drop.setVisibility(View.GONE);
                        finish_select();
                    }
                }).create().show();
    }

    private void declareGameConfirmationDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Sets is_declared before calling declare_game, so code reached from there
                        // already sees the declared state; is_discard_clicked is cleared so a
                        // pending discard is not treated as the declare.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();
                    }
                }).create().show();
    }

    private void leave_table_message() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }

    /**
     * Leaving is allowed only while activity_timer_status is false; otherwise the leave button is
     * just disabled. A player who never sat reports joined:false with amount 0, a seated player
     * reports joined:true with entered_amount.
     */
    private void user_leave_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                // Built as unquoted JSON text, which org.json's lenient parser accepts; a username
                // or group id containing a comma, colon or brace breaks parsing, leaving the
                // object null and still emitted.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:" + 0 + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                // Only the first joined-table entry with this group id is removed, then the loop
                // stops.
                Constants.player_left = true;
                for (int j = 0; j < Constants.number_of_table_joined.size(); j++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(j).table_id)) {
                        Constants.number_of_table_joined.remove(j);
                        break;
                    }
                }
                // The activity is finished before the socket is closed, and emit is queued before
                // both.
                getActivity().finish();
                mSocket.close();
            } else {
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + entered_amount + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                Constants.player_left = true;
                for (int k = 0; k < Constants.number_of_table_joined.size(); k++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(k).table_id)) {
                        Constants.number_of_table_joined.remove(k);
                        break;
                    }
                }
                getActivity().finish();
                mSocket.close();
            }
        } else {
            leave_table.setEnabled(false);
        }
    }

    /**
     * Sends the leave event on every detach, so after user_leave_table has already run, the same
     * event goes out a second time before the listeners are removed and the socket disconnected.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }

    /**
     * Same payloads as user_leave_table but without finishing the activity, closing the socket or
     * touching the joined-table list, because the fragment is already going away.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:" + 0 + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + entered_amount + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            }
        } else {
            leave_table.setEnabled(false);
        }
    }

    // Handles cards dropped on the deck, the discard/finish slots, the side drop areas and other cards.
    private class MyDragListener implements View.OnDragListener {


        @Override
        public boolean onDrag(View v, DragEvent event) {

            final int action = event.getAction();

            switch (action) {

                case DragEvent.ACTION_DROP: {

                    // Drops are ignored once the player has dropped out or made a wrong
                    // declaration, but the method still returns true, so the drag is reported as
                    // consumed.
                    if (!mUserWrongDeclared && !mUserDropped) {
                        // Get id of this view.
                        int viewId = v.getId();
                        final View viewSource = (View) event.getLocalState();
                        String targetTag = null;
                        String srTag = "";
                        int target = 0;
                        int row = 0;
                        if (selected_parents.size() > 0) {
                            row = selected_parents.get(selected_parents.size() - 1);
                        }

                        v.getId();
                        Boolean is_layout = v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout ? true : false;

                        // A drag that starts on the open card takes that card, unless the open
                        // card is a joker. Both pick-up sources are disabled at once, so only one
                        // card can be taken per turn. This check reads touchView, the view where
                        // the drag began, not v, the view it was dropped on.
                        if ((touchView.getId() == R.id.img_show_card) && !is_joker_card) {
                            open_card.setEnabled(false);
                            flip_card.setEnabled(false);
                            open_card_select();

                        } else {
                            // A drag that starts on the closed deck takes a card from the deck,
                            // wherever the card is dropped.
                            if (touchView.getId() == R.id.img_flip_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                close_card_select();

                            } else {
                                // Dropping a card on the open-card slot discards it. This test
                                // comes after the two pick-up tests, so a drag that began on a
                                // pile never counts as a discard.
                                if (v.getId() == R.id.img_show_card) {
                                    discard_select();

                                } else {
                                    // Dropping a card on the finish slot starts the finish/declare
                                    // flow.
                                    if (v.getId() == R.id.img_finish_card) {
                                        finish_select();

                                    } else {

                                        if (v.getId() == R.id.leftDrag) {

                                            // This is the state before any grouping: no groups,
                                            // not sorted, not grouped. Here the hand exists only
                                            // as the flat assignedCardsList, so the drop works on
                                            // that list, not on the per-group lists.
                                            if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                if (viewSource != null) {

                                                    // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                    String sourceTag = (String) viewSource.getTag();
                                                    Log.e("sourceTag", sourceTag);
                                                    String[] splitSourceTag = sourceTag.split(":");


                                                    // Only a drag of exactly one selected card is
                                                    // handled. With zero or several cards selected, the
                                                    // drop does nothing.
                                                    if (selectedCardsList.size() == 1) {
                                                        // The dragged card is swapped to position 0 of the
                                                        // flat hand. For example, dragging "C:6" swaps
                                                        // indexes 0 and 6.
                                                        Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                                        // Every card in the hand is then appended to the
                                                        // selection, with parent index target, which is
                                                        // always 0 here. The grouping call below uses this
                                                        // selection.
                                                        for (int i = 0; i < assignedCardsList.size(); i++) {

                                                            AssignedCards selectedCard = assignedCardsList.get(i);
                                                            selectedCardsList.add(selectedCard);
                                                            selected_parents.add(target);
                                                        }


                                                        // is_group_clicked lets this first grouping run only
                                                        // once. If it is already set, the swap above still
                                                        // happens but no groups are built.
                                                        if (!is_group_clicked) {

                                                            is_group_clicked = true;

                                                            // Nothing between the outer check and this one
                                                            // changes the three flags. So on this path the test
                                                            // always passes, and initial_group_card() is the
                                                            // call that runs.
                                                            if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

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


                                                            // After grouping, group_count is 1 or more and
                                                            // is_grouped is true, so every later drop takes the
                                                            // grouped branches.
                                                            group_count++;
                                                            initial_group = false;
                                                            is_sorted = false;
                                                            is_grouped = true;
                                                        }

                                                    }

                                                }

                                            } else {

                                                if (viewSource != null) {


                                                    // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                    String sourceTag = (String) viewSource.getTag();
                                                    Log.e("sourceTag", sourceTag);
                                                    String[] splitSourceTag = sourceTag.split(":");
                                                    Log.e("sourceTagZero", splitSourceTag[0]);
                                                    Log.e("sourceTagOne", splitSourceTag[1]);

                                                    // In the grouped state the left drop area stands for
                                                    // group "C", the first group.
                                                    String splitSourceTagZeroC = "C";

                                                    // A card that already belongs to group "C" is left
                                                    // in place when dropped on the left area. The
                                                    // comparison ignores case.
                                                    if (!splitSourceTag[0].equalsIgnoreCase(splitSourceTagZeroC)) {


                                                        if (selectedCardsList.size() == 1) {


                                                            // The tag prefix names the group list: C, H, D and S
                                                            // are groups 1 to 4, F is 5, Si is 6 and Se is 7.
                                                            List<AssignedCards> sourceList = new ArrayList<>();
                                                            if (splitSourceTag[0].equals("C")) {
                                                                // The card is read before it is removed, because
                                                                // removing it shifts the later cards down one place.
                                                                sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                                // Integer.parseInt returns a primitive int, so
                                                                // List.remove(int) is chosen and the card is removed
                                                                // by index, not by value.
                                                                CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("H")) {
                                                                sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("D")) {
                                                                sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("S")) {
                                                                sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("F")) {
                                                                sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("Si")) {
                                                                sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));

                                                            } else if (splitSourceTag[0].equals("Se")) {
                                                                sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                                                CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                                            }

                                                            Log.e("SOURCE LIST : ", "size - " + sourceList.size());


                                                            // dragdrop is set before add_here so that add_here
                                                            // can tell this regroup comes from a drag.
                                                            dragdrop = true;
                                                            // The moved card goes to the front of group "C", and
                                                            // then group 1 is passed to add_here.
                                                            CardsSuitCList.add(0, sourceList.get(0));
                                                            add_here(1, selectedCardsList, selected_parents);

                                                        }

                                                    }
                                                }

                                            }


                                        } else {
                                            if (v.getId() == R.id.rightDrag) {

                                                // Before any grouping, the right drop area behaves
                                                // exactly like the left one. It swaps the dragged
                                                // card to index 0 and builds the first groups.
                                                if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                    if (viewSource != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        String[] splitSourceTag = sourceTag.split(":");

                                                        if (selectedCardsList.size() == 1) {

                                                            // The swap is again with position 0, not with the
                                                            // last position.
                                                            Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                                            for (int i = 0; i < assignedCardsList.size(); i++) {

                                                                AssignedCards selectedCard = assignedCardsList.get(i);
                                                                selectedCardsList.add(selectedCard);
                                                                selected_parents.add(target);
                                                            }


                                                            if (!is_group_clicked) {

                                                                is_group_clicked = true;

                                                                if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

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


                                                                // This sets the same state as the left-area path, so
                                                                // later drops use the grouped logic.
                                                                group_count++;
                                                                initial_group = false;
                                                                is_sorted = false;
                                                                is_grouped = true;
                                                            }

                                                        }

                                                    }

                                                } else {

                                                    // In the grouped state the right drop area stands
                                                    // for the group numbered grpNo.
                                                    if (viewSource != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                                        Log.e("sourceTagOne", splitSourceTag[1]);


                                                        // grpNo is turned into the tag prefix of its group,
                                                        // using the same mapping as the source tags: 1 is C
                                                        // up to 7 is Se. If grpNo is outside 1 to 7, srTag
                                                        // stays empty.
                                                        if (grpNo == 1) {
                                                            srTag = "C";
                                                        } else if (grpNo == 2) {
                                                            srTag = "H";
                                                        } else if (grpNo == 3) {
                                                            srTag = "D";
                                                        } else if (grpNo == 4) {
                                                            srTag = "S";
                                                        } else if (grpNo == 5) {
                                                            srTag = "F";
                                                        } else if (grpNo == 6) {
                                                            srTag = "Si";
                                                        } else if (grpNo == 7) {
                                                            srTag = "Se";
                                                        }

                                                        Log.e("srTag", srTag + "");
                                                        Log.e("grpNo", grpNo + "");

                                                        // A card that is already in the grpNo group stays
                                                        // where it is. Only cards from other groups are
                                                        // moved.
                                                        if (!srTag.equalsIgnoreCase(splitSourceTag[0])) {


                                                            if (selectedCardsList.size() == 1) {


                                                                List<AssignedCards> sourceList = new ArrayList<>();
                                                                if (splitSourceTag[0].equals("C")) {
                                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("H")) {
                                                                    sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("D")) {
                                                                    sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("S")) {
                                                                    sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("F")) {
                                                                    sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("Si")) {
                                                                    sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("Se")) {
                                                                    sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                                                }

                                                                Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                                                Log.e("GROUP SIZE : ", "size - " + grpNo);


                                                                // The card is inserted at the front of the grpNo
                                                                // group. The same group number is passed to
                                                                // add_here.
                                                                if ((grpNo == 1)) {

                                                                    dragdrop = true;
                                                                    CardsSuitCList.add(0, sourceList.get(0));
                                                                    add_here(1, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 2)) {

                                                                    dragdrop = true;
                                                                    CardsSuitHList.add(0, sourceList.get(0));
                                                                    add_here(2, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 3)) {

                                                                    dragdrop = true;
                                                                    CardsSuitDList.add(0, sourceList.get(0));
                                                                    add_here(3, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 4)) {

                                                                    dragdrop = true;
                                                                    CardsSuitSList.add(0, sourceList.get(0));
                                                                    add_here(4, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 5)) {

                                                                    dragdrop = true;
                                                                    CardsGroup5List.add(0, sourceList.get(0));
                                                                    add_here(5, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 6)) {

                                                                    dragdrop = true;
                                                                    CardsGroup6List.add(0, sourceList.get(0));
                                                                    add_here(6, selectedCardsList, selected_parents);

                                                                } else if ((grpNo == 7)) {

                                                                    dragdrop = true;
                                                                    CardsGroup7List.add(0, sourceList.get(0));
                                                                    add_here(7, selectedCardsList, selected_parents);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }

                                            } else {

                                                // A drop on another card before any grouping swaps
                                                // the two cards in the flat hand.
                                                if ((group_count == 0 && (!is_sorted) && (!is_grouped))) {


                                                    // These fixed card views have no position tag of
                                                    // their own, so a drop on them targets position 1.
                                                    // Any other view supplies its own
                                                    // "<group>:<position>" tag.
                                                    switch (viewId) {

                                                        case R.id.thirtheenth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.twelth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.first:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.second:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.third:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fourth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fifth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        default:
                                                            targetTag = (String) v.getTag();
                                                            Log.e("target", "target :" + targetTag);
                                                            break;
                                                    }


                                                    // A target view without a tag is ignored.
                                                    if (viewSource != null && targetTag != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        Log.e("targerTag", targetTag);
                                                        String[] splitTargetTag = targetTag.split(":");
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                                        Log.e("targerTagZero", splitSourceTag[0]);
                                                        Log.e("targerTagOne", splitSourceTag[1]);

                                                        // As elsewhere, only a drag of a single selected
                                                        // card is handled.
                                                        if (selectedCardsList.size() == 1) {

                                                            // A card dropped on itself changes nothing.
                                                            if (!targetTag.equals(sourceTag)) {
                                                                // The two positions come from the tags. For example,
                                                                // dropping "C:6" on "C:2" swaps indexes 2 and 6 of
                                                                // the flat hand.
                                                                Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));

                                                                // After the swap, the whole hand is added to the
                                                                // selection so that the first grouping can be built
                                                                // from it.
                                                                for (int i = 0; i < assignedCardsList.size(); i++) {

                                                                    AssignedCards selectedCard = assignedCardsList.get(i);
                                                                    selectedCardsList.add(selectedCard);
                                                                    selected_parents.add(target);
                                                                }


                                                                if (!is_group_clicked) {

                                                                    is_group_clicked = true;

                                                                    if (group_count == 0 && (!is_sorted) && (!is_grouped)) {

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
                                                        }

                                                    }

                                                } else {


                                                    // In the grouped state, a drop on a card moves the
                                                    // dragged card into that card's group. The fixed
                                                    // views again target position 1.
                                                    switch (viewId) {

                                                        case R.id.thirtheenth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.twelth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.first:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.second:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.third:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fourth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        case R.id.fifth:
                                                            targetTag = "Num:1";
                                                            break;
                                                        default:
                                                            targetTag = (String) v.getTag();
                                                            Log.e("target", "target :" + targetTag);
                                                            break;
                                                    }


                                                    if (viewSource != null && targetTag != null) {

                                                        // Card view tags have the form "<group>:<position>", e.g. "C:6".
                                                        String sourceTag = (String) viewSource.getTag();
                                                        Log.e("sourceTag", sourceTag);
                                                        Log.e("targerTag", targetTag);
                                                        String[] splitTargetTag = targetTag.split(":");
                                                        String[] splitSourceTag = sourceTag.split(":");
                                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                                        Log.e("targerTagZero", splitSourceTag[0]);
                                                        Log.e("targerTagOne", splitSourceTag[1]);

                                                        if (selectedCardsList.size() == 1) {


                                                            // A card dropped on itself is neither removed nor
                                                            // reinserted.
                                                            if (!targetTag.equals(sourceTag)) {

                                                                // The card is taken out of its source group first.
                                                                // Because of this, when source and target are in the
                                                                // same group, the target index is applied to the
                                                                // list after the removal. For example, moving C:2
                                                                // onto C:5 removes index 2, then inserts at index 5
                                                                // of the shortened list.
                                                                List<AssignedCards> sourceList = new ArrayList<>();
                                                                if (splitSourceTag[0].equals("C")) {
                                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitCList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("H")) {
                                                                    sourceList.add(CardsSuitHList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitHList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("D")) {
                                                                    sourceList.add(CardsSuitDList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitDList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("S")) {
                                                                    sourceList.add(CardsSuitSList.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsSuitSList.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("F")) {
                                                                    sourceList.add(CardsGroup5List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup5List.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("Si")) {
                                                                    sourceList.add(CardsGroup6List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup6List.remove(Integer.parseInt(splitSourceTag[1]));

                                                                } else if (splitSourceTag[0].equals("Se")) {
                                                                    sourceList.add(CardsGroup7List.get(Integer.parseInt(splitSourceTag[1])));
                                                                    CardsGroup7List.remove(Integer.parseInt(splitSourceTag[1]));
                                                                }

                                                                Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                                                // The target prefix selects the list, and the card
                                                                // is inserted at the target position, so it lands
                                                                // just before the card it was dropped on. The group
                                                                // number passed to add_here matches that list.
                                                                if ((splitTargetTag[0].equals("C"))) {
                                                                    CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(1, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("H"))) {
                                                                    CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(2, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("D"))) {
                                                                    CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(3, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("S"))) {
                                                                    CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(4, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("F"))) {
                                                                    CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(5, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("Si"))) {
                                                                    CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(6, selectedCardsList, selected_parents);

                                                                } else if ((splitTargetTag[0].equals("Se"))) {
                                                                    CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                                    dragdrop = true;
                                                                    add_here(7, selectedCardsList, selected_parents);
                                                                }
                                                            }
                                                        }

                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // After any drop that is handled, the selection marker is cleared.
                        disselect = false;
                    }
                    break;

                }
                default: {
                    break;
                }


            }


            // Returning true for every event, including drag start, keeps this view receiving the
            // rest of the drag, the drop among them.
            return true;
        }
    }
}
