package com.valsaro.pr.androidcommon.jwt.decoder

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.util.Date
import java.util.HashMap

/**
 * Deserializes the JWT payload:
 *
 *  * Reserved: aud, exp, iat, iss, sub, nbf, jti
 *  * Non reserved: anything
 *
 *
 * The deserializer then turned the **payload** json into a Key Value dynamic object with
 * special methods
 */
internal class JwtDeserializer : JsonDeserializer<JwtPayload> {

    /**
     * @param json    the json where the jwt information hides
     * @param typeOfT the type of the json object
     * @param context context
     */
    @Throws(DecodeException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JwtPayload {

        // Only a JSON object is accepted. Arrays and primitives are rejected with DecodeException.
        if (json.isJsonNull || !json.isJsonObject) {
            throw DecodeException("The JSON has an invalid format.")
        }
        val obj = json.asJsonObject
        // A claim holding an object or array makes asString throw a Gson runtime exception, not
        // DecodeException.
        val iss = getString(obj, "iss")
        val sub = getString(obj, "sub")
        // Dates are epoch seconds and must be numeric. A fractional value or non-numeric text
        // throws rather than returning null.
        val exp = getDate(obj, "exp")
        val nbf = getDate(obj, "nbf")
        val iat = getDate(obj, "iat")
        val jti = getString(obj, "jti")
        val aud = getStringOrArray(obj)
        // Every top-level key is kept, reserved ones included, so these claims are also reachable
        // through jwtObjectForName.
        val tree = HashMap<String, JwtObject>()
        for ((key, value) in obj.entrySet()) {
            tree[key] = JwtObject(value)
        }
        return JwtPayload(iss, sub, exp, nbf, iat, jti, aud, tree)
    }

    /**
     * Look for "aud" and tries to get it as if it was like this:
     * <pre>
     * "aud": "client"
     * </pre>
     * or like this:
     * <pre>
     * "aud": ["client","other"]
     * </pre>
     *
     * @param obj the root object of the json
     * @return items as a List of strings
     */
    private fun getStringOrArray(obj: JsonObject): List<String> {
        // A missing "aud" gives an empty list, never null.
        var aud: List<String> = listOf()
        if (obj.has("aud")) {
            val json = obj.get("aud")
            if (json.isJsonArray) {
                val array = json.asJsonArray
                aud = array.map { it.asString }

            } else {
                aud = listOf(json.asString)
            }
        }

        return aud

    }

    /**
     * Look for a property and turns it into a date
     *
     * @param obj  the root object of the json
     * @param name name of the property
     * @return the value of the property, read as seconds, as a date
     */
    private fun getDate(obj: JsonObject, name: String): Date? {
        if (!obj.has(name)) {
            return null
        }
        val json = obj.get(name)
        val value = json.asLong
        // Seconds are scaled to milliseconds, so 1516774365 becomes 1516774365000.
        return Date(value * 1000)
    }

    /**
     * @param obj  the root object of the json
     * @param name name of the property
     * @return the object as a string
     */
    private fun getString(obj: JsonObject, name: String): String? {
        return if (!obj.has(name)) {
            null
        } else {
            val json = obj.get(name)
            json.asString
        }
    }

}
