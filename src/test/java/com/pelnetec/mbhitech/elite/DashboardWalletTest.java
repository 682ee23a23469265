/*
 * Covers the wallet screens the dashboard opens, bank details and withdrawals from the drawer and
 * redeeming points from the lobby, each run against the backend's state. Every test enters values,
 * submits, confirms where a dialog asks, and then waits for the screen to reload from the backend
 * before checking both the shown text and the stored rows.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetec.mbhitech.elite.Fragments.BankDetailFragment;
import com.pelnetec.mbhitech.elite.Fragments.MyWithdrawalsFragment;
import com.pelnetec.mbhitech.elite.Fragments.RedeemChipsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Bank details, withdrawals and redeeming points, reached from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWalletTest extends BackendTestBase {

    @Test
    public void savesTheBankDetailsAndShowsThemLockedNextTime() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        // The drawer entry opens BankDetailFragment, whose customer name is filled in from the
        // user's profile.
        tapDrawerItem(dashboard, 0, 6);
        assertTrue(shown(dashboard) instanceof BankDetailFragment);
        assertEquals("Ravi Sharma", text(dashboard, R.id.customer_name));
        ((EditText) dashboard.findViewById(R.id.etxt_bank_name)).setText("State Bank");
        ((EditText) dashboard.findViewById(R.id.etxt_ac_num)).setText("001122334455");
        ((EditText) dashboard.findViewById(R.id.etxt_ifsc_code)).setText("SBIN0000123");
        dashboard.findViewById(R.id.btn_submit_bank_detail).performClick();
        // The confirmation is a simple message dialog, not an AlertDialog, so its text view is
        // looked up directly.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_text);
        assertEquals("Bank Details Submited Successfully.", message.getText().toString());
        // Only its own OK button closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_ok).performClick();

        tapDrawerItem(dashboard, 0, 6);
        // Once saved details load, the fields come back disabled; waiting on the IFSC field shows
        // that the reload has finished.
        waitUntil("the saved details", () -> !dashboard.findViewById(R.id.etxt_ifsc_code).isEnabled());
        assertEquals("State Bank", text(dashboard, R.id.etxt_bank_name));
        assertEquals("001122334455", text(dashboard, R.id.etxt_ac_num));
        // The backend stores the entered IFSC code in this user's bank_details row.
        assertEquals("SBIN0000123", backend.state.first("bank_details", "user_id", "1").get("ifsc_code"));
    }

    @Test
    public void withdrawsPartOfTheBalanceButNotMoreThanIt() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        tapDrawerItem(dashboard, 0, 5);
        assertTrue(shown(dashboard) instanceof MyWithdrawalsFragment);
        // The withdrawable amount is the cash balance of 1200 shown with one decimal.
        waitUntil("the balance", () -> text(dashboard, R.id.rs_text).equals("You Can Withdraw Upto Rs.1200.0 From Your Account"));

        ((EditText) dashboard.findViewById(R.id.edit_enteramt)).setText("1500");
        dashboard.findViewById(R.id.submit).performClick();
        // 1500 is more than 1200, so the check fails locally with a toast and no confirmation is
        // asked.
        assertEquals("You don't have sufficient balance", ShadowToast.getTextOfLatestToast());

        ((EditText) dashboard.findViewById(R.id.edit_enteramt)).setText("300");
        dashboard.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the new balance", () -> text(dashboard, R.id.rs_text).equals("You Can Withdraw Upto Rs.900.0 From Your Account"));
        assertEquals("Your request for withdraw amount is added successfully", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> withdrawals = backend.state.where("withdrawals", "user_id", "1");
        // The user already had two withdrawals, so the new request of 300 is the third row.
        assertEquals(3, withdrawals.size());
        assertEquals("300", withdrawals.get(2).get("requested_amount"));
    }

    @Test
    public void redeemsPointsFromTheLobbyButNotMoreThanHeld() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        dashboard.findViewById(R.id.redeemPointsLinear).performClick();
        assertTrue(shown(dashboard) instanceof RedeemChipsFragment);
        // The redeemable amount is the 300 reward points.
        waitUntil("the points", () -> text(dashboard, R.id.rs_text).equals("You Can Redeem chips Upto Rs.300.0 From Your Account"));

        ((EditText) dashboard.findViewById(R.id.edit_enteramt)).setText("400");
        dashboard.findViewById(R.id.submit).performClick();
        // 400 is more than the 300 held, so the request is refused before any dialog appears.
        assertEquals("You don't have sufficient balance", ShadowToast.getTextOfLatestToast());

        ((EditText) dashboard.findViewById(R.id.edit_enteramt)).setText("200");
        dashboard.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 300 − 200 leaves 100 points.
        waitUntil("the points left", () -> text(dashboard, R.id.rs_text).equals("You Can Redeem chips Upto Rs.100.0 From Your Account"));
        assertEquals("Chips redeem successfully.", ShadowToast.getTextOfLatestToast());
        // The redeemed points are credited one for one to real chips: 1200 + 200 = 1400.
        assertEquals("1400", backend.state.first("users", "id", "1").get("real_chips"));
    }

    /**
     * Looks the view up on the whole activity, because the fragments are inside it.
     */
    private static String text(NewDashboardActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }
}
