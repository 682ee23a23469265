package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    String group_id;

    long round_no = 0;

    int group_no = 0;

    private String mUsername;

    double entered_amount;

    double player_amount;

    TextView status_message;

    Button declare;

    Button group;

    //Users to fill

    TextView username1;
    TextView username2;
    TextView username3;
    TextView username4;
    TextView username5;
    TextView username6;

    ImageView finish_card;
    ImageView declare_status_icon1;
    ImageView declare_status_icon2;
    ImageView declare_status_icon3;
    ImageView declare_status_icon4;
    ImageView declare_status_icon5;
    ImageView declare_status_icon6;



    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();




    /**
     * Handles the final result of a points game. It rotates the parallel per-player arrays so that
     * this user comes first, then shows the result popup.
     */
    private Emitter.Listener onDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread, so all view work is posted to the
            // activity. The event is dropped if the fragment is no longer attached.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    // JSONArray.remove only exists from API 19, which is why KITKAT is required
                    // here.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            // The arrays players, group_status, players_cards, players_score and
                            // players_amount are parallel. Index k in each belongs to the same
                            // player, so they must always be moved together.
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String winner = jsonObject_onDeclareGame.optString("winner");

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");

                            JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");

                            // Points games carry no pool amounts, so an empty array is passed to
                            // the popup.
                            JSONArray players_poolamount = new JSONArray();

                            JSONArray final_jsonArray_player = new JSONArray();

                            JSONArray final_group_status = new JSONArray();

                            JSONArray final_players_cards = new JSONArray();

                            JSONArray final_players_score = new JSONArray();

                            JSONArray final_players_amount = new JSONArray();

                            // i stays 0: each removal moves the next player to the front
                            for (int i = 0;i<jsonArray_player.length();)
                            {

                                if (mUsername.equals(jsonArray_player.get(i).toString()))
                                {
                                    break;
                                }

                                // The entry is copied before it is removed because the removal
                                // shifts the next player into index 0.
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

                            // Appends the players that were ahead of this user after the remaining
                            // ones, completing the rotation.
                            for (int i = 0;i<final_jsonArray_player.length();i++)
                            {
                                jsonArray_player.put(final_jsonArray_player.get(i));

                                group_status.put(final_group_status.get(i));

                                players_cards.put(final_players_cards.get(i));

                                players_score.put(final_players_score.get(i));

                                players_amount.put(final_players_amount.get(i));

                            }

                            // The first element of every array passed here is this user's data,
                            // unless the user was absent from "players".
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score,players_amount,players_poolamount);




                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }

    };

    /**
     * This is the pool-game variant of onDeclareGame. It also rotates players_poolamount in step
     * with the other arrays.
     */
    private Emitter.Listener onDeclareGamePool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String winner = jsonObject_onDeclareGame.optString("winner");

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");

                            JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");

                            JSONArray players_poolamount = jsonObject_onDeclareGame.optJSONArray("players_poolamount");

                            JSONArray final_jsonArray_player = new JSONArray();

                            JSONArray final_group_status = new JSONArray();

                            JSONArray final_players_cards = new JSONArray();

                            JSONArray final_players_score = new JSONArray();

                            JSONArray final_players_amount = new JSONArray();

                            JSONArray final_players_poolamount = new JSONArray();



                            // i stays 0: each removal moves the next player to the front
                            for (int i = 0;i<jsonArray_player.length();)
                            {

                                if (mUsername.equals(jsonArray_player.get(i).toString()))
                                {
                                    break;
                                }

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

                                final_players_poolamount.put(players_poolamount.get(i));

                                players_poolamount.remove(i);
                            }

                            for (int i = 0;i<final_jsonArray_player.length();i++)
                            {
                                jsonArray_player.put(final_jsonArray_player.get(i));

                                group_status.put(final_group_status.get(i));

                                players_cards.put(final_players_cards.get(i));

                                players_score.put(final_players_score.get(i));

                                players_amount.put(final_players_amount.get(i));

                                players_poolamount.put(final_players_poolamount.get(i));

                            }

                            // All six arrays are in the rotated order here, with this user first.
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score,players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        }

    };

    /**
     * Only set when the declaring username matches the label in the first slot.
     */
    Boolean mUserWrongDeclared =  false;

    /**
     * Reports that a player declared. args[0] is the username and args[1] is the group. The event
     * is ignored unless the group matches group_id.
     */
    private Emitter.Listener onPlayerDeclareGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username = args[0].toString();
                        String group_no = args[1].toString();
                        if (group_id.equals(group_no)) {
                            // The username is matched against the on-screen labels, so the icon
                            // shown is the one for whichever slot displays that name. A name that
                            // matches no label shows no icon, but the controls below are still
                            // hidden.
                            if (username.equals(username1.getText().toString())) {
                                mUserWrongDeclared = true;
                                declare_status_icon1.setVisibility(View.VISIBLE);

                            } else if (username.equals(username2.getText().toString())) {
                                declare_status_icon2.setVisibility(View.VISIBLE);

                            } else if (username.equals(username3.getText().toString())) {
                                declare_status_icon3.setVisibility(View.VISIBLE);
                            } else if (username.equals(username4.getText().toString())) {
                                declare_status_icon4.setVisibility(View.VISIBLE);
                            } else if (username.equals(username5.getText().toString())) {
                                declare_status_icon5.setVisibility(View.VISIBLE);
                            } else if (username.equals(username6.getText().toString())) {
                                declare_status_icon6.setVisibility(View.VISIBLE);
                            }

                            // Once any player in this group has declared, the finish card, the
                            // status text and the declare button are cleared for this user.
                            finish_card.setImageDrawable(null);
                            status_message.setVisibility(View.GONE);
                            declare.setVisibility(View.GONE);

                        }
                    }

                });
            }
        }

    };

    /**
     * Shows an interim popup while a declare is in progress (points game). Only this user's cards
     * and group status are real. Every other row shows just a username.
     */
    private Emitter.Listener onPlayerDeclareData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String group_no = jsonObject_onDeclareGame.optString("group");

                            // Winner, scores and amounts are not known yet, so they are left
                            // empty.
                            String winner = "";

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = new JSONArray();

                            JSONArray players_amount = new JSONArray();

                            JSONArray players_poolamount = new JSONArray();

                            JSONArray temp_jsonArray_player = new JSONArray();

                            JSONArray temp_group_status = new JSONArray();

                            JSONArray temp_players_cards = new JSONArray();

                            // Events for other groups are ignored, and nothing is shown for them.
                            if (group_id.equals(group_no))
                            {


                                // i stays 0: each removal moves the next player to the front
                                for (int i = 0;i<jsonArray_player.length();)
                                {

                                    if (mUsername.equals(jsonArray_player.get(i).toString()))
                                    {
                                        break;
                                    }

                                    temp_jsonArray_player.put(jsonArray_player.get(i));

                                    jsonArray_player.remove(i);

                                    temp_group_status.put(group_status.get(i));

                                    group_status.remove(i);

                                    temp_players_cards.put(players_cards.get(i));

                                    players_cards.remove(i);
                                }

                                for (int i = 0;i<temp_jsonArray_player.length();i++)
                                {
                                    jsonArray_player.put(temp_jsonArray_player.get(i));

                                    group_status.put(temp_group_status.get(i));

                                    players_cards.put(temp_players_cards.get(i));
                                }



                                JSONArray final_jsonArray_player = new JSONArray();

                                JSONArray final_group_status = new JSONArray();

                                JSONArray final_players_cards = new JSONArray();




                                // Row 0 is taken from the rotated server arrays, which is this
                                // user's row. The remaining rows take their names from
                                // finalJoinedUsersList, which onPlayerReconnected keeps rotated
                                // with this user first. For example, with 3 joined users the
                                // players array has 3 entries and group_status has [status, "",
                                // ""], but the cards array holds 1 entry. If finalJoinedUsersList
                                // is empty, all three arrays passed on are empty.
                                for (int i = 0; i < finalJoinedUsersList.size(); i++)
                                {
                                    if (i == 0)
                                    {
                                        final_jsonArray_player.put(jsonArray_player.get(i));

                                        final_group_status.put(group_status.get(i));

                                        final_players_cards.put(players_cards.get(i));
                                    }
                                    else
                                    {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(i).username);

                                        // An empty status is shown for other players because their
                                        // grouping is not sent in this event.
                                        final_group_status.put("");
                                    }
                                }

                                displayFinalPopup(declared,winner,final_jsonArray_player,final_group_status,final_players_cards,players_score,players_amount,players_poolamount);



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    };

    /**
     * This is the pool-game variant of onPlayerDeclareData, with the same rotation and row
     * building. Scores, amounts and pool amounts are passed empty.
     */
    private Emitter.Listener onPlayerDeclareDataPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclareGame = null;

                        jsonObject_onDeclareGame = (JSONObject) args[0];

                        try {

                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");

                            int declared = jsonObject_onDeclareGame.optInt("declared");

                            String group_no = jsonObject_onDeclareGame.optString("group");

                            String winner = "";

                            JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");

                            JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");

                            JSONArray players_score = new JSONArray();

                            JSONArray players_amount = new JSONArray();

                            JSONArray players_poolamount = new JSONArray();

                            JSONArray temp_jsonArray_player = new JSONArray();

                            JSONArray temp_group_status = new JSONArray();

                            JSONArray temp_players_cards = new JSONArray();

                            if (group_id.equals(group_no))
                            {


                                // i stays 0: each removal moves the next player to the front
                                for (int i = 0;i<jsonArray_player.length();)
                                {

                                    if (mUsername.equals(jsonArray_player.get(i).toString()))
                                    {
                                        break;
                                    }

                                    temp_jsonArray_player.put(jsonArray_player.get(i));

                                    jsonArray_player.remove(i);

                                    temp_group_status.put(group_status.get(i));

                                    group_status.remove(i);

                                    temp_players_cards.put(players_cards.get(i));

                                    players_cards.remove(i);
                                }

                                for (int i = 0;i<temp_jsonArray_player.length();i++)
                                {
                                    jsonArray_player.put(temp_jsonArray_player.get(i));

                                    group_status.put(temp_group_status.get(i));

                                    players_cards.put(temp_players_cards.get(i));
                                }

                                JSONArray final_jsonArray_player = new JSONArray();

                                JSONArray final_group_status = new JSONArray();

                                JSONArray final_players_cards = new JSONArray();




                                // Only row 0 carries cards, so final_players_cards holds a single
                                // entry, while the name and status arrays have one entry per
                                // joined user.
                                for (int i = 0; i < finalJoinedUsersList.size(); i++)
                                {
                                    if (i == 0)
                                    {
                                        final_jsonArray_player.put(jsonArray_player.get(i));

                                        final_group_status.put(group_status.get(i));

                                        final_players_cards.put(players_cards.get(i));
                                    }
                                    else
                                    {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(i).username);

                                        final_group_status.put("");
                                    }
                                }

                                displayFinalPopup(declared,winner,final_jsonArray_player,final_group_status,final_players_cards,players_score,players_amount,players_poolamount);



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    };

    /**
     * Tells this user that another player has declared and enables this user's own declare button.
     */
    private Emitter.Listener onDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_onDeclared = null;
                        jsonObject_onDeclared = (JSONObject) args[0];

                        // "user" is the recipient of the notice, and "declared_user" is the player
                        // who declared.
                        String username = jsonObject_onDeclared.optString("user");

                        String group = jsonObject_onDeclared.optString("group");

                        long round_id = jsonObject_onDeclared.optLong("round_id");

                        String declared_user = jsonObject_onDeclared.optString("declared_user");

                        // The value of "declare" is read and not used.
                        jsonObject_onDeclared.optInt("declare");


                        // The notice is acted on only when the recipient, the group and the round
                        // all match this fragment. A notice left over from an earlier round is
                        // ignored.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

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
     * Rebuilds the joined-player lists after a reconnect. The arguments are positional: group,
     * usernames, amount, user amounts and genders. The usernames, user amounts and genders are
     * each JSON array text.
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        String group_no = args[0].toString();

                        String username = args[1].toString();

                        String amount = args[2].toString();

                        String user_amount = args[3].toString();

                        String player_gender = args[4].toString();

                        try {
                            // The lists are left untouched for events from other groups.
                            if (group_id.equals(group_no)) {
                                JSONArray jsonArray_username = new JSONArray(username);

                                JSONArray jsonArray_player_amount = new JSONArray(user_amount);

                                JSONArray jsonArray_gender = new JSONArray(player_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();

                                // The list is cleared before the JSON is parsed fully. If the
                                // arrays differ in length, getDouble or getString throws, and the
                                // list is left holding only the users read so far.
                                finalJoinedUsersList.clear();

                                for (int j = 0; j < jsonArray_username.length(); j++) {
                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();

                                    finalJoinedUsers.username = jsonArray_username.getString(j);

                                    finalJoinedUsers.group_no = group_no;

                                    finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(j);

                                    finalJoinedUsers.gender = jsonArray_gender.getString(j);

                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // j stays 0: users before the current one are moved to the end
                                for (int j = 0; j < finalJoinedUsersList.size(); ) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(j);
                                    if (mUsername.equals(finalJoinedUsersList.get(j).username)) {
                                        // entered_amount is taken from this user's own row.
                                        entered_amount = finalJoinedUsersList.get(j).player_amount;
                                        break;
                                    }
                                    else {
                                        finalJoinedUsersList.remove(j);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }
                                // joinedUsersList is rebuilt as a field-by-field copy of the
                                // rotated finalJoinedUsersList, so both lists share the same
                                // order.
                                joinedUsersList.clear();

                                for (int j = 0;j<refreshJoinedUsersList.size();j++)
                                {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(j));
                                }

                                // Each user is copied into a new JoinedUsers object, so the two
                                // lists do not share objects.
                                for (int j = 0; j < finalJoinedUsersList.size(); j++) {
                                    JoinedUsers joinedusers = new JoinedUsers();
                                    joinedusers.username = finalJoinedUsersList.get(j).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(j).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(j).player_amount;
                                    joinedusers.gender = finalJoinedUsersList.get(j).gender;
                                    joinedUsersList.add(joinedusers);
                                }

                        }

                    } catch(JSONException e){
                        e.printStackTrace();
                    }
                }
            });
        }

    }
};

}
