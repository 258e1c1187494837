/*
 * Supplies a current wall-clock time that can be used when the device's automatic date and time
 * settings are off. While both automatic time and time zone are on, the device clock is used and
 * recorded. Otherwise an SNTP request with retries and backoff runs on the IO scheduler. Each
 * result is stored in Prefs as a time paired with the elapsedRealtime reference at which it was
 * taken, and later reads add the elapsed time since then. When the network is missing,
 * NetworkUtils' broadcast receiver is registered, and its broadcasts feed back into
 * captureTimeOnNetworkChange until a time succeeds.
 */
package com.valsaro.commonssdk.ntp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Pair;

import com.valsaro.commonssdk.network.NetworkUtils;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.custom.NoNetworkException;
import com.valsaro.exceptionhandlersdk.exception.custom.TimeNotAvailableException;
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Manages the time of the Android system, using the system clock or calling NTP servers
 * when automatic date/time settings are disabled.
 */
public class NetworkTime {

    private String host;

    private static NetworkTime networkTime;

    /**
     * Subscription of the latest background fetch started by captureRemoteTime; it is cleared
     * whenever that fetch fails.
     */
    Disposable fetchTimeDisposable;

    private static final int TIMEOUT = 5000;

    /**
     * Total SNTP attempts, counting the first one; backoff waits are RETRY_WAIT_TIME raised to the
     * retry number, in seconds.
     */
    private static final int MAX_RETRY = 3;
    private static final int RETRY_WAIT_TIME = 2;
    private SntpClient sntpClient;

    private Context context;

    private final Prefs prefs;

    /**
     * Minimum gap in milliseconds, measured against elapsedRealtime, between the stored reference
     * and now before a new remote capture starts.
     */
    private static final long CALL_INTERVAL = 5 * 4;


    private void clearFetchTimeDisposable() {
        if (fetchTimeDisposable != null && !fetchTimeDisposable.isDisposed())
            fetchTimeDisposable.dispose();

        fetchTimeDisposable = null;
    }

    /**
     * @param context mandatory
     * @return singleton instance
     */
    public static synchronized NetworkTime getInstance(final Context context, final String host) throws ASDKException {
        // Both arguments are checked on every call, even when the singleton already exists.
        ExceptionHandler e = ExceptionHandler.getInstance();
        if (context == null) {
            throw e.getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, "Requires Application Context");
        }
        if (host == null || host.isEmpty()) {
            throw e.getCustomException(ExceptionCode.MISSING_INPUT, "host need to be passed as parameter");
        }
        // The first context passed in is kept; later calls with a different host only swap the
        // host of the existing instance.
        if (networkTime == null) {
            networkTime = new NetworkTime(context, host);
        } else if (!networkTime.host.equals(host)) {
            networkTime.setHost(host);
        }

