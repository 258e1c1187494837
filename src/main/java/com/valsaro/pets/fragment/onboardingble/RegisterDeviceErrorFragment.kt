/*
 * Uses the register-device error layout with its default texts. Try again is forwarded to the host
 * listener captured in onAttach. Cancel and report issue do not depend on the listener.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.pets.databinding.FragmentRegisterDeviceErrorBinding
import com.valsaro.pets.util.FunctionalUtils

/**
 * Registering the tracker with the backend, or linking it to the pet, failed. Try again goes back
 * to the host activity; Cancel ends it.
 */
class RegisterDeviceErrorFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRegisterDeviceErrorBinding.inflate(inflater, container, false)
        // Without a host implementing the interface, Try again does nothing.
        binding.tryAgainBtn.setOnClickListener { listener?.onRegisterTryAgain() }
        // Unlike DeviceConnectionFailFragment, Cancel finishes the activity whether or not a
        // listener exists.
        binding.cancelBtn.setOnClickListener { activity?.finish() }
        binding.reportIssue.setOnClickListener { FunctionalUtils.reportIssue() }
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so Try again cannot reach a detached host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onRegisterTryAgain()
    }
}
