package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnCard;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener{

    TextView status_message;

    ProgressBar progressBarCircleUser2,progressBarCircleUser3,progressBarCircleUser4
            ,progressBarCircleUser5,progressBarCircleUser6,progressBarCircleUser1;

    Context context;

    int gameTime = 0;
    int total_card_size = 0;

    String turn = "";
    String current_turn_of_user = "";

    Button drop;
    double player_amount;

    Boolean isTimerSet = false;
    Boolean is_finished = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean disable_drop = false;
    Boolean is_audio_enable = true;
    String group_id = "";

    int miliSecond = 0;
    private String mUsername;

    long round_no = 0;
    String side_joker;
    int group_no=0;

    List<JoinedUsers> joinedUsersList = new ArrayList<JoinedUsers>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();
    List<TurnCard> joinedUsersTurnCard = new ArrayList<TurnCard>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<TurnCard>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<FinalJoinedUsers>();

    private Emitter.Listener onPlayerLeftSixPlayerGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onPlayerLeftSixPlayerGame = (JSONObject) args[0];

                    String username = jsonObject_onPlayerLeftSixPlayerGame.optString("left_user");
                    String BTN = jsonObject_onPlayerLeftSixPlayerGame.optString("btn");
                    String group_no = jsonObject_onPlayerLeftSixPlayerGame.optString("group");
                    int joined_player = jsonObject_onPlayerLeftSixPlayerGame.optInt("joined_player");

                    //Check if the person who left is not the user himself and User is in same group
                    if (!mUsername.equals(username) && group_id.equals(group_no)) {
                        playerLeft(username);
                    }
                }
            });
        }
    };

    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_cards = (JSONObject) args[0];

                    int card_no = jsonObject_cards.optInt("card_no");
                    String  default_card_path = jsonObject_cards.optString("card");

                    String group_no = jsonObject_cards.optString("group_id");
                    long round_no = jsonObject_cards.optLong("round_no");
                    String dealer = jsonObject_cards.optString("dealer");

                    if (group_id.equals(group_no)) {
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        JSONArray jsonArray_other_card_path = jsonObject_cards.optJSONArray("other_card_path");
                        JSONArray jsonArray_other_card_no = jsonObject_cards.optJSONArray("other_card_no");

                        for (int i=0; i < jsonArray_other_card_no.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = jsonArray_other_card_no.optInt(i);
                            turnCard.card_path = jsonArray_other_card_path.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // Rotate the list until the card with the given number is at the front
                        int j = 0;
                        while (j < joinedUsersTurnCard.size()) {
                            TurnCard turnCard = joinedUsersTurnCard.get(j);
                            if (turnCard.card_no == card_no) {
                                break;
                            } else {
                                tempJoinedUsersTurnCard.add(turnCard);
                                joinedUsersTurnCard.remove(turnCard);
                            }
                        }

                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        for (int k=0; k < joinedUsersTurnCard.size(); k++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(k);
                            JoinedUsers joinedUsers = joinedUsersList.get(k);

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

    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject_turn = (JSONObject) args[0];

                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        long round_id = jsonObject_turn.optLong("round_no");
                        String turn_of_user = jsonObject_turn.optString("turn_of_user");

                        if (group_id.equals(group_no)) {
                            if (user_trun.equals("true")){
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(turn_of_user + " will play first.");
                            }

                            int timer = 5;
                            callTimer(timer);

                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");

                            assignedCardsList.clear();

                            for (int i=0; i<jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");
                                assignedCards.suit_id = jsonObject_cards.optString("suit_id");

                                assignedCardsList.add(assignedCards);
                            }

                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");

                            openCardsList.clear();

                            for (int i=0; i<jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);

                                AssignedCards openCards = new AssignedCards();
                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points = jsonObject_opencard.optString("game_points");
                                openCards.points = jsonObject_opencard.optString("points");
                                openCards.card_path = jsonObject_opencard.optString("card_path");
                                openCards.suit_id = jsonObject_opencard.optString("suit_id");

                                openCardsList.add(openCards);
                            }

                            side_joker = jsonObject_turn.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int ClosedCardSize = jsonArray_closecard.length();

                            for (int i=0; i<jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);

                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = jsonObject_closecard.optString("id");
                                closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                closeCards.name = jsonObject_closecard.optString("name");
                                closeCards.suit = jsonObject_closecard.optString("suit");
                                closeCards.game_points = jsonObject_closecard.optString("game_points");
                                closeCards.points = jsonObject_closecard.optString("points");
                                closeCards.card_path = jsonObject_closecard.optString("card_path");
                                closeCards.suit_id = jsonObject_closecard.optString("suit_id");

                                closeCardsList.add(closeCards);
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
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_timer = (JSONObject) args[0];

                    String id = jsonObject_timer.optString("id");
                    String myturn = jsonObject_timer.optString("myturn");
                    String turn_of_user = jsonObject_timer.optString("turn_of_user");

                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    String extraTimer = jsonObject_timer.optString("extra_time");
                    String is_discard = jsonObject_timer.optString("is_discard");
                    long round_id = jsonObject_timer.optLong("round_id");
                    String is_declared = jsonObject_timer.optString("is_declared");
                    String is_dropped = jsonObject_timer.optString("is_dropped");

                    current_turn_of_user = turn_of_user;
                    turn = myturn;
                    int s = 1000;

                    if (!isTimerSet) {
                        isTimerSet = true;
                        gameTime = Integer.parseInt(timer);
                        miliSecond = (Integer.parseInt(timer) * s);
                        int user1 = Integer.parseInt(timer) * s;
                        progressBarCircleUser6.setMax((user1));
                        progressBarCircleUser5.setMax((user1));
                        progressBarCircleUser4.setMax((user1));
                        progressBarCircleUser3.setMax((user1));
                        progressBarCircleUser2.setMax((user1));
                        progressBarCircleUser1.setMax((user1));
                    }
                    Log.e("GroupId",group_id);
                    Log.e("table_group_id",table_group_id);

                    Log.e("round_no",""+round_no);
                    Log.e("round_id",""+round_id);


                    if (group_id.equals(table_group_id)) {
                        for (int i=0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user.equals(finalJoinedUsersList.get(i).username)) {
                                timerHideViews(i, timer, extraTimer);
                            }
                        }

                        int game_time = Integer.parseInt(timer);

                        if (game_time == gameTime) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }
                        }
                        if (game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername)) {
                            if (is_audio_enable){
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }
                        }
                        if (myturn.equals("true")) {
                            if (game_time == gameTime) {
                                disable_drop = false;
                            }
                        }

                        if (extraTimer.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }

                        int card_size = 0;
                        if (!is_grouped && !is_sorted && !initial_group) {
                            card_size = assignedCardsList.size();
                        } else {
                            card_size = total_card_size;
                        }

                        if (myturn.equals("true") && card_size == 13 && !is_finished) {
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


    private Emitter.Listener onUpdateHandCards = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject)args[0];

                    String username  = jsonObject_updateHandCardsAfterDiscard.optString("user");
                    String group_no = jsonObject_updateHandCardsAfterDiscard.optString("group");
                    long round_id = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                    if (mUsername.equals(username) && group_id.equals(group_no)) {
                        JSONArray jsonArray_hand_cards = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");

                        assignedCardsList.clear();

                        for (int i=0; i < jsonArray_hand_cards.length(); i++) {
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
    };
}
