package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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
 * Game-table logic for a six-player cash game: clearing state when a game ends, updating player
 * amounts, confirmation dialogs, and leaving or detaching from the table.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnTouchListener,View.OnClickListener {

    //player names and amounts
    TextView username1,username2,username3,username4,username5,username6;
    TextView amount1,amount2,amount3,amount4,amount5,amount6;
    TextView poolamount1,poolamount2,poolamount3,poolamount4,poolamount5,poolamount6;

    //status icons
    ImageView status_icon1,status_icon2,status_icon3,status_icon4,status_icon5,status_icon6;
    ImageView declare_status_icon1,declare_status_icon2,declare_status_icon3,declare_status_icon4,declare_status_icon5,declare_status_icon6;

    //timers
    RelativeLayout user1_timer_layout,user2_timer_layout,user3_timer_layout,user4_timer_layout,user5_timer_layout,user6_timer_layout;
    ProgressBar progressBarCircleUser1,progressBarCircleUser2,progressBarCircleUser3,progressBarCircleUser4,progressBarCircleUser5,progressBarCircleUser6;
    ImageView progressImageUser1,progressImageUser2,progressImageUser3,progressImageUser4,progressImageUser5,progressImageUser6;

    //game controls
    Button click,declare,drop,finish;
    TextView status_message,txtFinish;
    ImageView finish_card,flip_card,open_card,leave_table;

    //joker card
    ImageView joker_card;
    //card layouts
    RelativeLayout card_back_layout,initial_card_layout,open_card_layout;

    //socket
    private Socket mSocket;


    //boolean for timer
    boolean timerStartUser1 = false;
    boolean timerStartUser2 = false;
    boolean timerStartUser3 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser6 = false;

    private CountDownTimer countDownTimerUser1,countDownTimerUser2,countDownTimerUser3,countDownTimerUser4,countDownTimerUser5,countDownTimerUser6;

    Boolean is_sit_clicked = false,activity_timer_status = false,open_close_click = false,is_sorted = false,is_grouped = false,initial_group = false,is_finished = false,is_discard_clicked = false,is_declare_clicked = false,
            is_declared = false,mUserDropped = false,mUserWrongDeclared = false,isTimerSet = false;

    int sit_value = 2,group_count = 0;
    double entered_amount;
    String group_id;

    private String mUsername;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();

    private class MyDragListener implements View.OnDragListener {
        Drawable enterShape = getResources().getDrawable(R.drawable.shape_droptarget);
        Drawable normalShape = getResources().getDrawable(R.drawable.shape);

        @Override
        public boolean onDrag(View view, DragEvent event) {
            return true;
        }
    }

    /**
     * Resets the table once a game ends: hides controls and card areas, removes dealt card views,
     * cancels all six per-player countdowns and re-enables drop, finish and declare for the next
     * game.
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
        open_card.setVisibility(View.GONE);
        open_card_layout.setVisibility(View.GONE);

        // The card containers are emptied so views from the finished hand are not left beside the
        // next deal.
        initial_card_layout.removeAllViews();
        card_back_layout.removeAllViews();

        clearBooleanValues();
        click.setVisibility(View.GONE);
        group_count = 0;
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
        // Each timer's progress, start flag and CountDownTimer are reset together; cancelling a
        // timer keeps a running countdown from firing after the game is over. Null checks cover
        // seats whose timer was never created.
        progressBarCircleUser1.setProgress(0);
        timerStartUser1 = false;
        if (countDownTimerUser1 != null) countDownTimerUser1.cancel();
        progressBarCircleUser2.setProgress(0);
        timerStartUser2 = false;
        if (countDownTimerUser2 != null) countDownTimerUser2.cancel();
        progressBarCircleUser3.setProgress(0);
        timerStartUser3 = false;
        if (countDownTimerUser3 != null) countDownTimerUser3.cancel();
        progressBarCircleUser4.setProgress(0);
        timerStartUser4 = false;
        if (countDownTimerUser4 != null) countDownTimerUser4.cancel();
        progressBarCircleUser5.setProgress(0);
        timerStartUser5 = false;
        if (countDownTimerUser5 != null) countDownTimerUser5.cancel();
        progressBarCircleUser6.setProgress(0);
        timerStartUser6 = false;
        if (countDownTimerUser6 != null) countDownTimerUser6.cancel();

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

        // set_visibility() runs a second time after the per-seat views are hidden, so its
        // visibility choices are the ones that remain.
        set_visibility();

        drop.setEnabled(true);
        finish.setEnabled(true);
        declare.setEnabled(true);
    }

    /**
     * Clears per-game flags and re-enables the open, flip and declare controls. is_sit_clicked and
     * is_discard_clicked are kept, so seat and discard state carry over between games.
     */
    private void clearBooleanValues(){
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
     * Returns true when username matches any element of the array by string value. A JSONException
     * is only logged, and the result is whatever was found before it, false if nothing matched.
     */
    Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username){
        Boolean userExist  = false;
        try {
            for (int i = 0; i < jsonArray_username.length(); i++) {
                if (username.equals(jsonArray_username.get(i).toString())) {
                    userExist = true;
                    break;
                }
            }
        }  catch (JSONException e) {
            e.printStackTrace();
        }

        return userExist;
    }

    /**
     * Matches the user to a seat by the text shown in username1..6 and updates that seat's labels
     * and list entry. entered_amount is refreshed only for seat 1. An unknown name changes
     * nothing, and btn_no is ignored.
     */
    private void updateAmount(int btn_no,String username,String amount,String poolamount){
        if (username.equals(username1.getText().toString())){
            amount1.setText(amount);
            poolamount1.setText(poolamount);
            // Double.parseDouble throws NumberFormatException for text that is not a number, and
            // the seat 1 label is already set when it does.
            entered_amount = Double.parseDouble(amount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username2.getText().toString())){
            amount2.setText(amount);
            poolamount2.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username3.getText().toString())){
            amount3.setText(amount);
            poolamount3.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username4.getText().toString())){
            amount4.setText(amount);
            poolamount4.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username5.getText().toString())){
            amount5.setText(amount);
            poolamount5.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }else  if (username.equals(username6.getText().toString())){
            amount6.setText(amount);
            poolamount6.setText(poolamount);
            updateListAmount(username,amount,poolamount);
        }
    }

    /**
     * Updates every list entry whose username matches, not only the first. amount must parse as a
     * double and poolamount as an int, e.g. "150.5" and "80"; "80.0" would throw
     * NumberFormatException.
     */
    private void updateListAmount(String username,String amount,String poolamount){
        for (int i=0;i<joinedUsersList.size();i++){

            if (username.equals(joinedUsersList.get(i).username)){

                    JoinedUsers joinedUsers = joinedUsersList.get(i);
                    joinedUsers.player_amount = Double.parseDouble(amount);
                    joinedUsers.player_poolamount = Integer.parseInt(poolamount);

                    joinedUsersList.set(i,joinedUsers);


            }
        }
    }


    private void dropGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Drop is disabled before drop_game() runs so a second tap cannot send
                        // another drop.
                        drop.setEnabled(false);
                        drop_game();


                    }
                }).create().show();
    }

    private void finishGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to finish this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Once finish is confirmed the drop button is hidden and finish is
                        // disabled, so the player cannot drop after finishing.
                        drop.setVisibility(View.GONE);
                        finish.setEnabled(false);

                        finish_select();

                    }
                }).create().show();
    }

    private void declareGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The declare flags are set before declare_game() runs; clearBooleanValues
                        // resets them when the game ends.
                        is_discard_clicked = false;
                        is_declare_clicked = true;
                        declare.setEnabled(false);
                        is_declared = true;
                        declare_game();

                    }
                }).create().show();
    }

    private void leave_table_message(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();

                    }
                }).create().show();
    }

    /**
     * Builds the "player_left_six_pl_game" payload. "joined" tells whether the user had taken a
     * seat, "btnno" sends sit_value (2 unless changed elsewhere) and "amount" is the money to
     * settle. A JSONException here leaves the caller holding null.
     */
    private JSONObject leaveTableJson(boolean joined, Number amount) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("left_user", mUsername);
        obj.put("group", group_id);
        obj.put("joined", joined);
        obj.put("btnno", sit_value);
        obj.put("amount", amount);
        return obj;
    }

    /**
     * Leaves only when no activity timer is running; otherwise it just disables the leave button,
     * so no event is sent and the table stays open. A seated user sends joined=true with
     * entered_amount, a spectator sends joined=false with 0.
     */
    private void user_leave_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(false, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If leaveTableJson threw, obj_json_leave_table is still null and null is emitted
                // as the payload.
                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
                Constants.player_left = true;
                // Removes at most one entry whose table_id matches group_id; the break keeps the
                // loop from skipping the element shifted into index i.
                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                // The event is emitted before the socket is closed so it can still go out; closing
                // first would drop the leave notice.
                getActivity().finish();
                mSocket.close();

            } else {

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(true, entered_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);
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

    @Override
    public void onDetach() {
        super.onDetach();
        user_detach_table();
        mSocket.off();
        mSocket.disconnect();
    }

    /**
     * Same payload and timer gate as user_leave_table, but it neither sets Constants.player_left,
     * edits the joined-table list, nor finishes the activity, because the fragment is already
     * detaching.
     */
    private void user_detach_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(false, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);

            } else {

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = leaveTableJson(true, entered_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left_six_pl_game", obj_json_leave_table);

            }
        }else{
            leave_table.setEnabled(false);
        }
    }

}
