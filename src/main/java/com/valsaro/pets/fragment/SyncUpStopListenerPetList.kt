/*
 * Stop handler paired with SyncUpErrorListenerPetList. It dismisses the sync-up dialog, hides the
 * tracking-mode layout and then calls onStopTrackClicked(true) on the fragment.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.valsaro.pets.util.DialogUtil

internal class SyncUpStopListenerPetList(private val holder: SyncUpErrorListenerPetList) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        DialogUtil.hideSyncUpDialog()
        holder.mapFragment.binder.mapTrackingModeOnLayout.visibility = View.GONE
        holder.mapFragment.onStopTrackClicked(true)
    }
}
