package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private Socket mSocket;
    Context context;
    Button declare, drop,finish;
    ImageView open_card,flip_card,sit_below,sit_up,leave_table;
    RelativeLayout user_one_layout,user_two_layout;
    ProgressDialog pd;
    View touchView;
    SharedPreferences preference;
    int sit_value=2,poolamt=0,player_poolamount=0;
    private String mUserId,mUsername;
    WebView loading1,loading2;
    double entered_amount,player_amount;
    long round_no=0;
    TextView amount1,username1,amount2,username2,poolamount1,poolamount2,status_message;
    String group_id="1",amount_str,game_type;
    Boolean initial_group=false,activity_timer_status=false,is_discard_clicked=false;
    private Boolean isConnected = false,is_sit_clicked=false;
    Boolean is_dialog_button_clicked=false,is_sorted=false,is_grouped=false,is_declared=false;
    Dialog cdialog;
    String min_table_value,vibrate="ON";
    Vibrator vibrator;
    Boolean is_joker_card=false,is_audio_enable=true,is_vibrate_enable=true;
    private void updateOpenDeck(View v) {
        final GridView gridview = (GridView) v.findViewById(R.id.grid_view);
        gridview.setAdapter(new ImageAdapter(context,openCardsList));}
    List<AssignedCards> openCardsList = new ArrayList<>();
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                // Remembered so ACTION_UP knows which pile the gesture began on; an UP with no
                // earlier DOWN would find touchView null.
                touchView = v;
                break;
            case MotionEvent.ACTION_UP:

                // A drag that starts on the open card is ignored while is_joker_card is true; the
                // closed deck has no such check.
                if(touchView.getId() == R.id.img_show_card && is_joker_card==false){

                    open_card_select();
                    // Both piles are disabled after one pick so a second card cannot be drawn in
                    // the same turn.
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);

                }else if(touchView.getId() == R.id.img_flip_card){

                    close_card_select();
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);

                }
                break;
            default:
                break;
        }
        // Always consumes the event so the ImageView's own click handling never runs for these
        // touches.
        return true;
    }
    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //Drop game
                        if(is_audio_enable){
                            MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
                            mp.start();
                        }

                        if(is_vibrate_enable){
                            vibrator.vibrate(500);
                        }

                        drop.setEnabled(false);
                        // Both payloads are built every time; only the one matching game_type is
                        // sent.
                        JSONObject obj_json_drop=null,obj_json_pooldrop = null;
                        try {
                            obj_json_drop = new JSONObject();
                            obj_json_drop.put("user_who_dropped_game", mUsername);
                            obj_json_drop.put("group", jsonLiteral(group_id));
                            obj_json_drop.put("round_id", round_no);
                            obj_json_drop.put("amount", player_amount);
                            obj_json_drop.put("is_sort", is_sorted.booleanValue());
                            obj_json_drop.put("is_group", is_grouped.booleanValue());
                            obj_json_drop.put("is_initial_group", initial_group.booleanValue());
                            Log.e("PointDrop",obj_json_drop.toString());

                            obj_json_pooldrop = new JSONObject();
                            obj_json_pooldrop.put("user_who_dropped_game", mUsername);
                            obj_json_pooldrop.put("group", jsonLiteral(group_id));
                            obj_json_pooldrop.put("round_id", round_no);
                            obj_json_pooldrop.put("amount", player_amount);
                            obj_json_pooldrop.put("poolamount", player_poolamount);
                            obj_json_pooldrop.put("is_sort", is_sorted.booleanValue());
                            obj_json_pooldrop.put("is_group", is_grouped.booleanValue());
                            obj_json_pooldrop.put("is_initial_group", initial_group.booleanValue());
                            Log.e("PoolDrop",obj_json_pooldrop.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Any game_type other than "Pool Rummy" is treated as a points game; a
                        // null game_type throws here after the drop button has already been
                        // disabled.
                        if (game_type.equals("Pool Rummy")) {
                            mSocket.emit("drop_pool_game",obj_json_pooldrop);
                        }else{
                            mSocket.emit("drop_game",obj_json_drop);
                        }
                    }
                })
                .create()
                .show();
    }
    private void finishGameConfirmationDialog(){
            new AlertDialog.Builder(getActivity())
                    .setTitle("gametable.example")
                    .setMessage("Do you want to finish this game ?")
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                            //finish game
                            drop.setVisibility(View.GONE);
                            finish_select();
                            finish.setEnabled(false);

                        }
                    })
                    .create()
                    .show();
    }
    private void declareGameConfirmationDialog(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //declare game
                        is_discard_clicked=false;
                        declare.setEnabled(false);
                        is_declared=true;
                        declare_game();

                    }
                })
                .create()
                .show();
    }
    private void leave_table_message(){
        new AlertDialog.Builder(getActivity())
                .setTitle("gametable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {

                        //leave_table
                        user_leave_table();
                    }
                })
                .create()
                .show();
    }
    /**
     * Sends a numeric group id as a JSON number and any other id as a string, so the server sees 1
     * rather than "1" for the default group.
     */
    private static Object jsonLiteral(String value) {
        try {
            return Long.valueOf(value);
        } catch (NumberFormatException e) {
            return value;
        }
    }
    private void user_leave_table(){

        // While the activity timer runs, leaving is refused and the leave button disabled instead.
        if(activity_timer_status==false){

            // A player who never sat sends joined=false and amount 0; a seated player sends
            // joined=true with the amount brought to the table.
            if(is_sit_clicked==false){

            JSONObject obj_json_leave_table = null;
            try {
                obj_json_leave_table = new JSONObject();
                obj_json_leave_table.put("left_user", mUsername);
                obj_json_leave_table.put("group", jsonLiteral(group_id));
                obj_json_leave_table.put("joined", false);
                obj_json_leave_table.put("btnno", sit_value);
                obj_json_leave_table.put("amount", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mSocket.emit("player_left", obj_json_leave_table);
            Constants.player_left = true;

            // Removes only the first entry for this table; the index loop stops right after the
            // removal, so shifting elements cause no skip.
            for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {

                    Constants.number_of_table_joined.remove(i);
                    break;

                }
            }
            // The activity is finished before the socket is closed, so the player_left emit goes
            // out first.
            getActivity().finish();
            mSocket.close();

            }else{

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject();
                    obj_json_leave_table.put("left_user", mUsername);
                    obj_json_leave_table.put("group", jsonLiteral(group_id));
                    obj_json_leave_table.put("joined", true);
                    obj_json_leave_table.put("btnno", sit_value);
                    obj_json_leave_table.put("amount", entered_amount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);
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
    private void calldialog(){

        /**calling dialog **/
        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);
        TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);
        TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);
        TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("PLAY_CHIPS", "0"));
        // Throws NumberFormatException if min_table_value is null, empty or not a whole number,
        // and the dialog has already been built but not yet shown.
        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);
        // Read back from the label rather than computed again, so the maximum always equals what
        // the dialog shows: a minimum of 50 gives a maximum of 500.
        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        // PLAY_CHIPS defaults to "0" when absent, so a missing balance makes every entry fail the
        // available-balance check in the text watcher.
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());
        cdialog.show();
        mSocket.emit("player_connecting_to_table",mUsername,group_id,sit_value);
        final Timer t = new Timer();
        // Gives up the seat after 15 seconds without a button press
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;
            @Override
            public void run() {
                // The fragment may be detached before the timer fires; in that case the tick is
                // skipped but still counted by the Timer, not by TimeCounter.
                if(getActivity()!=null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeCounter == 15) {
                                is_sit_clicked = false;
                                t.cancel();
                                cdialog.dismiss();


                                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);

                            } else {
                                // Cancelling here leaves cdialog open; the OK and Cancel handlers
                                // are the ones that close it.
                                if (is_dialog_button_clicked == true) {
                                    t.cancel();
                                }
                                System.out.print("timer:" + TimeCounter);
                                System.out.println("is_dialog_button_clicked:" + is_dialog_button_clicked);
                                TimeCounter += 1;
                            }
                        }
                    });
                }
            }


        }, 0, 1000);
        final EditText amount = (EditText) cdialog.findViewById(R.id.etxt_amount);
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {

                int entered_bal = 0;
                        if(!s.toString().equals("")) {
                            // Non-digit input, or a value beyond int range, throws here; an empty
                            // field counts as 0 and so is flagged as below the minimum.
                            entered_bal = Integer.parseInt(s.toString());
                        }
                // Only marks the field with an error; nothing blocks the OK button, which does its
                // own range check without the available-balance limit.
                if(entered_bal < min_balance || entered_bal > max_balance || entered_bal > avl_balance ){
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby=true;

                // Setting this stops the 15-second timer on its next tick, so the seat is not
                // given up after the player has answered.
                is_dialog_button_clicked=true;
                // is_sit_clicked is sent to the server by sitHere and later picks the "joined"
                // branch in user_leave_table, so it must be set before sitHere runs.
                is_sit_clicked=true;
                amount_str = amount.getText().toString();

                // An empty field means "take the maximum", ten times the minimum, capped at the
                // available balance; e.g. minimum 50 and 300 chips gives 300, 800 chips gives 500.
                if(amount_str.equals("")){

                    int bal = min_balance*10 ;
                    // Always true for a non-negative minimum, since bal is max_balance by
                    // construction; the pool amount is copied only when the full maximum is
                    // affordable.
                    if(bal >= min_balance && bal <= max_balance ){
                        if(bal <= avl_balance ) {
                            entered_amount = bal;
                            player_poolamount=poolamt;
                        }else {
                            // Falling back to the whole balance can leave entered_amount below the
                            // minimum, which the check further down then rejects.
                            entered_amount = avl_balance;
                        }
                    }

                }else{

                    // Typed text bypasses the available-balance limit; only the min/max range
                    // below is enforced on it.
                    entered_amount=Integer.parseInt(amount_str);
                }

                if(entered_amount < min_balance || entered_amount > max_balance){

                    amount.setError("Please Enter Valid Amount");

                }else{


                    sitHere();
                    // Clears the lobby flag 15 seconds after a successful sit, matching the length
                    // of the seat timer.
                    new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Constants.onGameLoby=false;
                            }
                        },15000);
                }
            }
        });
        Button CANCELButton = (Button)cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Constants.onGameLoby=false;
                is_sit_clicked=false;
                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);

                cdialog.dismiss();

                // sit_value 1 is the upper seat and 2 the lower one; each restores its own loading
                // view and sit button.
                if(sit_value == 1){

                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);

                }else if (sit_value == 2){

                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);

                }

                // Set last so the timer stops only after the not-connecting event has been sent
                // and the seat buttons restored.
                is_dialog_button_clicked=true;
            }
        });

    }
    /**
     * Joins the table on the current socket, or shows a blocking progress dialog and calls
     * reconnect() after two seconds if the socket is down. Pool Rummy uses its own event and also
     * sends the pool amount.
     */
    public  void sitHere() {

        if (game_type.equals("Pool Rummy")) {

            if (mSocket.connected()) {

                isConnected = true;

                // The status text doubles as the join state: empty means this player is first to
                // sit, the waiting message means one player is already seated. Any other text
                // sends no join event.
                if (status_message.getText().equals("")) {

                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Waiting for another user to join table");
                        /*Join One player */
                    mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 1, entered_amount,player_poolamount,"female", "mobile", "android",mUserId,is_sit_clicked);

                    // Seat 1 fills the user-two layout and seat 2 the user-one layout; the seat
                    // number and panel number are crossed on purpose to match the screen.
                    if (sit_value == 1) {
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);
                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(mUsername);
                        amount2.setText(""+entered_amount);
                        poolamount2.setText(""+player_poolamount);
                    } else if (sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(mUsername);
                        amount1.setText(""+entered_amount);
                        poolamount1.setText(""+player_poolamount);
                    }

                } else if (status_message.getText().equals("Waiting for another user to join table")) {

                    status_message.setVisibility(View.GONE);

                        /*Join Two player */
                    mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 2, entered_amount,player_poolamount,"female", "mobile", "android",mUserId,is_sit_clicked);

                    if (sit_value == 1) {
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.GONE);
                    } else if (sit_value == 2) {
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.GONE);
                    }
                }
                if (cdialog != null) {
                    cdialog.dismiss();
                }
                Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

            } else {

                isConnected = false;
                if (cdialog != null) {
                    cdialog.dismiss();
                }

                /*Show Progress Dialog */
                pd = new ProgressDialog(getActivity());
                pd.setMessage("\tGame Connecting Please Wait...");
                // Not cancellable, so the player waits until reconnect() takes over the dialog.
                pd.setCancelable(false);
                pd.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reconnect();
                    }
                }, 2000);
            }
        }else{


            if (mSocket.connected()) {

            isConnected = true;

            if (status_message.getText().equals("")) {

                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Waiting for another user to join table");
                /*Join One player */
                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 1, entered_amount, "female", "mobile", "android",mUserId,is_sit_clicked);

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                    user_two_layout.setVisibility(View.VISIBLE);
                    username2.setText(mUsername);
                    amount2.setText(""+entered_amount);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                    user_one_layout.setVisibility(View.VISIBLE);
                    username1.setText(mUsername);
                    amount1.setText(""+entered_amount);
                }


            } else if (status_message.getText().equals("Waiting for another user to join table")) {

                status_message.setVisibility(View.GONE);

                /*Join Two player */
                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 2, entered_amount, "female", "mobile", "android",mUserId,is_sit_clicked);

                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.GONE);
                } else if (sit_value == 2) {
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.GONE);
                }
            }
            if (cdialog != null) {
                cdialog.dismiss();
            }
            Toast.makeText(context, "Game Connected", Toast.LENGTH_LONG).show();

        } else {

            isConnected = false;
            if (cdialog != null) {
                cdialog.dismiss();
            }

            /*Show Progress Dialog */
            pd = new ProgressDialog(getActivity());
            pd.setMessage("\tGame Connecting Please Wait...");
            pd.setCancelable(false);
            pd.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reconnect();
                }
            }, 2000);
        }
    }
     }
}
