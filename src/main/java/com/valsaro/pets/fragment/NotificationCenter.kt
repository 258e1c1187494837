package com.valsaro.pets.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.valsaro.pets.R
import com.valsaro.pets.adapter.SwipeManageAdapter
import com.valsaro.pets.model.NotificationSection
import com.valsaro.pets.model.SecondaryClickListener
import com.valsaro.pets.model.timeline.viewmodel.NotificationCenterViewModel
import com.valsaro.pets.util.UserDefaults

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.reactivex.disposables.CompositeDisposable

import java.util.UUID

/* Description:    Fragment in charge of shown the default UI/UX associated to the notification system.
 * */
class NotificationCenter : BaseFragment(), SecondaryClickListener, SnoozeNotificationListener {

    //region: Instance Variables
    private val viewModel: NotificationCenterViewModel by viewModels { viewModelFactory } //: Used to store live data updates for the notification system. Notification updates are intended to drive specific chunks of the UI/UX for this particular fragment
    private val defaults = UserDefaults.getInstance()

    private var listener: OnFragmentInteractionListener? = null
    val disposeObservables = CompositeDisposable()

    lateinit var callback: SwipeManageAdapter
    lateinit var adapter: SectionedRecyclerViewAdapter
    lateinit var layoutManager: LinearLayoutManager
    //endregion

    //region: Hard Coded Values
    companion object {
        const val ERROR_MESSAGE = "Unable to refresh notifications"
        const val fragmentTag = "notification_center"
    }
    //endregion

