/*
 * Hosts the location-history screen: two tabs above a child container that holds either
 * DayViewFragment or an AdventureListFragment for the selected pet. Tab clicks replace the child
 * and recolor the tabs. The first child is picked from the SHOW_ADVENTURES argument, but only when
 * the container is empty. Adventure lists receive this fragment as their listener, and
 * viewAdventure swaps the whole host screen for ViewAdventureFragment while keeping this screen on
 * the back stack.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimeline
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.FragmentLocationHistoryBinding
import com.valsaro.pets.util.UserDefaults

/**
 * The selected pet's location history: a day view of where the pet went, and a tab with the
 * recorded adventures, each of which opens in ViewAdventureFragment.
 */
class LocationHistoryFragment : BaseFragment(), ViewAdventureCallback {

    private lateinit var binder: FragmentLocationHistoryBinding
    /**
     * Read once from the arguments in onCreate. It only decides which tab is shown while the
     * container is still empty.
     */
    private var showAdventures = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showAdventures = arguments?.getBoolean(SHOW_ADVENTURES) ?: false
        // Also reaches an adventure list restored by the child fragment manager.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is AdventureListFragment) fragment.setListener(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_location_history, container, false)
        binder.locationHistoryTabs.dayViewTab.setOnClickListener { showDayView() }
        binder.locationHistoryTabs.adventuresTab.setOnClickListener { showAdventureList() }
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager has already restored the last child, so that child is
        // kept rather than replaced by the argument's choice.
        if (childFragmentManager.findFragmentById(R.id.location_history_container) == null) {
            if (showAdventures) showAdventureList() else showDayView()
        }
    }

    private fun showDayView() {
        selectTab(binder.locationHistoryTabs.dayViewTab)
        childFragmentManager.beginTransaction()
            .replace(R.id.location_history_container, DayViewFragment())
            .commit()
    }

    private fun showAdventureList() {
        // With no selected pet, nothing is committed, and the current tab and content stay as they
        // are.
        val pet = UserDefaults.instance.selectedPet ?: return
        selectTab(binder.locationHistoryTabs.adventuresTab)
        childFragmentManager.beginTransaction()
            .replace(R.id.location_history_container, AdventureListFragment.newInstance(pet))
            .commit()
    }

    private fun selectTab(tab: View) {
        // The passed tab ends up selected and magenta, and the other one unselected and grey.
        listOf(binder.locationHistoryTabs.dayViewTab, binder.locationHistoryTabs.adventuresTab).forEach {
            it.isSelected = it == tab
            it.setTextColor(ContextCompat.getColor(requireContext(), if (it == tab) R.color.brandMagenta else R.color.darkerGrey))
        }
    }

    override fun viewAdventure(adventureTimeline: AdventureTimeline) {
        // The host container id depends on the activity: MainActivity uses container, and any
        // other host uses fragment_container.
        val containerId = if (activity is MainActivity) R.id.container else R.id.fragment_container
        // Added to the back stack, so Back returns to this screen with its current child.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(containerId, ViewAdventureFragment.newInstance(adventureTimeline))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val SHOW_ADVENTURES = "SHOW_ADVENTURES"

        /**
         * With showAdventures the adventures tab is opened first, else the day view.
         */
        fun newInstance(showAdventures: Boolean): LocationHistoryFragment {
            // The arguments are set before the fragment is attached, so they survive recreation
            // and onCreate can read them again.
            return LocationHistoryFragment().apply {
                arguments = Bundle().apply { putBoolean(SHOW_ADVENTURES, showAdventures) }
            }
        }
    }
}
