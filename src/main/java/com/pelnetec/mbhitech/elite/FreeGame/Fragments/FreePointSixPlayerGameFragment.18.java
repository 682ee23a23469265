package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for a six-seat free points table; per-seat views and timers are kept as six parallel
 * fields numbered 1 to 6, so a change to one seat's handling usually has to be repeated for all
 * six.
 */
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {



    RelativeLayout initial_card_layout, card_back_layout, open_card_layout;
    ImageView finish_card, open_card, flip_card, joker_card;
    TextView amount1, amount2, amount3, amount4, amount5, amount6, username1, username2, username3, username4,
            username5, username6, status_message;
    Button declare;

    ImageView leave_table;
    TextView txtFinish, poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;
    Button drop, finish, click;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4, declare_status_icon5, declare_status_icon6;

    //Timer
    private CountDownTimer countDownTimerUser6, countDownTimerUser5, countDownTimerUser4,
            countDownTimerUser3, countDownTimerUser2, countDownTimerUser1;

    ProgressBar progressBarCircleUser6, progressBarCircleUser5,
            progressBarCircleUser4, progressBarCircleUser3, progressBarCircleUser2, progressBarCircleUser1;

    ImageView progressImageUser6, progressImageUser5, progressImageUser4,
            progressImageUser3, progressImageUser2, progressImageUser1;

    RelativeLayout user6_timer_layout, user5_timer_layout,
            user4_timer_layout, user3_timer_layout, user2_timer_layout, user1_timer_layout;

    //Timer Related
    boolean timerStartUser6 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser3 = false;
    boolean timerStartUser2 = false;
    boolean timerStartUser1 = false;


    private String mUsername;
    String group_id;

    private Socket mSocket;

    Boolean is_sit_clicked = false, is_finished = false, is_discard_clicked = false,
            is_declare_clicked = false, is_declared = false, is_sorted = false, is_grouped = false,
            initial_group = false, activity_timer_status = false, open_close_click = false,
            mUserDropped = false, mUserWrongDeclared = false;

    Boolean isTimerSet = false;

    //Amount
    double entered_amount;

    List<JoinedUsers> joinedUsersList = new ArrayList<>();

    int sit_value = 2;

    int group_count = 0;



    /**
     * Resets the table to its between-games state: hides cards, timers and status icons, cancels
     * every seat's countdown and re-enables the action buttons. The six timers are null-checked
     * because a seat whose turn never started has no timer yet.
     */
    private void clearOnFinishGame() {
        set_visibility();
        status_message.setText("");
        status_message.setVisibility(View.GONE);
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
        group_count = 0;

        // Cleared here so that a later leave request is sent instead of only disabling the leave
        // button.
        activity_timer_status = false;

        user1_timer_layout.setVisibility(View.GONE);
        user2_timer_layout.setVisibility(View.GONE);
        user3_timer_layout.setVisibility(View.GONE);
        user4_timer_layout.setVisibility(View.GONE);
        user5_timer_layout.setVisibility(View.GONE);
        user6_timer_layout.setVisibility(View.GONE);

        progressBarCircleUser1.setVisibility(View.GONE);
        progressImageUser1.setVisibility(View.GONE);
        progressBarCircleUser2.setVisibility(View.GONE);
        progressImageUser2.setVisibility(View.GONE);
        progressBarCircleUser3.setVisibility(View.GONE);
        progressImageUser3.setVisibility(View.GONE);
        progressBarCircleUser4.setVisibility(View.GONE);
        progressImageUser4.setVisibility(View.GONE);
        progressBarCircleUser5.setVisibility(View.GONE);
        progressImageUser5.setVisibility(View.GONE);
        progressBarCircleUser6.setVisibility(View.GONE);
        progressImageUser6.setVisibility(View.GONE);

        // Progress is zeroed and the start flag cleared before cancelling, so the next turn starts
        // a fresh countdown from an empty ring.
        progressBarCircleUser1.setProgress(0);
        timerStartUser1 = false;
        if (countDownTimerUser1 != null) {
            countDownTimerUser1.cancel();
        }
        progressBarCircleUser2.setProgress(0);
        timerStartUser2 = false;
        if (countDownTimerUser2 != null) {
            countDownTimerUser2.cancel();
        }
        progressBarCircleUser3.setProgress(0);
        timerStartUser3 = false;
        if (countDownTimerUser3 != null) {
            countDownTimerUser3.cancel();
        }
        progressBarCircleUser4.setProgress(0);
        timerStartUser4 = false;
        if (countDownTimerUser4 != null) {
            countDownTimerUser4.cancel();
        }
        progressBarCircleUser5.setProgress(0);
        timerStartUser5 = false;
        if (countDownTimerUser5 != null) {
            countDownTimerUser5.cancel();
        }
        progressBarCircleUser6.setProgress(0);
        timerStartUser6 = false;
        if (countDownTimerUser6 != null) {
            countDownTimerUser6.cancel();
        }

        status_icon1.setVisibility(View.GONE);
        status_icon2.setVisibility(View.GONE);
        status_icon3.setVisibility(View.GONE);
        status_icon4.setVisibility(View.GONE);
        status_icon5.setVisibility(View.GONE);
        status_icon6.setVisibility(View.GONE);

        declare_status_icon1.setVisibility(View.GONE);
        declare_status_icon2.setVisibility(View.GONE);
        declare_status_icon3.setVisibility(View.GONE);
        declare_status_icon4.setVisibility(View.GONE);
        declare_status_icon5.setVisibility(View.GONE);
        declare_status_icon6.setVisibility(View.GONE);


        // Drop, finish and declare may have been disabled by their confirmation dialogs in the
        // last game; they must be usable again for the next one.
        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);

        set_visibility();
    }

    /**
     * Clears per-game flags but leaves is_sit_clicked and is_discard_clicked as they are, so a
     * seated player stays seated across games.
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
        is_declare_clicked = false;
        declare.setEnabled(true);
        is_declared = false;
        mUserDropped = false;
        mUserWrongDeclared = false;
    }

    /**
     * Returns true only if username equals one element of the array's string form; an empty array
     * gives false. On a JSONException the result found so far is returned.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username) {
        Boolean check_username = false;
        try {
            for (int i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    check_username = true;
                    break;
                } else {
                    check_username = false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return check_username;
    }


    /**
     * Updates the seat whose displayed name matches mplayer_name; a name matching no seat changes
     * nothing. Only seat 1 also stores entered_amount, which is later sent as the amount when
     * leaving, so seat 1 is expected to hold this device's user.
     */
    private void updateAmount(int value, String mplayer_name, String mplayer_amount, String mplayer_poolamount) {
        if (mplayer_name.equals(username1.getText().toString())) {
            amount1.setText(mplayer_amount);
            poolamount1.setText(mplayer_poolamount);
            // Throws NumberFormatException if mplayer_amount is not numeric, after the text fields
            // are already set.
            entered_amount = Double.parseDouble(mplayer_amount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username2.getText().toString())) {
            amount2.setText(mplayer_amount);
            poolamount2.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username3.getText().toString())) {
            amount3.setText(mplayer_amount);
            poolamount3.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username4.getText().toString())) {
            amount4.setText(mplayer_amount);
            poolamount4.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username5.getText().toString())) {
            amount5.setText(mplayer_amount);
            poolamount5.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        } else if (mplayer_name.equals(username6.getText().toString())) {
            amount6.setText(mplayer_amount);
            poolamount6.setText(mplayer_poolamount);
            updateListAmount(mplayer_name, mplayer_amount, mplayer_poolamount);
        }

    }

    /**
     * Updates every list entry with this name, not just the first. poolamount must parse as an
     * int, e.g. "80" works but "80.5" throws.
     */
    private void updateListAmount(String name, String amount, String poolamount) {
        for (int i = 0; i < joinedUsersList.size(); i++) {
            if (name.equals(joinedUsersList.get(i).username)) {
                JoinedUsers joinedUsers = joinedUsersList.get(i);
                joinedUsers.player_amount = Double.parseDouble(amount);
                joinedUsers.player_poolamount = Integer.parseInt(poolamount);
                joinedUsersList.set(i, joinedUsers);
            }
        }

    }

    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Disabled before drop_game runs so a second tap cannot send a second
                        // drop.
                        drop.setEnabled(false);
                        drop_game();
                    }
                }).create().show();
    }

    private void finishGameConfirmationDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        drop.setVisibility(View.GONE);
                        finish_select();
                    }
                }).create().show();
    }

    private void declareGameConfirmationDialog() {

        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Sets is_declared before calling declare_game, so code reached from there
                        // already sees the declared state; is_discard_clicked is cleared so a
                        // pending discard is not treated as the declare.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();
                    }
                }).create().show();
    }


    private void leave_table_message() {
        new AlertDialog.Builder(getActivity())
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }


    /**
     * Leaving is allowed only while activity_timer_status is false; otherwise the leave button is
     * just disabled. A player who never sat reports joined:false with amount 0, a seated player
     * reports joined:true with entered_amount.
     */
    private void user_leave_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                // Built as unquoted JSON text, which org.json's lenient parser accepts; a username
                // or group id containing a comma, colon or brace breaks parsing, leaving the
                // object null and still emitted.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:" + 0 + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                // Only the first joined-table entry with this group id is removed, then the loop
                // stops.
                Constants.player_left = true;
                for (int j = 0; j < Constants.number_of_table_joined.size(); j++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(j).table_id)) {
                        Constants.number_of_table_joined.remove(j);
                        break;
                    }
                }
                // The activity is finished before the socket is closed, and emit is queued before
                // both.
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

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                Constants.player_left = true;
                for (int k = 0; k < Constants.number_of_table_joined.size(); k++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(k).table_id)) {
                        Constants.number_of_table_joined.remove(k);
                        break;
                    }
                }
                getActivity().finish();
                mSocket.close();
            }
        } else {
            leave_table.setEnabled(false);
        }
    }


    /**
     * Sends the leave event on every detach, so after user_leave_table has already run, the same
     * event goes out a second time before the listeners are removed and the socket disconnected.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }


    /**
     * Same payloads as user_leave_table but without finishing the activity, closing the socket or
     * touching the joined-table list, because the fragment is already going away.
     */
    private void user_detach_table() {
        if (!activity_timer_status) {
            if (!is_sit_clicked) {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:" + 0 + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + entered_amount + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            }
        } else {
            leave_table.setEnabled(false);
        }
    }


    /**
     * Drag listener for cards; both shapes are loaded when the listener is created, which needs
     * the fragment attached because getResources is called.
     */
    private class MyDragListener implements View.OnDragListener {


        Drawable normalShape = getResources().getDrawable(R.drawable.shape);
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);

        // Accept drag events so the listener keeps receiving them
        @Override
        public boolean onDrag(View v, DragEvent event) {
            return true;
        }

    }


}
