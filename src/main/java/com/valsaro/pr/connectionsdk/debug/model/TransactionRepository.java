package com.valsaro.pr.connectionsdk.debug.model;

import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;

/**
 * In debug mode, hands each transaction (a request or an event manager message) to ConnectionSdk's
 * debug bus; outside debug mode transactions are dropped.
 */
public class TransactionRepository {
    private static volatile boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void addTransaction(Transaction transaction) {
        if (debugEnabled && transaction != null) {
            ConnectionSdk.getDebugBus().post(transaction);
        }
    }
}
