package com.pelnetec.mbhitech.elite.FreeGame.Activity;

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

public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener {

    int group_no = 0;
    String group_id = "1";
    private String mUsername;
    double player_amount;
    ImageView joker_card, sit_below, sit_up;
    RelativeLayout user_one_layout, user_two_layout;
    TextView amount1, amount2, username, username1, username2, status_message;
    String side_joker;
    WebView loading1, loading2;

    View mView;


    /**
     * Handles the end-of-round result for this table. It fills the result popup with both hands,
     * scores and winnings, and plays a sound when the local user won. Socket callbacks arrive off
     * the main thread, so all view work is posted to the UI thread.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;

                    // The payload must be a JSONObject in args[0]. Anything else throws
                    // ClassCastException, which the JSONException handler below does not catch.
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                    try {


                        // optJSONArray returns null when a key is missing or is not an array. Each
                        // group then stays an empty list, so a hand with fewer than seven groups
                        // still renders.
                        JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");

                        List<AssignedCards> userGroupList1 = new ArrayList<>();


                        if (jsonArray_user_group1 != null) {

                            userGroupList1 = (setAssignedCardsList(jsonArray_user_group1));

                        }


                        JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");

                        List<AssignedCards> userGroupList2 = new ArrayList<>();


                        if (jsonArray_user_group2 != null) {

                            userGroupList2 = (setAssignedCardsList(jsonArray_user_group2));

                        }


                        JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");

                        List<AssignedCards> userGroupList3 = new ArrayList<>();


                        if (jsonArray_user_group3 != null) {

                            userGroupList3 = (setAssignedCardsList(jsonArray_user_group3));

                        }


                        JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");

                        List<AssignedCards> userGroupList4 = new ArrayList<>();


                        if (jsonArray_user_group4 != null) {

                            userGroupList4 = (setAssignedCardsList(jsonArray_user_group4));

                        }


                        JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");

                        List<AssignedCards> userGroupList5 = new ArrayList<>();


                        if (jsonArray_user_group5 != null) {

                            userGroupList5 = (setAssignedCardsList(jsonArray_user_group5));

                        }

                        JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");

                        List<AssignedCards> userGroupList6 = new ArrayList<>();


                        if (jsonArray_user_group6 != null) {

                            userGroupList6 = (setAssignedCardsList(jsonArray_user_group6));

                        }


                        JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");

                        List<AssignedCards> userGroupList7 = new ArrayList<>();


                        if (jsonArray_user_group7 != null) {

                            userGroupList7 = (setAssignedCardsList(jsonArray_user_group7));

                        }


                        // These two use getString, so they are required. If either key is missing,
                        // a JSONException jumps to the catch before the popup is inflated, and
                        // nothing is shown.
                        String winner = jsonObject_onDroppedGame.getString("prev_pl");
                        String opp_user = jsonObject_onDroppedGame.getString("opp_user");


                        // The opponent's groups use the bare keys "grp1".."grp7". The local user's
                        // groups use "grpN_cards".
                        JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");

                        List<AssignedCards> opponentGroupList1 = new ArrayList<>();


                        if (jsonArray_opp_user_group1 != null) {

                            opponentGroupList1 = (setAssignedCardsList(jsonArray_opp_user_group1));

                        }


                        JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");

                        List<AssignedCards> opponentGroupList2 = new ArrayList<>();


                        if (jsonArray_opp_user_group2 != null) {

                            opponentGroupList2 = (setAssignedCardsList(jsonArray_opp_user_group2));

                        }


                        JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");

                        List<AssignedCards> opponentGroupList3 = new ArrayList<>();


                        if (jsonArray_opp_user_group3 != null) {

                            opponentGroupList3 = (setAssignedCardsList(jsonArray_opp_user_group3));

                        }

                        JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");

                        List<AssignedCards> opponentGroupList4 = new ArrayList<>();


                        if (jsonArray_opp_user_group4 != null) {

                            opponentGroupList4 = (setAssignedCardsList(jsonArray_opp_user_group4));

                        }

                        JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");

                        List<AssignedCards> opponentGroupList5 = new ArrayList<>();


                        if (jsonArray_opp_user_group5 != null) {

                            opponentGroupList5 = (setAssignedCardsList(jsonArray_opp_user_group5));

                        }

                        JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");

                        List<AssignedCards> opponentGroupList6 = new ArrayList<>();


                        if (jsonArray_opp_user_group6 != null) {

                            opponentGroupList6 = (setAssignedCardsList(jsonArray_opp_user_group6));

                        }

                        JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");

                        List<AssignedCards> opponentGroupList7 = new ArrayList<>();


                        if (jsonArray_opp_user_group7 != null) {

                            opponentGroupList7 = (setAssignedCardsList(jsonArray_opp_user_group7));

                        }


                        // The popup must be inflated before these lookups, because every view
                        // below is found through mView.
                        callPopUpInflater();

                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        // Picks the name to show for the opponent. opp_user is used unless it is
                        // the local user; then the previous player is used. If both equal the
                        // local user, the label keeps its layout text.
                        if (!mUsername.equals(opp_user)) {
                            txt_opponent_username.setText(opp_user);
                        } else if (!mUsername.equals(winner)) {
                            txt_opponent_username.setText(winner);
                        }
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                        // optString returns an empty string for missing keys, so the labels are
                        // blanked instead of failing.
                        String game_score = jsonObject_onDroppedGame.optString("game_score");
                        String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                        String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                        final TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                        // The unprefixed score and amount belong to the winner, and the "opp_"
                        // ones to the other player. That is why the fields swap sides between the
                        // two branches.
                        if (winner.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");

                            // The winning sound plays only on the winner's device.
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
                        // The joker image comes from the shared image base URL plus the card name
                        // stored in side_joker.
                        Picasso.with(TwoPlayerGameActivity.this)
                                .load(Constants.IMAGE_URL + side_joker)
                                .fit().into(joker_image);
                        // The same renderer runs for both hands, each with seven groups in order.
                        // Empty groups contribute no cards.
                        showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4,
                                userGroupList5, userGroupList6, userGroupList7);
                        showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4,
                                opponentGroupList5, opponentGroupList6, opponentGroupList7);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Updates the balances shown after a round, but only on the device of the user named in
     * args[0]. Indexes 0, 2 and 4 are read here. A non-numeric amount makes parseDouble throw
     * NumberFormatException, which is not caught.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    double login_user_amount = Double.parseDouble(args[2].toString());
                    double opponent_user_amount = Double.parseDouble(args[4].toString());
                    if (username.equals(mUsername)) {
                        // Keeps the local balance in step with what is displayed.
                        player_amount = login_user_amount;

                        amount1.setText("" + login_user_amount);
                        amount2.setText("" + opponent_user_amount);
                    }


                }
            });
        }
    };

    /**
     * The same balance update, as seen by other clients. It applies only on this table, and only
     * when the local user is neither of the two players, i.e. a viewer.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    String group_num = args[1].toString();
                    double user_amount = Double.parseDouble(args[2].toString());
                    String opp_player= args[3].toString();
                    double opponent_user_amount = Double.parseDouble(args[4].toString());
                    if (group_id.equals(group_num) && !mUsername.equals(username) ) {
                        if ( !mUsername.equals(opp_player))  {
                        // The seat is chosen by comparing the seat-one label with the sender's
                        // name. When they match, seat one is refreshed. Otherwise seat two is
                        // updated, with opp_player and that player's amount.
                        if (username1.getText().equals(username)) {

                            username1.setText(username);
                            amount1.setText("" + user_amount);
                        } else {
                            username2.setText(opp_player);
                            amount2.setText("" + opponent_user_amount);
                        }
                    }}
                }
            });
        }
    };





    Boolean test = false;

    /**
     * Shows who is seated at a table when it is opened. The table id, two names, two amounts and
     * two seat positions come first. Indexes 7 and 8 are read but not used here.
     */
    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    // args (0) String table id.
                    // args (1), (2) String player names.
                    // args (3), (4) String player amounts.
                    // args (5), (6) Integer player seat positions.
                    String tableid_from_server = args[0].toString();
                    String player1_name = args[1].toString();
                    String player2_name = args[2].toString();
                    String player1_amt = args[3].toString();
                    String player2_amt = args[4].toString();

                    // Seat positions must arrive as Integer objects. Any other type makes the cast
                    // throw ClassCastException.
                    int player1_position = (int) args[5];
                    int player2_position = (int) args[6];
                    String game_types = args[7].toString();
                    String entry_point = args[8].toString();

                    // Only viewers of this table fill the seats. A client that is one of the two
                    // players already shows its own seats.
                    if (group_id.equals(tableid_from_server)) {
                        if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
                            // Position 1 maps to the upper seat (user_two_layout / username2).
                            // Position 2 maps to the lower seat (user_one_layout / username1). Any
                            // other value leaves the seats unchanged.
                            if (player1_position == 1) {
                                // Hides the waiting animation and the sit button for that seat
                                // before the player's details are shown.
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
                            // Clears any waiting message once the seats are filled.
                            status_message.setText("");
                        }
                    }

                    // Set on every call, even when the table id did not match.
                    test = true;
                }
            });
        }
    };


    /**
     * Restores both seats after a player reconnects to this table. The reconnecting user goes to
     * the lower seat and the opponent to the upper one. from_id and ref_code are read but not used
     * in this handler.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    String from_id = args[2].toString();
                    double user_amount = Double.parseDouble(args[3].toString());
                    String opp_player = args[4].toString();
                    double opp_player_amount = Double.parseDouble(args[5].toString());
                    String ref_code = args[6].toString();

                    // group_id is a string (default "1") and is compared as text with the server's
                    // group number.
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


    /**
     * Shows a newly connected opponent in the upper seat of this table only. ref_code is read but
     * not used here.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int length = args.length;
                    String opp_player = args[0].toString();

                    String group_no = args[1].toString();
                    double opp_player_amount = Double.parseDouble(args[2].toString());
                    String ref_code = args[3].toString();

                    if (group_id.equals(group_no)) {

                        username2.setText(opp_player);
                        amount2.setText("" + opp_player_amount);

                    }
                }
            });
        }
    };


}
