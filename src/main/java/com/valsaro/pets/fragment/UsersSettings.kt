/*
 * Shows the user's settings screen, formats the first phone number for the user's country, and
 * lets them toggle biometric login, log out or delete the account. Taps and switch changes call
 * into SettingsViewModel. Its navigationCommand, logError and loading LiveData are observed to
 * navigate, report errors or show the spinner. Inside onCreateView the view is inflated and bound
 * first, then views are configured, then observers are attached. The checked-change listener is
 * kept in a field so the switch can be reverted on failure without running it again.
 */
package com.valsaro.pets.fragment

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.apptentive.android.sdk.Apptentive
import com.blankj.utilcode.util.ToastUtils
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.DemoLoginActivity
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.activity.SignInActivity
import com.valsaro.pets.databinding.FragmentUsersSettingsBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.LocaleModel
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable

class UsersSettings : BaseFragment() {

    companion object {
        val rxEvent = RxEvent
    }

    /**
     * Set only when the host is MainActivity and null otherwise, so handleUnexpectedError does
     * nothing under other hosts.
     */
    private var listener: ForceUserToDashboardScreenListener? = null

    lateinit var binder: FragmentUsersSettingsBinding

    var savedUser: User? = null
    /**
     * Cleared in onStop, where clear() disposes the held subscriptions but leaves the container
     * usable for later additions.
     */
    val disposeObservables = CompositeDisposable()
    val defaults = UserDefaults.instance

