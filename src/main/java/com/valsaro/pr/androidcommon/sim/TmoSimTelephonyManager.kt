/*
 * Reads SIM, subscription and carrier facts from Android's TelephonyManager, SubscriptionManager
 * and EuiccManager for a given Context, and logs them. The central path is isCarrierTMobile. It
 * first matches each active subscription's carrier name against T_MOBILE_CARRIER_NAMES through
 * isTMobileCarrier. It falls back to the SIM and network operator names only when READ_PHONE_STATE
 * is missing, there is no active subscription, or the lookup throws. Several getters are marked
 * for API 29 or 32, so callers must check the SDK level first, and the print methods that call
 * them inherit that need. No state is kept between calls except the constant name list.
 */
package com.valsaro.pr.androidcommon.sim

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.telephony.euicc.EuiccManager

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat

import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.system.SystemService

import kotlin.jvm.JvmStatic

object TmoSimTelephonyManager {

    /**
     * Matching is whole-string and ignores case only, so an entry must equal the reported display
     * text exactly; "metro by t-mobile" matches, while "Metro" or "T-Mobile US" does not.
     */
    @JvmField
    val T_MOBILE_CARRIER_NAMES: List<String> = listOf(
         "T-Mobile"
        ,"T-Mobile - US"
        ,"Best Cellular"
        ,"Boom Mobile"
        ,"Boost Mobile"
        ,"Consumer Cellular"
        ,"ECO Mobile"
        ,"Google Fi"
        ,"GoSmart Mobile"
        ,"KidsConnect"
        ,"Lycamobile"
        ,"Mango"
        ,"Metro by T-Mobile"
        ,"Mint Mobile"
        ,"Net10 Wireless"
        ,"Red Pocket Mobile"
        ,"Republic Wireless"
        ,"Simple Mobile"
        ,"SpeedTalk Mobile"
        ,"Straight Talk"
        ,"TelCel"
        ,"Teltik"
        ,"Tempo"
        ,"Ting"
        ,"TracFone"
        ,"Ultra Mobile"
        ,"US Mobile"
        ,"Walmart Family Mobile"
    )

    @JvmStatic
    fun isSimReady(context: Context) : Boolean {
        // True only for SIM_STATE_READY; a PIN-locked, absent or not-ready SIM all give false.
        return getSimState(context) == TelephonyManager.SIM_STATE_READY
    }

    @JvmStatic
    fun getSimState(context: Context) : Int {
        // Raw integer state; getSimStateString turns the same value into a readable name.
        return SystemService.getTelephonyManager(context).simState
    }

    /*
    Possible return values for getSimState:
    0 SIM_STATE_UNKNOWN
    1 SIM_STATE_ABSENT
    2 SIM_STATE_PIN_REQUIRED
    3 SIM_STATE_PUK_REQUIRED
    4 SIM_STATE_NETWORK_LOCKED
    5 SIM_STATE_READY
    6 SIM_STATE_NOT_READY
    7 SIM_STATE_PERM_DISABLED
    8 SIM_STATE_CARD_IO_ERROR
    9 SIM_STATE_CARD_RESTRICTED
     */
    @JvmStatic
    fun getSimStateString(context: Context) : String {
        // Reads simState directly rather than through getSimState; any value not listed below,
        // such as a constant added in a later platform level, maps to an empty string.
        return when (SystemService.getTelephonyManager(context).simState) {
            TelephonyManager.SIM_STATE_ABSENT -> "SIM_STATE_ABSENT"
            TelephonyManager.SIM_STATE_CARD_IO_ERROR -> "SIM_STATE_CARD_IO_ERROR"
            TelephonyManager.SIM_STATE_CARD_RESTRICTED -> "SIM_STATE_CARD_RESTRICTED"
            TelephonyManager.SIM_STATE_NETWORK_LOCKED -> "SIM_STATE_NETWORK_LOCKED"
            TelephonyManager.SIM_STATE_NOT_READY -> "SIM_STATE_NOT_READY"
            TelephonyManager.SIM_STATE_PERM_DISABLED -> "SIM_STATE_PERM_DISABLED"
            TelephonyManager.SIM_STATE_PIN_REQUIRED -> "SIM_STATE_PIN_REQUIRED"
            TelephonyManager.SIM_STATE_PUK_REQUIRED -> "SIM_STATE_PUK_REQUIRED"
            TelephonyManager.SIM_STATE_READY -> "SIM_STATE_READY"
            TelephonyManager.SIM_STATE_UNKNOWN -> "SIM_STATE_UNKNOWN"
            else -> ""
        }
    }

