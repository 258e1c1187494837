/*
 * Track button of the track popup. It logs the tap, hides the dialog and records the
 * TRACK_POPUP_TRACK analytics event. It then asks the view model to check and start a proximity
 * scan for the chosen pet.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PetsLogger

internal class TrackPopupTrackListener(
    private val selectedPet: AddPet, private val mapFragment: MapFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        PetsLogger.dTag("ProximityManager", "Track Mode clicked on Maps")
        DialogUtil.hideSyncUpDialog()
        Analytics.trackEvent(AnalyticsKeys.TRACK_POPUP_TRACK.eventType)
        mapFragment.viewModel.checkAndInitiateProximityScan(selectedPet)
        // selectedPet is assigned only after the scan call returns, so anything reading
        // mapFragment.selectedPet during that call sees the earlier value.
        mapFragment.selectedPet = selectedPet
    }
}
