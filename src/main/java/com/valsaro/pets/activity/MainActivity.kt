/*
 * Hosts the app's main screens in one container behind a bottom navigation bar. It reacts to view
 * model LiveData, app-wide RxEvent streams and permission results. Location permission gates
 * beacon services and the walkthrough. The first screen is built in onResume through
 * initialScreen, which can honour a launching notification. Flags set by events or broadcasts
 * while the activity is paused are acted on at the next onResume. One bottom sheet serves photo
 * and document options for whichever fragment opened it. Back and Up check several visibility
 * flags before popping. Rx subscriptions, including per-device lost-mode timers, stay in
 * disposeObservables until onDestroy.
 */
package com.valsaro.pets.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.apptentive.android.sdk.Apptentive
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toSDKVersion
import com.valsaro.pets.fragment.CreateMedicalDocumentsListener
import com.valsaro.pets.fragment.CreateMedicalDocumentsResponseListener
import com.valsaro.pets.fragment.DashboardFragment
import com.valsaro.pets.fragment.ForceUserToDashboardScreenListener
import com.valsaro.pets.fragment.LocationPermissionFragment
import com.valsaro.pets.fragment.MapFragment
import com.valsaro.pets.fragment.MedicalDocument
import com.valsaro.pets.fragment.NotificationCenter
import com.valsaro.pets.fragment.OnFragmentInteractionListener
import com.valsaro.pets.fragment.ParentActivityCallback
import com.valsaro.pets.fragment.PetProfileFragment
import com.valsaro.pets.fragment.PhotoEditOptionResponseListener
import com.valsaro.pets.fragment.PhotoEditOptionsListener
import com.valsaro.pets.fragment.SettingsBackground
import com.valsaro.pets.fragment.ToDashboardScreenListener
import com.valsaro.pets.fragment.WebViewFragment
import com.valsaro.pets.fragment.onboardingble.BluetoothConnectFragment
import com.valsaro.pets.fragment.onboardingble.DeviceConnectFragment
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.model.TermsDocument
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.notification.Notification
import com.valsaro.pets.model.notification.NotificationGroupViewModel
import com.valsaro.pets.model.timeline.viewmodel.MainViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.PermissionHelper
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxEvent.PostAddPetAction
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.slideUp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * Minutes for the lost-mode timeout interval. startTimeoutTimer uses it as both the initial delay
 * and the period, so the first timeout dialog appears 30 minutes after the timer starts and again
 * every 30 minutes until the timer is disposed.
 */
private const val LOST_MODE_TIMEOUT = 30L
/**
 * Request code shared by the combined and the background-only location permission requests.
 * onRequestPermissionsResult ignores results that carry any other code.
 */
private const val LOCATION_REQUEST_CODE = 200
const val TWENTY_FOUR_HOURS = 86400000
/**
 * Milliseconds passed to Handler.postDelayed: 900000 ms is 15 minutes.
 */
const val BATTERY_DRAIN_WARNING_DELAY = 900000L
const val UPDATE_TNC_REQUIERED = "update_terms_conditions_required"
/**
 * Largest unread count the bell badge shows as a number. For example, 99 shows "99", while 100 or
 * more shows the greater-than string resource.
 */
const val MAX_NOTIFICATION_COUNT_DISPLAYED = 99
const val numberOfDaysAgo = 30

