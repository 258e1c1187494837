/*
 * Cancel button of the track popup. It records the TRACK_POPUP_CANCEL analytics event and then
 * hides the sync-up dialog.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.DialogUtil

internal object TrackPopupCancelListener : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(AnalyticsKeys.TRACK_POPUP_CANCEL.eventType)
        DialogUtil.hideSyncUpDialog()
    }
}
