/*
 * Holds the most recent event string in one shared instance. Each sortEvent call first appends the
 * string to the debug log file through the SDK's context, then keeps it as the value
 * getCurrentEvent returns.
 */
package com.valsaro.pr.analyticssdk.utils;

import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;

public class CurrentEvent {
    private static final CurrentEvent instance = new CurrentEvent();
    private String currentEvent;

    /*
    thread safe singleton implementation
     */

    private CurrentEvent() {
    }

    public static CurrentEvent getInstance() {
        return instance;
    }

    public String getCurrentEvent() {
        return currentEvent;
    }

    public synchronized void sortEvent(String currentEvent) {
        // write currentEvent to file
        DebugLogUtils.writeToLogFile(currentEvent, TmoAnalyticsSdk.getContext());
        this.currentEvent = currentEvent;

    }
}
