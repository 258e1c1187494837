/*
 * Keeps a usable clock for when the user has turned off automatic date/time or automatic time
 * zone. A network time is fetched on an io thread, stored in Prefs together with
 * SystemClock.elapsedRealtime() at capture, and later advanced by the elapsed time since then.
 * captureRemoteTime starts a fetch unless the last capture is too recent.
 * captureTimeOnNetworkChange runs a capture 3 seconds later if a network is connected. When a
 * fetch yields 0, or fails while offline, a connectivity broadcast receiver is registered, and a
 * successful fetch unregisters it. The synchronized methods and the shared fields all belong to
 * the single instance returned by init.
 */
package com.valsaro.popsigning;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

@Deprecated
public final class NetworkTimeUtil {

    /**
     * The single instance created by init; every later init call returns it, whatever Context is
     * passed.
     */
    private static NetworkTimeUtil networkTimeUtil;

    private Context context;

    /**
     * The key for the network time in milliseconds; it is always written together with the
     * elapsed-time key in cacheTime.
     */
    public static final String PREFS_NETWORK_TIME_KEY = "recordedTime";

    /**
     * The key for SystemClock.elapsedRealtime() at the moment of capture; callGap and
     * getCachedTime measure from it.
     */
    public static final String PREFS_NETWORK_ELAPSED_TIME_KEY =
        "recordedElapsedTime";

    /**
     * The retry handler pairs errors with indexes 1..MAX_RETRY; the pair with index MAX_RETRY ends
     * retrying, so at most two retries follow the first attempt.
     */
    private static final int MAX_RETRY = 3;

    /**
     * This is the base of the exponential backoff: with index 1 the wait is 2^1 = 2 s, and with
     * index 2 it is 4 s.
     */
    private static final int RETRY_WAIT_TIME = 2;

    /**
     * This value is compared with a difference of elapsedRealtime values, so it is in
     * milliseconds.
     */
    private static final long CALL_INTERVAL = 20;

    /**
     * This holds the pending delayed network-change subscription, or null; it is guarded by this
     * instance's monitor.
     */
    private Disposable networkChangeDisposable;

    /**
     * This holds the connectivity receiver currently registered with context, or null when none is
     * registered.
     */
    private InternetChangeListener internetChangeListener;

    private Prefs prefs;

    private static final int SETTINGS_AUTO_TIME_ON = 1;

    private static final int SETTINGS_AUTO_TIME_ZONE_ON = 1;

    private NetworkTimeUtil(Context context) {
        this.context = context;
        prefs = new Prefs(context);
    }

    public static NetworkTimeUtil init(Context context) {
        if (networkTimeUtil == null) {
            networkTimeUtil = new NetworkTimeUtil(context);
        }
        return networkTimeUtil;
    }

    /**
     * Tells if the auto setting for time and/or timezone has been disabled.
     * 
     * @return true if one of them is disabled.
     */
    public boolean isAutoDateTimeSettingsDisabled() {
        return isAutoTimeSettingsDisabled() || isAutoTimeZoneSettingsDisabled();
    }


