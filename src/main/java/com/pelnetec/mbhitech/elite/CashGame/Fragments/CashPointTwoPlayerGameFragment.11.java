package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

    String game_type, min_table_value, amount_str;
    int poolamt;
    int sit_value = 2,total_card_size = 0,player_poolamount = 0;
    long round_no = 0;
    Context context;
    private Boolean is_sit_clicked = false;
    Boolean is_dialog_button_clicked = false,
            is_sorted = false,is_grouped = false,initial_group = false,is_finished = false
            ,is_declared = false, activity_timer_status = false, is_finish_clicked = false,is_audio_enable = true,is_vibrate_enable = true;
    RelativeLayout initial_card_layout;
    ImageView leave_table, sit_up, sit_below;
    WebView loading1,loading2;
    String turn = "";
    double player_amount,entered_amount;
    SharedPreferences preference;
    Button finish,drop,declare;
    Dialog cdialog;
    Vibrator vibrator;
    TextView status_message;

    private Socket mSocket;

    private String mUsername;

    List<Integer> selected_parents = new ArrayList<Integer>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();

    //List for cards of suits
    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();

    String group_id = "1";
    private void finish_select(){

        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14)) {
            if (!is_finish_clicked) {
                is_finish_clicked = true;
                is_finished = true;
                finish.setEnabled(false);
                set_visibility();

                drop.setVisibility(View.GONE);
                status_message.setVisibility(View.VISIBLE);
                status_message.setText("Group your cards and declare.");
                declare.setVisibility(View.VISIBLE);
                declare.setEnabled(true);
                declare.setEnabled(true);
                finish_game(selectedCardsList,selected_parents);
            }
        }
    }

    private void user_leave_table(){
        if (!activity_timer_status) {
            if (!is_sit_clicked) {
                String leave_table_str = "{left_user:" + mUsername + ",group:" + group_id + ",joined:false,btnno:" + sit_value + ",amount:0}";

                JSONObject obj_json_leave_table = null;
                try {
                    obj_json_leave_table = new JSONObject(leave_table_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mSocket.emit("player_left", obj_json_leave_table);

                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (this.group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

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
                mSocket.emit("player_left", obj_json_leave_table);

                Constants.player_left = true;

                for (int i = 0; i < Constants.number_of_table_joined.size(); i++) {
                    if (this.group_id.equals(Constants.number_of_table_joined.get(i).table_id)) {
                        Constants.number_of_table_joined.remove(i);
                        break;
                    }
                }

                getActivity().finish();
                mSocket.close();
            }
        }
        else {
            leave_table.setEnabled(false);
        }
    }

    private void sort_cards(){
        CardsSuitCList.clear(); CardsSuitHList.clear();
        CardsSuitDList.clear(); CardsSuitSList.clear();

        for (int i = 0; i < assignedCardsList.size(); i++) {
            AssignedCards assignedCards = assignedCardsList.get(i);

            if (assignedCards.suit.equals("C"))
                CardsSuitCList.add(assignedCards);
            else if (assignedCards.suit.equals("H"))
                CardsSuitHList.add(assignedCards);
            else if (assignedCards.suit.equals("D"))
                CardsSuitDList.add(assignedCards);
            else if (assignedCards.suit.equals("S") || assignedCards.suit.equals("Red_Joker") || assignedCards.suit.equals("Black_Joker"))
                CardsSuitSList.add(assignedCards);
        }
        Gson gson = new GsonBuilder().create();

        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        String str_obj = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+
                ",group1:" + cardsSuitC_jsonarray + ",group2:" + cardsSuitH_jsonarray + ",group3:" + cardsSuitD_jsonarray + ",group4:" + cardsSuitS_jsonarray +
                ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",obj_json_sort_group);
    }

    private void discard_card(String selected_card_id,String selected_card_path,String json_selected_card,int group_num){
        Boolean check = false;
        String discard_fired_str = "{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";


        String show_open_card_str = "{user:"+mUsername+",group:"+group_id+",open_card_src:"+selected_card_path+",check:"+check+",\n"+
                "round_id:"+round_no+",open_card_id:"+selected_card_id+",discard_card_data:"+selected_card_id+",discarded_open_data:["+
                json_selected_card+"]," +"\nis_sort:"+is_sorted+",is_group:"+is_grouped+",group_from_discarded:"+group_num+",is_initial_group:"+initial_group+"}";

        JSONObject jsonObject_discard_fired = null, jsonObject_show_open_card = null;
        try {
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("discard_fired",jsonObject_discard_fired);
        mSocket.emit("show_open_card",jsonObject_show_open_card);

        selectedCardsList.clear();
        selected_parents.clear();
        initial_card_layout.removeAllViews();
    }

    private void initial_group_card(){
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String initial_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+",card_group:"+
                jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:[]}";

        JSONObject jsonObject_initial_group = null;
        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",jsonObject_initial_group);
    }

    private void sub_group_card(){
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str = "";
        for (int i = 0; i < selected_parents.size(); i++) {
            if (i < selected_parents.size()-1) {
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + ",");
            }
            else
                selected_parents_str = selected_parents_str.concat(selected_parents.get(i) + "");
        }
        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" +round_no+",card_group:"+
                jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:["+selected_parents_str+"]}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort",jsonObject_sub_group_card);
    }

    private void finish_game(List<AssignedCards> selectedCardsList,List<Integer> selected_parents){

        AssignedCards finish_card_obj = selectedCardsList.get(0);
        String finish_card_id = finish_card_obj.id;
        int parent_id = selected_parents.get(0);

        Gson gson_selected_card = new GsonBuilder().create();
        String json_finish_card = gson_selected_card.toJson(finish_card_obj);

        String finish_card_str = "{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",finish_card_id:"+finish_card_id+",finish_card_obj:"+json_finish_card+
                ",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",group_from_finished:"+parent_id+",is_finished:"+is_finished+"}";

        JSONObject jsonObject_finish_card = null;

        try{
            jsonObject_finish_card = new JSONObject(finish_card_str);
        }catch (JSONException e){
            e.printStackTrace();
        }

        mSocket.emit("show_finish_card",jsonObject_finish_card);
    }

    private void declare_game(){
        if(is_audio_enable) {
            final MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.pick_discard);
            mp.start();
        }
        if(is_vibrate_enable) {
            vibrator.vibrate(500);
        }
        declare.setEnabled(false);
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";

        String declare_pool_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount+",player_poolamount:"+player_poolamount+",is_declared:"+is_declared+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+
                ",auto_declare:false}";

        JSONObject jsonObject_declare_game = null, jsonObject_pooldeclare_game = null;
        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(game_type.equals("Pool Rummy"))
            mSocket.emit("declare_pool_game",jsonObject_pooldeclare_game);
        else
            mSocket.emit("declare_game",jsonObject_declare_game);

        callPopUpInflater();
    }

    private void calldialog(){
        cdialog = new Dialog(context);
        cdialog.setContentView(R.layout.dialog_layout);
        cdialog.setCanceledOnTouchOutside(false);
        final TextView min_bal = (TextView) cdialog.findViewById(R.id.txt_min_balance);

        final TextView max_bal = (TextView) cdialog.findViewById(R.id.txt_max_balance);
        min_bal.setText(min_table_value);

        final TextView avl_bal = (TextView) cdialog.findViewById(R.id.txt_available_balance);
        avl_bal.setText(preference.getString("REAL_CHIPS", "0"));

        final int min_balance = Integer.parseInt(min_table_value);
        max_bal.setText(""+min_balance*10);

        final int max_balance = Integer.parseInt(max_bal.getText().toString());
        final double avl_balance = Double.parseDouble(avl_bal.getText().toString());

        cdialog.show();

        mSocket.emit("player_connecting_to_table", mUsername, group_id, sit_value);
        final Timer t = new Timer();
        // Gives up on the seat after 20 seconds unless a dialog button was pressed
        t.scheduleAtFixedRate(new TimerTask() {
            int TimeCounter = 0;

            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (TimeCounter == 20) {
                                is_sit_clicked = false;
                                t.cancel();
                                cdialog.dismiss();
                                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                            } else {
                                if (is_dialog_button_clicked)
                                    t.cancel();
                                TimeCounter++;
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
                if (!s.toString().equals(""))
                    entered_bal = Integer.parseInt(s.toString());

                if ((entered_bal < min_balance || entered_bal > max_balance) || entered_bal > avl_balance) {
                    amount.setError("Please Enter Valid Amount");
                }
            }
        });
        Button OKButton = (Button) cdialog.findViewById(R.id.btn_ok);
        OKButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constants.onGameLoby = true;

                is_dialog_button_clicked = true;
                is_sit_clicked = true;

                amount_str = amount.getText().toString();
                if (amount_str.equals("")) {
                    int bal = min_balance * 10;
                    if ((bal >= min_balance) && (bal <= max_balance)) {
                        if (bal <= avl_balance) {
                            entered_amount = bal;
                            player_poolamount = poolamt;
                        } else entered_amount = avl_balance;
                    }
                } else {
                    entered_amount = Integer.parseInt(amount_str);
                }
                if ((entered_amount < min_balance) || (entered_amount > max_balance)) {
                    amount.setError("Please Enter Valid Amount");
                } else {
                    sitHere();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.onGameLoby = false;
                        }
                    }, 15000);
                }
            }
        });
        Button CANCELButton = (Button) cdialog.findViewById(R.id.btn_cancel);
        CANCELButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Constants.onGameLoby = false;

                is_sit_clicked = false;
                mSocket.emit("player_not_connecting_to_table", mUsername, group_id, sit_value);
                cdialog.dismiss();
                if (sit_value == 1) {
                    loading1.setVisibility(View.GONE);
                    sit_up.setVisibility(View.VISIBLE);
                } else if(sit_value == 2){
                    loading2.setVisibility(View.GONE);
                    sit_below.setVisibility(View.VISIBLE);
                }
                is_dialog_button_clicked = true;
            }
        });
    }
}
