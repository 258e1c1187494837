// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which no registry serves:
// only the members the project calls. It keeps its state in memory and sends nothing off the device.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.Map;

/** The core of the SDK: its configuration and the tracking calls (whose hits go nowhere here). */
public class MobileCore {
    private static Application application;
    private static String appId;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static MobilePrivacyStatus privacyStatus = MobilePrivacyStatus.UNKNOWN;
    private static String pushIdentifier;
    private static String advertisingIdentifier;
    private static boolean started;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void setPrivacyStatus(MobilePrivacyStatus status) {
        privacyStatus = status;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void start(AdobeCallback<?> callback) {
        started = true;
        if (callback != null) {
            callback.call(null);
        }
    }

    public static void setPushIdentifier(String identifier) {
        pushIdentifier = identifier;
    }

    public static void setAdvertisingIdentifier(String identifier) {
        advertisingIdentifier = identifier;
    }

    public static void collectPii(Map<String, String> data) {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
    }

    public static void trackState(String state, Map<String, String> contextData) {
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }
}
