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
 * Six-seat cash point table: handles players joining the table and updating the seat displays.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener,View.OnTouchListener {
    /**
     * This becomes true at the final countdown tick and switches new joins from the clicked seat
     * to the first free seat.
     */
    boolean isJoined=false;

    String group_id;

    WebView loading1, loading2, loading3, loading4, loading5, loading6;

    TextView user1_waiting, user2_waiting, user3_waiting, user4_waiting, user5_waiting, user6_waiting;
    ImageView sit_here1, sit_here2, sit_here3, sit_here4, sit_here5, sit_here6;
    TextView username1, amount1, poolamount1;
    TextView username2, amount2, poolamount2;
    TextView username3, amount3, poolamount3;
    TextView username4, amount4, poolamount4;
    TextView username5, amount5, poolamount5;
    TextView username6, amount6, poolamount6;

    TextView status_message;

    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;

    Boolean activity_timer_status = false;

    PopupWindow popUp;
    TextView popup_timer;
    Boolean is_popup_open = false;
    private String mUsername;
    int group_no=0;
    double player_amount;
    int player_poolamount=0;
    /**
     * This holds the round number from the last final-tick event, stamped onto each joined-user
     * entry.
     */
    long round_no=0;

    /**
     * The list holds the players of the latest countdown event, ordered with the current user
     * first once the rotation has run.
     */
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    /**
     * This is scratch space for the rotation only. It is cleared before each use.
     */
    List<JoinedUsers> tempJoinedUsersList =new ArrayList<>();

    private Emitter.Listener onPlayerJoinTablePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks can arrive after the fragment is detached. With no activity, there
            // is no UI thread to post to, so the event is dropped.
            if (getActivity() == null) {
                return;
            }
            // The socket invokes listeners off the main thread, so all view updates are posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Positional layout of args as read below: 0 usernames, 2 seat clicks, 3 group
                    // number, 4 round number, 5 countdown, 6 amounts, 7 pool amounts, 8 genders, 9
                    // restart flag, 10 client timer. A payload shorter than 11 items throws
                    // ArrayIndexOutOfBoundsException.
                    int totalPlayer = args.length;
                    String group_no = args[3].toString();
                    // Integer.parseInt throws on non-numeric text, which would abort the whole
                    // event on the UI thread.
                    int activity_timer = Integer.parseInt(args[5].toString());
                    String restart_game = args[9].toString();
                    int activity_timer_client = Integer.parseInt(args[10].toString());
                    // Events for other groups arrive on the same listener and are ignored, apart
                    // from the parsing above, which still runs for them.
                    if (group_id.equals(group_no)) {
                        // The restart flag is compared as the literal text "false", so any other
                        // value skips the join handling but still reaches the countdown handling
                        // below.
                        if (restart_game.equals("false")) {
                            if (activity_timer == -1) {
                                String username = args[0].toString();

                                // args[2] arrives as an array-like string such as "[3,5]".
                                // Stripping the brackets and taking the last comma-separated item
                                // gives the newest joiner's seat, here 5.
                                String user_click = args[2].toString().replace("[", "");
                                user_click = user_click.replace("]", "");
                                String[] userclicksplit = user_click.split(",");
                                user_click = userclicksplit[userclicksplit.length - 1];
                                Log.e("User CLick", user_click);

                                String playerAmount = args[6].toString().replace("[", "");
                                playerAmount = playerAmount.replace("]", "");
                                String[] playeramountSplit = playerAmount.split(",");
                                // The last entry of the amount array is kept in the field
                                // player_amount, overwriting the previous joiner's value.
                                player_amount = Double.parseDouble((playeramountSplit[playeramountSplit.length - 1]));
                                Log.e("Player Amount", "" + player_amount);

                                String playerPoolAmount = args[7].toString().replace("[", "");
                                playerPoolAmount = playerPoolAmount.replace("]", "");
                                String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                player_poolamount = Integer.parseInt(playerpoolamountSplit[playeramountSplit.length - 1]);
                                Log.e("Player Pool Amount", "" + player_amount);

                                String gender = args[8].toString();

                                // The empty status text acts as a guard so the first -1 join is
                                // drawn only once. Setting the waiting message afterwards blocks
                                // repeated -1 events for this table.
                                if(status_message.getText().equals("")) {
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
                                // This branch declares local copies of the amounts, which hide the
                                // fields, so a -2 join leaves player_amount and player_poolamount
                                // unchanged.
                                Double player_amount = Double.parseDouble((playeramountSplit[playeramountSplit.length - 1]));
                                Log.e("Player Amount", "" + player_amount);

                                String playerPoolAmount = args[7].toString().replace("[", "");
                                playerPoolAmount = playerPoolAmount.replace("]", "");
                                String[] playerpoolamountSplit = playerPoolAmount.split(",");
                                int player_poolamount = Integer.parseInt(playerpoolamountSplit[playeramountSplit.length - 1]);
                                Log.e("Player Pool Amount", "" + player_amount);

                                String gender = args[7].toString();

                                // Once the game has started for this client, a new player takes
                                // the first seat whose layout is not visible, checked in order 1
                                // to 6. If all six are visible, nothing is shown.
                                if (isJoined) {
                                    if (user1_layout.getVisibility()!= View.VISIBLE) {
                                        loading1.setVisibility(View.GONE);
                                        sit_here1.setVisibility(View.GONE);
                                        user1_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
                                        user1_waiting.setVisibility(View.VISIBLE);
                                        user1_waiting.setText("Waiting");

                                    } else if (user2_layout.getVisibility()!= View.VISIBLE) {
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
                                    // Before the game starts, the seat is the clicked seat number.
                                    // A value outside 1 to 6 shows nothing, and a non-numeric
                                    // value throws NumberFormatException on the UI thread.
                                    if (Integer.parseInt(user_click) == 1) {
                                        onPlayerJoinTable_user_display(loading1, sit_here1, user1_layout, username1, amount1, poolamount1, player_poolamount, username, player_amount, user1_waiting);
                                    } else if (Integer.parseInt(user_click) == 2) {
                                        onPlayerJoinTable_user_display(loading2, sit_here2, user2_layout, username2, amount2, poolamount2, player_poolamount, username, player_amount, user2_waiting);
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
                            } else {
                                if (activity_timer == 1) {
                                    // The round number is captured only on the final tick and
                                    // copied into every entry built below. Earlier ticks reuse the
                                    // previous round's value, or 0 if none has been recorded yet.
                                    round_no = Long.parseLong(args[4].toString());
                                }
                                try {
                                    String username = args[0].toString();
                                    String user_click = args[2].toString();
                                    String player_amount = args[6].toString();
                                    String player_pool_amount=args[7].toString();
                                    String gender = args[8].toString();

                                    JSONArray jsonArray_username = new JSONArray(username);
                                    JSONArray jsonArray_user_click = new JSONArray(user_click);
                                    JSONArray jsonArray_player_amount = new JSONArray(player_amount);
                                    JSONArray jsonArray_player_pool_amount = new JSONArray(player_pool_amount);
                                    JSONArray jsonArray_gender = new JSONArray(gender);

                                    // The list is rebuilt from scratch on each countdown event, so
                                    // it always mirrors the latest arrays sent for this group
                                    // rather than accumulating repeated joins.
                                    joinedUsersList.clear();


                                    String str_username;
                                    double d_player_amount;
                                    int d_player_poolamount;
                                    int int_user_click;
                                    String str_gender;
                                    // The arrays are read in parallel by index and the username
                                    // array sets the count. The opt getters return defaults (empty
                                    // string, 0, NaN) where a shorter array has no entry, instead
                                    // of throwing.
                                    for (int i = 0; i < jsonArray_username.length(); i++) {


                                        str_username = jsonArray_username.optString(i);
                                        int_user_click = jsonArray_user_click.optInt(i);
                                        d_player_amount = jsonArray_player_amount.optDouble(i);
                                        d_player_poolamount = jsonArray_player_pool_amount.optInt(i);
                                        str_gender = jsonArray_gender.optString(i);

                                        JoinedUsers joinedUsers = new JoinedUsers();
                                        joinedUsers.username = str_username;
                                        joinedUsers.user_click = int_user_click;
                                        joinedUsers.group_no = group_no;
                                        joinedUsers.round_num = round_no;
                                        joinedUsers.activity_timer = activity_timer;
                                        joinedUsers.player_amount = d_player_amount;
                                        joinedUsers.player_poolamount=d_player_poolamount;
                                        joinedUsers.gender = str_gender;
                                        joinedUsers.restart_game = restart_game;
                                        joinedUsers.activity_timer_client = activity_timer_client;
                                        joinedUsersList.add(joinedUsers);

                                        // Each player in the arrays is passed on with mode 1 and
                                        // the total player count, one call per entry in array
                                        // order.
                                        playerJoinTable(1,int_user_click,str_username,d_player_amount,d_player_poolamount,jsonArray_username.length());


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                tempJoinedUsersList.clear();
                                // Rotate the list so that the current user comes first
                                while(!joinedUsersList.isEmpty()){
                                    JoinedUsers joinedUsers=joinedUsersList.get(0);
                                    if(mUsername.equals(joinedUsers.username)){
                                        break;
                                    }else{
                                        tempJoinedUsersList.add(joinedUsers);
                                        joinedUsersList.remove(joinedUsers);
                                    }
                                }
                                joinedUsersList.addAll(tempJoinedUsersList);
                            }

                        }
                        // This runs after the join handling for every countdown value, including
                        // the restart case. The -1 and -2 values are join notices, not countdowns,
                        // and never show a timer.
                        if (activity_timer != -1 && activity_timer != -2) {
                            // The flag is reset on every tick and set again only at 1, so it is
                            // true only after the final tick of the latest countdown.
                            activity_timer_status = false;
                            status_message.setVisibility(View.VISIBLE);
                            set_visibility();
                            status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                            if (is_popup_open) {
                                popup_timer.setVisibility(View.VISIBLE);
                                popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                            }
                            // A value of 1 marks the final tick. From then on isJoined is true, so
                            // later -2 joins fill the first free seat instead of using the clicked
                            // seat number. The status line hides and any open popup is closed.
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
            });//ui thread
        }
    };

}
