/*
 * Builds a pet's activity screen: a header with avatar, battery and location icons, the daily
 * goal, two recommendation cards, and a Day/Week/Month pager of charts. onCreateView attaches the
 * view-model observers, binds the header and then calls loadActivities. A success result is stored
 * in activitiyData, and a later BIND_ACTIVITY_GOALS_DATA command builds the tabs from it if it
 * holds daily activity. Errors reset activitiyData to an empty DeviceActivity. The selected pet is
 * read from UserDefaults on every access, and goal and profile editing open by replacing
 * R.id.container.
 */
package com.valsaro.pets.fragment.petActivity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.adapter.SimplePagerAdapter
import com.valsaro.pets.databinding.FragmentPetActivityBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.fragment.BaseFragment
import com.valsaro.pets.fragment.PetProfileFragment
import com.valsaro.pets.fragment.PetTimelineFragment
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.activity.DailyActivityItem
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.enums.BatteryState
import com.valsaro.pets.model.enums.LocationState
import com.valsaro.pets.model.enums.Status
import com.valsaro.pets.model.timeline.viewmodel.PetsActivityViewModel
import com.valsaro.pets.util.ActivityHelper
import com.valsaro.pets.util.DialogAlertsUtil
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ActivitiesFragment : BaseFragment() {

    private lateinit var binding: FragmentPetActivityBinding
    private val viewModel: PetsActivityViewModel by viewModels { viewModelFactory }
    /**
     * Set to empty data by loadActivities before any request, replaced by a success result and
     * reset on error; doFinallyOnGetActivityGoals and setupTabs read it.
     */
    lateinit var activitiyData: DeviceActivity
    /**
     * Emptied by clearData when the fragment is destroyed.
     */
    var activitiesMap = mutableListOf<DailyActivityItem>()
    private var tabsAdapter: SimplePagerAdapter? = null
    /**
     * Not cached, so each read returns whatever pet UserDefaults holds at that moment; when it is
     * null, most header binding and both recommendation cards are skipped.
     */
    private val pet: AddPet?
        get() = UserDefaults.getInstance().selectedPet

    /**
     * False when no pet is selected; after onRecommendationDismissed stores false for the pet, it
     * stays false for that pet.
     */
    private val shouldShowActivityPrompt: Boolean
        get() {
            pet?.let { currentPet ->
                return UserDefaults.getInstance().shouldShowActivityRecommendation(currentPet)
            }

            return false
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pet_activity, container, false)
        // Observers are attached before loadActivities starts the request.
        subscribeToNavigationChanges()
        binding.isToShowCharts = true
        binding.selectedPet = pet

        pet?.avatarUrl?.let {
            Glide.with(this).load(it)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions.placeholderOf(R.drawable.pet_placeholder))
                .into(binding.pet.itemPetLayoutImageview)
        }

        binding.keepPetActive.text = getString(R.string.activities_keep_pet_active, pet?.name)
        binding.activityRecommendationText.text = getString(R.string.activities_recommendation_duration_text, pet?.goals?.dailyActivityGoalRecommendation)

        // Starts on the Day tab, the only tab where either recommendation card can be shown.
        checkActivityRecommendationDisplay(currentTab = 0)

        binding.promptActivityRecommendationAgeWeight.setOnClickListener { onEnterAgeWeightClicked() }

        binding.closePromptActivityRecommendationCard.setOnClickListener {
            binding.promptActivityRecommendationCard.visibility = View.GONE
            onRecommendationDismissed()
        }

        binding.closeActivityRecommendationCard.setOnClickListener {
            binding.activityRecommendationCard.visibility = View.GONE
            onRecommendationDismissed()
        }

        pet?.let { bindSensorData(it) }

        // A missing device or missing offline flag counts as offline here, so isDeviceOnline is
        // true only when offline is exactly false.
        val offline = pet?.currentDevice?.offline

        if (offline != null) {
            binding.isDeviceOnline = !offline
        }else{
            binding.isDeviceOnline = false
        }

        // Only an explicit offline == true dims the avatar; a null flag leaves full opacity even
        // though isDeviceOnline is false.
        if (offline == true) binding.pet.itemPetLayoutImageview.alpha = 0.5F

        loadActivities()

        return binding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.petActivityViewedEvent()
    }

    override fun onResume() {
        super.onResume()
        activity!!.findViewById<TextView>(R.id.toolbar_title_textview).text = getString(R.string.activityTitle)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing goal counts as 0, so hasDailyGoal is true only for a goal above zero.
        binding.hasDailyGoal = (pet?.goals?.dailyActivityGoal ?: 0) > 0

        pet?.goals?.dailyActivityGoal?.let { dailyGoal ->

            val hours = (dailyGoal / 60)
            val minutes = dailyGoal % 60

            binding.dailyGoalDisplay.text = when {
                hours == 1 && minutes == 0 -> "$hours hour"
                hours > 1 && minutes == 0 -> "$hours hours"
                hours > 0 -> "$hours hr $minutes min"
                dailyGoal > 0 -> "$dailyGoal min"
                else -> "None"
            }
            binding.editGoalButtonText.text = if (dailyGoal > 0)
                getString(R.string.manage_goal)
            else
                getString(R.string.set_a_daily_goal)
            // This listener is set only when the pet has a goal value; editGoalButton below is
            // wired in every case.
            binding.editIcon.setOnClickListener {
                Analytics.trackEvent(AnalyticsKeys.MANAGE_GOALS.eventType)
                transaction()
            }
        }
        binding.editGoalButton.setOnClickListener {
            // The label set above decides the event, so a goal above zero logs MANAGE_GOALS and a
            // zero goal logs SET_GOALS.
            if (binding.editGoalButtonText.text == getString(R.string.manage_goal)) {
                Analytics.trackEvent(AnalyticsKeys.MANAGE_GOALS.eventType)
            } else {
                Analytics.trackEvent(AnalyticsKeys.SET_GOALS.eventType)
            }
            transaction()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Code 5 and the single fine-location permission match the request made in
            // navigateToPetTimelineFragment, so a grant retries that navigation; a denial does
            // nothing.
            if (requestCode == 5 && permissions.contentEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
                navigateToPetTimelineFragment()
            }
        }
    }

    private fun onEnterAgeWeightClicked() {
        fragmentManager!!.beginTransaction()
            .replace(R.id.container, PetProfileFragment.newInstance(true))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Stored per pet, so shouldShowActivityPrompt returns false for this pet from then on.
     */
    private fun onRecommendationDismissed() {
        pet?.run {
            UserDefaults.getInstance().shouldShowActivityRecommendation(this, false)
        }
    }

    fun transaction() {
        fragmentManager!!.beginTransaction()
            .replace(R.id.container, SetActivitiesGoalFragment.newInstance())
            .addToBackStack(null)
            .commit()
    }

    private fun navigateToPetTimelineFragment() {
        // Location services are checked first and the permission second; a missing permission is
        // requested with code 5 and handled in onRequestPermissionsResult.
        if (PermissionsUtil.isLocationOn(activity!!)) {
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                val data = TrackingData(pet?.currentDevice?.id, pet?.currentDevice?.latestSensors)
                // The container id depends on the host activity type.
                val containerId = if (activity!! is MainActivity) R.id.container else R.id.fragment_container
                activity!!.supportFragmentManager.beginTransaction()
                    .replace(containerId, PetTimelineFragment.newInstance(data, pet))
                    .addToBackStack(null)
                    .commit()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 5)
            }
        } else {
            PermissionsUtil.showLocationOffPopup(activity!!)
        }
    }

    private fun setupTabs() {
        // Pages are added only while the adapter has none. Later data loads reuse the
        // existing pages, so tabs are never duplicated, and the new results are not passed to
        // them.
        if (tabsAdapter == null) {
            tabsAdapter = SimplePagerAdapter(childFragmentManager)
        }
        // Each Single is built from activitiyData and the profile creation date. zip emits once
        // all three succeed; work runs on the io scheduler, results arrive on the main thread, and
        // the spinner stays up until the stream ends.
        val date = viewModel.profileCreatedDateTime
        val day = ActivityHelper.populateMissingDataForDay(activitiyData,date)
        val week = ActivityHelper.populateMissingDataForWeek(activitiyData,date)
        val month = ActivityHelper.populateMissingDataForMonth(activitiyData,date)
        Single.zip(day, week,month, { dayData, weekData,monthData -> arrayOf(dayData, weekData,monthData) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingSpinner() }
            .doAfterTerminate { hideLoadingSpinner() }
            .subscribe({

                if (tabsAdapter?.count == 0) {
                    // The array order is day, week, month, which matches the pager positions 0, 1
                    // and 2 used by selectTab.
                    tabsAdapter?.addFragment(ActivitiesDayFragment.newInstance(it[0].dailyActivity as ArrayList<DailyActivityItem>), getString(R.string.day))
                    tabsAdapter?.addFragment(ActivitiesWeekFragment.newInstance(it[1]), getString(R.string.week))
                    tabsAdapter?.addFragment(ActivitiesMonthFragment.newInstance(it[2]), getString(R.string.month))
                    tabsAdapter?.notifyDataSetChanged()
                }
            }, {
                Timber.e(it)
            }).disposedBy(bag)

        // The adapter is attached right away while it may still be empty; notifyDataSetChanged
        // fills the pager when the zip result arrives.
        binding.pager.adapter = tabsAdapter
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate the chart
        // fragments.
        binding.pager.offscreenPageLimit = 2
        // Returning false leaves the touch to the scroll view, while its parent is told not to
        // intercept it.
        binding.scrollView.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        // setOnPageChangeListener replaces one listener slot, and addOnPageChangeListener below
        // adds another, so both receive page events.
        binding.pager.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.pager.parent.requestDisallowInterceptTouchEvent(true)
            }
        })

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Each run of setupTabs returns the pager to the Day tab.
        selectTab(0)

        // Only a change to checked reacts. selectTab sets isChecked on every toggle, so swiping to
        // a new page also fires this listener and logs the tab event.
        binding.toggleDay.setOnCheckedChangeListener { _, state ->
            if (state) {
                Analytics.trackEvent(AnalyticsKeys.ACTIVITY_DAY_TAB.eventType)
                selectTab(0)
            }
        }

        binding.toggleWeek.setOnCheckedChangeListener { _, state ->
            if (state) {
                Analytics.trackEvent(AnalyticsKeys.ACTIVITY_WEEK_TAB.eventType)
                selectTab(1)
            }
        }

        binding.toggleMonth.setOnCheckedChangeListener { _, state ->
            if (state) {
                Analytics.trackEvent(AnalyticsKeys.ACTIVITY_MONTH_TAB.eventType)
                selectTab(2)
            }
        }
    }

    /**
     * The selected toggle is checked, disabled so it cannot be unchecked, and drawn flat; the
     * other two stay enabled and raised by tab_elevation.
     */
    private fun selectTab(position: Int) {
        checkActivityRecommendationDisplay(position)

        binding.toggleDay.isChecked = position == 0
        binding.toggleDay.isEnabled = position != 0
        binding.tabDay.cardElevation = if (position != 0) resources.getDimension(R.dimen.tab_elevation) else 0f

        binding.toggleWeek.isChecked = position == 1
        binding.toggleWeek.isEnabled = position != 1
        binding.tabWeek.cardElevation = if (position != 1) resources.getDimension(R.dimen.tab_elevation) else 0f

        binding.toggleMonth.isChecked = position == 2
        binding.toggleMonth.isEnabled = position != 2
        binding.tabMonth.cardElevation = if (position != 2) resources.getDimension(R.dimen.tab_elevation) else 0f

        binding.pager.currentItem = position
    }

    /**
     * Cards appear only on tab 0 for a pet of type DOG whose recommendation flag is on. Missing
     * weight or birthdate shows the prompt card. Otherwise the recommendation card shows when the
     * goal is below the recommendation: a goal of 30 with a recommendation of 60 shows it, and a
     * goal of 60 with a recommendation of 60 hides it. A missing goal counts as -1. Every other
     * case hides both cards.
     */
    private fun checkActivityRecommendationDisplay(currentTab: Int) {
        pet?.let { currentPet ->
            if (currentTab == 0 && currentPet.petType == "DOG" && shouldShowActivityPrompt) {
                if (currentPet.weight == null || currentPet.birthdate == null) {
                    binding.promptActivityRecommendationCard.visibility = View.VISIBLE
                    binding.activityRecommendationCard.visibility = View.GONE
                } else {
                    val dailyActivityRecommendation = currentPet.goals?.dailyActivityGoalRecommendation
                    val dailyActivityGoal = currentPet.goals?.dailyActivityGoal ?: -1

                    binding.promptActivityRecommendationCard.visibility = View.GONE
                    binding.activityRecommendationCard.visibility = if (dailyActivityRecommendation != null && dailyActivityGoal < dailyActivityRecommendation)
                        View.VISIBLE
                    else
                        View.GONE
                }

                return
            }
        }

        binding.promptActivityRecommendationCard.visibility = View.GONE
        binding.activityRecommendationCard.visibility = View.GONE
    }

    private fun loadActivities() {
        DialogUtil.showLoadingDialog(requireActivity())

        // Data is reset before the request, so activitiyData is set even if no result arrives;
        // without a pet id no request is made.
        initialiseActivityData()
        pet?.id?.let { viewModel.getPetsActivityData(it) }
    }

    private fun subscribeToNavigationChanges() {
        // Only the success code is handled; it just stores the data, and the charts are built
        // later when BIND_ACTIVITY_GOALS_DATA arrives.
        viewModel.getActivityGoals.observe(viewLifecycleOwner, { (first, second): Pair<Int, DeviceActivity> ->
            when (first) {
                PetsActivityViewModel.GET_PET_ACTIVITY_GOALS_SUCCESS -> onGetActivityGoalsSuccess(second)
            }
        })

        viewModel.navigationCommand.observe(viewLifecycleOwner, {
            when (it) {
                PetsActivityViewModel.BIND_ACTIVITY_GOALS_DATA -> doFinallyOnGetActivityGoals()
                PetsActivityViewModel.ON_GET_ACTIVITY_GOALS_ERROR -> initialiseActivityData()
            }
        })

        viewModel.httpExceptionNavigationCommand.observe(viewLifecycleOwner, { (first, second, third): Triple<Int, Int, String?> ->
            when (first) {
                PetsActivityViewModel.ON_GET_ACTIVITY_GOALS_ERROR -> onGetActivityGoalsErrorThrowable(second, third)
            }
        })
    }

    private fun onGetActivityGoalsSuccess(deviceActivity: DeviceActivity) { activitiyData = deviceActivity }

    private fun onGetActivityGoalsErrorThrowable(errorCode: Int, errorMessage: String?) {
        /* On error, reset to empty data */
        initialiseActivityData()
        // The code and message are joined with no separator, so 404 with "Not found" shows "404Not
        // found" and a null message shows "404null".
        DialogAlertsUtil.showError(errorCode.toString() + errorMessage, activity as Activity)
    }

    private fun initialiseActivityData(){
        activitiyData = DeviceActivity("","", null,emptyList(),emptyList())
    }

    private fun doFinallyOnGetActivityGoals(){
        // A null or empty dailyActivity list hides the charts and skips building the tabs.
        val hasCharts = activitiyData.dailyActivity?.isNotEmpty() == true
        binding.isToShowCharts = hasCharts
        if (hasCharts) setupTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearData()
        // Disposing the bag here also ends a zip subscription from setupTabs that is still
        // pending.
        bag.dispose()
    }

    fun clearData() {
        activitiesMap.clear()
    }

    /**
     * The battery icon starts as not available and is replaced by the BatteryState icon at the
     * end. Location stays INACTIVE unless the device is explicitly online, at least one geofence
     * is ACTIVE and the latest sensors carry a location. It then becomes ACTIVE when safezone is
     * true and ALERT otherwise, including when safezone is null.
     */
    fun bindSensorData(pet: AddPet) {
        binding.pet.battery.setImageDrawable(activity?.getDrawable(R.drawable.ic_battery_na))
        var state = LocationState.INACTIVE
        if (pet.currentDevice?.offline == false) {
            if (pet.geofences != null && pet.geofences!!.filter { it.status == Status.ACTIVE }.isNotEmpty()) {
                if (pet.currentDevice?.latestSensors != null && pet.currentDevice?.latestSensors?.location != null) {
                    state = if (pet.safezone == true) LocationState.ACTIVE else LocationState.ALERT
                }
            }
        }
        binding.pet.location.setImageDrawable(activity?.getDrawable(LocationState.icon(state)))
        binding.pet.battery.setImageDrawable(activity?.getDrawable(BatteryState.from(pet).icon()))
    }
}
