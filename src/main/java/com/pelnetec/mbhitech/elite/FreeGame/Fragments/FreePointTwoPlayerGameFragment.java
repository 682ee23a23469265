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

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";
    int[] imageArray = {R.drawable.ac, R.drawable.as, R.drawable.ah, R.drawable.ad, R.drawable.kc, R.drawable.ks
            , R.drawable.kh, R.drawable.kd, R.drawable.qc, R.drawable.qs, R.drawable.qh, R.drawable.qd
            , R.drawable.jc, R.drawable.js, R.drawable.jh, R.drawable.jd, R.drawable.tc, R.drawable.ts,
            R.drawable.th, R.drawable.td, R.drawable.nc, R.drawable.ns, R.drawable.nh, R.drawable.nd,
            R.drawable.ec, R.drawable.es, R.drawable.eh, R.drawable.ed, R.drawable.sc, R.drawable.ss,
            R.drawable.sh, R.drawable.sd, R.drawable.sic, R.drawable.sis, R.drawable.sih, R.drawable.sid,
            R.drawable.fc, R.drawable.fs, R.drawable.fh, R.drawable.fd, R.drawable.foc,
            R.drawable.fos, R.drawable.foh, R.drawable.fod, R.drawable.thc, R.drawable.ths, R.drawable.thh,
            R.drawable.thd, R.drawable.twc, R.drawable.tws, R.drawable.twh,
            R.drawable.twd, R.drawable.joo, R.drawable.jot};
    String game_type;
    RelativeLayout user_one_layout, user_two_layout, open_card_layout, card_back_layout, initial_card_layout, bottom_container_layout, middle_container_layout, top_container_layout,
            login_timer_layout, opp_timer_layout, rightDrag, leftDrag;
    View mView;
    View touchView;
    private Socket mSocket;
    ImageView card_image_button, open_card, flip_card, side_discard, first_user_card, finish_card, first_opp_card, open_deck, joker_card, back, leave_table, app_info,
            app_setting, sit_up, sit_below, refresh, table, delar, delar_top;
    String pointValue = "", side_joker_name = "";
    TextView amount1, amount2;
    TextView poolamount1, poolamount2;
    Button sort, group, finish, declare, drop, discard, click;
    Vibrator vibrator;
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    private CountDownTimer frontCountDownTimer, backCountDownTimer;
    TextView opp_timer, login_timer;
    /**
     * sit_value starts at 2 until a join event for this user sets the real seat number.
     */
    int join_user_count = 0, sit_value = 2, group_count = 0, group_no = 0, game_start = 0, group_size = 0, total_card_size = 0, poolamt = 0, player_poolamount = 0, poolamount = 0, grpNo = 0;
    long round_no;
    /**
     * Group ids are kept as strings because every handler compares them with args.toString().
     */
    String turn = "", turn_of_user = "", group_id = "1";
    boolean frontTimeStart = false, backTimerStart = false, isTimerSet = false;
    String min_table_value;
    ProgressBar progressBarCircleFront;
    ProgressBar progressBarCircleBack;
    PieProgressDrawable frontPieProgressDrawable;
    PieProgressDrawable backPieProgressDrawable;
    ImageView progressFrontImage, progressBackImage;
    WebView loading1, loading2;
    private Boolean isConnected = false;
    PopupWindow popUp;
    private Boolean is_sit_clicked = false, is_discarded = false;
    List<Integer> selected_parents = new ArrayList<>();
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
    Boolean is_declared = false, is_popup_open = false;
    Boolean is_group_clicked = false, is_add_here_clicke = false, is_sort_clicked = false, is_finish_clicked = false,
            card_selected = false, is_declare_clicked = false, is_discard_clicked = false, is_drop_clicked = false, is_joker_card = false;
    Boolean is_audio_enable = true, is_vibrate_enable = true, play_first = true;
    String side_joker, username_str, ipAddress = "", port = "", sound = "ON", vibrate = "ON";
    int pureSequenceCount = 0, impureSequenceCount = 0;
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Runs on the socket thread, not the UI thread, so only fields are touched here and no
            // views. game_type must be set before connecting, or the equals call throws.
            poolamt = poolamount;
            Log.e("POOLAMOUNT", "" + poolamt);
            // Pool games join through a separate event name. Both paths then ask whether this user
            // already has a seat at the table.
            if (game_type.equals("Pool Rummy")) {
                mSocket.emit("user_opened_pool_join_group", mUsername, group_id);
            } else {
                mSocket.emit("user_opened_join_group", mUsername, group_id);
            }
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }

    };
    Context context;
    Dialog cdialog;
    ProgressDialog pd;
    int selected_group_id;
    int width;
    int height;
    double entered_amount, player_amount;
    String table_name, amount_str;
    TextView popup_timer;
    private String mUsername, mUserId;
    private Boolean open_close_click = false;
    Boolean is_dialog_button_clicked = false, is_sorted = false, is_grouped = false, initial_group = false, add_here_clicked = false,
            is_finished = false, disable_drop = false, is_final_finish = false;
    Boolean activity_timer_status = false;
    TextView txtFinish, close;
    private boolean disselect = false;
    boolean dragdrop = false;
    TextView status_message, username, username1, username2;
    int miliSecond = 0, gameTime = 0;

    private SharedPreferences MY_PREFS_NAME;
    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread. A detached fragment has no activity, and
            // the event is then dropped instead of touching views.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = (String) args[0];
                        String group_no = args[1].toString();

                        // The group arrives as any object and is compared as a string, so "1" from
                        // the server matches the default group_id.
                        if (group_id.equals(group_no)) {


                            // Compares the shown text with the name. A slot already showing
                            // "disconnected" will not match again, so the count is lowered once
                            // per shown player.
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
        }
    };

    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        String s = (String) args[0];
                        String group_no = args[1].toString();

                        String btn_clicked = args[2].toString();

                        if (group_id.equals(group_no)) {

                            // Seat "1" maps to the top spinner and sit button, "2" to the bottom
                            // ones. Any other value changes nothing.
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

                        // A failed sit attempt by this device's own user leaves the spinner as it
                        // is. Only another player's failure brings the sit button back.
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
            Log.e("In THE ", "Check group join");
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        // Incremented before the group check, so a join on any group raises the
                        // count. The disconnect handler lowers it only for this group and only
                        // when a shown name matches.
                        join_user_count++;

                        username_str = (String) args[0];
                        // Throws NumberFormatException if the seat argument is not an integer
                        // string. The amount at index 4 is parsed the same way with parseDouble.
                        // The handler assumes six arguments in this order: name, seat, group,
                        // amount text, amount value, restart flag.
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        String amount = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        String restart_game = args[5].toString();

                        // Only the event about this device's own user records which seat was taken
                        // and the starting amount. Events about the other player never change
                        // sit_value.
                        if (username_str.equals(mUsername)) {

                            is_sit_clicked = true;

                            sit_value = user_click;

                            player_amount = player_value;


                        }

                        // Events for other tables are ignored for the layout, but the counter and
                        // own-seat fields above are still updated for every event received.
                        if (group_id.equals(group_no)) {
                            // Any restart_game value other than the literal "false" leaves the
                            // table untouched, so a restarted game keeps its current layout.
                            if (restart_game.equals("false")) {
                                // Seat 1 fills the top slot (username2/amount2) and seat 2 the
                                // bottom slot (username1/amount1). The slots are crossed relative
                                // to the seat numbers, so keep this pairing in step with the other
                                // handlers.
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);

                                    sit_up.setVisibility(View.GONE);

                                    user_two_layout.setVisibility(View.VISIBLE);

                                    username2.setText(username_str);
                                    amount2.setText("" + player_value);

                                    // An empty status means nobody was seated yet, so only the
                                    // message is shown. The other branches also hide the opposite
                                    // player's layout and show its sit button again, so the free
                                    // seat can be taken.
                                    if (status_message.getText().equals("")) {

                                        // Setting visibility

                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    } else if (status_message.getText().equals("To see Popup detail")) {

                                        status_message.setVisibility(View.VISIBLE);

                                        status_message.setText("Waiting for another user to join table");
                                        user_one_layout.setVisibility(View.GONE);

                                        sit_below.setVisibility(View.VISIBLE);

                                        // The joining player's value becomes entered_amount only
                                        // when the status already held text. With an empty status,
                                        // entered_amount keeps its old value.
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
                                    amount1.setText("" + player_value);

                                    if (status_message.getText().equals("")) {
                                        // Setting visibility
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

                    }
                });
            }

        }
    };
}
