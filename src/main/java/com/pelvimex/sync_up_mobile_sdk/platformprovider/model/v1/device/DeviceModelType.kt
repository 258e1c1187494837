/*
 * Enumerates five device model types as named constants.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

enum class DeviceModelType {
    PETS1,
    TESTPET1,
    TAG1,
    WATCH1,
    PHONE1
}
