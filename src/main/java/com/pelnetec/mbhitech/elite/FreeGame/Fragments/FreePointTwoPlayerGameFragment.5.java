package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    TextView username;
    ImageView flip_card, open_card;
    ImageView side_discard;
    String side_joker;
    Button group, discard;
    private String mUsername;
    Vibrator vibrator;

    int group_no = 0;
    /**
     * Current round. Events carrying a different round_id are ignored.
     */
    long round_no = 0;
    /**
     * Table group this client belongs to. Incoming events are filtered by comparing their "group"
     * string with this value.
     */
    String group_id ="1";

    /**
     * True while a pick from the open or closed pile is pending. It is cleared when the server
     * rejects the pick or the turn moves on.
     */
    private Boolean open_close_click = false;

    Boolean is_sorted = false;

    Boolean is_grouped = false;

    Boolean initial_group = false;

    Boolean add_here_clicked = false;

    Boolean is_group_clicked = false;
    Boolean is_sort_clicked = false;

    Boolean is_discard_clicked = false;

    /**
     * Set when the server rejects a pick as a joker, and cleared on the next successful pick
     * event.
     */
    Boolean is_joker_card = false;

    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    /**
     * Indexes of the groups that hold selected cards. It is cleared together with
     * selectedCardsList whenever the server replaces the hand.
     */
    List<Integer> selected_parents = new ArrayList<>();

    //opencard,closecard and basic handcards list
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * Local copy of the open pile. Cards are appended on discard and removed by id when picked.
     */
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();

    //selected group cards
    List<AssignedCards> selectedCardsList = new ArrayList<>();

    //individual group card list
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    String vibrate = "ON";

    /**
     * Applies the server's authoritative grouping of this player's hand. Each of the seven group
     * lists is rebuilt from grp1_cards through grp7_cards.
     */
    private Emitter.Listener updateCardsUI = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.e("In","Update");
            if (getActivity() == null) return;
            // Socket callbacks arrive off the UI thread. Views and lists are touched only inside
            // runOnUiThread, and only while the fragment is still attached to an activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // args[0] is expected to be a JSONObject. Any other payload type throws
                    // ClassCastException on the UI thread.
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    // optLong yields 0 when round_id is missing, which only matches while round_no
                    // is still at its initial 0.
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");
                    jsonObject_updatePlayerGroupSort.optString("id");

                    // Events are applied only when user, group and round all match this player's
                    // table, so a broadcast for another seat, table or round leaves the hand
                    // untouched.
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        selectedCardsList.clear();
                        selected_parents.clear();

                        // The first four lists receive grp1 to grp4 in this order. showSortCard
                        // gets them in the same order, so the positions must stay aligned.
                        CardsSuitCList.clear();
                        CardsSuitHList.clear();
                        CardsSuitDList.clear();
                        CardsSuitSList.clear();

                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();

                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // Each list field is replaced by a newly built list rather than filled in
                        // place, so the clear calls above affect only the old list objects.
                        CardsSuitCList = setAssignedCardsList(jsonArray_group1);

                        JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");
                        CardsSuitHList = setAssignedCardsList(jsonArray_group2);

                        JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");
                        CardsSuitDList = setAssignedCardsList(jsonArray_group3);

                        JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");
                        CardsSuitSList = setAssignedCardsList(jsonArray_group4);

                        JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");
                        CardsGroup5List = setAssignedCardsList(jsonArray_group5);

                        JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");
                        CardsGroup6List = setAssignedCardsList(jsonArray_group6);

                        JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");
                        CardsGroup7List = setAssignedCardsList(jsonArray_group7);

                        is_group_clicked = false;
                        is_sort_clicked = false;
                        add_here_clicked = false;
                        // The three click flags are reset before redrawing, so any half-finished
                        // group, sort or add action on the old layout is dropped once the server's
                        // grouping arrives.
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                    }
                }
            });
        }
    };

    /**
     * Shown only to the player whose grouping hit the server's limit. The message states that
     * limit as 7 groups, matching the seven group lists kept here.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args){
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length = args.length;
                    JSONObject jsonObject_groupLimitShow = (JSONObject) args[0];

                    String username = jsonObject_groupLimitShow.optString("user");
                    String group = jsonObject_groupLimitShow.optString("group");
                    long round_id = jsonObject_groupLimitShow.optLong("round_id");

                    if (username.equals(mUsername) && group_id.equals(group) && round_id == round_no) {
                        Toast.makeText(context, "You can make only 7 groups", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };


    /**
     * Handles a card picked from the open or closed pile by any player at the table. It updates
     * the piles, then replaces this client's hand with hand_cards.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // Any pick event clears the joker warning state set by onPickOpenOrCloseCard.
                    is_joker_card = false;

                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");

                    // No user check here, unlike the other listeners. Every player at the table
                    // applies the open or close pile change, so all seats see the same piles.
                    if (group_id.equals(group_no) && round_no == round_id) {

                        // For an "open" pick, card_data is an array of cards, and each is taken
                        // off the local open pile by id.
                        if (card.equals("open")){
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
                                assignedCards.suit_id = jsonObject_open_cards.optString("suit_id");

                                // Cards are matched by id only. The other fields parsed above are
                                // not used in the comparison.
                                for(int ii=0; ii<openCardsList.size();ii++){
                                    if(openCardsList.get(ii).id.equals(assignedCards.id)){
                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        }else if (card.equals("close")) {

                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                                // removing the picked card from the closed cards list
                                AssignedCards assignedCards = new AssignedCards();

                                assignedCards.id = jsonObject_close_cards.optString("id");
                                assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                                assignedCards.name = jsonObject_close_cards.optString("name");
                                assignedCards.suit = jsonObject_close_cards.optString("suit");
                                assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                                assignedCards.points = jsonObject_close_cards.optString("points");
                                assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                                assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");

                                for(int ii=0; ii<closeCardsList.size();ii++){
                                    if(closeCardsList.get(ii).id.equals(assignedCards.id)){
                                        closeCardsList.remove(ii);
                                    }
                                }
                        }

                        jsonObject_openCloseClickCount.optString("path");

                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // The closed pile is rebuilt from open_arr only after a close pick and
                        // only when the array is non-empty. Otherwise the locally trimmed
                        // closeCardsList is kept.
                        if (card.equals("close") && jsonArray_close_cards != null && jsonArray_close_cards.length() > 0) {
                            closeCardsList.clear();
                            for (int i = 0; i < jsonArray_close_cards.length(); i++) {

                                JSONObject jsonObject_updated_close_cards = jsonArray_close_cards.optJSONObject(i);
                                AssignedCards updated_close_cards = new AssignedCards();

                                updated_close_cards.id = jsonObject_updated_close_cards.optString("id");
                                updated_close_cards.sub_id = jsonObject_updated_close_cards.optString("sub_id");
                                updated_close_cards.name = jsonObject_updated_close_cards.optString("name");
                                updated_close_cards.suit = jsonObject_updated_close_cards.optString("suit");
                                updated_close_cards.game_points = jsonObject_updated_close_cards.optString("game_points");
                                updated_close_cards.points = jsonObject_updated_close_cards.optString("points");
                                updated_close_cards.card_path = jsonObject_updated_close_cards.optString("card_path");
                                updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                closeCardsList.add(updated_close_cards);
                            }

                        }

                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
                        // Any selection made on the old hand is discarded because the hand is
                        // rebuilt from hand_cards below.
                        selectedCardsList.clear();
                        selected_parents.clear();

                        assignedCardsList.clear();

                        for (int i = 0; i < jsonArray_hand_cards.length(); i++){

                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards assignedCards = new AssignedCards();

                            assignedCards.id = jsonObject_hand_cards.optString("id");
                            assignedCards.sub_id = jsonObject_hand_cards.optString("sub_id");
                            assignedCards.name = jsonObject_hand_cards.optString("name");
                            assignedCards.suit = jsonObject_hand_cards.optString("suit");
                            assignedCards.game_points = jsonObject_hand_cards.optString("game_points");
                            assignedCards.points = jsonObject_hand_cards.optString("points");
                            assignedCards.card_path = jsonObject_hand_cards.optString("card_path");
                            assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");

                            assignedCardsList.add(assignedCards);

                        }

                        // A hand the player has never grouped or sorted is redrawn in full. Once
                        // it has been arranged, only the open pile is refreshed, so the player's
                        // layout is not overwritten by the server's flat hand order.
                        if(!(is_grouped) && !(is_sorted) && !(initial_group)) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }else{
                            updateCards(openCardsList);
                        }

                    }

                }
            });

        }
    };

    /**
     * Shown only to the player who attempted the pick.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        // The server refused a pick because the card is a joker. Both piles are
                        // re-enabled and open_close_click is cleared so the player can pick again,
                        // this time from the closed pile.
                        is_joker_card = true;
                        Toast.makeText(context,"You are trying to pick Joker Card, Please pick your Card From Closed Cards.",Toast.LENGTH_LONG).show();
                        open_close_click = false;

                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                    }
                }
            });

        }
    };

    /**
     * Handles a card landing on the open pile after a discard at this table and round.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    long round_id = jsonObject_openCardOnDiscard.optLong("round_id");

                    if (group_id.equals(group_no) && round_no == round_id) {
                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                        // Sound and vibration play for every player at the table when any discard
                        // reaches the open pile, because the user is not checked.
                        if(is_audio_enable){
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                            mp.start();
                        }if(is_vibrate_enable) {
                            // Vibrates for 500 ms.
                            vibrator.vibrate(500);
                        }

                        // This event can arrive without a discarded card. The feedback and the
                        // re-enabling below still run in that case.
                        if (jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();

                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");
                            discareded_open_card.suit_id = jsonObject_discareded_open_card.optString("suit_id");

                            // contains relies on AssignedCards equality. Each object here is newly
                            // built, so this only skips a duplicate if that class compares field
                            // values.
                            if(!(openCardsList.contains(discareded_open_card))) {
                                openCardsList.add(discareded_open_card);
                            }
                        }

                        // The discard is finished, so the discard controls and both pick piles are
                        // unlocked for the next turn.
                        is_discard_clicked = false;

                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

                        open_close_click = false;

                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);

                        // This uses the same untouched-hand rule as the pick handler: a full
                        // redraw only if the hand was never grouped, sorted or initially grouped.
                        if(!(is_grouped) && !(is_sorted) && !(initial_group)) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        } else{
                            updateCards(openCardsList);
                        }
                    }
                }
            });

        }
    };

    /**
     * Updates only the discarding player's hand. Other players receive openCardOnDiscard for the
     * pile change.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
                        // The local hand is replaced wholesale by the server's hand_cards after a
                        // discard, and is not patched card by card.
                        assignedCardsList.clear();

                        for (int i = 0; i < jsonArray_hand_cards.length(); i++) {

                            JSONObject jsonObject_hand_cards = jsonArray_hand_cards.optJSONObject(i);
                            AssignedCards discareded_open_card = new AssignedCards();

                            discareded_open_card.id = jsonObject_hand_cards.optString("id");
                            discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
                            discareded_open_card.name = jsonObject_hand_cards.optString("name");
                            discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                            discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                            discareded_open_card.points = jsonObject_hand_cards.optString("points");
                            discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                            discareded_open_card.suit_id = jsonObject_hand_cards.optString("suit_id");

                            assignedCardsList.add(discareded_open_card);
                        }

                        // Here the hand is always redrawn in full, regardless of the is_grouped,
                        // is_sorted and initial_group flags.
                        showCards(assignedCardsList, openCardsList, side_joker);
                    }
                }
            });

        }
    };

}
