package com.valsaro.pr.androidcommon.jwt.decoder

import android.util.Base64
import com.google.gson.GsonBuilder
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlin.math.floor

/**
 * A decoded JWT. Decoding runs in the constructor, so a malformed token throws DecodeException here.
 * The signature is not verified.
 */
class JWT(private val token: String) {
    private val payload: JwtPayload

    init {
        val parts = token.split("\\.".toRegex())
        if (parts.size != 3) {
            throw DecodeException(String.format("The token was expected to have 3 parts, but got %s.", parts.size))
        }
        val json = try {
            String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), StandardCharsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            throw DecodeException("Received bytes didn't correspond to a valid Base64 encoded string.", e)
        }
        payload = try {
            GsonBuilder().registerTypeAdapter(JwtPayload::class.java, JwtDeserializer()).create()
                .fromJson(json, JwtPayload::class.java)
        } catch (e: DecodeException) {
            throw e
        } catch (e: Exception) {
            throw DecodeException("The token's payload had an invalid JSON format.", e)
        }
    }

    /**
     * Uses the `exp` claim to tell whether the token has expired, treating it as expiring
     * [timeBuffer] milliseconds early. A token without `exp` counts as expired.
     *
     * @throws IllegalArgumentException if the given time buffer is less than 0.
     */
    fun isExpired(timeBuffer: Long): Boolean {
        if (timeBuffer < 0) {
            throw IllegalArgumentException("The expirationPlusMinusSec must be a positive value.")
        }
        val exp = payload.exp ?: return true
        // exp has whole-second precision, so now is truncated to seconds too.
        val now = Date((floor(Date().time / 1000.0) * 1000).toLong())
        return now.after(Date(exp.time - timeBuffer))
    }

    override fun toString(): String = token
}
