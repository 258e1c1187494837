/*
 * Parcelable holder of a daily activity goal and an optional recommended goal that may be null.
 */
package com.valsaro.pets.model.activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivityGoals(
    val dailyActivityGoal: Int,
    val dailyActivityGoalRecommendation: Int?
) : Parcelable
