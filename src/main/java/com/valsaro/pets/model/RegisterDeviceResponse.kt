/*
 * Holds the result of registering a device: its ids, onboarding status and times, and network
 * SSIDs.
 */
package com.valsaro.pets.model

import androidx.annotation.Keep

/**
 * Every field defaults to an empty string or empty array, so the class can be built with no
 * arguments.
 */
@Keep
data class RegisterDeviceResponse(
    val onboardingUpdateDateTime: String ="",
    val onboardingStatus: String ="",
    val onboardingCreatedDateTime: String ="",
    val networkSsids: Array<String> = emptyArray(),
    val hardwareId: String = "",
    val id: String = "",
    val userId: String = "",
    val status: String = ""
)
