/*
 * Maps numeric ids to supported locales, and each lookup indexes values() by id, so ids must equal
 * declaration order.
 */
package com.valsaro.commonssdk.utils

enum class AppLocale(val id: Int, name: String, val value: String) {
    ENGLISH(0, "English", "en"),
    SPANISH(1, "Spanish", "es");

    companion object {
        @JvmStatic
        fun getLanguage(id: Int): AppLocale = values()[id]

        /**
         * Yields the constant's own name, such as ENGLISH, because the name constructor parameter
         * is not stored as a property.
         */
        @JvmStatic
        fun getName(id: Int): String = values()[id].name

        @JvmStatic
        fun getValue(id: Int): String = values()[id].value
    }
}
