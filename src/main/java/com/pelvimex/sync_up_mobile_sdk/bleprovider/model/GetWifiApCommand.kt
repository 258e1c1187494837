/*
 * A notification-type command that sends the fixed two-byte payload 0x02 0x01 to the provider's
 * Wi-Fi provisioning characteristic.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

class GetWifiApCommand(bleConfigProvider: IBLEConfigProvider) : Command(
    "getWifiAp",
    bleConfigProvider.wifiProvisionUUID,
    byteArrayOf(0x02, 0x01),
    TYPE_NOTIFICATION
)
