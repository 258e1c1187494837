/*
 * Builds a developer screen that shows build, backend and selected-pet details and lets a tester
 * change three stored flags, open log screens, send a test push, report the phone's last known
 * location, start a beacon scan, list granted permissions, force a crash and link a virtual device
 * from the menu. Toggles read and write UserDefaults directly, while network actions go through
 * DebugViewModel. The view model's LiveData outcomes are observed in subscribeToViewModelData and
 * turned into toasts or a loading dialog. The selected-pet subscription is held in bag and
 * disposed in onDestroy.
 */
package com.valsaro.pets.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent
import com.valsaro.asdk.R as AsdkR
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.beacon.BeaconDiscoverService
import com.valsaro.pets.model.timeline.viewmodel.DebugViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar

class DebugActivity : BaseActivity() {
    /**
     * Holds the Rx subscription to the selected pet so it can be disposed when the activity is
     * destroyed.
     */
    private val bag = CompositeDisposable()
    /**
     * Created lazily from viewModelFactory on first access, which happens in
     * subscribeToViewModelData, so the factory must be ready by then.
     */
    private val viewModel by viewModels<DebugViewModel> { viewModelFactory }

    /**
     * Assigned in onCreate before any click handler can run, so the set_location handler never
     * sees it uninitialised.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Request code passed to requestPermissions for the fine location prompt.
     */
    internal val LOCATION_REQUEST_CODE = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the lazy viewModel is first touched.
        MainApp.instance.component.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debug)

        val toolbar = findViewById<Toolbar>(AsdkR.id.toolbar)
        setSupportActionBar(toolbar)

        findViewById<TextView>(R.id.toolbar_title_textview).text = "DEBUG"

        findViewById<TextView>(R.id.tmoid).text = "TMOID: Production"

        findViewById<TextView>(R.id.build).text = "Build: 1.7.5 (89117)"

        val backendBaseUrlHostName = "https://backend.example/api/".split(".").first().split("/").last()
        findViewById<TextView>(R.id.backend).text = "Backend: $backendBaseUrlHostName"

        // Re-runs on every selected-pet emission, so both labels follow pet changes while the
        // screen is open; an empty Optional, or a pet with no device, sensors or location source,
        // shows "N/A".
        UserDefaults.getInstance().selectedPetObservable.subscribe {
            findViewById<TextView>(R.id.active_pet).text = "Selected pet: ${if(it.isPresent) it.get().name else "N/A"}"
            findViewById<TextView>(R.id.location_source).text = "Location source: ${
            if (it.isPresent)it.get().currentDevice?.latestSensors?.
            location?.source?:"N/A" else "N/A" }"
        }
        .disposedBy(bag)

        // The stored value is applied before the listener is attached below, so setting the
        // initial state does not write back to UserDefaults.
        findViewById<ToggleButton>(R.id.buzzer_toggle).apply {
            this.isChecked = UserDefaults.getInstance().buzzerEnabled
        }

        // Each change is stored at once; nothing else on this screen reads the flag back.
        findViewById<ToggleButton>(R.id.buzzer_toggle).setOnCheckedChangeListener { button, isChecked ->
            UserDefaults.getInstance().buzzerEnabled = isChecked
        }

        findViewById<ToggleButton>(R.id.location_toggle).apply {
            this.isChecked = UserDefaults.getInstance().reportLocationEnabled
        }

        findViewById<ToggleButton>(R.id.location_toggle).setOnCheckedChangeListener { button, isChecked ->
            UserDefaults.getInstance().reportLocationEnabled = isChecked
        }

        findViewById<ToggleButton>(R.id.ble_sensor_toggle).apply {
            this.isChecked = UserDefaults.getInstance().reportSensorDataEnabled
        }

        findViewById<ToggleButton>(R.id.ble_sensor_toggle).setOnCheckedChangeListener { button, isChecked ->
            UserDefaults.getInstance().reportSensorDataEnabled = isChecked
        }

        subscribeToViewModelData()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        findViewById<Button>(R.id.open_logs).setOnClickListener {
            val intent = Intent(this, DebugLogActivity::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.open_beacon_logs).setOnClickListener {
            val intent = Intent(this, BleDebugLogActivity::class.java)
            startActivity(intent)
        }

        // The user id comes from the saved user detail; with no id, only a toast is shown and
        // nothing is sent.
        findViewById<Button>(R.id.test_notification).setOnClickListener {
            val userId = viewModel.getSavedUserDetail()?.userId
            if (userId != null) {
                val message = "Triggered test notification at: ${DateUtils.formatDateForTestNotification(Calendar.getInstance().time)}. UserId: [$userId]; OS: [Android]"

                val payload =
                    AppCenterNotificationContent(
                        name = "Test",
                        title = "Test notification $userId",
                        body = message,
                        customData = HashMap()
                    )
                // The outcome arrives through debugSuccessCommand code 2 or errorCommand code 4.
                viewModel.sendPushToUser(payload, userId)

            } else {
                ToastUtils.showShort("User Id is null")
            }
        }

        // Checks run in order: device location service on, then the fine location permission;
        // either failure returns before any location is read.
        findViewById<Button>(R.id.set_location).setOnClickListener {
            if (!PermissionsUtil.isLocationOn(this)) {
                PermissionsUtil.showLocationOffPopup(this)
                return@setOnClickListener
            }
            if (!PermissionsUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    LOCATION_REQUEST_CODE
                )
                return@setOnClickListener
            }

            // A missing pet and a pet without a device both give a null currentDevice and end in
            // the same toast.
            UserDefaults.getInstance().selectedPet.let {
                val currentDevice = it?.currentDevice
                if (currentDevice == null) {
                    ToastUtils.showShort("Pet does not have a device associated")
                }
                else {
                    val formattedLocationDate = DateUtils.formatDateForPayload(Calendar.getInstance().time)

                    // lastLocation returns a cached fix and can yield null when none is available,
                    // which leads to the retry toast; a successful report comes back as success
                    // code 1 or error code 3.
                    fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            if (location != null) {
                                viewModel.reportBeaconLocation(
                                    location
                                )
                            } else {
                                ToastUtils.showShort("Location is null please try again!")
                            }
                        }
                }
            }
        }

        findViewById<Button>(R.id.scan_beacons).setOnClickListener {
            val intent = Intent(this, BeaconDiscoverService::class.java)
            startService(intent)
        }

        findViewById<Button>(R.id.show_granted_permissions).setOnClickListener{
            val grantedPermissions = arrayListOf<String>()
            // The catch also covers requestedPermissions being null when the app requests no
            // permissions.
            try {
                val info: PackageInfo =
                    this.getPackageManager()
                        .getPackageInfo(
                            this.applicationContext.getPackageName(),
                            PackageManager.GET_PERMISSIONS)
                // requestedPermissions and requestedPermissionsFlags are parallel arrays, so index
                // i in the flags describes permission i, and a permission is listed when its
                // granted bit is set.
                for (i in info.requestedPermissions.indices) {
                    if (info.requestedPermissionsFlags[i] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0) {
                        grantedPermissions.add(info.requestedPermissions[i])
                    }
                }
                DialogUtil.showListDialog(this, grantedPermissions)
            } catch (e: Exception) {
                ToastUtils.showShort("Error getting granted permissions")
            }
        }

        findViewById<Button>(R.id.crash_button).setOnClickListener {
            // Force a crash
            null!!.toInt()
        }

        apptentiveListeners()
    }

    /**
     * Each button only forwards to a view model call; nothing here observes a result for these
     * events.
     */
    private fun apptentiveListeners() {
        findViewById<Button>(R.id.test_apptentive_interaction)
            .setOnClickListener{
                viewModel.testApptentiveEvent()
            }
        findViewById<Button>(R.id.test_apptentive_survey)
            .setOnClickListener{
                viewModel.testApptentiveSurvey()
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ble_onboarding_menu, menu)
        return true
    }

    /**
     * Returns true only when the link dialog is shown; the already-has-a-device case and every
     * other item fall through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_simulated_device -> {
                UserDefaults.getInstance().selectedPet.let {
                    // With no selected pet, currentDevice is also null, so the dialog is still
                    // offered.
                    if (it?.currentDevice != null) {
                        Toast.makeText(this, "Already has a device!", Toast.LENGTH_SHORT).show()
                    } else {
                        val input = EditText(this)
                        input.layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        input.inputType = InputType.TYPE_CLASS_TEXT


                        val dialogBuilder =
                            AlertDialog.Builder(this)
                                .setTitle(getString(R.string.link_virtual_device))
                                .setMessage(getString(R.string.enter_virtual_imei))
                                .setView(input)
                                .setPositiveButton("Link") { dialog, buttonId ->
                                    viewModel.registerDevice(input.text.toString())
                                }
                                .setNegativeButton("Cancel") { dialog, buttonId ->
                                    dialog.dismiss()
                                }
                        dialogBuilder.show()
                        return true
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the bag stops the selected-pet subscription so it no longer updates views of a
        // destroyed activity.
        bag.dispose()
    }


    private fun subscribeToViewModelData() {
        // Observers are tied to this activity's lifecycle, so they stop on destroy without manual
        // removal.
        viewModel.debugSuccessCommand.observe(this, Observer<Int> { onDebugSuccess(it) })
        viewModel.errorCommand.observe(this, Observer<Pair<Int, Throwable>> { onDebugError(it) })
        viewModel.loading.observe(this, Observer<Boolean> { onGeneralLoading(it) })
    }

    /**
     * Codes other than 1 and 2, and null, are ignored.
     */
    private fun onDebugSuccess(successType: Int?) {
        when (successType) {
            // beacon location reported
            1 -> Toast.makeText(this, "Success!", Toast.LENGTH_SHORT).show()
            // test push sent
            2 -> ToastUtils.showShort("Test push succeeded")
        }
    }

    private fun onDebugError(error: Pair<Int, Throwable>) {
        // Only codes 3 and 4 produce a message; any other error code is silently dropped.
        when (error.first) {
            // beacon location report failed
            3 -> Toast.makeText(this, "Failed!${error.second.cause}", Toast.LENGTH_LONG).show()
            // test push failed
            4 -> ToastUtils.showShort("Test push failed with exception ${error.second.message}")
        }
    }

    /**
     * The loading flag drives a single dialog owned by DialogUtil: true shows it, false hides it.
     */
    private fun onGeneralLoading(isLoading: Boolean) {
        if (isLoading)
            DialogUtil.showLoadingDialog(this)
        else
            DialogUtil.hideLoadingDialog()
    }
}
