/*
 * Turns raw bytes and numbers into text for display and logs: dotted IP addresses, hex dumps, hex
 * error codes, and age or birth-date strings built from string resources. The hex helpers all
 * format each byte with %02X and differ only in their separators. A negative byte gets 256 added,
 * so -1 prints as FF. Null input gives an empty string, except in printBleLogs, which logs a
 * placeholder instead. The object holds no state.
 */
package com.valsaro.pets.util

import android.content.Context
import com.valsaro.pets.R
import org.joda.time.LocalDateTime
import timber.log.Timber

object StringUtils {

    fun getFormattedIp(ip: ByteArray?): String {
        SuperLog.dTag("StringUtils", " ip is: " + ip)
        val ipAddressBuilder = StringBuilder()
        if (ip != null) {
            // Walks the bytes from last to first, so the address is read in reverse: [1, 0, 168,
            // 192] becomes 192.168.0.1. A null or empty array returns an empty string.
            var count = ip.size - 1
            while (count >= 0) {
                ipAddressBuilder.append(0xff and ip[count].toInt()) // 0xff = treat
                // byte as
                // positive
                if (count > 0) {
                    ipAddressBuilder.append(".")
                }
                count--
            }
        }
        SuperLog.dTag("StringUtils", "formatted ip is: $ipAddressBuilder")
        return ipAddressBuilder.toString()
    }

    fun formatErrorcodeToHex(code: String): String {
        var error = ""
        try {
            val decimal = Integer.parseInt(code)
            // Only the low eight bits survive the mask: "300" parses to 300, 300 and 0xff is 44,
            // giving "0x2C". A non-numeric code is caught below and returns the empty string.
            error = "0x" + Integer.toHexString(0xff and decimal).toUpperCase()
        } catch (e: Exception) {
            Timber.e(e)
            Timber.d("Unable to convert error code to hex.")
        }

        return error
    }

    fun printBleLogs(tag: String, uuid: String, valueData: ByteArray?) {
        var data = valueData?.let { data ->
            val stringBuilder = StringBuilder(valueData.size)
            for (byteChar in data)
                // Each byte is followed by a space, so the logged dump ends with a trailing space.
                stringBuilder.append(String.format("%02X ", byteChar))
            return@let stringBuilder.toString()
        } ?: "Data passed in is null"
        SuperLog.dTag("BLE", "$tag : UUID : $uuid : $data")
    }

    fun getStringFromByteArray(data: ByteArray?): String {
        data?.run {
            val stringBuilder = StringBuilder(data.size)
            for (byteChar in data)
                stringBuilder.append(String.format("%02X", byteChar))
            return stringBuilder.toString()
        } ?: run {
            return ""
        }
    }

    fun getFormattedStringFromByteArray(data: ByteArray?): String {
        data?.run {
            val stringBuilder = StringBuilder(data.size)
            for (byteChar in data)
                stringBuilder.append(String.format("%02X ", byteChar))
            return stringBuilder.toString()
        } ?: run {
            return ""
        }
    }

    fun getStringFromByteArrayWithSeperator(data: ByteArray?, sep: String): String {
        data?.run {
            val stringBuilder = StringBuilder(data.size)

            for (i in data.indices) {
                val byteChar = data[i]
                stringBuilder.append(String.format("%02X", byteChar))
                // The separator goes only between bytes: [0x0A, 0xFF] with ":" gives "0A:FF", and
                // a single byte gets no separator.
                if (i < data.size - 1) {
                    stringBuilder.append(sep)
                }
            }
            return stringBuilder.toString()
        } ?: run {
            return ""
        }
    }

    fun createAgeString(year: Int, month: Int, day: Int?, context: Context): String {
        // Without a day, year and month are read as an age in years and months; with a day, they
        // form a birth date.
        if (day == null) {
            return context.getString(R.string.ageInYearsAndMonths, year.toString(), month.toString())
        } else {
            // birth-date flow
            val temp: LocalDateTime = LocalDateTime()
            temp.year
            val monthsBetween: Int = temp.monthOfYear - month
            // The month is taken as 1-based, with January as 1, since it indexes the short-name
            // array at month - 1.
            return context.getString(R.string.birthDateString, ConstantsAndKeys.MONTH_SHORT_NAME_ARRAY[month - 1], day.toString(), year.toString())
        }

    }
}
