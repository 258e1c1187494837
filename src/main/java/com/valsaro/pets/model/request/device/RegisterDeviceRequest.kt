/*
 * Request body holding the single hardware ID used to register a device.
 */
package com.valsaro.pets.model.request.device

data class RegisterDeviceRequest(
    val hardwareId: String
)
