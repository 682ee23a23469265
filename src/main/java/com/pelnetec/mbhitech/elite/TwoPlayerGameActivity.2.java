package com.pelnetec.mbhitech.elite;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for a two-player table. Every socket listener below is filtered on group_id and
 * round_no (and, for per-player events, mUsername), so events meant for other tables, rounds or
 * players are dropped.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    private Socket mSocket;
    private String mUsername;
    int player_amount;
    Button group;
    TextView username;
    RelativeLayout login_timer_layout, opp_timer_layout;
    TextView opp_timer, login_timer;
    String side_joker;
    int round_no = 0, group_no = 0;
    String turn = "", turn_of_user = "";
    String group_id = "1";

    private Boolean open_close_click = false, is_discarded = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false, is_finished = false,
            is_declared = false, is_group_clicked = false, is_sort_clicked = false, is_discard_clicked = false,
            is_joker_card = false;
    List<Integer> selected_parents = new ArrayList<>();
    /**
     * Handles the per-tick turn timer. It runs on the UI thread because socket callbacks arrive
     * off the main thread and the handler touches views.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_timer = (JSONObject) args[0];
                    TurnTimer turnTimer = new TurnTimer();
                    turnTimer.id = jsonObject_timer.optString("id");
                    turn = jsonObject_timer.optString("myturn");
                    turn_of_user = jsonObject_timer.optString("turn_of_user");
                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                    int round_id = jsonObject_timer.optInt("round_id");
                    // Ticks for another table group or a round number other than round_no are
                    // ignored. round_no starts at 0, so ticks are dropped until it is set to the
                    // server's round.
                    if (group_id.equals(table_group_id) && round_no == round_id) {
                        System.out.println("==================turn in turnTimer=" + turn);
                        if (jsonObject_timer.optString("myturn").equals("true")) {
                            login_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer_layout.setVisibility(View.GONE);
                            login_timer.setText(jsonObject_timer.optString("game_timer"));
                        } else {
                            login_timer_layout.setVisibility(View.GONE);
                            opp_timer_layout.setVisibility(View.VISIBLE);
                            opp_timer.setText(jsonObject_timer.optString("game_timer"));
                        }
                        //==========auto discard card ===========
                        if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals
                                (false) && is_finished.equals(false)) {
                            // recentSelectedCards is a field initialised to an empty
                            // AssignedCards, so the values sent here are whatever it held last.
                            String selected_card_id = recentSelectedCards.id;
                            String selected_card_path = recentSelectedCards.card_path;
                            final Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
                            // With no sort or grouping applied the hand is one flat list, so the
                            // discard is reported against group 0.
                            if (!is_sorted && !is_grouped && !initial_group) {
                                group_no = 0;
                            }
                            Toast.makeText(getApplicationContext(), "auto discard selected_card_path: " + selected_card_path, Toast.LENGTH_LONG).show();
                            auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);
                            open_close_click = false;
                        }
                        // Auto-declare runs on the same last tick once the hand is finished but
                        // not yet declared.
                        if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {
                            // The payload is built as a string and parsed by JSONObject. The
                            // string values are unquoted, so parsing succeeds only while mUsername
                            // and the other values stay free of separators such as commas or
                            // colons.
                            String auto_declare_str = "{user: " + mUsername + ",group:" + group_id + ",round_id:" + round_no
                                    + ",amount:" + player_amount + ",is_declared:" + is_declared + ",is_sort:" + is_sorted + ",is_group:"
                                    + is_grouped + ",is_initial_group:" + initial_group + ",auto_declare:" + true + "}";
                            // If parsing throws, the emit below sends null.
                            JSONObject jsonObject_auto_declare_game = null;
                            try {
                                jsonObject_auto_declare_game = new JSONObject(auto_declare_str);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mSocket.emit("declare_game", jsonObject_auto_declare_game);
                            callPopUpInflater();
                        }
                    }
                }
            });
        }
    };
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<AssignedCards> selectedCardsList = new ArrayList<>();
    List<AssignedCards> CardsSuitCList = new ArrayList<>();
    List<AssignedCards> CardsSuitHList = new ArrayList<>();
    List<AssignedCards> CardsSuitDList = new ArrayList<>();
    List<AssignedCards> CardsSuitSList = new ArrayList<>();
    List<AssignedCards> CardsGroup5List = new ArrayList<>();
    List<AssignedCards> CardsGroup6List = new ArrayList<>();
    List<AssignedCards> CardsGroup7List = new ArrayList<>();
    /**
     * Server reply to a group or sort request from this player. The seven lists are replaced
     * wholesale by the server's grouping.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        // The selection is cleared because the selected cards may now sit in
                        // different groups.
                        selectedCardsList.clear();
                        selected_parents.clear();
                        CardsSuitCList.clear();     //Group1
                        CardsSuitHList.clear();     //Group2
                        CardsSuitDList.clear();     //Group3
                        CardsSuitSList.clear();     //Group4
                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();
                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // Each assignment replaces the list object, so the clear() calls above
                        // affect only the old instances. Any other holder of a reference to the
                        // old list keeps seeing it empty.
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
                        // These flags are reset so group and sort become clickable again after the
                        // reply.
                        is_group_clicked = false;
                        is_sort_clicked = false;
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList,
                                CardsGroup5List, CardsGroup6List, CardsGroup7List);
                    }
                }
            });
        }
    };
    /**
     * Server rejects a group request past the limit. Only the requesting player on this table and
     * round sees the toast.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_groupLimitShow = (JSONObject) args[0];
                    String username = jsonObject_groupLimitShow.optString("user");
                    String group = jsonObject_groupLimitShow.optString("group");
                    int round_id = jsonObject_groupLimitShow.optInt("round_id");
                    if (username.equals(mUsername) && group_id.equals(group) && round_id == round_no) {
                        Toast.makeText(getApplicationContext(), "You can make only 7 groups", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };
    /**
     * Broadcast after any player picks from the open or close pile. The pile changes apply to
     * every player at the table, while the hand refresh applies only to the picker.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // This is reset before the filter, so any event, even for another table,
                    // clears the joker-pick flag set by onPickOpenOrCloseCard.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];
                    String username = jsonObject_openCloseClickCount.optString("user");
                    // This local group_no shadows the int field of the same name within this
                    // handler.
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    int round_id = jsonObject_openCloseClickCount.optInt("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                    if (group_id.equals(group_no) && round_no == round_id) {
                        if (card.equals("open")) {
                            JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");
                            // For "open", card_data is an array. Each entry removes the matching
                            // id from openCardsList. If card_data is missing, the call on a null
                            // array throws.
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
                                for (int ii = 0; ii < openCardsList.size(); ii++) {
                                    // After remove(ii) the index still advances, so a duplicate id
                                    // sitting right after a removed one is skipped.
                                    if (openCardsList.get(ii).id.equals(assignedCards.id)) {
                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        } else if (card.equals("close")) {
                            // For "close", card_data is a single object rather than an array.
                            JSONObject jsonObject_close_cards = jsonObject_openCloseClickCount.optJSONObject("card_data");
                            AssignedCards assignedCards = new AssignedCards();
                            assignedCards.id = jsonObject_close_cards.optString("id");
                            assignedCards.sub_id = jsonObject_close_cards.optString("sub_id");
                            assignedCards.name = jsonObject_close_cards.optString("name");
                            assignedCards.suit = jsonObject_close_cards.optString("suit");
                            assignedCards.game_points = jsonObject_close_cards.optString("game_points");
                            assignedCards.points = jsonObject_close_cards.optString("points");
                            assignedCards.card_path = jsonObject_close_cards.optString("card_path");
                            for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                    closeCardsList.remove(ii);

                                }
                            }

                        }

                        // The returned path is not used.
                        jsonObject_openCloseClickCount.optString("path");
                        // Despite the local name, the replacement close pile is read from
                        // "open_arr". This code always calls length() on it, so a missing key
                        // throws.
                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");
                        // A non-empty array replaces closeCardsList entirely. An empty array
                        // leaves the list as trimmed by the loop above.
                        if (card.equals("close") && jsonArray_close_cards.length() > 0) {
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
                                closeCardsList.add(updated_close_cards);


                            }


                        }

                        // Only the picker rebuilds the hand from hand_cards, and the selection is
                        // dropped since the hand changed.
                        if (mUsername.equals(username)) {
                            JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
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
                            // A plain hand is redrawn in full. A sorted or grouped layout keeps
                            // its groups and only refreshes the open pile.
                            if (!is_grouped && !is_sorted && !initial_group) {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            } else {
                                updateCards(openCardsList);
                            }
                        }
                    }
                }
            });
        }
    };
    /**
     * Server refused a pick from the open pile as a joker. The flag is set and open_close_click is
     * cleared, so auto-discard will not act on this turn.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id = jsonObject_onPickOpenOrCloseCard.optInt("round_id");
                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {
                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(), "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast
                                .LENGTH_LONG).show();
                        open_close_click = false;
                    }
                }
            });
        }
    };
    /**
     * Last card the player selected. It is read by the auto-discard on the final timer tick.
     */
    AssignedCards recentSelectedCards = new AssignedCards();
    /**
     * Broadcast when someone discards. The discarded card becomes the top of this client's open
     * pile.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id = jsonObject_openCardOnDiscard.optInt("round_id");

                    if (group_id.equals(group_no) && round_no == round_id) {
                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
                        if (jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");
                            // contains() depends on AssignedCards.equals. With identity equality a
                            // freshly built object never matches, so this check would never block
                            // a duplicate.
                            if (!openCardsList.contains(discareded_open_card)) {
                                openCardsList.add(discareded_open_card);
                            }
                        }
                        // This clears the discard-in-progress flag for every player at the table,
                        // not only the discarder.
                        is_discard_clicked = false;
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


}
