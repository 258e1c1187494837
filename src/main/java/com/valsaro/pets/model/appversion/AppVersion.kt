/*
 * Common shape for version records: platform, distribution channel, version and build number.
 */
package com.valsaro.pets.model.appversion

interface AppVersion {
    val platform: String
    val distributionChannel: String
    val version: String
    val buildNumber: String
}
