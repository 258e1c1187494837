/*
 * Parcelable summary of device activity. Daily entries may be null, while the weekly and monthly
 * averages default to empty lists.
 */
package com.valsaro.pets.model.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DeviceActivity(
    val latestActivity: String = "",
    val earliestActivity: String = "",
    val dailyActivity: List<DailyActivityItem>?,
    val weeklyAverages: List<WeeklyAverage> = emptyList(),
    val monthlyAverages: List<MonthlyAverage> = emptyList()
) : Parcelable
