/*
 * onCreate reads the arguments, and the manual flag then decides both the texts and whether the
 * IMEI field shows. Next is checked in a fixed order. Manual mode sends the typed IMEI to the
 * listener. Otherwise a host listener gets onPairInitNext. With neither, this fragment replaces
 * itself in the container with DeviceConnectFragment. Cancel finishes the host activity when there
 * is a listener, and pops otherwise.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.valsaro.pets.R

/**
 * First step of pairing a tracker: how to wake it up, then Next. Inside ActivateDeviceActivity
 * Next goes back to the activity, which searches for trackers; in MainActivity it opens
 * DeviceConnectFragment for the tracker named by newInstance. Pairing by hand shows an IMEI field
 * instead, and the IMEI goes to the activity.
 */
class PairDeviceInitFragment : Fragment() {

    private var deviceName: String? = null
    /**
     * Set in onCreate, so it must not be read before then; newInstance defaults it to false.
     */
    private var manual = false
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceName = it.getString(DEVICE_NAME)
            // getBoolean returns false when the key is absent.
            manual = it.getBoolean(MANUAL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_step, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.step_title).setText(R.string.pair_device_title)
        view.findViewById<TextView>(R.id.step_message).setText(if (manual) R.string.pair_manually_message else R.string.pair_device_message)
        val imeiEditText = view.findViewById<EditText>(R.id.imei_et)
        val nextButton = view.findViewById<Button>(R.id.next_btn)
        if (manual) {
            imeiEditText.visibility = View.VISIBLE
            nextButton.setText(R.string.ble_activate)
            // Disabled until the field holds exactly IMEI_LENGTH characters.
            nextButton.isEnabled = false
            // Only the length is checked, not the characters: 14 keeps it disabled, 15 enables it,
            // and 16 disables it again.
            imeiEditText.doAfterTextChanged { nextButton.isEnabled = it?.length == IMEI_LENGTH }
        }
        nextButton.setOnClickListener {
            // Manual is tested first, so in manual mode with no listener a tap does nothing.
            when {
                manual -> listener?.onImeiEntered(imeiEditText.text.toString())
                // The host decides the next step here, and deviceName is not used.
                listener != null -> listener?.onPairInitNext()
                else -> parentFragmentManager.beginTransaction()
                    .replace(R.id.container, DeviceConnectFragment.newInstance(deviceName), DeviceConnectFragment.tag)
                    .addToBackStack(null)
                    .commit()
            }
        }
        view.findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            // Same split as Next: an activity host is ended, while a plain back stack is popped.
            if (listener != null) activity?.finish() else parentFragmentManager.popBackStack()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onPairInitNext()
        fun onImeiEntered(imei: String)
    }

    companion object {
        /**
         * Used as the transaction tag, so other code can find this fragment by it.
         */
        val tag: String = PairDeviceInitFragment::class.java.simpleName
        private const val DEVICE_NAME = "device_name"
        private const val MANUAL = "manual"
        /**
         * An IMEI has 15 digits.
         */
        private const val IMEI_LENGTH = 15

        fun newInstance(deviceName: String?, manual: Boolean = false) =
            PairDeviceInitFragment().apply {
                arguments = Bundle().apply {
                    putString(DEVICE_NAME, deviceName)
                    putBoolean(MANUAL, manual)
                }
            }
    }
}
