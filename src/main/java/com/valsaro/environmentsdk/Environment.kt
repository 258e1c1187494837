/*
 * Lists the environments an SDK build can target.
 */
package com.valsaro.environmentsdk

import kotlin.jvm.JvmStatic

enum class Environment {
    PROD,
    PPD,
    PPD2,
    STAGING,
    STAGING2,
    PLAB01,
    QA2,
    ILAB01,
    QLAB07,
    QLAB06,
    QLAB01,
    TV_TMM ;

    companion object {
        @JvmStatic
        fun getName(id: Int): String {
            // Looks up by ordinal, so getName(1) returns "PPD"; any id outside 0..11 throws.
            return values()[id].name
        }
    }

}
