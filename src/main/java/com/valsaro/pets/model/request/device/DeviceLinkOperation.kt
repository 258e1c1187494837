/*
 * A kind string plus identifier, embedded in LinkPetWithDeviceRequest.
 */
package com.valsaro.pets.model.request.device

data class DeviceLinkOperation(
        val kind: String,
        val identifier: String)
