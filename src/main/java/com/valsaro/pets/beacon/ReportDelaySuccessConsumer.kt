/*
 * Singleton success handler for the report timer command sent by ReportDataSuccessAction. It logs
 * and tracks the timer-reset analytics event with result set to suceeded, and the returned bytes
 * are ignored.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.PetsLogger

import io.reactivex.functions.Consumer

import java.util.HashMap

object ReportDelaySuccessConsumer : Consumer<ByteArray>{
    override fun accept(it: ByteArray) {
        PetsLogger.dTag("BLE - ***","Set report delay command for 3 minutes success")
        val attributes = HashMap<String,String>()
        attributes.put("result","suceeded")
        Analytics.trackEvent(AnalyticsKeys.BEACON_BLE_REPORT_TIME_RESET.eventType,attributes)
    }
}
