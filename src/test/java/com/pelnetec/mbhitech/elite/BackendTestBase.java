package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Constants.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.backend.BackendServer;

/** Starts the backend stand-in on a free port for each test and points the app at it. */
public abstract class BackendTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0).start();
        Constants.BASE_URL = backend.baseUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Writes the session preferences that logging in writes. */
    protected void loggedInAs(String userId, String username, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).edit()
                .putBoolean("ISLOGIN", true).putString("USERID", userId)
                .putString("USERNAME", username).putString("PASSWORD", password).commit();
    }

    /** Logs in on the login screen as a user does and returns the dashboard it opens. */
    protected NewDashboardActivity logInToDashboard(String username, String password) {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        Intent next = nextStarted(login);
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());
        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        waitUntil("the login recorded", () -> dashboard.isLoginInsert);
        return dashboard;
    }

    /** Registers on the register screen as a user does (state Bihar, terms accepted); waits for its answer. */
    protected static RegisterActivity register(String username, String phone, String referralCode) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fillRegistration(register, username, username + "@mail.test", phone, "pass123");
        ((EditText) register.findViewById(R.id.edtReferralCode)).setText(referralCode);
        Spinner state = register.findViewById(R.id.spinner_state);
        state.setSelection(3, false);
        state.measure(0, 0);
        state.layout(0, 0, 600, 100);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) register.findViewById(R.id.checkbox_tc)).setChecked(true);
        Dialog before = ShadowDialog.getLatestDialog();
        register.findViewById(R.id.email_sign_up_button).performClick();
        waitUntil("the registration dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        return register;
    }

    protected static void fillRegistration(RegisterActivity register, String username, String email, String phone,
            String password) {
        ((EditText) register.findViewById(R.id.username)).setText(username);
        ((EditText) register.findViewById(R.id.email)).setText(email);
        ((EditText) register.findViewById(R.id.userphone)).setText(phone);
        ((EditText) register.findViewById(R.id.register_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_confirm_password)).setText(password);
    }

    /** Logs out from the dashboard's drawer and waits for the login screen. */
    protected static void logOut(NewDashboardActivity dashboard) {
        ((ExpandableListView) dashboard.findViewById(R.id.left_drawer)).expandGroup(9);
        assertEquals(LoginScreenActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
    }

    /** Taps a child of the dashboard's drawer (numbering of NewDashboardActivity.prepareListData). */
    protected static void tapDrawerItem(NewDashboardActivity dashboard, int group, int child) {
        ExpandableListView drawer = dashboard.findViewById(R.id.left_drawer);
        drawer.expandGroup(group);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment the dashboard shows in its content frame. */
    protected static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits for the activity to start the screen and builds that screen from the intent. */
    protected static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks a bottom tab of the dashboard and returns the fragment it shows. */
    protected static Fragment tab(NewDashboardActivity dashboard, int tabId) {
        dashboard.findViewById(tabId).performClick();
        return shownFragment(dashboard);
    }

    /** Opens group g of the dashboard's drawer and returns the fragment shown then. */
    protected static Fragment drawer(NewDashboardActivity dashboard, int group) {
        ExpandableListView drawer = dashboard.findViewById(R.id.left_drawer);
        drawer.expandGroup(group);
        return shownFragment(dashboard);
    }

    /** The fragment the dashboard shows in its content frame, once pending transactions ran. */
    protected static Fragment shownFragment(NewDashboardActivity dashboard) {
        return shown(dashboard);
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Rotates the activity that the action returns while the server holds the request that the
     * action sends, then lets that request fail (the client tries six times in all).
     */
    protected void rotateWhileFailing(String endpoint, Supplier<Activity> action) {
        AtomicInteger tries = new AtomicInteger();
        backend.on(endpoint, p -> {
            tries.incrementAndGet();
            throw new IllegalStateException(endpoint + " is down");
        });
        synchronized (backend.state) {
            action.get().recreate();
        }
        waitUntil("the request to give up", () -> tries.get() >= 6);
        long settled = System.currentTimeMillis() + 1000;
        waitUntil("its failure to arrive", () -> System.currentTimeMillis() > settled);
    }

    /** Runs the main looper until the condition holds, 20 s at most. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i)));
            }
        }
        return found;
    }

    /** Lays the list out and returns the texts of each row it shows. */
    protected static List<List<String>> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }
}
