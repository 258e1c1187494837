/*
 * Requests a tracking rate change with a duration, LIVE or NORMAL mode, and an affected profile
 * that defaults to ALL, its only value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class TrackingRateRequest(
    val affectedDeviceProfile: AffectedDeviceProfile = AffectedDeviceProfile.ALL,
    val duration: Int,
    val trackingMode: TrackingMode
) {
    enum class TrackingMode {
        LIVE,
        NORMAL
    }

    enum class AffectedDeviceProfile {
        ALL
    }
}
