/*
 * Pairs a thingId with a DeviceLinkOperation, which is a var and so can be replaced after
 * construction.
 */
package com.valsaro.pets.model.request.device

data class LinkPetWithDeviceRequest(
        val thingId: String,
        var deviceLinkOperation: DeviceLinkOperation)
