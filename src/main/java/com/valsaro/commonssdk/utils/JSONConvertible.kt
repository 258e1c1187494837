package com.valsaro.commonssdk.utils

import com.google.gson.Gson

/**
 * Simple class to be parametrized as a type and provide a mechanism to generate a
 * JSON representation of the respective object.
 */
interface JSONConvertible {
    /**
     * Each call serializes the implementing object's fields with a new default Gson.
     */
    fun toJSON():String {
        return Gson().toJson(this)
    }
}
