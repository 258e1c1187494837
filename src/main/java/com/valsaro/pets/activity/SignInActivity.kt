/*
 * Runs the sign-in screen: it shows a waiting animation and, the first time its window gains
 * focus, starts the view model's login flow or shows a no-internet dialog. After that, commands
 * from the view model's navigationCommand LiveData decide what happens next. They can open the
 * terms screen, whose result either resumes the login flow or logs out. They can also open the
 * main screen, show an error or offline dialog, restart this activity in a fresh task, or close
 * it. Before the main screen opens, goToMain sends user and pet metrics to Apptentive and
 * registers the push token when one exists.
 */
package com.valsaro.pets.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.apptentive.android.sdk.Apptentive
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.microsoft.appcenter.AppCenter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.manager.NetworkStateManager
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.ApptentiveCustomEvent
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.timeline.viewmodel.SignInViewModel
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.Platform
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.VersionUtil
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class SignInActivity : BaseActivity() {
    private var termsAcceptTapped = false
    /**
     * Scoped to this activity through viewModels, so it is created with viewModelFactory on first
     * access and kept across configuration changes.
     */
    private val viewModel: SignInViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Makes sure the login flow starts only once per instance, because onWindowFocusChanged fires
     * again each time focus comes back, for example after a dialog closes.
     */
    var hasStartedAuthentication = false

    @Inject lateinit var preferenceSettingsManager: PreferenceSettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when base-class
        // setup runs.
        MainApp.getInstance().component.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sign_in)

        hasStartedAuthentication = false

        // Subscribing with this activity as lifecycle owner means commands are delivered only
        // while the activity is started.
        subscribeToNavigationChanges()

        val imageView = findViewById<ImageView>(R.id.loading_image)
        // Glide plays the raw animated asset through DrawableImageViewTarget.
        Glide.with(this).load(R.raw.syncup_pets_waiting).into(DrawableImageViewTarget(imageView))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Waiting for focus means the window is visible before any network call or dialog appears.
        if (hasFocus && !hasStartedAuthentication) {
            hasStartedAuthentication = true

            if (NetworkStateManager.isConnected) {
                viewModel.handleLoginFlow()

            } else {
                // The flag is already true here, so regaining focus will not retry; retrying goes
                // through the dialog's button, which restarts from SplashActivity.
                showNoInternetDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.clear()
    }

    /**
     * Subscribe to changes in navigation commands
     */
    private fun subscribeToNavigationChanges() {
        // Any value that matches no case closes the activity.
        viewModel.navigationCommand.observe(this, Observer {
            when (it) {
                SignInViewModel.NAV_TO_TERMS -> {
                    navigateToTerms()
                }
                // This case opens the main screen directly, while NAV_HOME_PAGE goes through
                // goToMain, which first reports analytics and may register for push.
                SignInViewModel.TOKEN_REGISTER_COMPLETE -> {
                    startMainFinishSelf()
                }
                SignInViewModel.NAV_HOME_PAGE -> {
                    goToMain()
                }
                SignInViewModel.CLOSE_APPLICATION -> {
                    finish()
                }
                SignInViewModel.NAV_ERROE_PAGE -> {
                    showErrorDialog()
                }
                SignInViewModel.SHOW_NO_INTERNET_DIALOG -> {
                    showNoInternetDialog()
                }
                SignInViewModel.NAV_TO_LOGIN -> {
                    navToLogin()
                }
                else -> {
                    finish()
                }
            }
        })
    }

    private fun showNoInternetDialog() {
        DialogUtil.showSyncUpErrorDialog(this, R.string.no_internet_connection,
            R.string.no_internet_connection_description, R.string.settings, R.string.try_again,
            View.OnClickListener {
                // The settings button opens system settings but leaves the dialog and this
                // activity in place.
                val intent = Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            },
            View.OnClickListener {
                // Try again restarts the app from SplashActivity and closes this screen.
                ActivityUtils.startActivity(Intent(applicationContext, SplashActivity::class.java));
                DialogUtil.hideSyncUpDialog()
                finish();
            })
        // Tapping outside cannot dismiss the dialog, so the user must choose one of its two
        // buttons.
        DialogUtil.disableClickOutside()
        DialogUtil.setDismissListenerForDialog(this)
    }

    private fun showErrorDialog() {
        DialogUtil.showSyncUpErrorDialog(this, R.string.error_pet_label,
            R.string.error_pet_description, R.string.try_again, R.string.exit,
            View.OnClickListener {
                ActivityUtils.startActivity(Intent(applicationContext, SplashActivity::class.java));
                DialogUtil.hideSyncUpDialog()
                finish();
            },
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                finish()
            })
        DialogUtil.disableClickOutside()
        DialogUtil.setDismissListenerForDialog(this)
    }

    private fun goToMain() {
        customizeApptentive()
        viewModel.loginEvent()
        val pushToken = viewModel.getPushToken()
        // With a token, a RegisterPush is built from the platform type, package name, extracted
        // version number (empty if none is extracted), AppCenter install id and token. Without a
        // token, the main screen opens right away.
        if(pushToken != null){
            val registerPush = RegisterPush(Platform.ANDROID.type,
                applicationContext.packageName,
                VersionUtil.extractVersionNumber("1.7.5 (89117)") ?: "",
                AppCenter.getInstallId().get().toString(),
                pushToken,null,null
            )
            viewModel.registerPushNotification(registerPush)
        }else startMainFinishSelf()
    }

    private fun startMainFinishSelf() {
        val intent = Intent(this@SignInActivity, MainActivity::class.java)

        // Extras from the intent that launched sign-in are copied over, so they reach
        // MainActivity.
        val extras = this.intent.extras

        if (extras != null) {
            intent.putExtras(extras)
        }

        startActivity(intent)
        finish()
    }

    private fun customizeApptentive() {
        val savedUserDetail = viewModel.getSavedUserDetail()
        val userEmail = savedUserDetail?.email
        // petCount counts every list entry, while the active and inactive counts match only on the
        // current device's onboarding status. For example, with three pets, one ONBOARDED, one
        // ONBOARDING and one with no device, the values are 3, 1 and 1.
        val petCount = UserDefaults.getInstance().petList.size
        val activePetList = UserDefaults.getInstance().petList.filter { it?.currentDevice?.onboardingStatus ==  DeviceOnboardingStatus.ONBOARDED}
        val activePetCount = activePetList.size
        val inActivePetList = UserDefaults.getInstance().petList.filter { it?.currentDevice?.onboardingStatus ==  DeviceOnboardingStatus.ONBOARDING}
        val inActivePetCount = inActivePetList.size
        var diff = 0L

        // Whole days since the account was created, truncated, so 36 hours gives 1; it stays 0
        // when there is no creation date.
        savedUserDetail?.createdDateTime?.let {
            diff = TimeUnit.DAYS.convert(
                Calendar.getInstance().time.time - it.time,
                TimeUnit.MILLISECONDS
            )
        }

        // The start date is taken from the earliest startDateTime in the history of the first
        // onboarding pet. The end date is the first endDateTime after sorting the same history by
        // end time.
        val listPetToCheckFirstPet = getPetsWithOnboardingHaveHistory()
        if(listPetToCheckFirstPet.isNotEmpty()) {
            val onboardingStartHistory =
                listPetToCheckFirstPet.first().deviceHistory?.sortedWith(compareBy { it.startDateTime })
            val onboardingEndHistory =
                listPetToCheckFirstPet.first().deviceHistory?.sortedWith(compareBy { it.endDateTime })
            if (!onboardingStartHistory.isNullOrEmpty()) {
                Apptentive.addCustomPersonData(
                    ApptentiveCustomEvent.DEVICE_ONBORADING_START_DATE.customEventType,
                    onboardingStartHistory.first().startDateTime.time
                )
            }
            if (!onboardingEndHistory.isNullOrEmpty()) {
                Apptentive.addCustomPersonData(
                    ApptentiveCustomEvent.DEVICE_ONBORADING_END_DATE.customEventType,
                    onboardingEndHistory.first().endDateTime?.time
                )
            }
        } else {
            // Every ONBOARDING pet reaching this branch has a null deviceHistory, since any with
            // history would have taken the branch above; the current device's start time is sent
            // instead.
            val petList = getPetsWithoutHistory()
            if(petList.isNotEmpty()) {
                Apptentive.addCustomPersonData(
                    ApptentiveCustomEvent.DEVICE_ONBORADING_START_DATE.customEventType,
                    petList.first().currentDevice?.startDateTime
                )
            }
        }

        Apptentive.addCustomPersonData(ApptentiveCustomEvent.TMOID.customEventType, userEmail)
        Apptentive.addCustomPersonData(ApptentiveCustomEvent.DEVICE_INACTIVE.customEventType, inActivePetCount)
        Apptentive.addCustomPersonData(ApptentiveCustomEvent.DEVICE_ACTIVE.customEventType, activePetCount)
        Apptentive.addCustomDeviceData(ApptentiveCustomEvent.PET_PROFILES.customEventType, petCount)
        Apptentive.addCustomDeviceData(ApptentiveCustomEvent.SIGNUP_DAYS.customEventType, diff)

        // Runs last, after every custom person and device value has been set.
        Apptentive.engage(this, ApptentiveEvent.APP_SESSION_STARTED.eventType)
    }

    /**
     * Null list entries never match, because the safe call makes their onboarding status compare
     * unequal to ONBOARDING.
     */
    fun getPetsWithOnboardingHaveHistory(): ArrayList<AddPet> {
        val petToCheckFirstPet = UserDefaults.getInstance().petList.filter {
            it?.currentDevice?.onboardingStatus ==  DeviceOnboardingStatus.ONBOARDING && it?.deviceHistory !=  null}
        return ArrayList<AddPet>(petToCheckFirstPet)
    }

    fun getPetsWithoutHistory(): ArrayList<AddPet> {
        val petToCheckFirstPetWithoutHistory = UserDefaults.getInstance().petList.filter{
            (it?.currentDevice?.onboardingStatus ==  DeviceOnboardingStatus.ONBOARDING)}
        return ArrayList<AddPet>(petToCheckFirstPetWithoutHistory)
    }

    private fun logError(errorMessage: String, exception: Throwable?) {
        // A null exception means nothing is logged at all, not even the message.
        if (exception == null) {
            return
        }
        Timber.e(errorMessage)

        SuperLog.eTag(LOG_TAG, errorMessage + exception.message)
    }

    private fun logInfo(infoMessage: String) {
        Timber.i(infoMessage)
        SuperLog.iTag(LOG_TAG, infoMessage)
    }

    private fun navigateToTerms() {
        startActivityForResult(Intent(this, TermsActivity::class.java), TERMS_REQUEST_CODE)
        // The walkthrough flag is set as soon as the terms screen is launched, whatever result it
        // later returns.
        UserDefaults.getInstance().shouldShowWalkthrough = true
    }

    private fun navToLogin() {
        // Clearing the task removes every activity beneath it; the new instance starts the login
        // flow again when it gains focus, because its flag starts out false.
        val intent = Intent(this,SignInActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == TERMS_REQUEST_CODE) {
            // Any result other than OK, including RESULT_CANCELED from a back press, logs the user
            // out.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.handleLoginFlow()

            } else {
                viewModel.logout()

                Timber.e("non-OK result code from terms activity: %d", resultCode)
            }
        }
    }

    companion object {

        const val TERMS_REQUEST_CODE = 1

        const val LOG_TAG = "AUTH SIGN-IN ACTIVITY"

        const val clientId = "YOUR_CLIENT_ID"
    }
}
