package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// Socket event listeners of the two-player game screen.
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{
    Button  group,declare;
    TextView username;
    ImageView finish_card;
    private String mUsername;
    String side_joker;
    View mView;

    TextView status_message;
    int round_no = 0,group_no =0;
    String group_id = "1";


    Vibrator vibrator;

    private Boolean open_close_click = false;
    Boolean  is_sorted = false, is_grouped = false, initial_group = false,is_finish_clicked = false, is_discard_clicked = false;
    Boolean  is_joker_card = false,is_audio_enable = true, is_vibrate_enable = true;

    List<Integer> selected_parents = new ArrayList<>();

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();



    /**
     * Reply when this player tries to pick a card that may not be taken. It sets is_joker_card and
     * clears open_close_click so the player can pick again from the closed cards.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");


                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id  = jsonObject_onPickOpenOrCloseCard.optInt("round_id");

                    // The event is acted on only when it names this user, this group and the
                    // current round. Events for other players, tables or rounds leave the state
                    // unchanged.
                    if(mUsername.equals(username)
                            && group_id.equals(group_no) && round_no == round_id){

                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(),"You are trying to pick Joker Card, Please pick your Card From Closed Cards.",Toast.LENGTH_LONG).show();
                        open_close_click = false;
                    }

                }
            });
        }
    };


    /**
     * Broadcast to everyone in the group when a card is discarded onto the open pile. It is not
     * filtered by user, so both players' open piles stay in step.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];

                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id  = jsonObject_openCardOnDiscard.optInt("round_id");



                    if(group_id.equals(group_no) && round_no == round_id){

                        JSONObject jsonObject_discareded_open_card =  jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                        // Sound and vibration are skipped when the player has turned them off.
                        if(is_audio_enable){
                            final MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.pick_discard);
                            mp.start();
                        }
                        if(is_vibrate_enable){
                            vibrator.vibrate(100);
                        }
                        // A missing discareded_open_card still plays the sound, clears
                        // is_discard_clicked and redraws the hand. Only the open pile is left
                        // unchanged.
                        if(jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");

                            // Whether this drops a duplicate depends on how AssignedCards defines
                            // equality, because a new object is built for every event.
                            if(!openCardsList.contains(discareded_open_card)){
                                openCardsList.add(discareded_open_card);
                            }
                        }
                        is_discard_clicked = false;
                        // Once the player has grouped or sorted the hand, updateCards is used so
                        // that arrangement is kept. Otherwise the hand is redrawn in server order.
                        if(is_grouped || is_sorted || initial_group){
                            updateCards(openCardsList);
                        }else{
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                    }

                }
            });
        }
    };

    /**
     * Replaces this player's hand with the server's list after their own discard.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];

                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");

                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    int round_id  = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");



                    if(mUsername.equals(username)
                            && group_id.equals(group_no) && round_no == round_id){
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                         // The list is cleared before rebuilding, so the server's hand_cards fully
                         // replaces the local hand and no stale cards remain.
                         assignedCardsList.clear();
                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {

                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);

                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id =  jsonObject_hand_cards.optString("sub_id");
                            discareded_open_card.name = jsonObject_hand_cards.optString("name");
                            discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                            discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                            discareded_open_card.points = jsonObject_hand_cards.optString("points");
                            discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                            assignedCardsList.add(discareded_open_card);

                        }
                        // This always uses showCards, so any local grouping or sorting is not
                        // reapplied here.
                        showCards(assignedCardsList,openCardsList,side_joker);
                    }

                }
            });
        }
    };

    /**
     * Shows the card this player set aside to finish. The image URL is Constants.IMAGE_URL
     * followed by the server path, so "cards/5h.png" loads from IMAGE_URL + "cards/5h.png".
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_finishCard = (JSONObject) args[0];

                    String username = jsonObject_finishCard.optString("user");

                    String group = jsonObject_finishCard.optString("group");
                    int round_id  = jsonObject_finishCard.optInt("round_id");

                    String path = jsonObject_finishCard.optString("path");

                    if(mUsername.equals(username)
                            && group_id.equals(group) && round_no == round_id){

                        Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL+path).into(finish_card);
                        // Clearing is_finish_clicked lets the finish action be used again.
                        is_finish_clicked= false;
                    }

                }
            });
        }
    };

    /**
     * Tells this player that the opponent has declared. The declare button is then shown so this
     * player can group the cards and declare as well.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];

                    String username = jsonObject_onDeclared.optString("user");

                    String group = jsonObject_onDeclared.optString("group");
                    int round_id  = jsonObject_onDeclared.optInt("round_id");

                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    // Only the addressed user in this group and round sees the message, even
                    // though declared_user names the other player.
                    if(mUsername.equals(username)
                            && group_id.equals(group) && round_no == round_id){



                        set_visibility();

                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player "+ declared_user + " has declared game,"+"group your cards and declare");
                        declare.setVisibility(View.VISIBLE);

                    }

                }
            });
        }
    };

    /**
     * Shows the final grouped cards of the user named in the event. Unlike the other listeners, it
     * applies no group or round check.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int data_length = args.length;
                    JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];

                    String username = jsonObject_onDeclaredData.optString("user");

                    jsonObject_onDeclaredData.optInt("declared");

                    jsonObject_onDeclaredData.optInt("group");

                    // Each of the seven groups is optional. An absent array becomes an empty list,
                    // so showfinalCards always receives seven non-null lists.
                    JSONArray  jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    if(jsonArray_group1 != null){
                        group1List = setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray  jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if(jsonArray_group2 != null){
                        group2List = setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray  jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if(jsonArray_group3 != null){
                        group3List = setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray  jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if(jsonArray_group4 != null){
                        group4List = setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray  jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if(jsonArray_group5 != null){
                        group5List = setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray  jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if(jsonArray_group6 !=null){
                        group6List = setAssignedCardsList(jsonArray_group6);
                    }
                    JSONArray  jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if(jsonArray_group7 !=null){
                        group7List = setAssignedCardsList(jsonArray_group7);
                    }



                        // The target layouts are looked up through mView, so mView must already
                        // hold the inflated result view before this event arrives.
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);
                        is_discard_clicked = false;
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);




                }
            });
        }
    };



    /**
     * Result of a pick from the open or closed pile. It updates that pile and the hand, then
     * clears the current selection.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int data_length = args.length;
                    // This is reset before the group and round check, so any pick result, even one
                    // for another table, clears the joker-pick state.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");

                    String group_no =  jsonObject_openCloseClickCount.optString("group");
                    int round_id  =  jsonObject_openCloseClickCount.optInt("round_id");

                    String card =  jsonObject_openCloseClickCount.optString("card");

                    if(group_id.equals(group_no) && round_no == round_id) {

                        // For "open", card_data is an array of cards. For "close", it is a single
                        // object. Each picked card is removed from its pile by matching id.
                        if(card.equals("open")){

                            JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");
                            for (int i = 0; i < jsonArray_card_data.length(); i++) {

                                JSONObject jsonObject_open_cards = jsonArray_card_data.optJSONObject(i);

                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_open_cards.optString("id");
                                assignedCards.sub_id = jsonObject_open_cards.optString("sub_id");
                                assignedCards.name = jsonObject_open_cards.optString("name");
                                assignedCards.suit = jsonObject_open_cards.optString("suit");
                                assignedCards.game_points = jsonObject_open_cards.optString("game_points");
                                assignedCards.points = jsonObject_open_cards.optString("points");
                                assignedCards.card_path = jsonObject_open_cards.optString("card_path");


                                for(int ii = 0; ii< openCardsList.size();ii++){
                                    if(openCardsList.get(ii).id.equals(assignedCards.id)){
                                        openCardsList.remove(ii);
                                    }
                                }

                            }
                        }else if(card.equals("close")){

                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_close_cards.optString("id");
                            assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                            assignedCards.name = jsonObject_close_cards.optString("name");
                            assignedCards.suit = jsonObject_close_cards.optString("suit");
                            assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                            assignedCards.points = jsonObject_close_cards.optString("points");
                            assignedCards.card_path = jsonObject_close_cards.optString("card_path");

                            for(int ii = 0; ii< closeCardsList.size();ii++){
                                if(closeCardsList.get(ii).id.equals(assignedCards.id)){
                                    closeCardsList.remove(ii);
                                }
                            }
                        }

                        jsonObject_openCloseClickCount.optString("path");

                        JSONArray  jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // The closed pile is replaced by open_arr only after a closed-card pick
                        // that returns a non-empty array. Otherwise the closed pile keeps its
                        // state after the removal above.
                        if(card.equals("close") && jsonArray_close_cards.length() > 0 ){
                            closeCardsList.clear();
                            for(int i = 0; i<jsonArray_close_cards.length();i++){

                                JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);

                                AssignedCards updated_close_cards = new AssignedCards();
                                updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                updated_close_cards.points= jsonObject_updated_close_cards.optString("points");
                                updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");

                                closeCardsList.add(updated_close_cards);
                            }

                        }
                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

                        // The selection is cleared together with the hand, because selected cards
                        // and parent indexes refer to the old hand and would point at the wrong
                        // cards after the rebuild.
                        selectedCardsList.clear();
                        selected_parents.clear();
                        assignedCardsList.clear();
                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {

                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);

                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_hand_cards.optString("id");
                            assignedCards.sub_id = jsonObject_hand_cards.optString("sub_id");
                            assignedCards.name = jsonObject_hand_cards.optString("name");
                            assignedCards.suit = jsonObject_hand_cards.optString("suit");
                            assignedCards.game_points = jsonObject_hand_cards.optString("game_points");
                            assignedCards.points = jsonObject_hand_cards.optString("points");
                            assignedCards.card_path = jsonObject_hand_cards.optString("card_path");
                            assignedCardsList.add(assignedCards);

                        }
                        // As with discards, an arranged hand keeps its layout through updateCards,
                        // and an unarranged one is redrawn in server order.
                        if(is_grouped || is_sorted || initial_group){
                            updateCards(openCardsList);
                        }else{
                            showCards(assignedCardsList,openCardsList,side_joker);
                        }

                    }

                }
            });
        }
    };

}
