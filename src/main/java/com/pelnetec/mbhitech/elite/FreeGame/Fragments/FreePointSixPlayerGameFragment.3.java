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

/**
 * Table screen for a six-seat free point game. Seats 1 to 6 each have their own set of views, and
 * socket events decide which seat shows which player.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    TextView status_message, popup_timer,
            username1, username2, username3, username4, username5, username6,
            amount1, amount2, amount3, amount4, amount5, amount6,
            poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6,
            user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting;
    WebView loading1, loading2, loading3, loading4, loading5, loading6;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;

    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;
    double player_amount;
    /**
     * group_no is a field here, but the join listener declares a local String of the same name.
     * That local value is what gets copied into each JoinedUsers.
     */
    int group_no = 0, player_poolamount = 0;
    /**
     * Holds the round number from the last event whose activity timer was exactly 1. Later
     * countdown events reuse this value.
     */
    long round_no = 0L;
    private String mUsername;
    /**
     * Becomes true when a countdown reaches 1. It changes how later single-join events (timer -2)
     * pick a seat.
     */
    boolean isJoined = false;
    //popup window display variable
    PopupWindow popUp;
    Boolean is_popup_open = false, activity_timer_status = false;


    /**
     * Rebuilt on every countdown event. After rotation, the current user is first when present,
     * followed by the players who came before them in server order.
     */
    List<JoinedUsers> joinedUsersList = new ArrayList<JoinedUsers>();
    /**
     * Scratch list used only for the rotation. It is cleared before each use.
     */
    List<JoinedUsers> tempJoinedUsersList = new ArrayList<JoinedUsers>();
    String group_id;


    //incoming use join table
    private Emitter.Listener onPlayerJoinTablePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The socket thread may fire after the fragment has detached. Without an activity
            // there is no UI thread to post to, so the event is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Indices up to 10 are read below, so a shorter payload would throw
                        // ArrayIndexOutOfBoundsException. Such events are ignored.
                        if (length < 11) {
                            return;
                        }
                        String group_no = args[3].toString();
                        // Integer.parseInt throws NumberFormatException on a non-numeric timer.
                        // Nothing catches it.
                        int activity_timer = Integer.parseInt(args[5].toString());
                        String restart_game = args[9].toString();
                        int activity_timer_client = Integer.parseInt(args[10].toString());
                        // group_id must already be set, or this throws. Events for any other group
                        // are ignored.
                        if (group_id.equals(group_no)) {

                            // All seat handling below is skipped when the restart flag is anything
                            // but "false". The countdown display further down still runs for such
                            // events.
                            if (restart_game.equals("false")) {
                                // A timer of -1 means the event concerns a single join and no
                                // countdown has started. Each array arg keeps only its last
                                // element.
                                if (activity_timer == -1) {
                                    String username = args[0].toString();
                                    // Brackets are removed and the text is split on commas. For
                                    // example, "[2,5]" becomes "2,5", then {"2","5"}, and the seat
                                    // is "5".
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    // This writes the field player_amount. The -2 branch instead
                                    // declares a local of the same name.
                                    player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);

                                    String playerPoolAmount = args[7].toString().replace("[", "");
                                    playerPoolAmount = playerPoolAmount.replace("]", "");
                                    String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                    player_poolamount = Integer.parseInt(playerpoolamountSplit[playerpoolamountSplit.length - 1]);
                                    Log.e("Player Pool Amount", "" + player_poolamount);
                                    args[8].toString();

                                    // Runs only while no status text is shown yet, so only the
                                    // first such event takes effect.
                                    if (status_message.getText().equals("")) {
                                        playerJoinTable(0, Integer.parseInt(user_click), username, player_amount, player_poolamount, 1);
                                        status_message.setVisibility(View.VISIBLE);
                                        status_message.setText("Waiting for another user to join table");
                                    }
                                } else if (activity_timer == -2) {
                                    String username = args[0].toString();
                                    Log.e("username", username);
                                    String user_click = args[2].toString().replace("[", "");
                                    user_click = user_click.replace("]", "");
                                    String[] userclicksplit = user_click.split(",");
                                    user_click = userclicksplit[userclicksplit.length - 1];
                                    Log.e("User CLick", user_click);
                                    String playerAmount = args[6].toString().replace("[", "");
                                    playerAmount = playerAmount.replace("]", "");
                                    String[] playeramountSplit = playerAmount.split(",");
                                    Double player_amount = Double.parseDouble(playeramountSplit[playeramountSplit.length - 1]);
                                    Log.e("Player Amount", "" + player_amount);
                                    String playerPoolAmount = args[7].toString().replace("[", "");
                                    playerPoolAmount = playerPoolAmount.replace("]", "");
                                    String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                    int player_poolamount = Integer.parseInt(playerpoolamountSplit[playerpoolamountSplit.length - 1]);
                                    Log.e("Player Pool Amount", "" + player_poolamount);
                                    args[7].toString();
                                    // Once the game has started, the server seat number is
                                    // ignored. The player goes into the first seat, in order 1 to
                                    // 6, whose layout is not visible. If all six are visible,
                                    // nothing changes.
                                    if (isJoined) {
                                        if (user1_layout.getVisibility() != View.VISIBLE) {
                                            loading1.setVisibility(View.GONE);
                                            sit_here1.setVisibility(View.GONE);
                                            user1_layout.setVisibility(View.VISIBLE);
                                            username1.setText(username);
                                            amount1.setText("" + player_amount);
                                            poolamount1.setText("" + player_poolamount);
                                            user1_waiting.setVisibility(View.VISIBLE);
                                            user1_waiting.setText("Waiting");
                                        } else if (user2_layout.getVisibility() != View.VISIBLE) {
                                            loading2.setVisibility(View.GONE);
                                            sit_here2.setVisibility(View.GONE);
                                            user2_layout.setVisibility(View.VISIBLE);
                                            username2.setText(username);
                                            amount2.setText("" + player_amount);
                                            poolamount2.setText("" + player_poolamount);
                                            user2_waiting.setVisibility(View.VISIBLE);
                                            user2_waiting.setText("Waiting");
                                        } else if (user3_layout.getVisibility() != View.VISIBLE) {
                                            loading3.setVisibility(View.GONE);
                                            sit_here3.setVisibility(View.GONE);
                                            user3_layout.setVisibility(View.VISIBLE);
                                            username3.setText(username);
                                            amount3.setText("" + player_amount);
                                            poolamount3.setText("" + player_poolamount);
                                            user3_waiting.setVisibility(View.VISIBLE);
                                            user3_waiting.setText("Waiting");
                                        } else if (user4_layout.getVisibility() != View.VISIBLE) {
                                            loading4.setVisibility(View.GONE);
                                            sit_here4.setVisibility(View.GONE);
                                            user4_layout.setVisibility(View.VISIBLE);
                                            username4.setText(username);
                                            amount4.setText("" + player_amount);
                                            poolamount4.setText("" + player_poolamount);
                                            user4_waiting.setVisibility(View.VISIBLE);
                                            user4_waiting.setText("Waiting");
                                        } else if (user5_layout.getVisibility() != View.VISIBLE) {
                                            loading5.setVisibility(View.GONE);
                                            sit_here5.setVisibility(View.GONE);
                                            user5_layout.setVisibility(View.VISIBLE);
                                            username5.setText(username);
                                            amount5.setText("" + player_amount);
                                            poolamount5.setText("" + player_poolamount);
                                            user5_waiting.setVisibility(View.VISIBLE);
                                            user5_waiting.setText("Waiting");
                                        } else if (user6_layout.getVisibility() != View.VISIBLE) {
                                            loading6.setVisibility(View.GONE);
                                            sit_here6.setVisibility(View.GONE);
                                            user6_layout.setVisibility(View.VISIBLE);
                                            username6.setText(username);
                                            amount6.setText("" + player_amount);
                                            poolamount6.setText("" + player_poolamount);
                                            user6_waiting.setVisibility(View.VISIBLE);
                                            user6_waiting.setText("Waiting");
                                        }
                                    } else {
                                        // Before the game starts, the seat comes from the clicked
                                        // number. Values outside 1 to 6 show nothing, and a
                                        // non-numeric value throws NumberFormatException.
                                        if (Integer.parseInt(user_click) == 1) {
                                            onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, player_poolamount, username, player_amount, user1_waiting);
                                        } else if (Integer.parseInt(user_click) == 2) {
                                            onPlayerJoinTable_user_display( loading2, sit_here2, user2_layout, username2, amount2, poolamount2, player_poolamount, username, player_amount, user2_waiting);
                                        } else if (Integer.parseInt(user_click) == 3) {
                                            onPlayerJoinTable_user_display(loading3, sit_here3, user3_layout, username3, amount3, poolamount3, player_poolamount, username, player_amount, user3_waiting);
                                        } else if (Integer.parseInt(user_click) == 4) {
                                            onPlayerJoinTable_user_display(loading4, sit_here4, user4_layout, username4, amount4, poolamount4, player_poolamount, username, player_amount, user4_waiting);
                                        } else if (Integer.parseInt(user_click) == 5) {
                                            onPlayerJoinTable_user_display(loading5, sit_here5, user5_layout, username5, amount5, poolamount5, player_poolamount, username, player_amount, user5_waiting);
                                        } else if (Integer.parseInt(user_click) == 6) {
                                            onPlayerJoinTable_user_display(loading6, sit_here6, user6_layout, username6, amount6, poolamount6, player_poolamount, username, player_amount, user6_waiting);
                                        }
                                    }
                                } else if (activity_timer != -2 && activity_timer != -1) {

                                    // The round number is read only at the last countdown step.
                                    // Other steps reuse the earlier round_no.
                                    if (activity_timer == 1) {
                                        round_no = Long.parseLong(args[4].toString());
                                    }

                                    try {
                                        String username = args[0].toString();
                                        String user_click = args[2].toString();
                                        String player_amount = args[6].toString();
                                        String player_pool_amount = args[7].toString();
                                        String gender = args[8].toString();

                                        JSONArray jsonArray_username = new JSONArray(username);
                                        JSONArray jsonArray_user_click = new JSONArray(user_click);
                                        JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                        JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);
                                        JSONArray jsonArray_gender = new JSONArray(gender);

                                        // The list is cleared before parsing. If a JSONException
                                        // is thrown partway through, it keeps only the players
                                        // added before the failure.
                                        joinedUsersList.clear();
                                        // The username array sets the player count. The opt*
                                        // getters return defaults when another array is shorter: 0
                                        // for ints, NaN for doubles, "" for strings.
                                        for (int i = 0; i < jsonArray_username.length(); i++) {
                                            String str_username = jsonArray_username.optString(i);
                                            int int_user_click = jsonArray_user_click.optInt(i);
                                            double d_player_amount = jsonArray_player_amount.optDouble(i);
                                            int d_player_poolamount = jsonArray_player_pool_amount.optInt(i);
                                            String str_gender = jsonArray_gender.optString(i);

                                            JoinedUsers joinedUsers = new JoinedUsers();
                                            joinedUsers.username = str_username;
                                            joinedUsers.user_click = int_user_click;
                                            joinedUsers.group_no = group_no;
                                            joinedUsers.round_num = round_no;
                                            joinedUsers.activity_timer = activity_timer;
                                            joinedUsers.player_amount = d_player_amount;
                                            joinedUsers.player_poolamount = d_player_poolamount;
                                            joinedUsers.gender = str_gender;
                                            joinedUsers.restart_game = restart_game;

                                            joinedUsers.activity_timer_client = activity_timer_client;
                                            joinedUsersList.add(joinedUsers);
                                            // The last argument is the total player count, passed
                                            // identically for every player.
                                            playerJoinTable(1, int_user_click, str_username, d_player_amount, d_player_poolamount, jsonArray_username.length());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    tempJoinedUsersList.clear();

                                    // rotate the list so that the current user comes first; the head is removed each pass
                                    int i = 0;
                                    while (i < joinedUsersList.size()) {
                                        JoinedUsers joinedUsers = joinedUsersList.get(i);
                                        // mUsername must be non-null here. If it is absent from
                                        // the list, every entry moves to temp and the original
                                        // order is restored.
                                        if (mUsername.equals(joinedUsers.username)) {
                                            break;
                                        } else {
                                            tempJoinedUsersList.add(joinedUsers);
                                            joinedUsersList.remove(joinedUsers);
                                        }
                                    }
                                    joinedUsersList.addAll(tempJoinedUsersList);
                                }
                            }

                            // Countdown display. This also runs for events where restart_game is
                            // not "false".
                            if (activity_timer != -1 && activity_timer != -2) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                // Called on every countdown tick, before the status text is
                                // updated.
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                // The popup timer shows the same countdown text while the popup is
                                // open.
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                // At 1 second, the game counts as started. The status text is
                                // hidden and any open popup is dismissed. is_popup_open is reset
                                // first, so later ticks do not touch the dismissed popup.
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

    
}
