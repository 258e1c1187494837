/*
 * Obtains a DAT by exchanging carrier tokens gathered through an AKA call, and records the
 * exchange in REM reports and session actions. getAkaDat first waits for network time and reuses a
 * cached carrier token if one exists and is under three days old; otherwise akaDatCallable fetches
 * and stores new tokens. Both paths end in makeAkaDatCall, which builds a JSON payload of
 * identifiers, device attributes from createAkaDatDeviceAttributes and the stored token(s), then
 * posts it. On HTTP 200 the cached carrier token and its timestamp are deleted, and
 * parseDeviceDetails saves the returned Device_Details under the DAT key. The MULTI_CARRIER_TOKEN
 * flag picks between a JSON list of CarrierTokenInfo (V4) and a single token string (V3) for
 * storage keys, endpoint and payload field alike.
 */
package com.valsaro.datsdk

import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valsaro.commonssdk.models.ConfigService
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.BasUtils
import com.valsaro.commonssdk.utils.DeviceUtils
import com.valsaro.datsdk.helperlib.sit.CarrierTokenInfo
import com.valsaro.datsdk.helperlib.sit.CarrierTokens
import com.valsaro.datsdk.helperlib.sit.Utils
import com.valsaro.datsdk.model.DatResponse
import com.valsaro.datsdk.utils.DatUtils
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.RsaKeyPairHelper
import com.valsaro.remmodule.GenerateRemReport
import com.valsaro.remmodule.PrimaryAppParams
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * AKA variant of the DAT helper. It exchanges a SIM carrier token for a DAT and caches the result
 * under com.valsaro.datsdk_aka_dat_token.
 */
