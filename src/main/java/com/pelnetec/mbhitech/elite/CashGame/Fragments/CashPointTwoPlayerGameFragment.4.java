package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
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

/**
 * Table screen for a two-player points cash game. Socket listeners below keep the hand, the open
 * pile and the closed pile in step with server events; every UI change is posted to the main
 * thread.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;

    int group_no = 0;
    /**
     * Each incoming event must carry this round id to be applied. optLong yields 0 when "round_id"
     * is missing, which matches this initial value until a round is set.
     */
    long round_no = 0;
    /**
     * Set when the player rearranges cards locally, so the next group/sort echo from the server
     * only redraws instead of overwriting the local lists.
     */
    boolean dragdrop = false;

    /**
     * Events whose "group" differs from this id are ignored, so only this table's traffic is
     * applied.
     */
    String group_id = "1";
    private String mUsername;

    TextView username;
    ImageView open_card, flip_card, side_discard;

    private Boolean open_close_click = false;
    Boolean is_sorted = false, is_grouped = false, initial_group = false;
    /**
     * is_joker_card is set when the server rejects a pick as a joker and cleared on the next
     * accepted pick.
     */
    Boolean add_here_clicked = false, is_group_clicked = false, is_sort_clicked = false, is_discard_clicked = false, is_joker_card = false, is_audio_enable = true, is_vibrate_enable = true;
    Button group, discard;

    String side_joker;
    Vibrator vibrator;
    List<Integer> selected_parents = new ArrayList<>();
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

    String vibrate = "ON";

    /**
     * Server reply to a group or sort request. It is applied only when user, table group and round
     * all match this player.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Socket callbacks arrive off the main thread. When the fragment is detached,
            // getActivity() is null and the event is dropped, not queued.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                        String username = jsonObject_updatePlayerGroupSort.optString("user");
                        String group = jsonObject_updatePlayerGroupSort.optString("group");
                        long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // The local lists already hold the dragged order, so only selection
                            // and mode flags are reset before redrawing.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;
                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                            } else {
                                // Selection is cleared first because it points at cards in the
                                // lists about to be replaced.
                                selectedCardsList.clear();
                                selected_parents.clear();
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();
                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();

                                // grp1 to grp7 map in order onto the four suit lists and groups 5
                                // to 7, so seven groups is the most this screen can show.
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

                                // Mode flags are reset so the next group, sort or add-here tap
                                // starts a fresh action.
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
     * Server refusal of a new group, shown to this player only, matching the seven lists kept
     * above.
     */
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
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
        }
    };

    /**
     * Server rejection of a pick from the open pile because the card is a joker. The pick lock is
     * released and both piles are re-enabled so the player can take from the closed pile instead.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                        String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                        String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                        long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");
                        if (mUsername.equals(username) && CashPointTwoPlayerGameFragment.this.group_id.equals(group_no) && CashPointTwoPlayerGameFragment.this.round_no == round_id) {
                            is_joker_card = true;
                            Toast.makeText(context, "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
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
     * Broadcast after any accepted pick. Unlike the other listeners it does not check the user, so
     * the opponent's picks also update both piles here.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // Cleared before the table filter, so any accepted pick ends the
                        // joker-rejection state even for another table.
                        is_joker_card = false;

                        JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];
                        String username = jsonObject_openCloseClickCount.optString("user");
                        String group_no = jsonObject_openCloseClickCount.optString("group");
                        long round_id = jsonObject_openCloseClickCount.optLong("round_id");
                        String card = jsonObject_openCloseClickCount.optString("card");

                        if (group_id.equals(group_no) && round_no == round_id) {
                            // "card" names the pile picked from. For "open", "card_data" is an
                            // array, and for "close", a single object.
                            if (card.equals("open")) {
                                JSONArray jsonArray_card_data = jsonObject_openCloseClickCount.optJSONArray("card_data");

                                // Drop the picked cards from the open pile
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

                                    // Matching is by id only. The other parsed fields are not used
                                    // for the match.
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

                                // Drop the picked card from the closed pile
                                for (int ii = 0; ii < closeCardsList.size(); ii++) {
                                    if (closeCardsList.get(ii).id.equals(assignedCards.id)) {
                                        closeCardsList.remove(ii);
                                    }
                                }
                            }

                            // path is read but not used below.
                            String path = jsonObject_openCloseClickCount.optString("path");

                            JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");
                            // The closed pile is replaced by "open_arr" only after a closed pick
                            // and only when that array is non-empty. Otherwise the list from the
                            // removal step above stands.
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
                                    updated_close_cards.suit_id = jsonObject_updated_close_cards.optString("suit_id");

                                    closeCardsList.add(updated_close_cards);
                                }
                            }

                            // The whole hand is rebuilt from "hand_cards", so selection is cleared
                            // first. Selected indices would otherwise point into the old hand.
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
                                assignedCards.suit_id = jsonObject_hand_cards.optString("suit_id");

                                assignedCardsList.add(assignedCards);
                            }

                            // Once the hand has been grouped or sorted, the arranged lists are
                            // refreshed with the new open pile. A flat hand is redrawn from
                            // assignedCardsList instead.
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
     * Broadcast after a discard on this table and round, from either player. It plays the
     * pick/discard sound, vibrates, adds the discarded card to the open pile and unlocks
     * discarding.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                        String group_no = jsonObject_openCardOnDiscard.optString("group");
                        long round_id = jsonObject_openCardOnDiscard.optLong("round_id");

                        if (group_id.equals(group_no) && round_no == round_id) {
                            JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
                            if (is_audio_enable) {
                                // A new MediaPlayer is created on every discard event when audio
                                // is on.
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                                mp.start();
                            }

                            if (is_vibrate_enable) {
                                // The vibration lasts 500 ms.
                                vibrator.vibrate(500);
                            }

                            // The event may carry no discarded card. The pile is then left as is,
                            // but buttons are still re-enabled and the view is redrawn.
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

                                // contains() relies on AssignedCards equality to avoid adding the
                                // same discard twice.
                                if (!openCardsList.contains(discareded_open_card)) {
                                    openCardsList.add(discareded_open_card);
                                }
                            }

                            // Re-enables discard controls and clears the pick lock so the next
                            // turn can pick again.
                            is_discard_clicked = false;
                            discard.setEnabled(true);
                            side_discard.setEnabled(true);

                            open_close_click = false;
                            // The same redraw rule as after a pick: arranged hands refresh in
                            // place and flat hands are redrawn in full.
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
}
