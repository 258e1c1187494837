/*
 * Shows a chosen pet's adventures as a list for one day, with a date picker and a button that
 * starts live tracking. The pet arrives as a parcelable argument read in onCreate.
 * onActivityCreated builds the adapter, gets the view model for that pet and observes its
 * adventure list, switching the binding between list and empty states. A picked date comes back
 * from a calendar dialog through onActivityResult, which updates the view model's selection and
 * the date label. configureAdapter needs the view to exist, and the observer skips every update
 * until the adapter is set.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.adapter.AdventureListAdapter
import com.valsaro.pets.adapter.itemDecoration.VerticalItemDecoration
import com.valsaro.pets.databinding.AdventureListFragmentBinding
import com.valsaro.pets.enums.AnalyticsCategory
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.timeline.factory.AdventureListViewModelFactory
import com.valsaro.pets.model.timeline.viewmodel.AdventureListViewModel
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.hideKeyboard
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AdventureListFragment: BaseFragment() {

    companion object {

        /**
         * Passed to the calendar dialog through setTargetFragment and matched again in
         * onActivityResult.
         */
        const val CALENDAR_REQUEST_CODE = 0

        const val PET_KEY = "PET_KEY"

        /**
         * Stores the pet in the arguments bundle under PET_KEY so that onCreate can read it back
         * when the fragment is re-created.
         */
        fun newInstance(petId: AddPet): AdventureListFragment {
            val args = Bundle()
            val fragment = AdventureListFragment()
            args.putParcelable(PET_KEY, petId)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var binder: AdventureListFragmentBinding

    private lateinit var selectedPet: AddPet

    lateinit var adapter: AdventureListAdapter

    /**
     * Millis of the date picked in the calendar dialog; while it is null the empty-state text
     * keeps its wording for today.
     */
    private var timeInMillis: Long? = null

    /**
     * Calendar built from timeInMillis; onResume uses it to restore the date label after the
     * fragment comes back.
     */
    private var date: Calendar? = null

    /**
     * Copied into the adapter once, in configureAdapter, so it must be set through setListener
     * before onActivityCreated runs to reach the adapter.
     */
    var listener: ViewAdventureCallback? = null

    private lateinit var viewModel: AdventureListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle = arguments
        if (bundle != null) {
            // The fragment must be created through newInstance, because selectedPet is read in
            // onViewCreated, onResume and the view model factory.
            selectedPet = bundle.getParcelable<AddPet>(PET_KEY)!!
        }


    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View? {
       
        binder = DataBindingUtil.inflate(inflater, R.layout.adventure_list_fragment, container, false)

        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureAdapter()

        // The factory supplies the activity and the pet, and the view model is scoped to this
        // fragment, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this,
                AdventureListViewModelFactory(this.requireActivity(), selectedPet))
                .get(AdventureListViewModel::class.java)


        viewModel.getAdventures().observe(viewLifecycleOwner, object : Observer<List<AdventureTimeline?>?> {
            override fun onChanged(adventures: List<AdventureTimeline?>?) {

                // Ignore updates until the adapter has been created
                if (this@AdventureListFragment::adapter.isInitialized) {
                    val adventureList: List<AdventureTimeline> = adventures as List<AdventureTimeline>
                    if (adventureList.isNotEmpty()) {
                        binder.setHasAdventures(true)
                        // A single adventure gets a white background and two or more get grey.
                        if (adventureList.size == 1) binder.adventureRecyclerView.setBackgroundResource(R.color.white)
                        else binder.adventureRecyclerView.setBackgroundResource(R.color.grey)
                        adapter.setAdventureList(adventureList)
                        adapter.notifyDataSetChanged()

                    } else {
                        binder.setHasAdventures(false)
                        // The default empty-state wording refers to today, and the secondary text
                        // names the pet held in UserDefaults, or is left blank when none is
                        // selected.
                        binder.noDataContainer.findViewById<TextView>(R.id.no_data_available_text).text = getString(R.string.no_adventures_today)
                        binder.noDataContainer.findViewById<TextView>(R.id.no_data_available_secondary_text).text = getString(R.string.no_recorded_adventures_today, UserDefaults.getInstance().selectedPet?.name ?: "")
                        // The general wording replaces the default only when a date has been
                        // picked and that date is not today.
                        timeInMillis?.let { timeInMillis ->
                            if (!DateUtils.isToday(Date(timeInMillis))) {
                                binder.noDataContainer.findViewById<TextView>(R.id.no_data_available_text).text = getString(R.string.no_adventures)
                                binder.noDataContainer.findViewById<TextView>(R.id.no_data_available_secondary_text).text = getString(R.string.no_recorded_adventures)
                            }
                        }
                    }
                }
            }
        })
        // Wires the layout and click listeners once the observer is in place.
        configureViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState )

        activity?.let {
            var appBarTitle = it.findViewById<TextView>(R.id.toolbar_title_textview)
            // The title view belongs to the activity layout, so onResume sets it again whenever
            // this fragment returns to the front.
            appBarTitle.text = getString(R.string.pet_adventure_app_bar_title, selectedPet.name)
        }
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            var appBarTitle = it.findViewById<TextView>(R.id.toolbar_title_textview)
            appBarTitle.text = getString(R.string.pet_adventure_app_bar_title, selectedPet.name)

            // Restores the label for a date picked earlier; with no pick the label keeps its
            // layout default.
            date?.let {
                binder.dateLabel.text = if(DateUtils.isToday(it.time)) activity!!.getString(R.string.today)
                else SimpleDateFormat("MMM dd, yyyy", Locale.US).format(it.time)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result changes nothing, and the earlier date and list stay as they were.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == CALENDAR_REQUEST_CODE) {
            // getLongExtra returns -1 when the extra is absent; only a null intent leaves
            // timeInMillis null and skips the update below.
            timeInMillis = data?.getLongExtra("DATE_IN_MILLIS", -1)
            timeInMillis?.let {
                date = Calendar.getInstance()
                date?.timeInMillis = it
                viewModel.setSelectedAdventures(date?.time)
                // The current day shows the "today" string; other days use US month names, for
                // example "Mar 05, 2021".
                binder.dateLabel.text = if(DateUtils.isToday(date?.time!!)) activity!!.getString(R.string.today)
                else SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date?.time!!)
            }
        }
    }

    fun setListener(fragment: LocationHistoryFragment) {
        listener = fragment
    }

    private fun configureAdapter() {

        val linearLayoutManager by lazy {
            LinearLayoutManager(activity)
        }

        requireView().findViewById<RecyclerView>(R.id.adventure_recycler_view).apply {
            layoutManager = linearLayoutManager
        }

        // The adapter receives this fragment and the listener's value at this moment, so assigning
        // listener later does not reach it.
        adapter = AdventureListAdapter(getActivity()!!, this).apply {
            setListener(this@AdventureListFragment.listener)
        }

        requireView().findViewById<RecyclerView>(R.id.adventure_recycler_view).apply {
            // Adds vertical spacing of 10 dp, converted to pixels, between items.
            addItemDecoration(VerticalItemDecoration(LinearLayoutManager.VERTICAL, ConversionUtil.dpToPx(10), false, false, false))
        }


        requireView().findViewById<RecyclerView>(R.id.adventure_recycler_view).apply {
            adapter = this@AdventureListFragment.adapter
        }

    }

    /**
     * Keeps adventures whose start formats to the same string as the current moment, so the result
     * follows the real clock, not the picked date.
     */
    private fun getSelectedDateAdventures(adventures: List<AdventureTimeline>): List<AdventureTimeline> {
        return adventures.filter {
            getFormattedDate(it.startDateTime) == getFormattedDate(Calendar.getInstance().time)
        }.toMutableList()
    }

    private fun getFormattedDate(date: Date): String {
        // Formats the date with a fixed ISO-style pattern in the default time zone, then hands
        // that string to DateUtils for the final form that the comparison uses.
        return DateUtils.formatNotificationCreatedDate(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(date.time))
    }

    private fun configureViews() {
        binder.apply {
            // Runs on every layout pass, so canScroll follows the content. It is true when the
            // list can move up (-1) or down (1), which means its items are taller than the view.
            this.adventureRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@apply.canScroll = binder.adventureRecyclerView.canScrollVertically(-1) || binder.adventureRecyclerView.canScrollVertically(1)
                }
            })
        }

        binder.dateContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view!!.hideKeyboard()
                // The dialog sends its result through the target fragment to onActivityResult.
                // When fragmentManager is null, the click returns without showing the dialog.
                CalendarDialogFragment.newInstance(true).apply {
                    setTargetFragment(this@AdventureListFragment, CALENDAR_REQUEST_CODE)
                }.show(fragmentManager ?: return, CalendarDialogFragment.TAG)
            }
        })


        binder.recordAdventureButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Logs the tap under the ADVENTURE category before the permission checks, so the
                // event is recorded even if navigation does not happen.
                Analytics.trackEvent(AnalyticsKeys.ADVENTURE_SUMMARY_RECORD_BUTTON.eventType, mutableMapOf("property" to AnalyticsCategory.ADVENTURE.name), 2)
                navigateToPetTimelineFragment()
            }
        })

    }

    private fun navigateToPetTimelineFragment() {
        // Navigation needs location services switched on and fine location granted; otherwise the
        // user sees the location popup or a permission request instead.
        if (PermissionsUtil.isLocationOn(activity!!)) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The pet must have a current device, because its id is force-unwrapped; the
                // sensors may be null.
                val trackingData = TrackingData(selectedPet.currentDevice?.id!!, selectedPet.currentDevice?.latestSensors ?: null)
                this.activity!!.supportFragmentManager
                        .beginTransaction()
                        .replace(if (activity is MainActivity) R.id.container else R.id.fragment_container, PetTimelineFragment.newInstance(trackingData, selectedPet))
                        .commit()
            } else {
                // Asks for fine location with request code 5 and does not navigate in this call.
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 5)
            }
        } else {
            PermissionsUtil.showLocationOffPopup(activity!!)
        }
    }
}
