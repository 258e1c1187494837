/*
 * Supplies the BLE scan filters, device name prefixes, pairing PIN and service UUIDs the SDK
 * needs.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.le.ScanFilter

import java.util.UUID

interface IBLEConfigProvider {
    val devicePrefixes: List<String>
    val scanFilters: List<ScanFilter>
    val pin: String
    val wifiProvisionUUID: UUID
    val characteristicNotificationUUID: UUID
}
