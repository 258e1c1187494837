/*
 * Describes a device link operation as four strings; the suggested replacement passes null as
 * DeviceLinkOperation's third argument.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

@Deprecated(message = "Use DeviceLinkOperation", replaceWith = ReplaceWith("DeviceLinkOperation(kind, identifier, null, product, model)"))
data class TagDeviceLinkOperation (
    val kind: String,
    val identifier: String,
    val product: String,
    val model: String
)
