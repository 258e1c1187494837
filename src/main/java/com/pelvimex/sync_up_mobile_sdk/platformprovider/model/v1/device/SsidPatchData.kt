package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SsidPatchData(
    val name: String = "",
    val macAddress: String? = null,
    val createdDateTime: String = ""
) : Parcelable
