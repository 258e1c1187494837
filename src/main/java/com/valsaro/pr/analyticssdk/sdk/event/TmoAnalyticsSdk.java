/*
 * Holds process-wide analytics state in static fields plus one lazily created instance, and routes
 * calls to the registered TmoAnalyticsProvider set. Each initialize or deprecated getTmoAnalytics
 * overload checks the INTERNET permission, creates the instance once, sends a software event with
 * the app's package and version name, and starts the EventCollector. Overloads that take a config
 * then build a TmoAdobeSdkConfig and a TmoAdobeSdkProvider, register the provider and request the
 * experience cloud ID. Static send methods fan out to every registered provider; the instance
 * methods go only to the Adobe provider, after checking which extensions its config registers.
 */
package com.valsaro.pr.analyticssdk.sdk.event;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.VisitorID;
import com.google.gson.JsonElement;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.analyticssdk.sdk.AnalyticsUrlEncodeCallback;
import com.valsaro.pr.analyticssdk.sdk.ExperienceCloudIdCallback;
import com.valsaro.pr.analyticssdk.sdk.adobe.TmoAdobeSdkConfig;
import com.valsaro.pr.analyticssdk.sdk.adobe.TmoAdobeSdkProvider;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;
import com.valsaro.pr.analyticssdk.utils.Utils;
import com.valsaro.pr.connectionsdk.sdk.ConnectionSdk;
import com.valsaro.pr.eventcollector.EventCollector;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TmoAnalyticsSdk {

    private static final String TAG = TmoAnalyticsSdk.class.getSimpleName();

    /**
     * Generated once when the class loads and stays the same for the life of the process.
     */
    private static final String transactionId = UUID.randomUUID().toString();

    private static String accessToken;

    private static String tmoidString;

    /**
     * Declared volatile so the double-checked null tests in the initialization overloads see a
     * fully constructed instance.
     */
    private static volatile TmoAnalyticsSdk tmoAnalytics;

    /**
     * A static set that every fan-out method iterates. A config-taking initialization adds a new
     * TmoAdobeSdkProvider on each call and earlier entries stay, so the send methods reach all of
     * them.
     */
    private static HashSet<TmoAnalyticsProvider> providers = new HashSet<>();

    /**
     * Null until setExperienceCloudId stores a value; while it is null, getExperienceCloudId goes
     * to the providers instead of answering from this field.
     */
    private static String experienceCloudId = null;

    private static String registrationID;

    /**
     * Defaults to false until setDoNotSell is called.
     */
    private static boolean doNotSellFlag;

    /**
     * Public and static, so any code can read or overwrite it directly; the private constructor
     * sets it to the application context.
     */
    public static Context context;

    /**
     * Set only by the overloads that receive a non-null config. While it is null, collectPII,
     * setSyncIdentifier and trackingNotifications log an error and do not forward.
     */
    private TmoAdobeSdkConfig tmoAdobeSdkConfig = null;

    /**
     * Built from tmoAdobeSdkConfig in the same step and registered into providers. It is also the
     * only target of updateWebViewURL and of the instance forwarding methods.
     */
    private TmoAdobeSdkProvider tmoAdobeSdkProvider = null;

    private static JsonElement config;

    private TmoAnalyticsSdk() {
    }

    private TmoAnalyticsSdk(Context context) {
        // Although written through this, the field is static, so every caller of getContext sees
        // the application context of the most recent construction rather than the Context passed
        // in.
        this.context = context.getApplicationContext();
    }

    /**
     * This method will return the stored access token.
     *
     * @return String access token.
     */
    public static String getAccessToken() {
        // Returns null until setTmoAccessToken has stored a token.
        synchronized (TmoAnalytics.class) {
            return accessToken;
        }
    }

    /**
     * This method will return the stored application context.
     *
     * @return Context application context.
     */
    public static Context getContext() {
        // Returns null until one of the initialization overloads has created the instance.
        return context;
    }

    /**
     * This method will return the stored Do Not Sell flag.
     *
     * @return boolean Do Not Sell flag.
     */
    public static boolean getDoNotSell() {
        return doNotSellFlag;
    }


    /**
     * This method returns the stored experience cloud ID, or asks the registered providers
     * to fetch it when none is stored yet.
     *
     */
    public static void getExperienceCloudId(final ExperienceCloudIdCallback eccb) {
        // With no cached ID, each registered provider receives eccb; with no providers, eccb fails
        // at once with UNEXPECTED_ERROR. A null eccb is allowed in every branch, which the
        // config-taking overloads rely on when they call this only to prompt a fetch.
        synchronized (TmoAnalyticsSdk.class) {
            if (experienceCloudId == null) {
                if (providers.size() > 0) {
                    for (TmoAnalyticsProvider provider : providers) {
                        provider.fetchExperienceCloudId(eccb);
                    }
                } else {
                    if (eccb != null) {
                        eccb.fail(AdobeError.UNEXPECTED_ERROR);
                    }
                }
            } else {
                if (eccb != null) {
                    eccb.experienceCloudId(experienceCloudId);
                }
            }
        }
    }

    /**
     * Returns an instance of TmoAnalytics SDK.
     * <p>
     * The SDK must be initialized before calling any other API.
     *
     * @return getInstance object
     */
    public static TmoAnalyticsSdk getInstance() {

        // Returns null until an initialize or getTmoAnalytics overload has run, so calling an
        // instance method before that throws NullPointerException.
        return tmoAnalytics;
    }

    /**
     * This method will return the stored registration ID, which is used for push notifications
     *
     * @return String registrationID.
     */
    public static String getRegistrationID() {
        synchronized (TmoAnalytics.class) {
            return registrationID;
        }
    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     * @param config
     */
    @Deprecated
    public static void getTmoAnalytics(Application app, JsonElement config) {
        synchronized (TmoAnalyticsSdk.class) {
            // The permission check runs before anything is created, so a missing INTERNET
            // permission throws to the caller and leaves the SDK uninitialized.
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                // Java monitors are reentrant, so this inner block on the same class lock is
                // entered without waiting.
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        tmoAnalytics = new TmoAnalyticsSdk(app.getApplicationContext());

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            // Runs only when the instance is first created. versionName comes from
                            // PackageManager; a NameNotFoundException is logged and initialization
                            // carries on to start the EventCollector.
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();
                        } catch (PackageManager.NameNotFoundException e) {
                            AnalyticsSdkLog.e(e.getLocalizedMessage());
                        }
                        // Runs only on first creation, so later initialization calls neither
                        // repeat the software event nor start the collector again.
                        EventCollector.getEventCollector(app);
                    }
                }
            }

            // Runs on every call with a non-null config, not only the first. Each such call
            // replaces tmoAdobeSdkConfig and tmoAdobeSdkProvider and adds another provider to the
            // set.
            if (tmoAnalytics != null && config != null) {
                tmoAnalytics.tmoAdobeSdkConfig = new TmoAdobeSdkConfig.Builder(app, config).build();
                tmoAnalytics.tmoAdobeSdkProvider = new TmoAdobeSdkProvider(tmoAnalytics.tmoAdobeSdkConfig);
                TmoAnalyticsSdk.getInstance().registerProvider(tmoAnalytics.tmoAdobeSdkProvider);
                // Passing null asks the providers to fetch only when no ID is cached yet; no
                // result comes back here.
                getExperienceCloudId(null);
            }

        }

    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     * @param config
     */
    @Deprecated
    public static void getTmoAnalytics(Application app, String config) {
        // Follows the same steps as the JsonElement overload, with the config handed to the
        // builder as a String.
        synchronized (TmoAnalyticsSdk.class) {
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        tmoAnalytics = new TmoAnalyticsSdk(app.getApplicationContext());

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();
                        } catch (PackageManager.NameNotFoundException e) {
                            AnalyticsSdkLog.e(e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                        EventCollector.getEventCollector(app);
                    }
                }
            }

            if (tmoAnalytics != null && config != null) {
                tmoAnalytics.tmoAdobeSdkConfig = new TmoAdobeSdkConfig.Builder(app, config).build();
                tmoAnalytics.tmoAdobeSdkProvider = new TmoAdobeSdkProvider(tmoAnalytics.tmoAdobeSdkConfig);
                TmoAnalyticsSdk.getInstance().registerProvider(tmoAnalytics.tmoAdobeSdkProvider);
                getExperienceCloudId(null);
            }

        }

    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     */
    @Deprecated
    public static void getTmoAnalytics(Context app) {
        // Takes a Context and no config, so no Adobe config or provider is built. The
        // Adobe-dependent instance methods stay inactive until a config-taking overload runs.
        synchronized (TmoAnalyticsSdk.class) {
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        // Passes the Context itself; the constructor reduces it to the application
                        // context before storing it.
                        tmoAnalytics = new TmoAnalyticsSdk(app);

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();

                        } catch (PackageManager.NameNotFoundException e) {
                            // Unlike the Application overloads, this logs a fixed message instead
                            // of the exception's own text.
                            AnalyticsSdkLog.e("NameNotFoundException occurred");
                            e.printStackTrace();
                        }
                        EventCollector.getEventCollector(app);
                    }

                }

            }

        }

    }

    /**
     * This method will return the stored tmoid, which is used for myt events.
     *
     * @return String tmoid.
     */
    public static String getTmoidString() {
        // Returns null until setTmoidString has been called.
        synchronized (TmoAnalytics.class) {
            return tmoidString;
        }
    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     */
    public static void initialize(Context app) {
        // The current entry point for a Context with no config; it follows the same steps as the
        // deprecated getTmoAnalytics(Context).
        synchronized (TmoAnalyticsSdk.class) {
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        tmoAnalytics = new TmoAnalyticsSdk(app);

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();

                        } catch (PackageManager.NameNotFoundException e) {
                            AnalyticsSdkLog.e("NameNotFoundException occurred");
                            e.printStackTrace();
                        }
                        EventCollector.getEventCollector(app);
                    }

                }

            }

        }

    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     * @param config
     */
    public static void initialize(Application app, JsonElement config) {
        // Builds the Adobe config from a JsonElement. A null config still initializes the core SDK
        // but skips the Adobe provider setup.
        synchronized (TmoAnalyticsSdk.class) {
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        tmoAnalytics = new TmoAnalyticsSdk(app.getApplicationContext());

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();
                        } catch (PackageManager.NameNotFoundException e) {
                            AnalyticsSdkLog.e(e.getLocalizedMessage());
                        }
                        EventCollector.getEventCollector(app);
                    }
                }
            }

            if (tmoAnalytics != null && config != null) {
                tmoAnalytics.tmoAdobeSdkConfig = new TmoAdobeSdkConfig.Builder(app, config).build();
                tmoAnalytics.tmoAdobeSdkProvider = new TmoAdobeSdkProvider(tmoAnalytics.tmoAdobeSdkConfig);
                TmoAnalyticsSdk.getInstance().registerProvider(tmoAnalytics.tmoAdobeSdkProvider);
                getExperienceCloudId(null);
            }

        }

    }

    /**
     * This method initializes the SDK.
     *
     * @param app
     * @param config
     */
    public static void initialize(Application app, String config) {
        // String-config counterpart of the JsonElement initializer, with the same first-call-only
        // software event and the same per-call provider registration.
        synchronized (TmoAnalyticsSdk.class) {
            if (Utils.hasPermission(app, "android.permission.INTERNET") == false) {
                throw new IllegalArgumentException("INTERNET permission is required.");
            }

            if (tmoAnalytics == null) {
                synchronized (TmoAnalyticsSdk.class) {
                    if (tmoAnalytics == null) {
                        tmoAnalytics = new TmoAnalyticsSdk(app.getApplicationContext());

                        /**
                         *Sends the software event when the SDK is first initialized.
                         */
                        try {
                            TmoAnalytics.softwareEvent(app.getPackageName(), app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, app).build();
                        } catch (PackageManager.NameNotFoundException e) {
                            AnalyticsSdkLog.e(e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                        EventCollector.getEventCollector(app);
                    }
                }
            }

            if (tmoAnalytics != null && config != null) {
                tmoAnalytics.tmoAdobeSdkConfig = new TmoAdobeSdkConfig.Builder(app, config).build();
                tmoAnalytics.tmoAdobeSdkProvider = new TmoAdobeSdkProvider(tmoAnalytics.tmoAdobeSdkConfig);
                TmoAnalyticsSdk.getInstance().registerProvider(tmoAnalytics.tmoAdobeSdkProvider);
                getExperienceCloudId(null);
            }

        }

    }

    /**
     * This method passes the advertising info to the registered providers
     *
     * @param advertisingId
     */
    public static void sendAdvertisingInfo(String advertisingId) {
        // With no providers registered nothing is sent, and no error or callback reports it.
        if (providers.size() > 0) {
            for (TmoAnalyticsProvider provider : providers) {
                provider.sendAdvertisingInfo(advertisingId);
            }
        }
    }

    /**
     * This method allows the client to send a list of events to Adobe
     *
     * @param events
     */
    public static void sendEventToAdobe(List<ClientSideEvent> events) {
        // Every event goes to each provider in turn, so 2 providers and 3 events make 6
        // sendEventToAdobe calls. A null list throws NullPointerException only once at least one
        // provider exists.
        if (providers.size() > 0) {
            for (TmoAnalyticsProvider provider : providers) {
                for (ClientSideEvent e : events) {
                    provider.sendEventToAdobe(e);
                }
            }
        }
    }

    /**
     * Send lifecycle event to Adobe
     *
     * @param event
     * @param data
     */
    public static void sendLifeCycleEvent(String event, Map<String, String> data) {
        // Passes the same event name and data map to each provider without copying or checking
        // them.
        if (providers.size() > 0) {
            for (TmoAnalyticsProvider provider : providers) {
                provider.sendLifeCycleEvent(event, data);
            }
        }
    }

    /**
     * This method will set the Do Not Sell flag
     */
    public static void setDoNotSell(boolean isDoNotSell) {
        // Only stores the flag for getDoNotSell; this class does not pass it on to providers.
        TmoAnalyticsSdk.doNotSellFlag = isDoNotSell;
    }

    /**
     * This method will store the experience cloud id
     */
    public static void setExperienceCloudId(String experienceCloudId) {
        // Once a non-null value is stored here, getExperienceCloudId answers from it and stops
        // asking providers.
        synchronized (TmoAnalyticsSdk.class) {
            TmoAnalyticsSdk.experienceCloudId = experienceCloudId;
        }
    }

    /**
     * This method will set the registration ID, which is used for push notifications
     */
    public static void setRegistrationID(String regID) {
        synchronized (TmoAnalytics.class) {
            // new String(regID) throws NullPointerException on a null ID before anything is
            // stored. An empty ID is stored but not passed to MobileCore.
            registrationID = new String(regID);
            if (!regID.isEmpty()) {
                // MobileCore.setPushIdentifier passes the stored ID to the Adobe Mobile Core SDK
                // for push messaging.
                MobileCore.setPushIdentifier(registrationID);
            }
        }
    }

    /**
     * This method will store the access token.
     *
     * @param tmoAuthToken
     */
    public static void setTmoAccessToken(String tmoAuthToken) {
        synchronized (TmoAnalytics.class) {
            // A null token throws NullPointerException here and leaves the previous token in
            // place.
            accessToken = new String(tmoAuthToken);
        }
    }

    /**
     * This method will store the tmoid
     */
    public static void setTmoidString(String tMoIdstring) {
        synchronized (TmoAnalytics.class) {
            // Like the token setter, a null value throws and the earlier tmoid is kept.
            tmoidString = new String(tMoIdstring);
        }
    }

    /**
     * This method passes the application data to the ConnectionSdk.
     */
    public static void setupAppData(String appPackageId, String appVersionName, int appVersionCode) {

        // Forwards the three values to ConnectionSdk unchanged; this class keeps no copy of them.
        ConnectionSdk.setApplicationPackageId(appPackageId);
        ConnectionSdk.setApplicationVersionName(appVersionName);
        ConnectionSdk.setApplicationVersionCode(appVersionCode);
    }

    /**
     * update webview with encoded URL
     *
     * @param encodedUrl
     */
    public static synchronized void updateWebViewURL(String encodedUrl, AnalyticsUrlEncodeCallback callback) {
        // The URL goes to the Adobe provider only when the instance, its config and its provider
        // all exist and the config is enabled. That path returns early and leaves it to the
        // provider to invoke callback.
        if (tmoAnalytics != null && tmoAnalytics.tmoAdobeSdkConfig != null && tmoAnalytics.tmoAdobeSdkProvider != null) {
            if (tmoAnalytics.tmoAdobeSdkConfig.isEnabled()) {
                tmoAnalytics.tmoAdobeSdkProvider.encodeURL(encodedUrl, callback);
                return;
            } else {
                String errorMessage = "AdobeSdkConfig is not enabled";
                AnalyticsSdkLog.e(errorMessage);
            }
        } else {
            String errorMessageTMO = "tmoAdobeSdkProvider is null";
            // Logs only when the instance or the provider is missing; a missing config alone
            // reaches the fallback below without a log.
            if (tmoAnalytics == null || tmoAnalytics.tmoAdobeSdkProvider == null) {
                AnalyticsSdkLog.e(errorMessageTMO);
            }

        }
        // Every path that did not delegate hands the caller's URL back unchanged, so a null
        // callback throws NullPointerException here.
        callback.encodedUrl(encodedUrl);
    }

    public void collectPII(Map<String, String> pii) {
        // Forwards only when both the Signal and Analytics extensions are registered in the Adobe
        // config; any other case logs instead.
        if (tmoAnalytics != null && tmoAdobeSdkConfig != null && tmoAdobeSdkProvider != null &&
                tmoAdobeSdkConfig.adobeConfig.getRegisterSignalExtension() &&
                tmoAdobeSdkConfig.adobeConfig.getRegisterAnalyticsExtension()) {
            tmoAdobeSdkProvider.collectPII(pii);
        } else {
            // Each %b prints its guarded check, so a null config logs "SignalExtension: false,
            // AnalyticsExtension: false" rather than throwing.
            String errorMessage = String.format("collectPII is not called. SignalExtension: %b, AnalyticsExtension: %b",
                    tmoAdobeSdkConfig != null && tmoAdobeSdkConfig.adobeConfig.getRegisterSignalExtension(),
                    tmoAdobeSdkConfig != null && tmoAdobeSdkConfig.adobeConfig.getRegisterAnalyticsExtension());
            AnalyticsSdkLog.e(errorMessage);
            if (tmoAdobeSdkProvider == null) {
                AnalyticsSdkLog.e("tmoAdobeSdkProvider is null");
            }
        }
    }

    public TmoAdobeSdkProvider getAdobeSdkProvider() {
        return tmoAdobeSdkProvider;
    }

    /**
     * Register a provider for all the collected monitors and handlers
     *
     * @param provider
     * @return TmoAnalyticsSdk
     */
    public TmoAnalyticsSdk registerProvider(TmoAnalyticsProvider provider) {
        // Returns the shared instance rather than this, which lets calls be chained from
        // getInstance; the static set means the provider is shared across all callers.
        providers.add(provider);
        return tmoAnalytics;
    }

    public void setSyncIdentifier(String key, String value, VisitorID.AuthenticationState authState) {
        // Requires the Identity extension; key, value and authState go to the provider unchanged.
        if (tmoAnalytics != null && tmoAdobeSdkConfig != null && tmoAdobeSdkProvider != null &&
                tmoAdobeSdkConfig.adobeConfig.getRegisterIdentityExtension()) {
            tmoAdobeSdkProvider.setSyncIdentifier(key, value, authState);
        } else {
            String errorMessage = String.format("SyncIdentifier is not called. IdentityExtension: %b",
                    tmoAdobeSdkConfig != null && tmoAdobeSdkConfig.adobeConfig.getRegisterIdentityExtension());
            AnalyticsSdkLog.e(errorMessage);
            if (tmoAdobeSdkProvider == null) {
                AnalyticsSdkLog.e("tmoAdobeSdkProvider is null");
            }
        }
    }

    public void trackingNotifications(Intent intent, int startType) {
        // Requires the Campaign extension; intent and startType go to the provider unchanged,
        // otherwise the flag's state is logged.
        if (tmoAnalytics != null && tmoAdobeSdkConfig != null && tmoAdobeSdkProvider != null &&
                tmoAdobeSdkConfig.adobeConfig.getRegisterCampaignExtension()) {
            tmoAdobeSdkProvider.trackingNotifications(intent, startType);
        } else {
            String errorMessage = String.format("trackingNotifications is not called. CampaignExtension: %b",
                    tmoAdobeSdkConfig != null && tmoAdobeSdkConfig.adobeConfig.getRegisterCampaignExtension());
            AnalyticsSdkLog.e(errorMessage);

            if (tmoAdobeSdkProvider == null) {
                AnalyticsSdkLog.e("tmoAdobeSdkProvider is null");
            }
        }
    }
}
