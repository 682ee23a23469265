package com.pelnetec.mbhitech.elite.CashGame.Fragments;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

/**
 * Fragment that shows whose turn it is at a six-seat table, with a text countdown, a pie drawable
 * and a circular progress bar for each seat. Only one seat's timer is shown or running at a time.
 */
public class CashPointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    //#region Variable Declaration
    ProgressBar progressBarCircleUser1;
    ProgressBar progressBarCircleUser2;
    ProgressBar progressBarCircleUser3;
    ProgressBar progressBarCircleUser4;
    ProgressBar progressBarCircleUser5;
    ProgressBar progressBarCircleUser6;

    TextView user1_timer;
    RelativeLayout user1_timer_layout;
    TextView user2_timer;
    RelativeLayout user2_timer_layout;
    TextView user3_timer;
    RelativeLayout user3_timer_layout;
    TextView user4_timer;
    RelativeLayout user4_timer_layout;
    TextView user5_timer;
    RelativeLayout user5_timer_layout;
    TextView user6_timer;
    RelativeLayout user6_timer_layout;

    ImageView progressImageUser1;
    ImageView progressImageUser2;
    ImageView progressImageUser3;
    ImageView progressImageUser4;
    ImageView progressImageUser5;
    ImageView progressImageUser6;

    PieProgressDrawable pieProgressDrawableUser1;
    PieProgressDrawable pieProgressDrawableUser2;
    PieProgressDrawable pieProgressDrawableUser3;
    PieProgressDrawable pieProgressDrawableUser4;
    PieProgressDrawable pieProgressDrawableUser5;
    PieProgressDrawable pieProgressDrawableUser6;

    private CountDownTimer countDownTimerUser1;
    private CountDownTimer countDownTimerUser2;
    private CountDownTimer countDownTimerUser3;
    private CountDownTimer countDownTimerUser4;
    private CountDownTimer countDownTimerUser5;
    private CountDownTimer countDownTimerUser6;

    /**
     * Marks that a seat's CountDownTimer is already running. timerHideViews checks it so that
     * repeated updates for the same seat do not restart the bar. It is cleared when the seat's
     * timer finishes or when another seat takes the turn.
     */
    boolean timerStartUser6 = false, timerStartUser5 = false, timerStartUser4 = false, timerStartUser3 = false, timerStartUser2 = false, timerStartUser1 = false;

    /**
     * Length in milliseconds of every seat's progress-bar countdown, and the value elapsed time is
     * measured against in onTick. At 0, a started timer has no time to count down.
     */
    int miliSecond = 0;

    //#endregion

    /***
     * Shows the turn timer of one seat and resets the timers of the other seats.
     * @param playerIndex       : seat 0 to 5
     * @param timer             : remaining turn time, "0" when it is over
     * @param extraTimer        : remaining extra time, shown when the turn time is "0"
     */
    private void timerHideViews(int playerIndex, String timer, String extraTimer) {
        // Every seat's views are hidden first, so only the seat picked below becomes visible. If
        // playerIndex is outside 0 to 5, all seats stay hidden and no timer is started or
        // cancelled.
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

        // Each branch follows the same order. It shows the active seat's text and pie, zeroes the
        // other pies, starts the active seat's bar if it is not already running, then resets and
        // cancels every other seat.
        if (playerIndex == 0) {

            // Both strings must be non-null because equals is called on them. When a string is not
            // "0", it must parse as an int, or Integer.parseInt throws NumberFormatException. If
            // both are "0", the seat stays hidden, but its countdown below still starts.
            if (!timer.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(timer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);

                // The pie level grows as time runs out: (30 - remaining) * 4. For example, "10"
                // gives 20 * 4 = 80, "30" gives 0 and "0" would give 120.
                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();

            } else if (!extraTimer.equals("0")) {
                // Extra time is shown with an "Ex : " prefix and uses the same 30-based level
                // formula as the normal turn time.
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser1.setLevel(countDouwn);
                progressImageUser1.invalidate();
            }
            // The pies of the other seats are cleared so a previous turn's fill does not stay on
            // screen.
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
            // The flag keeps the running bar from being restarted on every update for the same
            // seat. A new timer is created only on the first update of a turn or after the
            // previous one finished.
            if (!timerStartUser1) {
                startUser1CountDownTimer();
            }
            // Each other seat's progress is reset and its flag cleared, so when that seat next
            // gets the turn its timer starts fresh. The null check covers seats whose timer was
            // never created.
            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }
            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }
            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }
            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }
            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (playerIndex == 1) {

            // This branch handles seat 1 the same way as seat 0, with the roles of the seats
            // swapped.
            if (!timer.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(timer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser2.setLevel(countDouwn);
                progressImageUser2.invalidate();

            } else if (!extraTimer.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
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

            if (!timerStartUser2) {
                startUser2CountDownTimer();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }

        } else if (playerIndex == 2) {

            // This branch handles seat 2 the same way as seat 0.
            if (!timer.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(timer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser3.setLevel(countDouwn);
                progressImageUser3.invalidate();

            } else if (!extraTimer.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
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

            if (!timerStartUser3) {
                startUser3CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }

        } else if (playerIndex == 3) {

            // This branch handles seat 3 the same way as seat 0.
            if (!timer.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(timer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser4.setLevel(countDouwn);
                progressImageUser4.invalidate();

            } else if (!extraTimer.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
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

            if (!timerStartUser4) {
                startUser4CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (playerIndex == 4) {

            // This branch handles seat 4 the same way as seat 0.
            if (!timer.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(timer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser5.setLevel(countDouwn);
                progressImageUser5.invalidate();

            } else if (!extraTimer.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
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

            if (!timerStartUser5) {
                startUser5CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }

            progressBarCircleUser6.setProgress(0);
            timerStartUser6 = false;
            if (countDownTimerUser6 != null) {
                countDownTimerUser6.cancel();
            }
        } else if (playerIndex == 5) {

            // This branch handles seat 5 the same way as seat 0.
            if (!timer.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(timer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(timer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
                pieProgressDrawableUser6.setLevel(countDouwn);
                progressImageUser6.invalidate();

            } else if (!extraTimer.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : " + extraTimer);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);

                int countDouwn = 30 - Integer.parseInt(extraTimer); // 30 - 10 = 20
                countDouwn = countDouwn * 4;
                Log.e("countDown", "" + countDouwn);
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

            if (!timerStartUser6) {
                startUser6CountDownTimer();
            }

            progressBarCircleUser2.setProgress(0);
            timerStartUser2 = false;
            if (countDownTimerUser2 != null) {
                countDownTimerUser2.cancel();
            }

            progressBarCircleUser3.setProgress(0);
            timerStartUser3 = false;
            if (countDownTimerUser3 != null) {
                countDownTimerUser3.cancel();
            }

            progressBarCircleUser4.setProgress(0);
            timerStartUser4 = false;
            if (countDownTimerUser4 != null) {
                countDownTimerUser4.cancel();
            }

            progressBarCircleUser5.setProgress(0);
            timerStartUser5 = false;
            if (countDownTimerUser5 != null) {
                countDownTimerUser5.cancel();
            }

            progressBarCircleUser1.setProgress(0);
            timerStartUser1 = false;
            if (countDownTimerUser1 != null) {
                countDownTimerUser1.cancel();
            }
        }
    }

    /**
     * Starts seat 0's progress-bar countdown over miliSecond milliseconds. The flag is set before
     * the timer is built, so timerHideViews sees it as running immediately.
     */
    private void startUser1CountDownTimer() {
        timerStartUser1 = true;
        // The tick interval is 1 ms, so onTick fires as often as the main looper allows. The bar
        // shows elapsed milliseconds rather than remaining ones.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the full length minus what is left. For example, with miliSecond
                // = 30000 and 12000 left, the progress is 18000. The cast to int holds because the
                // remaining time never exceeds miliSecond, which is an int.
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser1.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                // The flag is cleared on finish so the next turn update for this seat can start a
                // new timer. The bar and pie are both reset to empty.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }

    /**
     * This is seat 1's countdown, the same as seat 0's but bound to the seat 1 views and flag.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;
        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser2.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }

    /**
     * This is seat 2's countdown, the same as seat 0's but bound to the seat 2 views and flag.
     */
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(totalTime);
            }

            @Override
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
     * This is seat 3's countdown, the same as seat 0's but bound to the seat 3 views and flag.
     */
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;
        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(totalTime);
            }

            @Override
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
     * This is seat 4's countdown, the same as seat 0's but bound to the seat 4 views and flag.
     */
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;
        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(totalTime);
            }

            @Override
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
     * This is seat 5's countdown, the same as seat 0's but bound to the seat 5 views and flag.
     */
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;
        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int totalTime = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(totalTime);
            }

            @Override
            public void onFinish() {
                timerStartUser6 = false;
                progressBarCircleUser6.setProgress(0);
                pieProgressDrawableUser6.setLevel(0);
                progressImageUser6.invalidate();
            }
        }.start();
        countDownTimerUser6.start();
    }
}
