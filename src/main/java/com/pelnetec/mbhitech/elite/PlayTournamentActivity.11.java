package com.pelnetec.mbhitech.elite;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

public class PlayTournamentActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ProgressBar progressBarCircleUser6, progressBarCircleUser5, progressBarCircleUser4, progressBarCircleUser3, progressBarCircleUser2, progressBarCircleUser1;

    ImageView progressImageUser6, progressImageUser5, progressImageUser4, progressImageUser3, progressImageUser2, progressImageUser1;

    TextView user1_timer, user2_timer, user3_timer, user4_timer, user5_timer, user6_timer;


    private CountDownTimer countDownTimerUser1, countDownTimerUser2, countDownTimerUser3, countDownTimerUser4, countDownTimerUser5, countDownTimerUser6;

    PieProgressDrawable pieProgressDrawableUser6, pieProgressDrawableUser5, pieProgressDrawableUser4, pieProgressDrawableUser3, pieProgressDrawableUser2, pieProgressDrawableUser1;
    RelativeLayout user1_timer_layout,user2_timer_layout,user3_timer_layout,user4_timer_layout,user5_timer_layout,user6_timer_layout;

    /**
     * The per-player flags are true only while that player's countdown is running. They are
     * cleared on finish or when another player's timer is shown.
     */
    boolean timerStartUser6 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser3 = false;
    boolean timerStartUser2 = false;
    boolean timerStartUser1 = false;

    /**
     * Total countdown length in milliseconds used by every player's timer. It stays 0 until
     * assigned elsewhere.
     */
    int miliSecond = 0;

    /**
     * The reference time that the timer and extra-time values are subtracted from to compute the
     * pie level.
     */
    int gameTime = 0;

    // Shows the timer of the player at the given index and resets the timers of all other players
    private void timerHideViews(int index, String timer, String extraTime) {

        // Hiding must come before the branch below: the branch only sets VISIBLE and never hides,
        // so skipping this step would leave the previous player's timer on screen.
        user1_timer_layout.setVisibility(View.GONE);
        user2_timer_layout.setVisibility(View.GONE);
        user3_timer_layout.setVisibility(View.GONE);
        user4_timer_layout.setVisibility(View.GONE);
        user5_timer_layout.setVisibility(View.GONE);
        user6_timer_layout.setVisibility(View.GONE);

        progressBarCircleUser1.setVisibility(View.GONE);
        progressImageUser1.setVisibility(View.GONE);

        progressBarCircleUser2.setVisibility(View.GONE);
        progressImageUser2.setVisibility(View.GONE);

        progressBarCircleUser3.setVisibility(View.GONE);
        progressImageUser3.setVisibility(View.GONE);

        progressBarCircleUser4.setVisibility(View.GONE);
        progressImageUser4.setVisibility(View.GONE);

        progressBarCircleUser5.setVisibility(View.GONE);
        progressImageUser5.setVisibility(View.GONE);

        progressBarCircleUser6.setVisibility(View.GONE);
        progressImageUser6.setVisibility(View.GONE);

        // Each branch below follows the same pattern for one player: show the regular time, else
        // the extra time, then zero the other five pie drawables, start this player's countdown if
        // it is not running, and stop the rest.
        if ( index == 0) {


            int countDouwn;

            // The string "0" means the value is not in use. The regular time wins over extra time.
            // When both are "0" the views stay hidden, but the countdown below still starts.
            if (!timer.equals("0")){

                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(timer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                // The pie level is the elapsed share of gameTime, scaled by 4. For example,
                // gameTime 30 and timer "20" give (30 - 20) * 4 = 40. Android drawable levels run
                // from 0 to 10000, so the result stays in range only while gameTime minus the
                // value is between 0 and 2500.
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();

            }else if (!extraTime.equals("0")){

                user1_timer_layout.setVisibility(View.VISIBLE);
                // The "Ex : " prefix marks extra time. The level below is computed from the bare
                // extraTime value, against the same gameTime.
                user1_timer.setText("Ex : "+extraTime);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();
            }

            // The pie drawables of the other players are set back to 0 so no stale slice remains
            // when their turn comes again.
            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();

            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();

            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();

            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();

            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();


            // The flag stops a repeated call for the same player from restarting a countdown that
            // is already running, which would reset its progress bar to the start.
            if (!timerStartUser1){
                startUser1CountDownTimer();
            }

            // Each other player's progress is cleared, its flag reset and its timer cancelled.
            // Once its flag is false, the next time that index is passed its countdown starts over
            // instead of being skipped. The null checks cover players whose countdown was never
            // created.
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 1) {

            // Same pattern as index 0, for player 2.
            int countDouwn;

            if (!timer.equals("0")){

                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(timer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
                progressImageUser2.invalidate();

            }else if (!extraTime.equals("0")){

                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : "+extraTime);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
                progressImageUser2.invalidate();
            }

            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();

            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();

            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();

            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();

            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();


            if (!timerStartUser2){
                startUser2CountDownTimer();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }


        } else if (index == 2) {

            // Same pattern as index 0, for player 3.
            int countDouwn;

            if (!timer.equals("0")){

                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(timer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
                progressImageUser3.invalidate();

            }else if (!extraTime.equals("0")){

                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : "+extraTime);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
                progressImageUser3.invalidate();
            }

            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();

            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();

            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();

            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();

            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();


            if (!timerStartUser3){
                startUser3CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 3) {

            // Same pattern as index 0, for player 4.
            int countDouwn;

            if (!timer.equals("0")){

                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(timer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
                progressImageUser4.invalidate();

            }else if (!extraTime.equals("0")){

                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : "+extraTime);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
                progressImageUser4.invalidate();
            }

            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();

            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();

            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();

            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();

            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();


            if (!timerStartUser4){
                startUser4CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }

        } else if (index == 4) {


            // Same pattern as index 0, for player 5.
            int countDouwn;

            if (!timer.equals("0")){

                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(timer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
                progressImageUser5.invalidate();

            }else if (!extraTime.equals("0")){

                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : "+extraTime);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
                progressImageUser5.invalidate();
            }

            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();

            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();

            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();

            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();

            pieProgressDrawableUser6.setLevel(0);
            progressImageUser6.invalidate();


            if (!timerStartUser5){
                startUser5CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6=false;
            if (countDownTimerUser6 != null){ countDownTimerUser6.cancel(); }


        } else if (index == 5) {

            // Same pattern as index 0, for player 6.
            int countDouwn;

            if (!timer.equals("0")){

                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(timer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(timer);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
                progressImageUser6.invalidate();

            }else if (!extraTime.equals("0")){

                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : "+extraTime);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                countDouwn = gameTime - Integer.parseInt(extraTime);
                countDouwn = countDouwn*4;
                Log.e("countDown",""+countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
                progressImageUser6.invalidate();
            }

            pieProgressDrawableUser2.setLevel(0);
            progressImageUser2.invalidate();

            pieProgressDrawableUser3.setLevel(0);
            progressImageUser3.invalidate();

            pieProgressDrawableUser4.setLevel(0);
            progressImageUser4.invalidate();

            pieProgressDrawableUser5.setLevel(0);
            progressImageUser5.invalidate();

            pieProgressDrawableUser1.setLevel(0);
            progressImageUser1.invalidate();


            if (!timerStartUser6){
                startUser6CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null){ countDownTimerUser2.cancel(); }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3=false;
            if (countDownTimerUser3 != null){ countDownTimerUser3.cancel(); }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4=false;
            if (countDownTimerUser4 != null){ countDownTimerUser4.cancel(); }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5=false;
            if (countDownTimerUser5 != null){ countDownTimerUser5.cancel(); }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1=false;
            if (countDownTimerUser1 != null){ countDownTimerUser1.cancel(); }

        }
    }

    /**
     * Runs player 1's countdown for miliSecond milliseconds and advances progressBarCircleUser1 as
     * time elapses. The flag is set before the timer is built, so a nested call from
     * timerHideViews sees it as running.
     */
    private void startUser1CountDownTimer() {

        timerStartUser1 = true;


        // The 1 ms tick interval asks for an update as often as the handler allows. With
        // miliSecond still 0, the timer finishes at once and onFinish resets the views.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long l) {
                // onTick receives the remaining milliseconds, so this turns it into elapsed time.
                // For example, miliSecond 30000 and l = 29000 give progress 1000. miliSecond is
                // read on every tick, so changing the field mid-run shifts the bar.
                int pro = miliSecond - (int) l;
                progressBarCircleUser1.setProgress(pro);
            }

            @Override
            public void onFinish() {
                // Clearing the flag on finish lets the next timerHideViews call for this player
                // start a fresh countdown. The bar and pie are zeroed so the finished turn leaves
                // no partial display.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }

    /**
     * Same as startUser1CountDownTimer, for player 2's views and flag.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;

        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long l) {
                // Elapsed time as in player 1. For example, miliSecond 30000 and l = 12000 give
                // progress 18000.
                int pro = miliSecond - (int) l;
                progressBarCircleUser2.setProgress(pro);
            }

            @Override
            public void onFinish() {
                // Clears the flag so player 2's countdown can be restarted, and zeroes the bar and
                // pie.
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }



}
