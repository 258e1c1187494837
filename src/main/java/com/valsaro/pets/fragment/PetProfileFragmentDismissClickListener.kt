package com.valsaro.pets.fragment

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.util.DialogUtil

// Tracks the dismissal and hides the sync-up dialog.
internal val PetProfileFragmentDismissClickListener = View.OnClickListener {
    // Every dismiss click logs this event before the dialog closes.
    Analytics.trackEvent(AnalyticsKeys.PET_PROFILE_DELETED_DISMISS.eventType)
    DialogUtil.hideSyncUpDialog()
}
