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
import android.view.Window;
import android.view.WindowManager;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.content.ClipData;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.RadioButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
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
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import android.view.DragEvent;
import java.util.Collections;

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

    private Emitter.Listener onPlayerLeftSixPlayerGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPlayerLeftSixPlayerGame = (JSONObject) args[0];

                    String username = jsonObject_onPlayerLeftSixPlayerGame.optString("left_user");
                    String BTN = jsonObject_onPlayerLeftSixPlayerGame.optString("btn");
                    String group_no = jsonObject_onPlayerLeftSixPlayerGame.optString("group");
                    int joined_player = jsonObject_onPlayerLeftSixPlayerGame.optInt("joined_player");

                    //Check if the person who left is not the user himself and User is in same group
                    if (!mUsername.equals(username) && group_id.equals(group_no)) {
                        playerLeft(username);
                    }
                }
            });
        }
    };

    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_cards = (JSONObject) args[0];

                    int card_no = jsonObject_cards.optInt("card_no");
                    String  default_card_path = jsonObject_cards.optString("card");

                    String group_no = jsonObject_cards.optString("group_id");
                    long round_no = jsonObject_cards.optLong("round_no");
                    String dealer = jsonObject_cards.optString("dealer");

                    if (group_id.equals(group_no)) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_other_card_path = jsonObject_cards.optJSONArray("other_card_path");
                        JSONArray jsonArray_other_card_no = jsonObject_cards.optJSONArray("other_card_no");

                        for (int i=0; i < jsonArray_other_card_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = jsonArray_other_card_no.optInt(i);
                            turnCard.card_path = jsonArray_other_card_path.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the card with the given number is at the front
                        int j = 0;
                        while (j < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(j);
                            if (turnCard.card_no == card_no) {
                                break;
                            } else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }

                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int k=0; k < joinedUsersTurnCard.size(); k++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            JoinedUsers joinedUsers = joinedUsersList.get(k);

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

    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject_turn = (JSONObject) args[0];

                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        long round_id = jsonObject_turn.optLong("round_no");
                        String turn_of_user = jsonObject_turn.optString("turn_of_user");

                        if (group_id.equals(group_no)) {
                            if (user_trun.equals("true")){
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(turn_of_user + " will play first.");
                            }

                            int timer = 5;
                            callTimer(timer);

                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");

                            assignedCardsList.clear();

                            for (int i=0; i<jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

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

                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");

                            openCardsList.clear();

                            for (int i=0; i<jsonArray_opencard.length(); i++) {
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

                            side_joker = jsonObject_turn.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int ClosedCardSize = jsonArray_closecard.length();

                            closeCardsList.clear();
                            for (int i=0; i<jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);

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
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_timer = (JSONObject) args[0];

                    String id = jsonObject_timer.optString("id");
                    String myturn = jsonObject_timer.optString("myturn");
                    String turn_of_user = jsonObject_timer.optString("turn_of_user");

                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    String extraTimer = jsonObject_timer.optString("extra_time");
                    String is_discard = jsonObject_timer.optString("is_discard");
                    long round_id = jsonObject_timer.optLong("round_id");
                    String is_declared = jsonObject_timer.optString("is_declared");
                    String is_dropped = jsonObject_timer.optString("is_dropped");

                    current_turn_of_user = turn_of_user;
                    turn = myturn;
                    int s = 1000;

                    if (!isTimerSet) {
                        isTimerSet = true;
                        gameTime = Integer.parseInt(timer);
                        miliSecond = (Integer.parseInt(timer) * s);
                        int user1 = Integer.parseInt(timer) * s;
                        progressBarCircleUser6.setMax((user1));
                        progressBarCircleUser5.setMax((user1));
                        progressBarCircleUser4.setMax((user1));
                        progressBarCircleUser3.setMax((user1));
                        progressBarCircleUser2.setMax((user1));
                        progressBarCircleUser1.setMax((user1));
                    }
                    Log.e("GroupId",group_id);
                    Log.e("table_group_id",table_group_id);

                    Log.e("round_no",""+round_no);
                    Log.e("round_id",""+round_id);


                    if (group_id.equals(table_group_id)) {
                        for (int i=0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user.equals(finalJoinedUsersList.get(i).username)) {
                                timerHideViews(i, timer, extraTimer);
                            }
                        }

                        int game_time = Integer.parseInt(timer);

                        if (game_time == gameTime) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }
                        }
                        if (game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername)) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }
                        }
                        if (myturn.equals("true")) {
                            if (game_time == gameTime) {
                                disable_drop = false;
                            }
                        }

                        if (extraTimer.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }

                        int card_size = 0;
                        if (!is_grouped && !is_sorted && !initial_group) {
                            card_size = assignedCardsList.size();
                        } else {
                            card_size = total_card_size;
                        }

                        if (myturn.equals("true") && card_size == 13 && !is_finished) {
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

    private Emitter.Listener onUpdateHandCards = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject)args[0];

                    String username  = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no)) {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                        assignedCardsList.clear();

                        for (int i=0; i < jsonArray_hand_cards.length(); i++) {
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
    };

    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread. All view and list changes are posted to
            // the UI thread, which also keeps the card lists from being touched by two threads at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The first argument must be a JSONObject. Any other type makes this cast
                    // throw on the UI thread.
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                    // Only the local player's own update is applied, and only for the current
                    // table group and round. An echo from an earlier round is dropped even if the
                    // user and group match.
                    if (mUsername.equals(username)) {
                        if (group_id.equals(group) && round_no == round_id) {

                            // While dragdrop is set, the local lists already hold the arrangement
                            // the player just made by dragging. The server copy is not applied;
                            // the local lists are redrawn as they are. The flag is reset here, so
                            // it lasts for exactly one update.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();

                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                            } else {
                                // These clears empty the old list objects before the fields are
                                // pointed at new lists built from the payload. Anything still
                                // holding a reference to an old list now sees it empty rather than
                                // stale.
                                selectedCardsList.clear();
                                selected_parents.clear();
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                // The server groups grp1 to grp4 land in the fields named after
                                // suits, and grp5 to grp7 in the numbered group lists. The field
                                // names therefore describe a slot, not the suit the cards must
                                // belong to.
                                JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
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

                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            }
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONArray jsonArray_close_cards;
                    JSONArray jsonArray_hand_cards;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    // A new open or close pick event clears the joker rejection that
                    // onPickOpenOrCloseCard may have set earlier.
                    is_joker_card = false;

                    String user = jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");

                    String card = jsonObject_openCloseClickCount.optString("card");

                    // Unlike the other handlers, this one checks neither the user nor the round.
                    // Every open or close pick in the same group updates this client's piles and
                    // redraws the hand.
                    if (group_id.equals(group_no)) {

                        // The two branches read card_data in different shapes. For "open" it is an
                        // array of cards, and for "close" it is a single card object.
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
                                assignedCards.suit_id = jsonObject_open_cards.optString("suit_id");

                                // A picked card is removed from the local open pile by matching on
                                // id alone. The other fields are not compared.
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
                            assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");


                            for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                    closeCardsList.remove(ii);
                                }
                            }
                        }

                        String path = jsonObject_openCloseClickCount.optString("path");
                        jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");


                        // The close pile is replaced from open_arr only on a close pick, and only
                        // when that array is non-empty. An empty array leaves the previous close
                        // pile as it was.
                        if (card.equals("close")) {
                            if (jsonArray_close_cards.length() > 0) {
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
                                    updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                    closeCardsList.add(updated_close_cards);
                                }
                            }
                        }

                        // The hand is rebuilt in full from hand_cards. The selection is cleared
                        // first because it would no longer match the rebuilt list.
                        jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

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

                        // If the player has never sorted or grouped, the hand is redrawn as dealt.
                        // Otherwise the grouped layout is kept and only the open pile is
                        // refreshed.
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

    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String current_user = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {

                            // The server refused this pick as a joker. The pick controls are
                            // enabled again so the player can draw from the closed pile instead.
                            is_joker_card = true;

                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();

                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);

                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_finishCard = (JSONObject) args[0];

                    String current_user = jsonObject_finishCard.optString("user");
                    String group_no = jsonObject_finishCard.optString("group");
                    long round_id = jsonObject_finishCard.optLong("round_id");

                    String path = jsonObject_finishCard.optString("path");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {
                            // The finish slot shows the image at the given path, and the finish
                            // button becomes usable again for the next attempt.
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];

                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    long round_id = jsonObject_openCardOnDiscard.optLong("round_id");
                    JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                    if (group_id.equals(group_no)) {

                        // Sound and vibration play for every discard in the group, not only for
                        // the local player's own discards.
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

                            // The discarded card is appended only if the list does not already
                            // hold an equal entry. This keeps a repeated event from adding the
                            // card twice.
                            if (!openCardsList.contains(discareded_open_card)) {
                                openCardsList.add(discareded_open_card);
                            }
                        }

                        // Once a discard is confirmed, all pick and discard controls are released
                        // for the next turn.
                        is_discard_clicked = false;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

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

    private Emitter.Listener onPickMultiCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String current_user = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {

                            // This is only a notice to the player; the table state is left
                            // unchanged.
                            Toast.makeText(context, "You can pick only 1 card at a time from open/close cards!", Toast.LENGTH_LONG).show();

                        }
                    }
                }
            });
        }
    };

    /**
     * Handles a player dropping out. args[0] is the username and args[1] the group; events for
     * other groups are ignored. The name is matched against the six on-screen name labels, and the
     * first label that matches gets its drop icon shown.
     */
    private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    if(group_id.equals(group_no)) {
                        // Only a match on the first slot sets mUserDropped. Matches on the other
                        // slots only show their icon.
                        if(username.equals(username1.getText().toString())){
                            mUserDropped = true;
                            status_icon1.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username2.getText().toString())){
                            status_icon2.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username3.getText().toString())){
                            status_icon3.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username4.getText().toString())){
                            status_icon4.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username5.getText().toString())){
                            status_icon5.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username6.getText().toString())){
                            status_icon6.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
    };

    /**
     * Builds the final popup when a dropped game ends. It reorders every parallel array so the
     * current user's entry comes first, then passes the arrays on. The pool amount array is always
     * sent empty.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount;
                    String group_no, winner;
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                        declared = jsonObject_onDroppedGame.optInt("declared");
                        group_no = jsonObject_onDroppedGame.optString("group");
                        winner = jsonObject_onDroppedGame.optString("winner");
                        group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                        players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                        players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                        players_poolamount= new JSONArray();

                        JSONArray final_jsonArray_player, final_group_status, final_players_cards, final_players_score, final_players_amount;

                        final_jsonArray_player = new JSONArray();
                        final_group_status = new JSONArray();
                        final_players_cards = new JSONArray();
                        final_players_score = new JSONArray();
                        final_players_amount = new JSONArray();

                        // Events for another group do nothing, so no popup is shown for them.
                        if(group_id.equals(group_no)) {

                            // Move the leading entries to the end so the current user comes first
                            int i = 0;
                            // i never advances. Each pass takes the head of every array and
                            // removes it, so index 0 is always the next unchecked entry. For
                            // example, players [A, B, me, C] leave [me, C] here and [A, B] in the
                            // final arrays, and after the appending loop the order is [me, C, A,
                            // B]. If mUsername is absent, every entry is moved out and appended
                            // back, so the order stays the same.
                            while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                final_jsonArray_player.put(jsonArray_player.get(i));
                                // JSONArray.remove needs API 19, which is why run() carries
                                // @RequiresApi(KITKAT). Each array has its entry removed at the
                                // same index as players, which keeps them aligned by position. The
                                // arrays must be at least as long as players, or get(i) throws a
                                // JSONException and no popup is shown.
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

                            // Appends the moved entries in their original order, which completes
                            // the rotation.
                            for(int j=0;j<final_jsonArray_player.length();j++){
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));

                            }


                            displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Applies the final amounts when a game finishes, then resets the table. "user" and "amount"
     * are JSON array strings read as parallel lists by index. A name that matches no label is
     * skipped.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username = jsonObject_onGameFinished.optString("user");
                    jsonObject_onGameFinished.optString("group");
                    jsonObject_onGameFinished.optLong("round_id");
                    String playerAmount = jsonObject_onGameFinished.optString("amount");
                    String name="";

                    try {
                        // If either string fails to parse, or the amount list is shorter than the
                        // name list, the JSONException stops the loop early. Entries already
                        // applied stay as they are.
                        JSONArray jsonArray_name = new JSONArray(username);
                        JSONArray jsonArray_amount = new JSONArray(playerAmount);
                        for(int i=0;i<jsonArray_name.length();i++){
                            String amount="";
                            name = jsonArray_name.getString(i);
                            amount = jsonArray_amount.getString(i);
                            if(name.equals(username1.getText().toString())){
                                amount1.setText(amount);
                                // The pool amount is passed as "0" for every player.
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username2.getText().toString())){
                                amount2.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username3.getText().toString())){
                                amount3.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username4.getText().toString())){
                                amount4.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username5.getText().toString())){
                                amount5.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else  if(name.equals(username6.getText().toString())){
                                amount6.setText(amount);
                                updateListAmount(name, amount,"0");
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This runs outside the try block, so the table is cleared even when parsing
                    // the amounts failed.
                    clearOnFinishGame();
                }
            });
        }
    };

    /**
     * Updates the displayed amounts. args holds the tournament id, group, a JSON name array and a
     * parallel JSON amount array, in that order.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tournament_id = args[0].toString();
                    String group_no = args[1].toString();
                    String name_array = args[2].toString();
                    String amount_array = args[3].toString();
                    JSONArray jsonArray_name, jsonArray_amount;

                    try {
                        jsonArray_name = new JSONArray(name_array);
                        jsonArray_amount = new JSONArray(amount_array);
                        // The update applies only if three things hold: the current user is
                        // listed, the tournament id matches ignoring case, and the group matches
                        // exactly.
                        if (checkPlayerExistInGame(mUsername, jsonArray_name) && tournamentId.equalsIgnoreCase(tournament_id) && group_id.equals(group_no)) {
                            for(int i = 0;i<jsonArray_name.length();i++) {
                                String name = jsonArray_name.getString(i);
                                String amount = jsonArray_amount.getString(i);
                                if (mUsername.equals(name)) {
                                    // Keeps the current user's balance as a double alongside the
                                    // text shown on screen.
                                    player_amount = Double.parseDouble(amount);
                                }

                                // Passes the server's index i, so positions follow the server's
                                // order, not the on-screen slots.
                                updateAmount(i,name,amount,"0");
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
     * Same reordering as onDroppedGame, but with no group check. Every declare result opens the
     * popup.
     */
    private Emitter.Listener onDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclareGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount;
                    String winner;
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                        declared = jsonObject_onDeclareGame.optInt("declared");
                        winner = jsonObject_onDeclareGame.optString("winner");
                        group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                        players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                        players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                        players_poolamount= new JSONArray();

                        JSONArray final_jsonArray_player, final_group_status, final_players_cards, final_players_score, final_players_amount;

                        final_jsonArray_player = new JSONArray();
                        final_group_status = new JSONArray();
                        final_players_cards = new JSONArray();
                        final_players_score = new JSONArray();
                        final_players_amount = new JSONArray();

                        // Move the leading entries to the end so the current user comes first
                        int i = 0;
                        // The head entry is removed on every pass until mUsername leads, as in the
                        // example above. The player order after this loop and the appending loop
                        // is [me, C, A, B].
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

                        for(int j=0;j<final_jsonArray_player.length();j++){
                            jsonArray_player.put(final_jsonArray_player.get(j));
                            group_status.put(final_group_status.get(j));
                            players_cards.put(final_players_cards.get(j));
                            players_score.put(final_players_score.get(j));
                            players_amount.put(final_players_amount.get(j));

                        }


                        displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Marks a player who has declared in this group. After any such event, the finish card is
     * cleared and the status message and declare button are hidden, whichever slot matched.
     */
    private Emitter.Listener onPlayerDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = args[0].toString();
                    String group_no = args[1].toString();

                    if(group_id.equals(group_no)) {
                        // Only a match on the first slot sets mUserWrongDeclared.
                        if(username.equals(username1.getText().toString())){
                            mUserWrongDeclared = true;
                            declare_status_icon1.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username2.getText().toString())){
                            declare_status_icon2.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username3.getText().toString())){
                            declare_status_icon3.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username4.getText().toString())){
                            declare_status_icon4.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username5.getText().toString())){
                            declare_status_icon5.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username6.getText().toString())){
                            declare_status_icon6.setVisibility(View.VISIBLE);
                        }

                        finish_card.setImageDrawable(null);
                        status_message.setVisibility(View.GONE);
                        btn_declare.setVisibility(View.GONE);

                    }

                }
            });
        }
    };

    /**
     * Shows a partial popup while declarations are still coming in. Scores, amounts and pool
     * amounts are sent empty, and winner is always "".
     */
    private Emitter.Listener onPlayerDeclareData = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
             runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclareGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards,players_score,players_amount,players_poolamount;
                    String group_no;
                    String winner="";
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                        declared = jsonObject_onDeclareGame.optInt("declared");
                        group_no = jsonObject_onDeclareGame.optString("group");
                        group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                        players_score = new JSONArray();
                        players_amount = new JSONArray();
                        players_poolamount= new JSONArray();

                        JSONArray temp_jsonArray_player, temp_group_status, temp_players_cards;

                        temp_jsonArray_player = new JSONArray();
                        temp_group_status = new JSONArray();
                        temp_players_cards = new JSONArray();

                        if(group_id.equals(group_no)) {
                            // Move the leading entries to the end so the current user comes first
                            int i = 0;
                            // Rotates only players, group_status and players_cards, which are the
                            // only arrays this event carries.
                            while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                temp_jsonArray_player.put(jsonArray_player.get(i));
                                jsonArray_player.remove(i);

                                temp_group_status.put(group_status.get(i));
                                group_status.remove(i);

                                temp_players_cards.put(players_cards.get(i));
                                players_cards.remove(i);
                            }

                            for (int i1 = 0; i1 < temp_jsonArray_player.length(); i1++) {
                                jsonArray_player.put(temp_jsonArray_player.get(i1));
                                group_status.put(temp_group_status.get(i1));
                                players_cards.put(temp_players_cards.get(i1));
                            }

                            JSONArray final_jsonArray_player, final_group_status, final_players_cards;

                            final_jsonArray_player = new JSONArray();
                            final_group_status = new JSONArray();
                            final_players_cards = new JSONArray();

                            // The popup gets one row per joined user. Only row 0, the current user
                            // after the rotation, carries server status and cards. The other rows
                            // take their names from finalJoinedUsersList with an empty status and
                            // no cards, so the cards array holds a single entry. Row 0 also needs
                            // the players array to be non-empty, or get(0) throws.
                            for (int j = 0; j < finalJoinedUsersList.size(); j++) {
                                if (j == 0) {
                                    final_jsonArray_player.put(jsonArray_player.get(j));
                                    final_group_status.put(group_status.get(j));
                                    final_players_cards.put(players_cards.get(j));
                                } else {
                                    final_jsonArray_player.put(finalJoinedUsersList.get(j).username);
                                    final_group_status.put("");
                                }
                            }

                            displayFinalPopup(declared, winner, final_jsonArray_player, final_group_status, final_players_cards, players_score, players_amount, players_poolamount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Prompts the current user to declare after another player has declared. It reacts only when
     * the event's user, group and round all match this client.
     */
    private Emitter.Listener onDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                    String username = jsonObject_onDeclared.optString("user");
                    String group = jsonObject_onDeclared.optString("group");
                    long round_id = jsonObject_onDeclared.optLong("round_id");
                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    // round_no is compared as a long against "round_id". A missing round_id reads
                    // as 0, which matches only while round_no is still 0.
                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        // set_visibility() runs first, and the status message and declare button
                        // are then forced visible and enabled.
                        set_visibility();
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player "+ declared_user +" has declared game,group your cards and declare");
                        btn_declare.setVisibility(View.VISIBLE);
                        btn_declare.setEnabled(true);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake during play, so a long turn or countdown does not let the device
        // sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_tournament);

        init();
        getIpAddress();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        int top_height = height / 2;
        int bottom_height = (int) (height / 2.6);

        // The joker card is shown turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90);

        back.setOnClickListener(this);
    }

    /**
     * Reconnect payload, by position: tournament id, group, then three JSON array strings of
     * usernames, amounts and genders. The three arrays are read by the same index, so they must be
     * the same length and in the same order. Index 3 is read but not used.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            // Socket callbacks do not arrive on the main thread; the list and view work is posted
            // there. Every listener below does the same.
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id, group_no, username, user_amount, player_gender;
                    tournament_id = args[0].toString();
                    group_no = args[1].toString();
                    username = args[2].toString();
                    args[3].toString();
                    user_amount = args[4].toString();
                    player_gender = args[5].toString();
                    try {
                        // The group is compared exactly here, while the tournament id ignores
                        // case.
                        if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_no)) {

                            JSONArray jsonArray_username = new JSONArray(username);
                            JSONArray jsonArray_player_amount = new JSONArray(user_amount);
                            JSONArray jsonArray_gender = new JSONArray(player_gender);
                            List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();
                            // The list is rebuilt from this payload alone, so players missing from
                            // it drop out of the seating order.
                            finalJoinedUsersList.clear();
                            for (int i = 0; i < jsonArray_username.length(); i++) {
                                FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                                finalJoinedUsers.username = jsonArray_username.getString(i);
                                finalJoinedUsers.group_no = group_no;
                                finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(i);
                                finalJoinedUsers.gender = jsonArray_gender.getString(i);
                                finalJoinedUsersList.add(finalJoinedUsers);
                            }
                            // Move the players ahead of the current user to the end, so the current user comes first
                            int i = 0;
                            // i never advances: each removal shifts the next player to index 0.
                            // For [A, B, Me, C] the loop removes A and B, stops at Me, and the
                            // append below gives [Me, C, A, B]. If mUsername is not in the list,
                            // every entry is moved and re-added in the same order, and
                            // entered_amount keeps its old value.
                            while (i < finalJoinedUsersList.size()) {
                                FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                    // The current user's amount is taken from the server list at
                                    // the moment they are found.
                                    entered_amount = finalJoinedUsersList.get(i).player_amount;
                                    break;
                                } else {
                                    finalJoinedUsersList.remove(i);
                                    refreshJoinedUsersList.add(finalJoinedUsers);
                                }
                            }

                            // joinedUsersList is a plain copy of the rotated order, with the
                            // current user first when present.
                            joinedUsersList.clear();
                            for (i = 0; i < refreshJoinedUsersList.size(); i++) {
                                finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                            }
                            for (i = 0; i < finalJoinedUsersList.size(); i++) {
                                JoinedUsers joinedusers = new JoinedUsers();
                                joinedusers.username = finalJoinedUsersList.get(i).username;
                                joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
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
     * Payload, by position: player name, tournament id, group, amount, gender. Events about the
     * current user are ignored.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String opp_player = "", tournament_id = "", group_no = "";
                    double amount = 0;
                    String gender = "";

                    opp_player = args[0].toString();
                    tournament_id = args[1].toString();
                    group_no = args[2].toString();
                    amount = Double.parseDouble(args[3].toString());
                    gender = args[4].toString();
                    if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_no) && !mUsername.equals(opp_player)) {
                        // Seats are matched by the name already shown in each slot. A name that is
                        // in no slot changes nothing. Amount and gender are parsed but not shown
                        // here.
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
    };

    /**
     * Full table state pushed by the server for this player's group.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    int length = args.length;

                    try {
                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        String group_num = jsonObject_onRefreshGame.optString("group_id");
                        String tournament_id = jsonObject_onRefreshGame.optString("tournamentId");
                        long round_no = jsonObject_onRefreshGame.optLong("round_no");
                        // This flag is set for every refresh event, before the tournament and
                        // group are checked.
                        is_sit_clicked = true;
                        String dealer = jsonObject_onRefreshGame.optString("dealer");
                        if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_num)) {
                            activity_timer_status = true;
                            // Seats are drawn from finalJoinedUsersList as it stands, so its order
                            // from the reconnect handler decides the layout.
                            displayJoinedUser(finalJoinedUsersList, dealer);
                            // getJSONArray throws if "assigned_cards" is absent. The catch below
                            // then skips the rest of the refresh, leaving assignedCardsList as it
                            // was.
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
                                assignedCards.suit_id = jsonObject_cards.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }
                            // The server's "close_cards" array fills openCardsList. The
                            // optJSONArray results here and at "closedcards_path" are used without
                            // a null check, so both keys are expected in every refresh.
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
                            // getString throws if "sidejoker" is missing, after the hand and open
                            // pile have already been rebuilt.
                            side_joker = jsonObject_onRefreshGame.getString("sidejoker");
                            JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
                            jsonArray_closecard.length();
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
                                closeCards.suit_id = jsonObject_closecard.optString("suit_id");
                                // This list is cleared first, so each refresh replaces it.
                                closeCardsList.add(closeCards);
                            }
                            Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                            is_grouped = is_grouped_refresh;
                            // The hand is redrawn only when the server says the cards are
                            // ungrouped. A grouped hand keeps its current on-screen layout.
                            if (!is_grouped) {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                            Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                            is_finish_clicked = is_finish_refresh;
                            is_finished = is_finish_refresh;
                            // When a finish is pending, the player is prompted to group and
                            // declare, and the finish card image is loaded from the server path.
                            if (is_finish_refresh) {
                                JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                String path = jsonObject_closecard.optString("card_path");
                                set_visibility();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("Group your cards and declare.");
                                btn_declare.setVisibility(View.VISIBLE);
                                btn_declare.setEnabled(true);
                                finish_card.setVisibility(View.VISIBLE);
                                txtFinish.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                // is_finish_clicked was just set from the payload, then cleared
                                // again here once the declare UI is shown, so finish can be
                                // pressed again.
                                is_finish_clicked = false;
                                finish.setEnabled(true);
                            }else{
                                // Without a finish, the slot is still shown, with a plain rounded
                                // background in place of a card.
                                finish_card.setVisibility(View.VISIBLE);
                                txtFinish.setVisibility(View.VISIBLE);
                                Drawable finish_card_background=getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                finish_card.setBackground(finish_card_background);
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
     * Payload, by position: tournament id, group, winner name. The group is compared ignoring case
     * here.
     */
    private Emitter.Listener endTournamentGame = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id = args[0].toString();
                    String group_no = args[1].toString();
                    String winner = args[2].toString();

                    if (tournament_id.equalsIgnoreCase(tournamentId) && group_no.equalsIgnoreCase(group_id)) {
                        // Once set, this stops the "ready" countdown text and blocks
                        // onTournamentGameStart from resetting the table. Nothing in this class
                        // clears it.
                        is_game_end = true;
                        // The winner is compared with the current user ignoring case.
                        if(winner.equalsIgnoreCase(mUsername)){
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("You have win this game. Please wait for next game.");
                        }else{
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText(winner+" have win this game. You have loss.Please wait until game finished for position.");
                        }
                    }
                }
            });
        }
    };

    /**
     * Final standing for this user. This event is not filtered by group.
     */
    private Emitter.Listener tournamentPosition = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onTournamentPosition = (JSONObject) args[0];
                    String tournament_id = jsonObject_onTournamentPosition.optString("tournamentId");
                    String title = jsonObject_onTournamentPosition.optString("title");
                    String position = jsonObject_onTournamentPosition.optString("position");
                    String score = jsonObject_onTournamentPosition.optString("score");

                    if (tournament_id.equalsIgnoreCase(tournamentId)) {
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText(title+" - "+"You get "+position+" pos"+" ("+score+" points)");
                    }
                }
            });
        }
    };

    /**
     * Payload carries a status and a time in seconds. "ready" shows the seconds until the start in
     * the status line. "game" shows the remaining time as m:ss in txtTimer.
     */
    private Emitter.Listener onTournamentTime = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onTournamentTime = (JSONObject) args[0];
                    String tournament_id = jsonObject_onTournamentTime.optString("tournamentId");
                    String status = jsonObject_onTournamentTime.optString("status");
                    String time = jsonObject_onTournamentTime.optString("time");

                    String tim;
                    if (tournament_id.equalsIgnoreCase(tournamentId)) {
                        // Countdown text is suppressed after this player's game has ended.
                        if (status.equalsIgnoreCase(TOURNAMENT_GAME_STATUS_READY) && !is_game_end) {
                            status_message.setVisibility(View.VISIBLE);
                            txtTimer.setVisibility(View.GONE);
                            status_message.setText("Game will be started after " + time + " seconds");
                        } else if (status.equalsIgnoreCase(TOURNAMENT_GAME_STATUS_GAME)) {
                            // Integer division already drops the remainder, so floor changes
                            // nothing. For example, 125 gives 2 and 5, shown as "2:05". A time
                            // that is not a whole number makes parseInt throw, and nothing in this
                            // handler catches it.
                            double minute = Math.floor(Integer.parseInt(time) / 60);
                            double sec = Integer.parseInt(time) % 60;
                            int min = (int) minute;
                            int se = (int) sec;
                            // Seconds below 10 get a leading zero, so 65 shows as "1:05" and not
                            // "1:5".
                            if (se < 10)
                                tim = min + ":0" + se;
                            else
                                tim = min + ":" + se;

                            txtTimer.setVisibility(View.VISIBLE);
                            txtTimer.setText(tim);
                            Log.e("TIIIIIME : ",tim);
                        }
                    }
                }
            });
        }
    };

    /**
     * Start of a game. It clears the status line and resets the finish and drop flags for the new
     * game. It is ignored after endTournamentGame for this player.
     */
    private Emitter.Listener onTournamentGameStart = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id = args[0].toString();
                    if (tournament_id.equalsIgnoreCase(tournamentId) && !is_game_end) {
                        status_message.setVisibility(View.GONE);
                        status_message.setText("");
                        activity_timer_status = true;
                        is_finished = false;
                        is_game_dropped = false;
                    }
                }
            });
        }
    };

    // finds the table views, styles the progress rings and loaders, and attaches the listeners
    private void init() {
        // Must be set first: every system service, preference and inflater lookup below goes
        // through this context.
        context = PlayTournamentActivity.this;
        table = (ImageView) findViewById(R.id.img_table);
        back = (ImageView) findViewById(R.id.img_back);
        card_back_layout = (RelativeLayout) findViewById(R.id.card_back_layout);

        vibrator=  (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the saved login; the file name
        // must match the one written at login or both values come back empty.
        preference = context.getSharedPreferences("RummyStoreLogin", 0);

        // Missing keys yield empty strings rather than null, so later code sees "" for a user who
        // never logged in.
        mUsername = preference.getString("USERNAME","");
        mUserId = preference.getString("USERID","");


        Intent intent = getIntent();
        // When the activity starts with no extras, tournamentId stays null rather than "", so code
        // using it must handle both null and empty.
        if (intent.getExtras() != null) {
            tournamentId = intent.getExtras().getString("tournamentId", "");
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent and not attached, so the popup view exists off-screen until
        // something adds it to a window or dialog.
        mView = inflater.inflate(R.layout.final_popup_view, null, false);

        top_container_layout= (RelativeLayout) findViewById(R.id.top_container_layout);
        middle_container_layout= (RelativeLayout) findViewById(R.id.middle_container_layout);
        bottom_container_layout= (RelativeLayout) findViewById(R.id.bottom_container_layout);

        initial_card_layout = (RelativeLayout) findViewById(R.id.initial_card_layout);
        user1_timer_layout= (RelativeLayout) findViewById(R.id.user1_timer_layout);
        user2_timer_layout= (RelativeLayout) findViewById(R.id.user2_timer_layout);
        user3_timer_layout= (RelativeLayout) findViewById(R.id.user3_timer_layout);
        user4_timer_layout= (RelativeLayout) findViewById(R.id.user4_timer_layout);
        user5_timer_layout= (RelativeLayout) findViewById(R.id.user5_timer_layout);
        user6_timer_layout= (RelativeLayout) findViewById(R.id.user6_timer_layout);

        // Every seat starts hidden and is shown only once a player occupies it; a seat left
        // visible here would show an empty player frame.
        user1_layout= (RelativeLayout) findViewById(R.id.user1_layout);
        user1_layout.setVisibility(View.GONE);
        user2_layout= (RelativeLayout) findViewById(R.id.user2_layout);
        user2_layout.setVisibility(View.GONE);
        user3_layout= (RelativeLayout) findViewById(R.id.user3_layout);
        user3_layout.setVisibility(View.GONE);
        user4_layout= (RelativeLayout) findViewById(R.id.user4_layout);
        user4_layout.setVisibility(View.GONE);
        user5_layout= (RelativeLayout) findViewById(R.id.user5_layout);
        user5_layout.setVisibility(View.GONE);
        user6_layout= (RelativeLayout) findViewById(R.id.user6_layout);
        user6_layout.setVisibility(View.GONE);

        user1 = (LinearLayout) findViewById(R.id.user1);
        user2 = (LinearLayout) findViewById(R.id.user2);
        user3 = (LinearLayout) findViewById(R.id.user3);
        user4 = (LinearLayout) findViewById(R.id.user4);
        user5 = (LinearLayout) findViewById(R.id.user5);
        user6 = (LinearLayout) findViewById(R.id.user6);

        // cards section
        open_card_layout = (RelativeLayout) findViewById(R.id.layout_show_card);
        flip_card = (ImageView) findViewById(R.id.img_flip_card);
        joker_card = (ImageView) findViewById(R.id.img_joker);
        leave_table = (ImageView) findViewById(R.id.btn_leave_table);
        finish_card = (ImageView) findViewById(R.id.img_finish_card);
        img_refresh = (ImageView) findViewById(R.id.img_refresh);
        sit_here1 = (ImageView) findViewById(R.id.btn_sit_here1);
        sit_here2 = (ImageView) findViewById(R.id.btn_sit_here2);
        sit_here3 = (ImageView) findViewById(R.id.btn_sit_here3);
        sit_here4 = (ImageView) findViewById(R.id.btn_sit_here4);
        sit_here5 = (ImageView) findViewById(R.id.btn_sit_here5);
        sit_here6 = (ImageView) findViewById(R.id.btn_sit_here6);

        first_card1= (ImageView) findViewById(R.id.first_card1);
        first_card2= (ImageView) findViewById(R.id.first_card2);
        first_card3= (ImageView) findViewById(R.id.first_card3);
        first_card4= (ImageView) findViewById(R.id.first_card4);
        first_card5= (ImageView) findViewById(R.id.first_card5);
        first_card6= (ImageView) findViewById(R.id.first_card6);

        open_card = (ImageView) findViewById(R.id.img_show_card);

        dealar1 = (ImageView) findViewById(R.id.img_delar1_icon);
        dealar2 = (ImageView) findViewById(R.id.img_delar2_icon);
        dealar3 = (ImageView) findViewById(R.id.img_delar3_icon);
        dealar4 = (ImageView) findViewById(R.id.img_delar4_icon);
        dealar5 = (ImageView) findViewById(R.id.img_delar5_icon);
        dealar6 = (ImageView) findViewById(R.id.img_delar6_icon);

        status_icon1= (ImageView) findViewById(R.id.img_status_icon1);
        status_icon2= (ImageView) findViewById(R.id.img_status_icon2);
        status_icon3= (ImageView) findViewById(R.id.img_status_icon3);
        status_icon4= (ImageView) findViewById(R.id.img_status_icon4);
        status_icon5= (ImageView) findViewById(R.id.img_status_icon5);
        status_icon6= (ImageView) findViewById(R.id.img_status_icon6);

        declare_status_icon1= (ImageView) findViewById(R.id.img_declare_status_icon1);
        declare_status_icon2= (ImageView) findViewById(R.id.img_declare_status_icon2);
        declare_status_icon3= (ImageView) findViewById(R.id.img_declare_status_icon3);
        declare_status_icon4= (ImageView) findViewById(R.id.img_declare_status_icon4);
        declare_status_icon5= (ImageView) findViewById(R.id.img_declare_status_icon5);
        declare_status_icon6= (ImageView) findViewById(R.id.img_declare_status_icon6);

        open_deck = (ImageView) findViewById(R.id.btn_open_deck);
        side_discard = (ImageView) findViewById(R.id.btn_side_discard);

        username1 = (TextView) findViewById(R.id.user1_name);
        username2 = (TextView) findViewById(R.id.user2_name);
        username3 = (TextView) findViewById(R.id.user3_name);
        username4 = (TextView) findViewById(R.id.user4_name);
        username5 = (TextView) findViewById(R.id.user5_name);
        username6 = (TextView) findViewById(R.id.user6_name);

        amount1 = (TextView) findViewById(R.id.user1_amount);
        amount2 = (TextView) findViewById(R.id.user2_amount);
        amount3 = (TextView) findViewById(R.id.user3_amount);
        amount4 = (TextView) findViewById(R.id.user4_amount);
        amount5 = (TextView) findViewById(R.id.user5_amount);
        amount6 = (TextView) findViewById(R.id.user6_amount);

        poolamount1 = (TextView) findViewById(R.id.user1_poolamount);
        poolamount2 = (TextView) findViewById(R.id.user2_poolamount);
        poolamount3 = (TextView) findViewById(R.id.user3_poolamount);
        poolamount4 = (TextView) findViewById(R.id.user4_poolamount);
        poolamount5 = (TextView) findViewById(R.id.user5_poolamount);
        poolamount6 = (TextView) findViewById(R.id.user6_poolamount);

        status_message = (TextView) findViewById(R.id.status_message);
        txtTimer = (TextView) findViewById(R.id.txtTimer);

        user1_timer = (TextView) findViewById(R.id.txt_user1_timer);
        user2_timer = (TextView) findViewById(R.id.txt_user2_timer);
        user3_timer = (TextView) findViewById(R.id.txt_user3_timer);
        user4_timer = (TextView) findViewById(R.id.txt_user4_timer);
        user5_timer = (TextView) findViewById(R.id.txt_user5_timer);
        user6_timer = (TextView) findViewById(R.id.txt_user6_timer);

        user1_disconnect = (TextView) findViewById(R.id.txt_user1_disconnect);
        user2_disconnect = (TextView) findViewById(R.id.txt_user2_disconnect);
        user3_disconnect = (TextView) findViewById(R.id.txt_user3_disconnect);
        user4_disconnect = (TextView) findViewById(R.id.txt_user4_disconnect);
        user5_disconnect = (TextView) findViewById(R.id.txt_user5_disconnect);
        user6_disconnect = (TextView) findViewById(R.id.txt_user6_disconnect);


        user1_waiting = (TextView) findViewById(R.id.user1_waiting);
        user2_waiting = (TextView) findViewById(R.id.user2_waiting);
        user3_waiting = (TextView) findViewById(R.id.user3_waiting);
        user4_waiting = (TextView) findViewById(R.id.user4_waiting);
        user5_waiting = (TextView) findViewById(R.id.user5_waiting);
        user6_waiting = (TextView) findViewById(R.id.user6_waiting);

        txtFinish = (TextView) findViewById(R.id.txtFinish);


        // These lookups run from seat 6 down to 1; the order has no effect because each lookup is
        // independent.
        progressBarCircleUser6= (ProgressBar) findViewById(R.id.progressBarCircleUser6);
        progressBarCircleUser5= (ProgressBar) findViewById(R.id.progressBarCircleUser5);
        progressBarCircleUser4= (ProgressBar) findViewById(R.id.progressBarCircleUser4);
        progressBarCircleUser3= (ProgressBar) findViewById(R.id.progressBarCircleUser3);
        progressBarCircleUser2= (ProgressBar) findViewById(R.id.progressBarCircleUser2);
        progressBarCircleUser1= (ProgressBar) findViewById(R.id.progressBarCircleUser1);

        progressImageUser1= (ImageView) findViewById(R.id.progressImageUser1);
        progressImageUser2= (ImageView) findViewById(R.id.progressImageUser2);
        progressImageUser3= (ImageView) findViewById(R.id.progressImageUser3);
        progressImageUser4= (ImageView) findViewById(R.id.progressImageUser4);
        progressImageUser5= (ImageView) findViewById(R.id.progressImageUser5);
        progressImageUser6= (ImageView) findViewById(R.id.progressImageUser6);

        leftDrag= (RelativeLayout) findViewById(R.id.leftDrag);
        rightDrag= (RelativeLayout) findViewById(R.id.rightDrag);

        // Tags use the form "side:index" with index 0 at start, so drop handling can tell the left
        // zone from the right zone by the prefix and read a position after the colon.
        leftDrag.setTag("L:"+0);
        rightDrag.setTag("R:"+0);


        // Each seat gets its own drawable instance so one player's countdown progress never shows
        // on another seat.
        pieProgressDrawableUser1=new PieProgressDrawable();
        pieProgressDrawableUser2=new PieProgressDrawable();
        pieProgressDrawableUser3=new PieProgressDrawable();
        pieProgressDrawableUser4=new PieProgressDrawable();
        pieProgressDrawableUser5=new PieProgressDrawable();
        pieProgressDrawableUser6=new PieProgressDrawable();

        // ARGB value: alpha 0x80 (about 50% opaque) over a green tint, so the seat avatar stays
        // visible under the timer pie.
        pieProgressDrawableUser1.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser2.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser3.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser4.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser5.setColor(Color.parseColor("#8039dc2d"));
        pieProgressDrawableUser6.setColor(Color.parseColor("#8039dc2d"));

        // Installing the drawable here is required before any timer update; without it progress
        // changes would have nothing to draw on.
        progressImageUser1.setImageDrawable(pieProgressDrawableUser1);
        progressImageUser2.setImageDrawable(pieProgressDrawableUser2);
        progressImageUser3.setImageDrawable(pieProgressDrawableUser3);
        progressImageUser4.setImageDrawable(pieProgressDrawableUser4);
        progressImageUser5.setImageDrawable(pieProgressDrawableUser5);
        progressImageUser6.setImageDrawable(pieProgressDrawableUser6);


        // Half-transparent black backdrop (alpha 0x80) keeps the status text readable over the
        // table image.
        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10, 10, 10, 10);

        // waiting loader
        loading1 = (WebView) findViewById(R.id.web_load1);
        loading2 = (WebView) findViewById(R.id.web_load2);
        loading3 = (WebView) findViewById(R.id.web_load3);
        loading4 = (WebView) findViewById(R.id.web_load4);
        loading5 = (WebView) findViewById(R.id.web_load5);
        loading6 = (WebView) findViewById(R.id.web_load6);

        // An animated GIF is shown through a WebView because ImageView does not animate GIFs; the
        // asset path is relative to the app's assets folder.
        loading1.loadUrl("file:///android_asset/loading_bar.gif");
        // Loaders start hidden and are shown per seat only while that seat is waiting.
        loading1.setVisibility(View.GONE);
        // Transparent background stops the WebView's default white page from covering the table
        // behind the loader.
        loading1.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode plus wide viewport scale the GIF to fit the small WebView instead of
        // showing it at full size with scrolling.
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

        // end waiting loader

        // notification bar icons
        app_info = (ImageView) findViewById(R.id.img_info);
        app_setting = (ImageView) findViewById(R.id.img_setting);
        // notification bar icon end

        // button section
        drop = (Button) findViewById(R.id.btn_drop);
        finish = (Button) findViewById(R.id.btn_finish);
        sort = (Button) findViewById(R.id.btn_sort);
        discard = (Button) findViewById(R.id.btn_discard);
        group = (Button) findViewById(R.id.btn_group);
        btn_declare = (Button) findViewById(R.id.btn_declare);
        click = (Button) findViewById(R.id.btn_click);
        // button section end

        set_visibility();

        //notification bar button listener
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        //notification bar button listener end

        // card and button section listener
        leave_table.setOnClickListener(this);
        sort.setOnClickListener(this);
        open_card.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        drop.setOnClickListener(this);
        group.setOnClickListener(this);
        btn_declare.setOnClickListener(this);
        click.setOnClickListener(this);

        open_deck.setOnClickListener(this);
        side_discard.setOnClickListener(this);


        sit_here1.setOnClickListener(this);
        sit_here2.setOnClickListener(this);
        sit_here3.setOnClickListener(this);
        sit_here4.setOnClickListener(this);
        sit_here5.setOnClickListener(this);
        sit_here6.setOnClickListener(this);

        discard.setOnClickListener(this);
        finish.setOnClickListener(this);
        img_refresh.setOnClickListener(this);


        // Only the open card and the flip (closed deck) card start drags; touching them is how a
        // player picks a card up.
        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);


        // Each target gets its own listener instance, but all use the same class, so drop logic
        // must work out the target from the view it is given; a view without a listener here
        // ignores drops.
        initial_card_layout.setOnDragListener(new MyDragListener());
        card_back_layout.setOnDragListener(new MyDragListener());
        open_card.setOnDragListener(new MyDragListener());
        flip_card.setOnDragListener(new MyDragListener());
        finish_card.setOnDragListener(new MyDragListener());
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());



    }

    private void set_visibility() {
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);
    }

    public void getIpAddress() {
        pd = new ProgressDialog(this);
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_ip_address.php?", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // called when response HTTP status is "200 OK"
                pd.dismiss();
                try {
                    String response_text = new String(response);
                    Log.e("Response",response_text);
                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("tip");
                            port=jsonArray.getJSONObject(0).getString("tport");
                            connectSocket();
                        } else {
                            Toast.makeText(getApplicationContext(), "No record found",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                pd.dismiss();
               Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.",PlayTournamentActivity.this);
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
        }
        super.onDestroy();
    }

    private void connectSocket() {
        try {
            String url="http://"+ipAddress+":"+port;
            Log.e("URL",url);
            mSocket = IO.socket(url);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected_six", onDisconnect);
            mSocket.on("check_if_joined_player", userJoinGroupCheck);
            mSocket.on("show_sixgame_data", showSixGameData);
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
            mSocket.on("touranment_game_end", endTournamentGame);
            mSocket.on("tournament_position", tournamentPosition);
            mSocket.on("tournament_time", onTournamentTime);
            mSocket.on("tournament_gamestart", onTournamentGameStart);
            mSocket.connect();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                this.touchView = v;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (!mUserWrongDeclared && !mUserDropped) {

                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        close_card_select();
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.img_info: {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location = new int[2];

                back.getLocationOnScreen(location);

                int location_x = location[0];
                int location_y = location[1];

                View mView = inflater.inflate(R.layout.app_info_layout, null, false);

                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);

                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);

                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView,
                        Gravity.TOP | Gravity.START, location_x, location_y);

                app_info_inflate(mView);

                break;
            }
            case R.id.img_refresh: {
                Toast.makeText(context, "Referesh Your Game", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.img_setting: {
                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

                int[] location_ = new int[2];

                app_setting.getLocationOnScreen(location_);

                int location_x_ = location_[0];
                int location_y_ = location_[1];

                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 3, height / 2, false);

                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);

                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_,
                        Gravity.NO_GRAVITY, location_x_ + 50, location_y_ + 50);

                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);  //is_audio_enable
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable = true;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });

                RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);  //is_audio_enable
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });

                RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);  //is_vibrate_enable
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable = true;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);  //is_vibrate_enable
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
            }

            case R.id.btn_leave_table: {
                leave_table_message();
                break;
            }

            case R.id.btn_sit_here4: {
                if (!is_sit_clicked) {
                    sit_value = 4;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here5: {
                if (!is_sit_clicked) {
                    sit_value = 5;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here3: {
                if (!is_sit_clicked) {
                    sit_value = 3;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here6: {
                if (!is_sit_clicked) {
                    sit_value = 6;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }

            case R.id.btn_sit_here2: {
                if (!is_sit_clicked) {
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }
            case R.id.btn_sit_here1: {
                if (!is_sit_clicked) {
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked = true;
                }
                break;
            }

            case R.id.img_flip_card: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;
            }
            case R.id.img_show_card: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;
            }

            case R.id.btn_open_deck: {

                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_open_deck = new int[2];

                open_deck.getLocationOnScreen(location_open_deck);

                int location_x_open_deck = location_open_deck[0];
                int location_y_open_deck = location_open_deck[1];

                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);
                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, height / 2, false);

                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);

                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck,
                        Gravity.NO_GRAVITY, location_x_open_deck, location_y_open_deck);
                updateOpenDeck(mView_open_deck);

                break;
            }
            case R.id.btn_discard: {
                if (!is_discard_clicked && !mUserWrongDeclared && !mUserDropped) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;
            }

            case R.id.btn_finish: {
                if (!mUserWrongDeclared && !mUserDropped) {
                    finishGameConfirmationDialog();
                }
                break;
            }
            case R.id.btn_group: {
                if (!mUserWrongDeclared && !mUserDropped && !is_group_clicked) {

                    is_group_clicked = true;

                    if (selectedCardsList.size() > 1) {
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
            }

            case R.id.btn_click: {   //View cards in popup
                callPopUpInflater();
                break;
            }
            case R.id.btn_declare: {   //Confirmation dialog before declaring
                if (!mUserWrongDeclared && !mUserDropped) {
                    declareGameConfirmation();
                }
                break;
            }
            case R.id.btn_side_discard: {
                if (!is_discard_clicked) {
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
            }
            case R.id.btn_drop: {
                //Show Drop Confirmation Dialog
                if (!mUserWrongDeclared && !mUserDropped) {
                    dropGameConfirmationDialog();
                }
                break;
            }
            case R.id.btn_sort: {
                if (!mUserWrongDeclared && !mUserDropped && !is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;
                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;
            }
        }
    }

    private void app_info_inflate(View mView) {

        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);

        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);

        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        tview_round_id.setText(round_no + "");

        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);

        TextView tview_table_name = (TextView) mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);

        TextView txtPointValue = (TextView) mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);

    }

    private void calldialog(){

        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);

        TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        final TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        final TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS","0"));

       // min_table_value must hold an integer string. Otherwise parseInt throws before the
       // dialog's buttons are wired up. The maximum is always ten times the minimum; for example,
       // a minimum of 50 gives 500.
       final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText("" + min_balance * 10);
        final double max_balance = Double.parseDouble(max_bal.getText().toString());
        // PLAY_CHIPS defaults to "0" when unset. That gives an available balance of 0, so any
        // positive entry fails the available-balance check while typing.
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());

        cdialog.show();
        if (!isJoined) {
            mSocket.emit("player_connecting_to_six_player_table", mUsername, group_id, sit_value);
        }


        // Closes the dialog after 20 seconds unless one of its buttons was pressed
        is_dialog_button_clicked = false;
        Timer t = new Timer();
        // The TimerTask runs on the Timer's own thread. Each tick is posted back with
        // runOnUiThread, because the dialog and the flags are also changed from the button
        // handlers on the UI thread.
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The timer ticks once per second from a delay of 0, so this branch runs
                        // on the 21st tick, about 20 seconds after the dialog opens. It releases
                        // the seat only when the player has not joined.
                        if (TimeCounter == 20) {

                            is_sit_clicked = false;
                            t.cancel();
                            cdialog.dismiss();
                            if(!isJoined) {
                                mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                            }

                        } else {
                            // Once either button has set the flag, the timer stops on its next
                            // tick, so the 20-second dismissal and the "not connecting" emit never
                            // run after a choice.
                            if (is_dialog_button_clicked) {
                                t.cancel();

                            }
                            TimeCounter++;
                        }
                    }
                });
            }
        }, 0, 1000L);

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

                // Clearing the field leaves entered_bal at 0, which is below any positive minimum
                // and so shows the error. A non-numeric or oversized entry makes parseInt throw.
                if (!s.toString().equals("")) {
                    entered_bal = Integer.parseInt(s.toString());
                }

                // This only marks the field while typing; it does not block OK. The OK handler
                // checks against the minimum and maximum but not the available balance when an
                // amount is typed.
                if (entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });

        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onGameLoby stays true for 15 seconds after a valid OK. reconnect() keeps
                // retrying every 2 seconds only while it is true, so this window limits how long a
                // failed connection is retried.
                Constants.onGameLoby = true;
                is_dialog_button_clicked = true;
                is_sit_clicked = true;
                amount_str = amount.getText().toString();

                // An empty field falls back to ten times the minimum, which is also the maximum.
                // If the balance cannot cover it, the whole available balance is used instead, and
                // player_poolamount is left unchanged.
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
                // When the empty-field fallback used the available balance and that balance is
                // below the minimum, this check rejects it and the dialog stays open.
                if (entered_amount < min_balance || entered_amount > max_balance) {
                    amount.setError("Please Enter Valid Amount");
                } else {
                    // sitHere dismisses the dialog itself, both on success and before showing the
                    // connecting progress.
                    sitHere();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Constants.onGameLoby = false;
                        }
                    }, 15000);
                }
            }
        });

        Button CANCELButton = (Button) cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby = false;

                is_sit_clicked = false;

                // Cancel always emits the release event, even when the player has already joined.
                // It then restores the "sit here" image for whichever of the two seat positions
                // was chosen.
                mSocket.emit("player_not_connecting_to_six_player_table", mUsername, group_id, sit_value);
                cdialog.dismiss();
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_here1.setVisibility(View.VISIBLE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_here2.setVisibility(View.VISIBLE);
                }
                // Setting this flag makes the running timer cancel itself on its next tick.
                is_dialog_button_clicked = true;
            }
        });
    }

    public void sitHere() {

        Log.e("ENTER AMOUNT", "ISSSSSSSSSS : " + entered_amount);

        // Pool Rummy uses a separate join event that also carries player_poolamount. The other
        // game types send the same fields without it.
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

                // An empty status message is taken to mean no one else is seated yet. That path
                // sends join order 1 and shows the waiting text; otherwise order 2 is sent and the
                // message is hidden.
                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount,player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount, player_poolamount, 1);
                }
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                isConnected = false;
                cdialog.dismiss();
                // When offline, a progress dialog is shown that cannot be cancelled. reconnect()
                // runs after 2 seconds and must dismiss pd on every path that ends the attempt.
                pd = new ProgressDialog(PlayTournamentActivity.this);
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
        else {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, 0, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,0, 1);
                }
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(PlayTournamentActivity.this);
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }
    }

    /**
     * This repeats the join logic of sitHere, but it dismisses the progress dialog pd instead of
     * cdialog. While offline it reschedules itself every 2 seconds as long as onGameLoby is true.
     * Once onGameLoby is false, it gives up, clears is_sit_clicked and reports the failure.
     */
    public void reconnect() {
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table_pool",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount, player_poolamount, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id,
                            0, 2, entered_amount, player_poolamount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,player_poolamount, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
        else {

            if (mSocket.connected()) {
                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                    mSocket.emit("player_join_table",
                            mUsername, sit_value, group_id, 0, 1,
                            entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(0, sit_value, mUsername, entered_amount,0, 1);
                } else {
                    status_message.setVisibility(View.GONE);

                    mSocket.emit("player_join_table", mUsername, sit_value, group_id,
                            0, 2, entered_amount, "female",
                            "mobile", "android", mUserId, false);
                    playerJoinTable(1, sit_value, mUsername, entered_amount,0, 1);
                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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

    private void callSimpledialog(String dialog_message) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(dialog_message);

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
     * Picking is allowed only on the player's own turn and only once per turn, which
     * open_close_click guards. The flag is set before the sound, vibration and emit, so a repeated
     * tap is rejected.
     */
    private void open_card_select() {

        if (turn.equals("true")) {
            if (openCardsList.size() > 0) {
                if (open_close_click) {
                    Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
                } else {
                    open_close_click = true;

                    if(is_audio_enable) {

                        MediaPlayer mp = MediaPlayer.create(PlayTournamentActivity.this, R.raw.pick_discard);
                        mp.start();
                    }

                    if(is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }

                    // The open pile is used as a stack: the last element is its top card. That
                    // card moves into the hand and is removed from the pile.
                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);
                    // disable_drop is set once a card has been picked this turn.
                    disable_drop = true;

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // The payload is built as relaxed JSON with unquoted keys and values, which
                    // org.json accepts. If the user name, group id or card path contains a comma,
                    // colon or brace, parsing fails and null is emitted.
                    String open_card_str = "{user:" + current_turn_of_user +
                            ",group:" + group_id +
                            ",card:open" +
                            ",card_data:[" + json_open_card + "]" +
                            ",path:" + open_card_src +
                            ",round_id:" + round_no +
                            ",is_sort:" + is_sorted +
                            ",is_group:" + is_grouped +
                            ",is_initial_group:" + initial_group +
                            "}";

                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six", jsonObject_open_card_str);

                    // After a pick, the turn is marked as not yet discarded.
                    is_discarded = false;
                }
            } else {
                // With an empty open pile or outside the player's turn, both piles are enabled
                // again so the player can retry.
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
     * This rebuilds the four suit groups from the current hand on every call, clearing them first
     * so cards are not duplicated. Jokers go into the spade group, and cards with any other suit
     * value are left out of all groups.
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
        //JSON Object String
        String str_obj = "{player:" + mUsername +
                ",group:" + group_id +
                ",round_id:" + round_no +
                ",group1:" + cardsSuitC_jsonarray +
                ",group2:" + cardsSuitH_jsonarray +
                ",group3:" + cardsSuitD_jsonarray +
                ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted +
                ",is_group:" + is_grouped +
                ",is_initial_group:" + initial_group +
                ",parent_group:" + cardsSuitH_jsonarray +
                "}";
        //To JsonObject
        JSONObject obj_json_sort_group = null;
        try {
            // As with the open-card payload, an unquoted name or group id containing JSON
            // delimiters makes parsing fail, and null is then emitted to the server.
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", obj_json_sort_group);
    }

    private void discard_select() {
        if (!is_discard_clicked){
            // Both fields count the hand, so a discard is only allowed while holding 14 cards, one
            // more than the 13 kept after a pick; with 13 the tap does nothing. Exactly one card
            // must be selected because only index 0 is read.
            if (turn.equals("true") && selectedCardsList.size() ==1 && ( assignedCardsList.size() == 14 || total_card_size == 14 ) && selectedCardsList.size()==1){
                // The guard flag is set before the emit so a second tap during the same turn
                // cannot send a second discard; declareGameConfirmation resets it.
                is_discard_clicked= true;
                is_discarded=true;
                open_close_click = false;
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
                AssignedCards selected_card = selectedCardsList.get(0);
                String selected_card_id = selected_card.id;
                String selected_card_path = selected_card.card_path;
                Gson gson_selected_card = new GsonBuilder().create();
                String json_selected_card = gson_selected_card.toJson(selected_card);
                // selected_parents is read in step with selectedCardsList, so the group index at
                // position 0 must belong to the card at position 0.
                int group_num =selected_parents.get(0);
                discard_card(selected_card_id,selected_card_path,json_selected_card,group_num);
            }
        }
    }

    private void discard_card(String selected_card_id,String selected_card_path, String json_selected_card,int group_num) {
        Boolean check = false;
        // These payloads are built by string concatenation and parsed by org.json, which accepts
        // unquoted keys and values. A username, group id or card path holding a comma, colon or
        // brace changes the structure or fails the parse, leaving the object null.
        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no+ "}";
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path + ",check:" + check + ",\nround_id:" + round_no
                + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num
                + ",is_initial_group:" + initial_group + "}";
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The discard notice is sent before the open-card update, and the server sees them in that
        // order on the same socket.
        mSocket.emit("discard_fired_six", jsonObject_discard_fired);
        mSocket.emit("show_open_card_six", jsonObject_show_open_card );
        // The selection and the hand view are cleared only after both emits, so the card data
        // above is read before it is dropped.
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        drop.setEnabled(false);
                        drop_game();
                    }
                }).create().show();
    }

    /**
     * The button is disabled here as well as in the dialog, so any caller of drop_game blocks a
     * repeat press.
     */
    private void drop_game() {
        drop.setEnabled(false);
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable){
            vibrator.vibrate(500);
        }
        // amount carries player_amount as the stake reported with the drop.
        String drop_game_str="{user_who_dropped_game: "+mUsername+",group:"+group_id+",round_id:"+round_no+",amount:"+player_amount+",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group+"}";
        JSONObject obj_json_drop = null;
        try {
            obj_json_drop = new JSONObject(drop_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("drop_game_six",obj_json_drop);
    }

    private void finishGameConfirmationDialog(){
        new AlertDialog.Builder(this)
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

    private void finish_select() {
        // The same 14-card rule as a discard applies, because finishing sets aside one selected
        // card from a full hand. is_finish_clicked makes the finish go through once per activity.
        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14 ) && !is_finish_clicked){
            is_finish_clicked= true;
            is_finished =true;
            finish.setEnabled(false);
            set_visibility();
            drop.setVisibility(View.GONE);
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Group your cards and declare.");
            // The fields are passed in, but finish_game shadows them under the same names, so it
            // reads these very lists.
            finish_game(selectedCardsList,selected_parents);
        }
    }

    private void finish_game(List<AssignedCards>selectedCardsList, List<Integer>selected_parents) {
        // The caller guarantees one selected card; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);
        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);
        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                + ",is_initial_group:" + initial_group + ",group_from_finished:" +parent_id + ",is_finished:" + is_finished+"}";
        JSONObject jsonObject_finish_card = null;
        try {
            jsonObject_finish_card = new JSONObject(finish_card_str);
        } catch (JSONException e){
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card_six",jsonObject_finish_card);
        // The declare button appears only after the finish card is sent, so a declare always
        // follows a finish in this flow.
        btn_declare.setVisibility(View.VISIBLE);
        btn_declare.setEnabled(true);
    }

    private void declareGameConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // This guard limits a confirmed declare to once, even if the dialog is
                        // opened again. Clearing is_discard_clicked opens discarding again.
                        if (!is_declare_clicked){
                            is_discard_clicked = false;
                            is_declare_clicked = true;
                            btn_declare.setEnabled(false);
                            is_declared = true;
                            declare_game();
                        }
                    }
                }).create().show();
    }

    private void declare_game() {
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable){
            vibrator.vibrate(500);
        }
        btn_declare.setEnabled(false);
        // Java strings cannot change, and this result is not stored, so game_type stays as it was.
        game_type.replace(" ","%20");
        String declare_game_str = "{user: "+mUsername+",group:"+group_id+",round_id:"+round_no+",amount:"+player_amount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";
        JSONObject jsonObject_declare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("declare_game_six",jsonObject_declare_game);
    }

    private void leave_table_message() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }

    private void user_leave_table() {
        // While activity_timer_status is true, leaving is refused and the button is disabled
        // rather than hidden.
        if (!activity_timer_status){
            if (!is_sit_clicked){
                // A user who has not taken a seat leaves with joined:false and amount 0. A seated
                // user reports entered_amount instead.
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:false,btnno:"+sit_value+",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game",obj_json_leave_table);
                Constants.player_left = true;
                // Only the first entry with this table id is removed. Stopping after remove(i)
                // also keeps the loop from skipping the element that shifts into index i.
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        //break statement needed here
                        break;
                    }
                }
                // finish() runs before the socket closes, after the leave event was queued on it.
                finish();
                mSocket.close();
            }
            else {
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:true,btnno:"+sit_value+",amount:"+entered_amount+"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game",obj_json_leave_table);
                Constants.player_left = true;
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        //break statement needed here
                        break;
                    }
                }
                finish();
                mSocket.close();
            }
        }
        else{
            leave_table.setEnabled(false);
        }
    }

    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards  = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        // The initial grouping always sends an empty parent_group, since the cards come straight
        // from the dealt hand and not from earlier groups.
        String initial_group_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:[]}";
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
        JsonArray jsonArray_selectedCards  = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        // The parent indices are joined by commas, with no comma after the last. For example, [0,
        // 2, 3] gives "0,2,3", and an empty list gives "", which becomes [].
        for ( int i =0; i< selected_parents.size(); i++){
            if (i < selected_parents.size()-1){
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i))+",");

            }
            else {
                selected_parents_str = selected_parents_str.concat(""+ String.valueOf(selected_parents.get(i)));
            }
        }
        String sub_group_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:["+selected_parents_str+"]}";
        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the initial and the sub-grouping use the same event; the two are told apart only by
        // parent_group and the is_* flags.
        mSocket.emit("update_player_groups_six", jsonObject_sub_group_card);
    }

    private void updateOpenDeck(View v) {
        GridView gridView = (GridView) v.findViewById(R.id.grid_view);
        // A new adapter is built on every call, so the grid always mirrors the current
        // openCardsList.
        gridView.setAdapter(new ImageAdapter(context, openCardsList));
    }

    /**
     * user_click picks seats 1 to 6, and any other value changes no seat. The waiting message
     * shows only when the first entry, i==0, sees a table of one.
     */
    private void playerJoinTable(int i, int user_click,String username,double player_amount, int player_poolamount, int totalPlayer){
        if (user_click==1){
            onPlayerJoinTable_user_display(loading1,sit_here1,user1_layout,username1,amount1,poolamount1,player_poolamount,username,player_amount,user1_waiting);
        }
        else if (user_click==2){
            onPlayerJoinTable_user_display(loading2,sit_here2,user2_layout,username2,amount2,poolamount2,player_poolamount,username,player_amount,user2_waiting);
        }
        else if (user_click==3){
            onPlayerJoinTable_user_display(loading3,sit_here3,user3_layout,username3,amount3,poolamount3,player_poolamount,username,player_amount,user3_waiting);
        }
        else if (user_click==4){
            onPlayerJoinTable_user_display(loading4,sit_here4,user4_layout,username4,amount4,poolamount4,player_poolamount,username,player_amount,user4_waiting);
        }
        else if (user_click==5){
            onPlayerJoinTable_user_display(loading5,sit_here5,user5_layout,username5,amount5,poolamount5,player_poolamount,username,player_amount,user5_waiting);
        }
        else if (user_click==6){
            onPlayerJoinTable_user_display(loading6,sit_here6,user6_layout,username6,amount6,poolamount6,player_poolamount,username,player_amount,user6_waiting);
        }
        if (totalPlayer ==1 && i==0){
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }

    /**
     * Each seat has its own set of views, and the caller passes the matching seat's set. The
     * loading view, the "sit here" marker and the waiting text are hidden, and the player panel is
     * shown.
     */
    private void onPlayerJoinTable_user_display(WebView loading,ImageView sit_here,RelativeLayout user_layout,TextView txt_username,TextView amount,TextView poolAmount,int player_poolamount,String str_username, double player_amount, TextView waitingText){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        // The amounts are shown raw: a double prints as, for example, "250.0", and the pool amount
        // as an int.
        amount.setText(""+player_amount);
        poolAmount.setText(""+player_poolamount);
    }

    private void close_card_select(){
        if (turn.equals("true")){
            // With an empty closed deck, nothing is picked, and the deck views are only enabled
            // again.
            if (closeCardsList.size() >0){
                // open_close_click allows one pick per turn from either deck, and discard_select
                // resets it.
                if (open_close_click){
                    Toast.makeText(context,"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
                }
                else {
                    if (is_audio_enable){
                        MediaPlayer mp = MediaPlayer.create(PlayTournamentActivity.this, R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable){
                        vibrator.vibrate(500);
                    }
                    open_close_click = true;
                    // The top of the closed deck is index 0. The card moves into the hand,
                    // bringing it to 14 so that a discard or finish is allowed.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src=recentSelectedCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();
                    // After a pick, the drop option is blocked for the rest of the turn.
                    disable_drop = true;
                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    // The user sent is current_turn_of_user and not mUsername, and card:close
                    // tells the server which deck the card came from.
                    String open_card_str  = "{user:"+current_turn_of_user+",group:"+group_id+",card:close,card_data:["+json_close_card+"],path:"+close_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six",jsonObject_open_card_str);

                    // Picking starts a new discard phase, so is_discarded is cleared only after
                    // the pick is sent.
                    is_discarded = false;
                }
            }
            else {
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }
        }
        else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context,"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hides the seat whose displayed name equals left_player and shows its sit-here icon. It also
     * removes the first matching entry from joinedUsersList. The name is compared
     * case-sensitively, and a null left_player throws.
     */
    private void playerLeft(String left_player) {
        if (left_player.equals(username1.getText().toString())) {
            user1_layout.setVisibility(View.GONE);
            sit_here1.setVisibility(View.VISIBLE);
            status_icon1.setVisibility(View.GONE);
            dealar1.setVisibility(View.GONE);
        } else {
            if (left_player.equals(username2.getText().toString())) {
                user2_layout.setVisibility(View.GONE);
                sit_here2.setVisibility(View.VISIBLE);
                status_icon2.setVisibility(View.GONE);
                dealar2.setVisibility(View.GONE);
            } else {
                if (left_player.equals(username3.getText().toString())) {
                    user3_layout.setVisibility(View.GONE);
                    sit_here3.setVisibility(View.VISIBLE);
                    status_icon3.setVisibility(View.GONE);
                    dealar3.setVisibility(View.GONE);
                } else {
                    if (left_player.equals(username4.getText().toString())) {
                        user4_layout.setVisibility(View.GONE);
                        sit_here4.setVisibility(View.VISIBLE);
                        status_icon4.setVisibility(View.GONE);
                        dealar4.setVisibility(View.GONE);
                    } else {
                        if (left_player.equals(username5.getText().toString())) {
                            user5_layout.setVisibility(View.GONE);
                            sit_here5.setVisibility(View.VISIBLE);
                            status_icon5.setVisibility(View.GONE);
                            dealar5.setVisibility(View.GONE);
                        } else {
                            if (left_player.equals(username6.getText().toString())) {
                                user6_layout.setVisibility(View.GONE);
                                sit_here6.setVisibility(View.VISIBLE);
                                status_icon6.setVisibility(View.GONE);
                                dealar6.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        for (int lj = 0; lj < joinedUsersList.size(); lj++) {
            if (left_player.equals(joinedUsersList.get(lj).username)) {
                // The break after the removal keeps the loop from stepping past the shifted
                // element, so at most one entry with that name is removed.
                joinedUsersList.remove(lj);
                break;
            }
        }
        // When only one joined user remains, every seat is cleared, the remaining player's
        // included, and a waiting message is shown. In every other case the status text is
        // emptied.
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
        } else
            status_message.setText("");
    }

    /**
     * Shows up to six players in list order, one per seat. Entries past the sixth are ignored. All
     * seats, sit-here icons and dealer marks are hidden first, so seats that go unused stay
     * hidden.
     */
    private void displayJoinedUser(List<FinalJoinedUsers> joinedUsersList, String dealar) {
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
        for (int lj = 0; lj < joinedUsersList.size(); lj++) {
            FinalJoinedUsers joinedUsers = joinedUsersList.get(lj);
            if (lj == 0) {
                user1_layout.setVisibility(View.VISIBLE);
                user1_waiting.setVisibility(View.GONE);
                user1_waiting.setText("");
                username1.setText(joinedUsers.username);
                amount1.setText("" + joinedUsers.player_amount);
                // Only seat 1's amount is kept in entered_amount. The code treats the first list
                // entry as this device's player.
                entered_amount = joinedUsers.player_amount;
                // Pool amounts are written only for "Pool Rummy". In other modes those views keep
                // whatever text they had before.
                if (game_type.equals("Pool Rummy")) {
                    poolamount1.setText("" + joinedUsers.player_poolamount);
                }
                // The dealer is matched by username, and a null dealar throws here.
                if (dealar.equals(joinedUsers.username)) {
                    dealar1.setVisibility(View.VISIBLE);
                }
                first_card1.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card1);
            } else if (lj == 1) {
                user2_layout.setVisibility(View.VISIBLE);
                user2_waiting.setVisibility(View.GONE);
                user2_waiting.setText("");
                username2.setText(joinedUsers.username);
                amount2.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount2.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar2.setVisibility(View.VISIBLE);
                }
                first_card2.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card2);
            } else if (lj == 2) {
                user3_layout.setVisibility(View.VISIBLE);
                user3_waiting.setVisibility(View.GONE);
                user3_waiting.setText("");
                username3.setText(joinedUsers.username);
                amount3.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount3.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar3.setVisibility(View.VISIBLE);
                }
                first_card3.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card3);
            } else if (lj == 3) {
                user4_layout.setVisibility(View.VISIBLE);
                user4_waiting.setVisibility(View.GONE);
                user4_waiting.setText("");
                username4.setText(joinedUsers.username);
                amount4.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount4.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar4.setVisibility(View.VISIBLE);
                }
                first_card4.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card4);
            } else if (lj == 4) {
                user5_layout.setVisibility(View.VISIBLE);
                user5_waiting.setVisibility(View.GONE);
                user5_waiting.setText("");
                username5.setText(joinedUsers.username);
                amount5.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount5.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar5.setVisibility(View.VISIBLE);
                }
                first_card5.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card5);
            } else if (lj == 5) {
                user6_layout.setVisibility(View.VISIBLE);
                user6_waiting.setVisibility(View.GONE);
                user6_waiting.setText("");
                username6.setText(joinedUsers.username);
                amount6.setText("" + joinedUsers.player_amount);
                if (game_type.equals("Pool Rummy")) {
                    poolamount6.setText("" + joinedUsers.player_poolamount);
                }
                if (dealar.equals(joinedUsers.username)) {
                    dealar6.setVisibility(View.VISIBLE);
                }
                first_card6.setVisibility(View.VISIBLE);
                Picasso.with(context).load(Constants.IMAGE_URL + joinedUsers.card_path).into(first_card6);
            }
        }
    }

    /**
     * Ticks once a second on a background Timer and does its UI work on the main thread. When i
     * ticks have passed, it cancels the timer, hides the first-card previews and shows the dealt
     * hand. For example, i = 3 fires about 3 s after the start, since the first tick runs at once.
     * The counter keeps going up, so the reveal happens only once.
     */
    private void callTimer(final int i) {
        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
                                  int TimeCounter = 0;

                                  @Override
                                  public void run() {
                                      runOnUiThread(new Runnable() {
                                          public void run() {
                                              if (TimeCounter == i) {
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
                              },
                0, 1000);
    }

    /**
     * Rebuilds the hand view from scratch: removeAllViews drops the previous cards and badges
     * before they are added again in list order. An empty hand shows no cards, but the open, joker
     * and finish areas are still set up.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String sjoker) {
        AssignedCards assignedCards = new AssignedCards();
        AssignedCards assignedCards1 = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();
        List<AssignedCards> original_array = new ArrayList<>();
        if (assignedCardsList.size() > 0) {
            total_card_size = assignedCardsList.size();
            for (int i = 0; i < assignedCardsList.size(); i++) {
                assignedCards = assignedCardsList.get(i);
                card_image_button = new ImageView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card aligns to the card added just before it, whose view id is one lower.
                // Ids start at 10, so the first card refers to id 9, which is not a card in this
                // layout.
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    // Each card after the first is offset 55 px from the card it is aligned to, so
                    // the hand fans out left to right.
                    layoutParams.leftMargin = 55;
                }
                Log.e("Id", assignedCards.id);
                Log.e("Name", assignedCards.name);
                Log.e("suit", assignedCards.suit);
                // ids of the second deck map back onto the first deck's images
                int ii;
                // Card ids are 1-based and the id - 1 range 53..104 is shifted down by 53 onto the
                // first deck's image slots. Example: id 60 gives 59, then 59 - 53 = 6, the same
                // image as id 7.
                if ((Integer.parseInt(assignedCards.id) - 1) > 52 && (Integer.parseInt(assignedCards.id) - 1) != 105) {
                    ii = (Integer.parseInt(assignedCards.id) - 1) - 53;
                } else if ((Integer.parseInt(assignedCards.id) - 1) == 105) {
                    ii = 53;
                } else {
                    // Ids 1..53 (index 0..52) index imageArray directly. The id must parse as an
                    // integer or parseInt throws and no further cards are drawn.
                    ii = Integer.parseInt(assignedCards.id) - 1;
                }
                card_image_button.setImageResource(imageArray[ii]);
                card_image_button.setClickable(true);
                // The view id i + 10 is what later cards align to, what joker badges anchor on,
                // and what onCardSelectInitial matches against. Keep it unique and consecutive
                // within initial_card_layout.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(layoutParams);
                initial_card_layout.addView(card_image_button);
                String j_name = "";
                Log.e("SideJooker", sjoker);
                // Only the part of the side joker path before the first dot is read as a number. A
                // path without a leading integer throws here.
                int ijoker = Integer.parseInt(sjoker.split("\\.")[0]);
                // Numbers come in blocks of four per rank: 1..4 are Ace, 5..8 King, and so on down
                // to 49..52 Two. For example, 30 falls in 29..32, which is Seven. 53 and 54 are
                // the two jokers, and any other value leaves j_name empty.
                if (ijoker <= 4)
                    j_name = "Ace";
                else if (ijoker > 4 && ijoker <= 8)
                    j_name = "King";
                else if (ijoker > 8 && ijoker <= 12)
                    j_name = "Queen";
                else if (ijoker > 12 && ijoker <= 16)
                    j_name = "Jack";
                else if (ijoker > 16 && ijoker <= 20)
                    j_name = "Ten";
                else if (ijoker > 20 && ijoker <= 24)
                    j_name = "Nine";
                else if (ijoker > 24 && ijoker <= 28)
                    j_name = "Eight";
                else if (ijoker > 28 && ijoker <= 32)
                    j_name = "Seven";
                else if (ijoker > 32 && ijoker <= 36)
                    j_name = "Six";
                else if (ijoker > 36 && ijoker <= 40)
                    j_name = "Five";
                else if (ijoker > 40 && ijoker <= 44)
                    j_name = "Four";
                else if (ijoker > 44 && ijoker <= 48)
                    j_name = "Three";
                else if (ijoker > 48 && ijoker <= 52)
                    j_name = "Two";
                else if (ijoker == 53)
                    j_name = "Black Joker";
                else if (ijoker == 54)
                    j_name = "Red Joker";
                // Every card whose name matches the joker rank gets a small badge at its
                // bottom-left. These badge views are extra children in initial_card_layout, so
                // child indexes stop matching indexes in assignedCardsList.
                if (assignedCards.name.equalsIgnoreCase(j_name)) {
                    ImageView img = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, i + 10);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i + 10);
                    img.setLayoutParams(params);
                    img.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(img);
                }
                card_image_button.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent motionEvent) {
                        int action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                // A touch starts a drag right away and also toggles selection. A
                                // tap therefore toggles on both DOWN and UP, once per event.
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView = v;
                                // Once the user has dropped or wrongly declared, cards can still
                                // be dragged but selection no longer changes.
                                if (!mUserWrongDeclared && !mUserDropped)
                                    onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (!mUserWrongDeclared && !mUserDropped)
                                    onCardSelectInitial(v);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_OUTSIDE:
                                break;
                        }
                        return true;
                    }
                });
                card_image_button.setOnDragListener(new MyDragListener());
                // The sort button shows only while the hand has not yet been sorted or grouped,
                // whether by the user or at the start.
                if (!is_sorted && !is_grouped && !initial_group)
                    sort.setVisibility(View.VISIBLE);
                // With nothing selected, all action buttons are hidden. This check runs once per
                // card, but the outcome is the same each time.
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
            // Only the last entry of openCardsList is shown, as the top of the open pile.
            AssignedCards open_cards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + open_cards.card_path).into(open_card);
        } else {
            Drawable background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + sjoker).into(joker_card);
        Drawable background2 = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(background2);
        // A hand of more than 13 cards means a card has been drawn this turn, and drop is hidden
        // then.
        if (assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    private void onCardSelectInitial(View v) {
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = (View) initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {
                AssignedCards selected_card;
                // Badge views shift child indexes, so the card's index comes from its id
                // (i + 10 in showCards).
                if (v.getId() - 10 >= assignedCardsList.size()) {
                    selected_card = assignedCardsList.get(assignedCardsList.size() - 1);
                } else {
                    selected_card = assignedCardsList.get(v.getId() - 10);
                }
                // Selection toggles, and membership depends on AssignedCards equality. A second
                // touch removes the card and clears its highlight.
                if (selectedCardsList.contains(selected_card)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selected_card);
                    // Only the first 0 entry is removed, one per deselected card.
                    for (int ss = 0; ss < selected_parents.size(); ss++) {
                        if (selected_parents.get(ss).equals(0)) {
                            selected_parents.remove(ss);
                            break;
                        }
                    }
                } else {
                    Drawable background = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(background);
                    selectedCardsList.add(selected_card);
                    // Every selection pushes a 0 into selected_parents, so its size follows the
                    // number of selections in this layout.
                    selected_parents.add(0);
                }
                break;
            }
        }

        if (selectedCardsList.size() == 0)
            set_visibility();
        else if (turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
            side_discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);
            side_discard.setEnabled(true);
            finish.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }
    }

    // Shows the timer of the player at the given index and resets the timers of all other players
    private void timerHideViews(int index, String timer, String extraTime) {

        // Hiding must come before the branch below: the branch only sets VISIBLE and never hides,
        // so skipping this step would leave the previous player's timer on screen.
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

        // Each branch below follows the same pattern for one player: show the regular time, else
        // the extra time, then zero the other five pie drawables, start this player's countdown if
        // it is not running, and stop the rest.
        if ( index == 0) {


            int countDouwn;

            // The string "0" means the value is not in use. The regular time wins over extra time.
            // When both are "0" the views stay hidden, but the countdown below still starts.
            if (!timer.equals("0")){

                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(timer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                // The pie level is the elapsed share of gameTime, scaled by 4. For example,
                // gameTime 30 and timer "20" give (30 - 20) * 4 = 40. Android drawable levels run
                // from 0 to 10000, so the result stays in range only while gameTime minus the
                // value is between 0 and 2500.
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();

            }else if (!extraTime.equals("0")){

                user1_timer_layout.setVisibility(View.VISIBLE);
                // The "Ex : " prefix marks extra time. The level below is computed from the bare
                // extraTime value, against the same gameTime.
                user1_timer.setText("Ex : "+extraTime);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();
            }

            // The pie drawables of the other players are set back to 0 so no stale slice remains
            // when their turn comes again.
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


            // The flag stops a repeated call for the same player from restarting a countdown that
            // is already running, which would reset its progress bar to the start.
            if (!timerStartUser1){
                startUser1CountDownTimer();
            }

            // Each other player's progress is cleared, its flag reset and its timer cancelled.
            // Once its flag is false, the next time that index is passed its countdown starts over
            // instead of being skipped. The null checks cover players whose countdown was never
            // created.
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 1) {

            // Same pattern as index 0, for player 2.
            int countDouwn;

            if (!timer.equals("0")){

                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(timer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
                progressImageUser2.invalidate();

            }else if (!extraTime.equals("0")){

                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : "+extraTime);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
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


            if (!timerStartUser2){
                startUser2CountDownTimer();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }


        } else if (index == 2) {

            // Same pattern as index 0, for player 3.
            int countDouwn;

            if (!timer.equals("0")){

                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(timer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
                progressImageUser3.invalidate();

            }else if (!extraTime.equals("0")){

                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : "+extraTime);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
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


            if (!timerStartUser3){
                startUser3CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 3) {

            // Same pattern as index 0, for player 4.
            int countDouwn;

            if (!timer.equals("0")){

                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(timer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
                progressImageUser4.invalidate();

            }else if (!extraTime.equals("0")){

                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : "+extraTime);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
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


            if (!timerStartUser4){
                startUser4CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 4) {


            // Same pattern as index 0, for player 5.
            int countDouwn;

            if (!timer.equals("0")){

                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(timer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
                progressImageUser5.invalidate();

            }else if (!extraTime.equals("0")){

                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : "+extraTime);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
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


            if (!timerStartUser5){
                startUser5CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }


        } else if (index == 5) {

            // Same pattern as index 0, for player 6.
            int countDouwn;

            if (!timer.equals("0")){

                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(timer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
                progressImageUser6.invalidate();

            }else if (!extraTime.equals("0")){

                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : "+extraTime);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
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


            if (!timerStartUser6){
                startUser6CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

        }
    }

    /**
     * Runs player 1's countdown for miliSecond milliseconds and advances progressBarCircleUser1 as
     * time elapses. The flag is set before the timer is built, so a nested call from
     * timerHideViews sees it as running.
     */
    private void startUser1CountDownTimer() {

        timerStartUser1 = true;


        // The 1 ms tick interval asks for an update as often as the handler allows. With
        // miliSecond still 0, the timer finishes at once and onFinish resets the views.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long l) {
                // onTick receives the remaining milliseconds, so this turns it into elapsed time.
                // For example, miliSecond 30000 and l = 29000 give progress 1000. miliSecond is
                // read on every tick, so changing the field mid-run shifts the bar.
                int pro = miliSecond - (int) l;
                progressBarCircleUser1.setProgress(pro);
            }

            @Override
            public void onFinish() {
                // Clearing the flag on finish lets the next timerHideViews call for this player
                // start a fresh countdown. The bar and pie are zeroed so the finished turn leaves
                // no partial display.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }

    /**
     * Same as startUser1CountDownTimer, for player 2's views and flag.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;

        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long l) {
                // Elapsed time as in player 1. For example, miliSecond 30000 and l = 12000 give
                // progress 18000.
                int pro = miliSecond - (int) l;
                progressBarCircleUser2.setProgress(pro);
            }

            @Override
            public void onFinish() {
                // Clears the flag so player 2's countdown can be restarted, and zeroes the bar and
                // pie.
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }

    /**
     * User : 3 CountDown Timer Start
     **/
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;

        // The tick interval of 1 ms asks for the most frequent updates, but ticks arrive only as
        // fast as the main looper delivers them. miliSecond is read when the timer is built for
        // its length, and read again on every tick.
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                // Elapsed time rather than remaining time is shown, so the ring fills up as the
                // turn runs out. For example, with miliSecond at 30000 and 12000 ms left, progress
                // is 18000.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(progress);
            }

            // This resets the bar and the pie to empty so the next turn starts from zero. The
            // invalidate call redraws the image after the drawable level changes.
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
     * User : 4 CountDown Timer Start
     **/
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;

        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(progress);
            }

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
     * User : 5 CountDown Timer Start
     **/
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;

        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(progress);
            }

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
     * User : 6 CountDown Timer Start
     **/
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;

        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(progress);
            }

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
     * This builds one AssignedCards per element of the group array, keeping the order of the
     * array. An empty array gives an empty list.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList = new ArrayList<>();

        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);

            // optString returns an empty string for a missing key, so these fields are never null.
            assignedCards.id = (jsonObject_group.optString("id"));
            assignedCards.card_path = (jsonObject_group.optString("card_path"));
            assignedCards.game_points = (jsonObject_group.optString("game_points"));
            assignedCards.name = (jsonObject_group.optString("name"));
            assignedCards.points = (jsonObject_group.optString("points"));
            assignedCards.sub_id = (jsonObject_group.optString("sub_id"));
            assignedCards.suit = (jsonObject_group.optString("suit"));
            assignedCards.suit_id = (jsonObject_group.optString("suit_id"));

            CardsSuitTempList.add(assignedCards);

        }
        return CardsSuitTempList;

    }

    /**
     * Builds one card row per non-empty group, wires each card to its touch, drag and
     * add-here handling, and then sets up the open, joker and finish card views.
     */
    private void showSortCard(final List<AssignedCards> cardsSuitCList, final List<AssignedCards> cardsSuitHList,final List<AssignedCards> cardsSuitDList,
                              final List<AssignedCards> cardsSuitSList,final List<AssignedCards> cardsGroup5List,final List<AssignedCards> cardsGroup6List,
                              final List<AssignedCards> cardsGroup7List){
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // Cleared first so the rows from the previous call do not remain next to the new ones.
        card_back_layout.removeAllViews();
        set_visibility();

        // All three counters are reset here because the blocks below only ever raise or overwrite
        // them. group_no stays 0 if no card matches recentSelectedCards. grpNo ends up as the
        // number of the last non-empty group.
        group_no = 0;
        grpNo = 0;
        group_size = 0;
        // The sum of all seven lists. Later in this method a value above 13 hides drop, and the
        // same sum is passed to buttonVisibilityOnGroup on every touch.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size()+ cardsSuitDList.size()+cardsSuitSList.size() +
                cardsGroup5List.size() + cardsGroup6List.size()+cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // Container ids 1 to 7 match the group numbers. Card views use ids of 100 and above, so
        // the two id ranges cannot overlap within one hand.
        LL_parent.setId(1);

        final ImageView add_here1, add_here2, add_here3, add_here4, add_here5, add_here6, add_here7;
        add_here1 = new ImageView(PlayTournamentActivity.this);
        // These two drawables are loaded but not used anywhere in this method.
        final Drawable add_here_button = getResources().getDrawable(R.drawable.rounded_blue_button);
        final Drawable add_here_drawable = getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each add_here view passes its own group number, so clicking it sends the current
                // selection to that group.
                add_here(1, selectedCardsList, selected_parents);
            }
        });

        add_here2 = new ImageView(PlayTournamentActivity.this);
        add_here3 = new ImageView(PlayTournamentActivity.this);
        add_here4 = new ImageView(PlayTournamentActivity.this);
        add_here5 = new ImageView(PlayTournamentActivity.this);
        add_here6 = new ImageView(PlayTournamentActivity.this);
        add_here7 = new ImageView(PlayTournamentActivity.this);

        if (cardsSuitCList.size() > 0) {
            group_size++;
            grpNo = 1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);
                // This marks group 1 as holding the most recently selected card. If more than one
                // list matches, the last such group in the order 1 to 7 is the one kept.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is anchored to the card before it by that card's id, i + 99, and
                // leftMargin then shifts it right to produce the fan. For i = 0 the anchor id 99
                // belongs to no sibling, so RelativeLayout drops the rule and the first card sits
                // at the origin.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - (1));
                if (i != 0) {
                    // In this row the first card keeps a margin of 0, while the other rows give it
                    // 10. Every later card is offset by 55 from the one before it.
                    params.leftMargin = 55;
                }

                // Converts a card id to an index in imageArray. Ids above 53, other than 106, wrap
                // back by 53. For example, id 60 gives 59 - 53 = 6, and id 54 gives index 0. Id
                // 106 maps to index 53. An id that does not parse as an integer throws
                // NumberFormatException here.
                int position = (Integer.parseInt(suitCCards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // The id has to be set so that the next card's ALIGN rules, and this card's joker
                // badge, can find this view.
                card_image_button.setId(i + 100);
                // The tag encodes the row letter and the index within the row, for example "C:3".
                // Rows 5, 6 and 7 use "F", "Si" and "Se".
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayout.addView(card_image_button);
                // Only the part of side_joker before the first dot is parsed. A value without a
                // leading integer throws. The result does not depend on the card, so it is
                // recomputed the same way on every pass of the loop.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                // Each rank covers four consecutive numbers, in descending order from Ace to Two.
                // For example, 10 falls in 9 to 12, which gives "Queen", and 52 gives "Two". The
                // value 53 maps to the black joker and 54 to the red joker. Any number above 54
                // matches no branch.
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
                // The comparison ignores case. Every card whose name equals the joker's rank gets
                // the badge.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The badge is aligned to the card's own id, i + 100, so it overlaps that
                    // card's bottom-left corner. It is added after the card so that it is drawn on
                    // top of it.
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }

                final int pos = i;
                // pos is copied to a final local so that each listener reports its own index. The
                // loop variable cannot be captured directly.
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                // The clip data is empty, and the view itself goes in as local
                                // state. A drop target can therefore identify the dragged card
                                // only through that local state.
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                // Once the user has dropped or declared wrongly, touching a card
                                // no longer changes the selection.
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);
                                }

                                // With exactly one card selected, every add_here target except
                                // this row's own is highlighted, so the card can be moved only to
                                // another group. With any other count, every target is cleared.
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

                                // Runs after the selection change so that the buttons reflect the
                                // new selection size.
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // Repeats the highlight step on release with the same rule as
                            // ACTION_DOWN. ACTION_UP does not change the selection.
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
                        // Returning true consumes every touch event, so no click listener on this
                        // card would fire.
                        return true;
                    }
                });

                // Every card, and every row container, gets its own MyDragListener, so a drop can
                // land on either one.
                card_image_button.setOnDragListener(new MyDragListener());

            }

            // The row is attached only when its list has cards, so an empty group leaves no gap in
            // LL.
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The rows after the first carry a left margin of 10 to separate them from the row before.
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - (1));
                // From this row on, the first card gets a leftMargin of 10. Group 1 gives it none.
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }


                // Uses the same id-to-image mapping as group 1. For example, id 106 gives index
                // 53.
                int position = (Integer.parseInt(suitHCards.id) - 1);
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
                // Logs side_joker on every card. If side_joker were null, this call would fail
                // before the parse below.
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


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);
                                }
                                // The pattern is the same as in group 1, but add_here2 is the
                                // target left clear.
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

            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);
        }

        RelativeLayout relativeLayoutD = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suitDCards.id) - 1);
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


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);
                                }
                                // In group 3 the target left clear is add_here3.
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

            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        RelativeLayout relativeLayoutS = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suitSCards.id) - 1);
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


                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);
                                }
                                // In group 4 the target left clear is add_here4.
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

            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit5Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 500);
                // The tag prefix for group 5 is "F".
                card_image_button.setTag("F:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup5.addView(card_image_button);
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

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);
                                }
                                // In group 5 the target left clear is add_here5. The order of the
                                // calls does not affect the result.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit6Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 600);
                // The tag prefix for group 6 is "Si".
                card_image_button.setTag("Si:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup6.addView(card_image_button);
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

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {

                                    onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);
                                }
                                // In group 6 the target left clear is add_here6.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(PlayTournamentActivity.this);
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(PlayTournamentActivity.this);
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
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
            grpNo = 7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageView(PlayTournamentActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - (1));
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - (1));
                if (i != 0) {
                    params.leftMargin = 55;
                } else {
                    params.leftMargin = 10;
                }

                int position = (Integer.parseInt(suit7Cards.id) - 1);
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 700);
                // The tag prefix for group 7 is "Se".
                card_image_button.setTag("Se:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);

                relativeLayoutGroup7.addView(card_image_button);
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

                    ImageView jokerImg = new ImageView(PlayTournamentActivity.this);
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700 - (0));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - (0));
                    jparams.width = 50;
                    jparams.height = 50;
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
                                final ClipData data = ClipData.newPlainText("", "");

                                // Instantiate the drag shadow builder.
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

                                // Start the drag.
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;
                                if (!mUserWrongDeclared && !mUserDropped) {
                                    onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);
                                }
                                // In group 7 the target left clear is add_here7.
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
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
                                if (selectedCardsList.size() == 1) {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                } else {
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

                card_image_button.setOnDragListener(new MyDragListener());
            }

            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);

            // This check runs only when group 7 is non-empty, and it shows sort when exactly one
            // group holds cards.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // When nothing is selected, every action that needs a selection is hidden. The touch
        // handlers reset these through buttonVisibilityOnGroup.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);

        }

        // Hides drop whenever the hand holds more than 13 cards, for example 14 cards after a
        // draw. This runs after the block above and can override any earlier setting of drop.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }

        // LL is added only after all seven rows have been built, so the hand appears in a single
        // step.
        card_back_layout.addView(LL);
        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // Cleared so that an earlier open-card image does not stay visible while the new one
        // loads, or when there is no open card.
        open_card.setImageDrawable(null);
        if (openCardsList.size() > 0) {
            // Each load targets the same view, so only the image of the last card in openCardsList
            // remains.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(this).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }

        } else {
            // With no open card, a plain rounded background marks the empty slot.
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);

        // The joker image is loaded from Constants.IMAGE_URL followed by side_joker, the same
        // value that was parsed above for the rank.
        Picasso.with(PlayTournamentActivity.this).load(Constants.IMAGE_URL + side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    /**
     * Toggles selection of the tapped card within one group's layout. The child whose id matches v
     * is the tapped card, and pos indexes the same card in cardsSuitCList. A selected card gains
     * the highlight background and is recorded with its group number in selected_parents. Tapping
     * it again clears the background and removes it.
     */
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);
            card_View.getId();
            v.getId();

            // Matching is by view id, so every card view inside one group layout needs a distinct
            // id.
            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = cardsSuitCList.get(pos);

                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);

                    // Records that the last tap removed a card rather than added one.
                    disselect = true;

                    selected_parents.remove(selected_index);

                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);

                    selectedCardsList.add(selectedCard);
                    selected_parents.add(group);
                }

                // Only one card can match the tapped view, so the scan stops at the first hit.
                break;
            }
        }
    }

    /**
     * Chooses which action buttons to show for the current selection. set_visibility runs first in
     * each branch, and the branch then shows only its own buttons.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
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
        } else if (turn.equals("true") && total_card_size == 13) {
            set_visibility();
        }

        // Sort stays offered only until the hand has been sorted or grouped in any way.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the first selected card into group add_to_group_id. The card's source group comes from
     * the first entry of selected_parents, so both lists must be filled in step, with index 0 of
     * each naming the same card. With nothing selected, nothing is sent.
     */
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {

        if (selectedCardsList.size() > 0) {

            AssignedCards selected_card_obj = selectedCardsList.get(0);

            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            JSONObject jsonObject_add_here = null;
            // Set before the emit so the flag is already true when the server's reply arrives.
            add_here_clicked = true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            // The payload is built as text with unquoted keys and values and then parsed by
            // JSONObject. Values that contain commas, braces or quotes change how it parses. For
            // example, with player "a", group "g", round 3, card id 7 and target group 2, the
            // string is {player:a,group:g,round_id:3,...,add_to_group:2,...}.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";

            // If parsing fails, the exception is only printed, and the emit still runs with a null
            // payload.
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event name must match what the server listens for.
            mSocket.emit("add_here_six", jsonObject_add_here);
        }
    }

    /**
     * Shows the top of the open pile, which is the last entry in the list. An empty pile falls
     * back to a plain rounded black background instead of a card image.
     */
    private void updateCards(List<AssignedCards> openCardsList) {

        if (openCardsList.size() > 0) {
            AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
            // The image address is Constants.IMAGE_URL followed by the card's card_path.
            Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            // Setting this background does not clear an image Picasso loaded earlier, so an old
            // card image can stay visible over it.
            open_card.setBackground(open_card_background);
        }

    }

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
        // The joker image address is built the same way, from Constants.IMAGE_URL plus side_joker.
        Picasso.with(getApplicationContext()).load(Constants.IMAGE_URL + side_joker).into(popup_joker);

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
     * Loads the bundled loading animation into each WebView, hidden and with a transparent
     * background, so that showing it later only needs a visibility change.
     */
    private void load_transperent(WebView loading) {
        loading.loadUrl("file:///android_asset/loading_bar.gif");
        loading.setVisibility(View.GONE);
        loading.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales the animation to fit the WebView's
        // size.
        loading.getSettings().setLoadWithOverviewMode(true);
        loading.getSettings().setUseWideViewPort(true);
    }

    /**
     * This method is marked as needing KitKat or later. Callers must check the platform level
     * before calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void displayFinalPopup(int declared, String winner, JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards, JSONArray final_players_score, JSONArray final_players_amount, JSONArray final_players_poolamount) {


        // The popup views are looked up again on every call. All six rows start hidden here, and
        // showfinalCards is then left to show the ones that have data.
        init_popup();

        // The inflater is only called while no popup is open, so a second final result reuses the
        // popup already on screen.
        if (!is_popup_open) {

            callPopUpInflater();

        }


        try {
            for (int i = 0; i < final_jsonArray_player.length(); i++) {
                // optString returns "" for a missing index, so a status array shorter than the
                // player array is treated as an empty status.
                String playername = final_jsonArray_player.optString(i);

                String playerstatus = final_group_status.optString(i);

                // optJSONArray returns null for a missing index or a value that is not an array.
                // With a non-empty status, that null is read by length() here before any null
                // check.
                JSONArray player_cards = final_players_cards.optJSONArray(i);
                String player_score = "";
                // Score, amount and pool amount arrays may arrive empty. In that case the matching
                // text stays "". When they are not empty, they must be at least as long as the
                // player array, or getString throws and ends the whole loop.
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

                // These lists are reused for every player in the loop. They are cleared first so
                // one player's cards do not show under the next player's name.
                group1List.clear();
                group2List.clear();
                group3List.clear();
                group4List.clear();
                group5List.clear();
                group6List.clear();

                // An empty status string leaves the group lists empty, so that player's row is
                // shown with no cards.
                if (!playerstatus.equals("")) {
                    // A hand of exactly 13 entries is taken as one flat, ungrouped list of cards
                    // and goes whole into group1List. Any other length is read as an array of
                    // groups, each entry itself a JSON array of cards.
                    if (player_cards.length() == 13) {
                        group1List = setAssignedCardsList(player_cards);
                    } else {
                        for (int j = 0; j < player_cards.length(); j++) {
                            if (player_cards != null) {
                                // Group positions 0 to 6 map to group1List through group7List.
                                // Entries past index 6 are read by the loop but never stored.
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

                // Player index i picks the popup row, up to six rows (0 to 5). A seventh player or
                // more is skipped without error.
                if (i == 0) {
                    showfinalCards(popup_user1_layout, playername, popup_user_name1, winner, popup_user1_status, popup_user1_cards, popup_user1_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user1_game_score, player_amount, popup_user1_amount_won, popup_user1_load_cards, player_poolamount, popup_user1_poolamount_won);

                } else if (i == 1) {
                    showfinalCards(popup_user2_layout, playername, popup_user_name2, winner, popup_user2_status, popup_user2_cards, popup_user2_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user2_game_score, player_amount, popup_user2_amount_won, popup_user2_load_cards, player_poolamount, popup_user2_poolamount_won);
                } else if (i == 2) {
                    showfinalCards(popup_user3_layout, playername, popup_user_name3, winner, popup_user3_status, popup_user3_cards, popup_user3_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user3_game_score, player_amount, popup_user3_amount_won, popup_user3_load_cards, player_poolamount, popup_user3_poolamount_won);
                } else if (i == 3) {
                    showfinalCards(popup_user4_layout, playername, popup_user_name4, winner, popup_user4_status, popup_user4_cards, popup_user4_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user4_game_score, player_amount, popup_user4_amount_won, popup_user4_load_cards, player_poolamount, popup_user4_poolamount_won);
                } else if (i == 4) {
                    showfinalCards(popup_user5_layout, playername, popup_user_name5, winner, popup_user5_status, popup_user5_cards, popup_user5_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user5_game_score, player_amount, popup_user5_amount_won, popup_user5_load_cards, player_poolamount, popup_user5_poolamount_won);
                } else if (i == 5) {
                    showfinalCards(popup_user6_layout, playername, popup_user_name6, winner, popup_user6_status, popup_user6_cards, popup_user6_cards2, group1List, group2List, group3List, group4List, group5List, group6List, group7List, playerstatus, player_score, popup_user6_game_score, player_amount, popup_user6_amount_won, popup_user6_load_cards, player_poolamount, popup_user6_poolamount_won);
                }


            }

        } catch (JSONException e1) {
            // A parse error in any player's data stops the loop, so rows after that player stay
            // hidden.
            e1.printStackTrace();
        }

    }

    /**
     * Builds and shows the popup over mView, sized width by height. is_popup_open and the
     * visibility of btn_declare and click are set here, so callers can read the popup state. The
     * popup's own Close label only dismisses it and resets the flag.
     */
    private void callPopUpInflater() {

        popUp = new PopupWindow(mView, width, height, false);

        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // The popup is focusable but outside touches don't dismiss it, so Close is the only way
        // out and the only place that resets is_popup_open.
        popUp.setOutsideTouchable(false);
        // A background drawable is set. On older platform versions PopupWindow needs one to handle
        // touches and dismissal.
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);

        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);


        is_popup_open = true;
        // While the popup is open, the declare button is always hidden. This method never restores
        // it.
        btn_declare.setVisibility(View.GONE);

        // After the final finish, neither the status text nor the click button is shown again.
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

    /**
     * Fills one player's slot in the result popup. Seven card groups are laid out over two rows,
     * and the score, won amount and pool amount are filled in. When the player has no final result
     * yet, the card views are swapped for a loading WebView. The group lists come in as parameters
     * and shadow the fields of the same names.
     */
    private void showfinalCards(LinearLayout popup_user_layout, String playername, TextView popup_user_name,
                               String winner, ImageView popup_user_status, LinearLayout login_user_card, LinearLayout login_user_card2,
                               List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List,
                               List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List,
                               List<AssignedCards> group7List, String playerstatus, String player_score, TextView popup_user_game_score,
                               String player_amount, TextView popup_user_amount_won, WebView popup_user_load_cards,
                               String player_poolamount, TextView popup_user_poolamount_won) {

        popup_user_layout.setVisibility(View.VISIBLE);
        popup_user_name.setText(playername);
        // Both card rows are cleared first so that a repeated call for the same player replaces
        // the earlier cards instead of appending to them.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // Cards, score and amounts are shown only when the score is not "-1" and a status string
        // is present. Otherwise the else branch hides all of them and shows the WebView instead.
        // Both strings must be non-null, because equals is called on them.
        if (!player_score.equals("-1") && !playerstatus.equals("")) {
            popup_user_status.setVisibility(View.VISIBLE);
            popup_user_load_cards.setVisibility(View.GONE);

            login_user_card.setVisibility(View.VISIBLE);
            login_user_card2.setVisibility(View.VISIBLE);
            popup_user_game_score.setVisibility(View.VISIBLE);
            popup_user_amount_won.setVisibility(View.VISIBLE);
            popup_user_poolamount_won.setVisibility(View.VISIBLE);


            // Groups 1 to 4 go into login_user_card and groups 5 to 7 into login_user_card2, as
            // two rows. An empty group adds nothing, so no blank gap appears in its row.
            if (group1List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group1List.size(); i++) {
                    final AssignedCards assignedCards = group1List.get(i);
                    // card_image_button is a field that gets reassigned for every card, so after
                    // this method it holds only the last card drawn.
                    card_image_button = new ImageView(this);
                    // Each card is a fixed 90x120 px, not scaled by screen density. fit() below
                    // makes Picasso resize the image to these bounds.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    // Each card's ALIGN_TOP and ALIGN_LEFT point at the id of the previous card,
                    // which is set to its loop index i by setId(i) below, so the cards stack as an
                    // overlapping fan. For i == 0 the anchor is -1; RelativeLayout treats that as
                    // "no anchor", so the first card sits at the top-left. Changing the setId(i)
                    // numbering breaks this chain.
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        // Each card after the first is shifted 30 px right of its predecessor's
                        // left edge. Because the anchor's left edge already includes its own
                        // margin, the offsets add up: card 3 (i = 2) sits 60 px from the first
                        // card. A group of n cards spans 90 + 30*(n-1) px, so 13 cards span 450
                        // px.
                        params.leftMargin = 30;
                    }
                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    // The ids repeat 0..n-1 in every group, so they are unique only inside one
                    // RelativeLayout. The rules above resolve them among siblings, so each group
                    // must keep its own parent layout.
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
                    final AssignedCards assignedCards = group2List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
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
                    final AssignedCards assignedCards = group3List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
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
                    final AssignedCards assignedCards = group4List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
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
                    final AssignedCards assignedCards = group5List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);
                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);
            }

            if (group6List.size() > 0) {
                RelativeLayout relative_layout = new RelativeLayout(this);
                RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                relative_layout.setLayoutParams(li_Layout_params);
                relative_layout.setPadding(5, 5, 5, 5);
                for (int i = 0; i < group6List.size(); i++) {
                    final AssignedCards assignedCards = group6List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }

                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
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
                    final AssignedCards assignedCards = group7List.get(i);
                    card_image_button = new ImageView(this);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                    params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                    params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);

                    if (i != 0) {
                        params.leftMargin = 30;
                    }


                    Picasso.with(this).load(Constants.IMAGE_URL + assignedCards.card_path).fit()
                            .into(card_image_button);
                    card_image_button.setClickable(true);
                    card_image_button.setPadding(3, 3, 3, 3);
                    card_image_button.setId(i);
                    card_image_button.setLayoutParams(params);

                    relative_layout.addView(card_image_button);
                }
                login_user_card2.addView(relative_layout);
            }


            // An empty winner string skips the trophy update entirely, so icons from an earlier
            // round stay as they were.
            if (!winner.equals("")) {
                // The winner is matched by display text against the six popup name views, not by
                // the player passed in. A name that matches no slot leaves every status icon
                // unchanged, and duplicate names pick the lowest slot. Every branch clears the
                // other five icons so that only one trophy shows at a time.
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

            popup_user_game_score.setText(player_score);
            popup_user_amount_won.setText(player_amount);
            popup_user_poolamount_won.setText(player_poolamount);
        } else {
            popup_user_status.setVisibility(View.GONE);
            popup_user_load_cards.setVisibility(View.VISIBLE);

            login_user_card.setVisibility(View.GONE);
            login_user_card2.setVisibility(View.GONE);
            popup_user_game_score.setVisibility(View.GONE);
            popup_user_amount_won.setVisibility(View.GONE);
            popup_user_poolamount_won.setVisibility(View.GONE);

        }
    }

    /**
     * Returns the table to its pre-game state; seat name labels are not cleared here, so
     * updateAmount can still match players by name after this runs.
     */
    private void clearOnFinishGame() {
        set_visibility();
        status_message.setText("");
        status_message.setVisibility(View.GONE);
        btn_declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        txtFinish.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);
        // Both card containers are emptied so the next deal starts from no card views.
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;

        // Reset so that user_detach_table sends the leave event again instead of only disabling
        // the leave button.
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

        // For each seat the ring is zeroed and its start flag cleared before the timer is
        // cancelled; a null timer means that seat's countdown was never created and is skipped.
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


        // Action buttons are re-enabled here because clearBooleanValues only re-enables the
        // declare button.
        drop.setEnabled(true);
        finish.setEnabled(true);
        btn_declare.setEnabled(true);
        set_visibility();

    }

    /**
     * Resets the per-round flags and re-enables the open and closed pile cards so the next round
     * can draw again.
     */
    private void clearBooleanValues() {
        is_finished = false;
        open_close_click = false;
        open_card.setEnabled(true);
        flip_card.setEnabled(true);
        isTimerSet = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        isTimerSet = false;
        is_declare_clicked = false;
        btn_declare.setEnabled(true);
        is_declared = false;
        mUserDropped = false;
        mUserWrongDeclared = false;
    }

    /**
     * Linear scan for an exact, case-sensitive match of username among the array's entries, using
     * each entry's toString form. Returns false for an empty array, and also returns false if a
     * read error stops the scan before a match is found.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username) {
        Boolean finded = false;
        int i = 0;
        try {
            for (i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    finded = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finded;
    }

    /**
     * Seats are matched by the name currently shown in each seat label, first match wins; a name
     * on no seat changes nothing. Only seat 1 also updates entered_amount, which is later sent as
     * the leave amount. The index argument is not used.
     */
    private void updateAmount(int i, String name, String amount, String pool_amount) {
        if (name.equals(username1.getText().toString())) {
            amount1.setText(amount);
            poolamount1.setText(pool_amount);
            // Throws NumberFormatException if amount is not numeric, so nothing after this line
            // runs for seat 1.
            entered_amount = Double.parseDouble(amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username2.getText().toString())) {
            amount2.setText(amount);
            poolamount2.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username3.getText().toString())) {
            amount3.setText(amount);
            poolamount3.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username4.getText().toString())) {
            amount4.setText(amount);
            poolamount4.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username5.getText().toString())) {
            amount5.setText(amount);
            poolamount5.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username6.getText().toString())) {
            amount6.setText(amount);
            poolamount6.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        }
    }

    /**
     * Updates every list entry with this username, not just the first. The pool amount must parse
     * as an int, e.g. "25" works but "25.0" throws NumberFormatException.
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

    private void user_detach_table() {
        // While the activity timer flag is set, leaving is blocked by disabling the button rather
        // than by notifying the server.
        if(!activity_timer_status )
        {
            if (!is_sit_clicked) {
                // Built as unquoted JSON text; JSONObject accepts unquoted keys and values, but a
                // username or group containing a comma, colon or brace would change the parsed
                // fields. A seated player reports joined:true with entered_amount, an unseated one
                // reports joined:false with amount 0.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed above, the emitted payload is null.
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + entered_amount + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            }
        }
        else
        {
            leave_table.setEnabled(false);
        }


    }

    /**
     * Handles drops onto cards, the open/closed piles, the finish slot and the side zones. Only
     * ACTION_DROP does any work.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            // Every event returns true, so the view keeps receiving the rest of the drag,
            // including the drop.
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    if (!mUserWrongDeclared) {
                        if (!mUserDropped) {
                            // Views whose id is 1 to 7 are treated as group containers rather than
                            // card targets. See the switch on viewId below.
                            int viewId = v.getId();
                            // The local state is the view being dragged. Its tag is expected to
                            // look like "X:n", and split(":")[1] is read without a length check,
                            // so a tag without a colon throws.
                            View sourceView = (View) event.getLocalState();
                            int select_row = 0;

                            // With no selection recorded, select_row stays 0.
                            if (selected_parents.size() > 0) {
                                select_row = selected_parents.get(selected_parents.size() - 1);
                            }

                            // Computed only; nothing in this method reads it.
                            boolean initialLayoutClicked = v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout;

                            // The touched view decides this branch, not the drop target. Picking
                            // up from a pile wins over wherever it was dropped, and both piles are
                            // disabled until the next turn re-enables them.
                            if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                open_card_select();
                            } else if (touchView.getId() == R.id.img_flip_card) {
                                open_card.setEnabled(false);
                                flip_card.setEnabled(false);
                                close_card_select();
                            } else if (v.getId() == R.id.img_show_card) {
                                discard_select();
                            } else if (v.getId() == R.id.img_finish_card) {
                                finish_select();
                            } else if (v.getId() == R.id.leftDrag) {

                                // Ungrouped hand: the card's index in assignedCardsList is swapped
                                // with index 0, rather than removed and reinserted. Example:
                                // dragging tag "Num:4" trades the cards at positions 0 and 4.
                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] splitSourceTag = sourceTag.split(":");

                                        if (selectedCardsList.size() == 1) {
                                            // Integer.parseInt throws NumberFormatException if the
                                            // tag index is not numeric.
                                            Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                            for (int i = 0; i < assignedCardsList.size(); i++) {
                                                AssignedCards selectedCard = assignedCardsList.get(i);

                                                selectedCardsList.add(selectedCard);
                                                selected_parents.add(0);
                                            }


                                            if (!is_group_clicked) {
                                                is_group_clicked = true;

                                                // This test repeats the outer one and is always true
                                                // here. initial_group_card() therefore runs, not
                                                // sub_group_card().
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

                                                // From here on group_count is greater than 0, so
                                                // later drops take the grouped branches.
                                                group_count++;

                                                initial_group = false;
                                                is_sorted = false;
                                                is_grouped = true;
                                            }
                                        }
                                    }

                                } else {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);

                                        String[] splitSourceTag = sourceTag.split(":");
                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                        Log.e("sourceTagOne", splitSourceTag[1]);

                                        // A card already in group "C" is left where it is. Moving
                                        // it to the front of its own list would shift the indexes
                                        // first.
                                        if (!splitSourceTag[0].equalsIgnoreCase("C")) {

                                            if (selectedCardsList.size() == 1) {

                                                List<AssignedCards> sourceList = new ArrayList<>();

                                                // The card is removed from its source list before
                                                // being inserted into the target. If the tag's group
                                                // is none of the seven known ones, sourceList stays
                                                // empty and get(0) below throws.
                                                if (splitSourceTag[0].equals("C")) {
                                                    sourceList.add(CardsSuitCList.get(Integer.parseInt(splitSourceTag[1])));
                                                    // remove(int) removes by position here, because
                                                    // parseInt returns a primitive int.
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

                                                // Set before add_here so the rebuild can tell a drag
                                                // move from a button-driven regroup.
                                                dragdrop = true;
                                                CardsSuitCList.add(0, sourceList.get(0));
                                                // The first argument to add_here is the group
                                                // number, 1 to 7, of the list that just changed.
                                                add_here(1, selectedCardsList, selected_parents);

                                            }

                                        }
                                    }
                                }

                            } else if (v.getId() == R.id.rightDrag) {

                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] splitSourceTag = sourceTag.split(":");

                                        if (selectedCardsList.size() == 1) {
                                            Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));


                                            for (int i = 0; i < assignedCardsList.size(); i++) {
                                                AssignedCards selectedCard = assignedCardsList.get(i);

                                                selectedCardsList.add(selectedCard);
                                                selected_parents.add(0);
                                            }

                                            if (!is_group_clicked) {
                                                is_group_clicked = true;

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
                                    }

                                } else {

                                    if (sourceView != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        String[] splitSourceTag = sourceTag.split(":");
                                        Log.e("sourceTagZero", splitSourceTag[0]);
                                        Log.e("sourceTagOne", splitSourceTag[1]);

                                        // If grpNo is outside 1 to 7, srTag stays empty. The
                                        // same-group test below then never matches, and no target
                                        // list receives the card, so it is removed from its source
                                        // and lost from the groups.
                                        String srTag = "";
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

                                        Log.e("srTag", srTag);
                                        Log.e("grpNo", grpNo + "");

                                        // A drop from the group that is already current is
                                        // ignored, which avoids a pointless remove and reinsert in
                                        // the same list.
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

                                                // The card always goes to index 0 of the target
                                                // group, so a right-side drop puts it at the front.
                                                if (grpNo == 1) {
                                                    dragdrop = true;
                                                    CardsSuitCList.add(0, sourceList.get(0));
                                                    add_here(1, selectedCardsList, selected_parents);
                                                } else if (grpNo == 2) {
                                                    dragdrop = true;
                                                    CardsSuitHList.add(0, sourceList.get(0));
                                                    add_here(2, selectedCardsList, selected_parents);
                                                } else if (grpNo == 3) {
                                                    dragdrop = true;
                                                    CardsSuitDList.add(0, sourceList.get(0));
                                                    add_here(3, selectedCardsList, selected_parents);
                                                } else if (grpNo == 4) {
                                                    dragdrop = true;
                                                    CardsSuitSList.add(0, sourceList.get(0));
                                                    add_here(4, selectedCardsList, selected_parents);
                                                } else if (grpNo == 5) {
                                                    dragdrop = true;
                                                    CardsGroup5List.add(0, sourceList.get(0));
                                                    add_here(5, selectedCardsList, selected_parents);
                                                } else if (grpNo == 6) {
                                                    dragdrop = true;
                                                    CardsGroup6List.add(0, sourceList.get(0));
                                                    add_here(6, selectedCardsList, selected_parents);
                                                } else if (grpNo == 7) {
                                                    dragdrop = true;
                                                    CardsGroup7List.add(0, sourceList.get(0));
                                                    add_here(7, selectedCardsList, selected_parents);
                                                }


                                            }
                                        }
                                    }
                                }
                            }else {

                                /**
                                 * Normal Move Card algorithm
                                 */

                                if (group_count == 0 && !is_sorted && !is_grouped) {

                                    String target;

                                    switch (viewId) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            target = "Num:1"; //Sending fake target tag
                                            break;
                                        default:
                                            // A target view without a tag yields null, and the
                                            // drop is then skipped by the null check below.
                                            target = (String) v.getTag();
                                            Log.e("target", "target :" + target);
                                            break;
                                    }

                                    if (sourceView != null && target != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", target);
                                        String[] splitTargetTag = target.split(":");
                                        String[] splitSourceTag = sourceTag.split(":");
                                        // The log labels are swapped: "source" lines print the
                                        // target parts, and the reverse.
                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                        Log.e("targerTagZero", splitSourceTag[0]);
                                        Log.e("targerTagOne", splitSourceTag[1]);


                                        // Dropping a card on itself has equal tags and does
                                        // nothing.
                                        if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                            // Swap, not insert. Example: source "Num:2" onto
                                            // target "Num:5" exchanges positions 2 and 5 and
                                            // leaves the rest in place.
                                            Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));

                                            for (int i = 0; i < assignedCardsList.size(); i++) {
                                                AssignedCards selectedCard = assignedCardsList.get(i);

                                                selectedCardsList.add(selectedCard);
                                                selected_parents.add(0);
                                            }

                                            if (!is_group_clicked) {
                                                is_group_clicked = true;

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

                                    }
                                } else {
                                    // Grouped hand: the card is removed from its source group and
                                    // inserted at the target card's index in the target group.
                                    String target;
                                    switch (viewId) {
                                        case 1:
                                        case 2:
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                            target = "Num:1"; //Sending fake target tag
                                            break;
                                        default:
                                            target = (String) v.getTag();
                                            Log.e("target", "target :" + target);
                                            break;
                                    }

                                    if (sourceView != null && target != null) {
                                        String sourceTag = (String) sourceView.getTag();
                                        Log.e("sourceTag", sourceTag);
                                        Log.e("targerTag", target);
                                        String[] splitTargetTag = target.split(":");
                                        String[] splitSourceTag = sourceTag.split(":");
                                        Log.e("sourceTagZero", splitTargetTag[0]);
                                        Log.e("sourceTagOne", splitTargetTag[1]);
                                        Log.e("targerTagZero", splitSourceTag[0]);
                                        Log.e("targerTagOne", splitSourceTag[1]);

                                        if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {
                                            List<AssignedCards> sourceList = new ArrayList<>();

                                            // Removal happens before insertion. When source and
                                            // target are the same list and the source index is
                                            // lower, the target index now points one slot further
                                            // on. Example: in C, moving 1 onto 3 lands the card at
                                            // 3 among the shifted cards, so after the card that
                                            // was at 3.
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

                                            // If the target index is past the end of the shrunken
                                            // list, add throws IndexOutOfBoundsException. That
                                            // happens when a card is dropped onto the last slot of
                                            // its own group.
                                            if (splitTargetTag[0].equals("C")) {
                                                CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(1, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("H")) {
                                                CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(2, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("D")) {
                                                CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(3, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("S")) {
                                                CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(4, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("F")) {
                                                CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(5, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("Si")) {
                                                CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(6, selectedCardsList, selected_parents);
                                            } else if (splitTargetTag[0].equals("Se")) {
                                                CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                                dragdrop = true;
                                                add_here(7, selectedCardsList, selected_parents);
                                            }
                                        }

                                    }
                                }
                            }
                            // Clears any pending deselect after every handled drop, whatever
                            // branch ran.
                            disselect = false;
                        }

                    }
                    break;

                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                default:
                    break;
            }
            // True for every action, so the system treats each drop as accepted, including ignored
            // ones.
            return true;
        }
    }
}
