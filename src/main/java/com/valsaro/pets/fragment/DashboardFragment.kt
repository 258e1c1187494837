/*
 * Drives the home dashboard: a carousel of stored pets plus a trailing add-pet card, the selected
 * pet's device status, and the device light. UserDefaults' pet list and selected-pet streams feed
 * observePets and the pager adapter. Choosing a page runs onPetSelected, which binds the pet,
 * passes it to UserDefaults.savePet and reads the tracker's LED state into ledState, which the
 * light button and label follow. Permission, Bluetooth-enable and location-settings flows return
 * through onActivityResult, onRequestPermissionsResult and RxEvent streams. Subscriptions live
 * either in disposeObservables, which is disposed in onDestroy, or in bag.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.apptentive.android.sdk.Apptentive
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.ble.command.GetLedStatusCommand
import com.valsaro.pets.ble.command.TurnOnLedCommand
import com.valsaro.pets.databinding.FragmentDashboardBinding
import com.valsaro.pets.databinding.ItemPetDeviceBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.NotificationEvent
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.fragment.onboardingble.DeviceConnectFragment
import com.valsaro.pets.fragment.petActivity.ActivitiesFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.ApptentiveCustomEvent
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.model.enums.BatteryState
import com.valsaro.pets.model.enums.LocationState
import com.valsaro.pets.model.enums.Status
import com.valsaro.pets.model.timeline.viewmodel.DashboardViewModel
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.MESSAGE_NA
import com.valsaro.pets.util.PermissionHelper
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.setSafeOnClickListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.function.Predicate

private const val PET_TAG = "PET_TAG"

private const val BLUETOOTH_REQUEST_CODE = 100

/**
 * Request code for the fine-location prompt in onActivateDeviceClicked; the matching branch of
 * onRequestPermissionsResult may start beacon services.
 */
private const val LOCATION_REQUEST_CODE = 200

