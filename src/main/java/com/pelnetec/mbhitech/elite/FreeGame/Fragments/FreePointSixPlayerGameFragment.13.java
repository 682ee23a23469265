package com.pelnetec.mbhitech.elite.FreeGame.Fragments;

import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelnetec.mbhitech.elite.progressdrawable.PieProgressDrawable;

// Free-game fragment with six seats. Holds the per-seat timer state and views, hides and resets the
// seat views for the active seat, and starts the countdown timer for each seat.
public class FreePointSixPlayerGameFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * The rings show elapsed time in milliseconds and are reset to 0 whenever their seat is not
     * active.
     */
    ProgressBar progressBarCircleUser1, progressBarCircleUser2, progressBarCircleUser3, progressBarCircleUser4, progressBarCircleUser5, progressBarCircleUser6;
    ImageView progressImageUser1, progressImageUser2, progressImageUser3, progressImageUser4, progressImageUser5, progressImageUser6;
    /**
     * The pie levels come from the second counts with the formula (30 - seconds) * 4. They are set
     * to 0 for every seat that is not active.
     */
    PieProgressDrawable pieProgressDrawableUser1, pieProgressDrawableUser2, pieProgressDrawableUser3, pieProgressDrawableUser4, pieProgressDrawableUser5, pieProgressDrawableUser6;

    //timer
    private CountDownTimer countDownTimerUser1, countDownTimerUser2, countDownTimerUser3, countDownTimerUser4, countDownTimerUser5, countDownTimerUser6;
    /**
     * Each flag is true while that seat's timer is running. It is read by timerHideViews before
     * starting a timer, and it is cleared when the timer finishes or when the turn moves to
     * another seat.
     */
    boolean timerStartUser6 = false;
    boolean timerStartUser5 = false;
    boolean timerStartUser4 = false;
    boolean timerStartUser3 = false;
    boolean timerStartUser2 = false;
    boolean timerStartUser1 = false;
    /**
     * This is the length in milliseconds of each seat's countdown, read when a timer is created.
     * While it stays 0, the timers have no time to run.
     */
    int miliSecond = 0;

    RelativeLayout user1_timer_layout, user2_timer_layout, user3_timer_layout, user4_timer_layout, user5_timer_layout, user6_timer_layout;
    TextView user1_timer, user2_timer, user3_timer, user4_timer, user5_timer, user6_timer;

    /**
     * Shows the timer only for seat number user, which is zero-based: 0 is User1 and 5 is User6.
     * second and ex_second are whole-second counts sent as strings. The text "0" means no time of
     * that kind is left. Neither string may be null, because equals is called on it.
     */
    private void timerHideViews(int user, String second, String ex_second) {

        // Every seat layout, ring and pie is hidden first, so at most one seat is visible when the
        // method returns. If user is outside 0..5, all six seats stay hidden and no timer state
        // changes.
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
        // Each branch below has the same four steps for its own seat. It shows the seat, zeroes
        // the other five pies, starts this seat's timer if it is not already running, and resets
        // and cancels the other five.
        if (user == 0) {
            // second is checked before ex_second, so the "Ex : " view appears only when second is
            // exactly "0". If both are "0", the seat stays hidden, but its timer is still started
            // below.
            if (!second.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText(second);
                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                // The pie level grows as the remaining seconds shrink. For example, second "20"
                // gives (30 - 20) * 4 = 40, "30" gives 0, and "5" gives 100. Text that is not a
                // whole number makes Integer.parseInt throw NumberFormatException.
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser1.setLevel(countDown);
                progressImageUser1.invalidate();
            } else if (!ex_second.equals("0")) {
                user1_timer_layout.setVisibility(View.VISIBLE);
                user1_timer.setText("Ex : " + ex_second);

                progressBarCircleUser1.setVisibility(View.VISIBLE);
                progressImageUser1.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser1.setLevel(countDown);
                progressImageUser1.invalidate();
            }
            // The other seats' pies are set to level 0 and redrawn, so an old pie does not stay
            // drawn when the turn moves.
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

            //timer start for this seat, stop for the others
            if (!timerStartUser1) {
                startUser1CountDownTimer();
            }
            // Each other seat has its ring zeroed, its flag cleared and its timer cancelled.
            // Clearing the flag lets that seat start a fresh timer the next time it is active. The
            // null check covers seats whose timer was never created.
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
        } else if (user == 1) {
            // This is the same flow for User2. The formula gives (30 - second) * 4, so "10"
            // becomes 80.
            if (!second.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText(second);
                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser2.setLevel(countDown);
                progressImageUser2.invalidate();
            } else if (!ex_second.equals("0")) {
                user2_timer_layout.setVisibility(View.VISIBLE);
                user2_timer.setText("Ex : " + ex_second);

                progressBarCircleUser2.setVisibility(View.VISIBLE);
                progressImageUser2.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser2.setLevel(countDown);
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

            //timer start for this seat, stop for the others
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
        } else if (user == 2) {
            // This is the same flow for User3. Only the order in which the other seats are reset
            // differs, and that order has no effect.
            if (!second.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText(second);
                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser3.setLevel(countDown);
                progressImageUser3.invalidate();
            } else if (!ex_second.equals("0")) {
                user3_timer_layout.setVisibility(View.VISIBLE);
                user3_timer.setText("Ex : " + ex_second);

                progressBarCircleUser3.setVisibility(View.VISIBLE);
                progressImageUser3.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser3.setLevel(countDown);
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

            //timer start for this seat, stop for the others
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
        } else if (user == 3) {
            // This is the same flow for User4.
            if (!second.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText(second);
                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser4.setLevel(countDown);
                progressImageUser4.invalidate();
            } else if (!ex_second.equals("0")) {
                user4_timer_layout.setVisibility(View.VISIBLE);
                user4_timer.setText("Ex : " + ex_second);

                progressBarCircleUser4.setVisibility(View.VISIBLE);
                progressImageUser4.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser4.setLevel(countDown);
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

            //timer start for this seat, stop for the others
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
        } else if (user == 4) {
            // This is the same flow for User5.
            if (!second.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText(second);
                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser5.setLevel(countDown);
                progressImageUser5.invalidate();
            } else if (!ex_second.equals("0")) {
                user5_timer_layout.setVisibility(View.VISIBLE);
                user5_timer.setText("Ex : " + ex_second);

                progressBarCircleUser5.setVisibility(View.VISIBLE);
                progressImageUser5.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser5.setLevel(countDown);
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

            //timer start for this seat, stop for the others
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
        } else if (user == 5) {
            // This is the same flow for User6.
            if (!second.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText(second);
                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser6.setLevel(countDown);
                progressImageUser6.invalidate();
            } else if (!ex_second.equals("0")) {
                user6_timer_layout.setVisibility(View.VISIBLE);
                user6_timer.setText("Ex : " + ex_second);

                progressBarCircleUser6.setVisibility(View.VISIBLE);
                progressImageUser6.setVisibility(View.VISIBLE);
                int countDown = 30 - Integer.parseInt(ex_second);
                countDown = countDown * 4;
                Log.e("countDown", countDown + "");
                pieProgressDrawableUser6.setLevel(countDown);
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


            //timer start for this seat, stop for the others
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
     * The flag is set before the timer is built, so a call to timerHideViews that comes in
     * meanwhile will not start a second timer. The timer length is the current miliSecond, read
     * when the timer is created. A later change to miliSecond does not change the length of a
     * timer that is already running.
     */
    private void startUser1CountDownTimer() {
        timerStartUser1 = true;
        // The tick interval is 1 ms, so the ring is updated as often as the main looper delivers
        // ticks. A miliSecond of 0 gives a timer with no time to run.
        countDownTimerUser1 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // progress is the elapsed time in milliseconds. For example, with miliSecond 30000
                // and millisUntilFinished 12000, progress is 18000. The ring's maximum is set
                // elsewhere, and it must be on the same millisecond scale for the ring to fill at
                // the end.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser1.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // On completion the flag is cleared, so the next update for this seat can start a
                // new timer. The ring and pie are cleared so the seat shows no leftover time.
                timerStartUser1 = false;
                progressBarCircleUser1.setProgress(0);
                pieProgressDrawableUser1.setLevel(0);
                progressImageUser1.invalidate();
            }
        }.start();
        countDownTimerUser1.start();
    }


    /**
     * This is User2's countdown and works the same as User1's. It reads miliSecond when the timer
     * is created and reports elapsed milliseconds to progressBarCircleUser2.
     */
    private void startUser2CountDownTimer() {
        timerStartUser2 = true;
        countDownTimerUser2 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, with miliSecond 20000 and 5000 ms left, progress is 15000.
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser2.setProgress(progress);
            }

            @Override
            public void onFinish() {
                // The flag is cleared so the next timerHideViews call for seat 1 can start a new
                // timer.
                timerStartUser2 = false;
                progressBarCircleUser2.setProgress(0);
                pieProgressDrawableUser2.setLevel(0);
                progressImageUser2.invalidate();
            }
        }.start();
        countDownTimerUser2.start();
    }


    /**
     * This is User3's countdown. It works the same as User1's, using countDownTimerUser3 and
     * timerStartUser3.
     */
    private void startUser3CountDownTimer() {
        timerStartUser3 = true;
        countDownTimerUser3 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser3.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset on finish. Without this, the seat's timer would never start
                // again until another seat took the turn.
                timerStartUser3 = false;
                progressBarCircleUser3.setProgress(0);
                pieProgressDrawableUser3.setLevel(0);
                progressImageUser3.invalidate();
            }
        }.start();
        countDownTimerUser3.start();
    }


    /**
     * This is User4's countdown. It works the same as User1's, using countDownTimerUser4 and
     * timerStartUser4.
     */
    private void startUser4CountDownTimer() {
        timerStartUser4 = true;
        countDownTimerUser4 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser4.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser4 = false;
                progressBarCircleUser4.setProgress(0);
                pieProgressDrawableUser4.setLevel(0);
                progressImageUser4.invalidate();
            }
        }.start();
        countDownTimerUser4.start();
    }

    /**
     * This is User5's countdown. It works the same as User1's, using countDownTimerUser5 and
     * timerStartUser5.
     */
    private void startUser5CountDownTimer() {
        timerStartUser5 = true;
        countDownTimerUser5 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser5.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser5 = false;
                progressBarCircleUser5.setProgress(0);
                pieProgressDrawableUser5.setLevel(0);
                progressImageUser5.invalidate();
            }
        }.start();
        countDownTimerUser5.start();
    }

    /**
     * This is User6's countdown. It works the same as User1's, using countDownTimerUser6 and
     * timerStartUser6.
     */
    private void startUser6CountDownTimer() {
        timerStartUser6 = true;
        countDownTimerUser6 = new CountDownTimer(miliSecond, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = miliSecond - (int) millisUntilFinished;
                progressBarCircleUser6.setProgress(progress);
            }

            @Override
            public void onFinish() {

                // The flag is reset and the ring and pie are cleared when the time runs out.
                timerStartUser6 = false;
                progressBarCircleUser6.setProgress(0);
                pieProgressDrawableUser6.setLevel(0);
                progressImageUser6.invalidate();
            }
        }.start();
        countDownTimerUser6.start();
    }

}
