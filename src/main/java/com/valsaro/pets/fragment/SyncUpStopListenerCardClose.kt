/*
 * Stop handler paired with SyncUpErrorListenerCardClose. It closes the sync-up dialog, hides the
 * tracking-mode layout and then stops tracking through onStopTrackClicked(true).
 */
package com.valsaro.pets.fragment

import android.view.View
import com.valsaro.pets.util.DialogUtil

internal class SyncUpStopListenerCardClose(private val holder: SyncUpErrorListenerCardClose) : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogUtil.hideSyncUpDialog()
        holder.mapFragment.binder.mapTrackingModeOnLayout.visibility = View.GONE
        holder.mapFragment.onStopTrackClicked(true)
    }
}