class MainActivity : BaseActivity(),
    FragmentManager.OnBackStackChangedListener,
    OnFragmentInteractionListener,
    ForceUserToDashboardScreenListener,
    ToDashboardScreenListener,
    PhotoEditOptionsListener,
    Animation.AnimationListener,
    CreateMedicalDocumentsListener,
    ParentActivityCallback {

    /**
     * Shared user store. It supplies the pet list and the selected pet, and performs the pet
     * fetches used throughout this activity.
     */
    private val defaults = UserDefaults.instance
    /**
     * Fragment that opened the document options sheet. It is set in
     * showCreateMedicalDocumentOptions and receives the tapped row view from
     * onCreateDocumentOptionsClicked.
     */
    private var createMedicalDocumentResponseListener: CreateMedicalDocumentsResponseListener? = null
    /**
     * Fragment that opened the photo options sheet. It is set in showPhotoEditOptions and receives
     * the tapped row view from onPhotoEditOptionsClicked.
     */
    private var photoEditOptionResponseListener: PhotoEditOptionResponseListener? = null
    private var shortAnimationDuration: Int = 0
    /**
     * True while the map fragment reports reset as false. While it is true, Up hands control to
     * the listener and returns without popping the back stack.
     */
    private var createEditStep2LayoutVisible = false
    /**
     * Collects the Rx subscriptions made here and by the helper consumers that receive this
     * activity. It is disposed once, in onDestroy.
     */
    val disposeObservables = CompositeDisposable()
    /**
     * Set when a WebViewFragment reports in. The next Back press clears it and notifies the
     * listener instead of running the default Back handling.
     */
    private var webViewFragmentVisible = false
    /**
     * Set only by initialScreen's dashboard branch, which already fetches notifications. While it
     * is true, a dashboard report in onFragmentInteraction skips a second fetch. The loading
     * observer clears it when loading ends.
     */
    var flag = false
    /**
     * Set when a fragment reports as null or as a WebViewFragment. The next Up press clears it,
     * notifies the listener and hides the Up arrow before popping.
     */
    private var supportFragmentIsVisible : Boolean = false
    /**
     * Runnable last posted by showBatteryDrainWaring. clearQueue removes this one from the
     * handler.
     */
    private lateinit var task: Runnable
    // Handler on looper to post the warning message on a queue.
    private val handler: Handler = Handler()
    /**
     * Message stored by messageReceiver. It becomes the Throwable passed to the report dialog on
     * the next onResume.
     */
    private var errorMessage: String? = null
    /**
     * Set by messageReceiver so that the report dialog is shown at the next onResume rather than
     * at broadcast time.
     */
    private var showErrorReportDialog: Boolean = false
    /**
     * Set when pairing succeeds. The next onResume shows the wait-on-activation dialog once and
     * clears the flag.
     */
    private var isToShowActivationWaiting: Boolean = false
    /**
     * False until onResume has built the first screen. The screen subject in addListeners can set
     * it back to false, which makes the next onResume rebuild the first screen.
     */
    private var anchorFragment = false
    /**
     * Set in onResume when the pet list holds exactly one pet as the activation dialog is shown.
     * It forces initialScreen to run again in the same onResume.
     */
    private var firstTimeDevicePaired = false
    private var list: List<String> = ArrayList()
    /**
     * Receives Back and Up presses that a fragment has claimed through a flag here. It is set
     * through setActivityListener and may be null, in which case those presses do nothing more.
     */
    private var listener : OnMainActivityInteractionListener? = null
    private lateinit var navView: BottomNavigationView
    /**
     * Whether the bottom navigation items are enabled. setItems applies it to the item at index 1
     * only; shuntItems applies it to items 0 to 2 and to the bar's visibility.
     */
    private var isClickable: Boolean = false
    /**
     * Set when the notification center is opened or reports in. Up then clears it and replaces the
     * screen with the dashboard.
     */
    private var isNotificationCenterVisible: Boolean = false
    /**
     * Extras of the launching intent when they carry an "event" entry. initialScreen passes them
     * as the first fragment's arguments and uses their "thingId" to select a pet.
     */
    var notificationArgs: Bundle? = null
    /**
     * Event parsed from the launch extras, or null if the name matches no constant. A geofence
     * breach or reentry makes initialScreen open the map.
     */
    var notificationEvent: NotificationEvent? = null
    /**
     * Activity-scoped view model, built by viewModelFactory.
     */
    private val viewModel: MainViewModel by viewModels { viewModelFactory }
    /**
     * Menu kept from onCreateOptionsMenu. Until then it is null, and setNotificationBadge finds no
     * badge view, so the badge is not updated.
     */
    private var menu: Menu? = null
    /**
     * Read from the launch intent. MainActivityFetchPetsTermsConsumer checks it before prompting
     * for new terms, and the termsUpdated observer clears it after a successful update.
     */
    internal var updateTermsAndConditions = false
    private var notificationList: List<Notification> = emptyList()
    private var groupedNotification: List<NotificationGroupViewModel> = ArrayList()
    /**
     * Lost-mode timeout timer for each device id. Starting a timer for an id disposes and replaces
     * the previous one. Cancelling disposes the timer but leaves its entry in the map.
     */
    internal var timeoutTimerMap: MutableMap<String, Disposable> = LinkedHashMap()
    private var previousUnreadNotificationCount: Int = 0
    /**
     * Current subscription to device-nearby events. Non-null means subscribed, which is how
     * subscribePetFoundEvent avoids subscribing twice.
     */
    private var deviceNearbyEvent: Disposable? = null
    private var shouldCheckForAppUpdates = false


    /**
     * Installs the application's default exception handler first; null is passed when the
     * application is not a MainApp. It then creates the notification channel, reads the launch
     * extras, wires listeners and observers, and starts location-dependent work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val app = application as? MainApp
        Thread.setDefaultUncaughtExceptionHandler(app?.getDefaultExceptionHandler())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Notification channels exist only from Android O onward. Creating a channel whose id
        // already exists does not add a second one, so this can run on every create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(com.valsaro.pets.R.string.default_notification_channel_id)
            val channelName = getString(com.valsaro.pets.R.string.default_notification_channel_name)
            val notificationManager = getSystemService(NotificationManager::class.java)
            val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        // Same key as UPDATE_TNC_REQUIERED. The value is false when the extra is absent.
        updateTermsAndConditions = intent.getBooleanExtra("update_terms_conditions_required", false)
        intent.extras?.let { bundle ->
            if (bundle.get("event") != null) {
                try {
                    notificationEvent = NotificationEvent.valueOf(bundle.get("event").toString())
                } catch (e: Exception){
                    notificationEvent = null
                }
                notificationArgs = bundle
                viewModel.petDeviceCreatedEvent()
            }
        }

        // Keeps the Up arrow in step with the back stack through onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this)
        setSupportActionBar(findViewById(com.valsaro.asdk.R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        addListeners()
        Analytics.setEnabled(true)

        // Error reports arrive as local broadcasts. messageReceiver only records them, and
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
            IntentFilter("show_error_reporting-intent"))

        navView = findViewById(R.id.nav_view)
        navView.setOnNavigationItemSelectedListener(onNavigationItemSelectedListener)
        subscribeToViewModelData()
        // Either starts beacon services or shows the location permission popup.
        checkAndStartBeaconService()
        viewModel.getReportDataConfig()
        viewModel.saveUsers()

        // The walkthrough starts here only when permission is already granted. Otherwise it starts
        // from onRequestPermissionsResult after the user answers.
        if (isLocationPermissionGranted()) {
            checkAndStartWalkThrough()
        }
    }

    /**
     * With location permission granted, fetches the pets and then starts the application's beacon
     * services; the fetched list itself is not read. Without permission, shows the permission
     * popup and waits for its result.
     */
    private fun checkAndStartBeaconService() {
        val grantedLocation = isLocationPermissionGranted()

        if (grantedLocation) {
            defaults.fetchPets(this)
                .subscribe({ petList ->
                val app = application
                if (app is MainApp) {
                    app.initBeaconServices(disposeObservables)
                }
            }, { error ->
                Timber.e(error, "Failed to fetch pets, location permission granted: $grantedLocation")
            }).disposedBy(disposeObservables)
        } else {
            this.showLocationPermissionPopup()

            // On the popup's result, asks for the permission if location is on. Otherwise it opens
            // the system location settings with code 400; onActivityResult then asks for the
            // permission once location has been turned on.
            supportFragmentManager.setFragmentResultListener("LOCATION_PERMISSION_KEY", this){ _, _ ->
                if (PermissionHelper.isLocationOn(this)) {
                    requestLocationPermission()
                } else {
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),400)
                }
            }
        }
    }

    private fun requestLocationPermission() {
        // Request code 200 is the one handled in onRequestPermissionsResult.
        // Background location is requested together with fine location only on Q. From R onward
        // it is requested on its own once fine location has been granted.
        requestPermissions(if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
    }

    /**
     * Keeps the menu so that the badge can be updated later. Returning true displays it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        super.onCreateOptionsMenu(menu)
        this.menu = menu
        return true
    }

    /**
     * Attaches the bell action view's click listener, which records an engagement event and opens
     * the notification center. The listener is attached again on every prepare. The method returns
     * false when the bell item exists and true otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        if (menu.findItem(R.id.action_bell_icon) != null) {
            val item = menu.findItem(R.id.action_bell_icon)
            val actionView = item.actionView
            menu.findItem(R.id.action_bell_icon).isVisible = true

            actionView.setOnClickListener {
                Apptentive.engage(this, ApptentiveEvent.CHECK_NOTIFICATIONS.eventType)
                transaction(NotificationCenter(), "notification_center")
            }
            return false
        }
        return true
    }

    /**
     * On Q and later, only background location counts as granted; earlier versions need only fine
     * location. So on Q and later, a user who granted just fine location still gets the popup.
     */
    private fun isLocationPermissionGranted() : Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Result of this dialog is handled by the listener registered in checkAndStartBeaconService
     * under LOCATION_PERMISSION_KEY.
     */
    fun showLocationPermissionPopup() {
        val locationPermissionFragment = LocationPermissionFragment()
        locationPermissionFragment.show(this.supportFragmentManager, "LocationPermissionFragment")
    }

    /**
     * Binds the view model's LiveData to the UI. Every observer is tied to this activity's
     * lifecycle.
     */
    fun subscribeToViewModelData() {
        viewModel.showNotificationBadge.observe(this) {
            setNotificationBadge(it)
        }

        // When loading ends, flag is also cleared, so the next dashboard report can fetch
        // notifications again.
        viewModel.loading.observe(this) {
            if (it) {
                DialogUtil.showLoadingDialog(this)
            } else {
                flag = false
                hideLoadingDialog()
            }
        }

        // Only NAV_DASHBOARD is acted on. Null and other commands are ignored.
        viewModel.navigationCommand.observe(this) {
            if (it != null) {
                when (it) {
                    MainViewModel.NAV_DASHBOARD -> {
                        transaction(DashboardFragment(), "DASHBOARD")
                    }
                }
            }
        }

        // Chooses the dialog to show from the alert code. Unknown codes show nothing.
        viewModel.showAlertDialog.observe(this) {
            when (it){
                MainViewModel.APP_UPDATE_REQUIRED -> {
                    showAppUpdateRequiredDialog()
                }
                MainViewModel.APP_UPDATE_OPTIONAL -> {
                    showAppUpdateOptionalDialog()
                }
                MainViewModel.FIRMWARE_UPDATE_AVAILABLE -> {
                    showFirmwareUpdateAvailableDialog()
                }
            }
        }

        // True means the user's terms were updated: the flag is cleared, pets and terms are
        // fetched again, and the sync-up dialog closes. False logs the user out.
        viewModel.termsUpdated.observe(this) {
            if (it) {
                updateTermsAndConditions= false
                fetchPets()
                DialogUtil.hideSyncUpDialog()
            } else  {
                viewModel.logout(this)
            }
        }

    }

    /**
     * Blocking dialog. It has no dismiss button and ignores taps outside it, so only the update
     * button, which opens the store page, is available.
     */
    private fun showAppUpdateRequiredDialog() {
        DialogUtil.showSyncUpErrorDialog(this, R.string.required_update_title, R.string.required_update_message,
            R.string.update_button_text, null, configureAppUpdateListener(), null, false)
        DialogUtil.disableClickOutside()
        DialogUtil.setCancelListener(this)
    }

    /**
     * Optional variant of the update dialog: it adds a dismiss button, but taps outside it are
     * still ignored.
     */
    private fun showAppUpdateOptionalDialog() {
        DialogUtil.showSyncUpErrorDialog(this, R.string.optional_update_title, R.string.optional_update_message,
            R.string.update_button_text, R.string.dismiss, configureAppUpdateListener(), null)
        DialogUtil.disableClickOutside()
    }

    /**
     * Marks the center visible so that Up returns to the dashboard.
     */
    fun showNotificationCenter(){
        isNotificationCenterVisible = true
        transaction(NotificationCenter(), "notification_center")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

    /**
     * initialScreen passes true only from its dashboard branch, which makes no fragment
     * transaction itself. Every other caller passes false.
     */
    private fun fetchNotifications(dashboardOnComplete: Boolean) {
        viewModel.getNotifications(this, dashboardOnComplete)
    }

    /**
     * Resends a stored sensor report, if one exists. The stored copy is deleted only after the
     * backend accepts it, so after a failure it is still there for the next initialScreen.
     */
    private fun checkUnsentDeviceData() {
        viewModel.getGetStoredSensorDataRequestObject()?.let {
            resendStoredSensorDataRequest(it)
        }
    }

    /**
     * Converts the stored request to the SDK form and reports it under the stored device id.
     * Success deletes the stored copy and tracks an event; failure only logs.
     */
    private fun resendStoredSensorDataRequest(storedSensorDataRequestObject: ReportDeviceData) {
        serviceProvider.platformProvider
            .reportDeviceData(storedSensorDataRequestObject.deviceId, storedSensorDataRequestObject.request.toSDKVersion())
            .subscribe({
                viewModel.deleteSensorDataRequestObject()
                Analytics.trackEvent(AnalyticsKeys.BEACON_LOCATION_UPDATE_SUCCESS.eventType)
                PetsLogger.dTag("BLE - ***", "Reporting sensor data to backend succeeded")
            }, {
                PetsLogger.dTag("BLE - ***", "Reporting sensor data to backend failed: ${it.message}")
            }).disposedBy(disposeObservables)
    }

    /**
     * Judges the outcome by checking fine location again, not by reading grantResults. If fine
     * location is denied, a decline is tracked and the walkthrough check still runs. If it is
     * granted, acceptance is tracked, the user's permission is patched, and a permission event is
     * posted. Beacon services then start below Q, or on Q and later once background location is
     * held.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (!PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
            } else {
                Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
                viewModel.patchUserLocationPermission()
                RxEvent.postLocationPermissionEvent(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                        val application = application
                        if (application is MainApp) {
                            application.initBeaconServices(disposeObservables)
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                        permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Reached only on R or later, when background location is missing and fine
                        // location was part of this request. Background location is asked for
                        // alone, so its result lists only background location, skips this branch
                        // and goes on to the walkthrough.
                        requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), LOCATION_REQUEST_CODE)
                        return
                    }
                } else {
                    val application = application
                    if (application is MainApp) {
                        application.initBeaconServices(disposeObservables)
                    }
                }
            }
            // Runs after every location result, except the one that returned early to ask for
            // background location.
            checkAndStartWalkThrough()
        }
    }

    /**
     * Starts the walkthrough activity when the stored setting asks for it. The setting is not
     * cleared here.
     */
    private fun checkAndStartWalkThrough() {
        val showWalkthrough = UserDefaults.instance.shouldShowWalkthrough
        if(showWalkthrough) startActivity(Intent(this, WalkthroughActivity::class.java))
    }

    fun setActivityListener(activityListener : OnMainActivityInteractionListener) {
        listener = activityListener
    }

    override fun onBackStackChanged() {
        setDisplayHomeUpEnabled()
    }

    /**
     * Back is handled in this order. A visible notification center is replaced by the dashboard.
     * An open bottom sheet is hidden. A web view that has reported in is handed to the listener.
     * Otherwise the default Back handling runs.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("notification_center")
        if (fragment!=null && fragment.isVisible) {
            transaction(DashboardFragment(), "DASHBOARD")
        } else {
            val bottom_sheet_layout = findViewById<View>(R.id.bottom_sheet_layout)
            if (bottom_sheet_layout.visibility == View.VISIBLE) {
                bottom_sheet_layout.visibility = View.INVISIBLE
            } else if(webViewFragmentVisible){
                webViewFragmentVisible = false
                listener?.onAcitivityInteraction()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Up first closes a Bluetooth connect fragment, then a device connect fragment, or hands a map
     * in its step-2 state to the listener; each of these returns at once. Otherwise Up may notify
     * the listener for a support screen and switch from the notification center to the dashboard,
     * and then it pops the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onSupportNavigateUp()

        //if bluetoothConnectFragment present in activity, close it first
        var fragment: BluetoothConnectFragment? = supportFragmentManager.findFragmentByTag(BluetoothConnectFragment.tag) as? BluetoothConnectFragment
        if (fragment != null) {
            // Removes the fragment and then pops immediately, so the fragment and a back-stack
            // entry both go before returning.
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            supportFragmentManager.popBackStackImmediate()
            return true
        }

        //if deviceConnectFragment present in activity, close it first
        var deviceConnectFragment: Fragment? = supportFragmentManager.findFragmentByTag(DeviceConnectFragment.tag)
        if (deviceConnectFragment != null) {
            supportFragmentManager.beginTransaction().remove(deviceConnectFragment).commit()
            supportFragmentManager.popBackStackImmediate()
            return true
        }

        if (createEditStep2LayoutVisible) {
            listener?.onAcitivityInteraction()
            return true
        }

        // Also turns off the Up arrow, because the support screen requested it through
        // onFragmentInteraction.
        if(supportFragmentIsVisible) {
            supportFragmentIsVisible = false
            listener?.onAcitivityInteraction()
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        if(isNotificationCenterVisible) {
            isNotificationCenterVisible = false
            transaction(DashboardFragment(), "DASHBOARD")
        }

        supportFragmentManager.popBackStack()
        return true

    }

    /**
     * Runs one-shot work flagged while the activity was not resumed: the activation dialog after
     * pairing, the error report from a broadcast, and the first-screen setup.
     */
    override fun onResume() {
        val configuration = resources.configuration
        adjustFontScale(configuration)
        if (isToShowActivationWaiting) {
            // Exactly one pet means this pairing counts as the first. That forces initialScreen
            // below, even though a first screen already exists.
            if (defaults.petList.size == 1) {
                firstTimeDevicePaired = true
            }
            isToShowActivationWaiting = false
            DialogUtil.showSyncUpErrorDialog(this, R.string.wait_on_activation_title, MESSAGE_NA, R.string.dismiss, null,
                View.OnClickListener { DialogUtil.hideSyncUpDialog() }, null)
        }

        if (showErrorReportDialog) {
            showErrorReportDialog = false
           // The stored message becomes a Throwable for the report dialog. With no message, null
           // is passed.
           ReportingUtil.showReportIssueDialog(this, errorMessage?.let { Throwable(it) }, null)

        }

        // Runs on the first resume, when anchorFragment is false, or after a first pairing. It
        // checks the first navigation item before building the screen.
        if (!anchorFragment || firstTimeDevicePaired) {
            firstTimeDevicePaired = false
            anchorFragment = true
            val menuItem = navView.menu.getItem(0)
            menuItem.isChecked = true
            initialScreen()
        }
        super.onResume()
    }

    /**
     * Fragments report here when shown. A null fragment means a support screen that needs the Up
     * arrow. The map sets the step-2 flag to the inverse of reset. The dashboard fetches
     * notifications unless initialScreen has already started a fetch, which flag records.
     */
    override fun onFragmentInteraction(fragment: Fragment?, reset: Boolean) {
        if (fragment == null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportFragmentIsVisible = true
        }
        if (fragment is MapFragment) {
            createEditStep2LayoutVisible = reset.not()
        } else if (fragment is NotificationCenter) {
            isNotificationCenterVisible = true
        } else if(fragment is DashboardFragment) {
            if(!flag) fetchNotifications(false)
        } else if(fragment is WebViewFragment) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportFragmentIsVisible = true
            webViewFragmentVisible = true
        }

    }

    override fun toDashboardScreen() {
        transaction(DashboardFragment(), "DASHBOARD")
        navView.selectedItemId = R.id.navigation_home
    }

    /**
     * Only a PetProfileFragment opens the sheet, and it becomes the receiver of the chosen option.
     * Add controls always show. Edit controls show when editing a pet that has an avatar that was
     * not just deleted, or when a photo was just created. For example, editing with an avatar and
     * photoDeleted true, with photoCreated false, gives GONE.
     */
    override fun showPhotoEditOptions(fragment: Fragment, isEditFlow: Boolean, photoCreated: Boolean, photoDeleted: Boolean) {
        if (fragment is PetProfileFragment) {
            photoEditOptionResponseListener = fragment
            shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
            findViewById<View>(R.id.bottom_sheet_layout).visibility = View.VISIBLE
            val add_photo_controls = findViewById<LinearLayout>(R.id.add_photo_controls)
            add_photo_controls.visibility = View.VISIBLE
            val edit_photo_controls = findViewById<LinearLayout>(R.id.edit_photo_controls)
            edit_photo_controls.visibility =  if (isEditFlow && (UserDefaults.instance.selectedPet?.avatarUrl != null) && !photoDeleted) {
                    View.VISIBLE
                } else if (photoCreated) View.VISIBLE else View.GONE
            val create_document_controls = findViewById<LinearLayout>(R.id.create_document_controls)
            create_document_controls.visibility = View.GONE
            val controlViewLayout = findViewById<LinearLayout>(R.id.control_view_layout)
            controlViewLayout.slideUp(this)
        }
    }

    /**
     * Same sheet as showPhotoEditOptions, but only the document controls are visible. Only a
     * MedicalDocument fragment opens it, and it becomes the receiver of the chosen option.
     */
    override fun showCreateMedicalDocumentOptions(fragment: Fragment) {
        if (fragment is MedicalDocument) {
            createMedicalDocumentResponseListener = fragment
            shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
            findViewById<View>(R.id.bottom_sheet_layout).visibility = View.VISIBLE
            val add_photo_controls = findViewById<LinearLayout>(R.id.edit_photo_controls)
            add_photo_controls.visibility = View.GONE
            val edit_photo_controls = findViewById<LinearLayout>(R.id.add_photo_controls)
            edit_photo_controls.visibility = View.GONE
            val create_document_controls = findViewById<LinearLayout>(R.id.create_document_controls)
            create_document_controls.visibility = View.VISIBLE
            val controlViewLayout = findViewById<LinearLayout>(R.id.control_view_layout)
            controlViewLayout.slideUp(this)
        }
    }

    /**
     * begin timer counter
     */
    override fun showBatteryDrainWaring() { // Initialize a new Runnable
        // Posts a runnable that only logs, after 15 minutes. Each call replaces task, so
        // clearQueue removes the most recent one.
        task = Runnable { Timber.d("Battery drain warning") }
        handler.postDelayed(task, BATTERY_DRAIN_WARNING_DELAY)
    }

    override fun clearQueue() {
        handler.removeCallbacks(task)
    }

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * Attaches click handlers to the sheet's photo and document rows each time an animation
     * starts. Tapping the transparent area above the sheet hides it.
     */
    override fun onAnimationStart(animation: Animation?) {
        var transparent_top_layout = findViewById<FrameLayout>(R.id.transparent_top_layout)
        transparent_top_layout.setOnClickListener { findViewById<View>(R.id.bottom_sheet_layout).visibility = View.INVISIBLE }

        var upload_photo = findViewById<LinearLayout>(R.id.upload_photo)
        upload_photo.setOnClickListener { view -> onPhotoEditOptionsClicked(view) }

        var remove_photo = findViewById<LinearLayout>(R.id.remove_photo)
        remove_photo.setOnClickListener { view -> onPhotoEditOptionsClicked(view) }

        var take_photo = findViewById<LinearLayout>(R.id.take_photo)
        take_photo.setOnClickListener { view -> onPhotoEditOptionsClicked(view) }

        var edit_photo = findViewById<LinearLayout>(R.id.edit_photo)
        edit_photo.setOnClickListener { view -> onPhotoEditOptionsClicked(view) }

        var upload_document = findViewById<LinearLayout>(R.id.upload_document)
        upload_document.setOnClickListener { view -> onCreateDocumentOptionsClicked(view) }

        var take_document_photo = findViewById<LinearLayout>(R.id.take_document_photo)
        take_document_photo.setOnClickListener { view -> onCreateDocumentOptionsClicked(view) }

        var gallery = findViewById<LinearLayout>(R.id.gallery)
        gallery.setOnClickListener { view -> onCreateDocumentOptionsClicked(view) }

        var create_document = findViewById<LinearLayout>(R.id.create_document)
        create_document.setOnClickListener { view -> onCreateDocumentOptionsClicked(view) }
    }

    /**
     * Hides the sheet before handing the tapped row to the fragment, which tells the options apart
     * by the view.
     */
    private fun onPhotoEditOptionsClicked(view: View) {
        findViewById<View>(R.id.bottom_sheet_layout).visibility = View.INVISIBLE
        photoEditOptionResponseListener?.sendPhotoEditResponse(view)
    }

    private fun onCreateDocumentOptionsClicked(view: View) {
        findViewById<View>(R.id.bottom_sheet_layout).visibility = View.INVISIBLE
        createMedicalDocumentResponseListener?.createMedicalDocumentsResponse(view)
    }

    /**
     * Shows the Up arrow whenever the back stack has entries and hides it when the stack is empty.
     */
    private fun setDisplayHomeUpEnabled() {
        val canBack = supportFragmentManager.backStackEntryCount > 0
        supportActionBar?.setDisplayHomeAsUpEnabled(canBack)
    }

    /**
     * Only records the message and raises the flag, so the dialog waits for onResume. A missing
     * extra leaves errorMessage null.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            errorMessage = intent.getStringExtra("message")
            showErrorReportDialog = true
        }
    }

    /**
     * Each tab records analytics and replaces the container, which clears the back stack.
     * Returning true selects the item; unknown ids return false.
     */
    private val onNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                Analytics.trackEvent(AnalyticsKeys.HOME.eventType)
                Apptentive.engage(this@MainActivity, ApptentiveEvent.APP_HOMESCREEN.eventType)
                transaction(DashboardFragment(), "DASHBOARD")
                return@OnNavigationItemSelectedListener true
            }

            R.id.navigation_location -> {
                Analytics.trackEvent(AnalyticsKeys.LOCATION.eventType)
                Apptentive.engage(this@MainActivity, ApptentiveEvent.MAP_VIEWED.eventType)
                transaction(MapFragment(), MapFragment.javaClass.name)
                return@OnNavigationItemSelectedListener true
            }

            R.id.navigation_settiongs -> {
                Analytics.trackEvent(AnalyticsKeys.SETTINGS.eventType)
                transaction(SettingsBackground(), "SETTINGS")
                return@OnNavigationItemSelectedListener true
            }
        }
        return@OnNavigationItemSelectedListener false
    }

    /**
     * Null starts a notification fetch whose result comes back through showNotificationBadge. True
     * shows the unread count: 0 hides the badge, 5 shows "5", and 120 shows the greater-than
     * string. False clears the text and hides the badge.
     */
    private fun setNotificationBadge(showNotification: Boolean? = null) {
        val menuItem = menu?.findItem(R.id.action_bell_icon)
        val actionView = menuItem?.actionView
        val notifications = viewModel.unreadNotifications
        if (showNotification != null) {
                if(showNotification){
                    actionView?.findViewById<TextView>(R.id.bell_icon_badge)?.visibility = if (notifications > 0) View.VISIBLE else View.INVISIBLE
                    actionView?.findViewById<TextView>(R.id.bell_icon_badge)?.text = if(notifications > MAX_NOTIFICATION_COUNT_DISPLAYED) getString(R.string.greater_than_ninty_nine) else notifications.toString()
                } else {
                    actionView?.findViewById<TextView>(R.id.bell_icon_badge)?.text =""
                    actionView?.findViewById<TextView>(R.id.bell_icon_badge)?.visibility = View.INVISIBLE
                }

        } else {
            fetchNotifications(false)
        }
    }

    /**
     * Subscribes to app-wide RxEvent streams for the activity's lifetime. Each subscription goes
     * into disposeObservables.
     */
    private fun addListeners() {
        // Other screens can set anchorFragment to false here, so the next onResume rebuilds the
        // first screen.
        RxEvent.getScreenSubjec().subscribe({
            anchorFragment = it
        }).disposedBy(disposeObservables)

        // Enables or disables only the navigation item at index 1.
        RxEvent.getTabSubject().subscribe({
            isClickable = it
            setItems()
        }).disposedBy(disposeObservables)

        // Each update request fetches the pets again. A failed fetch is logged and completed
        // empty, so the stream stays subscribed for later requests.
        RxEvent.getUpdateList()
            .flatMapMaybe { defaults.fetchPets(this@MainActivity)
                .doOnError { Timber.e("Error fetching pets $it") }
                .toMaybe().onErrorComplete() }
            .subscribe({
                Timber.d("Pets list updated")
            }, {
                Timber.e("Error fetching pets $it")
            }).disposedBy(disposeObservables)


        // DASHBOARD enables the tabs and rebuilds the first screen. PAIR_DEVICE shows the
        // dashboard and opens device activation. Other actions are ignored.
        RxEvent.petAddEvent().subscribe({
            when (it) {
                PostAddPetAction.DASHBOARD -> {
                    isClickable = true
                    initialScreen()
                    setItems()
                }
                PostAddPetAction.PAIR_DEVICE -> {
                    toDashboardScreen()
                    val intent = Intent(this@MainActivity, ActivateDeviceActivity::class.java)
                    startActivity(intent)
                }
                else -> {
                    // ignore
                }
            }
        }).disposedBy(disposeObservables)

        // After the last pet is removed, the first screen is rebuilt, the tabs are enabled, and
        // the home tab is selected.
        RxEvent.getLastPetremoved().subscribe({
            if (it == true) {
                initialScreen()
                initialTabCheck()
                navView.selectedItemId = R.id.navigation_home
                val menuItem = navView.menu.getItem(0)
                menuItem.isChecked = true
            }
        }).disposedBy(disposeObservables)

        // Only records the success; the dialog waits for the next onResume.
        RxEvent.getPairDeviceSucceeded().subscribe({
            isToShowActivationWaiting = true
        }).disposedBy(disposeObservables)

        // True starts listening for nearby devices. False stops listening only when no pet still
        // has lost mode on with the command enabled. For example, with two pets in lost mode and
        // one found, the other pet keeps the subscription alive.
        RxEvent.lostModeEvent().subscribe({
            Timber.d("Lost Mode event received is $it")
            if (it == true) {
                subscribePetFoundEvent()
            } else if (UserDefaults.instance.petList.any { addPet ->
                val isLostModeOn = addPet.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name
                val isLostModeCommandEnabled = addPet.currentDevice?.lostModeData?.lostModeCommandEnabled ?: false
                isLostModeOn && isLostModeCommandEnabled
            }.not()){
                unSubscribePetFoundEvent()
            }
        }).disposedBy(disposeObservables)

        // A pair of device id and flag: when the second value is true, that device's timer is
        // cancelled; when it is false, the timer is started or restarted.
        RxEvent.lostModeTurnedOnEvent().subscribe{
            if(it.second) {
                cancelTimeoutTimer(it.first)
            } else {
                startTimeoutTimer(it.first)
            }
        }.disposedBy(disposeObservables)
    }

    /**
     * Picks the first fragment: the map for a geofence breach or reentry notification, then the
     * fragment of the selected tab, then the dashboard. A "thingId" matching a pet id saves that
     * pet as selected, and the whole bundle becomes the fragment's arguments.
     */
    private fun initialScreen() {
        val navSelected = navView.selectedItemId
        val (fragment, tag) = if (notificationArgs != null && (notificationEvent == NotificationEvent.GEOFENCE_BREACH ||
                    notificationEvent == NotificationEvent.GEOFENCE_REENTRY)
        ) {
            MapFragment() to MapFragment::class.java.name
        } else  if (navSelected == R.id.navigation_location) {
            MapFragment() to MapFragment::class.java.name
        } else if (navView.selectedItemId == R.id.navigation_settiongs) {
            SettingsBackground() to "SETTINGS"
        } else DashboardFragment() to "DASHBOARD"

        notificationArgs?.let { arguments ->
            arguments.get("thingId")?.let { id ->
                val pet = defaults.petList.firstOrNull { pet ->
                    pet.id == id
                }
                pet?.let { defaults.savePet(pet) }
            }
            fragment.arguments = arguments
        }

        // The dashboard branch makes no transaction here. Setting flag stops the dashboard's own
        // report from fetching notifications again.
        when (fragment) {
            is DashboardFragment -> {
                flag = true
                fetchNotifications(true)
            }
            else -> {
                // The dashboard reads and clears the notification data itself.
                notificationArgs = null
                notificationEvent = null
                fetchNotifications(false) //show badge
                transaction(fragment, tag)
            }
        }

        // Runs for every branch: checks for app updates, resends any stored sensor data, and
        // enables every tab and the bar.
        viewModel.checkAppUpdates()
        checkUnsentDeviceData()
        initialTabCheck()
    }

    /**
     * Clears the whole back stack before replacing, so after a tab switch there is nothing to go
     * back to.
     */
    internal fun transaction(fragment: Fragment, tag: String) {
        clearBackStack()
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commit()
    }

    /**
     * Always enables the tabs, so the navigation bar ends up visible.
     */
    private fun initialTabCheck() {
        isClickable = true
        shuntItems()
    }

    private fun setItems() {
        val menuItem = navView.menu.getItem(1)
        menuItem.setEnabled(isClickable)
        menuItem.setCheckable(isClickable)
    }
    /**
     * Applies isClickable to items 0 to 2 and hides the whole bar when it is false.
     */
    private fun shuntItems() {
        var menuItem = navView.menu.getItem(0)
        menuItem.setEnabled(isClickable)
        menuItem.setCheckable(isClickable)
        menuItem = navView.menu.getItem(1)
        menuItem.setEnabled(isClickable)
        menuItem.setCheckable(isClickable)
        menuItem = navView.menu.getItem(2)
        menuItem.setEnabled(isClickable)
        menuItem.setCheckable(isClickable)
        if (isClickable) {
            navView.visibility = View.VISIBLE
        } else {
            navView.visibility = View.GONE
        }
    }

    /**
     * Disposing ends the subscriptions held here, including lost-mode timers and the nearby
     * subscription. It also clears cached grouped notifications, unregisters the receiver and
     * closes the sync-up dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposeObservables.dispose()
        defaults.clearGroupedNotification()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        DialogUtil.hideSyncUpDialog()
    }

    /**
     * Pops synchronously until the stack is empty, so the replace that follows starts from an
     * empty stack.
     */
    private fun clearBackStack() {
        val fm = supportFragmentManager
        while (fm.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Nearby device ids are delivered on the main thread, where MainActivityPetFoundConsumer may
     * show dialogs.
     */
    private fun subscribePetFoundEvent() {

        // Prevent subscribing twice if the event is already active
        if(deviceNearbyEvent != null) return

        val disposable = RxEvent.deviceNearbyEvents()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityPetFoundConsumer(this), MainActivityPetFoundLogConsumer)

        disposeObservables.add(disposable)
        deviceNearbyEvent = disposable
    }

    /**
     * Clearing the field lets a later lost-mode event subscribe again.
     */
    private fun unSubscribePetFoundEvent() {
        deviceNearbyEvent?.dispose()
        deviceNearbyEvent = null
    }

    /**
     * Looks up the pet by device id for the dialog text, using an empty name when there is none.
     * Any earlier timer for the id is disposed. Each tick then shows the timeout dialog until the
     * timer is disposed.
     */
    private fun startTimeoutTimer(deviceId: String) {
        Timber.d("Starting timer for id: $deviceId")
        val pet = UserDefaults.instance.petList.firstOrNull {addPet -> addPet.currentDevice?.id == deviceId }
        val petName = pet?.name
        var disposable = timeoutTimerMap[deviceId]
        disposable?.dispose()
        disposable = Observable.interval(LOST_MODE_TIMEOUT, LOST_MODE_TIMEOUT, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainActivityTimeoutTimerConsumer(this, deviceId, petName ?: ""), MainActivityTimeoutErrorConsumer)

        disposeObservables.add(disposable)
        timeoutTimerMap[deviceId] = disposable
    }

    /**
     * Disposes the timer but keeps the map entry. A later start disposes it again, which has no
     * further effect.
     */
    private fun cancelTimeoutTimer(deviceId: String) {
        Timber.d("Canceling timer for id: $deviceId")
        val disposable = timeoutTimerMap[deviceId]
        disposable?.dispose()
    }


    /**
     * Fetches the pets and then the terms once. Errors are logged in doOnError and again in the
     * error handler.
     */
    private fun fetchPets() {
        var disposable = defaults.fetchPets(this)
            .flatMap { viewModel.getTerms().singleOrError() }
            .map { terms -> terms }
            .doOnError { Timber.e(it) }
            .subscribe({
                Timber.d("Pets and terms fetched")
            }, {
                Timber.e("Error fetching pets $it")
            })
        disposable.disposedBy(disposeObservables)
    }

    /**
     * Opens the store app's page for this package. When no activity can handle that, it opens the
     * web testing page instead.
     */
    private fun configureAppUpdateListener() : View.OnClickListener {
        return View.OnClickListener {
            val packageName = this.packageName
            try {
                this.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName"))
                )
            } catch (notFound : ActivityNotFoundException) {
                val session = this
                session.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/apps/testing/com.valsaro.petss"))
                )
            }
         }
    }

    /**
     * More info opens the linked page in a web view with a back-stack entry. The other button
     * snoozes the firmware notification through the view model.
     */
    fun showFirmwareUpdateAvailableDialog() {
        DialogUtil.showSyncUpErrorDialog(this, R.string.required_firmware_update_title, R.string.required_firmware_update_message,
            R.string.more_info, R.string.remind_me_tomorrow, View.OnClickListener {
                gotoMoreInfo(R.string.link_to_more_info)
                DialogUtil.hideSyncUpDialog()
            } ,View.OnClickListener {
                viewModel.snoozeFirmwareNotification()
                DialogUtil.hideSyncUpDialog()
            })
    }

    /**
     * Unlike transaction, this keeps the back stack and adds an entry to it, so Back returns to
     * the previous screen.
     */
    private fun gotoMoreInfo(stringId: Int) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, WebViewFragment.newInstance(stringId, null))
            .addToBackStack(null)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 400 comes back from the location settings screen. Permission is asked for only if the
        // user turned location on there.
        if (requestCode == 400 && PermissionHelper.isLocationOn(this)) {
            requestLocationPermission()
        }
        // OK passes the accepted TERMS and ICN documents to the view model; either one is null
        // when missing. Any other result logs the user out.
        if(requestCode == TERMS_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                viewModel.updateUserTerms(data?.getParcelableArrayListExtra<TermsDocument>("accepted")?.find {
                    it.type == "TERMS" },
                    data?.getParcelableArrayListExtra<TermsDocument>("accepted")?.find {
                    it.type == "ICN" })
            } else {
                viewModel.logout(this)
            }
        }
    }

    companion object  {
        /**
         * Used by MainActivityFetchPetsClickListener to start the terms screen, and matched in
         * onActivityResult.
         */
        const val TERMS_REQUEST_CODE = 1
    }

    /**
     * Implemented by a fragment that handles Back or Up itself while the activity is in one of its
     * flagged states. The activity calls it instead of popping.
     */
    interface OnMainActivityInteractionListener {
        fun onAcitivityInteraction()
    }
}