class AkaDatHelper(context: Context, environment: String, clientId: String, transId: String) : DatSdkHelper(context, environment, clientId, transId) {
    /**
     * Fetches the carrier token using the AKA call
     * Use the carrier token to make the DAT call, passing
     * in the carrier token as a field in the JSON request body.
     */
    fun getAkaDat(forceFetchDat: Boolean): Observable<DatResponse> {
        // Read once per call, so the cache lookup, storage and DAT request in this flow all use
        // the same token format even if the config changes while the stream runs.
        val isV4CallEnabled = RunTimeVariables.getInstance().configServiceEnabled(ConfigService.MULTI_CARRIER_TOKEN)
        val builder = PrimaryAppParams.Builder()
        val authParams = HashMap<String, String>()
        authParams["client_id"] = RunTimeVariables.getInstance().clientId
        builder.flow("dat_token").flowcomponent("dat").authparams(authParams)

        // Opens the "dat_token" report flow before any network work; the success status and report
        // are filled in by the map below, and session actions are added to it from makeAkaDatCall.
        GenerateRemReport.startNewRemReportFlow(context, "dat_token", builder.build())

        // Everything after this waits for network time, which the session action timestamps in
        // makeAkaDatCall later read through sntp.currentTimeFromNetwork.
        return sntp.fetchNetworkTimeObservable()
                .flatMap {
                    datPrefs.store("com.valsaro.datsdk_sim_msisdn", DatUtils.getLine1Number(getContext()))
                    var isAkaTokenValid = false
                    // The key checked here matches the format the flag selects, so a token stored
                    // in the other format leads to fetching new tokens through AKA.
                    val akaToken: String? = if (isV4CallEnabled) datPrefs["com.valsaro.datsdk_aka_token_info_list"] else datPrefs["com.valsaro.datsdk_aka_token"]
                    if (!akaToken.isNullOrEmpty()) {
                        isAkaTokenValid = true
                    }
                    //We need to check if the AKA token is 3 days old or not.
                    if (isAkaTokenValid) {
                        // One timestamp key serves both token formats. TimeUnit.toDays truncates,
                        // so a token stored 2.9 days ago counts as 2 days and is reused, while one
                        // stored 3.0 days ago or more is refetched.
                        val akaTokenUpdatedTime = datPrefs.getLong("com.valsaro.datsdk_aka_token.time")
                        val currentTime = System.currentTimeMillis()
                        val differenceInTime = currentTime - akaTokenUpdatedTime
                        val differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceInTime)
                        if (differenceInDays >= 3) {
                            AsdkLog.d("AKA Token may be expired")
                            isAkaTokenValid = false
                        }
                    }
                    // forceFetchDat skips the cache even for a fresh token; an empty or stale
                    // token also goes through AKA first.
                    if (isAkaTokenValid && !forceFetchDat) {
                        return@flatMap makeAkaDatCall(isV4CallEnabled)
                    } else {
                        return@flatMap akaDatCallable(isV4CallEnabled)
                    }
                }
                .map { response ->
                    GenerateRemReport.getPrimaryAppParams("dat_token").setStatus("success")
                    GenerateRemReport.generateRemReport(getContext(), response, "dat_token")
                    // The session actions are copied into the response and the shared list is then
                    // cleared inside one lock, so each DatResponse carries only the actions
                    // gathered since the previous response.
                    val message = synchronized(sessionActions) {
                        DatResponse(response, ArrayList(sessionActions)).also { sessionActions.clear() }
                    }
                    return@map message
                }
    }

    /**
     * Fetches new carrier tokens via AKA, stores them and then makes the DAT call
     *
     * @return Response String
     */
    private fun akaDatCallable(isV4CallEnabled: Boolean): Observable<String> {
        return AkaCallable(getContext()).asObservable()
                .flatMap { carrierTokensObject ->
                    val carrierTokenInfos = carrierTokensObject as ArrayList<CarrierTokenInfo>
                    if (isV4CallEnabled) {
                        // V4 keeps every token as a Gson JSON array; makeAkaDatCall reads this key
                        // back and turns it into carrier_token_info.
                        datPrefs.store("com.valsaro.datsdk_aka_token_info_list", Gson().toJson(carrierTokenInfos))
                    } else {
                        // V3 keeps only the first entry's token string, so this path needs the
                        // list to hold at least one entry.
                        datPrefs.store("com.valsaro.datsdk_aka_token", carrierTokenInfos[0].carrierToken)
                    }
                    // Written after the token so the three-day age check in getAkaDat measures
                    // from this fetch.
                    datPrefs.store("com.valsaro.datsdk_aka_token.time", System.currentTimeMillis())
                    carrierTokenInfos.forEach {
                        AsdkLog.d("carrierTokenRequest: %s", it.carrierTokenRequest())
                    }
                    // Reads the tokens back from datPrefs rather than using carrierTokenInfos
                    // directly, so this call depends on the stores above having run first.
                    makeAkaDatCall(isV4CallEnabled)
                }
    }

    /**
     * Makes the DAT call with the stored carrier token(s)
     *
     * @return Device details of the DAT response
     */
    @SuppressLint("CheckResult")
    private fun makeAkaDatCall(isV4Call: Boolean): Observable<String> {
        val sessionAction = SessionAction.Builder()

        // The key matches the format selected by isV4Call; an empty value stops the call with
        // MISSING_INPUT before any request is built.
        val datRequestData: String = if (isV4Call) {datPrefs["com.valsaro.datsdk_aka_token_info_list"]}
        else {datPrefs["com.valsaro.datsdk_aka_token"]}

        when {
            datRequestData.isEmpty() -> {
                throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.MISSING_INPUT, "akaToken is empty")
            }
        }

        // These constants are config names, not URLs; getEnvironmentConfig maps the name plus the
        // environment to the actual route.
        var apiUrl = API_DAT_AKA_TOKEN_V3
        if(isV4Call)
            apiUrl = API_DAT_AKA_TOKEN_V4

        val url = environmentSdkAgent.getEnvironmentConfig(environment, apiUrl)
        sessionAction.addExtraAction("apiRoute", url)
                .addExtraAction("apiProvider", "dat")
                .addTimestamp("apiStartTime", sntp.currentTimeFromNetwork)

        // Get The FCM Id
        val fcmId = RunTimeVariables.getInstance().fcmId
        // Built before the payload try block, so its ILLEGAL_STATE exception is thrown as is
        // rather than being wrapped as a system exception.
        val deviceAttributesJson: JSONObject = createAkaDatDeviceAttributes()

        // Build The JSON Payload
        val jSONObject: JSONObject
        try {
            jSONObject = JSONObject()
            jSONObject.put("trans_id", transId)

            val iam = JSONObject()

            iam.put("client_id", clientId)

            jSONObject.put("iam", iam)

            // Accept the carrier token as a single token if its older format or carrierTokenInfo as an array if its newer format and add that to request
            if (isV4Call) {
                // A null parse result, for example from an empty stored value, leaves
                // carrier_token_info as an empty JSON array.
                val carrierTokens: List<CarrierTokenInfo>? = Gson().fromJson<List<CarrierTokenInfo>>(datPrefs["com.valsaro.datsdk_aka_token_info_list"], object : TypeToken<List<CarrierTokenInfo>>() {}.type)
                val jsonArray = JSONArray()
                // Each entry is reparsed from the string carrierTokenRequest returns, so that
                // string has to be a JSON object or a JSONException goes to the catch below.
                carrierTokens?.forEach { carrierTokenInfo -> jsonArray.put(JSONObject(carrierTokenInfo.carrierTokenRequest())) }
                jSONObject.put("carrier_token_info", jsonArray)
            } else {
                jSONObject.put("carrier_token", datPrefs["com.valsaro.datsdk_aka_token"])
            }

            jSONObject.put("FCM_ID", fcmId)
            jSONObject.put("device", DeviceUtils.buildDeviceJson(getContext()))
            jSONObject.put("Device_Attributes", deviceAttributesJson)

            // These flags are sent as the strings "true" or "false", not as JSON booleans.
            jSONObject.put("isDeviceBioEnrolled", BasUtils.isBioEnrolled(context).toString())
            jSONObject.put("isDeviceBioCapable", BasUtils.isBioCapabale(context).toString())
            jSONObject.put("isDeviceBioRegistered", RunTimeVariables.getInstance().isBioRegistered.toString())
            jSONObject.put("isPushNotificationsEnabled", DeviceUtils.isPushNotificationEnabled(getContext()).toString())
        } catch (e: JSONException) {
            AsdkLog.e(e)
            throw ExceptionHandler.getInstance().getSystemException(e, e.message)
        }

        // Create The Network Callable For The Request
        val tmoOneRequest = NetworkCallable<Any>()
        // The name shows which endpoint version this request targets.
        tmoOneRequest.name = if (isV4Call) "DatV4" else "DatV3"

        // Start DatRequest Here
        return tmoOneRequest.applyUrl(url).applyPayload(jSONObject.toString())
                .asObservable()
                .cast<Response>(Response::class.java)
                .map { res ->
                    // If the response status is not 200 (Success) then throw an exception
                    val status = res.code
                    // Only exactly 200 counts as success; any other status, including other 2xx
                    // codes, becomes a service exception keyed by the status code.
                    if (status != HttpURLConnection.HTTP_OK) {
                        //Server returned error
                        throw ExceptionHandler.getInstance().getServiceException(ExceptionCode.get(status.toString()), res.message)
                    }

                    // Else Get The DatResponse And Parse The Device Details
                    //Success :)

                    //remove the existing aka token here as we have done a successful DAT transaction
                    datPrefs.remove("com.valsaro.datsdk_aka_token_info_list")

                    // Cleared before parsing so that a response without Device_Details leaves no
                    // old DAT behind; parseDeviceDetails stores the new one under the same key.
                    datPrefs.remove("com.valsaro.datsdk_aka_dat_token")
                    datPrefs.remove("com.valsaro.datsdk_aka_token")
                    datPrefs.remove("com.valsaro.datsdk_aka_token.time")
                    val datResponse = res.body!!.string()
                    // A parse failure returns null, and the !! turns that into an error on the
                    // stream, which reaches the doOnError handler below.
                    parseDeviceDetails(datResponse)!!
                    // And return The Response
                }.doOnNext {
                    // Runs only after a successful map, so the recorded status is always the 200
                    // checked above.
                    sessionAction.addTimestamp("apiEndTime", sntp.currentTimeFromNetwork)
                            .addExtraAction("apiHttpStatus", HttpURLConnection.HTTP_OK.toString())
                    val sa = sessionAction.build()
                    // The built action is kept for the DatResponse that getAkaDat builds and is
                    // also sent to the report.
                    sessionActions.add(sa)
                    GenerateRemReport.addSessionAction(context, sa, "dat_token")
                }.doOnError {
                    // Non-ASDK errors such as a JSON or null failure keep both values empty, and
                    // only the exception class name identifies them in the report.
                    var errorCode: String? = ""
                    var errorDescription: String? = ""
                    if (it is ASDKException) {
                        errorCode = it.code
                        errorDescription = it.message
                        // A service error message that contains error_description is treated as a
                        // JSON body and replaced by that field; the JSONObject call throws if the
                        // message is not valid JSON.
                        if (errorDescription != null && errorDescription.contains("error_description")) {
                            errorDescription = JSONObject(errorDescription).getString("error_description")
                        }
                    }
                    sessionAction.addTimestamp("apiEndTime", sntp.currentTimeFromNetwork)
                            .addExtraAction("apiHttpStatus", errorCode)
                            .addExtraActionWithInnerAction("apiResponseBody", "errorCode", it.javaClass.simpleName)
                            .addExtraActionWithInnerAction("apiResponseBody", "errorDescription", errorDescription)
                    // Clears actions gathered earlier in this flow, so a failed call leaves none
                    // behind for the next DatResponse.
                    sessionActions.clear()
                    GenerateRemReport.addSessionAction(context, sessionAction.build(), "dat_token")
                }
    }

    private val staticCarrierInfoList: JSONObject
        get() {
            val carrierTokensObject = JSONObject()
            try {
                val element1 = JSONObject()
                element1.put("name", "id")
                element1.put("value", "1")

                val element2 = JSONObject()
                element2.put("name", "carrier_token")
                element2.put("value", "AS0ILZgZO1syoJeHaYDCfxd6oUqc92DL09mBL7/oOCfRuN/W/qZBNeUfsfJdnj4UKi0aTOKIbexJ+vZSlL0YaJIcrqojTxm3CX4nyAKD4f/fF3wBlE5vXpmz6MkIRNJZQvXq2bLWmZ3d3imAF0noK8re5sAXZ8q1wnVuAMYyPtViFObBb7wezWOGXnrlhlkRVL5Czi+HGiW+chbzrgulWoS5zDfoWmn8FQYhgAM9fP6ZPu74T1eA44kFaqTGuljbRxgfFntKZQLTzGydoJAaL7iVehFq5+FGInhkHy8/7IXp")

                val element3 = JSONObject()
                element3.put("name", "sim_type")
                element3.put("value", "SIM")

                val element4 = JSONObject()
                element4.put("name", "carrier")
                element4.put("value", "T-Mobile")

                val tokenArray = JSONArray()
                tokenArray.put(element1)
                tokenArray.put(element2)
                tokenArray.put(element3)
                tokenArray.put(element4)
                carrierTokensObject.put("token", tokenArray)

            } catch (e: JSONException) {
                AsdkLog.e(e)
            }

            return carrierTokensObject
        }

    /**
     * Builds The DAT Device Attributes Json Element
     */
    @SuppressLint("HardwareIds")
    fun createAkaDatDeviceAttributes(): JSONObject {
        // Each value stays null when its SecurityException is caught below; the null checks
        // further down decide what goes into the JSON.
        var msisdn: String? = null
        var imsi: String? = null
        var imei: String? = null

        // Get The IMSI (Subscriber Id)
        try {
            imsi = Utils.getSubscriberId(getContext())
        } catch (ignored: SecurityException) {
            // Indicates That Permission Has Not Yet Been Granted
            AsdkLog.e(ignored, "Using empty values for imsi")
        }
        // Get The IMEI (Device Id)
        try {
            imei = Utils.getDeviceId(getContext())
        } catch (ignored: SecurityException) {
            // Indicates That Permission Has Not Yet Been Granted
            AsdkLog.e(ignored, "Using empty values for imei")
        }
        //get the msisdn
        try {
            // With the flag set, msisdn becomes "" rather than null, so the msisdn key is still
            // sent with an empty value. Empty imei and imsi, by contrast, are left out.
            msisdn = if (datPrefs.getBoolean("com.valsaro.datsdk_use_hardcoded_msisdn")) {
                ""
            } else {
                Utils.getLine1Number(getContext())
            }
        } catch (ignored: SecurityException) {
            // Indicates That Permission Has Not Yet Been Granted
            AsdkLog.e(ignored, "Using empty values for msisdn")
        }

        val deviceAttributes = JSONObject()
        try {
            if (msisdn != null) {
                deviceAttributes.put("msisdn", msisdn)
            }
            // A null imsi or imei becomes "" and the checks below then leave the key out, so a
            // missing permission and an empty value give the same JSON.
            if (imsi == null) {
                AsdkLog.d("telephonyManager.getSubscriberId null, sending hardcoded: ")
                imsi = ""
            }
            if (imei == null) {
                AsdkLog.d("telephonyManager.getDeviceId null, sending hardcoded: ")
                imei = ""
            }

            if (imei != "") {
                deviceAttributes.put("imei", imei)
            }
            if (imsi != "") {
                deviceAttributes.put("imsi", imsi)
            }

            // Create And Add The Proof Of Possession Signing Key
            val deviceKey = RsaKeyPairHelper.getInstance().getDevicePublicKey(getContext())
            // Any failure here or in the puts above, such as one loading the device key, is turned
            // into an ILLEGAL_STATE custom exception.
            deviceAttributes.put("Pop_Signing_Key", CryptoUtils.puKToPem(deviceKey))
        } catch (e: Exception) {
            throw ExceptionHandler.getInstance().getCustomException(ExceptionCode.ILLEGAL_STATE, "can't build deviceAttributes element, $e")
        }

        return deviceAttributes
    }

    fun getCurrentAka(): String {
        // Returns whatever the inherited getCurrentDat returns, unchanged.
        return getCurrentDat()
    }

    /**
     * Returns "" when Device_Details is absent, and in that case stores nothing. It returns null
     * on any parse error, which the caller's !! turns into a stream error.
     */
    private fun parseDeviceDetails(json: String): String? {
        try {
            val headerJson = JSONObject(json)
            var datResponse = ""
            if (headerJson.has("Device_Details")) {
                datResponse = headerJson.getString("Device_Details")
                datPrefs.store("com.valsaro.datsdk_aka_dat_token", datResponse)
            }

            return datResponse
        } catch (e: Exception) {
            AsdkLog.e("Got Error Parsing DAT Device Details")
            return null
        }
    }

    override fun getStartActionPerformed(): String {
        return "DAT: GET AKA DAT TOKEN"
    }

    override fun getInitRegActionPerformed(): String? {
        return null
    }

    override fun getDatCallActionPerformed():String? {
        return null
    }

    /**
     * The same key that parseDeviceDetails writes and that a successful DAT call clears first.
     */
    override fun getDatPrefsKey(): String {
        return "com.valsaro.datsdk_aka_dat_token"
    }

    override fun getDatType(): Int {
        return 3
    }
    companion object {
        /**
         * Config names that getEnvironmentConfig looks up, together with the environment, to find
         * the V4 and V3 endpoints.
         */
        private const val API_DAT_AKA_TOKEN_V4 = "API_DAT_AKA_TOKEN_V4"
        private const val API_DAT_AKA_TOKEN_V3 = "API_DAT_AKA_TOKEN_V3"
    }
}
