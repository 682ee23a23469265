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
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.squareup.picasso.Picasso;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.media.MediaPlayer;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import android.widget.Toast;
import android.widget.LinearLayout;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.graphics.Color;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelnetec.mbhitech.elite.Utility.Utility;
import cz.msebera.android.httpclient.Header;
import io.socket.client.IO;
import java.net.URISyntaxException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.RadioButton;
import com.google.gson.JsonArray;
import android.content.ClipData;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Collections;
import java.util.Comparator;
import android.view.DragEvent;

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

    /**
     * Set after any table-data event, even one that was ignored, so it marks that at least one
     * event arrived, not that seats were filled.
     */
    Boolean test = false;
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

    private Emitter.Listener userJoinGroupCheckPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The handler runs on the UI thread because it changes views. The event is
                        // dropped when the fragment has no activity, so a join that arrives while
                        // the fragment is detached never reaches the seat views.
                        int args_size = args.length;

                        // This counts every join event, including ones for other groups and ones
                        // whose restart flag is not "false". It is incremented before any argument
                        // is parsed, so it still goes up when a later parse throws.
                        join_user_count++;

                        // The payload is read by position: 0 username, 1 seat (1 or 2), 2 group, 3
                        // extra value, 4 player amount, 5 pool amount, 6 restart flag. Fewer than
                        // seven arguments throws ArrayIndexOutOfBoundsException on the UI thread.
                        username_str = (String) args[0];                    //***Username
                        // Integer.parseInt throws NumberFormatException for anything but a plain
                        // integer such as "1" or "2", and that exception is raised on the UI
                        // thread.
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = (String) args[2].toString();      //***Group No
                        String extra_value = (String) args[3];
                        // The amount is shown by string concatenation of a double, so a value of
                        // 100 is displayed as "100.0".
                        double player_value = Double.parseDouble(args[4].toString());       //***Player amount
                        int player_poolvalue = Integer.parseInt(args[5].toString());
                        String restart_game = (String) args[6].toString();

                        // The local player's seat and amount are recorded before the group check,
                        // so they are set even for a join in another group. The watch listeners
                        // skip the local player altogether.
                        if(username_str.equals(mUsername)){
                            is_sit_clicked = true;
                            sit_value = user_click;
                            player_amount = player_value;
                        }

                        // The group is matched by string equality against group_id, so "1" matches
                        // but "01" does not.
                        if(group_id.equals(group_no))
                        {
                            // Only the exact lowercase text "false" updates the table. Any other
                            // value, including "False", leaves the views unchanged.
                            if(restart_game.equals("false")) {
                                // Seat 1 is drawn in user_two_layout and hides sit_up. Seat 2 is
                                // drawn in user_one_layout and hides sit_below. The seat number
                                // and the layout number are crossed.
                                if (user_click == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(username_str);
                                    amount2.setText(player_value + "");
                                    poolamount2.setText(player_poolvalue+"");

                                    // When the status text is still empty, only the waiting
                                    // message is set and the other seat stays as it was. Any other
                                    // text also hides the opposite player layout, shows its sit
                                    // button and stores the amounts.
                                    if (status_message.getText().equals("")) {
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    } else if (status_message.getText().equals("To see Popup detail")) {
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                        user_one_layout.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.VISIBLE);
                                        entered_amount = player_value;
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
                                    poolamount1.setText(player_poolvalue+"");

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
                    }
                });
            }
        }
    };

    /**
     * This is the spectator form of the pool listener. It uses the same seven-argument layout, but
     * it ignores joins by the local user and never records a seat or amount for them.
     */
    private Emitter.Listener userJoinGroupCheckWatchPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int args_size = args.length;

                        join_user_count++;

                        username_str = (String) args[0];                //***Username
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = (String) args[2].toString();  //***Group No
                        String extra_value = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        int player_poolvalue = Integer.parseInt(args[5].toString());
                        String restart_game = (String) args[6].toString();

                        // Joins by the local user are skipped here. This means the local seat
                        // state comes only from the pool listener.
                        if(!username_str.equals(mUsername)) {

                            if (group_id.equals(group_no)) {
                                if (restart_game.equals("false")) {
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username_str);
                                        amount2.setText(player_value + "");
                                        poolamount2.setText(player_poolvalue+"");

                                        if (status_message.getText().equals("")) {
                                            status_message.setVisibility(View.VISIBLE);
                                            status_message.setText("Waiting for another user to join table");
                                        } else if (status_message.getText().equals("To see Popup detail")) {
                                            status_message.setVisibility(View.VISIBLE);
                                            status_message.setText("Waiting for another user to join table");
                                            user_one_layout.setVisibility(View.GONE);
                                            sit_below.setVisibility(View.VISIBLE);
                                            // Only entered_amount is updated on this path.
                                            // player_poolamount keeps whatever value it had
                                            // before.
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
                                        poolamount1.setText(player_poolvalue+"");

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
                        }
                    }
                });
            }
        }
    };

    /**
     * Spectator listener without pool values. The payload has six arguments, and the restart flag
     * sits at index 5 instead of 6.
     */
    private Emitter.Listener userJoinGroupCheckWatch = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int args_size = args.length;

                        join_user_count++;

                        username_str = (String) args[0];            //***Username
                        int user_click = Integer.parseInt(args[1].toString());
                        String group_no = (String) args[2].toString();//***Group No
                        String extra_value = (String) args[3];
                        double player_value = Double.parseDouble(args[4].toString());
                        // Reading index 5 as the restart flag assumes this event carries no pool
                        // amount. Sending it the seven-argument pool payload would read the pool
                        // value as the flag, and the UI would not update.
                        String restart_game = (String) args[5].toString();

                        if(!username_str.equals(mUsername)) {

                            if (group_id.equals(group_no)) {
                                if (restart_game.equals("false")) {
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username_str);
                                        // No pool amount is written here, so poolamount2 keeps its
                                        // last value from a pool event.
                                        amount2.setText(player_value + "");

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
                                        // No pool amount is written here, so poolamount1 keeps its
                                        // last value from a pool event.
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
                        }
                    }
                });
            }
        }
    };

    // Positional socket args: username, seat clicked, group, round, activity timer,
    // wallet amount, pool amount, (unused string), restart flag, sit timer.
    private Emitter.Listener userPoolJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // With no host activity there is no UI thread to post to and no views to update, so
            // the event is ignored.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        int length = args.length;
                        // The positional layout must match the server exactly. args[0] and args[7]
                        // are cast, so they must arrive as Strings or a ClassCastException is
                        // thrown. The numeric slots are parsed from toString(), so they may arrive
                        // as numbers or strings.
                        final String username = (String) args[0];
                        final int user_click = Integer.parseInt(args[1].toString());
                        final String group_no = args[2].toString();
                        // round_no is kept in a field because firstCard and gameTurn drop any
                        // payload whose round_no differs from the last one seen here.
                        round_no = Long.parseLong(args[3].toString());
                        final int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        // Parsed as an int, so a pool amount with a fraction such as "10.5" throws
                        // NumberFormatException, while the wallet amount above is parsed as a
                        // double.
                        player_poolamount = Integer.parseInt(args[6].toString());
                        Log.e("POOL AMOUNT", "" + player_poolamount);
                        String s = (String) args[7];
                        String restart_game = args[8].toString();
                        int sit_timer = Integer.parseInt(args[9].toString());


                        // Events for other groups arrive on the same socket. Only group "1"
                        // (group_id) is handled, and anything else leaves the table untouched.
                        if (group_id.equals(group_no)) {

                            // Counts every join for this group, including restart events. It is
                            // never reset here.
                            join_user_count++;

                            // A restart (anything other than the string "false") skips seat
                            // filling and only reaches the countdown block below.
                            if (restart_game.equals("false")) {
                                // The status text doubles as table state. Empty text means no one
                                // is seated yet, so this join is the first one, and the message is
                                // then set to "Waiting...". The next join matches the else-if
                                // below instead. Changing that wording breaks the second branch.
                                if (status_message.getText().equals("")) {
                                    // Seat 1 fills the top layout (user_two_layout, username2) and
                                    // seat 2 fills the bottom one (user_one_layout, username1).
                                    // The mapping is crossed on purpose relative to the numbers.
                                    // Any other value fills no seat, but the waiting message is
                                    // still shown.
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username);
                                        amount2.setText("" + player_amount);
                                        poolamount2.setText("" + player_poolamount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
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
                                        poolamount2.setText("" + player_poolamount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
                                    }

                                }


                            }


                            // -1 means no countdown is running. Any other value is the seconds
                            // left before play starts and is shown both on the table and, if open,
                            // in the popup.
                            if (activity_timer != -1) {
                                // Stays false while counting down and becomes true only on the
                                // final tick below.
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");

                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                // This keeps the local player in the bottom slot. If a countdown
                                // arrives while someone else is shown there, that player moves to
                                // the top slot. For example, username1 "bob" with mUsername "amy"
                                // ends as username2 "bob" with amount1 showing entered_amount. The
                                // local amount comes from entered_amount, not from the server's
                                // player_amount.
                                if (!username1.getText().equals(mUsername)) {
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    // The opponent's amount is copied as displayed text, so
                                    // whatever formatting it had is kept.
                                    amount2.setText("" + opponent_amount);

                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }

                                // A value of 1 is treated as the last tick. The status is hidden,
                                // the flag is set and any open popup is closed. A countdown that
                                // skips 1 leaves the message visible.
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
     * This is the same flow as userPoolJoinGroup without the pool amount, so every later argument
     * sits one position earlier. args[6] is the cast String, args[7] the restart flag and args[8]
     * the sit timer.
     */
    private Emitter.Listener userJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        int length = args.length;
                        final String username = (String) args[0];
                        final int user_click = Integer.parseInt(args[1].toString());
                        final String group_no = args[2].toString();
                        round_no = Long.parseLong(args[3].toString());
                        final int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        String s = (String) args[6];
                        String restart_game = args[7].toString();
                        int sit_timer = Integer.parseInt(args[8].toString());


                        // Only events for group_id "1" are applied, the same as in the pool
                        // variant.
                        if (group_id.equals(group_no)) {
                            join_user_count++;

                            if (restart_game.equals("false")) {
                                // The status text decides first versus second join, exactly as in
                                // the pool variant. Both listeners share this text as state.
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

                                }


                            }

                            // Countdown handling matches the pool variant, including the
                            // bottom-slot swap and closing on tick 1.
                            if (activity_timer != -1) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                if (!username1.getText().equals(mUsername)) {
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    amount2.setText("" + opponent_amount);

                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount + "");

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
     * Shows each player's first card, once per round. The payload must carry group_id and round_no
     * matching the last join event, or it is ignored.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        try {

                            JSONObject jsonObject_cards = (JSONObject) args[0];
                            String group_no = jsonObject_cards.optString("group_id");
                            // optLong yields 0 when round_no is absent, so a missing round only
                            // matches while round_no is still 0, before any join event has set it.
                            long round_id = jsonObject_cards.optLong("round_no");

                            Log.e("FreePointTwoFrag", "Group_id & Round_id :" + group_no + round_id);

                            if (group_id.equals(group_no) && (round_no == round_id)) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);
                                // getString throws JSONException if "card" or "opp_pl_card" is
                                // missing. The exception is logged and no image is loaded.
                                String user_card = jsonObject_cards.getString("card");
                                String opponent_card = jsonObject_cards.getString("opp_pl_card");


                                // The card value is appended directly to IMAGE_URL. For example,
                                // IMAGE_URL plus "h5.png" gives the full image address. No
                                // separator is added here.
                                String url_user = Constants.IMAGE_URL + user_card;

                                // Picasso loads asynchronously and binds to the view, so a later
                                // load into the same ImageView replaces this one.
                                Picasso.with(context)
                                        .load(url_user)
                                        .into(first_user_card);

                                String url_opp = Constants.IMAGE_URL + opponent_card;
                                Picasso.with(context)
                                        .load(url_opp)
                                        .into(first_opp_card);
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
     * Announces who plays first and delivers this round's cards. It uses the same group and round
     * filter as firstCard.
     */
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        try {
                            JSONObject jsonObject_turn = (JSONObject) args[0];
                            // myturn is compared as text, so only the exact string "true" means
                            // the local player starts. Every other value, including a boolean
                            // rendered differently, counts as the opponent's turn.
                            String user_trun = jsonObject_turn.getString("myturn");
                            String group_no = jsonObject_turn.optString("group_id");
                            long round_id = jsonObject_turn.optLong("round_no");

                            if (group_id.equals(group_no) && (round_no == round_id)) {

                                if (user_trun.equals("true")) {


                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("You will Play First.");
                                    delar_top.setVisibility(View.VISIBLE);
                                } else {
                                    // The opponent's name is read from the top slot, which relies
                                    // on the join countdown having moved the local player to the
                                    // bottom slot.
                                    String opponent = username2.getText().toString();
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("" + opponent + " will play first.");
                                    delar.setVisibility(View.VISIBLE);
                                }

                                // A 5 second timer starts for both outcomes of the turn check.
                                callTimer(5);

                                // getJSONArray throws if "assigned_cards" is absent. The rest of
                                // the payload, including open cards and the side joker, is then
                                // skipped.
                                JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                                // Cleared before refilling so the hand holds only this round's
                                // cards. Missing card fields become empty strings through
                                // optString rather than failing.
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

                                JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                                // The open pile is replaced, not appended to, on each turn event.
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

                                // getString is required here, so a payload without "sidejoker"
                                // stops before the closed cards are read.
                                side_joker = jsonObject_turn.getString("sidejoker");

                                JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                                int l = jsonArray_closecard.length();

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
     * Handles a turn-timer tick; a tick is acted on only when its group_id and round_id match this
     * table's group_id and round_no, so ticks from other tables or rounds are ignored.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // If the fragment is detached there is no activity, and the tick is dropped without
            // any update.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_timer = (JSONObject) args[0];

                        TurnTimer turnTimer = new TurnTimer();
                        turnTimer.id = jsonObject_timer.optString("id");

                        turn = jsonObject_timer.optString("myturn");
                        turn_of_user = jsonObject_timer.optString("turn_of_user");
                        String turnUser=turn_of_user;

                        String table_group_id = jsonObject_timer.optString("group_id");
                        String timer = jsonObject_timer.optString("game_timer");
                        String extraTimer=jsonObject_timer.optString("extra_time");
                        turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                        long round_id = jsonObject_timer.optLong("round_id");

                        // Set Game Max Timer
                        if (!isTimerSet) {
                            isTimerSet = true;
                            // Integer.parseInt throws on an empty or non-numeric game_timer, so
                            // every tick must carry a number here.
                            gameTime = Integer.parseInt(timer);
                            // Progress bars count in milliseconds, so a game_timer of 30 gives a
                            // max of 30000.
                            miliSecond = Integer.parseInt(timer) * 1000;

                            progressBarCircleBack.setMax(miliSecond);
                            progressBarCircleFront.setMax(miliSecond);
                        }


                        // round_no starts at 0 and group_id at "1", so until they are set
                        // elsewhere only ticks for round 0 of group 1 match.
                        if (group_id.equals(table_group_id) && round_no == round_id) {
                            System.out.println("==================turn in turnTimer=" + turn);
                            // The own-turn branch shows the player's back timer and hides and
                            // resets the opponent's front timer; the else branch does the reverse.
                            if (jsonObject_timer.optString("myturn").equals("true")) {
                                login_timer_layout.setVisibility(View.VISIBLE);

                                // Back count Down timer Start
                                if (!backTimerStart)
                                    startBackCountDownTimer();

                                // Disable Front Timer
                                progressBarCircleFront.setProgress(0);
                                progressBarCircleBack.setVisibility(View.VISIBLE);
                                progressBackImage.setVisibility(View.VISIBLE);
                                progressBarCircleFront.setVisibility(View.GONE);
                                progressFrontImage.setVisibility(View.GONE);
                                frontPieProgressDrawable.setLevel(0);
                                progressFrontImage.invalidate();
                                frontTimeStart = false;

                                if (frontCountDownTimer != null)
                                    frontCountDownTimer.cancel();


                                // A game_timer of "0" means the normal time is spent, and the
                                // extra_time value is shown instead with an "Ex : " prefix.
                                if (!timer.equals("0")) {
                                    // Start Visiable Timer
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();

                                    // Disbale Opponent Timer
                                    opp_timer_layout.setVisibility(View.GONE);


                                    login_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if (!extraTimer.equals("0")) {

                                    // Start Visiable Timer
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();

                                    // Disbale Opponent Timer
                                    opp_timer_layout.setVisibility(View.GONE);


                                    login_timer.setText("Ex : " + jsonObject_timer.optString("extra_time"));
                                }


                            } else {

                                login_timer_layout.setVisibility(View.GONE);

                                // Stop Back Timer
                                progressBarCircleBack.setProgress(0);
                                progressBarCircleBack.setVisibility(View.GONE);
                                progressBackImage.setVisibility(View.GONE);
                                progressBarCircleFront.setVisibility(View.VISIBLE);
                                progressFrontImage.setVisibility(View.VISIBLE);

                                backPieProgressDrawable.setLevel(0);
                                progressBackImage.invalidate();

                                backTimerStart = false;

                                if (backCountDownTimer != null)
                                    backCountDownTimer.cancel();

                                // Front count Down timer Start
                                if (!frontTimeStart)
                                    startFrontCountDownTimer();


                                // Start Opponent Timer
                                if (!timer.equals("0")) {

                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();


                                    // Show Opponent Timer
                                    opp_timer_layout.setVisibility(View.VISIBLE);

                                    opp_timer.setText(jsonObject_timer.optString("game_timer"));


                                } else if (!extraTimer.equals("0")) {

                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();


                                    // Show Opponent Timer
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText("Ex : " + jsonObject_timer.optString("extra_time"));
                                }

                            }

                            // This is the raw game_timer, so while extra time runs it is 0.
                            int game_time = Integer.parseInt(timer);




                            // The turn sound plays only on the first tick of a turn, when the time
                            // left still equals the full turn length.
                            if(game_time ==gameTime && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }

                            // The warning sound plays for the player's own turn on every tick at
                            // 10 seconds or less, and so also on each extra-time tick where
                            // game_timer is 0.
                            if(game_time<=10 && (turnUser.equalsIgnoreCase(mUsername)) && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                               // With under 3 seconds and no extra time the turn is treated as
                               // over here, which hides the drop button below.
                               if (extraTimer.equalsIgnoreCase("0") && game_time <3){
                                turn="false";
                            }



                            // Drop is re-allowed only on the first tick of the player's own turn.
                            if (turn.equals("true") && game_time == gameTime) {
                                disable_drop = false;
                            }

                            int card_size = 0;
                            // After any grouping or sorting the hand lives in the group lists, so
                            // the count saved in total_card_size is used instead of
                            // assignedCardsList.
                            if (is_grouped || is_sorted || initial_group) {
                                card_size = total_card_size;
                            } else {
                                card_size = assignedCardsList.size();
                            }



                            // Drop is offered only on the player's own turn with exactly 13 cards
                            // in hand, before the game is finished, and never in "Deal Rummy";
                            // game_type must be set before the first matching tick or this line
                            // throws.
                            if (turn.equals("true") && card_size == 13 && !is_finished && !game_type.equals("Deal Rummy")) {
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
     * Applies the server's group and sort result for this player; updates for other users, groups
     * or rounds are ignored.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.e("In", "Update Player");
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                        String username = jsonObject_updatePlayerGroupSort.optString("user");
                        String group = jsonObject_updatePlayerGroupSort.optString("group");
                        long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");


                        // mUsername must be set before this fires, or the equals call throws.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {


                            // After a drag and drop the local lists already hold the new layout,
                            // so they are redrawn as they are and the server's groups are not
                            // read.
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

                                // The clears only empty the old lists, because each field is then
                                // given the new list returned by setAssignedCardsList.
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();

                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();


                                // Group Generation for Pair/Triple/Dublee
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


                                // Selection and button states are reset so the group and sort
                                // actions start fresh on the new layout.
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                            }


                        }
                    }
                });
        }
    };

    /**
     * Applies the server's authoritative grouping of this player's hand. Each of the seven group
     * lists is rebuilt from grp1_cards through grp7_cards.
     */
    private Emitter.Listener updateCardsUI = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.e("In","Update");
            if (getActivity() == null) return;
            // Socket callbacks arrive off the UI thread. Views and lists are touched only inside
            // runOnUiThread, and only while the fragment is still attached to an activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // args[0] is expected to be a JSONObject. Any other payload type throws
                    // ClassCastException on the UI thread.
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    // optLong yields 0 when round_id is missing, which only matches while round_no
                    // is still at its initial 0.
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");
                    jsonObject_updatePlayerGroupSort.optString("id");

                    // Events are applied only when user, group and round all match this player's
                    // table, so a broadcast for another seat, table or round leaves the hand
                    // untouched.
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        selectedCardsList.clear();
                        selected_parents.clear();

                        // The first four lists receive grp1 to grp4 in this order. showSortCard
                        // gets them in the same order, so the positions must stay aligned.
                        CardsSuitCList.clear();
                        CardsSuitHList.clear();
                        CardsSuitDList.clear();
                        CardsSuitSList.clear();

                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();

                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // Each list field is replaced by a newly built list rather than filled in
                        // place, so the clear calls above affect only the old list objects.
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
                        // The three click flags are reset before redrawing, so any half-finished
                        // group, sort or add action on the old layout is dropped once the server's
                        // grouping arrives.
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                    }
                }
            });
        }
    };

    /**
     * Shown only to the player whose grouping hit the server's limit. The message states that
     * limit as 7 groups, matching the seven group lists kept here.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args){
            if (getActivity() == null) return;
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
    };

    /**
     * Handles a card picked from the open or closed pile by any player at the table. It updates
     * the piles, then replaces this client's hand with hand_cards.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // Any pick event clears the joker warning state set by onPickOpenOrCloseCard.
                    is_joker_card = false;

                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");

                    // No user check here, unlike the other listeners. Every player at the table
                    // applies the open or close pile change, so all seats see the same piles.
                    if (group_id.equals(group_no) && round_no == round_id) {

                        // For an "open" pick, card_data is an array of cards, and each is taken
                        // off the local open pile by id.
                        if (card.equals("open")){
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

                                // Cards are matched by id only. The other fields parsed above are
                                // not used in the comparison.
                                for(int ii=0; ii<openCardsList.size();ii++){
                                    if(openCardsList.get(ii).id.equals(assignedCards.id)){
                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        }else if (card.equals("close")) {

                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                                // removing the picked card from the closed cards list
                                AssignedCards assignedCards = new AssignedCards();

                                assignedCards.id = jsonObject_close_cards.optString("id");
                                assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                                assignedCards.name = jsonObject_close_cards.optString("name");
                                assignedCards.suit = jsonObject_close_cards.optString("suit");
                                assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                                assignedCards.points = jsonObject_close_cards.optString("points");
                                assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                                assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");

                                for(int ii=0; ii<closeCardsList.size();ii++){
                                    if(closeCardsList.get(ii).id.equals(assignedCards.id)){
                                        closeCardsList.remove(ii);
                                    }
                                }
                        }

                        jsonObject_openCloseClickCount.optString("path");

                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // The closed pile is rebuilt from open_arr only after a close pick and
                        // only when the array is non-empty. Otherwise the locally trimmed
                        // closeCardsList is kept.
                        if (card.equals("close") && jsonArray_close_cards != null && jsonArray_close_cards.length() > 0) {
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

                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
                        // Any selection made on the old hand is discarded because the hand is
                        // rebuilt from hand_cards below.
                        selectedCardsList.clear();
                        selected_parents.clear();

                        assignedCardsList.clear();

                        for (int i = 0; i < jsonArray_hand_cards.length(); i++){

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

                        // A hand the player has never grouped or sorted is redrawn in full. Once
                        // it has been arranged, only the open pile is refreshed, so the player's
                        // layout is not overwritten by the server's flat hand order.
                        if(!(is_grouped) && !(is_sorted) && !(initial_group)) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }else{
                            updateCards(openCardsList);
                        }

                    }

                }
            });

        }
    };

    /**
     * Shown only to the player who attempted the pick.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        // The server refused a pick because the card is a joker. Both piles are
                        // re-enabled and open_close_click is cleared so the player can pick again,
                        // this time from the closed pile.
                        is_joker_card = true;
                        Toast.makeText(context,"You are trying to pick Joker Card, Please pick your Card From Closed Cards.",Toast.LENGTH_LONG).show();
                        open_close_click = false;

                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                    }
                }
            });

        }
    };

    /**
     * Handles a card landing on the open pile after a discard at this table and round.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    long round_id = jsonObject_openCardOnDiscard.optLong("round_id");

                    if (group_id.equals(group_no) && round_no == round_id) {
                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                        // Sound and vibration play for every player at the table when any discard
                        // reaches the open pile, because the user is not checked.
                        if(is_audio_enable){
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                            mp.start();
                        }if(is_vibrate_enable) {
                            // Vibrates for 500 ms.
                            vibrator.vibrate(500);
                        }

                        // This event can arrive without a discarded card. The feedback and the
                        // re-enabling below still run in that case.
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

                            // contains relies on AssignedCards equality. Each object here is newly
                            // built, so this only skips a duplicate if that class compares field
                            // values.
                            if(!(openCardsList.contains(discareded_open_card))) {
                                openCardsList.add(discareded_open_card);
                            }
                        }

                        // The discard is finished, so the discard controls and both pick piles are
                        // unlocked for the next turn.
                        is_discard_clicked = false;

                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

                        open_close_click = false;

                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                        // This uses the same untouched-hand rule as the pick handler: a full
                        // redraw only if the hand was never grouped, sorted or initially grouped.
                        if(!(is_grouped) && !(is_sorted) && !(initial_group)) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        } else{
                            updateCards(openCardsList);
                        }
                    }
                }
            });

        }
    };

    /**
     * Updates only the discarding player's hand. Other players receive openCardOnDiscard for the
     * pile change.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
                        // The local hand is replaced wholesale by the server's hand_cards after a
                        // discard, and is not patched card by card.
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

                        // Here the hand is always redrawn in full, regardless of the is_grouped,
                        // is_sorted and initial_group flags.
                        showCards(assignedCardsList, openCardsList, side_joker);
                    }
                }
            });

        }
    };

    /**
     * Fires when the server returns the finish card. Socket callbacks arrive off the main thread,
     * so all view work is posted with runOnUiThread, and events that arrive after the fragment has
     * left its activity are dropped by the getActivity() null check.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The first argument must be a JSONObject; any other payload type throws
                        // ClassCastException on the UI thread.
                        JSONObject jsonObject_finishCard = (JSONObject) args[0];
                        final String username = jsonObject_finishCard.optString("user");
                        final String group = jsonObject_finishCard.optString("group");
                        final long round_id = jsonObject_finishCard.optLong("round_id");
                        String path = jsonObject_finishCard.optString("path");
                        // Only events for this user, table group and round are applied. optLong
                        // returns 0 when "round_id" is missing, which matches the initial round_no
                        // of 0, and optString returns "" for a missing key, which never matches a
                        // non-empty group_id. mUsername must be set before any event arrives or
                        // equals throws.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            // Clearing the flag and re-enabling the button lets the player press
                            // finish again once the server has answered.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Fires when some player declares the game. This player must then group their cards and
     * declare, so the declare button is shown and enabled.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                        final String username = jsonObject_onDeclared.optString("user");
                        final String group = jsonObject_onDeclared.optString("group");
                        final long round_id = jsonObject_onDeclared.optLong("round_id");
                        final String declared_user = jsonObject_onDeclared.optString("declared_user");
                        final int declared = jsonObject_onDeclared.optInt("declare");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // Visibility is reset first so the status message and declare button
                            // set below are not overwritten.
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
     * Fires with one player's declared hand, split into up to seven groups. This handler does not
     * check user, group or round, unlike the other listeners.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                        final String username = jsonObject_onDeclaredData.optString("user");
                        final int declared = jsonObject_onDeclaredData.optInt("declared");
                        // Here "group" is read as an int, while the other listeners read it as a
                        // string and compare it with group_id; the value is not used in this
                        // handler.
                        final int group = jsonObject_onDeclaredData.optInt("group");

                        JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();

                        // A group key that is absent or not an array leaves an empty list, so
                        // fewer than seven groups still draw without nulls.
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                            Log.i("TwoPlayerGameActivity", "Group1List: " + group1List.toString());
                        }

                        JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();

                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                            Log.i("TwoPlayerGameActivity", "Group2List: " + group2List.toString());
                        }

                        JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();

                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                            Log.i("TwoPlayerGameActivity", "Group3List: " + group3List.toString());
                        }

                        JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();

                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                            Log.i("TwoPlayerGameActivity", "Group4List: " + group4List.toString());
                        }

                        JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();

                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);
                        }

                        JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();

                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);
                        }

                        JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();

                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);
                        }
                        // The result popup is inflated only once; later events reuse the views
                        // already in mView.
                        if (!is_popup_open){
                            callPopUpInflater();
                        }


                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);
                        // Discarding is enabled again for the next action after a declaration.
                        is_discard_clicked=false;
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        // The opponent's area is emptied and its name and status images cleared,
                        // since only the declaring player's cards are known at this point.
                        // Resource id 0 removes the image.
                        opponent_cards.removeAllViews();
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        opponent_cards2.removeAllViews();
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText("");
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        login_status.setImageResource(0);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        opponent_status.setImageResource(0);
                        // The seven lists are passed in group order; showfinalCards splits them
                        // across the two rows of the login user's area.
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);

                    }
                });
            }
        }
    };

    /**
     * Fires when the round ends, carrying both hands, scores and the winner. Unlike the other
     * listeners it does not filter by user, group or round.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];
                        // Set before anything else so the round is marked finished even if a later
                        // step throws.
                        is_final_finish=true;
                        final String username = jsonObject_onFinalDeclareData.optString("user");
                        final int declared = jsonObject_onFinalDeclareData.optInt("declared");
                        final int group = jsonObject_onFinalDeclareData.optInt("group");
                        // The winner is read from "prev_pl"; it decides below which side gets the
                        // winner badge and whether the win sound plays.
                        String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                        String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

                        // Keys "grp1_cards" to "grp7_cards" hold the hand for "user"; the keys
                        // without the "_cards" suffix, read further down, hold the opponent's
                        // hand.
                        JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                        Log.i("TwoPlayerGameActivity", "grp1_cards :" + jsonArray_group1);
                        List<AssignedCards> group1List = new ArrayList<>();

                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                        Log.i("TwoPlayerGameActivity", "grp2_cards :" + jsonArray_group2);
                        List<AssignedCards> group2List = new ArrayList<>();

                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                        Log.i("TwoPlayerGameActivity", "grp3_cards :" + jsonArray_group3);
                        List<AssignedCards> group3List = new ArrayList<>();

                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                        Log.i("TwoPlayerGameActivity", "grp4_cards :" + jsonArray_group4);
                        List<AssignedCards> group4List = new ArrayList<>();

                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }
                        JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                        Log.i("TwoPlayerGameActivity", "grp5_cards :" + jsonArray_group5);
                        List<AssignedCards> group5List = new ArrayList<>();

                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);
                        }
                         JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                        Log.i("TwoPlayerGameActivity", "grp6_cards :" + jsonArray_group6);
                        List<AssignedCards> group6List = new ArrayList<>();

                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);
                        }
                        JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                        Log.i("TwoPlayerGameActivity", "grp7_cards :" + jsonArray_group7);
                        List<AssignedCards> group7List = new ArrayList<>();

                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);
                        }
                        // When the event is addressed to this user, their area is redrawn with the
                        // final grouping at once.
                        if (username.equals(mUsername)){
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                        }

                        // Opponent groups, each defaulting to an empty list when the key is
                        // missing.
                        JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                        List<AssignedCards> group11List = new ArrayList<>();

                        if (jsonArray_group11 != null) {
                            group11List = setAssignedCardsList(jsonArray_group11);
                        }

                        JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                        List<AssignedCards> group22List = new ArrayList<>();

                        if (jsonArray_group22 != null) {
                            group22List = setAssignedCardsList(jsonArray_group22);
                        }

                        JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                        List<AssignedCards> group33List = new ArrayList<>();

                        if (jsonArray_group33 != null) {
                            group33List = setAssignedCardsList(jsonArray_group33);
                        }

                        JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                        List<AssignedCards> group44List = new ArrayList<>();

                        if (jsonArray_group44 != null) {
                            group44List = setAssignedCardsList(jsonArray_group44);
                        }
                        JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                        List<AssignedCards> group55List = new ArrayList<>();

                        if (jsonArray_group55 != null) {
                            group55List = setAssignedCardsList(jsonArray_group55);
                        }
                        JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                        List<AssignedCards> group66List = new ArrayList<>();

                        if (jsonArray_group66 != null) {
                            group66List = setAssignedCardsList(jsonArray_group66);
                        }
                        JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                        List<AssignedCards> group77List = new ArrayList<>();

                        if (jsonArray_group77 != null) {
                            group77List = setAssignedCardsList(jsonArray_group77);
                        }
                        // Scores and amounts are kept as strings and shown exactly as sent;
                        // optString yields "" when a key is missing, leaving the field blank.
                        String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                        String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");

                        String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");
                        // If the popup was not open yet, it is inflated and this user's cards
                        // drawn into it, so the opponent views looked up below exist. When the
                        // popup is already open and the event is for another user, the login area
                        // keeps what was drawn earlier.
                        if (!is_popup_open){
                            callPopUpInflater();
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                        }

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
                        // The score and amount fields are filled the same way in both branches;
                        // only the badge, the message and the sound depend on who won.
                        if (winner.equals(mUsername)){
                            login_status.setImageResource(R.drawable.winner_rummy);
                            // Clearing the other badge keeps a stale winner image from an earlier
                            // round from showing on both sides.
                            opponent_status.setImageResource(0);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");
                            // A new MediaPlayer is created for each win and only when audio is
                            // enabled.
                            if (is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                mp.start();
                            }
                        }else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                            login_status.setImageResource(0);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare wrong sequence");
                        }

                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        // side_joker must already hold the joker card path from earlier in the
                        // game; it is appended to Constants.IMAGE_URL the same way the finish card
                        // path is.
                        Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);
                        // The opponent's cards are drawn last, after the popup is known to be
                        // inflated.
                        showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);
                    }
                });
            }

        }
    };

    /**
     * Listener called when the game finishes; rejoins the group for the current round
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Without an attached activity the event is dropped, since there is no UI thread to
            // post to and views may be gone.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first argument is cast to JSONObject directly. Any other payload
                        // type fails with ClassCastException on the UI thread.
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];

                        String username = jsonObject_onGameFinished.optString("user");
                        String group = jsonObject_onGameFinished.optString("group");
                        long round_id = jsonObject_onGameFinished.optLong("round_id");

                        // Only the event for this user, this group and the current round triggers
                        // a rejoin. Finish events for other players, groups or earlier rounds are
                        // ignored here.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            if (game_type.equals("Pool Rummy")) {
                                // The pool variant sends one extra argument, player_poolamount,
                                // after player_amount. The order of these arguments is the order
                                // the receiving side reads them, so keep both emits aligned when
                                // editing.
                                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 0,
                                        player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0,
                                        player_amount, "female", "mobile", "android", mUserId, true);
                            }
                            // The local game state is cleared only after the rejoin has been
                            // emitted, and only for a matching event.
                            clearOnFinishGame();
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when a player leaves the table
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];

                        String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                        // The btn value is read but not used.
                        jsonObject_onPlayerLeaveTable.optInt("btn");

                        // The counter drops by one on every leave event. Nothing here keeps it
                        // from going below zero.
                        join_user_count -= 1;

                        // Both seats are emptied whatever user left, and both sit buttons become
                        // visible again.
                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);


                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                        // The popup is closed only when someone other than this user left, and
                        // only if it is marked open.
                        if (!mUsername.equals(left_user)) {
                            if (is_popup_open) {
                                // The flag is reset before dismissing, so a later event does not
                                // try to dismiss the same popup again.
                                is_popup_open = false;
                                popUp.dismiss();
                            }
                        }

                        // The waiting message toggles: if it is already shown it is cleared,
                        // otherwise it is set. Two leave events in a row therefore end with an
                        // empty status.
                        if (status_message.getText().toString().equals("Waiting for another user to join table")) {
                            status_message.setText("");
                        } else {
                            status_message.setText("Waiting for another user to join table");
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when a player leaves the watched table
     */
    private Emitter.Listener onPlayerLeaveWatchTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_onPlayerLeaveWatchTable = (JSONObject) args[0];

                        String left_user = jsonObject_onPlayerLeaveWatchTable.optString("left_user");
                        jsonObject_onPlayerLeaveWatchTable.optInt("btn");

                        join_user_count -= 1;

                        // The seat to clear is found by comparing the leaving name with the
                        // displayed names, checking seat two first. If the name matches neither
                        // seat, no seat is cleared but the counter still drops.
                        if (left_user.equals(username2.getText().toString())) {
                            username2.setText("");
                            amount2.setText("");
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.VISIBLE);
                            user_two_layout.setVisibility(View.GONE);
                        } else if (left_user.equals(username1.getText().toString())) {
                            username1.setText("");
                            amount1.setText("");
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.VISIBLE);
                            user_one_layout.setVisibility(View.GONE);
                        }

                        // The same toggle as in onPlayerLeaveTable applies here: repeated events
                        // alternate between the waiting text and an empty status.
                        if (status_message.getText().toString().equals("Waiting for another user to join table")) {
                            status_message.setText("");
                        } else {
                            status_message.setText("Waiting for another user to join table");
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when user has insufficient balance to play the game
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every low-balance event shows the dialog. The payload is not inspected.
                        callSimpledialog("You do not have sufficient balance to play game.");
                    }
                });
            }
        }
    };

    /**
     * Listener called when player dropped a Pool game
     */
    private Emitter.Listener onDroppedPoolGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Log.e is called with the array's toString, which prints the array reference, not its
            // contents.
            Log.e("Arguments", args.toString());
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Local game state is cleared before the payload is parsed, so it is reset
                        // even when parsing later fails.
                        clearOnFinishGame();

                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            // optJSONArray returns null when the key is absent or not an array. In
                            // that case the list stays empty and that group shows no cards. The
                            // same rule applies to all fourteen group lookups below.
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
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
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


                            // getString throws JSONException when prev_pl or opp_user is absent.
                            // The catch below then skips everything after this point, so the
                            // result popup is never inflated or filled. The group arrays above use
                            // optJSONArray and tolerate absence.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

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
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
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


                            // The popup is inflated before the views below are looked up through
                            // mView.
                            callPopUpInflater();

                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            // The logged-in user's name is always shown, whatever the payload
                            // says.
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                            // The opponent's name is opp_user unless that is this user, in which
                            // case prev_pl is used. If both equal this user, the label keeps its
                            // previous text.
                            if (!mUsername.equals(opp_user)) {
                                txt_opponent_username.setText(opp_user);
                            } else if (!mUsername.equals(winner)) {
                                txt_opponent_username.setText(winner);
                            }

                            ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);

                            TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                            TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                            TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                            TextView login_user_poolamount_won = (TextView) mView.findViewById(R.id.login_user_poolamount_won);
                            TextView opponent_user_poolamount_won = (TextView) mView.findViewById(R.id.opponent_user_poolamount_won);


                            // optString returns an empty string for absent keys, so missing score
                            // or amount fields leave blank labels rather than failing.
                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String poolamount_won = jsonObject_onDroppedGame.optString("poolamount_won");

                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                            String opp_poolamount_won = jsonObject_onDroppedGame.optString("opp_poolamount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                            // Scores and amounts go to the same fields in both branches. Only the
                            // status icons, the message and the sound depend on who won.
                            if (winner.equals(mUsername)) {

                                login_status.setImageResource(R.drawable.winner_rummy);
                                // Resource id 0 clears the image, so only the winner's side shows
                                // the winner icon.
                                opponent_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare valid sequence");

                                if (is_audio_enable) {
                                    // The winner sound plays only for the winning user, and only
                                    // while audio is enabled.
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
                            // The joker image is loaded from Constants.IMAGE_URL followed by
                            // side_joker. It is scaled to fit the view.
                            Picasso.with(context)
                                    .load(Constants.IMAGE_URL + side_joker)
                                    .fit()
                                    .into(joker_image);

                            // Each side's seven card groups, some possibly empty, are laid out
                            // across that side's two card rows.
                            showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);

                            showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6, opponentGroupList7);

                        } catch (JSONException e) {
                            // Parse failures are only printed. The UI keeps whatever state it
                            // reached before the exception.
                            e.printStackTrace();
                        }


                    }
                });
            }
        }
    };

    /**
     * Handles the end-of-game payload: rebuilds both players' card groups, marks the winner and
     * fills the result popup. args[0] must be a JSONObject or the cast throws ClassCastException
     * outside the JSONException catch.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // getActivity() is null once the fragment is detached; events arriving then are
            // dropped rather than crashing on view access.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];

                        try {

                            // The logged-in user's groups use keys grp1_cards..grp7_cards while
                            // the opponent's use grp1..grp7; a missing or non-array key leaves
                            // that group as an empty list, so showfinalCards always receives seven
                            // non-null lists.
                            JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                            List<AssignedCards> userGroupList1 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group1 != null) {
                                userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                            }

                            JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                            List<AssignedCards> userGroupList2 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group2 != null) {
                                userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                            }

                            JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                            List<AssignedCards> userGroupList3 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group3 != null) {
                                userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                            }

                            JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                            List<AssignedCards> userGroupList4 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group4 != null) {
                                userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                            }

                            JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                            List<AssignedCards> userGroupList5 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group5 != null) {
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                            }

                            JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                            List<AssignedCards> userGroupList6 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group6 != null) {
                                userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                            }

                            JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                            List<AssignedCards> userGroupList7 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group7 != null) {
                                userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                            }

                            // getString throws JSONException when prev_pl or opp_user is absent,
                            // which aborts the whole popup; the card keys above use optJSONArray
                            // and tolerate absence.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");


                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                            JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                            List<AssignedCards> opponentGroupList1 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group1 != null) {
                                opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                            }

                            JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                            List<AssignedCards> opponentGroupList2 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group2 != null) {
                                opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                            }

                            JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                            List<AssignedCards> opponentGroupList3 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group3 != null) {
                                opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                            }

                            JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                            List<AssignedCards> opponentGroupList4 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group4 != null) {
                                opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                            }

                            JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                            List<AssignedCards> opponentGroupList5 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group5 != null) {
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                            }

                            JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                            List<AssignedCards> opponentGroupList6 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group6 != null) {
                                opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                            }

                            JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                            List<AssignedCards> opponentGroupList7 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group7 != null) {
                                opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                            }

                            // The popup must be inflated before the lookups below, since they read
                            // views from mView that this call is expected to populate.
                            callPopUpInflater();
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                            // opp_user can equal the local username depending on which side the
                            // server computed the payload for; in that case the previous player is
                            // shown as the opponent, and if both equal mUsername the label keeps
                            // its old text.
                            if (!mUsername.equals(opp_user)) {
                                txt_opponent_username.setText(opp_user);
                            } else {
                                if (!mUsername.equals(winner)) {
                                    txt_opponent_username.setText(winner);
                                }
                            }
                            ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                            TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                            TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                            TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                            // optString yields an empty string for missing score or amount keys,
                            // so the result labels show blank instead of failing.
                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                            // Winner is decided purely by comparing prev_pl to the local username;
                            // any mismatch, including a case difference, is treated as the local
                            // player losing.
                            if (winner.equals(mUsername)) {
                                login_status.setImageResource(R.drawable.winner_rummy);
                                // Resource id 0 clears the image so a status icon from a previous
                                // round does not linger on the loser.
                                opponent_status.setImageResource(0);
                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                declare_msg.setText("You have declare valid sequence");

                                if (is_audio_enable) {
                                    // A new MediaPlayer is created per win and never released
                                    // here; create returns null if the resource cannot be
                                    // prepared, which would make start() throw.
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                    mp.start();
                                }
                            } else {
                                opponent_status.setImageResource(R.drawable.winner_rummy);
                                login_status.setImageResource(0);
                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                declare_msg.setText("You have declare wrong sequence");
                            }

                            ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                            // side_joker is appended directly to the image base URL; if it is
                            // still null the request path ends in the text "null".
                            Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                            showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2,
                                    userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);

                            showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2,
                                    opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6,
                                    opponentGroupList7);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Pool-amount update for the local player's table. Positional args: 0 username, 2 own amount,
     * 3 own pool amount, 5 opponent amount, 6 opponent pool amount; indices 1 and 4 are not read
     * here.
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

                        // Parsing is unguarded: a non-numeric value throws NumberFormatException
                        // on the UI thread, and pool amounts must fit an int (for example "150"
                        // parses, "150.0" throws).
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        int login_user_poolamount = Integer.parseInt(args[3].toString());
                        double opponent_user_amount = Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());

                        // Only an event addressed to this user updates the labels; seat 1 is
                        // always the local player and seat 2 the opponent in this branch.
                        if (username.equals(mUsername)) {

                            // Both fields take the same server value so later bet checks start
                            // from the confirmed balance.
                            player_amount = login_user_amount;
                            entered_amount = login_user_amount;

                            amount1.setText("" + login_user_amount);
                            poolamount1.setText("" + login_user_poolamount);

                            amount2.setText("" + opponent_user_amount);
                            poolamount2.setText("" + opponent_user_poolamount);
                        }

                    }
                });
            }
        }
    };

    /**
     * Same as the pool variant without pool counts: args 0 username, 2 own amount, 4 opponent
     * amount.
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
                        double opponent_user_amount = Double.parseDouble(args[4].toString());

                        if (username.equals(mUsername)) {

                            player_amount = login_user_amount;
                            entered_amount = login_user_amount;

                            amount1.setText("" + login_user_amount);
                            amount2.setText("" + opponent_user_amount);
                        }

                    }
                });
            }
        }
    };

    /**
     * Spectator view of another table's pool update. Args: 0 username, 1 group number, 2 amount, 3
     * pool amount, 4 opponent name, 5 opponent amount, 6 opponent pool amount. All args are parsed
     * before the group check, so malformed data from any group still throws.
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
                        double user_amount = Double.parseDouble(args[2].toString());
                        int user_poolamount = Integer.parseInt(args[3].toString());
                        String opp_player = (args[4].toString());
                        double opponent_user_amount = Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());

                        // Events for other groups are ignored; group_id is compared as a string,
                        // so "01" does not match "1".
                        if (!group_id.equals(group_num)) {

                        } else {

                            // Skips events involving the local player, which the non-Other
                            // listeners already handle.
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                // getText() returns a CharSequence; equals against a String only
                                // matches when the view holds a String instance. When seat 1 does
                                // not match, seat 2 is overwritten with the opponent's data and
                                // seat 1 is left unchanged.
                                if (username1.getText().equals(username)) {

                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                    poolamount1.setText("" + user_poolamount);

                                } else {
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
     * Amount-only spectator update. Args: 0 username, 1 group number, 2 amount, 3 opponent name, 4
     * opponent amount; same group and seat rules as the pool variant.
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
                        double user_amount = Double.parseDouble(args[2].toString());
                        String opp_player = (args[3].toString());
                        double opponent_user_amount = Double.parseDouble(args[4].toString());

                        if (!group_id.equals(group_num)) {

                        } else {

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
     * Fills seats for an onlooker. Args: 0 table id, 1-2 player names, 3-4 and 5-6 amount and pool
     * amount per player, 7-8 seat positions, 9-10 images (read but unused here).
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

                        // Table id is matched against group_id as a string; other tables are
                        // ignored.
                        if (!group_id.equals(tableid_from_server)) {

                        } else {

                            // Seated players get their own seat data through other events, so this
                            // only runs for users watching the table.
                            if (mUsername.equals(player1_name) || mUsername.equals(player2_name)) {
                            } else {

                                // Remaining args are read only in this branch, so a short payload
                                // for a seated user does not throw, but an onlooker needs all
                                // eleven entries.
                                String player1_amt = args[3].toString();
                                String player1_poolamt = args[4].toString();

                                String player2_amt = args[5].toString();
                                String player2_poolamt = args[6].toString();

                                int player1_position = Integer.parseInt(args[7].toString());
                                int player2_position = Integer.parseInt(args[8].toString());

                                String player1_image = args[9].toString();
                                String player2_image = args[10].toString();

                                // Position 1 maps to the top seat (user_two_layout, sit_up) and
                                // position 2 to the bottom seat (user_one_layout, sit_below); any
                                // other value leaves the seats untouched.
                                if (player1_position == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText("" + player1_amt);
                                    poolamount2.setText("" + player1_poolamt);

                                } else if (player1_position == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText("" + player1_amt);
                                    poolamount1.setText("" + player1_poolamt);

                                }

                                // Both players are placed independently; if both report the same
                                // position the second one overwrites the first in that seat.
                                if (player2_position == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText("" + player2_amt);
                                    poolamount2.setText("" + player2_poolamt);

                                } else if (player2_position == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText("" + player2_amt);
                                    poolamount1.setText("" + player2_poolamt);
                                }

                                // Clears any waiting message once an onlooker's seats are filled.
                                status_message.setText("");
                            }
                        }

                        test = true;
                    }
                });
            }
        }
    };

    /**
     * Handles seat data for a table broadcast to everyone. It only acts when the table id in
     * args[0] matches group_id and this user is neither of the two named players, so it fills
     * seats for a watcher. The expected layout is: args[1..2] names, args[3..4] amounts,
     * args[5..6] seat positions (1 or 2), args[7..8] pictures.
     */
    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                // Socket callbacks arrive off the main thread, so view changes are posted to the
                // UI thread. When the fragment is detached, getActivity() is null and the event is
                // dropped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String tableid_from_server = args[0].toString();
                        String player1_name=args[1].toString();
                        String player2_name=args[2].toString();
                        if(group_id.equals(tableid_from_server))
                        {
                            if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
                                String player1_amt = args[3].toString();
                                String player2_amt = args[4].toString();
                                int player1_position=Integer.parseInt(args[5].toString());
                                int player2_position=Integer.parseInt(args[6].toString());
                                String player1_pic=args[7].toString();
                                String player2_pic=args[8].toString();

                                // Position 1 maps to the top seat (user_two_layout, username2),
                                // and position 2 maps to the bottom seat (user_one_layout,
                                // username1). Any other position value leaves both seats
                                // unchanged.
                                if(player1_position==1){
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText(player1_amt);
                                }
                                else if(player1_position==2){

                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText(player1_amt);
                                }
                                // Checked independently of player 1. If both players report the
                                // same position, the second one overwrites the first in that seat.
                                if(player2_position==1){
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText(player2_amt);
                                }
                                else if(player2_position==2){
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText(player2_amt);
                                }
                                status_message.setText("");
                            }
                        }
                        // Set on every event, even when the table id does not match.
                        test=true;
                    }
                });
            }
        }
    };

    /**
     * Reconnect event for pool games. The argument layout is: own name, group, picture, amount,
     * pool amount, then the opponent's name, amount, pool amount and picture. args[4] must parse
     * as an int, while the opponent's pool amount is parsed as a double. The text for the two pool
     * amounts therefore differs, e.g. "50" for this user and "50.0" for the opponent.
     */
    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username=args[0].toString();
                        String group_no=args[1].toString();
                        String user_pic=args[2].toString();
                        double user_amount=Double.parseDouble(args[3].toString());
                        int user_poolamount=Integer.parseInt(args[4].toString());
                        String opp_player=args[5].toString();
                        double opp_player_amount=Double.parseDouble(args[6].toString());
                        double opp_player_poolamount=Double.parseDouble(args[7].toString());

                        String opp_pic=args[8].toString();
                        if(group_id.equals(group_no))
                        {
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(opp_player);
                            amount2.setText(opp_player_amount+"");
                            poolamount2.setText(opp_player_poolamount+"");
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username);
                            amount1.setText(user_amount+"");
                            // entered_amount tracks the amount shown in the bottom seat, which is
                            // this user's seat here.
                            entered_amount=user_amount;
                            poolamount1.setText(user_poolamount+"");

                        }
                    }
                });
            }

        }
    };

    /**
     * Reconnect event for point games. It is the same as the pool version but without pool
     * amounts, so the opponent's picture sits at args[6] instead of args[8].
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username=args[0].toString();
                        String group_no=args[1].toString();
                        String user_pic=args[2].toString();
                        double user_amount=Double.parseDouble(args[3].toString());
                        String opp_player=args[4].toString();
                        double opp_player_amount=Double.parseDouble(args[5].toString());
                        String opp_pic=args[6].toString();
                        if(group_id.equals(group_no))
                        {
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(opp_player);
                            amount2.setText(opp_player_amount+"");

                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username);
                            amount1.setText(user_amount+"");
                            entered_amount=user_amount;

                        }
                    }
                });
            }

        }
    };

    /**
     * Another player joined the group. If this user is neither the joiner nor third_player, only
     * the seat whose name already equals the joiner is refreshed, so an unseen name changes
     * nothing. Otherwise the joiner is always put in the top seat.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String opp_player=args[0].toString();
                        String group_no=args[1].toString();
                        double opp_player_amount=Double.parseDouble(args[2].toString());
                        String opp_pic=args[3].toString();
                        String third_player=args[4].toString();
                        if(group_id.equals(group_no))
                        {
                            if(!mUsername.equals(opp_player) && !mUsername.equals(third_player)){


                                if (opp_player.equals(username2.getText().toString())) {
                                    username2.setText(opp_player);
                                    amount2.setText(opp_player_amount+"");

                                }
                                else if(opp_player.equals(username1.getText().toString())){
                                    username1.setText(opp_player);
                                    amount1.setText(opp_player_amount+"");
                                    // entered_amount follows whatever is shown in the bottom seat,
                                    // even when that is another player's amount.
                                    entered_amount=opp_player_amount;

                                }

                            }
                            else{
                                username2.setText(opp_player);
                                amount2.setText(opp_player_amount + "");

                            }
                        }
                    }
                });
            }

        }
    };

    /**
     * Pool variant of the connect event. It has one extra argument, the pool amount at args[3],
     * which must parse as an int. This shifts the picture and third player to args[4] and args[5].
     */
    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String opp_player=args[0].toString();
                        String group_no=args[1].toString();
                        double opp_player_amount=Double.parseDouble(args[2].toString());
                        int opp_player_poolamount=Integer.parseInt(args[3].toString());

                        String opp_pic=args[4].toString();
                        String third_player=args[5].toString();
                        if(group_id.equals(group_no))
                        {
                            if(!mUsername.equals(opp_player) && !mUsername.equals(third_player)){


                                if (opp_player.equals(username2.getText().toString())) {
                                    username2.setText(opp_player);
                                    amount2.setText(opp_player_amount+"");
                                    poolamount2.setText(opp_player_poolamount+"");


                                }
                                else if(opp_player.equals(username1.getText().toString())){
                                    username1.setText(opp_player);
                                    amount1.setText(opp_player_amount+"");
                                    poolamount1.setText(opp_player_poolamount+"");
                                    entered_amount=opp_player_amount;
                                }

                            }
                            else{
                                username2.setText(opp_player);
                                amount2.setText(opp_player_amount + "");

                            }
                        }
                    }
                });
            }

        }
    };

    /**
     * Full table state after a refresh. All parsing and view updates run on the UI thread. A
     * JSONException stops the update partway, leaving the views that were already changed as they
     * are.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        try {
                            // args[0] must be a JSONObject; the cast is not guarded.
                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                            String group_num=jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // is_sit_clicked is overwritten before the group check, so a refresh
                            // for any group changes it.
                            is_sit_clicked=jsonObject_onRefreshGame.optBoolean("is_joined_table");
                            String dealar_name=jsonObject_onRefreshGame.optString("dealer");


                            if(group_id.equals(group_num)){

                                // round_no is only taken from the payload when the group matches.
                                // Events for other tables leave it untouched.
                                round_no = round_id;

                                JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                                // Cleared before refilling, so a repeated refresh replaces the
                                // hand instead of adding to it.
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


                                // The "close_cards" array fills openCardsList. Each entry is
                                // copied field by field into a new AssignedCards, so the list
                                // holds one object per array element, in server order.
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

                                // getString throws JSONException when "sidejoker" is absent. That
                                // aborts the rest of the refresh, including the finish and dealer
                                // state, and the catch block below only prints the trace.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");
                                JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                                int close_len=jsonArray_closecard.length();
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
                                    closeCardsList.add(closeCards);
                                }
                                Boolean is_grouped_refresh=jsonObject_onRefreshGame.optBoolean("is_grouped");
                                is_grouped=is_grouped_refresh;
                                // Cards are only laid out from the raw assigned list when the
                                // server says they are not grouped yet. For a grouped hand this
                                // handler leaves the card views as they are.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);

                                }


                                // optBoolean yields false when "is_finish" is missing, so a
                                // missing flag takes the not-finished branch.
                                Boolean is_finish_refresh=jsonObject_onRefreshGame.optBoolean("is_finish");
                                is_finish_clicked=is_finish_refresh;
                                is_finished=is_finish_refresh;
                                // When the server reports the finish step as already taken, the
                                // declare stage is rebuilt: the finished card from "finish_obj" is
                                // shown, and Declare and Finish are enabled again. Otherwise only
                                // the empty finish slot is drawn.
                                if (is_finish_refresh) {
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");
                                    set_visibility();
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");
                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                    // is_finish_clicked was set from the payload just above and is
                                    // reset here, so after a refresh in the finished state it
                                    // always ends up false.
                                    is_finish_clicked=false;
                                    finish.setEnabled(true);
                                } else {
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // Drawable from the fragment's resources; this needs the
                                    // fragment attached, which the getActivity() check above
                                    // implies.
                                    Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(finish_card_background);
                                }
                                // The dealer marker goes to the bottom seat when this user is the
                                // dealer, and to the top seat otherwise. Only one of the two is
                                // made visible here; neither is hidden.
                                if (mUsername.equals(dealar_name)) {
                                    delar.setVisibility(View.VISIBLE);
                                } else {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_free_point_two_player_game, container, false);
        init(view);
        // Display metrics are read after init(view) so the sizes are available right away. width
        // and height are kept in fields for later layout.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // Both values are plain divisions of the screen height, e.g. 1920 / 1.5 = 1280 and 1920 /
        // 2.6 = 738 after truncation. They are not literal thirds.
        int height_one_third=(int)(height/1.5);
        int height_two_third=(int)(height/2.6);
        // Half the screen height, e.g. 960 for a 1920-pixel display.
        int top_init=height/2;

        // The joker card view is turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90);

        getIpAddress();

        return view;
    }

    private void init(View view) {

        context = view.getContext();

        card_back_layout = view.findViewById(R.id.card_back_layout);
        initial_card_layout = view.findViewById(R.id.initial_card_layout);
        user_one_layout = view.findViewById(R.id.inner_back_chair_layout);
        user_two_layout = view.findViewById(R.id.front_chair_layout);
        login_timer_layout = (RelativeLayout) view.findViewById(R.id.user1_timer_layout);
        opp_timer_layout = (RelativeLayout) view.findViewById(R.id.user2_timer_layout);
        top_container_layout = view.findViewById(R.id.top_container_layout);
        middle_container_layout = view.findViewById(R.id.middle_container_layout);
        bottom_container_layout = view.findViewById(R.id.bottom_container_layout);
        top_container_layout = view.findViewById(R.id.top_container_layout);
        bottom_container_layout = view.findViewById(R.id.bottom_container_layout);
        open_card_layout = view.findViewById(R.id.layout_show_card);

        table = view.findViewById(R.id.img_table);
        back = view.findViewById(R.id.img_back);
        refresh = view.findViewById(R.id.img_refresh);
        first_opp_card = view.findViewById(R.id.img_show_first_opp_card);
        first_user_card = view.findViewById(R.id.img_show_first_user_card);
        sit_up = view.findViewById(R.id.btn_sit_here_up);
        sit_below = view.findViewById(R.id.btn_sit_here_below);
        app_info = view.findViewById(R.id.img_info);
        app_setting = view.findViewById(R.id.img_setting);
        open_card = view.findViewById(R.id.img_show_card);
        flip_card = view.findViewById(R.id.img_flip_card);
        joker_card = view.findViewById(R.id.img_joker);
        finish_card = view.findViewById(R.id.img_finish_card);
        leave_table = view.findViewById(R.id.btn_leave_table);
        side_discard = view.findViewById(R.id.btn_side_discard);
        delar = (ImageView) view.findViewById(R.id.img_delar_icon);
        delar_top = (ImageView) view.findViewById(R.id.img_delar_icon_top);
        joker_card = view.findViewById(R.id.img_joker);
        open_deck = view.findViewById(R.id.btn_open_deck);

        loading1 = view.findViewById(R.id.web_load1);
        loading2 = view.findViewById(R.id.web_load2);

        status_message = (TextView) view.findViewById(R.id.status_message);

        username1 = (TextView) view.findViewById(R.id.txt_username1);
        amount1 = (TextView) view.findViewById(R.id.txt_amount1);
        poolamount1 = (TextView) view.findViewById(R.id.txt_poolamount1);
        poolamount1.setVisibility(View.GONE);
        username2 = (TextView) view.findViewById(R.id.txt_username2);
        amount2 = (TextView) view.findViewById(R.id.txt_amount2);
        poolamount2 = (TextView) view.findViewById(R.id.txt_poolamount2);
        poolamount2.setVisibility(View.GONE);

        login_timer = (TextView) view.findViewById(R.id.txt_user1_timer);
        opp_timer = (TextView) view.findViewById(R.id.txt_user2_timer);
        username = (TextView) view.findViewById(R.id.username);
        txtFinish = (TextView) view.findViewById(R.id.txtFinish);

        progressBarCircleBack = (ProgressBar) view.findViewById(R.id.progressBarCircleBack);
        progressBarCircleFront = (ProgressBar) view.findViewById(R.id.progressBarCircleFront);
        progressFrontImage = (ImageView) view.findViewById(R.id.progressFrontImage);
        progressBackImage = (ImageView) view.findViewById(R.id.progressBackImage);

        leftDrag = (RelativeLayout) view.findViewById(R.id.leftDrag);
        rightDrag = (RelativeLayout) view.findViewById(R.id.rightDrag);

        leftDrag.setTag("L:0");
        rightDrag.setTag("R:0");

        frontPieProgressDrawable = new PieProgressDrawable();
        backPieProgressDrawable = new PieProgressDrawable();

        frontPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));
        backPieProgressDrawable.setColor(Color.parseColor("#8039dc2d"));

        progressFrontImage.setImageDrawable(frontPieProgressDrawable);
        progressBackImage.setImageDrawable(backPieProgressDrawable);

        status_message.setBackgroundColor(Color.parseColor("#80000000"));
        status_message.setPadding(10, 10, 10, 10);

        drop = view.findViewById(R.id.btn_drop);
        finish = view.findViewById(R.id.btn_finish);
        sort = view.findViewById(R.id.btn_sort);
        discard = view.findViewById(R.id.btn_discard);
        group = view.findViewById(R.id.btn_group);
        declare = view.findViewById(R.id.btn_declare);
        click = view.findViewById(R.id.btn_click);

        table = view.findViewById(R.id.img_table);

        card_back_layout = view.findViewById(R.id.card_back_layout);

        loading1 = view.findViewById(R.id.web_load1);
        loading2 = view.findViewById(R.id.web_load2);

        app_info = view.findViewById(R.id.img_info);
        app_setting = view.findViewById(R.id.img_setting);

        declare = view.findViewById(R.id.btn_declare);
        click = view.findViewById(R.id.btn_click);

        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.final_result_layout, null, false);

        set_visibility();

        first_opp_card.setVisibility(View.GONE);
        first_user_card.setVisibility(View.GONE);
        user_one_layout.setVisibility(View.GONE);
        user_two_layout.setVisibility(View.GONE);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        preference = context.getSharedPreferences("RummyStoreLogin", 0);
        editor = preference.edit();
        mUsername = preference.getString("USERNAME", "");
        mUserId = preference.getString("USERID", "");
        sound = preference.getString("Sound", "ON");
        vibrate = preference.getString("Vibrate", "ON");

        if (sound.equalsIgnoreCase("ON")) {
            is_audio_enable = true;
        } else {
            is_audio_enable = false;
        }
        if (vibrate.equalsIgnoreCase("ON")) {
            is_vibrate_enable = true;
        } else {
            is_vibrate_enable = false;
        }

        group_id = getArguments().getString("Group_Id");
        min_table_value = getArguments().getString("Min_Table_Value");
        game_type = getArguments().getString("Game_Type");
        table_name = getArguments().getString("Table_Name");
        pointValue = getActivity().getIntent().getStringExtra("pointValue");
        if (!getArguments().getString("POOL_AMOUNT").equals("")) {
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
        sort.setOnClickListener(this);
        discard.setOnClickListener(this);
        group.setOnClickListener(this);
        finish.setOnClickListener(this);
        declare.setOnClickListener(this);
        click.setOnClickListener(this);
        leave_table.setOnClickListener(this);
        side_discard.setOnClickListener(this);
        drop.setOnClickListener(this);
        refresh.setOnClickListener(this);

        open_card.setOnTouchListener(this);
        flip_card.setOnTouchListener(this);
        open_deck.setOnClickListener(this);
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
        if (game_type.equals("Pool Rummy")) {
            poolamount1.setVisibility(View.VISIBLE);
            poolamount2.setVisibility(View.VISIBLE);
        } else {
            poolamount1.setVisibility(View.GONE);
            poolamount2.setVisibility(View.GONE);
        }
    }

    public void getIpAddress() {
        pd = new ProgressDialog(getActivity());
        pd.setMessage("\tLoading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Constants.BASE_URL+"get_ip_address.php?", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                pd.dismiss();
                String response_text;
                try {
                    response_text = new String(bytes);
                    Log.e("Response", response_text);

                    JSONObject jsonObject = new JSONObject(response_text);
                    if (jsonObject.optString("status").equals("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("ip_details");
                        if (jsonArray.length() != 0) {
                            ipAddress = jsonArray.getJSONObject(0).getString("ip");
                            port = jsonArray.getJSONObject(0).getString("port");

                            connectSocket();
                        } else {
                            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                pd.dismiss();
                Utility.callDialog("Sorry,Unable to connect. Please check your internet connection.", getActivity());
            }
        });

    }

    private void connectSocket() {

        try {
            String url = "http://" + ipAddress + ":" + port;
            Log.e("URL",url);
            mSocket = IO.socket(url);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on("player_disconnected", onDisconnect);
        mSocket.on("player_connecting_to_table", onPlayerConnectTable);
        mSocket.on("player_not_connecting_to_table", onPlayerNotConnectTable);
        mSocket.on("user1_join_group_check", userJoinGroupCheck);
        mSocket.on("user1_join_group_check_pool", userJoinGroupCheckPool);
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
        mSocket.on("player_left_watch", onPlayerLeaveWatchTable);
        mSocket.on("low_balance", onUserLowBalance);
        mSocket.on("dropped_game", onDroppedGame);
        mSocket.on("update_amount", onUpdateAmount);
        mSocket.on("update_amount_other", onUpdateAmountOther);
        mSocket.on("show_game_data", onShowGameData);
        mSocket.on("player_reconnected", onPlayerReconnected);
        mSocket.on("other_player_reconnected", onOtherPlayerConnected);
        mSocket.on("refresh", onRefresh);
        mSocket.on("add_here", updateCardsUI);

        mSocket.on("player_reconnected_pool", onPlayerReconnectedPool);
        mSocket.on("user1_pooljoin_group", userPoolJoinGroup);
        mSocket.on("update_poolamount", onUpdatePoolAmount);
        mSocket.on("dropped_pool_game", onDroppedPoolGame);
        mSocket.on("show_pool_game_data", onShowPoolGameData);
        mSocket.on("update_pool_amount_other", onUpdatePoolAmountOther);
        mSocket.on("other_player_reconnected_pool", onOtherPlayerConnectedPool);
        mSocket.on("user1_join_group_check_watch_pool", userJoinGroupCheckWatchPool);

        mSocket.connect();

    }

    private void set_visibility() {

        finish.setVisibility(View.GONE);
        drop.setVisibility(View.GONE);
        discard.setVisibility(View.GONE);
        group.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        click.setVisibility(View.GONE);
        side_discard.setVisibility(View.GONE);

    }

    private void open_card_select() {
        if (turn.equals("true")) {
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
                    // the top card of the open deck is the last one in the list
                    AssignedCards openCards = openCardsList.get(openCardsList.size() - 1);
                    recentSelectedCards = openCards;
                    String open_card_src = openCards.card_path;
                    assignedCardsList.add(openCards);

                    disable_drop = true;

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);
                    String open_card_str = "{user:" + turn_of_user
                            + ",group:" + group_id
                            + ",card:" + "open"
                            + ",card_data:[" + json_open_card + "]"
                            + ",path:" + open_card_src
                            + ",round_id:" + round_no
                            + ",is_sort:" + is_sorted
                            + ",is_group:" + is_grouped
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
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src = closeCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();
                    disable_drop = true;

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    String open_card_str = "{user:" + turn_of_user
                            + ",group:" + group_id
                            + ",card:" + "close"
                            + ",card_data:[" + json_close_card + "]"
                            + ",path:" + close_card_src
                            + ",round_id:" + round_no
                            + ",is_sort:" + is_sorted
                            + ",is_group:" + is_grouped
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

    private void discard_select()
    {
        // A discard is only allowed on this player's turn, with exactly one card selected, while
        // holding 14 cards (after a draw). Either the local list or the server-reported total can
        // meet the 14.
        if (!is_discard_clicked && turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14))
        {
            if (selectedCardsList.size() == 1)
            {
                // Set before emitting so a second tap cannot discard twice. Nothing in this method
                // clears it again.
                is_discard_clicked=true;
                is_discarded=true;
                // Re-enables the draw piles so the next turn can pick from the open or closed
                // deck.
                open_close_click=false;
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
                AssignedCards selected_card=selectedCardsList.get(0);
                String selected_card_id=selected_card.id;
                String selected_card_path=selected_card.card_path;

                Gson gson_selected_card=new GsonBuilder().create();
                String json_selected_card=gson_selected_card.toJson(selected_card);
                // The group index of the selected card goes along, so the server knows which group
                // to remove it from.
                discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
            }
        }
    }

    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num)
    {
        Boolean check=false;
        // Payloads are built by string concatenation, not JSONObject.put, so org.json's lenient
        // parser must accept the unquoted keys and values. A username or card path containing a
        // comma, colon or brace will break parsing.
        String discard_fired_str="{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path +
                ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card +
                "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num + ",is_initial_group:" + initial_group + "}";

        // Both stay null if parsing fails, and the emits below still run with a null payload.
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;

        try{
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired",jsonObject_discard_fired);
        mSocket.emit("show_open_card", jsonObject_show_open_card);

        // Selection is cleared after the emit, because the payload strings were already built from
        // it.
        selectedCardsList.clear();
        selected_parents.clear();

        // The hand views are cleared here, and the shown code does not rebuild them, so any redraw
        // must come from outside this method.
        initial_card_layout.removeAllViews();
    }

    private void finish_select()
    {
        // Finishing has the same preconditions as discarding: own turn, one selected card, 14
        // cards held.
        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size==14))
        {
            if(selectedCardsList.size()==1) {
                // Guarded so the finish card is sent only once per round. Declaring must follow,
                // so the declare button is revealed.
                if(!is_finish_clicked) {
                    is_finish_clicked=true;
                    is_finished = true;
                    finish.setEnabled(false);

                    set_visibility();
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Group your cards and declare.");
                    declare.setVisibility(View.VISIBLE);
                    declare.setEnabled(true);
                    finish_game(selectedCardsList,selected_parents);
                }
            }
        }
    }

    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents)
    {
        // The caller guarantees exactly one selected card and one matching parent index, so index
        // 0 is safe to read here.
        AssignedCards finish_card_obj=selectedCardsList.get(0);
        String finish_card_id=finish_card_obj.id;
        int parent_id=selected_parents.get(0);

        Gson gson_selected_card=new GsonBuilder().create();
        String json_finish_card=gson_selected_card.toJson(finish_card_obj);

        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no +
                ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:"
                + is_grouped + ",is_initial_group:" + initial_group + ",group_from_finished:" + parent_id + ",is_finished:" + is_finished + "}";

        JSONObject jsonObject_finish_card = null;
        try{
            jsonObject_finish_card = new JSONObject(finish_card_str);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card", jsonObject_finish_card);
    }

    /**
     * Splits the hand into four suit buckets and sends them as four groups. Both jokers go with
     * spades into the fourth group.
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
            } else if (assignedCards.suit.equals("S")||assignedCards.suit.equals("Red_Joker")||assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }
        Gson gson = new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        // parent_group reuses the hearts array, so the server receives the hearts cards as the
        // parent group for a sort.
        String str_obj="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",group1:"+cardsSuitC_jsonarray+",group2:"+cardsSuitH_jsonarray+",group3:"+cardsSuitD_jsonarray+",group4:"+cardsSuitS_jsonarray+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", obj_json_sort_group);
    }

    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        // The first grouping sends an empty parent_group, because no groups exist yet to take
        // cards from.
        String initial_group_str="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:" + "[]" + ""+"}";
        JSONObject jsonObject_initial_group = null;

        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);
    }

    /**
     * Regrouping after a sort or an earlier group sends, in parent_group, the indices of the
     * groups the selected cards came from. For example, parents 0, 2, 2 produce "[0,2,2]".
     */
    private void sub_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str="";
        for(int i=0;i<selected_parents.size();i++)
        {
            // A comma is written after every entry except the last, so the list never has a
            // trailing comma.
            if(i<selected_parents.size()-1)
            {
                selected_parents_str=selected_parents_str.concat(selected_parents.get(i) + ",")
                ;
            }
            else selected_parents_str=selected_parents_str.concat(selected_parents.get(i)+"");
        }
        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards + ",is_sort:" +
                is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + "[" + selected_parents_str + "]" + "}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_sub_group_card);
    }

    private void declare_game()
    {
        // Disabled at once so repeated taps cannot send more than one declare.
        declare.setEnabled(false);
        // Both payloads are always built, but only one is sent, chosen by game_type. The pool
        // variant also carries player_poolamount.
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" +
                is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group +",auto_declare:false}";

        String declare_pool_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount +",player_poolamount:" + player_poolamount + ",is_declared:" +
                is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false" + "}";

        JSONObject jsonObject_declare_game = null;
        JSONObject jsonObject_pooldeclare_game = null;

        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pool Rummy has its own server event. Every other game type uses declare_game.
        if(game_type.equals("Pool Rummy"))
            mSocket.emit("declare_pool_game", jsonObject_pooldeclare_game);
        else
            mSocket.emit("declare_game", jsonObject_declare_game);
        callPopUpInflater();
    }

    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);
        switch (v.getId()) {
            case R.id.img_flip_card:
                // Both piles are disabled as soon as one is picked, so only one card is drawn per
                // turn. discard_card re-enables them.
                open_card.setEnabled(false);
                flip_card.setEnabled(false);
                close_card_select();
                break;
            case R.id.img_show_card:
                // The open card cannot be taken while is_joker_card is set. Only the closed deck
                // stays usable.
                if (!is_joker_card)
                {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;

            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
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
            case R.id.btn_click:
                callPopUpInflater();
                break;
            case R.id.btn_leave_table:
                leave_table_message();
                break;
            case R.id.btn_sit_here_below:
                if(!is_sit_clicked) {
                    // sit_value records which seat button was used: 2 for the lower one, 1 for the
                    // upper one.
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    // Entry requires strictly more chips than the table minimum, so a balance
                    // equal to min_table_value is refused. A non-numeric stored value throws
                    // NumberFormatException.
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // Set on both branches, so after an insufficient-balance message the seat
                    // buttons stay inactive.
                    is_sit_clicked=true;
                }
                break;
            case R.id.btn_sit_here_up:
                if(!is_sit_clicked) {
                    sit_value = 1;

                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked=true;
                }
                break;
            case R.id.btn_group:
                Log.e("GROUP COUNT",""+group_size);
                // Caps the hand at five groups. Reaching the cap blocks grouping before any flag
                // changes.
                if(group_size>=5)
                {
                    Toast.makeText(context,"You can make only 5 groups",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!is_group_clicked) {
                    is_group_clicked=true;
                    // A group needs at least two selected cards. With one or none selected,
                    // is_group_clicked is still set to true, so later taps do nothing.
                    if (selectedCardsList.size() > 1)
                    {
                        // This is an initial group only if nothing has been grouped or sorted yet.
                        // Otherwise it regroups existing groups.
                        if (group_count == 0 && is_sorted == false && is_grouped == false)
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
                        // After either path, the hand counts as grouped and no longer sorted, so
                        // the next group always takes the sub_group path.
                        group_count++;
                        initial_group = false;
                        is_sorted=false;
                        is_grouped=true;
                    }
                }
                break;
            case R.id.btn_sort:
                if(!is_sort_clicked) {
                    is_sort_clicked=true;
                    // Sort can be used once: the button is hidden and the guard flag is set, even
                    // when the hand is empty.
                    sort.setVisibility(View.GONE);
                    is_sorted=true;
                    if(assignedCardsList.size()>0)
                    {
                        sort_cards();
                    }
                }
                break;
            case R.id.btn_finish:
                finishGameConfirmationDialog();

                break;
            case R.id.btn_discard:
                // The button is disabled even when the discard preconditions fail, so a tap at the
                // wrong moment leaves it disabled.
                discard.setEnabled(false);
                if(!is_discard_clicked)
                {
                    discard_select();
                }
                break;
            case R.id.btn_declare:
                if(!is_declare_clicked)
                {
                    declareGameConfirmationDialog();
                }
                break;

            case R.id.btn_drop:
                dropGameConfirmationDialog();
                break;

            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.img_info:
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.TOP | Gravity.START, locationOfView[0], locationOfView[1]);
                app_info_inflate(mView);
                break;
            case R.id.img_refresh:
                Toast.makeText(context, "Referesh Your Game", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_add_game:
                // Result code 1 with GAME_TYPE "Free Game" tells the calling activity to open
                // another free game.
                Intent intent = new Intent();
                intent.putExtra("GAME_TYPE", "Free Game");
                getActivity().setResult(1, intent);
                getActivity().finish();
                break;
            // The side discard skips the turn and 14-card checks that discard_select applies. It
            // only requires a single selected card.
            case R.id.btn_side_discard:
                if(!is_discard_clicked)
                {
                    // The guard is set before the selection check, so a tap with zero or several
                    // cards selected still uses up the discard.
                    is_discard_clicked=true;
                    side_discard.setEnabled(false);
                    if (selectedCardsList.size() == 1) {
                        is_discarded=true;
                        open_close_click=false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);
                        AssignedCards selected_card=selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
                    }
                }
            break;
            case R.id.img_setting:
                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 2, height / 2, false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY, locationOfView_[0] + 50, locationOfView_[1] + 50);
                final AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
                RadioButton radioSoundOn=(RadioButton)mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","ON");
                        editor.commit();
                        is_audio_enable=true;
                        // Sound on or off sets the system stream to 10 or 0. The choice is also
                        // saved as "Sound" in preferences.
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,10,0);
                    }
                });
                RadioButton radioSoundOff=(RadioButton)mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","OFF");
                        editor.commit();
                        is_audio_enable=false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,0,0);
                    }
                });
                RadioButton radioVibrationOn=(RadioButton)mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","ON");
                        editor.commit();
                        is_vibrate_enable=true;

                        // Turning vibration on changes the device-wide ringer mode, not just this
                        // app.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                RadioButton radioVibrationOff=(RadioButton)mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","OFF");
                        editor.commit();
                        is_vibrate_enable=false;
                        vibrator.cancel();
                    }
                });
                // Radio state is restored from the in-memory flags, not read back from
                // preferences.
                if(is_audio_enable)
                    radioSoundOn.setChecked(true);
                else radioSoundOff.setChecked(true);
                if(is_vibrate_enable)
                    radioVibrationOn.setChecked(true);
                else radioVibrationOff.setChecked(true);
        }
    }

    /**
     * Detach then attach makes the fragment's view be rebuilt. The tag must match the one used
     * when the fragment was added, or the lookup returns null.
     */
    public void refreshFragment() {
        Fragment frg = getFragmentManager().findFragmentByTag("Your_Fragment_TAG");
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commit();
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
        TextView tview_table_name=(TextView)mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue=(TextView)mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }

    private void updateOpenDeck(View v) {
        final GridView gridview = (GridView) v.findViewById(R.id.grid_view);
        gridview.setAdapter(new ImageAdapter(context,openCardsList));}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                // Remembered so ACTION_UP knows which pile the gesture began on; an UP with no
                // earlier DOWN would find touchView null.
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:

                // A drag that starts on the open card is ignored while is_joker_card is true; the
                // closed deck has no such check.
                if(touchView.getId() == R.id.img_show_card && is_joker_card==false){

                    open_card_select();
                    // Both piles are disabled after one pick so a second card cannot be drawn in
                    // the same turn.
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);

                }else if(touchView.getId() == R.id.img_flip_card){

                    close_card_select();
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);

                }
                break;
            default:
                break;
        }
        // Always consumes the event so the ImageView's own click handling never runs for these
        // touches.
        return true;
    }

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //Drop game
                        if(is_audio_enable){
                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                            mp.start();
                        }

                        if(is_vibrate_enable){
                            vibrator.vibrate(500);
                        }

                        drop.setEnabled(false);
                        // Both payloads are built every time; only the one matching game_type is
                        // sent.
                        JSONObject obj_json_drop=null,obj_json_pooldrop = null;
                        try {
                            obj_json_drop = new JSONObject();
                            obj_json_drop.put("user_who_dropped_game", mUsername);
                            obj_json_drop.put("group", jsonLiteral(group_id));
                            obj_json_drop.put("round_id", round_no);
                            obj_json_drop.put("amount", player_amount);
                            obj_json_drop.put("is_sort", is_sorted.booleanValue());
                            obj_json_drop.put("is_group", is_grouped.booleanValue());
                            obj_json_drop.put("is_initial_group", initial_group.booleanValue());
                            Log.e("PointDrop",obj_json_drop.toString());

                            obj_json_pooldrop = new JSONObject();
                            obj_json_pooldrop.put("user_who_dropped_game", mUsername);
                            obj_json_pooldrop.put("group", jsonLiteral(group_id));
                            obj_json_pooldrop.put("round_id", round_no);
                            obj_json_pooldrop.put("amount", player_amount);
                            obj_json_pooldrop.put("poolamount", player_poolamount);
                            obj_json_pooldrop.put("is_sort", is_sorted.booleanValue());
                            obj_json_pooldrop.put("is_group", is_grouped.booleanValue());
                            obj_json_pooldrop.put("is_initial_group", initial_group.booleanValue());
                            Log.e("PoolDrop",obj_json_pooldrop.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Any game_type other than "Pool Rummy" is treated as a points game; a
                        // null game_type throws here after the drop button has already been
                        // disabled.
                        if (game_type.equals("Pool Rummy")) {
                            mSocket.emit("drop_pool_game",obj_json_pooldrop);
                        }else{
                            mSocket.emit("drop_game",obj_json_drop);
                        }
                    }
                })
                .create()
                .show();
    }

    private void finishGameConfirmationDialog(){
            new AlertDialog.Builder(getActivity())
                    .setTitle("gametable.example")
                    .setMessage("Do you want to finish this game ?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            //finish game
                            drop.setVisibility(View.GONE);
                            finish_select();
                            finish.setEnabled(false);

                        }
                    })
                    .create()
                    .show();
    }

    private void declareGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //declare game
                        is_discard_clicked=false;
                        declare.setEnabled(false);
                        is_declared=true;
                        declare_game();

                    }
                })
                .create()
                .show();
    }

    private void leave_table_message(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //leave_table
                        user_leave_table();
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends a numeric group id as a JSON number and any other id as a string, so the server sees 1
     * rather than "1" for the default group.
     */
    private static Object jsonLiteral(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private void user_leave_table(){

        // While the activity timer runs, leaving is refused and the leave button disabled instead.
        if(activity_timer_status==false){

            // A player who never sat sends joined=false and amount 0; a seated player sends
            // joined=true with the amount brought to the table.
            if(is_sit_clicked==false){

            JSONObject obj_json_leave_table = null;
            try {
                obj_json_leave_table = new JSONObject();
                obj_json_leave_table.put("left_user", mUsername);
                obj_json_leave_table.put("group", jsonLiteral(group_id));
                obj_json_leave_table.put("joined", false);
                obj_json_leave_table.put("btnno", sit_value);
                obj_json_leave_table.put("amount", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("player_left", obj_json_leave_table);
            Constants.player_left = true;

            // Removes only the first entry for this table; the index loop stops right after the
            // removal, so shifting elements cause no skip.
            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                    Constants.number_of_table_joined.remove(i);
                    break;

                }
            }
            // The activity is finished before the socket is closed, so the player_left emit goes
            // out first.
            getActivity().finish();
            mSocket.close();

            }else{

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject();
                    obj_json_leave_table.put("left_user", mUsername);
                    obj_json_leave_table.put("group", jsonLiteral(group_id));
                    obj_json_leave_table.put("joined", true);
                    obj_json_leave_table.put("btnno", sit_value);
                    obj_json_leave_table.put("amount", entered_amount);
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
                getActivity().finish();
                mSocket.close();

            }

        }else{

            leave_table.setEnabled(false);

        }

    }

    private void calldialog(){

        /**calling dialog **/
        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);
        TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));
        // Throws NumberFormatException if min_table_value is null, empty or not a whole number,
        // and the dialog has already been built but not yet shown.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);
        // Read back from the label rather than computed again, so the maximum always equals what
        // the dialog shows: a minimum of 50 gives a maximum of 500.
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        // PLAY_CHIPS defaults to "0" when absent, so a missing balance makes every entry fail the
        // available-balance check in the text watcher.
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());
        cdialog.show();
        mSocket.emit("player_connecting_to_table",mUsername,group_id,sit_value);
        is_dialog_button_clicked = false;
        final Timer t = new Timer();
        // Gives up the seat after 15 seconds without a button press
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                // The fragment may be detached before the timer fires; in that case the tick is
                // skipped but still counted by the Timer, not by TimeCounter.
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeCounter == 15) {
                                is_sit_clicked = false;
                                t.cancel();
                                cdialog.dismiss();


                                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);

                            } else {
                                // Cancelling here leaves cdialog open; the OK and Cancel handlers
                                // are the ones that close it.
                                if (is_dialog_button_clicked == true) {
                                    t.cancel();
                                }
                                System.out.print("timer:" + TimeCounter);
                                System.out.println("is_dialog_button_clicked:" + is_dialog_button_clicked);
                                TimeCounter += 1;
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
                        if(!s.toString().equals("")) {
                            // Non-digit input, or a value beyond int range, throws here; an empty
                            // field counts as 0 and so is flagged as below the minimum.
                            entered_bal = Integer.parseInt(s.toString());
                        }
                // Only marks the field with an error; nothing blocks the OK button, which does its
                // own range check without the available-balance limit.
                if(entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance ){
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby=true;

                // Setting this stops the 15-second timer on its next tick, so the seat is not
                // given up after the player has answered.
                is_dialog_button_clicked=true;
                // is_sit_clicked is sent to the server by sitHere and later picks the "joined"
                // branch in user_leave_table, so it must be set before sitHere runs.
                is_sit_clicked=true;
                amount_str = amount.getText().toString();

                // An empty field means "take the maximum", ten times the minimum, capped at the
                // available balance; e.g. minimum 50 and 300 chips gives 300, 800 chips gives 500.
                if(amount_str.equals("")){

                    int bal = min_balance*10 ;
                    // Always true for a non-negative minimum, since bal is max_balance by
                    // construction; the pool amount is copied only when the full maximum is
                    // affordable.
                    if(bal >= min_balance && bal <= max_balance ){
                        if(bal <= avl_balance ) {
                            entered_amount = bal;
                            player_poolamount=poolamt;
                        }else {
                            // Falling back to the whole balance can leave entered_amount below the
                            // minimum, which the check further down then rejects.
                            entered_amount = avl_balance;
                        }
                    }

                }else{

                    // Typed text bypasses the available-balance limit; only the min/max range
                    // below is enforced on it.
                    entered_amount=Integer.parseInt(amount_str);
                }

                if(entered_amount < min_balance || entered_amount > max_balance){

                    amount.setError("Please Enter Valid Amount");

                }else{


                    sitHere();
                    // Clears the lobby flag 15 seconds after a successful sit, matching the length
                    // of the seat timer.
                    new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Constants.onGameLoby=false;
                            }
                        },15000);
                }
            }
        });
        Button CANCELButton = (Button)cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby=false;
                is_sit_clicked=false;
                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);

                cdialog.dismiss();

                // sit_value 1 is the upper seat and 2 the lower one; each restores its own loading
                // view and sit button.
                if(sit_value == 1){

                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);

                }else if (sit_value == 2){

                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);

                }

                // Set last so the timer stops only after the not-connecting event has been sent
                // and the seat buttons restored.
                is_dialog_button_clicked=true;
            }
        });

    }

    /**
     * Joins the table on the current socket, or shows a blocking progress dialog and calls
     * reconnect() after two seconds if the socket is down. Pool Rummy uses its own event and also
     * sends the pool amount.
     */
    public  void sitHere() {

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()) {

                isConnected = true;

                // The status text doubles as the join state: empty means this player is first to
                // sit, the waiting message means one player is already seated. Any other text
                // sends no join event.
                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                        /*Join One player */
                    mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 1, entered_amount,player_poolamount,"female", "mobile", "android",mUserId,is_sit_clicked);

                    // Seat 1 fills the user-two layout and seat 2 the user-one layout; the seat
                    // number and panel number are crossed on purpose to match the screen.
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

                        /*Join Two player */
                    mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 2, entered_amount,player_poolamount,"female", "mobile", "android",mUserId,is_sit_clicked);

                    if (sit_value == 1) {
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);
                    } else if (sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                    }
                }
                if (cdialog != null) {
                    cdialog.dismiss();
                }
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

            } else {

                isConnected = false;
                if (cdialog != null) {
                    cdialog.dismiss();
                }

                /*Show Progress Dialog */
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                // Not cancellable, so the player waits until reconnect() takes over the dialog.
                pd.setCancelable(false);
                pd.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }else{


            if (mSocket.connected()) {

            isConnected = true;

            if (status_message.getText().equals("")) {

                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");
                /*Join One player */
                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 1, entered_amount, "female", "mobile", "android",mUserId,is_sit_clicked);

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

                /*Join Two player */
                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", "android",mUserId,is_sit_clicked);

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                }
            }
            if (cdialog != null) {
                cdialog.dismiss();
            }
            Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        } else {

            isConnected = false;
            if (cdialog != null) {
                cdialog.dismiss();
            }

            /*Show Progress Dialog */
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
     * The text in status_message serves as the join state. An empty text means no join has been
     * sent, so it emits with stage 1 and shows this user in their seat. The waiting text means a
     * second emit with stage 2 and hides the message. Any other text sends nothing and only
     * confirms the connection.
     */
    public void reconnect() {

        if(game_type.equals("Pool Rummy")){

            // Pool Rummy uses its own event and passes player_poolamount as an extra argument.
            // Apart from that, both branches do the same thing.
            if (mSocket.connected()) {
                isConnected = true;
                if(status_message.getText().equals("")){

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_pooljoin_group", mUsername,
                            sit_value, group_id, round_no, 1, entered_amount,player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    // With sit_value 1 the user is drawn in the user_two layout, and with 2 in the
                    // user_one layout.
                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(mUsername);
                        amount2.setText(""+entered_amount);
                        poolamount2.setText(""+player_poolamount);
                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(mUsername);
                        amount1.setText("" + entered_amount);
                        poolamount1.setText(""+player_poolamount);
                    }

                } else if(status_message.getText().equals("Waiting for another user to join table")){

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_pooljoin_group", mUsername,
                            sit_value, group_id, round_no, 2, entered_amount,player_poolamount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                    }

                }

                // The progress dialog pd must already exist, because it is dismissed on both the
                // connected and failed paths.
                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                // While Constants.onGameLoby is set, the connection is checked again every 2
                // seconds with no limit. Otherwise the sit state is reset and the user is told to
                // retry.
                if (Constants.onGameLoby) {

                    new Handler().postDelayed(new Runnable() {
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
                if(status_message.getText().equals("")){

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");

                    mSocket.emit("user1_join_group", mUsername,
                            sit_value, group_id, round_no, 1, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(mUsername);
                        amount2.setText(""+entered_amount);
                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(mUsername);
                        amount1.setText("" + entered_amount);
                    }

                } else if(status_message.getText().equals("Waiting for another user to join table")){

                    status_message.setVisibility(View.GONE);
                    mSocket.emit("user1_join_group", mUsername,
                            sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", "android", mUserId,is_sit_clicked);

                    if(sit_value == 1){
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);

                    }
                    else if(sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);

                    }

                }

                pd.dismiss();
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();
            } else {
                if (Constants.onGameLoby) {

                    new Handler().postDelayed(new Runnable() {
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
     * Rebuilds the hand view from scratch on each call. Existing card views are removed before the
     * new ones are added.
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
        List<ImageView> card_image_buttons = new ArrayList<>();
        if(assignedCardsList.size() > 0) {
            // game_start only moves from 0 to 1. It marks that a hand has been dealt.
            if(game_start == 0) {
                game_start ++;
            }
            // The shuffle sound plays once per fragment, on the first non-empty deal, and only
            // when audio is enabled.
            if(play_first) {
                if(is_audio_enable){
                    final  MediaPlayer mp = MediaPlayer.create(context, R.raw.shuffle);
                    mp.start();

                }
                play_first = false;
            }

            for (int i = 0; i < assignedCardsList.size(); i++) {

                assignedCards =assignedCardsList.get(i);


                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Each card is anchored to the previous card's id (10 + i - 1), and every card
                // after the first is shifted 60 px right. This builds an overlapping fanned row.
                // Ids start at 10 so they line up with setId below.
                params.addRule(RelativeLayout.ALIGN_TOP, (10 + i) - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, (10 + i) - 1);
                if (i != 0) {
                    params.leftMargin = 60;

                }
                Log.e("Id",assignedCards.id);
                Log.e("Name",assignedCards.name);
                Log.e("suit",assignedCards.suit);

                // Card ids are 1-based and map onto imageArray. Ids above 53, other than 106, wrap
                // back by 53, so id 54 reaches position 0, the same image as id 1. Id 106 maps to
                // slot 53, and ids 1 to 53 map straight to positions 0 to 52.
                int position;
                position = Integer.parseInt(assignedCards.id) - 1;
                if(position > 52 && position != 105) {
                    position = position - 53;
                } else if(position == 105) {
                    position = 53;
                }
                card_image_button.setImageResource(imageArray[position]);

                card_image_button.setClickable(true);

                // The id must stay i + 10, because the next card's layout rules and the joker
                // badge both look it up by that number.
                card_image_button.setId(i + 10);
                card_image_button.setTag("A:" + i);

                card_image_button.setLayoutParams(params);
                initial_card_layout.addView(card_image_button);



                Log.e("SideJooker", side_joker);




                // Only the part of side_joker before the first dot is read, and it must parse as
                // an integer. Each group of four values names one rank, counting down from Ace.
                // For example, 7 falls in 5 to 8 and gives King, and 50 gives Two. Values 53 and
                // 54 are the two printed jokers. Any other value leaves jokerName empty, so no
                // card gets the marker.
                String[] sepStrings = side_joker.split("\\.");
                int jokerImage = Integer.parseInt(sepStrings[0]);
                String jokerName="";
                if(jokerImage <= 4){
                    jokerName = "Ace";
                } else if(jokerImage > 4 && jokerImage <= 8) {
                    jokerName = "King";
                } else if(jokerImage > 8 && jokerImage <= 12) {
                    jokerName = "Queen";
                } else if(jokerImage > 12 && jokerImage <= 16) {
                    jokerName = "Jack";
                } else if(jokerImage > 16 && jokerImage <= 20) {
                    jokerName = "Ten";
                } else if(jokerImage > 20 && jokerImage <= 24) {
                    jokerName = "Nine";
                } else if(jokerImage > 24 && jokerImage <= 28) {
                    jokerName = "Eight";
                } else if(jokerImage > 28 && jokerImage <= 32) {
                    jokerName = "Seven";
                }  else if(jokerImage > 32 && jokerImage <= 36) {
                    jokerName = "Six";
                } else if(jokerImage > 36 && jokerImage <= 40) {
                    jokerName = "Five";
                } else if(jokerImage > 40 && jokerImage <= 44) {
                    jokerName = "Four";
                } else if(jokerImage > 44 && jokerImage <= 48) {
                    jokerName = "Three";
                } else if(jokerImage > 48 && jokerImage <= 52) {
                    jokerName = "Two";
                } else if(jokerImage == 53) {
                    jokerName = "Black Joker";
                } else if(jokerImage == 54) {
                    jokerName = "Red Joker";
                }

                // Cards whose rank name matches the side joker get a small joker badge. It is
                // pinned to the bottom-left of that card's id.
                if(assignedCards.name.equalsIgnoreCase(jokerName)){


                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50, 50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, (10 + i));
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, (10 + i));
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    initial_card_layout.addView(jokerImg);

                }




                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {


                        int action = event.getAction();
                        // ACTION_DOWN starts a drag with this card as local state and toggles its
                        // selection. ACTION_UP toggles it again. Returning true claims the whole
                        // gesture.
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
                card_image_button.setOnDragListener(new MyDragListener());

                // Sort is offered only while the hand has never been sorted or grouped.
                if(is_sorted == false && is_grouped == false && initial_group == false) {

                    sort.setVisibility(View.VISIBLE);

                }


                // With nothing selected, every action button stays hidden until a card is chosen.
                if(selectedCardsList.size() == 0) {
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


        // The last entry in openCardsList is the top of the open pile. An empty pile shows a plain
        // background instead.
        if(openCardsList.size() > 0) {
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);

        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
        flip_card.setVisibility(View.VISIBLE);
        joker_card.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
        // A player holding more than 13 cards has already drawn this turn, so drop is hidden.
        if(assignedCardsList.size() > 13) {
            drop.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the touched view by id, then takes the card its id names (i + 10 in showCards) in
     * assignedCardsList; joker marks are children too, so the child index can't. Touching a card
     * toggles it in and out of the selection.
     */
    private void onCardSelectInitial(View v) {
        for(int i = 0;i<initial_card_layout.getChildCount();i++){
            View card_View = initial_card_layout.getChildAt(i);

            if(card_View.getId() != v.getId()) {
                continue;
            }
            AssignedCards selectedCard;
            if(v.getId() - 10 < assignedCardsList.size()) {
                selectedCard = assignedCardsList.get(v.getId() - 10);
            } else {
                selectedCard = assignedCardsList.get(assignedCardsList.size()-1);

            }
            // Deselecting drops the highlight and removes one 0 marker from selected_parents.
            // Each selection pushes one 0 marker.
            if (selectedCardsList.contains(selectedCard)) {
                card_View.setBackground(null);
                selectedCardsList.remove(selectedCard);

                for(int ii = 0;ii<selected_parents.size();ii++){
                    if(selected_parents.get(ii).equals(0)) {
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

        String nextTurn = "";
        nextTurn = turn;
        // The buttons follow the selection. Discard, finish and side-discard show only on this
        // player's turn, with exactly one card chosen and 14 cards held, which is the state after
        // drawing. Group shows when two or more cards are chosen.
        if(selectedCardsList.size() == 0) {

            set_visibility();
        } else if(turn.equals("true") && selectedCardsList.size() == 1 && assignedCardsList.size() == 14){
            set_visibility();

            discard.setVisibility(View.VISIBLE);
            discard.setEnabled(true);

            finish.setVisibility(View.VISIBLE);
            finish.setEnabled(true);

            side_discard.setVisibility(View.VISIBLE);
            side_discard.setEnabled(true);
        } else if (selectedCardsList.size() > 1) {
            set_visibility();

            group.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Refreshes only the open pile image, using the same top-card rule as showCards.
     */
    private void updateCards(List<AssignedCards> openCardsList) {
        AssignedCards openCards;
        if(openCardsList.size() > 0) {
            openCards = openCardsList.get(openCardsList.size() - 1);
            Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);
        } else {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }
    }

    private void callTimer(final int I){

        final Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {

                                  int TimeCounter = 0;

                                  @Override
                                  public void run() {
                                      //Called each time when 1000 milliseconds (1 second) (the period parameter)
                                      if(getActivity() != null) {
                                          // All view work happens on the UI thread because
                                          // TimerTask runs on the Timer's own thread.
                                          getActivity().runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {

                                                  // The timer cancels itself here, so showCards runs
                                                  // once for this call.
                                                  if (TimeCounter == I) {
                                                      //Stop the timer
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

                              }
                , 0    //Set how long before to start calling the TimerTask (in milliseconds)
                , 1000);  //Set the amount of time between each execution (in milliseconds)
    }

    private void startBackCountDownTimer() {
        backTimerStart = true;
        // The 1 ms tick interval keeps the ring smooth. Progress is elapsed time. For example,
        // with miliSecond 30000 and 12000 ms left, the ring shows 18000.
        backCountDownTimer = new CountDownTimer(miliSecond, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleBack.setProgress(progress);
            }


            @Override
            public void onFinish() {
                // When the countdown ends, the flag is cleared and both the ring and the pie are
                // reset to empty.
                backTimerStart = false;
                progressBarCircleBack.setProgress(0);
                backPieProgressDrawable.setLevel(0);
                progressBackImage.invalidate();



            }
        }.start();
        backCountDownTimer.start();
    }

    private void startFrontCountDownTimer() {
        // frontTimeStart stays true only while this countdown is running.
        frontTimeStart = true;
        int check[] = new int[1];
        check[0] = 2;
        frontCountDownTimer = new CountDownTimer(miliSecond, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleFront.setProgress(progress);
            }


            @Override
            public void onFinish() {
                frontTimeStart = false;
                progressBarCircleFront.setProgress(0);
                frontPieProgressDrawable.setLevel(0);
                progressFrontImage.invalidate();
            }
        }.start();
        frontCountDownTimer.start();
    }

    /**
     * Rebuilds the whole card table from seven group lists (four named for suits, three plain).
     * Each non-empty list becomes one column in group order 1..7. Empty lists add no column and
     * leave group_size unchanged. The per-group counters and the card total are reset first, so
     * calling this again after any regroup or sort starts from a clean state.
     */
    private void showSortCard(List<AssignedCards> cardsSuitCList, List<AssignedCards> cardsSuitHList, List<AssignedCards> cardsSuitDList, List<AssignedCards> cardsSuitSList, List<AssignedCards> cardsGroup5List, List<AssignedCards> cardsGroup6List, List<AssignedCards> cardsGroup7List) {

        Log.i("TwoPlayerGameActivity","assignedCardsList: "+assignedCardsList.size());
        Log.i("TwoPlayerGameActivity","selectedCardsList: "+selectedCardsList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitCList: "+cardsSuitCList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitHList: "+cardsSuitHList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitDList: "+cardsSuitDList.size());
        Log.i("TwoPlayerGameActivity","CardsSuitSList: "+cardsSuitSList.size());
        Log.i("TwoPlayerGameActivity","CardsGroup5List: "+cardsGroup5List.size());
        Log.i("TwoPlayerGameActivity","CardsGroup6List: "+cardsGroup6List.size());
        Log.i("TwoPlayerGameActivity","CardsGroup7List: "+cardsGroup7List.size());

        initial_card_layout.setVisibility(View.GONE);
        card_back_layout.setVisibility(View.VISIBLE);
        card_back_layout.removeAllViews();
        set_visibility();
        group_size=0;
        group_no=0;grpNo=0;pureSequenceCount=0;impureSequenceCount=0;
        //Total number of cards over all groups
        total_card_size=cardsSuitCList.size() + cardsSuitHList.size()+cardsSuitDList.size()+cardsSuitSList.size()+cardsGroup5List.size()+cardsGroup6List.size()+cardsGroup7List.size();

        LinearLayout LL = new LinearLayout(getActivity());
        LinearLayout.LayoutParams li_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LL.setLayoutParams(li_Layout_params);

        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayout_params);

        LinearLayout LL_parent = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent.setLayoutParams(LL_parent_Layout_params);
        LL_parent.setOrientation(LinearLayout.VERTICAL);
        LL_parent.setId(1);

        LinearLayout.LayoutParams validInvalidLinearParams =new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        validInvalidLinearParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout validLinear1=new LinearLayout(getActivity());
        validLinear1.setLayoutParams(validInvalidLinearParams);
        validLinear1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams viparams =new LinearLayout.LayoutParams(
                20,
                20);
        viparams.gravity=Gravity.CENTER_HORIZONTAL;
        final ImageView validInavlidImage=new ImageView(getActivity());
        validInavlidImage.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams1 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams1.gravity=Gravity.CENTER_HORIZONTAL;
        lparams1.leftMargin=10;
        final TextView tv1=new TextView(getActivity());
        tv1.setLayoutParams(lparams1);
        tv1.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv1.setTextSize(10);

        int firstGroupPoint=0,secoundGroupPoint=0,thirdGroupPoint=0,fourthGroupPoint=0,fifthGroupPoint=0,sixthGroupPoint=0,sevenGroupPoint=0;

        // Reads the leading number of side_joker, the text before the first dot. If that text is
        // not a number, parseInt throws and the table is not built.
        int jokerImage= Integer.parseInt(side_joker.split("\\.")[0]);
        String jokerName="";

        // Maps that number to a rank name in blocks of four: 1..4 is Ace, 5..8 is King, and so on
        // down to 49..52 as Two. For example, 22 falls in 21..24, so the name is Nine. The values
        // 53 and 54 map to the two joker names. Any value outside 1..54 (zero and negatives go to
        // Ace through the first test) leaves jokerName empty. Then no card's name matches it in
        // the loops below.
        if (jokerImage<=4)
        {
            jokerName="Ace";
        }
        else if (jokerImage>4&&jokerImage<=8)
        {
            jokerName="King";
        }
        else if (jokerImage>8&&jokerImage<=12)
        {
            jokerName="Queen";
        }
        else if (jokerImage>12&&jokerImage<=16)
        {
            jokerName="Jack";
        }
        else if (jokerImage>16&&jokerImage<=20)
        {
            jokerName="Ten";
        }
        else if (jokerImage>20&&jokerImage<=24)
        {
            jokerName="Nine";
        }
        else if (jokerImage>24&&jokerImage<=28)
        {
            jokerName="Eight";
        }
        else if (jokerImage>28&&jokerImage<=32)
        {
            jokerName="Seven";
        }
        else if (jokerImage>32&&jokerImage<=36)
        {
            jokerName="Six";
        }
        else if (jokerImage>36&&jokerImage<=40)
        {
            jokerName="Five";
        }
        else if (jokerImage>40&&jokerImage<=44)
        {
            jokerName="Four";
        }
        else if (jokerImage>44&&jokerImage<=48)
        {
            jokerName="Three";
        }
        else if (jokerImage>48&&jokerImage<=52)
        {
            jokerName="Two";
        }
        else if (jokerImage==53)
        {
            jokerName="Black Joker";
        }
        else if (jokerImage==54)
        {
            jokerName="Red Joker";
        }
        // Each group's status is worked out once, before any views are built. The label and icon
        // code below only compares these strings. "PURE" and "" are the two values it treats
        // specially; any other text falls to the pureSequenceCount check.
        final String firstGroupIs=getGroupStatus(cardsSuitCList,jokerName);
        final String secondGroupIs=getGroupStatus(cardsSuitHList,jokerName);
        final String thirdGroupIs=getGroupStatus(cardsSuitDList,jokerName);
        final String fourthGroupIs=getGroupStatus(cardsSuitSList,jokerName);
        final String fifthGroupIs=getGroupStatus(cardsGroup5List,jokerName);
        final String sixGroupIs=getGroupStatus(cardsGroup6List,jokerName);
        final String sevenGroupIs=getGroupStatus(cardsGroup7List,jokerName);

        // add_here1..7 are the per-group drop targets. All seven are created here, even for empty
        // groups, because every card's touch handler sets the background of all seven. Their click
        // handlers pass the group number, 1..7, that add_here uses as the destination.
        final ImageView add_here1 = new ImageView(getActivity());
        Drawable dropover_background = getResources().getDrawable(R.drawable.rounded_blue_button);
        Drawable dropnormal_background = getResources().getDrawable(R.drawable.rounded_transperent_button);
        add_here1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(1,selectedCardsList,selected_parents);
            }
        });

        final ImageView add_here2 = new ImageView(getActivity());
        final ImageView add_here3 = new ImageView(getActivity());
        final ImageView add_here4 = new ImageView(getActivity());
        final ImageView add_here5 = new ImageView(getActivity());
        final ImageView add_here6 = new ImageView(getActivity());
        final ImageView add_here7 = new ImageView(getActivity());

        // A group is drawn only when it holds cards. grpNo ends as the number of the last
        // non-empty group, and group_size counts the non-empty groups.
        if(cardsSuitCList.size()>0) {
            group_size=group_size+ 1;
            grpNo=1;
            for (int i = 0; i < cardsSuitCList.size(); i++) {
                final AssignedCards suitCCards = cardsSuitCList.get(i);
                // group_no keeps the group that now holds the most recently selected card, matched
                // by id. If that card is in no group, group_no stays 0.
                if(suitCCards.id.equals(recentSelectedCards.id))
                {
                    group_no=1;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Cards in a group stack by aligning to the previous card's view id, which is this
                // one's id minus 1. Each group owns an id block of 100*n + i, so group 1 uses 100,
                // 101, ... . The first card points at id 99, which no sibling has, so it sits at
                // the origin. A group of more than 100 cards would run into the next group's
                // block.
                params.addRule(RelativeLayout.ALIGN_TOP, i + 100 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 100 - 1);
                // Every card after the first is pushed 60 px right of the one it aligns to, giving
                // the fanned look. In this first group the first card gets no left margin. The
                // other groups give their first card 10.
                if (i != 0) {
                    params.leftMargin = 60;
                }
                // Card ids start at 1, and imageArray is indexed from 0. Ids above 53 come from a
                // second deck and fold back by 53: id 60 gives position 59, then 6, the same image
                // as id 7. Id 106 is special-cased to index 53. Id 54 gives position 53 through
                // the else-if chain only because 53 is not greater than 52. Other ids outside
                // these ranges can index past imageArray.
                int position = (Integer.parseInt(suitCCards.id)) - 1;
                if (position>52&&position!=105)
                {
                  position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 100);
                // The tag records the group letter and the index within the group, for example
                // "C:3". The other groups use H, D, S, F, Si and Se.
                card_image_button.setTag("C:" + i);
                card_image_button.setLayoutParams(params);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                relativeLayout.addView(card_image_button);
                // A card whose rank matches the side joker's rank gets a small joker badge pinned
                // to its bottom-left corner. It is left out of the group's point total.
                if (suitCCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 100);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 100);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayout.addView(jokerImg);
                }
                else
                {
                    // Points for non-joker cards come from game_points, parsed as an integer. A
                    // value that is not numeric throws here.
                    firstGroupPoint=firstGroupPoint+Integer.parseInt(suitCCards.game_points);
                }
                // The loop index is copied into a final local so the touch listener keeps this
                // card's own position.
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        float x = event.getX();
                        float y = event.getY();

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                    // The drag starts on finger down, and the touched view itself
                                    // is the local state. That lets MyDragListener identify the
                                    // card being moved. The clip data is empty on purpose, since
                                    // nothing is read from it.
                                    ClipData data = ClipData.newPlainText("", "");
                                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                            v);
                                    v.startDrag(data, shadowBuilder, v, 0);
                                    touchView=v;
                                // Selection is updated before the drop targets are painted,
                                // because the painting depends on the new selectedCardsList size.
                                onCardSelectGroup(v,relativeLayout,cardsSuitCList,1,pos);

                                // With exactly one card selected, every group except its own shows
                                // the add_here marker, so a single card can be moved elsewhere.
                                // With zero or several cards selected, all markers are cleared.
                                // Only groups 1 and 2 set selected_group_id on this path, and only
                                // group 1 sets card_selected.
                                if(selectedCardsList.size()==1)
                            {
                                selected_group_id=1;
                                card_selected=true;
                                add_here1.setBackgroundResource(android.R.color.transparent);
                                add_here2.setBackgroundResource(R.drawable.add_here);
                                add_here3.setBackgroundResource(R.drawable.add_here);
                                add_here4.setBackgroundResource(R.drawable.add_here);
                                add_here5.setBackgroundResource(R.drawable.add_here);
                                add_here6.setBackgroundResource(R.drawable.add_here);
                                add_here7.setBackgroundResource(R.drawable.add_here);
                            }
                            else
                            {
                                add_here1.setBackgroundResource(android.R.color.transparent);
                                add_here2.setBackgroundResource(android.R.color.transparent);
                                add_here3.setBackgroundResource(android.R.color.transparent);
                                add_here4.setBackgroundResource(android.R.color.transparent);
                                add_here5.setBackgroundResource(android.R.color.transparent);
                                add_here6.setBackgroundResource(android.R.color.transparent);
                                add_here7.setBackgroundResource(android.R.color.transparent);
                            }

                                // The action buttons depend on the total number of cards, not the
                                // count in this group.
                                buttonVisibilityOnGroup(total_card_size);
                                break;
                            // ACTION_UP repeats the marker logic from ACTION_DOWN. Selection can
                            // change in between, so the markers are redrawn from the current
                            // state.
                            case MotionEvent.ACTION_UP:
                                Log.i("TwoPlayerGameActivity","CX Up: "+x+"CY Up:"+y);
                                if(selectedCardsList.size()==1)
                                {

                                    selected_group_id=1;
                                    card_selected=true;
                                    add_here1.setBackgroundResource(android.R.color.transparent);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                            case MotionEvent.ACTION_MOVE:
                                Log.i("TwoPlayerGameActivity","CX:"+x+"CY:"+y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        // Returning true consumes every event. That is what lets this card receive
                        // the later UP events, and it also stops normal click handling on the
                        // card.
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            // Label rules: a "PURE" group shows a valid icon without points. An empty status shows
            // an invalid icon and the point total, such as "23 PTS.". Any other status counts as
            // valid only once pureSequenceCount is positive. Otherwise it shows the status
            // followed by the points.
            if (firstGroupIs.equalsIgnoreCase("PURE")) {
                tv1.setText(firstGroupIs);
                validInavlidImage.setImageResource(R.drawable.valid);
            } else if (firstGroupIs.equalsIgnoreCase("")) {
                validInavlidImage.setImageResource(R.drawable.invalid);
                tv1.setText(firstGroupPoint+" PTS.");
            } else {
                // pureSequenceCount is reset to 0 at the top of this method and never raised in
                // the code here. Any change to it comes from the calls made above, such as
                // getGroupStatus.
                if (pureSequenceCount > 0)
                {
                    validInavlidImage.setImageResource(R.drawable.valid);
                    tv1.setText(firstGroupIs);
                }
                else
                {
                   validInavlidImage.setImageResource(R.drawable.invalid);
                   tv1.setText(firstGroupIs+" "+firstGroupPoint+" PTS.");
                }

            }

            // Column layout: the status row goes on top, then the fanned cards. The column itself
            // is also a drop target, so a card dropped on the column works as well as one dropped
            // on a card.
            validLinear1.addView(validInavlidImage);
            validLinear1.addView(tv1);
            LL_parent.addView(validLinear1);
            LL_parent.addView(relativeLayout);
            LL_parent.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent);
        }

        RelativeLayout relativeLayoutH = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsH = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Groups after the first are spaced 20 px from the previous column.
        relativeLayout_paramsH.leftMargin=20;
        relativeLayoutH.setLayoutParams(relativeLayout_paramsH);

        LinearLayout LL_parent_add_here2 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here2_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here2.setLayoutParams(LL_parent_add_here2_Layout_params);
        LL_parent_add_here2.setOrientation(LinearLayout.VERTICAL);
        // The column ids 1..7 match the group numbers used by add_here and onCardSelectGroup.
        LL_parent_add_here2.setId(2);

        LinearLayout validLinear2=new LinearLayout(getActivity());
        validLinear2.setLayoutParams(validInvalidLinearParams);
        validLinear2.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage2=new ImageView(getActivity());
        validInavlidImage2.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams2 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams2.gravity=Gravity.CENTER_HORIZONTAL;
        lparams2.leftMargin=10;
        final TextView tv2=new TextView(getActivity());
        tv2.setLayoutParams(lparams2);
        tv2.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv2.setTextSize(10);

        add_here2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(2,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitHList.size()>0) {
            group_size=group_size+ 1;
            grpNo=2;
            for (int i = 0; i < cardsSuitHList.size(); i++) {
                final AssignedCards suitHCards = cardsSuitHList.get(i);
                if(suitHCards.id.equals(recentSelectedCards.id))
                {
                    group_no=2;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 200 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 200 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitHCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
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
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 200);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 200);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutH.addView(jokerImg);
                }
                else
                {
                    secoundGroupPoint=secoundGroupPoint+Integer.parseInt(suitHCards.game_points);
                }
                final int pos=i;
                card_image_button.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        float x = event.getX();
                        float y = event.getY();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                ClipData data = ClipData.newPlainText("", "");
                                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                                        v);
                                v.startDrag(data, shadowBuilder, v, 0);
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutH,cardsSuitHList,2,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                                Log.i("TwoPlayerGameActivity","HX Up: "+x+"HY Up:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    selected_group_id=2;
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(android.R.color.transparent);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                            case MotionEvent.ACTION_MOVE:
                                Log.i("TwoPlayerGameActivity","HX: "+x+"HY: "+y);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (secondGroupIs.equalsIgnoreCase("PURE")) {
                tv2.setText(secondGroupIs);
                validInavlidImage2.setImageResource(R.drawable.valid);
            } else if (secondGroupIs.equalsIgnoreCase("")) {
                tv2.setText(secoundGroupPoint+" PTS.");
                validInavlidImage2.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv2.setText(secondGroupIs);
                    validInavlidImage2.setImageResource(R.drawable.valid);
                }
                else
                {
                   validInavlidImage2.setImageResource(R.drawable.invalid);
                   tv2.setText(secondGroupIs+" "+secoundGroupPoint+" PTS.");
                }

            }
            validLinear2.addView(validInavlidImage2);
            validLinear2.addView(tv2);
            LL_parent_add_here2.addView(validLinear2);
            LL_parent_add_here2.addView(relativeLayoutH);
            LL_parent_add_here2.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here2);

        }

        RelativeLayout relativeLayoutD = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsD = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsD.leftMargin=20;
        relativeLayoutD.setLayoutParams(relativeLayout_paramsD);

        LinearLayout LL_parent_add_here3 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here3_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here3.setLayoutParams(LL_parent_add_here3_Layout_params);
        LL_parent_add_here3.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here3.setId(3);

        LinearLayout validLinear3=new LinearLayout(getActivity());
        validLinear3.setLayoutParams(validInvalidLinearParams);
        validLinear3.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage3=new ImageView(getActivity());
        validInavlidImage3.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams3 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams3.gravity=Gravity.CENTER_HORIZONTAL;
        lparams3.leftMargin=10;
        final TextView tv3=new TextView(getActivity());
        tv3.setLayoutParams(lparams3);
        tv3.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv3.setTextSize(10);

        add_here3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(3,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitDList.size()>0) {
            group_size=group_size+ 1;
            grpNo=3;
            for (int i = 0; i < cardsSuitDList.size(); i++) {
                final AssignedCards suitDCards = cardsSuitDList.get(i);
                if(suitDCards.id.equals(recentSelectedCards.id))
                {
                    group_no=3;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 300 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 300 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitDCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
                }
                card_image_button.setImageResource(imageArray[position]);
                card_image_button.setClickable(true);
                card_image_button.setId(i + 300);
                card_image_button.setTag("D:" + i);
                card_image_button.setScaleType(ImageView.ScaleType.FIT_XY);
                card_image_button.setLayoutParams(params);
                relativeLayoutD.addView(card_image_button);
                Log.e("SideJooker", side_joker);

                if (suitDCards.name.equalsIgnoreCase(jokerName)) {
                    ImageView jokerImg = new ImageView(getActivity());
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 300);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 300);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutD.addView(jokerImg);
                }
                else
                {
                    thirdGroupPoint=thirdGroupPoint+Integer.parseInt(suitDCards.game_points);
                }
                final int pos=i;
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
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutD,cardsSuitDList,3,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                                float x = event.getX();
                                float y = event.getY();
                                Log.i("TwoPlayerGameActivity","DX: "+x+"DY:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(android.R.color.transparent);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (thirdGroupIs.equalsIgnoreCase("PURE")) {
                tv3.setText(thirdGroupIs);
                validInavlidImage3.setImageResource(R.drawable.valid);
            } else if (thirdGroupIs.equalsIgnoreCase("")) {
                tv3.setText(thirdGroupPoint+" PTS.");
                validInavlidImage3.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                   tv3.setText(thirdGroupIs);
                   validInavlidImage3.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv3.setText(thirdGroupIs+" "+thirdGroupPoint+" PTS.");
                    validInavlidImage3.setImageResource(R.drawable.invalid);
                }
            }
            validLinear3.addView(validInavlidImage3);
            validLinear3.addView(tv3);
            LL_parent_add_here3.addView(validLinear3);
            LL_parent_add_here3.addView(relativeLayoutD);
            LL_parent_add_here3.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here3);
        }

        RelativeLayout relativeLayoutS = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_paramsS = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_paramsS.leftMargin=20;
        relativeLayoutS.setLayoutParams(relativeLayout_paramsS);

        LinearLayout LL_parent_add_here4 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here4_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here4.setLayoutParams(LL_parent_add_here4_Layout_params);
        LL_parent_add_here4.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here4.setId(4);

        LinearLayout validLinear4=new LinearLayout(getActivity());
        validLinear4.setLayoutParams(validInvalidLinearParams);
        validLinear4.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage4=new ImageView(getActivity());
        validInavlidImage4.setLayoutParams(viparams);


        LinearLayout.LayoutParams lparams4 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams4.gravity=Gravity.CENTER_HORIZONTAL;
        lparams4.leftMargin=10;
        final TextView tv4=new TextView(getActivity());
        tv4.setLayoutParams(lparams4);
        tv4.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv4.setTextSize(10);

        add_here4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(4,selectedCardsList,selected_parents);
            }
        });
        if(cardsSuitSList.size()>0) {
            group_size=group_size+ 1;
            grpNo=4;
            for (int i = 0; i < cardsSuitSList.size(); i++) {
                final AssignedCards suitSCards = cardsSuitSList.get(i);
                if(suitSCards.id.equals(recentSelectedCards.id))
                {
                    group_no=4;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 400 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 400 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suitSCards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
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
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 400);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 400);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutS.addView(jokerImg);
                }
                else
                {
                    fourthGroupPoint=fourthGroupPoint+Integer.parseInt(suitSCards.game_points);
                }

                final int pos=i;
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
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutS,cardsSuitSList,4,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                                float x = event.getX();
                                float y = event.getY();
                                Log.i("TwoPlayerGameActivity","SX: "+x+"SY:"+y);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(android.R.color.transparent);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (fourthGroupIs.equalsIgnoreCase("PURE")) {
                tv4.setText(fourthGroupIs);
                validInavlidImage4.setImageResource(R.drawable.valid);
            } else if (fourthGroupIs.equalsIgnoreCase("")) {
                tv4.setText(fourthGroupPoint+" PTS.");
                validInavlidImage4.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv4.setText(fourthGroupIs);
                    validInavlidImage4.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv4.setText(fourthGroupIs+" "+fourthGroupPoint+" PTS.");
                    validInavlidImage4.setImageResource(R.drawable.invalid);
                }
            }
            validLinear4.addView(validInavlidImage4);
            validLinear4.addView(tv4);
            LL_parent_add_here4.addView(validLinear4);
            LL_parent_add_here4.addView(relativeLayoutS);
            LL_parent_add_here4.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here4);
        }

        RelativeLayout relativeLayoutGroup5 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group5.leftMargin=20;
        relativeLayoutGroup5.setLayoutParams(relativeLayout_params_group5);

        LinearLayout LL_parent_add_here5 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here5_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here5.setLayoutParams(LL_parent_add_here5_Layout_params);
        LL_parent_add_here5.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here5.setId(5);

        LinearLayout validLinear5=new LinearLayout(getActivity());
        validLinear5.setLayoutParams(validInvalidLinearParams);
        validLinear5.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage5=new ImageView(getActivity());
        validInavlidImage5.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams5 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams5.gravity=Gravity.CENTER_HORIZONTAL;
        lparams5.leftMargin=10;
        final TextView tv5=new TextView(getActivity());
        tv5.setLayoutParams(lparams5);
        tv5.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv5.setTextSize(10);

        add_here5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(5,selectedCardsList,selected_parents);
            }
        });

        if(cardsGroup5List.size()>0) {
            group_size=group_size+ 1;
            grpNo=5;
            for (int i = 0; i < cardsGroup5List.size(); i++) {
                final AssignedCards suit5Cards = cardsGroup5List.get(i);
                if(suit5Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=5;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 500 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 500 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit5Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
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
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 500);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 500);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup5.addView(jokerImg);
                }
                else
                {
                    fifthGroupPoint=fifthGroupPoint+Integer.parseInt(suit5Cards.game_points);
                }
                final int pos=i;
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
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup5,cardsGroup5List,5,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                                // This log prints fixed numbers instead of the touch position.
                                Log.i("TwoPlayerGameActivity","5X: "+ 168429245+"Y:"+16842925);
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(android.R.color.transparent);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                            case MotionEvent.ACTION_MOVE:

                                break;
                            case MotionEvent.ACTION_CANCEL:
                                break;
                        }
                        return true;
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (fifthGroupIs.equalsIgnoreCase("PURE")) {
                tv5.setText(fifthGroupIs);
                validInavlidImage5.setImageResource(R.drawable.valid);
            } else if (fifthGroupIs.equalsIgnoreCase("")) {
                tv5.setText(fifthGroupPoint+" PTS.");
                validInavlidImage5.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv5.setText(fifthGroupIs);
                    validInavlidImage5.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv5.setText(fifthGroupIs+" "+fifthGroupPoint+" PTS.");
                    validInavlidImage5.setImageResource(R.drawable.invalid);
                }
            }
            validLinear5.addView(validInavlidImage5);
            validLinear5.addView(tv5);
            LL_parent_add_here5.addView(validLinear5);
            LL_parent_add_here5.addView(relativeLayoutGroup5);
            LL_parent_add_here5.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here5);
        }

        RelativeLayout relativeLayoutGroup6 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group6.leftMargin=20;
        relativeLayoutGroup6.setLayoutParams(relativeLayout_params_group6);

        LinearLayout LL_parent_add_here6 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here6_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here6.setLayoutParams(LL_parent_add_here6_Layout_params);
        LL_parent_add_here6.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here6.setId(6);

        LinearLayout validLinear6=new LinearLayout(getActivity());
        validLinear6.setLayoutParams(validInvalidLinearParams);
        validLinear6.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage6=new ImageView(getActivity());
        validInavlidImage6.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams6 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams6.gravity=Gravity.CENTER_HORIZONTAL;
        lparams6.leftMargin=10;
        final TextView tv6=new TextView(getActivity());
        tv6.setLayoutParams(lparams6);
        tv6.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv6.setTextSize(10);

        add_here6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 add_here(6,selectedCardsList,selected_parents);
            }
        });
        if(cardsGroup6List.size()>0) {
            group_size=group_size+ 1;
            grpNo=6;
            for (int i = 0; i < cardsGroup6List.size(); i++) {
                final AssignedCards suit6Cards = cardsGroup6List.get(i);
                if(suit6Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=6;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 600 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 600 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit6Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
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
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 600);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 600);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup6.addView(jokerImg);
                }
                else
                {
                    sixthGroupPoint=sixthGroupPoint+Integer.parseInt(suit6Cards.game_points);
                }
                final int pos=i;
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
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup6,cardsGroup6List,6,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(android.R.color.transparent);
                                    add_here7.setBackgroundResource(R.drawable.add_here);
                                }
                                else
                                {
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
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (sixGroupIs.equalsIgnoreCase("PURE")) {
                tv6.setText(sixGroupIs);
                validInavlidImage6.setImageResource(R.drawable.valid);
            } else if (sixGroupIs.equalsIgnoreCase("")) {
                tv6.setText(sixthGroupPoint+" PTS.");
                validInavlidImage6.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv6.setText(sixGroupIs);
                    validInavlidImage6.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv6.setText(sixGroupIs+" "+sixthGroupPoint+" PTS.");
                    validInavlidImage6.setImageResource(R.drawable.invalid);
                }
            }
            validLinear6.addView(validInavlidImage6);
            validLinear6.addView(tv6);
            LL_parent_add_here6.addView(validLinear6);
            LL_parent_add_here6.addView(relativeLayoutGroup6);
            LL_parent_add_here6.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here6);
        }

        RelativeLayout relativeLayoutGroup7 = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams relativeLayout_params_group7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout_params_group7.leftMargin=20;
        relativeLayoutGroup7.setLayoutParams(relativeLayout_params_group7);

        LinearLayout LL_parent_add_here7 = new LinearLayout(getActivity());
        LinearLayout.LayoutParams LL_parent_add_here7_Layout_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LL_parent_add_here7.setLayoutParams(LL_parent_add_here7_Layout_params);
        LL_parent_add_here7.setOrientation(LinearLayout.VERTICAL);
        LL_parent_add_here7.setId(7);

        LinearLayout validLinear7=new LinearLayout(getActivity());
        validLinear7.setLayoutParams(validInvalidLinearParams);
        validLinear7.setOrientation(LinearLayout.HORIZONTAL);
        final ImageView validInavlidImage7=new ImageView(getActivity());
        validInavlidImage7.setLayoutParams(viparams);

        LinearLayout.LayoutParams lparams7 =new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lparams7.gravity=Gravity.CENTER_HORIZONTAL;
        lparams7.leftMargin=10;
        final TextView tv7=new TextView(getActivity());
        tv7.setLayoutParams(lparams7);
        tv7.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv7.setTextSize(10);

        add_here7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_here(7,selectedCardsList,selected_parents);
            }
        });
        if(cardsGroup7List.size()>0) {
            group_size=group_size+ 1;
            grpNo=7;
            for (int i = 0; i < cardsGroup7List.size(); i++) {
                final AssignedCards suit7Cards = cardsGroup7List.get(i);
                if(suit7Cards.id.equals(recentSelectedCards.id))
                {
                    group_no=7;
                }
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, i + 700 - 1);
                params.addRule(RelativeLayout.ALIGN_LEFT, i + 700 - 1);
                if (i != 0) {
                    params.leftMargin = 60;
                }
                else
                {
                    params.leftMargin = 10;
                }
                int position = (Integer.parseInt(suit7Cards.id)) - 1;
                if (position>52&&position!=105)
                {
                    position= position-53;
                }
                else if (position==105)
                {
                    position=53;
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
                    RelativeLayout.LayoutParams jparams = new RelativeLayout.LayoutParams(50,50);
                    jparams.addRule(RelativeLayout.ALIGN_BOTTOM, i + 700);
                    jparams.addRule(RelativeLayout.ALIGN_LEFT, i + 700);
                    jokerImg.setLayoutParams(jparams);
                    jokerImg.setImageResource(R.drawable.joker);
                    relativeLayoutGroup7.addView(jokerImg);
                }
                else
                {
                    sevenGroupPoint=sevenGroupPoint+Integer.parseInt(suit7Cards.game_points);
                }
                final int pos=i;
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
                                touchView=v;
                                onCardSelectGroup(v,relativeLayoutGroup7,cardsGroup7List,7,pos);

                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                else
                                {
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
                                if(selectedCardsList.size()==1)
                                {
                                    add_here2.setBackgroundResource(R.drawable.add_here);
                                    add_here3.setBackgroundResource(R.drawable.add_here);
                                    add_here4.setBackgroundResource(R.drawable.add_here);
                                    add_here5.setBackgroundResource(R.drawable.add_here);
                                    add_here6.setBackgroundResource(R.drawable.add_here);
                                    add_here1.setBackgroundResource(R.drawable.add_here);
                                    add_here7.setBackgroundResource(android.R.color.transparent);
                                }
                                else
                                {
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
                    }});
                card_image_button.setOnDragListener(new MyDragListener());
            }
            if (sevenGroupIs.equalsIgnoreCase("PURE")) {
                tv7.setText(sevenGroupIs);
                validInavlidImage7.setImageResource(R.drawable.valid);
            } else if (sevenGroupIs.equalsIgnoreCase("")) {
                tv7.setText(sevenGroupPoint+" PTS.");
                validInavlidImage7.setImageResource(R.drawable.invalid);
            } else {
                if (pureSequenceCount > 0)
                {
                    tv7.setText(sevenGroupIs);
                    validInavlidImage7.setImageResource(R.drawable.valid);
                }
                else
                {
                    tv7.setText(sevenGroupIs+" "+sevenGroupPoint+" PTS.");
                    validInavlidImage7.setImageResource(R.drawable.invalid);
                }

            }
            validLinear7.addView(validInavlidImage7);
            validLinear7.addView(tv7);
            LL_parent_add_here7.addView(validLinear7);
            LL_parent_add_here7.addView(relativeLayoutGroup7);
            LL_parent_add_here7.setOnDragListener(new MyDragListener());
            LL.addView(LL_parent_add_here7);

            // Sort is shown here only when this block is reached, which means group 7 is
            // non-empty, and group_size is 1, which means only group 7 holds cards.
            if(group_size==1)
            {
               sort.setVisibility(View.VISIBLE);
            }
        }

       // With nothing selected, the actions that work on a selection are hidden.
       if(selectedCardsList.size()==0)
       {
           finish.setVisibility(View.GONE);
           drop.setVisibility(View.GONE);
           discard.setVisibility(View.GONE);
           group.setVisibility(View.GONE);
           click.setVisibility(View.GONE);
           side_discard.setVisibility(View.GONE);
       }
       // Drop is hidden while the hand holds more than 13 cards, even when cards are selected.
       if(total_card_size>13)
       {
           drop.setVisibility(View.GONE);
       }

        // The finished row is attached only after all columns are built, so the table is filled in
        // one step.
        card_back_layout.addView(LL);

        open_card_layout.setVisibility(View.VISIBLE);
        open_card.setVisibility(View.VISIBLE);
        // The open card is cleared first so an old image does not stay while the new one loads.
        open_card.setImageDrawable(null);
        if(openCardsList.size()>0)
        {
                // Each open card is loaded into the same view in list order. The last request
                // wins, so the view shows the last card in openCardsList.
                for(int i=0;i<openCardsList.size();i++)
                {
                    AssignedCards openCards=openCardsList.get(i);
                    Picasso.with(getActivity()).load(Constants.IMAGE_URL+openCards.card_path).into(open_card);
                }
        }

        else
        {
            Drawable open_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
            open_card.setBackground(open_card_background);
        }

        flip_card.setVisibility(View.VISIBLE);

        joker_card.setVisibility(View.VISIBLE);
        // The joker card image is fetched from the image base URL plus side_joker, the same string
        // whose leading number chose jokerName above.
        Picasso.with(getActivity()).load(Constants.IMAGE_URL+side_joker).into(joker_card);
        Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
        finish_card.setBackground(finish_card_background);
    }

    /**
     * Only the first selected card and the first recorded parent group are sent; other selected
     * cards are ignored. Nothing happens when the selection is empty.
     */
    private void  add_here1(int add_to_group_id,List<AssignedCards> selectedCardsList,List<Integer> selectedCardsList1){

        if(selectedCardsList.size() > 0){

            Log.i("TwoPlayerGameActivity", "assignedCardsList: "+assignedCardsList.size());
            Log.i("TwoPlayerGameActivity", "selectedCardsList: "+selectedCardsList.size());

            Log.i("TwoPlayerGameActivity", "CardsSuitCList: "+CardsSuitCList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitHList: "+CardsSuitHList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitDList: "+CardsSuitDList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitSList: "+CardsSuitSList.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup5List: "+CardsGroup5List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup6List: "+CardsGroup6List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup7List: "+CardsGroup7List.size());




            AssignedCards selected_card_obj = selectedCardsList.get(0);

            String selected_card_id = selected_card_obj.id;

            int parent_group_id = selectedCardsList1.get(0);

            Log.e("parent_group_id", "Parent groupid :" + parent_group_id);
            Log.e("selected_card_id", "Selected_card_id :" + selected_card_id);
            Log.e("selected_card_obj", "selected_card_obj :" + selected_card_obj);

            add_here_clicked = true;
            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);
            Log.i("TwoPlayerGameActivity", "Json Selecte Cards: "+json_selected_card);
            // The payload is built as unquoted JSON text, so player, group and card id values
            // reach the JSONObject parser as bare tokens. The card's full Gson form goes under
            // selected_card_src.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:"+add_to_group_id+",remove_from_group:"+parent_group_id+"}";

            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If parsing failed, jsonObject_add_here stays null and that null is what gets emitted
            // on the "add_here" event.
            mSocket.emit("add_here", jsonObject_add_here);

        }
    }

    public String getGroupStatus(List<AssignedCards> CardsSuitCList, String jokerName_1) {

        String firstGroupIs = "";

        List<AssignedCards> _1 = new ArrayList<>();
        _1.addAll(CardsSuitCList);

        // Sorting a copy by numeric suit_id puts ranks in ascending order, which every consecutive
        // and gap check below relies on; the caller's list is left in its own order. suit_id must
        // parse as an integer or parseInt throws.
        Collections.sort(_1, new Comparator() {
            public int compare(Object o1, Object o2) {

                int id1 = Integer.parseInt(((AssignedCards)o1).suit_id);
                int id2 = Integer.parseInt(((AssignedCards)o2).suit_id);

                return id1 - id2;
            }
        });

        System.out.println("**** After sorting id ascending ***");
        for (AssignedCards employee : _1) {
            System.out.println(employee.suit_id);
            System.out.println(employee.name);
        }

        // Fewer than three cards never gets a status, so the method returns "" for empty, one-card
        // or two-card groups; this guard also keeps every later get(0) from running on an empty
        // list.
        if (_1.size() >= 3){

            if (isSameSuit(_1)){
                if (isConsecutive(_1)){
                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                    firstGroupIs = "PURE";
                    pureSequenceCount += 1;
                }else {

                    // Only cards whose name matches jokerName_1 count here, so a printed joker in
                    // a same-suit group is treated as an ordinary card in this branch.
                    int jokerPos = -1, jokerCount = 0;
                    for (int j = 0; j < _1.size(); j++) {
                        if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                            jokerPos = j;
                            jokerCount += 1;
                        }
                    }

                    // Exactly one joker is removed and the rest is tested as a run that the joker
                    // completes; with zero or two or more jokers this branch is skipped and only
                    // the Ace-high check below applies.
                    if (jokerCount == 1){ // if single joker card available
                        _1.remove(jokerPos);

                        if (isSameSuit(_1) && _1.size() >= 2){

                            //for 2 adjacent cards without joker
                            if (_1.size() == 2){
                                int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                                int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                                int resultNumber = lastPoint - firstPoint;

                                // With one joker and two remaining cards, A and K (1 and 13) form
                                // Q-K-A or K-A with the joker, and a difference of 1 or 2 means
                                // the joker extends or fills the run, e.g. 5 and 7 become
                                // 5-joker-7.
                                if (firstPoint == 1 && lastPoint == 13){ // for A-K
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else if (resultNumber == 2 || resultNumber == 1){ // for q-k || 2-3
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }

                            }else if (jokerPos != 0 && jokerPos != _1.size()){ // joker between other cards

                                // The gap count starts from rank 1, so a first card above Ace adds
                                // its lower ranks to the count; e.g. 4,5,7 gives 3 for ranks 1-3
                                // plus 1 for rank 6, so 4, and only totals of exactly 1 pass.
                                int resPoint = 1, misCardCount = 0;

                                for (int jj = 0; jj < _1.size(); jj++){

                                    if (Integer.parseInt(_1.get(jj).suit_id) != resPoint){
                                        for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++){
                                            misCardCount += 1;
                                        }
                                    }

                                    resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                }

                                if (misCardCount == 1) {
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else {

                                    // Ace-high fallback: cards before the joker's old position go
                                    // to Aces and the rest to newActualSet; e.g. A, joker, Q, K
                                    // splits into [A] and [Q,K], which passes because the last
                                    // rank is 13 and Q-K is consecutive.
                                    String firstPointStr = _1.get(0).suit_id;

                                    int firstPoint = Integer.parseInt(firstPointStr);

                                    List<AssignedCards> Aces = new ArrayList<>();
                                    List<AssignedCards> newActualSet = new ArrayList<>();

                                    for (int c = 0; c < jokerPos; c++){
                                        AssignedCards row = _1.get(c);
                                        Aces.add(row);
                                    }

                                    for (int v = jokerPos; v < _1.size(); v++){
                                        AssignedCards row = _1.get(v);
                                        newActualSet.add(row);
                                    }

                                    int lastPoint = Integer.parseInt(_1.get(_1.size() - 1).suit_id);

                                    if (lastPoint == 13 && Aces.size() == 1 && isContainAce(Aces)) {
                                        if (isConsecutive(newActualSet)){

                                            firstGroupIs = "IMPURE";

                                            impureSequenceCount += 1;
                                        }
                                    }
                                }

                            }else { // joker at an end

                                if (isConsecutive(_1)){

                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }else {
                                    // A run with a joker at one end that is not already
                                    // consecutive is accepted only when the gap count from rank 1
                                    // is exactly 1, so 2,4 with the joker counts rank 1 and rank 3
                                    // and is rejected.
                                    int resPoint = 1, misCardCount = 0;

                                    for (int jj = 0; jj < _1.size(); jj++){

                                        if (Integer.parseInt(_1.get(jj).suit_id) != resPoint){
                                            for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++){
                                                misCardCount += 1;
                                            }
                                        }

                                        resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                    }

                                    if (misCardCount == 1) {
                                        firstGroupIs = "IMPURE";

                                        impureSequenceCount += 1;
                                    }
                                }
                            }

                        }
                    }else { // no single joker card

                        // With no single joker and not consecutive, the only pure run left is
                        // Ace-high: a sorted group ending in K with exactly one Ace, whose
                        // remaining cards are consecutive, e.g. A,Q,K becomes Q,K.
                        String lastCardSuitId = _1.get(_1.size() - 1).suit_id;

                        int aceCount = 0, aceCardPos = -1;

                        for (int j = 0; j < _1.size(); j++){
                            if (_1.get(j).name.equalsIgnoreCase("Ace")){
                                aceCount += 1;
                                aceCardPos = j;
                            }
                        }

                        if (lastCardSuitId.equalsIgnoreCase("13")){  // if k is last card
                            if (aceCount == 1){ // only one ace is available
                                _1.remove(aceCardPos);

                                if (_1.size() >= 2 && isConsecutive(_1)){
                                    firstGroupIs = "PURE";

                                    pureSequenceCount += 1;

                                    Log.e("GROUP ONE IS-----", "PUREEEEEEEEEEEE");
                                }
                            }
                        }
                    }
                }

            }else {

                // Mixed-suit groups can still become a sequence once a joker is taken out.
                // pureJokerPos starts at 1 rather than -1, but it is only read when pureJokerCount
                // is 1, after the loop has set it.
                int jokerPos = -1, jokerCount = 0, pureJokerCount = 0, pureJokerPos = 1;
                for (int j = 0; j < _1.size(); j++) {
                    if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                        jokerPos = j;
                        jokerCount += 1;
                    }

                    // Printed jokers are matched by the names "Black Joker" and "Red Joker"
                    // independent of jokerName_1; when both a named joker and a printed joker are
                    // present, the named joker is removed first.
                    if (_1.get(j).name.equalsIgnoreCase("Black Joker") || _1.get(j).name.equalsIgnoreCase("Red Joker")) {
                        pureJokerCount += 1;
                        pureJokerPos = j;
                    }
                }

                // Same joker logic as the same-suit branch; the remaining cards must share one
                // suit or no status is set.
                if (jokerCount == 1){

                    _1.remove(jokerPos);

                    if (isSameSuit(_1) && _1.size() >= 2) {

                        //for 2 adjacent cards without joker
                        if (_1.size() == 2) {
                            int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                            int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                            int resultNumber = lastPoint - firstPoint;

                            if (firstPoint == 1 && lastPoint == 13) { // for A-K
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else if (resultNumber == 2 || resultNumber == 1) { // for q-k || 2-3
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }

                        } else if (jokerPos != 0 && jokerPos != _1.size()) { // joker between other cards

                            int resPoint = 1, misCardCount = 0;

                            for (int jj = 0; jj < _1.size(); jj++) {

                                if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                    for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                        misCardCount += 1;
                                    }
                                }

                                resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                            }

                            if (misCardCount == 1) {
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else {

                                String firstPointStr = _1.get(0).suit_id;

                                int firstPoint = Integer.parseInt(firstPointStr);

                                List<AssignedCards> Aces = new ArrayList<>();
                                List<AssignedCards> newActualSet = new ArrayList<>();

                                for (int c = 0; c < jokerPos; c++) {
                                    AssignedCards row = _1.get(c);
                                    Aces.add(row);
                                }

                                for (int v =  jokerPos; v < _1.size(); v++) {
                                    AssignedCards row = _1.get(v);
                                    newActualSet.add(row);
                                }

                                int lastPoint = Integer.parseInt(_1.get(_1.size() - 1).suit_id);

                                if (lastPoint == 13 && Aces.size() == 1 && isContainAce(Aces)) {
                                    if (isConsecutive(newActualSet)){

                                        firstGroupIs = "IMPURE";

                                        impureSequenceCount += 1;
                                    }
                                }
                            }

                        } else { // joker at an end

                            if (isConsecutive(_1)){
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }else {
                                int resPoint = 1, misCardCount = 0;

                                for (int jj = 0; jj < _1.size(); jj++) {

                                    if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                        for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                            misCardCount += 1;
                                        }
                                    }

                                    resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                                }

                                if (misCardCount == 1) {
                                    firstGroupIs = "IMPURE";

                                    impureSequenceCount += 1;
                                }
                            }
                        }
                    }
                }else if (pureJokerCount == 1){

                    // With a printed joker removed, an already consecutive same-suit remainder is
                    // accepted at once, before the two-card and gap checks.
                    _1.remove(pureJokerPos);

                    if (isSameSuit(_1) && _1.size() >= 2) {

                        if (isConsecutive(_1)){
                            firstGroupIs = "IMPURE";

                            impureSequenceCount += 1;
                        }else if (_1.size() == 2) {
                            int firstPoint = Integer.parseInt(_1.get(0).suit_id);
                            int lastPoint = Integer.parseInt(_1.get(1).suit_id);
                            int resultNumber = lastPoint - firstPoint;

                            if (firstPoint == 1 && lastPoint == 13) { // for A-K
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else if (resultNumber == 2 || resultNumber == 1) { // for q-k || 2-3
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            }

                        } else {

                            int resPoint = 1, misCardCount = 0;

                            for (int jj = 0; jj < _1.size(); jj++) {

                                if (Integer.parseInt(_1.get(jj).suit_id) != resPoint) {
                                    for (int jjj = resPoint; jjj < Integer.parseInt(_1.get(jj).suit_id); jjj++) {
                                        misCardCount += 1;
                                    }
                                }

                                resPoint = Integer.parseInt(_1.get(jj).suit_id) + 1;
                            }

                            if (misCardCount == 1) {
                                firstGroupIs = "IMPURE";

                                impureSequenceCount += 1;
                            } else {

                                // Last fallback for a printed joker: exactly one Ace plus a
                                // remainder ending in K that is consecutive, e.g. A, Q, K with the
                                // joker, is an impure Ace-high run.
                                String lastCardSuitId = _1.get(_1.size() - 1).suit_id;

                                int aceCount = 0, aceCardPos = -1;

                                for (int j = 0; j < _1.size(); j++){
                                    if (_1.get(j).name.equalsIgnoreCase("Ace")){
                                        aceCount += 1;
                                        aceCardPos = j;
                                    }
                                }

                                if (lastCardSuitId.equalsIgnoreCase("13")){
                                    if (aceCount == 1){ // only one ace is available
                                        _1.remove(aceCardPos);

                                        if (_1.size() >= 2 && isConsecutive(_1)){
                                            firstGroupIs = "IMPURE";

                                            impureSequenceCount += 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Set checks run only when no sequence was found, so a group that could be read either
            // way is reported as a sequence.
            if (firstGroupIs.equalsIgnoreCase("")){

                // A set needs matching names and a suit that differs from the first card;
                // isDifferentSuit compares only against the first card, so two later cards could
                // share a suit.
                if (isSameName(_1)) {

                    if (isDifferentSuit(_1)) {
                        Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                        firstGroupIs = "SET";
                    }

                }else {

                    int jokerPos = -1, jokerCount = 0, pureJokerCount = 0, pureJokerPos = 1;
                    for (int j = 0; j < _1.size(); j++) {
                        if (_1.get(j).name.equalsIgnoreCase(jokerName_1)) {
                            jokerPos = j;
                            jokerCount += 1;
                        }

                        if (_1.get(j).name.equalsIgnoreCase("Black Joker") || _1.get(j).name.equalsIgnoreCase("Red Joker")) {
                            pureJokerCount += 1;
                            pureJokerPos = j;
                        }
                    }

                    // Sets may hold one joker: it is removed and the rest must still match by name
                    // and differ in suit from the first card.
                    if (jokerCount == 1) {

                        _1.remove(jokerPos);

                        if (isSameName(_1)) {

                            if (isDifferentSuit(_1)) {
                                Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                                firstGroupIs = "SET";
                            }
                        }
                    }else if (pureJokerCount == 1){

                        _1.remove(pureJokerPos);

                        if (isSameName(_1)) {

                            if (isDifferentSuit(_1)) {
                                Log.e("GROUP ONE IS-----", "SEEEEEEEET");
                                firstGroupIs = "SET";
                            }
                        }
                    }
                }
            }
        }

      // Returns "PURE", "IMPURE", "SET" or "". Each PURE or IMPURE result also increments
      // pureSequenceCount or impureSequenceCount, so calling this twice on the same group counts
      // it twice.
      return firstGroupIs;
    }

    // suite same or not
    public boolean isSameSuit(List<AssignedCards> CardsSuitCList_2) {
        // Throws on an empty list because of get(0); a one-card list returns true.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).suit;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (!firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).suit)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // consecutive or not

    public boolean isConsecutive(List<AssignedCards> CardsSuitCList_2) {
        // Empty and one-card lists return true because the loop never runs. Order matters: 5,6,7
        // passes but 7,6,5 does not.
        boolean flag = true;

        for (int i = 0; i < CardsSuitCList_2.size() - 1; i++){

            if (Integer.parseInt(CardsSuitCList_2.get(i).suit_id) != Integer.parseInt(CardsSuitCList_2.get(i + 1).suit_id) - 1){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // single and same name or not
    public boolean isSameName(List<AssignedCards> CardsSuitCList_2) {
        // Names are compared case-insensitively against the first card; an empty list throws.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).name;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (!firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).name)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // different suit or not
    public boolean isDifferentSuit(List<AssignedCards> CardsSuitCList_2) {
        // True when no later card shares the first card's suit; a one-card list returns true and
        // an empty list throws.
        boolean flag = true;

        String firstGroupCard = CardsSuitCList_2.get(0).suit;

        for (int i = 1; i < CardsSuitCList_2.size(); i++){
            if (firstGroupCard.equalsIgnoreCase(CardsSuitCList_2.get(i).suit)){
                flag = false;
                break;
            }else {
                flag = true;
            }
        }
        return flag;
    }

    // item contain Ace or not
    public boolean isContainAce(List<AssignedCards> CardsSuitCList_2) {
        // True when any card is named "Ace"; an empty list returns false.
        boolean flag = false;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase("Ace")){
                flag = true;
            }
        }
        return flag;
    }

    //count ace on selected list
    public int aceCount(List<AssignedCards> CardsSuitCList_2) {
        int count = 0;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase("Ace")){
                count += 1;
            }
        }
        return count;
    }

    // item contain joker or not
    public boolean isContainJoker(List<AssignedCards> CardsSuitCList_2, String joker) {
        boolean flag = false;

        for (int i = 0; i < CardsSuitCList_2.size(); i++){
            if (CardsSuitCList_2.get(i).name.equalsIgnoreCase(joker)){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * total_card_size 14 means the player holds a drawn card, so a single selection then offers
     * discard and finish; with 13 cards only the reset to defaults runs.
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
            finish.setEnabled(true);

        } else if (selectedCardsList.size() > 1) {
            set_visibility();
            group.setVisibility(View.VISIBLE);
        }else if (turn.equals("true") && total_card_size == 13){
            set_visibility();
        }


        // Sort is offered only while the hand has never been sorted or grouped, whichever branch
        // ran above.
        if (!is_sorted && !is_grouped && !initial_group) {
            sort.setVisibility(View.VISIBLE);
        }
    }

    // call when make  a selection
    private void onCardSelectGroup(View v, RelativeLayout relativeLayout, List<AssignedCards> cardsSuitCList, int group, int pos) {

        Log.i("TwoPlayerGameActivity", "onCardSelectGroup: "+relativeLayout.getChildCount());

        // The tapped view is found by id among this group's children, and pos must index the same
        // card in cardsSuitCList.
        for (int j = 0; j < relativeLayout.getChildCount(); j++) {

            View card_View = relativeLayout.getChildAt(j);

            if (card_View.getId() == v.getId()) { // compare card view id and on click id

                AssignedCards assignedCards = cardsSuitCList.get(pos);

                if (selectedCardsList.contains(assignedCards)) {

                    card_View.setBackground(null);
                    int selected_index = selectedCardsList.indexOf(assignedCards);
                    selectedCardsList.remove(assignedCards); // remove from selected list
                    disselect = true;

                    // selected_parents keeps one group entry per selected card, so deselecting
                    // drops the entry at this card's position.
                    selected_parents.remove(selected_index);


                } else {

                    // Highlight marks the card as selected; clearing the background on deselect
                    // restores it.
                    Drawable back = getResources().getDrawable(R.drawable.highlight);
                    card_View.setBackground(back);
                    selectedCardsList.add(assignedCards); // add selected card
                    selected_parents.add(group);

                }

                break; // if id matches
            }
        }

        for (int i = 0; i < selectedCardsList.size(); i++) {
            Log.e("SELECTED : ", "CARD No - " + selectedCardsList.get(i).name);
        }

        for (int i = 0; i < selected_parents.size(); i++) {
            Log.e("SELECTED : ", "Parent - " + selected_parents.get(i));
        }
    }

    //Add Here
    private void add_here(int add_to_group_id, List<AssignedCards> selectedCardsList, List<Integer> selected_parents) {
        if(selectedCardsList.size()>0) {

            Log.i("TwoPlayerGameActivity", "assignedCardsList: " + assignedCardsList.size());
            Log.i("TwoPlayerGameActivity", "selectedCardsList: " + selectedCardsList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitCList: " + CardsSuitCList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitHList: " + CardsSuitHList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitDList: " + CardsSuitDList.size());
            Log.i("TwoPlayerGameActivity", "CardsSuitSList: " + CardsSuitSList.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup5List: " + CardsGroup5List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup6List: " + CardsGroup6List.size());
            Log.i("TwoPlayerGameActivity", "CardsGroup7List: " + CardsGroup7List.size());

            // Only the first selected card and its first recorded parent group are sent;
            // selectedCardsList and selected_parents are expected to be parallel lists in the same
            // order, and selected_parents must be non-empty whenever selectedCardsList is.
            AssignedCards selected_card_obj = selectedCardsList.get(0);
            String selected_card_id = selected_card_obj.id;
            int parent_group_id = selected_parents.get(0);

            Log.e("parent_group_id","Parent groupid :" + parent_group_id);
            Log.e("selected_card_id","Selected_card_id :" + selected_card_id);
            Log.e("selected_card_obj","selected_card_obj :" + selected_card_obj);
            // Set before the emit so later event handling can tell this move came from the
            // add-here action.
            add_here_clicked = true;

            Gson gson_selected_card = new GsonBuilder().create();
            String json_selected_card = gson_selected_card.toJson(selected_card_obj);

            Log.i("TwoPlayerGameActivity", "Json Selecte Cards: " + json_selected_card);
            // The payload is built as unquoted JSON-like text and parsed leniently by org.json;
            // values containing commas, braces or colons (for example a username) would split or
            // break the object, so keep these values free of such characters.
            String add_here_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",selected_card:" + selected_card_id + ",selected_card_src:" + json_selected_card + ",add_to_group:" + add_to_group_id + ",remove_from_group:" + parent_group_id + "}";
            // If parsing fails the exception is only logged and null is emitted under "add_here",
            // so the server receives an empty payload rather than no event.
            JSONObject jsonObject_add_here = null;
            try {
                jsonObject_add_here = new JSONObject(add_here_str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mSocket.emit("add_here", jsonObject_add_here);
        }
    }

    private void auto_discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){
        // Always false here, so an automatic discard never sets the check flag on the open card.
        Boolean check = false;
        // Built but never emitted in this method.
        String discard_user_str = "{discarded_user:"+ mUsername +",group:"+ group_id +",round_id:"+ round_no +"}";
        // The embedded newlines are whitespace to the lenient JSON parser and do not change the
        // object; the discarded card is sent both as an id and as a one-element array holding its
        // serialized form.
        String show_open_card_str = "{user:"+ mUsername +",group:"+ group_id +",open_card_src:"+ selected_card_path +",check:" + check +",\nround_id:" + round_no + ",open_card_id:" + selected_card_id +",discard_card_data:"+ selected_card_id +",discarded_open_data:[" + json_selected_card +"],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num  + ",is_initial_group:" + initial_group +"}";

        JSONObject jsonObject_show_open_card =null;
        try {
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_open_card",jsonObject_show_open_card);
        // Selection state and the hand layout are cleared after the emit, so the discarded card's
        // selection cannot be reused; the hand view is expected to be redrawn from server data.
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    /**
     * Converts one server group array into card objects; missing fields become empty strings
     * through optString, and a non-object element yields null from optJSONObject and then a
     * NullPointerException.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group)
    {
        List<AssignedCards> CardsSuitTempList = new ArrayList<AssignedCards>();
        for(int i=0; i<jsonArray_group.length(); i++){
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);
            assignedCards.id = jsonObject_group.optString("id");
            assignedCards.sub_id = jsonObject_group.optString("sub_id");
            assignedCards.name = jsonObject_group.optString("name");
            assignedCards.suit = jsonObject_group.optString("suit");
            assignedCards.game_points = jsonObject_group.optString("game_points");
            assignedCards.points = jsonObject_group.optString("points");
            assignedCards.card_path = jsonObject_group.optString("card_path");
            assignedCards.suit_id = jsonObject_group.optString("suit_id");
            CardsSuitTempList.add(assignedCards);
        }
        return CardsSuitTempList;
    }

    private void callPopUpInflater(){
        // The popup reuses the fragment's root view as its content, so views looked up afterwards
        // come from that same hierarchy.
        popUp = new PopupWindow(mView, width, height, false);
        popUp.setTouchable(true);
        popUp.setFocusable(true);
        // Outside touches do not dismiss the popup; it closes only through the close button, which
        // also clears is_popup_open.
        popUp.setOutsideTouchable(false);
        popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
        popUp.showAtLocation(mView, Gravity.CENTER, 0, 0);
        popup_timer = (TextView)mView.findViewById(R.id.txt_timer);
        is_popup_open = true;
        declare.setVisibility(View.GONE);
        // After the final finish the status text and click button are left untouched.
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

    //Show final cards
    private void showfinalCards(LinearLayout login_user_card, LinearLayout login_user_card2, List<AssignedCards> group1List, List<AssignedCards> group2List, List<AssignedCards> group3List, List<AssignedCards> group4List, List<AssignedCards> group5List, List<AssignedCards> group6List, List<AssignedCards> group7List) {

        // Both rows are emptied first so repeated calls replace rather than append the shown
        // cards.
        login_user_card.removeAllViews();
        login_user_card2.removeAllViews();

        // Groups one to four go into the first row and groups five to seven into the second; empty
        // groups add no container.
        if(group1List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group1List.size(); i++) {
                AssignedCards assignedCards = group1List.get(i);
                card_image_button = new ImageView(getActivity());
                // Each card is 90 by 120 pixels; with a 35 pixel left margin after the first, a
                // group of 3 spans roughly 90 + 2 * 35 = 160 pixels plus padding, so cards
                // overlap.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                // Rules 6 and 5 are RelativeLayout ALIGN_TOP and ALIGN_LEFT, anchored to the
                // previous card's id i - 1; for the first card the anchor is -1, which matches no
                // child, so it sits at the origin.
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                // View ids restart at 0 in every group container, which is what the i - 1 anchors
                // rely on; ids are only unique within one container.
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group2List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group2List.size(); i++) {
                AssignedCards assignedCards = group2List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group3List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group3List.size(); i++) {
                AssignedCards assignedCards = group3List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }
        if(group4List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group4List.size(); i++) {
                AssignedCards assignedCards = group4List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card.addView(relative_layout);
        }




        if(group5List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group5List.size(); i++) {
                AssignedCards assignedCards = group5List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card2.addView(relative_layout);
        }
        if(group6List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group6List.size(); i++) {
                AssignedCards assignedCards = group6List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
                        .into(card_image_button);
                card_image_button.setClickable(true);
                card_image_button.setPadding(3, 3, 3, 3);
                card_image_button.setId(i);
                card_image_button.setLayoutParams(params);
                relative_layout.addView(card_image_button);
            }

            login_user_card2.addView(relative_layout);
        }
        if(group7List.size()>0) {
            RelativeLayout relative_layout = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams li_Layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relative_layout.setLayoutParams(li_Layout_params);
            relative_layout.setPadding(5, 5, 5, 5);
            for (int i = 0; i < group7List.size(); i++) {
                AssignedCards assignedCards = group7List.get(i);
                card_image_button = new ImageView(getActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(90, 120);
                params.addRule(6, (i - 1));
                params.addRule(5, (i - 1));

                if (i != 0) {
                    params.leftMargin = 35;
                }
                Picasso.with(getActivity())
                        .load(Constants.IMAGE_URL + assignedCards.card_path)
                        .fit()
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

    //Clear on Finish Game
    private void clearOnFinishGame() {
        // set_visibility is called both before and after the reset so the final visibility
        // reflects the cleared flags as well.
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
        // Resets turn and grouping flags before the buttons are shown again, so the next round
        // starts as if played first.
        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;
        activity_timer_status = false;
        login_timer_layout.setVisibility(View.GONE);
        progressBarCircleBack.setProgress(0);
        backPieProgressDrawable.setLevel(0);
        progressBackImage.invalidate();
        backTimerStart = false;
        // The timers may never have been created, so they are cancelled only when present; the
        // progress and pie drawables are zeroed so a new round starts from an empty indicator.
        if (backCountDownTimer != null) {
            backCountDownTimer.cancel();
        }
        opp_timer_layout.setVisibility(View.GONE);
        progressBarCircleFront.setProgress(0);
        frontPieProgressDrawable.setLevel(0);
        progressFrontImage.invalidate();
        progressBarCircleBack.setVisibility(View.GONE);
        progressBackImage.setVisibility(View.GONE);
        progressBarCircleFront.setVisibility(View.GONE);
        progressFrontImage.setVisibility(View.GONE);
        frontTimeStart = false;
        if (frontCountDownTimer != null) {
            frontCountDownTimer.cancel();
        }
        set_visibility();
        delar.setVisibility(View.GONE);
        delar_top.setVisibility(View.GONE);
        // Action buttons are re-enabled here because earlier turn handling may have disabled them.
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }

    /**
     * Restores per-round flags and re-enables drawing from the open and closed piles; popup and
     * finish-final flags are left as they are.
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
        is_declared = false;
        play_first = true;
    }

    //Simple Dialog
    private void callSimpledialog(String message)
    {
        //Make Dialog Box
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_dialog_layout);
        // The dialog closes only through its OK button, which also clears is_sit_clicked.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        //get Dialog UI and set the text
        TextView dialog_text = (TextView) dialog.findViewById(R.id.simple_dialog_text);
        dialog_text.setText(message);

        TextView OKButton = (TextView) dialog.findViewById(R.id.simple_dialog_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                is_sit_clicked = false;
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The leave message is emitted before listeners are removed and the socket is
        // disconnected; reversing the order would drop it.
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();

    }

    /**
     * While a turn timer is active the leave message is not sent and the leave button is disabled
     * instead.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            // A player who has not taken a seat leaves with amount 0 and joined false; a seated
            // player reports the entered amount and joined true.
            if (!is_sit_clicked) {
                //player_left
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:"+ sit_value +",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:"+ sit_value +",amount:"+ entered_amount +"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
            }
        } else {
            leave_table.setEnabled(false);
        }
    }

    /**
     * Handles every drop on the table. The dragged view arrives as the local state and the drop
     * target as v. The branches are checked in a fixed order: pile picks by the touched view
     * first, then the discard and finish targets, then the left and right edge strips, and finally
     * drops onto another card.
     */
    private class MyDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Only ACTION_DROP is acted on. onDrag still returns true for every action, because a
            // listener that returns false on ACTION_DRAG_STARTED gets no further events for that
            // drag, including the drop.
            final int action = event.getAction();
            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:
                    card_image_button = new ImageView(getActivity());
                    int viewId = v.getId();
                    View viewSource = (View) event.getLocalState();
                    int cordinate_source[] = new int[2], cordinate_target[] = new int[2];
                    // touchView must be non-null by the time a drop arrives, since its position
                    // and id are read before any branch is chosen.
                    touchView.getLocationOnScreen(cordinate_source);
                    int sourceX = cordinate_source[0];
                    int sourceY = cordinate_source[1];
                    v.getLocationOnScreen(cordinate_target);
                    int targetX = cordinate_target[0];
                    int targetY = cordinate_target[1];
                    int targetViewId = v.getId();
                    Boolean is_source_view = ((v.getId() == R.id.initial_card_layout || v.getId() == R.id.card_back_layout) ? true : false);
                    // Card tags have the form "<group>:<index>"
                    if (touchView.getId() == R.id.img_show_card && !is_joker_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        // Open card picked from the open pile
                        open_card_select();
                    } else if (touchView.getId() == R.id.img_flip_card) {
                        open_card.setEnabled(false);
                        flip_card.setEnabled(false);
                        // Closed card picked from the deck

                        close_card_select();
                    }
                    else if(v.getId()==R.id.img_show_card){
                        // Card dropped onto the discard pile
                        discard_select();
                    }
                    else if (v.getId()==R.id.img_finish_card){
                        // The drop button is hidden before finishing, so the player cannot drop
                        // out once a finish has been started.
                        drop.setVisibility(View.GONE);
                        finish_select();
                    }

                    else if ((v.getId() == R.id.leftDrag)){
                        // Ungrouped state: no group has been made yet and the hand has been
                        // neither sorted nor grouped. In this state the move is a swap within the
                        // flat hand, not a transfer between group lists.
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                // The move only happens while exactly one card is selected, which
                                // is taken to be the dragged one.
                                if (selectedCardsList.size() == 1) {
                                    int group = 0;
                                    // Dropping on the left strip puts the dragged card first. Swap
                                    // exchanges it with whatever held index 0; it does not shift
                                    // the cards in between. For example, dragging index 4 to the
                                    // left edge of A B C D E gives E B C D A.
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));
                                    // After the swap, the whole hand is appended to the selection,
                                    // all under parent group 0. This means the selection then
                                    // holds the hand's size plus one entries.
                                    for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                        AssignedCards tempCard = assignedCardsList.get(i1);
                                        selectedCardsList.add(tempCard);
                                        selected_parents.add(group);
                                    }
                                    // is_group_clicked lets the first grouping run only once.
                                    // Afterwards the state is set to grouped with group_count at
                                    // least 1, so later drops take the grouped branches.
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
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);

                                // A card that already sits in group C is left where it is, since
                                // the left strip moves cards into group C. The prefix is compared
                                // ignoring case here, but the matching below is case-sensitive.
                                if (!splitSourceTag[0].equalsIgnoreCase("C")) {
                                    if (selectedCardsList.size() == 1) {


                                        // The card is read and then removed by index from its
                                        // source group. Integer.parseInt yields a primitive int,
                                        // so List.remove(int) removes by position, not by object.
                                        // A tag without ":" or a non-numeric index throws before
                                        // anything is changed.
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
                                        // An unrecognised prefix leaves sourceList empty, and the
                                        // following get(0) throws IndexOutOfBoundsException after
                                        // nothing has been removed.
                                        Log.e("SOURCE LIST : ", "size - " + sourceList.size());

                                        dragdrop = true;
                                        // The left strip always inserts at the front of group C
                                        // (group 1), whichever group the card came from.
                                        CardsSuitCList.add(0, sourceList.get(0));

                                        // Redisplay the cards with the moved card in the first group
                                        add_here(1, selectedCardsList, selected_parents);
                                    }
                                }
                            }
                        }
                    }
                    else if ((v.getId() == R.id.rightDrag)) {
                        // The right strip in the ungrouped state behaves exactly like the left
                        // strip: a swap with index 0 and then the first grouping.
                        if (group_count == 0 && !is_sorted && !is_grouped) {
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");

                                if (selectedCardsList.size() == 1) {
                                    int group = 0;
                                    Collections.swap(assignedCardsList, 0, Integer.parseInt(splitSourceTag[1]));

                                    for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                        AssignedCards tempCard = assignedCardsList.get(i1);
                                        selectedCardsList.add(tempCard);
                                        selected_parents.add(group);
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
                            if (viewSource != null) {
                                String sourceTag = (String) viewSource.getTag();
                                Log.e("sourceTag", sourceTag);
                                String[] splitSourceTag = sourceTag.split(":");
                                Log.e("sourceTagZero", splitSourceTag[0]);
                                Log.e("sourceTagOne", splitSourceTag[1]);
                                // grpNo is turned into its tag prefix so a card already in the
                                // current group can be recognised and skipped. A grpNo outside 1
                                // to 7 leaves srTag empty; a real prefix never matches it, so the
                                // move goes ahead.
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
                                Log.e("grpNo", "" + grpNo);
                                if (!srTag.equalsIgnoreCase(splitSourceTag[0])) {
                                    if (selectedCardsList.size() == 1) {
                                        // The removal happens before the insertion. If grpNo names
                                        // the card's own group, the list is briefly one shorter,
                                        // and the card goes back in at index 0.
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
                                        Log.e("GROUP SIZE : ", "size - " + group_size);

                                        // The right strip sends the card to the front of group
                                        // grpNo and redraws that group. With grpNo outside 1 to 7
                                        // the card has already been removed from its source group
                                        // and is not put back.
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
                    }
                    else if (group_count == 0 && !is_sorted && !is_grouped) {
                        int id=1;
                        String target = "Num:" + id;
                        // Views whose id is 1 to 7 keep the default target "Num:1". Any other view
                        // supplies its own tag as the target. A null tag skips the move.
                        switch (viewId) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            case 5:
                                break;
                            case 6:
                                break;
                            case 7:
                                break;
                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;
                        }
                        if (viewSource != null && target != null) {

                            String sourceTag = (String) viewSource.getTag();
                            Log.e("sourceTag", sourceTag);
                            Log.e("targerTag", target);
                            String[] split = target.split(":");
                            String[] splitSourceTag = sourceTag.split(":");
                            Log.e("sourceTagZero", split[0]);
                            Log.e("sourceTagOne", split[1]);
                            Log.e("targerTagZero", splitSourceTag[0]);
                            Log.e("targerTagOne", splitSourceTag[1]);
                            // Dropping a card on itself, where the tags are equal, changes
                            // nothing.
                            if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {

                                int group = 0;
                                // In the ungrouped state, dropping on another card swaps the two
                                // hand positions given by the tag indices. For example, dropping
                                // index 1 onto index 3 of A B C D gives A D C B. Both indices must
                                // lie within assignedCardsList.
                                Collections.swap(assignedCardsList, Integer.parseInt(split[1]), Integer.parseInt(splitSourceTag[1]));
                                for (int i1 = 0; i1 < assignedCardsList.size(); i1++) {
                                    AssignedCards tempCard = assignedCardsList.get(i1);
                                    selectedCardsList.add(tempCard);
                                    selected_parents.add(group);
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
                        String target = "Num:" + 1;
                        switch (viewId) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                            case 4:
                                break;
                            case 5:
                                break;
                            case 6:
                                break;
                            case 7:
                                break;
                            default:
                                target = (String) v.getTag();
                                Log.e("target", "target :" + target);
                                break;
                        }

                        // Grouped state: the card is moved into the target card's group at that
                        // card's index.
                        if (viewSource != null && target != null) {

                            String sourceTag = (String) viewSource.getTag();
                            Log.e("sourceTag", sourceTag);
                            Log.e("targerTag", target);
                            String[] split = target.split(":");
                            String[] splitSourceTag = sourceTag.split(":");
                            Log.e("sourceTagZero", splitSourceTag[0]);
                            Log.e("sourceTagOne", splitSourceTag[1]);
                            Log.e("targerTagZero", split[0]);
                            Log.e("targerTagOne", split[1]);

                            if (selectedCardsList.size() == 1 && !target.equals(sourceTag)) {
                                // The source is removed before the target index is applied. Within
                                // one group, this shifts later positions down by one. For example,
                                // moving C:1 onto C:3 in A B C D E removes B to give A C D E, then
                                // inserts at 3 to give A C D B E. The target index may equal the
                                // shrunken list's size, but any larger value throws.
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

                                // The target prefix picks both the list that receives the card and
                                // the group number handed to add_here, which redraws that group.
                                // dragdrop is set before each redraw so add_here can tell that a
                                // drag caused it.
                                if (split[0].equals("C")) {
                                    dragdrop = true;
                                    CardsSuitCList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(1, selectedCardsList, selected_parents);
                                } else if (split[0].equals("H")) {
                                    dragdrop = true;
                                    CardsSuitHList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(2, selectedCardsList, selected_parents);
                                } else if (split[0].equals("D")) {
                                    dragdrop = true;
                                    CardsSuitDList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(3, selectedCardsList, selected_parents);
                                } else if (split[0].equals("S")) {
                                    dragdrop = true;
                                    CardsSuitSList.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(4, selectedCardsList, selected_parents);
                                } else if (split[0].equals("F")) {
                                    dragdrop = true;
                                    CardsGroup5List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(5, selectedCardsList, selected_parents);
                                } else if (split[0].equals("Si")) {
                                    dragdrop = true;
                                    CardsGroup6List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(6, selectedCardsList, selected_parents);
                                } else if (split[0].equals("Se")) {
                                    dragdrop = true;
                                    CardsGroup7List.add(Integer.parseInt(split[1]), sourceList.get(0));
                                    add_here(7, selectedCardsList, selected_parents);
                                }
                            }
                        }
                    }
                    // The deselect flag is cleared after every drop, whichever branch ran,
                    // including drops that made no move.
                    disselect=false;
                    break;
                default:
                    break;
            }
            return true;
        }
    }
}
