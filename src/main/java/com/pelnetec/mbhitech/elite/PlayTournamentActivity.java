package com.pelnetec.mbhitech.elite;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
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
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Game screen for one tournament table with up to six seats. Each seat has its own set of name,
 * timer, status and popup views, numbered 1 to 6. Socket listeners below run off the UI thread and
 * post their view changes through runOnUiThread.
 */
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View mView;
    View touchView;
    Dialog cdialog;
    ProgressDialog pd;
    TextView txtTimer,txtFinish;
    int height, width;
    ImageView app_info,app_setting,leave_table,back,img_refresh,table,open_card,first_card1,first_card2,first_card3,first_card4,first_card5,first_card6,joker_card,flip_card,finish_card,side_discard;
    TextView username1,username2, username3, username4,username5,username6, user1_timer,user2_timer,user3_timer,user4_timer,user5_timer,user6_timer,user1_waiting, user2_waiting, user3_waiting, user4_waiting,user5_waiting,user6_waiting,user1_disconnect,user2_disconnect, user3_disconnect, user4_disconnect,user5_disconnect,user6_disconnect;
    TextView popup_user_name1, popup_user_name2, popup_user_name3, popup_user_name4,popup_user_name5,popup_user_name6, poolamount1,poolamount2,poolamount3, poolamount4,poolamount5,poolamount6, amount1,amount2, amount3, amount4,amount5,amount6;
    RelativeLayout leftDrag, rightDrag;
    ImageView status_icon1,status_icon2, status_icon3, status_icon4,status_icon5,status_icon6,sit_here1,sit_here2,sit_here3,sit_here4,sit_here5,sit_here6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4,declare_status_icon5,declare_status_icon6;
    ImageView dealar1,dealar2, dealar3, dealar4,dealar5,dealar6;
    ImageView progressImageUser1,progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5,progressImageUser6;
    ProgressBar progressBarCircleUser1,progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4,progressBarCircleUser5, progressBarCircleUser6;
    LinearLayout user1,user2, user3, user4,user5,user6, popup_user1_cards,popup_user2_cards, popup_user3_cards,popup_user4_cards,popup_user5_cards,popup_user6_cards;
    LinearLayout popup_user1_cards2,popup_user2_cards2, popup_user3_cards2,popup_user4_cards2,popup_user5_cards2,popup_user6_cards2,popup_user1_layout,popup_user2_layout, popup_user3_layout,popup_user4_layout,popup_user5_layout,popup_user6_layout;
    RelativeLayout card_back_layout;
    TextView popup_user1_amount_won,popup_user2_amount_won, popup_user3_amount_won,popup_user4_amount_won,popup_user5_amount_won,popup_user6_amount_won,popup_user1_game_score,popup_user2_game_score, popup_user3_game_score,popup_user4_game_score,popup_user5_game_score,popup_user6_game_score,popup_user1_poolamount_won,popup_user2_poolamount_won, popup_user3_poolamount_won,popup_user4_poolamount_won,popup_user5_poolamount_won,popup_user6_poolamount_won;
    ImageView popup_user1_status,popup_user2_status, popup_user3_status,popup_user4_status,popup_user5_status,popup_user6_status;
    WebView popup_user1_load_cards,popup_user2_load_cards,popup_user3_load_cards,popup_user4_load_cards,popup_user5_load_cards,popup_user6_load_cards;
    WebView loading1,loading2, loading3, loading4,loading5,loading6;
    Button group,sort,finish,drop,discard,btn_declare,click;
    private CountDownTimer countDownTimerUser1;
    private CountDownTimer countDownTimerUser2;
    private CountDownTimer countDownTimerUser3;
    private CountDownTimer countDownTimerUser4;
    private CountDownTimer countDownTimerUser5;
    private CountDownTimer countDownTimerUser6;
    // card drawables, indexed by card position
    int[] imageArray = {R.drawable.ac, R.drawable.as, R.drawable.ah, R.drawable.ad, R.drawable.kc, R.drawable.ks,
            R.drawable.kh, R.drawable.kd, R.drawable.qc, R.drawable.qs, R.drawable.qh, R.drawable.qd, R.drawable.jc,
            R.drawable.js, R.drawable.jh, R.drawable.jd, R.drawable.tc, R.drawable.ts, R.drawable.th, R.drawable.td,
            R.drawable.nc, R.drawable.ns, R.drawable.nh, R.drawable.nd, R.drawable.ec, R.drawable.es, R.drawable.eh,
            R.drawable.ed, R.drawable.sc, R.drawable.ss, R.drawable.sh, R.drawable.sd, R.drawable.sic, R.drawable.sis,
            R.drawable.sih, R.drawable.sid, R.drawable.fc, R.drawable.fs, R.drawable.fh, R.drawable.fd, R.drawable.foc,
            R.drawable.fos, R.drawable.foh, R.drawable.fod, R.drawable.thc, R.drawable.ths, R.drawable.thh,
            R.drawable.thd, R.drawable.twc, R.drawable.tws, R.drawable.twh, R.drawable.twd, R.drawable.joo,
            R.drawable.jot};
    boolean timerStartUser6 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser3 = false;
    boolean timerStartUser2 = false;
    boolean timerStartUser1 = false;

    double entered_amount,player_amount;
    long round_no = 0;

    String amount_str,group_id = "",game_type = "",turn = "",current_turn_of_user = "",side_joker,side_joker_name = "";
    String pointValue = "",min_table_value;
    String table_name;
    int group_no = 0,total_card_size = 0,group_size = 0,group_count = 0,poolamt = 0,player_poolamount = 0, poolamount = 0,miliSecond = 0, gameTime = 0;

    List<JoinedUsers> joinedUsersList   = new ArrayList<>();
    List<JoinedUsers> tempJoinedUsersList      = new ArrayList<>();
    List<AssignedCards> assignedCardsList  = new ArrayList<>();
    List<AssignedCards> openCardsList      = new ArrayList<>();
    List<AssignedCards> closeCardsList     = new ArrayList<>();
    List<AssignedCards> selectedCardsList  = new ArrayList<>();
    List<Integer> selected_parents         = new ArrayList<>();
    List<TurnCard> joinedUsersTurnCard     = new ArrayList<>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();
    AssignedCards recentSelectedCards  = new AssignedCards();
    RelativeLayout user1_layout,user2_layout,user3_layout,user4_layout,user5_layout,user6_layout;
    RelativeLayout user1_timer_layout,user2_timer_layout,user3_timer_layout,user4_timer_layout,user5_timer_layout, user6_timer_layout,top_container_layout, middle_container_layout, bottom_container_layout;
    PopupWindow popUp;
    TextView status_message;
    Context context;
    PieProgressDrawable pieProgressDrawableUser1,pieProgressDrawableUser2, pieProgressDrawableUser3, pieProgressDrawableUser4,pieProgressDrawableUser5,pieProgressDrawableUser6;
    TextView close, popup_timer;
    private Socket mSocket;
    private String mUsername, mUserId;
    boolean isJoined = false,isWaiting = false;
    int sit_value = 2;
    RelativeLayout initial_card_layout, open_card_layout;
    Vibrator vibrator;
    SharedPreferences preference;
    ImageView card_image_button;
    Boolean is_sit_clicked = false,is_dialog_button_clicked = false, isConnected = false, is_sort_clicked = false, is_finished = false, is_finish_clicked = false, is_discarded = false, is_discard_clicked = false, is_popup_open = false, is_final_finish = false, is_declare_clicked = false, is_declared = false, is_sorted = false, is_grouped = false, initial_group = false, activity_timer_status = false, dragdrop = false, open_close_click = false, disable_drop = false, is_group_clicked = false, add_here_clicked = false;
    private boolean disselect = false, is_joker_card = false;
    Boolean mUserDropped = false, mUserWrongDeclared = false,is_audio_enable = true,is_vibrate_enable = true;
    Boolean isTimerSet = false;
    ImageView open_deck;
    int grpNo = 0;

    //sorting variables
    List<AssignedCards> CardsSuitCList             = new ArrayList<>();
    List<AssignedCards> CardsSuitHList             = new ArrayList<>();
    List<AssignedCards> CardsSuitDList             = new ArrayList<>();
    List<AssignedCards> CardsSuitSList             = new ArrayList<>();
    List<AssignedCards> CardsGroup5List             = new ArrayList<>();
    List<AssignedCards> CardsGroup6List             = new ArrayList<>();
    List<AssignedCards> CardsGroup7List             = new ArrayList<>();
    List<AssignedCards> group1List = new ArrayList<>();
    List<AssignedCards> group2List = new ArrayList<>();
    List<AssignedCards> group3List = new ArrayList<>();
    List<AssignedCards> group4List = new ArrayList<>();
    List<AssignedCards> group5List = new ArrayList<>();
    List<AssignedCards> group6List = new ArrayList<>();
    List<AssignedCards> group7List = new ArrayList<>();

    //tournament
    boolean is_game_dropped = false, is_game_end = false;
    int declare = 0;
    String TOURNAMENT_GAME_STATUS_READY = "ready",TOURNAMENT_GAME_STATUS_GAME = "game";
    private String tournamentId;
    String ipAddress = "",port = "";

    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Snapshot of the pool amount taken on every connect, including reconnects, so poolamt
            // follows whatever poolamount holds at that moment.
            poolamt = poolamount;
            Log.e("POOLAMOUNT", poolamt + "");

            // Emits only once both a username and a tournament id other than "0" are known. An
            // empty username or a "0" id would ask the server about a player or tournament that
            // does not exist. This throws if either field is still null when the socket connects.
            if( !mUsername.equalsIgnoreCase("") && !tournamentId.equalsIgnoreCase("0") ) {
                mSocket.emit("check_if_joined_player", mUsername, tournamentId);
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects args[0] to be the username and args[1] the group number. A payload
                    // with fewer than two elements throws here, on the UI thread.
                    String username = (String)args[0];
                    String group_no = args[1].toString();

                    // Disconnect events for other groups are ignored, so players who share a
                    // username across tables are not marked on this table.
                    if(group_id.equals(group_no)) {

                        // Players are matched by the name shown in each seat, not by an id. The
                        // first matching seat wins, so only one seat is ever marked. A username
                        // that fits no seat changes nothing.
                        if (username.equals(username1.getText().toString())) {
                            user1_disconnect.setVisibility(View.VISIBLE);
                            user1_disconnect.setText("Disconnected");
                            // Hides the seat's user view and shows the "Disconnected" label in its
                            // place. Nothing in these listeners makes the view visible again.
                            user1.setVisibility(View.GONE);
                        } else if (username.equals(username2.getText().toString())) {
                            user2_disconnect.setVisibility(View.VISIBLE);
                            user2_disconnect.setText("Disconnected");
                            user2.setVisibility(View.GONE);
                        } else if (username.equals(username3.getText().toString())) {
                            user3_disconnect.setVisibility(View.VISIBLE);
                            user3_disconnect.setText("Disconnected");
                            user3.setVisibility(View.GONE);
                        } else if (username.equals(username4.getText().toString())) {
                            user4_disconnect.setVisibility(View.VISIBLE);
                            user4_disconnect.setText("Disconnected");
                            user4.setVisibility(View.GONE);
                        } else if (username.equals(username5.getText().toString())) {
                            user5_disconnect.setVisibility(View.VISIBLE);
                            user5_disconnect.setText("Disconnected");
                            user5.setVisibility(View.GONE);
                        } else if (username.equals(username6.getText().toString())) {
                            user6_disconnect.setVisibility(View.VISIBLE);
                            user6_disconnect.setText("Disconnected");
                            user6.setVisibility(View.GONE);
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
                    int length = args.length;
                    String tournamentid_listening = args[0].toString();

                    // A fresh join check for this tournament starts a new game. The finish,
                    // declare, drop and end flags are reset before asking the server whether this
                    // player has already joined, so the reply is not read against the last game's
                    // state.
                    if( tournamentId.equalsIgnoreCase(tournamentid_listening) ) {
                        is_finished = false;
                        declare = 0;
                        is_game_dropped = false;
                        is_game_end = false;

                        // Sends the same request as onConnect, so the server reply takes the same
                        // path whether it came from a reconnect or a new group.
                        mSocket.emit("check_if_joined_player", mUsername, tournamentId);
                    }
                }
            });
        }
    };

    private Emitter.Listener showSixGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;

                    String username = args[0].toString();
                    Log.e("userName",username);
                    String btn_clicked = args[1].toString();
                    String tournament_id = args[2].toString();
                    String group_no = args[3].toString();
                    String player_amount = args[4].toString();
                    String player_pool_amount = args[5].toString();
                    // The value at index 6 is read but never used. The call still throws if the
                    // payload has fewer than eight elements, before any seat is updated.
                    args[6].toString();
                    String is_restart_game = args[7].toString();

                    try {

                        // Only the first deal for this tournament fills the seats. Payloads marked
                        // as restarts, or meant for other tournaments, are ignored.
                        if (tournamentId.equals(tournament_id) && is_restart_game.equals("false")) {
                            // Remembers the group this client belongs to. onDisconnect compares
                            // against it to filter events.
                            group_id = group_no;
                            is_finished = false;

                            // The username, click, amount and pool-amount strings are JSON arrays
                            // read in parallel by index. Bad JSON in any one of them lands in the
                            // catch below, and no seat is filled.
                            JSONArray jsonArray_username = new JSONArray(username);
                            JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                            JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                            JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);

                            // The username array alone sets the loop bound. A shorter sibling
                            // array gives the opt defaults for the missing entries: 0 for the
                            // click and pool amount, NaN for the player amount. No exception is
                            // thrown. For example, with three usernames and two amounts, seat
                            // index 2 gets an amount of NaN.
                            for (int i = 0; i < jsonArray_username.length(); i++) {
                                String str_username = jsonArray_username.optString(i);
                                int int_user_click = jsonArray_user_click.optInt(i);
                                double d_player_amount = jsonArray_player_amount.optDouble(i);
                                // The pool amount is read with optInt, so a fractional value such
                                // as 12.5 becomes 12.
                                int d_player_pool_amount = jsonArray_player_pool_amount.optInt(i);

                                // Each seat gets its index plus the total player count.
                                // playerJoinTable can then lay out seats based on how many players
                                // there are.
                                playerJoinTable(i, int_user_click, str_username, d_player_amount, d_player_pool_amount, jsonArray_username.length());
                            }
                        }
                    }catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }
    };

}
