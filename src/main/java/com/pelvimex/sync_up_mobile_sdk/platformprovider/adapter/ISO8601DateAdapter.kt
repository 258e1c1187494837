/*
 * Converts java.util.Date to and from JSON strings for Gson. Both directions hand the string
 * format to DateUtils, so reading and writing share one definition.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.pelvimex.sync_up_mobile_sdk.utils.DateUtils

import java.lang.reflect.Type
import java.util.Date

internal class ISO8601DateAdapter : JsonDeserializer<Date?>, JsonSerializer<Date?> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Date? {
        // A null element or null string yields a null Date without calling the parser.
        return json?.asString?.let {
            DateUtils.parseDate(it)
        }
    }

    override fun serialize(src: Date?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        // A null date returns null rather than a string primitive.
        return src?.let { JsonPrimitive(DateUtils.defaultFormat(it)) }
    }

}
