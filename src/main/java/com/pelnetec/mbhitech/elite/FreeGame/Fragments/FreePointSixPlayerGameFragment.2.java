package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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

/*
 * Six-player free point game table: socket listeners that seat joining players,
 * update the seats and show the activity timer.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    TextView amount1, amount2, amount3, amount4, amount5, amount6;
    TextView username1, username2, username3, username4, username5, username6;
    TextView poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;
    WebView loading1, loading2, loading3, loading4, loading5, loading6;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;
    TextView user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting;
    TextView status_message;
    TextView popup_timer;
    PopupWindow popUp;
    String group_id;
    private String mUsername;
    boolean isJoined = false; //Check Wherether if she is joined or left
    Boolean is_finished = false;
    Boolean is_popup_open = false;
    Boolean activity_timer_status = false;
    int group_no = 0;
    long round_no = 0;
    double player_amount;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<JoinedUsers> tempJoinedUsersList = new ArrayList<>();

    private Emitter.Listener showSixGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // getActivity() is null once the fragment is detached. Such events are dropped rather
            // than touching views.
            if (getActivity() != null) {
                // Socket callbacks arrive off the main thread, and views may only be changed on
                // the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        Log.e("userName", username);
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String player_pool_amount = args[4].toString();
                        // args[5] is read only so that a missing element fails the same way as the
                        // others. Seven arguments are required, or the array access throws.
                        args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            // Data for other groups and restart events is ignored. group_id must
                            // be set before this listener fires, or equals throws on null.
                            if (group_id.equals(group_no) && is_restart_game.equals("false")) {
                                is_finished = false;
                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);

                                // The four arrays are read in parallel by index. A shorter click,
                                // amount or pool array yields the opt defaults: 0 for ints and NaN
                                // for the amount.
                                for (int i = 0; i < jsonArray_username.length(); i++) {
                                    String str_username = jsonArray_username.optString(i);
                                    int int_user_click = jsonArray_user_click.optInt(i);
                                    double d_player_amount = jsonArray_player_amount.optDouble(i);
                                    // The pool amount is read as an int, so a fractional pool
                                    // value is truncated.
                                    int d_player_pool_amount = jsonArray_player_pool_amount.optInt(i);

                                    playerJoinTable(i, int_user_click, str_username, d_player_amount, d_player_pool_amount, jsonArray_username.length());
                                }
                            }
                        } catch (JSONException error) {
                            error.printStackTrace();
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
                        String username = args[0].toString();
                        String btn_clicked = args[1].toString();
                        String group_no = args[2].toString();
                        String player_amount = args[3].toString();
                        String player_pool_amount = args[4].toString();
                        args[5].toString();
                        String is_restart_game = args[6].toString();
                        try {
                            // Same handling as showSixGameData: only non-restart events for this
                            // group seat the listed players.
                            if (group_id.equals(group_no) && is_restart_game.equals("false")) {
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

                        } catch (JSONException error) {
                            error.printStackTrace();
                        }


                    }
                });
            }
        }
    };

    private Emitter.Listener onPlayerJoinTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        Log.e("ARGUMENT", args.toString());
                        String group_no = args[3].toString();
                        // args[5] must be an integer text or parseInt throws inside the UI
                        // runnable. -1 means a single waiting player, -2 means a player joining
                        // while a game runs, and any other value is a countdown in seconds.
                        int activity_timer = Integer.parseInt(args[5].toString());
                        String is_restart_game = args[8].toString();
                        int activity_timer_client = Integer.parseInt(args[9].toString());

                        JoinedUsers joinedUsers;

                        Log.e("TIMER", String.valueOf(activity_timer));

                        if (group_id.equals(group_no)) {

                            // Restart events skip all seat updates, but the countdown display
                            // below still runs for them.
                            if (is_restart_game.equals("false")) {

                                if (activity_timer == -1) {


                                    String username = args[0].toString();
                                    // The click value arrives as a bracketed list text such as
                                    // "[2,5]". Stripping the brackets and splitting on commas,
                                    // then taking the last element, gives the most recent joiner's
                                    // seat number, here "5". An empty list text leaves "" and
                                    // Integer.parseInt below throws.
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String userclicksplit[] = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];

                                    Log.e("User CLick", user_click);

                                    // Same last-element extraction for the amount: "[100.5,200]"
                                    // yields 200.0. This writes the field player_amount, unlike
                                    // the local String of the same name in the timer branch.
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String playeramountSplit[] = playerAmount.split(",");

                                    player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    args[7].toString();

                                    // The waiting message is set only once: after the first
                                    // lone-player event fills the status text, later -1 events
                                    // leave the seats alone.
                                    if (status_message.getText().equals("")) {
                                        // The lone player is always drawn at index 0 with a zero
                                        // pool amount and a count of 1, whatever seat number was
                                        // clicked.
                                        playerJoinTable(0, Integer.parseInt(user_click), username, player_amount, 0, 1);
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }

                                } else if (activity_timer != -2) {

                                    // round_no is read only on the final tick (1), so every
                                    // JoinedUsers built on earlier ticks carries the round number
                                    // from the previous round, or 0 at first.
                                    if (activity_timer == 1) {
                                        round_no = Long.parseLong(args[4].toString());
                                    }
                                    try {

                                        String username = args[0].toString();
                                        String btn_clicked = args[2].toString();
                                        String player_amount = args[6].toString();
                                        String gender = args[7].toString();

                                        JSONArray jsonArray_username = new JSONArray(username);
                                        JSONArray jsonArray_user_click = new JSONArray(btn_clicked);
                                        JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                        JSONArray jsonArray_gender = new JSONArray(gender);

                                        // The list is rebuilt from scratch on every timer tick, so
                                        // it holds only the players in the latest payload. If JSON
                                        // parsing fails partway, it keeps just the entries added
                                        // before the failure, and the rotation below still runs on
                                        // that partial list.
                                        joinedUsersList.clear();

                                        for (int i = 0; i < jsonArray_username.length(); i++) {
                                            String str_username = jsonArray_username.optString(i);
                                            int int_user_click = jsonArray_user_click.optInt(i);
                                            double d_player_amount = jsonArray_player_amount.optDouble(i);
                                            String str_gender = jsonArray_gender.optString(i);

                                            joinedUsers = new JoinedUsers();
                                            joinedUsers.username = str_username;
                                            joinedUsers.user_click = int_user_click;
                                            joinedUsers.group_no = group_no;
                                            joinedUsers.round_num = round_no;
                                            joinedUsers.activity_timer = activity_timer;
                                            joinedUsers.player_amount = d_player_amount;
                                            joinedUsers.gender = str_gender;
                                            joinedUsers.restart_game = is_restart_game;
                                            joinedUsers.activity_timer_client = activity_timer_client;

                                            joinedUsersList.add(joinedUsers);

                                            // Seat index 1 is passed for every player here; the
                                            // seat itself comes from int_user_click.
                                            playerJoinTable(1, int_user_click, str_username, d_player_amount, 0, jsonArray_username.length());
                                        }

                                    } catch (JSONException error) {
                                        error.printStackTrace();
                                    }

                                    tempJoinedUsersList.clear();

                                    // Rotate the list so that the current user comes first
                                    int i = 0;
                                    // Rotation loop: each element before the current user is moved
                                    // to tempJoinedUsersList and removed, so index i stays 0 and
                                    // the list shrinks. If mUsername is not in the list, every
                                    // entry is moved out and then appended back unchanged.
                                    // Example: [a, b, me, c] becomes [me, c] plus [a, b], giving
                                    // [me, c, a, b].
                                    while (i < joinedUsersList.size()) {
                                        joinedUsers = joinedUsersList.get(i);

                                        if (mUsername.equals(joinedUsers.username)) {
                                            break;
                                        }
                                        tempJoinedUsersList.add(joinedUsers);
                                        joinedUsersList.remove(joinedUsers);
                                    }

                                    // The skipped entries go on the end, keeping their seating
                                    // order after the current user. tempJoinedUsersList is cleared
                                    // before the loop, so entries from an earlier event are never
                                    // appended.
                                    joinedUsersList.addAll(tempJoinedUsersList);

                                } else {

                                    String username = args[0].toString();
                                    Log.e("username", username);
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String userclicksplit[] = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];

                                    Log.e("User CLick", user_click);

                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String playeramountSplit[] = playerAmount.split(",");

                                    Double player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    args[7].toString();

                                    // Once this client has been in a started round, late joiners
                                    // fill the first seat layout not yet visible, from 1 to 6. If
                                    // all six are visible, nothing is shown. Before that, the
                                    // player is placed in the exact seat they clicked, and values
                                    // outside 1 to 6 are ignored.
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
                                        if (Integer.parseInt(user_click) == 1) {
                                            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, 0, username, player_amount, user1_waiting);
                                        } else if (Integer.parseInt(user_click) == 2) {
                                            onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2, poolamount2, 0, username, player_amount, user2_waiting);
                                        } else if (Integer.parseInt(user_click) == 3) {
                                            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3, poolamount3, 0, username, player_amount, user3_waiting);
                                        } else if (Integer.parseInt(user_click) == 4) {
                                            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4, poolamount4, 0, username, player_amount, user4_waiting);
                                        } else if (Integer.parseInt(user_click) == 5) {
                                            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5, poolamount5, 0, username, player_amount, user5_waiting);
                                        } else if (Integer.parseInt(user_click) == 6) {
                                            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6, poolamount6, 0, username, player_amount, user6_waiting);
                                        }
                                    }

                                }
                            }

                            // Countdown display runs for every value except -1 and -2, including
                            // restart events, and only for this group.
                            if (activity_timer != -1 && activity_timer != -2) {

                                // Reset on each tick so activity_timer_status is true only after
                                // the final tick has arrived.
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }

                                // The tick value 1 marks the game start: it hides the status text,
                                // closes any open popup, and sets isJoined so later mid-game joins
                                // use first-free-seat placement.
                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    isJoined = true;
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

    private Emitter.Listener playerJoinTableWait = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Only the first argument is used, and only for logging. The wait message
                        // is shown for any table, with no group check.
                        String tableid_listening = args[0].toString();
                        Log.e("tableId", tableid_listening);
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Please wait untill game finish!");
                    }
                });
            }
        }
    };

}
