/*
 * Shows the selected pet's device details (identifiers, firmware, battery, location state and
 * Wi-Fi) and runs device removal and the manage-Wi-Fi flow. That flow checks location, Bluetooth,
 * permission and bonding, then pairDevice connects from a cached signal or after a scan and hands
 * off to WifiSearchingFragment. Connect-state events from RxEvent can also start or abort it.
 * pairingInProgress keeps overlapping attempts out, mDeviceName names the target, and the view
 * model drives loading, errors and the pop after deletion.
 */
package com.valsaro.pets.fragment

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.DeviceActivityBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.onboardingble.TurnOnDeviceBluetoothFragment
import com.valsaro.pets.fragment.onboardingble.WifiSearchingFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.BatteryState
import com.valsaro.pets.model.enums.LocationState
import com.valsaro.pets.model.enums.Status
import com.valsaro.pets.model.timeline.viewmodel.DeviceProfileViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.ERROR_CODE_NA
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy

/**
 * These request codes are local to this file; LOCATION_REQUEST_CODE is answered in
 * onRequestPermissionsResult.
 */
private const val LOCATION_REQUEST_CODE = 100

private const val BLUETOOTH_REQUEST_CODE = 200

@SuppressLint("CheckResult")
class DeviceProfileFragment : BaseFragment() {
    private val viewModel: DeviceProfileViewModel by viewModels { viewModelFactory }

