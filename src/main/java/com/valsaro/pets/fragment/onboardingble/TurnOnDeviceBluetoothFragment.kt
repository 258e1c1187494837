/*
 * onCreate reads the device name, and Next starts searchForDevice. The search is one Rx chain over
 * the BLE provider's scan. Its cleanup runs on every outcome, and its subscription is added to the
 * inherited bag, so it ends along with that bag. A match moves on to BluetoothConnectFragment, and
 * a failure shows a dialog.
 */
package com.valsaro.pets.fragment.onboardingble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valsaro.pets.R
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.disposedBy
import java.util.concurrent.TimeUnit

/**
 * The tracker of the device profile is not paired with this phone: asks the user to wake it up,
 * then searches for it by name and hands it to BluetoothConnectFragment, which connects and goes
 * on to the Wi-Fi search. Gives up after SCAN_TIMEOUT_SECONDS.
 */
class TurnOnDeviceBluetoothFragment : BaseFragment() {

    private var deviceName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceName = arguments?.getString(DEVICE_NAME)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.step_title).setText(R.string.turn_on_device_bluetooth_title)
        view.findViewById<TextView>(R.id.step_message).setText(R.string.device_not_found_help)
        view.findViewById<Button>(R.id.next_btn).setOnClickListener { searchForDevice() }
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener { parentFragmentManager.popBackStack() }
    }

    private fun searchForDevice() {
        // Without a name, neither the spinner nor the scan starts.
        val name = deviceName ?: return
        showLoadingSpinner()
        // Keeps only devices whose name equals the name exactly. firstOrError ends with the first
        // match, and timeout errors if none arrives within SCAN_TIMEOUT_SECONDS.
        serviceProvider.bLEProvider.scan()
            .filter { it.name == name }
            .firstOrError()
            .timeout(SCAN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .doFinally {
                // doFinally runs on success, error or disposal, so the spinner is always hidden
                // and the scan stopped; the stop call's own result is ignored.
                hideLoadingSpinner()
                serviceProvider.bLEProvider.stopScanning().subscribe({}, {})
            }
            .subscribe({
                PetsLogger.dTag("BLE - ***", "$name found, connecting")
                // Added to the back stack so back returns to this step.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, BluetoothConnectFragment.newInstance(name), BluetoothConnectFragment.tag)
                    .addToBackStack(null)
                    .commit()
            }, {
                PetsLogger.dTag("BLE - ***", "$name not found: ${it.message}")
                // Reached on a timeout as well as on a scan error.
                DialogUtil.showSyncUpErrorDialog(requireActivity(), R.string.device_discovery_timeout, MESSAGE_NA,
                    R.string.dismiss, null, null, null)
            })
            .disposedBy(bag)
    }

    companion object {
        private const val DEVICE_NAME = "device_name"
        private const val SCAN_TIMEOUT_SECONDS = 30L

        fun newInstance(deviceName: String) =
            TurnOnDeviceBluetoothFragment().apply {
                // The name is required here, though searchForDevice still copes with it being
                // absent.
                arguments = Bundle().apply { putString(DEVICE_NAME, deviceName) }
            }
    }
}
