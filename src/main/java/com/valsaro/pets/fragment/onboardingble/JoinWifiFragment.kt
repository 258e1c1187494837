/*
 * Collects the Wi-Fi password for a network picked earlier and asks the view model to join a
 * device to that network, then reports the result. The device identifier and chosen WifiEntry come
 * from the arguments written by newInstance and read back in onCreate, so the fragment should be
 * built through that factory. Tapping join shows a loading dialog and subscribes to the view
 * model's Completable, and its disposable goes into bag, which onDetach disposes. Success and most
 * failures are handed to WifiHelper. A rejected password keeps the user on this screen with an
 * inline error so they can try again.
 */
package com.valsaro.pets.fragment.onboardingble

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.model.timeline.viewmodel.JoinWifiViewModel
import com.valsaro.pets.util.AnalyticsUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.StringUtils
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class JoinWifiFragment : BaseFragment() {
    private var mCurrentDevice: String? = null
    private var mSelectedWifi: WifiEntry? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Counts failed join attempts on this fragment instance and is never reset, so after two
     * failures and then a success, the success event reports "2".
     */
    private var failureCount = 0

    private val viewModel: JoinWifiViewModel by viewModels {
        viewModelFactory
    }

    private val connectionStatusRetryTimes = 12

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the fragment is created without newInstance, and then both
        // fields stay null.
        arguments?.let {
            mCurrentDevice = it.getString(ARG_PARAM1)
            mSelectedWifi = it.getParcelable(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_join_wifi, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
        // Sets the host activity's toolbar title only when that activity has a view with this id;
        // otherwise nothing changes.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.let { textView ->
            textView.text = getString(R.string.connect_to_wi_fi)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.selected_wifi).text = mSelectedWifi?.ssid
        requireView().findViewById<TextView>(R.id.show_hide_pass).setOnClickListener {
            onShowHideClicked(it)
        }

        requireView().findViewById<Button>(R.id.join_btn).setOnClickListener {
            // Hides any earlier password error before the next attempt, so a stale message is not
            // shown while the new attempt runs.
            requireView().findViewById<TextView>(R.id.invalid_password_tv).visibility = View.GONE
            DialogUtil.showLoadingDialog(requireActivity())

            mCurrentDevice?.let {
                viewModel.connectAndAddToPrefferedAP(
                    it,
                    mSelectedWifi!!,
                    requireView().findViewById<TextInputEditText>(R.id.etPassword).text.toString()
                )?.subscribe(
                    object : CompletableObserver{
                        override fun onSubscribe(d: Disposable) {
                            // Registering the subscription in bag lets onDetach dispose it, so no
                            // callbacks arrive once the fragment leaves its activity.
                            bag.add(d)
                        }

                        override fun onComplete() {
                            // A success is reported only if at least one failure came before it,
                            // and the report carries the number of earlier failures.
                            if (failureCount > 0) {
                                AnalyticsUtils.trackEventWithError(
                                    AnalyticsKeys.WIFI_SUCCESSFUL_NUM_OF_ATTEMPTS.eventType,
                                    failureCount.toString()
                                )
                            }
                            // Skipped when the fragment is no longer attached, because WifiHelper
                            // is given the activity.
                            activity?.let {
                                WifiHelper.handleWifiConnectSuccess(
                                    mSelectedWifi!!,
                                    activity as Activity,
                                    viewModel.serviceProvider
                                )
                            }
                        }

                        override fun onError(e: Throwable) {
                            failureCount++
                            // Device error codes that mean the password was rejected
                            val is401 =
                                try {
                                    // The message is parsed as a signed byte. A null message falls
                                    // to else, and non-numeric or out-of-range text such as "abc"
                                    // or "200" throws and is caught as false. So "-48" yields true
                                    // while "48" yields false.
                                    when (e.message?.toByte()) {
                                        (-48).toByte(), (-54).toByte(), (-52).toByte() -> true
                                        else -> false
                                    }
                                } catch (e: Exception) {
                                    false
                                }
                            if (is401) {
                                requireView().findViewById<TextView>(R.id.invalid_password_tv) .visibility                                         =                                         View.VISIBLE
                                Analytics.trackEvent(AnalyticsKeys.WIFI_UNSUCCESSFUL.eventType)
                                AnalyticsUtils.trackEventWithError(
                                    AnalyticsKeys.WIFI_UNSUCCESSFUL_ERROR.eventType,
                                    StringUtils.formatErrorcodeToHex(
                                        e.message!!
                                    )
                                )
                                // The dialog is hidden here so the user can edit the password and
                                // tap join again; the other branch does not hide it in this
                                // method.
                                DialogUtil.hideLoadingDialog()
                            } else {
                                activity?.let {
                                    // Other failures pass WifiHelper the hex-formatted message, or
                                    // the literal "error" when there is no message.
                                    WifiHelper.handleWifiConnectFail(
                                        mCurrentDevice!!,
                                        mSelectedWifi!!,
                                        activity as Context,
                                        if (e?.message != null) StringUtils.formatErrorcodeToHex(e?.message!!) else "error"
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }

        requireView().findViewById<TextView>(R.id.join_wifi_cancel).setOnClickListener {
            // When the host implements the listener, the whole activity is closed; otherwise only
            // the last back-stack transaction is popped.
            if (listener != null) {
                activity?.finish()
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
        bag.dispose()
    }

    /**
     * Switches between masked and plain text. The label names the action the next tap will
     * perform, so it reads hide while the password is visible.
     */
    fun onShowHideClicked(view: View) {
        if (requireView().findViewById<TextInputEditText>(R.id.etPassword).transformationMethod is PasswordTransformationMethod) {
            requireView().findViewById<TextInputEditText>(R.id.etPassword).transformationMethod = null
            requireView().findViewById<TextView>(R.id.show_hide_pass).text = getString(R.string.hide)
        } else {
            requireView().findViewById<TextInputEditText>(R.id.etPassword).transformationMethod = PasswordTransformationMethod()
            requireView().findViewById<TextView>(R.id.show_hide_pass).text = getString(R.string.show)
        }
    }


    interface OnFragmentInteractionListener {
        fun onWifiConnectSucceed()
        fun onWifiConnectFail()
    }

    companion object {
        /**
         * Lets Java callers use JoinWifiFragment.newInstance without the Companion qualifier.
         */
        @JvmStatic
        fun newInstance(currentDevice: String?, selectedWifi: WifiEntry?) =
            JoinWifiFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, currentDevice)
                    putParcelable(ARG_PARAM2, selectedWifi)
                }
            }
    }
}
