package com.pelnetec.mbhitech.elite.CashGame.Fragments;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import com.squareup.picasso.Picasso;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-player cash points game screen. Socket listeners here update the table from server events,
 * and every handler drops events whose group or round differs from this fragment's group_id and
 * round_no.
 */
public class CashPointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    Context context;
    Button drop;
    TextView login_timer,username2,status_message,opp_timer;
    ProgressBar progressBarCircleFront;
    ProgressBar progressBarCircleBack;
    ImageView progressBackImage,progressFrontImage;
    RelativeLayout login_timer_layout,opp_timer_layout;
    String game_type,side_joker;
    PieProgressDrawable frontPieProgressDrawable;
    PieProgressDrawable backPieProgressDrawable;
    ImageView delar,delar_top,first_opp_card,first_user_card;
    int group_no = 0,total_card_size = 0;
    int miliSecond = 0;
    int gameTime = 0;
    long round_no = 0;
    String turn = "",turn_of_user = "";
    String group_id = "1";
    boolean frontTimeStart = false;
    boolean backTimerStart = false;
    boolean isTimerSet = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean is_finished = false;
    Boolean is_audio_enable = true;
    Boolean disable_drop = false;
    List<AssignedCards> assignedCardsList = new ArrayList<>();
    List<AssignedCards> openCardsList = new ArrayList<>();
    List<AssignedCards> closeCardsList = new ArrayList<>();
    private String mUsername;
    private CountDownTimer frontCountDownTimer,backCountDownTimer;


    /**
     * Handles the deal event: shows who plays first, starts callTimer(5), then rebuilds the hand
     * and the open cards, and reads the side joker and the closed cards.
     */
    private Emitter.Listener gameTurn = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // getActivity() is null once the fragment is detached, so late socket events are
            // dropped. Socket callbacks arrive off the main thread, so all view work is posted to
            // the UI thread.
            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        JSONObject jsonObject_turn = (JSONObject) args[0];
                        String user_trun = null;
                        JSONArray jsonArray_assigned_cards,jsonArray_opencard,jsonArray_closecard;
                        try {

                            // "myturn" is required. If it is missing, getString throws and nothing
                            // below runs for this event.
                            user_trun = jsonObject_turn.getString("myturn");

                            String group_no = jsonObject_turn.optString("group_id");
                            long round_id = jsonObject_turn.optLong("round_no");


                            // Deal events for another table group or another round are ignored
                            // entirely.
                            if (group_id.equals(group_no) && (round_no == round_id)) {


                            if (user_trun.equals("true")) {
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText("You will Play First.");
                                delar_top.setVisibility(View.VISIBLE);

                            } else {
                                String opponent = username2.getText().toString();
                                status_message.setVisibility(View.VISIBLE);
                                status_message.setText(opponent + " will play first.");
                                delar.setVisibility(View.VISIBLE);
                            }


                                callTimer(5);


                            jsonArray_assigned_cards = jsonObject_turn.getJSONArray("assigned_cards");

                            // The list is cleared first, so a repeated deal event replaces the
                            // hand instead of doubling it.
                            assignedCardsList.clear();

                            for(int i = 0; i<jsonArray_assigned_cards.length(); i++ )
                            {
                                JSONObject jsonObject_cards = jsonArray_assigned_cards.getJSONObject(i);

                                AssignedCards assignedCards = new AssignedCards();

                                assignedCards.id = jsonObject_cards.optString("id");
                                assignedCards.sub_id = jsonObject_cards.optString("sub_id");
                                assignedCards.name = jsonObject_cards.optString("name");
                                assignedCards.suit = jsonObject_cards.optString("suit");
                                assignedCards.game_points  = jsonObject_cards.optString("game_points");
                                assignedCards.points  = jsonObject_cards.optString("points");
                                assignedCards.card_path  = jsonObject_cards.optString("card_path");
                                assignedCards.suit_id  = jsonObject_cards.optString("suit_id");

                                assignedCardsList.add(assignedCards);

                            }


                            // "opencard1" is required. If it is missing, the hand is already
                            // rebuilt but the open cards, side joker and closed cards are left as
                            // they were.
                            jsonArray_opencard = jsonObject_turn.getJSONArray("opencard1");

                            openCardsList.clear();

                            for(int i = 0; i<jsonArray_opencard.length(); i++ )
                            {
                                JSONObject jsonObject_opencard = jsonArray_opencard.getJSONObject(i);

                                AssignedCards openCards = new AssignedCards();

                                openCards.id = jsonObject_opencard.optString("id");
                                openCards.sub_id = jsonObject_opencard.optString("sub_id");
                                openCards.name = jsonObject_opencard.optString("name");
                                openCards.suit = jsonObject_opencard.optString("suit");
                                openCards.game_points  = jsonObject_opencard.optString("game_points");
                                openCards.points  = jsonObject_opencard.optString("points");
                                openCards.card_path  = jsonObject_opencard.optString("card_path");
                                openCards.suit_id  = jsonObject_opencard.optString("suit_id");

                                openCardsList.add(openCards);

                            }

                            // getString throws when "sidejoker" is absent, so in that case the
                            // closed cards below are never read.
                            side_joker = jsonObject_turn.getString("sidejoker");

                            jsonArray_closecard = jsonObject_turn.optJSONArray("closedcards_path");


                                jsonArray_closecard.length();


                            for(int i = 0; i<jsonArray_closecard.length(); i++ )
                            {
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



    /**
     * Handles the event that reveals one card for each player, loading both card images into the
     * two first-card views.
     */
    private Emitter.Listener firstCard = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        String group_no,user_card,opponent_card;

                        int length = args.length;
                        JSONObject jsonObject_cards = null;
                        try {
                            jsonObject_cards = (JSONObject) args[0];
                            group_no = jsonObject_cards.optString("group_id");
                            long round_id = jsonObject_cards.optLong("round_no");


                            // Only cards for this table group and round are shown.
                            if (group_id.equals(group_no) && (round_no == round_id)) {

                                first_opp_card.setVisibility(View.VISIBLE);
                                first_user_card.setVisibility(View.VISIBLE);

                                // Both "card" and "opp_pl_card" are required. A missing key throws
                                // before either image loads, but the two views are already visible
                                // by then.
                                user_card = jsonObject_cards.getString("card");
                                opponent_card = jsonObject_cards.getString("opp_pl_card");

                                // Card images are fetched by appending the server's card path to
                                // Constants.IMAGE_URL.
                                String url_user = Constants.IMAGE_URL + user_card;
                                Picasso.with(context).load(url_user).into(first_user_card);

                                String url_opp = Constants.IMAGE_URL + opponent_card;
                                Picasso.with(context).load(url_opp).into(first_opp_card);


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
     * Per-tick turn timer event. It switches between the user's (back) and opponent's (front)
     * progress rings, shows the seconds left, plays sounds, and decides whether Drop is offered.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            if (getActivity() != null) {

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {


                        int length = args.length;
                        JSONObject jsonObject_timer = (JSONObject)args[0];
                        final TurnTimer turnTimer = new TurnTimer();

                        String timer,table_group_id,extraTimer;
                        long round_id;

                          turnTimer.id =  jsonObject_timer.optString("id");
                          turn =  jsonObject_timer.optString("myturn");
                          turn_of_user =  jsonObject_timer.optString("turn_of_user");
                          table_group_id = jsonObject_timer.optString("group_id");
                          timer = jsonObject_timer.optString("game_timer");
                                 extraTimer = jsonObject_timer.optString("extra_time");
                          turnTimer.is_discard =  jsonObject_timer.optString("is_discard");
                          round_id =  jsonObject_timer.optLong("round_id");

                        // Only the first timer event ever sets gameTime and the progress maximums.
                        // For example, a first "game_timer" of "30" gives gameTime 30 and a
                        // maximum of 30000 ms. Later ticks compare against this value to recognise
                        // the start of a turn.
                        if(!isTimerSet) {
                            isTimerSet = true;
                            // parseInt throws NumberFormatException when "game_timer" is empty or
                            // not numeric, and nothing in this handler catches it.
                            gameTime = Integer.parseInt(timer);
                            miliSecond = Integer.parseInt(timer) * 1000;
                            progressBarCircleBack.setMax(miliSecond);
                            progressBarCircleFront.setMax(miliSecond);
                        }

                        // The round is read from "round_id" here, while the other events carry it
                        // as "round_no". Both are compared to the same round_no field.
                        if (group_id.equals(table_group_id) && (round_no == round_id)) {

                            System.out.println("==================turn in turnTimer="+ turn);

                            if (jsonObject_timer.optString("myturn").equals("true")) {

                                // The flag keeps every tick of the same turn from restarting the
                                // local countdown.
                                if (!backTimerStart) {
                                    startBackCountDownTimer();
                                }
                                progressBarCircleFront.setProgress(0);
                                progressBarCircleBack.setVisibility(View.VISIBLE);
                                progressBackImage.setVisibility(View.VISIBLE);
                                progressBarCircleFront.setVisibility(View.GONE);
                                progressFrontImage.setVisibility(View.GONE);
                                frontPieProgressDrawable.setLevel(0);
                                progressFrontImage.invalidate();
                                frontTimeStart = false;

                                // The opponent's countdown is cancelled so only one ring animates
                                // at a time. frontTimeStart is reset so it can start again on the
                                // opponent's next turn.
                                if (frontCountDownTimer != null) {
                                    frontCountDownTimer.cancel();
                                }

                                // A "game_timer" of "0" means main time is over, and the extra
                                // time is then shown with an "Ex : " prefix. If both are "0", the
                                // ring level and label keep their previous values.
                                if(!timer.equals("0")) {
                                    // The pie level rises as the seconds left fall. With "20"
                                    // left, (30 - 20) * 4 = 40, and with "1" left, 29 * 4 = 116.
                                    // The formula assumes a 30-second allowance whatever gameTime
                                    // is.
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();
                                    login_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer_layout.setVisibility(View.GONE);
                                    login_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if(!extraTimer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();
                                    login_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer_layout.setVisibility(View.GONE);
                                    login_timer.setText("Ex : "+jsonObject_timer.optString("extra_time"));
                                }


                            } else {

                                // This mirrors the branch above for the opponent's turn: reset and
                                // hide the user's ring, cancel its timer, and run the front one.
                                progressBarCircleBack.setProgress(0);
                                progressBarCircleBack.setVisibility(View.GONE);
                                progressBackImage.setVisibility(View.GONE);
                                progressBarCircleFront.setVisibility(View.VISIBLE);
                                progressFrontImage.setVisibility(View.VISIBLE);
                                backPieProgressDrawable.setLevel(0);
                                progressBackImage.invalidate();
                                backTimerStart = false;

                                if (backCountDownTimer != null) {
                                    backCountDownTimer.cancel();
                                }

                                if (!frontTimeStart) {
                                    startFrontCountDownTimer();
                                }

                                if(!timer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();
                                    login_timer_layout.setVisibility(View.GONE);
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if(!extraTimer.equals("0")) {
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", "" + countDouwn);
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();
                                    login_timer_layout.setVisibility(View.GONE);
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText("Ex : "+jsonObject_timer.optString("extra_time"));
                                }

                            }

                            // Extra time is not parsed here, so during extra time game_time is 0.
                            int game_time = Integer.parseInt(timer);

                            // The turn sound plays only on the tick where the time left equals the
                            // full turn length, which is normally once at the start of a turn.
                            if(game_time == gameTime && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }

                            // The warning sound repeats on every tick at or below 10 seconds while
                            // turn_of_user matches this user. It also plays on every tick of extra
                            // time, since game_time is then 0.
                            if(game_time <= 10 && turn_of_user.equalsIgnoreCase(mUsername) && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                            // With under 3 seconds and no extra time left, the turn is treated as
                            // over locally, so Drop is hidden before the server moves the turn on.
                            if(extraTimer.equalsIgnoreCase("0") && game_time < 3){
                                turn = "false";
                            }

                            // Drop is re-allowed only on the first tick of the user's own turn.
                            if("true".equals(turn) && game_time == gameTime){
                                disable_drop = false;
                            }

                            int card_size = 0;

                            // After sorting or grouping, the hand size comes from total_card_size
                            // rather than from assignedCardsList.
                            if(is_grouped || is_sorted || initial_group){
                                card_size = total_card_size;
                            }else{
                                card_size = assignedCardsList.size();
                            }


                            // Drop is offered only on the user's turn, with exactly 13 cards,
                            // before finishing, and never in "Deal Rummy". Every other case hides
                            // the button.
                            if(turn.equals("true") && card_size == 13 && !is_finished && ! game_type.equals("Deal Rummy") ){
                                drop.setVisibility(View.VISIBLE);
                                drop.setEnabled(true);
                            }else{
                                drop.setVisibility(View.GONE);
                            }

                        }

                    }
                });

            }

        }

    };

}