    @JvmStatic
    fun isCarrierTMobile(context: Context) : Boolean {

        // Collects the non-matching carrier names, comma-separated, only for the log line after
        // the loop; two SIMs "A" and "B" give "A,B".
        var activeCarriers = StringBuilder()

        // Check all active SIMs for T-Mobile subscriptions and return true if match found;
        // if there are active subscriptions and none matches, return false.
        // READ_PHONE_STATE permission is required
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                // A failed lookup or cast throws and is caught below, which sends control to the
                // operator-name fallback.
                val subscriptionManager: SubscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                // With zero active subscriptions this block is skipped, so the answer comes from
                // the operator-name fallback instead of returning false.
                if (subscriptionManager.activeSubscriptionInfoCount > 0) {
                    val subInfoList = subscriptionManager.activeSubscriptionInfoList
                    // orEmpty treats a null list as having no subscriptions, so the loop simply
                    // does nothing.
                    for (subInfo in subInfoList.orEmpty()) {
                        // The first matching subscription ends the search, so later subscriptions
                        // are not inspected or logged.
                        if (isTMobileCarrier(subInfo.carrierName.toString())) {
                            CommonSdkLog.d(String.format("%s active sim subscription is on TMO network with carrier: %s", CommonSdkLog.TAG_SIM_DETECTION, subInfo.carrierName.toString()))
                            return true
                        }
                        else {
                            // A comma is added only before the second and later names.
                            if (activeCarriers.toString().isNotEmpty()){
                                activeCarriers.append(",")
                            }
                            activeCarriers.append(subInfo.carrierName.toString())
                        }
                    }
                    CommonSdkLog.d(String.format("%s active sim subscription is on NON-TMO network with carrier(s): %s", CommonSdkLog.TAG_SIM_DETECTION, activeCarriers.toString()))
                    // Once active subscriptions exist and none match, the result is false and the
                    // operator names are never consulted.
                    return false
                }
            } catch (e: Exception) {
                // After logging, control falls through to the operator-name fallback rather than
                // returning.
                CommonSdkLog.e(e)
            }
        }

        CommonSdkLog.d(String.format("%s simOperator: %s, networkOperator: %s", CommonSdkLog.TAG_SIM_DETECTION, getSimOperatorName(context), getNetworkOperatorName(context)))
        // Either name is enough; if the SIM operator name is blank but the network operator name
        // equals a listed carrier, the result is true.
        return isTMobileCarrier(getSimOperatorName(context)) || isTMobileCarrier(getNetworkOperatorName(context))
    }

    @JvmStatic
    fun isTMobileCarrier(carrier: String) : Boolean {
        // A linear scan with full, case-insensitive equality; an empty carrier string never
        // matches because no entry in the list is empty.
        for (name in T_MOBILE_CARRIER_NAMES) {
            if (carrier.equals(name, ignoreCase = true))
                return true
        }

        return false
    }

    @JvmStatic
    fun getNetworkOperatorName(context: Context) : String  {
        return SystemService.getTelephonyManager(context).networkOperatorName
    }

    @JvmStatic
    fun getSimOperatorName(context: Context) : String  {
        return SystemService.getTelephonyManager(context).simOperatorName
    }

    @RequiresApi(29)
    @JvmStatic
    fun getSimCarrierId(context: Context) : Int {
        return SystemService.getTelephonyManager(context).simCarrierId
    }

    @RequiresApi(29)
    @JvmStatic
    fun getSimSpecificCarrierId(context: Context) : Int {
        return SystemService.getTelephonyManager(context).simSpecificCarrierId
    }

    @RequiresApi(29)
    @JvmStatic
    fun getSimSpecificCarrierName(context: Context) : String {
        // The carrier name is a CharSequence, so it is converted to String here for callers.
        return SystemService.getTelephonyManager(context).simSpecificCarrierIdName.toString()
    }

    @JvmStatic
    fun isNetworkRoaming(context: Context) : Boolean  {
        return SystemService.getTelephonyManager(context).isNetworkRoaming
    }

    @RequiresApi(29)
    @JvmStatic
    fun doesSwitchMultiSimConfigTriggerReboot(context: Context) : Boolean  {
        return SystemService.getTelephonyManager(context).doesSwitchMultiSimConfigTriggerReboot()
    }

    @RequiresApi(32)
    @JvmStatic
    fun isMultiSimSupported(context: Context) : Int? {
        return try {
            // Any exception, including a missing permission, is logged and turned into null, so
            // callers must handle a null result.
            SystemService.getTelephonyManager(context).isMultiSimSupported()
        }
        catch (e: Exception) {
            CommonSdkLog.e(e)
            null
        }
    }

    @JvmStatic
    fun getSimOperatorNames(context: Context) : List<String> {

        val operatorNames = mutableListOf<String>()

        try {
            // Unlike isCarrierTMobile, this performs no permission check; a thrown exception is
            // logged and returns whatever names were collected, often an empty list.
            val subscriptionManager: SubscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            if (subscriptionManager.activeSubscriptionInfoCount > 0) {
                val subInfoList = subscriptionManager.activeSubscriptionInfoList
                for (subInfo in subInfoList.orEmpty()) {
                    operatorNames.add(subInfo.carrierName.toString())
                }
            }
        }
        catch (e: Exception) {
            CommonSdkLog.e(e)
        }
        return operatorNames
    }

    @JvmStatic
    fun isSubscriberNetworkRoaming(context: Context) : Boolean  {
        // No try/catch here, so a failed lookup or a denied permission propagates to the caller.
        val subscriptionManager: SubscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
        if (subscriptionManager.activeSubscriptionInfoCount > 0) {
            val subInfoList = subscriptionManager.activeSubscriptionInfoList
            for (subInfo in subInfoList.orEmpty()) {
                // Returns on the first roaming subscription; false means no active subscription
                // reported roaming.
                if (subscriptionManager.isNetworkRoaming(subInfo.subscriptionId)) return true
            }
        }
        return false
    }

    @JvmStatic
    fun eSimSupported(context: Context) : Boolean  {
        val em = context.getSystemService(Context.EUICC_SERVICE) as EuiccManager
        // No exception handling; the result depends only on EuiccManager.isEnabled.
        return em.isEnabled
    }

    /*
    Returns true if any active subscription is on an embedded SIM.
     */
    @JvmStatic
    fun eSimActivated(context: Context) : Boolean  {

        // Stays false; a match returns early, so reaching the end, including after a caught
        // exception, always yields false.
        var esimActivated = false
        try {
            val sm = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
            if (sm.activeSubscriptionInfoCount > 0) {
                val subInfoList = sm.activeSubscriptionInfoList
                for (subInfo in subInfoList.orEmpty()) {
                    if (subInfo.isEmbedded) {
                        return true
                    }
                }
            }

        }
        catch (e: Exception) {
            CommonSdkLog.e(e)
        }

        return esimActivated
    }

    /* Debug methods */

    @JvmStatic
    fun printNetworkInfo(context: Context) {
        // isCarrierTMobile is logged only when the permission is granted, but the remaining lines
        // always run.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            CommonSdkLog.d(String.format("%s isCarrierTMobile: %s", CommonSdkLog.TAG_SIM_NETWORK, isCarrierTMobile(context)))
        }
        CommonSdkLog.d(String.format("%s getNetworkOperatorName: %s", CommonSdkLog.TAG_SIM_NETWORK, getNetworkOperatorName(context)))
        CommonSdkLog.d(String.format("%s getSimOperatorName: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimOperatorName(context)))
        CommonSdkLog.d(String.format("%s SimState: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimState(context)))
        CommonSdkLog.d(String.format("%s isSimReady: %s", CommonSdkLog.TAG_SIM_NETWORK, isSimReady(context)))
        CommonSdkLog.d(String.format("%s isNetworkRoaming: %s", CommonSdkLog.TAG_SIM_NETWORK, isNetworkRoaming(context)))
    }

    @JvmStatic
    fun printSimCarrierInfo(context: Context) {
        // Calls getSimCarrierId, so this needs API 29 even though it is not annotated.
        CommonSdkLog.d(String.format("%s getSimCarrierId: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimCarrierId(context)))
    }

    @JvmStatic
    fun printSimNetworkInfo(context: Context) {
        // Both getters here need API 29, while the permission check only affects what is logged.
        CommonSdkLog.d(String.format("%s getSimSpecificCarrierName: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimSpecificCarrierName(context)))
        CommonSdkLog.d(String.format("%s getSimSpecificCarrierId: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimSpecificCarrierId(context)))
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            CommonSdkLog.d(String.format("%s READ_PHONE_STATE permission granted ", CommonSdkLog.TAG_SIM_NETWORK))
        }
        else {
            CommonSdkLog.d(String.format("%s READ_PHONE_STATE permission not granted ", CommonSdkLog.TAG_SIM_NETWORK))
        }
    }

    @JvmStatic
    fun printPhoneState(context: Context) {
        // Prints an empty list if no subscriptions exist or the lookup failed.
        CommonSdkLog.d(String.format("%s getSimOperatorNames: %s", CommonSdkLog.TAG_SIM_NETWORK, getSimOperatorNames(context)))

        // This call can throw, because isSubscriberNetworkRoaming does not catch, and that would
        // stop the remaining log lines.
        CommonSdkLog.d(String.format("%s isSubscriberNetworkRoaming: %s", CommonSdkLog.TAG_SIM_NETWORK, isSubscriberNetworkRoaming(context)))

        // A null result from a caught exception is formatted as the text "null".
        CommonSdkLog.d(String.format("%s isMultiSimSupported: %s", CommonSdkLog.TAG_SIM_NETWORK, isMultiSimSupported(context)))

        // Needs API 29 and is not wrapped in try/catch, unlike isMultiSimSupported above.
        CommonSdkLog.d(String.format("%s doesSwitchMultiSimConfigTriggerReboot: %s", CommonSdkLog.TAG_SIM_NETWORK, doesSwitchMultiSimConfigTriggerReboot(context)))
    }

}
