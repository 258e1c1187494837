/*
 * Checks runtime permissions and whether location services and Bluetooth are on, and shows the
 * DialogUtil error popups that send the user to system settings or to manual pairing. The check
 * methods are plain queries on ContextCompat, LocationManager and BluetoothManager, with no shared
 * state. Each popup passes two click listeners to DialogUtil.showSyncUpErrorDialog. Every listener
 * calls DialogUtil.hideSyncUpDialog first and then, where needed, starts an activity. The two
 * permission-denied popups share one private builder that opens this app's page in the system
 * settings.
 */
package com.valsaro.pets.util

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.activity.INIT_PAIR_MANUALLY_KEY
import com.valsaro.pets.activity.SELECTED_PET_ID

/**
 * Permission, location and Bluetooth checks, and the popups shown when one of them is missing.
 */
object PermissionsUtil {

    /**
     * True only when the permission is granted at this moment, so a permission that was never
     * requested or was refused both give false.
     */
    fun checkPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Whether location services are switched on for the device (not whether the app may use them).
     */
    fun isLocationOn(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // LocationManagerCompat also answers on API levels where LocationManager has no
        // isLocationEnabled method.
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * A null default adapter means the device has no Bluetooth hardware. This says nothing about
     * whether Bluetooth is switched on, which isBluetoothOn checks.
     */
    fun isBluetoothSupported(): Boolean = BluetoothAdapter.getDefaultAdapter() != null

    fun isBluetoothOn(context: Context): Boolean {
        // The nullable cast and the safe calls turn a missing service or adapter into false
        // instead of an exception, and == true maps a null isEnabled to false.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return bluetoothManager?.adapter?.isEnabled == true
    }

    /**
     * Location is off: offers the location settings.
     */
    fun showLocationOffPopup(activity: Activity) {
        DialogUtil.showSyncUpErrorDialog(
            activity,
            R.string.location_off_title,
            R.string.location_off_message,
            R.string.turn_on_location,
            R.string.cancel,
            View.OnClickListener {
                // Each listener hides the dialog before starting the next screen, and the other
                // popups keep the same order.
                DialogUtil.hideSyncUpDialog()
                // Nothing here learns whether the user turned location on, so a later isLocationOn
                // call is the only way to find out.
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            View.OnClickListener { DialogUtil.hideSyncUpDialog() }
        )
    }

    /**
     * Location is off, so the tracker cannot be found over Bluetooth: offers the location settings
     * or pairing by hand (ActivateDeviceActivity, for the given pet when there is one).
     */
    fun showLocationOffPairManuallyPopup(activity: Activity, selectedPetId: String? = null) {
        DialogUtil.showSyncUpErrorDialog(
            activity,
            R.string.location_off_title,
            R.string.location_off_message,
            R.string.turn_on_location,
            R.string.pair_manually,
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                // The explicit intent targets ActivateDeviceActivity inside this app and sets the
                // boolean extra under INIT_PAIR_MANUALLY_KEY to true.
                activity.startActivity(Intent(activity, ActivateDeviceActivity::class.java).apply {
                    putExtra(INIT_PAIR_MANUALLY_KEY, true)
                    // The pet id extra is added only when it is non-null, so without it the extra
                    // is absent rather than holding null.
                    selectedPetId?.let { putExtra(SELECTED_PET_ID, it) }
                })
            }
        )
    }

    /**
     * Location access was refused: offers the app's settings, where it can be granted.
     */
    fun showLocationPermissionDeniedPopup(activity: Activity, message: Int = R.string.location_permission_denied_message) {
        // The title is fixed, while callers may pass a different message resource to explain why
        // location is needed at that point.
        showPermissionDeniedPopup(activity, R.string.location_permission_denied_title, message)
    }

    fun showCalendarPermissionDeniedPopup(activity: Activity) {
        showPermissionDeniedPopup(activity, R.string.calendar_permission_denied_title, R.string.calendar_permission_denied_message)
    }

    /**
     * The positive button opens the app's settings and the negative button only closes the dialog.
     */
    private fun showPermissionDeniedPopup(activity: Activity, title: Int, message: Int) {
        DialogUtil.showSyncUpErrorDialog(
            activity,
            title,
            message,
            R.string.settings,
            R.string.not_now,
            View.OnClickListener {
                DialogUtil.hideSyncUpDialog()
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: uri naming the app, and
                // fromParts builds one for this app's own package.
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
            },
            View.OnClickListener { DialogUtil.hideSyncUpDialog() }
        )
    }
}
