/*
 * STAND-IN for the Cashfree payment SDK (com.gocashfree.cashfreesdk), which no registry serves.
 * No payment is ever made: doPayment answers, on the main thread, a transaction cancelled by the
 * payer (onFailure, txStatus "CANCELLED"). Only a test's own call to answerPaid(true) makes it
 * answer a successful one (onSuccess, txStatus "SUCCESS").
 */
package com.gocashfree.cashfreesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CFPaymentService {

    private static final CFPaymentService INSTANCE = new CFPaymentService();
    private static boolean paid;

    private CFPaymentService() {
    }

    /** For tests only: whether payments started from now on answer paid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static CFPaymentService getCFPaymentServiceInstance() {
        return INSTANCE;
    }

    /**
     * The context and stage arguments are never used here. The Cashfree SDK starts its payment
     * screen from the context and sends the payment to its test or production gateway according to
     * the stage.
     */
    public void doPayment(Context context, Map<String, String> params, String token,
                          final CFClientInterface callback, String stage) {
        final Map<String, String> response = new HashMap<>();
        response.put("orderId", params.get("orderId"));
        response.put("orderAmount", params.get("orderAmount"));
        final boolean answerPaid = paid;
        if (answerPaid) {
            response.put("referenceId", "STANDIN" + Math.abs((params.get("orderId") + token).hashCode()));
            response.put("txStatus", "SUCCESS");
            response.put("paymentMode", "CREDIT_CARD");
            response.put("txMsg", "Transaction Successful");
            response.put("txTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            response.put("signature", Integer.toHexString((params.get("orderId") + params.get("orderAmount") + token).hashCode()));
        } else {
            response.put("txStatus", "CANCELLED");
            response.put("txMsg", "Transaction cancelled by the payer");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answerPaid) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }
        });
    }
}
