/*
 * Handles a click on a pairing prompt. It hides the current dialog, then replaces the container
 * with a pairing screen for deviceId and adds that transaction to the back stack so Back returns
 * to the previous screen. If the fragment has no activity, only the dialog is hidden.
 */
package com.valsaro.pets.fragment

import android.bluetooth.BluetoothAdapter
import android.view.View
import com.valsaro.pets.R
import com.valsaro.pets.fragment.onboardingble.PairDeviceInitFragment
import com.valsaro.pets.util.DialogUtil

class DeviceLightPairOnClickListener(val deviceId: String, val fragment: DashboardFragment, val bluetoothAdapter: BluetoothAdapter) : View.OnClickListener {
    override fun onClick(view: View) {

        DialogUtil.hideSyncUpDialog()
        fragment.activity?.let { activity ->
            activity.supportFragmentManager?.let {
                it.beginTransaction()?.replace(
                    R.id.container,
                    PairDeviceInitFragment.newInstance(deviceId),
                    PairDeviceInitFragment.tag
                )?.addToBackStack(null)?.commit()
            }
        }

    }


}
