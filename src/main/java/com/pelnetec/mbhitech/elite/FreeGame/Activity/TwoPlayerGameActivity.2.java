package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    RelativeLayout login_timer_layout, opp_timer_layout;
    ImageView delar_top;
    ImageView delar;
    TextView login_timer;
    TextView opp_timer;
    TextView username, username2;
    Button group, drop;
    double player_amount;
    int round_no = 0;
    int group_no = 0;
    int total_card_size = 0;
    String turn = "";
    String turn_of_user = "";
    String group_id = "1";
    private Socket mSocket;
    private Boolean open_close_click = false;
    private Boolean is_discarded = false;
    TextView status_message;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_declared = false;
    Boolean is_group_clicked = false;
    Boolean is_sort_clicked = false;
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


    AssignedCards recentSelectedCards = new AssignedCards();

    String side_joker;


    private String mUsername;

    //Getting Turn from Server
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, so all view and list updates are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    try {
                        // A missing "myturn", "assigned_cards", "opencard1" or "sidejoker" throws
                        // JSONException, and the rest of the event is dropped by the catch below.
                        JSONObject jsonObject_turn = (JSONObject) args[0];

                        String user_trun = jsonObject_turn.getString("myturn");
                        String group_no = jsonObject_turn.optString("group_id");
                        int round_id = jsonObject_turn.optInt("round_no");

                        // Events for another table group or an earlier round are ignored. This
                        // event carries the round under "round_no", while the timer event uses
                        // "round_id".
                        if (group_id.equals(group_no) && round_no == round_id) {
                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                                delar_top.setVisibility(View.VISIBLE);

                            } else {

                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent + " will play first.");
                                delar.setVisibility(View.VISIBLE);

                            }
                            callTimer(5);
                            JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                            // The hand is replaced, not merged, so a repeated turn event leaves
                            // exactly the cards the server last sent.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
                                AssignedCards assignedCards = new AssignedCards();
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");

                                assignedCardsList.add(assignedCards);
                            }


                            JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                            openCardsList.clear();
                            for (int i = 0; i < jsonArray_opencard.length(); i++) {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);
                                AssignedCards openCards = new AssignedCards();

                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points = jsonObject_opencard.optString("game_points");
                                openCards.points = jsonObject_opencard.optString("points");
                                openCards.card_path = jsonObject_opencard.optString("card_path");

                                openCardsList.add(openCards);
                            }
                            side_joker = jsonObject_turn.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                            int length_close = jsonArray_closecard.length();

                            for (int i = 0; i < jsonArray_closecard.length(); i++) {
                                JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);
                                AssignedCards closeCards = new AssignedCards();
                                closeCards.id = jsonObject_closecard.optString("id");
                                closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                closeCards.name = jsonObject_closecard.optString("name");
                                closeCards.suit = jsonObject_closecard.optString("suit");
                                closeCards.game_points = jsonObject_closecard.optString("game_points");
                                closeCards.points = jsonObject_closecard.optString("points");
                                closeCards.card_path = jsonObject_closecard.optString("card_path");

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



    //Turn timer updates from Server
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_timer = (JSONObject) args[0];

                    TurnTimer turnTimer = new TurnTimer();
                    turnTimer.id = jsonObject_timer.optString("id");
                    // "turn" and "turn_of_user" are kept in fields, so other code sees the latest
                    // tick's values even when the group or round check below fails.
                    turn = jsonObject_timer.optString("myturn");
                    turn_of_user = jsonObject_timer.optString("turn_of_user");
                    String table_group_id = jsonObject_timer.optString("group_id");
                    String timer = jsonObject_timer.optString("game_timer");
                    turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                    int round_id = jsonObject_timer.optInt("round_id");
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

                        // The "game_timer" text must be numeric; otherwise parseInt throws
                        // NumberFormatException.
                        int game_time = Integer.parseInt(timer);

                        // A value of 30 is treated as the start of a turn and plays the turn sound
                        // once.
                        if (game_time == 30) {
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.turn);
                            mp.start();
                        }
                        // From 10 down, a new player is created and started on every tick, so the
                        // warning sound repeats each second.
                        if (game_time <= 10) {
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.player_timer);
                            mp.start();
                        }
                        //Auto Discard Card
                        if (turn.equals("true") && timer.equals("1") && open_close_click.equals(true) && is_discarded.equals(false) && is_finished.equals(false)) {

                            String selected_card_id = recentSelectedCards.id;
                            String selected_card_path = recentSelectedCards.card_path;
                            Gson gson_selected_card = new GsonBuilder().create();
                            String json_selected_card = gson_selected_card.toJson(recentSelectedCards);
                            // Without any sort or grouping, the hand is a single flat list, so
                            // group 0 is sent.
                            if (!is_sorted && !is_grouped && !initial_group) {
                                group_no = 0;
                            }


                            auto_discard_card(selected_card_id, selected_card_path, json_selected_card, group_no);
                            // Clearing the pick flag keeps a repeated "1" tick from discarding a
                            // second time.
                            open_close_click = false;
                        }


                        // Once the hand is sorted or grouped, the cards live in the group lists,
                        // so the count comes from total_card_size instead of the flat hand list.
                        int card_size;
                        if (is_grouped || is_sorted || initial_group) {
                            card_size = total_card_size;

                        } else {
                            card_size = assignedCardsList.size();
                        }


                        // Drop is offered only on this player's own turn while holding 13 cards
                        // and not finishing.
                        if (turn.equals("true") && card_size == 13 && !is_finished) {
                            drop.setVisibility(View.VISIBLE);
                        } else {
                            drop.setVisibility(View.GONE);
                        }


                        // If the player started finishing but has not declared by the last tick, a
                        // declare is sent automatically and the popup is shown.
                        if (turn.equals("true") && timer.equals("1") && is_finished && is_declared.equals(false)) {

                            // quote() escapes the user name. The other keys are unquoted, which
                            // the org.json parser accepts. is_declared is always false here
                            // because of the condition above.
                            String auto_declare_str = "{user: " + JSONObject.quote(mUsername) + "," + "group:" + group_id + "," + "round_id:" + round_no + "," + "amount:" + player_amount + "," + "is_declared:" + is_declared + "," + "is_sort:" + is_sorted + "," + "is_group:" + is_grouped + "," + "is_initial_group:" + initial_group + "," + "auto_declare:true" + "}";


                            // If parsing fails, null is emitted.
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


    //Updating Card on Sort Button is Clicked
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];
                    String username = jsonObject_updatePlayerGroupSort.optString("user");
                    String group = jsonObject_updatePlayerGroupSort.optString("group");
                    int round_id = jsonObject_updatePlayerGroupSort.optInt("round_id");


                    // Only the reply meant for this user, table group and round is applied.
                    if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        // The selection is cleared because the cards it referred to have moved
                        // between groups.
                        selectedCardsList.clear();
                        selected_parents.clear();
                        CardsSuitCList.clear();
                        CardsSuitHList.clear();
                        CardsSuitDList.clear();
                        CardsSuitSList.clear();
                        CardsGroup5List.clear();
                        CardsGroup6List.clear();
                        CardsGroup7List.clear();


                        JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                        // Groups 1 to 4 fill the lists named by suit, and groups 5 to 7 fill the
                        // extra group lists. Each field is assigned a new list from
                        // setAssignedCardsList, so the clears above only matter if that call
                        // fails.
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

                        // Resetting both click flags allows another sort or group request after
                        // the reply arrives.
                        is_group_clicked = false;
                        is_sort_clicked = false;
                        showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);
                    }

                }
            });
        }
    };


    //Shown when the group limit of 7 is reached
    private Emitter.Listener groupLimit = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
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

}
