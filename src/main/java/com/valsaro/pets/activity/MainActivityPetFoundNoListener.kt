/*
 * Click handler for the no button of the found-pet dialog. It tracks the answer and closes the
 * dialog, leaving lost mode unchanged.
 */
package com.valsaro.pets.activity

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.DialogUtil

internal object MainActivityPetFoundNoListener : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(AnalyticsKeys.FOUND_PET_NO.eventType)
        DialogUtil.hideSyncUpDialog()
    }
}
