package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-seat rummy table screen driven by socket.io events. Each handler below checks the event's
 * group id (and, for game events, the round number) against this table before touching any view,
 * because events for other tables can arrive on the same socket.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "TwoPlayerGameActivity";
    Context context;
    ImageView table;
    int width, height;
    RelativeLayout top_container_layout;
    RelativeLayout bottom_container_layout;
    RelativeLayout middle_container_layout;
    RelativeLayout card_back_layout;
    RelativeLayout user_one_layout,user_two_layout;
    TextView username;
    TextView username1,username2;
    TextView amount1,amount2;
    int player_amount;
    int[] cards = new int[]{R.drawable.queen_red, R.drawable.spades_ace_black, R.drawable.speads_10_black,
            R.drawable.heart_10_red, R.drawable.heart_ace_red, R.drawable.clubs_10_black,
            R.drawable.clubs_ace_black, R.drawable.dimonds_ace_red, R.drawable.daimonds_10_red,
            R.drawable.clubs_9_black, R.drawable.spreads_9_black, R.drawable.heart_9_red,
            R.drawable.daimonds_9_red, R.drawable.clubs_9_black, R.drawable.spreads_9_black,
            R.drawable.heart_9_red, R.drawable.daimonds_9_red, R.drawable.clubs_8_black,
            R.drawable.spreads_8_black, R.drawable.heart_8_red, R.drawable.daimonds_8_red};

    Button discard, declare, drop, finish, group, sort, click;
    ImageView img_flip_card, joker_card, open_card, flip_card, finish_card, side_discard, app_info, app_setting;
    ImageButton card_image_button;
    ImageView sit_up, sit_below,sit_front, sit_back;
    ImageView back,leave_table;
    WebView loading1,loading2;
    List<String> userDetailList = new ArrayList<>();
    RelativeLayout initial_card_layout;
    int join_user_count = 0;
    ImageView first_user_card,first_opp_card;
    String side_joker;
    int sit_value = 0;
    String min_table_value,amount_str,username_str;
    int round_no = 0;
    ImageView back_chair,front_chair;
    TextView user_points;
    TextView opp_timer;
    int group_count = 0,group_no = 0,game_start = 0,entered_amount;
    int group_size = 0;
    int total_card_size = 0;
    String turn = "",turn_of_user = "";
    TextView status_message;
    TextView popup_timer;
    String group_id = "1";
    private Socket mSocket;
    private String mUsername;
    SharedPreferences preference;
    private Boolean isConnected = false;
    private Boolean is_sit_clicked = false;
    private Boolean open_close_click = false;
    private Boolean is_discarded = false;
    Boolean is_dialog_button_clicked = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_declared = false;
    Boolean is_popup_open = false;
    Boolean is_final_finish = false;
    Boolean activity_timer_status = false;

    Boolean is_group_clicked = false;
    Boolean is_add_here_clicke = false;
    Boolean is_sort_clicked = false;
    Boolean is_finish_clicked = false;
    Boolean card_selected = false;
    Boolean is_declare_clicked = false;
    Boolean is_discard_clicked = false;
    Boolean is_drop_clicked = false;
    Boolean is_joker_card = false;
    PopupWindow popUp;
    TextView close;
    int selected_image_count = 0;
    List<Integer> selected_parents = new ArrayList<>();
    View touchView,mView;
    LinearLayout user_layout;
    TextView login_timer;
    RelativeLayout opp_timer_layout,login_timer_layout;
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
    int selected_group_id;
    private boolean disselect = false;

    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            // Sends the join and the existence check on every connect, reconnects included, so the
            // server can resend seat and player state for this group.
            mSocket.emit("user_opened_join_group", mUsername, group_id);
            mSocket.emit("player_exist_in_table", mUsername, group_id);
        }
    };
    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Socket.io calls listeners on its own thread, so all view updates are posted to the
            // UI thread. The args array is captured and read later inside the Runnable.
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Expects args[0] to be the username and args[1] the group id. Only a seat
                    // whose shown name matches is marked as disconnected; if neither matches,
                    // nothing changes.
                    String username = (String) args[0];
                    String group_no = args[1].toString();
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
    };


    private Emitter.Listener onPlayerConnectTable = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();
                    // Skips events about the local user, whose own seat view is set from the sit
                    // click instead. Only the other player's pending seat shows the loading
                    // spinner.
                    if (!mUsername.equals(username)) {
                        if (group_id.equals(group_no)) {
                            // Seat codes are compared as strings: "1" is the upper seat (sit_up,
                            // loading1) and "2" the lower seat (sit_below, loading2). Any other
                            // value is ignored.
                            if (btn_clicked.equals("1")) {
                                loading1.setVisibility(View.VISIBLE);
                                sit_up.setVisibility(View.GONE);
                            } else if (btn_clicked.equals("2")) {
                                loading2.setVisibility(View.VISIBLE);
                                sit_below.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onPlayerNotConnectTable = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    String group_no = args[1].toString();
                    String btn_clicked = args[2].toString();
                    // Reverses onPlayerConnectTable for the same seat codes: the spinner is hidden
                    // and the sit button shown again so the seat can be taken.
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
    };


    private Emitter.Listener userJoinGroupCheck = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // Counts every join-check event before the group filter, so join_user_count
                    // also grows for events from other groups.
                    join_user_count +=1;
                    username_str = (String) args[0];
                    // The direct casts need args[1] and args[4] to arrive as Integer; any other
                    // type throws ClassCastException inside the UI Runnable.
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    String s = (String) args[3];
                    int player_value = (int) args[4];
                    String restart_game = args[5].toString();
                    // The local player's sit state is recorded even when the group or restart
                    // check below fails.
                    if (username_str.equals(mUsername)) {
                        is_sit_clicked = true;
                        sit_value = user_click;
                        player_amount = player_value;
                    }
                    // restart_game is compared as text, so only the exact string "false" updates
                    // the seat views. On a restart the seats keep their current contents.
                    if (group_id.equals(group_no) && restart_game.equals("false")) {
                        // Seat 1 fills user_two_layout/username2 and seat 2 fills
                        // user_one_layout/username1. This crossed mapping is also used in
                        // userJoinGroup.
                        if (user_click == 1) {
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(username_str);
                            amount2.setText("" + player_value);
                        } else if (user_click == 2) {
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username_str);
                            amount1.setText("" + player_value);
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener userJoinGroup = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = (String) args[0];
                    int user_click = (int) args[1];
                    String group_no = args[2].toString();
                    // round_no is taken from every join event, even one for another group.
                    // firstCard and gameTurn drop events whose round_no differs from it.
                    round_no = (int) args[3];
                    int activity_timer = (int) args[4];
                    player_amount = (int) args[5];
                    String s = (String) args[6];
                    String restart_game = args[7].toString();
                    int user_id = (int) args[8];
                    if (group_id.equals(group_no)) {
                        // A count of 0 before the increment means this is the first join seen, so
                        // the screen shows a waiting message until a second player arrives.
                        if(join_user_count == 0) {
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Waiting for another user to join table");
                        }
                        join_user_count +=1;
                        if (restart_game.equals("false")) {
                            // The first and second joins fill the seats the same way. Only the
                            // second join also runs the seat swap below.
                            if (join_user_count == 1) {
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
                            } else if (join_user_count == 2) {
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
                                // keep the local player in the first seat, the opponent in the second
                                if (!username1.getText().equals(mUsername)) {
                                    // The opponent is moved to the second seat and the local name
                                    // is written into the first. The local amount shown is
                                    // entered_amount, not the server's player_amount.
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    amount2.setText("" + opponent_amount);
                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }
                            }
                        }
                        // -1 means no countdown is running. Any other value is the seconds left,
                        // and each event sends a new value that replaces the previous text.
                        if (activity_timer != -1) {
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Game will start within " + activity_timer + " seconds..!");
                            // The popup timer is updated only while the popup is open, so the
                            // countdown also shows above it.
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Game will start within " + activity_timer + " seconds..!");
                            }
                            // The last tick (1) sets activity_timer_status, hides the status text
                            // and closes any open popup before the game starts.
                            if (activity_timer == 1) {
                                activity_timer_status = true;
                                status_message.setVisibility(View.GONE);
                                if (is_popup_open) {
                                    popUp.dismiss();
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener firstCard = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        JSONObject jsonObject_cards = (JSONObject) args[0];
                        String group_no = jsonObject_cards.optString("group_id");
                        int round_id = jsonObject_cards.optInt("round_no");
                        // A card event from another table or an older round is ignored. This keeps
                        // late events from a previous round off the table.
                        if(group_id.equals(group_no) && round_no == round_id){
                            first_opp_card.setVisibility(View.VISIBLE);
                            first_user_card.setVisibility(View.VISIBLE);
                            // getString throws JSONException if "card" or "opp_pl_card" is
                            // missing. The exception is caught below, so both images are left as
                            // they were.
                            String user_card = jsonObject_cards.getString("card");
                            String opponent_card = jsonObject_cards.getString("opp_pl_card");
                            // Card values are relative paths added to Constants.IMAGE_URL and
                            // loaded with Picasso, for example IMAGE_URL + "x.png".
                            String url_user = Constants.IMAGE_URL + user_card;
                            Picasso.with(TwoPlayerGameActivity.this).load(url_user).into(first_user_card);
                            String url_opp = Constants.IMAGE_URL + opponent_card;
                            Picasso.with(TwoPlayerGameActivity.this).load(url_opp).into(first_opp_card);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private Emitter.Listener gameTurn = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        JSONObject jsonObject_turn = (JSONObject) args[0];
                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        int round_id = jsonObject_turn.optInt("round_no");
                        if(group_id.equals(group_no) && round_no == round_id){
                            // "myturn" is compared as the string "true". Any other value shows the
                            // opponent's name from the second seat as the first player.
                            if(user_trun.equals("true")){
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent+" will play first.");
                            }
                            // Starts the five-second timer once the turn message is shown.
                            callTimer(5);
                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                            // The hand and the open pile are cleared before they are refilled, so
                            // each turn event fully replaces them.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                // optString gives "" for a missing field, so a card with missing
                                // fields is still added with empty values.
                                assignedCards.id = (jsonObject_cards.optString("id"));
                                assignedCards.sub_id = (jsonObject_cards.optString("sub_id"));
                                assignedCards.name = (jsonObject_cards.optString("name"));
                                assignedCards.suit = (jsonObject_cards.optString("suit"));
                                assignedCards.game_points = (jsonObject_cards.optString("game_points"));
                                assignedCards.points = (jsonObject_cards.optString("points"));
                                assignedCards.card_path = (jsonObject_cards.optString("card_path"));
                                assignedCardsList.add(assignedCards);
                            }
                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();
                                openCards.id = (jsonObject_opencard.optString("id"));
                                openCards.sub_id = (jsonObject_opencard.optString("sub_id"));
                                openCards.name = (jsonObject_opencard.optString("name"));
                                openCards.suit = (jsonObject_opencard.optString("suit"));
                                openCards.game_points = (jsonObject_opencard.optString("game_points"));
                                openCards.points = (jsonObject_opencard.optString("points"));
                                openCards.card_path = (jsonObject_opencard.optString("card_path"));
                                openCardsList.add(openCards);
                            }
                            // "sidejoker" is required. A missing value throws JSONException and
                            // stops parsing the closed cards.
                            side_joker = jsonObject_turn.getString("sidejoker");
                            // optJSONArray returns null if "closedcards_path" is missing or not an
                            // array, and the length call then throws NullPointerException, which
                            // the JSONException catch does not handle.
                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int newSize = jsonArray_closecard.length();
                            for (int i = 0; i < jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = (jsonObject_closecard.optString("id"));
                                closeCards.sub_id = (jsonObject_closecard.optString("sub_id"));
                                closeCards.name = (jsonObject_closecard.optString("name"));
                                closeCards.suit = (jsonObject_closecard.optString("suit"));
                                closeCards.game_points = (jsonObject_closecard.optString("game_points"));
                                closeCards.points = (jsonObject_closecard.optString("points"));
                                closeCards.card_path = (jsonObject_closecard.optString("card_path"));
                                // closeCardsList is not cleared first, so closed cards from
                                // earlier turn events stay in the list and each new event appends
                                // after them.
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

}
