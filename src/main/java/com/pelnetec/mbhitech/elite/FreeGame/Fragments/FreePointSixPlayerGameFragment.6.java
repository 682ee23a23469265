package com.pelnetec.mbhitech.elite.FreeGame.Fragments;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    Context context;
    ImageView flip_card, open_card, side_discard;
    Button discard, group;

    Vibrator vibrator;
    RelativeLayout user1_layout, user2_layout, user3_layout, user4_layout, user5_layout, user6_layout;
    TextView username1, username2, username3, username4, username5, username6;
    ImageView status_icon1, status_icon2, status_icon3, status_icon4, status_icon5, status_icon6;
    Boolean is_discard_clicked = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean mUserDropped = false;

    String group_id, side_joker, game_type;

    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();

    private String mUserId;
    private String mUsername;
    private Socket mSocket;

    double player_amount;
    Boolean open_close_click = false;
    Boolean initial_group = false;
    Boolean is_audio_enable = true;
    Boolean is_vibrate_enable = true;

    String vibrate = "ON";
    int group_no = 0;

    int poolamount = 0;
    int player_poolamount = 0;
    long round_no = 0L;
    int sit_value = 2;


    /**
     * Handles the server announcing the new open card after a discard: plays the pick sound,
     * vibrates and refreshes the card views on the UI thread.
     */
    private Emitter.Listener openCardOnDiscard = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if( getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        final JSONObject jsonObject_openCardOnDiscard = (JSONObject) args[0];
                        final String group_no = jsonObject_openCardOnDiscard.optString("group");
                        final long round_id = jsonObject_openCardOnDiscard.optLong("round_id");
                        // The event is broadcast per table and per round; it is applied only when
                        // both the group and the round match, so stale events from an earlier
                        // round are ignored.
                        if (group_id.equals(group_no) && round_no == round_id) {
                            JSONObject jsonObject_discareded_open_card = jsonObject_openCardOnDiscard.optJSONObject("discareded_open_card");

                            if (is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.pick_discard);
                                mp.start();
                            }

                            if (is_vibrate_enable) {
                                vibrator.vibrate(500);
                            }

                            if (jsonObject_discareded_open_card != null) {
                                AssignedCards discareded_open_card = new AssignedCards();
                                discareded_open_card.id = jsonObject_discareded_open_card.optString("id");
                                discareded_open_card.sub_id = jsonObject_discareded_open_card.optString("sub_id");
                                discareded_open_card.name = jsonObject_discareded_open_card.optString("name");
                                discareded_open_card.suit = jsonObject_discareded_open_card.optString("suit");
                                discareded_open_card.game_points = jsonObject_discareded_open_card.optString("game_points");
                                discareded_open_card.points = jsonObject_discareded_open_card.optString("points");
                                discareded_open_card.card_path = jsonObject_discareded_open_card.optString("card_path");
                                discareded_open_card.suit_id = jsonObject_discareded_open_card.optString("suit_id");

                                // Skips a card already in the open list, so a repeated event does
                                // not show the same discarded card twice.
                                if (!openCardsList.contains(discareded_open_card))
                                    openCardsList.add(discareded_open_card);
                            }

                            // Clearing these flags and re-enabling the pick and discard controls
                            // hands the turn state back after a discard, ready for the next pick.
                            is_discard_clicked = false;
                            open_close_click = false;
                            open_card.setEnabled(true);
                            flip_card.setEnabled(true);
                            discard.setEnabled(true);
                            side_discard.setEnabled(true);

                            // Once the user has sorted or grouped the hand, only the open cards
                            // are refreshed so the arrangement is kept; otherwise the whole hand
                            // is redrawn from the dealt list.
                            if (is_grouped || is_sorted || initial_group)
                                updateCards(openCardsList);
                            else
                                showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * Warns only the current user, on this table and round, that a second pick from the open or
     * closed pile was refused.
     */
    private Emitter.Listener onPickMultiCard = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onPickOpenOrCloseCard = (JSONObject) args[0];
                        String username = jsonObject_onPickOpenOrCloseCard.optString("user");
                        String group_no = jsonObject_onPickOpenOrCloseCard.optString("group");
                        long round_id = jsonObject_onPickOpenOrCloseCard.optLong("round_id");
                        if (mUsername.equals(username) && group_id.equals(group_no) && round_no == round_id)
                            Toast.makeText(context, "You can pick only 1 card at a time from open/close cards!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    };

    /**
     * Final result of a point game. The arrays are rotated so the current user is listed first
     * before the popup is shown.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            JSONArray jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                            int declared = jsonObject_onDroppedGame.optInt("declared");
                            String group_no = jsonObject_onDroppedGame.optString("group");
                            String winner = jsonObject_onDroppedGame.optString("winner");
                            JSONArray group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                            JSONArray players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                            JSONArray players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                            JSONArray players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                            // The point game sends no pool amounts, so an empty array is passed to
                            // the popup in their place.
                            JSONArray players_poolamount = new JSONArray();

                            JSONArray final_jsonArray_player = new JSONArray();
                            JSONArray final_group_status = new JSONArray();
                            JSONArray final_players_cards = new JSONArray();
                            JSONArray final_players_score = new JSONArray();
                            JSONArray final_players_amount = new JSONArray();
                            if (group_id.equals(group_no)) {
                                // Move the leading entries off the arrays until the current user comes first
                                int i = 0;
                                // Each pass removes index i from every array, so i stays 0 and the
                                // next entry slides into place; all parallel arrays must shift
                                // together or player names, cards, scores and amounts fall out of
                                // step. Example: players [a, b, me, c] gives [me, c] left here and
                                // [a, b] moved aside.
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

                                // Appending the moved-aside entries restores the original seating
                                // order as a rotation starting at the current user: [a, b, me, c]
                                // becomes [me, c, a, b]. If the user is absent, every entry is
                                // moved and re-appended, so the order is unchanged.
                                for (int j = 0; j < final_jsonArray_player.length(); j++){
                                    jsonArray_player.put(final_jsonArray_player.get(j));
                                    group_status.put(final_group_status.get(j));
                                    players_cards.put(final_players_cards.get(j));
                                    players_score.put(final_players_score.get(j));
                                    players_amount.put(final_players_amount.get(j));
                                }

                                displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount, players_poolamount);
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
     * Final result of a pool game; same as the point handler but also carries each player's pool
     * amount.
     */
    private Emitter.Listener onDroppedGamePool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            JSONArray jsonArray_player = jsonObject_onDroppedGame.optJSONArray("players");
                            int declared = jsonObject_onDroppedGame.optInt("declared");
                            String group_no = jsonObject_onDroppedGame.optString("group");
                            String winner = jsonObject_onDroppedGame.optString("winner");
                            JSONArray group_status = jsonObject_onDroppedGame.optJSONArray("group_status");
                            JSONArray players_cards = jsonObject_onDroppedGame.optJSONArray("players_cards");
                            JSONArray players_score = jsonObject_onDroppedGame.optJSONArray("players_score");
                            JSONArray players_amount = jsonObject_onDroppedGame.optJSONArray("players_amount");
                            JSONArray players_poolamount = jsonObject_onDroppedGame.optJSONArray("players_poolamount");


                            JSONArray final_jsonArray_player = new JSONArray();
                            JSONArray final_group_status = new JSONArray();
                            JSONArray final_players_cards = new JSONArray();
                            JSONArray final_players_score = new JSONArray();
                            JSONArray final_players_amount = new JSONArray();
                            JSONArray final_players_poolamount = new JSONArray();
                            if (group_id.equals(group_no)) {
                                // Move the leading entries off the arrays until the current user comes first
                                int i = 0;
                                // Same rotation as the non-pool handler, with the extra
                                // pool-amount array shifted in the same step so it stays aligned
                                // with the player list.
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

                                    final_players_poolamount.put(players_poolamount.get(i));
                                    players_poolamount.remove(i);
                                }

                                // Re-appends the skipped players after the current user, keeping
                                // all six arrays in matching order for the final popup.
                                for (int j = 0; j < final_jsonArray_player.length(); j++){
                                    jsonArray_player.put(final_jsonArray_player.get(j));
                                    group_status.put(final_group_status.get(j));
                                    players_cards.put(final_players_cards.get(j));
                                    players_score.put(final_players_score.get(j));
                                    players_amount.put(final_players_amount.get(j));
                                    players_poolamount.put(final_players_poolamount.get(j));
                                }

                                displayFinalPopup(declared, winner, jsonArray_player, group_status, players_cards, players_score, players_amount, players_poolamount);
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
     * Receives the dropped username and table id as two separate arguments rather than a JSON
     * object.
     */
    private Emitter.Listener onPlayerDroppedGame = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        String username = args[0].toString();
                        // This local shadows the field, so the field is reached through the outer
                        // class reference in the check below.
                        String group_id = args[1].toString();
                        if (FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                            // Slot 1 is treated as the current user's own seat, so only a match
                            // there marks this user as dropped.
                            if (username.equals(username1.getText().toString())) {
                                mUserDropped = true;
                                status_icon1.setVisibility(View.VISIBLE);
                            } else if (username.equals(username2.getText().toString())) {
                                status_icon2.setVisibility(View.VISIBLE);
                            } else if (username.equals(username3.getText().toString())) {
                                status_icon3.setVisibility(View.VISIBLE);
                            } else if (username.equals(username4.getText().toString())) {
                                status_icon4.setVisibility(View.VISIBLE);
                            } else if (username.equals(username5.getText().toString())) {
                                status_icon5.setVisibility(View.VISIBLE);
                            } else if (username.equals(username6.getText().toString())) {
                                status_icon6.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * On game end every seat is hidden, then the current user rejoins the same table for the next
     * game with the balances sent by the server.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                        final String username = jsonObject_onGameFinished.optString("user");
                        final String group = jsonObject_onGameFinished.optString("group");
                        final long round_id = jsonObject_onGameFinished.optLong("round_id");
                        // This local shadows the field of the same name; the field is not updated
                        // here.
                        double player_amount = jsonObject_onGameFinished.optDouble("player_amount");
                        double player_poolamount = jsonObject_onGameFinished.optDouble("player_poolamount");
                        int joined = jsonObject_onGameFinished.optInt("joined");

                        user1_layout.setVisibility(View.GONE);
                        user2_layout.setVisibility(View.GONE);
                        user3_layout.setVisibility(View.GONE);
                        user4_layout.setVisibility(View.GONE);
                        user5_layout.setVisibility(View.GONE);
                        user6_layout.setVisibility(View.GONE);

                        if (mUsername.equals(username) && group_id.equals(group)) {
                            // Pool tables use a separate join event that also carries the pool
                            // amount; the argument order must match what the server expects for
                            // each event.
                            if (game_type.equalsIgnoreCase("Pool Rummy")) {
                                mSocket.emit("player_join_table_pool", mUsername, sit_value, group_id, 0, joined, player_amount, player_poolamount, "female", "mobile", "android", mUserId, true);
                            } else {
                                mSocket.emit("player_join_table", mUsername, sit_value, group_id, 0, joined, player_amount, "female", "mobile", "android", mUserId, true);
                            }

                            clearOnFinishGame();
                        }
                    }
                });
            }
        }
    };

    /**
     * Refreshes every player's balance for this table. The name and amount arrays arrive as JSON
     * text and are read by the same index, so they must be the same length.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        String group_id = args[0].toString();
                        String name_array = args[1].toString();
                        String amount_array = args[2].toString();
                        try {
                            JSONArray jsonArray_name = new JSONArray(name_array);
                            JSONArray jsonArray_amount = new JSONArray(amount_array);
                            // Updates are applied only when the current user is listed in the
                            // names and the table matches.
                            Boolean flag = checkPlayerExistInGame(mUsername, jsonArray_name);
                            if (flag && FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                                for (int i = 0; i < jsonArray_name.length(); i++) {
                                    String name = jsonArray_name.getString(i);
                                    String amount = jsonArray_amount.getString(i);
                                    if (mUsername.equals(name)) {
                                        // A non-numeric amount string throws
                                        // NumberFormatException, which the JSONException handler
                                        // below does not catch.
                                        player_amount = Double.parseDouble(amount);
                                    }

                                    // Point games have no pool amount, so "0" is passed for it.
                                    updateAmount(i, name, amount, "0");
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

    /**
     * Pool version of the balance refresh, with a third parallel array of pool amounts read by the
     * same index.
     */
    private Emitter.Listener onUpdateAmountPool = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        int length = args.length;
                        String group_id = args[0].toString();
                        String name_array = args[1].toString();
                        String amount_array = args[2].toString();
                        String poolamount_array = args[3].toString();
                        try {
                            JSONArray jsonArray_name = new JSONArray(name_array);
                            JSONArray jsonArray_amount = new JSONArray(amount_array);
                            JSONArray jsonArray_poolamount = new JSONArray(poolamount_array);
                            Boolean flag = checkPlayerExistInGame(mUsername, jsonArray_name);
                            if (flag && FreePointSixPlayerGameFragment.this.group_id.equals(group_id)) {
                                for (int i = 0; i < jsonArray_name.length(); i++) {
                                    String name = jsonArray_name.getString(i);
                                    String amount = jsonArray_amount.getString(i);
                                    String poolamount = jsonArray_poolamount.getString(i);
                                    if (mUsername.equals(name)) {
                                        player_amount = Double.parseDouble(amount);
                                        // The pool amount is parsed as an int, so a value with a
                                        // decimal part fails to parse.
                                        player_poolamount = Integer.parseInt(poolamount);
                                    }

                                    updateAmount(i, name, amount, poolamount);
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


}
