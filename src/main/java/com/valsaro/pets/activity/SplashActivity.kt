/*
 * Shows the splash layout and, after a 1200 ms delay, starts location tracking, initializes the
 * view model, subscribes to its navigation command and asks it to choose a destination. The
 * sign-in route forwards the launch intent's extras. When an "event" extra names a
 * NotificationEvent, it first records which push notification opened the app, and for some events
 * also fires an Apptentive engagement. Both routes finish the splash, so pressing back from the
 * next screen does not return to it.
 */
package com.valsaro.pets.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.apptentive.android.sdk.Apptentive
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivitySplashBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.model.LocationModel
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.timeline.viewmodel.SplashViewModel
import timber.log.Timber

class SplashActivity : BaseActivity() {

    /**
     * Built by the base class's viewModelFactory and scoped to this activity.
     */
    private val viewModel: SplashViewModel by viewModels { viewModelFactory }
    private var binding: ActivitySplashBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.setEnabled(true)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)

        // The runnable goes through the image view's message queue, so it runs 1200 ms later on
        // the main thread. The view model is initialized before the observer is attached, and
        // navigation is requested only after that.
        binding?.ivSplashDog?.postDelayed({
            LocationModel.startTrackingLocation(applicationContext)
            viewModel.initialize(this)
            subscribeToNavigationChanges()
            viewModel.handleNavigation()
        }, 1200)
    }

    private fun subscribeToNavigationChanges(){
        // 1: sign in, 2: demo app login
        viewModel.navigationCommand.observe(this, Observer { navDest ->
            when(navDest){
                // Any value other than these two constants is ignored, so the splash screen stays
                // up.
                SplashViewModel.NAV_LOGIN_PAGE -> navigateToLogin()
                SplashViewModel.NAV_DEMO_LOGIN_PAGE -> navigateToDemoAppLogin()
            }
        })
    }

    private fun navigateToLogin(){
        val loginIntent = Intent(this, SignInActivity::class.java)
        val intent : Intent = intent
        val extras  =  intent.extras
        if (extras != null) {
            // valueOf needs the extra's text to match an enum constant name exactly. Otherwise it
            // throws; the outer catch logs this, and the extras are still forwarded.
            if(extras.get("event") != null) {
                try {
                    val event: NotificationEvent =
                            NotificationEvent.valueOf(extras.get("event")!!.toString())
                    when (event) {
                        NotificationEvent.GEOFENCE_BREACH->{
                            Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_SAFEZONE_EXITED.eventType)
                        }
                        NotificationEvent.GEOFENCE_REENTRY->{
                            Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_SAFEZONE_ENTERED.eventType)
                        }
                        NotificationEvent.DEVICE_FIRMWARE_UPDATE_SUCCEEDED->{
                            Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_FIRMWARE_UPDATED.eventType)
                            Apptentive.engage(this, ApptentiveEvent.UPDATE_WIFI_FW_VERSION.eventType)
                        }
                        NotificationEvent.DEVICE_ACTIVATION->{
                            Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_DEVICE_ACTIVATED.eventType)
                            Apptentive.engage(this, ApptentiveEvent.DEVICE_ONBOARDING_SUCCESS.eventType)
                        }
                        NotificationEvent.LOW_BATTERY->{
                            try{
                                // The extra must be stored as an Int, or the cast throws and only
                                // a log entry results. For example, 15 is tracked as the 20%
                                // alert, 7 as the 10% alert, and 25 is not tracked.
                                val batteryPercentage : Int = extras.get("batteryPercentage") as Int
                                if (11 <= batteryPercentage && 20 >= batteryPercentage) {
                                    Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_LOW_BATTERY_20.eventType)
                                } else if(batteryPercentage <= 10){
                                    Analytics.trackEvent(AnalyticsKeys.PUSH_NOTIFICATION_VIEWED_LOW_BATTERY_10.eventType)
                                }
                            }catch (e : Exception) {
                                 Timber.e(e)
                            }
                        }
                        else -> {}
                    }
                } catch (e : Exception) {
                    Timber.e(e)
                }
            }
            // Extras are forwarded whether or not the event was recognized or tracked.
            loginIntent.putExtras(extras)
        }
        startActivity(loginIntent)
        finish()
    }

    private fun navigateToDemoAppLogin() {
        startActivity(Intent(this, DemoLoginActivity::class.java))
        finish()
    }
}
