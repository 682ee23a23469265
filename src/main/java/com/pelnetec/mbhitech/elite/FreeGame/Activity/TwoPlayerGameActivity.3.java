package com.pelnetec.mbhitech.elite.FreeGame.Activity;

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

// Two-player game screen. The socket event listeners parse incoming JSON and update
// the card views on the UI thread.
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    Button group, declare;
    int group_no = 0;
    String group_id = "1";
    private String mUsername;
    private Boolean open_close_click = false;
    View mView;
    TextView username;
    Vibrator vibrator;

    int round_no = 0;
    String side_joker;
    List<AssignedCards> assignedCardsList = new ArrayList<>(), openCardsList = new ArrayList<>(), closeCardsList = new ArrayList<>(), selectedCardsList = new ArrayList<>();
    Boolean is_sorted = false, is_grouped = false, initial_group = false, is_finish_clicked = false, is_discard_clicked = false, is_joker_card = false;
    Boolean is_audio_enable = true, is_vibrate_enable = true;
    TextView status_message;
    ImageView finish_card;

    List<Integer> selected_parents = new ArrayList<>();

    /**
     * Handles the server's answer to a pick from the open or closed pile. It rebuilds the local
     * piles and the hand from the payload, then redraws.
     */
    private Emitter.Listener openCloseClickCount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    //*********Pick Open/Close Card After Press Button********************************//*
                    int length=args.length;
                    // A pick attempt starts out as not a joker. onPickOpenOrCloseCard sets this
                    // back to true only when the server refuses an open-pile joker.
                    is_joker_card = false;
                    JSONObject jsonObject_openCloseClickCount = (JSONObject) args[0];

                    jsonObject_openCloseClickCount.optString("user");
                    String group_no = jsonObject_openCloseClickCount.optString("group");
                    int round_id = jsonObject_openCloseClickCount.optInt("round_id");
                    String card = jsonObject_openCloseClickCount.optString("card");
                    // Only events for this table's group and the current round are applied. The
                    // group is compared as a string, so "1" matches group_id but a numeric 1 sent
                    // as another text form would not.
                    if (group_id.equals(group_no) && round_no == round_id) {


                        // For an open pick, card_data is an array. Every card in it is removed by
                        // id from openCardsList, so the open pile loses what was just taken.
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

                                // The whole open pile is scanned for each picked card, so any
                                // entry with the same id is removed.
                                for (int ii = 0; ii < openCardsList.size(); ii++) {

                                    if (openCardsList.get(ii).id.equals(assignedCards.id)) {

                                        openCardsList.remove(ii);
                                    }
                                }
                            }
                        } else if (card.equals("close")) {
                            // For a close pick, card_data is a single object rather than an array.
                            // Only that one card is removed from closeCardsList.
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
                        jsonObject_openCloseClickCount.optString("path");
                        JSONArray jsonArray_close_cards = jsonObject_openCloseClickCount.optJSONArray("open_arr");

                        // open_arr replaces the closed pile wholesale, but only after a close
                        // pick. An empty open_arr leaves the pile as trimmed above.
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


                        // hand_cards is the full hand after the pick, not a delta. The hand is
                        // rebuilt from scratch in server order.
                        JSONArray jsonArray_hand_cards = jsonObject_openCloseClickCount.optJSONArray("hand_cards");
                        // Selections refer to cards of the old hand. They are cleared together
                        // with it so no stale selection points at a card that has moved or gone.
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
                        // Once the player has sorted or grouped, or the initial grouping exists,
                        // updateCards redraws while keeping that layout. Otherwise showCards lays
                        // out the plain hand with the open pile and the side joker.
                        if (is_grouped || is_sorted || initial_group) {
                            updateCards(openCardsList);
                        } else {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                }
            });
        }
    };

    /**
     * The server sends this to the picking user when the open card is a joker. The pick is refused
     * and the player must draw from the closed pile.
     */
    private Emitter.Listener onPickOpenOrCloseCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                    String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                    String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                    int round_id = jsonObject_onPickOpenOrCloseCard.optInt("round_id");

                    // The user check comes first, so only the player who tried the pick sees the
                    // toast.
                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        is_joker_card = true;
                        Toast.makeText(getApplicationContext(), "You are trying to pick Joker Card, Please pick your Card From Closed Cards.", Toast.LENGTH_LONG).show();
                        // Clearing open_close_click lets the player press for a pick again after
                        // the refusal.
                        open_close_click = false;

                    }
                }
            });
        }
    };

    /**
     * Broadcast after any player discards. It plays the discard sound, vibrates, pushes the
     * discarded card onto the open pile and redraws.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //********Load Open Card After Discard Cards*******************************************//*
                    int length=args.length;
                    JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                    String group_no = jsonObject_openCardOnDiscard.optString("group");
                    int round_id = jsonObject_openCardOnDiscard.optInt("round_id");

                    // There is no user check here, so both players receive the sound, the
                    // vibration and the new open card.
                    if (group_id.equals(group_no) && round_no == round_id) {

                        JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");
                        if (is_audio_enable) {
                            // A new MediaPlayer is created for each discard event.
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.pick_discard);
                            mp.start();
                        }
                        if (is_vibrate_enable) {
                            // Vibrates for 100 milliseconds.
                            vibrator.vibrate(100);
                        }
                        // The discarded card may be absent. The feedback above still plays and the
                        // redraw still happens.
                        if (jsonObject_discareded_open_card != null) {
                            AssignedCards discareded_open_card = new AssignedCards();
                            discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                            discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                            discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                            discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                            discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                            discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                            discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");

                            // The duplicate check relies on how AssignedCards defines equality,
                            // since a fresh object is compared against the list.
                            if (!openCardsList.contains(discareded_open_card)) {
                                openCardsList.add(discareded_open_card);

                            }
                        }
                        // Clearing is_discard_clicked re-enables discarding once the server has
                        // confirmed it.
                        is_discard_clicked = false;
                        if (is_grouped || is_sorted || initial_group) {
                            updateCards(openCardsList);
                        } else {
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }

                    }
                }
            });
        }
    };

    /**
     * Sent only to the discarding user with the hand left after the discard. The list is replaced
     * whole.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                    String username = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    int round_id = jsonObject_updateHandCardsAfterDiscard.optInt("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id) {

                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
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
                            assignedCardsList.add(discareded_open_card);
                        }
                        // This always uses showCards, even when the player had grouped or sorted.
                        // The hand is redrawn in server order.
                        showCards(assignedCardsList, openCardsList, side_joker);

                    }
                }
            });
        }
    };

    /**
     * Shows the card the player placed on the finish slot. The image path is appended to
     * Constants.IMAGE_URL, so a path of "a.png" loads IMAGE_URL followed by "a.png".
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_finishCard = (JSONObject) args[0];
                    String username = jsonObject_finishCard.optString("user");
                    String group = jsonObject_finishCard.optString("group");
                    int round_id = jsonObject_finishCard.optInt("round_id");
                    String path = jsonObject_finishCard.optString("path");
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + path).into(finish_card);
                        // Clearing is_finish_clicked allows another finish action.
                        is_finish_clicked = false;
                    }
                }
            });
        }
    };

    /**
     * Tells this player that the opponent has declared. The table is switched to declare mode with
     * a message naming declared_user.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                    String username = jsonObject_onDeclared.optString("user");
                    String group = jsonObject_onDeclared.optString("group");
                    int round_id = jsonObject_onDeclared.optInt("round_id");
                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

                        // set_visibility runs before the status and declare views are shown, so
                        // they stay visible after it.
                        set_visibility();
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player " + declared_user + " has declared game,group your cards and declare");
                        declare.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    };

    /**
     * Carries a player's declared groups for the final display. Unlike the other listeners, there
     * is no user, group or round check.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            TwoPlayerGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int length=args.length;
                    JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                    String username = jsonObject_onDeclaredData.optString("user");
                    jsonObject_onDeclaredData.optInt("declared");
                    jsonObject_onDeclaredData.optInt("group");


                    // Up to seven groups are read, grp1_cards through grp7_cards. A missing key
                    // leaves that group as an empty list, so showfinalCards always receives seven
                    // lists.
                    JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    if (jsonArray_group1 != null)
                        group1List = setAssignedCardsList(jsonArray_group1);
                    JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if (jsonArray_group2 != null)
                        group2List = setAssignedCardsList(jsonArray_group2);
                    JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if (jsonArray_group3 != null)
                        group3List = setAssignedCardsList(jsonArray_group3);
                    JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if (jsonArray_group4 != null)
                        group4List = setAssignedCardsList(jsonArray_group4);
                    JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if (jsonArray_group5 != null)
                        group5List = setAssignedCardsList(jsonArray_group5);
                    JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if (jsonArray_group6 != null)
                        group6List = setAssignedCardsList(jsonArray_group6);
                    JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if (jsonArray_group7 != null)
                        group7List = setAssignedCardsList(jsonArray_group7);


                    // The final cards go into the login user rows inside mView, which must already
                    // be inflated when this event arrives.
                    LinearLayout login_user_card=(LinearLayout) mView.findViewById(R.id.login_user_cards);
                    LinearLayout login_user_card2=(LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username=(TextView) mView.findViewById(R.id.login_user_name);
                    txt_login_username.setText(username);
                    // Clearing is_discard_clicked here covers a discard that was pending when the
                    // declaration ended the round.
                    is_discard_clicked=false;
                    showfinalCards(login_user_card,login_user_card2,group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                }
            });
        }
    };


}
