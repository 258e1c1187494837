/*
 * Decides whether a BLE reading should be sent to the platform. It covers battery level, activity
 * steps and location, and reads its thresholds from the shared `UserDefaults` `dataReportConfig`.
 * Each check first tests its own flag in `reportTriggers`. It then compares the new reading
 * against the last reported request or against a step threshold. Battery and activity default to
 * reporting when config is absent, while location defaults to not reporting. The object holds no
 * state of its own: callers pass the previous request, or it is looked up through
 * `PreferenceSettingsManager`.
 */
package com.valsaro.pets.beacon

import android.content.Context
import android.location.Location

import com.valsaro.pets.MainApp
import com.valsaro.pets.beacon.model.ActivityEntries
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.isToReportLocation
import com.valsaro.pets.util.toLocationModel

import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object BleUtil {

    /**
     * Returns true only if the `batteryUpdate` flag allows it and the level is non-null. It is
     * then true when there is no previous device record, or the level moved enough for its band.
     * It is also true when the previous report is older than the minimum interval, or when the app
     * is in the foreground and that report is more than 11 minutes old.
     */
    fun isToReportBattery(
        batteryLvl: Int?,
        lastRequest: ReportDeviceDataRequest?,
        hardwareId: String
    ): Boolean {
        // A missing config or trigger defaults to true, so the check goes on.
        var shouldReportBatteryLevel: Boolean = UserDefaults.getInstance().dataReportConfig?.reportTriggers?.batteryUpdate ?: true

        if (!shouldReportBatteryLevel)
            return false

        if(batteryLvl == null){
            PetsLogger.dTag("BLE - ***", "battery level is null, returning false")
            return false
        }

        val prevDevice = lastRequest?.device

        // With no prior device data there is nothing to compare against, so the first reading is
        // reported.
        if (prevDevice == null) {
            PetsLogger.dTag("BLE - ***", "previous battery not available $prevDevice, returning true")
            return true
        }

        // This stays true when config or triggers are missing, which makes the final return true.
        var isBatteryLevelHasChanged = true

        val dataReportConfig = UserDefaults.getInstance().dataReportConfig
        val reportTriggers = dataReportConfig?.reportTriggers

        if (dataReportConfig != null && reportTriggers != null) {

            // Example of the band choice, with `batteryLevelThresholdLowToHigh` 50, `High` 10 and
            // `Low` 5. A reading of 60 after 52 differs by 8, which is under 10, so the result is
            // false. A reading of 30 after 36 differs by 6, which is at least 5, so the result is
            // true.
            isBatteryLevelHasChanged = if (batteryLvl >= reportTriggers.batteryLevelThresholdLowToHigh)
                abs(batteryLvl - prevDevice.batteryLevel) >= reportTriggers.batteryChangeThresholdPercentHigh
            else
                abs(batteryLvl - prevDevice.batteryLevel) >= reportTriggers.batteryChangeThresholdPercentLow

            PetsLogger.dTag("BLE - ***", "batteryLevelThresholdLowToHigh is ${reportTriggers.batteryLevelThresholdLowToHigh} battery level changed: $isBatteryLevelHasChanged")

            if (isBatteryLevelHasChanged) {
                if (batteryLvl >= reportTriggers.batteryLevelThresholdLowToHigh)
                    PetsLogger.dTag(
                        "BLE - ***",
                        "${reportTriggers.batteryChangeThresholdPercentHigh} battery event reported to platform 100%-50% criteria with IMEI $hardwareId found"
                    )
                else
                    PetsLogger.dTag(
                        "BLE - ***",
                        "${reportTriggers.batteryChangeThresholdPercentLow}  battery event reported to platform 1%-49% criteria with IMEI $hardwareId found"
                    )
            }
        }

        PetsLogger.dTag("BLE - ***", "previous battery is: ${prevDevice.batteryLevel} \n " +
                "new battery is: $batteryLvl")

        //make sure at least the minimum report interval passed after last reported time
        val oneHourAgoTime = Date()
        val cal = Calendar.getInstance()

        // The 3600-second fallback applies only when `dataReportConfig` is null. Otherwise the
        // config value is used, even if it is 0.
        var reportingIntervalOverHour = 3600
        UserDefaults.getInstance().dataReportConfig?.let {
            reportingIntervalOverHour = it.reportIntervalMinimumSeconds
        }

        // `cal` now marks the cutoff: the current time minus the minimum interval.
        cal.add(Calendar.SECOND, -1 * reportingIntervalOverHour)
        // Despite its name, `oneHourAgoTime` ends up holding the previous report's timestamp,
        // parsed from the payload string.
        oneHourAgoTime.time = DateUtils.parseDateFromPayload(prevDevice.timestamp).time

        PetsLogger.dTag("BLE - ***", "isToReportBattery battery changed is: $isBatteryLevelHasChanged")
        PetsLogger.dTag("BLE - ***", "isToReportBattery last reported too long ${oneHourAgoTime.before(
            cal.time
        )}")

        // This is the cutoff for the foreground check, 11 minutes before now.
        val elevenMinutesAgoTime = Calendar.getInstance()
        elevenMinutesAgoTime.add(Calendar.MINUTE, - 11)

        //if app is in foreground send update every 11 minutes
        if (MainApp.getInstance().isAppInForeground && oneHourAgoTime.before(elevenMinutesAgoTime.time)) {
            PetsLogger.dTag("BLE - ***", "App is in foreground and last reported time is more than 11 minutes ago")
            return true
        }

        //otherwise, send update once the minimum report interval has passed
        if (oneHourAgoTime.before(cal.time))
            PetsLogger.dTag("BLE - ***", "Device reported after more than an hour with IMEI $hardwareId found")

        // Either condition is enough, so a change below threshold is still reported once the last
        // report is older than the cutoff.
        return isBatteryLevelHasChanged || oneHourAgoTime.before(cal.time)
    }

    /**
     * Sums the steps across all increments and reports when the total strictly exceeds
     * `activityChangeThresholdSteps`, which is 24 without config. For example, increments of 10
     * and 20 give 30, which is over 24, so true; a total of exactly 24 gives false.
     */
    fun isToReportActivity(activityEntries: ActivityEntries?, hardwareId: String): Boolean {

        var shouldReportActivity: Boolean = UserDefaults.getInstance().dataReportConfig?.reportTriggers?.activityUpdate ?: true

        if (!shouldReportActivity)
            return false

        if (activityEntries == null) {
            PetsLogger.dTag("BLE - ***", "isToReportActivityData returning false, activityEntries is null")
            return false
        }

        // Null increments and an empty list both yield 0 steps.
        val numOfSteps = activityEntries.increments?.map { it.steps }?.sum() ?: 0L

        val dataReportConfig = UserDefaults.getInstance().dataReportConfig
        val reportTriggers = dataReportConfig?.reportTriggers

        val activityChangeThresholdSteps =
            if (dataReportConfig != null && reportTriggers != null) reportTriggers.activityChangeThresholdSteps else 24

        val isNumOfStepExceedsThreshold = numOfSteps > activityChangeThresholdSteps

        PetsLogger.dTag("BLE - ***", "isToReportActivityData number of steps is: $numOfSteps \nReturning $isNumOfStepExceedsThreshold")

        if (isNumOfStepExceedsThreshold) {
            PetsLogger.dTag("BLE - ***", "$numOfSteps steps activity reported to platform with IMEI $hardwareId found")
        }

        return isNumOfStepExceedsThreshold
    }

    /**
     * Unlike the other checks, the `locationUpdate` trigger defaults to false. The global
     * `reportLocationEnabled` setting must also be on.
     */
    fun isToReportLocation(context: Context, location: Location?, pet: AddPet, preferenceSettingsManager: PreferenceSettingsManager): Boolean {

        val isLocationReportEnabled = UserDefaults.getInstance().reportLocationEnabled
        val shouldReportLocation: Boolean = UserDefaults.getInstance().dataReportConfig?.reportTriggers?.locationUpdate ?: false

        if (isLocationReportEnabled && shouldReportLocation) {
            if (location == null) {
                PetsLogger.dTag("BLE - ***", "isToReportLocation: Location is null, returning false")
                return false
            }

            val currentRequestTime = Calendar.getInstance()
            // The previous location request is keyed by the hardware id of the pet's current
            // device.
            val lastRequest =
                preferenceSettingsManager.getLastLocationRequest(pet.currentDevice?.hardwareId)
            // Wraps the new location in a request, stamped with the current time in payload format
            // and with its other fields null, so the extension can compare it with `lastRequest`.
            val newDataRequest = ReportDeviceDataRequest(null,
                location.toLocationModel(
                    DateUtils.formatDateForPayload(currentRequestTime.time)
                ), null, null
            )

            // The imported extension on the request, not this method.
            return newDataRequest.isToReportLocation(
                lastRequest,
                location,
                currentRequestTime,
                pet.currentDevice!!.hardwareId
            )
        }

        PetsLogger.dTag("BLE - ***", "location reporting is disabled,  returning false")
        return false
    }
}
