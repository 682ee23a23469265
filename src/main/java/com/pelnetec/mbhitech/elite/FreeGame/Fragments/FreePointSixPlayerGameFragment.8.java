package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.FinalJoinedUsers;
import com.pelnetec.mbhitech.elite.GetterSetter.JoinedUsers;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    int height, width;
    ImageView back;
    Context context;
    TextView status_message, txtFinish;
    LinearLayout user2, user3, user4, user5, user6;
    TextView username2, username3, username4, username5, username6;
    TextView user2_disconnect, user3_disconnect, user4_disconnect, user5_disconnect, user6_disconnect;
    Button finish, declare;
    private String mUsername;
    double player_amount, entered_amount;

    Boolean is_sit_clicked = false;
    Boolean is_finished = false;
    Boolean is_finish_clicked = false;
    Boolean is_grouped = false;
    Boolean activity_timer_status = false;
    String group_id, side_joker;

    int group_no = 0;
    int player_poolamount = 0;
    long round_no = 0;


    List<JoinedUsers> joinedUsersList = new ArrayList<>();
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    ImageView joker_card, finish_card;
    List<FinalJoinedUsers> finalJoinedUsersList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_free_point_six_player_game, container, false);
        init(view);
        getIpAddress();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Group_Id must be supplied in the fragment arguments. Every socket handler compares
        // incoming group numbers with it, and a null value would fail on the first equals call.
        group_id = getArguments().getString("Group_Id");

        // These values are computed from the screen size but are not used anywhere in this method.
        int half_height = (int) height / 2;
        int target_height = (int) (height / 2.6);


        // The joker card view is turned a quarter turn anticlockwise.
        joker_card.setRotation(-90);
        back.setOnClickListener(this);


        return view;
    }


    /**
     * Handles a pool reconnect event. The arguments are positional: group number, then JSON array
     * strings of usernames, the reconnecting user, amounts, pool amounts and genders. The handler
     * rebuilds both player lists so the local player sits first.
     */
    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Socket callbacks run off the main thread, so view and list work is posted to the UI
            // thread. It is skipped when the fragment is no longer attached to an activity.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_groupno = args[0].toString();
                        String response_username = args[1].toString();
                        String response_reconnectUser = args[2].toString();
                        String response_player_amount = args[3].toString();
                        String response_player_poolamount = args[4].toString();
                        String response_gender = args[5].toString();

                        try {
                            // Events for other groups arrive on the same socket, so only an event
                            // whose group number matches this table's Group_Id argument changes
                            // any state.
                            if (group_id.equals(response_groupno)) {
                                JSONArray username = new JSONArray(response_username);
                                JSONArray player_amount = new JSONArray(response_player_amount);
                                JSONArray player_poolamount = new JSONArray(response_player_poolamount);
                                JSONArray gender = new JSONArray(response_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<>();

                                // The list is cleared before it is refilled because each reconnect
                                // event carries the full player set for the group, not a change to
                                // the current one.
                                finalJoinedUsersList.clear();

                                // The username, amount, pool amount and gender arrays are read by
                                // the same index, so they must be equally long. A shorter array
                                // throws JSONException, which ends this rebuild with
                                // finalJoinedUsersList already cleared and only partly refilled.
                                for (int i = 0; i < username.length(); i++) {

                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();
                                    finalJoinedUsers.username = username.getString(i);
                                    finalJoinedUsers.group_no = response_groupno;
                                    finalJoinedUsers.player_amount = player_amount.getDouble(i);
                                    finalJoinedUsers.player_poolamount = player_poolamount.getInt(i);
                                    finalJoinedUsers.gender = gender.getString(i);

                                    finalJoinedUsersList.add(finalJoinedUsers);


                                }

                                // Move the players ahead of the current user to the end of the list
                                int i = 0;
                                // Example: a server order of [A, B, me, C] leaves [me, C] here
                                // with A and B held aside, and the loop below turns that into [me,
                                // C, A, B], so the local player always comes first. If mUsername
                                // matches no entry, every player is held aside and re-added in the
                                // server's order, and entered_amount keeps its previous value.
                                while (i < finalJoinedUsersList.size()) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                    // The index stays the same after a removal because the next
                                    // player shifts into slot i, so the loop ends either on a
                                    // match or when the list is empty.
                                    if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                        entered_amount = finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    } else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }
                                // joinedUsersList is rebuilt from scratch on each reconnect event
                                // so it mirrors the rotated finalJoinedUsersList with no leftovers
                                // from an earlier seat order.
                                joinedUsersList.clear();
                                for (i = 0; i < refreshJoinedUsersList.size(); i++) {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }

                                for (i = 0; i < finalJoinedUsersList.size(); i++) {
                                    JoinedUsers joinedusers = new JoinedUsers();
                                    joinedusers.username = finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.player_poolamount = finalJoinedUsersList.get(i).player_poolamount;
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
     * Shows a seat again when another player in this group reconnects. The seat is found by
     * comparing the event's username with the name already shown in each seat's label, so a player
     * with no visible label changes nothing.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_username = args[0].toString();
                        String response_groupNo = args[1].toString();
                        Double response_poolAmount = Double.parseDouble(args[2].toString());
                        String response_reconnectUser = args[3].toString();


                        if (group_id.equals(response_groupNo)) {
                            // The local player has no seat among user2 to user6, so their own
                            // connect event is ignored.
                            if (!mUsername.equals(response_username)) {

                                if (response_username.equals(username2.getText().toString())) {
                                    user2_disconnect.setVisibility(View.GONE);
                                    user2.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username3.getText().toString())) {
                                    user3_disconnect.setVisibility(View.GONE);
                                    user3.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username4.getText().toString())) {
                                    user4_disconnect.setVisibility(View.GONE);
                                    user4.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username5.getText().toString())) {
                                    user5_disconnect.setVisibility(View.GONE);
                                    user5.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username6.getText().toString())) {
                                    user6_disconnect.setVisibility(View.GONE);
                                    user6.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
        }
    };

    /**
     * Same seat handling as onOtherPlayerConnected for pool games. The payload has one more
     * positional field, the amount at index 3, which moves the reconnect user to index 4.
     */
    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        String response_username = args[0].toString();
                        String response_groupNo = args[1].toString();
                        // Double.parseDouble throws NumberFormatException on a non-numeric value.
                        // JSONException is not caught here, so such a value ends the UI runnable.
                        Double response_poolAmount = Double.parseDouble(args[2].toString());
                        Double response_amount = Double.parseDouble(args[3].toString());
                        String response_reconnectUser = args[4].toString();

                        if (group_id.equals(response_groupNo)) {
                            if (!mUsername.equals(response_username)) {

                                if (response_username.equals(username2.getText().toString())) {
                                    user2_disconnect.setVisibility(View.GONE);
                                    user2.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username3.getText().toString())) {
                                    user3_disconnect.setVisibility(View.GONE);
                                    user3.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username4.getText().toString())) {
                                    user4_disconnect.setVisibility(View.GONE);
                                    user4.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username5.getText().toString())) {
                                    user5_disconnect.setVisibility(View.GONE);
                                    user5.setVisibility(View.VISIBLE);
                                } else if (response_username.equals(username6.getText().toString())) {
                                    user6_disconnect.setVisibility(View.GONE);
                                    user6.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
        }
    };

    /**
     * Rebuilds the whole table after a refresh: the dealer and seats, the hand, the card lists,
     * the side joker and the finish state, all from one JSON object in args[0].
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        final int numArgs = args.length;

                        try {
                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                            String group_num = jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // This is set before the group check, so any refresh event, even one
                            // for another group, marks the seat as taken.
                            is_sit_clicked = true;
                            String dealer = jsonObject_onRefreshGame.optString("dealer");

                            if (FreePointSixPlayerGameFragment.this.group_id.equals(group_num)) {
                                round_no = round_id;
                                activity_timer_status = true;
                                // Seats are drawn from finalJoinedUsersList, so a reconnect event
                                // that ordered that list has to arrive before this refresh for the
                                // local player to come first.
                                displayJoinedUser(finalJoinedUsersList, dealer);

// assigned cards code
                                JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                                assignedCardsList.clear();
                                for (int j = 0; j < jsonArray_assigned_cards.length(); j++) {
                                    JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(j);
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

                                // The JSON key "close_cards" fills openCardsList. optJSONArray
                                // returns null when the key is absent, and the length() call then
                                // fails with a NullPointerException, which the JSONException catch
                                // does not handle.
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
                                // getString throws when "sidejoker" is missing, leaving the
                                // closed-card list and the grouped and finish flags unchanged from
                                // before.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                                // Each closed card is appended to closeCardsList, which is not
                                // cleared first.
                                JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");
                                int Sizeclosecard = jsonArray_closecard.length();
                                for (int k = 0; k < jsonArray_closecard.length(); k++) {
                                    JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(k);
                                    AssignedCards closeCards = new AssignedCards();
                                    closeCards.id = jsonObject_closecard.optString("id");
                                    closeCards.sub_id = jsonObject_closecard.optString("sub_id");
                                    closeCards.name = jsonObject_closecard.optString("name");
                                    closeCards.suit = jsonObject_closecard.optString("suit");
                                    closeCards.game_points = jsonObject_closecard.optString("game_points");
                                    closeCards.points = jsonObject_closecard.optString("points");
                                    closeCards.card_path = jsonObject_closecard.optString("card_path");
                                    closeCards.suit_id = jsonObject_closecard.optString("suit_id");
                                    closeCardsList.add(closeCards);
                                }

                                Boolean is_grouped_refresh = jsonObject_onRefreshGame.optBoolean("is_grouped");
                                is_grouped = is_grouped_refresh;

                                // The hand is only drawn when the server says the cards are not
                                // yet grouped. When they are grouped, the hand is left as it was.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);
                                }
                                Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                                // is_finish_clicked takes the server flag here but is reset to
                                // false further down when a finish is in progress, which leaves
                                // the finish button usable again after a refresh.
                                is_finish_clicked = is_finish_refresh;
                                is_finished = is_finish_refresh;
                                if (is_finish_refresh) {
                                    // "finish_obj" is read only when "is_finish" is true. Without
                                    // it optJSONObject returns null and the card path lookup
                                    // fails.
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");

                                    set_visibility();

                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");

                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);

                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // The finish card image URL is Constants.IMAGE_URL with the
                                    // server's relative card_path appended.
                                    Picasso.with(context).load(Constants.IMAGE_URL + path)
                                            .into(finish_card);
                                    is_finish_clicked = false;
                                    finish.setEnabled(true);
                                } else {
                                    // With no finish in progress, the finish slot stays visible
                                    // but shows an empty rounded black placeholder instead of a
                                    // card.
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Drawable rectangle_image = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(rectangle_image);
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
