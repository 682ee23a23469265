package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnCard;
import com.pelnetec.mbhitech.elite.R;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private String mUsername;
    Button drop;
    TextView status_message;
    Context context;

    Boolean is_sorted = false, is_grouped = false, initial_group = false, is_finished = false, disable_drop = false, is_audio_enable = true;

    String group_id, side_joker;
    String game_type;
    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;

    Boolean isTimerSet = false;
    int total_card_size = 0, group_no = 0, player_poolamount = 0;
    int miliSecond = 0, gameTime = 0;
    String turn = "";
    String current_turn_of_user = "";
    long round_no = 0;
    double player_amount;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<TurnCard> joinedUsersTurnCard = new ArrayList<>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();

    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread and can outlive the fragment. With no
            // activity attached there is nowhere to post the update, so the event is dropped.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    int data_card_no = jsonObject.optInt("card_no"), other_card_no;
                    String data_card_path = jsonObject.optString("card"), other_card_path;
                    String pool_id = jsonObject.optString("group_id");
                    long roundNo = jsonObject.optLong("round_no");
                    String dealer = jsonObject.optString("dealer");

                    // Events for another group or an earlier round are ignored. group_id must
                    // already be set, or equals throws NullPointerException.
                    if (group_id.equals(pool_id) && round_no == roundNo) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_otherCard_path = jsonObject.optJSONArray("other_card_path");
                        JSONArray jsonArray_otherCard_no = jsonObject.optJSONArray("other_card_no");
                        // optJSONArray returns null when the key is missing or not an array, so a
                        // payload without other_card_no throws NullPointerException here.
                        // other_card_path must have at least as many entries, or optString gives
                        // an empty path.
                        for (int i = 0; i < jsonArray_otherCard_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            other_card_no = jsonArray_otherCard_no.optInt(i);
                            other_card_path = jsonArray_otherCard_path.optString(i);
                            turnCard.card_no = other_card_no;
                            turnCard.card_path = other_card_path;
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the given card is first; removal shifts the next card to index 0
                        int k = 0;
                        // Both lists must stay the same length as joinedUsersList: the loop below
                        // indexes joinedUsersList by the position in the rotated card list, so
                        // more cards than users throws IndexOutOfBoundsException.
                        while (k < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            if (turnCard.card_no == data_card_no)
                                break;
                            else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                // k never advances, so each removal puts the next card at index 0.
                                // If no card_no matches data_card_no, the loop empties the list
                                // and addAll restores the original order.
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }
                        // Cards that came before the matched card go to the end, so the order
                        // wraps around. Example: cards 7,3,9 with card_no 3 become 3,9,7.
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int m = 0; m < joinedUsersTurnCard.size(); m++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(m);
                            // Users are paired with rotated cards by position. Player m in
                            // joinedUsersList gets the m-th card counted from the matched card.
                            JoinedUsers joinedUsers = joinedUsersList.get(m);
                            FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                            finalJoinedUsers.username = joinedUsers.username;
                            finalJoinedUsers.group_no = joinedUsers.group_no;
                            finalJoinedUsers.player_amount = joinedUsers.player_amount;
                            finalJoinedUsers.gender = joinedUsers.gender;
                            finalJoinedUsers.card_no = turnCard.card_no;
                            finalJoinedUsers.card_path = turnCard.card_path;
                            finalJoinedUsersList.add(finalJoinedUsers);
                        }

                        displayJoinedUser(finalJoinedUsersList, dealer);
                    }
                }

            });
        }

    };

    private Emitter.Listener onSixplayerTurnCardPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    int data_card_no = jsonObject.optInt("card_no"), other_card_no;
                    String data_card_path = jsonObject.optString("card"), other_card_path;
                    String pool_id = jsonObject.optString("group_id");
                    long roundNo = jsonObject.optLong("round_no");
                    String dealer = jsonObject.optString("dealer");

                    // Same rotation and pairing as the plain turn-card event, but the pool amount
                    // is also copied into each FinalJoinedUsers.
                    if (group_id.equals(pool_id) && round_no == roundNo) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_otherCard_path = jsonObject.optJSONArray("other_card_path");
                        JSONArray jsonArray_otherCard_no = jsonObject.optJSONArray("other_card_no");
                        for (int i = 0; i < jsonArray_otherCard_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            other_card_no = jsonArray_otherCard_no.optInt(i);
                            other_card_path = jsonArray_otherCard_path.optString(i);
                            turnCard.card_no = other_card_no;
                            turnCard.card_path = other_card_path;
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the given card is first; removal shifts the next card to index 0
                        int k = 0;
                        while (k < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            if (turnCard.card_no == data_card_no)
                                break;
                            else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int m = 0; m < joinedUsersTurnCard.size(); m++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(m);
                            JoinedUsers joinedUsers = joinedUsersList.get(m);
                            FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                            finalJoinedUsers.username = joinedUsers.username;
                            finalJoinedUsers.group_no = joinedUsers.group_no;
                            finalJoinedUsers.player_amount = joinedUsers.player_amount;
                            finalJoinedUsers.player_poolamount = joinedUsers.player_poolamount;
                            finalJoinedUsers.gender = joinedUsers.gender;
                            finalJoinedUsers.card_no = turnCard.card_no;
                            finalJoinedUsers.card_path = turnCard.card_path;
                            finalJoinedUsersList.add(finalJoinedUsers);
                        }

                        displayJoinedUser(finalJoinedUsersList, dealer);
                    }
                }

            });
        }

    };


    private Emitter.Listener onPlayerLeftSixPlayerGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    String left_user = jsonObject.optString("left_user");
                    String btn = jsonObject.optString("btn");
                    String group_id_data = jsonObject.optString("group");
                    int joined_player = jsonObject.optInt("joined_player");

                    // The leaving player's own client ignores the event. Other clients react only
                    // when the event belongs to this fragment's group.
                    if (!mUsername.equals(left_user) && group_id.equals(group_id_data)) {
                        playerLeft(left_user);
                    }

                }

            });
        }

    };

    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject obj = null;
                    try {
                        obj = (JSONObject) args[0];
                        // getString throws JSONException when myturn is missing, and the catch
                        // below skips the whole update. The optString fields after it fall back to
                        // empty or zero instead.
                        String user_trun = obj.getString("myturn");
                        String pool_id = obj.optString("group_id");
                        long roundNo = obj.optLong("round_no");
                        String turn_of_user = obj.optString("turn_of_user");

                        if (group_id.equals(pool_id) && round_no == roundNo) {
                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(turn_of_user + " will play first.");
                            }

                            // The first-player message is followed by a timer call with 5; what it
                            // counts is defined in callTimer.
                            callTimer(5);

                            JSONArray obj1 = obj.getJSONArray("assigned_cards");
                            // The hand is rebuilt on each turn event. Cards are copied field by
                            // field as strings, so a missing field becomes an empty string rather
                            // than an error.
                            assignedCardsList.clear();
                            for (int i = 0; i < obj1.length(); i++) {
                                JSONObject c = obj1.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }

                            JSONArray obj2 = obj.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < obj2.length(); i++) {
                                JSONObject c = obj2.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                openCardsList.add(assignedCards);
                            }

                            side_joker = obj.getString("sidejoker");
                            // Closed cards come from optJSONArray, so a missing key gives null and
                            // NullPointerException. That exception is not a JSONException and is
                            // not caught above.
                            JSONArray obj3 = obj.optJSONArray("closedcards_path");
                            int length = obj3.length();
                            for (int i = 0; i < obj3.length(); i++) {
                                JSONObject c = obj3.optJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = c.optString("id");
                                assignedCards.sub_id = c.optString("sub_id");
                                assignedCards.name = c.optString("name");
                                assignedCards.suit = c.optString("suit");
                                assignedCards.game_points = c.optString("game_points");
                                assignedCards.points = c.optString("points");
                                assignedCards.card_path = c.optString("card_path");
                                assignedCards.suit_id = c.optString("suit_id");
                                // closeCardsList is never cleared before this loop, unlike the
                                // assigned and open lists. Each matching turn event appends to
                                // what is already there.
                                closeCardsList.add(assignedCards);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        }

    };

    private Emitter.Listener onSixPlayerTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int size = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    String table_id = jsonObject.optString("id");
                    String myTurn = jsonObject.optString("myturn");
                    String turn_of_user_data = jsonObject.optString("turn_of_user");
                    String table_group_id = jsonObject.optString("group_id");
                    String game_timer = jsonObject.optString("game_timer");
                    String extra_time = jsonObject.optString("extra_time");
                    String is_discard = jsonObject.optString("is_discard");
                    long roundId = jsonObject.optLong("round_id");
                    String is_declared = jsonObject.optString("is_declared");
                    String is_dropped = jsonObject.optString("is_dropped");

                    // The current turn owner and flag are stored before the group and round check,
                    // so events for other tables also overwrite them.
                    current_turn_of_user = turn_of_user_data;
                    turn = myTurn;

                    // Progress bar maximums are fixed once, from the first timer event. Example:
                    // game_timer "30" gives gameTime 30 and a 30000 ms maximum for all six bars.
                    if (!isTimerSet) {
                        isTimerSet = true;
                        // parseInt throws NumberFormatException on an empty or non-numeric
                        // game_timer. That exception is not caught in this runnable.
                        gameTime = Integer.parseInt(game_timer);
                        miliSecond = Integer.parseInt(game_timer) * 1000;
                        progressBarCircleUser6.setMax(miliSecond);
                        progressBarCircleUser5.setMax(miliSecond);
                        progressBarCircleUser4.setMax(miliSecond);
                        progressBarCircleUser3.setMax(miliSecond);
                        progressBarCircleUser2.setMax(miliSecond);
                        progressBarCircleUser1.setMax(miliSecond);
                    }

                    // The timer event uses round_id here, while the other events use round_no, and
                    // compares it with the same round_no field.
                    if (group_id.equals(table_group_id) && round_no == roundId) {
                        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user_data.equals(finalJoinedUsersList.get(i).username)) {
                                // The timer is shown on the seat whose username matches the turn
                                // owner. Seat index i follows the rotated order built from the
                                // turn-card events.
                                timerHideViews(i, game_timer, extra_time);
                            }
                        }

                        int game_time = Integer.parseInt(game_timer);
                        // The turn sound plays only on the tick equal to the first timer value
                        // seen, which marks the start of a turn.
                        if (game_time == gameTime) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }
                        }

                        // The warning sound repeats on every tick at or below 10 seconds, and only
                        // on this user's own client.
                        if (game_time <= 10 && turn_of_user_data.equalsIgnoreCase(mUsername)) { // 10 sec timer
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                        }

                        // With no extra time and under 3 seconds left, the local turn flag is
                        // cleared so a move is not attempted as time runs out.
                        if (extra_time.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }

                        if (myTurn.equals("true") && game_time == gameTime) {
                            disable_drop = false;
                        }

                        int card_size;
                        // After the hand has been sorted or grouped, its size is tracked in
                        // total_card_size. Until then assignedCardsList is the hand.
                        if (is_grouped || is_sorted || initial_group)
                            card_size = total_card_size;
                        else
                            card_size = assignedCardsList.size();

                        // Drop is offered only on this user's turn, with a 13-card hand, before
                        // finishing, and never in Deal Rummy. Any other case hides it.
                        if (myTurn.equals("true") && card_size == 13 && !is_finished && !game_type.equals("Deal Rummy")) {
                            drop.setVisibility(View.VISIBLE);
                            drop.setEnabled(true);
                        } else {
                            drop.setVisibility(View.GONE);
                        }
                    }
                }

            });
        }

    };
}
