/*
 * Turns server JSON into AuthCode and AccessToken models through custom Gson deserializers held in
 * the companion, plus helpers for nested user input, user info, id token lists, JWT payloads and
 * validity checks. fromAuthJson and fromAccessTokenJson each build a fresh Gson with one
 * deserializer registered. That deserializer reads fields through getValueOf, so nested objects
 * arrive as JSON text and are parsed a second time by getUserInputObject, getUserInfoDetailsObject
 * or convertListOfHashMapJsonStringToHashMap. encodeEmailField works on a raw response string and
 * returns its input on any failure.
 */
package com.valsaro.commonssdk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.valsaro.commonssdk.models.AccessToken
import com.valsaro.commonssdk.models.AuthCode
import com.valsaro.commonssdk.models.UserInfoDetails
import com.valsaro.commonssdk.models.UserInput
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import com.valsaro.popsigning.CryptoUtils
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

class JsonUtils {

    companion object {
        private const val USER_INPUT_KEY = "user_input"
        private const val EMAIL_KEY = "email"
        private const val MAIL_KEY = "@"

        /**
         * Each field is read by key and stays null when absent; uuid prefers user_id and falls
         * back to uuid only when user_id is missing. A nested user_input object comes back from
         * getValueOf as JSON text, which getUserInputObject parses again.
         */
        private val codeJsonDeserializer: JsonDeserializer<AuthCode> =
            JsonDeserializer { authCodeJson, _, _ ->
                val authCodeJsonObject = authCodeJson.asJsonObject
                AuthCode().apply {
                    uuid = authCodeJsonObject.getValueOf("user_id")
                        ?: authCodeJsonObject.getValueOf("uuid")
                    ssoSessionTtl = authCodeJsonObject.getValueOf("sso_session_ttl")
                    code = authCodeJsonObject.getValueOf("code")
                    ssoSessionId = authCodeJsonObject.getValueOf("sso_session_id")
                    sessionNumber = authCodeJsonObject.getValueOf("session_number")
                    statusCode = authCodeJsonObject.getValueOf("statusCode")
                    redirectUri = authCodeJsonObject.getValueOf("redirect_uri")
                    refreshToken = authCodeJsonObject.getValueOf("refresh_token")
                    userInput = getUserInputObject(authCodeJsonObject.getValueOf("user_input"))
                }
            }

        private val accessTokenJsonDeserializer: JsonDeserializer<AccessToken> =
            JsonDeserializer { accessTokenJson, _, _ ->
                val accessTokenJson = accessTokenJson.asJsonObject
                AccessToken().apply {
                    token = accessTokenJson.getValueOf("access_token")
                    tokenType = accessTokenJson.getValueOf("access_token_type")
                    // A missing access_token_ttl gives 0; a present value goes through toFloat, so
                    // "3600" gives 3600.0 and a non-numeric value throws NumberFormatException out
                    // of the deserializer.
                    tokenTtl = if (accessTokenJson.getValueOf("access_token_ttl") != null)
                        accessTokenJson.getValueOf("access_token_ttl")!!.toFloat()
                    else 0.00f
                    code = accessTokenJson.getValueOf("code")
                    ssoSessionId = accessTokenJson.getValueOf("sso_session_id")
                    ssoSessionTtl = accessTokenJson.getValueOf("sso_session_ttl")
                    scope = accessTokenJson.getValueOf("scope")
                    uuid = accessTokenJson.getValueOf("user_id")
                        ?: accessTokenJson.getValueOf("uuid")
                    tmobileId = accessTokenJson.getValueOf("tmobileid")
                    sessionNumber = accessTokenJson.getValueOf("session_number")
                    // id_tokens is read with getJsonValueOf, so a string value keeps its quotes
                    // and escapes, which the converter then strips before parsing.
                    setIdTokens(convertListOfHashMapJsonStringToHashMap(
                        accessTokenJson.getJsonValueOf("id_tokens")
                    ))
                    userInput = getUserInputObject(accessTokenJson.getJsonValueOf("user_input"))
                    // userInfoDetails is used whenever that key exists, otherwise userInfo;
                    // getValueOf hands over a nested object as its JSON text.
                    userInfoDetails = getUserInfoDetailsObject(
                        // use existing one if exists else use param from response
                        if (accessTokenJson.has("userInfoDetails")) {
                            accessTokenJson.getValueOf("userInfoDetails")
                        } else
                            accessTokenJson.getValueOf("userInfo")
                    )
                    firstName = accessTokenJson.getValueOf("firstName") ?: ""
                    refreshToken = accessTokenJson.getValueOf("refresh_token")
                    statusCode = accessTokenJson.getValueOf("statusCode")
                }
            }

        /**
         * Parses the text twice: into a typed UserInfoDetails, and into a LinkedTreeMap stored in
         * userInfoMap beside the raw string, so keys the typed model lacks stay reachable. A null
         * argument skips the typed parse and starts from a fresh UserInfoDetails.
         */
        fun getUserInfoDetailsObject(userInfoTokenDetails: String?): UserInfoDetails {
            var userInfoDetails = if (userInfoTokenDetails is String) {
                Gson().fromJson(userInfoTokenDetails, UserInfoDetails::class.java)
            } else null

            if (userInfoDetails == null) {
                userInfoDetails = UserInfoDetails()
            }

            userInfoDetails.apply {
                this.userInfoMap =
                    Gson().fromJson(userInfoTokenDetails, object : TypeToken<LinkedTreeMap<String, Any>>() {}.type)
                this.userInfoJsonString = userInfoTokenDetails
            }
            return userInfoDetails!!
        }


        /**
         * Only text containing a brace is parsed; null, empty or brace-free input returns an empty
         * UserInput. Gson maps the toString of the first value JSONTokener reads, and a
         * JSONException is logged and rethrown as the handler's system exception.
         */
        fun getUserInputObject(json: String?): UserInput {
            if (!json.isNullOrEmpty() && json.contains("{")) {
                val userInputModel = UserInput()
                val gson = Gson()
                return try {
                    val jsonValue = JSONTokener(json).nextValue()
                    gson.fromJson(jsonValue.toString(), UserInput::class.java)
                } catch (ex: JSONException) {
                    if (ex.message == null) {
                        AsdkLog.e(ex::class.java.simpleName)
                    } else AsdkLog.e(ex.message!!)
                    throw ExceptionHandler.getInstance().getSystemException(ex, ex.message)
                }
            } else return UserInput()
        }

        /**
         * Flattens a JSON array of objects into one map inside a single-element list, so a key in
         * a later object overwrites the same key from an earlier one: [{a:x},{a:y,b:z}] gives
         * [{a=y, b=z}]. Null or empty input gives a list holding one empty map.
         */
        private fun convertListOfHashMapJsonStringToHashMap(paramString: String?): ArrayList<HashMap<String, String>> {
            var result: ArrayList<HashMap<String, String>>
            return if (paramString.isNullOrEmpty()) {
                result = arrayListOf()
                result.add(HashMap())
                result
            } else {
                val map = HashMap<String, String>()
                // Removing every backslash and double quote unwraps a stringified array such as
                // the quoted text from getJsonValueOf, relying on org.json reading the remaining
                // unquoted tokens as strings.
                val jsonString = paramString.replace("\\", "").replace("\"", "")
                val jsonArray = JSONArray(jsonString)
                val jsonArrayLength = jsonArray.length()
                if (jsonArrayLength > 0) {
                    for (i in 0 until jsonArrayLength) {
                        val keys = jsonArray.getJSONObject(i).keys()
                        for (key in keys) {
                            val value = jsonArray.getJSONObject(i).getString(key)
                            map[key] = value
                        }
                    }
                }
                result = arrayListOf()
                result.add(map)
                result
            }
        }

        /**
         * Percent-encodes the part of user_input.email before the @ and keeps the @ and domain as
         * they are; for example, a local part a+b becomes a%2Bb. The substring check is only a
         * gate. A parse error, a user_input that is not an object, or an email with no @ (indexOf
         * gives -1, so substring throws) returns the input unchanged.
         */
        @JvmStatic
        fun encodeEmailField(responseData: String): String {
            try {
                if (responseData.contains(USER_INPUT_KEY) &&
                    responseData.contains(EMAIL_KEY)
                ) {
                    val responseJsonObject = JSONObject(responseData)
                    val userInport = responseJsonObject.get(USER_INPUT_KEY) as JSONObject
                    val email = userInport.getString(EMAIL_KEY)
                    val encodedEmail = URLEncoder.encode(
                        email.substring(0, email.indexOf(MAIL_KEY)), "UTF-8"
                    )
                        .plus(email.substring(email.indexOf(MAIL_KEY)))
                    userInport.put(EMAIL_KEY, encodedEmail)
                    responseJsonObject.put(USER_INPUT_KEY, userInport)
                    return responseJsonObject.toString()
                }
            } catch (ex: Exception) {
                return responseData
            }
            return responseData
        }
    }

