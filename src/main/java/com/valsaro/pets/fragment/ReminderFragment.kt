/*
 * Lists the selected pet's reminders in order of start time, earliest first, and lets the user add
 * or delete them. fetchRemindersByThingId asks ReminderViewModel for the pet's REMINDER events and
 * observes the result. Each emission sorts the list, sets the binding flag and toolbar title, and
 * builds a new RecyclerView adapter. Deletion runs back the other way: the adapter calls
 * onReminderDelete, the view model deletes by id, and its navigationCommand posts REMINDER_DELETE
 * so the adapter is told to update.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.adapter.DeletReminderClickListener
import com.valsaro.pets.adapter.ReminderListAdapter
import com.valsaro.pets.databinding.FragmentReminderBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.ReminderEvent
import com.valsaro.pets.model.enums.CalendarEventType
import com.valsaro.pets.model.timeline.viewmodel.ReminderViewModel
import com.valsaro.pets.util.UserDefaults

class ReminderFragment : BaseFragment(), DeletReminderClickListener {

    private var listener: OnFragmentInteractionListener? = null
    lateinit var binder: FragmentReminderBinding
    private val viewModel: ReminderViewModel by viewModels { viewModelFactory }
    private var adapter: ReminderListAdapter? = null
    private var listOfReminder: List<ReminderEvent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_reminder, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set to true before the first result arrives; the reminder observer overwrites it from
        // the fetched data.
        binder.hasReminders = true
        fetchRemindersByThingId()
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            // Commands other than these two are ignored here.
            when (it) {
                ReminderViewModel.ON_LOADING -> {
                    showLoadingSpinner()
                }
                ReminderViewModel.REMINDER_DELETE -> {
                    hideLoadingSpinner()
                    adapter?.handleAdapterChanges()
                }
            }
        })

        binder.addReminder.setOnClickListener {
            navigateToCreateReminder()
        }
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun navigateToCreateReminder() {
        Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_ADD.eventType)
        requireActivity().let {
            // Replacing the container and adding to the back stack lets Back return to this list.
            it.supportFragmentManager.beginTransaction()
                .replace(R.id.container, CreateReminderFragment(), CreateReminderFragment.tag)
                .addToBackStack(null).commit()
        }
    }

    private fun fetchRemindersByThingId() {
        showLoadingSpinner()
        // Without a selected pet or pet id nothing is requested, and the spinner shown above is
        // hidden at once.
        UserDefaults.instance.selectedPet?.id?.let {
            viewModel.getCalendarEventByThingIdAndEventType(it, CalendarEventType.REMINDER)
            viewModel.reminderEvent.observe(viewLifecycleOwner, Observer { events ->
                val orderedEvents = events.data.sortedBy { events ->
                    events.startDateTime
                }
                binder.hasReminders = events.data.isNotEmpty()
                listOfReminder = orderedEvents
                setAppbarTitle()
                hideLoadingSpinner()
                configureAdapter()
            })
        } ?: hideLoadingSpinner()
    }

    private fun setAppbarTitle() {
        activity?.apply {
            // Uses the list title when reminders exist and the plain title when the list is empty.
            this.findViewById<TextView>(R.id.toolbar_title_textview).text =
                getString(if(binder.hasReminders) R.string.reminder_list else R.string.reminders)
        }
    }

    private fun configureAdapter() {
        val layoutManager = LinearLayoutManager(this.activity)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        // The adapter gets a mutable copy of the list; if listOfReminder is null, the previous
        // adapter, or none, is reattached.
        listOfReminder?.let {
            adapter = ReminderListAdapter(it.toMutableList(), requireActivity(), this)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun onReminderDelete(position: Int?, reminderId: String) {
        // The position is not used; deletion is by id, and the adapter hears of it through
        // handleAdapterChanges once the view model posts REMINDER_DELETE.
        viewModel.deleteReminderByCalendarId(reminderId)
    }
}
