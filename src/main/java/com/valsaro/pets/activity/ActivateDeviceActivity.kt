/*
 * Drives pairing as a chain of fragment callbacks. Every step swaps one fragment into the
 * container through show, and the listener methods below choose the next step from petId,
 * deviceName, imei and selectedWifi, which carry what earlier steps learned. Steps that need
 * Bluetooth go through showPairingStep, which first shows the location or Bluetooth prompt when
 * either is off. Both pairing paths meet in registerDevice, whose success callback picks what
 * follows: the Wi-Fi search after a Bluetooth connection, or finishing after a typed IMEI. An
 * EventBus subscription, live between onStart and onStop, returns the user to the Bluetooth prompt
 * if Bluetooth goes off during the search.
 */
package com.valsaro.pets.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event.BLEOnOffEvent
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.databinding.ActivityActivateDeviceBinding
import com.valsaro.pets.fragment.onboardingble.BluetoothConnectFragment
import com.valsaro.pets.fragment.onboardingble.DeviceConnectionFailFragment
import com.valsaro.pets.fragment.onboardingble.DeviceFoundFragment
import com.valsaro.pets.fragment.onboardingble.DeviceNotFoundFragment
import com.valsaro.pets.fragment.onboardingble.EnableBluetoothFragment
import com.valsaro.pets.fragment.onboardingble.JoinWifiFragment
import com.valsaro.pets.fragment.onboardingble.LocationOffFragment
import com.valsaro.pets.fragment.onboardingble.PairDeviceInitFragment
import com.valsaro.pets.fragment.onboardingble.RegisterDeviceErrorFragment
import com.valsaro.pets.fragment.onboardingble.WifiConnectFail
import com.valsaro.pets.fragment.onboardingble.WifiSearchingFragment
import com.valsaro.pets.repository.DeviceRepository
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Intent extra naming the pet to activate; when it is absent, onCreate falls back to the selected
 * pet.
 */
const val SELECTED_PET_ID = "SELECTED_PET_ID"
/**
 * Boolean intent extra; true opens manual IMEI entry at once, skipping the location and Bluetooth
 * checks.
 */
const val INIT_PAIR_MANUALLY_KEY = "INIT_PAIR_MANUALLY_KEY"

/**
 * Activates a tracker for a pet (SELECTED_PET_ID, else the selected pet): finds it over Bluetooth,
 * connects and reads its IMEI, registers it with the backend and links it to the pet, then puts it
 * on Wi-Fi. Pairing by hand (INIT_PAIR_MANUALLY_KEY, or chosen on the way) registers a typed IMEI
 * instead and skips Bluetooth and Wi-Fi. Each step is a fragment in R.id.fragment_container that
 * reports back through its OnFragmentInteractionListener.
 */
