/*
 * Drives the dashboard's Add Cash tab end to end against the test backend: preset amounts and the
 * amount range, coupon checking, and payments through Paytm and Cashfree. Each test sets the
 * payment outcome beforehand with answerPaid. A paid payment makes the dashboard start
 * PaymentSuccessActivity, which the test builds from that intent before checking the user's
 * real_chips, the cash_transactions row and the lobby balance. Refused or unpaid attempts must
 * start nothing and leave real_chips at 1200. Payment URLs in Constants are pointed at the backend
 * before each test, and the paid switches are reset after it because they are static.
 */
package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gocashfree.cashfreesdk.CFPaymentService;
import com.paytm.pgsdk.PaytmPGService;
import com.pelnetec.mbhitech.elite.Constants.Constants;
import com.pelnetec.mbhitech.elite.Fragments.AddCashFragment;
import com.pelnetec.mbhitech.elite.Fragments.LobyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Adding cash from the dashboard's Add Cash tab: amounts, coupons, Paytm and Cashfree, the credit. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAddCashTest extends BackendTestBase {

    @Before
    public void paymentHostsAtTheBackend() {
        // The Constants fields are assigned directly, so every Paytm and Cashfree request made
        // during the test goes to paths under BASE_URL.
        Constants.CHECKSUM_URL = Constants.BASE_URL + "paytm/generate_checksum.php";
        Constants.CALLBACK_URL = Constants.BASE_URL + "paytm/verify_checksum.php";
        Constants.PAYTM_CHECKSUM_URL = Constants.BASE_URL + "paytm/";
        Constants.CASHFREE_TEST_TOKEN_URL = Constants.BASE_URL + "cashfree/test/cftoken_order";
        Constants.CASHFREE_TOKEN_URL = Constants.BASE_URL + "cashfree/cftoken_order";
    }

    @After
    public void paymentsUnpaidAgain() {
        // answerPaid is static state on each payment service; resetting it to false keeps a paid
        // answer from carrying into the next test.
        PaytmPGService.answerPaid(false);
        CFPaymentService.answerPaid(false);
    }

    @Test
    public void presetsFillTheAmountAndATooSmallAmountIsRefused() {
        View addCash = openAddCash(logInToDashboard("rummyfan", "secret1"));
        // Preset buttons replace the amount rather than add to it: 500, then 2500.
        addCash.findViewById(R.id.btn_five_h).performClick();
        assertEquals("500", amount(addCash).getText().toString());
        addCash.findViewById(R.id.btn_twp_five_t).performClick();
        assertEquals("2500", amount(addCash).getText().toString());

        // 10 is below the lower bound of 25 named in the refusal, so the tap only shows the toast.
        amount(addCash).setText("10");
        addCash.findViewById(R.id.add_cash).performClick();
        assertEquals("Amount should take in between 25 to 10000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadCouponIsRefused() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View addCash = openAddCash(dashboard);
        addCash.findViewById(R.id.btn_one_h).performClick();
        ((RadioButton) addCash.findViewById(R.id.paytmRadio)).setChecked(true);
        ((EditText) addCash.findViewById(R.id.txt_promocode)).setText("NOSUCHCODE");
        addCash.findViewById(R.id.add_cash).performClick();

        // An unknown coupon is refused with a toast, and no payment screen is started.
        waitUntil("the refusal", () -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void paytmAnsweringUnpaidCreditsNothing() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View addCash = openAddCash(dashboard);
        addCash.findViewById(R.id.btn_one_h).performClick();
        ((RadioButton) addCash.findViewById(R.id.paytmRadio)).setChecked(true);
        addCash.findViewById(R.id.add_cash).performClick();

        // String.valueOf keeps the check from failing on a null latest toast while the wait polls.
        waitUntil("the cancelled payment", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Transaction cancelled"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // 1200 is the user's starting real_chips, so a cancelled payment has credited nothing.
        assertEquals("1200", backend.state.first("users", "id", "1").get("real_chips"));
    }

    @Test
    public void cashfreeAnsweringUnpaidCreditsNothing() {
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View addCash = openAddCash(dashboard);
        addCash.findViewById(R.id.btn_one_h).performClick();
        ((RadioButton) addCash.findViewById(R.id.cashFreeRadio)).setChecked(true);
        addCash.findViewById(R.id.add_cash).performClick();

        // the token is fetched, the payment answers cancelled (the fragment only logs it), and nothing follows
        waitUntil("the cancelled payment", () -> ShadowLog.getLogsForTag("CFSDKSample").stream()
                .anyMatch(log -> log.msg.equals("Payment Failure")));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // As with Paytm, a failed Cashfree payment leaves real_chips at its starting 1200.
        assertEquals("1200", backend.state.first("users", "id", "1").get("real_chips"));
    }

    @Test
    public void aPaidPaytmPaymentWithACouponIsCreditedAndTheLobbyShowsIt() {
        // Set before logging in so that the Paytm service answers paid when the payment runs.
        PaytmPGService.answerPaid(true);
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View addCash = openAddCash(dashboard);
        addCash.findViewById(R.id.btn_five_h).performClick();
        ((RadioButton) addCash.findViewById(R.id.paytmRadio)).setChecked(true);
        ((EditText) addCash.findViewById(R.id.txt_promocode)).setText("WELCOME10");
        addCash.findViewById(R.id.add_cash).performClick();

        Intent paid = nextStarted(dashboard);
        assertEquals(PaymentSuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("Paytm", paid.getStringExtra("PAYMENTMODE"));
        // The coupon amount travels in the intent as the string "50.0".
        assertEquals("50.0", paid.getStringExtra("COUPONAMOUNT"));
        PaymentSuccessActivity success = Robolectric.buildActivity(PaymentSuccessActivity.class, paid).setup().get();
        // The success activity's credit request answers later, so its toast is awaited before the
        // balance is checked.
        waitUntil("the credit", () -> "Payment added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("TXN_SUCCESS", ((TextView) success.findViewById(R.id.txt_status)).getText().toString());

        // 1200 before, plus the 500 paid, plus the 50.0 coupon amount, gives 1750.
        assertEquals("1750", backend.state.first("users", "id", "1").get("real_chips"));
        // The row is found by the intent's ORDERID, and its transaction_id must equal the intent's
        // TXNID.
        Map<String, String> row = backend.state.first("cash_transactions", "order_id", paid.getStringExtra("ORDERID"));
        assertEquals("500", row.get("amount"));
        assertEquals("Paytm", row.get("payment_mode"));
        assertEquals(paid.getStringExtra("TXNID"), row.get("transaction_id"));

        Fragment lobby = tab(dashboard, R.id.lobbyLinear);
        assertTrue(lobby instanceof LobyFragment);
        TextView realCash = lobby.getView().findViewById(R.id.real_cash_text);
        // The lobby shows the new balance with two decimals, so 1750 appears as "1750.00" once it
        // has refreshed.
        waitUntil("the new balance", () -> realCash.getText().toString().equals("1750.00"));
    }

    @Test
    public void aPaidCashfreePaymentIsCredited() {
        // Cashfree without a coupon: 1200 plus the 1000 preset gives 2200.
        CFPaymentService.answerPaid(true);
        NewDashboardActivity dashboard = logInToDashboard("rummyfan", "secret1");
        View addCash = openAddCash(dashboard);
        addCash.findViewById(R.id.btn_ten_h).performClick();
        ((RadioButton) addCash.findViewById(R.id.cashFreeRadio)).setChecked(true);
        addCash.findViewById(R.id.add_cash).performClick();

        Intent paid = nextStarted(dashboard);
        assertEquals("Cashfree", paid.getStringExtra("PAYMENTMODE"));
        Robolectric.buildActivity(PaymentSuccessActivity.class, paid).setup();
        waitUntil("the credit", () -> "Payment added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2200", backend.state.first("users", "id", "1").get("real_chips"));
    }

    private static View openAddCash(NewDashboardActivity dashboard) {
        Fragment fragment = tab(dashboard, R.id.addCashLinear);
        assertTrue(fragment instanceof AddCashFragment);
        View view = fragment.getView();
        // Both gateway radio buttons turn visible only once the gateways' answer arrives, so the
        // tests pick a payment mode only after that.
        waitUntil("the payment gateways", () -> view.findViewById(R.id.paytmRadio).getVisibility() == View.VISIBLE
                && view.findViewById(R.id.cashFreeRadio).getVisibility() == View.VISIBLE);
        // the user's name (get_user.php) shows nowhere when it is filled in
        waitUntil("the user's name", () -> ReflectionHelpers.getField(fragment, "first_name") != null);
        return view;
    }

    private static EditText amount(View addCash) {
        return addCash.findViewById(R.id.amount);
    }
}
