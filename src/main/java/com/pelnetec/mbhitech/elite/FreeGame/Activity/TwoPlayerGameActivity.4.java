package com.pelnetec.mbhitech.elite.FreeGame.Activity;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.json.JSONObject;

/**
 * Two-player game screen. Holds the socket listeners for the final declaration,
 * the end of a game, a player leaving the table and a low balance.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * mUsername is the key every listener compares against incoming "user", "prev_pl" and
     * "left_user" values, so it must be set before any listener fires.
     */
    private String mUsername, mUserId;
    private Socket mSocket;

    /**
     * round_no must equal the server's round_id for onGameFinished to rejoin; if it is not kept in
     * step, the finish event is silently ignored.
     */
    int join_user_count = 0, sit_value = 0, round_no = 0;
    String group_id = "1";

    RelativeLayout user_two_layout, user_one_layout;
    TextView username, username1, username2, amount1, amount2, status_message;
    ImageView sit_up, sit_below, joker_card;
    WebView loading1, loading2;
    Button group;
    View mView;

    /**
     * is_popup_open decides whether onFinalDeclare inflates a new result popup or reuses the
     * existing mView.
     */
    Boolean is_popup_open = false,is_final_finish = false;

    String side_joker;

    double player_amount;

    /**
     * Handles the final declaration. The payload carries the logged-in player's groups as
     * grp1_cards..grp7_cards and the opponent's as grp1..grp7; any missing group becomes an empty
     * list, so showfinalCards always receives seven non-null lists.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the main thread, and every step below touches views, so
            // the whole body runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Assumes the first argument is a JSONObject; any other type throws
                    // ClassCastException inside the UI runnable.
                    JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];

                    // Set before anything else so other code can tell a final result has arrived
                    // even if a later step throws.
                    is_final_finish = true;

                    String username = jsonObject_onFinalDeclareData.optString("user");
                    // These reads discard their results and have no effect on the screen.
                    jsonObject_onFinalDeclareData.optInt("declared");
                    jsonObject_onFinalDeclareData.optInt("group");
                    String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                    String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");
                    JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                    List<AssignedCards> group1List = new ArrayList<>();
                    if(jsonArray_group1 != null){
                        group1List = setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                    List<AssignedCards> group2List = new ArrayList<>();
                    if(jsonArray_group2 != null){
                        group2List = setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                    List<AssignedCards> group3List = new ArrayList<>();
                    if(jsonArray_group3 != null){
                        group3List = setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                    List<AssignedCards> group4List = new ArrayList<>();
                    if(jsonArray_group4 != null){
                        group4List = setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                    List<AssignedCards> group5List = new ArrayList<>();
                    if(jsonArray_group5 != null){
                        group5List = setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                    List<AssignedCards> group6List = new ArrayList<>();
                    if(jsonArray_group6 != null){
                        group6List = setAssignedCardsList(jsonArray_group6);
                    }

                    JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                    List<AssignedCards> group7List = new ArrayList<>();
                    if(jsonArray_group7 != null){
                        group7List = setAssignedCardsList(jsonArray_group7);
                    }

                    // This branch uses mView as it is before the popup check below, so it only
                    // works if a popup view already exists; when no popup is open, the block
                    // further down draws the same cards again into the new view.
                    if(username.equals(mUsername)){
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                    List<AssignedCards> group11List = new ArrayList<>();
                    if(jsonArray_group11 != null){
                        group11List = setAssignedCardsList(jsonArray_group11);
                    }

                    JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                    List<AssignedCards> group22List = new ArrayList<>();
                    if(jsonArray_group22 != null){
                        group22List = setAssignedCardsList(jsonArray_group22);
                    }

                    JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                    List<AssignedCards> group33List = new ArrayList<>();
                    if(jsonArray_group33 != null){
                        group33List = setAssignedCardsList(jsonArray_group33);
                    }

                    JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                    List<AssignedCards> group44List = new ArrayList<>();
                    if(jsonArray_group44 != null){
                        group44List = setAssignedCardsList(jsonArray_group44);
                    }

                    JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                    List<AssignedCards> group55List = new ArrayList<>();
                    if(jsonArray_group55 != null){
                        group55List = setAssignedCardsList(jsonArray_group55);
                    }

                    JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                    List<AssignedCards> group66List = new ArrayList<>();
                    if(jsonArray_group66 != null){
                        group66List = setAssignedCardsList(jsonArray_group66);
                    }

                    JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                    List<AssignedCards> group77List = new ArrayList<>();
                    if(jsonArray_group77 != null){
                        group77List = setAssignedCardsList(jsonArray_group77);
                    }

                    String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                    String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");
                    String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                    String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");

                    // Inflating only when no popup is open avoids stacking a second result dialog;
                    // the view lookups that follow depend on callPopUpInflater having assigned
                    // mView.
                    if(!is_popup_open) {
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

                    // prev_pl names the winner. game_score and amount_won belong to the winner,
                    // and the opp_ values to the other player, so the text fields are swapped
                    // depending on which side won.
                    if(winner.equals(mUsername)){
                        login_status.setImageResource(R.drawable.winner_rummy);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare valid sequence");
                        // The MediaPlayer is created per win and never released here; create may
                        // also return null if the resource cannot be opened.
                        MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this,R.raw.winner);
                        mp.start();
                    }else {
                        opponent_status.setImageResource(R.drawable.winner_rummy);
                        opponent_user_score.setText(game_score);
                        opponent_user_amount_won.setText(amount_won);
                        login_user_score.setText(opp_game_score);
                        login_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare wrong sequence");
                    }

                    ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);

                    // side_joker is appended to the image base URL; if it was never set, the
                    // string "null" is appended.
                    Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                    // The opponent's cards are drawn last, after the popup is certain to exist.
                    showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);

                }
            });
        }
    };

    /**
     * Rejoins only when user, group and round all match this client's state; any mismatch leaves
     * the table untouched.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username = jsonObject_onGameFinished.optString("user");
                    String group = jsonObject_onGameFinished.optString("group");
                    int round_id = jsonObject_onGameFinished.optInt("round_id");

                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                    {
                        // The argument order is positional and must match what the server expects
                        // for user1_join_group. The join request is emitted before
                        // clearOnFinishGame runs, so it uses the current sit_value, round_no and
                        // player_amount.
                        mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", mUserId);
                        clearOnFinishGame();
                    }
                }
            });
        }
    };

    /**
     * Clears whichever seat shows the leaving player's name, matched against the displayed text
     * rather than an id.
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];
                    String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                    jsonObject_onPlayerLeaveTable.optInt("btn");

                    // Decremented on every leave event, even when no seat name matches, so the
                    // count can drift below the real number of players.
                    join_user_count--;

                    // If both seats show the same name, only the upper seat (username2) is
                    // cleared.
                    if(left_user.equals(username2.getText().toString())){

                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                    }else {
                        if(left_user.equals(username1.getText().toString())){

                            username1.setText("");
                            amount1.setText("");
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.VISIBLE);
                            user_one_layout.setVisibility(View.GONE);

                        }
                    }

                    // This toggles the waiting message: it is cleared when already shown and set
                    // otherwise, so two leave events in a row end with an empty message.
                    if(status_message.getText().toString().equals("Waiting for another user to join table")){
                        status_message.setText("");
                    }else {
                        status_message.setText("Waiting for another user to join table");
                    }
                }
            });
        }
    };

    /**
     * Shows only a dialog; no seat or game state is changed here.
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    callSimpledialog("You do not have sufficient balance to play game.");
                }
            });
        }
    };

}
