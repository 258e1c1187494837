package com.pelvimex.sync_up_mobile_sdk.platformprovider.network.control

/**
 * Options for timeout api configuration.
 */
data class TimeoutOptions(val connect: Int? = null, val read: Int? = null, val write: Int? = null)
