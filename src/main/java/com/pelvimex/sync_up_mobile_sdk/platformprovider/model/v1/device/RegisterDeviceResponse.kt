/*
 * Holds the fields returned for a device registration; every field has an empty default, so it can
 * be built with no arguments.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

data class RegisterDeviceResponse(
    val onboardingUpdateDateTime: String = "",
    val onboardingStatus: String = "",
    val onboardingCreatedDateTime: String = "",
    val networkSsids: Array<String> = arrayOf(),
    val hardwareId: String = "",
    val id: String = "",
    val userId: String = "",
    val status: String = ""
)
