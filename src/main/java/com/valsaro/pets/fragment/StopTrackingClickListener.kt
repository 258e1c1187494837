/*
 * Click listener that always shows a hold-it confirmation dialog before tracking stops. The
 * listener passed to the dialog hides it and then calls the fragment's onStopTrackClicked. Unlike
 * the go/end toggle, it prompts regardless of device state.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.valsaro.pets.R
import com.valsaro.pets.util.DialogUtil

class StopTrackingClickListener(private val fragment: DirectionsFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        DialogUtil.showSyncUpErrorDialog(
            fragment.activity!!,
            R.string.hold_it,
            R.string.hold_it_message,
            R.string.continue_tracking,
            R.string.stop_tracking,
            null,
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                fragment.onStopTrackClicked()
            })
    }

}
