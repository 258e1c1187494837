/*
 * Shows the outcome of a push-notification biometric check. It reads the launch arguments, gets
 * the view model scoped to the activity, and then either shows an error page or starts the
 * biometric call with the order of methods it was given. It then watches the view model's result
 * and, for any status except "default", shows the success icon and closes the activity after a
 * delay. Resume and pause are passed to the view model for analytics.
 */
package com.valsaro.pushhandlersdk.view

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valsaro.pushhandlersdk.R
import com.valsaro.pushhandlersdk.controller.PushAuthControllerImpl
import com.valsaro.pushhandlersdk.databinding.PushBioAuthenticationFragmentBinding
import com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModel
import com.valsaro.pushhandlersdk.viewmodel.PushBioAuthenticationViewModelFactory

class PushBioAuthenticationFragment : Fragment(R.layout.push_bio_authentication_fragment) {

    /**
     * Taken from the arguments; when true, a "redirect to home" toast is shown before the activity
     * closes.
     */
    private var is2FaFlow: Boolean = false
    private lateinit var fragmentBinding: PushBioAuthenticationFragmentBinding
    private lateinit var pushBioAuthenticationViewModel: PushBioAuthenticationViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentBinding = PushBioAuthenticationFragmentBinding.bind(view)
        initView()
        observeChanges()
    }

    private fun initView() {
        arguments?.let {
            // getBoolean returns false when the key is absent.
            is2FaFlow = it.getBoolean("2fa_flow")
            val isAuthenticationValid =
                it.getString("is_push_valid", "denied")
            val oauthParam =
                it.getSerializable("oauthParam") as MutableMap<String, String>?
            val notificationAuthenticationOrder = it.getStringArray("notification_authentication_order")
            val pushAuthViewModelFactory = PushBioAuthenticationViewModelFactory(
                activity,
                PushAuthControllerImpl(
                    activity
                ),
                oauthParam,
                is2FaFlow
            )
            // Scoped to the activity, so the same view model instance is returned across fragment
            // and activity recreation; the factory only runs when none exists yet, so the current
            // activity is handed to it here.
            pushBioAuthenticationViewModel =
                ViewModelProvider(
                    requireActivity(),
                    pushAuthViewModelFactory
                ).get(PushBioAuthenticationViewModel::class.java)
            // Needed on every creation, because an existing view model was built with an earlier
            // activity.
            pushBioAuthenticationViewModel.setActivity(requireActivity())
            pushBioAuthenticationViewModel.setStatus(it.getString("push_status"))
            pushBioAuthenticationViewModel.setDeepLinkUrl(it.getString("notification_url"))
            fragmentBinding.pushBioViewModel = pushBioAuthenticationViewModel
            fragmentBinding.lifecycleOwner = this
            fragmentBinding.executePendingBindings()
            // Case is ignored, so "APPROVED" passes. Any other value, such as "denied", goes to
            // displayOopsPage, and the activity closes four seconds later.
            if (!isAuthenticationValid.equals("approved", true)) {
                pushBioAuthenticationViewModel.displayOopsPage(isAuthenticationValid)
                finishActivity()
            } else {
                // Without this array, no biometric call is made.
                notificationAuthenticationOrder?.let{
                    pushBioAuthenticationViewModel.makeBioAuthCall(it)
                }
            }
        }
    }

    private fun observeChanges() {
        // Depends on initView having set the view model, which only happens when arguments are
        // present. The observer is tied to the activity's lifecycle, so it lasts as long as the
        // activity does.
        pushBioAuthenticationViewModel.bioSuccessLiveData.observe(requireActivity()) {
            // A null result or a null status falls through to the else branch.
            when (it?.status) {
                "success" -> {
                    fragmentBinding.successIcon.visibility = View.VISIBLE
                    if (is2FaFlow) {
                        Toast.makeText(
                            activity,
                            getString(R.string.redirect_to_home),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    finishActivity()
                }
                "default" -> {

                }
                else -> {
                    fragmentBinding.successIcon.visibility = View.VISIBLE
                    if (is2FaFlow) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.redirect_to_home),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    finishActivity()
                }
            }
        }
    }

    private fun finishActivity() {
        // Closes the activity 4000 ms later; activity is null-checked in case the fragment has
        // been detached by then.
        Handler().postDelayed({
            activity?.finish()
        }, 4000)
    }

    companion object {
        /**
         * The bundle must hold the keys that initView reads, or the view model is never set.
         */
        fun newInstance(data: Bundle): PushBioAuthenticationFragment {
            val fragment = PushBioAuthenticationFragment()
            fragment.arguments = data
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // Assumes the view model was set in initView.
        pushBioAuthenticationViewModel.sendOnResumeAnalytics()
    }

    override fun onPause() {
        super.onPause()
        pushBioAuthenticationViewModel.sendOnPauseAnalytics()

    }

}
