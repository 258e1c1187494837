/*
 * Sends pairing and error events to App Center Analytics. Each event is a name plus a
 * string-to-string property map. Every call builds a fresh map into the shared eventMap field
 * before tracking it, so that field holds only the properties of the latest event sent.
 */
package com.valsaro.pets.util

import com.microsoft.appcenter.analytics.Analytics

class AnalyticsUtils {

    companion object{
        private const val EVENT_DEVICE_PAIR = "EVENT_DEVICE_PAIR"
        private const val PAIRING_RESULT = "PAIRING_RESULT"
        private const val SEPARATOR = " : "

        private const val EVENT_KEY_WIFI_CONN_ERROR = "wifi-conn-error"
        private const val EVENT_KEY_WIFI_CONN_FAIL = "wifi-conn-fail"
        private const val EVENT_KEY_WIFI_CONN_SUCCESS = "wifi-conn-success"

        private const val ERROR = "error"
        private const val CONNECTION_RESULT_KEY = "connection-result"
        private const val DISCONNECT_REASON = "disconnect-reason"

        /**
         * This field is reassigned on every call rather than cleared, so a map already passed to
         * trackEvent is not changed by a later call here.
         */
        private lateinit var eventMap : HashMap<String, String>

        fun devicePairFailureEvent(
            androidVersion: String,
            status: String
        ) {
                eventMap = HashMap<String, String>()
                // The property value joins status and Android version with the separator. For
                // example, status "FAILED" and version "13" give "FAILED : 13".
                eventMap[PAIRING_RESULT] = status + SEPARATOR + androidVersion
                Analytics.trackEvent(EVENT_DEVICE_PAIR, eventMap)
        }

        fun devicePairSucceedEvent(deviceName: String) {
            eventMap = HashMap<String, String>()
            eventMap[PAIRING_RESULT] = "Pairing Succeeded"
            Analytics.trackEvent(EVENT_DEVICE_PAIR, eventMap)
        }

        /**
         * The caller's tag becomes the event name, and the error text is sent under the "error"
         * property.
         */
        fun trackEventWithError(tag: String, error: String) {
            eventMap = HashMap<String, String>()
            eventMap[ERROR] = error
            Analytics.trackEvent(tag, eventMap)
        }

    }

}
