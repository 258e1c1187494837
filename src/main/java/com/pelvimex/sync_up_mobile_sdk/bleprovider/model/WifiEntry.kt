package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A Wi-Fi access point a tracker sees. Two entries are equal when SSID and BSSID are.
 */
@Parcelize
class WifiEntry(val ssid: String, val bssid: ByteArray, val securityType: Byte) : Parcelable {

    /**
     * Parses a GetWifiApCommand answer: [0] opcode, [1] AP count, [2] AP index, [3..9) BSSID,
     * [9] security type (0 = open), [10] SSID length, then the SSID in ASCII.
     */
    constructor(reply: ByteArray) : this(
        String(reply, 11, reply[10].toInt(), Charsets.US_ASCII),
        reply.copyOfRange(3, 9),
        reply[9]
    )

    override fun equals(other: Any?) = other is WifiEntry && ssid == other.ssid && bssid.contentEquals(other.bssid)

    override fun hashCode() = 31 * ssid.hashCode() + bssid.contentHashCode()
}
