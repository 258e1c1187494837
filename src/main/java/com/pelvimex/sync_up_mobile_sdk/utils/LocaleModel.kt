package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.UnitPreference
import java.util.TimeZone

/**
 * The user's language, country, units and time zone, from the device settings.
 */
object LocaleModel {

    fun getLanguage(context: Context): String = context.resources.configuration.locales.get(0).language

    /**
     * A blank country falls back to "US".
     */
    fun getCountry(context: Context): String =
        context.resources.configuration.locales.get(0).country.ifBlank { "US" }

    fun getUnitPreference(context: Context): UnitPreference =
        if (getCountry(context) == "US") UnitPreference.US else UnitPreference.METRIC

    fun getTimeZone(): String = TimeZone.getDefault().id
}
