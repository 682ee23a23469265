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
import android.media.MediaPlayer;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.squareup.picasso.Picasso;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.Toast;
import android.widget.LinearLayout;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Color;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import cz.msebera.android.httpclient.Header;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RadioButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.google.gson.JsonArray;
import java.util.Timer;
import java.util.TimerTask;
import android.content.ClipData;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.DragEvent;
import java.util.Collections;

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

    /**
     * Set once any onShowPoolGameData event has been processed, whatever its table.
     */
    Boolean test = false;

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

    /**
     * Watch event for the pool variant. Argument order is fixed: username, seat, group, label,
     * amount, pool amount, restart flag. The extra pool amount at index 5 moves the restart flag
     * to index 6, one later than in userJoinGroupCheckWatch. A non-numeric seat, amount or pool
     * value throws from the parse calls on the UI thread.
     */
    private Emitter.Listener userJoinGroupCheckWatchPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread. The event is dropped once the fragment
            // is detached, because getActivity() is then null and there is no activity to post the
            // view work to.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int arg_count = args.length;
                        join_user_count++;
                        username_str = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        String label = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        int player_poolvalue = Integer.parseInt(args[5].toString());
                        String restart_game = args[6].toString();

                        // Only other players' joins in this group are applied here, and only while
                        // restart_game is "false". The local user's own seat is set by other code.
                        if (!username_str.equals(mUsername) && group_id.equals(group_no) && restart_game.equals("false")) {
                            // Seat 1 is rendered in user_two_layout and seat 2 in user_one_layout,
                            // so the two index pairs cross over. Keep this mapping in step with
                            // the join listeners.
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" +player_value);
                                poolamount2.setText(""+player_poolvalue);

                                // An empty status means this is the first player seen, so only the
                                // waiting message is set. Any other status hides the opposite
                                // layout, shows its sit button again and stores this player's
                                // amount in entered_amount.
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
                                amount1.setText("" +player_value);
                                poolamount1.setText(""+player_poolvalue);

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

    /**
     * Same as userJoinGroupCheckWatchPool without a pool amount. Arguments are username, seat,
     * group, label, amount, restart flag, so the restart flag sits at index 5.
     */
    private Emitter.Listener userJoinGroupCheckWatch = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int arg_count = args.length;
                        join_user_count++;
                        username_str = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        String label = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        String restart_game = args[5].toString();

                        if (!username_str.equals(mUsername) && group_id.equals(group_no) && restart_game.equals("false")) {
                            if (user_click == 1) {
                                loading1.setVisibility(View.GONE);
                                sit_up.setVisibility(View.GONE);
                                user_two_layout.setVisibility(View.VISIBLE);
                                username2.setText(username_str);
                                amount2.setText("" +player_value);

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
                                amount1.setText("" +player_value);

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

    /**
     * Join event for the pool variant. Arguments are username, seat, group, round, countdown
     * seconds, amount, pool amount, label, restart flag, group total, so the label is at 7 and the
     * restart flag at 8. It also overwrites round_no, player_amount and player_poolamount for
     * every event of this group, before any filtering.
     */
    private Emitter.Listener userPoolJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int arg_count = args.length;
                        String username = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        round_no = Long.parseLong(args[3].toString());
                        int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        player_poolamount = Integer.parseInt(args[6].toString());
                        Log.e("POOL AMOUNT", "" + player_poolamount);
                        String label = (String) args[7];
                        String restart_game = args[8].toString();
                        int group_total_amount = Integer.parseInt(args[9].toString());

                        if (group_id.equals(group_no)) {
                            // Counted for every event in this group, including restarts.
                            join_user_count++;

                            if (restart_game.equals("false")) {
                            // Seats are filled only while the table is empty or waiting. Once a
                            // countdown message is showing, these views are left unchanged and
                            // only the countdown block below runs.
                            if (status_message.getText().equals("")) {
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username);
                                    amount2.setText("" +player_amount);
                                    poolamount2.setText(""+player_poolamount);
                                } else if (user_click == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(username);
                                    amount1.setText("" +player_amount);
                                    poolamount1.setText(""+player_poolamount);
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
                                    poolamount2.setText(""+player_poolamount);

                                } else if (user_click == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(username);
                                    amount1.setText("" + player_amount);
                                    poolamount1.setText(""+player_poolamount);
                                }
                            }
                        }

                        // A value of -1 means there is no countdown. Any other value restarts the
                        // countdown display, so each tick re-runs set_visibility and rewrites both
                        // messages. For example, a value of 5 shows "Activity will start within 5
                        // seconds..!".
                        if (activity_timer != -1) {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Activity will start within " + activity_timer + " seconds..!");

                            // The popup timer mirrors the status text only while the popup is
                            // open. is_popup_open is the only guard before popup_timer is touched.
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                            }

                            // Keeps the local user in slot 1 during the countdown. If slot 1 holds
                            // someone else, that name and amount move to slot 2, and slot 1 gets
                            // mUsername with entered_amount. The amount is read as displayed text,
                            // so it carries over exactly as formatted.
                            if (!username1.getText().equals(mUsername)) {
                                String opponent = username1.getText().toString();
                                String opponent_amount = amount1.getText().toString();
                                username2.setText(opponent);
                                amount2.setText("" + opponent_amount);
                                username1.setText(mUsername);
                                amount1.setText("" + entered_amount);
                            }

                            // 1 is the final tick. It marks the countdown as finished, hides the
                            // status and dismisses the popup. is_popup_open is cleared first, so a
                            // later event does not dismiss it again.
                            if (activity_timer == 1) {
                                activity_timer_status = true;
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
     * Same as userPoolJoinGroup without pool values. Arguments are username, seat, group, round,
     * countdown seconds, amount, label, restart flag, group total, so the restart flag sits at
     * index 7. This listener does not change join_user_count.
     */
    private Emitter.Listener userJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int arg_count = args.length;
                        String username = (String) args[0];
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = args[2].toString();
                        round_no = Long.parseLong(args[3].toString());
                        int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        String label = (String) args[6];
                        String restart_game = args[7].toString();
                        int group_total_amount = Integer.parseInt(args[8].toString());

                        // The whole handler, countdown included, is skipped for events from other
                        // groups. Restart events in this group still run the countdown block.
                        if (group_id.equals(group_no)) {

                            if (restart_game.equals("false")) {
                                // As in the pool listener, seats are written only in the empty or
                                // waiting state, and the empty state also sets the waiting
                                // message.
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
                                        amount2.setText("" +player_amount);

                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" +player_amount);
                                    }
                                }
                            }

                            // Countdown handling matches the pool listener: -1 means no timer, 1
                            // ends the countdown and closes the popup, and any other value shows
                            // the remaining seconds.
                            if (activity_timer != -1) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");

                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }

                                // The same slot swap as the pool listener, so the local player
                                // always ends up in slot 1 with entered_amount.
                                if (!username1.getText().equals(mUsername)) {
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    amount2.setText("" + opponent_amount);
                                    username1.setText(mUsername);
                                    amount1.setText(""+entered_amount);
                                }

                                if (activity_timer == 1) {
                                    activity_timer_status = true;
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
     * Handles the deal event: shows who plays first, starts callTimer(5), then rebuilds the hand
     * and the open cards, and reads the side joker and the closed cards.
     */
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // getActivity() is null once the fragment is detached, so late socket events are
            // dropped. Socket callbacks arrive off the main thread, so all view work is posted to
            // the UI thread.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        JSONObject jsonObject_turn = (JSONObject) args[0];
                        String user_trun = null;
                        JSONArray jsonArray_assigned_cards,jsonArray_opencard,jsonArray_closecard;
                        try {

                            // "myturn" is required. If it is missing, getString throws and nothing
                            // below runs for this event.
                            user_trun = jsonObject_turn.getString("myturn");

                            String group_no = jsonObject_turn.optString("group_id");
                            long round_id = jsonObject_turn.optLong("round_no");


                            // Deal events for another table group or another round are ignored
                            // entirely.
                            if (group_id.equals(group_no) && (round_no == round_id)) {


                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                                delar_top.setVisibility(View.VISIBLE);

                            } else {
                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent + " will play first.");
                                delar.setVisibility(View.VISIBLE);
                            }


                                callTimer(5);


                            jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");

                            // The list is cleared first, so a repeated deal event replaces the
                            // hand instead of doubling it.
                            assignedCardsList.clear();

                            for(int i = 0; i<jsonArray_assigned_cards.length(); i++ )
                            {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

                                AssignedCards assignedCards = new AssignedCards();

                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points  = jsonObject_cards.optString("game_points");
                                assignedCards.points  = jsonObject_cards.optString("points");
                                assignedCards.card_path  = jsonObject_cards.optString("card_path");
                                assignedCards.suit_id  = jsonObject_cards.optString("suit_id");

                                assignedCardsList.add(assignedCards);

                            }


                            // "opencard1" is required. If it is missing, the hand is already
                            // rebuilt but the open cards, side joker and closed cards are left as
                            // they were.
                            jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");

                            openCardsList.clear();

                            for(int i = 0; i<jsonArray_opencard.length(); i++ )
                            {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);

                                AssignedCards openCards = new AssignedCards();

                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points  = jsonObject_opencard.optString("game_points");
                                openCards.points  = jsonObject_opencard.optString("points");
                                openCards.card_path  = jsonObject_opencard.optString("card_path");
                                openCards.suit_id  = jsonObject_opencard.optString("suit_id");

                                openCardsList.add(openCards);

                            }

                            // getString throws when "sidejoker" is absent, so in that case the
                            // closed cards below are never read.
                            side_joker = jsonObject_turn.getString("sidejoker");

                            jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");


                                jsonArray_closecard.length();


                            closeCardsList.clear();
                            for(int i = 0; i<jsonArray_closecard.length(); i++ )
                            {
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

        }

    };

    /**
     * Handles the event that reveals one card for each player, loading both card images into the
     * two first-card views.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        String group_no,user_card,opponent_card;

                        int length = args.length;
                        JSONObject jsonObject_cards = null;
                        try {
                            jsonObject_cards = (JSONObject) args[0];
                            group_no = jsonObject_cards.optString("group_id");
                            long round_id = jsonObject_cards.optLong("round_no");


                            // Only cards for this table group and round are shown.
                            if (group_id.equals(group_no) && (round_no == round_id)) {

                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);

                                // Both "card" and "opp_pl_card" are required. A missing key throws
                                // before either image loads, but the two views are already visible
                                // by then.
                                user_card = jsonObject_cards.getString("card");
                                opponent_card = jsonObject_cards.getString("opp_pl_card");

                                // Card images are fetched by appending the server's card path to
                                // Constants.IMAGE_URL.
                                String url_user = Constants.IMAGE_URL + user_card;
                                Picasso.with(context).load(url_user).into(first_user_card);

                                String url_opp = Constants.IMAGE_URL + opponent_card;
                                Picasso.with(context).load(url_opp).into(first_opp_card);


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
     * Per-tick turn timer event. It switches between the user's (back) and opponent's (front)
     * progress rings, shows the seconds left, plays sounds, and decides whether Drop is offered.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {


                        int length = args.length;
                        JSONObject jsonObject_timer = (JSONObject)args[0];
                        final TurnTimer turnTimer = new TurnTimer();

                        String timer,table_group_id,extraTimer;
                        long round_id;

                          turnTimer.id =  jsonObject_timer.optString("id");
                          turn =  jsonObject_timer.optString("myturn");
                          turn_of_user =  jsonObject_timer.optString("turn_of_user");
                          table_group_id = jsonObject_timer.optString("group_id");
                          timer = jsonObject_timer.optString("game_timer");
                                 extraTimer = jsonObject_timer.optString("extra_time");
                          turnTimer.is_discard =  jsonObject_timer.optString("is_discard");
                          round_id =  jsonObject_timer.optLong("round_id");

                        // Only the first timer event ever sets gameTime and the progress maximums.
                        // For example, a first "game_timer" of "30" gives gameTime 30 and a
                        // maximum of 30000 ms. Later ticks compare against this value to recognise
                        // the start of a turn.
                        if(!isTimerSet) {
                            isTimerSet = true;
                            // parseInt throws NumberFormatException when "game_timer" is empty or
                            // not numeric, and nothing in this handler catches it.
                            gameTime = Integer.parseInt(timer);
                            miliSecond = Integer.parseInt(timer) * 1000;
                            progressBarCircleBack.setMax(miliSecond);
                            progressBarCircleFront.setMax(miliSecond);
                        }

                        // The round is read from "round_id" here, while the other events carry it
                        // as "round_no". Both are compared to the same round_no field.
                        if (group_id.equals(table_group_id) && (round_no == round_id)) {

                            System.out.println("==================turn in turnTimer="+ turn);

                            if (jsonObject_timer.optString("myturn").equals("true")) {

                                // The flag keeps every tick of the same turn from restarting the
                                // local countdown.
                                if (!backTimerStart) {
                                    startBackCountDownTimer();
                                }
                                progressBarCircleFront.setProgress(0);
                                progressBarCircleBack.setVisibility(View.VISIBLE);
                                progressBackImage.setVisibility(View.VISIBLE);
                                progressBarCircleFront.setVisibility(View.GONE);
                                progressFrontImage.setVisibility(View.GONE);
                                frontPieProgressDrawable.setLevel(0);
                                progressFrontImage.invalidate();
                                frontTimeStart = false;

                                // The opponent's countdown is cancelled so only one ring animates
                                // at a time. frontTimeStart is reset so it can start again on the
                                // opponent's next turn.
                                if (frontCountDownTimer != null) {
                                    frontCountDownTimer.cancel();
                                }

                                // A "game_timer" of "0" means main time is over, and the extra
                                // time is then shown with an "Ex : " prefix. If both are "0", the
                                // ring level and label keep their previous values.
                                if(!timer.equals("0")) {
                                    // The pie level rises as the seconds left fall. With "20"
                                    // left, (30 - 20) * 4 = 40, and with "1" left, 29 * 4 = 116.
                                    // The formula assumes a 30-second allowance whatever gameTime
                                    // is.
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();
                                    login_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer_layout.setVisibility(View.GONE);
                                    login_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if(!extraTimer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();
                                    login_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer_layout.setVisibility(View.GONE);
                                    login_timer.setText("Ex : "+jsonObject_timer.optString("extra_time"));
                                }


                            } else {

                                // This mirrors the branch above for the opponent's turn: reset and
                                // hide the user's ring, cancel its timer, and run the front one.
                                progressBarCircleBack.setProgress(0);
                                progressBarCircleBack.setVisibility(View.GONE);
                                progressBackImage.setVisibility(View.GONE);
                                progressBarCircleFront.setVisibility(View.VISIBLE);
                                progressFrontImage.setVisibility(View.VISIBLE);
                                backPieProgressDrawable.setLevel(0);
                                progressBackImage.invalidate();
                                backTimerStart = false;

                                if (backCountDownTimer != null) {
                                    backCountDownTimer.cancel();
                                }

                                if (!frontTimeStart) {
                                    startFrontCountDownTimer();
                                }

                                if(!timer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();
                                    login_timer_layout.setVisibility(View.GONE);
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if(!extraTimer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();
                                    login_timer_layout.setVisibility(View.GONE);
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText("Ex : "+jsonObject_timer.optString("extra_time"));
                                }

                            }

                            // Extra time is not parsed here, so during extra time game_time is 0.
                            int game_time = Integer.parseInt(timer);

                            // The turn sound plays only on the tick where the time left equals the
                            // full turn length, which is normally once at the start of a turn.
                            if(game_time == gameTime && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }

                            // The warning sound repeats on every tick at or below 10 seconds while
                            // turn_of_user matches this user. It also plays on every tick of extra
                            // time, since game_time is then 0.
                            if(game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername) && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                            // With under 3 seconds and no extra time left, the turn is treated as
                            // over locally, so Drop is hidden before the server moves the turn on.
                            if(extraTimer.equalsIgnoreCase("0") && game_time < 3){
                                turn = "false";
                            }

                            // Drop is re-allowed only on the first tick of the user's own turn.
                            if("true".equals(turn) && game_time == gameTime){
                                disable_drop = false;
                            }

                            int card_size = 0;

                            // After sorting or grouping, the hand size comes from total_card_size
                            // rather than from assignedCardsList.
                            if(is_grouped || is_sorted || initial_group){
                                card_size = total_card_size;
                            }else{
                                card_size = assignedCardsList.size();
                            }


                            // Drop is offered only on the user's turn, with exactly 13 cards,
                            // before finishing, and never in "Deal Rummy". Every other case hides
                            // the button.
                            if(turn.equals("true") && card_size == 13 && !is_finished && ! game_type.equals("Deal Rummy") ){
                                drop.setVisibility(View.VISIBLE);
                                drop.setEnabled(true);
                            }else{
                                drop.setVisibility(View.GONE);
                            }

                        }

                    }
                });

            }

        }

    };

    /**
     * Server reply to a group or sort request. It is applied only when user, table group and round
     * all match this player.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Socket callbacks arrive off the main thread. When the fragment is detached,
            // getActivity() is null and the event is dropped, not queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                        String username = jsonObject_updatePlayerGroupSort.optString("user");
                        String group = jsonObject_updatePlayerGroupSort.optString("group");
                        long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // The local lists already hold the dragged order, so only selection
                            // and mode flags are reset before redrawing.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;
                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            } else {
                                // Selection is cleared first because it points at cards in the
                                // lists about to be replaced.
                                selectedCardsList.clear();
                                selected_parents.clear();
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                // grp1 to grp7 map in order onto the four suit lists and groups 5
                                // to 7, so seven groups is the most this screen can show.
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

                                // Mode flags are reset so the next group, sort or add-here tap
                                // starts a fresh action.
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
     * Server refusal of a new group, shown to this player only, matching the seven lists kept
     * above.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_groupLimitShow = (JSONObject) args[0];
                        String username = jsonObject_groupLimitShow.optString("user");
                        String group = jsonObject_groupLimitShow.optString("group");
                        long round_id = jsonObject_groupLimitShow.optLong("round_id");
                        if (username.equals(mUsername) && group_id.equals(group) && round_id == round_no) {
                            Toast.makeText(context, "You can make only 7 groups", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    };

    /**
     * Server rejection of a pick from the open pile because the card is a joker. The pick lock is
     * released and both piles are re-enabled so the player can take from the closed pile instead.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                        String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                        String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                        long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");
                        if (mUsername.equals(username) && CashPointTwoPlayerGameFragment.this.group_id.equals(group_no) && CashPointTwoPlayerGameFragment.this.round_no == round_id) {
                            is_joker_card = true;
                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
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
     * Broadcast after any accepted pick. Unlike the other listeners it does not check the user, so
     * the opponent's picks also update both piles here.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Cleared before the table filter, so any accepted pick ends the
                        // joker-rejection state even for another table.
                        is_joker_card = false;

                        JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];
                        String username = jsonObject_openCloseClickCount.optString("user");
                        String group_no = jsonObject_openCloseClickCount.optString("group");
                        long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                        String card = jsonObject_openCloseClickCount.optString("card");

                        if (group_id.equals(group_no) && round_no == round_id) {
                            // "card" names the pile picked from. For "open", "card_data" is an
                            // array, and for "close", a single object.
                            if (card.equals("open")) {
                                JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");

                                // Drop the picked cards from the open pile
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

                                    // Matching is by id only. The other parsed fields are not used
                                    // for the match.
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

                                // Drop the picked card from the closed pile
                                for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                    if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                        closeCardsList.remove(ii);
                                    }
                                }
                            }

                            // path is read but not used below.
                            String path = jsonObject_openCloseClickCount.optString("path");

                            JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");
                            // The closed pile is replaced by "open_arr" only after a closed pick
                            // and only when that array is non-empty. Otherwise the list from the
                            // removal step above stands.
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
                                    updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                    closeCardsList.add(updated_close_cards);
                                }
                            }

                            // The whole hand is rebuilt from "hand_cards", so selection is cleared
                            // first. Selected indices would otherwise point into the old hand.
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
                                assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");

                                assignedCardsList.add(assignedCards);
                            }

                            // Once the hand has been grouped or sorted, the arranged lists are
                            // refreshed with the new open pile. A flat hand is redrawn from
                            // assignedCardsList instead.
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
     * Broadcast after a discard on this table and round, from either player. It plays the
     * pick/discard sound, vibrates, adds the discarded card to the open pile and unlocks
     * discarding.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                        String group_no = jsonObject_openCardOnDiscard.optString("group");
                        long round_id = jsonObject_openCardOnDiscard.optLong("round_id");

                        if (group_id.equals(group_no) && round_no == round_id) {
                            JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
                            if (is_audio_enable) {
                                // A new MediaPlayer is created on every discard event when audio
                                // is on.
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                                mp.start();
                            }

                            if (is_vibrate_enable) {
                                // The vibration lasts 500 ms.
                                vibrator.vibrate(500);
                            }

                            // The event may carry no discarded card. The pile is then left as is,
                            // but buttons are still re-enabled and the view is redrawn.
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

                                // contains() relies on AssignedCards equality to avoid adding the
                                // same discard twice.
                                if (!openCardsList.contains(discareded_open_card)) {
                                    openCardsList.add(discareded_open_card);
                                }
                            }

                            // Re-enables discard controls and clears the pick lock so the next
                            // turn can pick again.
                            is_discard_clicked = false;
                            discard.setEnabled(true);
                            side_discard.setEnabled(true);

                            open_close_click = false;
                            // The same redraw rule as after a pick: arranged hands refresh in
                            // place and flat hands are redrawn in full.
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
     * Replaces the whole hand after a discard.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            // Socket callbacks arrive off the main thread, and views may only be touched on the UI
            // thread. A detached fragment has no activity, so the event is simply dropped.
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                        String username  = jsonObject_updateHandCardsAfterDiscard.optString("user");
                        String group_no  = jsonObject_updateHandCardsAfterDiscard.optString("group");
                        // optLong returns 0 when round_id is missing, and optString returns an
                        // empty string for a missing user or group. Such an event then fails the
                        // match below unless the fields it compares happen to equal those
                        // defaults.
                        long round_id  = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                        if(mUsername.equals(username) && group_id.equals(group_no) && round_no==round_id)
                        {
                            JSONArray jsonArray_hand_cards  = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
                            // Clearing first means the list holds exactly the server's cards, even
                            // when the new hand is smaller than the old one.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_hand_cards.length(); i++)
                            {
                                // Each card's fields are read with optString, so a missing field
                                // becomes an empty string instead of throwing.
                                JSONObject jsonObject_hand_cards  = jsonArray_hand_cards.optJSONObject(i);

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

                            // The open pile and the side joker are not part of this event, so the
                            // values already held are passed through unchanged.
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * Shows the card the server placed in the finish slot and unlocks the finish button.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        JSONObject jsonObject_finishCard = (JSONObject) args[0];
                        String username = jsonObject_finishCard.optString("user");
                        String group = jsonObject_finishCard.optString("group");
                        long round_id = jsonObject_finishCard.optLong("round_id");
                        String path = jsonObject_finishCard.optString("path");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                        {
                            String imageurl = Constants.IMAGE_URL + path;
                            // The path from the event is relative and is joined to IMAGE_URL. For
                            // example, a path "c/5h.png" loads IMAGE_URL + "c/5h.png".
                            Picasso.with(context).load(imageurl).into(finish_card);
                            // Clearing the flag together with re-enabling the button lets the
                            // player press finish again after the server answers.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Tells this player that the opponent has declared, so they must group their cards and declare
     * too.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                        String username = jsonObject_onDeclared.optString("user");
                        String group = jsonObject_onDeclared.optString("group");
                        long round_id = jsonObject_onDeclared.optLong("round_id");
                        String declared_user = jsonObject_onDeclared.optString("declared_user");
                        // The value read here is not used. Only the match on user, group and round
                        // decides what happens.
                        jsonObject_onDeclared.optInt("declare");
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

                            /* set visibility */
                            set_visibility();

                            status_message.setVisibility(View.VISIBLE);

                            status_message.setText("Player " + declared_user + " has declared game," + "group your cards and declare");

                            declare.setVisibility(View.VISIBLE);
                            declare.setEnabled(true);
                        }

                    }
                });
            }
        }
    };

    /**
     * Shows this player's grouped cards in the result popup after they declare. Unlike the other
     * listeners, it does not filter by user, group or round.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                        String username = jsonObject_onDeclaredData.optString("user");
                        jsonObject_onDeclaredData.optInt("declared");
                        jsonObject_onDeclaredData.optInt("group");

                        /* group 1 */
                        JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();
                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();
                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();
                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();
                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();
                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();
                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);

                        }

                        /* Inflate */
                        if (!is_popup_open) {
                            callPopUpInflater();
                        }

                        /* login user card layout */
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                        /* textview set loginuser name on Mid layoutr */
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);

                        // Discard is unlocked again, together with its side button, once the
                        // declared data arrives.
                        is_discard_clicked = false;
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

                        /* empty opponent cards */
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        opponent_cards.removeAllViews();

                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        opponent_cards2.removeAllViews();

                        /* textview set blank opponentuser name on Mid layoutr */
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText("");

                        // empty status image
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        // Resource id 0 clears the image, so no winner mark is left over from an
                        // earlier result.
                        login_status.setImageResource(0);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        opponent_status.setImageResource(0);

                        /* show all groups */
                        showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                    }
                });
            }
        }

    };

    /**
     * Final result for both players: each side's groups, the winner mark, scores, amounts won and
     * the result message.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];
                        // Set before anything else so the final state is recorded even if drawing
                        // below fails.
                        is_final_finish = true;

                        String username = jsonObject_onFinalDeclareData.optString("user");
                        jsonObject_onFinalDeclareData.optInt("declared");
                        jsonObject_onFinalDeclareData.optInt("group");
                        String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                        String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

                        /* group 1 */
                        JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();
                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();
                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();
                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();
                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();
                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();
                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);

                        }

                        // Own groups are drawn here only when the event is addressed to this user.
                        // They are drawn again below if the popup has to be inflated first.
                        if (username.equals(mUsername))
                        {
                            /* login user card layout */
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            /* textview set loginuser name on Mid layoutr */
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            /* show all groups */
                            showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                        }

                        /* group 1 */
                        JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                        List<AssignedCards> group11List = new ArrayList<>();
                        if (jsonArray_group11 != null) {
                            group11List = setAssignedCardsList(jsonArray_group11);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                        List<AssignedCards> group22List = new ArrayList<>();
                        if (jsonArray_group22 != null) {
                            group22List = setAssignedCardsList(jsonArray_group22);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                        List<AssignedCards> group33List = new ArrayList<>();
                        if (jsonArray_group33 != null) {
                            group33List = setAssignedCardsList(jsonArray_group33);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                        List<AssignedCards> group44List = new ArrayList<>();
                        if (jsonArray_group44 != null) {
                            group44List = setAssignedCardsList(jsonArray_group44);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                        List<AssignedCards> group55List = new ArrayList<>();
                        if (jsonArray_group55 != null) {
                            group55List = setAssignedCardsList(jsonArray_group55);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                        List<AssignedCards> group66List = new ArrayList<>();
                        if (jsonArray_group66 != null) {
                            group66List = setAssignedCardsList(jsonArray_group66);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                        List<AssignedCards> group77List = new ArrayList<>();
                        if (jsonArray_group77 != null) {
                            group77List = setAssignedCardsList(jsonArray_group77);

                        }

                        String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                        String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");
                        String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");

                        /* Inflate */
                        if (!is_popup_open)
                        {
                            callPopUpInflater();

                            /* login user card layout */
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            /* textview set loginuser name on Mid layoutr */
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            /* show all groups */
                            showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                        }

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                        /* textview set opponentuser name on Mid layoutr */
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText(opp_username);

                        /* show winner image */
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                        TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                        // The winner is the player named in prev_pl. Any other value, including a
                        // missing one, shows the opponent as winner.
                        if (winner.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                            opponent_status.setImageResource(0);

                            // Scores and amounts are written the same way in both branches. The
                            // own fields always go to the login side, and the opp_ fields always
                            // go to the opponent side.
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");

                            // The winner sound plays only for the winning player, and only when
                            // audio is enabled.
                            if(is_audio_enable)
                            {
                                MediaPlayer mp = MediaPlayer.create(context,R.raw.winner);
                                mp.start();
                            }
                        }
                        else
                        {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                            login_status.setImageResource(0);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare wrong sequence");
                        }

                        /* set joker card */
                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        // side_joker is the path kept from earlier events. fit() scales the image
                        // to the ImageView's size.
                        Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                        /* show all group for opponent */
                        showfinalCards(opponent_cards, opponent_cards2, group11List, group22List, group33List, group44List, group55List, group66List, group77List);

                    }
                });
            }
        }
    };

    /**
     * Handles the end of a round for this table and, when the event is ours, sends the rejoin
     * request for the next one.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Socket.IO calls listeners off the main thread, so every view change is posted to the
            // UI thread. getActivity is null once the fragment is detached, and the event is then
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                        String username = jsonObject_onGameFinished.optString("user");
                        String group = jsonObject_onGameFinished.optString("group");
                        long  round_id = jsonObject_onGameFinished.optLong("round_id");

                        // Acts only when user, group and round all match this table, so finish
                        // events for other players or tables are ignored. optLong gives 0 when
                        // "round_id" is absent, which matches the starting round_no of 0.
                        if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // Pool games rejoin through a different event that also carries
                            // player_poolamount; both rejoin with the same seat, round and amount
                            // so the player stays at the table for the next deal.
                            if (game_type.equals("Pool Rummy")) {
                                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 0, player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", "android", mUserId, true);
                            }
                            // Local table state is cleared only after the rejoin is emitted, and
                            // only for the matching finish event.
                            clearOnFinishGame();
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles a player leaving. Both seats are emptied whoever left, and the sit buttons are shown
     * again so the table can be refilled.
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];
                        String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                        int btn = jsonObject_onPlayerLeaveTable.optInt("btn");
                        // The counter is decremented with no lower bound, so repeated leave events
                        // can take it below zero.
                        join_user_count--;

                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);

                        // The popup is closed only when someone other than this player left; when
                        // this player leaves, it stays open.
                        if (!mUsername.equals(left_user) && is_popup_open) {
                            is_popup_open = false;
                            popUp.dismiss();
                        }

                        // A second leave event while the waiting message is showing clears it, so
                        // repeated events switch the message on and off.
                        if(status_message.getText().toString().equals("Waiting for another user to join table"))
                            status_message.setText("");
                        else
                        status_message.setText("Waiting for another user to join table");

                    }
                });
            }
        }
    };

    /**
     * Tells the player their balance is too low for the table; the event payload is not read.
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        callSimpledialog("You do not have sufficient balance to play game.");
                    }
                });
            }
        }
    };

    /**
     * Handles a dropped pool game: resets the table, then shows a result popup with both players'
     * final hands, scores and winnings.
     */
    private Emitter.Listener onDroppedPoolGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Runs on the socket thread before the UI hop, so it logs even when the fragment is
            // detached; an Object array's toString gives its type and identity, not the payload.
            Log.e("Arguments",args.toString());

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The table is cleared before the payload is parsed, so it is reset even
                        // if parsing later fails and no result popup appears.
                        clearOnFinishGame();
                        // The cast throws ClassCastException if the first argument is not a
                        // JSONObject, and the try below catches only JSONException.
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {

                            // optJSONArray returns null for a missing or non-array key; each group
                            // then stays an empty list, so showfinalCards always gets seven
                            // non-null lists.
                            JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                            java.util.List<AssignedCards> userGroupList1 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group1 != null) {
                                userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                            }

                            JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                            java.util.List<AssignedCards> userGroupList2 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group2 != null) {
                                userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                            }

                            JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                            java.util.List<AssignedCards> userGroupList3 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group3 != null) {
                                userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                            }

                            JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                            java.util.List<AssignedCards> userGroupList4 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group4 != null) {
                                userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                            }

                            JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                            java.util.List<AssignedCards> userGroupList5 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group5 != null) {
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                            }

                            JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                            java.util.List<AssignedCards> userGroupList6 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group6 != null) {
                                userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                            }

                            JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                            java.util.List<AssignedCards> userGroupList7 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group7 !=  null) {
                                userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                            }

                            // Unlike the opt reads, getString throws JSONException when "prev_pl"
                            // or "opp_user" is missing; the catch then skips the popup entirely,
                            // because callPopUpInflater comes after these reads.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                            JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                            java.util.List<AssignedCards> opponentGroupList1 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group1 != null) {
                                opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                            }

                            JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                            java.util.List<AssignedCards> opponentGroupList2 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group2 != null) {
                                opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                            }

                            JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                            java.util.List<AssignedCards> opponentGroupList3 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group3 != null) {
                                opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                            }

                            JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                            java.util.List<AssignedCards> opponentGroupList4 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group4 != null){
                                opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                            }

                            JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                            java.util.List<AssignedCards> opponentGroupList5 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group5 != null){
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                            }

                            JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                            java.util.List<AssignedCards> opponentGroupList6 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group6 != null){
                                opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                            }

                            JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                            java.util.List<AssignedCards> opponentGroupList7 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group7 != null) {
                                opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                            }

                            // The result views below are looked up only after the popup is
                            // inflated.
                            callPopUpInflater();

                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                            // opp_user can be this player's own name; the winner is then shown as
                            // the opponent. If both are this player, the opponent name is left
                            // unchanged.
                            if(!mUsername.equals(opp_user)) {
                                txt_opponent_username.setText(opp_user);
                            }
                            else {
                                if(!mUsername.equals(winner)) {
                                    txt_opponent_username.setText(winner);
                                }
                            }

                            ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);

                            TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                            TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                            TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                            TextView login_user_poolamount_won = (TextView) mView.findViewById(R.id.login_user_poolamount_won);
                            TextView opponent_user_poolamount_won = (TextView) mView.findViewById(R.id.opponent_user_poolamount_won);

                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String poolamount_won = jsonObject_onDroppedGame.optString("poolamount_won");

                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                            String opp_poolamount_won = jsonObject_onDroppedGame.optString("opp_poolamount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                            // Only the winner badge, the message and the sound depend on who won;
                            // both branches fill the score and amount fields the same way from the
                            // payload.
                            if (winner.equals(mUsername)) {
                                login_status.setImageResource(R.drawable.winner_rummy);
                                // A resource id of 0 clears any badge left on the view from an
                                // earlier round.
                                opponent_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare valid sequence");

                                if(is_audio_enable) {
                                    // MediaPlayer.create returns null if the sound cannot be
                                    // prepared.
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                    mp.start();
                                }
                            } else {
                                opponent_status.setImageResource(R.drawable.winner_rummy);
                                login_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare wrong sequence");
                            }

                            ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                            // The joker image URL is the base URL with side_joker appended as it
                            // stands.
                            Picasso.with(context)
                                    .load(Constants.IMAGE_URL+side_joker)
                                    .fit()
                                    .into(joker_image);

                            // This player's groups come from the "grpN_cards" keys and the
                            // opponent's from the plain "grpN" keys; each hand is split across two
                            // rows.
                            showfinalCards(login_user_card,login_user_card2,userGroupList1,userGroupList2,userGroupList3,userGroupList4,userGroupList5,userGroupList6,userGroupList7);
                            showfinalCards(opponent_cards,opponent_cards2,opponentGroupList1,opponentGroupList2,opponentGroupList3,opponentGroupList4,opponentGroupList5,opponentGroupList6,opponentGroupList7);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles the dropped-game result: fills the result popup with both players' card groups,
     * names, scores and amounts, and marks the winner.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread and may fire after the fragment has
            // detached; with no activity the event is dropped, and views are touched only inside
            // runOnUiThread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The payload is expected as a JSONObject in args[0]; any other type
                        // throws ClassCastException, which the JSONException catch below does not
                        // handle.
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            // optJSONArray returns null for a missing key, so each absent group
                            // stays an empty list and showfinalCards still receives seven non-null
                            // lists.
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
                                userGroupList5 =  setAssignedCardsList(jsonArray_user_group5);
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
                            // getString throws JSONException when "prev_pl" or "opp_user" is
                            // missing, which skips the whole popup; the scores and amounts below
                            // use optString and fall back to an empty string instead.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                    // The opponent's groups use the keys "grp1".."grp7", while the local player's
                    // groups use "grp1_cards".."grp7_cards".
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
                        opponentGroupList5 =  setAssignedCardsList(jsonArray_opp_user_group5);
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

                    // The popup has to be inflated before the lookups below, since they find its
                    // views through mView.
                    callPopUpInflater();


                    LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                    LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                    txt_login_username.setText(mUsername);

                    LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                    LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                    TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                    // If the server reports this user as opp_user, the other name is taken from
                    // prev_pl; when both equal mUsername the opponent name label is left as it
                    // was.
                    if (!mUsername.equals(opp_user)) {
                        txt_opponent_username.setText(opp_user);
                    } else {
                        if (!mUsername.equals(winner)) {
                            txt_opponent_username.setText(winner);
                        }
                    }
                            ImageView login_status = (ImageView)mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView)mView.findViewById(R.id.opponent_user_show_status);
                            TextView login_user_score = (TextView)mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView)mView.findViewById(R.id.opponent_user_game_score);
                    TextView login_user_amount_won = (TextView)mView.findViewById(R.id.login_user_amount_won);
                    TextView opponent_user_amount_won = (TextView)mView.findViewById(R.id.opponent_user_amount_won);
                   String game_score =jsonObject_onDroppedGame.optString("game_score");
                   String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                    String opp_game_score=  jsonObject_onDroppedGame.optString("opp_game_score");
                    String opp_amount_won= jsonObject_onDroppedGame.optString("opp_amount_won");
                    TextView declare_msg=(TextView)mView.findViewById(R.id.txt_declare_msg);
                    // Winner is decided only by prev_pl matching mUsername; every other case shows
                    // the opponent as winner with the wrong-sequence message.
                    if(winner.equals(mUsername))
                    {
                        login_status.setImageResource(R.drawable.winner_rummy);
                        // Resource id 0 clears the image, so only one of the two status icons
                        // shows the winner badge.
                        opponent_status.setImageResource(0);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare valid sequence");
                        if(is_audio_enable)
                        {
                            // A new MediaPlayer is created on every winning event and is never
                            // released in this handler.
                            final MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                            mp.start();
                        }



                    }
                    else
                    {
                        opponent_status.setImageResource(R.drawable.winner_rummy);
                        login_status.setImageResource(0);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare wrong sequence");

                    }
                    ImageView joker_image = (ImageView)mView.findViewById(R.id.joker_card);
                    // side_joker is appended to Constants.IMAGE_URL as a file name; fit() scales
                    // the image to the ImageView's measured size.
                    Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                            // The local player's seven groups go to the login-user containers and
                            // the opponent's seven groups to the opponent containers.
                            showfinalCards(login_user_card,login_user_card2,userGroupList1,userGroupList2,userGroupList3,userGroupList4,userGroupList5,userGroupList6,userGroupList7);
                            showfinalCards(opponent_cards,opponent_cards2,opponentGroupList1,opponentGroupList2,opponentGroupList3,opponentGroupList4,opponentGroupList5,opponentGroupList6,opponentGroupList7);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    };

    /**
     * Handles a pool-amount update for this user's table, passed as positional args: [0] username,
     * [2] own amount, [3] own pool amount, [5] opponent amount, [6] opponent pool amount. Fewer
     * than seven args throws ArrayIndexOutOfBoundsException.
     */
    private Emitter.Listener onUpdatePoolAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        // Pool amounts are parsed as int, so a decimal value such as "10.5" throws
                        // NumberFormatException, while cash amounts are parsed as double.
                        int login_user_poolamount = Integer.parseInt(args[3].toString());
                        double opponent_user_amount =  Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount =Integer.parseInt(args[6].toString());


                       // Only events naming this user are applied; seat 1 always shows this user
                       // and seat 2 the opponent.
                       if (username.equals(mUsername)) {
                           player_amount = login_user_amount;
                            // player_amount and entered_amount are both reset to the server's
                            // balance, so any locally entered amount is overwritten.
                            entered_amount = login_user_amount;
                            amount1.setText(""+login_user_amount);
                            poolamount1.setText(""+login_user_poolamount);
                            amount2.setText(""+opponent_user_amount);
                            poolamount2.setText(""+opponent_user_poolamount);
                        }
                        }
                });
            }
        }
    };

    /**
     * The same as onUpdatePoolAmount but without pool values: args[2] is this user's amount and
     * args[4] is the opponent's.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        double opponent_user_amount =  Double.parseDouble(args[4].toString());

                        if (username.equals(mUsername)) {
                            player_amount = login_user_amount;
                            amount1.setText("" + login_user_amount);
                            entered_amount = login_user_amount;
                            amount2.setText("" + opponent_user_amount);
                        }
                    }
                });
            }
        }
    };

    /**
     * Pool update for spectators: it is applied only when the group matches group_id and this user
     * is neither of the two players.
     */
    private Emitter.Listener onUpdatePoolAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount =  Double.parseDouble(args[2].toString());
                        int user_poolamount = Integer.parseInt(args[3].toString());
                        String opp_player =  args[4].toString();
                        double opponent_user_amount =  Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());


                        if (group_id.equals(group_num)) {
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                // getText() returns a CharSequence, so this equals() is true only
                                // when it is itself a String with the same text. Otherwise the
                                // update falls through to seat 2.
                                if (username1.getText().equals(username)) {

                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                    poolamount1.setText("" + user_poolamount);


                                } else {
                                    // In the else branch seat 2 takes opp_player and the
                                    // opponent's values, and seat 1 is left unchanged.
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);


                                    poolamount2.setText("" + opponent_user_poolamount);

                                }

                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Spectator version of onUpdateAmount with args [0] username, [1] group, [2] amount, [3]
     * opponent, [4] opponent amount; pool texts are left unchanged.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount =  Double.parseDouble(args[2].toString());
                        String opp_player =  args[3].toString();
                        double opponent_user_amount =  Double.parseDouble(args[4].toString());


                        if (group_id.equals(group_num)) {
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                if (username1.getText().equals(username)) {
                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                } else {
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);
                                }

                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Fills both seats for a spectator of this table: args [0] table id, [1] and [2] names, [3] to
     * [6] amounts and pool amounts, [7] and [8] positions, [9] and [10] scores.
     */
    private Emitter.Listener onShowPoolGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String tableid_from_server = args[0].toString();
                        String player1_name = args[1].toString();
                        String player2_name = args[2].toString();
                        if(group_id.equals(tableid_from_server))
                        {

                            // Seat data is read only for onlookers; a player at the table keeps
                            // their own seat layout. Index 7 onward is parsed only inside this
                            // branch.
                            if(!mUsername.equals(player1_name) && !mUsername.equals(player2_name))
                            {
                                String player1_amt = args[3].toString();
                                String player1_poolamt = args[4].toString();
                                String player2_amt = args[5].toString();
                                String player2_poolamt = args[6].toString();
                                int player1_position = Integer.parseInt(args[7].toString());
                                int player2_position = Integer.parseInt(args[8].toString());
                                String player1_score = args[9].toString();
                                String player2_score = args[10].toString();

                                // Position 1 maps to the upper seat (user_two_layout, sit_up,
                                // loading1) and position 2 to the lower seat (user_one_layout,
                                // sit_below, loading2). Any other value leaves both seats
                                // untouched.
                                if(player1_position == 1)
                                {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText(""+player1_amt);
                                    poolamount2.setText(""+player1_poolamt);
                                }else if(player1_position == 2)
                                {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText(""+player1_amt);
                                    poolamount1.setText(""+player1_poolamt);
                                }

                                // If both players report the same position, player 2's values
                                // overwrite player 1's in that seat.
                                if(player2_position == 1)
                                {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText(""+player2_amt);
                                    poolamount2.setText(""+player2_poolamt);
                                }else if(player2_position == 2)
                                {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText(""+player2_amt);
                                    poolamount1.setText(""+player2_poolamt);
                                }


                                // Clears any waiting message once the seats are filled.
                                status_message.setText("");
                            }
                        }



                        // This runs for events from every table, not only the matching one.
                        test = true;
                    }

                });
            }
        }
    };

	private Emitter.Listener onShowGameData = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			// Socket callbacks arrive off the main thread and may fire after the fragment is
			// detached; without an activity there is no UI thread to post to, so the event is
			// dropped.
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Positional payload: args[0] table id, args[1] and args[2] player names,
						// args[3] and args[4] amounts, args[5] and args[6] seat numbers, args[7]
						// and args[8] pool amounts.
						String tableid_from_server = args[0].toString();
						String player1_name = args[1].toString();
						String player2_name = args[2].toString();

						if (group_id.equals(tableid_from_server)) {
							// Seats are filled only when the local user is neither listed player,
							// so a spectator sees both seats occupied while a seated player keeps
							// their own layout.
							if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
								String player1_amt = args[3].toString();
								String player2_amt = args[4].toString();
								// A non-numeric seat value throws NumberFormatException inside the
								// UI runnable; a seat other than 1 or 2 leaves both layouts
								// unchanged.
								int player1_position = Integer.parseInt(args[5].toString());
								int player2_position = Integer.parseInt(args[6].toString());
								String player1_pool_amt = args[7].toString();
								String player2_pool_amt = args[8].toString();

								if (player1_position == 1) {
									loading1.setVisibility(View.GONE);
									sit_up.setVisibility(View.GONE);
									user_two_layout.setVisibility(View.VISIBLE);

									username2.setText(player1_name);
									amount2.setText(player1_amt);
								} else if (player1_position == 2) {
									loading2.setVisibility(View.GONE);
									sit_below.setVisibility(View.GONE);
									user_one_layout.setVisibility(View.VISIBLE);

									username1.setText(player1_name);
									amount1.setText(player1_amt);
								}

								if (player2_position == 1) {
									loading1.setVisibility(View.GONE);
									sit_up.setVisibility(View.GONE);
									user_two_layout.setVisibility(View.VISIBLE);

									username2.setText(player2_name);
									amount2.setText(player2_amt);
								} else if (player2_position == 2) {
									loading2.setVisibility(View.GONE);
									sit_below.setVisibility(View.GONE);
									user_one_layout.setVisibility(View.VISIBLE);

									username1.setText(player2_name);
									amount1.setText(player2_amt);
								}

								status_message.setText("");
							}
						}

						// Set for every event, including ones for another table.
						test = true;
					}
				});
			}
		}

	};

	private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Same layout as onPlayerReconnected with pool amounts added: args[4] is
						// the user's pool amount parsed as an int, while args[7] for the opponent
						// is parsed as a double, so the two pool labels can differ in format, for
						// example "40" against "40.0".
						String username = args[0].toString();
						String group_no = args[1].toString();
						String match_status = args[2].toString();
						double user_amount = Double.parseDouble(args[3].toString());
						int user_poolamount = Integer.parseInt(args[4].toString());
						String opp_player = args[5].toString();
						double opp_player_amount = Double.parseDouble(args[6].toString());
						double opp_player_poolamount = Double.parseDouble(args[7].toString());
						String third_player_name = args[8].toString();

						if(group_id.equals(group_no)){

							// On reconnect the local user is always put in the lower seat and the
							// opponent in the upper one, whatever seat numbers were sent before.
							sit_up.setVisibility(View.GONE);
							user_two_layout.setVisibility(View.VISIBLE);

							username2.setText(opp_player);
							// Concatenating a double gives its Java string form, so 500 is shown
							// as "500.0".
							amount2.setText(opp_player_amount +"");
							poolamount2.setText(opp_player_poolamount + "");

							sit_below.setVisibility(View.GONE);
							user_one_layout.setVisibility(View.VISIBLE);

							username1.setText(username);
							amount1.setText(user_amount +"");
							// entered_amount follows the amount last shown for the lower seat.
							entered_amount = user_amount;
							poolamount1.setText(user_poolamount + "");
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onPlayerReconnected = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String username = args[0].toString();
						String group_no = args[1].toString();
						String match_status = args[2].toString();
						double user_amount = Double.parseDouble(args[3].toString());
						String opp_player = args[4].toString();
						double opp_player_amount = Double.parseDouble(args[5].toString());
						String third_player_name = args[6].toString();

						if(group_id.equals(group_no)){

							sit_up.setVisibility(View.GONE);
							user_two_layout.setVisibility(View.VISIBLE);

							username2.setText(opp_player);
							amount2.setText(opp_player_amount +"");

							sit_below.setVisibility(View.GONE);
							user_one_layout.setVisibility(View.VISIBLE);

							username1.setText(username);
							amount1.setText(user_amount +"");
							entered_amount = user_amount;
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String opp_player = args[0].toString();
						String group_no = args[1].toString();
						double opp_player_amount = Double.parseDouble(args[2].toString());
						String match_status = args[3].toString();
						String third_player_name = args[4].toString();

						if(group_id.equals(group_no)){
							//check for whether other players are joining on right seat

							if(mUsername.equals(opp_player) || mUsername.equals(third_player_name)){          //two player game if other player comming on same user then set opposite layout

								username2.setText(opp_player);
								amount2.setText(opp_player_amount + "");

							}else{
								// Otherwise a seat is matched by the name already shown there; a
								// player not yet shown in either seat is ignored.
								if(opp_player.equals(username2.getText().toString())){
									username2.setText(opp_player);
									amount2.setText(opp_player_amount + "");
								}else if(opp_player.equals(username1.getText().toString())){
									username1.setText(opp_player);
									amount1.setText(opp_player_amount + "");
									// Kept in step with amount1 so entered_amount always matches
									// the lower seat's displayed balance.
									entered_amount = opp_player_amount;
								}
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener(){

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						String opp_player = args[0].toString();
						String group_no = args[1].toString();
						double opp_player_amount = Double.parseDouble(args[2].toString());
						int opp_player_poolamount = Integer.parseInt(args[3].toString());
						String match_status = args[4].toString();
						String third_player_name = args[5].toString();

						if(group_id.equals(group_no)){
							//check for whether other players are joining on right seat

							if(mUsername.equals(opp_player) || mUsername.equals(third_player_name)){          //two player game if other player comming on same user then set opposite layout

								username2.setText(opp_player);
								amount2.setText(opp_player_amount + "");

							}else{
								if(opp_player.equals(username2.getText().toString())){
									username2.setText(opp_player);
									amount2.setText(opp_player_amount + "");
									poolamount2.setText(opp_player_poolamount +"");
								}else if(opp_player.equals(username1.getText().toString())){
									username1.setText(opp_player);
									amount1.setText(opp_player_amount + "");
									poolamount1.setText(opp_player_poolamount +"");
									entered_amount = opp_player_amount;
								}
							}
						}
					}
				});
			}
		}
	};

	private Emitter.Listener onRefresh = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			if (getActivity() == null) {
				return;
			} else {
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						JSONArray jsonArray_assigned_cards;
						JSONObject jsonObject_onRefreshGame, jsonObject_cards;
						JSONArray jsonArray_closecard, jsonArray_opencard;
						JSONObject jsonObject_closecard;
						JSONObject jsonObject_opencard;
						try {
							// A ClassCastException is thrown if args[0] is not a JSONObject; only
							// JSONException is caught below.
							jsonObject_onRefreshGame = (JSONObject) args[0];
							String group_num = jsonObject_onRefreshGame.optString("group_id");

							long round_id = jsonObject_onRefreshGame.optLong("round_no");

							// Updated before the table id check, so a refresh for another table
							// still changes the sit state.
							is_sit_clicked = jsonObject_onRefreshGame.optBoolean("is_joined_table");

							String dealar_name = jsonObject_onRefreshGame.optString("dealer");

							if(group_id.equals(group_num)){
								round_no = round_id;
								// for showing cards

								jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");

								// The hand and open list are rebuilt from scratch on each refresh.
								assignedCardsList.clear();
								for (int j = 0; j < jsonArray_assigned_cards.length(); j++) {
									jsonObject_cards = jsonArray_assigned_cards.getJSONObject(j);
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

								// showing open card

								jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");
								openCardsList.clear();
								for (int j = 0; j < jsonArray_opencard.length(); j++) {
									jsonObject_opencard = jsonArray_opencard.getJSONObject(j);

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

								// for side joker card
								side_joker = jsonObject_onRefreshGame.getString("sidejoker");
								// showing close cards

								jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
								int length = jsonArray_closecard.length();

								closeCardsList.clear();
								for (int j = 0; j < jsonArray_closecard.length(); j++) {
									jsonObject_closecard = jsonArray_closecard.optJSONObject(j);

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

								// if card is already grouped

								Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
								is_grouped = is_grouped_refresh;

								// Cards are laid out fresh only when the server says they are not
								// grouped yet, so an existing grouping on screen is kept.
								if(!is_grouped){
									showCards(assignedCardsList, openCardsList, side_joker);
								}

								// if finish button is clicked
								Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
								is_finish_clicked = is_finish_refresh;
								// Both flags take the server value, then is_finish_clicked is
								// reset to false below so finish can be pressed again.
								is_finished = is_finish_refresh;

								if(is_finish_refresh){

									//get Finish Card Data finish_obj
									jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");

									// optJSONObject returns null when "finish_obj" is missing, so
									// a finished round must carry that object.
									String path = jsonObject_closecard.optString("card_path");

									set_visibility();
									status_message.setVisibility(View.VISIBLE);
									status_message.setText("Group your cards and declare.");
									declare.setVisibility(View.VISIBLE);
									declare.setEnabled(true);
									finish_card.setVisibility(View.VISIBLE);
									txtFinish.setVisibility(View.VISIBLE);

									// The card image URL is Constants.IMAGE_URL joined with the
									// relative card_path sent by the server.
									Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);

									is_finish_clicked = false;
									finish.setEnabled(true);

								}else{
									finish_card.setVisibility(View.VISIBLE);
									txtFinish.setVisibility(View.VISIBLE);
									finish_card.setBackground(getResources().getDrawable(R.drawable.rounded_black_background_layout));
								}

								// Only one dealer marker is turned on; neither is hidden first, so
								// both can end up visible after several refreshes.
								if(mUsername.equals(dealar_name)){
									delar.setVisibility(View.VISIBLE);
								}else{
									delar_top.setVisibility(View.VISIBLE);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View view = inflater.inflate(R.layout.fragment_cash_point_two_player_game, container, false);

		init(view);

		// Get window dimensions
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Display size in pixels, used to derive margins: on a 1080 px tall screen leftMargin is
		// 720 and assigned_card_margin is 415.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		int leftMargin = (int) (height/1.5);
		int assigned_card_margin = (int) (height/2.6);

		// Both seats and their first cards start hidden; socket events reveal seats once players
		// are known.
		first_opp_card.setVisibility(View.GONE);
		first_user_card.setVisibility(View.GONE);

		user_one_layout.setVisibility(View.GONE);
		user_two_layout.setVisibility(View.GONE);

		// Rotated a quarter turn counter-clockwise so the joker lies sideways.
		joker_card.setRotation(-90);

		getIpAddress();

		// Drag Droup Listeners

		initial_card_layout.setOnDragListener(new MyDragListener());
		card_back_layout.setOnDragListener(new MyDragListener());
		open_card.setOnDragListener(new MyDragListener());
		flip_card.setOnDragListener(new MyDragListener());
		finish_card.setOnDragListener(new MyDragListener());

		return view;

	}

    public void getIpAddress()  {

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
                    Log.e("Response", "" + response_text);
                    JSONObject jsonObject = new JSONObject(response_text);

                    if (jsonObject.optString("status").equals("success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("ip");
                            port = jsonArray.getJSONObject(0).getString("port");
                            connectSocket();
                        } else {
                            // SHOW TOAST MESSAGE
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }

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

    private void connectSocket() {

        try {
            String url = "http://" + ipAddress + ":" + port;
            Log.e("URL", url);
            mSocket = IO.socket(url);
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on("player_disconnected", onDisconnect);
            mSocket.emit("player_exist_in_table",mUsername,group_id);
            mSocket.on("player_connecting_to_table",onPlayerConnectTable);
            mSocket.on("player_not_connecting_to_table",onPlayerNotConnectTable);
            mSocket.on("user1_join_group_check",userJoinGroupCheck);
            mSocket.on("user1_join_group_check_pool",userJoinGroupCheckPool);
            mSocket.on("user1_join_group_check_watch",userJoinGroupCheckWatch);
            mSocket.on("user1_join_group",userJoinGroup);
            mSocket.on("firstcard",firstCard);
            mSocket.on("turn",gameTurn);
            mSocket.on("timer",turnTimer);
            mSocket.on("update_player_groups_sort",updatePlayerGroupSort);
            mSocket.on("group_limit",groupLimit);
            mSocket.on("open_card",openCardOnDiscard);
            mSocket.on("open_close_click_count",openCloseClickCount);
            mSocket.on("pick_close_card",onPickOpenOrCloseCard);
            mSocket.on("update_hand_cards",updateHandCardsAfterDiscard);
            mSocket.on("finish_card",onFinishCard);
            mSocket.on("declared",onDeclared);
            mSocket.on("declared_data",onDeclaredData);
            mSocket.on("declared_final",onFinalDeclare);
            mSocket.on("game_finished",onGameFinished);
            mSocket.on("player_left",onPlayerLeaveTable);
            mSocket.on("low_balance",onUserLowBalance);
            mSocket.on("dropped_game",onDroppedGame);
            mSocket.on("update_amount",onUpdateAmount);
            mSocket.on("update_amount_other",onUpdateAmountOther);
            mSocket.on("show_game_data",onShowGameData);
            mSocket.on("player_reconnected",onPlayerReconnected);
            mSocket.on("other_player_reconnected",onOtherPlayerConnected);
            mSocket.on("refresh",onRefresh);
            mSocket.on("player_reconnected_pool",onPlayerReconnectedPool);
            mSocket.on("user1_pooljoin_group",userPoolJoinGroup);
            mSocket.on("update_poolamount",onUpdatePoolAmount);
            mSocket.on("dropped_pool_game",onDroppedPoolGame);
            mSocket.on("show_pool_game_data",onShowPoolGameData);
            mSocket.on("update_pool_amount_other",onUpdatePoolAmountOther);
            mSocket.on("other_player_reconnected_pool",onOtherPlayerConnectedPool);
            mSocket.on("user1_join_group_check_watch_pool",userJoinGroupCheckWatchPool);


            mSocket.connect();


        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    private void init(View view) {
        context = view.getContext();

        card_back_layout=(RelativeLayout)view.findViewById(R.id.card_back_layout);
        initial_card_layout=(RelativeLayout)view.findViewById(R.id.initial_card_layout);



        user_one_layout=(RelativeLayout)view.findViewById(R.id.inner_back_chair_layout);
        user_two_layout=(RelativeLayout)view.findViewById(R.id.front_chair_layout);

        login_timer_layout=(RelativeLayout)view.findViewById(R.id.user1_timer_layout);
        opp_timer_layout=(RelativeLayout)view.findViewById(R.id.user2_timer_layout);

        top_container_layout=(RelativeLayout)view.findViewById(R.id.top_container_layout);
        middle_container_layout=(RelativeLayout)view.findViewById(R.id.middle_container_layout);
        bottom_container_layout=(RelativeLayout)view.findViewById(R.id.bottom_container_layout);

        top_container_layout=(RelativeLayout)view.findViewById(R.id.top_container_layout);
        bottom_container_layout=(RelativeLayout)view.findViewById(R.id.bottom_container_layout);
        middle_container_layout=(RelativeLayout)view.findViewById(R.id.middle_container_layout);

        open_card_layout=(RelativeLayout)view.findViewById(R.id.layout_show_card);

        table=(ImageView) view.findViewById(R.id.img_table);
        back=(ImageView) view.findViewById(R.id.img_back);
        first_opp_card=(ImageView) view.findViewById(R.id.img_show_first_opp_card);
        first_user_card=(ImageView) view.findViewById(R.id.img_show_first_user_card);

        sit_up=(ImageView)view.findViewById(R.id.btn_sit_here_up);
        sit_below=(ImageView)view.findViewById(R.id.btn_sit_here_below);
        app_info=(ImageView)view.findViewById(R.id.img_info);
        app_setting=(ImageView)view.findViewById(R.id.img_setting);
        open_card=(ImageView)view.findViewById(R.id.img_show_card);
        flip_card=(ImageView)view.findViewById(R.id.img_flip_card);
        joker_card=(ImageView)view.findViewById(R.id.img_joker);
        finish_card=(ImageView)view.findViewById(R.id.img_finish_card);
        leave_table=(ImageView)view.findViewById(R.id.btn_leave_table);
        side_discard=(ImageView)view.findViewById(R.id.btn_side_discard);
        delar=(ImageView)view.findViewById(R.id.img_delar_icon);
        delar_top=(ImageView)view.findViewById(R.id.img_delar_icon_top);
        flip_card=(ImageView)view.findViewById(R.id.img_flip_card);
        joker_card=(ImageView)view.findViewById(R.id.img_joker);
        open_deck=(ImageView)view.findViewById(R.id.btn_open_deck);

        loading1=(WebView)view.findViewById(R.id.web_load1);
        loading2=(WebView)view.findViewById(R.id.web_load2);

        status_message = (TextView) view.findViewById(R.id.status_message);
        username1=(TextView) view.findViewById(R.id.txt_username1);
        amount1=(TextView) view.findViewById(R.id.txt_amount1);
        poolamount1=(TextView) view.findViewById(R.id.txt_poolamount1);
        poolamount1.setVisibility(View.GONE);

        username2=(TextView) view.findViewById(R.id.txt_username2);
        amount2=(TextView) view.findViewById(R.id.txt_amount2);
        poolamount2=(TextView) view.findViewById(R.id.txt_poolamount2);
        poolamount2.setVisibility(View.GONE);

        login_timer=(TextView) view.findViewById(R.id.txt_user1_timer);
        opp_timer=(TextView) view.findViewById(R.id.txt_user2_timer);

        username=(TextView) view.findViewById(R.id.username);
        txtFinish=(TextView) view.findViewById(R.id.txtFinish);

        // CIRCLE CREATION

        progressBarCircleBack = (ProgressBar) view.findViewById(R.id.progressBarCircleBack);
        progressBarCircleFront = (ProgressBar) view.findViewById(R.id.progressBarCircleFront);
        progressFrontImage = (ImageView) view.findViewById(R.id.progressFrontImage);
        progressBackImage = (ImageView) view.findViewById(R.id.progressBackImage);
        leftDrag = (RelativeLayout)view.findViewById(R.id.leftDrag);
        rightDrag = (RelativeLayout)view.findViewById(R.id.rightDrag);
        leftDrag.setTag("L:0");
        rightDrag.setTag("R:0");


        frontPieProgressDrawable = new PieProgressDrawable();
        backPieProgressDrawable = new PieProgressDrawable();
        frontPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));
        backPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));
        progressFrontImage.setImageDrawable(frontPieProgressDrawable);
        progressBackImage.setImageDrawable(backPieProgressDrawable);


        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10,10,10,10);



        drop=(Button)view.findViewById(R.id.btn_drop);
        finish=(Button)view.findViewById(R.id.btn_finish);
        sort=(Button)view.findViewById(R.id.btn_sort);
        discard=(Button)view.findViewById(R.id.btn_discard);
        group=(Button)view.findViewById(R.id.btn_group);
        declare=(Button)view.findViewById(R.id.btn_declare);
        click=(Button)view.findViewById(R.id.btn_click);

        table=(ImageView) view.findViewById(R.id.img_table);
        card_back_layout=(RelativeLayout)view.findViewById(R.id.card_back_layout);

        loading1=(WebView)view.findViewById(R.id.web_load1);
        loading2=(WebView)view.findViewById(R.id.web_load2);


        app_info=(ImageView)view.findViewById(R.id.img_info);
        app_setting=(ImageView)view.findViewById(R.id.img_setting);
        open_card=(ImageView)view.findViewById(R.id.img_show_card);

        declare=(Button)view.findViewById(R.id.btn_declare);



        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.final_result_layout, null, false);
        mView.getContext();

        set_visibility();
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        preference = context.getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
        editor = preference.edit();
        mUsername=preference.getString("USERNAME","");
        mUserId=preference.getString("USERID","");

        sound=preference.getString("Sound","ON");
        vibrate=preference.getString("Vibrate","ON");

        if(sound.equalsIgnoreCase("ON")){
            is_audio_enable  =  true;
        } else {
            is_audio_enable  =  false;
        }

        if(vibrate.equalsIgnoreCase("ON")){
            is_vibrate_enable  = true;
        } else {
            is_vibrate_enable  = false;
        }

        group_id=getArguments().getString("Group_Id");
        min_table_value=getArguments().getString("Min_Table_Value");
        game_type=getArguments().getString("Game_Type");
        table_name=getArguments().getString("Table_Name");
        pointValue=getActivity().getIntent().getStringExtra("pointValue");

        if(!getArguments().getString("POOL_AMOUNT").equals("")) {
            poolamount = Integer.parseInt(getArguments().getString("POOL_AMOUNT"));
        }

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

        back.setOnClickListener(this);
        sit_up.setOnClickListener(this);
        sit_below.setOnClickListener(this);
        flip_card.setOnClickListener(this);
        app_info.setOnClickListener(this);
        app_setting.setOnClickListener(this);
        open_card.setOnClickListener(this);
        open_deck.setOnClickListener(this);
        sort.setOnClickListener(this);
        discard.setOnClickListener(this);
        group.setOnClickListener(this);
        finish.setOnClickListener(this);
        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        side_discard.setOnClickListener(this);
        drop.setOnClickListener(this);

        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);
        leftDrag.setOnDragListener(new MyDragListener());
        rightDrag.setOnDragListener(new MyDragListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        if(game_type.equals("Pool Rummy")) {
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);

        } else {

            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
        }
    }

    private void set_visibility(){
        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);


    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()) {

            case R.id.img_add_game:
                // Listeners are removed before disconnecting so no socket callback reaches the
                // fragment after the activity finishes.
                mSocket.off();
                mSocket.disconnect();
                Intent intent = new Intent();
                intent.putExtra("GAME_TYPE", "Cash Game");
                // Result code 2 with GAME_TYPE tells the calling activity to open a new cash game.
                getActivity().setResult(2, intent);
                getActivity().finish();
                break;

            case R.id.img_back:
                mSocket.off();
                mSocket.disconnect();
                getActivity().onBackPressed();
                break;

            case R.id.img_info:

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                // The info popup takes a third of the screen width and height divided by 1.2; for
                // a 1920x1080 screen that is 640 by 900 pixels.
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.TOP | Gravity.START, locationOfView[0], locationOfView[1]);
                app_info_inflate(mView);
                break;

            case R.id.img_setting:

                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 2, height / 2, false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                // The settings popup is offset 50 pixels right and down from the settings icon.
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY, locationOfView_[0] + 50, locationOfView_[1] + 50);
                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                final RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "ON");
                        editor.commit();
                        is_audio_enable = true;
                        // Sound settings change the device system stream, not just this app: on
                        // sets volume 10, off sets 0.
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
                    }
                });
                final RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound", "OFF");
                        editor.commit();
                        is_audio_enable = false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
                    }
                });

                final RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "ON");
                        editor.commit();
                        is_vibrate_enable = true;
                        // Turning vibration on switches the device ringer mode, which affects the
                        // whole phone.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                final RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate", "OFF");
                        editor.commit();
                        is_vibrate_enable = false;
                        vibrator.cancel();
                    }
                });

                // The radio buttons reflect the in-memory flags, not the saved preferences.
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

            //show opend card deck..
            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

            case R.id.img_flip_card:
                open_card.setEnabled(false);
                flip_card.setEnabled(false);
                close_card_select();
                break;

            case R.id.img_show_card:
                // The open card cannot be picked while it is a joker.
                if (!is_joker_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;

            case R.id.btn_finish:
                finishGameConfirmationDialog();
                break;

            case R.id.btn_drop:

                dropGameConfirmationDialog();
                break;

            case R.id.btn_sort:
                // Sorting happens once per fragment; the button is hidden and is_sort_clicked
                // never resets here.
                if (!is_sort_clicked) {
                    is_sort_clicked = true;
                    sort.setVisibility(View.GONE);
                    is_sorted = true;

                    if (assignedCardsList.size() > 0) {
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_declare:
                if(!is_declare_clicked) {
                    declareGameConfirmationDialog();
                }
                break;

            case R.id.btn_discard:

                if (!is_discard_clicked) {
                    discard.setEnabled(false);
                    discard_select();
                }
                break;

            case R.id.btn_click:
                callPopUpInflater();
                break;

            case R.id.btn_group:

                // At most five groups are allowed, counted by group_size.
                if (group_size >= 5) {
                    Toast.makeText(context, "You can make only 5 groups", Toast.LENGTH_SHORT).show();

                } else {
                    // is_group_clicked is never cleared in this method; it is expected to be reset
                    // once grouping completes elsewhere.
                    if (!is_group_clicked) {
                        is_group_clicked = true;
                        // A group needs at least two selected cards; with fewer, the click only
                        // sets is_group_clicked.
                        if (selectedCardsList.size() > 1) {
                            // The first grouping of an unsorted, ungrouped hand builds groups from
                            // scratch; every later one splits the existing groups.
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
                            // After either path the hand counts as grouped and no longer as
                            // sorted, so later groupings always take the sub-group path.
                            group_count++;
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }
                    }

                }
                break;

            case R.id.btn_side_discard:

                if (!is_discard_clicked) {
                    is_discard_clicked = true;
                    side_discard.setEnabled(false);

                    // Side discard works only with exactly one selected card; selected_parents is
                    // assumed to hold that card's group in slot 0.
                    if (selectedCardsList.size() == 1) {

                        // Discarding ends the pick phase: open_close_click is cleared so the next
                        // turn may pick again, and both piles are re-enabled.
                        is_discarded = true;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                        AssignedCards selected_card = selectedCardsList.get(0);
                        String selected_card_id = selected_card.id;
                        String selected_card_path = selected_card.card_path;

                        GsonBuilder gsonBuilder_selected_card = new GsonBuilder();
                        Gson gson_selected_card = gsonBuilder_selected_card.create();
                        String json_selected_card = gson_selected_card.toJson(selected_card);

                        discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                    }
                }

                break;

            case R.id.btn_sit_here_below:

                if (!is_sit_clicked) {
                    // sit_value records the seat: 2 for the lower seat, 1 for the upper one.
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));

                    // The balance must be strictly greater than the table minimum; equal is not
                    // enough. Both strings must parse as numbers or parseDouble throws.
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // The flag is set even when the balance is too low, so a second tap on either
                    // seat does nothing.
                    is_sit_clicked = true;
                }
                break;

            case R.id.btn_sit_here_up:
                if (!is_sit_clicked) {
                    sit_value = 1;
                    double play_chips = Double.parseDouble(preference.getString("REAL_CHIPS", "0"));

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

    //open deck inflation ...
    private void updateOpenDeck(View v) {

        GridView gridView = (GridView) v.findViewById(R.id.grid_view);
        // The grid shows the open pile in list order, the oldest card first and the face-up card
        // last.
        gridView.setAdapter(new ImageAdapter(context, openCardsList));
    }

    private void app_info_inflate(View mView) {

        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);
        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);
        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        // round_no is a long, so it is turned into text by concatenation before setText.
        tview_round_id.setText("" + round_no);
        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);
        TextView tview_table_name = (TextView) mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue = (TextView) mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }

    //>>>>>>>>>>>>>> DROP GAME MESG <<<<<<<<<<<<<<<<<//

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        if (is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                            mp.start();
                        }
                        if (is_vibrate_enable) {
                            vibrator.vibrate(500);
                        }

                        // Drop is disabled before emitting so a second tap on the dialog cannot
                        // send the event twice.
                        drop.setEnabled(false);
                        // Two payloads are built every time, and only the one matching the game
                        // type is sent. The pool form also carries the pool amount.
                        String drop_game_str = "{user_who_dropped_game: " + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                + ",amount:" + player_amount + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                                + ",is_initial_group:" + initial_group + "}";
                        String drop_poolgame_str = "{user_who_dropped_game:" + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                + ",amount:" + player_amount + ",poolamount:" + player_poolamount + ",is_sort:" + is_sorted
                                + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + "}";
                        Log.e("PoolDrop", drop_poolgame_str);
                        JSONObject obj_json_drop = null;
                        JSONObject obj_json_pooldrop = null;
                        // If parsing fails, the emitted object stays null; the stack trace is the
                        // only sign.
                        try {
                            obj_json_drop = new JSONObject(drop_game_str);
                            obj_json_pooldrop = new JSONObject(drop_poolgame_str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // game_type must be non-null here, or equals throws; "Pool Rummy" is the
                        // only value that routes to the pool event.
                        if (game_type.equals("Pool Rummy")) {
                            mSocket.emit("drop_pool_game", obj_json_pooldrop);
                        } else {
                            mSocket.emit("drop_game", obj_json_drop);
                        }
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> FINISH GAME MESG <<<<<<<<<<<<<<<<<//

    private void finishGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Finishing hides the drop button for good, since a player who has
                        // finished can no longer drop.
                        drop.setVisibility(View.GONE);
                        finish.setEnabled(false);
                        finish_select();
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> DECLARE GAME MESG <<<<<<<<<<<<<<<<<//

    private void declareGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Declaring resets the discard flag so the declare flow can discard again;
                        // is_declare_clicked blocks a second declaration from onClick.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();
                    }
                }).create().show();
    }

    //>>>>>>>>>>>>>> LEAVE TABLE MESG <<<<<<<<<<<<<<<<<//

    private void leave_table_message() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }

    //Open card select..

    private void open_card_select() {

        // The server sends turn as a string, so only the exact text "true" counts as this player's
        // turn.
        if (turn.equals("true")) {
            // open_close_click limits the player to one pick per turn from either pile; it is
            // cleared again only when a card is discarded.
            if (open_close_click) {
                Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
            } else {
                if (openCardsList.size() > 0) {
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }

                    // The open pile is a stack: the last element is the face-up card, so that one
                    // is taken.
                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    assignedCardsList.add(openCards);
                    openCardsList.remove(openCards);
                    // After a pick, disable_drop is set, so dropping is no longer offered for this
                    // turn.
                    disable_drop = true;

                    GsonBuilder gsonBuilder_open_card = new GsonBuilder();
                    Gson gson_open_card = gsonBuilder_open_card.create();
                    String json_open_card = gson_open_card.toJson(openCards);
                    // The payload is built as lenient JSON text with unquoted keys and values;
                    // org.json accepts this, but a value containing a comma, colon or brace would
                    // break parsing and leave the object null.
                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:open,card_data:[" + json_open_card
                            + "],path:" + open_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                            + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same event name serves both piles; the card field tells the server
                    // whether the card came from open or close.
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);

                    open_close_click = true;
                    is_discarded = false;

                } else {

                    // With an empty pile nothing is picked, so the buttons disabled in onClick are
                    // re-enabled here to let the player try the other pile.
                    open_card.setEnabled(true);
                    flip_card.setEnabled(true);
                }
            }
        } else {
            // Outside the player's turn, the buttons are re-enabled too, so the click has no
            // lasting effect.
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }
    }

    private void close_card_select() {

        if (turn.equals("true")) {
            if (open_close_click) {
                Toast.makeText(context, "You can pick card only once from Open/Close", Toast.LENGTH_LONG).show();
            } else {

                if (closeCardsList.size() > 0) {
                    if (is_audio_enable) {
                        MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable) {
                        vibrator.vibrate(500);
                    }
                    // The closed pile is drawn from the front, the opposite end from the open
                    // pile.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src = closeCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    // The face-down card image is cleared once the card moves into the hand.
                    initial_card_layout.removeAllViews();
                    disable_drop = true;
                    GsonBuilder gsonBuilder_close_card = new GsonBuilder();
                    Gson gson_close_card = gsonBuilder_close_card.create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    String open_card_str = "{user:" + turn_of_user + ",group:" + group_id + ",card:close,card_data:[" + json_close_card
                            + "],path:" + close_card_src + ",round_id:" + round_no + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                            + ",is_initial_group:" + initial_group + "}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count", jsonObject_open_card_str);
                    open_close_click = true;

                    is_discarded = false;

                } else {

                    open_card.setEnabled(true);
                    flip_card.setEnabled(true);
                }
            }
        } else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context, "Please wait for your turn", Toast.LENGTH_LONG).show();
        }

    }

    //discard sleect method...
    private void discard_select() {

        // The guard is repeated here because onClick only disables the button; a second call
        // before the flag is set would discard twice.
        if (!is_discard_clicked) {
            if (turn.equals("true")) {
                if (selectedCardsList.size() == 1) {
                    // A discard is allowed only while holding 14 cards, i.e. after picking one
                    // from the open or closed pile; either the local hand size or the tracked
                    // total_card_size may satisfy this.
                    if (assignedCardsList.size() == 14 || total_card_size == 14) {

                        if (selectedCardsList.size() == 1) {

                            is_discard_clicked = true;
                            is_discarded = true;
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);

                            AssignedCards selected_card = selectedCardsList.get(0);
                            String selected_card_id = selected_card.id;
                            String selected_card_path = selected_card.card_path;

                            GsonBuilder gsonBuilder_selected_card = new GsonBuilder();
                            Gson gson_selected_card = gsonBuilder_selected_card.create();
                            String json_selected_card = gson_selected_card.toJson(selected_card);

                            discard_card(selected_card_id, selected_card_path, json_selected_card, selected_parents.get(0));
                        }
                    }
                }
            }
        }
    }

    private void finish_select(){

        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14)) {
            if (!is_finish_clicked) {
                is_finish_clicked = true;
                is_finished = true;
                finish.setEnabled(false);
                set_visibility();

                drop.setVisibility(View.GONE);
                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Group your cards and declare.");
                declare.setVisibility(View.VISIBLE);
                declare.setEnabled(true);
                declare.setEnabled(true);
                finish_game(selectedCardsList,selected_parents);
            }
        }
    }

    private void user_leave_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:0}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);

                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (this.group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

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
                mSocket.emit("player_left", obj_json_leave_table);

                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (this.group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

                getActivity().finish();
                mSocket.close();
            }
        }
        else {
            leave_table.setEnabled(false);
        }
    }

    private void sort_cards(){
        CardsSuitCList.clear(); CardsSuitHList.clear();
        CardsSuitDList.clear(); CardsSuitSList.clear();

        for (int i = 0; i < assignedCardsList.size(); i++) {
            AssignedCards assignedCards = assignedCardsList.get(i);

            if (assignedCards.suit.equals("C"))
                CardsSuitCList.add(assignedCards);
            else if (assignedCards.suit.equals("H"))
                CardsSuitHList.add(assignedCards);
            else if (assignedCards.suit.equals("D"))
                CardsSuitDList.add(assignedCards);
            else if (assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker"))
                CardsSuitSList.add(assignedCards);
        }
        Gson gson = new GsonBuilder().create();

        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+
                ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray + ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",obj_json_sort_group);
    }

    private void discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){
        Boolean check = false;
        String discard_fired_str = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";


        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n"+
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+
                json_selected_card+"]," +"\nis_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";

        JSONObject jsonObject_discard_fired = null, jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("discard_fired",jsonObject_discard_fired);
        mSocket.emit("show_open_card",jsonObject_show_open_card);

        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    private void initial_group_card(){
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+",card_group:"+
                jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",jsonObject_initial_group);
    }

    private void sub_group_card(){
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < selected_parents.size()-1) {
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + ",");
            }
            else
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + "");
        }
        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+",card_group:"+
                jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:["+selected_parents_str+"]}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",jsonObject_sub_group_card);
    }

    private void finish_game(List<AssignedCards> selectedCardsList,List<Integer> selected_parents){

        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);

        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        String finish_card_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",finish_card_id:"+finish_card_id+",finish_card_obj:"+json_finish_card+
                ",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",group_from_finished:"+parent_id+",is_finished:"+is_finished+"}";

        JSONObject jsonObject_finish_card = null;

        try{
            jsonObject_finish_card = new JSONObject(finish_card_str);
        }catch (JSONException e){
            e.printStackTrace();
        }

        mSocket.emit("show_finish_card",jsonObject_finish_card);
    }

    private void declare_game(){
        if(is_audio_enable) {
            final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }
        if(is_vibrate_enable) {
            vibrator.vibrate(500);
        }
        declare.setEnabled(false);
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";

        String declare_pool_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount+",player_poolamount:"+player_poolamount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";

        JSONObject jsonObject_declare_game = null, jsonObject_pooldeclare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(game_type.equals("Pool Rummy"))
            mSocket.emit("declare_pool_game",jsonObject_pooldeclare_game);
        else
            mSocket.emit("declare_game",jsonObject_declare_game);

        callPopUpInflater();
    }

    private void calldialog(){
        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);
        final TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);

        final TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);

        final TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("REAL_CHIPS", "0"));

        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);

        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());

        cdialog.show();

        mSocket.emit("player_connecting_to_table", mUsername, group_id, sit_value);
        is_dialog_button_clicked = false;
        final Timer t = new Timer();
        // Gives up on the seat after 20 seconds unless a dialog button was pressed
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (TimeCounter == 20) {
                                is_sit_clicked = false;
                                t.cancel();
                                cdialog.dismiss();
                                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                            } else {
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
                if (!s.toString().equals(""))
                    entered_bal = Integer.parseInt(s.toString());

                if ((entered_bal < min_balance || entered_bal > max_balance) || entered_bal > avl_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constants.onGameLoby = true;

                is_dialog_button_clicked = true;
                is_sit_clicked = true;

                amount_str = amount.getText().toString();
                if (amount_str.equals("")) {
                    int bal = min_balance * 10;
                    if ((bal >= min_balance) && (bal <= max_balance)) {
                        if (bal <= avl_balance) {
                            entered_amount = bal;
                            player_poolamount = poolamt;
                        } else entered_amount = avl_balance;
                    }
                } else {
                    entered_amount = Integer.parseInt(amount_str);
                }
                if ((entered_amount < min_balance) || (entered_amount > max_balance)) {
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
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Constants.onGameLoby = false;

                is_sit_clicked = false;
                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                cdialog.dismiss();
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                } else if(sit_value == 2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                is_dialog_button_clicked = true;
            }
        });
    }

    /**
     * Joins the table through the socket. The status message text doubles as the join state: empty
     * means nobody is waiting yet, so the first emit passes 1; the waiting text means this is the
     * second step, so the emit passes 2. Any other text skips both branches and only closes the
     * dialog.
     */
    public void sitHere(){


        // Pool Rummy uses its own event, which carries player_poolamount after entered_amount.
        // Both events take the rest of their arguments in the same order.
        if (game_type.equals("Pool Rummy")) {
            if (mSocket.connected()) {
                isConnected = true;

            if (status_message.getText().equals("")) {

                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");

                // Send this before updating the seat views so the server sees the join even if a
                // view update fails.
                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 1, entered_amount, player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);


                // sit_value 1 fills the second user layout and sit_value 2 fills the first. Any
                // other value emits but leaves every seat view unchanged.
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                    poolamount2.setText(""+player_poolamount);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                    poolamount1.setText(""+player_poolamount);
                }

            } else if (status_message.getText().equals("Waiting for another user to join table")) {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);

                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }

                // cdialog is closed on both the connected and the not-connected paths, so it must
                // already exist before sitHere runs.
                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {
                // When the socket is not connected, show a non-cancelable progress dialog and try
                // again after 2000 ms. reconnect dismisses pd, so it must be created here first.
                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();



                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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

                mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 1, entered_amount,"female", "mobile", "android", mUserId,is_sit_clicked);

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                }

            } else if (status_message.getText().equals("Waiting for another user to join table")) {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }

                cdialog.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();


        }else {

                isConnected = false;
                cdialog.dismiss();
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                pd.setCancelable(false);
                pd.show();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);

        }


    }

}

