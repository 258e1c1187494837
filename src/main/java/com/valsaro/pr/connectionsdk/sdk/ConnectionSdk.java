/*
 * Holds process-wide SDK state in static fields: app identity, language, the authorization token,
 * the DAT, the launch id, one shared POP signer, and flags for event storage and error injection.
 * initializeSdk must run first. It records the application context, stores only those tokens that
 * pass validation, and creates the IOManager and EventCollector singletons. The token and
 * pristine-environment getters read under the ConnectionSdk class lock. Request classes call the
 * sign* methods, which pass either the connection or a flattened header map to the PopImpl signer.
 */
package com.valsaro.pr.connectionsdk.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.valsaro.popsigning.PopImpl;
import com.valsaro.pr.androidcommon.jwt.decoder.JWT;
import com.valsaro.pr.androidcommon.object.TmoObject;
import com.valsaro.pr.androidcommon.object.Verify;
import com.valsaro.pr.connectionsdk.debug.model.TransactionRepository;
import com.valsaro.pr.connectionsdk.sdk.util.OnewayBus;
import com.valsaro.pr.eventcollector.EventCollector;
import com.valsaro.pr.eventcollector.history.EventCollectorHistory;
import com.valsaro.pr.eventcollector.utils.CsdkLog;
import com.valsaro.pr.eventcollector.utils.DeviceSettings;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConnectionSdk {
    /**
     * Captured once, when the class loads, from the default locale (for example "en_US"). A later
     * locale change takes effect only through setApplicationLanguage.
     */
    private static String applicationLanguage = Locale.getDefault().toString();
    private static String applicationPackageId = "Set to app package id";
    private static int applicationVersionCode;
    private static String applicationVersionName = "Set to app version name";
    private static String authorizationToken;
    private static String launchId;
    private static ConnectionSdk instance;
    private static String datString;
    private static OnewayBus debugBus;
    private static Context context;
    private static boolean injectError = false;
    private static PopImpl popSigner = new PopImpl();
    /**
     * Public counter. Request preparation reads and increments it for each request, and
     * setLaunchId resets it to 0.
     */
    public static long postCounter = 0L;
    private static PristineEnvironment pristineEnvironment = null;
    private static boolean droppingEvents = false;

    /**
     * Blocks a second instance. initializeSdk constructs only while instance is null, so the check
     * passes on that path.
     */
    private ConnectionSdk() {
        if (currentInstance() != null) {
            throw new RuntimeException("Use initializeSdk() only to create instance of ConnectionSdk.");
        }
    }

    private synchronized ConnectionSdk currentInstance() {
        return instance;
    }

    /**
     * Flattens the request headers into one string per name, joining repeated values with ", ".
     * For example, Accept with values a and b becomes "a, b". A null connection gives an empty
     * map.
     */
    private static HashMap<String, String> toHeaderMap(HttpURLConnection urlConnection) throws Exception {
        HashMap<String, String> hashMap = new HashMap<>();
        if (urlConnection != null) {
            for (Map.Entry<String, List<String>> entry : urlConnection.getRequestProperties().entrySet()) {
                for (String value : entry.getValue()) {
                    String joinedValues = hashMap.get(entry.getKey());
                    if (joinedValues == null) {
                        hashMap.put(entry.getKey(), value);
                    } else {
                        hashMap.put(entry.getKey(), joinedValues + ", " + value);
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * getMyMemoryState fills in this process's importance. Only IMPORTANCE_FOREGROUND counts, so
     * every other importance level returns false.
     */
    public static boolean appInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }
        return false;
    }

    /**
     * Clearing launchId also lets the next setLaunchId store a new id.
     */
    public static void clearTokens() {
        authorizationToken = null;
        launchId = null;
        datString = null;
    }

    public static boolean csdkBusy() {
        return IOManager.getIOManagerBusy();
    }

    /**
     * The drop flag is set first, and the rows already in the database are deleted after it.
     */
    public static void deleteAndPreventStorageOfEvents() {
        preventStorageOfEvents();
        deleteExistingEvents();
    }

    /**
     * Uses the context stored by initializeSdk, which is null until that method has run.
     */
    public static void deleteExistingEvents() {
        EventCollector.getEventCollector(context).deleteAllEventsInDatabase();
    }

    @Deprecated
    public static String getAppName() {
        return applicationPackageId;
    }

    /**
     * Despite its name, returns the version name, the same value as getApplicationVersionName.
     */
    @Deprecated
    public static String getAppVersionCode() {
        return applicationVersionName;
    }

    public static String getApplicationLanguage() {
        return applicationLanguage;
    }

    public static String getApplicationPackageId() {
        return applicationPackageId;
    }

    /**
     * The int code as text. It is "0" until setApplicationVersionCode is called.
     */
    public static String getApplicationVersionCode() {
        return String.valueOf(applicationVersionCode);
    }

    public static String getApplicationVersionName() {
        return applicationVersionName;
    }

    protected static String getAuthTokenString() {
        String token;
        synchronized (ConnectionSdk.class) {
            token = authorizationToken;
        }
        return token;
    }

    public static Context getContext() {
        return context;
    }

    public static String getDatString() {
        String dat;
        synchronized (ConnectionSdk.class) {
            dat = datString;
        }
        return dat;
    }

    public static boolean getDebug() {
        return TransactionRepository.isDebugEnabled();
    }

    /**
     * Created on the first request and reused after that.
     */
    public static OnewayBus getDebugBus() {
        if (debugBus == null) {
            debugBus = new OnewayBus();
        }
        return debugBus;
    }

    public static boolean getInjectError() {
        return injectError;
    }

    public static int getInjectErrorPercent() {
        return NetworkCallable.getInjectErrorPercentage();
    }

    public static PristineEnvironment getPristineEnvironment() {
        PristineEnvironment environment;
        synchronized (ConnectionSdk.class) {
            environment = pristineEnvironment;
        }
        return environment;
    }

    public static boolean getToggleInjectError() {
        return injectError;
    }

    /**
     * Returns the launch id, and throws until setLaunchId has stored one.
     */
    public static String getTraceId() throws IllegalStateException {
        if (launchId != null) {
            return launchId;
        }
        throw new IllegalStateException("Ensure setLaunchId() is called before ConnectionSDK usage.");
    }

    /**
     * A null DAT is invalid. When the device's automatic date/time setting is off, any non-null
     * DAT is accepted without an expiry check. Otherwise the DAT is valid only when
     * jwt.isExpired(0L) is false.
     */
    public static boolean hasValidDat() {
        synchronized (ConnectionSdk.class) {
            boolean valid = false;
            if (datString != null) {
                JWT jwt = new JWT(datString);
                if (context != null && DeviceSettings.isAutoDateTimeSettingsDisabled(context)) {
                    CsdkLog.d("AutoDateTimeSetting is disabled, bypassing JWT expiry validation");
                    return true;
                } else if (!jwt.isExpired(0L)) {
                    valid = true;
                }
            }
            return valid;
        }
    }

    /**
     * A null context fails here, before delegating. The three-argument form also throws whenever
     * TmoObject.notNull rejects the context.
     */
    public static ConnectionSdk initializeSdk(Context ctx) throws IllegalStateException {
        if (ctx != null) {
            return initializeSdk(ctx, null, null);
        }
        throw new IllegalStateException("A valid context must be provided for CSDK to operate properly.");
    }

    /**
     * Delegates with a null auth token.
     */
    public static ConnectionSdk initializeSdk(Context ctx, String dat) {
        return initializeSdk(ctx, null, dat);
    }

    /**
     * Safe to call more than once in the sense that the instance is created only once. The context
     * and tokens are updated on every call.
     */
    public static synchronized ConnectionSdk initializeSdk(Context ctx, String setAuthToken, String setDatString) {
        synchronized (ConnectionSdk.class) {
            if (TmoObject.notNull(ctx)) {
                if (instance == null) {
                    instance = new ConnectionSdk();
                }
                // Set before the token check below, because validAuthorizationToken reads context
                // to check the date/time setting.
                context = ctx.getApplicationContext();
                // An invalid or expired token is ignored, and the previously stored token stays.
                if (validAuthorizationToken(setAuthToken)) {
                    authorizationToken = setAuthToken;
                }
                // A null or empty DAT leaves the stored DAT in place.
                if (setDatString != null && !setDatString.isEmpty()) {
                    String oldDatString = datString;
                    datString = setDatString;
                    // Analytics sending resumes only when the app is not in the foreground and a
                    // different DAT replaces an existing one. Storing the first DAT never triggers
                    // it.
                    if (!appInForeground() && oldDatString != null && !oldDatString.equals(setDatString)) {
                        EventCollector.resumeSendingAnalytics();
                    }
                }
                // The first call creates the IOManager, which starts its worker threads.
                IOManager.getInstance();
                EventCollector.getEventCollector(ctx);
                return instance;
            }
            throw new IllegalStateException("A valid context must be provided for CSDK to operate properly.");
        }
    }

    public static boolean isDroppingEvents() {
        return droppingEvents;
    }

    public static boolean isMainThread() {
        // On API 23 and up, asks the main looper directly. On older versions, compares the current
        // thread with the main looper's thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Looper.getMainLooper().isCurrentThread() : Thread.currentThread() == Looper.getMainLooper().getThread()) {
            return true;
        }
        return false;
    }

    public static void preventStorageOfEvents() {
        droppingEvents = true;
    }

    public static void resumeStorageOfEvents() {
        droppingEvents = false;
    }

    @Deprecated
    public static void setAppName(String packageId) {
        applicationPackageId = packageId;
    }

    @Deprecated
    public static void setAppVersionCode(String versionName) {
        applicationVersionName = versionName;
    }

    public static void setApplicationLanguage(String language) {
        applicationLanguage = language;
    }

    public static void setApplicationPackageId(String packageId) {
        applicationPackageId = packageId;
    }

    public static void setApplicationVersionCode(int versionCode) {
        applicationVersionCode = versionCode;
    }

    public static void setApplicationVersionName(String versionName) {
        applicationVersionName = versionName;
    }

    public static void setDebug(boolean enabled) {
        TransactionRepository.setIsDebugEnabled(enabled);
        EventCollectorHistory.setIsDebugEnabled(enabled);
    }

    public static void setInjectErrorPercentage(int percentage) {
        NetworkCallable.setInjectErrorPercentage(percentage);
    }

    /**
     * Only the first id is kept until clearTokens nulls it, but every call resets postCounter. For
     * example, a second call keeps the old id and restarts sequence numbers at 0.
     */
    public static void setLaunchId(String id) {
        if (launchId == null) {
            launchId = id;
        }
        postCounter = 0;
    }

    public static void setPristineEnvironment(PristineEnvironment environment) {
        synchronized (ConnectionSdk.class) {
            pristineEnvironment = environment;
        }
    }

    /**
     * A null or empty payload signs the URL and headers. Otherwise the headers and payload are signed.
     */
    public static String signDeleteWithPopBase64(HttpURLConnection httpURLConnection, String payload) throws Exception {
        if (payload == null || payload.isEmpty()) {
            return popSigner.signDeleteWithPopWithBase64(httpURLConnection.getURL().toString(), toHeaderMap(httpURLConnection), true);
        }
        return popSigner.signDeleteWithPopWithBase64(toHeaderMap(httpURLConnection), payload, true);
    }

    /**
     * GET and POST pass the connection itself to the signer. PUT and DELETE pass the header map
     * built by toHeaderMap.
     */
    public static String signGetWithPopBase64(HttpURLConnection httpURLConnection) throws Exception {
        return popSigner.signGetWithPopWithBase64(httpURLConnection);
    }

    public static String signPostWithPopBase64(HttpURLConnection httpURLConnection, String payload) throws Exception {
        return popSigner.signPostWithPopWithBase64(httpURLConnection, payload);
    }

    public static String signPutWithPopBase64(HttpURLConnection httpURLConnection, String payload) throws Exception {
        return popSigner.signPutWithPopWithBase64(toHeaderMap(httpURLConnection), payload, true);
    }

    public static boolean toggleInjectError() {
        return false;
    }

    public static boolean validAuthorizationToken() {
        return validAuthorizationToken(authorizationToken);
    }

    /**
     * Tokens that Verify.isEmpty reports as empty are invalid. The same date/time bypass as
     * hasValidDat applies, here checked against the given token rather than the stored one.
     */
    public static synchronized boolean validAuthorizationToken(String token) {
        boolean valid = false;
        synchronized (ConnectionSdk.class) {
            if (!Verify.isEmpty(token)) {
                JWT jwt = new JWT(token);
                if (context != null && DeviceSettings.isAutoDateTimeSettingsDisabled(context)) {
                    CsdkLog.d("AutoDateTimeSetting is disabled, bypassing JWT expiry validation");
                    return true;
                } else if (!jwt.isExpired(0L)) {
                    valid = true;
                }
            }
        }
        return valid;
    }
}
