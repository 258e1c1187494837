/*
 * On click, asks the dashboard's view model to retry pairing for the given device id; the fragment
 * must have passed onCreate, where viewModel is set.
 */
package com.valsaro.pets.fragment

import android.view.View
import com.valsaro.pets.model.request.device.Device

class RetryPairingClickListener(
    private val currentDevice: Device,
    val fragment: DashboardFragment
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel.retryPairingDevice(currentDevice.id)
    }
}
