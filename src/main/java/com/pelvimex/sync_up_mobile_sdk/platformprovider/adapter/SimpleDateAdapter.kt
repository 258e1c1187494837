/*
 * Serializes dates as day-only strings in the yyyy-MM-dd pattern and parses them back, using one
 * formatter for both directions.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class SimpleDateAdapter : JsonSerializer<Date?>, JsonDeserializer<Date?> {

    /**
     * SimpleDateFormat holds mutable state and is not thread-safe, so every use below locks on
     * this instance. Locale.US keeps the digits ASCII. The default time zone applies, so a parsed
     * day becomes local midnight.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun serialize(src: Date?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        return JsonPrimitive(src?.let { synchronized(formatter) { formatter.format(it) } })
    }

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Date? {
        // The format is lenient by default, so month 13 rolls into the next year instead of
        // failing.
        return json?.asString?.let { synchronized(formatter) { formatter.parse(it) } }
    }

}
