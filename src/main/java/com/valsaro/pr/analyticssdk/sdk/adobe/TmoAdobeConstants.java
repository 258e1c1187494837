/*
 * Turns analytics events into the flat string map that the Adobe SDK takes, and logs such maps. An
 * event arrives as a ClientSideEvent or as JSON text and becomes a Gson tree. If the SDK holds
 * both a tmoid and an access token, those two are added to a top-level object. The tree is then
 * walked recursively under the root adobe_app_event, joining object keys with dots and array
 * positions with [n]. Both entry points share one Gson instance and the two private walkers, and
 * printAdobeEvent logs a resulting map with the access token masked.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.typeadapters.UtcDateTypeAdapter;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Constants and helpers for sending events to the Adobe mobile SDK.
 */

public class TmoAdobeConstants {

    /**
     * Constant values defining Adobe mobilePrivacyStatus.
     */
    public static final int OPT_IN                      = 0;
    public static final int OPT_OUT                     = 1;
    public static final int UNKNOWN                     = 2;

    /**
     * Logging levels numbered 0 to 3. They reuse the numbers of the privacy codes above, so an int
     * alone does not say which set it belongs to.
     */
    public static final int ERROR                       = 0;
    public static final int WARNING                     = 1;
    public static final int DEBUG                       = 2;
    public static final int VERBOSE                     = 3;

    //LaunchIDs for staging, development and production
    public static final String DEVELOPMENT_APP_ID = "YOUR_ADOBE_LAUNCH_DEVELOPMENT_APP_ID";
    public static final String PRODUCTION_APP_ID = "YOUR_ADOBE_LAUNCH_PRODUCTION_APP_ID";
    public static final String STAGING_APP_ID = "YOUR_ADOBE_LAUNCH_STAGING_APP_ID";

    /**
     * Shared serializer for both flatten methods. Date fields go through the registered UTC
     * adapter, so dates in the flattened map come out in UTC.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .create();

    /**
     * Source retention means the compiler drops this annotation, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TmoAdobeMobilePrivacy {

    }

    /**
     * Returns an empty map, never null, when the event is null or does not serialize to an object
     * or array. Example: an event that serializes to {"a":{"b":1},"c":["x",{"d":2}]} gives
     * adobe_app_event.a.b=1, adobe_app_event.c[0]=x and adobe_app_event.c[1].d=2.
     */
    public static Map<String, String> flattenEventToAdobeFormat(ClientSideEvent event) {
        Map<String, String> keyValueStore = new HashMap<>();
        JsonElement el;
        if (event != null) {
            if ((el = gson.toJsonTree(event)) != null) {
                if ((el instanceof JsonObject) || (el instanceof JsonArray)) {
                    // The identity pair is added only when both values are present and the root is
                    // an object; an array root is flattened without them. The key
                    // event_device_data.tmoid already contains a dot, so it flattens to the same
                    // key that a nested event_device_data object with a tmoid field would produce.
                    if ((TmoAnalyticsSdk.getTmoidString() != null) && (TmoAnalyticsSdk.getAccessToken() != null)) {
                        if (el instanceof JsonObject) {
                            ((JsonObject) el).add("event_device_data.tmoid", new JsonPrimitive(TmoAnalyticsSdk.getTmoidString()));
                            ((JsonObject) el).add("accessToken", new JsonPrimitive(TmoAnalyticsSdk.getAccessToken()));
                        }
                    }
                    if (el.isJsonObject()) {
                        flattenJsonObject("adobe_app_event", (JsonObject) el, keyValueStore);
                    } else if (el.isJsonArray()) {
                        flattenJsonArray("adobe_app_event", (JsonArray) el, keyValueStore);
                    }
                }
            }
        }
        return keyValueStore;
    }

