package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-seat free point-rummy table: player actions are sent to the game server over the socket as
 * JSON events, with state kept in the Boolean flags below.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    View mView;
    private Socket mSocket;
    private String mUsername;
    String game_type;
    String group_id="1";
    int width,height;
    int group_count=0;
    int group_size=0;
    int total_card_size=0;
    int sit_value=2;
    int player_poolamount=0;
    long round_no=0;
    double player_amount;
    String turn="";
    String pointValue="";
    SharedPreferences preference;
    SharedPreferences.Editor editor;
    String min_table_value,table_name;
    private Boolean is_sit_clicked=false;
    private Boolean open_close_click=false;
    private Boolean is_discarded=false;
    Boolean is_sorted=false;
    Boolean is_grouped=false;
    Boolean initial_group=false;
    Boolean is_finished=false;
    Boolean is_declared=false;
    Boolean is_group_clicked=false;
    Boolean is_sort_clicked=false;
    Boolean is_finish_clicked=false;
    Boolean is_declare_clicked=false;
    Boolean is_discard_clicked=false;
    Boolean is_joker_card=false;
    Boolean is_audio_enable=true;
    Boolean is_vibrate_enable=true;
    List<Integer> selected_parents = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    ImageView open_deck, app_setting, back;

    Button discard, finish, sort, declare;

    TextView status_message;

    PopupWindow popUp;
    Context context;
    RelativeLayout initial_card_layout;

    ImageView open_card, flip_card, side_discard;
    private void discard_select()
    {
        // A discard is only allowed on this player's turn, with exactly one card selected, while
        // holding 14 cards (after a draw). Either the local list or the server-reported total can
        // meet the 14.
        if (!is_discard_clicked && turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size == 14))
        {
            if (selectedCardsList.size() == 1)
            {
                // Set before emitting so a second tap cannot discard twice. Nothing in this method
                // clears it again.
                is_discard_clicked=true;
                is_discarded=true;
                // Re-enables the draw piles so the next turn can pick from the open or closed
                // deck.
                open_close_click=false;
                open_card.setEnabled(true);
                flip_card.setEnabled(true);
                AssignedCards selected_card=selectedCardsList.get(0);
                String selected_card_id=selected_card.id;
                String selected_card_path=selected_card.card_path;

                Gson gson_selected_card=new GsonBuilder().create();
                String json_selected_card=gson_selected_card.toJson(selected_card);
                // The group index of the selected card goes along, so the server knows which group
                // to remove it from.
                discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
            }
        }
    }
    private void discard_card(String selected_card_id, String selected_card_path, String json_selected_card, int group_num)
    {
        Boolean check=false;
        // Payloads are built by string concatenation, not JSONObject.put, so org.json's lenient
        // parser must accept the unquoted keys and values. A username or card path containing a
        // comma, colon or brace will break parsing.
        String discard_fired_str="{discarded_user:"+mUsername+",group:"+group_id+",round_id:"+round_no+"}";
        String show_open_card_str = "{user:" + mUsername + ",group:" + group_id + ",open_card_src:" + selected_card_path +
                ",check:" + check + ",\nround_id:" + round_no + ",open_card_id:" + selected_card_id + ",discard_card_data:" + selected_card_id + ",discarded_open_data:[" + json_selected_card +
                "],\nis_sort:" + is_sorted + ",is_group:" + is_grouped + ",group_from_discarded:" + group_num + ",is_initial_group:" + initial_group + "}";

        // Both stay null if parsing fails, and the emits below still run with a null payload.
        JSONObject jsonObject_discard_fired = null;
        JSONObject jsonObject_show_open_card = null;

        try{
            jsonObject_discard_fired = new JSONObject(discard_fired_str);
            jsonObject_show_open_card = new JSONObject(show_open_card_str);

        }catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("discard_fired",jsonObject_discard_fired);
        mSocket.emit("show_open_card", jsonObject_show_open_card);

        // Selection is cleared after the emit, because the payload strings were already built from
        // it.
        selectedCardsList.clear();
        selected_parents.clear();

        // The hand views are cleared here, and the shown code does not rebuild them, so any redraw
        // must come from outside this method.
        initial_card_layout.removeAllViews();
    }

    private void finish_select()
    {
        // Finishing has the same preconditions as discarding: own turn, one selected card, 14
        // cards held.
        if (turn.equals("true") && selectedCardsList.size() == 1 && (assignedCardsList.size() == 14 || total_card_size==14))
        {
            if(selectedCardsList.size()==1) {
                // Guarded so the finish card is sent only once per round. Declaring must follow,
                // so the declare button is revealed.
                if(!is_finish_clicked) {
                    is_finish_clicked=true;
                    is_finished = true;
                    finish.setEnabled(false);

                    set_visibility();
                    status_message.setVisibility(View.VISIBLE);
                    status_message.setText("Group your cards and declare.");
                    declare.setVisibility(View.VISIBLE);
                    declare.setEnabled(true);
                    finish_game(selectedCardsList,selected_parents);
                }
            }
        }
    }

    private void finish_game(List<AssignedCards> selectedCardsList, List<Integer> selected_parents)
    {
        // The caller guarantees exactly one selected card and one matching parent index, so index
        // 0 is safe to read here.
        AssignedCards finish_card_obj=selectedCardsList.get(0);
        String finish_card_id=finish_card_obj.id;
        int parent_id=selected_parents.get(0);

        Gson gson_selected_card=new GsonBuilder().create();
        String json_finish_card=gson_selected_card.toJson(finish_card_obj);

        String finish_card_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no +
                ",finish_card_id:" + finish_card_id + ",finish_card_obj:" + json_finish_card + ",is_sort:" + is_sorted + ",is_group:"
                + is_grouped + ",is_initial_group:" + initial_group + ",group_from_finished:" + parent_id + ",is_finished:" + is_finished + "}";

        JSONObject jsonObject_finish_card = null;
        try{
            jsonObject_finish_card = new JSONObject(finish_card_str);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("show_finish_card", jsonObject_finish_card);
    }
    /**
     * Splits the hand into four suit buckets and sends them as four groups. Both jokers go with
     * spades into the fourth group.
     */
    private void sort_cards() {
        CardsSuitCList.clear();
        CardsSuitHList.clear();
        CardsSuitDList.clear();
        CardsSuitSList.clear();
        for (int i = 0; i < assignedCardsList.size(); i++) {
            AssignedCards assignedCards = assignedCardsList.get(i);
            if (assignedCards.suit.equals("C")) {
                CardsSuitCList.add(assignedCards);
            } else if (assignedCards.suit.equals("H")) {
                CardsSuitHList.add(assignedCards);
            } else if (assignedCards.suit.equals("D")) {
                CardsSuitDList.add(assignedCards);
            } else if (assignedCards.suit.equals("S")||assignedCards.suit.equals("Red_Joker")||assignedCards.suit.equals("Black_Joker")) {
                CardsSuitSList.add(assignedCards);
            }
        }
        Gson gson = new GsonBuilder().create();
        JsonArray cardsSuitC_jsonarray = gson.toJsonTree(CardsSuitCList).getAsJsonArray();
        JsonArray cardsSuitH_jsonarray = gson.toJsonTree(CardsSuitHList).getAsJsonArray();
        JsonArray cardsSuitD_jsonarray = gson.toJsonTree(CardsSuitDList).getAsJsonArray();
        JsonArray cardsSuitS_jsonarray = gson.toJsonTree(CardsSuitSList).getAsJsonArray();

        // parent_group reuses the hearts array, so the server receives the hearts cards as the
        // parent group for a sort.
        String str_obj="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",group1:"+cardsSuitC_jsonarray+",group2:"+cardsSuitH_jsonarray+",group3:"+cardsSuitD_jsonarray+",group4:"+cardsSuitS_jsonarray+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:" + cardsSuitH_jsonarray + "}";

        JSONObject obj_json_sort_group = null;
        try {
            obj_json_sort_group = new JSONObject(str_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", obj_json_sort_group);
    }
    private void initial_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();

        // The first grouping sends an empty parent_group, because no groups exist yet to take
        // cards from.
        String initial_group_str="{player:"+mUsername+",group:"+group_id+",round_id:"+round_no+",card_group:"+jsonArray_selectedCards+",is_sort:"+is_sorted+",is_group:"+is_grouped+",is_initial_group:"+initial_group+",parent_group:" + "[]" + ""+"}";
        JSONObject jsonObject_initial_group = null;

        try {
            jsonObject_initial_group = new JSONObject(initial_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mSocket.emit("update_player_groups_sort", jsonObject_initial_group);
    }

    /**
     * Regrouping after a sort or an earlier group sends, in parent_group, the indices of the
     * groups the selected cards came from. For example, parents 0, 2, 2 produce "[0,2,2]".
     */
    private void sub_group_card() {
        Gson gson = new GsonBuilder().create();
        JsonArray jsonArray_selectedCards = gson.toJsonTree(selectedCardsList).getAsJsonArray();
        String selected_parents_str="";
        for(int i=0;i<selected_parents.size();i++)
        {
            // A comma is written after every entry except the last, so the list never has a
            // trailing comma.
            if(i<selected_parents.size()-1)
            {
                selected_parents_str=selected_parents_str.concat(selected_parents.get(i) + ",")
                ;
            }
            else selected_parents_str=selected_parents_str.concat(selected_parents.get(i)+"");
        }
        String sub_group_str = "{player:" + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",card_group:" + jsonArray_selectedCards + ",is_sort:" +
                is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",parent_group:" + "[" + selected_parents_str + "]" + "}";

        JSONObject jsonObject_sub_group_card = null;
        try {
            jsonObject_sub_group_card = new JSONObject(sub_group_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSocket.emit("update_player_groups_sort", jsonObject_sub_group_card);
    }
    private void declare_game()
    {
        // Disabled at once so repeated taps cannot send more than one declare.
        declare.setEnabled(false);
        // Both payloads are always built, but only one is sent, chosen by game_type. The pool
        // variant also carries player_poolamount.
        String declare_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount + ",is_declared:" +
                is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group +",auto_declare:false}";

        String declare_pool_game_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no + ",amount:" + player_amount +",player_poolamount:" + player_poolamount + ",is_declared:" +
                is_declared + ",is_sort:" + is_sorted + ",is_group:" + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:false" + "}";

        JSONObject jsonObject_declare_game = null;
        JSONObject jsonObject_pooldeclare_game = null;

        try {
            jsonObject_declare_game = new JSONObject(declare_game_str);
            jsonObject_pooldeclare_game = new JSONObject(declare_pool_game_str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Pool Rummy has its own server event. Every other game type uses declare_game.
        if(game_type.equals("Pool Rummy"))
            mSocket.emit("declare_pool_game", jsonObject_pooldeclare_game);
        else
            mSocket.emit("declare_game", jsonObject_declare_game);
        callPopUpInflater();
    }
    @Override
    public void onClick(View v) {
        getResources().getDrawable(R.drawable.highlight);
        getResources().getDrawable(R.drawable.hightlight_remove);
        switch (v.getId()) {
            case R.id.img_flip_card:
                // Both piles are disabled as soon as one is picked, so only one card is drawn per
                // turn. discard_card re-enables them.
                open_card.setEnabled(false);
                flip_card.setEnabled(false);
                close_card_select();
                break;
            case R.id.img_show_card:
                // The open card cannot be taken while is_joker_card is set. Only the closed deck
                // stays usable.
                if (!is_joker_card)
                {
                    open_card.setEnabled(false);
                    flip_card.setEnabled(false);
                    open_card_select();
                }
                break;

            case R.id.btn_open_deck:
                LayoutInflater inflater_open_deck = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_open_deck = new int[2];
                open_deck.getLocationOnScreen(locationOfView_open_deck);
                View mView_open_deck = inflater_open_deck.inflate(R.layout.open_deck_layout, null, false);
                PopupWindow popUp_open_deck = new PopupWindow(mView_open_deck, width / 3, height / 2, false);
                popUp_open_deck.setTouchable(true);
                popUp_open_deck.setFocusable(true);
                popUp_open_deck.setOutsideTouchable(true);
                popUp_open_deck.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_open_deck.showAtLocation(mView_open_deck, Gravity.NO_GRAVITY, locationOfView_open_deck[0], locationOfView_open_deck[1]);
                updateOpenDeck(mView_open_deck);
                break;
            case R.id.btn_click:
                callPopUpInflater();
                break;
            case R.id.btn_leave_table:
                leave_table_message();
                break;
            case R.id.btn_sit_here_below:
                if(!is_sit_clicked) {
                    // sit_value records which seat button was used: 2 for the lower one, 1 for the
                    // upper one.
                    sit_value = 2;
                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    // Entry requires strictly more chips than the table minimum, so a balance
                    // equal to min_table_value is refused. A non-numeric stored value throws
                    // NumberFormatException.
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    // Set on both branches, so after an insufficient-balance message the seat
                    // buttons stay inactive.
                    is_sit_clicked=true;
                }
                break;
            case R.id.btn_sit_here_up:
                if(!is_sit_clicked) {
                    sit_value = 1;

                    double play_chips = Double.parseDouble(preference.getString("PLAY_CHIPS", "0"));
                    if (play_chips > Double.parseDouble(min_table_value)) {
                        calldialog();
                    } else {
                        callSimpledialog("You don't have sufficient balance");
                    }
                    is_sit_clicked=true;
                }
                break;
            case R.id.btn_group:
                Log.e("GROUP COUNT",""+group_size);
                // Caps the hand at five groups. Reaching the cap blocks grouping before any flag
                // changes.
                if(group_size>=5)
                {
                    Toast.makeText(context,"You can make only 5 groups",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!is_group_clicked) {
                    is_group_clicked=true;
                    // A group needs at least two selected cards. With one or none selected,
                    // is_group_clicked is still set to true, so later taps do nothing.
                    if (selectedCardsList.size() > 1)
                    {
                        // This is an initial group only if nothing has been grouped or sorted yet.
                        // Otherwise it regroups existing groups.
                        if (group_count == 0 && is_sorted == false && is_grouped == false)
                            initial_group = true;
                        else {
                            initial_group = false;
                            is_sorted = false;
                            is_grouped = true;
                        }
                        if (initial_group)
                            initial_group_card();
                        else
                            sub_group_card();
                        // After either path, the hand counts as grouped and no longer sorted, so
                        // the next group always takes the sub_group path.
                        group_count++;
                        initial_group = false;
                        is_sorted=false;
                        is_grouped=true;
                    }
                }
                break;
            case R.id.btn_sort:
                if(!is_sort_clicked) {
                    is_sort_clicked=true;
                    // Sort can be used once: the button is hidden and the guard flag is set, even
                    // when the hand is empty.
                    sort.setVisibility(View.GONE);
                    is_sorted=true;
                    if(assignedCardsList.size()>0)
                    {
                        sort_cards();
                    }
                }
                break;
            case R.id.btn_finish:
                finishGameConfirmationDialog();

                break;
            case R.id.btn_discard:
                // The button is disabled even when the discard preconditions fail, so a tap at the
                // wrong moment leaves it disabled.
                discard.setEnabled(false);
                if(!is_discard_clicked)
                {
                    discard_select();
                }
                break;
            case R.id.btn_declare:
                if(!is_declare_clicked)
                {
                    declareGameConfirmationDialog();
                }
                break;

            case R.id.btn_drop:
                dropGameConfirmationDialog();
                break;

            case R.id.img_back:
                getActivity().onBackPressed();
                break;
            case R.id.img_info:
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView = new int[2];
                back.getLocationOnScreen(locationOfView);
                View mView = inflater.inflate(R.layout.app_info_layout, null, false);
                PopupWindow popUp = new PopupWindow(mView, width / 3, (int) (height / 1.2), false);
                popUp.setTouchable(true);
                popUp.setFocusable(true);
                popUp.setOutsideTouchable(true);
                popUp.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp.showAtLocation(mView, Gravity.TOP | Gravity.START, locationOfView[0], locationOfView[1]);
                app_info_inflate(mView);
                break;
            case R.id.img_refresh:
                Toast.makeText(context, "Referesh Your Game", Toast.LENGTH_SHORT).show();
                break;
            case R.id.img_add_game:
                // Result code 1 with GAME_TYPE "Free Game" tells the calling activity to open
                // another free game.
                Intent intent = new Intent();
                intent.putExtra("GAME_TYPE", "Free Game");
                getActivity().setResult(1, intent);
                getActivity().finish();
                break;
            // The side discard skips the turn and 14-card checks that discard_select applies. It
            // only requires a single selected card.
            case R.id.btn_side_discard:
                if(!is_discard_clicked)
                {
                    // The guard is set before the selection check, so a tap with zero or several
                    // cards selected still uses up the discard.
                    is_discard_clicked=true;
                    side_discard.setEnabled(false);
                    if (selectedCardsList.size() == 1) {
                        is_discarded=true;
                        open_close_click=false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);
                        AssignedCards selected_card=selectedCardsList.get(0);
                        String selected_card_id=selected_card.id;
                        String selected_card_path=selected_card.card_path;

                        Gson gson_selected_card=new GsonBuilder().create();
                        String json_selected_card=gson_selected_card.toJson(selected_card);
                        discard_card(selected_card_id,selected_card_path,json_selected_card,selected_parents.get(0));
                    }
                }
            break;
            case R.id.img_setting:
                LayoutInflater inflater_ = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                int[] locationOfView_ = new int[2];
                app_setting.getLocationOnScreen(locationOfView_);
                View mView_ = inflater_.inflate(R.layout.app_setting_layout, null, false);
                PopupWindow popUp_ = new PopupWindow(mView_, width / 2, height / 2, false);
                popUp_.setTouchable(true);
                popUp_.setFocusable(true);
                popUp_.setOutsideTouchable(true);
                popUp_.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.white)));
                popUp_.showAtLocation(mView_, Gravity.NO_GRAVITY, locationOfView_[0] + 50, locationOfView_[1] + 50);
                final AudioManager audioManager = (AudioManager)context.getSystemService(context.AUDIO_SERVICE);
                RadioButton radioSoundOn=(RadioButton)mView_.findViewById(R.id.radioSoundOn);
                radioSoundOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","ON");
                        editor.commit();
                        is_audio_enable=true;
                        // Sound on or off sets the system stream to 10 or 0. The choice is also
                        // saved as "Sound" in preferences.
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,10,0);
                    }
                });
                RadioButton radioSoundOff=(RadioButton)mView_.findViewById(R.id.radioSoundOff);
                radioSoundOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Sound","OFF");
                        editor.commit();
                        is_audio_enable=false;
                        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,0,0);
                    }
                });
                RadioButton radioVibrationOn=(RadioButton)mView_.findViewById(R.id.radioVibrationOn);
                radioVibrationOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","ON");
                        editor.commit();
                        is_vibrate_enable=true;

                        // The vibration choice changes the device-wide ringer mode, not just this
                        // app.
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                });
                RadioButton radioVibrationOff=(RadioButton)mView_.findViewById(R.id.radioVibrationOff);
                radioVibrationOff.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putString("Vibrate","OFF");
                        editor.commit();
                        is_vibrate_enable=false;
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                });
                // Radio state is restored from the in-memory flags, not read back from
                // preferences.
                if(is_audio_enable)
                    radioSoundOn.setChecked(true);
                else radioSoundOff.setChecked(true);
                if(is_vibrate_enable)
                    radioVibrationOn.setChecked(true);
                else radioVibrationOff.setChecked(true);
        }
    }

    /**
     * Detach then attach makes the fragment's view be rebuilt. The tag must match the one used
     * when the fragment was added, or the lookup returns null.
     */
    public void refreshFragment() {
        Fragment frg = getFragmentManager().findFragmentByTag("Your_Fragment_TAG");
        final FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(frg);
        ft.attach(frg);
        ft.commit();
    }

    private void app_info_inflate(View mView) {

        TextView tview_game_type = (TextView) mView.findViewById(R.id.game_type);
        tview_game_type.setText(game_type);
        TextView tview_point_value = (TextView) mView.findViewById(R.id.point_value);
        tview_point_value.setText(min_table_value);
        TextView tview_round_id = (TextView) mView.findViewById(R.id.round_id);
        tview_round_id.setText(round_no + "");
        TextView tview_game_id = (TextView) mView.findViewById(R.id.game_id);
        tview_game_id.setText(group_id);
        TextView tview_table_name=(TextView)mView.findViewById(R.id.table_name);
        tview_table_name.setText(table_name);
        TextView txtPointValue=(TextView)mView.findViewById(R.id.txtPointValue);
        txtPointValue.setText(pointValue);
    }
}
