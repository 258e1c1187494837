/*
 * Try-again button of the timeout dialog. It tracks the retry, stops this device's timer, closes
 * the dialog and replaces the screen with a map for the device id. transaction clears the back
 * stack first, so Back does not return to the earlier screen.
 */
package com.valsaro.pets.activity

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.MapFragment
import com.valsaro.pets.util.DialogUtil

internal class MainActivityTimeoutRetryListener(
    private val owner: MainActivityTimeoutTimerConsumer,
) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(AnalyticsKeys.TRACK_TIMEOUT_TRY_AGAIN.eventType)
        owner.activity.timeoutTimerMap[owner.deviceId]?.dispose()
        DialogUtil.hideSyncUpDialog()
        owner.activity.transaction(
            MapFragment.newInstance(owner.deviceId),
            MapFragment::class.java.name,
        )
    }
}
