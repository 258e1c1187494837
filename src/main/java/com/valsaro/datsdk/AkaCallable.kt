/*
 * Obtains a carrier token for the first carrier-privileged SIM subscription through a two-round
 * EAP-AKA exchange with the SitSes server. carrierPrivilegedImsis builds the list of
 * subscriptions. call() then posts a first token request, reads the AKA challenge, has the SIM
 * compute the authentication through IccCommunicator, checks the server MAC, builds the EAP
 * response, and posts it in a second request tied to the first by its message id. The token from
 * the second reply is written onto the first list entry. Any exception along the way is logged and
 * swallowed, so the list is returned either way, with or without a token.
 */
package com.valsaro.datsdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import androidx.core.app.ActivityCompat

import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.DeviceUtils
import com.valsaro.datsdk.helperlib.sit.CarrierTokenInfo
import com.valsaro.datsdk.helperlib.sit.Utils
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaCommon
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaRequest
import com.valsaro.datsdk.helperlib.sit.eap.EapAkaResponse
import com.valsaro.datsdk.helperlib.sit.eap.EapConstants
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenRequestWith3GppAuth
import com.valsaro.datsdk.helperlib.sit.http.AkaTokenResponseWith3GppAuth
import com.valsaro.datsdk.helperlib.sit.http.HttpSocketHandler
import com.valsaro.datsdk.helperlib.sit.icc.IccAkaAuthResponse
import com.valsaro.datsdk.helperlib.sit.icc.IccCommunicator
import com.valsaro.datsdk.helperlib.sit.icc.IccUtil
import com.valsaro.datsdk.helperlib.sit.mobileconnhelper.Connection
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable

/**
 * A NetworkCallable whose result is the list of privileged subscriptions; the Context is used both
 * for the telephony system services and for the device id.
 */
