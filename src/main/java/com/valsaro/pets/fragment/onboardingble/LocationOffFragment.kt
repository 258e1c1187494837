/*
 * Shown while location services are off, this screen offers a button into the system location
 * settings and re-checks the setting on every resume. Once location is on, an
 * ActivateDeviceActivity host is told through the listener. Any other host has this screen
 * replaced by BluetoothConnectFragment for the same device name. A cancel button leaves the flow,
 * and an optional manual-pairing button forwards the tap to the listener.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.util.PermissionsUtil

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment can implement the
 * [LocationOffFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [LocationOffFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class LocationOffFragment : Fragment() {
    private var deviceName: String? = null
    /**
     * Read from the arguments; it stays false when none were given, which keeps the manual-pairing
     * button hidden.
     */
    private var isToShowManulPair: Boolean = false
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceName = it.getString(ARG_PARAM1)
            isToShowManulPair = it.getBoolean(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_location_off, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from the settings screen opened below, so
        // turning location on there moves the flow forward automatically.
        if (PermissionsUtil.isLocationOn(activity!!)) {
            if (activity is ActivateDeviceActivity) {
                // Nothing happens here if the activity does not implement the listener.
                listener?.onLocationEnabled()
            } else {
                // The device name is forwarded so the Bluetooth step works with the same device.
                activity?.supportFragmentManager!!.beginTransaction().replace(R.id.container, BluetoothConnectFragment.newInstance(
                        deviceName), BluetoothConnectFragment.tag)
                        .commit()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.enable_gps_btn).setOnClickListener {
            activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        requireView().findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            // Inside the activation activity, cancel ends the whole activity; elsewhere it only
            // undoes the last back-stack transaction.
            if (activity is ActivateDeviceActivity) {
                activity?.finish()
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }

        // Visibility follows the argument passed to newInstance, and taps are ignored when no
        // listener is attached.
        requireView().findViewById<Button>(R.id.pair_manually_btn).visibility = if (isToShowManulPair) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.pair_manually_btn).setOnClickListener {
            listener?.onPairManuallyClicked()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity after detaching.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onLocationEnabled()
        fun onPairManuallyClicked()
    }

    companion object {
        fun newInstance(deviceName: String?, showManualPair: Boolean) =
                LocationOffFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, deviceName)
                        putBoolean(ARG_PARAM2, showManualPair)
                    }
                }
    }
}
