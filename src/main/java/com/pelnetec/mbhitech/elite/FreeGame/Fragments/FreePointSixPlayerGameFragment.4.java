package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

    Context context;
    ProgressBar progressBarCircleUser1,progressBarCircleUser2,progressBarCircleUser3,progressBarCircleUser4,progressBarCircleUser5,progressBarCircleUser6;
    int miliSecond = 0,gameTime = 0;
    private String mUsername;

    
    Boolean is_finished=false,is_sorted=false,is_grouped=false,initial_group=false,disable_drop=false;
    Boolean is_audio_enable=true;
    String game_type, group_id,side_joker;

    Button drop;

    int group_no=0;
    Boolean isTimerSet = false;

    long round_no=0;
    int total_card_size=0,player_poolamount = 0;
    String turn="",current_turn_of_user="";

    double player_amount;
    TextView status_message;

    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<TurnCard> joinedUsersTurnCard = new ArrayList<>();
    List<TurnCard> tempJoinedUsersTurnCard = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    
    /**
     * Socket callbacks arrive off the UI thread. Views are touched only inside runOnUiThread, and
     * the handler does nothing once the fragment is detached from its activity.
     */
    private Emitter.Listener onSixplayerTurnCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];
                    final int pickedCardNo = jsonObject.optInt("card_no");
                    jsonObject.optString("card");
                    final String group = jsonObject.optString("group_id");
                    final long roundNo = jsonObject.optLong("round_no");
                    final String dealer = jsonObject.optString("dealer");



                    // Events for another table group or another round are ignored, so stale
                    // broadcasts cannot overwrite the current seating.
                    if(group_id.equals(group) && round_no == roundNo) {

                        // All three lists are rebuilt from scratch on every event, so a repeated
                        // event replaces the seating instead of appending to it.
                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        final JSONArray otherCardPath = jsonObject.optJSONArray("other_card_path");
                        final JSONArray otherCardNumber = jsonObject.optJSONArray("other_card_no");

                        // Both arrays are expected to be present. If the path array is shorter,
                        // optString yields an empty path for the extra cards.
                        for (int i = 0; i < otherCardNumber.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = otherCardNumber.optInt(i);
                            turnCard.card_path = otherCardPath.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // rotate the cards until the picked card is first
                        for (int i = 0; i < joinedUsersTurnCard.size(); ) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            if (turnCard.card_no == pickedCardNo) {
                                break;
                            }
                            tempJoinedUsersTurnCard.add(turnCard);
                            joinedUsersTurnCard.remove(turnCard);
                        }

                        // The skipped cards are appended after the picked card, so the relative
                        // order of the cards is kept.
                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        // Cards are paired with joined users by position, so joinedUsersList must
                        // have at least as many entries as there are cards. The user at index 0
                        // always gets the picked card.
                        for (int i = 0; i < joinedUsersTurnCard.size(); i++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            JoinedUsers joinedUsers = joinedUsersList.get(i);

                            FinalJoinedUsers finalusers = new FinalJoinedUsers();
                            finalusers.username = joinedUsers.username;
                            finalusers.group_no = joinedUsers.group_no;
                            finalusers.player_amount = joinedUsers.player_amount;
                            finalusers.gender = joinedUsers.gender;
                            finalusers.card_no = turnCard.card_no;
                            finalusers.card_path = turnCard.card_path;

                            finalJoinedUsersList.add(finalusers);
                        }

                        displayJoinedUser(finalJoinedUsersList,dealer);
                    }
                }
            });

        }
    };

    
    /**
     * This is the pool-game variant of the turn-card event. It differs only in copying the pool
     * amount for each player.
     */
    private Emitter.Listener onSixplayerTurnCardPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];
                    final int pickedCardNo = jsonObject.optInt("card_no");
                    final String pickedCardPath = jsonObject.optString("card");
                    final String group = jsonObject.optString("group_id");
                    final long roundNo = jsonObject.optLong("round_no");
                    final String dealer = jsonObject.optString("dealer");



                    if(group_id.equals(group) && round_no == roundNo) {

                        joinedUsersTurnCard.clear();
                        tempJoinedUsersTurnCard.clear();
                        finalJoinedUsersList.clear();

                        final JSONArray otherCardPath = jsonObject.optJSONArray("other_card_path");
                        final JSONArray otherCardNumber = jsonObject.optJSONArray("other_card_no");

                        for (int i = 0; i < otherCardNumber.length(); i++) {
                            TurnCard turnCard = new TurnCard();
                            turnCard.card_no = otherCardNumber.optInt(i);
                            turnCard.card_path = otherCardPath.optString(i);
                            joinedUsersTurnCard.add(turnCard);
                        }

                        // rotate the cards until the picked card is first
                        for (int i = 0; i < joinedUsersTurnCard.size(); ) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            if (turnCard.card_no == pickedCardNo) {
                                break;
                            }
                            tempJoinedUsersTurnCard.add(turnCard);
                            joinedUsersTurnCard.remove(turnCard);
                        }

                        joinedUsersTurnCard.addAll(tempJoinedUsersTurnCard);

                        // Positional pairing as above. Unlike the non-pool handler, this one also
                        // carries player_poolamount into each seat.
                        for (int i = 0; i < joinedUsersTurnCard.size(); i++) {
                            TurnCard turnCard = joinedUsersTurnCard.get(i);
                            JoinedUsers joinedUsers = joinedUsersList.get(i);

                            FinalJoinedUsers finalusers = new FinalJoinedUsers();
                            finalusers.username = joinedUsers.username;
                            finalusers.group_no = joinedUsers.group_no;
                            finalusers.player_amount = joinedUsers.player_amount;
                            finalusers.player_poolamount = joinedUsers.player_poolamount;
                            finalusers.gender = joinedUsers.gender;
                            finalusers.card_no = turnCard.card_no;
                            finalusers.card_path = turnCard.card_path;

                            finalJoinedUsersList.add(finalusers);
                        }

                        displayJoinedUser(finalJoinedUsersList,dealer);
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
                    final int jsonLength = args.length;
                    final JSONObject jsonObject = (JSONObject) args[0];

                    final String leftUser = jsonObject.optString("left_user");
                    final String btnClick = jsonObject.optString("btn");
                    final String group = jsonObject.optString("group");
                    final int joinedPlayer = jsonObject.optInt("joined_player");

                    // The event for this player's own departure is skipped, and so are departures
                    // from other groups.
                    if(!mUsername.equals(leftUser) && group_id.equals(group)) {
                        playerLeft(leftUser);
                    }

                }
            });

        }
    };

    
    private Emitter.Listener gameTurn=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final int jsonLength = args.length;
                    try {
                        final JSONObject jsonObject = (JSONObject) args[0];

                        // getString throws when "myturn" is missing. The catch below then drops
                        // the whole update, including the card lists.
                        final String turn = jsonObject.getString("myturn");
                        final String group = jsonObject.optString("group_id");
                        final long roundNo = jsonObject.optLong("round_no");
                        final String currentTurnOfUser = jsonObject.optString("turn_of_user");


                        if(group_id.equals(group) && round_no == roundNo) {

                            if (turn.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                            } else {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(currentTurnOfUser + " will play first.");
                            }
                            // A fixed 5-second countdown is shown with the first-turn message.
                            callTimer(5);

                            /*create array of assignedcards and opencards and closecard  */
                            final JSONArray assignedCards = jsonObject.getJSONArray("assigned_cards");
                            // The hand is replaced, not merged, so it always mirrors the latest
                            // deal.
                            assignedCardsList.clear();
                            for (int i = 0; i < assignedCards.length(); i++) {
                                final JSONObject jsonObject1 = assignedCards.getJSONObject(i);
                                AssignedCards assignedCardsObject = new AssignedCards();

                                assignedCardsObject.id = jsonObject1.optString("id");
                                assignedCardsObject.sub_id = jsonObject1.optString("sub_id");
                                assignedCardsObject.name = jsonObject1.optString("name");
                                assignedCardsObject.suit = jsonObject1.optString("suit");
                                assignedCardsObject.game_points = jsonObject1.optString("game_points");
                                assignedCardsObject.points = jsonObject1.optString("points");
                                assignedCardsObject.card_path = jsonObject1.optString("card_path");
                                assignedCardsObject.suit_id = jsonObject1.optString("suit_id");

                                assignedCardsList.add(assignedCardsObject);
                     }

                            final JSONArray opencards = jsonObject.getJSONArray("opencard1");
                            // The open pile is rebuilt from "opencard1" on every deal.
                            openCardsList.clear();
                            for(int i=0;i<opencards.length();i++) {
                                final JSONObject jsonObject1 = opencards.getJSONObject(i);

                                AssignedCards openCardsObject = new AssignedCards();
                                openCardsObject.id = jsonObject1.optString("id");
                                openCardsObject.sub_id = jsonObject1.optString("sub_id");
                                openCardsObject.name = jsonObject1.optString("name");
                                openCardsObject.suit = jsonObject1.optString("suit");
                                openCardsObject.game_points = jsonObject1.optString("game_points");
                                openCardsObject.points = jsonObject1.optString("points");
                                openCardsObject.card_path = jsonObject1.optString("card_path");
                                openCardsObject.suit_id = jsonObject1.optString("suit_id");

                                openCardsList.add(openCardsObject);


                            }

                            side_joker = jsonObject.getString("sidejoker");

                            // optJSONArray returns null when the key is absent, so the closed-card
                            // array must always be sent with this event.
                            final JSONArray closecardpathes = jsonObject.optJSONArray("closedcards_path");
                            int closedcard = closecardpathes.length();
                            for (int i = 0; i < closecardpathes.length(); i++) {
                                JSONObject jsonObject1 = closecardpathes.optJSONObject(i);

                                AssignedCards closeCardsObject = new AssignedCards();
                                closeCardsObject.id = jsonObject1.optString("id");
                                closeCardsObject.sub_id = jsonObject1.optString("sub_id");
                                closeCardsObject.name = jsonObject1.optString("name");
                                closeCardsObject.suit = jsonObject1.optString("suit");
                                closeCardsObject.game_points = jsonObject1.optString("game_points");
                                closeCardsObject.points = jsonObject1.optString("points");
                                closeCardsObject.card_path = jsonObject1.optString("card_path");
                                closeCardsObject.suit_id = jsonObject1.optString("suit_id");

                                closeCardsList.add(closeCardsObject);
                            }

                        }

                    }
                    catch (JSONException e) {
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

                    int responseLength = args.length;
                    JSONObject jsonObject = (JSONObject) args[0];
                    final String user_id = jsonObject.optString("id");
                    final String myturn = jsonObject.optString("myturn");
                    final String turn_of_user = jsonObject.optString("turn_of_user");
                    final String table_group_id = jsonObject.optString("group_id");
                    final String game_timer = jsonObject.optString("game_timer");
                    final String extra_time = jsonObject.optString("extra_time");
                    final String is_drop = jsonObject.optString("is_discard");
                    final long roundNo = jsonObject.optLong("round_id");
                    final String is_declared = jsonObject.optString("is_declared");
                    final String is_dropped = jsonObject.optString("is_dropped");

                    // The turn state is stored even for events from other groups, because this
                    // assignment runs before the group and round check.
                    current_turn_of_user = turn_of_user;
                    turn = myturn;

                    // The bar maximum is fixed once from the first timer event that arrives,
                    // before the group filter. For example, a game_timer of "30" gives gameTime 30
                    // and a maximum of 30000 ms for all six bars.
                    if (!isTimerSet) {
                        isTimerSet = true;
                        String time = game_timer;
                        // game_timer must be a plain integer string, or parseInt throws.
                        gameTime = Integer.parseInt(time);
                        miliSecond = Integer.parseInt(time) * 1000;


                        progressBarCircleUser6.setMax(miliSecond);
                        progressBarCircleUser5.setMax(miliSecond);
                        progressBarCircleUser4.setMax(miliSecond);
                        progressBarCircleUser3.setMax(miliSecond);
                        progressBarCircleUser2.setMax(miliSecond);
                        progressBarCircleUser1.setMax(miliSecond);

                    }



                    if (group_id.equals(table_group_id) && round_no == roundNo) {

                        // Only the seat whose username matches the user whose turn it is gets its
                        // timer view updated. Seat indexes follow finalJoinedUsersList.
                        for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                            if (turn_of_user.equals(finalJoinedUsersList.get(i).username)) {
                                timerHideViews(i, game_timer, extra_time);
                            }
                        }



                        /*if the timer is at its full turn time then play turn sound*/
                        int game_time = Integer.parseInt(game_timer);
                        // A timer equal to the full turn length means the turn has just started,
                        // so the turn sound plays once per turn.
                        if (game_time == gameTime && is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                            mp.start();
                        }

                        /*if player timer is at or below 10 sec and turn of user is current player then play timer sound*/
                        if (game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername) && is_audio_enable) {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                            mp.start();
                        }

                        /*if extra time is zero and less than 3 sec are left then the turn is over*/
                        if (extra_time.equalsIgnoreCase("0") && game_time < 3) {
                            turn = "false";
                        }


                        // At the start of this player's own turn, drop is enabled again.
                        if (myturn.equals("true") && game_time == gameTime) {
                            disable_drop = false;
                        }


                        /*and show drop button*/
                        int card_size = 0;
                        // Before any grouping or sorting, the hand size is the dealt list size.
                        // After grouping or sorting, it comes from total_card_size, which must be
                        // kept current by that code.
                        if (is_grouped == false && is_sorted == false && !initial_group) {
                            card_size = assignedCardsList.size();
                        } else {
                            card_size = total_card_size;
                        }

                        // Drop is offered only on this player's turn while holding exactly 13
                        // cards, before finishing, and never in Deal Rummy. A 14-card hand,
                        // meaning one just drawn, hides the button.
                        if (myturn.equals("true") && card_size == 13 && (!is_finished) && (!game_type.equals("Deal Rummy"))) {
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
