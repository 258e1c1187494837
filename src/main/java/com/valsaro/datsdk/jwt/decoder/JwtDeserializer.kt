/*
 * Builds a JwtPayload from a parsed JSON element for Gson. Typed helpers read the registered
 * claims, a missing key giving null (or an empty list for aud). Every top-level entry is also kept
 * as a JwtObject.
 */
package com.valsaro.datsdk.jwt.decoder

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.Date

class JwtDeserializer : JsonDeserializer<JwtPayload> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JwtPayload {
        // A null or non-object input, such as a JSON array, is rejected before any claim is read.
        if (json.isJsonNull || !json.isJsonObject) {
            throw  DecodeException("The JSON has an invalid format.")
        }

        val obj = json.asJsonObject
        val iss = getString(obj, "iss")
        val sub = getString(obj, "sub")
        val exp = getDate(obj, "exp")
        val nbf = getDate(obj, "nbf")
        val iat = getDate(obj, "iat")
        val jti = getString(obj, "jti")
        val aud: List<String> = getStringOrArray(obj)

        val extraClaims: MutableMap<String, JwtObject> = HashMap()

        // Registered claims already read above are stored here too, so any claim can be looked up
        // by name.
        for ((key, value) in obj.entrySet()) {
            extraClaims[key] = JwtObject(value)
        }

        return JwtPayload(iss, sub, exp, nbf, iat, jti, aud, extraClaims)
    }

    private fun getStringOrArray(obj: JsonObject): List<String> {
        var aud: List<String> = emptyList()
        if (obj.has("aud")) {
            val jsonElement = obj["aud"]
            if (jsonElement.isJsonArray) {
                val array = jsonElement.asJsonArray
                val list = ArrayList<String>(array.size())
                for (i in 0 until array.size()) {
                    list.add(array[i].asString)
                }
                aud = list
            } else {
                // A lone string becomes a one-element list, e.g. "aud":"api" gives ["api"].
                aud = listOf(jsonElement.asString)
            }
        }
        return aud
    }

    private fun getDate(obj: JsonObject, name: String): Date? {
        if (!obj.has(name)) {
            return null
        }

        // JWT dates are in seconds, so 1700000000 becomes 1700000000000 milliseconds for Date.
        val secondsInMillis = obj[name].asLong * 1000
        return Date(secondsInMillis)
    }

    private fun getString(obj: JsonObject, name: String): String? {
        if (!obj.has(name)) {
            return null
        }

        return obj[name].asString
    }
}
