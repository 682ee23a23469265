package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for a two-seat cash point table; the Emitter.Listener fields below receive socket
 * events and update the seat views from them.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    View mView;
    String group_id = "1";

    TextView amount1;
    TextView amount2;
    ImageView joker_card;
    WebView loading1;
    WebView loading2;
    TextView poolamount1;
    TextView poolamount2;
    String side_joker;
    ImageView sit_below;
    ImageView sit_up;
    TextView status_message;
    RelativeLayout user_one_layout;
    RelativeLayout user_two_layout;
    TextView username;
    TextView username1;
    TextView username2;

    double player_amount;
    double entered_amount;
    Context context;
    private String mUsername;
    Boolean is_audio_enable = true;
    /**
     * Handles the dropped-game result: fills the result popup with both players' card groups,
     * names, scores and amounts, and marks the winner.
     */
    private Emitter.Listener onDroppedGame = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Socket callbacks arrive off the UI thread and may fire after the fragment has
            // detached; with no activity the event is dropped, and views are touched only inside
            // runOnUiThread.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        // The payload is expected as a JSONObject in args[0]; any other type
                        // throws ClassCastException, which the JSONException catch below does not
                        // handle.
                        JSONObject jsonObject_onDroppedGame = (JSONObject) args[0];
                        try {
                            // optJSONArray returns null for a missing key, so each absent group
                            // stays an empty list and showfinalCards still receives seven non-null
                            // lists.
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
                                userGroupList5 =  setAssignedCardsList(jsonArray_user_group5);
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
                            // getString throws JSONException when "prev_pl" or "opp_user" is
                            // missing, which skips the whole popup; the scores and amounts below
                            // use optString and fall back to an empty string instead.
                            String winner = jsonObject_onDroppedGame.getString("prev_pl");
                            String opp_user = jsonObject_onDroppedGame.getString("opp_user");

                    // The opponent's groups use the keys "grp1".."grp7", while the local player's
                    // groups use "grp1_cards".."grp7_cards".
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
                        opponentGroupList5 =  setAssignedCardsList(jsonArray_opp_user_group5);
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

                    // The popup has to be inflated before the lookups below, since they find its
                    // views through mView.
                    callPopUpInflater();


                    LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                    LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                    TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                    txt_login_username.setText(mUsername);

                    LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                    LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                    TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                    // If the server reports this user as opp_user, the other name is taken from
                    // prev_pl; when both equal mUsername the opponent name label is left as it
                    // was.
                    if (!mUsername.equals(opp_user)) {
                        txt_opponent_username.setText(opp_user);
                    } else {
                        if (!mUsername.equals(winner)) {
                            txt_opponent_username.setText(winner);
                        }
                    }
                            ImageView login_status = (ImageView)mView.findViewById(R.id.login_user_show_status);
                            ImageView opponent_status = (ImageView)mView.findViewById(R.id.opponent_user_show_status);
                            TextView login_user_score = (TextView)mView.findViewById(R.id.login_user_game_score);
                            TextView opponent_user_score = (TextView)mView.findViewById(R.id.opponent_user_game_score);
                    TextView login_user_amount_won = (TextView)mView.findViewById(R.id.login_user_amount_won);
                    TextView opponent_user_amount_won = (TextView)mView.findViewById(R.id.opponent_user_amount_won);
                   String game_score =jsonObject_onDroppedGame.optString("game_score");
                   String amount_won = jsonObject_onDroppedGame.optString("amount_won");
                    String opp_game_score=  jsonObject_onDroppedGame.optString("opp_game_score");
                    String opp_amount_won= jsonObject_onDroppedGame.optString("opp_amount_won");
                    TextView declare_msg=(TextView)mView.findViewById(R.id.txt_declare_msg);
                    // Winner is decided only by prev_pl matching mUsername; every other case shows
                    // the opponent as winner with the wrong-sequence message.
                    if(winner.equals(mUsername))
                    {
                        login_status.setImageResource(R.drawable.winner_rummy);
                        // Resource id 0 clears the image, so only one of the two status icons
                        // shows the winner badge.
                        opponent_status.setImageResource(0);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare valid sequence");
                        if(is_audio_enable)
                        {
                            // A new MediaPlayer is created on every winning event and is never
                            // released in this handler.
                            final MediaPlayer mp = MediaPlayer.create(context, R.raw.winner);
                            mp.start();
                        }



                    }
                    else
                    {
                        opponent_status.setImageResource(R.drawable.winner_rummy);
                        login_status.setImageResource(0);
                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);
                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);
                        declare_msg.setText("You have declare wrong sequence");

                    }
                    ImageView joker_image = (ImageView)mView.findViewById(R.id.joker_card);
                    // side_joker is appended to Constants.IMAGE_URL as a file name; fit() scales
                    // the image to the ImageView's measured size.
                    Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                            // The local player's seven groups go to the login-user containers and
                            // the opponent's seven groups to the opponent containers.
                            showfinalCards(login_user_card,login_user_card2,userGroupList1,userGroupList2,userGroupList3,userGroupList4,userGroupList5,userGroupList6,userGroupList7);
                            showfinalCards(opponent_cards,opponent_cards2,opponentGroupList1,opponentGroupList2,opponentGroupList3,opponentGroupList4,opponentGroupList5,opponentGroupList6,opponentGroupList7);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        }
    };



    /**
     * Handles a pool-amount update for this user's table, passed as positional args: [0] username,
     * [2] own amount, [3] own pool amount, [5] opponent amount, [6] opponent pool amount. Fewer
     * than seven args throws ArrayIndexOutOfBoundsException.
     */
    private Emitter.Listener onUpdatePoolAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        // Pool amounts are parsed as int, so a decimal value such as "10.5" throws
                        // NumberFormatException, while cash amounts are parsed as double.
                        int login_user_poolamount = Integer.parseInt(args[3].toString());
                        double opponent_user_amount =  Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount =Integer.parseInt(args[6].toString());


                       // Only events naming this user are applied; seat 1 always shows this user
                       // and seat 2 the opponent.
                       if (username.equals(mUsername)) {
                           player_amount = login_user_amount;
                            // player_amount and entered_amount are both reset to the server's
                            // balance, so any locally entered amount is overwritten.
                            entered_amount = login_user_amount;
                            amount1.setText(""+login_user_amount);
                            poolamount1.setText(""+login_user_poolamount);
                            amount2.setText(""+opponent_user_amount);
                            poolamount2.setText(""+opponent_user_poolamount);
                        }
                        }
                });
            }
        }
    };


    /**
     * The same as onUpdatePoolAmount but without pool values: args[2] is this user's amount and
     * args[4] is the opponent's.
     */
    private Emitter.Listener onUpdateAmount = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        int length = args.length;
                        String username = args[0].toString();
                        double login_user_amount = Double.parseDouble(args[2].toString());
                        double opponent_user_amount =  Double.parseDouble(args[4].toString());

                        if (username.equals(mUsername)) {
                            player_amount = login_user_amount;
                            amount1.setText("" + login_user_amount);
                            entered_amount = login_user_amount;
                            amount2.setText("" + opponent_user_amount);
                        }
                    }
                });
            }
        }
    };

    /**
     * Pool update for spectators: it is applied only when the group matches group_id and this user
     * is neither of the two players.
     */
    private Emitter.Listener onUpdatePoolAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount =  Double.parseDouble(args[2].toString());
                        int user_poolamount = Integer.parseInt(args[3].toString());
                        String opp_player =  args[4].toString();
                        double opponent_user_amount =  Double.parseDouble(args[5].toString());
                        int opponent_user_poolamount = Integer.parseInt(args[6].toString());


                        if (group_id.equals(group_num)) {
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                // getText() returns a CharSequence, so this equals() is true only
                                // when it is itself a String with the same text. Otherwise the
                                // update falls through to seat 2.
                                if (username1.getText().equals(username)) {

                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                    poolamount1.setText("" + user_poolamount);


                                } else {
                                    // In the else branch seat 2 takes opp_player and the
                                    // opponent's values, and seat 1 is left unchanged.
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);


                                    poolamount2.setText("" + opponent_user_poolamount);

                                }

                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Spectator version of onUpdateAmount with args [0] username, [1] group, [2] amount, [3]
     * opponent, [4] opponent amount; pool texts are left unchanged.
     */
    private Emitter.Listener onUpdateAmountOther = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username = args[0].toString();
                        String group_num = args[1].toString();
                        double user_amount =  Double.parseDouble(args[2].toString());
                        String opp_player =  args[3].toString();
                        double opponent_user_amount =  Double.parseDouble(args[4].toString());


                        if (group_id.equals(group_num)) {
                            if (!mUsername.equals(username) && !mUsername.equals(opp_player)) {
                                if (username1.getText().equals(username)) {
                                    username1.setText(username);
                                    amount1.setText("" + user_amount);
                                } else {
                                    username2.setText(opp_player);
                                    amount2.setText("" + opponent_user_amount);
                                }

                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Set once any onShowPoolGameData event has been processed, whatever its table.
     */
    Boolean test = false;
    /**
     * Fills both seats for a spectator of this table: args [0] table id, [1] and [2] names, [3] to
     * [6] amounts and pool amounts, [7] and [8] positions, [9] and [10] scores.
     */
    private Emitter.Listener onShowPoolGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String tableid_from_server = args[0].toString();
                        String player1_name = args[1].toString();
                        String player2_name = args[2].toString();
                        if(group_id.equals(tableid_from_server))
                        {

                            // Seat data is read only for onlookers; a player at the table keeps
                            // their own seat layout. Index 7 onward is parsed only inside this
                            // branch.
                            if(!mUsername.equals(player1_name) && !mUsername.equals(player2_name))
                            {
                                String player1_amt = args[3].toString();
                                String player1_poolamt = args[4].toString();
                                String player2_amt = args[5].toString();
                                String player2_poolamt = args[6].toString();
                                int player1_position = Integer.parseInt(args[7].toString());
                                int player2_position = Integer.parseInt(args[8].toString());
                                String player1_score = args[9].toString();
                                String player2_score = args[10].toString();

                                // Position 1 maps to the upper seat (user_two_layout, sit_up,
                                // loading1) and position 2 to the lower seat (user_one_layout,
                                // sit_below, loading2). Any other value leaves both seats
                                // untouched.
                                if(player1_position == 1)
                                {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText(""+player1_amt);
                                    poolamount2.setText(""+player1_poolamt);
                                }else if(player1_position == 2)
                                {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText(""+player1_amt);
                                    poolamount1.setText(""+player1_poolamt);
                                }

                                // If both players report the same position, player 2's values
                                // overwrite player 1's in that seat.
                                if(player2_position == 1)
                                {
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText(""+player2_amt);
                                    poolamount2.setText(""+player2_poolamt);
                                }else if(player2_position == 2)
                                {
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText(""+player2_amt);
                                    poolamount1.setText(""+player2_poolamt);
                                }


                                // Clears any waiting message once the seats are filled.
                                status_message.setText("");
                            }
                        }



                        // This runs for events from every table, not only the matching one.
                        test = true;
                    }

                });
            }
        }
    };

}