    /**
     * Fetches the time from network and replaces the cached time if the call
     * gap is at least {@link #CALL_INTERVAL}
     * 
     **/
    protected synchronized void captureRemoteTime() {
        // When nothing is stored, the elapsed key reads 0 and the gap equals the whole uptime, so
        // the fetch proceeds.
        long gap = callGap();
        if (gap < CALL_INTERVAL) {
            return;
        }
        Disposable disposable = fetchNetworkTime();
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * Calls {@link #captureRemoteTime()} whenever network change gets
     * triggered.
     * 
     **/
    protected synchronized void captureTimeOnNetworkChange() {
        // Any earlier pending delayed check is cancelled, so only the newest network change leads
        // to a capture.
        if (networkChangeDisposable != null) {
            clearNetworkChangeDisposable();
        }
        // This one-slot array lets the callback compare against its own subscription, which is
        // assigned only after subscribe returns.
        final Disposable[] self = new Disposable[1];
        // NetworkUtils.init runs now on the calling thread; only the connectivity check and the
        // capture run after the 3-second delay.
        networkChangeDisposable = self[0] = Observable.just(NetworkUtils.init(context))
            .subscribeOn(Schedulers.io())
            .delay(3, TimeUnit.SECONDS)
            .subscribe(new Consumer<NetworkUtils>() {
                @Override
                public void accept(NetworkUtils networkUtils)
                    throws Exception {

                    if (networkUtils.isNetwork()) {
                        captureRemoteTime();
                    }
                    // This takes the same monitor as the synchronized methods, so a newer
                    // subscription stored by a concurrent call is never cleared here.
                    synchronized (NetworkTimeUtil.this) {
                        if (networkChangeDisposable == self[0]) {
                            clearNetworkChangeDisposable();
                        }
                    }

                }
            });

    }

    /**
     * Returns the current time.
     * 
     * @return the system time, or the cached network time plus the elapsed
     *         time since caching if auto date/time settings are disabled.
     * 
     **/
    protected long getCurrentTimeFromNetwork() {

        // The system clock is used only when both automatic time and automatic time zone are on.
        // Otherwise the cached value is returned, which is 0 when nothing was ever cached or the
        // device has rebooted since.
        if (!isAutoDateTimeSettingsDisabled()) {
            return System.currentTimeMillis();
        } else {
            return getCachedTime();
        }


    }


    /**
     * Calls {@link NetworkTimeCallable} to fetch current time from the network.
     */
    private Disposable fetchNetworkTime() {

        return new NetworkTimeCallable<>()
            .createRunnerResponseObservable()
            .subscribeOn(Schedulers.io())
            .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {

                @Override
                public ObservableSource<?> apply(Observable<Throwable> attempts)
                    throws Exception {

                    // Each upstream error is paired with the next index from range(1, 3); after
                    // three errors the range is exhausted and the zip completes.
                    return attempts.zipWith(Observable.range(1, MAX_RETRY),
                        new BiFunction<Throwable, Integer, Pair<Throwable, Integer>>() {

                            @Override
                            public Pair<Throwable, Integer> apply(Throwable exception,
                                Integer index) throws Exception {
                                return new Pair<>(exception, index);
                            }
                        })
                        .flatMap(new Function<Pair<Throwable, Integer>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(
                                Pair<Throwable, Integer> retryCount) throws Exception {

                                // On the third error, that error is re-emitted, so retryWhen fails
                                // and onErrorReturn turns the failure into RunnerResponse.error.
                                if (retryCount.second == MAX_RETRY) {
                                    return Observable.error(retryCount.first);
                                }

                                // For example, the second error waits Math.pow(2, 2) = 4 seconds
                                // before resubscribing.
                                return Observable.timer((long) Math.pow(RETRY_WAIT_TIME,
                                    retryCount.second),
                                    TimeUnit.SECONDS);
                            }
                        });
                }
            })
            .onErrorReturn(new Function<Throwable, RunnerResponse<Object>>() {

                @Override
                public RunnerResponse<Object> apply(Throwable error)
                    throws Exception {
                    return RunnerResponse
                        .error(new Exception(error));
                }
            })
            .subscribe(new ConsumerCallback<RunnerResponse<Object>>() {
                @Override
                public void accept(RunnerResponse<Object> runnerResponse)
                    throws Exception {

                    if (runnerResponse.isSuccess()) {
                        long cachedTime =
                            (Long) runnerResponse.getResult();
                        // A result of 0 is treated as "no time obtained"; nothing is cached, and
                        // the next connectivity broadcast can trigger another attempt.
                        if (cachedTime == 0) {
                            // either there is no network or the
                            // server didn't give the time
                            registerInternetChangeListener();
                        } else {
                            cacheTime(cachedTime);
                            if (internetChangeListener != null) {
                                unRegisterIntenetChangeListener();
                            }
                        }

                    } else {
                        // should cover cases like timeouts from the
                        // server
                        NetworkUtils networkUtils =
                            NetworkUtils.init(context);
                        // An error while online registers nothing, so another attempt needs a
                        // later call to captureRemoteTime.
                        if (!networkUtils.isNetwork()) {
                            registerInternetChangeListener();
                        }
                    }
                }

            });

    }

