/*
 * Once a tracker connects, reads its LED status and toggles it. A lit LED is turned off. Otherwise
 * the fragment turns the light on, but battery data showing a low level brings up a dialog first.
 * Both command subscriptions are registered in the fragment's disposeObservables, and their errors
 * are only logged.
 */
package com.valsaro.pets.fragment

import android.bluetooth.BluetoothAdapter
import android.view.View
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.valsaro.pets.R
import com.valsaro.pets.ble.command.GetLedStatusCommand
import com.valsaro.pets.ble.command.TurnOffLedCommand
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.request.device.Device
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.StringUtils
import com.valsaro.pets.util.disposedBy
import io.reactivex.functions.Consumer
import timber.log.Timber

class DeviceLightConnectedConsumer(val currentDevice: Device, val fragment: DashboardFragment, val bluetoothAdapter: BluetoothAdapter): Consumer<Tracker> {

    override fun accept(tracker: Tracker) {
        PetsLogger.dTag("BLE", tracker.name + " is connected")
        Timber.d(tracker.name + " is connected")
        // The LED status is read first, and the response bytes decide which branch runs.
        tracker.execute(GetLedStatusCommand()).subscribe({ statusData: ByteArray ->
            Timber.d("Got status data: " + StringUtils.getFormattedStringFromByteArray(statusData))
            val ledStatus = GetLedStatusCommand.getLedStatus(statusData)
            // A status of 1 is treated as lit, so this branch switches it off. Any other value
            // takes the turn-on path.
            if (ledStatus.toInt() == 1) {
                Timber.d("turning off led")
                tracker.execute(TurnOffLedCommand()).subscribe({ b: ByteArray? ->
                    Analytics.trackEvent(AnalyticsKeys.DEVICE_LIGHT_OFF.eventType)
                    // Once the LED is off, the activity's queue is cleared and OFF is pushed to
                    // ledState so its observers see the new state.
                    fragment.parentActivityCallback?.clearQueue()
                    fragment.ledState.onNext(DashboardFragment.LedState.OFF)
                }) { throwable: Throwable? -> Timber.d("Error turning off led") }.disposedBy(fragment.disposeObservables)
            } else {
                 // Warn about low battery before turning the light on; without battery data it is turned on directly
                 currentDevice.latestSensors?.device?.let { d ->
                     d.batteryLevel?.let { batlev ->

                         val batteryLevel = batlev.toInt()

                         // At levels 0 to 10 the dialog offers only dismiss, so the light is not
                         // turned on. For example, batteryLevel 7 shows critical_battery and
                         // nothing else.
                         if (batteryLevel in 0..10) {
                             // The dialog is shown through the activity's UI thread. If the
                             // fragment has no activity, nothing is shown and the light stays as
                             // it was.
                             fragment.activity?.runOnUiThread {
                                 DialogUtil.showSyncUpErrorDialog(fragment.requireActivity(),
                                     R.string.critical_battery,
                                     R.string.device_light_charge_device,
                                     R.string.dismiss, null, null, null, false);
                             }
                         } else if (batteryLevel in 11..20) {
                             // At levels 11 to 20 the user is warned. The light turns on only when
                             // the click listener passed here fires, after the dialog is hidden.
                             fragment.activity?.runOnUiThread {
                                 DialogUtil.showSyncUpErrorDialog(fragment.requireActivity(),
                                     R.string.heads_up,
                                     R.string.device_light_battery_low,
                                     R.string.dismiss, null, View.OnClickListener { view ->
                                         DialogUtil.hideSyncUpDialog()
                                         fragment.turnOnLed(tracker)
                                     }, null, false);
                             }
                         } else {
                             // Levels above 20 turn the light on with no prompt, and so does a
                             // negative value, since it matches neither range.
                             fragment.turnOnLed(tracker)
                         }

                     }
                 } ?: fragment.turnOnLed(tracker)
            }
        }) { throwable: Throwable? -> Timber.d("Error getting LED status") }.disposedBy(fragment.disposeObservables)
    }
 }
