package com.pelnetec.mbhitech.elite;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.pelnetec.mbhitech.elite.GetterSetter.AssignedCards;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    //Timer

    ProgressBar progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;

    //Count Down Timers for users 3 to 6
    private CountDownTimer countDownTimerUser3, countDownTimerUser4, countDownTimerUser5, countDownTimerUser6;

    /**
     * Each flag is set when its user's timer starts and cleared only in onFinish. While a flag is
     * set, that user's countdown is still running.
     */
    boolean timerStartUser6 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser3 = false;

    /**
     * This is the turn length in milliseconds, shared by the timers for users 3 to 6. If it
     * changes while a timer runs, the progress that timer reports changes with it, because each
     * tick reads it again.
     */
    int miliSecond = 0;

    ImageView progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6;

    PieProgressDrawable pieProgressDrawableUser3, pieProgressDrawableUser4, pieProgressDrawableUser5, pieProgressDrawableUser6;


    /**
     * User : 3 CountDown Timer Start
     **/
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;

        // The tick interval of 1 ms asks for the most frequent updates, but ticks arrive only as
        // fast as the main looper delivers them. miliSecond is read when the timer is built for
        // its length, and read again on every tick.
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                // Elapsed time rather than remaining time is shown, so the ring fills up as the
                // turn runs out. For example, with miliSecond at 30000 and 12000 ms left, progress
                // is 18000.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(progress);
            }

            // This resets the bar and the pie to empty so the next turn starts from zero. The
            // invalidate call redraws the image after the drawable level changes.
            public void onFinish() {
                timerStartUser3 = false;
                progressBarCircleUser3.setProgress(0);
                pieProgressDrawableUser3.setLevel(0);
                progressImageUser3.invalidate();
            }
        }.start();
        countDownTimerUser3.start();
    }

    /**
     * User : 4 CountDown Timer Start
     **/
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;

        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(progress);
            }

            public void onFinish() {
                timerStartUser4 = false;
                progressBarCircleUser4.setProgress(0);
                pieProgressDrawableUser4.setLevel(0);
                progressImageUser4.invalidate();
            }
        }.start();
        countDownTimerUser4.start();
    }

    /**
     * User : 5 CountDown Timer Start
     **/
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;

        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(progress);
            }

            public void onFinish() {
                timerStartUser5 = false;
                progressBarCircleUser5.setProgress(0);
                pieProgressDrawableUser5.setLevel(0);
                progressImageUser5.invalidate();
            }
        }.start();
        countDownTimerUser5.start();
    }

    /**
     * User : 6 CountDown Timer Start
     **/
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;

        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(progress);
            }

            public void onFinish() {
                timerStartUser6 = false;
                progressBarCircleUser6.setProgress(0);
                pieProgressDrawableUser6.setLevel(0);
                progressImageUser6.invalidate();
            }
        }.start();
        countDownTimerUser6.start();
    }

    /**
     * This builds one AssignedCards per element of the group array, keeping the order of the
     * array. An empty array gives an empty list.
     */
    private List<AssignedCards> setAssignedCardsList(JSONArray jsonArray_group) {
        List<AssignedCards> CardsSuitTempList = new ArrayList<>();

        for (int i = 0; i < jsonArray_group.length(); i++) {
            AssignedCards assignedCards = new AssignedCards();
            JSONObject jsonObject_group = jsonArray_group.optJSONObject(i);

            // optString returns an empty string for a missing key, so these fields are never null.
            assignedCards.id = (jsonObject_group.optString("id"));
            assignedCards.card_path = (jsonObject_group.optString("card_path"));
            assignedCards.game_points = (jsonObject_group.optString("game_points"));
            assignedCards.name = (jsonObject_group.optString("name"));
            assignedCards.points = (jsonObject_group.optString("points"));
            assignedCards.sub_id = (jsonObject_group.optString("sub_id"));
            assignedCards.suit = (jsonObject_group.optString("suit"));
            assignedCards.suit_id = (jsonObject_group.optString("suit_id"));

            CardsSuitTempList.add(assignedCards);

        }
        return CardsSuitTempList;

    }

}
