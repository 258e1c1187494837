/*
 * Maps a string to any JSONConvertible type through a default Gson, using the reified type
 * argument.
 */
@file:JvmName("KotlinExtenstionsKt")

package com.valsaro.commonssdk.utils

import com.google.gson.Gson

inline fun <reified T : JSONConvertible> String.toObject(): T {
    val gson = Gson()
    return gson.fromJson(this, T::class.java)
}
