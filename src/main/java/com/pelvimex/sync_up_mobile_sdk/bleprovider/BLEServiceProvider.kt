package com.pelvimex.sync_up_mobile_sdk.bleprovider

import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Trackers

/**
 * The BLE side of the SDK: scanning for trackers, connecting to them and dropping them.
 */
interface BLEServiceProvider : Trackers
