package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnetec.mbhitech.elite.Adapters.ImageAdapter;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    Context context;
    WebView loading1,loading2,loading3,loading4,loading5,loading6;
    ImageView flip_card,open_card;
    ImageView sit_here1,sit_here2,sit_here3,sit_here4,sit_here5,sit_here6;
    RelativeLayout initial_card_layout;
    TextView  amount1,amount2,amount3,amount4,amount5,amount6;
    TextView  poolamount1,poolamount2,poolamount3,poolamount4,poolamount5,poolamount6;
    ImageView leave_table;
    Button btn_declare,finish,drop;
    ///Boolean variables
    Boolean is_sit_clicked =false;
    Boolean is_finished = false;
    Boolean is_finish_clicked = false;
    Boolean is_discarded = false;
    Boolean is_discard_clicked = false;
    Boolean is_declare_clicked = false;
    Boolean is_declared = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean activity_timer_status = false;
    Boolean open_close_click = false;
    Boolean disable_drop = false;
    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;
    private Socket mSocket;
    private String mUsername;
    int sit_value=2;
    int total_card_size =0;
    long round_no = 0;
    String group_id = "";
    TextView status_message;
    double entered_amount;
    double player_amount;
    String game_type="";
    String turn = "";
    String current_turn_of_user="";
    TextView username1,username2,username3,username4,username5,username6;
    TextView user1_waiting,user2_waiting,user3_waiting,user4_waiting,user5_waiting,user6_waiting;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    RelativeLayout user1_layout,user2_layout,user3_layout,user4_layout,user5_layout,user6_layout;
    AssignedCards recentSelectedCards = new AssignedCards();
    Vibrator vibrator;

    private void discard_select() {
        if (!is_discard_clicked){
            // Both fields count the hand, so a discard is only allowed while holding 14 cards, one
            // more than the 13 kept after a pick; with 13 the tap does nothing. Exactly one card
            // must be selected because only index 0 is read.
            if (turn.equals("true") && selectedCardsList.size() ==1 && ( assignedCardsList.size() == 14 || total_card_size == 14 ) && selectedCardsList.size()==1){
                // The guard flag is set before the emit so a second tap during the same turn
                // cannot send a second discard; declareGameConfirmation resets it.
                is_discard_clicked= true;
                is_discarded=true;
                open_close_click = false;
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
                AssignedCards selected_card = selectedCardsList.get(0);
                String selected_card_id = selected_card.id;
                String selected_card_path = selected_card.card_path;
                Gson gson_selected_card = new GsonBuilder().create();
                String json_selected_card = gson_selected_card.toJson(selected_card);
                // selected_parents is read in step with selectedCardsList, so the group index at
                // position 0 must belong to the card at position 0.
                int group_num =selected_parents.get(0);
                discard_card(selected_card_id,selected_card_path,json_selected_card,group_num);
            }
        }
    }
    private void discard_card(String selected_card_id,String selected_card_path, String json_selected_card,int group_num) {
        Boolean check = false;
        // These payloads are built by string concatenation and parsed by org.json, which accepts
        // unquoted keys and values. A username, group id or card path holding a comma, colon or
        // brace changes the structure or fails the parse, leaving the object null.
        String discard_fired_str = "{discarded_user:" + mUsername + ",group:" + group_id + ",round_id:" + round_no+ "}";
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path + ",check:" + check + ",\nround_id:" + round_no
                + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card + "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num
                + ",is_initial_group:" + initial_group + "}";
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The discard notice is sent before the open-card update, and the server sees them in that
        // order on the same socket.
        mSocket.emit("discard_fired_six", jsonObject_discard_fired);
        mSocket.emit("show_open_card_six", jsonObject_show_open_card );
        // The selection and the hand view are cleared only after both emits, so the card data
        // above is read before it is dropped.
        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }
    private void dropGameConfirmationDialog() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to drop this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        drop.setEnabled(false);
                        drop_game();
                    }
                }).create().show();
    }
    /**
     * The button is disabled here as well as in the dialog, so any caller of drop_game blocks a
     * repeat press.
     */
    private void drop_game() {
        drop.setEnabled(false);
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable){
            vibrator.vibrate(500);
        }
        // amount carries player_amount as the stake reported with the drop.
        String drop_game_str="{user_who_dropped_game: "+mUsername+",group:"+group_id+",round_id:"+round_no+",amount:"+player_amount+",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group+"}";
        JSONObject obj_json_drop = null;
        try {
            obj_json_drop = new JSONObject(drop_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("drop_game_six",obj_json_drop);
    }
    private void finishGameConfirmationDialog(){
        new AlertDialog.Builder(this)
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
    private void finish_select() {
        // The same 14-card rule as a discard applies, because finishing sets aside one selected
        // card from a full hand. is_finish_clicked makes the finish go through once per activity.
        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14 ) && !is_finish_clicked){
            is_finish_clicked= true;
            is_finished =true;
            finish.setEnabled(false);
            set_visibility();
            drop.setVisibility(View.GONE);
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Group your cards and declare.");
            // The fields are passed in, but finish_game shadows them under the same names, so it
            // reads these very lists.
            finish_game(selectedCardsList,selected_parents);
        }
    }
    private void finish_game(List<AssignedCards>selectedCardsList, List<Integer>selected_parents) {
        // The caller guarantees one selected card; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);
        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);
        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:" + is_grouped
                + ",is_initial_group:" + initial_group + ",group_from_finished:" +parent_id + ",is_finished:" + is_finished+"}";
        JSONObject jsonObject_finish_card = null;
        try {
            jsonObject_finish_card = new JSONObject(finish_card_str);
        } catch (JSONException e){
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card_six",jsonObject_finish_card);
        // The declare button appears only after the finish card is sent, so a declare always
        // follows a finish in this flow.
        btn_declare.setVisibility(View.VISIBLE);
        btn_declare.setEnabled(true);
    }
    private void declareGameConfirmation() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to declare this game ?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // This guard limits a confirmed declare to once, even if the dialog is
                        // opened again. Clearing is_discard_clicked opens discarding again.
                        if (!is_declare_clicked){
                            is_discard_clicked = false;
                            is_declare_clicked = true;
                            btn_declare.setEnabled(false);
                            is_declared = true;
                            declare_game();
                        }
                    }
                }).create().show();
    }
    private void declare_game() {
        if (is_audio_enable){
            MediaPlayer mp = MediaPlayer.create(this, R.raw.pick_discard);
            mp.start();
        }
        if (is_vibrate_enable){
            vibrator.vibrate(500);
        }
        btn_declare.setEnabled(false);
        // Java strings cannot change, and this result is not stored, so game_type stays as it was.
        game_type.replace(" ","%20");
        String declare_game_str = "{user: "+mUsername+",group:"+group_id+",round_id:"+round_no+",amount:"+player_amount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";
        JSONObject jsonObject_declare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("declare_game_six",jsonObject_declare_game);
    }
    private void leave_table_message() {
        new AlertDialog.Builder(this)
                .setTitle("cardtable.example")
                .setMessage("Do you want to leave the game table?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        user_leave_table();
                    }
                }).create().show();
    }
    private void user_leave_table() {
        // While activity_timer_status is true, leaving is refused and the button is disabled
        // rather than hidden.
        if (!activity_timer_status){
            if (!is_sit_clicked){
                // A user who has not taken a seat leaves with joined:false and amount 0. A seated
                // user reports entered_amount instead.
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:false,btnno:"+sit_value+",amount:0}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game",obj_json_leave_table);
                Constants.player_left = true;
                // Only the first entry with this table id is removed. Stopping after remove(i)
                // also keeps the loop from skipping the element that shifts into index i.
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        //break statement needed here
                        break;
                    }
                }
                // finish() runs before the socket closes, after the leave event was queued on it.
                finish();
                mSocket.close();
            }
            else {
                String leave_table_str = "{left_user:"+mUsername+",group:"+group_id+",joined:true,btnno:"+sit_value+",amount:"+entered_amount+"}";
                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left_six_pl_game",obj_json_leave_table);
                Constants.player_left = true;
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if (group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        //break statement needed here
                        break;
                    }
                }
                finish();
                mSocket.close();
            }
        }
        else{
            leave_table.setEnabled(false);
        }
    }
    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards  = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        // The initial grouping always sends an empty parent_group, since the cards come straight
        // from the dealt hand and not from earlier groups.
        String initial_group_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:[]}";
        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_six", jsonObject_initial_group);
    }
    private void sub_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards  = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        // The parent indices are joined by commas, with no comma after the last. For example, [0,
        // 2, 3] gives "0,2,3", and an empty list gives "", which becomes [].
        for ( int i =0; i< selected_parents.size(); i++){
            if (i < selected_parents.size()-1){
                selected_parents_str = selected_parents_str.concat(String.valueOf(selected_parents.get(i))+",");

            }
            else {
                selected_parents_str = selected_parents_str.concat(""+ String.valueOf(selected_parents.get(i)));
            }
        }
        String sub_group_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:["+selected_parents_str+"]}";
        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both the initial and the sub-grouping use the same event; the two are told apart only by
        // parent_group and the is_* flags.
        mSocket.emit("update_player_groups_six", jsonObject_sub_group_card);
    }
    private void updateOpenDeck(View v) {
        GridView gridView = (GridView) v.findViewById(R.id.grid_view);
        // A new adapter is built on every call, so the grid always mirrors the current
        // openCardsList.
        gridView.setAdapter(new ImageAdapter(context, openCardsList));
    }
    /**
     * user_click picks seats 1 to 6, and any other value changes no seat. The waiting message
     * shows only when the first entry, i==0, sees a table of one.
     */
    private void playerJoinTable(int i, int user_click,String username,double player_amount, int player_poolamount, int totalPlayer){
        if (user_click==1){
            onPlayerJoinTable_user_display(loading1,sit_here1,user1_layout,username1,amount1,poolamount1,player_poolamount,username,player_amount,user1_waiting);
        }
        else if (user_click==2){
            onPlayerJoinTable_user_display(loading2,sit_here2,user2_layout,username2,amount2,poolamount2,player_poolamount,username,player_amount,user2_waiting);
        }
        else if (user_click==3){
            onPlayerJoinTable_user_display(loading3,sit_here3,user3_layout,username3,amount3,poolamount3,player_poolamount,username,player_amount,user3_waiting);
        }
        else if (user_click==4){
            onPlayerJoinTable_user_display(loading4,sit_here4,user4_layout,username4,amount4,poolamount4,player_poolamount,username,player_amount,user4_waiting);
        }
        else if (user_click==5){
            onPlayerJoinTable_user_display(loading5,sit_here5,user5_layout,username5,amount5,poolamount5,player_poolamount,username,player_amount,user5_waiting);
        }
        else if (user_click==6){
            onPlayerJoinTable_user_display(loading6,sit_here6,user6_layout,username6,amount6,poolamount6,player_poolamount,username,player_amount,user6_waiting);
        }
        if (totalPlayer ==1 && i==0){
            status_message.setVisibility(View.VISIBLE);
            status_message.setText("Waiting for another user to join table");
        }
    }
    /**
     * Each seat has its own set of views, and the caller passes the matching seat's set. The
     * loading view, the "sit here" marker and the waiting text are hidden, and the player panel is
     * shown.
     */
    private void onPlayerJoinTable_user_display(WebView loading,ImageView sit_here,RelativeLayout user_layout,TextView txt_username,TextView amount,TextView poolAmount,int player_poolamount,String str_username, double player_amount, TextView waitingText){
        loading.setVisibility(View.GONE);
        sit_here.setVisibility(View.GONE);
        waitingText.setVisibility(View.GONE);
        user_layout.setVisibility(View.VISIBLE);
        txt_username.setText(str_username);
        waitingText.setText("");
        // The amounts are shown raw: a double prints as, for example, "250.0", and the pool amount
        // as an int.
        amount.setText(""+player_amount);
        poolAmount.setText(""+player_poolamount);
    }
    private void close_card_select(){
        if (turn.equals("true")){
            // With an empty closed deck, nothing is picked, and the deck views are only enabled
            // again.
            if (closeCardsList.size() >0){
                // open_close_click allows one pick per turn from either deck, and discard_select
                // resets it.
                if (open_close_click){
                    Toast.makeText(context,"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
                }
                else {
                    if (is_audio_enable){
                        MediaPlayer mp = MediaPlayer.create(PlayTournamentActivity.this, R.raw.pick_discard);
                        mp.start();
                    }
                    if (is_vibrate_enable){
                        vibrator.vibrate(500);
                    }
                    open_close_click = true;
                    // The top of the closed deck is index 0. The card moves into the hand,
                    // bringing it to 14 so that a discard or finish is allowed.
                    AssignedCards closeCards = closeCardsList.get(0);
                    recentSelectedCards = closeCards;
                    String close_card_src=recentSelectedCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();
                    // After a pick, the drop option is blocked for the rest of the turn.
                    disable_drop = true;
                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);
                    // The user sent is current_turn_of_user and not mUsername, and card:close
                    // tells the server which deck the card came from.
                    String open_card_str  = "{user:"+current_turn_of_user+",group:"+group_id+",card:close,card_data:["+json_close_card+"],path:"+close_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";
                    JSONObject jsonObject_open_card_str = null;
                    try {
                        jsonObject_open_card_str = new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count_six",jsonObject_open_card_str);

                    // Picking starts a new discard phase, so is_discarded is cleared only after
                    // the pick is sent.
                    is_discarded = false;
                }
            }
            else {
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
            }
        }
        else {
            open_card.setEnabled(true);
            flip_card.setEnabled(true);
            Toast.makeText(context,"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }
}
