package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.socket.emitter.Emitter;

/**
 * Two-player free table fragment. The socket listeners react when users join the table,
 * updating the seat views, amounts and status text on the UI thread.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private String mUsername;
    String username_str;
    private Boolean is_sit_clicked = false;
    RelativeLayout user_one_layout,user_two_layout;
    TextView status_message,username1,username2,amount1,amount2,poolamount1,poolamount2;
    double entered_amount, player_amount;
    WebView loading1,loading2;
    ImageView sit_below,sit_up;

    int join_user_count = 0;
    /**
     * Default seat is 2 until a join event for the local username sets it.
     */
    int sit_value = 2;
    int group_no = 0;
    int player_poolamount = 0;
    /**
     * Compared as a string with the group number in every join event. Events for other groups only
     * bump join_user_count.
     */
    String group_id = "1";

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

}
