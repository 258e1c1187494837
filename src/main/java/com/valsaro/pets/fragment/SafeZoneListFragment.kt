/*
 * Shows the user's safe zones in a RecyclerView and routes to the screens that create them. A
 * boolean argument set through newInstance is read in onCreate and used once in onResume to jump
 * straight into the add flow; otherwise every resume reloads the list. Loading fetches geofences
 * from the platform provider and stores the converted list. When the stream completes it binds the
 * injected adapter and hides the spinner, and an empty result swaps in a separate creation screen.
 * The adapter is injected in onAttach, before any refresh can start, and is torn down in
 * onDestroy.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.adapter.SafezoneAdapter
import com.valsaro.pets.extension.toListAppVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.util.disposedBy

import javax.inject.Inject

import timber.log.Timber

class SafeZoneListFragment : BaseFragment(), PopFragmentListener {
    companion object {
        val tag: String = SafeZoneListFragment::class.java.simpleName
        /**
         * Argument key read in onCreate to decide whether the add flow opens on the first resume.
         */
        const val INITIATE_ADD_SAFEZONE = "initiate_add_safezone"

        fun newInstance(initiateAddSafezone: Boolean): SafeZoneListFragment {
            val fragment = SafeZoneListFragment()
            val args = Bundle()
            args.putBoolean(INITIATE_ADD_SAFEZONE, initiateAddSafezone)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled by the app component in onAttach; configureAdapter relies on it being set by then.
     */
    @Inject
    lateinit var primaryAdapter: SafezoneAdapter

    lateinit var petGeofenceLayoutManager: LinearLayoutManager
    private lateinit var pet: AddPet
    /**
     * Replaced on every successful fetch; the adapter receives it only when configureAdapter runs
     * on stream completion.
     */
    private var safezoneListByUser: List<GeofenceResponse> = emptyList()

    /**
     * Cleared before the add flow starts, so returning from the creation screen reloads the list
     * instead of reopening creation.
     */
    private var addSafezone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            addSafezone = it.getBoolean(INITIATE_ADD_SAFEZONE)
        }

        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        MainApp.getInstance().component.inject(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_safe_zone_list, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_safe_zone_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_bell_icon)
        // The null-safe call skips menus that have no bell item.
        item?.setVisible(false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_safezone -> addSafezoneFlow()
        }

        return super.onOptionsItemSelected(item)
    }

    // Pops two entries off the activity's back stack.
    override fun popupFragment() {
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onResume() {
        super.onResume()
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.text = getString(R.string.petDetailSafeZone)

        // The flag is consumed here, so later resumes take the refresh branch.
        if (addSafezone) {
            addSafezone = false
            addSafezoneFlow()
        } else {
            refreshGeofenceList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check avoids a lateinit access exception when the fragment is destroyed before
        // injection happened.
        if (this::primaryAdapter.isInitialized) {
            primaryAdapter.tearDown()
        }

        if (isSpinnerVisible()) {
            hideLoadingSpinner()
        }
    }

    private fun addSafezoneFlow() {
        // MainActivity hosts fragments in R.id.container and any other activity in
        // R.id.fragment_container; transaction and showCreateNewSafezone use the same rule.
        val container = if (requireActivity() is MainActivity) {
            R.id.container
        } else {
            R.id.fragment_container
        }
        // Added to the back stack, so Back returns here and onResume then reloads the list.
        activity?.supportFragmentManager?.beginTransaction()?.replace(container, CreateSafezoneFragment(), CreateSafezoneFragment::class.java.name)?.addToBackStack(null)?.commit()
    }

    fun refreshGeofenceList() {
        if (!isSpinnerVisible()) {
            showLoadingSpinner()
        }

        // doOnComplete fires after onNext has stored the list, so configureAdapter sees fresh
        // data; the error path only logs.
        serviceProvider.platformProvider.getGeofencesByUser()
                .doOnComplete {
                    configureAdapter()
                    hideLoadingSpinner()
                }
                .subscribe({
                    // An empty result replaces this screen with the creation screen, but the empty
                    // list is still stored below.
                    if (it.isEmpty()) {
                        showCreateNewSafezone()
                    }

                    safezoneListByUser = it.toListAppVersion()
                    if (this::primaryAdapter.isInitialized) {
                        primaryAdapter.notifyDataSetChanged()
                    }
                }, { error ->
                    Timber.e(error)
                    // The isInitialized check logs null instead of throwing when pet was never
                    // set.
                    Timber.d("Unable to refresh list for %s", if (this::pet.isInitialized) pet.name else null)
                }).disposedBy(bag)
    }

    /**
     * Replaces the host container with the given fragment under the given tag and keeps this
     * screen on the back stack.
     */
    fun transaction(fragment: Fragment, tag: String?) {
        val container = if (requireActivity() is MainActivity) {
            R.id.container
        } else {
            R.id.fragment_container
        }
        requireActivity().getSupportFragmentManager().beginTransaction().replace(container, fragment, tag)
                .addToBackStack(null)
                .commit()
    }

    private fun configureAdapter() {
        petGeofenceLayoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_safezones_by_pet)
                .layoutManager = petGeofenceLayoutManager
        // Copied into a MutableList of Any because setProperties takes untyped items.
        val items: MutableList<Any> = safezoneListByUser.toMutableList()
        primaryAdapter.setProperties(
                items,
                context as Activity,
                this
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view_safezones_by_pet).adapter = primaryAdapter
    }

    private fun showCreateNewSafezone() {
        val container = if (requireActivity() is MainActivity) {
            R.id.container
        } else {
            R.id.fragment_container
        }
        // Not added to the back stack, so Back does not bring this list back.
        activity?.supportFragmentManager?.beginTransaction()?.replace(container, SafeZoneFragment())?.commit()
    }
}
