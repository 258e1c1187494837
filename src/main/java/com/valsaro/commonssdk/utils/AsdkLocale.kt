/*
 * Switches the app's resource configuration to English or Spanish, logging and returning false if
 * any step throws.
 */
package com.valsaro.commonssdk.utils

import android.content.Context
import android.content.res.Configuration
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.Locale

class AsdkLocale {

    fun updateAppResources(context: Context, appLocale: AppLocale): Boolean {
        val locale: Locale = Locale.ENGLISH

        return try {

            // Only id 1 selects Spanish, and every other id falls back to English.
            val newLocale: Locale = if (appLocale.id == 1) Locale("es") else locale

            val res = context.resources
            val configuration = Configuration(res.configuration)
            configuration.setLocale(newLocale)
            context.createConfigurationContext(configuration)
            // Applies the locale to this context's own Resources in place, so later string lookups
            // through it use the new language.
            res.updateConfiguration(configuration, res.displayMetrics)
            true
        } catch (e: Exception) {
            AsdkLog.e(e)
            false
        }
    }
}