    /**
     * Scoped to this fragment and built through the inherited viewModelFactory on first access.
     */
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }
    private lateinit var checkedChangeListener: CompoundButton.OnCheckedChangeListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binder = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_users_settings,
            container,
            false,
        )

        savedUser = viewModel.userPreferences
        // Null when the user, the list or its first entry is missing, and an empty list gives null
        // rather than throwing.
        val rawMsisdn = savedUser?.msisdns?.firstOrNull()
        val isMsisdnNotEmpty = !rawMsisdn.isNullOrBlank()
        // requireContext throws when the fragment is detached, hence the null check. The formatted
        // value, when there is one, replaces element 0 of savedUser's list in place, so later readers
        // of savedUser see the formatted number.
        if (isMsisdnNotEmpty && context != null) {
            // Show the first number formatted for the user's country
            savedUser?.msisdns?.set(0,
                PhoneNumberUtils.formatNumber(rawMsisdn,
                    LocaleModel.getCountry(requireContext())) ?: rawMsisdn!!)
        }
        configureViews()
        subscribeToViewModelObservables()

        if (this.activity is MainActivity) {
            // The cast throws ClassCastException if the host activity does not implement
            // ForceUserToDashboardScreenListener.
            this.listener = this.activity as ForceUserToDashboardScreenListener
        }

        return binder.root
    }

    private fun configureViews() {
        binder.userSettings = this
        // The switch state is set before the listener is attached below, so restoring it here
        // fires neither toggleBioLogin nor analytics.
        binder.bioLoginSwitch.isChecked = viewModel.isBioLoginEnabled
        binder.bioLoginCapable = viewModel.isBioLoginCapable

        // Each user flip logs an on or off analytics event, then passes the new state to the view
        // model.
        checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Analytics.trackEvent(AnalyticsKeys.BIO_LOGIN_ON.eventType)
            } else {
                Analytics.trackEvent(AnalyticsKeys.BIO_LOGIN_OFF.eventType)
            }
            viewModel.toggleBioLogin(isChecked)
        }
        binder.bioLoginSwitch.setOnCheckedChangeListener(checkedChangeListener)
    }

    private fun subscribeToViewModelObservables() {
        // Commands are integer codes, and a null or unrecognised value matches no branch and is
        // ignored.
        viewModel.navigationCommand.observe(viewLifecycleOwner, { integer: Int? ->
            when (integer) {
                SettingsViewModel.INITIATE_ASDK_LOGOUT -> logout()
                SettingsViewModel.HANDLE_LOGOUT_ERROR -> handleUnexpectedError()
                SettingsViewModel.NAV_TO_LOGIN -> navToLogin()
                SettingsViewModel.NAV_TO_DEMO_LOGIN -> demoAppLogin()
                SettingsViewModel.FORBID_DEMO_APP_ERROR -> showForbidDemoAppError()
                SettingsViewModel.BIO_LOGIN_ACTION_SUCCESSFUL -> bioLoginActionSuccessful()
                SettingsViewModel.BIO_LOGIN_ACTION_FAILED -> bioLoginActionFailed()
            }
        })

        // Any reported throwable opens the report-issue dialog on the host activity.
        viewModel.logError.observe(viewLifecycleOwner, { throwable: Throwable? ->
            ReportingUtil.showReportIssueDialog(requireActivity(), throwable, null)
        })

        viewModel.loading.observe(viewLifecycleOwner, { isLoading: Boolean ->
            if (isLoading) {
                this.showLoadingSpinner()
            } else {
                this.hideLoadingSpinner()
            }
        })
    }

    /**
     * Bound from the layout through binder.userSettings. The positive button logs out and then
     * closes the dialog, and no callback is passed for the dismiss button.
     */
    fun alertLogout(view: View) {
        Analytics.trackEvent(AnalyticsKeys.LOGOUT.eventType)
        activity?.let {
            DialogUtil.showSyncUpErrorDialog(it,
                R.string.settingsLogoutTitle,
                MESSAGE_NA,
                R.string.settingsLogout,
                R.string.dismiss,
                { _ ->
                    logout()
                    DialogUtil.hideSyncUpDialog()
                },
                null)
        }
    }

    /**
     * Uses the same confirmation dialog as alertLogout, but confirming asks the view model to
     * delete the account and logs no analytics event.
     */
    fun alertDelete(view: View) {
        activity?.let {
            DialogUtil.showSyncUpErrorDialog(it,
                R.string.settingsDeleteAccountDialogTitle,
                R.string.settingsDeleteAccountDescription,
                R.string.settingsDeleteAccountText,
                R.string.dismiss,
                { _ ->
                    viewModel.deleteUserAccount()
                    DialogUtil.hideSyncUpDialog()
                },
                null)
        }
    }

    private fun handleUnexpectedError() {
        if (this.activity is MainActivity) {
            listener?.toDashboardScreen()
        }
    }

    override fun onStop() {
        disposeObservables.clear()
        super.onStop()
    }

    private fun logout() {
        viewModel.logout(requireActivity())
    }

    private fun navToLogin() {
        val intent = Intent(activity, SignInActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes sign-in the only activity in the new task, so Back cannot
        // return to this screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity?.startActivity(intent)
        activity?.finish()
    }

    private fun demoAppLogin() {
        // Unlike navToLogin, no task-clearing flags are set, and only the current activity is
        // finished.
        val intent = Intent(activity, DemoLoginActivity::class.java)
        activity?.startActivity(intent)
        activity?.finish()
    }

    private fun bioLoginActionSuccessful() {
        // Engages the Apptentive event only when the switch ended up on, that is after enabling
        // rather than disabling.
        if (binder.bioLoginSwitch.isChecked) {
            Apptentive.engage(activity, ApptentiveEvent.BIO_LOGIN_ENABLED.eventType)
        }
    }

    private fun bioLoginActionFailed() {
        ToastUtils.showShort("Bio Login action failed.")
        // Revert the switch without triggering the listener again
        binder.bioLoginSwitch.setOnCheckedChangeListener(null)
        // Inverting the state undoes the user's flip, because the view model reported that the
        // action failed.
        binder.bioLoginSwitch.isChecked = !binder.bioLoginSwitch.isChecked
        binder.bioLoginSwitch.setOnCheckedChangeListener(checkedChangeListener)
    }
}
