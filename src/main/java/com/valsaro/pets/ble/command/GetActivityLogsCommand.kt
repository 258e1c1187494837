/*
 * Defines the BLE command for activity logs and parses a raw activity reply into an
 * ActivityEntries list. The parser reads a one-byte entry count from byte 3, then cuts 12-byte
 * entries from offset 6 onward, wraps each in an ActivityEntry and logs each raw slice. Malformed
 * input is reported to CrashReporting and logged rather than thrown.
 */
package com.valsaro.pets.ble.command

import com.instabug.crash.CrashReporting
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import com.valsaro.pets.beacon.model.ActivityEntries
import com.valsaro.pets.beacon.model.ActivityEntry
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.StringUtils
import java.math.BigInteger
import java.util.UUID

class GetActivityLogsCommand: Command(
    "getActivity",
    UUID.fromString("F000FF22-0451-4000-B000-000000000000"),
    byteArrayOf(19),
    "notification"
) {
    companion object {
        fun getActivityData(data: ByteArray): ByteArray {
            return data
        }

        /**
         * Entry i spans bytes 6+12i up to 18+12i, so entry 0 is bytes 6..17 and entry 1 is bytes
         * 18..29.
         */
        fun getActivityEntries(data: ByteArray): ActivityEntries {
            val entries: ArrayList<ActivityEntry> = arrayListOf()
            val minLength = 6
            // Short input is only reported and logged here; parsing continues below.
            if (data.size < minLength) {
                // TODO: should we throw exception?
                CrashReporting.reportException(Exception("Activity log length is incorrect. Raw data is ${StringUtils.getFormattedStringFromByteArray(data)}"))
                PetsLogger.Log.dTag("", "Activity log length is incorrect. Raw data is ${StringUtils.getFormattedStringFromByteArray(data)}")
            }
            val payloadLength = BigInteger(data.copyOfRange(1, 2)).toInt()
            // BigInteger reads the single byte as signed two's complement, so raw values
            // 0x80..0xFF give a negative count and the loop below runs zero times.
            val activityCount = BigInteger(data.copyOfRange(3, 4)).toInt()
            PetsLogger.Log.dTag("", "Beacon Activity ${StringUtils.getFormattedStringFromByteArray(data)}")
            val entryBytesLength = 12
            for (entryCount in 0 until activityCount) {
                val left = 6 + entryCount * entryBytesLength
                val right= left + entryBytesLength
                // Stop at the first entry that would run past the array, keeping the entries
                // parsed so far: with a count of 3 and 30 bytes, the third entry needs right = 42,
                // so two entries are returned.
                if (right > data.size) {
                    // array index out of bounds
                    PetsLogger.Log.dTag("", "Activity log entries count does not match the entries. Raw data is ${StringUtils.getFormattedStringFromByteArray(data)}")
                    CrashReporting.reportException(Exception("Activity log entries count does not match the entries. Raw data is ${StringUtils.getFormattedStringFromByteArray(data)}"))
                    break
                }
                val entryData = data.copyOfRange(left, right)
                PetsLogger.Log.dTag("", "Beacon Activity Entry: ${StringUtils.getFormattedStringFromByteArray(entryData)}")
                entries.add(ActivityEntry(entryData))
            }
            return ActivityEntries(entries)
        }
    }
}
