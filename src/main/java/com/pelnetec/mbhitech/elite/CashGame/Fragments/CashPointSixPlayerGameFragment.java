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

}
