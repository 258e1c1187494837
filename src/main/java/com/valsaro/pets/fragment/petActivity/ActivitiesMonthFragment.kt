/*
 * Shows a pet's activity grouped by month. newInstance stores a DeviceActivity in the arguments,
 * and onCreateView groups its daily items by month name, keeping the weekly and monthly averages
 * alongside. onViewCreated then turns the groups into a reversed list for
 * MonthlyChartRecyclerViewAdapter. When the bundle has no DeviceActivity, the field stays null, an
 * error is logged and the list gets no adapter.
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
import com.valsaro.pets.adapter.MonthlyChartRecyclerViewAdapter
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.model.activity.MonthlyAverage
import com.valsaro.pets.model.activity.WeeklyAverage
import com.valsaro.pets.util.DateUtils
import timber.log.Timber

private const val ACTIVITY_ITEMS = "activity_item"

class ActivitiesMonthFragment : Fragment() {

    /**
     * Null until onCreateView finds a DeviceActivity in the arguments.
     */
    private var activityItems: Triple<Map<String, List<DailyActivityItem>>, List<WeeklyAverage>, List<MonthlyAverage>>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let {
            it.getParcelable<DeviceActivity>(ACTIVITY_ITEMS).let { deviceActivity ->
                if (deviceActivity != null) {
                    activityItems = groupByMonth(deviceActivity)
                }
            }
        }

        return inflater.inflate(R.layout.fragment_activities_week, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activityItems.let {
            if (it != null) {
                val rv = view.findViewById<RecyclerView>(R.id.week_activities_rv)
                // Map entries become pairs in their grouping order and are then reversed, so the
                // month grouped last is shown first; for example keys [A, B] become [B, A].
                val l = it.first.toList().reversed()

                val (_, second, third) = it
                val triple = Triple(l, second, third)

                rv.adapter = MonthlyChartRecyclerViewAdapter(triple, activity as AppCompatActivity)
            } else {
                Timber.e("no activity items provided in bundle for ActivitiesMonthFragment")
            }
        }

        // The layout manager is set even when no adapter was attached; activity!! throws if the
        // fragment is detached.
        view.findViewById<RecyclerView>(R.id.week_activities_rv).layoutManager = LinearLayoutManager(activity!!)
    }


    /**
     * groupBy keeps keys in the order each first appears in dailyActivity; a null dailyActivity
     * throws here.
     */
    fun groupByMonth(data: DeviceActivity): Triple<Map<String, List<DailyActivityItem>>, List<WeeklyAverage>, List<MonthlyAverage>> {
        return data.dailyActivity!!.groupBy { dailyActivity ->
            DateUtils.parseGroupNameForMonth(dailyActivity.date)
        }.let {
            Triple(it, data.weeklyAverages, data.monthlyAverages)
        }
    }


    companion object {

        fun newInstance(deviceActivity: DeviceActivity) =
            ActivitiesMonthFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ACTIVITY_ITEMS, deviceActivity)
                }
            }
    }
}
