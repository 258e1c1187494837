/*
 * Fetches a signed feature configuration from a configuration service, checks its JWT signature
 * and returns the configuration payload as a JSON string, reporting each network step to a REM
 * report flow. getConfiguration sends a POST carrying device data, a DAT authorization header and
 * a PoP-signed header. It reads the feature_config JWT from the response and looks up the signing
 * certificate in SecureStorage by the kid in the JWT header. When no certificate is stored under
 * that kid, makeVerificationCall fetches the key set and parsePublicKeyData stores each
 * certificate under its kid before verification runs. The object keeps shared mutable state (the
 * last context, one session builder replaced by every call, and a retry counter), so all calls
 * share it.
 */
package com.valsaro.ras.config

import android.content.Context
import android.util.Base64

import com.valsaro.commonssdk.models.GeneralRequest
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.AppLocale
import com.valsaro.commonssdk.utils.AuthUtils
import com.valsaro.commonssdk.utils.DeviceUtils
import com.valsaro.datsdk.DatSdkAgentImpl
import com.valsaro.environmentsdk.Environment
import com.valsaro.environmentsdk.EnvironmentSdkImpl
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.networkhandler.NetH
import com.valsaro.networkhandler.operations.NetworkCallable
import com.valsaro.popsigning.CryptoUtils
import com.valsaro.popsigning.PopImpl
import com.valsaro.popsigning.SecureStorage
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.ras.Utils.Utility
import com.valsaro.ras.config.model.ConfigRequest
import com.valsaro.ras.model.UserInfo
import com.valsaro.remmodule.GenerateRemReport
import com.valsaro.remmodule.PrimaryAppParams

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.nio.charset.StandardCharsets
import java.security.PublicKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.HashMap

import kotlin.text.Charsets

import okhttp3.Response

import org.json.JSONArray
import org.json.JSONObject

object ConfigAgent {

    private const val X5C = "x5c"
    private const val KID = "kid"
    private const val KEYS = "keys"
    private const val SDK_VERSION = "sdk_version"
    private const val OS_VERSION = "os_version"
    private const val HTTP_METHOD = "POST"
    private const val HTTP_GET_METHOD = "GET"
    private const val PATH = "API_CONFIGURATION_SERVICE"
    private const val PLATFORM = "Android"
    private const val KEY_FEATURE_CONFIG = "feature_config"
    private const val VERIFICATION_API = "API_VERIFICATION_CONFIGURATION_SERVICE"
    private const val KEY_FEATURE_CONFIG_RESPONSE = "featureconfig"
    private const val NETWORK_PROCESS = "Config call"
    private const val CONFIG_VERIFICATION_CALL = "Config Verification call"
    private const val SECURE_STORAGE_PREF = "sdk_rsakeykpair"
    /**
     * Counts the retries started from verifyJWT's failure path; only that path changes it and
     * nothing resets it, so at most one such retry happens for the life of the process.
     */
    private var count = 0
    private val auth = AuthUtils()
    /**
     * Set by getConfiguration and read by sendRemReport, getPrimaryAppParamsBuilder,
     * getCurrentTime and getSsoSessionTTL; it stays null until getConfiguration has run once.
     */
    private var context: Context? = null
    /**
     * Rebuilt by createSessionAction at the start of each network call; response and error
     * handlers add to whichever builder is current, so overlapping calls write into the same
     * builder.
     */
    private lateinit var sessionActionBuilder: SessionAction.Builder
    /**
     * Separate callables for the config POST and the certificate GET; each is reconfigured through
     * its apply methods on every call.
     */
    private val networkCallable: NetworkCallable<Any> = NetworkCallable()
    private val verificationNetworkCallable: NetworkCallable<Any> = NetworkCallable()

