package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    ImageView first_user_card, first_opp_card;

    WebView loading1, loading2;
    Context context;

    TextView username, username1, username2, amount1, amount2;
    TextView poolamount1, poolamount2;
    TextView status_message;
    ImageView sit_up, sit_below;
    ImageView delar, delar_top;
    RelativeLayout user_one_layout, user_two_layout;
    String side_joker;
    int join_user_count = 0;
    int group_no = 0;
    double player_amount;
    int player_poolamount = 0;
    long round_no = 0;
    String group_id = "1";
    private String mUsername;
    PopupWindow popUp;
    TextView popup_timer;
    Boolean is_popup_open = false, activity_timer_status = false;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    double entered_amount;


    // Positional socket args: username, seat clicked, group, round, activity timer,
    // wallet amount, pool amount, (unused string), restart flag, sit timer.
    private Emitter.Listener userPoolJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // With no host activity there is no UI thread to post to and no views to update, so
            // the event is ignored.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        int length = args.length;
                        // The positional layout must match the server exactly. args[0] and args[7]
                        // are cast, so they must arrive as Strings or a ClassCastException is
                        // thrown. The numeric slots are parsed from toString(), so they may arrive
                        // as numbers or strings.
                        final String username = (String) args[0];
                        final int user_click = Integer.parseInt(args[1].toString());
                        final String group_no = args[2].toString();
                        // round_no is kept in a field because firstCard and gameTurn drop any
                        // payload whose round_no differs from the last one seen here.
                        round_no = Long.parseLong(args[3].toString());
                        final int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        // Parsed as an int, so a pool amount with a fraction such as "10.5" throws
                        // NumberFormatException, while the wallet amount above is parsed as a
                        // double.
                        player_poolamount = Integer.parseInt(args[6].toString());
                        Log.e("POOL AMOUNT", "" + player_poolamount);
                        String s = (String) args[7];
                        String restart_game = args[8].toString();
                        int sit_timer = Integer.parseInt(args[9].toString());


                        // Events for other groups arrive on the same socket. Only group "1"
                        // (group_id) is handled, and anything else leaves the table untouched.
                        if (group_id.equals(group_no)) {

                            // Counts every join for this group, including restart events. It is
                            // never reset here.
                            join_user_count++;

                            // A restart (anything other than the string "false") skips seat
                            // filling and only reaches the countdown block below.
                            if (restart_game.equals("false")) {
                                // The status text doubles as table state. Empty text means no one
                                // is seated yet, so this join is the first one, and the message is
                                // then set to "Waiting...". The next join matches the else-if
                                // below instead. Changing that wording breaks the second branch.
                                if (status_message.getText().equals("")) {
                                    // Seat 1 fills the top layout (user_two_layout, username2) and
                                    // seat 2 fills the bottom one (user_one_layout, username1).
                                    // The mapping is crossed on purpose relative to the numbers.
                                    // Any other value fills no seat, but the waiting message is
                                    // still shown.
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username);
                                        amount2.setText("" + player_amount);
                                        poolamount2.setText("" + player_poolamount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
                                    }
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");

                                } else if (status_message.getText().equals("Waiting for another user to join table")) {
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username);
                                        amount2.setText("" + player_amount);
                                        poolamount2.setText("" + player_poolamount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                        poolamount1.setText("" + player_poolamount);
                                    }

                                }


                            }


                            // -1 means no countdown is running. Any other value is the seconds
                            // left before play starts and is shown both on the table and, if open,
                            // in the popup.
                            if (activity_timer != -1) {
                                // Stays false while counting down and becomes true only on the
                                // final tick below.
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");

                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                // This keeps the local player in the bottom slot. If a countdown
                                // arrives while someone else is shown there, that player moves to
                                // the top slot. For example, username1 "bob" with mUsername "amy"
                                // ends as username2 "bob" with amount1 showing entered_amount. The
                                // local amount comes from entered_amount, not from the server's
                                // player_amount.
                                if (!username1.getText().equals(mUsername)) {
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    // The opponent's amount is copied as displayed text, so
                                    // whatever formatting it had is kept.
                                    amount2.setText("" + opponent_amount);

                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount);
                                }

                                // A value of 1 is treated as the last tick. The status is hidden,
                                // the flag is set and any open popup is closed. A countdown that
                                // skips 1 leaves the message visible.
                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    status_message.setVisibility(View.GONE);
                                    if (is_popup_open) {
                                        is_popup_open = false;
                                        popUp.dismiss();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * This is the same flow as userPoolJoinGroup without the pool amount, so every later argument
     * sits one position earlier. args[6] is the cast String, args[7] the restart flag and args[8]
     * the sit timer.
     */
    private Emitter.Listener userJoinGroup = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        int length = args.length;
                        final String username = (String) args[0];
                        final int user_click = Integer.parseInt(args[1].toString());
                        final String group_no = args[2].toString();
                        round_no = Long.parseLong(args[3].toString());
                        final int activity_timer = Integer.parseInt(args[4].toString());
                        player_amount = Double.parseDouble(args[5].toString());
                        String s = (String) args[6];
                        String restart_game = args[7].toString();
                        int sit_timer = Integer.parseInt(args[8].toString());


                        // Only events for group_id "1" are applied, the same as in the pool
                        // variant.
                        if (group_id.equals(group_no)) {
                            join_user_count++;

                            if (restart_game.equals("false")) {
                                // The status text decides first versus second join, exactly as in
                                // the pool variant. Both listeners share this text as state.
                                if (status_message.getText().equals("")) {
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username);
                                        amount2.setText("" + player_amount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                    }
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Waiting for another user to join table");

                                } else if (status_message.getText().equals("Waiting for another user to join table")) {
                                    if (user_click == 1) {
                                        loading1.setVisibility(View.GONE);
                                        sit_up.setVisibility(View.GONE);
                                        user_two_layout.setVisibility(View.VISIBLE);
                                        username2.setText(username);
                                        amount2.setText("" + player_amount);
                                    } else if (user_click == 2) {
                                        loading2.setVisibility(View.GONE);
                                        sit_below.setVisibility(View.GONE);
                                        user_one_layout.setVisibility(View.VISIBLE);
                                        username1.setText(username);
                                        amount1.setText("" + player_amount);
                                    }

                                }


                            }

                            // Countdown handling matches the pool variant, including the
                            // bottom-slot swap and closing on tick 1.
                            if (activity_timer != -1) {
                                activity_timer_status = false;
                                status_message.setVisibility(View.VISIBLE);
                                set_visibility();
                                status_message.setText("Activity will start within " + activity_timer + " seconds..!");
                                if (is_popup_open) {
                                    popup_timer.setVisibility(View.VISIBLE);
                                    popup_timer.setText("Activity will start within " + activity_timer + " seconds..!");
                                }
                                if (!username1.getText().equals(mUsername)) {
                                    String opponent = username1.getText().toString();
                                    String opponent_amount = amount1.getText().toString();
                                    username2.setText(opponent);
                                    amount2.setText("" + opponent_amount);

                                    username1.setText(mUsername);
                                    amount1.setText("" + entered_amount + "");

                                }


                                if (activity_timer == 1) {
                                    activity_timer_status = true;
                                    status_message.setVisibility(View.GONE);
                                    if (is_popup_open) {
                                        is_popup_open = false;
                                        popUp.dismiss();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    };


    /**
     * Shows each player's first card, once per round. The payload must carry group_id and round_no
     * matching the last join event, or it is ignored.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        try {

                            JSONObject jsonObject_cards = (JSONObject) args[0];
                            String group_no = jsonObject_cards.optString("group_id");
                            // optLong yields 0 when round_no is absent, so a missing round only
                            // matches while round_no is still 0, before any join event has set it.
                            long round_id = jsonObject_cards.optLong("round_no");

                            Log.e("FreePointTwoFrag", "Group_id & Round_id :" + group_no + round_id);

                            if (group_id.equals(group_no) && (round_no == round_id)) {
                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);
                                // getString throws JSONException if "card" or "opp_pl_card" is
                                // missing. The exception is logged and no image is loaded.
                                String user_card = jsonObject_cards.getString("card");
                                String opponent_card = jsonObject_cards.getString("opp_pl_card");


                                // The card value is appended directly to IMAGE_URL. For example,
                                // IMAGE_URL plus "h5.png" gives the full image address. No
                                // separator is added here.
                                String url_user = Constants.IMAGE_URL + user_card;

                                // Picasso loads asynchronously and binds to the view, so a later
                                // load into the same ImageView replaces this one.
                                Picasso.with(context)
                                        .load(url_user)
                                        .into(first_user_card);

                                String url_opp = Constants.IMAGE_URL + opponent_card;
                                Picasso.with(context)
                                        .load(url_opp)
                                        .into(first_opp_card);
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
     * Announces who plays first and delivers this round's cards. It uses the same group and round
     * filter as firstCard.
     */
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        try {
                            JSONObject jsonObject_turn = (JSONObject) args[0];
                            // myturn is compared as text, so only the exact string "true" means
                            // the local player starts. Every other value, including a boolean
                            // rendered differently, counts as the opponent's turn.
                            String user_trun = jsonObject_turn.getString("myturn");
                            String group_no = jsonObject_turn.optString("group_id");
                            long round_id = jsonObject_turn.optLong("round_no");

                            if (group_id.equals(group_no) && (round_no == round_id)) {

                                if (user_trun.equals("true")) {


                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("You will Play First.");
                                    delar_top.setVisibility(View.VISIBLE);
                                } else {
                                    // The opponent's name is read from the top slot, which relies
                                    // on the join countdown having moved the local player to the
                                    // bottom slot.
                                    String opponent = username2.getText().toString();
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("" + opponent + " will play first.");
                                    delar.setVisibility(View.VISIBLE);
                                }

                                // A 5 second timer starts for both outcomes of the turn check.
                                callTimer(5);

                                // getJSONArray throws if "assigned_cards" is absent. The rest of
                                // the payload, including open cards and the side joker, is then
                                // skipped.
                                JSONArray jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");
                                // Cleared before refilling so the hand holds only this round's
                                // cards. Missing card fields become empty strings through
                                // optString rather than failing.
                                assignedCardsList.clear();

                                for (int i = 0; i < jsonArray_assigned_cards.length(); i++) {
                                    JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);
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

                                JSONArray jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");
                                // The open pile is replaced, not appended to, on each turn event.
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

                                // getString is required here, so a payload without "sidejoker"
                                // stops before the closed cards are read.
                                side_joker = jsonObject_turn.getString("sidejoker");

                                JSONArray jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");
                                int l = jsonArray_closecard.length();

                                for (int i = 0; i < jsonArray_closecard.length(); i++) {
                                    JSONObject jsonObject_closecard = jsonArray_closecard.optJSONObject(i);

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
