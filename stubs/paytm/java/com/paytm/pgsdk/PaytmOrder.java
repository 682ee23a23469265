/*
 * STAND-IN for the Paytm payment SDK (com.paytm.pgsdk), which no registry serves: the order,
 * the parameter map (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, ...) that a payment is started with.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> inRequestParamMap) {
        requestParamMap = inRequestParamMap;
    }

    Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
