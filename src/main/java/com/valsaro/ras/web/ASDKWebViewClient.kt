/*
 * Handles the result of a web login: it turns the page's JSON reply into a stored session and then
 * requests an access token. saveSessionAndRequestAccessToken returns an Observable that does no
 * work until it is subscribed. On subscription it stores the sso session id, copies the OAuth
 * parameters, merges any ac_id into that copy and records the user input. It then asks
 * RasAgentImpl for a token and reports the outcome to a ResponseListener. Values are pulled from
 * the JSON by plain string search, not by a JSON parser.
 */
package com.valsaro.ras.web

import android.content.Context
import android.text.TextUtils
import android.webkit.WebViewClient
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.JsonUtils
import com.valsaro.commonssdk.utils.Response
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.ras.RasAgentImpl
import com.valsaro.ras.Utils.RasPrefs
import com.valsaro.ras.Utils.Utility
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder

/**
 * Proxy WebViewClient to intercept login details.
 */
open class ASDKWebViewClient(
    val context: Context,
    val oauthParams: Map<String, String>,
    val datToken: String
) : WebViewClient() {

    companion object {
        /**
         * Charset name that splitQuery passes to URLDecoder.
         */
        const val UTF_8 = "UTF-8"
    }

    /**
     * Receives the session id from saveSessionId and is passed on to Utility for user and token
     * handling.
     */
    private var rasPrefs = RasPrefs(context)
    /**
     * Callbacks from the web login page to its host
     */
    interface ActivityInterface {
        fun afterPageLoad(url: String)
        fun beforePageLoad(url: String)
        fun returnAuthorizationCode(response: String)
        fun onReceivedError(errorCode: Int, description: String, failingUrl: String)
        fun loading(prog:Int)
        fun getApplicationContext(): Context
        @Throws(ASDKException::class)
        fun contactUsBrowser(url: String)
    }

    /**
     * Utility method to split any query string URL into convenient key value pairs
     *
     * @param url a URL object that needs to be split into string key value pairs
     *
     * @return a string key value pair for the given [url]
     */
    @Throws(UnsupportedEncodingException::class)
    open fun splitQuery(url: URL): Map<String, String> {
        // LinkedHashMap keeps keys in query order; a repeated key keeps its first position, but
        // the last value wins.
        val queryPairs: MutableMap<String, String> = LinkedHashMap()
        // A URL with no query yields an empty map.
        val query = url.query ?: return queryPairs
        // Pairs are split on '&' before decoding, so an encoded %26 stays inside its value.
        val pairs = query.split("&").toTypedArray()
        for (pair in pairs) {
            val idx = pair.indexOf("=")
            // A pair without '=' is used whole as the key, and its value is decoded from an empty
            // string; every value then passes through JsonUtils.encodeEmailField.
            val queryKey = URLDecoder.decode(if (idx < 0) pair else pair.substring(0, idx), UTF_8)
            queryPairs[queryKey] = JsonUtils.encodeEmailField(URLDecoder.decode(if (idx < 0) "" else pair.substring(idx + 1), UTF_8))
        }
        return queryPairs
    }




    /**
     * Returns the text after the first match of key, up to the next double quote, so key must end
     * with the value's opening quote. For example, key '"ac_id":"' on '{"ac_id":"42"}' gives 42.
     * It returns null when the key or the closing quote is absent.
     */
    fun parseKeyFromJsonString(key: String, json: String): String? {
        val startIndex = json.indexOf(key)
        if (startIndex == -1) {
            return null
        }
        val idStartIndex = startIndex + key.length
        val idEndIndex = json.indexOf('\"', idStartIndex)
        if (idEndIndex == -1) {
            return null
        }
        return json.substring(idStartIndex, idEndIndex)
    }

    fun parseUserInputFromJsonString(json: String): String? {
        val startIndex = json.indexOf("\"user_input\":")
        if (startIndex == -1) {
            return null
        }
        // 13 is the length of '"user_input":', so the slice starts right after the colon.
        val idStartIndex = startIndex + 13
        // The result runs through the first '}' after the key, brace included; for example,
        // '"user_input":{"id":"x"}' yields '{"id":"x"}'.
        val idEndIndex = json.indexOf('}', idStartIndex)
        if (idEndIndex == -1) {
            return null
        }
        return json.substring(idStartIndex, idEndIndex + 1)
    }

    /**
     * Throws a PARSE system exception when the id is missing or empty. Otherwise a not-me user's
     * id goes to RunTimeVariables and any other user's id goes to preferences.
     */
    private fun saveSessionId(jsonString: String) {
        val sessionId = parseKeyFromJsonString("\"sso_session_id\":\"", jsonString)
        if (TextUtils.isEmpty(sessionId)) {
            AsdkLog.e("sso_session_id not found in response")
            throw ExceptionHandler.getInstance().getSystemException(ExceptionCode.PARSE, "sso_session_id not found in response $jsonString")
        } else {
            val rtVar = RunTimeVariables.getInstance()
            if(rtVar.isNotMeUser()) {
                rtVar.setNotMeSessionId(sessionId)
            } else {
                rasPrefs.store("com.valsaro.rassdk_session_id",sessionId)
            }

            AsdkLog.v("sessionId saved")
        }
    }

    private fun saveUserInput(jsonString: String){
        val userInput = parseUserInputFromJsonString(jsonString)
        // A missing user_input is not an error; only the log line runs.
        if(userInput != null){
            Utility.getUserIdFromJson(userInput, rasPrefs)
        }
        AsdkLog.v("userInput = %s saved", userInput)
    }



    fun saveSessionAndRequestAccessToken(json :String, responseListener: ResponseListener):Observable<Unit>{
        val observable = Observable.create<Unit>{ emitter ->
            val paramsMap = oauthParams.toMutableMap()
            // Any failure while saving, including a missing session id, goes to the listener and
            // completes the stream without a token request.
            try {
                // The flag is set before parsing, so it stays set even when parsing fails.
                RunTimeVariables.getInstance().isWebSession = true
                saveSessionId(json)
                // When present, ac_id overrides a same-named OAuth parameter, but only in the
                // local copy.
                parseKeyFromJsonString("\"ac_id\":\"", json)?.let {
                    paramsMap["ac_id"] = it
                }
                saveUserInput(json)
            }
            catch (e:Exception){
                AsdkLog.e(e)
                responseListener.onError(e)
                emitter.onComplete()
                return@create
            }
            // The token call is subscribed inside create, so the returned Observable completes
            // only from this call's callbacks.
            RasAgentImpl.getInstance().getAccessToken(
                context,
                paramsMap.toMap(),
                null,
                null,
                datToken
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A response code of 0 counts as success along with 200; any other code is
                        // reported as a TMO_ERROR_SERVER_DOWN custom exception.
                        if (it.responseCode == 200 || it.responseCode == 0) {
                            responseListener.onSuccess(Response(it))
                        } else {
                            responseListener.onError(
                                ExceptionHandler.getInstance().getCustomException(
                                    ExceptionCode.TMO_ERROR_SERVER_DOWN,
                                    ExceptionCode.TMO_ERROR_SERVER_DOWN.error_description)
                            )
                        }
                        emitter.onComplete()
                    }
                ) {
                    // Only Exception instances reach the listener and complete the stream; every
                    // throwable is logged.
                    if (it is Exception){
                        responseListener.onError(it)
                        emitter.onComplete()
                    }
                    AsdkLog.e(it)
                }

        }

        return observable
    }

    /**
     * Parses the access-token response with the stored preferences and datToken, and reports
     * either the parsed result or the failure to the listener instead of throwing.
     */
    fun handleSprintUsers(response: String, userId: String?, sessionActions : List<SessionAction>, responseListener: ResponseListener) {
        try {
            val parseRasAccessTokenResponse = Utility.parseRasAccessTokenResponse(
                userId, response, sessionActions, rasPrefs, datToken)
            responseListener.onSuccess(Response(parseRasAccessTokenResponse))
        } catch (e: Exception) {
            AsdkLog.e(e)
            responseListener.onError(e)
        }
    }

    /**
     * True when [url] names the same, non-empty host as [otherUrl]; false when either is malformed.
     */
    protected fun isSameHost(url: String, otherUrl: String): Boolean {
        return try {
            val host = URL(url).host
            !host.isNullOrEmpty() && host.equals(URL(otherUrl).host, ignoreCase = true)
        } catch (e: MalformedURLException) {
            false
        }
    }
}
