package com.pelnetec.mbhitech.elite;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This part of the PlayTournamentActivity class holds the socket event listeners that update
// player names, amounts, status icons and the final popup.
// Members it uses that are declared elsewhere in the class:
//   private void set_visibility()
//   private void displayFinalPopup(int declared, String winner, JSONArray final_jsonArray_player, JSONArray final_group_status, JSONArray final_players_cards, JSONArray final_players_score, JSONArray final_players_amount, JSONArray final_players_poolamount)
//   private void clearOnFinishGame()
//   Boolean checkPlayerExistInGame(String username, JSONArray jsonArray_username)
//   private void updateAmount(int i, String name, String amount, String poolAmount)
//   private void updateListAmount(String name, String amount, String poolamount)
public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    TextView amount1,amount2,amount3,amount4,amount5,amount6;
    TextView username1,username2,username3,username4,username5,username6;
    ImageView status_icon1,status_icon2,status_icon3,status_icon4,status_icon5,status_icon6;
    ImageView declare_status_icon1,declare_status_icon2,declare_status_icon3,declare_status_icon4,declare_status_icon5,declare_status_icon6;
    ImageView finish_card;
    TextView status_message;
    Button btn_declare,group;
    private String tournamentId;
    double player_amount;
    private String mUsername;
    Boolean mUserDropped = false;
    Boolean mUserWrongDeclared = false;

    int group_no = 0;
    long round_no=0;
    String group_id = "";
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();
    /**
     * Handles a player dropping out. args[0] is the username and args[1] the group; events for
     * other groups are ignored. The name is matched against the six on-screen name labels, and the
     * first label that matches gets its drop icon shown.
     */
    private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = args[0].toString();
                    String group_no = args[1].toString();
                    if(group_id.equals(group_no)) {
                        // Only a match on the first slot sets mUserDropped. Matches on the other
                        // slots only show their icon.
                        if(username.equals(username1.getText().toString())){
                            mUserDropped = true;
                            status_icon1.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username2.getText().toString())){
                            status_icon2.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username3.getText().toString())){
                            status_icon3.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username4.getText().toString())){
                            status_icon4.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username5.getText().toString())){
                            status_icon5.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username6.getText().toString())){
                            status_icon6.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });
        }
    };

    /**
     * Builds the final popup when a dropped game ends. It reorders every parallel array so the
     * current user's entry comes first, then passes the arrays on. The pool amount array is always
     * sent empty.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount;
                    String group_no, winner;
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                        declared = jsonObject_onDroppedGame.optInt("declared");
                        group_no = jsonObject_onDroppedGame.optString("group");
                        winner = jsonObject_onDroppedGame.optString("winner");
                        group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                        players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                        players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                        players_poolamount= new JSONArray();

                        JSONArray final_jsonArray_player, final_group_status, final_players_cards, final_players_score, final_players_amount;

                        final_jsonArray_player = new JSONArray();
                        final_group_status = new JSONArray();
                        final_players_cards = new JSONArray();
                        final_players_score = new JSONArray();
                        final_players_amount = new JSONArray();

                        // Events for another group do nothing, so no popup is shown for them.
                        if(group_id.equals(group_no)) {

                            // Move the leading entries to the end so the current user comes first
                            int i = 0;
                            // i never advances. Each pass takes the head of every array and
                            // removes it, so index 0 is always the next unchecked entry. For
                            // example, players [A, B, me, C] leave [me, C] here and [A, B] in the
                            // final arrays, and after the appending loop the order is [me, C, A,
                            // B]. If mUsername is absent, every entry is moved out and appended
                            // back, so the order stays the same.
                            while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                final_jsonArray_player.put(jsonArray_player.get(i));
                                // JSONArray.remove needs API 19, which is why run() carries
                                // @RequiresApi(KITKAT). Each array has its entry removed at the
                                // same index as players, which keeps them aligned by position. The
                                // arrays must be at least as long as players, or get(i) throws a
                                // JSONException and no popup is shown.
                                jsonArray_player.remove(i);

                                final_group_status.put(group_status.get(i));
                                group_status.remove(i);

                                final_players_cards.put(players_cards.get(i));
                                players_cards.remove(i);

                                final_players_score.put(players_score.get(i));
                                players_score.remove(i);

                                final_players_amount.put(players_amount.get(i));
                                players_amount.remove(i);
                            }

                            // Appends the moved entries in their original order, which completes
                            // the rotation.
                            for(int j=0;j<final_jsonArray_player.length();j++){
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));

                            }


                            displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Applies the final amounts when a game finishes, then resets the table. "user" and "amount"
     * are JSON array strings read as parallel lists by index. A name that matches no label is
     * skipped.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username = jsonObject_onGameFinished.optString("user");
                    jsonObject_onGameFinished.optString("group");
                    jsonObject_onGameFinished.optLong("round_id");
                    String playerAmount = jsonObject_onGameFinished.optString("amount");
                    String name="";

                    try {
                        // If either string fails to parse, or the amount list is shorter than the
                        // name list, the JSONException stops the loop early. Entries already
                        // applied stay as they are.
                        JSONArray jsonArray_name = new JSONArray(username);
                        JSONArray jsonArray_amount = new JSONArray(playerAmount);
                        for(int i=0;i<jsonArray_name.length();i++){
                            String amount="";
                            name = jsonArray_name.getString(i);
                            amount = jsonArray_amount.getString(i);
                            if(name.equals(username1.getText().toString())){
                                amount1.setText(amount);
                                // The pool amount is passed as "0" for every player.
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username2.getText().toString())){
                                amount2.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username3.getText().toString())){
                                amount3.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username4.getText().toString())){
                                amount4.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else if(name.equals(username5.getText().toString())){
                                amount5.setText(amount);
                                updateListAmount(name, amount,"0");
                            } else  if(name.equals(username6.getText().toString())){
                                amount6.setText(amount);
                                updateListAmount(name, amount,"0");
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // This runs outside the try block, so the table is cleared even when parsing
                    // the amounts failed.
                    clearOnFinishGame();
                }
            });
        }
    };

    /**
     * Updates the displayed amounts. args holds the tournament id, group, a JSON name array and a
     * parallel JSON amount array, in that order.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String tournament_id = args[0].toString();
                    String group_no = args[1].toString();
                    String name_array = args[2].toString();
                    String amount_array = args[3].toString();
                    JSONArray jsonArray_name, jsonArray_amount;

                    try {
                        jsonArray_name = new JSONArray(name_array);
                        jsonArray_amount = new JSONArray(amount_array);
                        // The update applies only if three things hold: the current user is
                        // listed, the tournament id matches ignoring case, and the group matches
                        // exactly.
                        if (checkPlayerExistInGame(mUsername, jsonArray_name) && tournamentId.equalsIgnoreCase(tournament_id) && group_id.equals(group_no)) {
                            for(int i = 0;i<jsonArray_name.length();i++) {
                                String name = jsonArray_name.getString(i);
                                String amount = jsonArray_amount.getString(i);
                                if (mUsername.equals(name)) {
                                    // Keeps the current user's balance as a double alongside the
                                    // text shown on screen.
                                    player_amount = Double.parseDouble(amount);
                                }

                                // Passes the server's index i, so positions follow the server's
                                // order, not the on-screen slots.
                                updateAmount(i,name,amount,"0");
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
     * Same reordering as onDroppedGame, but with no group check. Every declare result opens the
     * popup.
     */
    private Emitter.Listener onDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclareGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount;
                    String winner;
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                        declared = jsonObject_onDeclareGame.optInt("declared");
                        winner = jsonObject_onDeclareGame.optString("winner");
                        group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                        players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                        players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                        players_poolamount= new JSONArray();

                        JSONArray final_jsonArray_player, final_group_status, final_players_cards, final_players_score, final_players_amount;

                        final_jsonArray_player = new JSONArray();
                        final_group_status = new JSONArray();
                        final_players_cards = new JSONArray();
                        final_players_score = new JSONArray();
                        final_players_amount = new JSONArray();

                        // Move the leading entries to the end so the current user comes first
                        int i = 0;
                        // The head entry is removed on every pass until mUsername leads, as in the
                        // example above. The player order after this loop and the appending loop
                        // is [me, C, A, B].
                        while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                            final_jsonArray_player.put(jsonArray_player.get(i));
                            jsonArray_player.remove(i);

                            final_group_status.put(group_status.get(i));
                            group_status.remove(i);

                            final_players_cards.put(players_cards.get(i));
                            players_cards.remove(i);

                            final_players_score.put(players_score.get(i));
                            players_score.remove(i);

                            final_players_amount.put(players_amount.get(i));
                            players_amount.remove(i);
                        }

                        for(int j=0;j<final_jsonArray_player.length();j++){
                            jsonArray_player.put(final_jsonArray_player.get(j));
                            group_status.put(final_group_status.get(j));
                            players_cards.put(final_players_cards.get(j));
                            players_score.put(final_players_score.get(j));
                            players_amount.put(final_players_amount.get(j));

                        }


                        displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount,players_poolamount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Marks a player who has declared in this group. After any such event, the finish card is
     * cleared and the status message and declare button are hidden, whichever slot matched.
     */
    private Emitter.Listener onPlayerDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String username = args[0].toString();
                    String group_no = args[1].toString();

                    if(group_id.equals(group_no)) {
                        // Only a match on the first slot sets mUserWrongDeclared.
                        if(username.equals(username1.getText().toString())){
                            mUserWrongDeclared = true;
                            declare_status_icon1.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username2.getText().toString())){
                            declare_status_icon2.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username3.getText().toString())){
                            declare_status_icon3.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username4.getText().toString())){
                            declare_status_icon4.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username5.getText().toString())){
                            declare_status_icon5.setVisibility(View.VISIBLE);
                        }
                        else if(username.equals(username6.getText().toString())){
                            declare_status_icon6.setVisibility(View.VISIBLE);
                        }

                        finish_card.setImageDrawable(null);
                        status_message.setVisibility(View.GONE);
                        btn_declare.setVisibility(View.GONE);

                    }

                }
            });
        }
    };

    /**
     * Shows a partial popup while declarations are still coming in. Scores, amounts and pool
     * amounts are sent empty, and winner is always "".
     */
    private Emitter.Listener onPlayerDeclareData = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
             runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclareGame = (JSONObject) args[0];


                    JSONArray jsonArray_player, group_status, players_cards,players_score,players_amount,players_poolamount;
                    String group_no;
                    String winner="";
                    int declared;
                    try {
                        jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                        declared = jsonObject_onDeclareGame.optInt("declared");
                        group_no = jsonObject_onDeclareGame.optString("group");
                        group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                        players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                        players_score = new JSONArray();
                        players_amount = new JSONArray();
                        players_poolamount= new JSONArray();

                        JSONArray temp_jsonArray_player, temp_group_status, temp_players_cards;

                        temp_jsonArray_player = new JSONArray();
                        temp_group_status = new JSONArray();
                        temp_players_cards = new JSONArray();

                        if(group_id.equals(group_no)) {
                            // Move the leading entries to the end so the current user comes first
                            int i = 0;
                            // Rotates only players, group_status and players_cards, which are the
                            // only arrays this event carries.
                            while (i < jsonArray_player.length() && !mUsername.equals(jsonArray_player.get(i).toString())) {
                                temp_jsonArray_player.put(jsonArray_player.get(i));
                                jsonArray_player.remove(i);

                                temp_group_status.put(group_status.get(i));
                                group_status.remove(i);

                                temp_players_cards.put(players_cards.get(i));
                                players_cards.remove(i);
                            }

                            for (int i1 = 0; i1 < temp_jsonArray_player.length(); i1++) {
                                jsonArray_player.put(temp_jsonArray_player.get(i1));
                                group_status.put(temp_group_status.get(i1));
                                players_cards.put(temp_players_cards.get(i1));
                            }

                            JSONArray final_jsonArray_player, final_group_status, final_players_cards;

                            final_jsonArray_player = new JSONArray();
                            final_group_status = new JSONArray();
                            final_players_cards = new JSONArray();

                            // The popup gets one row per joined user. Only row 0, the current user
                            // after the rotation, carries server status and cards. The other rows
                            // take their names from finalJoinedUsersList with an empty status and
                            // no cards, so the cards array holds a single entry. Row 0 also needs
                            // the players array to be non-empty, or get(0) throws.
                            for (int j = 0; j < finalJoinedUsersList.size(); j++) {
                                if (j == 0) {
                                    final_jsonArray_player.put(jsonArray_player.get(j));
                                    final_group_status.put(group_status.get(j));
                                    final_players_cards.put(players_cards.get(j));
                                } else {
                                    final_jsonArray_player.put(finalJoinedUsersList.get(j).username);
                                    final_group_status.put("");
                                }
                            }

                            displayFinalPopup(declared, winner, final_jsonArray_player, final_group_status, final_players_cards, players_score, players_amount, players_poolamount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Prompts the current user to declare after another player has declared. It reacts only when
     * the event's user, group and round all match this client.
     */
    private Emitter.Listener onDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void run() {
                    JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                    String username = jsonObject_onDeclared.optString("user");
                    String group = jsonObject_onDeclared.optString("group");
                    long round_id = jsonObject_onDeclared.optLong("round_id");
                    String declared_user = jsonObject_onDeclared.optString("declared_user");
                    jsonObject_onDeclared.optInt("declare");

                    // round_no is compared as a long against "round_id". A missing round_id reads
                    // as 0, which matches only while round_no is still 0.
                    if(mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                        // set_visibility() runs first, and the status message and declare button
                        // are then forced visible and enabled.
                        set_visibility();
                        status_message.setVisibility(View.VISIBLE);
                        status_message.setText("Player "+ declared_user +" has declared game,group your cards and declare");
                        btn_declare.setVisibility(View.VISIBLE);
                        btn_declare.setEnabled(true);
                    }
                }
            });
        }
    };

}
