package com.pelnetec.mbhitech.elite.FreeGame.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Table screen of the two-player free game: card selection, picking from the open and closed piles,
 * discarding, sorting and grouping cards, dropping, sitting down and leaving the table.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    TextView status_message;
    Button sort,finish,drop,declare;
    View mView;
    private Socket mSocket;
    private String mUsername;
    SharedPreferences preference;
    String min_table_value;
    double entered_amount;
    int height;
    int width;
    PopupWindow popUp;
    private Boolean is_sit_clicked= false;
    Context  context;
    int sit_value=0;
    int round_no=0;
    int group_count=0;

    int total_card_size=0;
    private Boolean open_close_click=false;
    private Boolean is_discarded=false;
    String turn="";
    Boolean is_sorted=false;
    Boolean is_grouped=false;
    Boolean initial_group =false;
    Boolean is_finished=false;
    Boolean is_declared=false;
    String turn_of_user="";
    Boolean activity_timer_status=false;
    Boolean is_group_clicked=false;
    Boolean is_sort_clicked=false;
    Boolean is_finish_clicked=false;
    Boolean is_declare_clicked=false;
    Boolean is_discard_clicked=false;
    Boolean is_joker_card=false;
    Boolean is_audio_enable=true;
    Boolean is_vibrate_enable=true;

    Vibrator vibrator;
    double player_amount=0.0;
    String group_id="1";
    AssignedCards recentSelectedCards=new AssignedCards();


    List<Integer> selected_parents=new ArrayList<>();
    List<AssignedCards> assignedCardsList=new ArrayList<>();
    List<AssignedCards> openCardsList=new ArrayList<>();
    List<AssignedCards> closeCardsList=new ArrayList<>();
    List<AssignedCards> selectedCardsList=new ArrayList<>();
    List<AssignedCards> CardsSuitCList=new ArrayList<>();
    List<AssignedCards> CardsSuitHList=new ArrayList<>();
    List<AssignedCards> CardsSuitDList=new ArrayList<>();
    List<AssignedCards> CardsSuitSList=new ArrayList<>();
    RelativeLayout initial_card_layout;
    ImageView app_info,app_setting,leave_table;

    @RequiresApi(api = 23)
    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);

        switch (v.getId()){

            case R.id.img_add_game:
                Intent intent = new Intent();
                // Both the add-game and back buttons return result code 1 with the free-game type
                // before closing the screen.
                intent.putExtra("GAME_TYPE", "Free Game");
                setResult(1, intent);
                finish();
                break;
            case R.id.img_back:
                Intent intent_back = new Intent();
                intent_back.putExtra("GAME_TYPE", "Free Game");
                setResult(1, intent_back);
                finish();
                break;

            case  R.id.img_info:

                LayoutInflater inflater=(LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location=new int[2];
                app_info.getLocationOnScreen(location);
                View mView=inflater.inflate(R.layout.app_info_layout,null,false);
                // The info popup takes two thirds of the stored screen width and height and opens
                // at the info icon's screen position.
                PopupWindow popUp=new PopupWindow(mView,(int)(width / 1.5),(int)(height / 1.5),false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.NO_GRAVITY,location[0],location[1]);

                break;
            case R.id.img_setting:
                LayoutInflater inflater_=(LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
                int[] location_=new int[2];
                app_setting.getLocationOnScreen(location_);
                View mView_=inflater_.inflate(R.layout.app_setting_layout,null,false);
                PopupWindow popUp_=new PopupWindow(mView_,(int)(width / 2),(int)(height / 2),false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context,android.R.color.white)));
                // The settings popup is half the screen in each dimension, offset by 50 pixels
                // from the settings icon.
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY,location_[0]+50,location_[1]+50);

                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                RadioButton radioSoundOn = (RadioButton) mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable=true;
                        // Sound on sets the system stream to a fixed volume of 10, and sound off
                        // sets it to 0. This changes the device setting, not just this screen.
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,10,0);
                    }
                });

                RadioButton radioSoundOff = (RadioButton) mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_audio_enable=false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,0,0);
                    }
                });

                RadioButton radioVibrationOn = (RadioButton) mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable=true;
                        // The vibration options switch the device ringer mode between vibrate and
                        // silent, and also toggle the local is_vibrate_enable flag.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });

                RadioButton radioVibrationOff = (RadioButton) mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        is_vibrate_enable=false;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                });



                // The radio state is restored from the local flags each time the popup opens,
                // because a new popup view is inflated every time.
                if(is_audio_enable){
                    radioSoundOn.setChecked(true);
                }else{
                    radioSoundOff.setChecked(true);
                }

                if(is_vibrate_enable){
                    radioVibrationOn.setChecked(true);
                }else{
                    radioVibrationOff.setChecked(true);
                }


                break;

            case R.id.btn_leave_table:
                leave_table_message();
                break;

            case R.id.img_flip_card:
                close_card_select();
                break;

            case R.id.img_show_card:
                // The open pile cannot be picked while is_joker_card is set.
                if(!is_joker_card){
                    open_card_select();
                }
                break;

            case R.id.btn_discard:
                discard_select();
                break;

            case R.id.btn_finish:
                // Drop is hidden as soon as finish is tapped, even if the finish conditions below
                // fail.
                drop.setVisibility(View.GONE);
                finish_select();
                break;

            case R.id.btn_group:

                // is_group_clicked is never reset in this method, so grouping runs at most once
                // until other code clears it.
                if(!is_group_clicked){
                    is_group_clicked=true;
                    // Grouping a single card or an empty selection does nothing, but it still uses
                    // up the one-time click guard above.
                    if(selectedCardsList.size()>1) {
                        // The first group on an unsorted, ungrouped hand is sent as an initial
                        // group. Every later group, or any group after a sort, goes through
                        // sub_group_card instead.
                        if ((group_count == 0) && (!is_sorted) && (!is_grouped)) {
                            initial_group = true;
                        } else {
                            initial_group = false;
                            is_sorted=false;
                            is_grouped=true;
                        }

                        if (initial_group) {
                            initial_group_card();
                        } else {
                            sub_group_card();
                        }

                        // Whichever branch ran, the flags end with the hand marked as grouped and
                        // no longer sorted, so the next grouping always takes the sub-group path.
                        group_count++;
                        initial_group =false;
                        is_sorted=false;
                        is_grouped=true;
                    }
                }


                break;

            case R.id.btn_click:
                callPopUpInflater();
                break;

            case R.id.btn_declare:

                if(!is_declare_clicked){
                    // Declaring sets the discard guard, so no discard can be sent after a declare.
                    is_discard_clicked=true;
                    is_declared=true;
                    declare_game();
                }
                break;

            case R.id.btn_side_discard:

                // This side discard does not check the turn or the hand size. It only needs
                // exactly one selected card, and it uses the same is_discard_clicked guard as
                // discard_select.
                if(!is_discard_clicked){
                    is_discard_clicked=true;
                    if(selectedCardsList.size()==1){
                        is_discarded=true;
                        open_close_click=false;
                        AssignedCards selected_card =selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        // The parent group of the first selected card is sent so the server knows
                        // which group lost the card; selected_parents must line up with
                        // selectedCardsList.
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));

                    }
                }

                break;

            case R.id.btn_drop:

                if(is_audio_enable){
                    MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                    mp.start();
                }

                if(is_vibrate_enable){
                    vibrator.vibrate(100);
                }

                // The drop payload is built as unquoted JSON-like text that org.json parses
                // leniently; a username or value containing a comma, colon or brace would change
                // the parsed keys, so the values must stay plain tokens.
                String drop_game_str="{user_who_dropped_game: "+mUsername+",group:"+group_id+",round_id:"+round_no
                        +",amount:"+player_amount+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                JSONObject obj_json_drop = null;
                try {
                    obj_json_drop = new JSONObject(drop_game_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A parse failure leaves the payload null, and the emit still happens.
                mSocket.emit("drop_game",obj_json_drop);
                break;

            case R.id.btn_sort:

                if(!is_sort_clicked){
                    is_sort_clicked=true;

                    sort.setVisibility(View.GONE);

                    is_sorted=true;
                    // An empty hand is not sent for sorting, but the sort button is still hidden
                    // and the hand is still marked sorted.
                    if(assignedCardsList.size()>0){
                        sort_cards();
                    }
                }
                break;

            case R.id.btn_sit_here_below:

                if(!is_sit_clicked){
                    // sit_value records the seat button: 2 for the lower seat and 1 for the upper
                    // one. It is later sent as btnno when leaving.
                    sit_value=2;
                    // A missing PLAY_CHIPS preference counts as 0. A non-numeric stored value or
                    // min_table_value throws NumberFormatException here.
                    int play_chips=Integer.parseInt(preference.getString("PLAY_CHIPS","0"));
                    // The balance must be strictly greater than the table minimum; being exactly
                    // equal counts as insufficient.
                    if(play_chips> Integer.parseInt(min_table_value)){
                        calldialog();
                    }else{
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // The sit flag is set even when the balance is too low, so a second sit
                    // attempt is ignored after the warning.
                    is_sit_clicked=true;
                }
                break;

            case R.id.btn_sit_here_up:

                if(!is_sit_clicked){
                    sit_value=1;
                    int play_chips=Integer.parseInt(preference.getString("PLAY_CHIPS","0"));
                    if(play_chips> Integer.parseInt(min_table_value)){
                        calldialog();
                    }else{
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked=true;
                }
                break;

            default:
                break;

        }
    }
    private void leave_table_message() {
        new AlertDialog.Builder(this).setTitle("cardroom.example").setMessage("Do you want to leave the game table?").setNegativeButton(android.R.string.no,null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                user_leave_table();
                }
            }).create().show();
        }

    private void open_card_select(){
        if(turn.equals("true")){
            if(open_close_click){
                Toast.makeText(getApplicationContext(),"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
            }else{
                if(openCardsList.size()>0){
                    if(is_audio_enable){
                        MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                        mp.start();
                    }

                    if(is_vibrate_enable){
                        vibrator.vibrate(100);
                    }
                    // The open pile is read from its end, so the last element of openCardsList is
                    // the card shown on top.
                    AssignedCards openCards=openCardsList.get(openCardsList.size()-1);
                    recentSelectedCards=openCards;
                    String open_card_src=openCards.card_path;
                    assignedCardsList.add(openCards);

                    Gson gson_open_card = new GsonBuilder().create();
                    String json_open_card = gson_open_card.toJson(openCards);

                    // The open card travels twice, as the full Gson object inside card_data and as
                    // the bare path, and the sort, group and initial-group flags go with every
                    // pick so the server sees the current hand layout.
                    String open_card_str="{user:"+turn_of_user+",group:"+group_id+",card:open,card_data:["
                            +json_open_card+"],path:"+open_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                    JSONObject jsonObject_open_card_str=null;

                    try {
                        jsonObject_open_card_str=new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count",jsonObject_open_card_str);


                    // Marks that a pick was made this turn, so a second pick from either pile is
                    // refused until a discard clears the flag.
                    open_close_click=true;
                    is_discarded=false;
                }
            }

        }else{
            Toast.makeText(getApplicationContext(),"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }


    private void close_card_select(){


        if(turn.equals("true") ){

            if(open_close_click){
                Toast.makeText(getApplicationContext(),"You can pick card only once from Open/Close",Toast.LENGTH_LONG).show();
            }else{

                if(closeCardsList.size()>0){

                    if(is_audio_enable){
                        MediaPlayer mp=MediaPlayer.create(this,R.raw.pick_discard);
                        mp.start();
                    }
                    if(is_vibrate_enable){
                        vibrator.vibrate(100);
                    }

                    // The closed pile is read from its front; the card is removed here, so the
                    // next pick takes the following card.
                    AssignedCards closeCards=closeCardsList.get(0);
                    recentSelectedCards=closeCards;
                    String close_card_src=closeCards.card_path;
                    assignedCardsList.add(closeCards);
                    closeCardsList.remove(closeCards);
                    initial_card_layout.removeAllViews();

                    Gson gson_close_card = new GsonBuilder().create();
                    String json_close_card = gson_close_card.toJson(closeCards);

                    String open_card_str="{user:"+turn_of_user+",group:"+group_id+",card:close,card_data:["
                            +json_close_card+"],path:"+close_card_src+",round_id:"+round_no+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+"}";

                    JSONObject jsonObject_open_card_str=null;

                    try {
                        jsonObject_open_card_str=new JSONObject(open_card_str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mSocket.emit("check_open_closed_pick_count",jsonObject_open_card_str);

                    // As with the open pile, one pick per turn is allowed; discard_card paths
                    // reset open_close_click to false.
                    open_close_click=true;
                    is_discarded=false;

                }
            }

        }else{

            Toast.makeText(getApplicationContext(),"Please wait for your turn",Toast.LENGTH_LONG).show();
        }
    }


    private void discard_select(){

        if(!is_discard_clicked){

            if(turn.equals("true")){

                // A discard needs exactly one selected card and a 14-card hand, counted either
                // locally or from total_card_size; with 13 cards nothing happens, so a card must
                // be picked first.
                if(selectedCardsList.size()==1 && (assignedCardsList.size()==14 || total_card_size==14)){

                    // This repeats the outer size check, so it always holds here.
                    if(selectedCardsList.size()==1){

                        is_discard_clicked=true;

                        is_discarded=true;
                        open_close_click=false;

                        AssignedCards selected_card =selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
                    }
                }

            }
        }

    }

    private void finish_select(){


        if(turn.equals("true")){

            // Finishing uses the same rule as discarding: one selected card and a 14-card hand.
            // is_finish_clicked then blocks any second finish.
            if( selectedCardsList.size()==1 && (assignedCardsList.size()==14  || total_card_size==14))
            {
                if(!is_finish_clicked){

                    // Finishing shows the declare button and a prompt, then sends the finishing
                    // card with its parent group.
                    is_finish_clicked=true;
                    is_finished=true;
                    set_visibility();
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Group your cards and declare.");
                    declare.setVisibility(View.VISIBLE);
                    finish_game(selectedCardsList,selected_parents);
                }
            }
        }
    }



    private void user_leave_table(){


        // Leaving is refused while the activity timer runs; the leave button is disabled instead
        // of the player leaving.
        if(!activity_timer_status){

            if(!is_sit_clicked){

                // A player who never sat leaves with joined:false and amount 0. A seated player
                // sends joined:true with the amount entered when sitting.
                String leave_table_str="{left_user:"+mUsername+",group:"+group_id+",joined:false"+",btnno:"+sit_value+",amount:"+0+"}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left",obj_json_leave_table);
                Constants.player_left=true;
                // Only the first entry with this table id is removed, and the loop stops right
                // after, so the index shift from remove() cannot skip an item.
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if(group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();


            }else{

                String leave_table_str="{left_user:"+mUsername+",group:"+group_id+",joined:true"+",btnno:"+sit_value+",amount:"+entered_amount+"}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mSocket.emit("player_left",obj_json_leave_table);
                Constants.player_left=true;
                for(int i=0;i<Constants.number_of_table_joined.size();i++){
                    if(group_id.equals(Constants.number_of_table_joined.get(i).table_id)){
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }
                finish();
            }
        }else{
            leave_table.setEnabled(false);
        }

    }


    private void sort_cards(){

        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();



        // Cards whose suit is none of C, H, D, S or a joker are not added to any group and are
        // left out of the sorted payload.
        for(int i=0;i<assignedCardsList.size();i++){

            AssignedCards assignedCards=assignedCardsList.get(i);
            // Jokers are sorted together with spades
            if(assignedCards.suit.equals("C")){
                CardsSuitCList.add(assignedCards);
            }else if(assignedCards.suit.equals("H")) {
                CardsSuitHList.add(assignedCards);
            }else if(assignedCards.suit.equals("D")) {
                CardsSuitDList.add(assignedCards);
            }else if(assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }

        Gson gson=new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray=gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray=gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray=gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray=gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        // The four suit lists go out as group1 to group4 in the order clubs, hearts, diamonds,
        // spades-with-jokers.
        String str_obj="{player:"+mUsername+",group:"+group_id
                +",round_id:"+round_no+",group1:"+cardsSuitC_jsonarray+",group2:"+cardsSuitH_jsonarray+
                ",group3:"+cardsSuitD_jsonarray+",group4:"+cardsSuitS_jsonarray+
                ",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:"+cardsSuitH_jsonarray+"}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", obj_json_sort_group);

    }


    private void discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){

            Boolean check=false;

            // Two events go out for each discard: discard_fired ends the turn, and show_open_card
            // puts the card on the open pile. They are emitted in that order.
            String discard_fired_str="{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";

            // The newline characters inside this text are ignored by the JSON parser.
            // discard_card_data carries the card id, while the full card object goes in
            // discarded_open_data.
            String show_open_card_str="{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check
                    +",\nround_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id
                    +",discarded_open_data:["+json_selected_card+"],\nis_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num
                    +",is_initial_group:"+ initial_group +"}";

            JSONObject jsonObject_discard_fired =null;
            JSONObject jsonObject_show_open_card_str =null;

            // If the first text fails to parse, the second is never attempted, and both events are
            // emitted with a null payload.
            try {
                jsonObject_discard_fired =new JSONObject(discard_fired_str);
                jsonObject_show_open_card_str =new JSONObject(show_open_card_str);

            }  catch (JSONException e) {
                e.printStackTrace();
            }


            mSocket.emit("discard_fired", jsonObject_discard_fired);
            mSocket.emit("show_open_card", jsonObject_show_open_card_str);

            // The selection and its parent indexes are cleared together so they stay index-aligned
            // for the next selection.
            selectedCardsList.clear();
            selected_parents.clear();
            initial_card_layout.removeAllViews();

    }


    private void initial_group_card(){

        Gson gson=new GsonBuilder().create();
        JsonArray jsonArray_selectedCards=gson.toJsonTree(selectedCardsList).getAsJsonArray();
        // An initial group has no parent, so parent_group is sent as an empty array.
        String initial_group_str="{player:"+mUsername+",group:"+group_id
                +",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"
                + is_sorted +",is_group:"+ is_grouped +",is_initial_group:"+ initial_group +",parent_group:[]}";

        JSONObject jsonObject_initial_group=null;
        try {
            jsonObject_initial_group =new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);


    }




}
