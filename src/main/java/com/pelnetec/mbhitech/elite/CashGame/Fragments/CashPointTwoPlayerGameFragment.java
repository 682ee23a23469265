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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

/**
 * Table screen for a two-seat cash point or pool game. All socket listeners hop onto the UI thread
 * before touching views, because socket.io calls them on its own thread.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "TwoPlayerGameActivity";
    ImageView back, delar, delar_top, sit_below, sit_up, finish_card, card_image_button, app_info, app_setting;
    private CountDownTimer frontCountDownTimer;
    private CountDownTimer backCountDownTimer;
    Context context;
    Button declare, discard, drop, group, sort, finish, click;
    private Socket mSocket;
    private Boolean isConnected = false;
    String game_type;
    String table_name, min_table_value;

    private String mUsername, mUserId;
    double player_amount, entered_amount;
    /**
     * sit_value defaults to 2 until a join event for this user sets it from the seat number the
     * server sends.
     */
    int sit_value = 2, group_count = 0, group_no = 0;
    TextView status_message;
    View mView;
    View touchView;
    Dialog cdialog;
    String side_joker;
    PopupWindow popUp;
    TextView close, popup_timer;
    WebView loading1, loading2;
    RelativeLayout initial_card_layout, open_card_layout, card_back_layout;
    RelativeLayout top_container_layout, middle_container_layout, bottom_container_layout, rightDrag, leftDrag;
    RelativeLayout user_one_layout, user_two_layout, login_timer_layout, opp_timer_layout;
    TextView amount1, amount2;
    TextView opp_timer, login_timer, username1, username2;
    TextView username, txtFinish, poolamount1, poolamount2;
    ImageView leave_table, open_card, open_deck, side_discard, first_user_card, first_opp_card, flip_card, joker_card;
    ImageView table;

    ProgressBar progressBarCircleFront, progressBarCircleBack;

    PieProgressDrawable frontPieProgressDrawable;
    ImageView progressFrontImage;
    PieProgressDrawable backPieProgressDrawable;
    ImageView progressBackImage;

    int selected_group_id;
    ProgressDialog pd;
    /**
     * 54 card images: 13 rows of four, then two more. A card's index is row * 4 + position in row,
     * so the order here must match the order the card indices use.
     */
    int[] imageArray = {
            R.drawable.ac, R.drawable.as, R.drawable.ah, R.drawable.ad,
            R.drawable.kc, R.drawable.ks, R.drawable.kh, R.drawable.kd,
            R.drawable.qc, R.drawable.qs, R.drawable.qh, R.drawable.qd,
            R.drawable.jc, R.drawable.js, R.drawable.jh, R.drawable.jd,
            R.drawable.tc, R.drawable.ts, R.drawable.th, R.drawable.td,
            R.drawable.nc, R.drawable.ns, R.drawable.nh, R.drawable.nd,
            R.drawable.ec, R.drawable.es, R.drawable.eh, R.drawable.ed,
            R.drawable.sc, R.drawable.ss, R.drawable.sh, R.drawable.sd,
            R.drawable.sic, R.drawable.sis, R.drawable.sih, R.drawable.sid,
            R.drawable.fc, R.drawable.fs, R.drawable.fh, R.drawable.fd,
            R.drawable.foc, R.drawable.fos, R.drawable.foh, R.drawable.fod,
            R.drawable.thc, R.drawable.ths, R.drawable.thh, R.drawable.thd,
            R.drawable.twc, R.drawable.tws, R.drawable.twh, R.drawable.twd,
            R.drawable.joo, R.drawable.jot
    };
    /**
     * Incremented on every join event, including those for other groups and restarted games.
     */
    int join_user_count = 0;
    int game_start = 0, group_size = 0, total_card_size = 0;
    String amount_str, username_str;
    Vibrator vibrator;

    SharedPreferences preference;
    SharedPreferences.Editor editor;
    int height, width, poolamt = 0;
    String pointValue = "";
    /**
     * group_id is compared against the group number in every incoming event, so events for other
     * tables are ignored.
     */
    String group_id = "1", turn = "", turn_of_user = "", side_joker_name = "";
    boolean frontTimeStart = false, backTimerStart = false, isTimerSet = false, dragdrop = false;
    int player_poolamount = 0, poolamount = 0, grpNo = 0;
    int miliSecond = 0, gameTime = 0;
    long round_no = 0;


    List<Integer> selected_parents = new ArrayList<Integer>();

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    AssignedCards recentSelectedCards = new AssignedCards();

    private Boolean is_sit_clicked = false, open_close_click = false, is_discarded = false;
    Boolean is_dialog_button_clicked = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, add_here_clicked = false, is_finished = false;
    Boolean is_declared = false, is_popup_open = false, is_final_finish = false, activity_timer_status = false;
    Boolean is_group_clicked = false, is_add_here_clicke = false, is_sort_clicked = false, is_finish_clicked = false;
    Boolean card_selected = false, is_declare_clicked = false, is_discard_clicked = false, is_drop_clicked = false;
    Boolean is_joker_card = false;
    Boolean is_audio_enable = true, is_vibrate_enable = true, play_first = true;
    Boolean disable_drop = false;

    private boolean disselect = false;
    String ipAddress = "";
    String port = "";
    String sound = "ON";
    String vibrate = "ON";

    // On connect, join the table's group (pool or point rummy) and ask whether the player is already seated
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Snapshot the pool amount at connect time, so later changes to poolamount do not
            // affect this value.
            poolamt = poolamount;
            Log.e("POOLAMOUNT", "" + poolamt);
            // Pool and point tables join through different server events. game_type must be set
            // before the socket connects.
            if (game_type.equals("Pool Rummy")) {
                mSocket.emit("user_opened_pool_join_group", mUsername, group_id);
            } else {
                mSocket.emit("user_opened_join_group", mUsername, group_id);
            }

            // Asked after joining, so the server can answer with this user's existing seat, if
            // any.
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // getActivity() is null once the fragment is detached. The event is then dropped
            // rather than queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = (String) args[0];
                        String group_no = args[1].toString();
                        // Only the seat whose shown name matches the leaving user is cleared. Seat
                        // 2 is checked first, and at most one seat is changed.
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

        }
    };

    // A player is taking seat 1 or 2: show the loading indicator instead of the sit button
    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // args: [0] username, [1] group number, [2] seat clicked ("1" or "2"). Any
                        // other seat value changes nothing.
                        int length = args.length;
                        String s = (String) args[0];
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();

                        if (group_id.equals(group_no)) {
                            if (btn_clicked.equals("1")) {
                                // Seat "1" maps to the upper sit button and the first loading
                                // view, and seat "2" to the lower ones.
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
        }
    };
    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = (String) args[0];
                        String group_no = args[1].toString();
                        String btn_clicked = args[2].toString();
                        // Events about this user are skipped, so the user's own loading indicator
                        // stays up until the join result arrives.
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
        }
    };
    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // args: [0] username, [1] seat number, [2] group number, [3] unused here,
                        // [4] player amount, [5] restart flag as the text "false" or other.
                        // Integer.parseInt and Double.parseDouble throw if the server sends
                        // non-numeric text.
                        join_user_count++;
                        username_str = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        String s = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        String restart_game = args[5].toString();
                        // Runs before the group and restart checks, so this user's seat and amount
                        // are recorded even when the seat view is not redrawn.
                        if (username_str.equals(mUsername)) {
                            is_sit_clicked = true;
                            sit_value = user_click;
                            player_amount = player_value;
                        }

                        // Seat views are redrawn only for this table, and only when the event is
                        // not part of a game restart.
                        if (group_id.equals(group_no) && restart_game.equals("false")) {
                            // Seat 1 fills user_two_layout and username2, so seat numbers and
                            // layout names are crossed on purpose. Keep this pairing in step with
                            // onPlayerConnectTable.
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText(player_value + "");
                                // An empty status means nobody else is shown yet, so only the
                                // waiting message is set.
                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                } else if (status_message.getText().equals("To see Popup detail")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_one_layout.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;

                                } else {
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
                                amount1.setText(player_value + "");
                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                } else if (status_message.getText().equals("To see Popup detail")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_two_layout.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                } else {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_two_layout.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                }
                            }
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
                        // Same as userJoinGroupCheck, except that args[5] is the pool value (an
                        // integer) and the restart flag moves to args[6].
                        join_user_count++;
                        username_str = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        String s = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        int player_poolvalue = Integer.parseInt(args[5].toString());
                        String restart_game = args[6].toString();
                        // As in the point-game listener, this user's seat and amount are taken
                        // even for another group or a restart.
                        if (username_str.equals(mUsername)) {
                            is_sit_clicked = true;
                            sit_value = user_click;
                            player_amount = player_value;
                        }
                        if (group_id.equals(group_no) && restart_game.equals("false")) {
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText(player_value + "");
                                // The pool value is shown next to the amount on the same seat
                                // layout.
                                poolamount2.setText(player_poolvalue + "");

                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");

                                } else if (status_message.getText().equals("To see Popup detail")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_one_layout.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                    // The pool value is stored together with entered_amount, so
                                    // both describe the same joining player.
                                    player_poolamount = player_poolvalue;

                                } else {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_one_layout.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                    player_poolamount = player_poolvalue;

                                }

                            } else if (user_click == 2) {
                                loading2.setVisibility(View.GONE);
                                sit_below.setVisibility(View.GONE);
                                user_one_layout.setVisibility(View.VISIBLE);
                                username1.setText(username_str);
                                amount1.setText(player_value + "");
                                poolamount1.setText(player_poolvalue + "");

                                // Same status handling as the point-game listener: only an empty
                                // status leaves the other seat untouched.
                                if (status_message.getText().equals("")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                } else if (status_message.getText().equals("To see Popup detail")) {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_two_layout.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                    player_poolamount = player_poolvalue;
                                } else {
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");
                                    user_two_layout.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.VISIBLE);
                                    entered_amount = player_value;
                                    player_poolamount = player_poolvalue;
                                }
                            }
                        }
                    }
                });
            }
        }
    };

}
