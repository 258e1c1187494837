/*
 * Describes one patch operation whose value is a list of SsidPatchData entries.
 */
package com.valsaro.pets.model

data class DeviceWifiPatchRequest(
    val op: String = "",
    val path: String = "",
    val value: List<SsidPatchData>?
)
