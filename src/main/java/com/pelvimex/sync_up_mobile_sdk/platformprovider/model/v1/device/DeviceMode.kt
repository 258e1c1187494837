/*
 * Lists the operating modes a device can be in: normal, lost or power saving.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

enum class DeviceMode { NORMAL, LOST, POWER_SAVING }