class AkaCallable(private val context: Context) :
    NetworkCallable<ArrayList<CarrierTokenInfo>>() {

    /**
     * Shared by both server checks: a missing AKA challenge in round one and a missing token in
     * round two.
     */
    private val failedServerMsg: String =
        "Failed to get a successful response from the server."

    /**
     * Returns the very list built by carrierPrivilegedImsis. Only a fully successful exchange sets
     * carrierToken on its first element; otherwise every entry keeps its initial token value.
     */
    override fun call(): ArrayList<CarrierTokenInfo> {
        val carrierPrivilegedImsis = carrierPrivilegedImsis(context)
        if (carrierPrivilegedImsis.isEmpty()) {
            AsdkLog.e("Device does not have carrier privileges")
            ExceptionHandler.getInstance()
                .handleCustomException(
                    ExceptionCode.NO_CARRIER_PRIVILEGES,
                    ExceptionCode.NO_CARRIER_PRIVILEGES.error_description
                )
        }
        // May be null; the same value is sent in both requests.
        val deviceId: String? = DeviceUtils.getDeviceIdEncrypted(context)
        var connection: Connection? = null

        try {
            // Only the first privileged subscription is authenticated, even when several SIMs
            // qualify.
            val carrierTokenInfo = carrierPrivilegedImsis[0]
            // This EAP form of the IMSI is the request identity in both rounds and also the
            // identity bytes for master-key derivation below.
            val imsi: String = Utils.getImsiEap(carrierTokenInfo.imsi)

            /* Connect to the SitSes server */
            connection = Connection(
                EnvironmentSdkImpl.getEnvironmentConfig(
                    RunTimeVariables.getInstance().environment,
                    "SitSes"
                )
            )

            // One handler serves both rounds; keepAlive is set to true before the first post so
            // that the second post can follow on the same session.
            val socketHandler = HttpSocketHandler(connection.url)
            val postOne = AkaTokenRequestWith3GppAuth(deviceId, imsi, null)
            // Kept so the second request can carry the first request's id, linking the two rounds
            // on the server side.
            val requestId = postOne.messageId

            socketHandler.keepAlive = true
            val responseOne = socketHandler.postRequest(
                postOne,
                AkaTokenResponseWith3GppAuth::class.java
            )
            /* Check if the AKA challenge was given */
            if (!responseOne.isUeChallengedForAka) {
                AsdkLog.d(failedServerMsg)
                throw ExceptionHandler.getInstance()
                    .getCustomException(null, failedServerMsg)
            }
            /* Check if the response matches the expected ID */
            if (!responseOne.matchesRequest(postOne)) {
                throw ExceptionHandler.getInstance()
                    .getCustomException(null, "wrong message id")
            }
            /* Read the AKA challenge sent by the server */
            val akaChallenge: String? =
                responseOne.x3GppAuthenticationResponse.akaChallenge
            connection.release()
            // Stays null unless the challenge, packet parsing and SIM authentication all succeed;
            // a null value becomes "Aka failure" after this block.
            var result: String? = null
            if (akaChallenge != null) {
                /* Instantiate the instance to communicate with ICC */
                val iccCommunicator = IccCommunicator(context, carrierTokenInfo.slotIndex)
                // APDU access is checked before the challenge is parsed, so a SIM that cannot be
                // reached fails early with "Icc failure".
                if (!iccCommunicator.canUseApdu()) {
                    throw ExceptionHandler.getInstance()
                        .getCustomException(null, "Icc failure")
                }
                /* Parse the EAP-AKA packet */
                val eapAkaPkt: EapAkaRequest? = EapAkaRequest.parseEapAkaPacket(akaChallenge)
                if (eapAkaPkt != null) {
                    /* Perform AKA authentication with the submitted values */
                    var iccAkaResponse: IccAkaAuthResponse? = null
                    try {
                        // Devices above API level M use performAkaAuthenticationNew; M and lower
                        // call the older method with the "ISIM" application name.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            iccAkaResponse = iccCommunicator.performAkaAuthenticationNew(
                                eapAkaPkt.akaChallenge
                            )
                        } else {
                            iccAkaResponse = iccCommunicator.performAkaAuthentication(
                                eapAkaPkt.akaChallenge, "ISIM"
                            )
                        }
                    } catch (e: SecurityException) {
                        // Wrapped as a system exception, which the outer catch then logs and
                        // swallows like any other failure.
                        throw ExceptionHandler.getInstance()
                            .getSystemException(e, e.message)
                    }
                    /* If AKA authentication was successful create the EAP response */
                    if (iccAkaResponse != null) {
                        if (iccAkaResponse.isSuccessful) {
                            /* Derive the master key and the session keys */
                            val k_encr = ByteArray(EapConstants.K_ENCR_LENGTH)
                            val k_aut = ByteArray(EapConstants.K_AUT_LENGTH)
                            val msk = ByteArray(EapConstants.MSK_LENGTH)
                            val emsk = ByteArray(EapConstants.EMSK_LENGTH)
                            var identity = imsi.toByteArray()
                            // The master key comes from the identity plus the SIM's IK and CK, so
                            // a different IMSI encoding would yield a different K_aut and a failed
                            // MAC check.
                            val mk = EapAkaCommon.eapAkaDeriveMk(
                                identity,
                                iccAkaResponse.ik,
                                iccAkaResponse.ck
                            )
                            EapAkaCommon.eapDeriveKeys(mk, k_encr, k_aut, msk, emsk)
                            /* Use the above created K_aut and the RAND +
                             * AUTN combo received earlier to verify the Mac */
                            identity = akaChallenge.toByteArray()
                            var mac: ByteArray = eapAkaPkt.mac.toByteArray()
                            val isServerMacValid = EapAkaCommon.eapVerifyMac(k_aut, identity, mac)
                            AsdkLog.d("isServerMacValid: $isServerMacValid")
                            if (!isServerMacValid) {
                                throw ExceptionHandler.getInstance()
                                    .getCustomException(null, "Aka failure")
                            }
                            /* Create the MAC using the produced K_aut */
                            mac = EapAkaCommon.eapCreateMac(k_aut, iccAkaResponse.res, eapAkaPkt.identifier)
                            AsdkLog.d("MAC (hex): " + IccUtil.bytesToHexString(mac))
                            /* Create the AKA challenge response */
                            AsdkLog.d("Creating the EAP response...")
                            result = EapAkaResponse.createEapAkaResponse(
                                iccAkaResponse.res,
                                mac,
                                eapAkaPkt.identifier
                            )
                        } else if (iccAkaResponse.isSyncFailure) {
                            throw ExceptionHandler.getInstance()
                                .getCustomException(null, "Aka retry")
                        }
                    }
                }
            }
            AsdkLog.d("iccChallengeResponse: $result")
            if (result == null) {
                throw ExceptionHandler.getInstance()
                    .getCustomException(null, "Aka failure")
            }
            // The second request carries the EAP response and the first request's id; the log line
            // shows both ids so the pairing can be checked.
            val postTwo = AkaTokenRequestWith3GppAuth(deviceId, imsi, result, requestId)
            AsdkLog.d(
                "prev messageId: " + requestId + " current messageId: " +
                        postTwo.x3GppAuthenticationRequest.messageId
            )

            // keepAlive is turned off because this post is the final one on the session.
            socketHandler.keepAlive = false
            val responseTwo = socketHandler.postRequest(
                postTwo,
                AkaTokenResponseWith3GppAuth::class.java
            )
            // The reply must contain a valid token and also match postTwo; either check failing
            // throws before any token is stored.
            if (!responseTwo.hasValidAkaToken()) {
                AsdkLog.d(failedServerMsg)
                throw ExceptionHandler.getInstance()
                    .getCustomException(null, failedServerMsg)
            }
            if (!responseTwo.matchesRequest(postTwo)) {
                throw ExceptionHandler.getInstance()
                    .getCustomException(null, null)
            }
            // The token is stored on the same object that sits in the returned list, so callers
            // see it in that list.
            carrierTokenInfo.carrierToken =
                responseTwo.x3GppAuthenticationResponse.appToken
            connection.release()

        } catch (e: Exception) {
            AsdkLog.e(e)
            connection?.release()
        }
        AsdkLog.i("carrierTokenInfoList : $carrierPrivilegedImsis")
        return carrierPrivilegedImsis

    }

    /**
     * Returns an empty list below API 22 or when READ_PHONE_STATE has not been granted. Each entry
     * holds the subscriber id plus whatever slot, SIM type and carrier details the API level
     * offers.
     */
    private fun carrierPrivilegedImsis(context: Context): ArrayList<CarrierTokenInfo> {
        val carrierTokenInfos = ArrayList<CarrierTokenInfo>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return carrierTokenInfos
        }

        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val telephonyManager = this.context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val subscriptionManager = this.context
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager

            // On Q and later only active subscriptions whose TelephonyManager reports carrier
            // privileges are added; the UICC card is looked up by slot index and the first match
            // is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val uiccCardInfos = telephonyManager.uiccCardsInfo
                for (subscriptionInfo in subscriptionManager.activeSubscriptionInfoList.orEmpty()) {
                    val subscriptionTelephonyManager =
                        telephonyManager.createForSubscriptionId(subscriptionInfo.subscriptionId)
                    if (subscriptionTelephonyManager.hasCarrierPrivileges()) {
                        val carrierTokenInfo = CarrierTokenInfo(subscriptionTelephonyManager.subscriberId)
                        val uiccCardInfo = uiccCardInfos.filter {
                            it.slotIndex == subscriptionInfo.simSlotIndex
                        }[0]
                        AsdkLog.i("uiccInfo : ${uiccCardInfo.toString()}")
                        // The eUICC flag of the matched card sets simType to "eSIM" or "SIM".
                        carrierTokenInfo.simType = if (uiccCardInfo.isEuicc) "eSIM" else "SIM"
                        carrierTokenInfo.slotIndex = subscriptionInfo.simSlotIndex
                        carrierTokenInfo.carrierName = subscriptionInfo.carrierName.toString()
                        carrierTokenInfos.add(carrierTokenInfo)

                    }
                }
            } else {
                // Before Q one entry is built from the default TelephonyManager with no privilege
                // check, and slotIndex and simType keep their defaults.
                val carrierTokenInfo = CarrierTokenInfo(telephonyManager.subscriberId)
                carrierTokenInfo.carrierName = telephonyManager.networkOperatorName
                carrierTokenInfos.add(carrierTokenInfo)
            }
        }
        AsdkLog.d("carrierTokenInfos : $carrierTokenInfos")
        return carrierTokenInfos
    }


}
