package com.pelnetec.mbhitech.elite.CashGame.Fragments;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Seat panel for a six-player points cash table. Socket listeners fill seats 1 to 6 and show the
 * waiting, countdown and start states. Every UI change runs on the activity's UI thread.
 */
public class CashPointSixPlayerGameFragment  extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private String mUsername;
    WebView loading1, loading2, loading3, loading4, loading5, loading6;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;
    TextView username1, username2, username3, username4, username5, username6,
            amount1, amount2, amount3, amount4, amount5, amount6,
            poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6,
            user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting,
            status_message, popup_timer;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;
    PopupWindow popUp;

    boolean isJoined = false;
    /**
     * Boxed Booleans, so they compare by value only because autounboxing happens in the conditions
     * that read them.
     */
    Boolean activity_timer_status = false, is_finished = false, is_popup_open = false;

    String group_id;
    int group_no = 0;
    /**
     * Updated only when a countdown event arrives with timer value 1. Each joined-user record
     * copies whatever value it held at that moment.
     */
    long round_no = 0;
    /**
     * The -1 join branch overwrites this field. The -2 branch declares its own local of the same
     * name, so the field keeps its earlier value there.
     */
    double player_amount;



    /**
     * Rebuilt from scratch on every countdown event, then reordered so the local user comes first.
     */
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<JoinedUsers> tempJoinedUsersList = new ArrayList<>();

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



}
