/*
 * Shows a pet's daily activity items as a chart list. newInstance packs the items into the
 * arguments bundle, onCreateView unpacks them, and onViewCreated reverses them and hands them to
 * DailyChartRecyclerViewAdapter. scrollToPositionByDate reads the same field, works only once the
 * view exists, and its positions follow that reversed order.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valsaro.pets.R
import com.valsaro.pets.adapter.DailyChartRecyclerViewAdapter
import com.valsaro.pets.model.activity.DailyActivityItem

/**
 * Bundle key that newInstance writes and onCreateView reads for the item list.
 */
private const val ARG_PARAM1 = "param1"


/**
 * represents daily activities data for a pet
 */
class ActivitiesDayFragment : Fragment() {

    /**
     * Set only from the arguments bundle; if the fragment is not built through newInstance it
     * stays uninitialized and onViewCreated throws.
     */
    private lateinit var activityItems: ArrayList<DailyActivityItem>
    private var pullingToRefresh = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let {
            activityItems = it.getParcelableArrayList(ARG_PARAM1)!!
        }

        return inflater.inflate(R.layout.fragment_activities_day, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureSwipeDownToRefresh()
        // Reverses into a new list so the adapter shows the last item first; for example [d1, d2,
        // d3] becomes [d3, d2, d1].
        activityItems = if (activityItems.isNotEmpty()) {
            ArrayList(activityItems.reversed())
        } else arrayListOf()

        view.findViewById<RecyclerView>(R.id.chart_rv).adapter = DailyChartRecyclerViewAdapter(activityItems, activity as AppCompatActivity)
        view.findViewById<RecyclerView>(R.id.chart_rv).layoutManager = LinearLayoutManager(activity)
    }


    private fun configureSwipeDownToRefresh() {
        hideDefaultSwipeToRefreshSpinner()

        // The listener raises pullingToRefresh and, if the layout reports it is refreshing, stops
        // the spinner and clears the flag at once, so no reload happens here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener {
            pullingToRefresh = true

            if (requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
                pullingToRefresh = false
            }
        }
    }


    private fun hideDefaultSwipeToRefreshSpinner() {
        // The recolor calls below run only if the reflective lookup of mCircleView succeeds; a
        // NoSuchFieldException skips them and only prints the trace.
        try {
            val mCircleViewField = requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).javaClass.getDeclaredField("mCircleView")
            mCircleViewField.isAccessible = true

            // recolor the refresh spinner and its background
            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setColorSchemeResources(R.color.white)
            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setProgressBackgroundColorSchemeResource(R.color.brandMagenta)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
    }


    /**
     * Scrolls to the last item whose date equals the argument and falls back to the last position
     * when nothing matches; for dates [a, b, a], both a and an unknown c give index 2, while b
     * gives 1.
     */
    fun scrollToPositionByDate(date: String) {
        var lastFoundIndex = activityItems.size - 1

        activityItems.forEachIndexed { index, it ->
            if (it.date == date) {
                lastFoundIndex = index
            }
        }

        // Only an empty list leaves -1 here.
        if (lastFoundIndex < 0) return

        requireView().findViewById<RecyclerView>(R.id.chart_rv).smoothScrollToPosition(lastFoundIndex)
    }


    companion object {

        fun newInstance(activityItems: ArrayList<DailyActivityItem>) =
            ActivitiesDayFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_PARAM1, activityItems)
                }
            }
    }
}
