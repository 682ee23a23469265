/*
 * Robolectric tests that log in through the real login screen against the backend server started
 * by BackendTestBase. Each test then opens children of the drawer's first group: 0 is the account
 * summary, 1 the profile and 2 the password change. They check both what those screens show and
 * what the server's state tables hold afterwards. The expected figures (balances, name Ravi, user
 * id 1) are the values these tests expect the server to hold for rummyfan/secret1.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Fragments.AddCashFragment;
import com.pelnetec.mbhitech.elite.Fragments.ChangePasswordFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyAccountFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** The drawer's My Account items (account summary, profile, password), reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAccountTest extends BackendTestBase {

    @Test
    public void theAccountSummaryShowsTheBalancesAndItsButtonsOpenTheirScreens() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        openAccount(dashboard);
        // The fragment prefixes each value with ": ", so bonus 100 is shown as ": 100".
        assertEquals(": 100", text(dashboard, R.id.txt_bonus));
        assertEquals(": 5000", text(dashboard, R.id.txt_play_chips));
        assertEquals(": 1200", text(dashboard, R.id.txt_real_chips));
        assertEquals(": rummyfan@mail.test", text(dashboard, R.id.txt_email_id));

        // Each button replaces the content frame with another fragment, so openAccount brings the
        // summary back before the next button is clicked.
        dashboard.findViewById(R.id.buy_chips).performClick();
        assertTrue(shown(dashboard) instanceof AddCashFragment);
        openAccount(dashboard);
        dashboard.findViewById(R.id.change_password).performClick();
        assertTrue(shown(dashboard) instanceof ChangePasswordFragment);
        openAccount(dashboard);
        dashboard.findViewById(R.id.edit_profile).performClick();
        assertTrue(shown(dashboard) instanceof MyProfileFragment);
    }

    @Test
    public void aRotationWhileTheBonusRequestFailsKeepsTheSummaryOpen() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        // The server throws on get_bonus.php while the dashboard is recreated; the test passes if
        // the retries and the late failure do not crash the recreated activity.
        rotateWhileFailing("get_bonus.php", () -> {
            tapDrawerItem(dashboard, 0, 0);
            return dashboard;
        });
    }

    @Test
    public void editsThePersonalAndContactDetails() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 1);
        assertEquals("Ravi", text(dashboard, R.id.etxt_first_name));
        ((Spinner) dashboard.findViewById(R.id.spinner_gender)).setSelection(2);
        dashboard.findViewById(R.id.birthday).performClick();
        // The birthday view opens DatePickerFragment, so the newest dialog is its
        // DatePickerDialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 4 is May, which is why the stored date reads
        // 1990-05-17.
        picker.updateDate(1990, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted date callback, so the birthday field is filled before the personal
        // details are submitted.
        shadowOf(Looper.getMainLooper()).idle();
        dashboard.findViewById(R.id.btn_submit_personal_detail).performClick();
        confirmUpdated();

        ((EditText) dashboard.findViewById(R.id.etxt_address)).setText("12 MG Road");
        ((EditText) dashboard.findViewById(R.id.etxt_city)).setText("Pune");
        ((EditText) dashboard.findViewById(R.id.etxt_pin_code)).setText("411001");
        dashboard.findViewById(R.id.btn_submit_contact_detail).performClick();
        confirmUpdated();

        // Reads the server's stored row directly, so these checks do not depend on what the screen
        // still shows.
        Map<String, String> user = backend.state.first("users", "id", "1");
        assertEquals("1990-05-17", user.get("dob"));
        assertEquals("Female", user.get("gender"));
        assertEquals("Pune", user.get("city"));
        assertEquals("411001", user.get("pincode"));

        // Logging out and in again rebuilds the profile from the login answer rather than from
        // fields left on screen.
        logOut(dashboard);
        NewDashboardActivity again = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(again, 0, 1);
        assertEquals("1990-05-17", text(again, R.id.birthday));
        assertEquals("Female", ((Spinner) again.findViewById(R.id.spinner_gender)).getSelectedItem().toString());
        assertEquals("12 MG Road", text(again, R.id.etxt_address));
        assertEquals("Pune", text(again, R.id.etxt_city));
        assertEquals("411001", text(again, R.id.etxt_pin_code));
    }

    @Test
    public void aNewAccountShowsTheDayItWasCreated() {
        register("newdealer", "9000000003", "");
        NewDashboardActivity dashboard = logInToDashboard("newdealer", "pass123");
        tapDrawerItem(dashboard, 0, 0);
        // The creation date is compared with the test machine's clock; LocalDate prints as
        // yyyy-MM-dd, e.g. ": 2024-03-09" style, so the server must store the same format.
        assertEquals(": " + LocalDate.now(), text(dashboard, R.id.txt_created_on));
    }

    @Test
    public void personalDetailsWithoutABirthdayAreRefused() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 1);
        // No date was picked, so the submit is refused locally with a toast.
        dashboard.findViewById(R.id.btn_submit_personal_detail).performClick();

        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        // The row still has no dob at all, so no update reached the server.
        assertNull(backend.state.first("users", "id", "1").get("dob"));
    }

    @Test
    public void aChangedPasswordIsTheOneToLogInWith() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 2);
        // Old password, new password and its confirmation are all filled, so only the server's
        // check of the old password can refuse the change.
        changePassword(dashboard, "secret1", "newpass9");

        // A successful change ends the session: the dashboard starts the login screen and ISLOGIN
        // is cleared.
        assertEquals(LoginScreenActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertEquals("Password updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("RummyStoreLogin", Context.MODE_PRIVATE).getBoolean("ISLOGIN", false));
        // Logging in with the new password reaches a dashboard whose header shows the username.
        assertEquals("rummyfan", ((TextView) logInToDashboard("rummyfan", "newpass9").findViewById(R.id.txtUsername))
                .getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 2);
        changePassword(dashboard, "guess", "newpass9");

        // The refusal arrives with the server answer, so the toast is polled instead of being read
        // at once.
        waitUntil("the refusal", () -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", backend.state.first("users", "id", "1").get("password"));
    }

    private void openAccount(NewDashboardActivity dashboard) {
        tapDrawerItem(dashboard, 0, 0);
        assertTrue(shown(dashboard) instanceof MyAccountFragment);
        // The redeemable balance arrives with a later request than the summary itself, so waiting
        // for ": 75" ensures every figure is loaded.
        waitUntil("the bonus figures", () -> text(dashboard, R.id.txt_redeem_bal).equals(": 75"));
    }

    /**
     * The confirmation field gets the same new password, so any mismatch check on the screen
     * passes.
     */
    private static void changePassword(NewDashboardActivity dashboard, String old, String changed) {
        ((EditText) dashboard.findViewById(R.id.etxt_password)).setText(old);
        ((EditText) dashboard.findViewById(R.id.etxt_new_password)).setText(changed);
        ((EditText) dashboard.findViewById(R.id.etxt_confirm_password)).setText(changed);
        dashboard.findViewById(R.id.btn_submit).performClick();
    }

    private static void confirmUpdated() {
        // Waits until the newest dialog is showing and is the simple message dialog, not the date
        // picker or progress dialog opened before it.
        waitUntil("the update", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text);
        assertEquals("Profile Updated Successfully.", message.getText().toString());
        // Tapping OK closes the message, so the next confirmUpdated sees a new dialog rather than
        // this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_ok).performClick();
    }

    private static String text(NewDashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }
}
