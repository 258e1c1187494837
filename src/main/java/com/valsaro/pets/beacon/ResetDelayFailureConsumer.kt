/*
 * Singleton error handler for the report timer command sent on the skip path of
 * ReportDataRequestConsumer. It logs and tracks the shared timer-reset event with result set to
 * failed.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Consumer

import java.util.HashMap

object ResetDelayFailureConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        PetsLogger.dTag("BLE - ***","Set report delay command for 3 minutes fail")
        val attributes = HashMap<String,String>()
        attributes.put("result","failed")
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_REPORT_TIME_RESET.eventType,attributes)
    }
}