class DashboardFragment : BaseFragment(),
        ForceUserToDashboardScreenListener {
    companion object {
        /**
         * Shared by two flows: the Bluetooth-enable intent from onDeviceLightClicked, answered in
         * onActivityResult, and the fine-location request from getLocationPermission, answered in
         * onRequestPermissionsResult.
         */
        const val REQUEST_ENABLE_BT = 300

        @JvmField
        val fragmentTag = "DASHBOARD"

        const val NOTIFICATION_COUNT = "notification_count"

        /**
         * The count is stored in the arguments so it survives re-creation; onCreate reads it back
         * into initialNotificationCount.
         */
        fun newInstance(notficationCount: Int) = DashboardFragment().apply {
            val bundle = Bundle()
            bundle.putInt(NOTIFICATION_COUNT, notficationCount)
            arguments = bundle
        }
    }

    /**
     * Disposed once, in onDestroy. It holds listenerDisposables, petsDisposable, the fetchPets
     * subscriptions, the LED turn-on commands and the container handed to initBeaconServices, so
     * all of these end with the fragment.
     */
    internal val disposeObservables = CompositeDisposable()
    private val defaults = UserDefaults.instance
    /**
     * Index of the pager page last selected. It is written by onPetSelected and
     * setDefaultPagerPosition, saved under SELECTED_POSITION, and reapplied as currentItem on
     * every pets emission.
     */
    private var previousPosition = 0
    /**
     * True from onCreate until the first fetchPets finishes, so the first onResume does not
     * rebuild the adapter that onCreateView just created. doFinally resets it, so later resumes do
     * rebuild.
     */
    private var skipPagerRefresh = false
    /**
     * Checked by the pull-to-refresh listener: while true, a pull skips refreshPetsPagerInfo and
     * only resets the indicator.
     */
    internal var pullingToRefresh = false
    private val SELECTED_POSITION = "SELECTED_POSITION"
    /**
     * Main-looper handler created in onCreateView. onPause drops everything posted to it, such as
     * the pending pull-to-refresh reset.
     */
    internal lateinit var handler: Handler
    internal lateinit var viewModel: DashboardViewModel
    /**
     * Recreated in each onStart and disposed in onStop, so device-light connect events are acted
     * on only while the fragment is started.
     */
    private lateinit var deviceLightSubscrition: Disposable
    /**
     * Current pets subscription, kept so that observePets can remove, and thereby dispose, the
     * previous one before subscribing again.
     */
    private var petsDisposable: Disposable? = null
    /**
     * Added to disposeObservables at construction, so onDestroy disposes it. Meanwhile
     * configureListeners can clear it to drop old click and event subscriptions without losing the
     * container.
     */
    private val listenerDisposables = CompositeDisposable().also { disposeObservables.add(it) }

    /**
     * Set in onAttach only when the host activity implements the interface; otherwise it stays
     * null, and every use goes through a safe call.
     */
    private var listener: OnFragmentInteractionListener? = null
    internal var parentActivityCallback: ParentActivityCallback? = null

    private var initialNotificationCount: Int? = null

    private var image: ItemPetDeviceBinding? = null

    lateinit var binder: FragmentDashboardBinding

    /**
     * Current device-light state, starting as NA. As a BehaviorSubject it replays the latest value
     * to each new subscriber, so the light button and label start in sync even when subscribed
     * after a value was pushed. It is written by onPetSelected, turnOnLed, the demo toggle and
     * LedStateReadConsumer.
     */
    internal val ledState = BehaviorSubject.createDefault(LedState.NA)

    /**
     * NA means no state is known, for example no device or no cached BLE signal. The UI renders NA
     * like OFF, and the demo toggle moves ON back to NA.
     */
    enum class LedState {
        NA,
        ON,
        OFF
    }

    /**
     * Runs before the view exists. It reads the notification count, sends users with no stored
     * pets to the add-pet welcome screen, restores the saved page index, and creates the view
     * model that onCreateView binds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        skipPagerRefresh = true
        arguments?.apply {
            initialNotificationCount = getInt(NOTIFICATION_COUNT)
        }
        // The welcome screen replaces the container without a back-stack entry, so Back does not
        // return to an empty dashboard.
        if (UserDefaults.instance.petList.isEmpty()) {
            toAddPetWelcome()
        }
        // setDefaultPagerPosition, reached from setupPetsPager in onCreateView, recomputes
        // previousPosition from the selected pet after this.
        savedInstanceState?.let {
            previousPosition = it.getInt(SELECTED_POSITION, 0)
        }
        // Must exist before onCreateView, which reads viewModel for data binding and navigation.
        viewModel = ViewModelProvider(this, viewModelFactory)[DashboardViewModel::class.java]

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
        if (context is ParentActivityCallback) {
            parentActivityCallback = context
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Order matters here. The pager and its selection listener are set up before observePets,
     * whose emissions set currentItem. setupLedStateListener subscribes after onPetSelected may
     * already have pushed a value, which the BehaviorSubject replays.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        binder.dashboard = this
        // Created here, so handler is usable only once the view has been created.
        handler = Handler(Looper.getMainLooper())
        setHasOptionsMenu(true)
        setupPetsPager()
        observePets()
        setupLedStateListener()
        subScribeToViewModelObservables()
        binder.viewModelDashboard = viewModel
        return binder.root
    }

    /**
     * Maps device state to two view-model flags. Location off gives granted=false and text=false;
     * location on with fine location held gives granted=true; location on without the permission
     * gives granted=false and text=true. It runs on every onStart.
     */
    private fun initiatePermissionView() {
        if (PermissionHelper.isLocationOn(requireContext())) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                viewModel.locationPermissionGranted.set(true)
            } else {
                viewModel.locationPermissionGranted.set(false)
                viewModel.locationPermissionTextEnabled.set(true)
            }
        } else {
            viewModel.locationPermissionGranted.set(false)
            viewModel.locationPermissionTextEnabled.set(false)
        }
    }

    /**
     * Wiring that needs the view runs here, after onCreateView. configureListeners clears its
     * earlier subscriptions first, so running this again does not stack click handlers.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureSwipeDownToRefresh()
        configureListeners()
        listener?.onFragmentInteraction(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).run {
            supportActionBar?.show()
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        Analytics.trackEvent(AnalyticsKeys.HOME_SCREEN_LANDING.eventType)
        // currentFragment is cleared again in onPause.
        currentFragment = this
        // Refetches pets on every resume. The success path is skipped on the first resume, because
        // onCreateView has already built the pager.
        UserDefaults.instance.fetchPets(activity)
                .doOnSuccess {
                    if (!skipPagerRefresh) {
                        refreshPetsPagerInfo()
                        observePets()
                        context?.let {
                            val currentItem = binder.dashboardPager.currentItem
                            // A fresh adapter forces every page to be re-inflated with the new pet
                            // data. The current index is captured first and reapplied, so the
                            // carousel does not jump back to page 0.
                            binder.dashboardPager.adapter = PetsPagerAdapter(it)
                            binder.dashboardPager.currentItem = currentItem
                        }
                        // Then the page of the stored selected pet is selected, which may differ
                        // from the index restored just above.
                        setDefaultPagerPosition()
                    }
                }.doFinally {
                hideLoadingSpinner()
                skipPagerRefresh = false
                if (activity is MainActivity) {
                    // notificationArgs is nulled before showNotificationCenter, so a pending
                    // notification opens the center only once.
                    if ((activity as MainActivity).notificationArgs != null) {
                        (activity as MainActivity).notificationArgs = null
                        (activity as MainActivity).showNotificationCenter()
                    }
                }
            }
                .subscribe({}, { Timber.e(it, "Error getting pets.") }).disposedBy(disposeObservables)
        // The listener is set on every resume; setting it replaces the previous one.
        binder.locationBanner.btOkaySettings.setOnClickListener { getLocationPermission() }


    }

    /**
     * Called by the location banner's button. With the location service on and permission held, it
     * sets the flag directly. With the service on but no permission, it asks for it under
     * REQUEST_ENABLE_BT, which onRequestPermissionsResult handles. With the service off, it shows
     * the settings dialog.
     */
    private fun getLocationPermission() {
        if (PermissionHelper.isLocationOn(requireContext())) {
            if (PermissionHelper.checkPermissionAccess(activity as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                viewModel.locationPermissionGranted.set(true)
            } else {
                PermissionHelper.requestPermissionAccess(this, Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_ENABLE_BT)
            }
        } else {
            displayNativeSettingModal()
        }
    }

    /**
     * The first action declines and clears the granted flag. The second opens the system
     * location-source settings with request code 400. Both close the dialog.
     */
    private fun displayNativeSettingModal() {
        DialogUtil.showLocationAccessDialog(requireActivity(),
                {
                    viewModel.locationPermissionGranted.set(false)
                    DialogUtil.hideLocationDialog()
                },
                {
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            400)
                    DialogUtil.hideLocationDialog()
                })
    }

    override fun onStart() {
        super.onStart()
        Timber.d("Subscribing to Device Light State update.")
        initiatePermissionView()
        // Each device name posted on this stream is connected by name and has its LED switched on
        // through turnOnLed. The isAdded check skips events that arrive while the fragment is
        // detached.
        deviceLightSubscrition = RxEvent.deviceLightConnectSuccess()
                .subscribe { deviceName ->
                    if (isAdded) {
                        serviceProvider.bLEProvider.connectByName(deviceName)
                                .subscribe({ tracker -> turnOnLed(tracker) },
                                        { Timber.e(it, "Error connecting to $deviceName") })
                                .disposedBy(bag)
                    }
                }
        // Also registered with bag, in addition to the explicit dispose in onStop.
        deviceLightSubscrition.disposedBy(bag)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("Unsubscribing to Device Light State update.")
        deviceLightSubscrition.dispose()
    }

    override fun onPause() {
        super.onPause()
        currentFragment = null
        // Drops pending posts such as the pull-to-refresh reset, so they never touch the view once
        // the fragment leaves the foreground.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful Bluetooth-enable request counts. Posting true makes the subscription
        // set up in configureListeners call onDeviceLightClicked again, resuming the light action
        // the user started.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            RxEvent.postDeviceLightBluetoothEnableEvent(true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions:
    Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Result of the request made by onActivateDeviceClicked. The permission is checked
            // again here rather than read from grantResults.
            LOCATION_REQUEST_CODE -> {
                if (PermissionsUtil.checkPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
                    viewModel.patchUserLocationPermission()
                    // From Android 10 on, beacon services start only when background location is
                    // also granted; on older versions fine location is enough. The container
                    // handed over is disposeObservables, the one disposed in onDestroy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (PermissionsUtil.checkPermission(requireActivity(), Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                            val application = activity?.application
                            if (application != null && application is MainApp
                            ) {
                                application.initBeaconServices(disposeObservables)
                            }
                        }
                    } else {
                        val application = activity?.application
                        if (application != null && application is MainApp
                        ) {
                            application.initBeaconServices(disposeObservables)
                        }
                    }
                } else {
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                    PermissionsUtil.showLocationPermissionDeniedPopup(activity as Activity)
                }

            }

            // Result of the request from getLocationPermission. A grant turns both flags on; a
            // denial leaves them as they were.
            REQUEST_ENABLE_BT -> {
                if (PermissionHelper.checkPermissionAccess(activity as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    viewModel.locationPermissionGranted.set(true)
                    viewModel.locationPermissionTextEnabled.set(true)
                }
            }
            // Re-derives the flags with the same three outcomes as initiatePermissionView.
            400 -> {
                if (PermissionHelper.isLocationOn(requireContext())) {
                    if (PermissionHelper.checkPermissionAccess(activity as Activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        viewModel.locationPermissionGranted.set(true)
                    } else {
                        viewModel.locationPermissionGranted.set(false)
                        viewModel.locationPermissionTextEnabled.set(true)
                    }
                } else {
                    viewModel.locationPermissionGranted.set(false)
                    viewModel.locationPermissionTextEnabled.set(false)
                }
            }
        }
    }

    /**
     * Implements ForceUserToDashboardScreenListener by opening the report-issue dialog with no
     * error or extra data.
     */
    override fun toDashboardScreen() {
        ReportingUtil.showReportIssueDialog(requireActivity(), null, null)
    }

    private fun subScribeToViewModelObservables() {
        // Observed with viewLifecycleOwner, so the observer goes away with the view. Only
        // ACTIVATE_DEVICE is acted on; other commands are ignored.
        viewModel.navigationCommand.observe(viewLifecycleOwner,
                Observer {
                    when (it) {
                        DashboardViewModel.ACTIVATE_DEVICE -> onActivateDeviceClicked()
                    }
                })
    }

    private fun configureListeners() {
        // Clearing disposes the earlier subscriptions but keeps the container usable, so each call
        // leaves one subscription per source.
        listenerDisposables.clear()
        binder.dashboardMedicalJournal
                .setSafeOnClickListener { onMedicalJournalClicked() }

        // throttleFirst passes the first tap and drops the rest for one second. Taps at 0 ms, 400
        // ms and 1200 ms therefore give two calls, at 0 and 1200.
        RxView.clicks(binder.dashboardLight)
                .throttleFirst(1000, TimeUnit.MILLISECONDS) // Throttle 1 second.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onDeviceLightClicked() }
                .disposedBy(listenerDisposables)

        // Fed by onActivityResult after the user enables Bluetooth. True resumes the light action,
        // and errors go to the empty handler.
        RxEvent.deviceLightBluetoothEnableEvent()
                .subscribe( { b ->
                    Timber.d("Bluetooth is enabled : $b")
                    if (b) onDeviceLightClicked() }, {}
                )
                .disposedBy(listenerDisposables)


        // True turns on both location flags; false leaves them unchanged.
        RxEvent.locationPermissionEvent()
                .subscribe( { b ->
                    Timber.d("Location permission granted : $b")
                    if (b) {
                        viewModel.locationPermissionGranted.set(true)
                        viewModel.locationPermissionTextEnabled.set(true)
                    }
                }, {}
                )
                .disposedBy(listenerDisposables)
    }

    private fun configureSwipeDownToRefresh() {
        hideDefaultSwipeToRefreshSpinner()
        // The indicator is reset through a post instead of directly, so it clears on the next
        // main-loop pass after the refresh work.
        binder.pullToRefresh.setOnRefreshListener {
            if (!pullingToRefresh) {
                refreshPetsPagerInfo()
            }
            handler.post { binder.pullToRefresh.isRefreshing = false }
        }
    }

    /**
     * Restyles the refresh spinner as a white arrow on the brand magenta background.
     */
    private fun hideDefaultSwipeToRefreshSpinner() {
        try {
            val declaredField = binder.pullToRefresh.javaClass.getDeclaredField("mCircleView")
            declaredField.isAccessible = true
            binder.pullToRefresh.setColorSchemeResources(R.color.white)
            binder.pullToRefresh.setProgressBackgroundColorSchemeResource(R.color.brandMagenta)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebinds sensor data on the pager's existing child views without rebuilding the adapter.
     * Child i is paired with pet i; indices at or past the pet count, and indices with no child
     * view, are skipped. With 3 pets the adapter count is 4, and at most children 0 to 2 are
     * bound.
     */
    private fun refreshPetsPagerInfo() {
        binder.dashboardPager.adapter?.count?.let { pagerItemsCount ->
            UserDefaults.instance.petList.size.let { petListValueSize ->
                (0 until pagerItemsCount).forEach { i ->
                    binder.dashboardPager.getChildAt(i)?.also {
                        if (i < petListValueSize) {
                            val pet = UserDefaults.instance.petList[i]
                            bindSensorData(pet, it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates the last-reported line only for the selected pet, so binding other pages leaves it
     * alone. An onboarded device on a page with a device shows relative battery and location
     * times; in every other case both slots read n/a.
     */
    private fun refreshDashboardTimestamps(pet: AddPet? = null) {
        if (!isAdded || pet == null) return
        if (pet.id == defaults.selectedPet?.id) {
            if (binder.hasDevice && pet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDED) {
                binder.dashbaordTextViewLastUpdated.text = context?.getString(
                        R.string.batteryAndLocationLastReported,
                        DateUtils.getRelativeTimestamp(pet.currentDevice?.latestSensors?.device?.updateDate),
                        DateUtils.getRelativeTimestamp(pet.currentDevice?.latestSensors?.location?.updateDate)
                )
            } else {
                binder.dashbaordTextViewLastUpdated.text = context?.getString(
                        R.string.batteryAndLocationLastReported,
                        context?.getString(R.string.n_a),
                        context?.getString(R.string.n_a)
                )
            }
        }
    }

    /**
     * Combines the pet list with the selected pet. Each emission updates hasPets, restores the
     * pager to previousPosition and consumes any pending MainActivity notification event. It is
     * called from onCreateView and after each resumed fetch.
     */
    internal fun observePets() {
        // Removing a disposable from a CompositeDisposable also disposes it, so repeated calls
        // leave only one active subscription.
        petsDisposable?.let { disposeObservables.remove(it) }
        petsDisposable = Observable.combineLatest(UserDefaults.instance.petListSubject, UserDefaults.instance.selectedPetObservable,
                PetsWithOptionalCombiner())
                .subscribe {
                    it?.first?.let { list ->
                        binder.hasPets = list.isNotEmpty()
                    }
                    binder.dashboardPager.currentItem = previousPosition

                    if ((activity != null) && (activity is MainActivity)) {
                        val mainActivity = activity as MainActivity
                        // Each event is nulled once handled, so later emissions neither repeat the
                        // activation dialog nor reopen the device profile.
                        if (mainActivity.notificationEvent === NotificationEvent.DEVICE_ACTIVATION) {
                            mainActivity.run {
                                DialogUtil.showSyncUpErrorDialog(
                                        this,
                                        R.string.device_activated_message,
                                        MESSAGE_NA,
                                        R.string.dismiss,
                                        null,
                                        null,
                                        null
                                )
                            }
                            mainActivity.notificationEvent = null
                        } else if (mainActivity.notificationEvent === NotificationEvent.LOW_BATTERY) {
                            mainActivity.notificationEvent = null
                            onDevicesClicked()
                        }
                    }
                }
        petsDisposable?.disposedBy(disposeObservables)
    }

    private fun setupPetsPager() {
        binder.dashboardPager.setPageTransformer(true, CarouselPageTransformer())
        // Up to five pages on each side of the current one keep their views rather than being
        // destroyed while scrolling.
        binder.dashboardPager.offscreenPageLimit = 5
        // Stored in a field so that setDefaultPagerPosition can call onPageSelected directly.
        petSelectionListener = PetSelectionListener()
        binder.dashboardPager.addOnPageChangeListener(petSelectionListener)
        if (context != null) binder.dashboardPager.adapter = PetsPagerAdapter(context!!)
        binder.dashboardTabs.setupWithViewPager(binder.dashboardPager, false)
        setDefaultPagerPosition()
    }

    /**
     * Points previousPosition at the selected pet's index in the list, or 0 when no pet is
     * selected, and runs the selection logic without waiting for a scroll. With pets [A, B, C] and
     * B selected, it becomes 1 and onPageSelected(1) binds B. With an empty list and no selection,
     * it becomes 0, and since 0 is not below size 0, nothing is selected.
     */
    private fun setDefaultPagerPosition() {
        previousPosition = defaults.selectedPet?.let {
            return@let defaults.petList.indexOf(it)
        } ?: 0

        if (previousPosition < defaults.petList.size)
            this@DashboardFragment.petSelectionListener.onPageSelected(previousPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate.
        outState.putInt(SELECTED_POSITION, previousPosition)
        super.onSaveInstanceState(outState)
    }

    private fun setupLedStateListener() {
        if (!isAdded) return
        // Selected only for ON; NA and OFF both leave the button unselected.
        bind(ledState) { state ->
            binder.dashboardLight.isSelected = state == LedState.ON
        }
        // The light's label and icon follow the state too.
        bind(ledState, LedStateListener(this))
    }

    /**
     * Opens the pet profile only when isConnectedToNetwork reports a connection.
     */
    fun onPetProfileClicked() {
        if (!ReportingUtil.isConnectedToNetwork(activity)) {
            return
        }
        toPetProfile()
    }

    /**
     * Checks run in order. A demo build toggles the state locally; no device shows the pair
     * prompt; absent or disabled Bluetooth asks to enable it, and success re-enters here through
     * onActivityResult and the enable event; an offline device shows an error. Otherwise the
     * tracker is reached through a cached signal, or the user is sent to DeviceConnectFragment.
     */
    private fun onDeviceLightClicked() {
        if (viewModel.isDemoBuild()) {
            handleDeviceLightInDemoBuild()
            return
        }
        Apptentive.engage(activity, ApptentiveEvent.DEVICE_LIGTH.eventType)
        val bleManager = activity?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bleManager.adapter
        if (UserDefaults.instance.selectedPet?.currentDevice == null) {
            showPairDeviceToPetError()
        } else {
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
            } else {
                UserDefaults.instance.selectedPet?.run {
                    // run is inline, so this return leaves onDeviceLightClicked itself.
                    if (currentDevice == null) return
                    currentDevice?.let { device ->
                        if (device.offline == true) {
                            DialogUtil.showSyncUpErrorDialog(
                                    requireActivity(),
                                    R.string.device_is_offline,
                                    R.string.cannot_turn_on_device_light,
                                    R.string.dismiss,
                                    null,
                                    null,
                                    null, false
                            )
                            return
                        }
                        // With a null hardwareId the name stays the bare prefix. Example: a
                        // hardwareId ending in 123456 gives SUP123456.
                        var s = "SUP"
                        device.hardwareId?.substring(device.hardwareId!!.length - 6)?.let { s = "SUP$it" }
                        // A cached BLE signal lets the tracker be connected by name without
                        // scanning. Once the connection emits, DeviceLightConnectedConsumer reads
                        // the light's status: it turns a lit light off, and otherwise turns it on
                        // after its low-battery warnings.
                        val connectedSignal = serviceProvider.bLEProvider.hasCachedSignal(s)
                        if (connectedSignal) {
                            serviceProvider.bLEProvider.connectByName(s)
                                    .subscribe(DeviceLightConnectedConsumer(device, this@DashboardFragment, bluetoothAdapter),
                                            { Timber.e(it, "Error connecting to $s") })
                                    .disposedBy(bag)
                        } else {
                            // When no bonded device has that name, the user is prompted to pair,
                            // and the primary button opens DeviceConnectFragment for it. When a
                            // bonded device matches, or no bonded set is reported, the connect
                            // screen opens directly.
                            if (bluetoothAdapter != null && bluetoothAdapter.bondedDevices != null && !bluetoothAdapter.bondedDevices.stream().anyMatch(Predicate<BluetoothDevice> { it.name == s })) {
                                DialogUtil.showSyncUpErrorDialog(
                                        requireActivity(),
                                        R.string.you_need_to_pair_your_device,
                                        MESSAGE_NA,
                                        R.string.ble_activate,
                                        R.string.dismiss,
                                        View.OnClickListener {
                                            activity?.supportFragmentManager?.beginTransaction()
                                                    ?.replace(R.id.container, DeviceConnectFragment.newInstance(s), "DeviceConnectFragment")
                                                    ?.addToBackStack(null)
                                                    ?.commit()
                                        },
                                        null, true
                                )
                            } else {
                                activity?.supportFragmentManager?.beginTransaction()
                                        ?.replace(R.id.container, DeviceConnectFragment.newInstance(s), "DeviceConnectFragment")
                                        ?.addToBackStack(null)
                                        ?.commit()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Demo builds skip BLE entirely. OFF or NA moves to ON and ON moves to NA, which changes only
     * the UI.
     */
    private fun handleDeviceLightInDemoBuild() {
        val d = UserDefaults.instance.selectedPet?.currentDevice
        if (d == null) {
            showPairDeviceToPetError()
        } else {
            ledState.value?.also {
                when (it) {
                    LedState.OFF -> ledState.onNext(LedState.ON)
                    LedState.NA -> ledState.onNext(LedState.ON)
                    LedState.ON -> ledState.onNext(LedState.NA)
                    else -> {
                    }
                }
            }
        }
    }

    private fun showPairDeviceToPetError() {
        DialogUtil.showSyncUpErrorDialog(
                activity as Activity,
                R.string.feature_lock_pair_device_device,
                MESSAGE_NA,
                R.string.dismiss,
                null,
                null,
                null
        )
    }


    fun onMedicalJournalClicked() {
        if (!ReportingUtil.isConnectedToNetwork(activity)) {
            return
        }
        Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL.eventType)

        requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, MedicalJournalFragment())
                .addToBackStack(null)
                .commit()
    }

    /**
     * Requires a network connection, then a device, then a fully onboarded device; only then is
     * the analytics event recorded and location history opened.
     */
    fun onTimelineLocationClicked() {
        if (!ReportingUtil.isConnectedToNetwork(activity)) {
            return
        }
        if (UserDefaults.instance.selectedPet?.currentDevice == null) {
            showPairDeviceToPetError()
        } else {
            if (UserDefaults.instance.selectedPet?.currentDevice?.onboardingStatus != DeviceOnboardingStatus.ONBOARDED) {
                DialogUtil.showSyncUpErrorDialog(
                        activity as Activity,
                        -1,
                        R.string.feature_lock_activate_device,
                        R.string.got_it,
                        null,
                        null,
                        null
                )
            } else {
                Analytics.trackEvent(AnalyticsKeys.LOCATION_HISTORY.eventType)
                requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, LocationHistoryFragment())
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    /**
     * Also reached from observePets for a pending low-battery notification.
     */
    fun onDevicesClicked() {
        if (!ReportingUtil.isConnectedToNetwork(activity)) {
            return
        }
        if (UserDefaults.instance.selectedPet?.currentDevice == null) {
            showPairDeviceToPetError()
        } else {
            if (UserDefaults.instance.selectedPet != null) {
                Analytics.trackEvent(AnalyticsKeys.DASHBOARD_DEVICE.eventType)

                requireActivity()
                        .supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, DeviceProfileFragment())
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    /**
     * Opens the purchase URL from resources in an external viewer.
     */
    fun onOrderDeviceClicked() {
        startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse(context?.getString(R.string.addDevicePurchaseURL))))
    }

    /**
     * Checks in order. With the location service off, the pair-manually popup shows; without fine
     * location, it is requested under LOCATION_REQUEST_CODE; otherwise ActivateDeviceActivity
     * starts. This is reached from the view model's ACTIVATE_DEVICE command and from the retry
     * button of the failed-onboarding dialog.
     */
    fun onActivateDeviceClicked() {
        if (!PermissionsUtil.isLocationOn(requireActivity())) {
            PermissionsUtil.showLocationOffPairManuallyPopup(requireActivity())
        } else if (!PermissionsUtil.checkPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
        ) {
            requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_REQUEST_CODE
            )
        } else {
            Analytics.trackEvent(AnalyticsKeys.PAIR_DEVICE.eventType)
            val intent = Intent(requireActivity(), ActivateDeviceActivity::class.java)
            requireActivity().startActivity(intent)
        }
    }

    fun onActivitiesClicked() {
        if (!ReportingUtil.isConnectedToNetwork(activity)) {
            return
        }
        with(UserDefaults.instance) {
            // Recorded before the device checks, so it also counts taps that end in a dialog.
            Analytics.trackEvent(AnalyticsKeys.ACTIVITY_TILE.eventType)
            if (selectedPet?.currentDevice != null) {
                if (selectedPet?.currentDevice?.onboardingStatus != DeviceOnboardingStatus.ONBOARDED) {
                    DialogUtil.showSyncUpErrorDialog(
                            activity as Activity,
                            R.string.feature_lock_activate_device,
                            MESSAGE_NA,
                            R.string.got_it,
                            null,
                            null,
                            null
                    )
                } else {
                    requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.container, ActivitiesFragment())
                            .addToBackStack(null)
                            .commit()
                }
            } else {
                DialogUtil.showSyncUpErrorDialog(
                        activity as Activity,
                        R.string.feature_lock_pair_device_activity,
                        MESSAGE_NA,
                        R.string.dismiss,
                        null,
                        null,
                        null
                )
            }
        }

    }

    /**
     * This and toPetProfile push onto the back stack, unlike toAddPetWelcome.
     */
    private fun toAddPet() {
        requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PetProfileFragment.newInstance(false))
                .addToBackStack(null)
                .commit()
    }

    private fun toAddPetWelcome() {
        requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, AddPetFragment())
                .commit()
    }

    private fun toPetProfile() {
        requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PetProfileFragment.newInstance(true))
                .addToBackStack(null)
                .commit()
    }

    override fun onDestroy() {
        listener = null
        // Ends every subscription held in disposeObservables; bag is not touched in this method.
        disposeObservables.dispose()
        super.onDestroy()
    }

    /**
     * Pages are the pets in order, followed by one add-pet card. Items are plain inflated views,
     * and isViewFromObject matches a page by identity with the view that instantiateItem returned.
     */
    inner class PetsPagerAdapter(private val mContext: Context) : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(mContext)
                    .inflate(
                            if (position == count - 1) R.layout.item_pet_card_add else R.layout.item_pet_card,
                            collection,
                            false
                    ) as ViewGroup
            setItemData(view, position)
            collection.addView(view)
            return view
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            // One page per pet plus the add card.
            return UserDefaults.instance.petListSubject.value?.size?.plus(1)!!
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }
    }

    /**
     * Applies a selected page. For a pet page it fills the binding flags, pushes pet traits to
     * person data, saves the pet, refreshes the timestamp line and toolbar title, may show a
     * failed-activation dialog, and sets ledState from the tracker. For the add card it clears the
     * flags and titles the toolbar with the add-pet text.
     */
    private fun onPetSelected(position: Int) {
        previousPosition = position
        val pets = UserDefaults.instance.petList

        if (position < pets.size) {
            Timber.d("onPetSelected position is: $position")
            val pet = pets[position]
            binder.hasDevice = pet.currentDevice != null
            binder.hasPets = true
            // For a pet without a device, true xor false = true, so the pair-device prompt shows;
            // with a device, both are true and the prompt hides.
            binder.showPairDevice = binder.hasPets.xor(binder.hasDevice)
            binder.pet = pet

            Apptentive.addCustomPersonData(ApptentiveCustomEvent.PET_TYPE.customEventType, pet.petType)
            Apptentive.addCustomPersonData(ApptentiveCustomEvent.PET_WEIGHT.customEventType, pet.weight)
            Apptentive.addCustomPersonData(ApptentiveCustomEvent.PET_BREED.customEventType, pet.breed)
            // Online unless the device is known to be offline, or while it is still onboarding.
            // offline=true with ONBOARDED gives false; offline=null gives true.
            binder.isDeviceOnline = pet.currentDevice?.onboardingStatus == DeviceOnboardingStatus.ONBOARDING
                    || pet.currentDevice?.offline != true
            pet.also {
                UserDefaults.instance.savePet(it)
                refreshDashboardTimestamps(it)
                activity?.apply {
                    this.findViewById<TextView>(R.id.toolbar_title_textview)?.text = it.name
                }
            }
            // A pet with no device counts as onboarded.
            binder.isOboarded = pet.currentDevice == null || pet.currentDevice!!.onboardingStatus!! ==
                    DeviceOnboardingStatus.ONBOARDED
            val currentDevice = pet.currentDevice
            if (currentDevice != null) {
                currentDevice.onboardingStatus?.let { status ->
                    if (status == DeviceOnboardingStatus.FAILED) {
                        DialogUtil.showSyncUpErrorDialog(
                                activity as Activity,
                                R.string.device_activated_failed_message,
                                MESSAGE_NA,
                                R.string.try_again,
                                R.string.call_support,
                                View.OnClickListener { onActivateDeviceClicked() },
                                View.OnClickListener {
                                    ReportingUtil.showReportIssueDialog(requireActivity(), null, null)
                                }
                        )
                    }
                }

                val deviceId = "SUP${currentDevice.hardwareId?.substring(currentDevice.hardwareId!!.length - 6)}"
                // Without a cached BLE signal the state is NA and no connection is tried. With
                // one, the tracker is connected and asked for its LED status: 1 means ON, any
                // other value OFF.
                if (!serviceProvider.bLEProvider.hasCachedSignal(deviceId)) {
                    Timber.d("device is not cached")
                    ledState.onNext(LedState.NA)
                } else {
                    Timber.d("connected device is not null")
                    serviceProvider.bLEProvider.connectByName(deviceId)
                            .flatMap { tracker -> tracker.execute(GetLedStatusCommand()) }
                            .subscribe(
                                    { data ->
                                        when (GetLedStatusCommand.getLedStatus(data).toInt()) {
                                            1 -> {
                                                Timber.d("led is on")
                                                ledState.onNext(LedState.ON)
                                            }
                                            else -> {
                                                Timber.d("led is off")
                                                ledState.onNext(LedState.OFF)
                                            }
                                        }
                                    },
                                    { Timber.e(it, "Error getting LED status") }
                            ).disposedBy(bag)
                }
            } else {
                // A pet with no device has no light, so the state is NA.
                ledState.onNext(LedState.NA)
            }
        } else {
            // Add-card page: every flag is false except isOboarded, so false xor false hides the
            // pair prompt.
            this@DashboardFragment.activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.also {
                it.text = context?.getString(R.string.addAPetButton)
            }
            binder.hasPets = false
            binder.hasDevice = false
            binder.isOboarded = true
            binder.showPairDevice = binder.hasPets.xor(binder.hasDevice)
        }
    }

    /**
     * A position equal to the pet count is the add card. Tapping the centered card opens its
     * screen; tapping a side card only scrolls it to the center.
     */
    private fun setItemData(view: View, position: Int) {
        with(UserDefaults.instance.petList) {
            if (position == size) {
                view.findViewById<View>(R.id.card).apply {
                    setOnClickListener {
                        if (position == binder.dashboardPager.currentItem) {
                            toAddPet()
                        } else {
                            binder.dashboardPager.setCurrentItem(position, true)
                        }
                    }

                    contentDescription = this@DashboardFragment.context?.getString(R.string.accessibilityWidgetAddPet)
                }
            } else {
                val pet = get(position)
                // The page id comes from the pet id's hash, or 0 for a pet with no id.
                view.id = pet.id?.hashCode() ?: 0
                Glide.with(requireActivity())
                    .load(pet.avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(
                        RequestOptions()
                                .error(R.drawable.pet_placeholder).placeholder(R.drawable.pet_placeholder)
                    )
                    .into(view.findViewById<ImageView>(R.id.item_pet_layout_imageview))
                // Only the first pet whose lost mode is ON with the command enabled gets the green
                // ring; when two pets qualify, only the earlier one in the list is marked.
                firstOrNull { it.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name && it.currentDevice?.lostModeData != null && it.currentDevice?.lostModeData!!.lostModeCommandEnabled }.also {
                    if (it?.id == pet.id) {
                        view.findViewById<AppCompatImageView>(R.id.item_pet_layout_imageview)
                                .setBackground(resources.getDrawable(R.drawable.circle_neon_green_bg))
                    }
                }
                // An offline device dims the avatar to half opacity.
                if (pet.currentDevice != null && pet.currentDevice?.offline == true) {
                    view.findViewById<AppCompatImageView>(R.id.item_pet_layout_imageview)
                            .alpha = 0.5f
                }
                view.findViewById<View>(R.id.card).apply {
                    setOnClickListener {
                        if (position == binder.dashboardPager.currentItem) {
                            toPetProfile()
                        } else {
                            binder.dashboardPager.setCurrentItem(position, true)
                        }
                    }
                    setLocationAndBatteryIcon(view, pet)

                    contentDescription = pet.name
                }

                bindSensorData(pet, view)
            }
        }
    }

    /**
     * Stores the device's last update date as the card's tag and refreshes the shared timestamp
     * line, which changes only for the selected pet.
     */
    fun bindSensorData(pet: AddPet, view: View) {
        view.tag = pet.currentDevice?.latestSensors?.device?.updateDate
        refreshDashboardTimestamps(pet)
    }

    /**
     * The location icon is INACTIVE with no device, an offline device, no ACTIVE geofence or no
     * location reading. Otherwise it is ACTIVE when safezone is true and ALERT when it is false or
     * null. Example: an online device with one ACTIVE geofence, a location and safezone=null gives
     * ALERT.
     */
    private fun setLocationAndBatteryIcon(view: View, pet: AddPet) {
        view.findViewById<AppCompatImageView>(R.id.battery).setImageDrawable(activity?.getDrawable(BatteryState.from(pet).icon()))

        if (pet.currentDevice == null || pet.currentDevice?.offline == true) {
            view.findViewById<AppCompatImageView>(R.id.location).setImageDrawable(activity?.getDrawable(LocationState.icon(LocationState.INACTIVE)))
        } else {
            var locationState = LocationState.INACTIVE
            if (pet.geofences?.let { it.filter { it.status == Status.ACTIVE } }?.isNotEmpty() == true
                    && pet.currentDevice?.latestSensors?.location != null) {
                locationState = if (pet.safezone != null) {
                    if (pet.safezone!!) LocationState.ACTIVE else LocationState.ALERT
                } else {
                    LocationState.ALERT
                }
            }
            view.findViewById<AppCompatImageView>(R.id.location).setImageDrawable(activity?.getDrawable(LocationState.icon(locationState)))

        }
    }

    /**
     * Sends the turn-on command to a connected tracker. On success it records analytics, may show
     * the battery-drain warning and sets ledState to ON; a failure only logs, so ledState keeps
     * its value.
     */
    internal fun turnOnLed(device: Tracker) {
        Timber.d("Turning on led")
        device.execute(TurnOnLedCommand())
                .subscribe({
                    Timber.d("LED turned on")
                    Analytics.trackEvent(AnalyticsKeys.DEVICE_LIGHT_ON.eventType)
                    if (UserDefaults.instance.ledMessageEnabled) {
                        activity?.runOnUiThread { Timber.d("LED message enabled") }
                    }
                    if (UserDefaults.instance.ledOn15MinMessageEnabled) {
                        // Shown only when ledOn15MinMessageEnabled is set and the host implements
                        // ParentActivityCallback.
                        parentActivityCallback?.showBatteryDrainWaring()
                    }
                    ledState.onNext(LedState.ON)

                }, { Timber.e(it, "Error turning on LED") })
                .disposedBy(disposeObservables)
    }

    /**
     * Assigned in setupPetsPager; setDefaultPagerPosition reads it, so the pager must be set up
     * before that call.
     */
    lateinit var petSelectionListener: PetSelectionListener

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    inner class PetSelectionListener : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float,
                                    positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            onPetSelected(position)
        }

    }
}
