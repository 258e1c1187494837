/*
 * Reports whether Build.MANUFACTURER names LG or HTC.
 */
package com.valsaro.pr.androidcommon.device

import android.os.Build

object Manufacturer {

    private const val LG = "LG"
    private const val HTC = "HTC"

    @JvmStatic
    val isLg: Boolean
        get() = checkManufacturer(LG)

    @JvmStatic
    val isHtc: Boolean
        get() = checkManufacturer(HTC)

    /**
     * Uppercases and trims before a substring test, so "lge" becomes "LGE" and matches LG.
     */
    private fun checkManufacturer(manufacturerName: String): Boolean {
        return Build.MANUFACTURER.toUpperCase().trim { it <= ' ' }.contains(manufacturerName)
    }
}
