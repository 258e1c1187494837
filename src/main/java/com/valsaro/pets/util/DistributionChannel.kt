/*
 * Names two app distribution channels, each carrying its string form in channel.
 */
package com.valsaro.pets.util

enum class DistributionChannel(val channel: String) {
    APPCENTER("APP_CENTER"),
    STORE("STORE")
}
