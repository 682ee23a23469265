package com.pelnetec.mbhitech.elite.CashGame.Fragments;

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

/**
 * Six-player cash points table screen. It keeps the seat order with the current user first and
 * applies socket events for its own group to the seats, hand and finish state.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener , View.OnTouchListener{
    Context context;

    ImageView back;
    ImageView leave_table;
    ImageView joker_card;

    TextView status_message;

    LinearLayout user2;
    LinearLayout user3;
    LinearLayout user4;
    LinearLayout user5;
    LinearLayout user6;

    TextView username2;
    TextView username3;
    TextView username4;
    TextView username5;
    TextView username6;

    TextView user2_disconnect;
    TextView user3_disconnect;
    TextView user4_disconnect;
    TextView user5_disconnect;
    TextView user6_disconnect;

    int height;
    int width;

    Button finish;
    TextView txtFinish;
    ImageView finish_card;
    Button declare;

    Boolean is_sit_clicked = false;
    Boolean activity_timer_status = false;
    Boolean is_grouped = false;
    Boolean is_finished = false;
    Boolean is_finish_clicked = false;

    int group_no = 0;
    int player_poolamount = 0;
    double player_amount;
    long round_no=0;

    String group_id;
    String side_joker;

    double entered_amount;


    /**
     * These are display copies of finalJoinedUsersList in the same seat order, rebuilt on every
     * reconnect.
     */
    List<JoinedUsers> joinedUsersList = new ArrayList<JoinedUsers>();
    List<FinalJoinedUsers> finalJoinedUsersList= new ArrayList<FinalJoinedUsers>();
    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    /**
     * Filled from the server's "close_cards" array and passed to showCards along with the hand.
     */
    List<AssignedCards> openCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> closeCardsList = new ArrayList<AssignedCards>();




    private String mUsername;


    //<---------------- Emitter Listeners Initializations --------------->

    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Socket callbacks arrive off the main thread and may fire after the fragment is
            // detached, so they only touch views when an activity is present, and do so on its UI
            // thread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // args.length is read but not used; the indices below assume at least six
                        // arguments.
                        int player_count = args.length;

                        // The arguments are positional: group, then JSON array strings for
                        // usernames, an unused third value, amounts, pool amounts and genders.
                        String group_no = args[0].toString();
                        String username = args[1].toString();
                        String password = args[2].toString();
                        String user_amount = args[3].toString();
                        String user_poolamount = args[4].toString();
                        String player_gender = args[5].toString();

                        try {

                            // Events for other groups share the socket, so only the group this
                            // fragment was opened for is applied.
                            if (group_id.equals(group_no)) {

                                JSONArray jsonArray_username = new JSONArray(username);
                                JSONArray jsonArray_player_amount = new JSONArray(user_amount);
                                JSONArray jsonArray_player_poolamount = new JSONArray(user_poolamount);
                                JSONArray jsonArray_gender = new JSONArray(player_gender);

                                List<FinalJoinedUsers> refreshJoinedUsersList = new ArrayList<FinalJoinedUsers>();

                                // The list is cleared before parsing, so an exception midway
                                // leaves fewer players than the server sent.
                                finalJoinedUsersList.clear();

                                // The username, amount, pool amount and gender arrays are read by
                                // the same index and are expected to have equal length. A shorter
                                // array makes getDouble, getInt or getString throw, and the catch
                                // below leaves the list partly filled.
                                for (int i = 0; i < jsonArray_username.length(); i++) {

                                    FinalJoinedUsers finalJoinedUsers = new FinalJoinedUsers();

                                    finalJoinedUsers.username = jsonArray_username.getString(i);
                                    finalJoinedUsers.group_no = group_no;
                                    finalJoinedUsers.player_amount = jsonArray_player_amount.getDouble(i);
                                    finalJoinedUsers.player_poolamount = jsonArray_player_poolamount.getInt(i);
                                    finalJoinedUsers.gender = jsonArray_gender.getString(i);


                                    finalJoinedUsersList.add(finalJoinedUsers);
                                }

                                // Moves the players before the current user to the end, so the current user comes first
                                for (int i = 0; i < finalJoinedUsersList.size(); ) {

                                    FinalJoinedUsers finalJoinedUsers = finalJoinedUsersList.get(i);
                                    if (mUsername.equals(finalJoinedUsersList.get(i).username)) {
                                        // The user's own amount from the server list becomes the
                                        // amount shown as entered for this table.
                                        entered_amount = finalJoinedUsersList.get(i).player_amount;
                                        break;
                                    } else {
                                        finalJoinedUsersList.remove(i);
                                        refreshJoinedUsersList.add(finalJoinedUsers);
                                    }
                                }

                                // The view list is rebuilt from scratch after every reconnect, so
                                // it always mirrors the rotated seating order.
                                joinedUsersList.clear();

                                // Appending the queued players after the current user finishes the
                                // rotation. If mUsername is absent, every player was queued and
                                // the list ends in its original order.
                                for (int i = 0; i < refreshJoinedUsersList.size(); i++) {
                                    finalJoinedUsersList.add(refreshJoinedUsersList.get(i));
                                }
                                for (int i = 0; i < finalJoinedUsersList.size(); i++) {
                                    JoinedUsers joinedusers = new JoinedUsers();

                                    joinedusers.username = finalJoinedUsersList.get(i).username;
                                    joinedusers.group_no = finalJoinedUsersList.get(i).group_no;
                                    joinedusers.player_amount = finalJoinedUsersList.get(i).player_amount;
                                    joinedusers.player_poolamount = finalJoinedUsersList.get(i).player_poolamount;
                                    joinedusers.gender = finalJoinedUsersList.get(i).gender;

                                    joinedUsersList.add(joinedusers);
                                }

                            }
                        } catch(JSONException e)

                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };



    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int player_count = args.length;

                        String opp_player = (String) args[0].toString();
                        String group_no = args[1].toString();
                        double player_amount = Double.parseDouble(args[2].toString());
                        String user_poolamount = args[3].toString();

                        // The current user's own connect event is ignored. Only the opponent seats
                        // below are updated.
                        if (group_id.equals(group_no) && !mUsername.equals(opp_player)) {

                            // Seats are found by the name shown in each slot, so this only works
                            // after displayJoinedUser has filled the names. A name that matches no
                            // slot is silently ignored.
                            if (opp_player.equals(username2.getText().toString())) {
                                user2_disconnect.setVisibility(View.GONE);
                                user2.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username3.getText().toString())) {
                                user3_disconnect.setVisibility(View.GONE);
                                user3.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username4.getText().toString())) {
                                user4_disconnect.setVisibility(View.GONE);
                                user4.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username5.getText().toString())) {
                                user5_disconnect.setVisibility(View.GONE);
                                user5.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username6.getText().toString())) {
                                user6_disconnect.setVisibility(View.GONE);
                                user6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };


    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int player_count = args.length;

                        String opp_player = (String) args[0].toString();
                        String group_no = args[1].toString();
                        double usr_amount = Double.parseDouble(args[2].toString());
                        double player_amount = Double.parseDouble(args[3].toString());
                        String user_poolamount = args[4].toString();

                        if (group_id.equals(group_no) && !mUsername.equals(opp_player)) {

                            // This pool variant carries one extra leading amount, so the arguments
                            // are shifted by one compared with onOtherPlayerConnected, but the
                            // seat handling is the same.
                            if (opp_player.equals(username2.getText().toString())) {
                                user2_disconnect.setVisibility(View.GONE);
                                user2.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username3.getText().toString())) {
                                user3_disconnect.setVisibility(View.GONE);
                                user3.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username4.getText().toString())) {
                                user4_disconnect.setVisibility(View.GONE);
                                user4.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username5.getText().toString())) {
                                user5_disconnect.setVisibility(View.GONE);
                                user5.setVisibility(View.VISIBLE);
                            } else if (opp_player.equals(username6.getText().toString())) {
                                user6_disconnect.setVisibility(View.GONE);
                                user6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };


    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONArray jsonArray_assigned_cards;
                        JSONArray jsonArray_opencard;
                        JSONArray jsonArray_closecard;
                        int usr_len = args.length;

                        String group_num;
                        String dealer;

                        try {

                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];

                            group_num = jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // The sit state is set for any refresh, even one for another group,
                            // before the group check below.
                            is_sit_clicked = true;
                            dealer = jsonObject_onRefreshGame.optString("dealer");

                            if (group_id.equals(group_num)) {

                                // Round number and timer state are taken from the refresh only
                                // when it belongs to this table.
                                round_no = round_id;
                                activity_timer_status = true;

                                // Seats are drawn from the list built by the last reconnect event.
                                // That list must already be in rotated order, or the names appear
                                // in the wrong positions.
                                displayJoinedUser(finalJoinedUsersList,dealer);

                                // getJSONArray throws when "assigned_cards" is missing. That
                                // aborts the rest of the refresh through the catch below.
                                jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");


                                // The hand is replaced on each refresh rather than merged.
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


                                jsonArray_opencard = jsonObject_onRefreshGame.optJSONArray("close_cards");

                                openCardsList.clear();

                                // optJSONArray returns null for a missing key, so a refresh
                                // without this array throws NullPointerException here, which the
                                // JSONException catch does not handle.
                                for (int f = 0; f < jsonArray_opencard.length(); f++) {

                                    JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(f);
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

                                // getString throws when "sidejoker" is absent. In that case the
                                // close cards, grouping and finish state below are not applied.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");

                                jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                                int close_len = jsonArray_closecard.length();

                                for (int r = 0; r < jsonArray_closecard.length(); r++) {

                                    JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(r);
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


                                // When the server reports the hand as already grouped, the flat
                                // hand is not redrawn, so any grouping on screen is kept.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);
                                }

                                Boolean is_finish_refresh = jsonObject_onRefreshGame.optBoolean("is_finish");
                                // is_finished follows the server, while is_finish_clicked is
                                // cleared again further down once the finish screen is shown.
                                is_finish_clicked = is_finish_refresh;
                                is_finished = is_finish_refresh;



                                if (is_finish_refresh) {
                                    // The finished card object is only read when is_finish is
                                    // true. A missing "finish_obj" still makes this null and fails
                                    // on the next line.
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");

                                    set_visibility();

                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");
                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);

                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // The card image URL is the configured image base plus the
                                    // server-relative card_path.
                                    Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                    is_finish_clicked = false;
                                    finish.setEnabled(true);

                                }else{
                                    // With no finish yet, the finish slot is shown empty on a
                                    // plain background.
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(finish_card_background);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This reuses the free six-player layout, so the view ids looked up in init must exist
        // there.
        View view = inflater.inflate(R.layout.fragment_free_point_six_player_game, container, false);

        init(view);
        getIpAddress();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        // Group_Id is required in the arguments. Without it group_id stays null, and every
        // listener's group_id.equals throws.
        group_id = getArguments().getString("Group_Id");

        // The half and reduced heights are derived from the screen, for example 1080 / 2 = 540 and
        // (int)(1080 / 2.4) = 450, but they are not applied within this method.
        int half_height = height / 2;
        int reduced_height = (int) (height / 2.4);

        // The joker card is drawn turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90.0F);

        back.setOnClickListener(this);
        leave_table.setOnClickListener(this);

        return view;
    }

}
