/*
 * Click handler for the yes button of the found-pet dialog. It records the answer, closes the
 * dialog and posts a false lost-mode event, so MainActivity drops the nearby-device subscription
 * if no other pet is still lost. It then shows the found-pet screen with a back-stack entry, so
 * Back returns to the previous screen.
 */
package com.valsaro.pets.activity

import android.view.View
import com.apptentive.android.sdk.Apptentive
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.PetsFoundFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.RxEvent.RxEvent

internal class MainActivityPetFoundYesListener(
    private val foundPet: AddPet,
    private val owner: MainActivityFetchedPetsConsumer,
) : View.OnClickListener {
    override fun onClick(v: View) {
        Analytics.trackEvent(AnalyticsKeys.FOUND_PET_YES.eventType)
        Apptentive.engage(
            owner.parent.activity,
            ApptentiveEvent.PET_FOUND.eventType,
        )
        DialogUtil.hideSyncUpDialog()
        RxEvent.postLostModeEvent(false)
        owner.parent.activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, PetsFoundFragment.newInstance(foundPet))
            .addToBackStack(null).commit()
    }
}
