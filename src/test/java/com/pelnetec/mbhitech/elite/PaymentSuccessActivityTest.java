package com.pelnetec.mbhitech.elite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessActivityTest extends BackendTestBase {

    @Test
    public void aSuccessfulPaymentCreditsTheWallet() {
        loggedInAs("1", "rummyfan", "secret1");
        // The extras AddCashFragment puts from the Paytm SDK's answer.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class)
                .putExtra("STATUS", "TXN_SUCCESS").putExtra("TXNID", "T100").putExtra("ORDERID", "O100")
                .putExtra("TXNAMOUNT", "100.00").putExtra("TXNDATE", "2026-12-03 10:00:00.0")
                .putExtra("PAYMENTMODE", "Paytm").putExtra("COUPONCODE", "").putExtra("COUPONAMOUNT", "0.0");
        Robolectric.buildActivity(PaymentSuccessActivity.class, paid).setup();
        waitUntil("the credit", () -> "Payment added successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("1300", backend.state.first("users", "id", "1").get("real_chips"));
        Map<String, String> row = backend.state.first("cash_transactions", "order_id", "O100");
        assertEquals("100.00", row.get("amount"));
        assertEquals("Paytm", row.get("payment_mode"));
        assertEquals("T100", row.get("transaction_id"));
    }
}