    /**
     * Caches the current time in the shared preferences.
     * 
     * @param timeNowInMillis
     */
    private void cacheTime(long timeNowInMillis) {
        // Both keys are written, so later reads pair the wall-clock value with the uptime at which
        // it was valid.
        prefs.store(PREFS_NETWORK_TIME_KEY, timeNowInMillis);
        prefs.store(
            PREFS_NETWORK_ELAPSED_TIME_KEY, SystemClock.elapsedRealtime());
    }

    private boolean isAutoTimeSettingsDisabled() {
        // If the setting is missing, -1 stays, and it counts as disabled, as does any value other
        // than 1.
        int autotime = -1;
        try {
            autotime = Settings.Global.getInt(
                context.getContentResolver(), Settings.Global.AUTO_TIME);
        } catch (Settings.SettingNotFoundException snfe) {
            // do nothing
        }
        return autotime != SETTINGS_AUTO_TIME_ON;
    }

    private boolean isAutoTimeZoneSettingsDisabled() {
        int autoTimezone = -1;
        try {
            autoTimezone = Settings.Global.getInt(
                context.getContentResolver(),
                Settings.Global.AUTO_TIME_ZONE);
        } catch (Settings.SettingNotFoundException snfe) {
            // do nothing

        }
        return autoTimezone != SETTINGS_AUTO_TIME_ZONE_ON;
    }

    private void clearNetworkChangeDisposable() {
        if (networkChangeDisposable == null) {
            return;
        }
        if (!networkChangeDisposable.isDisposed()) {
            networkChangeDisposable.dispose();
        }
        networkChangeDisposable = null;
    }

    /**
     * Calculates the call gap between the current elapsed time and the last
     * cached elapsed time
     * 
     * @return gap between the times
     */
    private long callGap() {
        // The absolute value also gives a positive gap after a reboot, when the stored uptime may
        // exceed the current one. Example: stored 50,000 and now 50,010 gives 10, which is below
        // 20, so the fetch is skipped.
        return Math.abs(prefs.fetch(PREFS_NETWORK_ELAPSED_TIME_KEY, 0L) -
            SystemClock.elapsedRealtime());
    }

    /**
     * Returns the cached time from the preferences, advanced by the time
     * elapsed since it was cached
     */
    private long getCachedTime() {
        long cachedTime = prefs.fetch(PREFS_NETWORK_TIME_KEY, 0L);
        long lastCachedElapsedTime =
            prefs.fetch(PREFS_NETWORK_ELAPSED_TIME_KEY, 0L);

        // Returns 0 when nothing is cached, or when the device restarted since (the stored elapsed
        // time is then ahead of the current one). Example: cached 1,000,000, stored elapsed 50,000,
        // current elapsed 80,000 gives 1,030,000.
        if (SystemClock.elapsedRealtime() < lastCachedElapsedTime) {
            return 0L;
        }
        long timeElapsedSinceLastCache =
            cachedTime != 0 ? SystemClock.elapsedRealtime() -
                lastCachedElapsedTime
                : 0L;
        cachedTime += timeElapsedSinceLastCache;
        return cachedTime;
    }


    private void registerInternetChangeListener() {
        if (context == null) {
            return;
        }
        // Any previous receiver is removed first, so at most one receiver from this class is
        // registered at a time.
        unRegisterIntenetChangeListener();
        internetChangeListener = new InternetChangeListener();
        context.registerReceiver(internetChangeListener, new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unRegisterIntenetChangeListener() {

        if (context == null) {
            return;
        }

        if (internetChangeListener != null) {
            try {
                context.unregisterReceiver(internetChangeListener);
            } catch (IllegalArgumentException exception) {
                // receiver was not registered
            }
            // The field is cleared even when unregistering threw, so a later register starts
            // fresh.
            internetChangeListener = null;
        }
    }

}
