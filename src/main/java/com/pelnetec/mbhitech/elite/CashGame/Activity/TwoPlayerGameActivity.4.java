package com.pelnetec.mbhitech.elite.CashGame.Activity;

import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import org.json.JSONObject;

/**
 * Two-player cash rummy table screen. Socket listeners below are invoked off the UI thread, so
 * each one posts its work through runOnUiThread before touching views or fields.
 */
public class TwoPlayerGameActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{

    /**
     * Root of the result popup; the final-declare handler looks up every result view inside it, so
     * it must be inflated before those lookups run.
     */
    View mView;

    ImageView joker_card,sit_below,sit_up;
    TextView status_message;
    RelativeLayout user_one_layout,user_two_layout;
    TextView amount1,amount2,username,username1,username2;

    WebView loading1,loading2;

    /**
     * join_user_count moves with server join and leave events; round_no and group_id must match
     * the values the server sends for this table, or the game-finished handler ignores the event.
     */
    int join_user_count=0,sit_value=0,round_no=0;
    double player_amount;
    String side_joker,group_id="1";
    private String mUserId;
    private String mUsername;

    Button group;


    /**
     * Guards against inflating the result popup twice when more than one final-declare event
     * arrives.
     */
    Boolean is_popup_open=false;
    Boolean is_final_finish=false;


    private Socket mSocket;



    /**
     * Handles the final declare result. The grpN_cards arrays hold the declaring user's groups and
     * the grpN arrays hold the opponent's; a missing array leaves that group as an empty list, so
     * absent groups render as nothing rather than failing.
     */
    private Emitter.Listener onFinalDeclare = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onFinalDeclareData = (JSONObject)args[0];
                    // Set before any view work so other code can tell the round has reached its
                    // final result even if a later lookup throws.
                    is_final_finish=true;
                    String username=jsonObject_onFinalDeclareData.optString("user");
                    // The declared and group values are read but not used here.
                    jsonObject_onFinalDeclareData.optInt("declared");
                    jsonObject_onFinalDeclareData.optInt("group");
                    String winner=jsonObject_onFinalDeclareData.optString("prev_pl");
                    String opp_username=jsonObject_onFinalDeclareData.optString("opp_user");

                    List<AssignedCards> group1List=new ArrayList<>();
                    List<AssignedCards> group2List=new ArrayList<>();
                    List<AssignedCards> group3List=new ArrayList<>();
                    List<AssignedCards> group4List=new ArrayList<>();
                    List<AssignedCards> group5List=new ArrayList<>();
                    List<AssignedCards> group6List=new ArrayList<>();
                    List<AssignedCards> group7List=new ArrayList<>();

                    JSONArray jsonArray_group1=jsonObject_onFinalDeclareData.optJSONArray("grp1_cards");
                    if (jsonArray_group1 != null)
                    {
                        group1List=setAssignedCardsList(jsonArray_group1);
                    }

                    JSONArray jsonArray_group2=jsonObject_onFinalDeclareData.optJSONArray("grp2_cards");
                    if (jsonArray_group2 != null)
                    {
                        group2List=setAssignedCardsList(jsonArray_group2);
                    }

                    JSONArray jsonArray_group3=jsonObject_onFinalDeclareData.optJSONArray("grp3_cards");
                    if (jsonArray_group3 != null)
                    {
                        group3List=setAssignedCardsList(jsonArray_group3);
                    }

                    JSONArray jsonArray_group4=jsonObject_onFinalDeclareData.optJSONArray("grp4_cards");
                    if (jsonArray_group4 != null)
                    {
                        group4List=setAssignedCardsList(jsonArray_group4);
                    }

                    JSONArray jsonArray_group5=jsonObject_onFinalDeclareData.optJSONArray("grp5_cards");
                    if (jsonArray_group5 != null)
                    {
                        group5List=setAssignedCardsList(jsonArray_group5);
                    }

                    JSONArray jsonArray_group6=jsonObject_onFinalDeclareData.optJSONArray("grp6_cards");
                    if (jsonArray_group6 != null)
                    {
                        group6List=setAssignedCardsList(jsonArray_group6);
                    }

                    JSONArray jsonArray_group7=jsonObject_onFinalDeclareData.optJSONArray("grp7_cards");
                    if (jsonArray_group7 != null)
                    {
                        group7List=setAssignedCardsList(jsonArray_group7);
                    }