    /**
     * Returns an Observable that emits the configuration JSON string, or an empty string when the
     * signature can't be verified or any step fails; onErrorReturn turns errors into "" after an
     * error REM report, so none reach the subscriber. The config_service REM flow starts at call
     * time, before anything subscribes.
     */
    fun getConfiguration(context: Context, dat: String): Observable<String> {
        this.context = context
        var primaryAppParams: PrimaryAppParams? = getPrimaryAppParamsBuilder("config_service")?.status("success")?.build()
        GenerateRemReport.startNewRemReportFlow(context,"config_service", primaryAppParams)
        // The request is built inside create and subscribed on the io scheduler, so device JSON,
        // headers and PoP signing run off the caller's thread.
        return Observable.create<GeneralRequest> { emitter ->
            emitter.onNext(createRequest(context, DeviceUtils.buildDeviceJson(context), dat, PATH))
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .compose { upstream ->
                upstream.flatMap { request ->
                    NetH.init(context)
                    networkCallable.name = NETWORK_PROCESS
                    // Replaces the shared session builder before the call so the handlers below
                    // record this request's route and start time.
                    createSessionAction(request.url)
                    networkCallable.applyRequestMethod(HTTP_METHOD)
                        .applyUrl(request.url)
                        .applyPayload(request.body)
                        .applyHeaders(request.headers)
                        .asObservable()
                        .cast(Response::class.java)
                        .map { response ->
                            val jwtConfigResponse = response.body!!.string()
                            AsdkLog.v("ConfigAgent jwtConfigResponse : $jwtConfigResponse")
                            sessionActionBuilder.addExtraAction("apiHttpStatus", "" + response.code)
                            // Marks the flow successful once any response arrives; a later
                            // exception reaches sendErrorREMReport, which sets it to failed.
                            GenerateRemReport.getPrimaryAppParams("config_service").status = "success"
                            GenerateRemReport.addSessionAction(context, GenerateRemReport.processConfigServiceREM(sessionActionBuilder, jwtConfigResponse, request.body, response.code.toString(), getCurrentTime(), "configserviceasdk/v1/configService", "config_service"), "config_service")
                            val jsonObject = JSONObject(jwtConfigResponse)
                            var jwt: String? = null
                            // A missing feature_config leaves jwt null, so no verification runs,
                            // verified stays false and the map returns "".
                            if (jsonObject.has(KEY_FEATURE_CONFIG)) {
                                jwt = jsonObject.getString(KEY_FEATURE_CONFIG)
                            }
                            // An empty result means the response had no readable kid or no
                            // certificate is stored under it.
                            val publicKey = getPublicKey(context, jwtConfigResponse)
                            var verified = false

                            // With no stored certificate the key set is fetched first, and
                            // blockingSubscribe holds this io thread until that finishes, so the
                            // lookup inside doOnNext sees what parsePublicKeyData has just stored.
                            if (publicKey.isNullOrEmpty()) {
                                makeVerificationCall(context)
                                    .doOnNext { s ->
                                        AsdkLog.v("makeVerificationCall $s")
                                        if (!jwt.isNullOrEmpty()) {
                                            // Looked up again because the fetched certificates are
                                            // now in storage; if the kid is still absent, verified
                                            // stays false.
                                            val publicKey = getPublicKey(context, jwtConfigResponse)
                                            if (!publicKey.isNullOrEmpty())
                                                verified = verifyJWT(context, publicKey, jwt, jwtConfigResponse)
                                        }
                                    }.blockingSubscribe()
                            } else {
                                if (!jwt.isNullOrEmpty())
                                    verified = verifyJWT(context, publicKey, jwt, jwtConfigResponse)
                            }
                            // Unverified responses yield "" and close the REM flow here; verified
                            // ones close it inside processJWTData.
                            if (!verified) {
                                sendRemReport("config_service")
                                return@map ""
                            }
                            return@map processJWTData(jwtConfigResponse)
                        }
                }
            }
            .onErrorReturn {
                sendErrorREMReport(context, it, "config_service")
                ""
            }
    }

    /**
     * Starts a fresh session action with route, provider and a network start time; url is null
     * when this is called from the error path before any request existed.
     */
    private fun createSessionAction(url: String?) {
        sessionActionBuilder = SessionAction.Builder()
        sessionActionBuilder.addExtraAction("apiRoute", url).addExtraAction("apiProvider", "ras").addTimestamp("apiStartTime",getCurrentTime())
    }

    /**
     * Marks the flow failed, records the exception unless apiErrorCode is already set on the
     * current builder, adds the session action and sends the report. The isInitialized check
     * creates a builder when no network call ran yet, since reading an unset lateinit would throw.
     */
    private fun sendErrorREMReport(context: Context, it: Throwable, flow :String) {
        if (!this::sessionActionBuilder.isInitialized) createSessionAction(null)
        var primaryAppParams = GenerateRemReport.getPrimaryAppParams(flow)
        primaryAppParams.status = "failed"
        if(!sessionActionBuilder.isAvailable("apiErrorCode")) {
            GenerateRemReport.handleCheckedException(sessionActionBuilder, it, getCurrentTime(), "config_service")
        }
        GenerateRemReport.addSessionAction(context,sessionActionBuilder.build(),flow)
        sendRemReport(flow)
    }

    /**
     * Returns the certificate text stored under the kid from the JWT header, decoded as UTF-8, or
     * "" when the kid can't be read or nothing is stored under it.
     */
    fun getPublicKey(context: Context, jwtConfigResponse: String): String {
        val secureStorage = SecureStorage(SECURE_STORAGE_PREF, context)
        val kid = processJWTHeader(jwtConfigResponse)
        if (kid.isNotEmpty()) {
            if (secureStorage.read(kid) != null) {
                return String(secureStorage.read(kid), Charsets.UTF_8)
            } else {
                return ""
            }
        } else {
            return ""
        }
    }

    /**
     * GETs the key set from the VERIFICATION_API endpoint under its own REM flow dat_certificate
     * and stores each certificate through parsePublicKeyData. The emitted value is "" both on
     * success (parsePublicKeyData returns "") and on error, so callers use the emission only as a
     * completion signal.
     */
    fun makeVerificationCall(context: Context): Observable<String> {
        var primaryAppParams: PrimaryAppParams? = getPrimaryAppParamsBuilder("dat_certificate")?.status("success")?.build()
        GenerateRemReport.startNewRemReportFlow(context,"dat_certificate", primaryAppParams)
        return Observable.create<String> { emitter ->
            emitter.onNext(getEndpoint(VERIFICATION_API))
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .compose { upstream ->
                upstream.flatMap { request ->
                    NetH.init(context)
                    verificationNetworkCallable.name = CONFIG_VERIFICATION_CALL
                    // Here request is the endpoint URL string itself, not a GeneralRequest.
                    createSessionAction(request)
                    verificationNetworkCallable.applyRequestMethod(HTTP_GET_METHOD)
                        .applyUrl(request)
                        .asObservable()
                        .cast(Response::class.java)
                        .map { response ->
                            val certificateChain = response.body!!.string()
                            AsdkLog.v("Config Verification Response : $certificateChain")
                            sessionActionBuilder.addExtraAction("apiHttpStatus", "" + response.code)
                            GenerateRemReport.addSessionAction(context,GenerateRemReport.processConfigServiceREM(sessionActionBuilder, certificateChain, request, response.code.toString(), getCurrentTime(), "dat/v1/openid/certs", "dat_certificate"),"dat_certificate")
                            // The report is sent before parsing, so a parse exception then reaches
                            // onErrorReturn, which reports this flow again as failed.
                            sendRemReport("dat_certificate")
                            return@map parsePublicKeyData(certificateChain, context)

                        }
                }
            }.onErrorReturn {
                sendErrorREMReport(context, it,"dat_certificate")
                ""
            }
    }

    /**
     * Reads a key set shaped like {"keys":[{"kid":..., "x5c":...}]}. For each entry with non-empty
     * kid and x5c, it Base64-decodes x5c, keeps the text from the first "-----BEGIN" on and writes
     * it to SecureStorage under kid, replacing any earlier value. A missing keys, kid or x5c
     * throws JSONException, and decoded text without the marker makes indexOf return -1, so
     * substring throws.
     */
    fun parsePublicKeyData(data: String, context: Context): String {
        val jsonResponse = JSONObject(data)
        val keysArray: JSONArray = jsonResponse.getJSONArray(KEYS)
        keysArray.length().let { length ->
            if (length > 0) {
                keysArray.length().let { length ->
                    var i = 0
                    // Post-increment makes the body see index i-1 from 0 to length-1; for length 2
                    // it reads entries 0 and 1, and the third test 2 < 2 ends the loop.
                    while (i++ < length) {
                        val publicKey = keysArray[i - 1] as JSONObject
                        if (publicKey.getString(KID).isNotEmpty()) {
                            if (publicKey.getString(X5C).isNotEmpty()) {
                                val secureStorage = SecureStorage(SECURE_STORAGE_PREF, context)
                                val base64Decode =
                                    Base64.decode(publicKey.getString(X5C), Base64.DEFAULT)
                                val cert = String(base64Decode, StandardCharsets.UTF_8)
                                // The decoded x5c is handled as text that holds a PEM block; any
                                // characters before the marker are dropped.
                                val publicKeyValue = cert.substring(cert.indexOf("-----BEGIN"))
                                secureStorage.write(
                                    publicKey.getString(KID), publicKeyValue.toByteArray()
                                )
                            }
                        }
                    }
                }
            }
        }
        return ""
    }

    /**
     * Checks the compact JWT's RS256, RS384 or RS512 signature against the public key of the X.509
     * certificate in publicKeyResponse and returns true on a match. Every failure returns false:
     * an unreadable certificate, a malformed token, an unsupported alg or a mismatch. On the first
     * failure in the process it also starts one background key-set refresh and re-verification.
     */
    fun verifyJWT(
        context: Context,
        publicKeyResponse: String,
        jwtConfig: String,
        jwtConfigResponse: String
    ): Boolean {
        try {
            // Get the certificate from the public key string
            val certFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            val certificate = certFactory.generateCertificate(publicKeyResponse.byteInputStream() )
            val publicKey: PublicKey = certificate.publicKey
            // A compact token is header.payload.signature; with fewer than three parts, parts[2]
            // throws IndexOutOfBoundsException, which the catch below turns into false.
            val parts = jwtConfig.split(".")
            // JWT segments are base64url without padding, so the decoder needs URL_SAFE and
            // NO_PADDING.
            val b64Flags = Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
            // The algorithm comes from the header's alg: RS256 selects SHA256withRSA, while an
            // absent alg or HS256 throws IllegalArgumentException and the result is false.
            val algorithm = when (JSONObject(String(Base64.decode(parts[0], b64Flags), StandardCharsets.UTF_8)).optString("alg")) {
                "RS256" -> "SHA256withRSA"
                "RS384" -> "SHA384withRSA"
                "RS512" -> "SHA512withRSA"
                else -> throw IllegalArgumentException("Unsupported jwt alg")
            }
            val verifier = Signature.getInstance(algorithm)
            verifier.initVerify(publicKey)
            // The signed input is the ASCII of the first two encoded segments joined by a dot,
            // exactly as received, not their decoded content.
            verifier.update((parts[0] + "." + parts[1]).toByteArray(StandardCharsets.US_ASCII))
            if (!verifier.verify(Base64.decode(parts[2], b64Flags)))
                throw SecurityException("jwt signature mismatch")
               AsdkLog.v("ConfigAgent: jwt verified")
            return true
        } catch (e: Exception) {
            // JWT verification failed. Handle the error here.
            AsdkLog.e("ConfigAgent: jwt verification failed: ${e.message}")
            // count is shared by all calls, so later failures start no retry. The retry runs
            // asynchronously and its verifyJWT result goes nowhere, so this call still returns
            // false.
            if (count < 1) {
                count++
                makeVerificationCall(context)
                    .doOnNext { s ->
                        AsdkLog.v("makeVerificationCall$s")
                        val publicKey = getPublicKey(context, jwtConfigResponse)
                        if (!publicKey.isNullOrEmpty())
                            verifyJWT(context, publicKey, jwtConfig, jwtConfigResponse)
                    }.subscribe()
            }
            return false
        }
    }

    /**
     * Builds the POST body first because the PoP header and the AuthUtils headers are both
     * computed over it. The endpoint comes from the current environment. context!! throws if
     * context is null.
     */
    private fun createRequest(
        context: Context?,
        deviceUtils: JSONObject,
        datToken: String,
        endPoint: String
    ): GeneralRequest {
        val body = getBody(deviceUtils)
        val endpoint = getEndpoint(endPoint)
        val headers = getHeaders(context!!, body, datToken)
        return GeneralRequest.Builder().body(body).headers(auth.addAuthHeaders(endpoint, body, headers)).url(endpoint).build()
    }

    /**
     * Fills a ConfigRequest from the mapped tenant, the run-time client and transaction ids, the
     * fixed platform, and the trimmed OS and SDK versions read from the device JSON.
     */
    private fun getBody(deviceUtils: JSONObject?): String {
        // create an instance of ConfigRequest with the desired values
        val deviceTenant = getEnvironmentMapping()
        val clientId = RunTimeVariables.getInstance().clientId
        val transId = RunTimeVariables.getInstance().transId
        val os_version = getDeviceOSVersion(deviceUtils!!)
        val sdk_version = getSDKVersion(deviceUtils)
        val request = ConfigRequest(
            deviceTenant, clientId, transId, PLATFORM, os_version, sdk_version
        )
        return request.toJson()
    }

    /**
     * Returns os_version up to its first dot, so "13.0.1" gives "13". A value without a dot is
     * kept whole, and a missing key gives "".
     */
    fun getDeviceOSVersion(deviceUtils: JSONObject): String {
        var osVersion: String = ""
        if (deviceUtils.has(OS_VERSION)) {
            osVersion = deviceUtils.getString(OS_VERSION)
            if (osVersion.contains(".")) {
                try {
                    osVersion = osVersion.substring(0, osVersion.indexOfFirst { s -> s.toString() == "." })
                } catch (e: Exception) {
                    AsdkLog.e(e)
                    osVersion = ""
                }
            }
        }
        return osVersion
    }

    /**
     * Drops the last dot-separated segment of sdk_version, so "4.2.1" gives "4.2". Without a dot,
     * indexOfLast returns -1 and substring throws; the exception is logged and the full value is
     * returned unchanged.
     */
    fun getSDKVersion(deviceUtils: JSONObject): String {
        var sdkVersion: String = ""
        if (deviceUtils.has(SDK_VERSION)) {
            sdkVersion = deviceUtils.getString(SDK_VERSION)
            try {
                sdkVersion = sdkVersion.substring(0, sdkVersion.indexOfLast { s -> s.toString() == "." })
            } catch (e: Exception) {
                AsdkLog.e(e)
            }
        }
        return sdkVersion
    }

    /**
     * x-authorization is set last, so signPostWithPop receives the other four headers together
     * with the body.
     */
    private fun getHeaders(context: Context, body: String, datToken: String): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["content-type"] = "application/json; charset=utf-8"
        headers["authorization"] = datToken
        headers["accept-language"] = AppLocale.getValue(RunTimeVariables.getInstance().language)
        headers["x-device-id"] = DeviceUtils.getDeviceIdEncrypted(context)
        headers["x-authorization"] = getPostWithPopToken(headers, body)
        return headers
    }

    private fun getPostWithPopToken(headers: Map<String, String>, postBody: String): String {
        return PopImpl(RunTimeVariables.getInstance().popTokenTTL).signPostWithPop(
            headers, postBody
        )
    }

    /**
     * Resolves a service key such as PATH to a URL for the current run-time environment.
     */
    private fun getEndpoint(endPoint: String): String {
        return EnvironmentSdkImpl.getEnvironmentConfig(environment, endPoint)
    }

    /**
     * Read on every access, so a change to the environment in RunTimeVariables applies to the next
     * request.
     */
    private val environment: String
        private get() = RunTimeVariables.getInstance().environment

    private fun parseResponse(response: String): String {
        AsdkLog.d("configResponse: %s", response)
        return ""
    }

    /**
     * Maps the run-time environment name to the tenant sent in the request body; for example
     * STAGING becomes QLAB03, and any name not listed falls back to PRODUCTION.
     */
    private fun getEnvironmentMapping(): String {
        val environment = environment
        return when (environment) {
            Environment.PROD.name -> "PRODUCTION"
            Environment.PPD.name -> "PREPRODUCTION"
            Environment.PPD2.name -> "PREPRODUCTION2"
            Environment.STAGING.name -> "QLAB03"
            Environment.STAGING2.name -> "QLAB02"
            Environment.PLAB01.name -> "PLAB01"
            Environment.ILAB01.name -> "ILAB01"
            Environment.QLAB01.name -> "QLAB01"
            Environment.QLAB06.name -> "QLAB06"
            Environment.QLAB07.name -> "QLAB07"
            else -> "PRODUCTION"
        }
    }

    /**
     * Decodes the feature_config JWT payload without checking its signature; getConfiguration
     * calls it only after verifyJWT has returned true. Returns {"featureconfig": object} rebuilt
     * from the payload's featureconfig string, or "" when a key is missing or parsing fails, and
     * sends the config_service REM report in every case.
     */
    fun processJWTData(data: String): String {
        var configResponse = ""
        var configString = ""
        try {

            val responseJson = JSONObject(data)
            var jwtObject =  responseJson.has(KEY_FEATURE_CONFIG)
            if(jwtObject) {
                    var jwtString = responseJson.getString(KEY_FEATURE_CONFIG)
                    var jwt  = CryptoUtils.JWT(jwtString)
                    jwt.parse()
                    var configs = jwt.getPayloadString()
                    var configJson = JSONObject(configs)
                    if(configJson.has(KEY_FEATURE_CONFIG_RESPONSE)) {
                        configResponse = configJson.getString(KEY_FEATURE_CONFIG_RESPONSE)
                        // featureconfig holds JSON text inside a string; parsing it as an object
                        // here means any non-object value throws, leaving configString as "".
                        configString = JSONObject().put(KEY_FEATURE_CONFIG_RESPONSE,JSONObject(configResponse)).toString()
                    } else {
                        configResponse = ""
                    }
            } else {
                configResponse = ""
            }
        } catch (e: Exception) {
            AsdkLog.e(e.message ?: e.javaClass.simpleName)
        }
        sendRemReport("config_service")
        return configString
    }

    /**
     * Returns the kid from the feature_config JWT header, or "" when the response isn't JSON,
     * lacks feature_config, the token won't parse or the header has no kid; every exception is
     * logged and swallowed.
     */
    private fun processJWTHeader(jsonData: String): String {
        var kid: String = ""
        try {
            val responseJson = JSONObject((jsonData))
            var jwtObject =  responseJson.has(KEY_FEATURE_CONFIG)
            if(jwtObject) {
                var jwtString = responseJson.getString(KEY_FEATURE_CONFIG)
                var jwt  = CryptoUtils.JWT(jwtString)
                jwt.parse()
                var header = jwt.getHeader()
                kid = JSONObject(header).getString(KID)
            }
        } catch (e: Exception) {
            AsdkLog.e(e.message ?: e.javaClass.simpleName)
        }
        return kid
    }

    /**
     * Updates the flow's params with the SSO TTL and login id, then generates the report with the
     * current DAT from DatSdkAgentImpl, using the shared context field set by getConfiguration.
     */
    private fun sendRemReport(flow :String) {
        var primaryAppParams = GenerateRemReport.getPrimaryAppParams(flow)
        if(primaryAppParams!=null) {
            primaryAppParams.setSSOTTLREMAINING(getSsoSessionTTL())
            primaryAppParams.setLOGINID(RasPrefs(context).get("com.valsaro.userId"))
        }
        GenerateRemReport.generateRemReport(context,primaryAppParams,DatSdkAgentImpl.getInstance(
            context,
            RunTimeVariables.getInstance().environment,
            RunTimeVariables.getInstance().clientId,
            UserInfo.getInstance(context).transId
        ).currentDat,flow)
    }

    /**
     * Starts the params for a new REM flow, with the flow name and the login flow component;
     * callers set the status and call build.
     */
    private fun getPrimaryAppParamsBuilder(flow :String):PrimaryAppParams.Builder {
        return PrimaryAppParams.Builder().flow(flow).authparams(
            RunTimeVariables.getInstance().oauthParams)
            .flowcomponent("login").loginid(RasPrefs(context).get("com.valsaro.userId"))
            .ssottlremaining(getSsoSessionTTL())
            .transid(RunTimeVariables.getInstance().transId)
    }

    /**
     * Returns network time, or 0 when NetworkTime throws ASDKException, so a 0 timestamp in a
     * report means the time couldn't be fetched.
     */
    private fun getCurrentTime(): Long {
        var currentTime:Long = 0
        try {
            currentTime = NetworkTime.getInstance(context).getCurrentTimeFromNetwork()
        } catch (e: ASDKException) {
            AsdkLog.e("NetworkTime error"+e.message)
        }
        return currentTime
    }

    /**
     * Converts the stored session TTL into remaining time through
     * Utility.sessionExpirationRemaining and returns it as text; returns null when no TTL is
     * stored or reading throws ASDKException.
     */
    private fun getSsoSessionTTL(): String? {
        var ttlRemaining:String? = null
        try {
            ttlRemaining = RasPrefs(context).get("com.valsaro.rassdk_session_ttl")
            if(ttlRemaining!=null) {
                ttlRemaining =  "" + Utility.sessionExpirationRemaining(context,ttlRemaining)
            }
        } catch (e: ASDKException) {
            // TTL stays unknown when the preference can't be read
        }
        return ttlRemaining
    }

}
