package com.pelnetec.mbhitech.elite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game screen for a tournament table. Socket listeners below update its views and state, and each
 * one acts only on events whose tournament id matches tournamentId (ignoring case); most also
 * require the group to match group_id.
 */
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    private String tournamentId;
    private String mUsername;
    String side_joker;
    int height, width;
    LinearLayout user2, user3, user4, user5, user6;
    TextView username2, username3, username4, username5, username6,user2_disconnect,user3_disconnect,user4_disconnect,user5_disconnect,user6_disconnect,status_message,txtFinish,txtTimer;
    ImageView joker_card, finish_card,back;
    Button btn_declare,finish;
    Context context;
    double player_amount, entered_amount;
    Boolean is_sit_clicked = false, is_finished = false, is_finish_clicked = false, is_grouped = false, activity_timer_status = false;
    int group_no = 0;
    String group_id = "";
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    boolean is_game_dropped = false,is_game_end = false;
    String TOURNAMENT_GAME_STATUS_READY = "ready";
    String TOURNAMENT_GAME_STATUS_GAME = "game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake during play, so a long turn or countdown does not let the device
        // sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play_tournament);

        init();
        getIpAddress();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        int top_height = height / 2;
        int bottom_height = (int) (height / 2.6);

        // The joker card is shown turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90);

        back.setOnClickListener(this);
    }



    /**
     * Reconnect payload, by position: tournament id, group, then three JSON array strings of
     * usernames, amounts and genders. The three arrays are read by the same index, so they must be
     * the same length and in the same order. Index 3 is read but not used.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            // Socket callbacks do not arrive on the main thread; the list and view work is posted
            // there. Every listener below does the same.
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id, group_no, username, user_amount, player_gender;
                    tournament_id = args[0].toString();
                    group_no = args[1].toString();
                    username = args[2].toString();
                    args[3].toString();
                    user_amount = args[4].toString();
                    player_gender = args[5].toString();
                    try {
                        // The group is compared exactly here, while the tournament id ignores
                        // case.
                        if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_no)) {

                            JSONArray jsonArray_username = new JSONArray(username);
                            JSONArray jsonArray_player_amount = new JSONArray(user_amount);
                            JSONArray jsonArray_gender = new JSONArray(player_gender);
                            List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();
                            // The list is rebuilt from this payload alone, so players missing from
                            // it drop out of the seating order.
                            finalJoinedUsersList.clear();
                            for (int i = 0; i < jsonArray_username.length(); i++) {
                                FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                                finalJoinedUsers.username = jsonArray_username.getString(i);
                                finalJoinedUsers.group_no = group_no;
                                finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(i);
                                finalJoinedUsers.gender = jsonArray_gender.getString(i);
                                finalJoinedUsersList.add(finalJoinedUsers);
                            }
                            // Move the players ahead of the current user to the end, so the current user comes first
                            int i = 0;
                            // i never advances: each removal shifts the next player to index 0.
                            // For [A, B, Me, C] the loop removes A and B, stops at Me, and the
                            // append below gives [Me, C, A, B]. If mUsername is not in the list,
                            // every entry is moved and re-added in the same order, and
                            // entered_amount keeps its old value.
                            while (i < finalJoinedUsersList.size()) {
                                FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                    // The current user's amount is taken from the server list at
                                    // the moment they are found.
                                    entered_amount = finalJoinedUsersList.get(i).player_amount;
                                    break;
                                } else {
                                    finalJoinedUsersList.remove(i);
                                    refreshJoinedUsersList.add(finalJoinedUsers);
                                }
                            }

                            // joinedUsersList is a plain copy of the rotated order, with the
                            // current user first when present.
                            joinedUsersList.clear();
                            for (i = 0; i < refreshJoinedUsersList.size(); i++) {
                                finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                            }
                            for (i = 0; i < finalJoinedUsersList.size(); i++) {
                                JoinedUsers joinedusers = new JoinedUsers();
                                joinedusers.username = finalJoinedUsersList.get(i).username;
                                joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
                                joinedusers.gender = finalJoinedUsersList.get(i).gender;
                                joinedUsersList.add(joinedusers);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Payload, by position: player name, tournament id, group, amount, gender. Events about the
     * current user are ignored.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String opp_player = "", tournament_id = "", group_no = "";
                    double amount = 0;
                    String gender = "";

                    opp_player = args[0].toString();
                    tournament_id = args[1].toString();
                    group_no = args[2].toString();
                    amount = Double.parseDouble(args[3].toString());
                    gender = args[4].toString();
                    if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_no) && !mUsername.equals(opp_player)) {
                        // Seats are matched by the name already shown in each slot. A name that is
                        // in no slot changes nothing. Amount and gender are parsed but not shown
                        // here.
                        if (opp_player.equals(username2.getText().toString())) {
                            user2_disconnect.setVisibility(View.GONE);
                            user2.setVisibility(View.VISIBLE);
                        } else if (opp_player.equals(username3.getText().toString())) {
                            user3_disconnect.setVisibility(View.GONE);
                            user3.setVisibility(View.VISIBLE);
                        } else if (opp_player.equals(username4.getText().toString())) {
                            user4_disconnect.setVisibility(View.GONE);
                            user4.setVisibility(View.VISIBLE);
                        } else if (opp_player.equals(username5.getText().toString())) {
                            user5_disconnect.setVisibility(View.GONE);
                            user5.setVisibility(View.VISIBLE);
                        } else if (opp_player.equals(username6.getText().toString())) {
                            user6_disconnect.setVisibility(View.GONE);
                            user6.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
        }
    };

    /**
     * Full table state pushed by the server for this player's group.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {

                    int length = args.length;

                    try {
                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        String group_num = jsonObject_onRefreshGame.optString("group_id");
                        String tournament_id = jsonObject_onRefreshGame.optString("tournamentId");
                        long round_no = jsonObject_onRefreshGame.optLong("round_no");
                        // This flag is set for every refresh event, before the tournament and
                        // group are checked.
                        is_sit_clicked = true;
                        String dealer = jsonObject_onRefreshGame.optString("dealer");
                        if (tournament_id.equalsIgnoreCase(tournamentId) && group_id.equals(group_num)) {
                            activity_timer_status = true;
                            // Seats are drawn from finalJoinedUsersList as it stands, so its order
                            // from the reconnect handler decides the layout.
                            displayJoinedUser(finalJoinedUsersList, dealer);
                            // getJSONArray throws if "assigned_cards" is absent. The catch below
                            // then skips the rest of the refresh, leaving assignedCardsList as it
                            // was.
                            JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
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
                                assignedCards.suit_id = jsonObject_cards.optString("suit_id");
                                assignedCardsList.add(assignedCards);
                            }
                            // The server's "close_cards" array fills openCardsList. The
                            // optJSONArray results here and at "closedcards_path" are used without
                            // a null check, so both keys are expected in every refresh.
                            JSONArray jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");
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
                                openCards.suit_id = jsonObject_opencard.optString("suit_id");
                                openCardsList.add(openCards);
                            }
                            // getString throws if "sidejoker" is missing, after the hand and open
                            // pile have already been rebuilt.
                            side_joker = jsonObject_onRefreshGame.getString("sidejoker");
                            JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
                            jsonArray_closecard.length();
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
                                closeCards.suit_id = jsonObject_closecard.optString("suit_id");
                                // This list is appended to and not cleared first, so each refresh
                                // adds to it.
                                closeCardsList.add(closeCards);
                            }
                            Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                            is_grouped = is_grouped_refresh;
                            // The hand is redrawn only when the server says the cards are
                            // ungrouped. A grouped hand keeps its current on-screen layout.
                            if (!is_grouped) {
                                showCards(assignedCardsList, openCardsList, side_joker);
                            }
                            Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                            is_finish_clicked = is_finish_refresh;
                            is_finished = is_finish_refresh;
                            // When a finish is pending, the player is prompted to group and
                            // declare, and the finish card image is loaded from the server path.
                            if (is_finish_refresh) {
                                JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                String path = jsonObject_closecard.optString("card_path");
                                set_visibility();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("Group your cards and declare.");
                                btn_declare.setVisibility(View.VISIBLE);
                                btn_declare.setEnabled(true);
                                finish_card.setVisibility(View.VISIBLE);
                                txtFinish.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                // is_finish_clicked was just set from the payload, then cleared
                                // again here once the declare UI is shown, so finish can be
                                // pressed again.
                                is_finish_clicked = false;
                                finish.setEnabled(true);
                            }else{
                                // Without a finish, the slot is still shown, with a plain rounded
                                // background in place of a card.
                                finish_card.setVisibility(View.VISIBLE);
                                txtFinish.setVisibility(View.VISIBLE);
                                Drawable finish_card_background=getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                finish_card.setBackground(finish_card_background);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };


    /**
     * Payload, by position: tournament id, group, winner name. The group is compared ignoring case
     * here.
     */
    private Emitter.Listener endTournamentGame = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id = args[0].toString();
                    String group_no = args[1].toString();
                    String winner = args[2].toString();

                    if (tournament_id.equalsIgnoreCase(tournamentId) && group_no.equalsIgnoreCase(group_id)) {
                        // Once set, this stops the "ready" countdown text and blocks
                        // onTournamentGameStart from resetting the table. Nothing in this class
                        // clears it.
                        is_game_end = true;
                        // The winner is compared with the current user ignoring case.
                        if(winner.equalsIgnoreCase(mUsername)){
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("You have win this game. Please wait for next game.");
                        }else{
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText(winner+" have win this game. You have loss.Please wait until game finished for position.");
                        }
                    }
                }
            });
        }
    };

    /**
     * Final standing for this user. This event is not filtered by group.
     */
    private Emitter.Listener tournamentPosition = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onTournamentPosition = (JSONObject) args[0];
                    String tournament_id = jsonObject_onTournamentPosition.optString("tournamentId");
                    String title = jsonObject_onTournamentPosition.optString("title");
                    String position = jsonObject_onTournamentPosition.optString("position");
                    String score = jsonObject_onTournamentPosition.optString("score");

                    if (tournament_id.equalsIgnoreCase(tournamentId)) {
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText(title+" - "+"You get "+position+" pos"+" ("+score+" points)");
                    }
                }
            });
        }
    };


    /**
     * Payload carries a status and a time in seconds. "ready" shows the seconds until the start in
     * the status line. "game" shows the remaining time as m:ss in txtTimer.
     */
    private Emitter.Listener onTournamentTime = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    JSONObject jsonObject_onTournamentTime = (JSONObject) args[0];
                    String tournament_id = jsonObject_onTournamentTime.optString("tournamentId");
                    String status = jsonObject_onTournamentTime.optString("status");
                    String time = jsonObject_onTournamentTime.optString("time");

                    String tim;
                    if (tournament_id.equalsIgnoreCase(tournamentId)) {
                        // Countdown text is suppressed after this player's game has ended.
                        if (status.equalsIgnoreCase(TOURNAMENT_GAME_STATUS_READY) && !is_game_end) {
                            status_message.setVisibility(View.VISIBLE);
                            txtTimer.setVisibility(View.GONE);
                            status_message.setText("Game will be started after " + time + " seconds");
                        } else if (status.equalsIgnoreCase(TOURNAMENT_GAME_STATUS_GAME)) {
                            // Integer division already drops the remainder, so floor changes
                            // nothing. For example, 125 gives 2 and 5, shown as "2:05". A time
                            // that is not a whole number makes parseInt throw, and nothing in this
                            // handler catches it.
                            double minute = Math.floor(Integer.parseInt(time) / 60);
                            double sec = Integer.parseInt(time) % 60;
                            int min = (int) minute;
                            int se = (int) sec;
                            // Seconds below 10 get a leading zero, so 65 shows as "1:05" and not
                            // "1:5".
                            if (se < 10)
                                tim = min + ":0" + se;
                            else
                                tim = min + ":" + se;

                            txtTimer.setVisibility(View.VISIBLE);
                            txtTimer.setText(tim);
                            Log.e("TIIIIIME : ",tim);
                        }
                    }
                }
            });
        }
    };

    /**
     * Start of a game. It clears the status line and resets the finish and drop flags for the new
     * game. It is ignored after endTournamentGame for this player.
     */
    private Emitter.Listener onTournamentGameStart = new Emitter.Listener() {
        @Override
        public void call(final Object[] args) {
            PlayTournamentActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    int length = args.length;
                    String tournament_id = args[0].toString();
                    if (tournament_id.equalsIgnoreCase(tournamentId) && !is_game_end) {
                        status_message.setVisibility(View.GONE);
                        status_message.setText("");
                        activity_timer_status = true;
                        is_finished = false;
                        is_game_dropped = false;
                    }
                }
            });
        }
    };
}
