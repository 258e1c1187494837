/*
 * AppVersion implementation carrying only the four shared fields and nothing more.
 */
package com.valsaro.pets.model.appversion

data class CurrentAppVersion(
    override val platform: String,
    override val distributionChannel: String,
    override val version: String,
    override val buildNumber: String
) : AppVersion
