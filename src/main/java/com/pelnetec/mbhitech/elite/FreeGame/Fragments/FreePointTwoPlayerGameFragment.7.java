package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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

/**
 * Two-player free point game fragment. Holds the socket listeners that handle game
 * completion, a player leaving, low balance, and a dropped pool game.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {


    View mView;
    PopupWindow popUp;
    Context context;
    RelativeLayout user_one_layout, user_two_layout;
    ImageView joker_card, sit_below, sit_up;
    Button group;
    String side_joker, game_type;
    TextView username, username1, amount1, username2, amount2, status_message;
    double player_amount;

    private String mUsername, mUserId;
    private Socket mSocket;

    /**
     * sit_value starts at 2 and is sent as the seat in both rejoin emits.
     */
    int join_user_count = 0, sit_value = 2, player_poolamount = 0;
    long round_no = 0;
    /**
     * group_id is compared by string equality with the group field of finish events.
     */
    String group_id = "1";
    /**
     * loading1 belongs with seat two and loading2 with seat one, as the leave handlers hide them
     * together with those seats.
     */
    WebView loading1, loading2;
    Boolean is_popup_open = false, is_audio_enable = true;


    /**
     * Listener called when the game finishes; rejoins the group for the current round
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Without an attached activity the event is dropped, since there is no UI thread to
            // post to and views may be gone.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first argument is cast to JSONObject directly. Any other payload
                        // type fails with ClassCastException on the UI thread.
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];

                        String username = jsonObject_onGameFinished.optString("user");
                        String group = jsonObject_onGameFinished.optString("group");
                        long round_id = jsonObject_onGameFinished.optLong("round_id");

                        // Only the event for this user, this group and the current round triggers
                        // a rejoin. Finish events for other players, groups or earlier rounds are
                        // ignored here.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {
                            if (game_type.equals("Pool Rummy")) {
                                // The pool variant sends one extra argument, player_poolamount,
                                // after player_amount. The order of these arguments is the order
                                // the receiving side reads them, so keep both emits aligned when
                                // editing.
                                mSocket.emit("user1_pooljoin_group", mUsername, sit_value, group_id, round_no, 0,
                                        player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0,
                                        player_amount, "female", "mobile", "android", mUserId, true);
                            }
                            // The local game state is cleared only after the rejoin has been
                            // emitted, and only for a matching event.
                            clearOnFinishGame();
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when a player leaves the table
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];

                        String left_user = jsonObject_onPlayerLeaveTable.optString("left_user");
                        // The btn value is read but not used.
                        jsonObject_onPlayerLeaveTable.optInt("btn");

                        // The counter drops by one on every leave event. Nothing here keeps it
                        // from going below zero.
                        join_user_count -= 1;

                        // Both seats are emptied whatever user left, and both sit buttons become
                        // visible again.
                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);


                        username2.setText("");
                        amount2.setText("");
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);

                        // The popup is closed only when someone other than this user left, and
                        // only if it is marked open.
                        if (!mUsername.equals(left_user)) {
                            if (is_popup_open) {
                                // The flag is reset before dismissing, so a later event does not
                                // try to dismiss the same popup again.
                                is_popup_open = false;
                                popUp.dismiss();
                            }
                        }

                        // The waiting message toggles: if it is already shown it is cleared,
                        // otherwise it is set. Two leave events in a row therefore end with an
                        // empty status.
                        if (status_message.getText().toString().equals("Waiting for another user to join table")) {
                            status_message.setText("");
                        } else {
                            status_message.setText("Waiting for another user to join table");
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when a player leaves the watched table
     */
    private Emitter.Listener onPlayerLeaveWatchTable = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_onPlayerLeaveWatchTable = (JSONObject) args[0];

                        String left_user = jsonObject_onPlayerLeaveWatchTable.optString("left_user");
                        jsonObject_onPlayerLeaveWatchTable.optInt("btn");

                        join_user_count -= 1;

                        // The seat to clear is found by comparing the leaving name with the
                        // displayed names, checking seat two first. If the name matches neither
                        // seat, no seat is cleared but the counter still drops.
                        if (left_user.equals(username2.getText().toString())) {
                            username2.setText("");
                            amount2.setText("");
                            loading1.setVisibility(View.GONE);
                            sit_up.setVisibility(View.VISIBLE);
                            user_two_layout.setVisibility(View.GONE);
                        } else if (left_user.equals(username1.getText().toString())) {
                            username1.setText("");
                            amount1.setText("");
                            loading2.setVisibility(View.GONE);
                            sit_below.setVisibility(View.VISIBLE);
                            user_one_layout.setVisibility(View.GONE);
                        }

                        // The same toggle as in onPlayerLeaveTable applies here: repeated events
                        // alternate between the waiting text and an empty status.
                        if (status_message.getText().toString().equals("Waiting for another user to join table")) {
                            status_message.setText("");
                        } else {
                            status_message.setText("Waiting for another user to join table");
                        }

                    }
                });
            }
        }
    };

    /**
     * Listener called when user has insufficient balance to play the game
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every low-balance event shows the dialog. The payload is not inspected.
                        callSimpledialog("You do not have sufficient balance to play game.");
                    }
                });
            }
        }
    };

    /**
     * Listener called when player dropped a Pool game
     */
    private Emitter.Listener onDroppedPoolGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            // Log.e is called with the array's toString, which prints the array reference, not its
            // contents.
            Log.e("Arguments", args.toString());
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Local game state is cleared before the payload is parsed, so it is reset
                        // even when parsing later fails.
                        clearOnFinishGame();

                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            // optJSONArray returns null when the key is absent or not an array. In
                            // that case the list stays empty and that group shows no cards. The
                            // same rule applies to all fourteen group lookups below.
                            JSONArray jsonArray_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1_cards");
                            List<AssignedCards> userGroupList1 = new ArrayList<>();
                            if (jsonArray_user_group1 != null) {
                                userGroupList1 = setAssignedCardsList(jsonArray_user_group1);
                            }

                            JSONArray jsonArray_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2_cards");
                            List<AssignedCards> userGroupList2 = new ArrayList<>();
                            if (jsonArray_user_group2 != null) {
                                userGroupList2 = setAssignedCardsList(jsonArray_user_group2);
                            }

                            JSONArray jsonArray_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3_cards");
                            List<AssignedCards> userGroupList3 = new ArrayList<>();
                            if (jsonArray_user_group3 != null) {
                                userGroupList3 = setAssignedCardsList(jsonArray_user_group3);
                            }

                            JSONArray jsonArray_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4_cards");
                            List<AssignedCards> userGroupList4 = new ArrayList<>();
                            if (jsonArray_user_group4 != null) {
                                userGroupList4 = setAssignedCardsList(jsonArray_user_group4);
                            }

                            JSONArray jsonArray_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5_cards");
                            List<AssignedCards> userGroupList5 = new ArrayList<>();
                            if (jsonArray_user_group5 != null) {
                                userGroupList5 = setAssignedCardsList(jsonArray_user_group5);
                            }

                            JSONArray jsonArray_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6_cards");
                            List<AssignedCards> userGroupList6 = new ArrayList<>();
                            if (jsonArray_user_group6 != null) {
                                userGroupList6 = setAssignedCardsList(jsonArray_user_group6);
                            }

                            JSONArray jsonArray_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7_cards");
                            List<AssignedCards> userGroupList7 = new ArrayList<>();
                            if (jsonArray_user_group7 != null) {
                                userGroupList7 = setAssignedCardsList(jsonArray_user_group7);
                            }


                            // getString throws JSONException when prev_pl or opp_user is absent.
                            // The catch below then skips everything after this point, so the
                            // result popup is never inflated or filled. The group arrays above use
                            // optJSONArray and tolerate absence.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                            JSONArray jsonArray_opp_user_group1 = jsonObject_onDroppedGame.optJSONArray("grp1");
                            List<AssignedCards> opponentGroupList1 = new ArrayList<>();
                            if (jsonArray_opp_user_group1 != null) {
                                opponentGroupList1 = setAssignedCardsList(jsonArray_opp_user_group1);
                            }

                            JSONArray jsonArray_opp_user_group2 = jsonObject_onDroppedGame.optJSONArray("grp2");
                            List<AssignedCards> opponentGroupList2 = new ArrayList<>();
                            if (jsonArray_opp_user_group2 != null) {
                                opponentGroupList2 = setAssignedCardsList(jsonArray_opp_user_group2);
                            }

                            JSONArray jsonArray_opp_user_group3 = jsonObject_onDroppedGame.optJSONArray("grp3");
                            List<AssignedCards> opponentGroupList3 = new ArrayList<>();
                            if (jsonArray_opp_user_group3 != null) {
                                opponentGroupList3 = setAssignedCardsList(jsonArray_opp_user_group3);
                            }

                            JSONArray jsonArray_opp_user_group4 = jsonObject_onDroppedGame.optJSONArray("grp4");
                            List<AssignedCards> opponentGroupList4 = new ArrayList<>();
                            if (jsonArray_opp_user_group4 != null) {
                                opponentGroupList4 = setAssignedCardsList(jsonArray_opp_user_group4);
                            }

                            JSONArray jsonArray_opp_user_group5 = jsonObject_onDroppedGame.optJSONArray("grp5");
                            List<AssignedCards> opponentGroupList5 = new ArrayList<>();
                            if (jsonArray_opp_user_group5 != null) {
                                opponentGroupList5 = setAssignedCardsList(jsonArray_opp_user_group5);
                            }

                            JSONArray jsonArray_opp_user_group6 = jsonObject_onDroppedGame.optJSONArray("grp6");
                            List<AssignedCards> opponentGroupList6 = new ArrayList<>();
                            if (jsonArray_opp_user_group6 != null) {
                                opponentGroupList6 = setAssignedCardsList(jsonArray_opp_user_group6);
                            }

                            JSONArray jsonArray_opp_user_group7 = jsonObject_onDroppedGame.optJSONArray("grp7");
                            List<AssignedCards> opponentGroupList7 = new ArrayList<>();
                            if (jsonArray_opp_user_group7 != null) {
                                opponentGroupList7 = setAssignedCardsList(jsonArray_opp_user_group7);
                            }


                            // The popup is inflated before the views below are looked up through
                            // mView.
                            callPopUpInflater();

                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            // The logged-in user's name is always shown, whatever the payload
                            // says.
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                            LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                            TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);

                            // The opponent's name is opp_user unless that is this user, in which
                            // case prev_pl is used. If both equal this user, the label keeps its
                            // previous text.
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

                            TextView login_user_poolamount_won = (TextView) mView.findViewById(R.id.login_user_poolamount_won);
                            TextView opponent_user_poolamount_won = (TextView) mView.findViewById(R.id.opponent_user_poolamount_won);


                            // optString returns an empty string for absent keys, so missing score
                            // or amount fields leave blank labels rather than failing.
                            String game_score = jsonObject_onDroppedGame.optString("game_score");
                            String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                            String poolamount_won = jsonObject_onDroppedGame.optString("poolamount_won");

                            String opp_game_score = jsonObject_onDroppedGame.optString("opp_game_score");
                            String opp_amount_won = jsonObject_onDroppedGame.optString("opp_amount_won");
                            String opp_poolamount_won = jsonObject_onDroppedGame.optString("opp_poolamount_won");

                            TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                            // Scores and amounts go to the same fields in both branches. Only the
                            // status icons, the message and the sound depend on who won.
                            if (winner.equals(mUsername)) {

                                login_status.setImageResource(R.drawable.winner_rummy);
                                // Resource id 0 clears the image, so only the winner's side shows
                                // the winner icon.
                                opponent_status.setImageResource(0);

                                login_user_score.setText(game_score);
                                login_user_amount_won.setText(amount_won);
                                login_user_poolamount_won.setText(poolamount_won);

                                opponent_user_score.setText(opp_game_score);
                                opponent_user_amount_won.setText(opp_amount_won);
                                opponent_user_poolamount_won.setText(opp_poolamount_won);

                                declare_msg.setText("You have declare valid sequence");

                                if (is_audio_enable) {
                                    // The winner sound plays only for the winning user, and only
                                    // while audio is enabled.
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
                            // The joker image is loaded from Constants.IMAGE_URL followed by
                            // side_joker. It is scaled to fit the view.
                            Picasso.with(context)
                                    .load(Constants.IMAGE_URL + side_joker)
                                    .fit()
                                    .into(joker_image);

                            // Each side's seven card groups, some possibly empty, are laid out
                            // across that side's two card rows.
                            showfinalCards(login_user_card, login_user_card2, userGroupList1, userGroupList2, userGroupList3, userGroupList4, userGroupList5, userGroupList6, userGroupList7);

                            showfinalCards(opponent_cards, opponent_cards2, opponentGroupList1, opponentGroupList2, opponentGroupList3, opponentGroupList4, opponentGroupList5, opponentGroupList6, opponentGroupList7);

                        } catch (JSONException e) {
                            // Parse failures are only printed. The UI keeps whatever state it
                            // reached before the exception.
                            e.printStackTrace();
                        }


                    }
                });
            }
        }
    };
}
