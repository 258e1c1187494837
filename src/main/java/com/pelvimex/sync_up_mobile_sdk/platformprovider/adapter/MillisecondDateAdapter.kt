/*
 * Maps Date to and from a JSON number of milliseconds since the Unix epoch, with no time zone or
 * text format involved.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

internal class MillisecondDateAdapter : JsonDeserializer<Date?>, JsonSerializer<Date?> {
    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Date? {
        // The element is read as a long, so 1500 becomes a Date 1.5 seconds after the epoch.
        return json?.let { Date(it.asLong) }
    }

    override fun serialize(src: Date?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        // Writes Date.time unchanged, so a round trip keeps millisecond precision.
        return src?.let { JsonPrimitive(it.time) }
    }

}
