package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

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
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.GetterSetter.TurnTimer;
import com.pelnetec.mbhitech.elite.R;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import io.socket.emitter.Emitter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for a two-player free points table; the socket listeners below drive the turn timers
 * and the hand's groups, and each runs its work on the UI thread.
 */
public class FreePointTwoPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    private String mUsername;

    int total_card_size = 0;

    int miliSecond = 0;
    int gameTime = 0;

    private CountDownTimer backCountDownTimer;
    private CountDownTimer frontCountDownTimer;

    ProgressBar progressBarCircleBack, progressBarCircleFront;
    ImageView progressFrontImage, progressBackImage;
    RelativeLayout login_timer_layout, opp_timer_layout;
    TextView login_timer, opp_timer;

    PieProgressDrawable backPieProgressDrawable, frontPieProgressDrawable;

    long round_no = 0;
    String turn = "";
    String turn_of_user = "";
    String group_id = "1";
    String game_type;

    boolean frontTimeStart = false;
    boolean backTimerStart = false;
    boolean isTimerSet = false;
    Boolean is_sorted = false;
    Boolean is_grouped = false;
    Boolean initial_group = false;
    Boolean add_here_clicked = false;
    Boolean is_finished = false;
    Boolean is_group_clicked = false;
    Boolean is_sort_clicked = false;
    Boolean is_audio_enable = true;
    Boolean disable_drop = false;

    TextView username;

    Button group, drop;

    List<Integer> selected_parents = new ArrayList<Integer>();

    List<AssignedCards> assignedCardsList = new ArrayList<AssignedCards>();
    List<AssignedCards> selectedCardsList = new ArrayList<AssignedCards>();

    List<AssignedCards> CardsSuitCList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitHList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitDList = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsSuitSList = new ArrayList<AssignedCards>();

    List<AssignedCards> CardsGroup5List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup6List = new ArrayList<AssignedCards>();
    List<AssignedCards> CardsGroup7List = new ArrayList<AssignedCards>();

    Context context;


    boolean dragdrop = false;

    /**
     * Handles a turn-timer tick; a tick is acted on only when its group_id and round_id match this
     * table's group_id and round_no, so ticks from other tables or rounds are ignored.
     */
    private Emitter.Listener turnTimer = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // If the fragment is detached there is no activity, and the tick is dropped without
            // any update.
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_timer = (JSONObject) args[0];

                        TurnTimer turnTimer = new TurnTimer();
                        turnTimer.id = jsonObject_timer.optString("id");

                        turn = jsonObject_timer.optString("myturn");
                        turn_of_user = jsonObject_timer.optString("turn_of_user");
                        String turnUser=turn_of_user;

                        String table_group_id = jsonObject_timer.optString("group_id");
                        String timer = jsonObject_timer.optString("game_timer");
                        String extraTimer=jsonObject_timer.optString("extra_time");
                        turnTimer.is_discard = jsonObject_timer.optString("is_discard");
                        long round_id = jsonObject_timer.optLong("round_id");

                        // Set Game Max Timer
                        if (!isTimerSet) {
                            isTimerSet = true;
                            // Integer.parseInt throws on an empty or non-numeric game_timer, so
                            // every tick must carry a number here.
                            gameTime = Integer.parseInt(timer);
                            // Progress bars count in milliseconds, so a game_timer of 30 gives a
                            // max of 30000.
                            miliSecond = Integer.parseInt(timer) * 1000;

                            progressBarCircleBack.setMax(miliSecond);
                            progressBarCircleFront.setMax(miliSecond);
                        }


                        // round_no starts at 0 and group_id at "1", so until they are set
                        // elsewhere only ticks for round 0 of group 1 match.
                        if (group_id.equals(table_group_id) && round_no == round_id) {
                            System.out.println("==================turn in turnTimer=" + turn);
                            // The own-turn branch shows the player's back timer and hides and
                            // resets the opponent's front timer; the else branch does the reverse.
                            if (jsonObject_timer.optString("myturn").equals("true")) {
                                login_timer_layout.setVisibility(View.VISIBLE);

                                // Back count Down timer Start
                                if (!backTimerStart)
                                    startBackCountDownTimer();

                                // Disable Front Timer
                                progressBarCircleFront.setProgress(0);
                                progressBarCircleBack.setVisibility(View.VISIBLE);
                                progressBackImage.setVisibility(View.VISIBLE);
                                progressBarCircleFront.setVisibility(View.GONE);
                                progressFrontImage.setVisibility(View.GONE);
                                frontPieProgressDrawable.setLevel(0);
                                progressFrontImage.invalidate();
                                frontTimeStart = false;

                                if (frontCountDownTimer != null)
                                    frontCountDownTimer.cancel();


                                // A game_timer of "0" means the normal time is spent, and the
                                // extra_time value is shown instead with an "Ex : " prefix.
                                if (!timer.equals("0")) {
                                    // Start Visiable Timer
                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();

                                    // Disbale Opponent Timer
                                    opp_timer_layout.setVisibility(View.GONE);


                                    login_timer.setText(jsonObject_timer.optString("game_timer"));
                                } else if (!extraTimer.equals("0")) {

                                    // Start Visiable Timer
                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    backPieProgressDrawable.setLevel(countDouwn);
                                    progressBackImage.invalidate();

                                    // Disbale Opponent Timer
                                    opp_timer_layout.setVisibility(View.GONE);


                                    login_timer.setText("Ex : " + jsonObject_timer.optString("extra_time"));
                                }


                            } else {

                                login_timer_layout.setVisibility(View.GONE);

                                // Stop Back Timer
                                progressBarCircleBack.setProgress(0);
                                progressBarCircleBack.setVisibility(View.GONE);
                                progressBackImage.setVisibility(View.GONE);
                                progressBarCircleFront.setVisibility(View.VISIBLE);
                                progressFrontImage.setVisibility(View.VISIBLE);

                                backPieProgressDrawable.setLevel(0);
                                progressBackImage.invalidate();

                                backTimerStart = false;

                                if (backCountDownTimer != null)
                                    backCountDownTimer.cancel();

                                // Front count Down timer Start
                                if (!frontTimeStart)
                                    startFrontCountDownTimer();


                                // Start Opponent Timer
                                if (!timer.equals("0")) {

                                    int countDouwn = 30 - Integer.parseInt(timer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();


                                    // Show Opponent Timer
                                    opp_timer_layout.setVisibility(View.VISIBLE);

                                    opp_timer.setText(jsonObject_timer.optString("game_timer"));


                                } else if (!extraTimer.equals("0")) {

                                    int countDouwn = 30 - Integer.parseInt(extraTimer);
                                    countDouwn = countDouwn * 4;
                                    Log.e("countDown", countDouwn + "");
                                    frontPieProgressDrawable.setLevel(countDouwn);
                                    progressFrontImage.invalidate();


                                    // Show Opponent Timer
                                    opp_timer_layout.setVisibility(View.VISIBLE);
                                    opp_timer.setText("Ex : " + jsonObject_timer.optString("extra_time"));
                                }

                            }

                            // This is the raw game_timer, so while extra time runs it is 0.
                            int game_time = Integer.parseInt(timer);




                            // The turn sound plays only on the first tick of a turn, when the time
                            // left still equals the full turn length.
                            if(game_time ==gameTime && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.turn);
                                mp.start();
                            }

                            // The warning sound plays for the player's own turn on every tick at
                            // 10 seconds or less, and so also on each extra-time tick where
                            // game_timer is 0.
                            if(game_time<=10 && (turnUser.equalsIgnoreCase(mUsername)) && is_audio_enable) {
                                MediaPlayer mp = MediaPlayer.create(context, R.raw.player_timer);
                                mp.start();
                            }

                               // With under 3 seconds and no extra time the turn is treated as
                               // over here, which hides the drop button below.
                               if (extraTimer.equalsIgnoreCase("0") && game_time <3){
                                turn="false";
                            }



                            // Drop is re-allowed only on the first tick of the player's own turn.
                            if (turn.equals("true") && game_time == gameTime) {
                                disable_drop = false;
                            }

                            int card_size = 0;
                            // After any grouping or sorting the hand lives in the group lists, so
                            // the count saved in total_card_size is used instead of
                            // assignedCardsList.
                            if (is_grouped || is_sorted || initial_group) {
                                card_size = total_card_size;
                            } else {
                                card_size = assignedCardsList.size();
                            }



                            // Drop is offered only on the player's own turn with exactly 13 cards
                            // in hand, before the game is finished, and never in "Deal Rummy";
                            // game_type must be set before the first matching tick or this line
                            // throws.
                            if (turn.equals("true") && card_size == 13 && !is_finished && !game_type.equals("Deal Rummy")) {
                                drop.setVisibility(View.VISIBLE);
                                drop.setEnabled(true);
                            } else {
                                drop.setVisibility(View.GONE);
                            }


                        }
                    }
                });
        }
    };


    /**
     * Applies the server's group and sort result for this player; updates for other users, groups
     * or rounds are ignored.
     */
    private Emitter.Listener updatePlayerGroupSort = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            Log.e("In", "Update Player");
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int length = args.length;

                        JSONObject jsonObject_updatePlayerGroupSort = (JSONObject) args[0];

                        String username = jsonObject_updatePlayerGroupSort.optString("user");
                        String group = jsonObject_updatePlayerGroupSort.optString("group");
                        long round_id = jsonObject_updatePlayerGroupSort.optLong("round_id");


                        // mUsername must be set before this fires, or the equals call throws.
                        if (mUsername.equals(username) && group_id.equals(group) && round_no == round_id) {


                            // After a drag and drop the local lists already hold the new layout,
                            // so they are redrawn as they are and the server's groups are not
                            // read.
                            if (dragdrop) {
                                selectedCardsList.clear();
                                selected_parents.clear();
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;
                                dragdrop = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);


                            } else {
                                selectedCardsList.clear();
                                selected_parents.clear();

                                // The clears only empty the old lists, because each field is then
                                // given the new list returned by setAssignedCardsList.
                                CardsSuitCList.clear();
                                CardsSuitHList.clear();
                                CardsSuitDList.clear();
                                CardsSuitSList.clear();

                                CardsGroup5List.clear();
                                CardsGroup6List.clear();
                                CardsGroup7List.clear();


                                // Group Generation for Pair/Triple/Dublee
                                JSONArray jsonArray_group1 = jsonObject_updatePlayerGroupSort.optJSONArray("grp1_cards");
                                CardsSuitCList = setAssignedCardsList(jsonArray_group1);

                                JSONArray jsonArray_group2 = jsonObject_updatePlayerGroupSort.optJSONArray("grp2_cards");
                                CardsSuitHList = setAssignedCardsList(jsonArray_group2);


                                JSONArray jsonArray_group3 = jsonObject_updatePlayerGroupSort.optJSONArray("grp3_cards");
                                CardsSuitDList = setAssignedCardsList(jsonArray_group3);


                                JSONArray jsonArray_group4 = jsonObject_updatePlayerGroupSort.optJSONArray("grp4_cards");
                                CardsSuitSList = setAssignedCardsList(jsonArray_group4);

                                JSONArray jsonArray_group5 = jsonObject_updatePlayerGroupSort.optJSONArray("grp5_cards");
                                CardsGroup5List = setAssignedCardsList(jsonArray_group5);

                                JSONArray jsonArray_group6 = jsonObject_updatePlayerGroupSort.optJSONArray("grp6_cards");
                                CardsGroup6List = setAssignedCardsList(jsonArray_group6);

                                JSONArray jsonArray_group7 = jsonObject_updatePlayerGroupSort.optJSONArray("grp7_cards");
                                CardsGroup7List = setAssignedCardsList(jsonArray_group7);


                                // Selection and button states are reset so the group and sort
                                // actions start fresh on the new layout.
                                is_group_clicked = false;
                                is_sort_clicked = false;
                                add_here_clicked = false;

                                showSortCard(CardsSuitCList, CardsSuitHList, CardsSuitDList, CardsSuitSList, CardsGroup5List, CardsGroup6List, CardsGroup7List);

                            }


                        }
                    }
                });
        }
    };

}
