/*
 * Holds one location reading as a Parcelable value: latitude and longitude as BigDecimal, the
 * other measurements as Double, and the timestamp as text.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class DeviceSensorLocationRequest(
    val latitude: BigDecimal,
    val longitude: BigDecimal,
    val altitude: Double,
    val radius: Double,
    val speed: Double,
    val timestamp: String
) : Parcelable
