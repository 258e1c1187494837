/*
 * Holds one patch operation: an op, a path and a nullable list of SsidPatchData.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SsidPatchData

/**
 * Callers see a deprecation warning and get the JsonPatch(op, path, value) replacement.
 */
@Deprecated(
    message = "Use JsonPatch",
    replaceWith = ReplaceWith("JsonPatch(op, path, value)")
)
data class DeviceWifiPatchRequest(
    val op: String = "",
    val path: String = "",
    val value: List<SsidPatchData>?
)
