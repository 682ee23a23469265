/*
 * Runs the whole start-up path against live local servers: a BackendServer on port 8765 and two
 * GameServer instances on 3010 and 3011. Each screen is built by Robolectric from the Intent the
 * previous screen started, which next waits for. show lets pending work settle before printing the
 * visible texts, and the finally block stops all servers even when a step fails.
 */
package com.pelnetec.mbhitech.elite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.game.GameServer;

/**
 * Starts the app (README: "Run the app"): the backend stand-in on 127.0.0.1:8765 and the game
 * stand-in on 3010/3011 working with the backend's state, then SplashActivity under Robolectric, and walks the way a new user
 * goes, Splash, Register, Login (as -Delite.user / -Delite.password, rummyfan by default) and the
 * dashboard with its lobby, printing what each screen shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        BackendServer backend = new BackendServer(8765).start();
        GameServer tables = new GameServer(3010, false).start();
        GameServer tournaments = new GameServer(3011, true).start();
        // Chained assignment gives both game servers the same state object as the backend, so all
        // three work on one set of data.
        tables.backend = tournaments.backend = backend.state;
        // Must be set before the first activity is built, so every request the screens send goes
        // to this backend.
        Constants.BASE_URL = backend.baseUrl();
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("SplashActivity", splash, 500);
            // Building from the Intent the splash started, not a fresh one, keeps any extras it
            // put on it.
            Activity register = Robolectric.buildActivity(RegisterActivity.class, next(splash)).setup().get();
            show("RegisterActivity", register, 500);
            register.findViewById(R.id.btnLogin).performClick();
            Activity login = Robolectric.buildActivity(LoginScreenActivity.class, next(register)).setup().get();
            ((EditText) login.findViewById(R.id.edtUsername)).setText(System.getProperty("elite.user", "rummyfan"));
            ((EditText) login.findViewById(R.id.edtPassword)).setText(System.getProperty("elite.password", "secret1"));
            show("LoginScreenActivity", login, 0);
            login.findViewById(R.id.btnLogin).performClick();
            Activity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next(login)).setup().get();
            show("NewDashboardActivity (lobby)", dashboard, 3000);
        } finally {
            tournaments.stop();
            tables.stop();
            backend.stop();
        }
    }

    /** Runs the main looper for a while, then prints the screen's texts. */
    private static void show(String name, Activity activity, long millis) throws InterruptedException {
        // Idles the main looper between 50 ms sleeps until millis have passed, so posted tasks run
        // before the texts are read; with 0 the body runs at most once.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() <= end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        visibleTexts(activity.getWindow().getDecorView(), shown);
        System.out.println("== " + name + " ==\n" + String.join(" | ", shown));
    }

    /**
     * Walks depth-first in child order: a view that is not VISIBLE hides its whole subtree, and a
     * blank TextView adds nothing. A visible layout holding a gone label and a visible Button
     * reading Login adds only Login, since Button is a TextView.
     */
    private static void visibleTexts(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            shown.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** Waits (the splash waits 5 s) for the screen the activity starts next. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Polls for up to 15 seconds; getNextStartedActivity removes the Intent it returns, so
        // each started screen is handed out once.
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                System.out.println("-> " + intent.getComponent().getShortClassName());
                return intent;
            }
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened no next screen");
    }
}
