/*
 * Error handler for a failed resend of stored sensor data. It tracks a failure event and logs the
 * exception under the BLE tag.
 */
package com.valsaro.pets.activity

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.PetsLogger

internal object MainActivityResendSensorErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_FAILED.eventType)
        PetsLogger.dTag(
            "BLE - ***",
            "Reporting sensor data failed with exception $error",
        )
    }
}
