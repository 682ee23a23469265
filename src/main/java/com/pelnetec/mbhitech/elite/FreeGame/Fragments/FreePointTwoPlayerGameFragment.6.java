package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private String mUsername;
    View mView;
    TextView username;
    long round_no=0;
    String group_id="1";
    TextView status_message;
    ImageView joker_card;
    ImageView finish_card;
    ImageView side_discard;
    Button finish, discard, declare,group;
    Context context;
    String side_joker;
    Boolean is_popup_open=false;
    Boolean is_final_finish=false;
    Boolean is_finish_clicked=false;
    Boolean is_discard_clicked=false;
    Boolean is_audio_enable=true;


    /**
     * Fires when the server returns the finish card. Socket callbacks arrive off the main thread,
     * so all view work is posted with runOnUiThread, and events that arrive after the fragment has
     * left its activity are dropped by the getActivity() null check.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The first argument must be a JSONObject; any other payload type throws
                        // ClassCastException on the UI thread.
                        JSONObject jsonObject_finishCard = (JSONObject) args[0];
                        final String username = jsonObject_finishCard.optString("user");
                        final String group = jsonObject_finishCard.optString("group");
                        final long round_id = jsonObject_finishCard.optLong("round_id");
                        String path = jsonObject_finishCard.optString("path");
                        // Only events for this user, table group and round are applied. optLong
                        // returns 0 when "round_id" is missing, which matches the initial round_no
                        // of 0, and optString returns "" for a missing key, which never matches a
                        // non-empty group_id. mUsername must be set before any event arrives or
                        // equals throws.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                            // Clearing the flag and re-enabling the button lets the player press
                            // finish again once the server has answered.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };


    /**
     * Fires when some player declares the game. This player must then group their cards and
     * declare, so the declare button is shown and enabled.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                        final String username = jsonObject_onDeclared.optString("user");
                        final String group = jsonObject_onDeclared.optString("group");
                        final long round_id = jsonObject_onDeclared.optLong("round_id");
                        final String declared_user = jsonObject_onDeclared.optString("declared_user");
                        final int declared = jsonObject_onDeclared.optInt("declare");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            // Visibility is reset first so the status message and declare button
                            // set below are not overwritten.
                            set_visibility();
                            status_message.setVisibility(View.VISIBLE);
                            status_message.setText("Player "+declared_user+" has declared game,group your cards and declare");

                            declare.setVisibility(View.VISIBLE);
                            declare.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Fires with one player's declared hand, split into up to seven groups. This handler does not
     * check user, group or round, unlike the other listeners.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                        final String username = jsonObject_onDeclaredData.optString("user");
                        final int declared = jsonObject_onDeclaredData.optInt("declared");
                        // Here "group" is read as an int, while the other listeners read it as a
                        // string and compare it with group_id; the value is not used in this
                        // handler.
                        final int group = jsonObject_onDeclaredData.optInt("group");

                        JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();

                        // A group key that is absent or not an array leaves an empty list, so
                        // fewer than seven groups still draw without nulls.
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                            Log.i("TwoPlayerGameActivity", "Group1List: " + group1List.toString());
                        }

                        JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();

                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                            Log.i("TwoPlayerGameActivity", "Group2List: " + group2List.toString());
                        }

                        JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();

                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                            Log.i("TwoPlayerGameActivity", "Group3List: " + group3List.toString());
                        }

                        JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();

                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                            Log.i("TwoPlayerGameActivity", "Group4List: " + group4List.toString());
                        }

                        JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();

                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);
                        }

                        JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();

                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);
                        }

                        JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();

                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);
                        }
                        // The result popup is inflated only once; later events reuse the views
                        // already in mView.
                        if (!is_popup_open){
                            callPopUpInflater();
                        }


                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);
                        // Discarding is enabled again for the next action after a declaration.
                        is_discard_clicked=false;
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        // The opponent's area is emptied and its name and status images cleared,
                        // since only the declaring player's cards are known at this point.
                        // Resource id 0 removes the image.
                        opponent_cards.removeAllViews();
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        opponent_cards2.removeAllViews();
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText("");
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        login_status.setImageResource(0);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        opponent_status.setImageResource(0);
                        // The seven lists are passed in group order; showfinalCards splits them
                        // across the two rows of the login user's area.
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);

                    }
                });
            }
        }
    };

    /**
     * Fires when the round ends, carrying both hands, scores and the winner. Unlike the other
     * listeners it does not filter by user, group or round.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];
                        // Set before anything else so the round is marked finished even if a later
                        // step throws.
                        is_final_finish=true;
                        final String username = jsonObject_onFinalDeclareData.optString("user");
                        final int declared = jsonObject_onFinalDeclareData.optInt("declared");
                        final int group = jsonObject_onFinalDeclareData.optInt("group");
                        // The winner is read from "prev_pl"; it decides below which side gets the
                        // winner badge and whether the win sound plays.
                        String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                        String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

                        // Keys "grp1_cards" to "grp7_cards" hold the hand for "user"; the keys
                        // without the "_cards" suffix, read further down, hold the opponent's
                        // hand.
                        JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                        Log.i("TwoPlayerGameActivity", "grp1_cards :" + jsonArray_group1);
                        List<AssignedCards> group1List = new ArrayList<>();

                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                        Log.i("TwoPlayerGameActivity", "grp2_cards :" + jsonArray_group2);
                        List<AssignedCards> group2List = new ArrayList<>();

                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                        Log.i("TwoPlayerGameActivity", "grp3_cards :" + jsonArray_group3);
                        List<AssignedCards> group3List = new ArrayList<>();

                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                        Log.i("TwoPlayerGameActivity", "grp4_cards :" + jsonArray_group4);
                        List<AssignedCards> group4List = new ArrayList<>();

                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }
                        JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                        Log.i("TwoPlayerGameActivity", "grp5_cards :" + jsonArray_group5);
                        List<AssignedCards> group5List = new ArrayList<>();

                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);
                        }
                         JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                        Log.i("TwoPlayerGameActivity", "grp6_cards :" + jsonArray_group6);
                        List<AssignedCards> group6List = new ArrayList<>();

                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);
                        }
                        JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                        Log.i("TwoPlayerGameActivity", "grp7_cards :" + jsonArray_group7);
                        List<AssignedCards> group7List = new ArrayList<>();

                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);
                        }
                        // When the event is addressed to this user, their area is redrawn with the
                        // final grouping at once.
                        if (username.equals(mUsername)){
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                        }

                        // Opponent groups, each defaulting to an empty list when the key is
                        // missing.
                        JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                        List<AssignedCards> group11List = new ArrayList<>();

                        if (jsonArray_group11 != null) {
                            group11List = setAssignedCardsList(jsonArray_group11);
                        }

                        JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                        List<AssignedCards> group22List = new ArrayList<>();

                        if (jsonArray_group22 != null) {
                            group22List = setAssignedCardsList(jsonArray_group22);
                        }

                        JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                        List<AssignedCards> group33List = new ArrayList<>();

                        if (jsonArray_group33 != null) {
                            group33List = setAssignedCardsList(jsonArray_group33);
                        }

                        JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                        List<AssignedCards> group44List = new ArrayList<>();

                        if (jsonArray_group44 != null) {
                            group44List = setAssignedCardsList(jsonArray_group44);
                        }
                        JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                        List<AssignedCards> group55List = new ArrayList<>();

                        if (jsonArray_group55 != null) {
                            group55List = setAssignedCardsList(jsonArray_group55);
                        }
                        JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                        List<AssignedCards> group66List = new ArrayList<>();

                        if (jsonArray_group66 != null) {
                            group66List = setAssignedCardsList(jsonArray_group66);
                        }
                        JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                        List<AssignedCards> group77List = new ArrayList<>();

                        if (jsonArray_group77 != null) {
                            group77List = setAssignedCardsList(jsonArray_group77);
                        }
                        // Scores and amounts are kept as strings and shown exactly as sent;
                        // optString yields "" when a key is missing, leaving the field blank.
                        String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                        String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");

                        String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");
                        // If the popup was not open yet, it is inflated and this user's cards
                        // drawn into it, so the opponent views looked up below exist. When the
                        // popup is already open and the event is for another user, the login area
                        // keeps what was drawn earlier.
                        if (!is_popup_open){
                            callPopUpInflater();
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);
                            showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                        }

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText(opp_username);
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                        TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);
                        // The score and amount fields are filled the same way in both branches;
                        // only the badge, the message and the sound depend on who won.
                        if (winner.equals(mUsername)){
                            login_status.setImageResource(R.drawable.winner_rummy);
                            // Clearing the other badge keeps a stale winner image from an earlier
                            // round from showing on both sides.
                            opponent_status.setImageResource(0);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");
                            // A new MediaPlayer is created for each win and only when audio is
                            // enabled.
                            if (is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                                mp.start();
                            }
                        }else {
                            opponent_status.setImageResource(R.drawable.winner_rummy);
                            login_status.setImageResource(0);
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare wrong sequence");
                        }

                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        // side_joker must already hold the joker card path from earlier in the
                        // game; it is appended to Constants.IMAGE_URL the same way the finish card
                        // path is.
                        Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);
                        // The opponent's cards are drawn last, after the popup is known to be
                        // inflated.
                        showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);
                    }
                });
            }

        }
    };
}
