/*
 * AppVersion implementation that adds an id and a required flag to the four shared fields.
 */
package com.valsaro.pets.model.appversion

data class UpgradeAppVersion(
    val id: String,
    override val platform: String,
    override val distributionChannel: String,
    override val version: String,
    override val buildNumber: String,
    val required: Boolean
) : AppVersion
