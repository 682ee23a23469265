package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.R;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Game screen for a two-player points cash game. Socket listeners below rebuild the hand, the
 * finish slot and the declare popup from server events, and act only on events for this user,
 * group and round.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
    /**
     * Username of the logged-in player. Every listener compares the event's "user" field against
     * it before changing the screen.
     */
    private String mUsername;
    String side_joker;
    View mView;
    Button discard, group, declare, finish;
    TextView status_message,username;
    ImageView finish_card, side_discard, joker_card;
    int group_no =0;
    long round_no=0;
    /**
     * Group and round of the table being shown. Events that carry a different group or round_id
     * are dropped, so late events from another table or an earlier round cannot redraw this one.
     */
    String group_id = "1";
    Boolean is_popup_open=false, is_final_finish=false, is_finish_clicked=false, is_discard_clicked=false, is_audio_enable=true;
    /**
     * Current hand in the order the server sends it. It is cleared and refilled whole on each
     * update, never patched.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    Context context;

    /**
     * Replaces the whole hand after a discard.
     */
    private Emitter.Listener updateHandCardsAfterDiscard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            // Socket callbacks arrive off the main thread, and views may only be touched on the UI
            // thread. A detached fragment has no activity, so the event is simply dropped.
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject_updateHandCardsAfterDiscard = (JSONObject) args[0];
                        String username  = jsonObject_updateHandCardsAfterDiscard.optString("user");
                        String group_no  = jsonObject_updateHandCardsAfterDiscard.optString("group");
                        // optLong returns 0 when round_id is missing, and optString returns an
                        // empty string for a missing user or group. Such an event then fails the
                        // match below unless the fields it compares happen to equal those
                        // defaults.
                        long round_id  = jsonObject_updateHandCardsAfterDiscard.optLong("round_id");

                        if(mUsername.equals(username) && group_id.equals(group_no) && round_no==round_id)
                        {
                            JSONArray jsonArray_hand_cards  = jsonObject_updateHandCardsAfterDiscard.optJSONArray("hand_cards");
                            // Clearing first means the list holds exactly the server's cards, even
                            // when the new hand is smaller than the old one.
                            assignedCardsList.clear();
                            for (int i = 0; i < jsonArray_hand_cards.length(); i++)
                            {
                                // Each card's fields are read with optString, so a missing field
                                // becomes an empty string instead of throwing.
                                JSONObject jsonObject_hand_cards  = jsonArray_hand_cards.optJSONObject(i);

                                AssignedCards discareded_open_card = new AssignedCards();
                                discareded_open_card.id = jsonObject_hand_cards.optString("id");
                                discareded_open_card.sub_id = jsonObject_hand_cards.optString("sub_id");
                                discareded_open_card.name = jsonObject_hand_cards.optString("name");
                                discareded_open_card.suit = jsonObject_hand_cards.optString("suit");
                                discareded_open_card.game_points = jsonObject_hand_cards.optString("game_points");
                                discareded_open_card.points = jsonObject_hand_cards.optString("points");
                                discareded_open_card.card_path = jsonObject_hand_cards.optString("card_path");
                                discareded_open_card.suit_id = jsonObject_hand_cards.optString("suit_id");
                                assignedCardsList.add(discareded_open_card);
                            }

                            // The open pile and the side joker are not part of this event, so the
                            // values already held are passed through unchanged.
                            showCards(assignedCardsList, openCardsList, side_joker);
                        }
                    }
                });
            }
        }
    };

    /**
     * Shows the card the server placed in the finish slot and unlocks the finish button.
     */
    private Emitter.Listener onFinishCard = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        JSONObject jsonObject_finishCard = (JSONObject) args[0];
                        String username = jsonObject_finishCard.optString("user");
                        String group = jsonObject_finishCard.optString("group");
                        long round_id = jsonObject_finishCard.optLong("round_id");
                        String path = jsonObject_finishCard.optString("path");

                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id)
                        {
                            String imageurl = Constants.IMAGE_URL + path;
                            // The path from the event is relative and is joined to IMAGE_URL. For
                            // example, a path "c/5h.png" loads IMAGE_URL + "c/5h.png".
                            Picasso.with(context).load(imageurl).into(finish_card);
                            // Clearing the flag together with re-enabling the button lets the
                            // player press finish again after the server answers.
                            is_finish_clicked = false;
                            finish.setEnabled(true);
                        }
                    }
                });
            }
        }
    };

    /**
     * Tells this player that the opponent has declared, so they must group their cards and declare
     * too.
     */
    private Emitter.Listener onDeclared = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onDeclared = (JSONObject) args[0];
                        String username = jsonObject_onDeclared.optString("user");
                        String group = jsonObject_onDeclared.optString("group");
                        long round_id = jsonObject_onDeclared.optLong("round_id");
                        String declared_user = jsonObject_onDeclared.optString("declared_user");
                        // The value read here is not used. Only the match on user, group and round
                        // decides what happens.
                        jsonObject_onDeclared.optInt("declare");
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {

                            /* set visibility */
                            set_visibility();

                            status_message.setVisibility(View.VISIBLE);

                            status_message.setText("Player " + declared_user + " has declared game," + "group your cards and declare");

                            declare.setVisibility(View.VISIBLE);
                            declare.setEnabled(true);
                        }

                    }
                });
            }
        }
    };

    /**
     * Shows this player's grouped cards in the result popup after they declare. Unlike the other
     * listeners, it does not filter by user, group or round.
     */
    private Emitter.Listener onDeclaredData = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onDeclaredData = (JSONObject) args[0];
                        String username = jsonObject_onDeclaredData.optString("user");
                        jsonObject_onDeclaredData.optInt("declared");
                        jsonObject_onDeclaredData.optInt("group");

                        /* group 1 */
                        JSONArray jsonArray_group1 = jsonObject_onDeclaredData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group2 = jsonObject_onDeclaredData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();
                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group3 = jsonObject_onDeclaredData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();
                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group4 = jsonObject_onDeclaredData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();
                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group5 = jsonObject_onDeclaredData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();
                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group6 = jsonObject_onDeclaredData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();
                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group7 = jsonObject_onDeclaredData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();
                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);

                        }

                        /* Inflate */
                        if (!is_popup_open) {
                            callPopUpInflater();
                        }

                        /* login user card layout */
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                        /* textview set loginuser name on Mid layoutr */
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(username);

                        // Discard is unlocked again, together with its side button, once the
                        // declared data arrives.
                        is_discard_clicked = false;
                        discard.setEnabled(true);
                        side_discard.setEnabled(true);

                        /* empty opponent cards */
                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        opponent_cards.removeAllViews();

                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                        opponent_cards2.removeAllViews();

                        /* textview set blank opponentuser name on Mid layoutr */
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText("");

                        // empty status image
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        // Resource id 0 clears the image, so no winner mark is left over from an
                        // earlier result.
                        login_status.setImageResource(0);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        opponent_status.setImageResource(0);

                        /* show all groups */
                        showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                    }
                });
            }
        }

    };

    /**
     * Final result for both players: each side's groups, the winner mark, scores, amounts won and
     * the result message.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener() {
        @Override
        public void call(final Object... args)
        {
            if(getActivity()!=null)
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {

                        JSONObject jsonObject_onFinalDeclareData = (JSONObject) args[0];
                        // Set before anything else so the final state is recorded even if drawing
                        // below fails.
                        is_final_finish = true;

                        String username = jsonObject_onFinalDeclareData.optString("user");
                        jsonObject_onFinalDeclareData.optInt("declared");
                        jsonObject_onFinalDeclareData.optInt("group");
                        String winner = jsonObject_onFinalDeclareData.optString("prev_pl");
                        String opp_username = jsonObject_onFinalDeclareData.optString("opp_user");

                        /* group 1 */
                        JSONArray jsonArray_group1 = jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                        List<AssignedCards> group1List = new ArrayList<>();
                        if (jsonArray_group1 != null) {
                            group1List = setAssignedCardsList(jsonArray_group1);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group2 = jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                        List<AssignedCards> group2List = new ArrayList<>();
                        if (jsonArray_group2 != null) {
                            group2List = setAssignedCardsList(jsonArray_group2);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group3 = jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                        List<AssignedCards> group3List = new ArrayList<>();
                        if (jsonArray_group3 != null) {
                            group3List = setAssignedCardsList(jsonArray_group3);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group4 = jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                        List<AssignedCards> group4List = new ArrayList<>();
                        if (jsonArray_group4 != null) {
                            group4List = setAssignedCardsList(jsonArray_group4);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group5 = jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                        List<AssignedCards> group5List = new ArrayList<>();
                        if (jsonArray_group5 != null) {
                            group5List = setAssignedCardsList(jsonArray_group5);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group6 = jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                        List<AssignedCards> group6List = new ArrayList<>();
                        if (jsonArray_group6 != null) {
                            group6List = setAssignedCardsList(jsonArray_group6);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group7 = jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                        List<AssignedCards> group7List = new ArrayList<>();
                        if (jsonArray_group7 != null) {
                            group7List = setAssignedCardsList(jsonArray_group7);

                        }

                        // Own groups are drawn here only when the event is addressed to this user.
                        // They are drawn again below if the popup has to be inflated first.
                        if (username.equals(mUsername))
                        {
                            /* login user card layout */
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            /* textview set loginuser name on Mid layoutr */
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            /* show all groups */
                            showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                        }

                        /* group 1 */
                        JSONArray jsonArray_group11 = jsonObject_onFinalDeclareData.optJSONArray("grp1");
                        List<AssignedCards> group11List = new ArrayList<>();
                        if (jsonArray_group11 != null) {
                            group11List = setAssignedCardsList(jsonArray_group11);
                        }

                        /* group 2 */
                        JSONArray jsonArray_group22 = jsonObject_onFinalDeclareData.optJSONArray("grp2");
                        List<AssignedCards> group22List = new ArrayList<>();
                        if (jsonArray_group22 != null) {
                            group22List = setAssignedCardsList(jsonArray_group22);
                        }

                        /* group 3 */
                        JSONArray jsonArray_group33 = jsonObject_onFinalDeclareData.optJSONArray("grp3");
                        List<AssignedCards> group33List = new ArrayList<>();
                        if (jsonArray_group33 != null) {
                            group33List = setAssignedCardsList(jsonArray_group33);
                        }

                        /* group 4 */
                        JSONArray jsonArray_group44 = jsonObject_onFinalDeclareData.optJSONArray("grp4");
                        List<AssignedCards> group44List = new ArrayList<>();
                        if (jsonArray_group44 != null) {
                            group44List = setAssignedCardsList(jsonArray_group44);
                        }

                        /* group 5 */
                        JSONArray jsonArray_group55 = jsonObject_onFinalDeclareData.optJSONArray("grp5");
                        List<AssignedCards> group55List = new ArrayList<>();
                        if (jsonArray_group55 != null) {
                            group55List = setAssignedCardsList(jsonArray_group55);

                        }

                        /* group 6 */
                        JSONArray jsonArray_group66 = jsonObject_onFinalDeclareData.optJSONArray("grp6");
                        List<AssignedCards> group66List = new ArrayList<>();
                        if (jsonArray_group66 != null) {
                            group66List = setAssignedCardsList(jsonArray_group66);

                        }

                        /* group 7 */
                        JSONArray jsonArray_group77 = jsonObject_onFinalDeclareData.optJSONArray("grp7");
                        List<AssignedCards> group77List = new ArrayList<>();
                        if (jsonArray_group77 != null) {
                            group77List = setAssignedCardsList(jsonArray_group77);

                        }

                        String game_score = jsonObject_onFinalDeclareData.optString("game_score");
                        String amount_won = jsonObject_onFinalDeclareData.optString("amount_won");
                        String opp_game_score = jsonObject_onFinalDeclareData.optString("opp_game_score");
                        String opp_amount_won = jsonObject_onFinalDeclareData.optString("opp_amount_won");

                        /* Inflate */
                        if (!is_popup_open)
                        {
                            callPopUpInflater();

                            /* login user card layout */
                            LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                            LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);

                            /* textview set loginuser name on Mid layoutr */
                            TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                            txt_login_username.setText(mUsername);

                            /* show all groups */
                            showfinalCards(login_user_card, login_user_card2, group1List, group2List, group3List, group4List, group5List, group6List, group7List);

                        }

                        LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                        LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);

                        /* textview set opponentuser name on Mid layoutr */
                        TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                        txt_opponent_username.setText(opp_username);

                        /* show winner image */
                        ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                        ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);
                        TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                        TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);
                        TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                        TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);
                        TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);

                        // The winner is the player named in prev_pl. Any other value, including a
                        // missing one, shows the opponent as winner.
                        if (winner.equals(mUsername)) {
                            login_status.setImageResource(R.drawable.winner_rummy);
                            opponent_status.setImageResource(0);

                            // Scores and amounts are written the same way in both branches. The
                            // own fields always go to the login side, and the opp_ fields always
                            // go to the opponent side.
                            login_user_score.setText(game_score);
                            login_user_amount_won.setText(amount_won);
                            opponent_user_score.setText(opp_game_score);
                            opponent_user_amount_won.setText(opp_amount_won);
                            declare_msg.setText("You have declare valid sequence");

                            // The winner sound plays only for the winning player, and only when
                            // audio is enabled.
                            if(is_audio_enable)
                            {
                                MediaPlayer mp = MediaPlayer.create(context,R.raw.winner);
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

                        /* set joker card */
                        ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                        // side_joker is the path kept from earlier events. fit() scales the image
                        // to the ImageView's size.
                        Picasso.with(context).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                        /* show all group for opponent */
                        showfinalCards(opponent_cards, opponent_cards2, group11List, group22List, group33List, group44List, group55List, group66List, group77List);

                    }
                });
            }
        }
    };
}
