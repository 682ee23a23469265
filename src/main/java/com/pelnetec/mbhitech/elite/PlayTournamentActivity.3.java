package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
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
 * This screen shows a tournament rummy table and keeps its card piles in step with socket events
 * from the server.
 */
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Context context;

    private String mUsername;

    /**
     * These UI state flags are set by the player's actions and cleared when the matching server
     * event arrives.
     */
    Boolean is_sort_clicked = false, is_finish_clicked = false, is_discard_clicked = false,
            is_sorted = false, is_grouped = false, initial_group = false,
            dragdrop = false, open_close_click = false,
            is_group_clicked = false, add_here_clicked = false;

    private boolean is_joker_card = false;


    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    Vibrator vibrator;

    /* For Back-End Data */

    int group_no = 0;
    ImageView side_discard, open_card, flip_card, finish_card;
    Button group, finish, discard;

    /**
     * The current round; together with group_id it decides which server events apply to this
     * table.
     */
    long round_no = 0;

    String group_id = "";

    String side_joker;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<Integer> selected_parents = new ArrayList<>();

    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();

    private Emitter.Listener onUpdatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread. All view and list changes are posted to
            // the UI thread, which also keeps the card lists from being touched by two threads at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The first argument must be a JSONObject. Any other type makes this cast
                    // throw on the UI thread.
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                    // Only the local player's own update is applied, and only for the current
                    // table group and round. An echo from an earlier round is dropped even if the
                    // user and group match.
                    if (mUsername.equals(username)) {
                        if (group_id.equals(group) && round_no == round_id) {

                            // While dragdrop is set, the local lists already hold the arrangement
                            // the player just made by dragging. The server copy is not applied;
                            // the local lists are redrawn as they are. The flag is reset here, so
                            // it lasts for exactly one update.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();

                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                            } else {
                                // These clears empty the old list objects before the fields are
                                // pointed at new lists built from the payload. Anything still
                                // holding a reference to an old list now sees it empty rather than
                                // stale.
                                selectedCardsList.clear();
                                selected_parents.clear();
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                // The server groups grp1 to grp4 land in the fields named after
                                // suits, and grp5 to grp7 in the numbered group lists. The field
                                // names therefore describe a slot, not the suit the cards must
                                // belong to.
                                JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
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

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            }
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onOpenCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONArray jsonArray_close_cards;
                    JSONArray jsonArray_hand_cards;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    // A new open or close pick event clears the joker rejection that
                    // onPickOpenOrCloseCard may have set earlier.
                    is_joker_card = false;

                    String user = jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    long round_id = jsonObject_openCloseClickCount.optLong("round_id");

                    String card = jsonObject_openCloseClickCount.optString("card");

                    // Unlike the other handlers, this one checks neither the user nor the round.
                    // Every open or close pick in the same group updates this client's piles and
                    // redraws the hand.
                    if (group_id.equals(group_no)) {

                        // The two branches read card_data in different shapes. For "open" it is an
                        // array of cards, and for "close" it is a single card object.
                        if (card.equals("open")) {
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

                                // A picked card is removed from the local open pile by matching on
                                // id alone. The other fields are not compared.
                                for (int ii = 0; ii < openCardsList.size(); ii++) {
                                    if (openCardsList.get(ii).id.equals(assignedCards.id)) {
                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        } else if (card.equals("close")) {
                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_close_cards.optString("id");
                            assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                            assignedCards.name = jsonObject_close_cards.optString("name");
                            assignedCards.suit = jsonObject_close_cards.optString("suit");
                            assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                            assignedCards.points = jsonObject_close_cards.optString("points");
                            assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                            assignedCards.suit_id = jsonObject_close_cards.optString("suit_id");


                            for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                    closeCardsList.remove(ii);
                                }
                            }
                        }

                        String path = jsonObject_openCloseClickCount.optString("path");
                        jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");


                        // The close pile is replaced from open_arr only on a close pick, and only
                        // when that array is non-empty. An empty array leaves the previous close
                        // pile as it was.
                        if (card.equals("close")) {
                            if (jsonArray_close_cards.length() > 0) {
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
                        }

                        // The hand is rebuilt in full from hand_cards. The selection is cleared
                        // first because it would no longer match the rebuilt list.
                        jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");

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

                        // If the player has never sorted or grouped, the hand is redrawn as dealt.
                        // Otherwise the grouped layout is kept and only the open pile is
                        // refreshed.
                        if (!is_grouped && !is_sorted && !initial_group) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        } else {
                            updateCards(openCardsList);
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String current_user = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {

                            // The server refused this pick as a joker. The pick controls are
                            // enabled again so the player can draw from the closed pile instead.
                            is_joker_card = true;

                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();

                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);

                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_finishCard = (JSONObject) args[0];

                    String current_user = jsonObject_finishCard.optString("user");
                    String group_no = jsonObject_finishCard.optString("group");
                    long round_id = jsonObject_finishCard.optLong("round_id");

                    String path = jsonObject_finishCard.optString("path");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {
                            // The finish slot shows the image at the given path, and the finish
                            // button becomes usable again for the next attempt.
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                }
            });
        }
    };

    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];

                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    long round_id = jsonObject_openCardOnDiscard.optLong("round_id");
                    JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                    if (group_id.equals(group_no)) {

                        // Sound and vibration play for every discard in the group, not only for
                        // the local player's own discards.
                        if (is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                            mp.start();
                        }

                        if (is_vibrate_enable) {
                            vibrator.vibrate(500);
                        }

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

                            // The discarded card is appended only if the list does not already
                            // hold an equal entry. This keeps a repeated event from adding the
                            // card twice.
                            if (!openCardsList.contains(discareded_open_card)) {
                                openCardsList.add(discareded_open_card);
                            }
                        }

                        // Once a discard is confirmed, all pick and discard controls are released
                        // for the next turn.
                        is_discard_clicked = false;
                        open_close_click = false;
                        open_card.setEnabled(true);
                        flip_card.setEnabled(true);
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

                        if (!is_grouped && !is_sorted && !initial_group) {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        } else {
                            updateCards(openCardsList);
                        }
                    }
                }
            });
        }
    };


    private Emitter.Listener onPickMultiCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];

                    String current_user = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");

                    if (mUsername.equals(current_user)) {
                        if (group_id.equals(group_no)) {

                            // This is only a notice to the player; the table state is left
                            // unchanged.
                            Toast.makeText(context, "You can pick only 1 card at a time from open/close cards!", Toast.LENGTH_LONG).show();

                        }
                    }
                }
            });
        }
    };

}