        return networkTime;
    }

    /**
     * Using default host
     *
     * @param context mandatory
     * @return singleton instance
     */
    public static synchronized NetworkTime getInstance(final Context context) throws ASDKException {
        return getInstance(context, "time.google.com");
    }

    private NetworkTime(final Context context) throws ASDKException {
        this(context, "time.google.com");
    }

    /**
     * NetworkTime instance constructor with user-defined NTP Server
     *
     * @param host NTP Server
     */
    private NetworkTime(final Context context, String host) throws ASDKException {
        this.host = host;
        this.sntpClient = new SntpClientImpl();
        this.context = context;
        prefs = new Prefs(context);
        // Starts a time capture as soon as the instance is built, so the cache may be filled
        // before any caller asks.
        callGetSystemOrNetworkTime();
    }

    /**
     * gets the time from a pre-determined NTP server
     */
    public synchronized void captureRemoteTime() {
        AsdkLog.v("making the remote call -> captureRemoteTime()");
        // Example: stored reference 5000 and elapsedRealtime 5010 give a gap of 10, below 20, so
        // no fetch starts. With an empty cache the reference is 0 and the gap equals the uptime.
        if (callGap() < CALL_INTERVAL)
            return;
        try {

            // When offline, the broadcast receiver is registered so a later connection triggers
            // another capture. Any exception thrown from here is logged and the fetch subscription
            // is cleared.
            if (!NetworkUtils.getInstance(context).isNetworkAvailable()) {
                NetworkUtils.getInstance(context).registerInternetChangeListener();
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_NETWORK, ExceptionCode.NO_NETWORK.error_description);
            }
            fetchTimeDisposable = fetchNetworkTime();

        } catch (Exception e) {
            clearFetchTimeDisposable();
            AsdkLog.e(e);
        }
    }

    /**
     * gets the time from a pre-determined NTP server when the network was connected
     *
     */
    public synchronized void captureTimeOnNetworkChange(){
        AsdkLog.v("making the remote call when network change -> captureTimeOnNetworkChange()");
        // Waits three seconds after the broadcast before fetching, on a new Timer thread.
        final long SPACEINMILISECONDS= 1000 *3;
        final long startTime = System.currentTimeMillis();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long endTime = System.currentTimeMillis();
                AsdkLog.v("spaceBetween: %d" , ((endTime - startTime) / 1000));
                captureRemoteTime();
                // Cancelling the Timer ends its thread after the single run.
                timer.cancel();
            }
        }, SPACEINMILISECONDS);
    }

    private Disposable fetchNetworkTime() {

        AsdkLog.v("call sntpClient -> fetchNetworkTime()");

        // Only the side effects matter: getSystemOrNetworkTime saves a successful result to Prefs,
        // and an error clears the stored subscription.
        return getSystemOrNetworkTime()
                .subscribe(timeInfo -> {
                    if (!NetworkUtils.getInstance(context).isNetworkAvailable()) {
                        AsdkLog.v("fetchNetworkTime: NO NETWORK");
                    }
                }, throwable -> clearFetchTimeDisposable());
    }

    /**
     * gets the cached time if present, otherwise the system or NTP time
     */
    public Observable<TimeInfo> fetchNetworkTimeObservable() {
        // With a cached time, the stored TimeInfo is emitted with its time replaced by the
        // drift-corrected current time. Without one, a fresh system or SNTP capture is returned.
        if (prefs.containsTime()) {
            return Observable.create(new ObservableOnSubscribe<TimeInfo>() {
                @Override
                public void subscribe(ObservableEmitter<TimeInfo> e) throws Exception {
                    long currentTimeFromNetwork = getCurrentTimeFromNetwork();
                    TimeInfo timeInfo = prefs.getTimeInfo();
                    timeInfo.setTime(currentTimeFromNetwork);
                    e.onNext(timeInfo);
                }
            });
        } else {
            return getSystemOrNetworkTime();
        }
    }

    private Observable<TimeInfo> getSystemOrNetworkTime() {
        try {
            // The device clock is trusted only when both automatic time and automatic time zone
            // are on. It is saved with the current elapsedRealtime and a round-trip time of 0.
            if (!NetworkTimeUtils.isAutoDateTimeSettingsDisabled(context)) {
                TimeInfo systemTimeInfo = new TimeInfo(System.currentTimeMillis(),
                        SystemClock.elapsedRealtime(),
                        0);

                prefs.saveOrUpdateTimeInfo(systemTimeInfo);
                return Observable.just(systemTimeInfo);
            }
            else {
                // fromCallable defers the SNTP request until subscription, so each retry re-runs
                // the network check and the request.
                return Observable.fromCallable(new Callable<TimeInfo>() {
                    @Override
                    public TimeInfo call() throws Exception {

                        if (!NetworkUtils.getInstance(context).isNetworkAvailable()) {
                            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.NO_NETWORK, ExceptionCode.NO_NETWORK.error_description);
                        }

                        TimeInfo time = sntpClient.requestTimeInfo(host, TIMEOUT);
                        AsdkLog.v("callable sntpClient.requestTimeInfo(host, TIMEOUT), time: %s", time != null ? time : "");
                        return time;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        // Zipping errors with range(1, MAX_RETRY) numbers each failure. Failure 1
                        // waits 2^1 = 2 s, failure 2 waits 2^2 = 4 s, and failure 3 passes the
                        // error on, giving three attempts in all.
                        Observable<?> throwableObservable1 = throwableObservable.zipWith(Observable.range(1, MAX_RETRY),
                                new BiFunction<Throwable, Integer, Pair<Throwable, Integer>>() {
                                    @Override
                                    public Pair<Throwable, Integer> apply(Throwable throwable, Integer integer) throws Exception {
                                        return new Pair<>(throwable, integer);
                                    }
                                }).flatMap(new Function<Pair<Throwable, Integer>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Pair<Throwable, Integer> retryCountPair) throws Exception {
                                int retryCount = retryCountPair.second;
                                AsdkLog.d("RetryWhen call count %s", String.valueOf(retryCount));

                                if (retryCount == MAX_RETRY) {
                                    return Observable.error(retryCountPair.first);
                                }

                                return Observable.timer((long) Math.pow(RETRY_WAIT_TIME, retryCount), TimeUnit.SECONDS);
                            }
                        });

                        return throwableObservable1;
                    }
                }).doOnNext(new Consumer<TimeInfo>() {
                    @Override
                    public void accept(TimeInfo time) throws Exception {
                        // Only a non-zero time is cached, and it also ends the need for the
                        // connectivity receiver.
                        if (time.getTime() != 0L) {
                            AsdkLog.v("Time successfully obtained: %s", time);
                            prefs.saveOrUpdateTimeInfo(time);
                            NetworkUtils.getInstance(context).unRegisterIntenetChangeListener();
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AsdkLog.e(throwable, "Time is null register broadcast for future update when network available");
                        // The receiver is registered only when the failure happened while offline.
                        if (!NetworkUtils.getInstance(context).isNetworkAvailable()) {
                            NetworkUtils.getInstance(context).registerInternetChangeListener();
                        }
                    }
                }).onErrorReturn(new Function<Throwable, TimeInfo>() {
                    @Override
                    public TimeInfo apply(Throwable throwable) throws Exception {
                        AsdkLog.e(throwable, "the time couldn't be fetched, returning null");
                        // This fallback comes after doOnNext, so it is never cached. It uses the
                        // device clock with a zero reference and records why the fetch failed.
                        TimeInfo timeInfo = new TimeInfo(System.currentTimeMillis(), 0L, 0);
                        if (throwable instanceof NoNetworkException) {
                            timeInfo.setException((NoNetworkException) throwable);
                        } else {
                            timeInfo.setException(new TimeNotAvailableException("Time not available"));
                        }
                        return timeInfo;
                    }
                });
            }
        } catch (ASDKException e) {
            AsdkLog.e(e, "the time couldn't be fetched, returning null");
            // Failures in the settings check or in saving the system time also degrade to the
            // device clock with a zero reference.
            return Observable.just(new TimeInfo(System.currentTimeMillis(), 0L, 0));
        }
    }
    /**
     * this method will make the first request to pre-determined NTP server, put it in cache if the conditions are ok
     */
    private void callGetSystemOrNetworkTime(){
        // The result is ignored and the Disposable is not kept; the subscription exists for the
        // caching side effects inside getSystemOrNetworkTime.
        getSystemOrNetworkTime()
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<TimeInfo>() {
                               @Override
                               public void accept(TimeInfo time) throws Exception {

                               }
                           }
                        ,new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) throws Exception {
                   }
               });
    }

    /**
     * retrieves the current time in 'real time'
     *
     * @return corrected time from NTP or phone settings
     */
    public long getCurrentTimeFromNetwork() throws ASDKException {
        // With automatic date and time on, the device clock is returned directly and the cache is
        // not read.
        if(!NetworkTimeUtils.isAutoDateTimeSettingsDisabled(context)) return System.currentTimeMillis();
        AsdkLog.v("getCachedTime -> getCurrentTimeFromNetwork()");
        return getCachedTime();
    }

    /**
     * Try obtain the offline time from SharedPreferences
     *
     * @return corrected time from NTP or phone settings
     */
    private long getCachedTime() throws ASDKException {
        AsdkLog.v("getCachedTime directly from preferences and calculate current time -> getCachedTime()");
        TimeInfo timeInfo = prefs.getTimeInfo();
        long time = timeInfo.getTime();
        long timeReference = timeInfo.getTimeReference();

        long drift = 0L;
        if (time != 0L) {
            long now = SystemClock.elapsedRealtime();
            // A stored reference greater than the current uptime means the reference cannot be
            // compared with the current uptime, for example after a reboot, so 0 is returned
            // instead of a negative drift.
            if (now < timeReference) {
                ExceptionHandler.getInstance().handleCustomException(ExceptionCode.TIME_NOT_AVAILABLE, "No Time Available from cache");
                return 0L;
            }
            // Example: cached time 1,000,000, reference 5,000, now 8,000 gives drift 3,000 and a
            // result of 1,003,000.
            drift = now - timeReference;
        }
        else {
            // With no cached time and a handler that returns, the result is 0.
            ExceptionHandler.getInstance().handleCustomException(ExceptionCode.TIME_NOT_AVAILABLE, "No Time Available from cache");
        }
        return time + drift;
    }

    /**
     * validates if device was restarted, network-time to call NTP service
     * for new time from NTP server
     *
     * @return difference in long to see if device was restarted or not
     */
    private long callGap() {
        AsdkLog.v("callGap() -> checking device boot difference...");
        // The absolute value also catches a reference larger than the current uptime, which then
        // gives a large gap and allows a new capture.
        return Math.abs(prefs.getTimeInfo().getTimeReference() - SystemClock.elapsedRealtime());
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void onDestroy(){
        this.context=null;
        // Clears the static singleton, so the next getInstance call builds a new instance and
        // starts a new capture.
        this.networkTime=null;
    }

    /**
     * Shared Preferences for this Service
     * <p>
     * Uses getSharedPreferences
     */
    public static class Prefs {

        private SharedPreferences sharedPreferences;

        /**
         * One editor is shared by all writes; commit writes synchronously and each method commits
         * its own changes.
         */
        private SharedPreferences.Editor editor;

        private static final String NETWORK_PREFERENCES_NAME = "com.valsaro.commonssdk_ASDK_NETWORK_TIME";
        private static final String PREFS_NETWORK_TIME_KEY = "com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedTime";
        private static final String PREFS_NETWORK_ELAPSED_TIME_KEY = "com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedElapsedTime";
        private static final String PREFS_NETWORK_ROUND_TRIP_TIME_KEY = "com.valsaro.commonssdk_ASDK_NETWORK_TIME_recordedRoundTripTime";

        public Prefs(Context context) throws ASDKException {
            ExceptionHandler e = ExceptionHandler.getInstance();
            if (context == null) {
                throw e.getCustomException(ExceptionCode.MISSING_APPLICATION_CONTEXT, "Requires Application Context");
            }
            sharedPreferences = context.getSharedPreferences(NETWORK_PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                throw new IllegalStateException("unable to fetch SharedPreferences");
            }
            editor = sharedPreferences.edit();
        }

        public boolean containsTime() {
            AsdkLog.v("containsTime()");
            // A stored value of zero or less counts as no time, matching the 0 default used by the
            // getters.
            return sharedPreferences.contains(PREFS_NETWORK_TIME_KEY) &&
                    sharedPreferences.getLong(PREFS_NETWORK_TIME_KEY, 0L) > 0;
        }

        public void saveOrUpdateTime(long time) {

            AsdkLog.v("saveOrUpdateTime()");
            editor.putLong(PREFS_NETWORK_TIME_KEY, time);
            editor.commit();
        }

        public long getTime() throws ASDKException {

            AsdkLog.v("getTime()");
            long time = sharedPreferences.getLong(PREFS_NETWORK_TIME_KEY, 0L);
            if (time > 0) {
                return time;
            } else {
                // Unlike getTimeInfo, this read throws when no positive time is stored.
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.TIME_NOT_AVAILABLE, "Time not available");
            }

        }

        public void deleteTime() {
            AsdkLog.v("deleteTime()");
            editor.remove(PREFS_NETWORK_TIME_KEY);
            editor.commit();

        }

        /**
         * The three values are written in one commit, so readers see time, reference and
         * round-trip time from the same capture.
         */
        public void saveOrUpdateTimeInfo(TimeInfo time) throws ASDKException {
            AsdkLog.v("saveOrUpdateTimeInfo()");

            if (time == null) {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "TimeInfo object is mandatory");
            }

            editor.putLong(PREFS_NETWORK_TIME_KEY, time.getTime());
            editor.putLong(PREFS_NETWORK_ELAPSED_TIME_KEY, time.getTimeReference());
            editor.putLong(PREFS_NETWORK_ROUND_TRIP_TIME_KEY, time.getRoundTripTime());

            editor.commit();
        }

        public TimeInfo getTimeInfo() {
            AsdkLog.v("getTimeInfo()");
            long time = sharedPreferences.getLong(PREFS_NETWORK_TIME_KEY, 0L);
            long elapsedTime = sharedPreferences.getLong(PREFS_NETWORK_ELAPSED_TIME_KEY, 0);
            long roundTripDelay = sharedPreferences.getLong(PREFS_NETWORK_ROUND_TRIP_TIME_KEY, 0L);
            // Missing keys read as 0, so an empty cache yields a TimeInfo whose time and reference
            // are both 0.
            return new TimeInfo(time, elapsedTime, roundTripDelay);
        }

        public void deleteTimeInfo() {
            AsdkLog.v("deleteTimeInfo()");
            editor.remove(PREFS_NETWORK_TIME_KEY);
            editor.remove(PREFS_NETWORK_ELAPSED_TIME_KEY);
            editor.remove(PREFS_NETWORK_ROUND_TRIP_TIME_KEY);
            editor.commit();
        }

        public void clear() {
            // Removes every entry in this preferences file, not only the three keys above.
            editor.clear();
            editor.commit();
        }

    }
}
