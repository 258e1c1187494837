/*
 * Shows four push-notification toggles (safe zone, low battery, activity goal reached, activity
 * goal not reached), filled from the view model's user preferences, and sends each user change to
 * the server through the view model. bindToggleData copies the preferences into the toggles and
 * then attaches the stored listeners. A user flip runs a listener that detaches all four
 * listeners, updates that toggle's accessibility text and patches all four states at once. When
 * the view model's loading LiveData reports false, bindToggleData re-reads the preferences and
 * re-arms the listeners.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.ToggleButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.microsoft.appcenter.analytics.Analytics.trackEvent
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentEditNotificationsBinding
import com.valsaro.pets.enums.AnalyticsKeys.NOTIFICATION_BATTERY_OFF
import com.valsaro.pets.enums.AnalyticsKeys.NOTIFICATION_BATTERY_ON
import com.valsaro.pets.enums.AnalyticsKeys.NOTIFICATION_SAFEZONE_OFF
import com.valsaro.pets.enums.AnalyticsKeys.NOTIFICATION_SAFEZONE_ON
import com.valsaro.pets.model.timeline.viewmodel.SettingsViewModel
import io.reactivex.disposables.CompositeDisposable

class SettingsNotifications : BaseFragment() {
    /**
     * Cleared in onDestroy; clear, unlike dispose, leaves the container usable for later
     * additions.
     */
    private val disposeObservables = CompositeDisposable()
    lateinit var binder: FragmentEditNotificationsBinding
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }
    /**
     * All four toggles are assigned in onCreateView from the included switch layouts; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var safeZoneToggle: ToggleButton
    lateinit var lowBatteryToggle: ToggleButton
    lateinit var activityGoalReachedToggle: ToggleButton
    lateinit var activityGoalNotReachedToggle: ToggleButton
    /**
     * Created once in setupNotificationSwitchesListeners and reused each time
     * setOnCheckedListeners(true) runs, so they must exist before the first bindToggleData.
     */
    private var safezoneCheckedChangeListener: OnCheckedChangeListener? = null
    private var lowbatteryCheckedChangeListener: OnCheckedChangeListener? = null
    private var activityGoalReachedCheckedChangeListener: OnCheckedChangeListener? = null
    private var activityGoalNotReachedCheckedChangeListener: OnCheckedChangeListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_notifications, container, false)
        safeZoneToggle = binder.safeZonePushSwitch.toggle
        lowBatteryToggle = binder.lowBatteryPushSwitch.toggle
        activityGoalReachedToggle = binder.activityGoalReachedPushSwitch.toggle
        activityGoalNotReachedToggle = binder.activityGoalNotReachedPushSwitch.toggle
        // Order matters: if bindToggleData ran first, it would attach the still-null listeners.
        setupNotificationSwitchesListeners()
        bindToggleData()

        // Runs after bindToggleData so the text matches the preference-derived state; with no
        // preferences loaded every toggle is false and gets its "off" string.
        safeZoneToggle.contentDescription = if (safeZoneToggle.isChecked) {
            getString(R.string.ada_safe_zone_on)
        } else {
            getString(R.string.ada_safe_zone_off)
        }

        lowBatteryToggle.contentDescription = if (lowBatteryToggle.isChecked) {
            getString(R.string.ada_low_battery_on)
        } else {
            getString(R.string.ada_low_battery_off)
        }

        activityGoalReachedToggle.contentDescription = if (activityGoalReachedToggle.isChecked) {
            getString(R.string.ada_activity_goal_reached_on)
        } else {
            getString(R.string.ada_activity_goal_reached_off)
        }

        activityGoalNotReachedToggle.contentDescription = if (activityGoalNotReachedToggle.isChecked) {
            getString(R.string.ada_activity_goal_not_reached_on)
        } else {
            getString(R.string.ada_activity_goal_not_reached_off)
        }

        subscribeToViewModelObservables()
        return binder.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeObservables.clear()
    }

    private fun subscribeToViewModelObservables() {
        // True shows the spinner; false rebinds the toggles from the possibly updated preferences
        // and reattaches the listeners, ending the cycle a flip starts.
        viewModel.loading.observe(viewLifecycleOwner, { isLoading ->
            when {
                isLoading -> showLoadingSpinner()
                else -> {
                    bindToggleData()
                    hideLoadingSpinner()
                }
            }
        })

        // Only FORBID_DEMO_APP_ERROR is acted on; any other command is ignored here.
        viewModel.navigationCommand.observe(viewLifecycleOwner, { navCommand ->
            when (navCommand) {
                SettingsViewModel.FORBID_DEMO_APP_ERROR -> showForbidDemoAppError()
            }
        })
    }

    private fun setupNotificationSwitchesListeners() {

        // Each listener detaches all listeners; they are reattached by bindToggleData once loading ends.
        safezoneCheckedChangeListener = OnCheckedChangeListener { _, isChecked ->
            setOnCheckedListeners(false)
            if (isChecked) {
                trackEvent(NOTIFICATION_SAFEZONE_ON.eventType)
                safeZoneToggle.contentDescription = getString(R.string.ada_safe_zone_on)
            } else {
                trackEvent(NOTIFICATION_SAFEZONE_OFF.eventType)
                safeZoneToggle.contentDescription = getString(R.string.ada_safe_zone_off)
            }
            // Sends the current state of all four toggles, not only this one.
            sendPushSettingsToServer()
        }

        lowbatteryCheckedChangeListener = OnCheckedChangeListener { _, isChecked ->
            setOnCheckedListeners(false)
            if (isChecked) {
                trackEvent(NOTIFICATION_BATTERY_ON.eventType)
                lowBatteryToggle.contentDescription = getString(R.string.ada_low_battery_on)
            } else {
                trackEvent(NOTIFICATION_BATTERY_OFF.eventType)
                lowBatteryToggle.contentDescription = getString(R.string.ada_low_battery_off)
            }
            sendPushSettingsToServer()
        }

        // Unlike the safe zone and battery listeners, this one shows the spinner itself, records
        // no analytics event and reads isChecked from the toggle rather than the callback
        // argument.
        activityGoalReachedCheckedChangeListener = OnCheckedChangeListener { _, _ ->
            setOnCheckedListeners(false)
            showLoadingSpinner()
            activityGoalReachedToggle.contentDescription = if (activityGoalReachedToggle.isChecked) {
                getString(R.string.ada_activity_goal_reached_on)
            } else {
                getString(R.string.ada_activity_goal_reached_off)
            }
            sendPushSettingsToServer()
        }

        // Like the goal-reached listener it tracks no analytics event, but it does not show the
        // spinner.
        activityGoalNotReachedCheckedChangeListener = OnCheckedChangeListener { _, _ ->
            setOnCheckedListeners(false)
            activityGoalNotReachedToggle.contentDescription = if (activityGoalNotReachedToggle.isChecked) {
                getString(R.string.ada_activity_goal_not_reached_on)
            } else {
                getString(R.string.ada_activity_goal_not_reached_off)
            }
            sendPushSettingsToServer()
        }
    }

    private fun bindToggleData() {
        // A null userPreferences or preferences leaves that toggle unchecked via the elvis
        // fallback.
        safeZoneToggle.isChecked = viewModel.userPreferences?.preferences?.safeZonePushNotificationsEnabled ?: false
        lowBatteryToggle.isChecked = viewModel.userPreferences?.preferences?.batteryLevelPushNotificationsEnabled ?: false
        activityGoalReachedToggle.isChecked = viewModel.userPreferences?.preferences?.activityGoalCompletedPushNotificationsEnabled ?: false
        activityGoalNotReachedToggle.isChecked = viewModel.userPreferences?.preferences?.activityGoalWarningPushNotificationsEnabled ?: false
        // Listeners are attached only after the isChecked assignments, so those assignments do not
        // trigger a server patch when the listeners were detached beforehand.
        setOnCheckedListeners(true)
    }

    /**
     * All-or-nothing: true attaches the four stored listeners, false removes all four.
     */
    private fun setOnCheckedListeners(setListener: Boolean) {
        safeZoneToggle.setOnCheckedChangeListener(if (setListener) safezoneCheckedChangeListener else null)
        lowBatteryToggle.setOnCheckedChangeListener(if (setListener) lowbatteryCheckedChangeListener else null)
        activityGoalReachedToggle.setOnCheckedChangeListener(if (setListener) activityGoalReachedCheckedChangeListener else null)
        activityGoalNotReachedToggle.setOnCheckedChangeListener(if (setListener) activityGoalNotReachedCheckedChangeListener else null)
    }

    private fun sendPushSettingsToServer() {
        // Argument order is battery, safe zone, goal reached, goal not reached, which differs from
        // the field order, so keep it aligned with the view model's parameters.
        viewModel.patchUserWithPushPreference(
                lowBatteryToggle.isChecked,
                safeZoneToggle.isChecked,
                activityGoalReachedToggle.isChecked,
                activityGoalNotReachedToggle.isChecked
        )
    }
}
