/*
 * Reads the device's SIM and network details through TmoSimTelephonyManager and packs them into
 * one SimState tagged with the caller's event type. getSimInformation runs on the IO dispatcher.
 * It first fills the values that depend on the Android version or on READ_PHONE_STATE, leaving
 * them null when unavailable, and then builds the SimState from the remaining lookups. If any of
 * those lookups throws, it logs the error and returns a fixed fallback state instead. Two private
 * helpers write carrier and network details to the debug log.
 */
package com.valsaro.pr.androidcommon.sim.respository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.sim.TmoSimTelephonyManager
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimEventType
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the Context that is passed to every TmoSimTelephonyManager call and to the permission
 * checks.
 */
class SimApiServiceImpl(val context: Context) : SimApiService {

    override suspend fun getSimInformation(simEventType: SimEventType): SimState {
        // All telephony reads run on the IO dispatcher, so callers may invoke this from the main
        // thread.
        return withContext(Dispatchers.IO) {
            // These four stay null when the Android version or the permission does not allow
            // reading them, and SimState receives that null.
            var isMultiSimSupported: Int? = null
            var isNetworkRoaming: Boolean? = null
            var doSwitchMultiSimConfigTriggerReboot: Boolean? = null
            var isESim: Boolean? = null
            // This list is read-only and never filled, so it stays empty; only the fallback state
            // below uses it, as the operator-name list.
            val list: List<String> = ArrayList()
            // Roaming, multi-SIM and reboot-on-switch values need Android 10 (Q) and
            // READ_PHONE_STATE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    isNetworkRoaming = TmoSimTelephonyManager.isSubscriberNetworkRoaming(context)
                    isMultiSimSupported = TmoSimTelephonyManager.isMultiSimSupported(context)
                    doSwitchMultiSimConfigTriggerReboot =
                        TmoSimTelephonyManager.doesSwitchMultiSimConfigTriggerReboot(context)
                }
            }
            // Reading the carrier id needs Android 9 (P); on older versions it is null.
            val simCarrierId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) TmoSimTelephonyManager.getSimCarrierId(
                    context
                ) else null
            // Reading eSIM support also needs Android 9; otherwise isESim stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                isESim = TmoSimTelephonyManager.eSimSupported(context)
            }

            // Only the lookups inside this try fall back on failure; an exception from the
            // version-gated reads above reaches the caller. The arguments are positional, so their
            // order must match SimState's constructor.
            return@withContext try {
                SimState(
                    TmoSimTelephonyManager.getSimState(context),
                    TmoSimTelephonyManager.getSimStateString(context),
                    TmoSimTelephonyManager.isSimReady(context),
                    TmoSimTelephonyManager.isCarrierTMobile(context),
                    TmoSimTelephonyManager.getNetworkOperatorName(context),
                    TmoSimTelephonyManager.getSimOperatorName(context),
                    simCarrierId,
                    TmoSimTelephonyManager.isNetworkRoaming(context),
                    isNetworkRoaming,
                    doSwitchMultiSimConfigTriggerReboot,
                    isMultiSimSupported,
                    1,
                    TmoSimTelephonyManager.getSimOperatorNames(context),
                    isESim,
                    simEventType
                )

            } catch (e: Exception) {
                // Any Exception is logged with its message. The method then returns a fixed state
                // with SIM_STATE_UNKNOWN, false flags, null optional values, the empty list and
                // the caller's event type.
                CommonSdkLog.e(String.format("Failed to read sim information: %s", e.message))
                // Fallback state when the telephony lookup fails
                return@withContext SimState(
                    TelephonyManager.SIM_STATE_UNKNOWN,
                    "",
                    false,
                    false,
                    "",
                    "",
                    null,
                    false,
                    null,
                    null,
                    null,
                    1,
                    list, null, simEventType
                )

            }
        }
    }


    /**
     * Writes the SIM carrier id to the debug log.
     */
    private fun printSimCarrierInfo(context: Context) {
        CommonSdkLog.d(
            String.format(
                "getSimCarrierId: %s",
                TmoSimTelephonyManager.getSimCarrierId(context)
            )
        )
    }

    /**
     * Always logs the specific carrier name and id; logs the roaming, operator-name and multi-SIM
     * values only when READ_PHONE_STATE is granted.
     */
    private fun printSimNetworkInfo(context: Context) {
        CommonSdkLog.d(String.format("getSimSpecificCarrierName: %s", TmoSimTelephonyManager.getSimSpecificCarrierName(context)))
        CommonSdkLog.d(String.format("getSimSpecificCarrierId: %s", TmoSimTelephonyManager.getSimSpecificCarrierId(context)))
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            CommonSdkLog.d("READ_PHONE_STATE permission already granted ")
            CommonSdkLog.d(String.format("isSubscriberNetworkRoaming: %s", TmoSimTelephonyManager.isSubscriberNetworkRoaming(context)))
            CommonSdkLog.d(String.format("getSimOperatorNames: %s", TmoSimTelephonyManager.getSimOperatorNames(context)))
            CommonSdkLog.d(String.format("isMultiSimSupported: %s", TmoSimTelephonyManager.isMultiSimSupported(context)))
            CommonSdkLog.d(String.format("doesSwitchMultiSimConfigTriggerReboot: %s", TmoSimTelephonyManager.doesSwitchMultiSimConfigTriggerReboot(context)))
        }
    }
}
