/*
 * Fills the shared generic success layout with Wi-Fi texts and wires its one Done button. What
 * Done does depends on whether the host activity implements ToDashboardScreenListener.
 */
package com.valsaro.pets.fragment.onboardingble

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.fragment.ToDashboardScreenListener

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The tracker joined the Wi-Fi network. Done ends ActivateDeviceActivity, or returns to the
 * dashboard when the network was changed from the device profile.
 */
class WifiConnectSucceed : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_generic_success_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.success_title).setText(R.string.wifi_connect_succeed_title)
        view.findViewById<TextView>(R.id.success_message).setText(R.string.wifi_connect_succeed_message)
        // The Elvis only falls through when the cast fails or activity is null, because
        // toDashboardScreen returns Unit, which is not null. So a listener host goes to the
        // dashboard and is not finished, and any other host is finished.
        view.findViewById<Button>(R.id.done_btn).setOnClickListener {
            (activity as? ToDashboardScreenListener)?.toDashboardScreen() ?: activity?.finish()
        }
    }
}
