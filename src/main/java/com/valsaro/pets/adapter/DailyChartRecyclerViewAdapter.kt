/*
 * Fills one row per DailyActivityItem, each showing one day's active time, title, goal ribbon and
 * hourly chart. For every bind it reads the selected pet's daily goal and latest sensor update
 * time from the UserDefaults singleton. Whether any hour has steps, together with whether the
 * title reads as today, decides whether the row shows active time or a waiting message.
 */
package com.valsaro.pets.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.enums.ChartType
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.HourlyActivityItem
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.viewHolder.ActivityChartViewHolder
import java.util.TimeZone
import kotlin.math.roundToInt

class DailyChartRecyclerViewAdapter(
    val items: ArrayList<DailyActivityItem>,
    val context: AppCompatActivity
) : RecyclerView.Adapter<ActivityChartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityChartViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_day_activities, parent, false)
        return ActivityChartViewHolder(itemView, context)
    }

    override fun onBindViewHolder(holder: ActivityChartViewHolder, position: Int) {
        // Seconds are rounded to whole minutes: for example, 5430 s gives 90.5, which rounds to 91
        // minutes and reads "1 hr 31 min".
        val activeMinutes = (items[position].secondsAppliedToGoal / 60.0).roundToInt()
        val activeHours = activeMinutes / 60
        val minutesRemainder = activeMinutes % 60
        holder.activeTime.text = when {
            // Caps the label at a full day, so 1500 minutes (25 hr) shows as "24 hr".
            activeHours >= 24 && minutesRemainder >= 0 -> "24 hr"
            activeHours > 0 -> "$activeHours hr $minutesRemainder min"
            activeMinutes > 0 -> "$activeMinutes min"
            else -> "--"
        }
        holder.titleTv.text = DateUtils.formatActivityDay(
            items[position].date,
            context,
            TimeZone.getDefault().id
        )
        // A missing pet, goal or goal value becomes 0, which keeps the ribbon hidden.
        val activityGoal = UserDefaults.getInstance().selectedPet?.goals?.dailyActivityGoal ?: 0
        if (activityGoal > 0 && activityGoal <= activeMinutes) {
            holder.goalReachedRibbon.visibility = View.VISIBLE
        } else {
            holder.goalReachedRibbon.visibility = View.GONE
        }
        holder.initChart(ChartType.DAILY, null)
        holder.setDailyChartData(items[position].hourlyActivity)
        // A null hourly list counts as no activity.
        val hasActivity = items[position].hourlyActivity?.let { hasActivity(it) } ?: false

        hasActivity.let {
            // Today is detected by the formatted title containing the localized today string, so
            // these toggles depend on formatActivityDay's wording.
            holder.notEnoughDataTv.visibility = if (!it && holder.titleTv.text.contains(context.getString(R.string.today))) View.VISIBLE else View.GONE
            holder.checkBackLaterTv.visibility = if (!it && holder.titleTv.text.contains(context.getString(R.string.today))) View.VISIBLE else View.GONE
            holder.activeTime.visibility = if (it || !holder.titleTv.text.contains(context.getString(R.string.today))) View.VISIBLE else View.GONE
            holder.activeTimeTitle.visibility = if (it || !holder.titleTv.text.contains(context.getString(R.string.today))) View.VISIBLE else View.GONE
            holder.lastUpdatedTime.visibility = if (it && holder.titleTv.text.contains(context.getString(R.string.today))) View.VISIBLE else View.GONE
            holder.lastUpdatedTime.text = DateUtils.getRelativeTimestamp(UserDefaults.getInstance().selectedPet?.currentDevice?.latestSensors?.activity?.updateDate)
        }
    }

    override fun getItemCount() = items.size

    /**
     * Returns true at the first hour with positive steps; an empty list gives false.
     */
    fun hasActivity(activities: List<HourlyActivityItem>):Boolean {
        activities.forEach {
            if (it.steps > 0){
                return true
            }
        }
        return false
    }
}
