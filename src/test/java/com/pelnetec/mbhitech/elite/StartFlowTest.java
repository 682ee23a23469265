/*
 * Covers the account screens from SplashActivity on, against the backend of BackendTestBase. Each
 * test checks what the screens show and what lands in backend.state and in the RummyStoreLogin
 * preferences. Each test builds its first activity directly and follows the Intents the screens
 * start, reading dialogs and toasts through ShadowDialog and ShadowToast. Logins as rummyfan rely
 * on that account already being in the backend.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up, registration, login, auto-login and logout, as a user runs them from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest extends BackendTestBase {

    /**
     * The preferences file where the app keeps ISLOGIN, USERID and PLAY_CHIPS; Robolectric starts
     * each test with it empty.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE);
    }

    @Test
    public void startWithNoSavedLoginReachesRegistration() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerThenLogInReachesTheDashboard() {
        RegisterActivity register = register("cardking", "9000000001", "");
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text);
        assertEquals("You Registered Successfully.", message.getText().toString());
        assertEquals("Bihar", backend.state.first("users", "username", "cardking").get("state"));
        // The login screen is looked for only after OK is tapped, so it is expected to open from
        // that button.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_ok).performClick();
        assertEquals(LoginScreenActivity.class.getName(), nextStarted(register).getComponent().getClassName());

        NewDashboardActivity dashboard = logInToDashboard("cardking", "pass123");
        assertEquals("cardking", ((TextView) dashboard.findViewById(R.id.txtUsername)).getText().toString());
        assertTrue(prefs().getBoolean("ISLOGIN", false));
        // USERID must equal the id the backend gave the new row, and a fresh account starts with
        // 1000 play chips.
        assertEquals(backend.state.first("users", "username", "cardking").get("id"), prefs().getString("USERID", ""));
        assertEquals("1000", prefs().getString("PLAY_CHIPS", ""));
    }

    @Test
    public void registrationWithAFieldLeftEmptyOrNoStateIsRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Only the username is left empty, with the terms box ticked, so the refusal can only be
        // about it.
        fillRegistration(register, "", "x@mail.test", "9000000002", "pass123");
        ((CheckBox) register.findViewById(R.id.checkbox_tc)).setChecked(true);
        register.findViewById(R.id.email_sign_up_button).performClick();
        assertEquals("Please fill username", ((EditText) register.findViewById(R.id.username)).getError().toString());

        ((EditText) register.findViewById(R.id.username)).setText("stateless");
        // The name is now filled but no state is picked, so the refusal moves to a toast whose
        // text must match the app's exactly.
        register.findViewById(R.id.email_sign_up_button).performClick();
        assertEquals("Please Select Satate", ShadowToast.getTextOfLatestToast());
        assertNull(backend.state.first("users", "username", "stateless"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUsername)).setText("rummyfan");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();

        // The refusal comes after the login request returns, so the wait holds until the latest
        // dialog is the one with simple_dialog_text.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text);
        assertEquals("Invalid username or password.", message.getText().toString());
        assertFalse(prefs().getBoolean("ISLOGIN", false));
        // No next started activity proves the login screen stayed open.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theNextStartLogsInByItselfAndLogoutLandsOnTheLoginScreen() {
        // finish() closes the dashboard while the saved login stays in preferences, so the next
        // splash runs as a fresh start of a logged-in app.
        logInToDashboard("rummyfan", "secret1").finish();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(NewDashboardActivity.class.getName(), next.getComponent().getClassName());

        NewDashboardActivity dashboard = Robolectric.buildActivity(NewDashboardActivity.class, next).setup().get();
        logOut(dashboard);
        assertFalse(prefs().getBoolean("ISLOGIN", false));
    }
}
