/*
 * Converts enums to and from JSON numbers by ordinal for Gson. serialize writes the constant's
 * ordinal. deserialize uses the element's int as an index into the constants of the target class,
 * so the order of an enum's constants fixes its wire values.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * Reads and writes an enum as the number of its constant, e.g. 1 for the second one.
 */
internal class NumericEnumAdapter : JsonDeserializer<Enum<*>?>, JsonSerializer<Enum<*>?> {
    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Enum<*>? {
        // A null element gives null, and typeOfT must be the enum class itself. Example: 2 read
        // for DeleteReason gives RETURNED, while 4 throws ArrayIndexOutOfBoundsException.
        return json?.let { (typeOfT as Class<*>).enumConstants[it.asInt] as Enum<*> }
    }

    override fun serialize(src: Enum<*>?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        return src?.let { JsonPrimitive(it.ordinal) }
    }
}
