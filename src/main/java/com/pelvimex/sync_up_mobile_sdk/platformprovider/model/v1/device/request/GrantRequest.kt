/*
 * Bundles the device model type, hardware id, product and registration source name into one
 * Parcelable value.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceModelType
import kotlinx.parcelize.Parcelize

@Parcelize
data class GrantRequest(
    val deviceModelType: DeviceModelType,
    val hardwareId: String,
    val productType: Product,
    val registrationSourceName: String
) : Parcelable
