/*
 * STAND-IN for the Paytm payment SDK (com.paytm.pgsdk), which no registry serves. No payment is
 * ever made: a started transaction answers, on the main thread, as cancelled by the payer
 * (onTransactionCancel, STATUS "TXN_FAILURE"). Only a test's own call to answerPaid(true) makes
 * it answer a successful transaction (onTransactionResponse, STATUS "TXN_SUCCESS").
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    private static boolean paid;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    /** For tests only: whether transactions started from now on answer paid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** certificate: the SDK's client certificate; the app passes null. */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Unlike the real SDK, which opens Paytm's payment screen, this stub shows nothing and ignores
     * the context and both flags; it answers by the paid flag as read at this call.
     */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        final PaytmPaymentTransactionCallback callback) {
        Map<String, String> params = order.getRequestParamMap();
        final Bundle response = new Bundle();
        response.putString("ORDERID", params.get("ORDER_ID"));
        response.putString("MID", params.get("MID"));
        response.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
        response.putString("CURRENCY", "INR");
        final boolean answerPaid = paid;
        if (answerPaid) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPCODE", "01");
            response.putString("RESPMSG", "Txn Success");
            // This id is made from the order id and amount, not issued by Paytm.
            response.putString("TXNID", "STANDIN" + Math.abs((params.get("ORDER_ID") + params.get("TXN_AMOUNT")).hashCode()));
            response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPCODE", "141");
            response.putString("RESPMSG", "User has not completed transaction.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answerPaid) {
                    callback.onTransactionResponse(response);
                } else {
                    callback.onTransactionCancel("Transaction cancelled", response);
                }
            }
        });
    }
}
