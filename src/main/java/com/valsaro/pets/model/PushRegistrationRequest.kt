/*
 * Describes a device's push registration, with platform defaulting to ANDROID.
 */
package com.valsaro.pets.model

import androidx.annotation.Keep

@Keep
data class PushRegistrationRequest (
    val platform: String = "ANDROID",
    val bundleId: String,
    val applicationVersion: String,
    var installationId: String,
    var deviceToken: String,
    var advertisingIdentifier: String? = null
)
