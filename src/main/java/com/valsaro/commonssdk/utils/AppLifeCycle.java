/*
 * Emits analytics and connection start and end events as the whole app moves between foreground
 * and background. initializeAnalyticsSDK seeds the trace, launch and activation ids, starts the
 * analytics SDK and registers this instance once on the process lifecycle. The lifecycle then
 * calls onCreate, onEnterForeground and onEnterBackground. The foreground handler picks an
 * activation id and a start time, and the background handler uses both to report how long the span
 * lasted.
 */
package com.valsaro.commonssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.connectionsdk.sdk.CreateEndEventCallable;
import com.valsaro.pr.connectionsdk.sdk.CreateStartEventCallable;

import java.util.UUID;

public class AppLifeCycle implements LifecycleObserver {


    /**
     * Start of the current foreground span in epoch milliseconds; set on each ON_START and
     * subtracted from the current time on ON_STOP.
     */
    private long startTime;
    /**
     * Stays true from ON_CREATE until the first ON_START. That first start alone is flagged as a
     * session start and keeps the activation id set in onCreate.
     */
    private boolean isSessionStarted = false;
    /**
     * Created once per instance and reused for every foreground start and stop event.
     */
    private UUID foreGroundUUID = UUID.randomUUID();
    private UUID activationId = null;
    private Context context;
    /**
     * Static, so it guards registration across every instance in the process.
     */
    private static boolean isObserverAdded = false;
    private static final String FIRST_LAUNCH_TIME_KEY = "first_launch_time";
    public static final String ANALYTICS_LAUNCH_PREF = "ANALYTICS_LAUNCH";


    public AppLifeCycle(final Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        //Do atleast once
        TraceId.getInstance().setTraceId(UUID.randomUUID());
        ActivationId.getInstance().setActivationUuid(UUID.randomUUID());
        // A stored zero means no first launch was recorded yet, so the first launch time is
        // written only once.
        if(AnalyticsPrefs.getFirstLaunchTime() == 0){
            AnalyticsPrefs.saveFirstLaunchTime();
        }
        isSessionStarted=true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {

        AnalyticsPrefs.saveLastLaunchTime();

        // Assigned on every ON_START before the matching ON_STOP, where onEnterBackground reads
        // it.
        activationId = UUID.randomUUID();

        if(isSessionStarted){
            TmoAnalytics.foregroundStartEvent(foreGroundUUID, isSessionStarted)
                    .componentId(this.getClass().getName()).build();
            isSessionStarted = false;
        }
        else {
            ActivationId.getInstance().setActivationUuid(activationId);
            TmoAnalytics.foregroundStartEvent(foreGroundUUID, isSessionStarted)
                    .componentId(this.getClass().getName()).build();
        }
        // Reading also clears the stored value, so a nonzero time sets startTime only on the first
        // foreground entry after it was saved.
        long firstTimeInMills = retrieveFirstTimeInMills(context);
        if (firstTimeInMills == 0) {
            new CreateStartEventCallable(this.getClass().getCanonicalName(), activationId.toString()).call();
            startTime = System.currentTimeMillis();

        } else {
            startTime = firstTimeInMills;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {

        TmoAnalytics.foregroundStopEvent(foreGroundUUID)
                .componentId(this.getClass().getName()).build();

            // The duration runs from startTime, which may be the stored first launch time rather
            // than this foreground entry.
            new CreateEndEventCallable(this.getClass().getCanonicalName(),
                    1200, activationId.toString(), System.currentTimeMillis() - startTime).call();

    }

    public static long retrieveFirstTimeInMills(final Context context) {
        SharedPreferences settings =
                context.getSharedPreferences(ANALYTICS_LAUNCH_PREF, Context.MODE_PRIVATE);
        long firstTimeInMills = settings.getLong(FIRST_LAUNCH_TIME_KEY, 0);
        // Writing 0 back makes the value single-use: with 5000 stored, the first call returns 5000
        // and later calls return 0.
        settings.edit().putLong(FIRST_LAUNCH_TIME_KEY, 0).apply();
        return firstTimeInMills;
    }

    public void initializeAnalyticsSDK() {

        UUID launchId = UUID.randomUUID();
        TraceId.getInstance().setTraceId(launchId);
        ConnectionSdk.setLaunchId(launchId.toString());
        AnalyticsPrefs.init(context);
        ActivationId.getInstance().setActivationUuid(launchId);
        TmoAnalyticsSdk.initialize(context);
        // Only the first call adds its observer, so launches do not pile up observers.
        if (RunTimeVariables.getInstance().isLifeCycleEventsEnabled() && !isObserverAdded) {
            isObserverAdded = true;
            // ProcessLifecycleOwner replays the events already reached to a new observer, so
            // onCreate, and onEnterForeground if the app is started, run right after registration.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }
}
