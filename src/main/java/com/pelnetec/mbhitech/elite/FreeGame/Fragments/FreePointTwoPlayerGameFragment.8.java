package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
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
 * Two-seat free point-rummy table screen; socket listeners below push server events onto the UI
 * thread and only touch views when the fragment is still attached to an activity.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    RelativeLayout user_one_layout, user_two_layout;
    ImageView sit_below, sit_up, joker_card;
    TextView amount1, amount2, username1, username2;
    TextView poolamount1, poolamount2;
    TextView status_message, username;
    String side_joker;
    private String mUsername;
    double entered_amount, player_amount;
    View mView;
    String group_id = "1";
    Boolean is_audio_enable = true;
    WebView loading1, loading2;

    /**
     * Handles the end-of-game payload: rebuilds both players' card groups, marks the winner and
     * fills the result popup. args[0] must be a JSONObject or the cast throws ClassCastException
     * outside the JSONException catch.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // getActivity() is null once the fragment is detached; events arriving then are
            // dropped rather than crashing on view access.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];

                        try {

                            // The logged-in user's groups use keys grp1_cards..grp7_cards while
                            // the opponent's use grp1..grp7; a missing or non-array key leaves
                            // that group as an empty list, so showfinalCards always receives seven
                            // non-null lists.
                            JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                            List<AssignedCards> userGroupList1 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group1 != null) {
                                userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                            }

                            JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                            List<AssignedCards> userGroupList2 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group2 != null) {
                                userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                            }

                            JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                            List<AssignedCards> userGroupList3 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group3 != null) {
                                userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                            }

                            JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                            List<AssignedCards> userGroupList4 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group4 != null) {
                                userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                            }

                            JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                            List<AssignedCards> userGroupList5 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group5 != null) {
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                            }

                            JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                            List<AssignedCards> userGroupList6 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group6 != null) {
                                userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                            }

                            JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                            List<AssignedCards> userGroupList7 = new ArrayList<AssignedCards>();
                            if (jsonArray_user_group7 != null) {
                                userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                            }

                            // getString throws JSONException when prev_pl or opp_user is absent,
                            // which aborts the whole popup; the card keys above use optJSONArray
                            // and tolerate absence.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");


                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                            JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                            List<AssignedCards> opponentGroupList1 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group1 != null) {
                                opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                            }

                            JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                            List<AssignedCards> opponentGroupList2 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group2 != null) {
                                opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                            }

                            JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                            List<AssignedCards> opponentGroupList3 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group3 != null) {
                                opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                            }

                            JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                            List<AssignedCards> opponentGroupList4 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group4 != null) {
                                opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                            }

                            JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                            List<AssignedCards> opponentGroupList5 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group5 != null) {
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                            }

                            JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                            List<AssignedCards> opponentGroupList6 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group6 != null) {
                                opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                            }

                            JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                            List<AssignedCards> opponentGroupList7 = new ArrayList<AssignedCards>();
                            if (jsonArray_opp_user_group7 != null) {
                                opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                            }

                            // The popup must be inflated before the lookups below, since they read
                            // views from mView that this call is expected to populate.
                            callPopUpInflater();
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                            // opp_user can equal the local username depending on which side the
                            // server computed the payload for; in that case the previous player is
                            // shown as the opponent, and if both equal mUsername the label keeps
                            // its old text.
                            if (!mUsername.equals(opp_user)) {
                                txt_opponent_username.setText(opp_user);
                            } else {
                                if (!mUsername.equals(winner)) {
                                    txt_opponent_username.setText(winner);
                                }
                            }
                            ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                            TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                            TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                            TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                            // optString yields an empty string for missing score or amount keys,
                            // so the result labels show blank instead of failing.
                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                            // Winner is decided purely by comparing prev_pl to the local username;
                            // any mismatch, including a case difference, is treated as the local
                            // player losing.
                            if (winner.equals(mUsername)) {
                                login_status.setImageResource(R.drawable.winner_rummy);
                                // Resource id 0 clears the image so a status icon from a previous
                                // round does not linger on the loser.
                                opponent_status.setImageResource(0);
                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                declare_msg.setText("You have declare valid sequence");

                                if (is_audio_enable) {
                                    // A new MediaPlayer is created per win and never released
                                    // here; create returns null if the resource cannot be
                                    // prepared, which would make start() throw.
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                    mp.start();
                                }
                            } else {
                                opponent_status.setImageResource(R.drawable.winner_rummy);
                                login_status.setImageResource(0);
                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                declare_msg.setText("You have declare wrong sequence");
                            }

                            ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                            // side_joker is appended directly to the image base URL; if it is
                            // still null the request path ends in the text "null".
                            Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                            showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2,
                                    userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);

                            showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2,
                                    opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6,
                                    opponentGroupList7);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Pool-amount update for the local player's table. Positional args: 0 username, 2 own amount,
     * 3 own pool amount, 5 opponent amount, 6 opponent pool amount; indices 1 and 4 are not read
     * here.
     */
    private Emitter.Listener onUpdatePoolAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        String username = args[0].toString();

                        // Parsing is unguarded: a non-numeric value throws NumberFormatException
                        // on the UI thread, and pool amounts must fit an int (for example "150"
                        // parses, "150.0" throws).
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        int login_user_poolamount = Integer.parseInt(args[3].toString());
                        double opponent_user_amount = Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());

                        // Only an event addressed to this user updates the labels; seat 1 is
                        // always the local player and seat 2 the opponent in this branch.
                        if (username.equals(mUsername)) {

                            // Both fields take the same server value so later bet checks start
                            // from the confirmed balance.
                            player_amount = login_user_amount;
                            entered_amount = login_user_amount;

                            amount1.setText("" + login_user_amount);
                            poolamount1.setText("" + login_user_poolamount);

                            amount2.setText("" + opponent_user_amount);
                            poolamount2.setText("" + opponent_user_poolamount);
                        }

                    }
                });
            }
        }
    };


    /**
     * Same as the pool variant without pool counts: args 0 username, 2 own amount, 4 opponent
     * amount.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        String username = args[0].toString();

                        double login_user_amount = Double.parseDouble(args[2].toString());
                        double opponent_user_amount = Double.parseDouble(args[4].toString());

                        if (username.equals(mUsername)) {

                            player_amount = login_user_amount;
                            entered_amount = login_user_amount;

                            amount1.setText("" + login_user_amount);
                            amount2.setText("" + opponent_user_amount);
                        }

                    }
                });
            }
        }
    };


    /**
     * Spectator view of another table's pool update. Args: 0 username, 1 group number, 2 amount, 3
     * pool amount, 4 opponent name, 5 opponent amount, 6 opponent pool amount. All args are parsed
     * before the group check, so malformed data from any group still throws.
     */
    private Emitter.Listener onUpdatePoolAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount = Double.parseDouble(args[2].toString());
                        int user_poolamount = Integer.parseInt(args[3].toString());
                        String opp_player = (args[4].toString());
                        double opponent_user_amount = Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());

                        // Events for other groups are ignored; group_id is compared as a string,
                        // so "01" does not match "1".
                        if (!group_id.equals(group_num)) {

                        } else {

                            // Skips events involving the local player, which the non-Other
                            // listeners already handle.
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                // getText() returns a CharSequence; equals against a String only
                                // matches when the view holds a String instance. When seat 1 does
                                // not match, seat 2 is overwritten with the opponent's data and
                                // seat 1 is left unchanged.
                                if (username1.getText().equals(username)) {

                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                    poolamount1.setText("" + user_poolamount);

                                } else {
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);
                                    poolamount2.setText("" + opponent_user_poolamount);
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Amount-only spectator update. Args: 0 username, 1 group number, 2 amount, 3 opponent name, 4
     * opponent amount; same group and seat rules as the pool variant.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount = Double.parseDouble(args[2].toString());
                        String opp_player = (args[3].toString());
                        double opponent_user_amount = Double.parseDouble(args[4].toString());

                        if (!group_id.equals(group_num)) {

                        } else {

                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                if (username1.getText().equals(username)) {

                                    username1.setText(username);
                                    amount1.setText("" + user_amount);

                                } else {
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);
                                }
                            }
                        }
                    }
                });
            }
        }
    };


    /**
     * Set after any table-data event, even one that was ignored, so it marks that at least one
     * event arrived, not that seats were filled.
     */
    Boolean test = false;

    /**
     * Fills seats for an onlooker. Args: 0 table id, 1-2 player names, 3-4 and 5-6 amount and pool
     * amount per player, 7-8 seat positions, 9-10 images (read but unused here).
     */
    private Emitter.Listener onShowPoolGameData = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;

                        String tableid_from_server = args[0].toString();

                        String player1_name = args[1].toString();
                        String player2_name = args[2].toString();

                        // Table id is matched against group_id as a string; other tables are
                        // ignored.
                        if (!group_id.equals(tableid_from_server)) {

                        } else {

                            // Seated players get their own seat data through other events, so this
                            // only runs for users watching the table.
                            if (mUsername.equals(player1_name) || mUsername.equals(player2_name)) {
                            } else {

                                // Remaining args are read only in this branch, so a short payload
                                // for a seated user does not throw, but an onlooker needs all
                                // eleven entries.
                                String player1_amt = args[3].toString();
                                String player1_poolamt = args[4].toString();

                                String player2_amt = args[5].toString();
                                String player2_poolamt = args[6].toString();

                                int player1_position = Integer.parseInt(args[7].toString());
                                int player2_position = Integer.parseInt(args[8].toString());

                                String player1_image = args[9].toString();
                                String player2_image = args[10].toString();

                                // Position 1 maps to the top seat (user_two_layout, sit_up) and
                                // position 2 to the bottom seat (user_one_layout, sit_below); any
                                // other value leaves the seats untouched.
                                if (player1_position == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText("" + player1_amt);
                                    poolamount2.setText("" + player1_poolamt);

                                } else if (player1_position == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText("" + player1_amt);
                                    poolamount1.setText("" + player1_poolamt);

                                }

                                // Both players are placed independently; if both report the same
                                // position the second one overwrites the first in that seat.
                                if (player2_position == 1) {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText("" + player2_amt);
                                    poolamount2.setText("" + player2_poolamt);

                                } else if (player2_position == 2) {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText("" + player2_amt);
                                    poolamount1.setText("" + player2_poolamt);
                                }

                                // Clears any waiting message once an onlooker's seats are filled.
                                status_message.setText("");
                            }
                        }

                        test = true;
                    }
                });
            }
        }
    };

}
