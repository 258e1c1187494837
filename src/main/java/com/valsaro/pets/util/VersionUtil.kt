/*
 * Builds the CurrentAppVersion reported to the SDK, creating a new one on each read. The version
 * comes from the fixed name "1.7.5 (89117)", giving "1.7.5". The channel is STORE only when
 * APP_STORE equals "appStore".
 */
package com.valsaro.pets.util

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion

class VersionUtil {
    companion object {
        val currentAppVersion: CurrentAppVersion
            get() = CurrentAppVersion(
                    platform = Platform.ANDROID.type,
                    distributionChannel = if ("appStore" == ConstantsAndKeys.APP_STORE) DistributionChannel.STORE.channel else DistributionChannel.APPCENTER.channel,
                    version = extractVersionNumber("1.7.5 (89117)") ?: "",
                    buildNumber = 89117.toString()
            )

        // Extracts the dotted version number from a version name
        fun extractVersionNumber(versionName: String?): String? {
            // The dots are unescaped, so any single character may separate the three digit groups.
            // A null name or no match returns null.
            val regex = Regex("""[0-9]+.[0-9]+.[0-9]+""", RegexOption.IGNORE_CASE)
            return versionName?.let {
                regex.find(versionName)?.value
            }
        }
    }
}
