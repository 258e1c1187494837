/*
 * Handles taps on the go/end toggle of the in-progress directions controls, using the toggle's
 * current text as its mode. In GO mode a tap relabels it END and moves navigation state to
 * NAVIGATING. In END mode it leaves the screen for an offline device, or otherwise asks for
 * confirmation before stopping.
 */
package com.valsaro.pets.fragment

import android.view.View
import android.widget.TextView
import com.valsaro.pets.R
import com.valsaro.pets.model.directiontracking.TrackingViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA

class GoEndToggleClickListener(private val fragment: DirectionsFragment): View.OnClickListener{
    override fun onClick(view: View?) {
        // Clicks from any view other than the toggle are ignored.
        if (view == fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.go_end_toggle)) {
            // The mode is read from the displayed text; any text other than the GO string,
            // including END, takes the else branch.
            if (fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.go_end_toggle).text ==
                fragment.getText(R.string.go)
            ) {
                // the view is in GO text mode
                fragment.view!!
                    .findViewById<TextView>(R.id.go_end_toggle).text = fragment.getText(R.string.end)
                // Pushing NAVIGATING lets the location callback start updating tracking info,
                // route steps and directions on later fixes.
                fragment.vm.nav_state.onNext(TrackingViewModel.State.NAVIGATING)
            } else {
                // the view is in END text mode
                if (fragment.pet?.currentDevice?.offline == true) {
                    // An offline device leaves without a prompt; a null pet, device
                    // or flag is treated as online.
                    fragment.activity?.supportFragmentManager?.popBackStack()
                } else {
                    // The listener passed last hides the dialog first and then calls
                    // onStopTrackClicked.
                    DialogUtil.showSyncUpErrorDialog(
                        fragment.activity!!,
                        R.string.turn_off_tracking,
                        MESSAGE_NA,
                        R.string.continue_tracking,
                        R.string.stop_tracking,
                        null,
                        View.OnClickListener {
                            DialogUtil.hideSyncUpDialog()
                            fragment.onStopTrackClicked()
                        })
                }
            }
        }
    }

}
