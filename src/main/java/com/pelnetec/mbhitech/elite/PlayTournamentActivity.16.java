package com.pelnetec.mbhitech.elite;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table screen for a tournament game of up to six seats; each seat N has its own name, amount,
 * pool amount, timer, progress ring and status icons, all indexed 1 to 6 in matching field names.
 */
public class PlayTournamentActivity extends AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener {

    private String mUsername;
    private CountDownTimer countDownTimerUser1;
    private CountDownTimer countDownTimerUser2;
    private CountDownTimer countDownTimerUser3;
    private CountDownTimer countDownTimerUser4;
    private CountDownTimer countDownTimerUser5;
    private CountDownTimer countDownTimerUser6;
    boolean timerStartUser6 = false, timerStartUser5 = false, timerStartUser4 = false,
            timerStartUser3 = false, timerStartUser2 = false,
            timerStartUser1 = false;
    RelativeLayout initial_card_layout, card_back_layout;
    ImageView open_card, flip_card, finish_card,
            leave_table;
    TextView txtFinish;
    RelativeLayout open_card_layout;
    Button drop, finish;

    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4,
            progressBarCircleUser5, progressBarCircleUser6;
    ImageView progressImageUser1, progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6;
    Button btn_declare;
    Button click;
    TextView username1, username2, username3, username4, username5, username6,
            amount1, amount2, amount3, amount4, amount5, amount6, poolamount1, poolamount2, poolamount3, poolamount4, poolamount5, poolamount6;
    TextView status_message;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4,
            status_icon5, status_icon6;
    ImageView declare_status_icon1, declare_status_icon2, declare_status_icon3, declare_status_icon4,
            declare_status_icon5, declare_status_icon6;
    ImageView joker_card;
    RelativeLayout user1_timer_layout, user2_timer_layout, user3_timer_layout, user4_timer_layout, user5_timer_layout, user6_timer_layout;

    Boolean is_finished = false;
    Boolean open_close_click = false;
    Boolean is_declare_clicked = false;
    Boolean isTimerSet = false;
    Boolean is_declared = false;
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    int group_count = 0;


    double entered_amount;
    String group_id = "";
    private Socket mSocket;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();


    /**
     * Returns the table to its pre-game state; seat name labels are not cleared here, so
     * updateAmount can still match players by name after this runs.
     */
    private void clearOnFinishGame() {
        set_visibility();
        status_message.setText("");
        status_message.setVisibility(View.GONE);
        btn_declare.setVisibility(View.GONE);
        finish_card.setImageDrawable(null);
        finish_card.setVisibility(View.GONE);
        txtFinish.setVisibility(View.GONE);
        flip_card.setVisibility(View.GONE);
        joker_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);
        open_card.setVisibility(View.GONE);
        // Both card containers are emptied so the next deal starts from no card views.
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;

        // Reset so that user_detach_table sends the leave event again instead of only disabling
        // the leave button.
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

        // For each seat the ring is zeroed and its start flag cleared before the timer is
        // cancelled; a null timer means that seat's countdown was never created and is skipped.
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


        // Action buttons are re-enabled here because clearBooleanValues only re-enables the
        // declare button.
        drop.setEnabled(true);
        finish.setEnabled(true);
        btn_declare.setEnabled(true);
        set_visibility();

    }

    /**
     * Resets the per-round flags and re-enables the open and closed pile cards so the next round
     * can draw again.
     */
    private void clearBooleanValues() {
        is_finished = false;
        open_close_click = false;
        open_card.setEnabled(true);
        flip_card.setEnabled(true);
        isTimerSet = false;
        is_sorted = false;
        is_grouped = false;
        initial_group = false;
        isTimerSet = false;
        is_declare_clicked = false;
        btn_declare.setEnabled(true);
        is_declared = false;
        mUserDropped = false;
        mUserWrongDeclared = false;
    }

    /**
     * Linear scan for an exact, case-sensitive match of username among the array's entries, using
     * each entry's toString form. Returns false for an empty array, and also returns false if a
     * read error stops the scan before a match is found.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username) {
        Boolean finded = false;
        int i = 0;
        try {
            for (i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    finded = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finded;
    }

    Boolean is_sit_clicked=false;
    int sit_value=2;


    /**
     * Seats are matched by the name currently shown in each seat label, first match wins; a name
     * on no seat changes nothing. Only seat 1 also updates entered_amount, which is later sent as
     * the leave amount. The index argument is not used.
     */
    private void updateAmount(int i, String name, String amount, String pool_amount) {
        if (name.equals(username1.getText().toString())) {
            amount1.setText(amount);
            poolamount1.setText(pool_amount);
            // Throws NumberFormatException if amount is not numeric, so nothing after this line
            // runs for seat 1.
            entered_amount = Double.parseDouble(amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username2.getText().toString())) {
            amount2.setText(amount);
            poolamount2.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username3.getText().toString())) {
            amount3.setText(amount);
            poolamount3.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username4.getText().toString())) {
            amount4.setText(amount);
            poolamount4.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username5.getText().toString())) {
            amount5.setText(amount);
            poolamount5.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        } else if (name.equals(username6.getText().toString())) {
            amount6.setText(amount);
            poolamount6.setText(pool_amount);
            updateListAmount(name, amount, pool_amount);
        }
    }

    /**
     * Updates every list entry with this username, not just the first. The pool amount must parse
     * as an int, e.g. "25" works but "25.0" throws NumberFormatException.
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

    Boolean activity_timer_status=false;


    private void user_detach_table() {
        // While the activity timer flag is set, leaving is blocked by disabling the button rather
        // than by notifying the server.
        if(!activity_timer_status )
        {
            if (!is_sit_clicked) {
                // Built as unquoted JSON text; JSONObject accepts unquoted keys and values, but a
                // username or group containing a comma, colon or brace would change the parsed
                // fields. A seated player reports joined:true with entered_amount, an unseated one
                // reports joined:false with amount 0.
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing failed above, the emitted payload is null.
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            } else {

                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:true,btnno:" + sit_value + ",amount:" + entered_amount + "}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
            }
        }
        else
        {
            leave_table.setEnabled(false);
        }


    }


    /**
     * Drop-target listener; the two shapes are loaded when an instance is created, and onDrag does
     * not use them.
     */
    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(
                R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        // Accepts every drag event without further handling
        @Override
        public boolean onDrag(View v, DragEvent event) {
            return true;
        }

    }

}