    /**
     * Tracker from the last successful connection.
     */
    private var mDevice: Tracker? = null
    private lateinit var binding: DeviceActivityBinding
    private var pet: AddPet? = null
    /**
     * True from the start of pairDevice's connection work until the connection finishes or fails.
     * While true, it blocks another pairDevice, and the Wi-Fi button only shows the spinner.
     */
    private var pairingInProgress = false
    /**
     * Set only by bindDisplayedValues, and only when the device has a hardware id. Readers check
     * isInitialized, and the Wi-Fi button does nothing while it is unset.
     */
    private lateinit var mDeviceName: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Snapshot of the selection at view creation; later changes to the selected pet are not
        // picked up by this screen.
        pet = UserDefaults.instance.selectedPet
        binding = DataBindingUtil.inflate(inflater, R.layout.device_activity, container, false)
        binding.deleteDevice.setOnClickListener {
            showDeleteConfirmDialog()
        }
        // Checks run in order, and any failure stops the click: device name known, location
        // service on, Bluetooth present and on (otherwise an enable request), fine location
        // granted (otherwise a request). Then a bonded device is paired, or only the spinner shows
        // if a pairing is already running; an unbonded device goes to the Bluetooth check screen.
        binding.manageWifiBtn.setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.WIFI_ATTEMPT.eventType)
            Analytics.trackEvent(AnalyticsKeys.MANAGE_WIFI.eventType)
            if (!::mDeviceName.isInitialized) return@setOnClickListener
            if (!PermissionsUtil.isLocationOn(requireActivity())) {
                PermissionsUtil.showLocationOffPopup(requireActivity())
                return@setOnClickListener
            }
            if (!PermissionsUtil.isBluetoothSupported() || !PermissionsUtil.isBluetoothOn(requireActivity())) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                startActivityForResult(enableBtIntent, BLUETOOTH_REQUEST_CODE)
                return@setOnClickListener
            }
            if (!PermissionsUtil.checkPermission(requireActivity(), ACCESS_FINE_LOCATION)) {
                requestPermissions(arrayOf(ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
                return@setOnClickListener
            }
            if (isDeviceBound()) {
                if (!pairingInProgress) {
                    SuperLog.dTag("BLE - ***", "pairDevice called from Manage wifi button clicked")
                    pairDevice()
                } else {
                    showLoadingSpinner()
                }
            } else {
                loadBluetoothCheckingFragment()
            }
        }

        binding.locHistoryVal.setOnClickListener {
            parentFragmentManager.beginTransaction()
                    .replace(R.id.container, LocationHistoryFragment())
                    .addToBackStack(null)
                    .commit()
        }

        bindDisplayedValues()
        // Set to true here and to false in onDestroy, so the flag spans this fragment's life.
        MainApp.instance.setDeviceProvisioningInProgress(true)
        pet?.let { bindSensorData(it) }
        subscribeToObservables()
        // Events are (device name, connected) pairs, and only those for this device count. True
        // calls pairDevice, which returns at once if a pairing is running. False ends any pairing,
        // shows the failure dialog and hides the spinner.
        RxEvent.deviceConnectState().subscribe {
            if (::mDeviceName.isInitialized && it.first == mDeviceName) {
                SuperLog.dTag("deviceConnectState from BeaconDiscoverService", "name is $mDeviceName : state is ${it.second}")
                if (it.second) {
                    SuperLog.dTag("***","pairDevice called from RxEvent.deviceConnectState().subscribe")
                    pairDevice()
                } else {
                    pairingInProgress = false
                    showDeviceConnectFailDialog()
                    hideLoadingSpinner()
                }
            }
        }.disposedBy(bag)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val toolbarTitle = requireActivity().findViewById<TextView>(R.id.toolbar_title_textview)
        toolbarTitle.text = getString(R.string.device)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun subscribeToObservables() {
        // Only the value 1 is acted on, by popping this screen.
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            if (it == 1)
                popFragment()
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it) {
                showLoadingSpinner()
            } else {
                hideLoadingSpinner()
            }
        })

        viewModel.showError.observe(viewLifecycleOwner, Observer { error ->
            handleUnexpectedError(error)
        })

        // Shows the demo-build error whatever value the event carries.
        viewModel.forbidDemoAppError.observe(viewLifecycleOwner, Observer {
            showForbidDemoAppError()
        })
    }

    /**
     * With no device id there is nothing to remove, so the screen pops at once; otherwise the view
     * model deletes by id and hardware id.
     */
    private fun deleteDevice(pet: AddPet?) {
        val id = pet?.currentDevice?.id
                ?: run {
                    return popFragment()
                }
        viewModel.deleteDevice(id, pet.currentDevice?.hardwareId)
    }

    /**
     * Acts only inside MainActivity. It shows the report dialog, then pops every back-stack entry
     * immediately; without a fragment manager, only the dialog shows.
     */
    private fun handleUnexpectedError(error: Throwable?) {
        if (activity is MainActivity) {
            ReportingUtil.showReportIssueDialog(requireActivity(), error, null)
            val fragmentManager = fragmentManager ?: return
            // pop everything off the back stack
            while (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStackImmediate()
            }
        }
    }

    /**
     * Returns at once when there is no device or a pairing is already running. With location on
     * and permission held, it marks pairing in progress, shows the spinner, and either connects
     * directly from a cached signal or scans for a result named mDeviceName first. Without the
     * permission it requests it; with location off it shows a popup.
     */
    private fun pairDevice(){
        if(pet?.currentDevice==null) return
        if(pairingInProgress)return

        SuperLog.dTag("DeviceProfileFragment", "Pairing Device $mDeviceName")
        activity?.let {
            if (PermissionsUtil.isLocationOn(it)) {
                if (PermissionsUtil.checkPermission(it, ACCESS_FINE_LOCATION)) {
                    pairingInProgress = true
                    showLoadingSpinner()
                    if (viewModel.serviceProvider.bLEProvider.hasCachedSignal(mDeviceName)) {
                        connectToDeviceAndProceed()
                    } else {
                        // take(1) ends the scan after the first match, so
                        // connectToDeviceAndProceed runs at most once per scan. A scan error
                        // clears the flag and the spinner.
                        viewModel.serviceProvider.bLEProvider.scan()
                                .filter { it.name == mDeviceName }
                                .take(1)
                                .subscribe(
                                        { result ->
                                            SuperLog.dTag("DeviceProfileFragment", "device found is: ${result.name}")
                                            if (result.name == mDeviceName) {
                                                connectToDeviceAndProceed()
                                            }
                                        },
                                        { t ->
                                            SuperLog.dTag("DeviceProfileFragment", "${t.message}")
                                            pairingInProgress = false
                                            hideLoadingSpinner()
                                        }
                                ).disposedBy(bag)
                    }
                } else {
                    requestPermissions(arrayOf(ACCESS_FINE_LOCATION), LOCATION_REQUEST_CODE)
                }

            } else {
                PermissionsUtil.showLocationOffPopup(it)
            }
        }
    }

    fun connectToDeviceAndProceed() {
        // doFinally clears the pairing flag and spinner after success, error or disposal. On
        // success the tracker is kept and WifiSearchingFragment opens for mDeviceName; on failure
        // the retry dialog shows.
        viewModel.serviceProvider.bLEProvider.connectByName(mDeviceName).doFinally {
            pairingInProgress = false
            hideLoadingSpinner()
        }.subscribe(
                {
                    SuperLog.dTag("DeviceProfileFragment", "device is connected successfully")
                    mDevice = it
                    SuperLog.dTag("DeviceProfileFragment", "loadWifiSearchingFragment 3")
                    loadWifiSearchingFragment()
                }, {
            showDeviceConnectFailDialog()
            SuperLog.dTag("DeviceProfileFragment", "device connected failed\nmessage is:${it.message}")
        }).disposedBy(bag)
    }

    /**
     * Try again closes the dialog and calls pairDevice; Cancel closes it and pops this screen;
     * Report issue closes it and starts the report flow. Each button records its own analytics
     * event.
     */
    fun showDeviceConnectFailDialog() {
        DialogUtil.showSyncUpErrorDialogThreeBtn(requireActivity(), R.string.failed_to_connect_device_to_wifi, R.string.failed_to_connect_device_to_wifi_msg, R.string.try_again, R.string.cancel,
                {
                    Analytics.trackEvent(AnalyticsKeys.MANAGE_WIFI_TRY_AGAIN.eventType)
                    DialogUtil.hideSyncUpDialog()
                    SuperLog.dTag("BLE - ***","pairDevice called from showDeviceConnectFailDialog")
                    pairDevice()
                },
                {
                    Analytics.trackEvent(AnalyticsKeys.MANAGE_WIFI_CANCEL.eventType)
                    DialogUtil.hideSyncUpDialog()
                    popFragment()
                },
                true,
                R.string.report_issue,
                {
                    Analytics.trackEvent(AnalyticsKeys.MANAGE_WIFI_REPORT_ISSUE.eventType)
                    DialogUtil.hideSyncUpDialog()
                    FunctionalUtils.reportIssue()
                },
                ERROR_CODE_NA)
    }

    /**
     * Throws a NullPointerException if the fragment has no activity. Remove hides the dialog,
     * shows the spinner and calls deleteDevice.
     */
    fun showDeleteConfirmDialog() {
        DialogUtil.showSyncUpErrorDialog(activity
                ?: throw  NullPointerException("null cannot be cast to non-null type android.app.Activity"),
                title = R.string.delete_device_title,
                message = R.string.delete_device_message,
                primaryBtnText = R.string.remove,
                secondaryBtnText = R.string.dismiss,
                primary = {
                    DialogUtil.hideSyncUpDialog()
                    showLoadingSpinner()
                    deleteDevice(pet)
                },
                null)
    }

    /**
     * Returns when a WifiSearchingFragment is already in the parent manager, so repeated
     * successful connections do not stack copies of it.
     */
    private fun loadWifiSearchingFragment(){
        val suFragment = parentFragmentManager.findFragmentByTag("WifiSearchingFragment")
        if(suFragment != null){
            SuperLog.dTag("DeviceProfileFragment", "fragment is not null, returning")
            return
        }else{
            SuperLog.dTag("DeviceProfileFragment", "fragment is null")
        }
        val fragmentTransaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.container, WifiSearchingFragment.newInstance(mDeviceName),"WifiSearchingFragment")
                .addToBackStack(null).commit()
    }

    /**
     * Opens TurnOnDeviceBluetoothFragment for mDeviceName; without a fragment manager it only
     * logs.
     */
    private fun loadBluetoothCheckingFragment(){
        // get fragment manager
        val fragmentManager = fragmentManager
        // begin transaction
        if (fragmentManager != null) {
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, TurnOnDeviceBluetoothFragment.newInstance(mDeviceName))
                    .addToBackStack(null).commit()
        } else {
            SuperLog.dTag("DeviceProfileFragment", "fragmentManager is null when loadBluetoothCheckingFragment. Need to investigate")
        }
    }

    /**
     * True when any bonded device's name exactly equals mDeviceName.
     */
    private fun isDeviceBound(): Boolean{
        val mBluetoothManager = requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val mBluetoothAdapter = mBluetoothManager!!.adapter
        val bondedDeviceSet = mBluetoothAdapter.bondedDevices
        val iterator = bondedDeviceSet.iterator()
        var deviceInfo: BluetoothDevice? = null
        while (iterator.hasNext()){
            deviceInfo = iterator.next()
            if(deviceInfo.name == mDeviceName){
                return true
            }
        }
        return false
    }

    /**
     * Clears the provisioning flag set in onCreateView and disposes bag.
     */
    override fun onDestroy() {
        super.onDestroy()
        MainApp.instance.setDeviceProvisioningInProgress(false)
        bag.dispose()
    }

    /**
     * Only the location code is handled. A denial shows a popup explaining that BLE needs
     * location; an acceptance is only recorded, and the Wi-Fi flow is not resumed here.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            LOCATION_REQUEST_CODE -> {
                if (!PermissionsUtil.checkPermission(requireActivity(), ACCESS_FINE_LOCATION)) {
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                    PermissionsUtil.showLocationPermissionDeniedPopup(requireActivity(), R.string.location_deny_ble_connect_msg)
                } else {
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
                }
            }
        }
    }

    fun bindSensorData(pet: AddPet) {

        val imeiVal = binding.imeiVal
        // Shows the part after the last colon: "X:123456789" gives "123456789". With no colon,
        // lastIndexOf returns -1, so the whole id shows.
        imeiVal.text = pet.currentDevice?.hardwareId?.let { data ->
                data.substring(data.lastIndexOf(":") + 1)
            }
        val modemVal = binding.modemVal
        // The modem field shows firmwareVersion and the firmware field shows softwareWifiVersion;
        // both fall back to n/a.
        modemVal.text = pet.currentDevice?.latestSensors?.device?.firmwareVersion
            ?: getString(R.string.n_a)

        val firmwareVal = binding.firmwareVal
        firmwareVal.text = pet.currentDevice?.latestSensors?.device?.softwareWifiVersion ?: getText(R.string.n_a)

        val updateDate = pet.currentDevice?.latestSensors?.device?.updateDate

        // The same icon goes on the details row and the pet card; the content description follows
        // BatteryState.
        val batteryLevel = activity?.getDrawable(BatteryState.from(pet).icon())
        binding.batteryLevelIcon.setImageDrawable(batteryLevel)
        binding.pet.battery.setImageDrawable(batteryLevel)
        when (BatteryState.from(pet)) {
            BatteryState.LOW -> binding.batteryLevelIcon.contentDescription = getString(R.string.battery_level_low)
            BatteryState.MEDIUM -> binding.batteryLevelIcon.contentDescription = getString(R.string.battery_level_medium)
            BatteryState.HIGH -> binding.batteryLevelIcon.contentDescription = getString(R.string.battery_level_high)
            BatteryState.FULL -> binding.batteryLevelIcon.contentDescription = getString(R.string.battery_level_full)
            BatteryState.NA -> binding.batteryLevelIcon.contentDescription = getString(R.string.battery_level_default)
        }

        val petBatteryLastUpdated = binding.batteryLevelLastUpdated
        var lastUpdated =  "${getString(R.string.last_updated_at)} "
        lastUpdated += if (updateDate == null) getString(R.string.n_a)
            else DateUtils.formatDateForDeviceProfileUpdatedDate(updateDate)
        petBatteryLastUpdated.text = lastUpdated

        val petLocation = binding.pet.location

        var locationState = LocationState.INACTIVE
        // Location stays INACTIVE unless offline is known to be false, some geofence is ACTIVE and
        // a location reading exists. Then safezone=true gives ACTIVE and anything else gives
        // ALERT. Unlike the dashboard card, offline=null keeps INACTIVE here.
        pet.currentDevice?.offline?.let { isOffline ->
            if (!isOffline && (pet.geofences?.any { it.status == Status.ACTIVE } == true)) {
                if (pet.currentDevice?.latestSensors?.location != null) {
                    locationState = if (pet.safezone == true) {
                        LocationState.ACTIVE
                    } else {
                        LocationState.ALERT
                    }
                }
            }
        }
        petLocation.setImageDrawable(activity?.getDrawable(LocationState.icon(locationState)))
    }

    private fun bindDisplayedValues() {
        val pet = pet ?: return
        val avatarUrl = pet.avatarUrl
        avatarUrl?.let {
            Glide.with(this)
                    .load(avatarUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.pet_placeholder))
                    .into(binding.pet.itemPetLayoutImageview)
        }

        if(pet.currentDevice?.offline == true) {
            binding.pet.itemPetLayoutImageview.alpha = 0.5f
        }

        val onboardingStatus = pet.currentDevice?.onboardingStatus
        onboardingStatus?.let {
            // The enum name is lower-cased and then capitalised, so ONBOARDED becomes Onboarded.
            binding.statusVal.text = it.name.toLowerCase().capitalize()
        }

        val hwId = pet.currentDevice?.hardwareId
        // Example: hardwareId "X:123456789" gives the device name "SUP456789".
        hwId?.let{
            val imei = it.split(":").last()
            // device name is "SUP" followed by the last six characters of the IMEI
            mDeviceName = "SUP${it.split(":").last().substring(it.split(":").last().length-6)}"
            binding.deviceNameVal.text = mDeviceName
            SuperLog.dTag("DeviceProfileFragment", "imei is: $imei")

            // Only the first stored SSID and its creation time are shown. Nothing is set when the
            // list is null or empty, and this whole block runs only when the device has a hardware
            // id.
            val wifiInfo = UserDefaults.instance.selectedPet?.currentDevice?.networkSsids
            if(wifiInfo != null && wifiInfo.isNotEmpty()) {
                binding.wifiVal.text = wifiInfo[0].name
                binding.wifiLastConfiTime.text = "${getString(R.string.last_configured)} ${DateUtils.formatDateUsingTimezoneOffset(wifiInfo[0].createdDateTime)}"
            }
        }
    }

    private fun popFragment() {
        parentFragmentManager.popBackStack()
    }
}
