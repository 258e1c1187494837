/*
 * Displays the appointments of a single day, taken from the list passed to newInstance, whose
 * first item fixes that day. The fragment asks the view model for all the selected pet's
 * appointments on creation and on each update event, and its observer keeps only those on that
 * day, refilling in place the same list object the adapter holds. A delete starts in the adapter,
 * which calls onDeleteApptClick; that records the row index and asks the view model to delete, and
 * the DELETE_APPOINTMENT_SUCCESS command later removes the row at that index.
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
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentApptListBinding
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.DataItem
import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.toCalendarDay
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import io.reactivex.functions.Consumer

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"

/**
 * A simple [Fragment] subclass.
 * Use the [ApptListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ApptListFragment : BaseFragment(), ApptAdapter.CalendarClickCallbacks {

    private lateinit var binding: FragmentApptListBinding
    // TODO: Rename and change types of parameters
    private var dataItems: List<DataItem>? = null
    /**
     * Index of the row whose deletion is pending; written by onDeleteApptClick and read when the
     * view model reports a successful delete.
     */
    private var position: Int = 0
    private var today: CalendarDay? = null

    /**
     * Read once, when the fragment is constructed; refreshList always loads this pet's
     * appointments.
     */
    private val pet: AddPet? = UserDefaults.getInstance().selectedPet

    private val viewModel: AppointmentsViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dataItems = it.getParcelableArrayList(ARG_PARAM1)
            // The list must be non-empty: the first item's start time, converted to local time,
            // decides which day the list shows.
            today = DateUtils.parseUTCtoLocal(dataItems!![0].startDateTime)?.toCalendarDay()
        }
        subscribeToCalendarChanges()
        // The day's items come from the month view, which may not yet hold an appointment just
        // saved, so the list reloads them when it opens.
        refreshList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_appt_list, container, false) as FragmentApptListBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reload the appointments whenever they are updated (while the view is shown: the bag is
        // cleared in onDestroyView).
        RxEvent.apptUpdatedEvents().subscribe(Consumer<Boolean> {
            refreshList()
        }).disposedBy(bag)
        binding.apptRv.layoutManager = LinearLayoutManager(activity)
        // The adapter receives dataItems itself, not a copy, so the observer's clear and addAll
        // change what it displays.
        binding.apptRv.adapter = ApptAdapter(dataItems!! as MutableList<DataItem>, requireActivity(), requireActivity().supportFragmentManager, this)
        binding.apptRv.adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            it.findViewById<TextView>(R.id.toolbar_title_textview).text = DateUtils.getFormattedDateForApptsList(dataItems!![0].startDateTime)
        }
    }

    private fun refreshList() {
        viewModel.getAppointments(pet)
    }

    private fun subscribeToCalendarChanges() {
        viewModel.appointment.observe(this, Observer { appointment ->

            var filteredList = appointment.data?.filter { dataItem ->
                val dateArray = DateUtils.getYearMonthDayFromDateForAppt(dataItem.startDateTime)
                // Only year, month and day are compared, so appointments at any hour of that day
                // pass; one whose date yields a null triple, or any item while today is unset, is
                // dropped.
                dateArray != null && today != null && dateArray.first == today!!.year && dateArray.second == today!!.month && dateArray.third == today!!.day
            }

            (dataItems!! as MutableList<DataItem>).let {
                it.clear()
                // A null data list yields an empty day, which empties the adapter.
                it.addAll(filteredList.orEmpty())
            }

            binding.apptRv.adapter?.notifyDataSetChanged()
        })

        // Observe navigation through view model
        viewModel.navigationCommand.observe(this, Observer<Int> {
            when (it){
                AppointmentsViewModel.ON_LOADING -> {
                    showLoadingScreen()
                }

                AppointmentsViewModel.ON_ERROR -> {
                    disableLoadingScreen()
                }

                AppointmentsViewModel.DELETE_APPOINTMENT_SUCCESS -> {
                    disableLoadingScreen()
                    // Removes the row at the index stored by onDeleteApptClick; if that leaves the
                    // list empty, the adapter pops the back stack.
                    RxEvent.postApptUpdatedEvent(true)
                    (binding.apptRv.adapter as ApptAdapter).removeItem(position)
                }
            }
        })
    }

    private fun disableLoadingScreen() {
        DialogUtil.hideLoadingDialog()
    }

    private fun showLoadingScreen() {
        DialogUtil.showLoadingDialog(requireContext())
    }

    companion object {

        val TAG = ApptListFragment::class.java.simpleName

        fun newInstance(items: List<DataItem>) =
            ApptListFragment().apply {
                arguments = Bundle().apply {
                    // The cast requires the caller to pass an ArrayList; any other List
                    // implementation throws here.
                    putParcelableArrayList(ARG_PARAM1, items as ArrayList)
                }
            }
    }

    override fun onDeleteApptClick(id: String, pos: Int) {
        viewModel.deleteAppointmentById(id)
        position = pos
    }
}
