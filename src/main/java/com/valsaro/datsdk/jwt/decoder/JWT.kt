package com.valsaro.datsdk.jwt.decoder

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlin.math.floor

/**
 * Decoding runs in the constructor, so a malformed token throws DecodeException here and the
 * getters below can assume the parsed fields are set.
 */
class JWT(private val token: String) {
    private var decodedHeader: Map<String, String>? = null
    private var payload: JwtPayload? = null
    private var decodedSignature: String? = null

    init {
        decode(token)
    }

    /**
     * Get the Header claims of this token.
     */
    val header: Map<String, String>
        get() = decodedHeader!!

    /**
     * Get the Signature of this token.
     */
    val signature: String
        get() = decodedSignature!!

    /**
     * Get the Issuer ("iss") claim from the Payload.
     * @return the Issuer value or null if it's not defined.
     */
    val issuer: String?
        get() = payload!!.iss

    /**
     * Get the Subject ("sub") claim from the Payload.
     * @return the Subject value or null if it's not defined.
     */
    val subject: String?
        get() = payload!!.sub

    /**
     * Get the Audience ("aud") claim from the payload.
     * @return the Audience value or null if it's not defined.
     */
    val audience: List<String>?
        get() = payload!!.aud

    /**
     * Get the Expiration Time ("exp") claim from the payload.
     * @return the the Expiration Time value or null if it's not defined.
     */
    val expiresAt: Date?
        get() = payload!!.exp

    /**
     * Get the Not Before ("nbf") claim from the payload.
     * @return the the Not Before value or null if it's not defined.
     */
    val notBefore: Date?
        get() = payload!!.nbf

    /**
     * Get the Issued At ("iat") claim from the payload.
     * @return the the Issued At value or null if it's not defined.
     */
    val issuedAt: Date?
        get() = payload!!.iat

    /**
     * Get the JWT ID ("jti") claim from the payload.
     * @return the ID value or null if it's not defined.
     */
    val id: String?
        get() = payload!!.jti

    /**
     * Get the JwtObject specific claims of this token.
     */
    fun getJwtObject(name: String): JwtObject? = payload!!.jwtObjectForName(name)

    /**
     * Get and deserialize the Network propriety claim provided in the payload.
     * @return the Network object or null when the key `network` wasn't specified.
     */
    val network: JwtNetwork?
        get(){
            val network = getJwtObject("network")
            if (network != null) {
                val json = network.asJsonObject()
                if (json != null) {
                    // A plain Gson is enough here; only the payload needs the custom deserializer.
                    val gson = Gson()
                    val jsonString = json.toString()
                    // An empty serialized object yields null instead of an empty JwtNetwork.
                    return if (jsonString.isEmpty()) null else gson.fromJson(jsonString, JwtNetwork::class.java)
                }
            }
            return null
        }


    /**
     * Use the `exp` claim of the JWT Payload, relative to the expected fulfillment moment, to check if this JWT is expired or not.
     * This allows to check a JWT that is about to expire in a fixed amount of time or less that was left.
     * If the `exp` claim was not provided, the token will be considered already expired.
     *
     * @param timeBuffer the number of milliseconds left before the real expiration moment to use. Passing 0 will consider the JWT expired only if the actual expiration date has passed.
     * @return whether the JWT is expired or not.
     * @throws IllegalArgumentException if the given time buffer is less than 0.
     */
    fun isExpired(timeBuffer: Long): Boolean {
        if (timeBuffer < 0) {
            // Zero is allowed; the buffer is in milliseconds.
            throw IllegalArgumentException("The expirationPlusMinusSec must be a positive value.")
        }

        // A token without an exp claim counts as expired.
        return payload?.exp?.let {
            // Now is truncated to whole seconds to match exp's precision, e.g. 1700000000999 ms
            // becomes 1700000000000. With exp at 1000 s and a 5000 ms buffer, the token is expired
            // once now passes 995000 ms; exactly equal is not expired.
            val seconds = Date((floor(Date().time / 1000.0) * 1000).toLong())
            return seconds.after(Date(it.time - timeBuffer))
        } ?: true
    }

    /**
     * Same check as above, but with the current time in milliseconds passed in, so the result
     * depends only on the arguments.
     */
    fun isExpired(timeBuffer: Long, getCurrentTime: Long): Boolean {
        if (timeBuffer < 0) {
            throw  IllegalArgumentException("The expirationPlusMinusSec must be a positive value.")
        }
        // Returns from the function when exp is present; otherwise falls through to expired.
        payload?.exp?.apply {
            val seconds = Date((floor(Date(getCurrentTime).time / 1000.0) * 1000).toLong())
            return seconds.after(Date(this.time - timeBuffer))
        }
        return true

    }


    override fun toString(): String = token
    /*
     * Parses and decodes the received token
     */
    private fun decode(token: String) {
        // Segment order is header, payload, signature. The signature is kept as its raw encoded
        // text.
        splitToken(token).apply {
            decodedHeader = parseJson(base64Decode(this[0]), object : TypeToken<Map<String, String>>() {}.type)
            payload = parseJson(base64Decode(this[1]), JwtPayload::class.java)
            decodedSignature = this[2]
        }
    }

    // Splits the given token on the "." chars into 3 parts. Throws exception otherwise.
    private fun splitToken(token: String): List<String> {
        // Kotlin's split keeps empty segments, so "h.p." gives three parts with an empty
        // signature.
        val parts = token.split("\\.".toRegex()).toTypedArray()
        if (parts.size == 3) {
            return listOf(*parts)
        }
        /*
         * The following exception has to be thrown when the receiver string represents an invalid token.
         */
        throw DecodeException(String.format("The token was expected to have 3 parts, but got %s.", parts.size))
    }

    // Decodes a String in Base64 format and tries to create a UTF-8 String with its value.
    // Returns the UTF-8 String.
    private fun base64Decode(string: String): String {
        return try {
            // JWT segments use the base64url alphabet without padding.
            String(Base64.decode(string, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            throw  DecodeException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
        }
    }

    /**
     * Any Gson failure is rethrown as DecodeException, so callers handle a single exception type.
     */
    private fun <T> parseJson(json: String, typeOfT: Type): T {
        val result: T? = try {
            gson.fromJson(json, typeOfT)
        } catch (e: Exception) {
            throw  DecodeException("The token's payload had an invalid JSON format.", e)
        }
        return result ?: throw DecodeException("The token's payload had an invalid JSON format.")
    }

    companion object {
        /**
         * A new Gson is built on each access. The registered adapter routes JwtPayload parsing
         * through JwtDeserializer.
         */
        val gson: Gson
            get() = GsonBuilder().registerTypeAdapter(JwtPayload::class.java, JwtDeserializer()).create()
    }
}
