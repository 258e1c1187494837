/*
 * Reads a key from a Gson JsonObject as text, or null when the key is absent; getValueOf unquotes
 * primitives, while getJsonValueOf returns raw JSON text.
 */
@file:JvmName("JsonUtilsKt")

package com.valsaro.commonssdk.utils

import com.google.gson.JsonObject

internal fun JsonObject.getValueOf(key: String): String? =
    if (this.has(key))
        try {
            this[key].asString
        } catch (ex: Exception) {
            this[key].toString()
        }
    else null

internal fun JsonObject.getJsonValueOf(key: String): String? =
    if (this.has(key))
        this[key].toString()
    else null
