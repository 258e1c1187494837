/*
 * Static helpers that read the device's first configured locale and the default time zone.
 * getUnitPreference builds on getCountry, so a blank country falls back to "US" and therefore to
 * US units.
 */
package com.valsaro.pets.model

import android.content.Context
import com.valsaro.pets.enums.UnitPreference
import java.util.TimeZone

class LocaleModel {
    companion object {

        fun getLanguage(context: Context): String {
            val current =
            context.getResources().configuration.getLocales().get(0)
            return current.getLanguage()
        }

        fun getCountry(context: Context): String {
            return context.getResources().configuration.getLocales().get(0).getCountry().let {
                // The country is read again only when the first read is non-blank; for example, an
                // empty country yields "US".
                if (it.isNotBlank()) context.getResources().configuration.getLocales().get(0).getCountry() else "US"
            }
        }

        fun getUnitPreference(context: Context): UnitPreference {
            // Every country code other than "US" maps to METRIC; for example, "GB" gives METRIC.
            return if (getCountry(context) == "US") UnitPreference.US else UnitPreference.METRIC
        }

        fun getTimeZone(): String {
           // Returns the ID of the JVM's default zone, not an offset.
           return TimeZone.getDefault().id
        }
    }
}
