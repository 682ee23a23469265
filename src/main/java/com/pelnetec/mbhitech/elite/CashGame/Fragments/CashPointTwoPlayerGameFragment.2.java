package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.socket.emitter.Emitter;

/**
 * Table screen for a two-seat cash game. Its socket listeners are the only places shown that
 * change seat views, and status_message's text doubles as the table state: "" means nobody is
 * seated, "Waiting for another user to join table" means one seat is filled, and "Activity will
 * start within N seconds..!" means a countdown is running.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    TextView username1, username2, amount1, amount2, poolamount1, poolamount2;
    ImageView sit_up, sit_below;
    WebView loading1, loading2;
    private String mUsername;
    /**
     * Incremented by the watch listeners even when their event is filtered out. userPoolJoinGroup
     * increments it only for events in this group.
     */
    int join_user_count = 0;
    int group_no = 0;
    int player_poolamount = 0;
    long round_no = 0;
    TextView username, status_message, popup_timer;
    /**
     * Compared as a string against args[2] of every event, so events for any other group are
     * ignored. The comparison is exact: "01" does not match "1".
     */
    String group_id = "1";
    String username_str;
    RelativeLayout user_one_layout, user_two_layout;
    Boolean is_popup_open = false;
    PopupWindow popUp;
    Boolean activity_timer_status = false;
    double player_amount;
    double entered_amount;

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
}
