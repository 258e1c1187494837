/*
 * Parcelable activity entry. The date defaults to empty text, steps default to zero, and the
 * hourly entries may be null.
 */
package com.valsaro.pets.model.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DailyActivityItem(
    val date: String = "",
    val hourlyActivity: List<HourlyActivityItem>?,
    val secondsAppliedToGoal: Int,
    val steps: Int = 0) : Parcelable
