/*
 * Click handler for dismissing the activation-success popup. It tracks the dismissal event, then
 * closes the shared sync-up dialog.
 */
package com.valsaro.pets.activity

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.DialogUtil

internal object MainActivityResumeDismissListener : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(AnalyticsKeys.ACTIVATION_SUCCESS_POPUP_DISMISS.eventType)
        DialogUtil.hideSyncUpDialog()
    }
}
