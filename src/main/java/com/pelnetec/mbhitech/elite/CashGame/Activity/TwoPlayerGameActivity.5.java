package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-player cash game screen. Its socket event listeners update player names,
 * amounts, seats and cards on the UI thread.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private String mUsername;
    Boolean test = false;
    ImageView joker_card;

    ImageView sit_up, sit_below;
    RelativeLayout user_one_layout, user_two_layout;
    TextView amount1, amount2, username, status_message;
    TextView username1, username2;
    int round_no = 0;
    int group_no = 0;
    String group_id = "1";

    View mView;
    WebView loading1, loading2;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    String side_joker;

    double player_amount;


    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Socket.IO calls listeners off the main thread, so every view update in these
            // listeners is posted to the UI thread; touching the views directly from call() would
            // throw.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];

                    try {
                        // Seven "grpN_cards" arrays hold the local user's groups, and seven "grpN"
                        // arrays below hold the opponent's. A missing array leaves that group as
                        // an empty list, so showfinalCards always receives seven lists per side.
                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                        List<AssignedCards> userGroupList1 = new ArrayList<>();
                        if (jsonArray_user_group1 != null)
                            userGroupList1 = setAssignedCardsList(jsonArray_user_group1);

                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                        List<AssignedCards> userGroupList2 = new ArrayList<>();
                        if (jsonArray_user_group2 != null)
                            userGroupList2 = setAssignedCardsList(jsonArray_user_group2);

                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                        List<AssignedCards> userGroupList3 = new ArrayList<>();
                        if (jsonArray_user_group3 != null)
                            userGroupList3 = setAssignedCardsList(jsonArray_user_group3);

                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                        List<AssignedCards> userGroupList4 = new ArrayList<>();
                        if (jsonArray_user_group4 != null)
                            userGroupList4 = setAssignedCardsList(jsonArray_user_group4);

                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                        List<AssignedCards> userGroupList5 = new ArrayList<>();
                        if (jsonArray_user_group5 != null)
                            userGroupList5 = setAssignedCardsList(jsonArray_user_group5);

                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                        List<AssignedCards> userGroupList6 = new ArrayList<>();
                        if (jsonArray_user_group6 != null)
                            userGroupList6 = setAssignedCardsList(jsonArray_user_group6);

                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                        List<AssignedCards> userGroupList7 = new ArrayList<>();
                        if (jsonArray_user_group7 != null)
                            userGroupList7 = setAssignedCardsList(jsonArray_user_group7);

                        // getString throws JSONException when "prev_pl" or "opp_user" is missing.
                        // The catch below then skips the whole result popup, whereas the optional
                        // group arrays and score fields only fall back to empty values.
                        String winner = jsonObject_onDroppedGame.getString("prev_pl");
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();
                        if (jsonArray_opp_user_group1 != null)
                            opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);

                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();
                        if (jsonArray_opp_user_group2 != null)
                            opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);

                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();
                        if (jsonArray_opp_user_group3 != null)
                            opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);

                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();
                        if (jsonArray_opp_user_group4 != null)
                            opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);

                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();
                        if (jsonArray_opp_user_group5 != null)
                            opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);

                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();
                        if (jsonArray_opp_user_group6 != null)
                            opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);

                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();
                        if (jsonArray_opp_user_group7 != null)
                            opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);

                        // The popup must be inflated first, because every findViewById below is
                        // called on mView.
                        callPopUpInflater();
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                        // The opponent's name shown is opp_user unless that is the local user, in
                        // which case prev_pl is used. If both equal mUsername, the label keeps its
                        // layout text.
                        if (!mUsername.equals(opp_user))
                            txt_opponent_username.setText(opp_user);
                        else if (!mUsername.equals(winner))
                            txt_opponent_username.setText(winner);


                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);

                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);


                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                        String game_score = jsonObject_onDroppedGame.optString("game_score");
                        String amount_won = jsonObject_onDroppedGame.optString("amount_won");

                        String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");

                        TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                        // prev_pl is treated as the winner. When it is the local user, the user's
                        // score and amount go on the user's row. Otherwise the same fields are
                        // shown on the opponent's row and the opp_ fields go on the user's row.
                        if (winner.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);


                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");
                            // Played only for the local winner. The MediaPlayer is started and not
                            // kept in a field.
                            MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this, R.raw.winner);
                            mp.start();
                        } else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                            opponent_user_score.setText(game_score);
                            opponent_user_amount_won.setText(amount_won);
                            login_user_score.setText(opp_game_score);
                            login_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare wrong sequence");
                        }

                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        // side_joker comes from the last onRefresh. Before any refresh it is null,
                        // and the URL becomes IMAGE_URL followed by "null".
                        Picasso.with(TwoPlayerGameActivity.this)
                                .load(Constants.IMAGE_URL + side_joker).fit()
                                .into(joker_image);


                        // The two rows per side (login_user_cards and login_user_cards2, and the
                        // opponent's pair) receive all seven groups for that side.
                        showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);
                        showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6, opponentGroupList7);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    };


    /**
     * Amount listener for the local user. args[0] is the user name, and args[2] and args[4] are
     * the two amounts as text.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String username = args[0].toString();
                    double login_user_amount = Double.parseDouble(args[2].toString());
                    double opponent_user_amount = Double.parseDouble(args[4].toString());

                    // Only the event naming the local user updates the labels. args[0], args[2]
                    // and args[4] are read by position, and args[1] and args[3] are not used here.
                    // A non-numeric amount throws NumberFormatException before any label changes.
                    if (username.equals(mUsername)) {
                        // Keeps the latest balance of the local user for use elsewhere in the
                        // activity.
                        player_amount = login_user_amount;
                        amount1.setText("" + login_user_amount);
                        amount2.setText("" + opponent_user_amount);

                    }
                }
            });
        }


    };
    /**
     * Amount listener for other tables' views. The arguments are user, group, user amount,
     * opponent, opponent amount.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String username = args[0].toString();
                    String group_num = args[1].toString();
                    double user_amount = Double.parseDouble(args[2].toString());
                    String opp_player = args[3].toString();

                    double opponent_user_amount = Double.parseDouble(args[4].toString());


                    // Ignores events for other tables. It also returns when the local user is
                    // either party, because onUpdateAmount handles that case.
                    if (group_id.equals(group_num)) {
                        if (mUsername.equals(username))
                            return;
                        if (mUsername.equals(opp_player))
                            return;
                        // Compares the displayed CharSequence with a String. This is true only if
                        // getText() returns an object equal to the String, so in other cases the
                        // else branch updates seat two with the opponent's figures.
                        if (username1.getText().equals(username)) {
                            username1.setText(username);
                            amount1.setText("" + user_amount);
                        } else {
                            username2.setText(opp_player);
                            amount2.setText("" + opponent_user_amount);
                        }
                    }
                }
            });
        }


    };


    /**
     * Full table snapshot. The arguments are table id, two names, two amounts and two seat
     * positions. args[7] and args[8] are only read with toString, which fails if they are null.
     */
    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Compared with group_id, which starts as "1".
                    String tableid_from_server = args[0].toString();
                    String player1_name = args[1].toString();
                    String player2_name = args[2].toString();
                    String player1_amt = args[3].toString();
                    String player2_amt = args[4].toString();


                    // Positions arrive as boxed integers and are cast directly. Position 1 fills
                    // the upper seat (user_two_layout, username2) and position 2 fills the lower
                    // seat (user_one_layout, username1). Any other value leaves both seats
                    // untouched.
                    int player1_position = (int) args[5];
                    int player2_position = (int) args[6];

                    args[7].toString();
                    args[8].toString();


                    // Seats are filled from this event only for the table in group_id, and only
                    // when the local user is neither listed player, so it acts as a spectator
                    // view. The two checks below are independent, so two players on the same
                    // position make the second overwrite the first.
                    if (group_id.equals(tableid_from_server)
                            && !mUsername.equals(player1_name)
                            && !mUsername.equals(player2_name)) {
                        if (player1_position == 1) {
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(player1_name);
                            amount2.setText("" + player1_amt);
                        } else if (player1_position == 2) {
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(player1_name);
                            amount1.setText("" + player1_amt);
                        }

                        if (player2_position == 1) {
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(player2_name);
                            amount2.setText("" + player2_amt);
                        } else if (player2_position == 2) {
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(player2_name);
                            amount1.setText("" + player2_amt);
                        }
                        status_message.setText("");
                    }
                    // Set on every call, even when the event belongs to another table or includes
                    // the local user.
                    test = true;
                }
            });
        }
    };

    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Argument order here is username, group, an unused value, amount, opponent,
                    // opponent amount, then an unused value. Both seats are shown at once, with
                    // the opponent on top and the local user below.
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    args[2].toString();
                    double user_amount = Double.parseDouble(args[3].toString());

                    String opp_player = args[4].toString();
                    double opp_player_amount = Double.parseDouble(args[5].toString());

                    args[6].toString();

                    if (group_id.equals(group_no)) {

                        sit_up.setVisibility(View.GONE);
                        user_two_layout.setVisibility(View.VISIBLE);
                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                        sit_below.setVisibility(View.GONE);
                        user_one_layout.setVisibility(View.VISIBLE);
                        username1.setText(username);
                        amount1.setText("" + user_amount);
                    }
                }
            });
        }
    };
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Only the upper seat is updated. The seat layouts' visibility is left as it
                    // is, so this assumes the seat is already shown.
                    String opp_player = args[0].toString();
                    String group_no = args[1].toString();
                    double opp_player_amount = Double.parseDouble(args[2].toString());
                    args[3].toString();


                    if (group_id.equals(group_no)) {
                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                    }
                }
            });
        }
    };

    /**
     * Refresh of the local hand for this table: the round number, assigned cards, open pile, side
     * joker and closed cards.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {

                        JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                        // optString returns an empty string when the key is missing, so such an
                        // event never matches group_id.
                        String group_num = jsonObject_onRefreshGame.optString("group_id");

                        // optInt gives 0 when "round_no" is missing or not numeric.
                        int round_id = jsonObject_onRefreshGame.optInt("round_no");


                        if (group_id.equals(group_num)) {
                            JSONObject jsonObject_cards;

                            // Stored only for the matching table, so refreshes for other tables
                            // leave round_no as it is.
                            round_no = round_id;

                            // getJSONArray makes "assigned_cards" required. If it is absent, the
                            // catch below skips this refresh entirely.
                            JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");

                            // The hand is rebuilt from scratch on each refresh, so cards removed
                            // on the server disappear here.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {

                                jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

                                AssignedCards assignedCards = new AssignedCards();
                                // Every card field is read with optString, so a missing field
                                // becomes an empty string, not an error.
                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");

                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points = jsonObject_cards.optString("game_points");
                                assignedCards.points = jsonObject_cards.optString("points");
                                assignedCards.card_path = jsonObject_cards.optString("card_path");

                                assignedCardsList.add(assignedCards);
                            }

                            JSONArray jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("open_data");
                            // The open pile is replaced on each refresh, in the same way as the
                            // hand.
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

                            // Required. The value is kept in a field and later appended to
                            // IMAGE_URL to load the joker image in the dropped-game popup.
                            side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                            JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
                            jsonArray_closecard.length();


                            // Each closed card is appended to closeCardsList, which holds cards
                            // across refreshes.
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


                            // optBoolean defaults to false, so the cards are redrawn unless the
                            // server sends is_grouped as true. Grouped hands are left as they are
                            // drawn.
                            Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                            if (!is_grouped_refresh) {
                                showCards(assignedCardsList, openCardsList, side_joker);

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    };
}
