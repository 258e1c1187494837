/*
 * Turns raw bytes and numeric codes into display strings: dotted IP addresses, uppercase hex dumps
 * with no separator, a trailing space or a chosen separator, and a hex error code masked to one
 * byte. The byte-array methods treat a null array as empty input, and no method keeps state
 * between calls.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import timber.log.Timber

object StringUtils {


    fun getFormattedIp(ip: ByteArray?): String {
        val ipAddressBuf = StringBuilder()
        if (ip != null) {
            var ipIndex = ip.size - 1
            while (ipIndex >= 0) {
                ipAddressBuf.append(ip[ipIndex].toInt() and 0xff)
                if (ipIndex > 0) {
                    ipAddressBuf.append(".")
                }
                ipIndex--
            }
        }
        return ipAddressBuf.toString()
    }

    fun formatErrorcodeToHex(code: String): String {
        var returnValue = ""
        try {
            val value = Integer.parseInt(code)
            // Only the low byte survives: "300" parses to 0x12C and becomes "0x2C"; non-numeric
            // input is logged and yields an empty string.
            returnValue = "0x" + Integer.toHexString(value and 0xFF).toUpperCase()
        } catch (e: Exception) {
            Timber.e(e)
            Timber.d("Unable to convert error code to hex.")
        }
        return returnValue
    }


    fun printBleLogs(tag: String, uuid: String, data: ByteArray?) {
        if (data != null) {
            val sb = StringBuilder(data.size)
            for (b in data) {
                sb.append(String.format("%02X ", b))
            }
        }
    }


    fun getStringFromByteArray(data: ByteArray?): String {
        if (data != null) {
            val sb = StringBuilder(data.size)
            for (b in data) {
                sb.append(String.format("%02X", b))
            }

            return sb.toString()
        } else {
            return ""
        }

    }

    fun getFormattedStringFromByteArray(data: ByteArray?): String {
        if (data != null) {
            val sb = StringBuilder(data.size)
            for (b in data) {
                sb.append(String.format("%02X ", b))
            }

            return sb.toString()
        } else {
            return ""
        }

    }

    fun getStringFromByteArrayWithSeperator(data: ByteArray?, sep: String): String {
        if (data != null) {
            val sb = StringBuilder(data.size)
            for (i in data.indices) {
                sb.append(String.format("%02X", data[i]))
                // The separator goes only between bytes, so {0x0A, 0xFF} with ":" gives "0A:FF",
                // whereas getFormattedStringFromByteArray leaves a space after every byte,
                // including the last.
                if (i < data.size - 1) {
                    sb.append(sep)
                }
            }
            return sb.toString()
        } else {
            return ""
        }
    }
}
