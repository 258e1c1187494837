/*
 * Sets the Java name of the class holding this file's top-level declarations to
 * EnableBluetoothFragmentKt. The fragment fills the shared onboarding step layout with Bluetooth
 * texts, launches the system enable request from its button and finishes the activity on cancel.
 * The Bluetooth state is re-read in onResume rather than taken from a result callback.
 */
@file:JvmName("EnableBluetoothFragmentKt")

package com.valsaro.pets.fragment.onboardingble

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.util.PermissionsUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Bluetooth is off: asks the system to turn it on. The check runs again on every resume, so the
 * host hears of it (onBluetoothEnabled) as soon as Bluetooth is on, whichever way it was turned
 * on.
 */
class EnableBluetoothFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_step, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unlike the other onboarding fragments, this one accepts a host without the interface;
        // such a host simply never hears that Bluetooth is on.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.step_title).setText(R.string.enable_bluetooth_title)
        view.findViewById<TextView>(R.id.step_message).setText(R.string.enable_bluetooth_message)
        view.findViewById<Button>(R.id.next_btn).apply {
            setText(R.string.enable_bluetooth_title)
            // The request is started with startActivity, not for a result, so the outcome is seen
            // only when onResume runs again after the system dialog closes.
            setOnClickListener { startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) }
        }
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener { activity?.finish() }
    }

    override fun onResume() {
        super.onResume()
        if (PermissionsUtil.isBluetoothOn(requireContext())) {
            // This fires on each resume while Bluetooth is on, so the host can receive it more
            // than once.
            listener?.onBluetoothEnabled()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onBluetoothEnabled()
    }
}