                    // When this device's user is the one who declared, their cards are drawn into
                    // the popup's own-hand rows. Those lookups go through mView, so the popup must
                    // already be inflated at this point.
                    if(username.equals(mUsername))
                    {
                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    List<AssignedCards> group11List=new ArrayList<>();
                    List<AssignedCards> group22List=new ArrayList<>();
                    List<AssignedCards> group33List=new ArrayList<>();
                    List<AssignedCards> group44List=new ArrayList<>();
                    List<AssignedCards> group55List=new ArrayList<>();
                    List<AssignedCards> group66List=new ArrayList<>();
                    List<AssignedCards> group77List=new ArrayList<>();

                    JSONArray jsonArray_group11=jsonObject_onFinalDeclareData.optJSONArray("grp1");
                    if (jsonArray_group11 != null)
                    {
                        group11List=setAssignedCardsList(jsonArray_group11);
                    }

                    JSONArray jsonArray_group22=jsonObject_onFinalDeclareData.optJSONArray("grp2");
                    if (jsonArray_group22 != null)
                    {
                        group22List=setAssignedCardsList(jsonArray_group22);
                    }

                    JSONArray jsonArray_group33=jsonObject_onFinalDeclareData.optJSONArray("grp3");
                    if (jsonArray_group33 != null)
                    {
                        group33List=setAssignedCardsList(jsonArray_group33);
                    }

                    JSONArray jsonArray_group44=jsonObject_onFinalDeclareData.optJSONArray("grp4");
                    if (jsonArray_group44 != null)
                    {
                        group44List=setAssignedCardsList(jsonArray_group44);
                    }

                    JSONArray jsonArray_group55=jsonObject_onFinalDeclareData.optJSONArray("grp5");
                    if (jsonArray_group55 != null)
                    {
                        group55List=setAssignedCardsList(jsonArray_group55);
                    }

                    JSONArray jsonArray_group66=jsonObject_onFinalDeclareData.optJSONArray("grp6");
                    if (jsonArray_group66 != null)
                    {
                        group66List=setAssignedCardsList(jsonArray_group66);
                    }

                    JSONArray jsonArray_group77=jsonObject_onFinalDeclareData.optJSONArray("grp7");
                    if (jsonArray_group77 != null)
                    {
                        group77List=setAssignedCardsList(jsonArray_group77);
                    }

                    String game_score=jsonObject_onFinalDeclareData.optString("game_score");
                    String amount_won=jsonObject_onFinalDeclareData.optString("amount_won");
                    String opp_game_score=jsonObject_onFinalDeclareData.optString("opp_game_score");
                    String opp_amount_won=jsonObject_onFinalDeclareData.optString("opp_amount_won");

                    // First result event for this round: inflate the popup, then fill the
                    // logged-in user's rows. Both this and the block above may draw the same
                    // groups into the same rows when the user declared and the popup was not yet
                    // open.
                    if(!is_popup_open)
                    {
                        callPopUpInflater();

                        LinearLayout login_user_card = (LinearLayout) mView.findViewById(R.id.login_user_cards);
                        LinearLayout login_user_card2 = (LinearLayout) mView.findViewById(R.id.login_user_cards2);
                        TextView txt_login_username = (TextView) mView.findViewById(R.id.login_user_name);
                        txt_login_username.setText(mUsername);
                        showfinalCards(login_user_card,login_user_card2,group1List,group2List,group3List,group4List,group5List,group6List,group7List);
                    }

                    LinearLayout opponent_cards = (LinearLayout) mView.findViewById(R.id.opponent_cards);
                    LinearLayout opponent_cards2 = (LinearLayout) mView.findViewById(R.id.opponent_cards2);
                    TextView txt_opponent_username = (TextView) mView.findViewById(R.id.opponent_user_name);
                    txt_opponent_username.setText(opp_username);




                    ImageView login_status = (ImageView) mView.findViewById(R.id.login_user_show_status);
                    ImageView opponent_status = (ImageView) mView.findViewById(R.id.opponent_user_show_status);

                    TextView login_user_score = (TextView) mView.findViewById(R.id.login_user_game_score);
                    TextView opponent_user_score = (TextView) mView.findViewById(R.id.opponent_user_game_score);

                    TextView login_user_amount_won = (TextView) mView.findViewById(R.id.login_user_amount_won);
                    TextView opponent_user_amount_won = (TextView) mView.findViewById(R.id.opponent_user_amount_won);

                    TextView declare_msg = (TextView) mView.findViewById(R.id.txt_declare_msg);


                    // prev_pl names the winner. The game_score and amount_won fields belong to the
                    // winner, and the opp_ fields belong to the other player. That is why the
                    // pairs are swapped between the two branches so each score lands under the
                    // right name.
                    if(winner.equals(mUsername))
                    {
                        login_status.setImageResource(R.drawable.winner_rummy);

                        login_user_score.setText(game_score);
                        login_user_amount_won.setText(amount_won);

                        opponent_user_score.setText(opp_game_score);
                        opponent_user_amount_won.setText(opp_amount_won);

                        declare_msg.setText("You have declare valid sequence");

                        // The player is created per win and is not released here.
                        final MediaPlayer mp = MediaPlayer.create(TwoPlayerGameActivity.this,R.raw.winner);
                        mp.start();

                    }
                    else
                    {
                        opponent_status.setImageResource(R.drawable.winner_rummy);

                        opponent_user_score.setText(game_score);
                        opponent_user_amount_won.setText(amount_won);

                        login_user_score.setText(opp_game_score);
                        login_user_amount_won.setText(opp_amount_won);

                        declare_msg.setText("You have declare wrong sequence");
                    }

                    ImageView joker_image = (ImageView) mView.findViewById(R.id.joker_card);
                    // side_joker is appended to the image base URL as a file name; it must have
                    // been set earlier in the round or the joker image loads a bare base URL.
                    Picasso.with(TwoPlayerGameActivity.this).load(Constants.IMAGE_URL + side_joker).fit().into(joker_image);

                    showfinalCards(opponent_cards,opponent_cards2,group11List,group22List,group33List,group44List,group55List,group66List,group77List);
                }
            });
        }
    };

    /**
     * Server signals the round is over. It is acted on only when user, group and round all match
     * this client, so events for other tables or stale rounds are dropped. It then rejoins the
     * group with the same seat and amount before clearing local round state.
     */
    private Emitter.Listener onGameFinished = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onGameFinished = (JSONObject) args[0];
                    String username=jsonObject_onGameFinished.optString("user");
                    String group=jsonObject_onGameFinished.optString("group");
                    int round_id=jsonObject_onGameFinished.optInt("round_id");
                    // group_id is a String compared with the string form of the server's group;
                    // round_id defaults to 0 when absent, which matches only while round_no is
                    // still 0.
                    if(mUsername.equals(username) && group_id.equals(group) && round_no==round_id)
                    {
                        // The argument order is the server's expected join payload; the literal 0
                        // and the fixed device fields are sent as they stand.
                        mSocket.emit("user1_join_group", mUsername, sit_value, group_id, round_no, 0, player_amount, "female", "mobile", mUserId);
                        clearOnFinishGame();
                    }
                }
            });
        }
    };

    /**
     * A player left the table. The seat is identified by comparing the name shown on screen, so if
     * neither label matches, no seat is cleared but the count and status text still change.
     */
    private Emitter.Listener onPlayerLeaveTable = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    JSONObject jsonObject_onPlayerLeaveTable = (JSONObject) args[0];

                    String left_user=jsonObject_onPlayerLeaveTable.optString("left_user");
                    // The btn value is read but not used.
                    jsonObject_onPlayerLeaveTable.optInt("btn");


                    // Decremented unconditionally, so a repeated leave event for the same user can
                    // drive the count below the real number of seated players.
                    join_user_count--;
                    if(left_user.equals(username2.getText().toString()))
                    {
                        username2.setText("");
                        amount2.setText("");
                        // Clearing seat two hides loading1 and shows sit_up, while seat one pairs
                        // loading2 with sit_below; the pairing follows the layout, not the
                        // numbering.
                        loading1.setVisibility(View.GONE);
                        sit_up.setVisibility(View.VISIBLE);
                        user_two_layout.setVisibility(View.GONE);
                    }
                    else if(left_user.equals(username1.getText().toString()))
                    {
                        username1.setText("");
                        amount1.setText("");
                        loading2.setVisibility(View.GONE);
                        sit_below.setVisibility(View.VISIBLE);
                        user_one_layout.setVisibility(View.GONE);
                    }

                    // The waiting message toggles: if it is already shown it is cleared, otherwise
                    // it is set. Two leave events in a row therefore end with an empty status
                    // line.
                    if(status_message.getText().toString().equals("Waiting for another user to join table"))
                    {
                        status_message.setText("");
                    }
                    else
                    {
                        status_message.setText("Waiting for another user to join table");
                    }
                }
            });
        }
    };

    /**
     * The server refused play for lack of funds; only a dialog is shown and no table state is
     * changed.
     */
    private Emitter.Listener onUserLowBalance = new Emitter.Listener()
    {
        @Override
        public void call(final Object... args)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    callSimpledialog("You do not have sufficient balance to play game.");
                }
            });
        }
    };


}
