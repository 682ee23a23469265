package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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
import android.support.annotation.RequiresApi;
import android.os.Build;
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
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.DragEvent;
import java.util.Collections;

/**
 * Six-seat cash table screen. Socket events arrive off the UI thread, so each listener that
 * touches views hands its work to the activity's UI thread.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    View mView;
    Dialog cdialog;
    ProgressDialog pd;
    Context context;
    TextView user1_timer, user2_timer, user3_timer, user4_timer, user5_timer, user6_timer;
    ImageView table,
            open_deck, sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6,
            back, joker_card, side_discard, flip_card, open_card, status_icon4, status_icon5,
            status_icon6, status_icon2, status_icon3, status_icon1;
    Button click;
    TextView close, txtFinish, username1, username2, username3, username4, username5, username6, amount1, amount2, amount3, amount4, amount5, amount6, poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6, user1_disconnect, user2_disconnect, user3_disconnect, user4_disconnect, user5_disconnect, user6_disconnect;
    LinearLayout user1, user2, user3, user4, user5, user6;
    RelativeLayout middle_container_layout, top_container_layout, bottom_container_layout, card_back_layout,
            user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout,
            user1_timer_layout, user2_timer_layout, user3_timer_layout, user4_timer_layout, user5_timer_layout,
            user6_timer_layout, open_card_layout, initial_card_layout;
    Button drop, declare, group, sort, finish, discard;
    ImageView first_card1, first_card2, first_card3, first_card4, first_card5, first_card6;
    RelativeLayout leftDrag, rightDrag;
    int width, height;
    String min_table_value, table_name, amount_str, group_id;
    String game_type;
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;
    PieProgressDrawable pieProgressDrawableUser1, pieProgressDrawableUser2, pieProgressDrawableUser3, pieProgressDrawableUser4, pieProgressDrawableUser5, pieProgressDrawableUser6;
    ImageView progressImageUser1, progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6;
    private Socket mSocket;
    private String mUserId, mUsername;
    private CountDownTimer countDownTimerUser1, countDownTimerUser2, countDownTimerUser3, countDownTimerUser4, countDownTimerUser5, countDownTimerUser6;
    TextView user1_waiting;
    TextView user2_waiting;
    TextView user3_waiting;
    TextView user4_waiting;
    TextView user5_waiting;
    TextView user6_waiting;
    TextView status_message;
    ImageView dealar1, dealar2, dealar3, dealar4, dealar5, dealar6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4, declare_status_icon5, declare_status_icon6;
    ImageView finish_card;
    ImageView card_image_button, app_setting, app_info, leave_table;
    boolean timerStartUser6 = false, timerStartUser5 = false, timerStartUser4 = false, timerStartUser3 = false, timerStartUser2 = false, timerStartUser1 = false, isJoined = false;
    WebView loading1, loading2, loading3, loading4, loading5, loading6;
    /**
     * Card drawables in a fixed order, 54 entries in all. Code that picks a drawable by position
     * depends on this order, so insert or reorder entries only together with that code.
     */
    int[] imageArray = new int[]{R.drawable.ac, R.drawable.as, R.drawable.ah, R.drawable.ad, R.drawable.kc,
            R.drawable.ks, R.drawable.kh, R.drawable.kd, R.drawable.qc, R.drawable.qs, R.drawable.qh, R.drawable.qd,
            R.drawable.jc, R.drawable.js, R.drawable.jh, R.drawable.jd, R.drawable.tc, R.drawable.ts, R.drawable.th,
            R.drawable.td, R.drawable.nc, R.drawable.ns, R.drawable.nh, R.drawable.nd, R.drawable.ec, R.drawable.es,
            R.drawable.eh, R.drawable.ed, R.drawable.sc, R.drawable.ss, R.drawable.sh, R.drawable.sd, R.drawable.sic, R.drawable.sis, R.drawable.sih, R.drawable.sid,
            R.drawable.fc, R.drawable.fs, R.drawable.fh, R.drawable.fd, R.drawable.foc, R.drawable.fos, R.drawable.foh, R.drawable.fod,
            R.drawable.thc, R.drawable.ths, R.drawable.thh, R.drawable.thd, R.drawable.twc, R.drawable.tws, R.drawable.twh, R.drawable.twd,
            R.drawable.joo, R.drawable.jot
    };
    /**
     * Boxed Booleans start as false, not null, so unboxing them in conditions is valid until
     * something assigns null.
     */
    Boolean is_sit_clicked = false, is_dialog_button_clicked = false, isConnected = false, activity_timer_status = false, open_close_click = false, is_sorted = false, is_grouped = false, initial_group = false, is_finished = false, is_sort_clicked = false, is_discarded = false, is_discard_clicked = false, is_finish_clicked = false, is_popup_open = false, is_final_finish = false, is_declare_clicked = false, is_declared = false, disable_drop = false, is_group_clicked = false, add_here_clicked = false, dragdrop = false, isTimerSet = false;
    private boolean disselect = false, is_joker_card = false;
    /**
     * sit_value starts at 2, not 0 or 1. Keep that starting value unless the code that reads it is
     * changed to match.
     */
    int sit_value = 2, total_card_size = 0, group_size = 0, group_no = 0, group_count = 0, poolamt = 0, player_poolamount = 0, poolamount = 0, grpNo = 0;
    int miliSecond = 0, gameTime = 0;
    String side_joker, turn = "", current_turn_of_user = "", side_joker_name = "", pointValue = "";
    long round_no = 0;
    TextView popup_user1_game_score, popup_user2_game_score, popup_user3_game_score, popup_user4_game_score, popup_user5_game_score, popup_user6_game_score, popup_timer,
            popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4, popup_user_name5, popup_user_name6;
    TextView popup_user1_amount_won, popup_user2_amount_won, popup_user3_amount_won, popup_user4_amount_won, popup_user5_amount_won, popup_user6_amount_won;
    TextView popup_user1_poolamount_won, popup_user2_poolamount_won, popup_user3_poolamount_won, popup_user4_poolamount_won, popup_user5_poolamount_won, popup_user6_poolamount_won;
    LinearLayout popup_user1_cards, popup_user2_cards, popup_user3_cards, popup_user4_cards,
            popup_user5_cards, popup_user6_cards;
    LinearLayout popup_user1_cards2, popup_user2_cards2, popup_user3_cards2, popup_user4_cards2,
            popup_user5_cards2, popup_user6_cards2;
    LinearLayout popup_user1_layout, popup_user2_layout, popup_user3_layout, popup_user4_layout,
            popup_user5_layout, popup_user6_layout;
    WebView popup_user1_load_cards, popup_user2_load_cards, popup_user3_load_cards, popup_user4_load_cards, popup_user5_load_cards, popup_user6_load_cards;
    ImageView popup_user1_status, popup_user2_status, popup_user3_status, popup_user4_status, popup_user5_status, popup_user6_status;
    PopupWindow popUp;

    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<TurnCard> joinedUsersTurnCard = new ArrayList<>();
    List<JoinedUsers> tempJoinedUsersList = new ArrayList<>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    List<AssignedCards> group1List = new ArrayList<>();
    List<AssignedCards> group2List = new ArrayList<>();
    List<AssignedCards> group3List = new ArrayList<>();
    List<AssignedCards> group4List = new ArrayList<>();
    List<AssignedCards> group5List = new ArrayList<>();
    List<AssignedCards> group6List = new ArrayList<>();
    List<AssignedCards> group7List = new ArrayList<>();

    View touchView;
    AssignedCards recentSelectedCards = new AssignedCards();
    int selected_image_count = 0;
    String ipAddress = "", port = "";
    String sound = "ON", vibrate = "ON";
    double player_amount, entered_amount;
    Vibrator vibrator;

    Boolean mUserDropped = false, mUserWrongDeclared = false, is_audio_enable = true, is_vibrate_enable = true;

    /**
     * Runs on every (re)connect and asks the server whether this user is already seated in
     * group_id, so seating can be restored after a reconnect.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Snapshots poolamount at connect time. Later changes to poolamount do not reach
            // poolamt until the next connect.
            poolamt = poolamount;
            Log.e("POOLAMOUNT", "" + poolamt);
            // game_type must be set before the socket connects, because equalsIgnoreCase is called
            // on it here. The match ignores case, so "pool rummy" also takes the pool event.
            if (game_type.equalsIgnoreCase("Pool Rummy"))
                mSocket.emit("check_if_joined_player_pool", mUsername, group_id);
            else
                mSocket.emit("check_if_joined_player", mUsername, group_id);

        }
    };

    /**
     * Server notice that a player dropped. The payload is args[0] = username and args[1] = group
     * number.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // getActivity() is null once the fragment is detached. The event is then dropped
            // rather than touching views.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = (String) args[0];
                        String group_no = args[1].toString();
                        // Events for other tables share the socket, so only this table's group_id
                        // is acted on.
                        if (group_id.equals(group_no)) {
                            // A seat is found by comparing against the name shown in its label, so
                            // the label text has to equal the server username exactly. Only the
                            // first matching seat is marked, and an unknown name changes nothing.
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

    /**
     * Another client is taking a seat. The payload is args[2] = seat number "1".."6", and the seat
     * shows a loading view in place of its sit-here button.
     */
    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // args[0] is read but unused here. Its toString still throws if the
                        // payload holds fewer than three values.
                        args[0].toString();
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();
                        if (group_id.equals(group_no)) {
                            // Once this user is seated, other players' seat-taking no longer
                            // changes the sit-here buttons.
                            if (!isJoined) {
                                // Seat numbers are compared as strings, so a value outside
                                // "1".."6", such as "01", is ignored.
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
                    }
                });
            }
        }
    };

    /**
     * A seat attempt by another client did not go through, so that seat's sit-here state is
     * reverted.
     */
    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = args[0].toString();
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();
                        // The user's own failed attempt is skipped here, so these seat views are
                        // only reverted for other players.
                        if (!mUsername.equals(username)) {
                            if (group_id.equals(group_no)) {
                                if (!isJoined) {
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
                    }
                });
            }
        }
    };


    /**
     * Server reply listing who is seated. args[0], args[1] and args[3] are JSON array strings of
     * usernames, seat numbers and amounts. Entry i of each array describes the same player.
     */
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = args[0].toString();
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        // args[4] is unused, but the payload must still hold at least six values
                        // or indexing fails.
                        args[4].toString();
                        String is_restart_game = args[5].toString();
                        try {

                            if (group_id.equals(group_no)) {
                                // The flag arrives as a string. Only the exact text "false"
                                // rebuilds the seats, and any other value, including "False",
                                // skips them.
                                if (is_restart_game.equals("false")) {

                                    // A fresh, non-restart join list starts a new hand, so the
                                    // finished flag is cleared before seats are filled.
                                    is_finished = false;
                                    JSONArray jsonArray_username = new JSONArray(username);
                                    JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                    JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                    // The loop length comes from the username array alone. Shorter
                                    // arrays give optInt 0 and optDouble NaN for the missing
                                    // positions instead of throwing.
                                    for (int i = 0; i < jsonArray_username.length(); i++) {
                                        String str_username = jsonArray_username.optString(i);
                                        int int_user_click = jsonArray_user_click.optInt(i);
                                        double d_player_amount = jsonArray_player_amount.optDouble(i);
                                        // The total count is passed with each index so
                                        // playerJoinTable can tell when the last player has been
                                        // placed.
                                        playerJoinTable(i, int_user_click, str_username, d_player_amount, 0, jsonArray_username.length());
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Malformed JSON in any of the three arrays abandons the whole update,
                            // leaving seats as they were before this event.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Payload by index: 0 usernames, 1 seat clicks, 2 group number, 3 amounts, 4 pool amounts, 5
     * images, 6 restart flag. Indices 0, 1, 3 and 4 are JSON array strings read in parallel.
     */
    private Emitter.Listener showSixGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // A null activity means the fragment is detached, so the event is dropped instead of
            // touching views.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        Log.e("userName",username);
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String player_pool_amount = args[4].toString();
                        String player_images = args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            // Events for other groups, and events sent during a game restart, are
                            // ignored. An unset group_id here would throw before the check.
                            if (group_id.equals(group_no) &&
                                    is_restart_game.equals("false")) {
                                is_finished = false;
                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);
                                // The username array sets the loop length. A shorter sibling array
                                // yields opt defaults: 0 for the click, NaN for the amount and 0
                                // for the pool.
                                for (int i = 0; i < jsonArray_username.length(); i++) {
                                    String str_username = jsonArray_username.optString(i);
                                    int int_user_click = jsonArray_user_click.optInt(i);
                                    double d_player_amount = jsonArray_player_amount.optDouble(i);
                                    // optInt truncates a fractional pool amount, for example 12.7
                                    // becomes 12.
                                    int d_player_pool_amount = jsonArray_player_pool_amount.optInt(i);

                                    playerJoinTable(i, int_user_click, str_username, d_player_amount, d_player_pool_amount, jsonArray_username.length());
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
     * Same payload layout and handling as showSixGameData, bound to a different socket event.
     */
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
                        String player_images = args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            if (group_id.equals(group_no) &&
                                    is_restart_game.equals("false")) {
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
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    };

    /**
     * Payload by index: 0 username(s), 2 seat click(s), 3 group number, 4 round number, 5 server
     * timer, 6 amount(s), 7 gender(s), 8 restart flag, 9 client timer. A non-numeric value at 5 or
     * 9 throws NumberFormatException before any group check.
     */
    private Emitter.Listener onPlayerJoinTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        Log.e("ARGUMENT", args.toString());
                        String username, user_click, gender, group_no;
                        group_no = args[3].toString();
                        int activity_timer = Integer.parseInt(args[5].toString());
                        String restart_game = args[8].toString();
                        int activity_timer_client = Integer.parseInt(args[9].toString());
                        Log.e("TIMER", String.valueOf(activity_timer));
                        if (group_id.equals(group_no)) {
                            if (restart_game.equals("false")) {
                                // Timer value -1 means the first player is seated and waits alone.
                                // Value -2 means another player joined while waiting. Any other
                                // value is the countdown in seconds before the activity starts.
                                if (activity_timer == -1) {
                                    username = args[0].toString();
                                    // Only the last entry of the click array is used, which is
                                    // taken to be the newest joiner. For example, "[2,5]" becomes
                                    // "2,5", splits into {"2","5"}, and gives "5".
                                    user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    // The amount uses the same last-entry rule. For example,
                                    // "[100.0,250.5]" gives 250.5.
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    gender = args[7].toString();
                                    // The empty status text acts as a once-only guard. Once the
                                    // waiting message is set, later -1 events do not redraw the
                                    // seat.
                                    if (status_message.getText().equals("")) {
                                        // Drawn at index 0 with a player count of 1 and a pool
                                        // amount of 0.
                                        playerJoinTable(0, Integer.parseInt(user_click), username, player_amount, 0, 1);
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }
                                } else if (activity_timer == -2) {
                                    username = args[0].toString();
                                    Log.e("username", username);
                                    user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    Double player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    gender = args[7].toString();
                                    // After a round has started (isJoined is set at timer 1), a
                                    // late joiner takes the first free seat in the order 1 to 6,
                                    // whatever seat they clicked. A seat counts as free while its
                                    // layout is not VISIBLE. If all six are visible, nothing is
                                    // drawn.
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
                                        // Before any round, the joiner is drawn in the seat number
                                        // they clicked. Values outside 1 to 6 draw nothing, and a
                                        // non-numeric value throws.
                                        if (Integer.parseInt(user_click) == 1) {
                                            onPlayerJoinTable_user_display(loading1, sit_here1,
                                                    user1_layout, username1, amount1, poolamount1, 0, username, player_amount, user1_waiting);
                                        } else if (Integer.parseInt(user_click) == 2) {
                                            onPlayerJoinTable_user_display(loading2, sit_here2,
                                                    user2_layout, username2, amount2, poolamount2, 0, username, player_amount, user2_waiting);
                                        } else if (Integer.parseInt(user_click) == 3) {
                                            onPlayerJoinTable_user_display(loading3, sit_here3,
                                                    user3_layout, username3, amount3, poolamount3, 0, username, player_amount, user3_waiting);
                                        } else if (Integer.parseInt(user_click) == 4) {
                                            onPlayerJoinTable_user_display(loading4, sit_here4,
                                                    user4_layout, username4, amount4, poolamount4, 0, username, player_amount, user4_waiting);
                                        } else if (Integer.parseInt(user_click) == 5) {
                                            onPlayerJoinTable_user_display(loading5, sit_here5,
                                                    user5_layout, username5, amount5, poolamount5, 0, username, player_amount, user5_waiting);
                                        } else if (Integer.parseInt(user_click) == 6) {
                                            onPlayerJoinTable_user_display(loading6, sit_here6,
                                                    user6_layout, username6, amount6, poolamount6, 0, username, player_amount, user6_waiting);
                                        }
                                    }
                                } else {
                                    // The round number is taken from the start event only. Earlier
                                    // countdown ticks leave the previous value.
                                    if (activity_timer == 1)
                                        round_no = Long.parseLong(args[4].toString());
                                    // Here indices 0, 2, 6 and 7 are full JSON arrays of every
                                    // seated player, not single values.
                                    try {
                                        username = args[0].toString();
                                        user_click = args[2].toString();
                                        String player_amount = args[6].toString();
                                        gender = args[7].toString();

                                        JSONArray jsonArray_username = new JSONArray(username);
                                        JSONArray jsonArray_user_click = new JSONArray(user_click);
                                        JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                        JSONArray jsonArray_gender = new JSONArray(gender);
                                        // If parsing fails partway, the list keeps only the users
                                        // added before the exception, and the rotation below still
                                        // runs on it.
                                        joinedUsersList.clear();
                                        for (int i = 0; i < jsonArray_username.length(); i++) {
                                            String str_username = jsonArray_username.optString(i);
                                            int int_user_click = jsonArray_user_click.optInt(i);
                                            double d_player_amount = jsonArray_player_amount.optDouble(i);
                                            String str_gender = jsonArray_gender.optString(i);

                                            JoinedUsers joinedUsers = new JoinedUsers();
                                            joinedUsers.username = str_username;
                                            joinedUsers.user_click = int_user_click;
                                            joinedUsers.group_no = group_no;
                                            joinedUsers.round_num = round_no;
                                            joinedUsers.activity_timer = activity_timer;
                                            joinedUsers.player_amount = d_player_amount;
                                            joinedUsers.gender = str_gender;
                                            joinedUsers.restart_game = restart_game;
                                            joinedUsers.activity_timer_client = activity_timer_client;
                                            joinedUsersList.add(joinedUsers);
                                            // Unlike the other listeners, the first argument is
                                            // always 1 here, not the loop index.
                                            playerJoinTable(1, int_user_click, str_username, d_player_amount, 0, jsonArray_username.length());

                                        }


                                    } catch (JSONException e2) {
                                        e2.printStackTrace();
                                    }

                                    // Rotate the list so that the local user comes first
                                    tempJoinedUsersList.clear();
                                    // i never advances. Each removal shifts the next user into
                                    // index i. For example, [A, B, me, C] moves A and B to the
                                    // temp list, stops at "me", and appends them to give [me, C,
                                    // A, B]. If the local user is absent, the list empties and is
                                    // rebuilt in its original order.
                                    int i = 0;
                                    while (i < joinedUsersList.size()) {
                                        JoinedUsers joinedUsersnew = joinedUsersList.get(i);

                                        if (mUsername.equals(joinedUsersnew.username)) {
                                            break;
                                        } else {
                                            tempJoinedUsersList.add(joinedUsersnew);
                                            joinedUsersList.remove(joinedUsersnew);
                                        }
                                    }
                                    joinedUsersList.addAll(tempJoinedUsersList);
                                }
                            }
                            // Every countdown value, including 1, refreshes both the table message
                            // and the popup message when the popup is open.
                            if (activity_timer != -1 && activity_timer != -2) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }

                                // Timer value 1 marks the start. The message is hidden, the popup
                                // is closed once, and isJoined switches later joiners to
                                // first-free-seat placement.
                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    isJoined = true;
                                    status_message.setVisibility(View.GONE);
                                    if (is_popup_open == true) {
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
     * Index 0 is a table id. It is only logged, so this message shows for any table and never
     * checks group_id.
     */
    private Emitter.Listener playerJoinTableWait = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String tableid_listening = args[0].toString();
                        Log.e("tableId",tableid_listening);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Please wait untill game finish!");
                    }
                });
            }
        }
    };

    private Emitter.Listener onPlayerJoinTablePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks can arrive after the fragment is detached. With no activity, there
            // is no UI thread to post to, so the event is dropped.
            if (getActivity() == null) {
                return;
            }
            // The socket invokes listeners off the main thread, so all view updates are posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Positional layout of args as read below: 0 usernames, 2 seat clicks, 3 group
                    // number, 4 round number, 5 countdown, 6 amounts, 7 pool amounts, 8 genders, 9
                    // restart flag, 10 client timer. A payload shorter than 11 items throws
                    // ArrayIndexOutOfBoundsException.
                    int totalPlayer = args.length;
                    String group_no = args[3].toString();
                    // Integer.parseInt throws on non-numeric text, which would abort the whole
                    // event on the UI thread.
                    int activity_timer = Integer.parseInt(args[5].toString());
                    String restart_game = args[9].toString();
                    int activity_timer_client = Integer.parseInt(args[10].toString());
                    // Events for other groups arrive on the same listener and are ignored, apart
                    // from the parsing above, which still runs for them.
                    if (group_id.equals(group_no)) {
                        // The restart flag is compared as the literal text "false", so any other
                        // value skips the join handling but still reaches the countdown handling
                        // below.
                        if (restart_game.equals("false")) {
                            if (activity_timer == -1) {
                                String username = args[0].toString();

                                // args[2] arrives as an array-like string such as "[3,5]".
                                // Stripping the brackets and taking the last comma-separated item
                                // gives the newest joiner's seat, here 5.
                                String user_click = args[2].toString().replace("[", "");
                                user_click = user_click.replace("]", "");
                                String[] userclicksplit = user_click.split(",");
                                user_click = userclicksplit[userclicksplit.length - 1];
                                Log.e("User CLick", user_click);

                                String playerAmount = args[6].toString().replace("[", "");
                                playerAmount = playerAmount.replace("]", "");
                                String[] playeramountSplit = playerAmount.split(",");
                                // The last entry of the amount array is kept in the field
                                // player_amount, overwriting the previous joiner's value.
                                player_amount = Double.parseDouble((playeramountSplit[playeramountSplit.length - 1]));
                                Log.e("Player Amount", "" + player_amount);

                                String playerPoolAmount = args[7].toString().replace("[", "");
                                playerPoolAmount = playerPoolAmount.replace("]", "");
                                String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                player_poolamount = Integer.parseInt(playerpoolamountSplit[playeramountSplit.length - 1]);
                                Log.e("Player Pool Amount", "" + player_amount);

                                String gender = args[8].toString();

                                // The empty status text acts as a guard so the first -1 join is
                                // drawn only once. Setting the waiting message afterwards blocks
                                // repeated -1 events for this table.
                                if(status_message.getText().equals("")) {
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
                                // This branch declares local copies of the amounts, which hide the
                                // fields, so a -2 join leaves player_amount and player_poolamount
                                // unchanged.
                                Double player_amount = Double.parseDouble((playeramountSplit[playeramountSplit.length - 1]));
                                Log.e("Player Amount", "" + player_amount);

                                String playerPoolAmount = args[7].toString().replace("[", "");
                                playerPoolAmount = playerPoolAmount.replace("]", "");
                                String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                int player_poolamount = Integer.parseInt(playerpoolamountSplit[playeramountSplit.length - 1]);
                                Log.e("Player Pool Amount", "" + player_amount);

                                String gender = args[7].toString();

                                // Once the game has started for this client, a new player takes
                                // the first seat whose layout is not visible, checked in order 1
                                // to 6. If all six are visible, nothing is shown.
                                if (isJoined) {
                                    if (user1_layout.getVisibility()!= View.VISIBLE) {
                                        loading1.setVisibility(View.GONE);
                                        sit_here1.setVisibility(View.GONE);
                                        user1_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
                                        user1_waiting.setVisibility(View.VISIBLE);
                                        user1_waiting.setText("Waiting");

                                    } else if (user2_layout.getVisibility()!= View.VISIBLE) {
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
                                    // Before the game starts, the seat is the clicked seat number.
                                    // A value outside 1 to 6 shows nothing, and a non-numeric
                                    // value throws NumberFormatException on the UI thread.
                                    if (Integer.parseInt(user_click) == 1) {
                                        onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, player_poolamount, username, player_amount, user1_waiting);
                                    } else if (Integer.parseInt(user_click) == 2) {
                                        onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2, poolamount2, player_poolamount, username, player_amount, user2_waiting);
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
                            } else {
                                if (activity_timer == 1) {
                                    // The round number is captured only on the final tick and
                                    // copied into every entry built below. Earlier ticks reuse the
                                    // previous round's value, or 0 if none has been recorded yet.
                                    round_no = Long.parseLong(args[4].toString());
                                }
                                try {
                                    String username = args[0].toString();
                                    String user_click = args[2].toString();
                                    String player_amount = args[6].toString();
                                    String player_pool_amount=args[7].toString();
                                    String gender = args[8].toString();

                                    JSONArray jsonArray_username = new JSONArray(username);
                                    JSONArray jsonArray_user_click = new JSONArray(user_click);
                                    JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                    JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);
                                    JSONArray jsonArray_gender = new JSONArray(gender);

                                    // The list is rebuilt from scratch on each countdown event, so
                                    // it always mirrors the latest arrays sent for this group
                                    // rather than accumulating repeated joins.
                                    joinedUsersList.clear();


                                    String str_username;
                                    double d_player_amount;
                                    int d_player_poolamount;
                                    int int_user_click;
                                    String str_gender;
                                    // The arrays are read in parallel by index and the username
                                    // array sets the count. The opt getters return defaults (empty
                                    // string, 0, NaN) where a shorter array has no entry, instead
                                    // of throwing.
                                    for (int i = 0; i < jsonArray_username.length(); i++) {


                                        str_username = jsonArray_username.optString(i);
                                        int_user_click = jsonArray_user_click.optInt(i);
                                        d_player_amount = jsonArray_player_amount.optDouble(i);
                                        d_player_poolamount = jsonArray_player_pool_amount.optInt(i);
                                        str_gender = jsonArray_gender.optString(i);

                                        JoinedUsers joinedUsers = new JoinedUsers();
                                        joinedUsers.username = str_username;
                                        joinedUsers.user_click = int_user_click;
                                        joinedUsers.group_no = group_no;
                                        joinedUsers.round_num = round_no;
                                        joinedUsers.activity_timer = activity_timer;
                                        joinedUsers.player_amount = d_player_amount;
                                        joinedUsers.player_poolamount=d_player_poolamount;
                                        joinedUsers.gender = str_gender;
                                        joinedUsers.restart_game = restart_game;
                                        joinedUsers.activity_timer_client = activity_timer_client;
                                        joinedUsersList.add(joinedUsers);

                                        // Each player in the arrays is passed on with mode 1 and
                                        // the total player count, one call per entry in array
                                        // order.
                                        playerJoinTable(1,int_user_click,str_username,d_player_amount,d_player_poolamount,jsonArray_username.length());


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                tempJoinedUsersList.clear();
                                // Rotate the list so that the current user comes first
                                while(!joinedUsersList.isEmpty()){
                                    JoinedUsers joinedUsers=joinedUsersList.get(0);
                                    if(mUsername.equals(joinedUsers.username)){
                                        break;
                                    }else{
                                        tempJoinedUsersList.add(joinedUsers);
                                        joinedUsersList.remove(joinedUsers);
                                    }
                                }
                                joinedUsersList.addAll(tempJoinedUsersList);
                            }

                        }
                        // This runs after the join handling for every countdown value, including
                        // the restart case. The -1 and -2 values are join notices, not countdowns,
                        // and never show a timer.
                        if (activity_timer != -1 && activity_timer != -2) {
                            // The flag is reset on every tick and set again only at 1, so it is
                            // true only after the final tick of the latest countdown.
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                            }
                            // A value of 1 marks the final tick. From then on isJoined is true, so
                            // later -2 joins fill the first free seat instead of using the clicked
                            // seat number. The status line hides and any open popup is closed.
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
            });//ui thread
        }
    };

    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread and can outlive the fragment. With no
            // activity attached there is nowhere to post the update, so the event is dropped.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    int data_card_no = jsonObject.optInt("card_no"), other_card_no;
                    String data_card_path = jsonObject.optString("card"), other_card_path;
                    String pool_id = jsonObject.optString("group_id");
                    long roundNo = jsonObject.optLong("round_no");
                    String dealer = jsonObject.optString("dealer");

                    // Events for another group or an earlier round are ignored. group_id must
                    // already be set, or equals throws NullPointerException.
                    if (group_id.equals(pool_id) && round_no == roundNo) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_otherCard_path = jsonObject.optJSONArray("other_card_path");
                        JSONArray jsonArray_otherCard_no = jsonObject.optJSONArray("other_card_no");
                        // optJSONArray returns null when the key is missing or not an array, so a
                        // payload without other_card_no throws NullPointerException here.
                        // other_card_path must have at least as many entries, or optString gives
                        // an empty path.
                        for (int i = 0; i < jsonArray_otherCard_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            other_card_no = jsonArray_otherCard_no.optInt(i);
                            other_card_path = jsonArray_otherCard_path.optString(i);
                            turnCard.card_no = other_card_no;
                            turnCard.card_path = other_card_path;
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the given card is first; removal shifts the next card to index 0
                        int k = 0;
                        // Both lists must stay the same length as joinedUsersList: the loop below
                        // indexes joinedUsersList by the position in the rotated card list, so
                        // more cards than users throws IndexOutOfBoundsException.
                        while (k < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            if (turnCard.card_no == data_card_no)
                                break;
                            else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                // k never advances, so each removal puts the next card at index 0.
                                // If no card_no matches data_card_no, the loop empties the list
                                // and addAll restores the original order.
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }
                        // Cards that came before the matched card go to the end, so the order
                        // wraps around. Example: cards 7,3,9 with card_no 3 become 3,9,7.
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int m = 0; m < joinedUsersTurnCard.size(); m++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(m);
                            // Users are paired with rotated cards by position. Player m in
                            // joinedUsersList gets the m-th card counted from the matched card.
                            JoinedUsers joinedUsers = joinedUsersList.get(m);
                            FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                            finalJoinedUsers.username = joinedUsers.username;
                            finalJoinedUsers.group_no = joinedUsers.group_no;
                            finalJoinedUsers.player_amount = joinedUsers.player_amount;
                            finalJoinedUsers.gender = joinedUsers.gender;
                            finalJoinedUsers.card_no = turnCard.card_no;
                            finalJoinedUsers.card_path = turnCard.card_path;
                            finalJoinedUsersList.add(finalJoinedUsers);
                        }

                        displayJoinedUser(finalJoinedUsersList, dealer);
                    }
                }

            });
        }

    };

    private Emitter.Listener onSixplayerTurnCardPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    int data_card_no = jsonObject.optInt("card_no"), other_card_no;
                    String data_card_path = jsonObject.optString("card"), other_card_path;
                    String pool_id = jsonObject.optString("group_id");
                    long roundNo = jsonObject.optLong("round_no");
                    String dealer = jsonObject.optString("dealer");

                    // Same rotation and pairing as the plain turn-card event, but the pool amount
                    // is also copied into each FinalJoinedUsers.
                    if (group_id.equals(pool_id) && round_no == roundNo) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_otherCard_path = jsonObject.optJSONArray("other_card_path");
                        JSONArray jsonArray_otherCard_no = jsonObject.optJSONArray("other_card_no");
                        for (int i = 0; i < jsonArray_otherCard_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            other_card_no = jsonArray_otherCard_no.optInt(i);
                            other_card_path = jsonArray_otherCard_path.optString(i);
                            turnCard.card_no = other_card_no;
                            turnCard.card_path = other_card_path;
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the given card is first; removal shifts the next card to index 0
                        int k = 0;
                        while (k < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            if (turnCard.card_no == data_card_no)
                                break;
                            else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int m = 0; m < joinedUsersTurnCard.size(); m++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(m);
                            JoinedUsers joinedUsers = joinedUsersList.get(m);
                            FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                            finalJoinedUsers.username = joinedUsers.username;
                            finalJoinedUsers.group_no = joinedUsers.group_no;
                            finalJoinedUsers.player_amount = joinedUsers.player_amount;
                            finalJoinedUsers.player_poolamount = joinedUsers.player_poolamount;
                            finalJoinedUsers.gender = joinedUsers.gender;
                            finalJoinedUsers.card_no = turnCard.card_no;
                            finalJoinedUsers.card_path = turnCard.card_path;
                            finalJoinedUsersList.add(finalJoinedUsers);
                        }

                        displayJoinedUser(finalJoinedUsersList, dealer);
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
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    String left_user = jsonObject.optString("left_user");
                    String btn = jsonObject.optString("btn");
                    String group_id_data = jsonObject.optString("group");
                    int joined_player = jsonObject.optInt("joined_player");

                    // The leaving player's own client ignores the event. Other clients react only
                    // when the event belongs to this fragment's group.
                    if (!mUsername.equals(left_user) && group_id.equals(group_id_data)) {
                        playerLeft(left_user);
                    }

                }

            });
        }

    };

    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject obj = null;
                    try {
                        obj = (JSONObject) args[0];
                        // getString throws JSONException when myturn is missing, and the catch
                        // below skips the whole update. The optString fields after it fall back to
                        // empty or zero instead.
                        String user_trun = obj.getString("myturn");
                        String pool_id = obj.optString("group_id");
                        long roundNo = obj.optLong("round_no");
                        String turn_of_user = obj.optString("turn_of_user");

                        if (group_id.equals(pool_id) && round_no == roundNo) {
                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(turn_of_user + " will play first.");
                            }

                            // The first-player message is followed by a timer call with 5; what it
                            // counts is defined in callTimer.
                            callTimer(5);

                            JSONArray obj1 = obj.getJSONArray("assigned_cards");
                            // The hand is rebuilt on each turn event. Cards are copied field by
                            // field as strings, so a missing field becomes an empty string rather
                            // than an error.
                            assignedCardsList.clear();
                            for (int i = 0; i < obj1.length(); i++) {
                                JSONObject c = obj1.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }

                            JSONArray obj2 = obj.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < obj2.length(); i++) {
                                JSONObject c = obj2.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                openCardsList.add(assignedCards);
                            }

                            side_joker = obj.getString("sidejoker");
                            // Closed cards come from optJSONArray, so a missing key gives null and
                            // NullPointerException. That exception is not a JSONException and is
                            // not caught above.
                            JSONArray obj3 = obj.optJSONArray("closedcards_path");
                            int length = obj3.length();
                            closeCardsList.clear();
                            for (int i = 0; i < obj3.length(); i++) {
                                JSONObject c = obj3.optJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                // closeCardsList is cleared before this loop, like the assigned
                                // and open lists, so each matching turn event replaces it.
                                closeCardsList.add(assignedCards);
                            }
                        }
                    } catch (JSONException e) {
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
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    String table_id = jsonObject.optString("id");
                    String myTurn = jsonObject.optString("myturn");
                    String turn_of_user_data = jsonObject.optString("turn_of_user");
                    String table_group_id = jsonObject.optString("group_id");
                    String game_timer = jsonObject.optString("game_timer");
                    String extra_time = jsonObject.optString("extra_time");
                    String is_discard = jsonObject.optString("is_discard");
                    long roundId = jsonObject.optLong("round_id");
                    String is_declared = jsonObject.optString("is_declared");
                    String is_dropped = jsonObject.optString("is_dropped");

                    // The current turn owner and flag are stored before the group and round check,
                    // so events for other tables also overwrite them.
                    current_turn_of_user = turn_of_user_data;
                    turn = myTurn;

                    // Progress bar maximums are fixed once, from the first timer event. Example:
                    // game_timer "30" gives gameTime 30 and a 30000 ms maximum for all six bars.
                    if (!isTimerSet) {
                        isTimerSet = true;
                        // parseInt throws NumberFormatException on an empty or non-numeric
                        // game_timer. That exception is not caught in this runnable.
                        gameTime = Integer.parseInt(game_timer);
                        miliSecond = Integer.parseInt(game_timer) * 1000;
                        progressBarCircleUser6.setMax(miliSecond);
                        progressBarCircleUser5.setMax(miliSecond);
                        progressBarCircleUser4.setMax(miliSecond);
                        progressBarCircleUser3.setMax(miliSecond);
                        progressBarCircleUser2.setMax(miliSecond);
                        progressBarCircleUser1.setMax(miliSecond);
                    }

                    // The timer event uses round_id here, while the other events use round_no, and
                    // compares it with the same round_no field.
                    if (group_id.equals(table_group_id) && round_no == roundId) {
                        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user_data.equals(finalJoinedUsersList.get(i).username)) {
                                // The timer is shown on the seat whose username matches the turn
                                // owner. Seat index i follows the rotated order built from the
                                // turn-card events.
                                timerHideViews(i, game_timer, extra_time);
                            }
                        }

                        int game_time = Integer.parseInt(game_timer);
                        // The turn sound plays only on the tick equal to the first timer value
                        // seen, which marks the start of a turn.
                        if (game_time == gameTime) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }
                        }

                        // The warning sound repeats on every tick at or below 10 seconds, and only
                        // on this user's own client.
                        if (game_time <= 10 && turn_of_user_data.equalsIgnoreCase(mUsername)) { // 10 sec timer
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                        }

                        // With no extra time and under 3 seconds left, the local turn flag is
                        // cleared so a move is not attempted as time runs out.
                        if (extra_time.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }

                        if (myTurn.equals("true") && game_time == gameTime) {
                            disable_drop = false;
                        }

                        int card_size;
                        // After the hand has been sorted or grouped, its size is tracked in
                        // total_card_size. Until then assignedCardsList is the hand.
                        if (is_grouped || is_sorted || initial_group)
                            card_size = total_card_size;
                        else
                            card_size = assignedCardsList.size();

                        // Drop is offered only on this user's turn, with a 13-card hand, before
                        // finishing, and never in Deal Rummy. Any other case hides it.
                        if (myTurn.equals("true") && card_size == 13 && !is_finished && !game_type.equals("Deal Rummy")) {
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
     * onUpdateHandCards is use to get (hand) update cards
     */
    private Emitter.Listener onUpdateHandCards = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, so views are touched only inside
            // runOnUiThread. When the fragment is detached, getActivity() is null and the event is
            // discarded, not queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        // Only this player's hand for this group and round is applied. optLong
                        // yields 0 when "round_id" is absent, so such an event matches only while
                        // round_no is still 0.
                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            // The event must carry "hand_cards". optJSONArray returns null when
                            // the key is missing, and the loop then fails.
                            JSONArray jsonArray_hand_cards = info.optJSONArray("hand_cards");

                            // The hand is rebuilt from the payload, not merged, so cards the
                            // server no longer lists disappear.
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
                                discareded_open_card.suit_id = jsonObject_hand_cards.optString("suit_id");
                                assignedCardsList.add(discareded_open_card);
                            }
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * onUpdatePlayerGroupSort is use to get Player Sorted and Grouped Cards
     */
    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {

                            // A drag-and-drop already reordered the local group lists. The
                            // server's copy is not read, and the flag is cleared so the next
                            // update uses the payload again.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;
                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            } else {
                                selectedCardsList.clear();
                                selected_parents.clear();

                                // Clearing comes first because the lists are then replaced by
                                // newly parsed ones. Anything else still holding the old list
                                // objects sees them empty.
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                JSONArray jsonArray_group1 = info.optJSONArray("grp1_cards");
                                // Each "grpN_cards" array replaces the list in the same position,
                                // so group order on screen follows the server's group numbers.
                                CardsSuitCList = setAssignedCardsList(jsonArray_group1);//list in group1
                                JSONArray jsonArray_group2 = info.optJSONArray("grp2_cards");
                                CardsSuitHList = setAssignedCardsList(jsonArray_group2);//list in group2
                                JSONArray jsonArray_group3 = info.optJSONArray("grp3_cards");
                                CardsSuitDList = setAssignedCardsList(jsonArray_group3);//list in group3
                                JSONArray jsonArray_group4 = info.optJSONArray("grp4_cards");
                                CardsSuitSList = setAssignedCardsList(jsonArray_group4);//list in group4
                                JSONArray jsonArray_group5 = info.optJSONArray("grp5_cards");
                                CardsGroup5List = setAssignedCardsList(jsonArray_group5);//list in group5
                                JSONArray jsonArray_group6 = info.optJSONArray("grp6_cards");
                                CardsGroup6List = setAssignedCardsList(jsonArray_group6);//list in group6
                                JSONArray jsonArray_group7 = info.optJSONArray("grp7_cards");
                                CardsGroup7List = setAssignedCardsList(jsonArray_group7);//list in group7

                                // The server has applied the grouping, so any pending group, sort
                                // or add-here action is finished.
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * onOpenCloseClickCount is use to call on Pick Open or Close Card
     */
    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        // Reset on every pick event. Only onPickOpenOrCloseCard sets it again,
                        // when the server refuses a joker taken from the open pile.
                        is_joker_card = false;

                        JSONObject info = (JSONObject) args[0];

                        info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");
                        String card = info.optString("card");

                        // No user check here. A pick by any player in this group and round updates
                        // the shared open and closed piles held by this fragment.
                        if (group_id.equals(group) && round_no == round_id) {

                            // "open" sends card_data as an array. "close" sends a single object.
                            // Reading the wrong shape gives null.
                            if (card.equals("open")) {
                                JSONArray jsonArray_card_data = info.optJSONArray("card_data");

                                for (int i = 0; i < jsonArray_card_data.length(); i++) {
                                    JSONObject json_open_card = jsonArray_card_data.optJSONObject(i);

                                    AssignedCards assignedCards = new AssignedCards();
                                    assignedCards.id = json_open_card.optString("id");
                                    assignedCards.sub_id = json_open_card.optString("sub_id");
                                    assignedCards.name = json_open_card.optString("name");
                                    assignedCards.suit = json_open_card.optString("suit");
                                    assignedCards.game_points = json_open_card.optString("game_points");
                                    assignedCards.points = json_open_card.optString("points");
                                    assignedCards.card_path = json_open_card.optString("card_path");
                                    assignedCards.suit_id = json_open_card.optString("suit_id");

                                    // The picked card is matched by id and taken off the open pile
                                    // shown to this player.
                                    for (int ii = 0; ii < openCardsList.size(); ii++) {
                                        if (openCardsList.get(ii).id.equals(assignedCards.id)) {
                                            openCardsList.remove(ii);
                                        }
                                    }

                                }
                            } else if (card.equals("close")) {
                                JSONObject json_close_card = info.optJSONObject("card_data");

                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = json_close_card.optString("id");
                                assignedCards.sub_id = json_close_card.optString("sub_id");
                                assignedCards.name = json_close_card.optString("name");
                                assignedCards.suit = json_close_card.optString("suit");
                                assignedCards.game_points = json_close_card.optString("game_points");
                                assignedCards.points = json_close_card.optString("points");
                                assignedCards.card_path = json_close_card.optString("card_path");
                                assignedCards.suit_id = json_close_card.optString("suit_id");

                                // The drawn card is matched by id and removed from the closed
                                // pile.
                                for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                    if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                        closeCardsList.remove(ii);
                                    }
                                }
                            }

                            info.optString("path");

                            JSONArray jsonArray_close_cards = info.optJSONArray("open_arr");

                            // Despite its name, "open_arr" replaces the closed pile only after a
                            // close pick, and only when it is non-empty. An empty array leaves the
                            // current closed list in place.
                            if (card.equals("close") && jsonArray_close_cards.length() > 0) {
                                closeCardsList.clear();

                                for (int i = 0; i < jsonArray_close_cards.length(); i++) {
                                    JSONObject json_updated_close_cards = jsonArray_close_cards.optJSONObject(i);

                                    AssignedCards updated_close_cards = new AssignedCards();
                                    updated_close_cards.id = json_updated_close_cards.optString("id");
                                    updated_close_cards.sub_id = json_updated_close_cards.optString("sub_id");
                                    updated_close_cards.name = json_updated_close_cards.optString("name");
                                    updated_close_cards.suit = json_updated_close_cards.optString("suit");
                                    updated_close_cards.game_points = json_updated_close_cards.optString("game_points");
                                    updated_close_cards.points = json_updated_close_cards.optString("points");
                                    updated_close_cards.card_path = json_updated_close_cards.optString("card_path");
                                    updated_close_cards.suit_id = json_updated_close_cards.optString("suit_id");
                                    closeCardsList.add(updated_close_cards);
                                }
                            }

                            JSONArray jsonArray_hand_cards = info.optJSONArray("hand_cards");
                            // The hand changed, so earlier selections may point at cards that no
                            // longer exist. They are dropped before the hand is rebuilt.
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
                                assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }

                            // Once the hand has been grouped or sorted, or the first grouping has
                            // been shown, the grouped layout is kept through updateCards.
                            // Otherwise the flat hand is redrawn.
                            if (is_grouped || is_sorted || initial_group) {
                                updateCards(openCardsList);
                            } else {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * onPickOpenOrCloseCard is use to get Server response when the Joker card is picked from the open cards
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        // Sent when this player tries to take a joker from the open pile. The pick
                        // is refused and the player must draw from the closed pile.
                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            is_joker_card = true;
                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
                            // The pick is undone on the client. The click guard is released and
                            // both piles are enabled again so the player can choose once more.
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * onFinishCard is use to get Finish or Declare Card
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");
                        String path = info.optString("path");

                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            // The finish slot shows the card image from IMAGE_URL followed by the
                            // server's "path". A missing "path" loads the base URL alone.
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            // The finish is confirmed, so the guard and the button are released
                            // for the next finish attempt.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

	private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {

			// When the fragment is detached, getActivity() returns null and the event is dropped.
			// Otherwise the work is posted to the UI thread, because socket callbacks run off the
			// main thread and touch views.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {

						int data_length = args.length; // this will return
														// message length
						JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0]; // it
																						// contains
																						// json
																						// object
																						// that
																						// we
																						// will
																						// get
																						// from
																						// push
																						// socket

						String group_no = jsonObject_openCardOnDiscard
								.optString("group");
						long round_id = jsonObject_openCardOnDiscard
								.optLong("round_id");

						// Discards from another table group or an earlier round are ignored. This
						// keeps late socket messages from changing the current hand.
						if (group_id.equals(group_no)
								&& round_no == round_id) {

							JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard
									.optJSONObject("discareded_open_card");

							// Play discard and drop sound.
							if (is_audio_enable) {
								MediaPlayer mp = MediaPlayer.create(context,
										R.raw.pick_discard);
								mp.start();
							}

							// Vibrate phone
							if (is_vibrate_enable) {
								vibrator.vibrate(500);
							}

							if (jsonObject_discareded_open_card != null) {
								AssignedCards discareded_open_card = new AssignedCards();
								discareded_open_card.id = jsonObject_discareded_open_card
										.optString("id");
								discareded_open_card.sub_id = jsonObject_discareded_open_card
										.optString("sub_id");
								discareded_open_card.name = jsonObject_discareded_open_card
										.optString("name");
								discareded_open_card.suit = jsonObject_discareded_open_card
										.optString("suit");
								discareded_open_card.game_points = jsonObject_discareded_open_card
										.optString("game_points");
								discareded_open_card.points = jsonObject_discareded_open_card
										.optString("points");
								discareded_open_card.card_path = jsonObject_discareded_open_card
										.optString("card_path");
								discareded_open_card.suit_id = jsonObject_discareded_open_card
										.optString("suit_id");

								// Repeated delivery of the same discard does not add a second
								// copy, as far as contains() treats the two cards as equal.
								if (!openCardsList
										.contains(discareded_open_card)) {
									openCardsList.add(discareded_open_card);
								}

							}

							// A discard from any player re-enables the open, closed and discard
							// controls and resets the click flags for the next turn.
							is_discard_clicked = false;
							open_close_click = false;
							open_card.setEnabled(true);
							flip_card.setEnabled(true);
							discard.setEnabled(true);
							side_discard.setEnabled(true);

							// Once the user has grouped or sorted the hand, only the open cards
							// are refreshed. This keeps the user's arrangement, where showCards
							// would redraw the whole assigned hand.
							if (is_grouped || is_sorted || initial_group) {
								updateCards(openCardsList);
							} else {
								showCards(assignedCardsList, openCardsList,
										side_joker);
							}

						}
					}
				});
			}

		}
	};

	private Emitter.Listener onPickMultiCard = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						int data_length = args.length; // this will return
														// message length
						JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0]; // it
						// contains
						// json
						// object
						// that
						// we
						// will
						// get
						// from
						// push
						// socket
						String username = jsonObject_onPickOpenOrCloseCard
								.optString("user");

						String group_no = jsonObject_onPickOpenOrCloseCard
								.optString("group");
						long round_id = jsonObject_onPickOpenOrCloseCard
								.optLong("round_id");

						// The warning is shown only to the player who made the extra pick, and
						// only for the current group and round.
						if (mUsername.equals(username)
								&& group_id.equals(group_no)
								&& round_no == round_id) {

							Toast.makeText(context,
									"You can pick only 1 card at a time from open/close cards!",
									Toast.LENGTH_LONG).show();

						}
					}
				});
			}
		}
	};

	private Emitter.Listener onDroppedGame = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@RequiresApi(api = 19)
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onDroppedGame = (JSONObject) args[0]; // it
																					// contains
																					// json
																					// object
																					// that
																					// we
																					// will
																					// get
																					// from
																					// push
																					// socket
						try {

							JSONArray jsonArray_player = jsonObject_onDroppedGame
									.optJSONArray("players");
							int declared = jsonObject_onDroppedGame
									.optInt("declared");
							String group_no = jsonObject_onDroppedGame
									.optString("group");
							String winner = jsonObject_onDroppedGame
									.optString("winner");
							JSONArray group_status = jsonObject_onDroppedGame
									.optJSONArray("group_status");
							JSONArray players_cards = jsonObject_onDroppedGame
									.optJSONArray("players_cards");
							JSONArray players_score = jsonObject_onDroppedGame
									.optJSONArray("players_score");
							JSONArray players_amount = jsonObject_onDroppedGame
									.optJSONArray("players_amount");
							// The non-pool event carries no pool amounts, so an empty array is
							// passed to displayFinalPopup in its place.
							JSONArray players_poolamount = new JSONArray();

							JSONArray final_jsonArray_player = new JSONArray();
							JSONArray final_group_status = new JSONArray();
							JSONArray final_players_cards = new JSONArray();
							JSONArray final_players_score = new JSONArray();
							JSONArray final_players_amount = new JSONArray();

							if (group_id.equals(group_no)) {

								// Rotate the arrays so that the current user comes first.
								int i = 0;
								// Index i never advances because each pass removes element 0 of
								// every parallel array. Players ahead of the current user are
								// moved into the final_ arrays until the current user is at index
								// 0. For example, players [a, b, me, c] become [me, c] here and
								// [me, c, a, b] after the loop below. If mUsername is not in the
								// list, the loop empties the arrays and the loop below restores
								// the original order.
								while (i < jsonArray_player.length()
										&& !mUsername.equals(jsonArray_player.get(i)
												.toString())) {
									final_jsonArray_player.put(jsonArray_player
											.get(i));
									jsonArray_player.remove(i);
									final_group_status.put(group_status
											.get(i));
									group_status.remove(i);
									final_players_cards.put(players_cards
											.get(i));
									players_cards.remove(i);
									final_players_score.put(players_score
											.get(i));
									players_score.remove(i);
									final_players_amount.put(players_amount
											.get(i));
									players_amount.remove(i);
								}

								// Appending the moved players to the end keeps the seat order
								// circular. All five arrays must be rotated together, or the
								// score, cards and amounts will no longer line up with the player
								// at the same index.
								for (int i1 = 0; i1 < final_jsonArray_player
										.length(); i1++) {
									jsonArray_player
											.put(final_jsonArray_player.get(i1));
									group_status.put(final_group_status.get(i1));
									players_cards.put(final_players_cards
											.get(i1));
									players_score.put(final_players_score
											.get(i1));
									players_amount.put(final_players_amount
											.get(i1));
								}
								displayFinalPopup(declared, winner,
										jsonArray_player, group_status,
										players_cards, players_score,
										players_amount, players_poolamount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onDroppedGamePool = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {

			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@RequiresApi(api = 19)
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onDroppedGame = (JSONObject) args[0]; // it
																					// contains
																					// json
																					// object
																					// that
																					// we
																					// will
																					// get
																					// from
																					// push
																					// socket
						try {

							JSONArray jsonArray_player = jsonObject_onDroppedGame
									.optJSONArray("players");
							int declared = jsonObject_onDroppedGame
									.optInt("declared");
							String group_no = jsonObject_onDroppedGame
									.optString("group");
							String winner = jsonObject_onDroppedGame
									.optString("winner");
							JSONArray group_status = jsonObject_onDroppedGame
									.optJSONArray("group_status");
							JSONArray players_cards = jsonObject_onDroppedGame
									.optJSONArray("players_cards");
							JSONArray players_score = jsonObject_onDroppedGame
									.optJSONArray("players_score");
							JSONArray players_amount = jsonObject_onDroppedGame
									.optJSONArray("players_amount");
							JSONArray players_poolamount = jsonObject_onDroppedGame
									.optJSONArray("players_poolamount");

							JSONArray final_jsonArray_player = new JSONArray();
							JSONArray final_group_status = new JSONArray();
							JSONArray final_players_cards = new JSONArray();
							JSONArray final_players_score = new JSONArray();
							JSONArray final_players_amount = new JSONArray();
							JSONArray final_players_poolamount = new JSONArray();

							if (group_id.equals(group_no)) {

								// Rotate the arrays so that the current user comes first.
								int i = 0;
								// This is the same rotation as the non-pool handler, plus the
								// players_poolamount array. Every array read here must hold at
								// least as many entries as players, or get(i) throws a
								// JSONException. That exception is caught below, and then no popup
								// is shown.
								while (i < jsonArray_player.length()
										&& !mUsername.equals(jsonArray_player.get(i)
												.toString())) {
									final_jsonArray_player.put(jsonArray_player
											.get(i));
									jsonArray_player.remove(i);
									final_group_status.put(group_status
											.get(i));
									group_status.remove(i);
									final_players_cards.put(players_cards
											.get(i));
									players_cards.remove(i);
									final_players_score.put(players_score
											.get(i));
									players_score.remove(i);
									final_players_amount.put(players_amount
											.get(i));
									players_amount.remove(i);
									final_players_poolamount
											.put(players_poolamount.get(i));
									players_poolamount.remove(i);
								}

								// The moved players go back on the end, so the current user stays
								// first and the relative seat order is kept across all six
								// parallel arrays.
								for (int i1 = 0; i1 < final_jsonArray_player
										.length(); i1++) {
									jsonArray_player
											.put(final_jsonArray_player.get(i1));
									group_status.put(final_group_status.get(i1));
									players_cards.put(final_players_cards
											.get(i1));
									players_score.put(final_players_score
											.get(i1));
									players_amount.put(final_players_amount
											.get(i1));
									players_poolamount
											.put(final_players_poolamount
													.get(i1));
								}
								displayFinalPopup(declared, winner,
										jsonArray_player, group_status,
										players_cards, players_score,
										players_amount, players_poolamount);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			// Dropped-player events are also ignored while the fragment is detached, and view
			// changes run on the UI thread.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						// This event sends positional arguments instead of a JSON object: the user
						// is at index 0 and the group at index 1.
						String username = args[0].toString();
						String group_no = args[1].toString();

						if (group_id.equals(group_no)) {
							// Seats are matched by the username text shown on each seat. Only a
							// match on the first seat sets mUserDropped.
							if (username.equals(username1.getText().toString())) {
								mUserDropped = true;
								status_icon1.setVisibility(View.VISIBLE);
							} else if (username.equals(username2.getText()
									.toString())) {
								status_icon2.setVisibility(View.VISIBLE);
							} else if (username.equals(username3.getText()
									.toString())) {
								status_icon3.setVisibility(View.VISIBLE);
							} else if (username.equals(username4.getText()
									.toString())) {
								status_icon4.setVisibility(View.VISIBLE);
							} else if (username.equals(username5.getText()
									.toString())) {
								status_icon5.setVisibility(View.VISIBLE);
							} else if (username.equals(username6.getText()
									.toString())) {
								status_icon6.setVisibility(View.VISIBLE);
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onGameFinished = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length

						JSONObject jsonObject_onGameFinished = (JSONObject) args[0]; // it
																						// contains
																						// json
																						// object
																						// that
																						// we
																						// will
																						// get
																						// from
																						// push
																						// socket

						String username = jsonObject_onGameFinished
								.optString("user");
						String group = jsonObject_onGameFinished
								.optString("group");
						long round_id = jsonObject_onGameFinished
								.optLong("round_id");
						double playerAmount = jsonObject_onGameFinished
								.optDouble("player_amount");
						double playerPoolAmount = jsonObject_onGameFinished
								.optDouble("player_poolamount");
						int joined = jsonObject_onGameFinished
								.optInt("joined");

						// All six seat layouts are hidden for every game-finished message, before
						// the check for user and group below.
						user1_layout.setVisibility(View.GONE);
						user2_layout.setVisibility(View.GONE);
						user3_layout.setVisibility(View.GONE);
						user4_layout.setVisibility(View.GONE);
						user5_layout.setVisibility(View.GONE);
						user6_layout.setVisibility(View.GONE);

						// Only the finishing player in this group rejoins. The emitted argument
						// order must match what the server expects: the pool variant adds
						// playerPoolAmount after playerAmount.
						if (mUsername.equals(username)
								&& group_id.equals(group)) {

							if (game_type.equalsIgnoreCase("Pool Rummy")) {
								mSocket.emit("player_join_table_pool",
										mUsername, sit_value, group_id, 0,
										joined, playerAmount, playerPoolAmount,
										"female", "mobile", "android",
										mUserId, true);
							} else {
								mSocket.emit("player_join_table", mUsername,
										sit_value, group_id, 0, joined,
										playerAmount, "female", "mobile",
										"android", mUserId, true);
							}
							// Local game state is cleared after the rejoin request is sent.
							clearOnFinishGame();
						}

					}
				});
			}
		}
	};

	private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length
						String group_no = args[0].toString();
						String name_array = args[1].toString();
						String amount_array = args[2].toString();

						try {
							JSONArray jsonArray_name = new JSONArray(
									name_array);
							JSONArray jsonArray_amount = new JSONArray(
									amount_array);

							// Updates apply only when the current user is listed and the group
							// matches. The name and amount arrays are parallel by index.
							if (checkPlayerExistInGame(mUsername,
									jsonArray_name)
									&& group_id.equals(group_no)) {
								for (int i = 0; i < jsonArray_name.length(); i++) {
									String name = jsonArray_name.getString(i);
									String amount = jsonArray_amount
											.getString(i);
									// The cached player_amount is refreshed only from the entry
									// that matches the current user. Every entry still updates its
									// seat.
									if (mUsername.equals(name)) {
										player_amount = Double
												.parseDouble(amount);
									}
									// The non-pool update has no pool amount, so "0" is passed in
									// its place.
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

	private Emitter.Listener onUpdateAmountPool = new Emitter.Listener() {
		@Override
		public void call(final Object... args) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						int data_length = args.length; // this will return
														// message length
						String group_no = args[0].toString();
						String name_array = args[1].toString();
						String amount_array = args[2].toString();
						String poolamount_array = args[3].toString();

						try {
							JSONArray jsonArray_name = new JSONArray(
									name_array);
							JSONArray jsonArray_amount = new JSONArray(
									amount_array);
							JSONArray jsonArray_poolamount = new JSONArray(
									poolamount_array);

							if (checkPlayerExistInGame(mUsername,
									jsonArray_name)
									&& group_id.equals(group_no)) {
								// The name, amount and pool amount arrays are read by the same
								// index. If one is shorter, getString throws a JSONException, and
								// the seats after that index are left unchanged.
								for (int i = 0; i < jsonArray_name.length(); i++) {
									String name = jsonArray_name.getString(i);
									String amount = jsonArray_amount
											.getString(i);
									String poolamount = jsonArray_poolamount
											.getString(i);
									if (mUsername.equals(name)) {
										player_amount = Double
												.parseDouble(amount);
										// The pool amount is parsed as an int, so it must arrive
										// as a whole number.
										player_poolamount = Integer
												.parseInt(poolamount);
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

    //for get the declare game data
    private Emitter.Listener onDeclareGame=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    // JSONArray.remove exists only from API 19, hence the KITKAT requirement.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        // Entries are always taken from index 0 (i never changes) and removed from
                        // the live arrays. The loop stops once the own username reaches the front,
                        // or when "players" is empty.
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String winner = jsonObject_onDeclareGame.optString("winner");
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                            final JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                            final JSONArray players_poolamount = new JSONArray();

                            int i = 0;
                            final JSONArray final_jsonArray_player = new JSONArray();
                            final JSONArray final_group_status = new JSONArray();
                            final JSONArray final_players_cards = new JSONArray();
                            final JSONArray final_players_score = new JSONArray();
                            final JSONArray final_players_amount = new JSONArray();
                            // The loop rotates all parallel arrays so the own user comes first and
                            // the cyclic seat order is kept. Example: players [A, B, Me, C]
                            // becomes [Me, C] here, and the loop below appends A, B to give [Me,
                            // C, A, B]. If the own name is absent, every entry is moved out and
                            // appended back in the same order, so nothing changes.
                            while (i < jsonArray_player.length()) {
                                if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                    break;
                                }

                                final_jsonArray_player.put(jsonArray_player.get(i));
                                // Every array must be removed at the same index in the same pass,
                                // or the rows stop lining up.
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

                            // Appends the players that sat before the own user, keeping their
                            // original order.
                            for (int j = 0; j < final_jsonArray_player.length(); j++) {
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));
                            }

                            // No pool amounts come with this event, so an empty array is passed.
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score, players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the declare game pool data
    private Emitter.Listener onDeclareGamePool=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String winner = jsonObject_onDeclareGame.optString("winner");
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                            final JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                            final JSONArray players_poolamount = jsonObject_onDeclareGame.optJSONArray("players_poolamount");

                            int i = 0;
                            final JSONArray final_jsonArray_player = new JSONArray();
                            final JSONArray final_group_status = new JSONArray();
                            final JSONArray final_players_cards = new JSONArray();
                            final JSONArray final_players_score = new JSONArray();
                            final JSONArray final_players_amount = new JSONArray();
                            final JSONArray final_players_poolamount = new JSONArray();
                            while (i < jsonArray_player.length()) {
                                if (mUsername.equals(jsonArray_player.get(i).toString())) {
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

                                // Kept in step with the other arrays so each pool amount stays
                                // with its player.
                                final_players_poolamount.put(players_poolamount.get(i));
                                players_poolamount.remove(i);
                            }

                            for (int j = 0; j < final_jsonArray_player.length(); j++) {
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));
                                players_poolamount.put(final_players_poolamount.get(j));
                            }

                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score, players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the player declare game
    private Emitter.Listener onPlayerDeclareGame=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username=args[0].toString();
                        String group_no=args[1].toString();

                        if(group_id.equals(group_no)){

                            // Only the first seat sets mUserWrongDeclared.
                            if(username.equals(username1.getText().toString())){
                                mUserWrongDeclared=true;
                                declare_status_icon1.setVisibility(View.VISIBLE);
                            }else if (username.equals(username2.getText().toString())){
                                declare_status_icon2.setVisibility(View.VISIBLE);
                            }else if (username.equals(username3.getText().toString())){
                                declare_status_icon3.setVisibility(View.VISIBLE);
                            }else if (username.equals(username4.getText().toString())){
                                declare_status_icon4.setVisibility(View.VISIBLE);
                            }else if (username.equals(username5.getText().toString())){
                                declare_status_icon5.setVisibility(View.VISIBLE);
                            }else if (username.equals(username6.getText().toString())){
                                declare_status_icon6.setVisibility(View.VISIBLE);
                            }

                            finish_card.setImageDrawable(null);
                            status_message.setVisibility(View.GONE);
                            declare.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    //for get the player declare Data
    private Emitter.Listener onPlayerDeclareData=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String group= jsonObject_onDeclareGame.optString("group");
                            String winner = "";
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = new JSONArray();
                            final JSONArray players_amount = new JSONArray();
                            final JSONArray players_poolamount = new JSONArray();
                            final JSONArray temp_jsonArray_player = new JSONArray();
                            final JSONArray temp_group_status = new JSONArray();
                            final JSONArray temp_players_cards = new JSONArray();

                            // Events for another group are dropped without a popup.
                            if(group_id.equals(group)){
                                int i = 0;
                                // Same front rotation as in onDeclareGame, applied to players,
                                // group_status and players_cards only.
                                while (i < jsonArray_player.length()) {
                                    if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                        break;
                                    }
                                    temp_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);
                                    temp_group_status.put(group_status.get(i));
                                    group_status.remove(i);
                                    temp_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);
                                }

                                for (int j = 0; j < temp_jsonArray_player.length(); j++) {
                                    jsonArray_player.put(temp_jsonArray_player.get(j));
                                    group_status.put(temp_group_status.get(j));
                                    players_cards.put(temp_players_cards.get(j));
                                }
                                JSONArray final_jsonArray_player = new JSONArray();
                                JSONArray final_group_status = new JSONArray();
                                JSONArray final_players_cards = new JSONArray();

                                // The first row comes from the server data (the own user after
                                // rotation). Later rows take their names from finalJoinedUsersList
                                // with an empty status and no cards, so players_cards ends with a
                                // single entry. The row count follows finalJoinedUsersList, not
                                // the server array. If that list is empty the popup gets empty
                                // arrays. If the server array is empty while the list is not,
                                // get(0) throws JSONException and nothing is shown.
                                for(int k=0;k<finalJoinedUsersList.size();k++){
                                    if(k==0){
                                        final_jsonArray_player.put(jsonArray_player.get(k));
                                        final_group_status.put(group_status.get(k));
                                        final_players_cards.put(players_cards.get(k));
                                    }else {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(k).username);
                                        final_group_status.put("");
                                    }

                                }

                                displayFinalPopup(declared,winner, final_jsonArray_player,final_group_status,final_players_cards,players_score, players_amount,players_poolamount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the player declare Data Pool
    private Emitter.Listener onPlayerDeclareDataPool=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String group= jsonObject_onDeclareGame.optString("group");
                            String winner = "";
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = new JSONArray();
                            final JSONArray players_amount = new JSONArray();
                            final JSONArray players_poolamount = new JSONArray();
                            final JSONArray temp_jsonArray_player = new JSONArray();
                            final JSONArray temp_group_status = new JSONArray();
                            final JSONArray temp_players_cards = new JSONArray();

                            if(group_id.equals(group)){
                                int i = 0;
                                while (i < jsonArray_player.length()) {
                                    if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                        break;
                                    }
                                    temp_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);
                                    temp_group_status.put(group_status.get(i));
                                    group_status.remove(i);
                                    temp_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);
                                }

                                for (int j = 0; j < temp_jsonArray_player.length(); j++) {
                                    jsonArray_player.put(temp_jsonArray_player.get(j));
                                    group_status.put(temp_group_status.get(j));
                                    players_cards.put(temp_players_cards.get(j));
                                }
                                JSONArray final_jsonArray_player = new JSONArray();
                                JSONArray final_group_status = new JSONArray();
                                JSONArray final_players_cards = new JSONArray();

                                // Row 0 is server data and the rest are local names, as in
                                // onPlayerDeclareData.
                                for(int k=0;k<finalJoinedUsersList.size();k++){
                                    if(k==0){
                                        final_jsonArray_player.put(jsonArray_player.get(k));
                                        final_group_status.put(group_status.get(k));
                                        final_players_cards.put(players_cards.get(k));
                                    }else {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(k).username);
                                        final_group_status.put("");
                                    }

                                }

                                displayFinalPopup(declared,winner, final_jsonArray_player,final_group_status,final_players_cards,players_score, players_amount,players_poolamount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the OnDeclared
    private Emitter.Listener onDeclare=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclared=(JSONObject)args[0];
                        String username=jsonObject_onDeclared.optString("user");
                        String group=jsonObject_onDeclared.optString("group");
                        long round_id=jsonObject_onDeclared.optLong("round_id");
                        String declared_user=jsonObject_onDeclared.optString("declared_user");
                        jsonObject_onDeclared.optInt("declare");

                        // round_no is compared as a long, so a missing "round_id" (optLong gives
                        // 0) only matches while round_no is still 0.
                        if(mUsername.equals(username) && group_id.equals(group) && round_no== round_id){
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

    //for get the player reconnected data
    private Emitter.Listener onPlayerReconnected=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String group=args[0].toString();
                        String username=args[1].toString();
                        args[2].toString();
                        String player_amount=args[3].toString();
                        String gender=args[4].toString();

                        try{
                            if(group_id.equals(group)){

                                // new JSONArray throws JSONException on text that is not an array.
                                // The exception is caught below, and both lists are left as they
                                // were.
                                JSONArray jsonArray_username=new JSONArray(username);
                                JSONArray jsonArray_player_amount=new JSONArray(player_amount);
                                JSONArray jsonArray_gender=new JSONArray(gender);

                                FinalJoinedUsers finalJoinedUsers;
                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();
                                // Cleared before parsing, so an amount or gender array that is
                                // shorter than the names, or not numeric, leaves a partly filled
                                // list. getDouble and getString throw in that case.
                                finalJoinedUsersList.clear();
                                for(int i=0;i<jsonArray_username.length();i++){
                                    finalJoinedUsers=new FinalJoinedUsers();
                                    finalJoinedUsers.username=jsonArray_username.getString(i);
                                    finalJoinedUsers.group_no=group;
                                    finalJoinedUsers.player_amount=jsonArray_player_amount.getDouble(i);
                                    finalJoinedUsers.gender=jsonArray_gender.getString(i);
                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // move the users before the own user to the end, so the own user comes first
                                for(int i=0;i<finalJoinedUsersList.size();){
                                    FinalJoinedUsers finalJoinedUsers1=finalJoinedUsersList.get(i);
                                    if(mUsername.equals(finalJoinedUsersList.get(i).username)){
                                        // entered_amount is updated only if the own username is
                                        // found. Otherwise every user is moved out and appended
                                        // back unchanged, and entered_amount keeps its old value.
                                        entered_amount=finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    }else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers1);
                                    }
                                }

                                // Rebuilt from finalJoinedUsersList after the rotation, so both
                                // lists share the same order with the own user first.
                                joinedUsersList.clear();
                                for(int i=0;i<refreshJoinedUsersList.size();i++){
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }
                                for(int i=0;i<finalJoinedUsersList.size();i++){
                                    JoinedUsers joinedusers=new JoinedUsers();
                                    joinedusers.username=finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no=finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount=finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.gender=finalJoinedUsersList.get(i).gender;
                                    joinedUsersList.add(joinedusers);
                                }
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //<---------------- Emitter Listeners Initializations --------------->

    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket callbacks arrive off the main thread and may fire after the fragment is
            // detached, so they only touch views when an activity is present, and do so on its UI
            // thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // args.length is read but not used; the indices below assume at least six
                        // arguments.
                        int player_count = args.length;

                        // The arguments are positional: group, then JSON array strings for
                        // usernames, an unused third value, amounts, pool amounts and genders.
                        String group_no = args[0].toString();
                        String username = args[1].toString();
                        String password = args[2].toString();
                        String user_amount = args[3].toString();
                        String user_poolamount = args[4].toString();
                        String player_gender = args[5].toString();

                        try {

                            // Events for other groups share the socket, so only the group this
                            // fragment was opened for is applied.
                            if (group_id.equals(group_no)) {

                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_player_amount = new JSONArray(user_amount);
                                JSONArray jsonArray_player_poolamount = new JSONArray(user_poolamount);
                                JSONArray jsonArray_gender = new JSONArray(player_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<FinalJoinedUsers>();

                                // The list is cleared before parsing, so an exception midway
                                // leaves fewer players than the server sent.
                                finalJoinedUsersList.clear();

                                // The username, amount, pool amount and gender arrays are read by
                                // the same index and are expected to have equal length. A shorter
                                // array makes getDouble, getInt or getString throw, and the catch
                                // below leaves the list partly filled.
                                for (int i = 0; i < jsonArray_username.length(); i++) {

                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();

                                    finalJoinedUsers.username = jsonArray_username.getString(i);
                                    finalJoinedUsers.group_no = group_no;
                                    finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(i);
                                    finalJoinedUsers.player_poolamount = jsonArray_player_poolamount.getInt(i);
                                    finalJoinedUsers.gender = jsonArray_gender.getString(i);


                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // Moves the players before the current user to the end, so the current user comes first
                                for (int i = 0; i < finalJoinedUsersList.size(); ) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                    if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                        // The user's own amount from the server list becomes the
                                        // amount shown as entered for this table.
                                        entered_amount = finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    } else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }

                                // The view list is rebuilt from scratch after every reconnect, so
                                // it always mirrors the rotated seating order.
                                joinedUsersList.clear();

                                // Appending the queued players after the current user finishes the
                                // rotation. If mUsername is absent, every player was queued and
                                // the list ends in its original order.
                                for (int i = 0; i < refreshJoinedUsersList.size(); i++) {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }
                                for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                                    JoinedUsers joinedusers = new JoinedUsers();

                                    joinedusers.username = finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.player_poolamount = finalJoinedUsersList.get(i).player_poolamount;
                                    joinedusers.gender = finalJoinedUsersList.get(i).gender;

                                    joinedUsersList.add(joinedusers);
                                }

                            }
                        } catch(JSONException e)

                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int player_count = args.length;

                        String opp_player = (String) args[0].toString();
                        String group_no = args[1].toString();
                        double player_amount = Double.parseDouble(args[2].toString());
                        String user_poolamount = args[3].toString();

                        // The current user's own connect event is ignored. Only the opponent seats
                        // below are updated.
                        if (group_id.equals(group_no) && !mUsername.equals(opp_player)) {

                            // Seats are found by the name shown in each slot, so this only works
                            // after displayJoinedUser has filled the names. A name that matches no
                            // slot is silently ignored.
                            if (opp_player.equals(username2.getText().toString())) {
                                user2_disconnect.setVisibility(View.GONE);
                                user2.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username3.getText().toString())) {
                                user3_disconnect.setVisibility(View.GONE);
                                user3.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username4.getText().toString())) {
                                user4_disconnect.setVisibility(View.GONE);
                                user4.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username5.getText().toString())) {
                                user5_disconnect.setVisibility(View.GONE);
                                user5.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username6.getText().toString())) {
                                user6_disconnect.setVisibility(View.GONE);
                                user6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };

    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int player_count = args.length;

                        String opp_player = (String) args[0].toString();
                        String group_no = args[1].toString();
                        double usr_amount = Double.parseDouble(args[2].toString());
                        double player_amount = Double.parseDouble(args[3].toString());
                        String user_poolamount = args[4].toString();

                        if (group_id.equals(group_no) && !mUsername.equals(opp_player)) {

                            // This pool variant carries one extra leading amount, so the arguments
                            // are shifted by one compared with onOtherPlayerConnected, but the
                            // seat handling is the same.
                            if (opp_player.equals(username2.getText().toString())) {
                                user2_disconnect.setVisibility(View.GONE);
                                user2.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username3.getText().toString())) {
                                user3_disconnect.setVisibility(View.GONE);
                                user3.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username4.getText().toString())) {
                                user4_disconnect.setVisibility(View.GONE);
                                user4.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username5.getText().toString())) {
                                user5_disconnect.setVisibility(View.GONE);
                                user5.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username6.getText().toString())) {
                                user6_disconnect.setVisibility(View.GONE);
                                user6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };

    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONArray jsonArray_assigned_cards;
                        JSONArray jsonArray_opencard;
                        JSONArray jsonArray_closecard;
                        int usr_len = args.length;

                        String group_num;
                        String dealer;

                        try {

                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];

                            group_num = jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // The sit state is set for any refresh, even one for another group,
                            // before the group check below.
                            is_sit_clicked = true;
                            dealer = jsonObject_onRefreshGame.optString("dealer");

                            if (group_id.equals(group_num)) {

                                // Round number and timer state are taken from the refresh only
                                // when it belongs to this table.
                                round_no = round_id;
                                activity_timer_status = true;

                                // Seats are drawn from the list built by the last reconnect event.
                                // That list must already be in rotated order, or the names appear
                                // in the wrong positions.
                                displayJoinedUser(finalJoinedUsersList,dealer);

                                // getJSONArray throws when "assigned_cards" is missing. That
                                // aborts the rest of the refresh through the catch below.
                                jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");


                                // The hand is replaced on each refresh rather than merged.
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


                                jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");

                                openCardsList.clear();

                                // optJSONArray returns null for a missing key, so a refresh
                                // without this array throws NullPointerException here, which the
                                // JSONException catch does not handle.
                                for (int f = 0; f < jsonArray_opencard.length(); f++) {

                                    JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(f);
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

                                // getString throws when "sidejoker" is absent. In that case the
                                // close cards, grouping and finish state below are not applied.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                                jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                                int close_len = jsonArray_closecard.length();

                                closeCardsList.clear();
                                for (int r = 0; r < jsonArray_closecard.length(); r++) {

                                    JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(r);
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


                                // When the server reports the hand as already grouped, the flat
                                // hand is not redrawn, so any grouping on screen is kept.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);
                                }

                                Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                                // is_finished follows the server, while is_finish_clicked is
                                // cleared again further down once the finish screen is shown.
                                is_finish_clicked = is_finish_refresh;
                                is_finished = is_finish_refresh;



                                if (is_finish_refresh) {
                                    // The finished card object is only read when is_finish is
                                    // true. A missing "finish_obj" still makes this null and fails
                                    // on the next line.
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");

                                    set_visibility();

                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");
                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);

                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // The card image URL is the configured image base plus the
                                    // server-relative card_path.
                                    Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                    is_finish_clicked = false;
                                    finish.setEnabled(true);

                                }else{
                                    // With no finish yet, the finish slot is shown empty on a
                                    // plain background.
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(finish_card_background);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the free six-player layout, so the view ids looked up in init must exist
        // there.
        View view = inflater.inflate(R.layout.fragment_free_point_six_player_game, container, false);

        init(view);
        getIpAddress();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Group_Id is required in the arguments. Without it group_id stays null, and every
        // listener's group_id.equals throws.
        group_id = getArguments().getString("Group_Id");

        // The half and reduced heights are derived from the screen, for example 1080 / 2 = 540 and
        // (int)(1080 / 2.4) = 450, but they are not applied within this method.
        int half_height = height / 2;
        int reduced_height = (int) (height / 2.4);

        // The joker card is drawn turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90.0F);

        back.setOnClickListener(this);
        leave_table.setOnClickListener(this);

        return view;
    }

    /**
     * Binds all views and reads preferences and arguments. It assumes the given view contains
     * every id used here; an id missing from the layout gives null and fails at the first call on
     * it.
     */
    private void init(View view)
    {
        context = view.getContext();
        table = view.findViewById(R.id.img_table);
        back=(ImageView)view.findViewById(R.id.img_back);

        card_back_layout = view.findViewById(R.id.card_back_layout);
        vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
        // "RummyStoreLogin" holds the logged-in user's data. An absent USERNAME or USERID becomes
        // an empty string rather than null.
        preference = context.getSharedPreferences("RummyStoreLogin", 0);
        editor = preference.edit();

        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        // Sound and Vibrate are stored as strings and default to "ON". Any value other than "on"
        // (in any case) turns the feature off, including an empty string.
        sound = preference.getString("Sound","ON");
        vibrate = preference.getString("Vibrate","ON");

        if(sound.equalsIgnoreCase("ON"))
        {
            is_audio_enable=true;
        }
        else {
            is_audio_enable=false;
        }
        if(vibrate.equalsIgnoreCase("ON"))
        {
            is_vibrate_enable=true;
        }
        else {
            is_vibrate_enable=false;
        }

        // Table settings come from the fragment arguments. init requires the arguments bundle to
        // be present; a missing key yields null for that field.
        group_id= getArguments().getString("Group_Id");
        min_table_value=getArguments().getString("Min_Table_Value");
        game_type= getArguments().getString("Game_Type");
        table_name= getArguments().getString("Table_Name");

        // pointValue comes from the hosting activity's intent, not from the fragment arguments. It
        // is null when the intent lacks the "pointValue" extra.
        pointValue = getActivity().getIntent().getStringExtra("pointValue");
        // An empty POOL_AMOUNT leaves poolamount at 0. Any other value must be a plain decimal
        // integer within int range, or Integer.parseInt throws NumberFormatException and init
        // stops before any view below is bound.
        if(!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The final popup layout is inflated once here with no parent and is not attached. It is
        // kept in mView so the same view can be shown later without inflating it again.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);

        top_container_layout = view.findViewById(R.id.top_container_layout);
        middle_container_layout = view.findViewById(R.id.middle_container_layout);
        bottom_container_layout = view.findViewById(R.id.bottom_container_layout);
        initial_card_layout = view.findViewById(R.id.initial_card_layout);

        user1_timer_layout = view.findViewById(R.id.user1_timer_layout);
        user2_timer_layout = view.findViewById(R.id.user2_timer_layout);
        user3_timer_layout = view.findViewById(R.id.user3_timer_layout);
        user4_timer_layout = view.findViewById(R.id.user4_timer_layout);
        user5_timer_layout = view.findViewById(R.id.user5_timer_layout);
        user6_timer_layout = view.findViewById(R.id.user6_timer_layout);

        user1_layout = view.findViewById(R.id.user1_layout);
        // All six seat layouts start hidden. A seat is shown only once later code makes it visible
        // for an occupied or available position.
        user1_layout.setVisibility(View.GONE);
        user2_layout = view.findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout = view.findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout = view.findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout = view.findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout = view.findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);

        user1=view.findViewById(R.id.user1);
        user2=view.findViewById(R.id.user2);
        user3=view.findViewById(R.id.user3);
        user4=view.findViewById(R.id.user4);
        user5=view.findViewById(R.id.user5);
        user6=view.findViewById(R.id.user6);

        open_card_layout = view.findViewById(R.id.layout_show_card);

        flip_card = view.findViewById(R.id.img_flip_card);
        joker_card = view.findViewById(R.id.img_joker);
        leave_table = view.findViewById(R.id.btn_leave_table);
        finish_card = view.findViewById(R.id.img_finish_card);

        sit_here1 = view.findViewById(R.id.btn_sit_here1);
        sit_here2 = view.findViewById(R.id.btn_sit_here2);
        sit_here3 = view.findViewById(R.id.btn_sit_here3);
        sit_here4 = view.findViewById(R.id.btn_sit_here4);
        sit_here5 = view.findViewById(R.id.btn_sit_here5);
        sit_here6 = view.findViewById(R.id.btn_sit_here6);

        first_card1=view.findViewById(R.id.first_card1);
        first_card2=view.findViewById(R.id.first_card2);
        first_card3=view.findViewById(R.id.first_card3);
        first_card4=view.findViewById(R.id.first_card4);
        first_card5=view.findViewById(R.id.first_card5);
        first_card6=view.findViewById(R.id.first_card6);
        open_card = view.findViewById(R.id.img_show_card);

        dealar1=view.findViewById(R.id.img_delar1_icon);
        dealar2=view.findViewById(R.id.img_delar2_icon);
        dealar3=view.findViewById(R.id.img_delar3_icon);
        dealar4=view.findViewById(R.id.img_delar4_icon);
        dealar5=view.findViewById(R.id.img_delar5_icon);
        dealar6=view.findViewById(R.id.img_delar6_icon);

        status_icon1=view.findViewById(R.id.img_status_icon1);
        status_icon2=view.findViewById(R.id.img_status_icon2);
        status_icon3=view.findViewById(R.id.img_status_icon3);
        status_icon4=view.findViewById(R.id.img_status_icon4);
        status_icon5=view.findViewById(R.id.img_status_icon5);
        status_icon6=view.findViewById(R.id.img_status_icon6);

        declare_status_icon1=view.findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2=view.findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3=view.findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4=view.findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5=view.findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6=view.findViewById(R.id.img_declare_status_icon6);

        side_discard = view.findViewById(R.id.btn_side_discard);

        username1=view.findViewById(R.id.user1_name);
        username2=view.findViewById(R.id.user2_name);
        username3=view.findViewById(R.id.user3_name);
        username4=view.findViewById(R.id.user4_name);
        username5=view.findViewById(R.id.user5_name);
        username6=view.findViewById(R.id.user6_name);

        amount1 = view.findViewById(R.id.user1_amount);
        amount2 = view.findViewById(R.id.user2_amount);
        amount3 = view.findViewById(R.id.user3_amount);
        amount4 = view.findViewById(R.id.user4_amount);
        amount5 = view.findViewById(R.id.user5_amount);
        amount6 = view.findViewById(R.id.user6_amount);

        poolamount1=view.findViewById(R.id.user1_poolamount);
        poolamount2=view.findViewById(R.id.user2_poolamount);
        poolamount3=view.findViewById(R.id.user3_poolamount);
        poolamount4=view.findViewById(R.id.user4_poolamount);
        poolamount5=view.findViewById(R.id.user5_poolamount);
        poolamount6=view.findViewById(R.id.user6_poolamount);

        status_message = view.findViewById(R.id.status_message);

        user1_timer = view.findViewById(R.id.txt_user1_timer);
        user2_timer = view.findViewById(R.id.txt_user2_timer);
        user3_timer = view.findViewById(R.id.txt_user3_timer);
        user4_timer = view.findViewById(R.id.txt_user4_timer);
        user5_timer = view.findViewById(R.id.txt_user5_timer);
        user6_timer = view.findViewById(R.id.txt_user6_timer);

        user1_disconnect = view.findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = view.findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = view.findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = view.findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = view.findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = view.findViewById(R.id.txt_user6_disconnect);

        user1_waiting = view.findViewById(R.id.user1_waiting);
        user2_waiting = view.findViewById(R.id.user2_waiting);
        user3_waiting = view.findViewById(R.id.user3_waiting);
        user4_waiting = view.findViewById(R.id.user4_waiting);
        user5_waiting = view.findViewById(R.id.user5_waiting);
        user6_waiting = view.findViewById(R.id.user6_waiting);

        txtFinish = view.findViewById(R.id.txtFinish);

        progressBarCircleUser6 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1 = (ProgressBar) view.findViewById(R.id.progressBarCircleUser1);

        progressImageUser1 = view.findViewById(R.id.progressImageUser1);
        progressImageUser2 = view.findViewById(R.id.progressImageUser2);
        progressImageUser3 = view.findViewById(R.id.progressImageUser3);
        progressImageUser4 = view.findViewById(R.id.progressImageUser4);
        progressImageUser5 = view.findViewById(R.id.progressImageUser5);
        progressImageUser6 = view.findViewById(R.id.progressImageUser6);

        leftDrag = (RelativeLayout) view.findViewById(R.id.leftDrag);
        rightDrag = (RelativeLayout) view.findViewById(R.id.rightDrag);

        // Each drag target's tag has the form "side:index", with "L" or "R" and a starting index
        // of 0. Drag handling that reads these tags relies on this format, so both parts must stay
        // present.
        leftDrag.setTag("L:" + 0);
        rightDrag.setTag("R:"+0);

        pieProgressDrawableUser1 = new PieProgressDrawable();
        pieProgressDrawableUser2 = new PieProgressDrawable();
        pieProgressDrawableUser3 = new PieProgressDrawable();
        pieProgressDrawableUser4 = new PieProgressDrawable();
        pieProgressDrawableUser5 = new PieProgressDrawable();
        pieProgressDrawableUser6 = new PieProgressDrawable();


        // set color
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));

        // The status bar gets a half-transparent black background so its text stays readable over
        // the table image.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10,10,10,10);

        // Apply pie drawable to ImageView
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);

        loading1 = (WebView) view.findViewById(R.id.web_load1);
        loading2 = (WebView) view.findViewById(R.id.web_load2);
        loading3 = (WebView) view.findViewById(R.id.web_load3);
        loading4 = (WebView) view.findViewById(R.id.web_load4);
        loading5 = (WebView) view.findViewById(R.id.web_load5);
        loading6 = (WebView) view.findViewById(R.id.web_load6);

        // Each seat's loading animation is a bundled GIF shown in a WebView. It is loaded now but
        // kept hidden until a seat needs it.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        loading1.setVisibility(View.GONE);
        // The transparent background lets the table image show behind the animation.
        loading1.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the GIF to fit the small WebView
        // instead of drawing it at full size.
        loading1.getSettings().setLoadWithOverviewMode(true);
        loading1.getSettings().setUseWideViewPort(true);

        loading2.loadUrl("file:///android_asset/loading_bar.gif");
        loading2.setVisibility(View.GONE);
        loading2.setBackgroundColor(Color.TRANSPARENT);
        loading2.getSettings().setLoadWithOverviewMode(true);
        loading2.getSettings().setUseWideViewPort(true);

        loading3.loadUrl("file:///android_asset/loading_bar.gif");
        loading3.setVisibility(View.GONE);
        loading3.setBackgroundColor(Color.TRANSPARENT);
        loading3.getSettings().setLoadWithOverviewMode(true);
        loading3.getSettings().setUseWideViewPort(true);

        loading4.loadUrl("file:///android_asset/loading_bar.gif");
        loading4.setVisibility(View.GONE);
        loading4.setBackgroundColor(Color.TRANSPARENT);
        loading4.getSettings().setLoadWithOverviewMode(true);
        loading4.getSettings().setUseWideViewPort(true);

        loading5.loadUrl("file:///android_asset/loading_bar.gif");
        loading5.setVisibility(View.GONE);
        loading5.setBackgroundColor(Color.TRANSPARENT);
        loading5.getSettings().setLoadWithOverviewMode(true);
        loading5.getSettings().setUseWideViewPort(true);

        loading6.loadUrl("file:///android_asset/loading_bar.gif");
        loading6.setVisibility(View.GONE);
        loading6.setBackgroundColor(Color.TRANSPARENT);
        loading6.getSettings().setLoadWithOverviewMode(true);
        loading6.getSettings().setUseWideViewPort(true);



        app_info = view.findViewById(R.id.img_info);
        app_setting = view.findViewById(R.id.img_setting);

        open_deck = view.findViewById(R.id.btn_open_deck);

        drop = view.findViewById(R.id.btn_drop);
        finish = view.findViewById(R.id.btn_finish);
        sort = view.findViewById(R.id.btn_sort);
        discard = view.findViewById(R.id.btn_discard);

        group = view.findViewById(R.id.btn_group);
        declare = view.findViewById(R.id.btn_declare);

        click = view.findViewById(R.id.btn_click);

        // set_visibility runs after every view above has been bound. It must stay after the
        // findViewById calls so that none of the fields it may touch are still null.
        set_visibility();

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

        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);

        discard.setOnClickListener(this);
        finish.setOnClickListener(this);

        side_discard.setOnClickListener(this);
        // Only the open and flip cards get touch listeners. Touches on them start drags handled by
        // onTouch, while their click listeners above still handle taps.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);

        // Each drop target gets its own MyDragListener instance. A listener therefore cannot rely
        // on state shared with another target's listener.
        initial_card_layout.setOnDragListener(new MyDragListener());

        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());

        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());
    }

    @Override
    public void onResume() {
        super.onResume();

        // game_type is read from the fragment arguments in init. It must be set before the first
        // resume. The comparison is exact and case-sensitive, so only the string "Pool Rummy"
        // shows the per-seat pool amounts.
        if (game_type.equals("Pool Rummy")) {
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);
            poolamount3.setVisibility(View.VISIBLE);
            poolamount4.setVisibility(View.VISIBLE);
            poolamount5.setVisibility(View.VISIBLE);
            poolamount6.setVisibility(View.VISIBLE);
        }else{
            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
            poolamount3.setVisibility(View.GONE);
            poolamount4.setVisibility(View.GONE);
            poolamount5.setVisibility(View.GONE);
            poolamount6.setVisibility(View.GONE);
        }
    }

    public void getIpAddress() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL + "get_ip_address.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response", response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("ip");
                            port = jsonArray.getJSONObject(0).getString("port");
                            connectSocket();
                        } else
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });
    }

    /**
     * Socket config
     *
     */
    private void connectSocket() {
        try {
            String url = "http://" + ipAddress + ":" + port;
            Log.e("URL", url);
            mSocket = IO.socket(url);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected_six", onDisconnect);
            mSocket.on("player_connecting_to_six_player_table", onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_six_player_table", onPlayerNotConnectTable);
            mSocket.on("check_if_joined_player", userJoinGroupCheck);
            mSocket.on("show_sixgame_data", showSixGameData);
            mSocket.on("player_join_table", onPlayerJoinTable);
            mSocket.on("player_join_table_wait", playerJoinTableWait);
            mSocket.on("player_left_six_pl_game", onPlayerLeftSixPlayerGame);
            mSocket.on("six_pl_turn_card", onSixplayerTurnCard);
            mSocket.on("turn", gameTurn);
            mSocket.on("timer_six", onSixPlayerTimer);
            mSocket.on("update_hand_cards_six", onUpdateHandCards);
            mSocket.on("update_player_groups_six", onUpdatePlayerGroupSort);
            mSocket.on("open_close_click_count_six", onOpenCloseClickCount);
            mSocket.on("pick_close_card_six", onPickOpenOrCloseCard);
            mSocket.on("finish_card_six", onFinishCard);
            mSocket.on("open_card_six", openCardOnDiscard);
            mSocket.on("disallow_pick_card_six", onPickMultiCard);
            mSocket.on("player_dropped_game", onPlayerDroppedGame);
            mSocket.on("dropped_game_six", onDroppedGame);
            mSocket.on("game_finished_six", onGameFinished);
            mSocket.on("update_amount_six", onUpdateAmount);
            mSocket.on("declared_final_six", onDeclareGame);
            mSocket.on("player_declared_game", onPlayerDeclareGame);
            mSocket.on("declared_data_six", onPlayerDeclareData);
            mSocket.on("declared_six", onDeclare);
            mSocket.on("player_reconnected_six", onPlayerReconnected);
            mSocket.on("other_player_reconnected_six", onOtherPlayerConnected);
            mSocket.on("refresh_six", onRefresh);
            mSocket.on("check_if_joined_player_pool", userJoinGroupCheckPool);
            mSocket.on("player_join_table_pool", onPlayerJoinTablePool);
            mSocket.on("six_pl_turn_card_pool", onSixplayerTurnCardPool);
            mSocket.on("dropped_game_six_pool", onDroppedGamePool);
            mSocket.on("declared_data_six_pool", onPlayerDeclareDataPool);
            mSocket.on("declared_final_six_pool", onDeclareGamePool);
            mSocket.on("update_amount_six_pool", onUpdateAmountPool);
            mSocket.on("player_reconnected_six_pool", onPlayerReconnectedPool);
            mSocket.on("other_player_reconnected_six_pool", onOtherPlayerConnectedPool);
            mSocket.connect();

        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void set_visibility() {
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
        switch (v.getId()) {
            case R.id.img_back:
                getActivity().finish();
                break;
            case R.id.img_info:
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height/1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.START | Gravity.TOP, locationOfView[0], locationOfView[1]);
                app_info_inflate(mView);
                break;
            case R.id.img_setting:
                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 3, (height / 2), false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY, locationOfView_[0] + 50, locationOfView_[1] + 50);
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "ON");
                        editor.commit();
                        is_audio_enable = true;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });
                RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "OFF");
                        editor.commit();
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });
                RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "ON");
                        editor.commit();
                        is_vibrate_enable = true;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "OFF");
                        editor.commit();
                        is_vibrate_enable = false;
                        vibrator.cancel();
                    }
                });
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
            case R.id.btn_sit_here4:
                if (!is_sit_clicked) {
                    sit_value = 4;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips >  Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here5:
                if (!is_sit_clicked) {
                    sit_value = 5;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips >  Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here3:
                if (!is_sit_clicked) {
                    sit_value = 3;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips >  Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here6:
                if (!is_sit_clicked) {
                    sit_value = 6;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips >  Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.btn_sit_here2:
                if (!is_sit_clicked) {
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips >  Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            case R.id.img_flip_card:
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;
            case R.id.img_show_card:
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;
            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_open_deck = new int[2];
                open_deck.getLocationOnScreen(locationOfView_open_deck);
                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);
                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, (height / 2), false);
                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);
                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck, Gravity.NO_GRAVITY, locationOfView_open_deck[0], locationOfView_open_deck[1]);
                updateOpenDeck(mView_open_deck);
                break;
            case R.id.btn_discard:
                if (!is_discard_clicked && !mUserWrongDeclared && !mUserDropped) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;
            case R.id.btn_finish:
                if (!mUserWrongDeclared && !mUserDropped) {
                    finishGameConfirmationDialog();
                }
                break;
            case R.id.btn_group:
                if (group_size >= 5) {
                    Toast.makeText(context, "You can make only 5 groups", Toast.LENGTH_SHORT).show();
                } else {
                    if (!mUserWrongDeclared && !mUserDropped && !is_group_clicked) {
                        is_group_clicked = true;
                        if (selectedCardsList.size() > 1) {
                            if (group_count == 0) {
                                if (!is_sorted && !is_grouped) {
                                    initial_group = true;
                                } else {
                                    initial_group = false;
                                    is_sorted = false;
                                    is_grouped = true;
                                }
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
                break;
            case R.id.btn_click:
                callPopUpInflater();
                break;
            case R.id.btn_declare:
                if (!mUserWrongDeclared && !mUserDropped && !is_declare_clicked) {
                    declareGameConfirmationDialog();
                }
                break;
            case R.id.btn_side_discard:
                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    side_discard.setEnabled(false);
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
            case R.id.btn_drop:
                if (!mUserWrongDeclared && !mUserDropped) {
                    dropGameConfirmationDialog();
                }
                break;
            case R.id.btn_sort:
                if (!mUserWrongDeclared && !mUserDropped && !is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;
                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;
            case R.id.btn_sit_here1:
                if (!is_sit_clicked) {
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS","0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
        }
    }

    private void app_info_inflate(View mView) {
        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);
        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);
        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        tview_round_id.setText("" + round_no);
        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);
        TextView tview_table_name = (TextView) mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue = (TextView) mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }

    private void updateOpenDeck(View v) {
        GridView gridView = (GridView) v.findViewById(R.id.grid_view);
        // Instance of ImageAdapter Class
        gridView.setAdapter(new ImageAdapter(context, openCardsList));
    }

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
        is_dialog_button_clicked = false;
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

    /**
     * user_click picks which of the six seats shows the joining player. Values outside 1 to 6
     * update no seat.
     */
    private void playerJoinTable(int seat_no, int user_click, String username, double player_amount, int player_poolamount, int totalPlayer) {
        if (user_click == 1) {
            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1,poolamount1, player_poolamount, username, player_amount, user1_waiting);
        } else if (user_click == 2) {
            onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2,poolamount2, player_poolamount, username, player_amount, user2_waiting);
        } else if (user_click == 3) {
            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3,poolamount3, player_poolamount, username, player_amount, user3_waiting);
        } else if (user_click == 4) {
            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4,poolamount4, player_poolamount, username, player_amount, user4_waiting);
        }else if (user_click == 5) {
            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5,poolamount5, player_poolamount, username, player_amount, user5_waiting);
        }else if (user_click == 6) {
            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6,poolamount6, player_poolamount, username, player_amount, user6_waiting);
        }
        // The waiting message appears only when this is the first seat and the only player at the
        // table.
        if (totalPlayer == 1 && seat_no == 0) {
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }

    private void onPlayerJoinTable_user_display(WebView loading, ImageView sit_here, RelativeLayout user_layout, TextView txt_username, TextView amount, TextView poolAmount, int player_poolamount, String str_username, double player_amount, TextView waitingText) {
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        amount.setText(""+player_amount);
        poolAmount.setText(""+player_poolamount);
    }

    /**
     * Hides every seat, dealer marker and "sit here" prompt, then fills seats in list order, so
     * list index 0 always takes seat 1. Entries past the sixth are ignored.
     */
    private void displayJoinedUser(List<FinalJoinedUsers> finalJoinedUsersList, String dealer) {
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
        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
            FinalJoinedUsers joinedUser = finalJoinedUsersList.get(i);
            if (i == 0) {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");

                username1.setText(joinedUser.username);
                amount1.setText(""+joinedUser.player_amount);

                // Only the first listed player's amount is kept as entered_amount.
                entered_amount = joinedUser.player_amount;

                if(game_type.equals("Pool Rummy")){
                    poolamount1.setText(""+joinedUser.player_poolamount);
                }

                // The dealer marker is shown on the seat whose username exactly equals the dealer
                // name.
                if (dealer.equals(joinedUser.username)) {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);

                // Each seat shows that player's first card, loaded from the server image path.
                // callTimer hides these cards again when the hand is dealt.
                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card1);


            }else if (i == 1) {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");

                username2.setText(joinedUser.username);
                amount2.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount2.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card2);


            }else if (i == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");

                username3.setText(joinedUser.username);
                amount3.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount3.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card3);


            }else if (i == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");

                username4.setText(joinedUser.username);
                amount4.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount4.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card4);


            }else if (i == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");

                username5.setText(joinedUser.username);
                amount5.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount5.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card5);


            }else if (i == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");

                username6.setText(joinedUser.username);
                amount6.setText(""+joinedUser.player_amount);

                if(game_type.equals("Pool Rummy")){
                    poolamount6.setText(""+joinedUser.player_poolamount);
                }

                if (dealer.equals(joinedUser.username)) {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);

                Picasso.with(context).load(Constants.IMAGE_URL+joinedUser.card_path).into(first_card6);


            }
        }

    }

    /**
     * Frees the seat whose displayed name equals this username. If two seats showed the same name,
     * only the first is cleared.
     */
    private void playerLeft(String username) {
        if (username.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        } else if (username.equals(username2.getText().toString())) {
            user2_layout.setVisibility(View.GONE);
            sit_here2.setVisibility(View.VISIBLE);
            status_icon2.setVisibility(View.GONE);
            dealar2.setVisibility(View.GONE);

        } else if (username.equals(username3.getText().toString())) {
            user3_layout.setVisibility(View.GONE);
            sit_here3.setVisibility(View.VISIBLE);
            status_icon3.setVisibility(View.GONE);
            dealar3.setVisibility(View.GONE);

        } else if (username.equals(username4.getText().toString())) {
            user4_layout.setVisibility(View.GONE);
            sit_here4.setVisibility(View.VISIBLE);
            status_icon4.setVisibility(View.GONE);
            dealar4.setVisibility(View.GONE);

        }else if (username.equals(username5.getText().toString())) {
            user5_layout.setVisibility(View.GONE);
            sit_here5.setVisibility(View.VISIBLE);
            status_icon5.setVisibility(View.GONE);
            dealar5.setVisibility(View.GONE);

        }else if(username.equals(username6.getText().toString())){
            user6_layout.setVisibility(View.GONE);
            sit_here6.setVisibility(View.VISIBLE);
            status_icon6.setVisibility(View.GONE);
            dealar6.setVisibility(View.GONE);
        }
        for (int i = 0; i < joinedUsersList.size(); i++) {
            if (username.equals(joinedUsersList.get(i).username)) {
                // Only the first matching entry is removed.
                joinedUsersList.remove(i);
                break;
            }
        }

        // When a single player is left, every seat is reset, including that player's own seat, and
        // the table goes back to waiting.
        if (joinedUsersList.size() == 1) {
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
        } else {
            status_message.setText("");
        }
    }

    /**
     * Ticks once per second, starting immediately. At tick stopTick, that is after about stopTick
     * seconds, it hides the seat cards and the status message, then deals the hand through
     * showCards. Ticks that fire while the fragment is detached do nothing, so the counter does
     * not advance during that time.
     */
    private void callTimer(final int stopTick) {
        Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The check and the increment both run on the UI thread, so the
                            // counter and the view changes are never touched from the timer
                            // thread.
                            if (TimeCounter == stopTick) {
                                t.cancel();
                                first_card1.setVisibility(View.GONE);
                                first_card2.setVisibility(View.GONE);
                                first_card3.setVisibility(View.GONE);
                                first_card4.setVisibility(View.GONE);
                                first_card5.setVisibility(View.GONE);
                                first_card6.setVisibility(View.GONE);
                                status_message.setVisibility(View.GONE);
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                            TimeCounter++;
                        }
                    });
                }
            }

        }, 0, 1000);
    }

    /**
     * Rebuilds the hand view from scratch: all previous card views and joker badges are removed,
     * and the card back is replaced by the dealt cards, the open pile, the flip pile and the side
     * joker.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards assignedCards = new AssignedCards();
        AssignedCards openCards = new AssignedCards();

        card_back_layout.setVisibility(View.GONE);

        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();

        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);

        set_visibility();

        List<Integer> card_ids = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            total_card_size = assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the card created in the previous iteration, whose id was
                // (i - 1) + 10. For the first card that id is 9, which no view in this layout
                // receives, so the first card keeps the layout's default top-left position.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    // The 60 px left margin on top of the previous card's left edge makes each
                    // card overlap the one before it, forming a fanned hand. The first card has no
                    // predecessor and gets no offset.
                    params.leftMargin = 60;
                }

                Log.e("Id", assignedCards.id);

                Log.e("Name", assignedCards.name);

                Log.e("suit", assignedCards.suit);

                // Card ids are 1-based; subtracting one gives the imageArray index. Ids above 53
                // belong to a second deck and are folded back onto the first, so 54 becomes 0 and
                // 105 becomes 51. Id 106 would give 105, which is mapped to 53 instead of going
                // through the fold.
                int position = Integer.parseInt(assignedCards.id)-1;
                // A position of exactly 53 (id 54) does not satisfy "> 52" and so is used
                // unchanged; only 54 and above are reduced by 53.
                if (position > 52 && position != 105) {
                    position = position - 53;
                }else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // Ids start at 10 so that they stay clear of the small ids used in the alignment
                // rules above. onCardSelectInitial locates the tapped card by matching this id.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);

                Log.e("SideJooker",side_joker);

                // Only the part of the side joker path before the first dot is used, and it must
                // parse as an integer, or parseInt throws. For example, "17.png" gives 17, which
                // maps to "Ten" below.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);

                // Each rank spans four consecutive image numbers, one per suit
                String jokerName = "";
                // Values 1 to 52 map to ranks, four numbers per rank: 5 to 8 is King, 9 to 12 is
                // Queen, and so on. Zero or negative values also fall into "Ace". Any other value,
                // such as 55, leaves jokerName empty, so no card name matches and no joker badge
                // is drawn.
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

                // Cards whose name matches the side joker's rank, ignoring case, get a small 50x50
                // joker badge pinned to the bottom-left of that card. The badge is added right
                // after its card, so it is a child of the same layout.
                if(assignedCards.name.equalsIgnoreCase(jokerName)){
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);

                    // These rules use i + 10, the current card's own id, so the badge sits on the
                    // card it marks and not on the previous one.
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    jokerImg.setLayoutParams(jparams);

                    jokerImg.setImageResource(R.drawable.joker);

                    initial_card_layout.addView(jokerImg);
                }


                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // A press both starts a drag carrying the card view as local state and
                            // toggles the card's selection. Because ACTION_UP toggles it again, a
                            // simple tap selects and then deselects; keep that in mind before
                            // changing either case.
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;

                                // Once the user has dropped or made a wrong declaration, cards can
                                // still be dragged but no longer selected.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;


                            case MotionEvent.ACTION_UP:

                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectInitial(v);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every event, which is what lets the ACTION_UP
                        // for this card reach the listener.
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button is offered only while the hand has never been sorted or grouped.
                if (!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }

                if (selectedCardsList.size() == 0) {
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
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Only the most recently added open card is shown. When there is none, a plain rounded
            // background stands in for it.
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

        // A hand of more than 13 cards hides the drop button. onCardSelectInitial treats exactly
        // 14 cards as the state where a discard or finish is allowed.
        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles selection for the tapped card and then adjusts which action buttons are shown for
     * the new selection size.
     */
    private void onCardSelectInitial(View v) {
        AssignedCards selectedCard;
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            // Cards are matched by view id, and the id (i + 10 in showCards) gives the card's
            // index: joker badges are children of this layout too, so the child index can't.
            if (card_View.getId() == v.getId()) {
                if (v.getId() - 10 < assignedCardsList.size()) {
                    selectedCard = assignedCardsList.get(v.getId() - 10);
                } else {
                    selectedCard = assignedCardsList.get(assignedCardsList.size() - 1);
                }
                // Contains and remove rely on AssignedCards equality, so selecting a card toggles
                // that same object in and out of the list.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);

                    for (int ii = 0; ii < selected_parents.size(); ii++) {
                        // Every entry added here is 0, so deselecting a card removes the first
                        // zero entry.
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

        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else {
            // Selecting two or more cards offers grouping. With one card off-turn, the buttons are
            // left as they were.
            if (selectedCardsList.size() > 1) {
                set_visibility();
                group.setVisibility(View.VISIBLE);
            }
        }
    }

    //#endregion

    /***
     * Shows the turn timer of one seat and resets the timers of the other seats.
     * @param playerIndex       : seat 0 to 5
     * @param timer             : remaining turn time, "0" when it is over
     * @param extraTimer        : remaining extra time, shown when the turn time is "0"
     */
    private void timerHideViews(int playerIndex, String timer, String extraTimer) {
        // Every seat's views are hidden first, so only the seat picked below becomes visible. If
        // playerIndex is outside 0 to 5, all seats stay hidden and no timer is started or
        // cancelled.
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

        // Each branch follows the same order. It shows the active seat's text and pie, zeroes the
        // other pies, starts the active seat's bar if it is not already running, then resets and
        // cancels every other seat.
        if (playerIndex == 0) {

            // Both strings must be non-null because equals is called on them. When a string is not
            // "0", it must parse as an int, or Integer.parseInt throws NumberFormatException. If
            // both are "0", the seat stays hidden, but its countdown below still starts.
            if (!timer.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(timer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);

                // The pie level grows as time runs out: (30 - remaining) * 4. For example, "10"
                // gives 20 * 4 = 80, "30" gives 0 and "0" would give 120.
                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();

            } else if (!extraTimer.equals("0")) {
                // Extra time is shown with an "Ex : " prefix and uses the same 30-based level
                // formula as the normal turn time.
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();
            }
            // The pies of the other seats are cleared so a previous turn's fill does not stay on
            // screen.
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
            // The flag keeps the running bar from being restarted on every update for the same
            // seat. A new timer is created only on the first update of a turn or after the
            // previous one finished.
            if (!timerStartUser1) {
                startUser1CountDownTimer();
            }
            // Each other seat's progress is reset and its flag cleared, so when that seat next
            // gets the turn its timer starts fresh. The null check covers seats whose timer was
            // never created.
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
        } else if (playerIndex == 1) {

            // This branch handles seat 1 the same way as seat 0, with the roles of the seats
            // swapped.
            if (!timer.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(timer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
                progressImageUser2.invalidate();

            } else if (!extraTimer.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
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

        } else if (playerIndex == 2) {

            // This branch handles seat 2 the same way as seat 0.
            if (!timer.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(timer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
                progressImageUser3.invalidate();

            } else if (!extraTimer.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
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

        } else if (playerIndex == 3) {

            // This branch handles seat 3 the same way as seat 0.
            if (!timer.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(timer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
                progressImageUser4.invalidate();

            } else if (!extraTimer.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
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
        } else if (playerIndex == 4) {

            // This branch handles seat 4 the same way as seat 0.
            if (!timer.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(timer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
                progressImageUser5.invalidate();

            } else if (!extraTimer.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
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
        } else if (playerIndex == 5) {

            // This branch handles seat 5 the same way as seat 0.
            if (!timer.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(timer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
                progressImageUser6.invalidate();

            } else if (!extraTimer.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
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
     * Starts seat 0's progress-bar countdown over miliSecond milliseconds. The flag is set before
     * the timer is built, so timerHideViews sees it as running immediately.
     */
    private void startUser1CountDownTimer() {
        timerStartUser1 = true;
        // The tick interval is 1 ms, so onTick fires as often as the main looper allows. The bar
        // shows elapsed milliseconds rather than remaining ones.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the full length minus what is left. For example, with miliSecond
                // = 30000 and 12000 left, the progress is 18000. The cast to int holds because the
                // remaining time never exceeds miliSecond, which is an int.
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser1.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                // The flag is cleared on finish so the next turn update for this seat can start a
                // new timer. The bar and pie are both reset to empty.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }

    /**
     * This is seat 1's countdown, the same as seat 0's but bound to the seat 1 views and flag.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;
        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser2.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }

    /**
     * This is seat 2's countdown, the same as seat 0's but bound to the seat 2 views and flag.
     */
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser3 = false;
                progressBarCircleUser3.setProgress(0);
                pieProgressDrawableUser3.setLevel(0);
                progressImageUser3.invalidate();
            }
        }.start();
        countDownTimerUser3.start();
    }

    /**
     * This is seat 3's countdown, the same as seat 0's but bound to the seat 3 views and flag.
     */
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;
        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser4 = false;
                progressBarCircleUser4.setProgress(0);
                pieProgressDrawableUser4.setLevel(0);
                progressImageUser4.invalidate();
            }
        }.start();
        countDownTimerUser4.start();
    }

    /**
     * This is seat 4's countdown, the same as seat 0's but bound to the seat 4 views and flag.
     */
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;
        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser5 = false;
                progressBarCircleUser5.setProgress(0);
                pieProgressDrawableUser5.setLevel(0);
                progressImageUser5.invalidate();
            }
        }.start();
        countDownTimerUser5.start();
    }

    /**
     * This is seat 5's countdown, the same as seat 0's but bound to the seat 5 views and flag.
     */
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;
        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser6 = false;
                progressBarCircleUser6.setProgress(0);
                pieProgressDrawableUser6.setLevel(0);
                progressImageUser6.invalidate();
            }
        }.start();
        countDownTimerUser6.start();
    }

    /**
     * Builds one AssignedCards per entry of the array, in array order. optString gives "" for a
     * missing key, so a card with no "id" gets an empty id rather than null. optJSONObject returns
     * null for an entry that is not an object, and the next line then throws.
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
     * Rebuilds the whole hand view from up to seven groups, shown left to right in argument order.
     * Only non-empty lists get a column; empty ones add nothing and are not counted in group_size.
     * The seven add_here views are created on every call, so click and touch listeners from an
     * earlier call point at views that are no longer shown.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList, final List<AssignedCards> cardsSuitHList,
                              final List<AssignedCards> cardsSuitDList, final List<AssignedCards> cardsSuitSList,
                              final List<AssignedCards> cardsGroup5List, final List<AssignedCards> cardsGroup6List,
                              final List<AssignedCards> cardsGroup7List) {

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // Clears the previous layout first because this method draws the full hand each time;
        // without it the columns from the last call would stay beside the new ones.
        card_back_layout.removeAllViews();
        set_visibility();
        // These three counters are rebuilt from scratch in the loops below. group_no ends as the
        // group holding recentSelectedCards (0 if none), grpNo as the last non-empty group, and
        // group_size as the number of non-empty groups.
        group_no = 0;
        grpNo=0;
        group_size=0;
        // Card count over all seven groups. It is passed to buttonVisibilityOnGroup on each touch,
        // and above 13 it hides the drop button further down.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        final LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Group columns take ids 1 to 7, matching the group number given to add_here and
        // onCardSelectGroup for that column.
        LL_parent.setId(1);
        final ImageView add_here1 = new ImageView(getActivity());
        getResources().getDrawable(R.drawable.rounded_blue_button);
        getResources().getDrawable(R.drawable.rounded_transperent_button);
        // Each add_here view moves the current selection into its own group number, 1 to 7.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });
        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());
        if (cardsSuitCList.size() > 0) {
            group_size=group_size+1;
            grpNo=1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);

                // Marks this column as the one holding the last selected card, matched by id
                // string.
                if (suitCCards.id.equals(recentSelectedCards.id))
                    group_no = 1;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Cards in column k get ids k*100 + index, so every card is placed against the one
                // before it. For example, the card at index 3 here has id 103 and is aligned to id
                // 102. Groups stay apart only while no group holds 100 or more cards.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - 1);
                // With the 60 px left margin each card sits 60 px right of the one before it, so
                // the cards overlap and the left strip of each stays visible.
                if (i != 0)
                    params.leftMargin = 60;

                // Second-deck ids reuse the first deck's card images
                int position = Integer.parseInt(suitCCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 100);       //Writ card image id reference here i.e. int+imagebutton list index
                // The tag keeps the group letter and the index in that group, e.g. "C:4". The
                // other columns use H, D, S, F, Si and Se.
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayout.addView(card_image_button);

                //Add Joker symbol
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                // Each block of four numbers maps to one rank in the order Ace, King, Queen down
                // to Two, e.g. 9 to 12 give Queen and 49 to 52 give Two. 53 and 54 give the two
                // jokers. Values at or below 4, including 0 and negatives, fall into Ace.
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

                // A card whose name matches the side joker rank, case ignored, gets a 50x50 joker
                // badge on its lower left corner. The badge is placed by the card's id, so the
                // card must already be in this layout with that id, which the lines above ensure.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);

                }

                final int pos = i;
                // One listener per card. pos keeps this card's index inside its own group so the
                // selection code knows which card of the list was touched.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // The drag starts on every ACTION_DOWN, even when selection is
                                // blocked, so the card can still be dragged after a drop or a
                                // wrong declare. The dragged view is passed as local state for
                                // MyDragListener.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                // A player who has dropped or declared wrongly can no longer
                                // change the selection.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                            // ACTION_UP repeats the marker update because the selection may have
                            // changed since ACTION_DOWN.
                            case MotionEvent.ACTION_UP:
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        // Returning true consumes the gesture, so this view keeps getting the
                        // later events of the same touch, including ACTION_UP.
                        return true;
                    }
                });

                // Both each card and its column accept drops, so a card can be dropped on a card
                // or on the empty part of a column.
                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        final RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Columns after the first get a 10 px gap from the column before them. The first card
        // inside these columns also gets a 10 px margin, unlike column 1.
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        final LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);

                if (suitHCards.id.equals(recentSelectedCards.id))
                    group_no = 2;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitHCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 200);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("H:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                //Add card to parent layout
                relativeLayoutH.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suitHCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutH.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */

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
                            default:
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        final RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        final LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);

                if (suitDCards.id.equals(recentSelectedCards.id))
                    group_no = 3;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitDCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("D:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                //Add card to parent layout
                relativeLayoutD.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suitDCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutD.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        return true;
                    }
                });
                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }


        final RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        final LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);

                if (suitSCards.id.equals(recentSelectedCards.id))
                    group_no = 4;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suitSCards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 400);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("S:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutS.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suitSCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutS.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }
        final RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        final LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);

                if (suit5Cards.id.equals(recentSelectedCards.id))
                    group_no = 5;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit5Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup5.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suit5Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup5.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        final RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        final LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=6;
            group_size++;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);

                if (suit6Cards.id.equals(recentSelectedCards.id))
                    group_no = 6;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit6Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup6.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suit6Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup6.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);
                                }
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
                            default:
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        final RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        final LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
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
            grpNo=7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);

                if (suit7Cards.id.equals(recentSelectedCards.id))
                    group_no = 7;

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - 1);  //Writ card image id reference i.e. int+imagebutton list index
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

                int position = Integer.parseInt(suit7Cards.id) - 1;
                if (position > 52 && position != 105)
                    position = position - 53;
                else if (position == 105)
                    position = 53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);       //Writ card image id reference here i.e. int+imagebutton list index
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                //Add card to parent layout
                relativeLayoutGroup7.addView(card_image_button);

                //Add Joker symbol
                Log.e("SideJooker", side_joker);
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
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

                if (suit7Cards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());

                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup7.addView(jokerImg);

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
                                    /**
                                     * Add card to selected list
                                     */
                                    onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);
                                }
                                /**
                                 * button visibility
                                 */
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
                            default:
                                break;
                        }
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);
            // group_size here counts every non-empty column, so the sort button is shown only when
            // group 7 is the single non-empty group.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With no card selected, every action that needs a selection is hidden.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
        }
        // Above 13 cards the player holds an extra card, and drop stays hidden whatever the
        // selection.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);

        }
        card_back_layout.addView(LL);


        open_card.setVisibility(View.VISIBLE);
        open_card_layout.setVisibility(View.VISIBLE);
        // Clears the last image so an empty open pile does not keep showing an old card.
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Every card loads into the same view, so the last entry in openCardsList is the one
            // that ends up shown, once its load finishes.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(getActivity()).
                        load(Constants.IMAGE_URL + openCards.card_path).
                        into(open_card);
            }
        } else {
            final Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        //Add joker here
        Picasso.with(getActivity()).
                load(Constants.IMAGE_URL + side_joker).
                into(joker_card);

        final Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(background);
    }

    /**
     * Toggles the touched card in or out of the shared selection; pos indexes cardsSuitCList, so
     * it must match the child order of relativeLayout, and group is recorded in selected_parents
     * so that later actions know which group the card came from.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        // find the touched card among the children of the layout and toggle its selection
        for (int i = 0 ; i< relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            int id = card_View.getId();
            int id1 = v.getId();
            // compare ids of View : pass View cards cardsSuitA[i]
            if (card_View.getId() == v.getId()) {
                // The card is looked up by position, not by view id, so the layout children and
                // the list have to be kept in the same order whenever either one is rebuilt.
                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // check if card selected already, and unselect it
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);// reset previously selected card/s
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);
                    // Records that the last tap was a deselection, as opposed to a new highlight.
                    disselect = true;

                    selected_parents.remove(selected_index);
                }
                // select only if it was not previously selected
                else {
                    // Making card Highlight
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);

                    // selected_parents grows in step with selectedCardsList, so index 0 of both
                    // refers to the first selected card; discard, finish and add here all read
                    // them as a pair.
                    selected_parents.add(group);


                }
                // Only one child can match the tapped view, so the scan ends at the first hit.
                break;
            }
        }
    }

    /**
     * Shows the action buttons that fit the current selection; set_visibility() is called first in
     * each branch so every branch starts from the same base state.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        // so that finish option not appear if all of the card are selected
        if (selectedCardsList.size() == 0) {
            set_visibility();
        } else if (turn.equals("true") && selectedCardsList.size() == 1 && total_card_size == 14) {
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
        } else if (turn.equals("true") && total_card_size == 13 ) {
            set_visibility();
        }

        // Sort is offered only while the hand has never been sorted, grouped or initially grouped.
        if(!is_sorted && !is_grouped && !initial_group){
            sort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Empty clip data is enough here because the dragged view is passed as the local
                // state.
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:
                // A player who has dropped or declared wrongly can no longer pick from either
                // pile.
                if(!mUserWrongDeclared && !mUserDropped){
                    // The open pile cannot be picked while is_joker_card is set.
                    if (touchView.getId() == R.id.img_show_card && is_joker_card == false) {
                    // Both piles are disabled before the pick is handled, and every path that
                    // refuses the pick turns them back on.
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                    }else if(touchView.getId() == R.id.img_flip_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                    }
                }
                break;
        }
        // Returns true so that this listener keeps receiving the ACTION_UP for the same gesture.
        return true;
    }

    /*----------------------------------------------- opencard select -------------------------------------------------*/
    private void open_card_select() {
        //check turn
        if (turn.equals("true")) {
            // On an empty pile both piles are re-enabled and nothing is sent.
            if(openCardsList.size()>0){
                //set validation that only one times user select card either open or close
                if (!open_close_click) {
                    open_close_click=true;

                    //its your turn
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    // The last element is the card most recently discarded onto the open pile, and
                    // it matches the image set in updateCards().
                    AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
                    recentSelectedCards = openCards;

                    final String open_card_src = openCards.card_path;

                    // The card is moved into the hand locally before the server replies, so the
                    // hand holds 14 cards, which is what makes discard and finish available.
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);

                    disable_drop = true; // disable drop as one card already picked

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // update to server
                    String open_card_str = "{user:" + current_turn_of_user + ","
                            + "group:" + group_id + ","
                            + "card:" + "open" + ","
                            + "card_data:[" + json_open_card + "],"
                            + "path:" + open_card_src + ","
                            + "round_id:" + round_no + ","
                            + "is_sort:" + is_sorted + ","
                            + "is_group:" + is_grouped + ","
                            + "is_initial_group:" + initial_group + "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same event name serves both piles, and the card field tells them apart.
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);
                    // Picking resets is_discarded so the new turn can discard again.
                    is_discarded=false; //after pick the discard card can be enable


                } else {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }
            }else {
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
     * Picks the top of the closed pile, which is index 0 of closeCardsList, into the hand.
     */
    private void close_card_select() {
        if (turn.equals("true")) {
            if(closeCardsList.size()>0){
                //set validation that only one times user select card either open or close
                if (!open_close_click) {
                    open_close_click=true;

                    //its your turn
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;

                    final String close_card_src = closeCards.card_path;

                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);

                    // The layout that shows the initial card is cleared once a closed card is
                    // taken.
                    initial_card_layout.removeAllViews();
                    disable_drop = true; // disable drop as one card already picked

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);

                    // update to server
                    String open_card_str = "{user:" + current_turn_of_user + ","
                            + "group:" + group_id + ","
                            + "card:" + "close" + ","
                            + "card_data:[" + json_close_card + "],"
                            + "path:" + close_card_src + ","
                            + "round_id:" + round_no + ","
                            + "is_sort:" + is_sorted + ","
                            + "is_group:" + is_grouped + ","
                            + "is_initial_group:" + initial_group + "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);
                    is_discarded=false;


                } else {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                }

            }else {
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }



        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);

            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    /*----------------------------------------------- discard section -------------------------------------------------*/
    private void discard_select() {
        // Discarding needs exactly one selected card, a 14-card hand and no discard already in
        // progress for this turn.
        if (!is_discard_clicked && turn.equals("true") && selectedCardsList.size() == 1
                && (assignedCardsList.size() == 14 || total_card_size == 14) &&
                selectedCardsList.size() == 1) {
            is_discard_clicked=true;
            is_discarded=true;
            // Discarding ends the pick step, so the one-pick guard is cleared and both piles are
            // enabled again for the next turn.
            open_close_click =false;
            open_card.setEnabled(true);
            flip_card.setEnabled(true);

            AssignedCards selected_card = selectedCardsList.get(0);
            String selected_card_id = selected_card.id;
            String selected_card_path = selected_card.card_path;

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card);

            // The group taken from selected_parents index 0 belongs to the single selected card.
            discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));

        }
    }

    /*----------------------------------------------- finish section -------------------------------------------------*/
    private void finish_select() {

        // Finishing needs the same 14-card, one-selected-card state as discarding, and
        // is_finish_clicked ensures it is sent only once.
        if (turn.equals("true") && selectedCardsList.size() == 1 &&
                (assignedCardsList.size() == 14 || total_card_size == 14) &&
                !is_finish_clicked) {
            is_finish_clicked=true;
            is_finished=true;
            finish.setEnabled(false);
            set_visibility();
            drop.setVisibility(View.GONE);
            status_message.setVisibility(View.VISIBLE);
            // After finishing, the player still has to group the cards and press declare.
            status_message.setText("Group your cards and declare.");
            finish_game(selectedCardsList, selected_parents);
        }

    }

    /*----------------------------------------FINISH GAME FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);

        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        final String finish_card_str = "{player:" + mUsername + ","
                + "group:" + group_id + ","
                + "round_id:" + round_no + ","
                + "finish_card_id:" + finish_card_id + ","
                + "finish_card_obj:" + json_finish_card + ","
                + "is_sort:" + is_sorted + ","
                + "is_group:" + is_grouped + ","
                + "is_initial_group:" + initial_group + ","
                + "group_from_finished:" + parent_id + ","
                + "is_finished:" + is_finished + "}";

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

    /*----------------------------------------DISCARD GAME FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num) {
        Boolean check = false;
        String discard_fired_str;
        final String show_open_card_str;

        discard_fired_str = "{discarded_user:" + mUsername + ","
                + "group:" + group_id + ","
                + "round_id:" + round_no + "}";

        show_open_card_str = "{user:" + mUsername + ","
                + "group:" + group_id + ","
                + "open_card_src:" + selected_card_path + ","
                + "check:" + check + ","
                + "\nround_id:" + round_no + ","
                + "open_card_id:" + selected_card_id + ","
                + "discard_card_data:" + selected_card_id + ","
                + "discarded_open_data:[" + json_selected_card + "],"
                + "\nis_sort:" + is_sorted + ","
                + "is_group:" + is_grouped + ","
                + "group_from_discarded:" + group_num + ","
                + "is_initial_group:" + initial_group + "}";

        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired_six", jsonObject_discard_fired);
        mSocket.emit("show_open_card_six", jsonObject_show_open_card);

        // Emptying selectedCardsList, as DISCARD action is complete right here,
        // the selected card should be removed from selection now
        selectedCardsList.clear();
        selected_parents.clear();
        //clearing initial card layout
        initial_card_layout.removeAllViews();

    }

    /**
     * Shows the top of the open pile, which is its last element; an empty pile shows a plain
     * rounded background in place of a card image.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        if(openCardsList.size()>0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size()-1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(
                    open_card);

        }
        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);

        }
    }

    /*----------------------------------------ADD HERE FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        if (selectedCardsList.size() > 0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            // The flag is set before the request is sent.
            add_here_clicked=true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            String add_here_str = "{player:" + mUsername + ","
                    + "group:" + group_id + ","
                    + "round_id:" + round_no + ","
                    + "selected_card:" + selected_card_id + ","
                    + "selected_card_src:" + json_selected_card + ","
                    + "add_to_group:" + add_to_group_id + ","
                    + "remove_from_group:" + parent_group_id + "}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here_six", jsonObject_add_here);
        }
    }

    /*----------------------------------------TRANSPERENT GIF FOR ELITE CASH(SERVER INTEGRATION) ---------------------------------------------------------------*/
    private void load_transperent(WebView loading) {
        loading.loadUrl("file:///android_asset/loading_bar.gif");
        loading.setVisibility(View.GONE);
        loading.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the GIF to fit the WebView.
        loading.getSettings().setLoadWithOverviewMode(true);
        loading.getSettings().setUseWideViewPort(true);
    }

    /**
     * Binds the six-player result popup views, and hides every player row and status icon until
     * results fill them in.
     */
    private void init_popup() {
        //user layout
        popup_user1_layout = (LinearLayout) mView.findViewById(R.id.popup_user1_layout);
        popup_user2_layout = (LinearLayout) mView.findViewById(R.id.popup_user2_layout);
        popup_user3_layout = (LinearLayout) mView.findViewById(R.id.popup_user3_layout);
        popup_user4_layout = (LinearLayout) mView.findViewById(R.id.popup_user4_layout);
        popup_user5_layout = (LinearLayout) mView.findViewById(R.id.popup_user5_layout);
        popup_user6_layout = (LinearLayout) mView.findViewById(R.id.popup_user6_layout);

        //user name
        popup_user_name1 = (TextView) mView.findViewById(R.id.popup_user_name1);
        popup_user_name2 = (TextView) mView.findViewById(R.id.popup_user_name2);
        popup_user_name3 = (TextView) mView.findViewById(R.id.popup_user_name3);
        popup_user_name4 = (TextView) mView.findViewById(R.id.popup_user_name4);
        popup_user_name5 = (TextView) mView.findViewById(R.id.popup_user_name5);
        popup_user_name6 = (TextView) mView.findViewById(R.id.popup_user_name6);

        //status icon initialize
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
        // side_joker must already be set before this runs, because it forms part of the image URL.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).
                into(popup_joker);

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


        // Each loader is configured as soon as it is bound, so all six start out hidden.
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
     * Fills one row of the final result popup per player, for up to six players. Index i in every
     * array refers to the same player. The popup is created only if it is not already showing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int declared, String winner, JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards, JSONArray final_players_score,
                                   JSONArray final_players_amount, JSONArray final_players_poolamount) {

        init_popup();
        // Guards against stacking a second PopupWindow while one is open. The close button is the
        // only shown path that resets this flag.
        if (is_popup_open == false) {
            callPopUpInflater();
        }

        try {

            // The player array sets the row count. Entries past the sixth match no branch below
            // and are not shown.
            for (int i = 0; i < final_jsonArray_player.length(); i++) {
                String playername = final_jsonArray_player.optString(i);
                String playerstatus = final_group_status.optString(i);
                JSONArray player_cards = final_players_cards.optJSONArray(i);
                String player_score = "";
                // An empty score, amount or poolamount array means "not sent", and the row shows
                // an empty string. A non-empty but shorter array makes getString throw. Because
                // the catch sits outside the loop, that stops the remaining players from being
                // filled.
                if (final_players_score.length() > 0) {
                    player_score = final_players_score.getString(i);
                }
                String player_amount = "";
                String player_poolamount = "";

                if (final_players_amount.length() > 0) {
                    player_amount = final_players_amount.getString(i);
                }

                if (final_players_poolamount.length() > 0) {
                    player_poolamount = final_players_poolamount.getString(i);
                }

                // The group lists are shared by all players. Clearing them keeps groups from the
                // previous player from showing in this player's row when this player has fewer
                // groups.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();
                group7List.clear();

                // An empty status means the player's cards are not shown. The lists stay empty,
                // and showfinalCards switches that row to the loading view.
                if (!playerstatus.equals("")) {
                    // A flat array of exactly 13 entries is read as one ungrouped hand in group 1.
                    // Any other length is read as an array of groups.
                    if (player_cards.length() == 13) {
                        group1List = setAssignedCardsList(player_cards);
                    } else {
                        // Group j goes to list j+1. Only the first seven groups have a list, and
                        // any extra groups are dropped. A group that is not a JSON array makes
                        // getJSONArray throw, which ends the whole loop.
                        for (int j = 0; j < player_cards.length(); j++) {
                            if (player_cards != null) {
                                if (j == 0) {
                                    group1List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 1) {
                                    group2List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 2) {
                                    group3List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 3) {
                                    group4List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 4) {
                                    group5List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 5) {
                                    group6List = setAssignedCardsList(player_cards.getJSONArray(j));
                                } else if (j == 6) {
                                    group7List = setAssignedCardsList(player_cards.getJSONArray(j));
                                }
                            }
                        }
                    }
                }

                // Status set in view
                if (i == 0) {
                    // The six branches differ only in which slot's views they pass. Keep their
                    // argument order in step with the showfinalCards signature.
                    showfinalCards(popup_user1_layout, playername, popup_user_name1, winner, popup_user1_status, popup_user1_cards,
                            popup_user1_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user1_game_score, player_amount, popup_user1_amount_won, popup_user1_load_cards
                            , player_poolamount, popup_user1_poolamount_won);
                } else if (i == 1) {
                    showfinalCards(popup_user2_layout, playername, popup_user_name2, winner, popup_user2_status, popup_user2_cards,
                            popup_user2_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user2_game_score, player_amount, popup_user2_amount_won, popup_user2_load_cards
                            , player_poolamount, popup_user2_poolamount_won);
                } else if (i == 2) {
                    showfinalCards(popup_user3_layout, playername, popup_user_name3, winner, popup_user3_status, popup_user3_cards,
                            popup_user3_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user3_game_score, player_amount, popup_user3_amount_won, popup_user3_load_cards
                            , player_poolamount, popup_user3_poolamount_won);
                } else if (i == 3) {
                    showfinalCards(popup_user4_layout, playername, popup_user_name4, winner, popup_user4_status, popup_user4_cards,
                            popup_user4_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user4_game_score, player_amount, popup_user4_amount_won, popup_user4_load_cards
                            , player_poolamount, popup_user4_poolamount_won);
                } else if (i == 4) {
                    showfinalCards(popup_user5_layout, playername, popup_user_name5, winner, popup_user5_status, popup_user5_cards,
                            popup_user5_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user5_game_score, player_amount, popup_user5_amount_won, popup_user5_load_cards
                            , player_poolamount, popup_user5_poolamount_won);
                } else if (i == 5) {
                    showfinalCards(popup_user6_layout, playername, popup_user_name6, winner, popup_user6_status, popup_user6_cards,
                            popup_user6_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List,
                            playerstatus, player_score, popup_user6_game_score, player_amount, popup_user6_amount_won, popup_user6_load_cards
                            , player_poolamount, popup_user6_poolamount_won);
                }
            }

        } catch (JSONException e) {
            // Any parse failure leaves the rows filled so far in place and leaves the rest as they
            // were.
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the popup over mView, using the fragment's stored width and height. This
     * also switches the table controls into "popup shown" mode.
     */
    private void callPopUpInflater() {
        // The constructor is given focusable false, but focus is turned on just below. The final
        // state is focusable.
        popUp = new PopupWindow(mView, width, height, false);
        // setting touch-able property
        popUp.setTouchable(true);
        // setting focus to the pop-up window
        popUp.setFocusable(true);
        // Taps outside do not dismiss the popup, so the close button is the intended way out.
        popUp.setOutsideTouchable(false);
        // setting background color properties
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        // The popup is centred, with zero offsets, on the window that holds mView.
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        // The timer view is looked up each time the popup is built. It reflects the current
        // content of mView.
        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);

        // This is set before the close listener exists, so a second call to displayFinalPopup
        // reuses the open popup.
        is_popup_open = true;
        // The declare button stays hidden once results are on screen.
        declare.setVisibility(View.GONE);
        // Until the final finish, the status line and the click button let the user reopen the
        // result details after closing them.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
        }
        // This listener is attached anew on every build. It clears the open flag before
        // dismissing, so the next result can show a fresh popup.
        close = (TextView) mView.findViewById(R.id.pop_up_close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                is_popup_open = false;
                popUp.dismiss();
            }
        });
    }

    /**
     * Renders one player's row. Name and visibility are always set. Cards, score and amounts
     * appear only when the player has a score other than "-1" and a non-empty status. Otherwise
     * the WebView placeholder is shown instead.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name, String winner, ImageView popup_user_status,
                                LinearLayout login_user_card, LinearLayout login_user_card2,
                                List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List,
                                List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List,
                                String playerstatus, String player_score, TextView popup_user_game_score, String player_amount,
                                TextView popup_user_amount_won, WebView popup_user_load_cards, String player_poolamount, TextView popup_user_poolamount_won) {
        // The row is made visible even for the placeholder case, so every listed player occupies a
        // slot.
        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);

        // Old card views are removed first. Without this, each call would append to what the
        // previous result left in the row.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // A score of "-1" or an empty status both mean there is no hand to show. The two checks
        // are alternatives, so either one alone selects the placeholder.
        if (player_score.equals("-1") || playerstatus.equals("")) {
            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);

            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        } else {
            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);
            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);


            // Groups 1 to 4 go to the first card row (login_user_card), and groups 5 to 7 go to
            // the second (login_user_card2). Each non-empty group gets its own RelativeLayout, so
            // groups stay visually apart.
            if (group1List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group1List.size(); i++) {
                    AssignedCards assignedCards = group1List.get(i);

                    card_image_button = new ImageView(getActivity());
                    // Each card is 90 by 120 pixels and is aligned to the top-left of the previous
                    // card. A 35-pixel left margin fans the cards out so they overlap. For
                    // example, 13 cards span 90 + 12 × 35 = 510 pixels, plus the group's 5-pixel
                    // padding on each side.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    // Alignment targets the sibling whose id is i - 1, which is the card added
                    // just before. For the first card this is id -1, which RelativeLayout treats
                    // as "no anchor", so card 0 sits at the group's origin.
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    // The first card has no margin, so it starts flush with the group's padding
                    // edge.
                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    // The image URL is Constants.IMAGE_URL followed by the card's path, joined
                    // with no separator. fit() scales the image to the 90 by 120 box, which needs
                    // the size set by these layout params.
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    // Card ids restart at 0 in each group. That works because the ALIGN rules only
                    // resolve against siblings inside the same RelativeLayout.
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);

            }
            // Same layout as group 1: overlapped cards at a 35-pixel step, in the first row.
            if (group2List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);

                for (int i = 0; i < group2List.size(); i++) {
                    AssignedCards assignedCards = group2List.get(i);

                    card_image_button = new ImageView(getActivity());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 35;
                    }
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);

                }
                login_user_card.addView(relative_layout);


            }
            if (group3List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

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
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);


                }
                login_user_card.addView(relative_layout);

            }
            // From group 5 on, groups are added to the second row.
            if (group5List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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

                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);


                }
                login_user_card2.addView(relative_layout);

            }
            if (group6List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);

            }
            // Group 7 is the last group that can be shown. It is added to the second row like
            // groups 5 and 6.
            if (group7List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(getActivity());
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+assignedCards.card_path).fit().into(card_image_button);

                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);

                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);

            }

            // The winner is matched against the names currently shown in the six slots, not
            // against this call's player. This runs again for every player, so the badge lands
            // once the winner's row has its name set. An empty winner leaves every badge as it
            // was.
            if (!winner.equals("")) {
                // Exactly one slot gets the winner image, and the other five are set to resource
                // 0, which clears their image. Only the matched slot is forced visible. The others
                // keep whatever visibility their own row set.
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
            // Score and amounts are shown exactly as received, as raw strings with no formatting
            // or number parsing.
            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);

        }
    }

    /**
     * Moves cards on drop. It handles pile picks, discard and finish targets, the left and right
     * edge drop zones, and card-onto-card drops. The ungrouped hand is rearranged by swapping,
     * while grouped cards move between lists by removing and inserting.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Returning true from every branch keeps this view registered for the rest of the
            // drag, so ACTION_DROP and ACTION_DRAG_ENDED still arrive even when a drop is ignored.
            final int action = event.getAction();

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Drops are ignored once the player has dropped out or declared wrongly. The
                    // cards and flags stay as they are, and disselect is not reset.
                    if (!mUserWrongDeclared&& !mUserDropped){
                            int viewId = v.getId();
                            // The local state is the dragged card view. Its tag has the form
                            // "KEY:index", where KEY is "Num" for the unsorted hand, or C, H, D,
                            // S, F, Si or Se for a suit or group list. Every split(":") below
                            // expects that colon, and reading index [1] throws when it is missing.
                            View view = (View) event.getLocalState();

                            int from_parent_id = 0;
                            if (selected_parents.size() > 0) {
                                from_parent_id = selected_parents.get(selected_parents.size() - 1);
                            }

                            int to_parent_id = v.getId();
                            Boolean is_added = true;


                            if (viewId == R.id.initial_card_layout || viewId == R.id.card_back_layout)
                                is_added = false;


                            // Picking from the piles comes first, whatever the drop target is.
                            // Dragging the open card is treated as a pick only when it is not a
                            // joker. Both pile views are disabled before the pick so the same turn
                            // cannot take a second card.
                            if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                open_card_select();
                            } else if (touchView.getId() == R.id.img_flip_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                close_card_select();

                            }  else if (v.getId() == R.id.img_show_card) {
                                discard_select();
                            } else if (v.getId() == R.id.img_finish_card) {
                                finish_select();
                            }else if (v.getId() == R.id.leftDrag) {
                                // group_count == 0 with neither flag set means the hand has never
                                // been sorted or grouped. Cards then live only in
                                // assignedCardsList and are addressed by their "Num" index.
                                if (group_count == 0 && !is_sorted && !is_grouped) {
                                    if (view != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] sourceT = sourceTag.split(":");
                                        // This runs only when exactly one card is selected. The
                                        // loop below then appends the whole hand to
                                        // selectedCardsList, so the size check fails on any later
                                        // drop until the list is reset elsewhere.
                                        if (selectedCardsList.size() == 1 ){
                                            int index_parent = 0;
                                            int selected_card_index = Integer.parseInt(sourceT[1]);
                                            // Moves the dragged card to the front of the hand. For
                                            // example, dragging index 4 of a 13-card hand swaps
                                            // positions 0 and 4, and the other 11 cards stay where
                                            // they are. An index outside the hand throws
                                            // IndexOutOfBoundsException.
                                            Collections.swap(assignedCardsList,0,selected_card_index);
                                            for (int index = 0; index < assignedCardsList.size(); index++) {
                                                AssignedCards selected_card = assignedCardsList.get(index);
                                                selectedCardsList.add(selected_card);
                                                // Every appended card is recorded under parent 0, so
                                                // selectedCardsList and selected_parents grow in
                                                // step, one entry each.
                                                selected_parents.add(index_parent);
                                            }

                                            // The inner condition repeats the outer one, which
                                            // already holds here, so initial_group is always true
                                            // and initial_group_card() runs. The else arm only
                                            // matters if this block is moved outside that check.
                                            if (!is_group_clicked) {
                                                is_group_clicked = true;
                                                if(group_count == 0 && !is_sorted && !is_grouped) {
                                                    initial_group = true;
                                                }else{
                                                    initial_group = false;
                                                    is_sorted = false;
                                                    is_grouped = true;
                                                }

                                                if (initial_group) {
                                                    initial_group_card();
                                                } else {
                                                    sub_group_card();
                                                }

                                                // Setting is_grouped and bumping group_count sends
                                                // every later drop to the grouped branches, which
                                                // work on the suit and group lists instead of the
                                                // flat hand.
                                                group_count++;
                                                initial_group = false;
                                                is_sorted = false;
                                                is_grouped = true;
                                            }
                                        }
                                    }
                                }else  {
                                    if (view != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] sourceT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        // A card that already sits in the C list is not moved to
                                        // its front. The case-insensitive test also catches a
                                        // lowercase "c".
                                        if (!sourceT[0].equalsIgnoreCase("C")) {
                                            if (selectedCardsList.size() == 1) {
                                                List<AssignedCards> sourceList = new ArrayList<>();

                                                // The KEY-to-list mapping is fixed: C, H, D, S, then
                                                // F for group 5, Si for group 6 and Se for group 7.
                                                // The keys are compared case-sensitively. remove()
                                                // receives an int, so it removes by position and not
                                                // by object.
                                                if (sourceT[0].equals("C")) {
                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitCList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("H")) {
                                                    sourceList.add(CardsSuitHList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitHList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("D")) {
                                                    sourceList.add(CardsSuitDList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitDList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("S")) {
                                                    sourceList.add(CardsSuitSList.get(Integer.parseInt(sourceT[1])));
                                                    CardsSuitSList.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("F")) {
                                                    sourceList.add(CardsGroup5List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup5List.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("Si")) {
                                                    sourceList.add(CardsGroup6List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup6List.remove(Integer.parseInt(sourceT[1]));
                                                } else if (sourceT[0].equals("Se")) {
                                                    sourceList.add(CardsGroup7List.get(Integer.parseInt(sourceT[1])));
                                                    CardsGroup7List.remove(Integer.parseInt(sourceT[1]));
                                                }

                                                // sourceList holds the card just taken out. When the
                                                // tag key matches none of the seven keys it stays
                                                // empty, and the following get(0) throws
                                                // IndexOutOfBoundsException.
                                                Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                                dragdrop = true;
                                                 // A left-edge drop always lands the card at the
                                                 // front of the C list, and add_here is called with
                                                 // 1, the number that pairs with C.
                                                 CardsSuitCList.add(0, sourceList.get(0));


                                                add_here(1, selectedCardsList, selected_parents);


                                            }
                                        }
                                    }
                                }


                            }else if (v.getId() == R.id.rightDrag) {
                                    if (group_count == 0 && !is_sorted && !is_grouped) {
                                        if (view != null) {
                                            String sourceTag = (String) view.getTag();
                                            Log.e("sourceTag", sourceTag);
                                            String[] sourceT = sourceTag.split(":");
                                            if (selectedCardsList.size() == 1 ){
                                                int index_parent = 0;
                                                int selected_card_index = Integer.parseInt(sourceT[1]);
                                                Collections.swap(assignedCardsList,0,selected_card_index);
                                                for (int index = 0; index < assignedCardsList.size(); index++) {
                                                    AssignedCards selected_card = assignedCardsList.get(index);
                                                    selectedCardsList.add(selected_card);
                                                    selected_parents.add(index_parent);
                                                }

                                                if (!is_group_clicked) {
                                                    is_group_clicked = true;
                                                    if(group_count == 0 && !is_sorted && !is_grouped) {
                                                        initial_group = true;
                                                    }else{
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
                                    }else  {
                                        if (view != null) {
                                            String sourceTag = (String) view.getTag();
                                            Log.e("sourceTag", sourceTag);
                                            String[] sourceT = sourceTag.split(":");
                                            Log.e("sourceTagZero", sourceT[0]);
                                            Log.e("sourceTagOne", sourceT[1]);

                                            // grpNo chooses the destination of a right-edge drop.
                                            // 1 to 7 map to C, H, D, S, F, Si and Se, the same
                                            // numbers passed to add_here. For any other value
                                            // check stays "", no key equals it, the card is
                                            // removed from its list, and no branch below inserts
                                            // it.
                                            String check = "";
                                            if(grpNo == 1) check = "C";
                                            else if(grpNo == 2) check = "H";
                                            else if(grpNo == 3) check = "D";
                                            else if(grpNo == 4) check = "S";
                                            else if(grpNo == 5) check = "F";
                                            else if(grpNo == 6) check = "Si";
                                            else if(grpNo == 7) check = "Se";

                                            // A card already in the destination list is left in
                                            // place, so a drop onto the right edge never moves a
                                            // card within its own group.
                                            if (!check.equalsIgnoreCase(sourceT[0])) {
                                                if (selectedCardsList.size() == 1) {


                                                    List<AssignedCards> sourceList = new ArrayList<>();

                                                    if (sourceT[0].equals("C")) {
                                                        sourceList.add(CardsSuitCList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitCList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("H")) {
                                                        sourceList.add(CardsSuitHList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitHList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("D")) {
                                                        sourceList.add(CardsSuitDList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitDList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("S")) {
                                                        sourceList.add(CardsSuitSList.get(Integer.parseInt(sourceT[1])));
                                                        CardsSuitSList.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("F")) {
                                                        sourceList.add(CardsGroup5List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup5List.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("Si")) {
                                                        sourceList.add(CardsGroup6List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup6List.remove(Integer.parseInt(sourceT[1]));
                                                    } else if (sourceT[0].equals("Se")) {
                                                        sourceList.add(CardsGroup7List.get(Integer.parseInt(sourceT[1])));
                                                        CardsGroup7List.remove(Integer.parseInt(sourceT[1]));
                                                    }
                                                    Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                                    Log.e("GROUP SIZE : ", "size - " + group_size);


                                                    // The card is inserted at index 0 of the destination
                                                    // list. dragdrop is set before add_here is called
                                                    // for that list's number.
                                                    if(grpNo == 1) {
                                                        dragdrop = true;
                                                        CardsSuitCList.add( 0, sourceList.get(0));
                                                        add_here(1, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 2) {
                                                        dragdrop = true;
                                                        CardsSuitHList.add( 0, sourceList.get(0));
                                                        add_here(2, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 3) {
                                                        dragdrop = true;
                                                        CardsSuitDList.add( 0, sourceList.get(0));
                                                        add_here(3, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 4) { dragdrop = true;
                                                        CardsSuitSList.add( 0, sourceList.get(0));
                                                        add_here(4, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 5) {
                                                        dragdrop = true;
                                                        CardsGroup5List.add( 0, sourceList.get(0));
                                                        add_here(5, selectedCardsList, selected_parents);
                                                    }else if(grpNo == 6) {
                                                        dragdrop = true;
                                                        CardsGroup6List.add( 0, sourceList.get(0));
                                                        add_here(6, selectedCardsList, selected_parents);
                                                    }
                                                    else if(grpNo == 7) {
                                                        dragdrop = true;
                                                        CardsGroup7List.add( 0, sourceList.get(0));
                                                        add_here(7, selectedCardsList, selected_parents);
                                                    }
                                                }
                                            }
                                        }
                                    }


                            } else {

                                if (group_count == 0 && !is_sorted && !is_grouped) {
                                    // Card views card_1 to card_7 carry no usable tag of their
                                    // own, so a drop on them is read as a drop on "Num:1". Any
                                    // other target supplies its own tag, and a null tag skips the
                                    // drop.
                                    String targerTag = "Num:1";
                                    switch (viewId) {
                                        case R.id.card_1:
                                        case R.id.card_2:
                                        case R.id.card_3:
                                        case R.id.card_4:
                                        case R.id.card_5:
                                        case R.id.card_6:
                                        case R.id.card_7:

                                            break;
                                        default:
                                            targerTag = (String) v.getTag();
                                            Log.e("target", "target :" + targerTag);
                                            break;
                                    }
                                    if (view != null && targerTag != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", targerTag);
                                        // Here sourceT holds the drop target's parts and targerT
                                        // holds the dragged card's parts. The swap and the list
                                        // moves below depend on that order, so renaming or
                                        // swapping these two lines changes which card goes where.
                                        String[] sourceT = targerTag.split(":");
                                        String[] targerT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        Log.e("targerTagZero", targerT[0]);
                                        Log.e("targerTagOne", targerT[1]);


                                        // Dropping a card on itself is a no-op because the tags
                                        // compare equal. As in the edge branches, exactly one card
                                        // must be selected.
                                        if (selectedCardsList.size() == 1 && !targerTag.equals(sourceTag)) {


                                            int index_parent = 0;
                                            // Exchanges the dragged card and the target card in
                                            // the flat hand. For example, dropping index 7 onto
                                            // card_3 (read as "Num:1") swaps positions 1 and 7.
                                            Collections.swap(assignedCardsList, Integer.parseInt(sourceT[1]), Integer.parseInt(targerT[1]));
                                            for (int index = 0; index < assignedCardsList.size(); index++) {
                                                AssignedCards selected_card = assignedCardsList.get(index);
                                                selectedCardsList.add(selected_card);
                                                selected_parents.add(index_parent);
                                            }

                                            if (!is_group_clicked) {
                                                is_group_clicked = true;
                                                if(group_count == 0 && !is_sorted && !is_grouped) {
                                                    initial_group = true;
                                                }else{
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
                                } else {
                                    String targerTag = "Num:1";
                                    switch (viewId) {
                                        case R.id.card_1:
                                        case R.id.card_2:
                                        case R.id.card_3:
                                        case R.id.card_4:
                                        case R.id.card_5:
                                        case R.id.card_6:
                                        case R.id.card_7:

                                            break;
                                        default:
                                            targerTag = (String) v.getTag();
                                            Log.e("target", "target :" + targerTag);
                                            break;
                                    }
                                    if (view != null && targerTag != null) {
                                        String sourceTag = (String) view.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", targerTag);
                                        // As in the ungrouped branch, sourceT is the target tag
                                        // and targerT is the dragged card's tag. The card is taken
                                        // from the dragged card's list and inserted into the
                                        // target's list at the target's index.
                                        String[] sourceT = targerTag.split(":");
                                        String[] targerT = sourceTag.split(":");
                                        Log.e("sourceTagZero", sourceT[0]);
                                        Log.e("sourceTagOne", sourceT[1]);
                                        Log.e("targerTagZero", targerT[0]);
                                        Log.e("targerTagOne", targerT[1]);
                                        if (selectedCardsList.size() == 1 && !targerTag.equals(sourceTag)) {
                                            List<AssignedCards> sourceList = new ArrayList<>();

                                            // The dragged card is removed before it is inserted,
                                            // so within one list the target index refers to the
                                            // shortened list. For example, with [a,b,c,d],
                                            // dragging index 0 onto index 2 removes a to give
                                            // [b,c,d], then inserts at 2 to give [b,c,a,d].
                                            if (targerT[0].equals("C")) {
                                                sourceList.add(CardsSuitCList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitCList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("H")) {
                                                sourceList.add(CardsSuitHList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitHList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("D")) {
                                                sourceList.add(CardsSuitDList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitDList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("S")) {
                                                sourceList.add(CardsSuitSList.get(Integer.parseInt(targerT[1])));
                                                CardsSuitSList.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("F")) {
                                                sourceList.add(CardsGroup5List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup5List.remove(Integer.parseInt(targerT[1]));
                                            } else if (targerT[0].equals("Si")) {
                                                sourceList.add(CardsGroup6List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup6List.remove(Integer.parseInt(targerT[1]));
                                            }
                                            else if (targerT[0].equals("Se")) {
                                                sourceList.add(CardsGroup7List.get(Integer.parseInt(targerT[1])));
                                                CardsGroup7List.remove(Integer.parseInt(targerT[1]));
                                            }


                                            Log.e("SOURCE LIST : ", "size - " + sourceList.size());
                                            // If the target index exceeds the target list's size
                                            // after removal, add() throws
                                            // IndexOutOfBoundsException. An index equal to the
                                            // size appends the card. A target key outside the
                                            // seven leaves the removed card in no list.
                                            if (sourceT[0].equals("C")) {
                                                CardsSuitCList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(1, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("H")) {
                                                CardsSuitHList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(2, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("D")) {
                                                CardsSuitDList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(3, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("S")) {
                                                CardsSuitSList.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(4, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("F")) {
                                                CardsGroup5List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(5, selectedCardsList, selected_parents);
                                            } else if (sourceT[0].equals("Si")) {
                                                CardsGroup6List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(6, selectedCardsList, selected_parents);
                                            }
                                            else if (sourceT[0].equals("Se")) {
                                                CardsGroup7List.add(Integer.parseInt(sourceT[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(7, selectedCardsList, selected_parents);
                                            }

                                        }
                                    }
                                }




                            }
                            // Reached after every drop that passed the declare and drop check,
                            // whether or not a card moved, so any selection highlight state is
                            // cleared on each handled drop.
                            disselect = false;
                        }
                    break;
                   case DragEvent.ACTION_DRAG_ENDED:
                    break;
            }
            return true;
        }
    }

    /**
     * Resets the table once a game ends: hides controls and card areas, removes dealt card views,
     * cancels all six per-player countdowns and re-enables drop, finish and declare for the next
     * game.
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
        open_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);

        // The card containers are emptied so views from the finished hand are not left beside the
        // next deal.
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;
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
        // Each timer's progress, start flag and CountDownTimer are reset together; cancelling a
        // timer keeps a running countdown from firing after the game is over. Null checks cover
        // seats whose timer was never created.
        progressBarCircleUser1.setProgress(0);
        timerStartUser1 = false;
        if (countDownTimerUser1 != null) countDownTimerUser1.cancel();
        progressBarCircleUser2.setProgress(0);
        timerStartUser2 = false;
        if (countDownTimerUser2 != null) countDownTimerUser2.cancel();
        progressBarCircleUser3.setProgress(0);
        timerStartUser3 = false;
        if (countDownTimerUser3 != null) countDownTimerUser3.cancel();
        progressBarCircleUser4.setProgress(0);
        timerStartUser4 = false;
        if (countDownTimerUser4 != null) countDownTimerUser4.cancel();
        progressBarCircleUser5.setProgress(0);
        timerStartUser5 = false;
        if (countDownTimerUser5 != null) countDownTimerUser5.cancel();
        progressBarCircleUser6.setProgress(0);
        timerStartUser6 = false;
        if (countDownTimerUser6 != null) countDownTimerUser6.cancel();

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

        // set_visibility() runs a second time after the per-seat views are hidden, so its
        // visibility choices are the ones that remain.
        set_visibility();

        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }

    /**
     * Clears per-game flags and re-enables the open, flip and declare controls. is_sit_clicked and
     * is_discard_clicked are kept, so seat and discard state carry over between games.
     */
    private void clearBooleanValues(){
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
     * Returns true when username matches any element of the array by string value. A JSONException
     * is only logged, and the result is whatever was found before it, false if nothing matched.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username){
        Boolean userExist  = false;
        try {
            for (int i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    userExist = true;
                    break;
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        return userExist;
    }

    /**
     * Matches the user to a seat by the text shown in username1..6 and updates that seat's labels
     * and list entry. entered_amount is refreshed only for seat 1. An unknown name changes
     * nothing, and btn_no is ignored.
     */
    private void updateAmount(int btn_no,String username,String amount,String poolamount){
        if (username.equals(username1.getText().toString())){
            amount1.setText(amount);
            poolamount1.setText(poolamount);
            // Double.parseDouble throws NumberFormatException for text that is not a number, and
            // the seat 1 label is already set when it does.
            entered_amount = Double.parseDouble(amount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username2.getText().toString())){
            amount2.setText(amount);
            poolamount2.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username3.getText().toString())){
            amount3.setText(amount);
            poolamount3.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username4.getText().toString())){
            amount4.setText(amount);
            poolamount4.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username5.getText().toString())){
            amount5.setText(amount);
            poolamount5.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username6.getText().toString())){
            amount6.setText(amount);
            poolamount6.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }
    }

    /**
     * Updates every list entry whose username matches, not only the first. amount must parse as a
     * double and poolamount as an int, e.g. "150.5" and "80"; "80.0" would throw
     * NumberFormatException.
     */
    private void updateListAmount(String username,String amount,String poolamount){
        for (int i=0;i<joinedUsersList.size();i++){

            if (username.equals(joinedUsersList.get(i).username)){

                    JoinedUsers joinedUsers = joinedUsersList.get(i);
                    joinedUsers.player_amount = Double.parseDouble(amount);
                    joinedUsers.player_poolamount = Integer.parseInt(poolamount);

                    joinedUsersList.set(i,joinedUsers);


            }
        }
    }

    private void dropGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Drop is disabled before drop_game() runs so a second tap cannot send
                        // another drop.
                        drop.setEnabled(false);
                        drop_game();


                    }
                }).create().show();
    }

    private void finishGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Once finish is confirmed the drop button is hidden and finish is
                        // disabled, so the player cannot drop after finishing.
                        drop.setVisibility(View.GONE);
                        finish.setEnabled(false);

                        finish_select();

                    }
                }).create().show();
    }

    private void declareGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The declare flags are set before declare_game() runs; clearBooleanValues
                        // resets them when the game ends.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();

                    }
                }).create().show();
    }

    private void leave_table_message(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();

                    }
                }).create().show();
    }

    /**
     * Builds the "player_left_six_pl_game" payload. "joined" tells whether the user had taken a
     * seat, "btnno" sends sit_value (2 unless changed elsewhere) and "amount" is the money to
     * settle. A JSONException here leaves the caller holding null.
     */
    private JSONObject leaveTableJson(boolean joined, Number amount) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("left_user", mUsername);
        obj.put("group", group_id);
        obj.put("joined", joined);
        obj.put("btnno", sit_value);
        obj.put("amount", amount);
        return obj;
    }

    /**
     * Leaves only when no activity timer is running; otherwise it just disables the leave button,
     * so no event is sent and the table stays open. A seated user sends joined=true with
     * entered_amount, a spectator sends joined=false with 0.
     */
    private void user_leave_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(false, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If leaveTableJson threw, obj_json_leave_table is still null and null is emitted
                // as the payload.
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                Constants.player_left = true;
                // Removes at most one entry whose table_id matches group_id; the break keeps the
                // loop from skipping the element shifted into index i.
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                // The event is emitted before the socket is closed so it can still go out; closing
                // first would drop the leave notice.
                getActivity().finish();
                mSocket.close();

            } else {

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(true, entered_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                Constants.player_left = true;
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                getActivity().finish();
                mSocket.close();
            }
        }else{
            leave_table.setEnabled(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }

    /**
     * Same payload and timer gate as user_leave_table, but it neither sets Constants.player_left,
     * edits the joined-table list, nor finishes the activity, because the fragment is already
     * detaching.
     */
    private void user_detach_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(false, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);

            } else {

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(true, entered_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);

            }
        }else{
            leave_table.setEnabled(false);
        }
    }
}
