/*
 * Shared read-only shape of current and upgrade firmware records, in which only deviceId may be
 * null.
 */
package com.valsaro.pets.model.firmware

interface FirmwareVersion {
    val id: String
    val deviceComponent: String
    val deviceModelType: String
    val version: String
    val deviceId: String?
}
