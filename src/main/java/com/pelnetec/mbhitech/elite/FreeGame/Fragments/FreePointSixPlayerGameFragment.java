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


}
