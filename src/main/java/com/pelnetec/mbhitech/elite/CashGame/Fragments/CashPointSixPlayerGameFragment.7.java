package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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

/**
 * Fragment for a six-seat cash points table. Every socket listener below ignores events while the
 * fragment has no activity, then does its work on the UI thread, because views may only be touched
 * there.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    TextView username1,username2,username3,username4,username5,username6;
    TextView status_message;
    ImageView declare_status_icon1,declare_status_icon2,declare_status_icon3,declare_status_icon4,declare_status_icon5,declare_status_icon6,finish_card;
    Button declare,group;

    private String mUsername;
    double entered_amount;
    double player_amount;
    String group_id;
    /**
     * Events carry the group as a string and are compared against group_id, not this int.
     */
    int group_no=0;
    /**
     * Compared against the "round_id" of a declare event, so that events from another round are
     * ignored.
     */
    long round_no=0L;
    /**
     * Set only when the player named in onPlayerDeclareGame matches the name shown in the first
     * seat label.
     */
    Boolean mUserWrongDeclared=false;
    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    /**
     * Rebuilt by onPlayerReconnected with the own user at index 0. onPlayerDeclareData and
     * onPlayerDeclareDataPool rely on that order and on its size.
     */
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    //for get the declare game data
    private Emitter.Listener onDeclareGame=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    // JSONArray.remove exists only from API 19, hence the KITKAT requirement.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        // Entries are always taken from index 0 (i never changes) and removed from
                        // the live arrays. The loop stops once the own username reaches the front,
                        // or when "players" is empty.
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String winner = jsonObject_onDeclareGame.optString("winner");
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                            final JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                            final JSONArray players_poolamount = new JSONArray();

                            int i = 0;
                            final JSONArray final_jsonArray_player = new JSONArray();
                            final JSONArray final_group_status = new JSONArray();
                            final JSONArray final_players_cards = new JSONArray();
                            final JSONArray final_players_score = new JSONArray();
                            final JSONArray final_players_amount = new JSONArray();
                            // The loop rotates all parallel arrays so the own user comes first and
                            // the cyclic seat order is kept. Example: players [A, B, Me, C]
                            // becomes [Me, C] here, and the loop below appends A, B to give [Me,
                            // C, A, B]. If the own name is absent, every entry is moved out and
                            // appended back in the same order, so nothing changes.
                            while (i < jsonArray_player.length()) {
                                if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                    break;
                                }

                                final_jsonArray_player.put(jsonArray_player.get(i));
                                // Every array must be removed at the same index in the same pass,
                                // or the rows stop lining up.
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

                            // Appends the players that sat before the own user, keeping their
                            // original order.
                            for (int j = 0; j < final_jsonArray_player.length(); j++) {
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));
                            }

                            // No pool amounts come with this event, so an empty array is passed.
                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score, players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the declare game pool data
    private Emitter.Listener onDeclareGamePool=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String winner = jsonObject_onDeclareGame.optString("winner");
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = jsonObject_onDeclareGame.optJSONArray("players_score");
                            final JSONArray players_amount = jsonObject_onDeclareGame.optJSONArray("players_amount");
                            final JSONArray players_poolamount = jsonObject_onDeclareGame.optJSONArray("players_poolamount");

                            int i = 0;
                            final JSONArray final_jsonArray_player = new JSONArray();
                            final JSONArray final_group_status = new JSONArray();
                            final JSONArray final_players_cards = new JSONArray();
                            final JSONArray final_players_score = new JSONArray();
                            final JSONArray final_players_amount = new JSONArray();
                            final JSONArray final_players_poolamount = new JSONArray();
                            while (i < jsonArray_player.length()) {
                                if (mUsername.equals(jsonArray_player.get(i).toString())) {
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

                                // Kept in step with the other arrays so each pool amount stays
                                // with its player.
                                final_players_poolamount.put(players_poolamount.get(i));
                                players_poolamount.remove(i);
                            }

                            for (int j = 0; j < final_jsonArray_player.length(); j++) {
                                jsonArray_player.put(final_jsonArray_player.get(j));
                                group_status.put(final_group_status.get(j));
                                players_cards.put(final_players_cards.get(j));
                                players_score.put(final_players_score.get(j));
                                players_amount.put(final_players_amount.get(j));
                                players_poolamount.put(final_players_poolamount.get(j));
                            }

                            displayFinalPopup(declared,winner,jsonArray_player,group_status,players_cards,players_score, players_amount,players_poolamount);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the player declare game
    private Emitter.Listener onPlayerDeclareGame=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String username=args[0].toString();
                        String group_no=args[1].toString();

                        if(group_id.equals(group_no)){

                            // Only the first seat sets mUserWrongDeclared.
                            if(username.equals(username1.getText().toString())){
                                mUserWrongDeclared=true;
                                declare_status_icon1.setVisibility(View.VISIBLE);
                            }else if (username.equals(username2.getText().toString())){
                                declare_status_icon2.setVisibility(View.VISIBLE);
                            }else if (username.equals(username3.getText().toString())){
                                declare_status_icon3.setVisibility(View.VISIBLE);
                            }else if (username.equals(username4.getText().toString())){
                                declare_status_icon4.setVisibility(View.VISIBLE);
                            }else if (username.equals(username5.getText().toString())){
                                declare_status_icon5.setVisibility(View.VISIBLE);
                            }else if (username.equals(username6.getText().toString())){
                                declare_status_icon6.setVisibility(View.VISIBLE);
                            }

                            finish_card.setImageDrawable(null);
                            status_message.setVisibility(View.GONE);
                            declare.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    //for get the player declare Data
    private Emitter.Listener onPlayerDeclareData=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String group= jsonObject_onDeclareGame.optString("group");
                            String winner = "";
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = new JSONArray();
                            final JSONArray players_amount = new JSONArray();
                            final JSONArray players_poolamount = new JSONArray();
                            final JSONArray temp_jsonArray_player = new JSONArray();
                            final JSONArray temp_group_status = new JSONArray();
                            final JSONArray temp_players_cards = new JSONArray();

                            // Events for another group are dropped without a popup.
                            if(group_id.equals(group)){
                                int i = 0;
                                // Same front rotation as in onDeclareGame, applied to players,
                                // group_status and players_cards only.
                                while (i < jsonArray_player.length()) {
                                    if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                        break;
                                    }
                                    temp_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);
                                    temp_group_status.put(group_status.get(i));
                                    group_status.remove(i);
                                    temp_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);
                                }

                                for (int j = 0; j < temp_jsonArray_player.length(); j++) {
                                    jsonArray_player.put(temp_jsonArray_player.get(j));
                                    group_status.put(temp_group_status.get(j));
                                    players_cards.put(temp_players_cards.get(j));
                                }
                                JSONArray final_jsonArray_player = new JSONArray();
                                JSONArray final_group_status = new JSONArray();
                                JSONArray final_players_cards = new JSONArray();

                                // The first row comes from the server data (the own user after
                                // rotation). Later rows take their names from finalJoinedUsersList
                                // with an empty status and no cards, so players_cards ends with a
                                // single entry. The row count follows finalJoinedUsersList, not
                                // the server array. If that list is empty the popup gets empty
                                // arrays. If the server array is empty while the list is not,
                                // get(0) throws JSONException and nothing is shown.
                                for(int k=0;k<finalJoinedUsersList.size();k++){
                                    if(k==0){
                                        final_jsonArray_player.put(jsonArray_player.get(k));
                                        final_group_status.put(group_status.get(k));
                                        final_players_cards.put(players_cards.get(k));
                                    }else {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(k).username);
                                        final_group_status.put("");
                                    }

                                }

                                displayFinalPopup(declared,winner, final_jsonArray_player,final_group_status,final_players_cards,players_score, players_amount,players_poolamount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the player declare Data Pool
    private Emitter.Listener onPlayerDeclareDataPool=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclareGame=(JSONObject)args[0];

                        try {
                            JSONArray jsonArray_player = jsonObject_onDeclareGame.optJSONArray("players");
                            int declared = jsonObject_onDeclareGame.optInt("declared");
                            String group= jsonObject_onDeclareGame.optString("group");
                            String winner = "";
                            final JSONArray group_status = jsonObject_onDeclareGame.optJSONArray("group_status");
                            final JSONArray players_cards = jsonObject_onDeclareGame.optJSONArray("players_cards");
                            final JSONArray players_score = new JSONArray();
                            final JSONArray players_amount = new JSONArray();
                            final JSONArray players_poolamount = new JSONArray();
                            final JSONArray temp_jsonArray_player = new JSONArray();
                            final JSONArray temp_group_status = new JSONArray();
                            final JSONArray temp_players_cards = new JSONArray();

                            if(group_id.equals(group)){
                                int i = 0;
                                while (i < jsonArray_player.length()) {
                                    if (mUsername.equals(jsonArray_player.get(i).toString())) {
                                        break;
                                    }
                                    temp_jsonArray_player.put(jsonArray_player.get(i));
                                    jsonArray_player.remove(i);
                                    temp_group_status.put(group_status.get(i));
                                    group_status.remove(i);
                                    temp_players_cards.put(players_cards.get(i));
                                    players_cards.remove(i);
                                }

                                for (int j = 0; j < temp_jsonArray_player.length(); j++) {
                                    jsonArray_player.put(temp_jsonArray_player.get(j));
                                    group_status.put(temp_group_status.get(j));
                                    players_cards.put(temp_players_cards.get(j));
                                }
                                JSONArray final_jsonArray_player = new JSONArray();
                                JSONArray final_group_status = new JSONArray();
                                JSONArray final_players_cards = new JSONArray();

                                // Row 0 is server data and the rest are local names, as in
                                // onPlayerDeclareData.
                                for(int k=0;k<finalJoinedUsersList.size();k++){
                                    if(k==0){
                                        final_jsonArray_player.put(jsonArray_player.get(k));
                                        final_group_status.put(group_status.get(k));
                                        final_players_cards.put(players_cards.get(k));
                                    }else {
                                        final_jsonArray_player.put(finalJoinedUsersList.get(k).username);
                                        final_group_status.put("");
                                    }

                                }

                                displayFinalPopup(declared,winner, final_jsonArray_player,final_group_status,final_players_cards,players_score, players_amount,players_poolamount);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    //for get the OnDeclared
    private Emitter.Listener onDeclare=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void run() {
                        JSONObject jsonObject_onDeclared=(JSONObject)args[0];
                        String username=jsonObject_onDeclared.optString("user");
                        String group=jsonObject_onDeclared.optString("group");
                        long round_id=jsonObject_onDeclared.optLong("round_id");
                        String declared_user=jsonObject_onDeclared.optString("declared_user");
                        jsonObject_onDeclared.optInt("declare");

                        // round_no is compared as a long, so a missing "round_id" (optLong gives
                        // 0) only matches while round_no is still 0.
                        if(mUsername.equals(username) && group_id.equals(group) && round_no== round_id){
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

    //for get the player reconnected data
    private Emitter.Listener onPlayerReconnected=new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String group=args[0].toString();
                        String username=args[1].toString();
                        args[2].toString();
                        String player_amount=args[3].toString();
                        String gender=args[4].toString();

                        try{
                            if(group_id.equals(group)){

                                // new JSONArray throws JSONException on text that is not an array.
                                // The exception is caught below, and both lists are left as they
                                // were.
                                JSONArray jsonArray_username=new JSONArray(username);
                                JSONArray jsonArray_player_amount=new JSONArray(player_amount);
                                JSONArray jsonArray_gender=new JSONArray(gender);

                                FinalJoinedUsers finalJoinedUsers;
                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();
                                // Cleared before parsing, so an amount or gender array that is
                                // shorter than the names, or not numeric, leaves a partly filled
                                // list. getDouble and getString throw in that case.
                                finalJoinedUsersList.clear();
                                for(int i=0;i<jsonArray_username.length();i++){
                                    finalJoinedUsers=new FinalJoinedUsers();
                                    finalJoinedUsers.username=jsonArray_username.getString(i);
                                    finalJoinedUsers.group_no=group;
                                    finalJoinedUsers.player_amount=jsonArray_player_amount.getDouble(i);
                                    finalJoinedUsers.gender=jsonArray_gender.getString(i);
                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // move the users before the own user to the end, so the own user comes first
                                for(int i=0;i<finalJoinedUsersList.size();){
                                    FinalJoinedUsers finalJoinedUsers1=finalJoinedUsersList.get(i);
                                    if(mUsername.equals(finalJoinedUsersList.get(i).username)){
                                        // entered_amount is updated only if the own username is
                                        // found. Otherwise every user is moved out and appended
                                        // back unchanged, and entered_amount keeps its old value.
                                        entered_amount=finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    }else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers1);
                                    }
                                }

                                // Rebuilt from finalJoinedUsersList after the rotation, so both
                                // lists share the same order with the own user first.
                                joinedUsersList.clear();
                                for(int i=0;i<refreshJoinedUsersList.size();i++){
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }
                                for(int i=0;i<finalJoinedUsersList.size();i++){
                                    JoinedUsers joinedusers=new JoinedUsers();
                                    joinedusers.username=finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no=finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount=finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.gender=finalJoinedUsersList.get(i).gender;
                                    joinedUsersList.add(joinedusers);
                                }
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };
}
