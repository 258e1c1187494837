/*
 * Turns the outcome of a Wi-Fi join into analytics events, a backend record and the next screen.
 * On success it tracks events, patches the selected pet's current device with the joined network,
 * and only after that call ends hides the loading dialog and shows WifiConnectSucceed. On failure
 * it hides the dialog at once and shows WifiConnectFail with the device and network, so a retry
 * can reuse them. Both paths choose the container from the type of the passed context, and any
 * context other than ActivateDeviceActivity or MainActivity gets no navigation.
 */
package com.valsaro.pets.fragment.onboardingble

import android.content.Context
import com.apptentive.android.sdk.Apptentive
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SsidPatchData
import com.valsaro.pets.R
import com.valsaro.pets.activity.ActivateDeviceActivity
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.enums.ApptentiveEvent
import com.valsaro.pets.util.AnalyticsUtils
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.StringUtils
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import java.util.Calendar

object WifiHelper {

    /**
     * If there is no selected pet or it has no current device, only the two analytics calls run,
     * and the patch, hiding the dialog and navigation are all skipped.
     */
    fun handleWifiConnectSuccess(selectedWifi: WifiEntry, context: Context, apiService: ServiceProvider) {
        Analytics.trackEvent(AnalyticsKeys.WIFI_SUCCESSFUL.eventType)
        Apptentive.engage(context, ApptentiveEvent.WIFI_CONFIGURED_SUCCESS.eventType)

        UserDefaults.instance.selectedPet?.currentDevice?.let { device ->
            val now: Calendar = Calendar.getInstance()
            // One JSON Patch replace on /networkSsids with a one-element list, so the stored list
            // becomes just this network. The bssid bytes are joined with ":" and the timestamp is
            // taken from now.
            apiService.platformProvider.updateDevice(
                    device.id,
                    listOf(JsonPatch(JsonPatch.Op.REPLACE,
                            "/networkSsids",
                            listOf(
                                    SsidPatchData(
                                            selectedWifi.ssid,
                                            StringUtils.getStringFromByteArrayWithSeperator(selectedWifi.bssid, ":"),
                                            DateUtils.formatDateForPayload(now.time)
                                    )
                            )
                    ))
            )
                    .doFinally {
                        // doFinally runs after either onComplete or onError, so the success screen
                        // appears even when the patch fails. commitAllowingStateLoss does not
                        // throw if the activity has already saved its state by the time the call
                        // returns.
                        DialogUtil.hideLoadingDialog()
                        when (context) {
                            is ActivateDeviceActivity -> {
                                context.supportFragmentManager.beginTransaction()
                                        .replace(
                                                R.id.fragment_container,
                                                WifiConnectSucceed()
                                        )
                                        .commitAllowingStateLoss()
                            }
                            is MainActivity -> {
                                context.supportFragmentManager.beginTransaction()
                                        .replace(
                                                R.id.container,
                                                WifiConnectSucceed()
                                        )
                                        .commitAllowingStateLoss()
                            }
                        }

                    }
                    .subscribe(object : CompletableObserver {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onComplete() {
                            SuperLog.dTag("wifiHelper", "Device patch status succeeded.")

                            // Runs only when the patch succeeds; on error only a log line is
                            // written.
                            RxEvent.updateList()

                        }

                        override fun onError(e: Throwable) {
                            SuperLog.dTag("wifiHelper", "Device patch status is: " + e.message)
                        }
                    })

        }


    }

    /**
     * Hides the dialog before anything else and sends three analytics events, with the error text
     * attached only to the last.
     */
    fun handleWifiConnectFail(device: String, selectedWifi: WifiEntry, context: Context, error: String) {
        DialogUtil.hideLoadingDialog()

        Analytics.trackEvent(AnalyticsKeys.WIFI_UNSUCCESSFUL.eventType)
        Apptentive.engage(context, ApptentiveEvent.WIFI_CONFIGURED_FAIL.eventType)

        AnalyticsUtils.trackEventWithError(AnalyticsKeys.WIFI_UNSUCCESSFUL_ERROR.eventType, error)
        when (context) {
            is ActivateDeviceActivity -> {
                // disallowAddToBackStack keeps this replacement off the back stack, so a later
                // popBackStack from the fail screen returns to whatever entry was pushed earlier.
                context.supportFragmentManager.beginTransaction()
                        .replace(
                                R.id.fragment_container,
                                WifiConnectFail.newInstance(device, selectedWifi)
                        )
                        .disallowAddToBackStack()
                        .commitAllowingStateLoss()

            }
            is MainActivity -> {
                context.supportFragmentManager.beginTransaction()
                        .replace(
                                R.id.container,
                                WifiConnectFail.newInstance(device, selectedWifi)
                        )
                        .disallowAddToBackStack()
                        .commitAllowingStateLoss()

            }
        }
    }


}
