/*
 * Shown when no device was found. The continue button follows a checkbox: it is enabled while the
 * box is checked and disabled when it is unchecked. Both buttons log an analytics event before
 * calling the host. The host activity must implement OnFragmentInteractionListener, and that link
 * is dropped on detach.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DeviceNotFoundFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both strings are kept as given to newInstance; each is null if its key was not put in
        // the bundle.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_device_not_found, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only changes to the checkbox move the button's state; its state before the first change
        // comes from the layout.
        requireView().findViewById<CheckBox>(R.id.led_flash_radio).setOnCheckedChangeListener { _, isChecked ->
            requireView().findViewById<Button>(R.id.continue_btn).isEnabled = isChecked
        }
        requireView().findViewById<Button>(R.id.continue_btn).setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.PAIR_NEXT.eventType)
            // This is a null-checked call: after onDetach clears the listener, a late click still
            // logs the event but reaches no host.
            listener?.onNextFromDeviceNotFound()
        }

        requireView().findViewById<Button>(R.id.pair_manually_btn).setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.PAIR_MANUALLY.eventType)
            listener?.onPairManuallyClicked()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onNextFromDeviceNotFound()
        fun onPairManuallyClicked()
    }

    companion object {

        /**
         * The arguments travel in the bundle, so they are still there when the system recreates
         * the fragment.
         */
        fun newInstance(param1: String, param2: String) =
            DeviceNotFoundFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
