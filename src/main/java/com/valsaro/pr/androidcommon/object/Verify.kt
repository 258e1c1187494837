package com.valsaro.pr.androidcommon.`object`

import kotlin.jvm.JvmStatic

object Verify {
    /** @return true if the string is null or has no characters. */
    @JvmStatic
    fun isEmpty(string: String?): Boolean = string == null || string.isEmpty()

    /** @return true if the map is null or has no entries. */
    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean = map == null || map.isEmpty()
}