class ActivateDeviceActivity : BaseActivity(),
    PairDeviceInitFragment.OnFragmentInteractionListener,
    EnableBluetoothFragment.OnFragmentInteractionListener,
    LocationOffFragment.OnFragmentInteractionListener,
    DeviceFoundFragment.OnFragmentInteractionListener,
    DeviceNotFoundFragment.OnFragmentInteractionListener,
    BluetoothConnectFragment.OnFragmentInteractionListener,
    DeviceConnectionFailFragment.OnFragmentInteractionListener,
    RegisterDeviceErrorFragment.OnFragmentInteractionListener,
    WifiSearchingFragment.OnFragmentInteractionListener,
    JoinWifiFragment.OnFragmentInteractionListener,
    WifiConnectFail.OnFragmentInteractionListener {

    private lateinit var binding: ActivityActivateDeviceBinding
    /**
     * Lazy because serviceProvider is injected in BaseActivity.onCreate; a plain initializer would
     * read it at construction, before injection.
     */
    private val deviceRepository by lazy { DeviceRepository(serviceProvider) }
    /**
     * Holds the registration subscription; it is disposed in onDestroy so a pending request stops
     * delivering to a destroyed activity.
     */
    private val bag = CompositeDisposable()

    private var petId: String? = null
    /**
     * Set only when a tracker is picked over Bluetooth; onRegisterTryAgain treats null as the
     * manual path, and onPairCancel uses it to disconnect.
     */
    private var deviceName: String? = null
    /**
     * Set by both paths so onRegisterTryAgain can retry with the same IMEI.
     */
    private var imei: String? = null
    /**
     * Kept so a failed join can be retried on the same network.
     */
    private var selectedWifi: WifiEntry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activate_device)
        setSupportActionBar(binding.toolbar as Toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        findViewById<TextView>(R.id.toolbar_title_textview).setText(R.string.dashboard_activate_device)

        petId = intent.getStringExtra(SELECTED_PET_ID) ?: UserDefaults.instance.selectedPet?.id
        // The Wi-Fi steps patch the selected pet's device, so the pet being activated is selected.
        UserDefaults.instance.setSelectedPet(petId)
        // Keeps the background gateway off the tracker while it is being set up.
        MainApp.instance.setDeviceProvisioningInProgress(true)

        // On recreation the fragment manager restores the current step, so a first step is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(INIT_PAIR_MANUALLY_KEY, false)) {
                show(PairDeviceInitFragment.newInstance(null, true))
            } else {
                // PairDeviceInitFragment appears only when location and Bluetooth are both on;
                // otherwise the matching prompt comes first, and its callback comes back through
                // showPairingStep.
                showPairingStep(PairDeviceInitFragment.newInstance(null))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        bag.dispose()
        // Clears the flag set in onCreate however the activity ends, whether by finishing or by
        // cancelling.
        MainApp.instance.setDeviceProvisioningInProgress(false)
        super.onDestroy()
    }

    /**
     * Each step replaces the previous one and is not added to the back stack.
     * commitAllowingStateLoss lets Rx and EventBus callbacks switch steps after the state was
     * saved, at the cost of that change being lost if the activity is then restored.
     */
    private fun show(fragment: Fragment, tag: String? = null) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Searching for trackers needs location services and Bluetooth: asks for whichever is off,
     * else shows the given step.
     */
    private fun showPairingStep(step: Fragment) {
        when {
            // Location is checked first, so with both off the user sees the location prompt, then
            // the Bluetooth prompt once onLocationEnabled checks again.
            !PermissionsUtil.isLocationOn(this) -> show(LocationOffFragment.newInstance(null, true))
            !PermissionsUtil.isBluetoothOn(this) -> show(EnableBluetoothFragment())
            else -> show(step)
        }
    }

    private fun searchForDevices() {
        showPairingStep(DeviceFoundFragment.newInstance(arrayListOf()))
    }

    /**
     * Registers the tracker and links it to the pet, then reloads the pets so that the pet carries
     * its new device.
     */
    private fun registerDevice(imei: String, onRegistered: () -> Unit) {
        // With no pet there is nothing to link, so the error step is shown at once; show returns
        // Unit, which becomes this method's result.
        val thingId = petId ?: return show(RegisterDeviceErrorFragment())
        showLoadingDialog()
        // Runs in order: register the IMEI, link it to the pet, then fetch the pets again. A
        // failure at any step skips the rest and lands in the error handler. doFinally hides the
        // loading dialog on success, error or disposal.
        deviceRepository.registerDevice(imei)
            .flatMap { deviceRepository.linkDeviceToPet(thingId, imei) }
            .flatMapSingle { UserDefaults.instance.fetchPets(this) }
            .doFinally { hideLoadingDialog() }
            .subscribe({
                PetsLogger.dTag("BLE - ***", "Device $imei registered and linked to $thingId")
                RxEvent.pairDeviceSucceeded()
                RxEvent.updateList()
                onRegistered()
            }, {
                PetsLogger.dTag("BLE - ***", "Registering device $imei failed: ${it.message}")
                // The retry in RegisterDeviceErrorFragment comes back through onRegisterTryAgain.
                show(RegisterDeviceErrorFragment())
            })
            .disposedBy(bag)
    }

    private fun registerConnectedDevice() {
        // Does nothing if no IMEI was read from the tracker.
        val imei = imei ?: return
        registerDevice(imei) {
            show(WifiSearchingFragment.newInstance(deviceName), "WifiSearchingFragment")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedBLEOnOffEvent(event: BLEOnOffEvent) {
        // Only the scan screen reacts; a Bluetooth-off event during any other step is ignored
        // here.
        if (!event.on && supportFragmentManager.findFragmentById(R.id.fragment_container) is DeviceFoundFragment) {
            onBluetoothTurnedOff()
        }
    }

    // PairDeviceInitFragment

    override fun onPairInitNext() = searchForDevices()

    override fun onImeiEntered(imei: String) {
        this.imei = imei
        // Manual path: the activity finishes once the typed IMEI is registered, with no Wi-Fi
        // setup.
        registerDevice(imei) { finish() }
    }

    // EnableBluetoothFragment, LocationOffFragment

    override fun onBluetoothEnabled() = showPairingStep(PairDeviceInitFragment.newInstance(null))

    override fun onLocationEnabled() = showPairingStep(PairDeviceInitFragment.newInstance(null))

    /**
     * Goes straight to manual entry without showPairingStep, so neither location nor Bluetooth is
     * checked.
     */
    override fun onPairManuallyClicked() = show(PairDeviceInitFragment.newInstance(null, true))

    // DeviceFoundFragment, DeviceNotFoundFragment

    override fun onFoundDeviceSelected(deviceName: String) {
        this.deviceName = deviceName
        show(BluetoothConnectFragment.newInstance(deviceName), BluetoothConnectFragment.tag)
    }

    /**
     * Its next action comes back through onNextFromDeviceNotFound, which starts the scan again.
     */
    override fun onNoDeviceFound() = show(DeviceNotFoundFragment.newInstance("", ""))

    override fun onBluetoothTurnedOff() = show(EnableBluetoothFragment())

    override fun onNextFromDeviceNotFound() = searchForDevices()

    // BluetoothConnectFragment, DeviceConnectionFailFragment

    override fun onConnectSuccess(device: String, imei: String) {
        // Takes the name the connect step reports, then registers the IMEI read from the tracker.
        deviceName = device
        this.imei = imei
        registerConnectedDevice()
    }

    override fun onConnectFailure() = show(DeviceConnectionFailFragment())

    override fun onPairCancel() {
        // Drops the Bluetooth link to a tracker picked earlier; if none was picked, it only
        // finishes.
        deviceName?.let { serviceProvider.bLEProvider.disconnectTrackerByName(it) }
        finish()
    }

    override fun onTryAgainConnect() = searchForDevices()

    // RegisterDeviceErrorFragment

    override fun onRegisterTryAgain() {
        // A null deviceName means no tracker was picked over Bluetooth, so the typed IMEI is
        // registered again. Otherwise the connected tracker's IMEI is registered, which leads on
        // to the Wi-Fi search. If imei is also null, nothing happens.
        if (deviceName == null) imei?.let { onImeiEntered(it) } else registerConnectedDevice()
    }

    // WifiSearchingFragment, JoinWifiFragment, WifiConnectFail

    override fun onWifiSelected(wifiEntry: WifiEntry) {
        selectedWifi = wifiEntry
        show(JoinWifiFragment.newInstance(deviceName, wifiEntry))
    }

    // WifiHelper shows the outcome of joining (WifiConnectSucceed or WifiConnectFail) itself.
    override fun onWifiConnectSucceed() {}

    override fun onWifiConnectFail() {}

    override fun onTryAgainWifiConnectClicked() {
        // Reopens the join screen for the same tracker and the remembered network.
        show(JoinWifiFragment.newInstance(deviceName, selectedWifi))
    }
}
