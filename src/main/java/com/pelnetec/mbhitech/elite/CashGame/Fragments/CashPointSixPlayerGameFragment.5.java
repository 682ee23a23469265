package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game screen for a six-player cash points table. Socket listeners below update the hand, the open
 * and closed piles, and the grouped layout. Each listener is ignored unless its group and round_id
 * match this table's group_id and round_no.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Button group, finish;
    ImageView finish_card, flip_card, open_card;
    private String mUsername;
    /**
     * Flags for the current interaction. The sort, group and add-here click flags are cleared
     * whenever the server sends a new grouping, so a half-finished selection never outlives an
     * update.
     */
    Boolean open_close_click = false, is_sorted = false, is_grouped = false, initial_group = false, is_sort_clicked = false, is_finish_clicked = false, is_group_clicked = false, add_here_clicked = false;
    private boolean is_joker_card = false;
    /**
     * Set while a drag-and-drop rearrangement is pending. The next group/sort update then shows
     * the locally held group lists instead of the ones in the payload.
     */
    Boolean dragdrop = false;

    Context context;
    String side_joker, group_id;
    /**
     * Must match the "group" and "round_id" fields of incoming events, or every event is dropped.
     */
    int group_no = 0;
    long round_no = 0;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * The first four lists are named by suit but hold whatever the server sends as grp1 to grp4.
     * Lists 5 to 7 hold grp5 to grp7.
     */
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    /**
     * onUpdateHandCards is use to get (hand) update cards
     */
    private Emitter.Listener onUpdateHandCards = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, so views are touched only inside
            // runOnUiThread. When the fragment is detached, getActivity() is null and the event is
            // discarded, not queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        // Only this player's hand for this group and round is applied. optLong
                        // yields 0 when "round_id" is absent, so such an event matches only while
                        // round_no is still 0.
                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            // The event must carry "hand_cards". optJSONArray returns null when
                            // the key is missing, and the loop then fails.
                            JSONArray jsonArray_hand_cards = info.optJSONArray("hand_cards");

                            // The hand is rebuilt from the payload, not merged, so cards the
                            // server no longer lists disappear.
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
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * onUpdatePlayerGroupSort is use to get Player Sorted and Grouped Cards
     */
    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {

                            // A drag-and-drop already reordered the local group lists. The
                            // server's copy is not read, and the flag is cleared so the next
                            // update uses the payload again.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;
                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            } else {
                                selectedCardsList.clear();
                                selected_parents.clear();

                                // Clearing comes first because the lists are then replaced by
                                // newly parsed ones. Anything else still holding the old list
                                // objects sees them empty.
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                JSONArray jsonArray_group1 = info.optJSONArray("grp1_cards");
                                // Each "grpN_cards" array replaces the list in the same position,
                                // so group order on screen follows the server's group numbers.
                                CardsSuitCList = setAssignedCardsList(jsonArray_group1);//list in group1
                                JSONArray jsonArray_group2 = info.optJSONArray("grp2_cards");
                                CardsSuitHList = setAssignedCardsList(jsonArray_group2);//list in group2
                                JSONArray jsonArray_group3 = info.optJSONArray("grp3_cards");
                                CardsSuitDList = setAssignedCardsList(jsonArray_group3);//list in group3
                                JSONArray jsonArray_group4 = info.optJSONArray("grp4_cards");
                                CardsSuitSList = setAssignedCardsList(jsonArray_group4);//list in group4
                                JSONArray jsonArray_group5 = info.optJSONArray("grp5_cards");
                                CardsGroup5List = setAssignedCardsList(jsonArray_group5);//list in group5
                                JSONArray jsonArray_group6 = info.optJSONArray("grp6_cards");
                                CardsGroup6List = setAssignedCardsList(jsonArray_group6);//list in group6
                                JSONArray jsonArray_group7 = info.optJSONArray("grp7_cards");
                                CardsGroup7List = setAssignedCardsList(jsonArray_group7);//list in group7

                                // The server has applied the grouping, so any pending group, sort
                                // or add-here action is finished.
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * onOpenCloseClickCount is use to call on Pick Open or Close Card
     */
    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        // Reset on every pick event. Only onPickOpenOrCloseCard sets it again,
                        // when the server refuses a joker taken from the open pile.
                        is_joker_card = false;

                        JSONObject info = (JSONObject) args[0];

                        info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");
                        String card = info.optString("card");

                        // No user check here. A pick by any player in this group and round updates
                        // the shared open and closed piles held by this fragment.
                        if (group_id.equals(group) && round_no == round_id) {

                            // "open" sends card_data as an array. "close" sends a single object.
                            // Reading the wrong shape gives null.
                            if (card.equals("open")) {
                                JSONArray jsonArray_card_data = info.optJSONArray("card_data");

                                for (int i = 0; i < jsonArray_card_data.length(); i++) {
                                    JSONObject json_open_card = jsonArray_card_data.optJSONObject(i);

                                    AssignedCards assignedCards = new AssignedCards();
                                    assignedCards.id = json_open_card.optString("id");
                                    assignedCards.sub_id = json_open_card.optString("sub_id");
                                    assignedCards.name = json_open_card.optString("name");
                                    assignedCards.suit = json_open_card.optString("suit");
                                    assignedCards.game_points = json_open_card.optString("game_points");
                                    assignedCards.points = json_open_card.optString("points");
                                    assignedCards.card_path = json_open_card.optString("card_path");
                                    assignedCards.suit_id = json_open_card.optString("suit_id");

                                    // The picked card is matched by id and taken off the open pile
                                    // shown to this player.
                                    for (int ii = 0; ii < openCardsList.size(); ii++) {
                                        if (openCardsList.get(ii).id.equals(assignedCards.id)) {
                                            openCardsList.remove(ii);
                                        }
                                    }

                                }
                            } else if (card.equals("close")) {
                                JSONObject json_close_card = info.optJSONObject("card_data");

                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = json_close_card.optString("id");
                                assignedCards.sub_id = json_close_card.optString("sub_id");
                                assignedCards.name = json_close_card.optString("name");
                                assignedCards.suit = json_close_card.optString("suit");
                                assignedCards.game_points = json_close_card.optString("game_points");
                                assignedCards.points = json_close_card.optString("points");
                                assignedCards.card_path = json_close_card.optString("card_path");
                                assignedCards.suit_id = json_close_card.optString("suit_id");

                                // The drawn card is matched by id and removed from the closed
                                // pile.
                                for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                    if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                        closeCardsList.remove(ii);
                                    }
                                }
                            }

                            info.optString("path");

                            JSONArray jsonArray_close_cards = info.optJSONArray("open_arr");

                            // Despite its name, "open_arr" replaces the closed pile only after a
                            // close pick, and only when it is non-empty. An empty array leaves the
                            // current closed list in place.
                            if (card.equals("close") && jsonArray_close_cards.length() > 0) {
                                closeCardsList.clear();

                                for (int i = 0; i < jsonArray_close_cards.length(); i++) {
                                    JSONObject json_updated_close_cards = jsonArray_close_cards.optJSONObject(i);

                                    AssignedCards updated_close_cards = new AssignedCards();
                                    updated_close_cards.id = json_updated_close_cards.optString("id");
                                    updated_close_cards.sub_id = json_updated_close_cards.optString("sub_id");
                                    updated_close_cards.name = json_updated_close_cards.optString("name");
                                    updated_close_cards.suit = json_updated_close_cards.optString("suit");
                                    updated_close_cards.game_points = json_updated_close_cards.optString("game_points");
                                    updated_close_cards.points = json_updated_close_cards.optString("points");
                                    updated_close_cards.card_path = json_updated_close_cards.optString("card_path");
                                    updated_close_cards.suit_id = json_updated_close_cards.optString("suit_id");
                                    closeCardsList.add(updated_close_cards);
                                }
                            }

                            JSONArray jsonArray_hand_cards = info.optJSONArray("hand_cards");
                            // The hand changed, so earlier selections may point at cards that no
                            // longer exist. They are dropped before the hand is rebuilt.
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
                                assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }

                            // Once the hand has been grouped or sorted, or the first grouping has
                            // been shown, the grouped layout is kept through updateCards.
                            // Otherwise the flat hand is redrawn.
                            if (is_grouped || is_sorted || initial_group) {
                                updateCards(openCardsList);
                            } else {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * onPickOpenOrCloseCard is use to get Server response when the Joker card is picked from the open cards
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");

                        // Sent when this player tries to take a joker from the open pile. The pick
                        // is refused and the player must draw from the closed pile.
                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            is_joker_card = true;
                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
                            // The pick is undone on the client. The click guard is released and
                            // both piles are enabled again so the player can choose once more.
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * onFinishCard is use to get Finish or Declare Card
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int len = args.length;

                        JSONObject info = (JSONObject) args[0];

                        String user_id = info.optString("user");
                        String group = info.optString("group");
                        long round_id = info.optLong("round_id");
                        String path = info.optString("path");

                        if (mUsername.equals(user_id) && group_id.equals(group) && round_no == round_id) {
                            // The finish slot shows the card image from IMAGE_URL followed by the
                            // server's "path". A missing "path" loads the base URL alone.
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            // The finish is confirmed, so the guard and the button are released
                            // for the next finish attempt.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };
}
