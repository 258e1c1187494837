/*
 * Finds the first three-part, dot-style version number in a version name, returning null when the
 * name is null or nothing matches.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import kotlin.text.Regex
import kotlin.text.RegexOption

class VersionUtil {

    companion object {
        private fun extractVersionNumber(versionName: String?): String? {
            val versionNumber = Regex("[0-9]+.[0-9]+.[0-9]+", RegexOption.IGNORE_CASE)
            return versionName?.let { versionNumber.find(it)?.value }
        }
    }

}
