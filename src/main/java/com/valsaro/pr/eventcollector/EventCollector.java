package com.valsaro.pr.eventcollector;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.utils.CsdkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the event collector: events posted here are queued in the database by the
 * EventManager and sent to the collector when a send is due.
 */
public class EventCollector {

    /** Local broadcast sent when a job cycle has ended. */
    public static final String CYCLE_COMPLETE = "com.valsaro.pr.eventcollector.CYCLE_COMPLETE";
    /** Local broadcast sent when sending needs a new DAT. */
    public static final String ACTION_DAT_TOKEN_EXPIRED = "com.valsaro.pr.eventcollector.ACTION_DAT_TOKEN_EXPIRED";

    private static EventCollector instance;
    private static volatile boolean suspended = false;
    private final EventManager eventManager;

    private EventCollector(Context context) {
        eventManager = EventManager.getEventManager(context);
    }

    /**
     * Returns the collector, creating it (and starting its EventManager) on first use. The first
     * call also hands the context to ConnectionSdk, which the EventManager's jobs use.
     */
    public static synchronized EventCollector getEventCollector(Context context) {
        if (instance == null) {
            instance = new EventCollector(context);
            if (ConnectionSdk.getContext() == null && context != null) {
                ConnectionSdk.initializeSdk(context);
            }
        }
        return instance;
    }

    public void postEvent(ClientSideEvent event) {
        postEvents(Collections.singletonList(event));
    }

    /**
     * Queues a copy of the list, so the caller may reuse it. Nothing is queued while ConnectionSdk
     * drops events.
     */
    public void postEvents(List<ClientSideEvent> events) {
        if (ConnectionSdk.isDroppingEvents()) {
            CsdkLog.d("Dropping events: storage of events is stopped.");
            return;
        }
        eventManager.addEvents(new ArrayList<>(events));
    }

    public void deleteAllEventsInDatabase() {
        eventManager.deleteAllEvents();
    }

    /**
     * Wakes the EventManager so it checks whether a send is due.
     */
    public static void tickleEventCollector() {
        EventCollector collector = instance;
        if (collector != null) {
            collector.eventManager.tickleEventManager();
        }
    }

    public static boolean isNetworkConnected() {
        Context context = ConnectionSdk.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean suspended() {
        return suspended;
    }

    public static void suspendSendingAnalytics() {
        suspended = true;
    }

    /**
     * Sending resumes (e.g. with a new DAT) and the EventManager is woken.
     */
    public static void resumeSendingAnalytics() {
        suspended = false;
        tickleEventCollector();
    }
}
