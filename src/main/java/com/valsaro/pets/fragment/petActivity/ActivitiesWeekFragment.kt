/*
 * Shows a pet's activity grouped by week of the year. newInstance stores a DeviceActivity in the
 * arguments, and onCreateView groups its daily items by week number. onViewCreated reverses the
 * groups and hands them, with the weekly and monthly averages, to WeeklyChartRecyclerViewAdapter.
 * Both fields are lateinit, so the fragment must be created through newInstance with a
 * DeviceActivity, or onViewCreated throws.
 */
package com.valsaro.pets.fragment.petActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsaro.pets.R
import com.valsaro.pets.adapter.WeeklyChartRecyclerViewAdapter
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.model.activity.MonthlyAverage
import com.valsaro.pets.model.activity.WeeklyAverage
import com.valsaro.pets.util.DateUtils
import java.util.Calendar

private const val ACTIVITY_ITEMS = "activity_item"

class ActivitiesWeekFragment : Fragment() {

    private lateinit var activityItems: Triple<Map<Int, List<DailyActivityItem>>, List<WeeklyAverage>, List<MonthlyAverage>>
    /**
     * Holds the reversed week list plus the averages, which is exactly the value given to the
     * adapter.
     */
    private lateinit var dataSrc: Triple<List<Pair<Int, List<DailyActivityItem>>>, List<WeeklyAverage>, List<MonthlyAverage>>


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let {
            it.getParcelable<DeviceActivity>(ACTIVITY_ITEMS).let { deviceActivity ->
                if (deviceActivity != null) {
                    activityItems = groupByWeek(deviceActivity)
                }
            }
        }

        return inflater.inflate(R.layout.fragment_activities_week, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Entries keep the order in which each week first appeared and are then reversed; for
        // example weeks [10, 11, 12] become [12, 11, 10].
        val l = activityItems.first.toList().reversed()
        val (_, second, third) = activityItems

        dataSrc = Triple(l, second, third)
        view.findViewById<RecyclerView>(R.id.week_activities_rv).adapter = WeeklyChartRecyclerViewAdapter(dataSrc, activity as AppCompatActivity)
        view.findViewById<RecyclerView>(R.id.week_activities_rv).layoutManager = LinearLayoutManager(activity)
    }


    /**
     * Keys each item by the WEEK_OF_YEAR field of its parsed date; a null dailyActivity or a null
     * parse result throws through the !! operators.
     */
    fun groupByWeek(data: DeviceActivity): Triple<Map<Int, List<DailyActivityItem>>, List<WeeklyAverage>, List<MonthlyAverage>> {
        return data.dailyActivity!!.groupBy {
            DateUtils.parseGroupForWeek(it.date)!!.get(Calendar.WEEK_OF_YEAR)
        }.let {
            Triple(it, data.weeklyAverages, data.monthlyAverages)
        }
    }


    companion object {

        fun newInstance(deviceActivity: DeviceActivity) =
            ActivitiesWeekFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ACTIVITY_ITEMS, deviceActivity)
                }
            }
    }
}
