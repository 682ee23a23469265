/*
 * STAND-IN for the Cashfree payment SDK (com.gocashfree.cashfreesdk), which no registry serves:
 * the callback that AddCashFragment implements, with the members it overrides.
 */
package com.gocashfree.cashfreesdk;

import java.util.Map;

public interface CFClientInterface {

    void onSuccess(Map<String, String> map);

    void onFailure(Map<String, String> map);

    void onNavigateBack();
}
