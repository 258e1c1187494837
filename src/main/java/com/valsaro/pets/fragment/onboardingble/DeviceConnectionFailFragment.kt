/*
 * Fills the shared register-device error layout with connection-failure texts. Each button goes to
 * the host listener captured in onAttach, or pops the back stack when the host does not implement
 * it.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentRegisterDeviceErrorBinding
import com.valsaro.pets.util.FunctionalUtils

/**
 * The tracker could not be reached over Bluetooth (connection failed or Bluetooth went off).
 * Inside ActivateDeviceActivity Try again goes back to the activity and Cancel ends it; elsewhere
 * both close this screen.
 */
class DeviceConnectionFailFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves listener null, which makes both
        // buttons pop this screen instead.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRegisterDeviceErrorBinding.inflate(inflater, container, false)
        binding.errorTitle.setText(R.string.failed_to_connect_to_device)
        binding.errorMessage.setText(R.string.failed_connect_device_error_msg)
        binding.tryAgainBtn.setOnClickListener {
            // onTryAgainConnect returns Unit, which is non-null, so popBackStack runs only when
            // listener is null.
            listener?.onTryAgainConnect() ?: parentFragmentManager.popBackStack()
        }
        binding.cancelBtn.setOnClickListener {
            if (listener != null) activity?.finish() else parentFragmentManager.popBackStack()
        }
        binding.reportIssue.setOnClickListener { FunctionalUtils.reportIssue() }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no button calls a detached host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onTryAgainConnect()
    }
}