    //region: Fragment Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? { return inflater.inflate(R.layout.fragment_notification_center, container, false) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() works here because onActivityCreated runs after onCreateView has returned
        // the inflated layout.
        configureSwipeDownToRefresh()
        layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        adapter = SectionedRecyclerViewAdapter()
        // Must run after the adapter is created on the line above, because SwipeManageAdapter is
        // built from the adapter; before that the lateinit would throw.
        configureRecyclerViewSwipe()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        subscribeToNotificationChanges()
        refreshNotification()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement the interface, and onResume then skips the
        // callback.
        if (context is OnFragmentInteractionListener) { listener = context }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs on every destroy, so the grouped notifications held in UserDefaults are cleared
        // along with the subscriptions. CompositeDisposable.clear disposes them but leaves the
        // container reusable.
        defaults.clearGroupedNotification()
        disposeObservables.clear()
    }
    //endregion

    //region: Private
    /**
     * Description: Subscribes to the notification center data state management to ensure UI/UX is refreshed according to real-time data change
     * @return: Nothing
     */
    private fun subscribeToNotificationChanges() {
        // Only 2 (error toast), 3 (rebuild list) and 4 (demo-app error) are handled; any other
        // value is ignored. Both observers use viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                NotificationCenterViewModel.SHOW_ERROR -> showErrorMessage()
                NotificationCenterViewModel.POPULATE_DATA_IN_LIST -> populateNotificationList()
                NotificationCenterViewModel.FORBID_DEMO_APP_ERROR -> showForbidDemoAppError()
            }
        })

        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            if (it) { showLoadingSpinner() }
            else { hideLoadingSpinner() }
        })
    }

    /**
     * Description: Controls if we show/hide the placeholder message associated with no notifications being available
     * @return: Nothing
     */
    private fun populateNotificationList() {
        // Runs on both branches, so a pull-to-refresh spinner stops whether or not there are
        // notifications.
        resetPullToRefresh()
        // On an empty result the adapter keeps its previous sections, but the whole list is hidden
        // behind the placeholder.
        if (viewModel.groupedNotification.isEmpty()) {
            requireView().findViewById<TextView>(R.id.no_notification_available).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.no_notification_available).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            // Cleared first so that repeated refreshes do not stack duplicate groups.
            adapter.removeAllSections()
            // Each group gets a fresh random tag on every rebuild. onClick receives the same tag
            // back to address the section it removes from.
            viewModel.groupedNotification.forEach { it ->
                val tag = UUID.randomUUID().toString()
                val section = NotificationSection(tag, it.date, it.notifications, this, requireActivity())
                        section.setClickListener(this)
                adapter.addSection(tag, section)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun showErrorMessage() { Toast.makeText(requireActivity(), ERROR_MESSAGE, Toast.LENGTH_SHORT).show() }
    //endregion

    //region: Private - Pull to Refresh
    /**
    * Description: Asks the view model to fetch the latest notifications
    * @return: Nothing
    * */
    private fun refreshNotification() {
        viewModel.refreshNotifications()
    }

    /**
    * Description: Updates the pull to refresh UI/UX to display a custom loading spinner and refreshes the notifications when the user uses the feature
    * @return: Nothing
    * */
    private fun configureSwipeDownToRefresh() {
        hideDefaultSwipeToRefreshSpinner()
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setOnRefreshListener { refreshNotification() }
    }

    /**
     * Description: Applies the brand colors to the pull to refresh spinner
     * @return: Nothing
     */
    private fun hideDefaultSwipeToRefreshSpinner() {
        try {
            val field = requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)::class.java.getDeclaredField("mCircleView")
            field.isAccessible = true

            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setColorSchemeResources(R.color.white)
            requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).setProgressBackgroundColorSchemeResource(R.color.brandMagenta)
        } catch (e: IllegalAccessException) { e.printStackTrace() } catch (e: NoSuchFieldException) { e.printStackTrace() }
    }

    /**
     * Description: Forces the spinner associated to the pull to refresh to go away when it is called without issue.
     * @return: Nothing
     */
    private fun resetPullToRefresh() {
        // Does nothing unless a refresh spinner is showing.
        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing) { return }
        requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh).isRefreshing = false
    }
    //endregion

    //region: Protocols - OnClick
    /**
     * Description: Used to handle the UI/UX button click interactions associated the side buttons on the notification
     * @appends: Sends the view clicked, but as well as passes along the model all the view exists in
     * @return: Nothing
     */
    override fun onClick(itemView: View, view: View, position: Int?, tag:String) {
        when (view.id) {
            R.id.delete_icon -> { //: Delete
                // Without a position no row is removed and no request is sent; the row is removed
                // from the list before the DELETE is sent.
                if (position != null) {
                    adapter.notifyItemRemovedFromSection(tag, position)
                    // The itemView tag string is the id passed to the view model.
                    viewModel.patchNotification("DELETE", itemView.tag.toString())
                }
            }
            R.id.notification_details -> {
                // The position is not used here, but READ is still only sent when it is non-null.
                if (position != null) { viewModel.patchNotification("READ", itemView.tag.toString()) }
            }
            R.id.snooze_icon -> {
                // Skipped when the fragment has no activity.
                activity?.runOnUiThread {
                    val modalDialogFragment = SnoozeModalFragment.newInstance(itemView.tag.toString())
                    // The fragment receives the chosen duration in onSnoozeSelected, which sends
                    // the SNOOZE patch.
                    modalDialogFragment.setSnoozeListener(this@NotificationCenter)
                    val ft = childFragmentManager.beginTransaction()
                    modalDialogFragment.show(ft, "tag")
                }
            }
        }
    }
    //endregion

    //region: Protocols - Snooze
    /**
     * Description: Communcates to the notication snooze screen that the user has selected the snooze action and to initiate API call to update the notification configuration
     * @return: Nothing
     */
    override fun onSnoozeSelected(notificationId: String, duration: String) { viewModel.patchNotification("SNOOZE", notificationId, duration) }
    //endregion

    //region: Fragment Life Cycle Helper Functions
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        listener?.onFragmentInteraction(this)
        // The host toolbar title is set on every resume.
        activity?.let { it.findViewById<TextView>(R.id.toolbar_title_textview).text = getString(R.string.notifications) }
    }
    //endregion

    //region: Getters
    fun getPositionInSection(adapterPosition: Int): Int { return adapter.getPositionInSection(adapterPosition) }
    //endregion

    //region: Configuration
    /**
     * Description: Adds swiping capabilities to the recycler view associated to the UX that allows the user to ignore, read, and reschedule notifications
     * @return: Nothing
     */
    fun configureRecyclerViewSwipe() {
        callback = SwipeManageAdapter(adapter, 0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler_view))
    }
    //endregion

}