/**
 * Retry path started from sitHere. It repeats the same join steps, but it closes pd instead of
 * cdialog.
 */
public void reconnect(){

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()){

                isConnected = true;

            // Uses the same status-text state as sitHere: empty sends step 1, the waiting text
            // sends step 2.
            if(status_message.getText().equals(""))
            {
                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 1, entered_amount, player_poolamount,"female","mobile","android",mUserId,is_sit_clicked);


                if (sit_value==1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                    poolamount2.setText(""+player_poolamount);
                }
                else if(sit_value==2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                    poolamount1.setText(""+player_poolamount);
                }

            }
            else if(status_message.getText().equals("Waiting for another user to join table"))
            {

                status_message.setVisibility(View.GONE);

                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id,round_no, 2, entered_amount, player_poolamount,"female","mobile","android",mUserId,is_sit_clicked);
                if (sit_value==1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);

                }
                else if(sit_value==2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);

                }

            }




                // pd was set in sitHere before the first retry was posted. Calling reconnect
                // without that step would leave pd unset.
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {

                // While Constants.onGameLoby is true, keep retrying every 2000 ms with no limit.
                // Otherwise stop, clear is_sit_clicked so the user can sit again, and show the
                // failure toast.
                if (Constants.onGameLoby) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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

            if (mSocket.connected()){

                isConnected = true;

                if (status_message.getText().equals("")) {
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 1, entered_amount,  "female", "mobile", "android", mUserId,is_sit_clicked);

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

                } else if (status_message.getText().equals("Waiting for another user to join table")) {

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_join_group", mUsername, sit_value, group_id,round_no, 2, entered_amount,"female", "mobile", "android", mUserId,is_sit_clicked);
                    if (sit_value == 1) {
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    } else if (sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);

                    }

                }
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        }else {

                // Same retry rule as the Pool Rummy branch: unlimited 2000 ms retries while in the
                // lobby, otherwise give up and reset the sit flag.
                if (Constants.onGameLoby) {

                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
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
     * Rebuilds the whole hand from assignedCardsList, then redraws the open pile and the side
     * joker. It clears initial_card_layout first, so each call replaces the earlier views rather
     * than adding to them.
     */
    private void showCards(List<AssignedCards> assignedCardsList, List<AssignedCards> openCardsList, String side_joker) {
        AssignedCards selectedCard = new AssignedCards();
        AssignedCards openCard = new AssignedCards();
        card_back_layout.setVisibility(View.GONE);
        initial_card_layout.setVisibility(View.VISIBLE);
        initial_card_layout.removeAllViews();
        finish_card.setVisibility(View.VISIBLE);
        txtFinish.setVisibility(View.VISIBLE);
        set_visibility();



        if (assignedCardsList.size() > 0) {
            // game_start only ever moves from 0 to 1 here, which marks that a hand has been dealt
            // at least once.
            if (game_start == 0) {
                game_start++;
            }
            // play_first keeps the shuffle sound to the first deal. Later redraws stay silent.
            if (play_first) {
                if (is_audio_enable) {
                    final MediaPlayer mp = MediaPlayer.create(context, R.raw.shuffle);
                    mp.start();
                }
                play_first = false;
            }
            for (int i = 0; i < assignedCardsList.size(); i++) {

                final AssignedCards assignedCards = assignedCardsList.get(i);

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is aligned to the view whose id is one below its own (i + 9), with a
                // 60 px left margin. This fans the cards out so each one overlaps the one before.
                // The first card gets no margin.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 10 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 10 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }

                Log.e("Id", assignedCards.id);
                Log.e("Name", assignedCards.name);
                Log.e("suit", assignedCards.suit);

                // Map the card id onto an index into imageArray
                int position = Integer.parseInt(assignedCards.id) - 1;

                // Turns the card id into an index into imageArray. Ids 1 to 53 map to 0 to 52, ids
                // 54 to 105 subtract 53 more, and id 106 maps to 53. For example, id 60 gives 59 -
                // 53 = 6, and id 106 gives 53. A non-numeric id throws NumberFormatException.
                if(position>52 && position!=105){
                    position = position - 53;
                }else if(position==105)
                    position=53;

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // Card ids start at 10 so they match the alignment rules above.
                // onCardSelectInitial also finds the tapped card by this id.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                initial_card_layout.addView(card_image_button);


                Log.e("SideJooker", side_joker);
                // The side joker's rank follows from the number in its image file name
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if(jokerImage<=4){
                    jokerName = "Ace";
                }else if(jokerImage>4 && jokerImage<=8){
                    jokerName = "King";
                }else if(jokerImage>8 && jokerImage<=12){
                    jokerName = "Queen";
                }else if(jokerImage>12 && jokerImage<=16){
                    jokerName = "Jack";
                }else if(jokerImage>16 && jokerImage<=20){
                    jokerName = "Ten";
                }else if(jokerImage>20 && jokerImage<=24){
                    jokerName = "Nine";
                }else if(jokerImage>24 && jokerImage<=28){
                    jokerName = "Eight";
                }else if(jokerImage>28 && jokerImage<=32){
                    jokerName = "Seven";
                }else if(jokerImage>32 && jokerImage<=36){
                    jokerName = "Six";
                }else if(jokerImage>36 && jokerImage<=40){
                    jokerName = "Five";
                }else if(jokerImage>40 && jokerImage<=44){
                    jokerName = "Four";
                }else if(jokerImage>44 && jokerImage<=48){
                    jokerName = "Three";
                }else if(jokerImage>48 && jokerImage<=52){
                    jokerName = "Two";
                }else if(jokerImage==53){
                    jokerName = "Black Joker";
                }else if(jokerImage==54){
                    jokerName = "Red Joker";
                }

                // Cards whose rank matches the side joker get a 50 x 50 joker badge pinned to
                // their lower left corner. The badge is added as an extra child of
                // initial_card_layout, so the child count can be higher than the number of cards.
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

                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;

                                CashPointTwoPlayerGameFragment.this.onCardSelectInitial(v);
                                break;


                            case MotionEvent.ACTION_UP:
                                CashPointTwoPlayerGameFragment.this.onCardSelectInitial(v);
                                break;

                            default:
                                break;
                        }

                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());

                // The sort button only appears while the hand is in its dealt order.
                if(!is_sorted && !is_grouped && !initial_group) {
                    sort.setVisibility(View.VISIBLE);
                }

                // With nothing selected, every action button is hidden. onCardSelectInitial shows
                // them again based on what is selected.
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

        // Clear the previous image first, so an empty pile does not keep showing the last card.
        open_card.setImageDrawable(null);

       if (openCardsList.size() > 0) {
            // The last element of openCardsList is the top of the open pile.
            openCard = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity())
                    .load(Constants.IMAGE_URL + openCard.card_path)
                    .into(open_card);
        }else{
           Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
           open_card.setBackground(open_card_background);
       }

       flip_card.setVisibility(View.VISIBLE);
       joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity())
                .load(Constants.IMAGE_URL+side_joker)
                .into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);

       // A hand of 14 or more cards means the player has already drawn this turn, so drop is
       // hidden.
       if(assignedCardsList.size()>13) {
           drop.setVisibility(View.GONE);
       }
    }

    /**
     * Toggles selection of the tapped card, then shows the buttons that fit the selection.
     */
    private void onCardSelectInitial(View v){
        for (int i = 0; i < initial_card_layout.getChildCount(); i++) {
            View card_View = initial_card_layout.getChildAt(i);
            if (card_View.getId() == v.getId()) {

                AssignedCards selectedCard;

                // The card's index comes from its id (i + 10 in showCards), not from the child
                // index: joker badges are children of the layout too.
                if(v.getId() - 10 < assignedCardsList.size()){
                    selectedCard = assignedCardsList.get(v.getId() - 10);
                }else{
                    selectedCard = assignedCardsList.get(assignedCardsList.size()-1);
                }

                // A second tap on a selected card removes its highlight and unselects it.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    selectedCardsList.remove(selectedCard);

                    // Every entry added here is 0, so unselecting removes one zero entry from
                    // selected_parents.
                    for (int ii = 0; ii < selected_parents.size(); ii++) {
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

        String turn = this.turn;

        if(selectedCardsList.size()==0) {
            set_visibility();
        }else if(turn.equals("true") && selectedCardsList.size()==1  && assignedCardsList.size()==14){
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
     * Redraws only the top of the open pile and leaves the hand as it is.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        if(openCardsList.size()>0) {
            AssignedCards openCard = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity())
                    .load(Constants.IMAGE_URL+openCard.card_path)
                    .into(open_card);
        }else{
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    /**
     * Handles taps on the open card and the closed deck. A drag starts on ACTION_DOWN, and the
     * pick happens on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);

                touchView = v;

                break;

            case MotionEvent.ACTION_UP:
                // touchView is the view recorded on ACTION_DOWN. Both piles are disabled before
                // the pick so a second tap cannot draw twice. The open card cannot be taken while
                // is_joker_card is true.
                if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                } else if (touchView.getId() == R.id.img_flip_card) {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    close_card_select();
                }
                break;

            default:
                break;
        }

        return true;
    }

    //Ticks once a second and shows the dealt cards after targetCount ticks
    private void callTimer(int targetCount) {
        Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeCounter == targetCount) {
                                // Cancel before showing the cards so showCards runs only once for
                                // each timer.
                                t.cancel();
                                first_user_card.setVisibility(View.GONE);
                                first_opp_card.setVisibility(View.GONE);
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
     * Fills the back progress ring over miliSecond milliseconds. The 1 ms interval makes the
     * progress equal the elapsed time. For example, with miliSecond 30000 and 25000 ms remaining,
     * the progress is 5000.
     */
    private void startBackCountDownTimer() {
        backTimerStart = true;
        backCountDownTimer = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleBack.setProgress(progress);

            }

            public void onFinish() {
                // Clear the flag and reset the ring when the countdown ends.
                backTimerStart = false;
                progressBarCircleBack.setProgress(0);
                backPieProgressDrawable.setLevel(0);
                progressBackImage.invalidate();


            }

        }.start();

        backCountDownTimer.start();
    }

    /**
     * This starts the turn countdown over miliSecond milliseconds with 1 ms ticks. Each tick sets
     * the progress bar to the elapsed time, miliSecond - remaining; for example, 30000 total with
     * 12000 left gives 18000.
     */
    private void startFrontCountDownTimer() {
        frontTimeStart = true;
        (new int[1])[0] = 2;

        // frontTimeStart is true from the start of the countdown until onFinish clears it.
        frontCountDownTimer = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleFront.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the running flag is cleared and the bar and pie are
                // reset to zero so the next turn starts empty.
                frontTimeStart = false;
                progressBarCircleFront.setProgress(0);
                frontPieProgressDrawable.setLevel(0);
                progressFrontImage.invalidate();
            }
        }.start();

        frontCountDownTimer.start();
    }

    // Lays out up to seven card groups with their touch, drag and add-here handlers,
    // then shows the open, joker and finish cards.
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList
            , List<AssignedCards> cardsSuitDList, List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List
            , List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {
        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        // The card area is cleared and rebuilt from scratch on every call. Views and listeners
        // from the previous layout are therefore discarded.
        card_back_layout.removeAllViews();

        set_visibility();

        // These counters are reset on each rebuild. group_size counts only the non-empty groups,
        // and grpNo keeps the number of the last non-empty group.
        group_no = 0;
        grpNo = 0;
        group_size = 0;
        // This total counts the cards in all seven groups. It drives the button visibility on each
        // touch and hides drop when the hand has more than 13 cards.
        total_card_size = cardsSuitCList.size() + cardsSuitHList.size() + cardsSuitDList.size() + cardsSuitSList.size() + cardsGroup5List.size() + cardsGroup6List.size() + cardsGroup7List.size();
        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        final RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        // The column ids 1 to 7 match the group numbers that the add_here callbacks pass.
        LL_parent.setId(1);

        final ImageView add_here1 = new ImageView(getActivity());
        LinearLayout.LayoutParams params_add_here = new LinearLayout.LayoutParams(90, 40);
        params_add_here.gravity = Gravity.CENTER_HORIZONTAL;
        params_add_here.setMargins(0, 0, 0, 5);

        getResources().getDrawable(R.drawable.rounded_blue_button);
        getResources().getDrawable(R.drawable.rounded_transperent_button);

        // The click handlers are attached even when a group is empty, but an empty group's column
        // is never added to LL. Its add-here view therefore cannot be tapped.
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1, selectedCardsList, selected_parents);
            }
        });

        // All seven add-here views are created up front because every card's touch handler, in any
        // group, changes the backgrounds of all seven.
        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());

        if (cardsSuitCList.size() > 0) {
            group_size = group_size + 1;
            grpNo = 1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);

                // group_no ends up as the last group, in order 1 to 7, that holds the most
                // recently selected card. It stays 0 if no group holds it.
                if (suitCCards.id.equals(recentSelectedCards.id)) {
                    group_no = 1;
                }

                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each card is pinned to the top-left of the card before it, whose view id is one
                // lower. The 60 px left margin then fans the cards out. The first card points at
                // id 99, which is not in this group, so it has no anchor.
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 100) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 100) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                // The card id is 1-based, so subtracting 1 gives an index into imageArray. Indexes
                // above 52 are folded back by 53, so a second copy of a card reuses the first
                // copy's image. For example, id 60 gives 59 - 53 = 6. Index 105 is sent to 53
                // instead. Any id that falls outside the array throws here.
                int position = Integer.parseInt(suitCCards.id) - 1;
                if (position > 52 && position != 105) {
                    position = position - 53;
                } else if (position == 105) {
                    position = 53;
                }

                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                // View ids for this group are 100 + index. Groups 2 to 7 use 200, 300 and so on up
                // to 700. The ALIGN rules and the joker badge rely on this numbering, so a group
                // with 100 or more cards would clash with the next group's ids.
                card_image_button.setId(i + 100);
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);

                // side_joker must start with an integer before the first dot; otherwise parseInt
                // throws and the whole layout stops. The number is read into buckets of four, and
                // each bucket gives a rank name that is compared with each card's name.
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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

                // A card whose name matches the rank taken from side_joker gets a 50x50 joker
                // badge. The badge is aligned to the card's bottom-left through the card's view
                // id, so it must be added after the card.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 100));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 100));
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }

                final int pos = i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            // Pressing a card both starts a drag that carries the card view as
                            // local state and runs the group selection. Because of this, a drag
                            // and a selection always begin together.
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                                v.startDrag(data, shadowBuilder, v, 0);

                                touchView = v;

                                // onCardSelectGroup runs before selectedCardsList is read, so the
                                // size check below sees the selection as it stands after this
                                // touch.
                                onCardSelectGroup(v, relativeLayout, cardsSuitCList, 1, pos);

                                // With exactly one card selected, every add-here slot except this
                                // card's own group is shown as a target. With zero or several
                                // cards selected, all slots are cleared.
                                if (selectedCardsList.size() == 1) {
                                    // This branch records group 1 as the source group and marks a
                                    // card as selected. Groups 3 to 7 do not set these fields on
                                    // touch.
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // ACTION_UP repeats the highlight logic so the slots reflect the
                            // selection once the finger lifts.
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
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            default:
                                break;
                        }
                        // Returning true consumes every touch event, so the ImageView's own click
                        // handling never runs for cards.
                        return true;
                    }
                });

                card_image_button.setOnDragListener(new MyDragListener());
            }
            LL_parent.addView(relativeLayout);
            // The column is also a drop target, so a card can be dropped onto the group's empty
            // space as well as onto another card.
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsH.leftMargin = 10;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 2;

            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);

                if (suitHCards.id.equals(recentSelectedCards.id)) {
                    group_no = 2;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 200) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 200) - 1);
                // From group 2 on, the first card also gets a 10 px left margin, on top of the 10
                // px margin of the group container.
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 200));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 200));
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

                                onCardSelectGroup(v, relativeLayoutH, cardsSuitHList, 2, pos);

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
                                buttonVisibilityOnGroup(total_card_size);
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

        RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin = 10;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);

                if (suitDCards.id.equals(recentSelectedCards.id)) {
                    group_no = 3;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 300) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 300) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 300));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 300));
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

                                onCardSelectGroup(v, relativeLayoutD, cardsSuitDList, 3, pos);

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

        RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin = 10;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 4;

            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);

                if (suitSCards.id.equals(recentSelectedCards.id)) {
                    group_no = 4;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 400) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 400) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 400));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 400));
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

                                onCardSelectGroup(v, relativeLayoutS, cardsSuitSList, 4, pos);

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

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin = 10;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);

                if (suit5Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 5;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 500) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 500) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 500));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 500));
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

                                onCardSelectGroup(v, relativeLayoutGroup5, cardsGroup5List, 5, pos);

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

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin = 10;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);

                if (suit6Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 6;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 600) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 600) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 600));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 600));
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

                                onCardSelectGroup(v, relativeLayoutGroup6, cardsGroup6List, 6, pos);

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

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin = 10;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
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
            group_size = group_size + 1;
            grpNo = 7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);

                if (suit7Cards.id.equals(recentSelectedCards.id)) {
                    group_no = 7;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, (i + 700) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (i + 700) - 1);
                if (i != 0)
                    params.leftMargin = 60;
                else
                    params.leftMargin = 10;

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
                int jokerImage = Integer.parseInt(side_joker.split("\\.")[0]);
                String jokerName = "";
                if (jokerImage < 4) {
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
                    final ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (i + 700));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (i + 700));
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

                                onCardSelectGroup(v, relativeLayoutGroup7, cardsGroup7List, 7, pos);

                                if (selectedCardsList.size() == 1) {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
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
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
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

            // The sort button is shown only when group 7 is non-empty and is the only non-empty
            // group. This check sits inside the group 7 branch.
            if (group_size == 1) {
                sort.setVisibility(View.VISIBLE);
            }
        }

        // With nothing selected, all action buttons are hidden. They appear again only through
        // buttonVisibilityOnGroup on a later touch.
        if (selectedCardsList.size() == 0) {
            finish.setVisibility(View.GONE);
            drop.setVisibility(View.GONE);
            discard.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            click.setVisibility(View.GONE);
            side_discard.setVisibility(View.GONE);
        }

        // Drop is hidden whenever the hand holds more than 13 cards, whatever the selection.
        if (total_card_size > 13) {
            drop.setVisibility(View.GONE);
        }

        card_back_layout.addView(LL);

        open_card_layout.setVisibility(View.VISIBLE);

        open_card.setVisibility(View.VISIBLE);
        // The open card image is cleared first so that a card from the previous layout is not
        // shown if the list is now empty.
        open_card.setImageDrawable(null);

        if (openCardsList.size() > 0) {
            // Each open card loads into the same ImageView. The last request to complete decides
            // what is shown.
            for (int i = 0; i < openCardsList.size(); i++) {
                AssignedCards openCards = openCardsList.get(i);
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + openCards.card_path).into(open_card);
            }
        } else {
            // With no open cards, only the black placeholder background is shown.
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);

        // The joker image is loaded from IMAGE_URL followed by the same side_joker string that
        // gives the joker rank above.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL + side_joker).into(joker_card);

        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    /**
     * Shows action buttons for the current selection. Each branch first calls set_visibility to
     * reset, then adds only what that case allows. An empty selection only resets.
     */
    private void buttonVisibilityOnGroup(int total_card_size) {
        if (selectedCardsList.size()==0) {
            set_visibility();
        } else if (turn.equals("true")&&(selectedCardsList.size()==1)&&(total_card_size==14)) {
            set_visibility();
            discard.setVisibility(View.VISIBLE);side_discard.setVisibility(View.VISIBLE);finish.setVisibility(View.VISIBLE);
            discard.setEnabled(true);side_discard.setEnabled(true);finish.setEnabled(true);
        } else if (selectedCardsList.size()>1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        } else if (turn.equals("true")&&(total_card_size==13)) {
            set_visibility();
        }
        // Sort stays available only while the hand has not been sorted or grouped in any way,
        // including the initial grouping.
        if ((!is_sorted&&!is_grouped&&!initial_group)) sort.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles selection of the tapped card. The view is found by matching its id among the
     * layout's children, and pos indexes cardsSuitCList, so both must describe the same card
     * order.
     */
    private void onCardSelectGroup(View v,RelativeLayout relativeLayout,List<AssignedCards> cardsSuitCList,int group,int pos) {
        /* This portion is for multiple cards selection and highlighting the selected cards*/
        for (int i = 0; i < relativeLayout.getChildCount(); i++) {
            View card_View = relativeLayout.getChildAt(i);

            if (card_View.getId() == v.getId()) {
                AssignedCards selectedCard = cardsSuitCList.get(pos);
                // A second tap on a card that is already selected deselects it. The comparison
                // uses the AssignedCards object in the list.
                if (selectedCardsList.contains(selectedCard)) {
                    card_View.setBackground(null);
                    int selected_index = selectedCardsList.indexOf(selectedCard);
                    selectedCardsList.remove(selectedCard);
                    disselect = true;
                    // Deselecting removes the entry added for this card from selected_parents.
                    selected_parents.remove(selected_index);
                } else {
                    Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(highlight);
                    selectedCardsList.add(selectedCard);
                    // The card and its source group are appended together, keeping the two lists
                    // aligned by position.
                    selected_parents.add(group);
                }
                // Only one child can match the tapped view's id, so the search stops at the first
                // match.
                break;
            }
        }
        for (int i = 0; i < selectedCardsList.size(); i++) {
            Log.e("SELECTED : ", "CARD No - " + selectedCardsList.get(i).name);
        }
        for (int i = 0; i < selected_parents.size(); i++) {
            Log.e("SELECTED : ", "Parent - " + String.valueOf(selected_parents.get(i)));
        }
    }

    /**
     * Moves the first selected card into add_to_group_id. The group it leaves is taken from the
     * first entry of selected_parents. Does nothing when no card is selected.
     */
    private void add_here(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selected_parents) {
        if (selectedCardsList.size()>0) {
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id=selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);
            add_here_clicked=true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);
            // The payload is built as text with unquoted keys and values, which org.json's lenient
            // parser accepts. The card itself is embedded as Gson JSON.
            String add_here_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",selected_card:"+selected_card_id+
                    ",selected_card_src:"+json_selected_card+",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("add_here", jsonObject_add_here);
        }
    }

    /**
     * Discards the given card by sending show_open_card, then clears the local selection and the
     * hand view. The server sends the updated hand back.
     */
    private void auto_discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num) {
        Boolean check=false;
        // s is built but not sent here.
        String s = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";
        // The payload carries the sort and group flags and the source group, so the server can
        // rebuild the hand in its current layout.
        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n" +
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+json_selected_card+"],\n" +
                "is_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_open_card", jsonObject_show_open_card);
        selectedCardsList.clear();
        selected_parents.clear();
        // The hand layout is emptied after the emit, so stale card views never remain once the
        // card is gone.
        initial_card_layout.removeAllViews();
    }

    /**
     * Turns one server group array into card objects in the same order. Missing keys become empty
     * strings through optString, and an empty array gives an empty list.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList =new ArrayList<>();
        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group;
            jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.name=jsonObject_group.optString("name");
            assignedCards.points=jsonObject_group.optString("points");
            assignedCards.sub_id=jsonObject_group.optString("sub_id");
            assignedCards.suit=jsonObject_group.optString("suit");
            assignedCards.suit_id=jsonObject_group.optString("suit_id");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    private void callPopUpInflater() {
        // The popup reuses mView as its content and fills width by height. It is not focusable at
        // creation, and the next lines set focus.
        popUp = new PopupWindow(
                mView, width, height, false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // Touches outside the popup do not dismiss it. It closes only through pop_up_close.
        popUp.setOutsideTouchable(false);

        // Creating the color drawable
        ColorDrawable cd = new ColorDrawable(ContextCompat.getColor(context, android.R.color.white));

        // Setting the background color of pop window
        popUp.setBackgroundDrawable(cd);

        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);
        popup_timer = (TextView) mView.findViewById(R.id.txt_timer);
        // is_popup_open stays true until the close button is pressed.
        is_popup_open=true;
        declare.setVisibility(View.GONE);
        // The hint and click button show only before the final finish. After it, the popup is the
        // result screen.
        if (!is_final_finish) {
            status_message.setText("To see Popup detail");
            click.setVisibility(View.VISIBLE);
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
     * Shows the final hand. Groups 1 to 4 go on the first row and groups 5 to 7 on the second.
     * Empty groups add nothing, and both rows are cleared first.
     */
    private void showfinalCards(LinearLayout login_user_card,LinearLayout login_user_card2,List<AssignedCards> group1List, List<AssignedCards> group2List,
                                    List<AssignedCards> group3List, List<AssignedCards> group4List,
                                    List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();
        if (group1List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageView(getActivity());
                // Each card is 90 by 120 pixels. A left margin of 35 means each following card
                // covers all but 35 pixels of the one before it, making a fanned stack.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                // Card ids run 0 to n-1 within each group's own layout, so each rule points at the
                // card added just before it. Reusing the same ids in different groups is fine
                // because each group has its own RelativeLayout.
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group2List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group3List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group4List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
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
        if (group5List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if (group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
        if (group7List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5,5,5,5);
            for (int i = 0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90,120);
                params.addRule(RelativeLayout.ALIGN_TOP, i - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i - 1);
                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity()).load(Constants.IMAGE_URL + assignedCards.card_path).fit().into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3,3,3,3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }
            login_user_card2.addView(relative_layout);
        }
    }

    /**
     * Resets the table for the next round by hiding the board, emptying both card layouts,
     * clearing the flags and group count, and stopping both turn timers.
     */
    private void clearOnFinishGame(){
        set_visibility();
        status_message.setVisibility(View.VISIBLE);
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
        group_count=0;
        activity_timer_status=false;
        login_timer_layout.setVisibility(View.GONE);
        // Progress and pie level are set to 0 before the timer is cancelled or hidden, so a later
        // round starts from empty.
        progressBarCircleBack.setProgress(0);
        backPieProgressDrawable.setLevel(0);progressBackImage.invalidate();
        backTimerStart=false;
        // The timers may never have started, so each is checked for null before cancel.
        if(backCountDownTimer!=null){
            backCountDownTimer.cancel();
        }
        opp_timer_layout.setVisibility(View.GONE);
        progressBarCircleFront.setProgress(0);
        frontPieProgressDrawable.setLevel(0);progressFrontImage.invalidate();
        progressBarCircleBack.setVisibility(View.GONE);
        progressBackImage.setVisibility(View.GONE);
        progressBarCircleFront.setVisibility(View.GONE);
        progressFrontImage.setVisibility(View.GONE);
        frontTimeStart =false;
        if (frontCountDownTimer!=null)frontCountDownTimer.cancel();
        delar_top.setVisibility(View.GONE);delar.setVisibility(View.GONE);
        // set_visibility runs again at the end to reset buttons after the changes above. Drop,
        // finish and declare are then enabled again for the next round.
        set_visibility();
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }

    /**
     * Returns every per-round flag to its starting value. play_first goes back to true and declare
     * is enabled again.
     */
    private void clearBooleanValues() {
        is_finished=false;
        isTimerSet =false;
        open_close_click=false;
        open_card.setEnabled(true);
        is_sorted=false;
        is_grouped=false;
        initial_group=false;
        is_declared=false;
        play_first = true;
        is_declare_clicked=false;
        declare.setEnabled(true);
    }

    /**
     * Shows a message with one OK button that cannot be dismissed by an outside touch. OK also
     * clears is_sit_clicked, so the player can take a seat again.
     */
    private void callSimpledialog(String s) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(s);
        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_sit_clicked=false;
                dialog.dismiss();
            }
        });
    }

    /**
     * Leaving the screen tells the server first, then removes all socket listeners and
     * disconnects. The emit has to come before disconnect so the message is sent.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }

    /**
     * While activity_timer_status is set, no leave event is sent and the leave button is disabled
     * instead.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                // A player who has not taken a seat leaves with joined false and amount 0. A
                // seated player sends joined true and entered_amount. Both include seat number
                // sit_value.
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:false,btnno:"+sit_value+",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            } else {
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:true,btnno:"+sit_value+",amount:"+entered_amount+"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            }
        }else {
            leave_table.setEnabled(false);
        }
    }

    /**
     * This listener handles drops on cards, the pile views, the finish view and the left and right
     * edge areas. It routes each drop into a swap, a move between groups, or a pile action,
     * depending on the target and on whether the hand is still ungrouped. It also highlights the
     * drop target while a card is dragged over it; both drawables are loaded once, when the
     * listener is created.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View v, DragEvent event) {
            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    break;

                // Highlight the drop target while a card is dragged over it
                case DragEvent.ACTION_DRAG_ENTERED:
                    v.setBackground(enterShape);
                    break;

                case DragEvent.ACTION_DRAG_EXITED:
                    v.setBackground(normalShape);
                    break;

                case DragEvent.ACTION_DROP: {

                    card_image_button = new ImageView(getActivity());

                    int viewId = v.getId();

                    // getLocalState is the view handed to startDragAndDrop. Its tag identifies the
                    // dragged card. Each branch below checks it for null before reading the tag.
                    View viewSource = (View) event.getLocalState();

                    int[] cordinate_source = new int[2];
                    int[] cordinate_target = new int[2];

                    // touchView is the view last touched. It decides whether the drag came from
                    // the open pile or the flip pile, independently of viewSource.
                    touchView.getLocationOnScreen(cordinate_source);
                    int source_x = cordinate_source[0];
                    int source_y = cordinate_source[1];

                    v.getLocationOnScreen(cordinate_target);
                    int target_x = cordinate_target[0];
                    int target_y = cordinate_target[1];

                    int target_id = v.getId();

                    Boolean is_initial_card = target_id == R.id.initial_card_layout || target_id == R.id.card_back_layout;


                    // A drag that starts on the open card takes it, unless it is a joker. A drag
                    // from the flip card draws from the closed pile. Both piles are disabled first
                    // so a second pick cannot start during the draw.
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

                        // The drop button is hidden before finish_select runs, so the player
                        // cannot drop after declaring a finish.
                        drop.setVisibility(View.GONE);
                        finish_select();

                    } else if (v.getId() == R.id.leftDrag) {

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null) {

                                // Card tags have the form "prefix:index", where the index is the
                                // card's position in the list named by the prefix. Before grouping
                                // the prefix is not read and the index points into
                                // assignedCardsList.
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                if (selectedCardsList.size() == 1) {

                                    // Before grouping, the left or right edge moves the dragged
                                    // card to slot 0 by swapping it with whatever card was first.
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));


                                    // Every card of the hand is added to the selection with parent
                                    // 0. This is how the first grouping pass receives the whole
                                    // hand, after the single card that was already selected.
                                    for (int i = 0; i < assignedCardsList.size(); i++) {
                                        AssignedCards selectedCard = assignedCardsList.get(i);

                                        selectedCardsList.add(selectedCard);
                                        selected_parents.add(0);
                                    }
                                    // is_group_clicked makes this one-time grouping run at most
                                    // once. After it, group_count is above 0 and is_grouped is
                                    // true, so later drops take the grouped branches.
                                    if (!is_group_clicked) {
                                        is_group_clicked = true;

                                        if (group_count == 0 && !is_sorted && !is_grouped)
                                            initial_group = true;
                                        else {
                                            initial_group = false;
                                            is_sorted = false;
                                            is_grouped = true;
                                        }

                                        // The first grouping builds groups from the flat hand,
                                        // while later passes regroup the existing groups.
                                        if (initial_group)
                                            initial_group_card();
                                        else
                                            sub_group_card();

                                        // These flags are reset after the grouping call on
                                        // purpose, so any changes that call made are overridden
                                        // and the fragment always ends up in the grouped state.
                                        group_count++;
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }
                        } else {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // Cards are taken out of their source group only when the source
                                // is not group C and exactly one card is selected.
                                if (!splitSourceTag[0].equalsIgnoreCase("C") && selectedCardsList.size() == 1) {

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
                                    dragdrop = true;

                                    // Dropping on the left edge once groups exist always puts the
                                    // card at the front of group C, index 0, and redraws group 1.
                                    CardsSuitCList.add(0, sourceList.get(0));
                                    add_here(1, selectedCardsList, selected_parents);

                                }
                            }

                        }

                    } else if (v.getId() == R.id.rightDrag) {

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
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
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }

                        } else {

                            if (viewSource != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);

                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // grpNo is turned back into the tag prefix of its group so it can
                                // be compared with the source card's prefix. Any grpNo outside 1
                                // to 7 leaves srTag empty.
                                String srTag = "";

                                if (grpNo == 1)
                                    srTag = "C";
                                else if (grpNo == 2)
                                    srTag = "H";
                                else if (grpNo == 3)
                                    srTag = "D";
                                else if (grpNo == 4)
                                    srTag = "S";
                                else if (grpNo == 5)
                                    srTag = "F";
                                else if (grpNo == 6)
                                    srTag = "Si";
                                else if (grpNo == 7)
                                    srTag = "Se";

                                Log.e("srTag", srTag);
                                Log.e("grpNo", "" + grpNo);


                                // A card dropped on the right edge of the group it already belongs
                                // to is ignored. equalsIgnoreCase makes "si" and "Si" count as the
                                // same prefix.
                                if (!srTag.equalsIgnoreCase(splitSourceTag[0]) && selectedCardsList.size() == 1) {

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

                                    // Dropping on the right edge puts the card at the front of
                                    // group grpNo, then redraws that group through add_here with
                                    // the same number.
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

                    } else {
                        String target = "Num:1";

                        // View ids 1 to 7 are treated as group containers that carry no card tag,
                        // so the target stays "Num:1". Any other drop target must carry a tag in
                        // the "prefix:index" form, or the split below has no second element.
                        switch (viewId) {

                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                break;

                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;

                        }

                        if (group_count == 0 && !is_sorted && !is_grouped) {

                            if (viewSource != null && target != null) {

                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                Log.e("targerTag", target);

                                String[] splitTargetTag = target.split(":");
                                String[] splitSourceTag = sourceTag.split(":");

                                Log.e("sourceTagZero", splitTargetTag[0]);
                                Log.e("sourceTagOne", splitTargetTag[1]);

                                Log.e("targerTagZero", splitSourceTag[0]);
                                Log.e("targerTagOne", splitSourceTag[1]);

                                // A drop is handled only while exactly one card is selected.
                                // Dropping a card on itself, where both tags are equal, does
                                // nothing.
                                if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                    // Before any grouping, the hand is one flat list, so dropping
                                    // on a card swaps the two positions. Both indices come from
                                    // the tags. For "Num:2" dragged onto "Num:5", the cards at
                                    // indices 5 and 2 trade places.
                                    Collections.swap(assignedCardsList, Integer.parseInt(splitTargetTag[1]), Integer.parseInt(splitSourceTag[1]));


                                    for (int i = 0; i < assignedCardsList.size(); i++) {
                                        AssignedCards selectedCard = assignedCardsList.get(i);

                                        selectedCardsList.add(selectedCard);
                                        selected_parents.add(0);
                                    }
                                    if (!is_group_clicked) {
                                        is_group_clicked = true;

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
                                        initial_group = false;
                                        is_sorted = false;
                                        is_grouped = true;

                                    }

                                }

                            }
                        } else {

                            if (viewSource != null && target != null) {

                                String sourceTag = (String) viewSource.getTag();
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

                                    // The source prefix picks the group list: C, H, D and S are
                                    // groups 1 to 4, and F, Si and Se are groups 5, 6 and 7. The
                                    // index is a primitive int, so remove(int) deletes by
                                    // position, not by value. The get must come before the remove,
                                    // or a different card is read.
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
                                        // A prefix outside the seven known ones leaves sourceList
                                        // empty, and the sourceList.get(0) below then throws.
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

                                    // The card goes into the target group at the target card's
                                    // index, which pushes the target card one place right. The
                                    // matching group number is then passed to add_here so that
                                    // group is rebuilt. Removing from the source first matters
                                    // when source and target share a list, because the later
                                    // indices have already shifted by one.
                                    if (splitTargetTag[0].equals("C")) {
                                        dragdrop = true;
                                        CardsSuitCList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(1, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("H")) {
                                        dragdrop = true;
                                        CardsSuitHList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(2, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("D")) {
                                        dragdrop = true;
                                        CardsSuitDList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(3, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("S")) {
                                        dragdrop = true;
                                        CardsSuitSList.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(4, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("F")) {
                                        dragdrop = true;
                                        CardsGroup5List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(5, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("Si")) {
                                        dragdrop = true;
                                        CardsGroup6List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(6, selectedCardsList, selected_parents);
                                    } else if (splitTargetTag[0].equals("Se")) {
                                        dragdrop = true;
                                        CardsGroup7List.add(Integer.parseInt(splitTargetTag[1]), sourceList.get(0));
                                        add_here(7, selectedCardsList, selected_parents);
                                    }

                                }

                            }
                        }

                    }

                }

                // This runs only after a drop: the selection-clearing flag is reset once the drop
                // has been handled.
                disselect = false;

                break;
                // ACTION_DRAG_ENDED only clears the highlight and changes no other state, so drags
                // that end without a drop leave the hand exactly as it was.
                case DragEvent.ACTION_DRAG_ENDED:
                    v.setBackground(normalShape);
                    break;
                default:
                    break;
            }
            // Returning true for every action, ACTION_DRAG_STARTED included, is what makes Android
            // keep sending this view the later events of the drag, ACTION_DROP among them.
            // Returning false on start would stop drops from reaching this listener.
            return true;
        }

    }
}