    /**
     * Runs the same pipeline as flattenEventToAdobeFormat but starts from JSON text. Malformed
     * text makes Gson throw, which is not caught here. A top-level primitive yields an empty map.
     */
    public static Map<String, String> flattenJsonStringEventToAdobeFormat(String event) {
        Map<String, String> keyValueStore = new HashMap<>();
        JsonElement el;
        if (event != null) {
            if ((el = gson.fromJson(event, JsonElement.class)) != null) {
                if ((el instanceof JsonObject) || (el instanceof JsonArray)) {
                    if ((TmoAnalyticsSdk.getTmoidString() != null) && (TmoAnalyticsSdk.getAccessToken() != null)) {
                        if (el instanceof JsonObject) {
                            ((JsonObject) el).add("event_device_data.tmoid", new JsonPrimitive(TmoAnalyticsSdk.getTmoidString()));
                            ((JsonObject) el).add("accessToken", new JsonPrimitive(TmoAnalyticsSdk.getAccessToken()));
                        }
                    }
                    if (el.isJsonObject()) {
                        flattenJsonObject("adobe_app_event", (JsonObject) el, keyValueStore);
                    } else if (el.isJsonArray()) {
                        flattenJsonArray("adobe_app_event", (JsonArray) el, keyValueStore);
                    }
                }
            }
        }
        return keyValueStore;
    }
    /**
     * Each member extends the key with .name. Nested objects and arrays recurse, primitives are
     * stored as strings, and JSON nulls are dropped. A later put with the same flat key replaces
     * an earlier one.
     */
    private static void flattenJsonObject(String baseKey, JsonObject jsonObject, Map<String, String> keyValueStore) {
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            JsonElement value = jsonObject.get(key);
            if (value.isJsonArray()) {
                flattenJsonArray(String.format("%s.%s", baseKey, key), (JsonArray) value, keyValueStore);
            } else if (value.isJsonObject()) {
                flattenJsonObject(String.format("%s.%s", baseKey, key), (JsonObject) value, keyValueStore);
            } else if (value.isJsonPrimitive()) {
                String ourValue = value.getAsString();
                // Primitive members whose own key contains page_name are left out at any depth.
                // Objects or arrays under such a key are still flattened.
                if (!key.contains("page_name")) {
                    keyValueStore.put(String.format("%s.%s", baseKey, key), ourValue);
                }
            }
        }
    }

    /**
     * The index advances only for elements that are stored or recursed into, so a JSON null is
     * skipped without using an index: [1,null,2] gives [0]=1 and [1]=2.
     */
    private static void flattenJsonArray(String baseKey, JsonArray jsonArray, Map<String, String> keyValueStore) {
        int arrayIdx = 0;
        for (JsonElement element : jsonArray) {
            if (element.isJsonArray()) {
                flattenJsonArray(String.format("%s[%d]", baseKey, arrayIdx++), (JsonArray) element, keyValueStore);
            } else if (element.isJsonObject()) {
                flattenJsonObject(String.format("%s[%d]", baseKey, arrayIdx++), (JsonObject) element, keyValueStore);
            } else if (element.isJsonPrimitive()) {
                String value = element.getAsString();
                keyValueStore.put(String.format("%s[%d]", baseKey, arrayIdx++), value);
            }
        }
    }

    /**
     * Writes one debug line per entry between a header line and a closing brace. HashMap iteration
     * gives no fixed key order. A null map logs nothing.
     */
    public static void printAdobeEvent(String adobeEventName, Map<String, String> keyValueStore) {
        if (keyValueStore != null) {
            AnalyticsSdkLog.d(String.format("AdobeLog: Sending event: %s to Adobe. {", adobeEventName));
            Set<String> keys = keyValueStore.keySet();
            for (String key : keys) {
                String value = keyValueStore.get(key);
                // Never write the access token to the log.
                if (key != null && key.endsWith("accessToken")) {
                    value = "<redacted>";
                }
                AnalyticsSdkLog.d(String.format("AdobeLog: %s - %s", key, value));
            }
            AnalyticsSdkLog.d("\nAdobeLog: }");
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TmoAdobeLoggingMode {
    }
}
