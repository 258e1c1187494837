package com.valsaro.pr.androidcommon.jwt.decoder

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

import java.util.Date

/**
 * JWT objects contained in the map look like this, meaning that the value could be whatever the
 * token issuer use.
 *
 *
 * <pre>
 * "aud": "client",
 * "exp": 1516774365,
 * "nbf": 1516774065,
 * "jti": "00000000-0000-0000-0000-000000000000",
 * "retry": 0,
 * "role": [
 * "RoleA",
 * "RoleB"],
 * "device": {
 * "cnf": "<cnf>",
 * "msisdn": "<msisdn>",
 * "imei": "<imei>",
 * "imsi": "<imsi>"
 * }
</pre> *
 */
class JwtObject// no setter, we do not want to mutate the object
    (private val value: JsonElement) {

    /**
     * JSON has an infinite amount of nesting levels, so the representation would look like a
     * tree, this method allow this object within the tree to be turned into a
     * [JsonObject] in order to continue the navigation within the branches
     *
     * @return this value as a [JsonObject]
     */
    fun asJsonObject(): JsonObject? {
        return if (!value.isJsonObject) {
            null
        } else value.asJsonObject

    }

    /**
     * @return this value as a [Boolean] if it is a json primitive, null otherwise
     */
    fun asBoolean(): Boolean? {
        // Gson reads a non-boolean primitive through Boolean.parseBoolean, so the number 1 or the
        // text "yes" gives false, not null.
        return if (!value.isJsonPrimitive) {
            null
        } else value.asBoolean

    }

    /**
     * @return this value as a [Integer] if it is a json primitive, null otherwise
     */
    fun asInt(): Int? {
        // A non-numeric string throws NumberFormatException instead of returning null.
        return if (!value.isJsonPrimitive) {
            null
        } else value.asInt

    }

    /**
     * @return this value as a [Double] if it is a json primitive, null otherwise
     */
    fun asDouble(): Double? {
        return if (!value.isJsonPrimitive) {
            null
        } else value.asDouble

    }

    /**
     * @return this value as a [String] if it is a json primitive, null otherwise
     */
    fun asString(): String? {
        // Numbers and booleans come back as their text, such as "0" or "true".
        return if (!value.isJsonPrimitive) {
            null
        } else value.asString

    }

    /**
     * @return this value as a [Date] if it is a json primitive, null otherwise.
     * Beware that the format is secs, so we use long for getting this right
     */
    fun asDate(): Date? {
        if (!value.isJsonPrimitive) {
            return null
        }
        // Going through the text accepts both 1516774065 and "1516774065", giving 1516774065000
        // ms. Decimal or exponent forms throw NumberFormatException.
        val epochSeconds = value.asString.toLong()
        return Date(epochSeconds * 1000)
    }

    /**
     * Returns an Array of the specified type, empty if the value is not a json array.
     * @param tClazz class from where the type will be cast
     * @throws DecodeException
     * If any element of the json array can not be converted to the specified type
     * @return the array
     */
    @Throws(DecodeException::class)
    fun <T> asArray(tClazz: Class<T>): Array<T> {
        try {

            if (value.isJsonArray && !value.isJsonNull) {

                // A default Gson ignores @Expose, so every field of the target class is filled,
                // and no custom adapters apply.
                val gson = Gson()

                val array = value.asJsonArray

                // T is erased at runtime, so the typed array has to be built by reflection from
                // tClazz.
                val elems = java.lang.reflect.Array.newInstance(tClazz, array.size()) as Array<T>
                for (i in 0 until array.size()) {
                    elems[i] = gson.fromJson(array[i], tClazz)
                }

                return elems
            }

            // A value that is not an array gives an empty array rather than an error.
            return java.lang.reflect.Array.newInstance(tClazz, 0) as Array<T>

        } catch (e: JsonSyntaxException) {

            // Only JsonSyntaxException is wrapped. Other runtime exceptions pass through
            // unchanged.
            throw DecodeException("Failed to decode object as array", e)
        }

    }

    /**
     * Returns a List of the specified type, empty if the value is not a json array.
     *
     * @param tClazz class from where the type will be cast
     * @param <T> the element type.
     * @return the list
     * @throws DecodeException if any element can not be converted to the specified type.
     */
    @Throws(DecodeException::class)
    fun <T> asList(tClazz: Class<T>?): List<T> {
        try {

            if (value.isJsonArray && !value.isJsonNull) {

                val gson = Gson()

                val array = value.asJsonArray
                val listData = mutableListOf<T>()
                for (i in 0 until array.size()) {
                    listData.add(gson.fromJson(array[i], tClazz))
                }

                return listData
            }

            // A new list is returned on each call, so callers may add to it.
            return arrayListOf()

        } catch (e: JsonSyntaxException) {
            throw DecodeException("Failed to decode object as list", e)
        }

    }


}