    /**
     * A new Gson is built per call with accessTokenJsonDeserializer registered, so key mapping
     * comes from that deserializer rather than from field names.
     */
    fun fromAccessTokenJson(accessTokenJson: String?): AccessToken {
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(AccessToken::class.java, accessTokenJsonDeserializer)
            .create()
        return gson.fromJson(accessTokenJson, AccessToken::class.java)
    }

    fun fromAuthJson(authJson: String?): AuthCode? {
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(AuthCode::class.java, codeJsonDeserializer)
            .create()
        return gson.fromJson(authJson, AuthCode::class.java)
    }

    /**
     * Parses the token with CryptoUtils.JWT and returns its payload text; any exception is logged
     * and becomes an empty string instead of propagating.
     */
    @Throws(ASDKException::class)
    fun getJwtToken(token: String?): String {
        return try {
            val jwt = CryptoUtils.JWT(token)
            jwt.parse()
            jwt.payloadString
        } catch (ex: Exception) {
            ex.message?.let { AsdkLog.e(it) }
                ?: AsdkLog.e(ex::class.java.simpleName)
            ""
        }
    }

    /**
     * Returns true for text that org.json parses as either an object or an array, and false
     * otherwise.
     */
    fun isJSONValid(jsonTest: String?): Boolean {
        return try {
            JSONObject(jsonTest)
            true
        } catch (ex: JSONException) {
            // e.g. in case JSONArray is valid as well...
            try {
                JSONArray(jsonTest)
                true
            } catch (ex1: JSONException) {
                false
            }!!
        }
    }
}
