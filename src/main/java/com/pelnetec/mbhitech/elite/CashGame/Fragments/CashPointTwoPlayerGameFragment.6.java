package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnTouchListener,View.OnClickListener {

    View mView;
    private Socket mSocket;
    private String mUsername, mUserId;
    int join_user_count = 0,sit_value = 2,player_poolamount = 0;
    double player_amount;
    long round_no = 0;
    String game_type,group_id = "1",side_joker;
    ImageView sit_up,joker_card,sit_below;
    TextView status_message;
    RelativeLayout user_one_layout,user_two_layout;
    TextView username1,amount1,username2,amount2,username;
    Button group;
    PopupWindow popUp;
    Context context;
    WebView loading1,loading2;
    Boolean is_popup_open = false;
    Boolean is_audio_enable = true;

    /**
     * Handles the end of a round for this table and, when the event is ours, sends the rejoin
     * request for the next one.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Socket.IO calls listeners off the main thread, so every view change is posted to the
            // UI thread. getActivity is null once the fragment is detached, and the event is then
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                        String username = jsonObject_onGameFinished.optString("user");
                        String group = jsonObject_onGameFinished.optString("group");
                        long  round_id = jsonObject_onGameFinished.optLong("round_id");

                        // Acts only when user, group and round all match this table, so finish
                        // events for other players or tables are ignored. optLong gives 0 when
                        // "round_id" is absent, which matches the starting round_no of 0.
                        if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // Pool games rejoin through a different event that also carries
                            // player_poolamount; both rejoin with the same seat, round and amount
                            // so the player stays at the table for the next deal.
                            if (game_type.equals("Pool Rummy")) {
                                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 0, player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", "android", mUserId, true);
                            }
                            // Local table state is cleared only after the rejoin is emitted, and
                            // only for the matching finish event.
                            clearOnFinishGame();
                        }
                    }
                });
            }
        }
    };

    /**
     * Handles a player leaving. Both seats are emptied whoever left, and the sit buttons are shown
     * again so the table can be refilled.
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];
                        String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                        int btn = jsonObject_onPlayerLeaveTable.optInt("btn");
                        // The counter is decremented with no lower bound, so repeated leave events
                        // can take it below zero.
                        join_user_count--;

                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);

                        // The popup is closed only when someone other than this player left; when
                        // this player leaves, it stays open.
                        if (!mUsername.equals(left_user) && is_popup_open) {
                            is_popup_open = false;
                            popUp.dismiss();
                        }

                        // A second leave event while the waiting message is showing clears it, so
                        // repeated events switch the message on and off.
                        if(status_message.getText().toString().equals("Waiting for another user to join table"))
                            status_message.setText("");
                        else
                        status_message.setText("Waiting for another user to join table");

                    }
                });
            }
        }
    };

    /**
     * Tells the player their balance is too low for the table; the event payload is not read.
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        callSimpledialog("You do not have sufficient balance to play game.");
                    }
                });
            }
        }
    };

    /**
     * Handles a dropped pool game: resets the table, then shows a result popup with both players'
     * final hands, scores and winnings.
     */
    private Emitter.Listener onDroppedPoolGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // Runs on the socket thread before the UI hop, so it logs even when the fragment is
            // detached; an Object array's toString gives its type and identity, not the payload.
            Log.e("Arguments",args.toString());

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The table is cleared before the payload is parsed, so it is reset even
                        // if parsing later fails and no result popup appears.
                        clearOnFinishGame();
                        // The cast throws ClassCastException if the first argument is not a
                        // JSONObject, and the try below catches only JSONException.
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {

                            // optJSONArray returns null for a missing or non-array key; each group
                            // then stays an empty list, so showfinalCards always gets seven
                            // non-null lists.
                            JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                            java.util.List<AssignedCards> userGroupList1 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group1 != null) {
                                userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                            }

                            JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                            java.util.List<AssignedCards> userGroupList2 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group2 != null) {
                                userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                            }

                            JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                            java.util.List<AssignedCards> userGroupList3 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group3 != null) {
                                userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                            }

                            JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                            java.util.List<AssignedCards> userGroupList4 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group4 != null) {
                                userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                            }

                            JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                            java.util.List<AssignedCards> userGroupList5 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group5 != null) {
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                            }

                            JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                            java.util.List<AssignedCards> userGroupList6 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group6 != null) {
                                userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                            }

                            JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                            java.util.List<AssignedCards> userGroupList7 = new ArrayList<AssignedCards>();
                            if(jsonArray_user_group7 !=  null) {
                                userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                            }

                            // Unlike the opt reads, getString throws JSONException when "prev_pl"
                            // or "opp_user" is missing; the catch then skips the popup entirely,
                            // because callPopUpInflater comes after these reads.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                            JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                            java.util.List<AssignedCards> opponentGroupList1 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group1 != null) {
                                opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                            }

                            JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                            java.util.List<AssignedCards> opponentGroupList2 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group2 != null) {
                                opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                            }

                            JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                            java.util.List<AssignedCards> opponentGroupList3 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group3 != null) {
                                opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                            }

                            JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                            java.util.List<AssignedCards> opponentGroupList4 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group4 != null){
                                opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                            }

                            JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                            java.util.List<AssignedCards> opponentGroupList5 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group5 != null){
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                            }

                            JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                            java.util.List<AssignedCards> opponentGroupList6 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group6 != null){
                                opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                            }

                            JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                            java.util.List<AssignedCards> opponentGroupList7 = new ArrayList<AssignedCards>();
                            if(jsonArray_opp_user_group7 != null) {
                                opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                            }

                            // The result views below are looked up only after the popup is
                            // inflated.
                            callPopUpInflater();

                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                            // opp_user can be this player's own name; the winner is then shown as
                            // the opponent. If both are this player, the opponent name is left
                            // unchanged.
                            if(!mUsername.equals(opp_user)) {
                                txt_opponent_username.setText(opp_user);
                            }
                            else {
                                if(!mUsername.equals(winner)) {
                                    txt_opponent_username.setText(winner);
                                }
                            }

                            ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);

                            TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                            TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                            TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                            TextView login_user_poolamount_won = (TextView) mView.findViewById(R.id.login_user_poolamount_won);
                            TextView opponent_user_poolamount_won = (TextView) mView.findViewById(R.id.opponent_user_poolamount_won);

                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String poolamount_won = jsonObject_onDroppedGame.optString("poolamount_won");

                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                            String opp_poolamount_won = jsonObject_onDroppedGame.optString("opp_poolamount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                            // Only the winner badge, the message and the sound depend on who won;
                            // both branches fill the score and amount fields the same way from the
                            // payload.
                            if (winner.equals(mUsername)) {
                                login_status.setImageResource(R.drawable.winner_rummy);
                                // A resource id of 0 clears any badge left on the view from an
                                // earlier round.
                                opponent_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare valid sequence");

                                if(is_audio_enable) {
                                    // MediaPlayer.create returns null if the sound cannot be
                                    // prepared.
                                    MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                    mp.start();
                                }
                            } else {
                                opponent_status.setImageResource(R.drawable.winner_rummy);
                                login_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare wrong sequence");
                            }

                            ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                            // The joker image URL is the base URL with side_joker appended as it
                            // stands.
                            Picasso.with(context)
                                    .load(Constants.IMAGE_URL+side_joker)
                                    .fit()
                                    .into(joker_image);

                            // This player's groups come from the "grpN_cards" keys and the
                            // opponent's from the plain "grpN" keys; each hand is split across two
                            // rows.
                            showfinalCards(login_user_card,login_user_card2,userGroupList1,userGroupList2,userGroupList3,userGroupList4,userGroupList5,userGroupList6,userGroupList7);
                            showfinalCards(opponent_cards,opponent_cards2,opponentGroupList1,opponentGroupList2,opponentGroupList3,opponentGroupList4,opponentGroupList5,opponentGroupList6,opponentGroupList7);

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        }
    };
}
