package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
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

public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    ImageView joker_card, delar, finish_card;
    TextView txtFinish,amount2,username1,username2,amount1,poolamount1,poolamount2,username;
    double entered_amount;
    Button declare,finish;
    TextView status_message;
    Context context;
    WebView loading1,loading2;
    RelativeLayout user_one_layout,user_two_layout;
    ImageView sit_up,sit_below,delar_top;
    private String mUsername;
    /**
     * group_id starts as "1". Every socket handler compares the table or group id from the server
     * against it and ignores events for other values.
     */
    String side_joker,group_id="1";
    /**
     * Replaced by the server's round number on each matching refresh.
     */
    long round_no=0L;
    int group_no=0;
    int width,height;

    private Boolean is_sit_clicked=false;

    Boolean is_grouped = false,is_finished=false,is_finish_clicked=false,test=false;
    /**
     * Holds this user's hand. The list is rebuilt from the server on refresh.
     */
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    /**
     * Filled from the server's "close_cards" array on refresh.
     */
    List<AssignedCards> openCardsList = new ArrayList<>();
    /**
     * Filled from "closedcards_path" on refresh.
     */
    List<AssignedCards> closeCardsList = new ArrayList<>();

    /**
     * Handles seat data for a table broadcast to everyone. It only acts when the table id in
     * args[0] matches group_id and this user is neither of the two named players, so it fills
     * seats for a watcher. The expected layout is: args[1..2] names, args[3..4] amounts,
     * args[5..6] seat positions (1 or 2), args[7..8] pictures.
     */
    private Emitter.Listener onShowGameData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                // Socket callbacks arrive off the main thread, so view changes are posted to the
                // UI thread. When the fragment is detached, getActivity() is null and the event is
                // dropped.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String tableid_from_server = args[0].toString();
                        String player1_name=args[1].toString();
                        String player2_name=args[2].toString();
                        if(group_id.equals(tableid_from_server))
                        {
                            if (!mUsername.equals(player1_name) && !mUsername.equals(player2_name)) {
                                String player1_amt = args[3].toString();
                                String player2_amt = args[4].toString();
                                int player1_position=Integer.parseInt(args[5].toString());
                                int player2_position=Integer.parseInt(args[6].toString());
                                String player1_pic=args[7].toString();
                                String player2_pic=args[8].toString();

                                // Position 1 maps to the top seat (user_two_layout, username2),
                                // and position 2 maps to the bottom seat (user_one_layout,
                                // username1). Any other position value leaves both seats
                                // unchanged.
                                if(player1_position==1){
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player1_name);
                                    amount2.setText(player1_amt);
                                }
                                else if(player1_position==2){

                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player1_name);
                                    amount1.setText(player1_amt);
                                }
                                // Checked independently of player 1. If both players report the
                                // same position, the second one overwrites the first in that seat.
                                if(player2_position==1){
                                    loading1.setVisibility(View.GONE);
                                    sit_up.setVisibility(View.GONE);
                                    user_two_layout.setVisibility(View.VISIBLE);
                                    username2.setText(player2_name);
                                    amount2.setText(player2_amt);
                                }
                                else if(player2_position==2){
                                    loading2.setVisibility(View.GONE);
                                    sit_below.setVisibility(View.GONE);
                                    user_one_layout.setVisibility(View.VISIBLE);
                                    username1.setText(player2_name);
                                    amount1.setText(player2_amt);
                                }
                                status_message.setText("");
                            }
                        }
                        // Set on every event, even when the table id does not match.
                        test=true;
                    }
                });
            }
        }
    };

    /**
     * Reconnect event for pool games. The argument layout is: own name, group, picture, amount,
     * pool amount, then the opponent's name, amount, pool amount and picture. args[4] must parse
     * as an int, while the opponent's pool amount is parsed as a double. The text for the two pool
     * amounts therefore differs, e.g. "50" for this user and "50.0" for the opponent.
     */
    private Emitter.Listener onPlayerReconnectedPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username=args[0].toString();
                        String group_no=args[1].toString();
                        String user_pic=args[2].toString();
                        double user_amount=Double.parseDouble(args[3].toString());
                        int user_poolamount=Integer.parseInt(args[4].toString());
                        String opp_player=args[5].toString();
                        double opp_player_amount=Double.parseDouble(args[6].toString());
                        double opp_player_poolamount=Double.parseDouble(args[7].toString());

                        String opp_pic=args[8].toString();
                        if(group_id.equals(group_no))
                        {
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(opp_player);
                            amount2.setText(opp_player_amount+"");
                            poolamount2.setText(opp_player_poolamount+"");
                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username);
                            amount1.setText(user_amount+"");
                            // entered_amount tracks the amount shown in the bottom seat, which is
                            // this user's seat here.
                            entered_amount=user_amount;
                            poolamount1.setText(user_poolamount+"");

                        }
                    }
                });
            }

        }
    };


    /**
     * Reconnect event for point games. It is the same as the pool version but without pool
     * amounts, so the opponent's picture sits at args[6] instead of args[8].
     */
    private Emitter.Listener onPlayerReconnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String username=args[0].toString();
                        String group_no=args[1].toString();
                        String user_pic=args[2].toString();
                        double user_amount=Double.parseDouble(args[3].toString());
                        String opp_player=args[4].toString();
                        double opp_player_amount=Double.parseDouble(args[5].toString());
                        String opp_pic=args[6].toString();
                        if(group_id.equals(group_no))
                        {
                            sit_up.setVisibility(View.GONE);
                            user_two_layout.setVisibility(View.VISIBLE);
                            username2.setText(opp_player);
                            amount2.setText(opp_player_amount+"");

                            sit_below.setVisibility(View.GONE);
                            user_one_layout.setVisibility(View.VISIBLE);
                            username1.setText(username);
                            amount1.setText(user_amount+"");
                            entered_amount=user_amount;

                        }
                    }
                });
            }

        }
    };

    /**
     * Another player joined the group. If this user is neither the joiner nor third_player, only
     * the seat whose name already equals the joiner is refreshed, so an unseen name changes
     * nothing. Otherwise the joiner is always put in the top seat.
     */
    private Emitter.Listener onOtherPlayerConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String opp_player=args[0].toString();
                        String group_no=args[1].toString();
                        double opp_player_amount=Double.parseDouble(args[2].toString());
                        String opp_pic=args[3].toString();
                        String third_player=args[4].toString();
                        if(group_id.equals(group_no))
                        {
                            if(!mUsername.equals(opp_player) && !mUsername.equals(third_player)){


                                if (opp_player.equals(username2.getText().toString())) {
                                    username2.setText(opp_player);
                                    amount2.setText(opp_player_amount+"");

                                }
                                else if(opp_player.equals(username1.getText().toString())){
                                    username1.setText(opp_player);
                                    amount1.setText(opp_player_amount+"");
                                    // entered_amount follows whatever is shown in the bottom seat,
                                    // even when that is another player's amount.
                                    entered_amount=opp_player_amount;

                                }

                            }
                            else{
                                username2.setText(opp_player);
                                amount2.setText(opp_player_amount + "");

                            }
                        }
                    }
                });
            }

        }
    };

    /**
     * Pool variant of the connect event. It has one extra argument, the pool amount at args[3],
     * which must parse as an int. This shifts the picture and third player to args[4] and args[5].
     */
    private Emitter.Listener onOtherPlayerConnectedPool = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;
                        String opp_player=args[0].toString();
                        String group_no=args[1].toString();
                        double opp_player_amount=Double.parseDouble(args[2].toString());
                        int opp_player_poolamount=Integer.parseInt(args[3].toString());

                        String opp_pic=args[4].toString();
                        String third_player=args[5].toString();
                        if(group_id.equals(group_no))
                        {
                            if(!mUsername.equals(opp_player) && !mUsername.equals(third_player)){


                                if (opp_player.equals(username2.getText().toString())) {
                                    username2.setText(opp_player);
                                    amount2.setText(opp_player_amount+"");
                                    poolamount2.setText(opp_player_poolamount+"");


                                }
                                else if(opp_player.equals(username1.getText().toString())){
                                    username1.setText(opp_player);
                                    amount1.setText(opp_player_amount+"");
                                    poolamount1.setText(opp_player_poolamount+"");
                                    entered_amount=opp_player_amount;
                                }

                            }
                            else{
                                username2.setText(opp_player);
                                amount2.setText(opp_player_amount + "");

                            }
                        }
                    }
                });
            }

        }
    };

    /**
     * Full table state after a refresh. All parsing and view updates run on the UI thread. A
     * JSONException stops the update partway, leaving the views that were already changed as they
     * are.
     */
    private Emitter.Listener onRefresh = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(getActivity()!=null){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        try {
                            // args[0] must be a JSONObject; the cast is not guarded.
                            JSONObject jsonObject_onRefreshGame = (JSONObject) args[0];
                            String group_num=jsonObject_onRefreshGame.optString("group_id");
                            long round_id = jsonObject_onRefreshGame.optLong("round_no");
                            // is_sit_clicked is overwritten before the group check, so a refresh
                            // for any group changes it.
                            is_sit_clicked=jsonObject_onRefreshGame.optBoolean("is_joined_table");
                            String dealar_name=jsonObject_onRefreshGame.optString("dealer");


                            if(group_id.equals(group_num)){

                                // round_no is only taken from the payload when the group matches.
                                // Events for other tables leave it untouched.
                                round_no = round_id;

                                JSONArray jsonArray_assigned_cards = jsonObject_onRefreshGame.getJSONArray("assigned_cards");
                                // Cleared before refilling, so a repeated refresh replaces the
                                // hand instead of adding to it.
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


                                // The "close_cards" array fills openCardsList. Each entry is
                                // copied field by field into a new AssignedCards, so the list
                                // holds one object per array element, in server order.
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

                                // getString throws JSONException when "sidejoker" is absent. That
                                // aborts the rest of the refresh, including the finish and dealer
                                // state, and the catch block below only prints the trace.
                                side_joker = jsonObject_onRefreshGame.getString("sidejoker");
                                JSONArray jsonArray_closecard = jsonObject_onRefreshGame.optJSONArray("closedcards_path");

                                int close_len=jsonArray_closecard.length();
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
                                Boolean is_grouped_refresh=jsonObject_onRefreshGame.optBoolean("is_grouped");
                                is_grouped=is_grouped_refresh;
                                // Cards are only laid out from the raw assigned list when the
                                // server says they are not grouped yet. For a grouped hand this
                                // handler leaves the card views as they are.
                                if (!is_grouped) {
                                    showCards(assignedCardsList, openCardsList, side_joker);

                                }


                                // optBoolean yields false when "is_finish" is missing, so a
                                // missing flag takes the not-finished branch.
                                Boolean is_finish_refresh=jsonObject_onRefreshGame.optBoolean("is_finish");
                                is_finish_clicked=is_finish_refresh;
                                is_finished=is_finish_refresh;
                                // When the server reports the finish step as already taken, the
                                // declare stage is rebuilt: the finished card from "finish_obj" is
                                // shown, and Declare and Finish are enabled again. Otherwise only
                                // the empty finish slot is drawn.
                                if (is_finish_refresh) {
                                    JSONObject jsonObject_closecard = jsonObject_onRefreshGame.optJSONObject("finish_obj");
                                    String path = jsonObject_closecard.optString("card_path");
                                    set_visibility();
                                    status_message.setVisibility(View.VISIBLE);
                                    status_message.setText("Group your cards and declare.");
                                    declare.setVisibility(View.VISIBLE);
                                    declare.setEnabled(true);
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    Picasso.with(context).load(Constants.IMAGE_URL + path).into(finish_card);
                                    // is_finish_clicked was set from the payload just above and is
                                    // reset here, so after a refresh in the finished state it
                                    // always ends up false.
                                    is_finish_clicked=false;
                                    finish.setEnabled(true);
                                } else {
                                    finish_card.setVisibility(View.VISIBLE);
                                    txtFinish.setVisibility(View.VISIBLE);
                                    // Drawable from the fragment's resources; this needs the
                                    // fragment attached, which the getActivity() check above
                                    // implies.
                                    Drawable finish_card_background = getResources().getDrawable(R.drawable.rounded_black_background_layout);
                                    finish_card.setBackground(finish_card_background);
                                }
                                // The dealer marker goes to the bottom seat when this user is the
                                // dealer, and to the top seat otherwise. Only one of the two is
                                // made visible here; neither is hidden.
                                if (mUsername.equals(dealar_name)) {
                                    delar.setVisibility(View.VISIBLE);
                                } else {
                                    delar_top.setVisibility(View.VISIBLE);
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
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_free_point_two_player_game, container, false);
        init(view);
        // Display metrics are read after init(view) so the sizes are available right away. width
        // and height are kept in fields for later layout.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        height = displaymetrics.heightPixels;
        width = displaymetrics.widthPixels;
        // Both values are plain divisions of the screen height, e.g. 1920 / 1.5 = 1280 and 1920 /
        // 2.6 = 738 after truncation. They are not literal thirds.
        int height_one_third=(int)(height/1.5);
        int height_two_third=(int)(height/2.6);
        // Half the screen height, e.g. 960 for a 1920-pixel display.
        int top_init=height/2;

        // The joker card view is turned a quarter turn counter-clockwise.
        joker_card.setRotation(-90);

        getIpAddress();

        return view;
    }
}
