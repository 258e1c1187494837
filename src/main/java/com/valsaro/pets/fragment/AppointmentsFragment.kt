/*
 * Shows a month calendar of the stored pet's appointments, with a dot under each day that has
 * appointments and a ring around the current day. Each data update from the view model is copied
 * into allEvents and dateWithEvents. Those two collections drive the calendar decorators and the
 * per-day filter used when a day is tapped. Tapping a day opens the list of that day's
 * appointments, or opens appointment creation for today and later days. The add button always
 * opens creation, and an appointment-updated event triggers a reload.
 */
package com.valsaro.pets.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.microsoft.appcenter.analytics.Analytics
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentAppointmentsBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.DataItem
import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.toCalendarDay
import java.util.Calendar

class AppointmentsFragment : BaseFragment() {

    companion object {
        val TAG: String = AppointmentsFragment::class.java.simpleName
    }

    /**
     * Read once when the fragment is constructed, and used for every fetch.
     */
    private val pet: AddPet = UserDefaults.getInstance().getPet()
    private val viewModel by viewModels<AppointmentsViewModel> { viewModelFactory }
    private lateinit var binding: FragmentAppointmentsBinding
    private lateinit var today: CalendarDay
    /**
     * Stays null until a day is tapped. It holds a java Calendar, whose months are zero-based.
     */
    private var currentSelectedDate: Calendar? = null
    /**
     * Rebuilt on each data update with one entry per day that has appointments.
     */
    private val dateWithEvents = HashSet<CalendarDay>()
    /**
     * The latest full appointment list, which is filtered whenever a day is tapped.
     */
    private val allEvents = mutableListOf<DataItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If the fragment still holds a view, that view is returned and none of the setup below
        // runs again.
        if (view != null) {
            return view
        }
        binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_appointments, container, false)

        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            val selectedDate =
                    Calendar.getInstance().apply { set(date.year, date.month, date.day) }
        }

        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, while the CalendarDay here counts from one. For
        // example, March reads as 2 and is passed as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        today = CalendarDay.from(year, month, dayOfMonth)
        binding.calendarView.currentDate = today
        binding.calendarView.selectedDate = today

        fetchAppts(currentSelectedDate?.toCalendarDay() ?: today)

        // The tapped CalendarDay month is one-based, so one is subtracted to build the java
        // Calendar. The hour, minute and second stay at the current clock time.
        binding.calendarView.setOnDateChangedListener { _, date, _ ->
            currentSelectedDate = Calendar.getInstance().apply {
                set(date.year, date.month - 1, date.day)
            }
            // Midnight at the start of today in local time, in epoch milliseconds.
            val startOfToday = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // Because the comparison is against midnight, any time on today counts as not past and
            // only earlier days set the flag.
            binding.isDayInPast = currentSelectedDate?.timeInMillis?.let {
                it < startOfToday
            }

            val updatedList = allEvents.filter {
                // An appointment whose date cannot be parsed yields null and is left out of the
                // filtered list.
                val yearMonthDay = DateUtils.getYearMonthDayFromDateForAppt(it.startDateTime)
                yearMonthDay?.let { ymd ->
                    ymd.first == date.year &&
                            ymd.second == date.month &&
                            ymd.third == date.day
                } ?: false
            }

            // A day with events opens their list. An empty day opens creation only when it is not
            // earlier than today.
            if (updatedList.isNotEmpty()) {
                // Added to the back stack so that Back returns to the calendar.
                requireActivity().supportFragmentManager.beginTransaction()
                        .replace(R.id.container, ApptListFragment.newInstance(updatedList), ApptListFragment.TAG)
                        .addToBackStack(null)
                        .commit()

            } else if (currentSelectedDate != null && currentSelectedDate!!.timeInMillis >= startOfToday) {
                // Only days that are not in the past open the appointment creation screen
                Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_CALENDAR_DATE.eventType)
                navigateToApptCreationWithDate(currentSelectedDate)
            }
        }

        binding.addApptBtn.setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_PLUSICON.eventType)
            // Passes the Calendar captured when the view was created, not the selected day.
            navigateToApptCreationWithDate(calendar)
        }

        // The subscription is tied to bag and ends when bag is disposed.
        RxEvent.apptUpdatedEvents().subscribe {
            if (it == true) {
                val calendar = Calendar.getInstance()
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH) + 1
                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                // Recomputed so that a change of date since the view was created is picked up
                // before the reload.
                today = CalendarDay.from(year, month, dayOfMonth)
                fetchAppts(currentSelectedDate?.toCalendarDay() ?: today)
            }
        }.disposedBy(bag)

        // This call must come after the binding exists, because the observer writes to the
        // binding.
        observerCalendarData()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sets the title on every resume. Nothing happens if the activity has no such TextView.
        activity?.findViewById<TextView>(R.id.toolbar_title_textview)?.apply {
            text = getString(R.string.appointments_header)
        }
    }

    private fun fetchAppts(calendarDay: CalendarDay) {
        // Only requests the data. The result arrives later through viewModel.appointment, which
        // observerCalendarData handles.
        viewModel.getAppointments(pet)
    }

    private fun observerCalendarData() {
        // The observer is tied to the view lifecycle. An update whose data is null changes
        // nothing.
        viewModel.appointment.observe(viewLifecycleOwner, Observer {
            it.data?.let { appts ->
                allEvents.clear()
                allEvents.addAll(appts)
                dateWithEvents.clear()
                binding.noAppt = appts.isEmpty()
                for (item in appts) {
                    // Times are converted to local days before marking, and unparseable times are
                    // skipped. The HashSet keeps one entry when several appointments share a day.
                    DateUtils.parseUTCtoLocal(item.startDateTime)?.let { timeSet ->
                        timeSet.toCalendarDay()?.let { eventDay -> dateWithEvents.add(eventDay) }
                    }
                }
                // Clearing first keeps repeated updates from stacking duplicate decorators.
                binding.calendarView.removeDecorators()
                binding.calendarView.addDecorator(
                        EventDecorator(ContextCompat.getColor(requireActivity(), R.color.darkerGrey), dateWithEvents))
                binding.calendarView.addDecorator(CurrentDateDecorator(requireActivity()))
            }

        })
    }

    private fun navigateToApptCreationWithDate(calendar: Calendar?) {
        // The destination receives the date as epoch milliseconds, or null when no Calendar is
        // given.
        requireActivity().supportFragmentManager.beginTransaction()
                .replace(
                        R.id.container, CreateApptFragment.newInstance(calendar?.time?.time),
                        CreateApptFragment.TAG
                )
                .addToBackStack(null)
                .commit()
    }

    class EventDecorator(private val color: Int, dates: Collection<CalendarDay>) :
            DayViewDecorator {
        /**
         * A private copy, so later clearing of the caller's set does not change which days are
         * marked.
         */
        private val dates: HashSet<CalendarDay> = HashSet(dates)

        override fun shouldDecorate(day: CalendarDay): Boolean {
            return dates.contains(day)
        }

        override fun decorate(view: DayViewFacade) {
            // Draws a dot of radius 5 in the given color.
            view.addSpan(DotSpan(5f, color))
        }
    }

    class CurrentDateDecorator(private val context: Context) : DayViewDecorator {

        private val highlightDrawable: Drawable = context.getDrawable(R.drawable.circle_ring_bg)!!

        override fun shouldDecorate(day: CalendarDay): Boolean {
            // Compares against the current date on each check rather than a date stored when the
            // decorator was built.
            return day == CalendarDay.today()
        }

        override fun decorate(view: DayViewFacade) {
            view.setBackgroundDrawable(highlightDrawable)
        }
    }
}
