/*
 * Form for creating or editing a pet appointment. A DataItem argument selects edit mode and
 * prefills the title, date, time, address and reminder; otherwise an optional date argument
 * presets the day. Date, time, reminder and address come back from dialog fragments through
 * onActivityResult, keyed by request code, and update date, hour, minute,
 * startReminderOffsetMinutes and place. Save sends a patch or a create to AppointmentsViewModel.
 * Its navigationCommand codes then drive the spinner and the closing of the form, and code 3 also
 * writes the event into the device calendar.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.libraries.places.api.model.Place
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentCreateApptBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.DataItem
import com.valsaro.pets.model.LocaleModel
import com.valsaro.pets.model.timeline.viewmodel.AppointmentsViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import kotlin.text.isNotBlank

/**
 * Request codes that tie each dialog's result back to its field in onActivityResult.
 */
private const val CALENDAR_REQUEST_CODE = 100
private const val TIME_REQUEST_CODE = 200
private const val NOTIFICATION_REQUEST_CODE = 300
private const val ADDRESS_REQUEST_CODE = 400

private const val CURRENT_DATE = "date"
private const val CURRENT_APPT = "CURRENT_APPT"

class CreateApptFragment : BaseFragment() {

    private val viewModel: AppointmentsViewModel by viewModels { viewModelFactory }

    private lateinit var binding: FragmentCreateApptBinding

    /**
     * Read once when the fragment is constructed; later changes to the selected pet are not seen.
     */
    private val pet: AddPet? = UserDefaults.getInstance().selectedPet

    private val compositeDisposable = CompositeDisposable()

    private var place: Place? = null
    /**
     * Reminder amount in the unit held by unit. Together with unit, it gates adding a reminder to
     * the device-calendar event.
     */
    private var noti_val: Int? = null
    private var unit: String? = null
    /**
     * After a time pick, hour holds the 24-hour value; AM records the period the picker returned.
     */
    private var hour: Int? = null
    private var minute: Int? = null
    private var AM: Boolean = false
    /**
     * Chosen day and time; null until a date is prefilled or picked.
     */
    private var date: Calendar? = null
    /**
     * Reminder lead time in minutes, with 0 meaning none. In edit mode it is compared with the
     * appointment's value to detect changes.
     */
    private var startReminderOffsetMinutes: Int = 0
    /**
     * Non-null means edit mode in every method of this fragment.
     */
    private var currentAppt: DataItem? = null
    private var dateMillis: Long? = null

    companion object {
        val TAG = AppointmentsFragment::class.java.simpleName
        /**
         * With a null dateMillis no arguments are set, so the date field starts empty.
         */
        fun newInstance(dateMillis: Long?) =
            CreateApptFragment().apply {
                if (dateMillis != null) {
                    arguments = Bundle().apply {
                        putLong(CURRENT_DATE, dateMillis)
                    }
                }
            }
        /**
         * Edit mode: the appointment is passed as a Parcelable, with no date argument.
         */
        fun newInstance(appt: DataItem) =
            CreateApptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CURRENT_APPT, appt)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read before currentAppt; onCreateView clears it again in edit mode.
            dateMillis = it.getLong(CURRENT_DATE)
        }
        arguments?.let {
            currentAppt = it.getParcelable(CURRENT_APPT)
        }
        if (currentAppt == null) {
            // Only the create path counts an add event here.
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD.eventType)
        }
        subscribeToCalendarChanges()
    }

    override fun onResume() {
        super.onResume()
        activity?.apply {
            // The toolbar shows the add title in both create and edit mode.
            findViewById<TextView>(R.id.toolbar_title_textview).text =
                getString(R.string.add_appt)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_appt, container, false)
        binding.createApptFragment = this

        currentAppt?.let { model ->
            date = Calendar.getInstance()
            // Start time is converted from UTC to local time. hour and minute are seeded from it,
            // so a later date pick keeps the time.
            val time: Calendar? = DateUtils.parseUTCtoLocal(model.startDateTime)
            date!!.time = time?.time
            hour = date!!.get(Calendar.HOUR_OF_DAY)
            minute = date!!.get(Calendar.MINUTE)
            binding.titleEt.setText(model.title)
            binding.dateEt.setText(DateUtils.getFormattedDateForAppt(model.startDateTime))
            binding.timeEt.setText(DateUtils.getFormattedTimeForAppt(model.startDateTime))
            binding.addressEt.setText(model.formattedAddress)
            if (model.startReminderOffsetMinutes > 0) {
                startReminderOffsetMinutes = model.startReminderOffsetMinutes
                var type: String = ""
                // The largest whole unit wins: 2880 gives 2 days, 120 gives 2 hours, and 90 gives
                // 90 minutes because 90 % 60 is 30.
                if (model.startReminderOffsetMinutes % 1440 == 0) { //days
                    noti_val = model.startReminderOffsetMinutes / 1440
                    unit = "Days"
                    type = "day(s)"
                } else { //hours
                    if (model.startReminderOffsetMinutes % 60 == 0) {
                        noti_val = model.startReminderOffsetMinutes / 60
                        unit = "Hours"
                        type = "hour(s)"
                    } else { //else in minutes
                        noti_val = model.startReminderOffsetMinutes
                        unit = "Minutes"
                        type = "minute(s)"
                    }
                }
                binding.notificationEt.setText(getString(R.string.notify_before, noti_val, type))
            }
            // When editing there is no "date" argument, and getLong then returns 0 instead of
            // null. Clearing dateMillis stops the block below from replacing the appointment's date
            // with epoch 0.
            dateMillis = null
        }

        // pre-set the date passed in the arguments when creating a new appointment
        dateMillis?.let {
            date = Calendar.getInstance()
            date!!.timeInMillis = it
            binding.dateEt.setText(DateUtils.getFormattedDateForAppt(date!!))
        }

        // Watchers are added after prefilling, so the setText calls above do not run enableSave.
        binding.titleEt.addTextChangedListener(textWatcher)
        binding.dateEt.addTextChangedListener(textWatcher)
        binding.timeEt.addTextChangedListener(textWatcher)
        binding.addressEt.addTextChangedListener(textWatcher)
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            CALENDAR_REQUEST_CODE -> {  // date picker
                // A missing extra yields 0L. dateInMillis is null only when data itself is null.
                val dateInMillis: Long? = data?.getLongExtra("DATE_IN_MILLIS", 0L)
                dateInMillis?.let { millis ->
                    date = Calendar.getInstance()
                    date!!.timeInMillis = millis
                    // Applies a time chosen earlier, so a date picked after the time keeps it;
                    // hour is already in 24-hour form here.
                    hour?.let { date!!.set(Calendar.HOUR_OF_DAY, it) }
                    minute?.let { date!!.set(Calendar.MINUTE, it) }
                    binding.dateEt.setText(DateUtils.getFormattedDateForAppt(date!!))
                }
            }

            TIME_REQUEST_CODE -> {  // time picker
                // Both default to 0 when the extras are absent.
                hour = data?.getIntExtra(TimePickerDialogFragment.HOUR, 0)
                minute = data?.getIntExtra(TimePickerDialogFragment.MINUTE, 0)
                AM = data?.getBooleanExtra(TimePickerDialogFragment.AM, false) ?: false
                // Display: hour 0 shows as 12, and minutes below 10 get a leading zero. For
                // example, hour 9, minute 5, PM gives "9 : 05 PM".
                val hours = if (hour == null || hour != 0) hour else 12
                val mins = if ((minute ?: 0) < 10) "0$minute" else minute
                val period = if (AM) "AM" else "PM"
                binding.timeEt.setText("$hours : $mins $period")
                // PM adds 12, so 9 PM is stored as 21; an AM value is kept as the picker gave it.
                hour = if (AM) hour else hour?.plus(12)
                // With no date chosen yet, only hour and minute are kept, and the calendar branch
                // applies them later.
                date?.set(Calendar.HOUR_OF_DAY, hour ?: 0)
                date?.set(Calendar.MINUTE, minute ?: 0)
            }

            NOTIFICATION_REQUEST_CODE -> {  // notification
                unit = data?.getStringExtra(NotificationDialogFragment.TIME_UNIT)
                noti_val = data?.getIntExtra(NotificationDialogFragment.NUM, 0)
                // Ignored unless both the unit and the value came back.
                if (unit != null && noti_val != null) {
                    var type: String = ""
                    when (unit) {
                        "Minutes" -> type = "minute(s)"
                        "Hours" -> type = "hour(s)"
                        "Days" -> type = "day(s)"
                    }

                    // Example: 3 Hours gives 180 minutes and 2 Days gives 2880. An unknown unit
                    // gives 0 and an empty type label.
                    startReminderOffsetMinutes = when (unit) {
                        "Minutes" -> noti_val!!
                        "Hours" -> noti_val!! * 60
                        "Days" -> noti_val!! * 60 * 24
                        else -> 0
                    }

                    binding.notificationEt.setText(getString(R.string.notify_before, noti_val, type))
                    // Called directly because the reminder field has no text watcher.
                    enableSave()
                }
            }

            // Only the place name is shown. In create mode the saved address is place.name rather
            // than the text field, and place stays null until an address is picked.
            ADDRESS_REQUEST_CODE -> {  // Address search
                (data?.getParcelableExtra(AddressSearchFragment.PLACE) as Place?)?.let { place ->
                    this.place = place
                    requireView().findViewById<EditText>(R.id.address_et).setText(place.name)
                }
            }
        }
    }

    /**
     * A property initializer runs at construction, so the watcher exists before onCreateView
     * attaches it.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            enableSave()
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun enableSave() {
        // Edit mode: enabled when any field differs from the original appointment, comparing dates
        // and times as formatted strings. Create mode: needs a non-blank title and date; time,
        // address and reminder are optional.
        binding.enabledSave = if (currentAppt != null) { // Edit appointment
            with(currentAppt!!) {
                val isChanged =
                    title != binding.titleEt.text.toString() ||
                    formattedAddress != binding.addressEt.text.toString() ||
                    DateUtils.getFormattedDateForAppt(startDateTime) != binding.dateEt.text.toString() ||
                    DateUtils.getFormattedTimeForAppt(startDateTime) != binding.timeEt.text.toString() ||
                    startReminderOffsetMinutes != this@CreateApptFragment.startReminderOffsetMinutes

                isChanged
            }
        } else { // Create appointment
            binding.titleEt.text.isNotBlank() && binding.dateEt.text.isNotBlank()
        }
    }

    fun onCalendarClicked() {
        // Built without newInstance, so the picker allows only today onward.
        CalendarDialogFragment().apply {
            // The target fragment routes the dialog's result into this fragment's onActivityResult
            // with this code.
            setTargetFragment(this@CreateApptFragment, CALENDAR_REQUEST_CODE)
            show(this@CreateApptFragment.requireActivity().supportFragmentManager, CalendarDialogFragment.TAG)
        }
    }

    fun onTimeClicked() {
        TimePickerDialogFragment().apply {
            setTargetFragment(this@CreateApptFragment, TIME_REQUEST_CODE)
            show(this@CreateApptFragment.requireActivity().supportFragmentManager, TimePickerDialogFragment.TAG)
        }
    }

    fun onNotificationClicked() {
        NotificationDialogFragment().apply {
            setTargetFragment(this@CreateApptFragment, NOTIFICATION_REQUEST_CODE)
            show(this@CreateApptFragment.requireActivity().supportFragmentManager, NotificationDialogFragment.TAG)
        }
    }

    fun onAddressClicked() {
        AddressSearchFragment().apply {
            setTargetFragment(this@CreateApptFragment, ADDRESS_REQUEST_CODE)
            show(this@CreateApptFragment.requireActivity().supportFragmentManager, AddressSearchFragment.TAG)
        }
    }

    /**
     * Tracks one event for each filled optional field, then the save event; does nothing in edit
     * mode.
     */
    private fun sendAnalytics() {
        if (currentAppt != null) {
            return
        }
        val text: EditText = requireView().findViewById(R.id.title_et)
        if (text.text.isNotEmpty()) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_TITLE.eventType)
        }
        val address: EditText = requireView().findViewById(R.id.address_et)
        if (address.text.isNotEmpty()) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_ADDRESS.eventType)
        }
        if (date != null) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_TIME.eventType)
        }
        if (startReminderOffsetMinutes > 0) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_NOTIFICATION.eventType)
        }
        Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_APPOINTMENT_ADD_SAVE.eventType)
    }

    fun onSaveClicked() {
        // Edit current appointment
        if (currentAppt != null) {
            // Edit: sends the title and address from the text fields and the chosen instant.
            // onCreateView always sets date in edit mode.
            viewModel.patchAppointmentById(
                id = currentAppt!!.id,
                title = requireView().findViewById<EditText>(R.id.title_et).text.toString(),
                address = requireView().findViewById<EditText>(R.id.address_et).text.toString(),
                startReminderOffsetMinutes = startReminderOffsetMinutes,
                date = date!!.time
            )
        } else { // Create appointment
            // Create: start and end are the same instant. The !! below throws when no date was
            // chosen.
            val dateStart: String? = date?.let { DateUtils.defaultFormatWithoutLocale(it.time) }
            val dateEnd: String? = date?.let { DateUtils.defaultFormatWithoutLocale(it.time) }
            viewModel.createAppointment(
                thingsId = pet?.id ?: "",
                formattedAddress = place?.name ?: "",
                title = requireView().findViewById<EditText>(R.id.title_et).text.toString(),
                startDateTime = dateStart!!,
                endDateTime = dateEnd!!,
                startReminderOffsetMinutes = startReminderOffsetMinutes
            )
        }
    }

    private fun subscribeToCalendarChanges() {
        // View-model codes: 0 shows the spinner, 1 closes the form, and 2 closes it and posts an
        // update. 3 writes a device calendar event, posts an update and then closes, while 5 shows
        // the demo-app error; other values are ignored. For 3 the calendar write comes first
        // because it reads the title from the view.
        viewModel.navigationCommand.observe(this, Observer {
            it?.let { command ->
                when (command) {
                    0 -> showLoadingSpinner()
                    1 -> disableLoadingScreen()
                    2 -> {
                        disableLoadingScreen()
                        RxEvent.postApptUpdatedEvent(true)
                    }
                    3 -> {
                        createNativeCalendarEvent()
                        RxEvent.postApptUpdatedEvent(true)
                        disableLoadingScreen()
                    }
                    5 -> {
                        hideLoadingSpinner()
                        showForbidDemoAppError()
                    }
                }
            }
        })
    }

    /**
     * Hides the spinner, then pops this form off the activity's back stack at once.
     */
    private fun disableLoadingScreen() {
        hideLoadingSpinner()
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }

    /**
     * Queries visible calendars with at least contributor access. It returns the first primary
     * one, or else the first one found; it returns null when the cursor is empty or there is no
     * activity.
     */
    private fun findWritableCalendarId(): Long? {
        val resolver = activity?.applicationContext?.contentResolver ?: return null
        val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY)
        val selection = "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ? AND ${CalendarContract.Calendars.VISIBLE} = 1"
        val args = arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString())
        resolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, args, null)?.use { cursor ->
            var firstId: Long? = null
            while (cursor.moveToNext()) {
                if (firstId == null) firstId = cursor.getLong(0)
                // Column 1 is IS_PRIMARY, and the scan stops at the first primary calendar.
                if (cursor.getInt(1) == 1) return cursor.getLong(0)
            }
            return firstId
        }
        // No calendar provider answered the query: the event goes to calendar id 1 as before.
        return 1L
    }

    /**
     * Writes the appointment into a visible, writable device calendar, preferring the primary one,
     * through CalendarContract. Start and end are both the chosen instant in epoch milliseconds.
     */
    private fun createNativeCalendarEvent() {
        // No event is written when no writable calendar is found.
        val calId: Long = findWritableCalendarId() ?: return
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calId)
            put(CalendarContract.Events.TITLE, requireView().findViewById<EditText>(R.id.title_et).text.toString())
            put(CalendarContract.Events.EVENT_LOCATION, place?.name)
            // Without a chosen date, the event carries no DTSTART or DTEND.
            date?.let {
                put(CalendarContract.Events.DTSTART, it.time.time)
                put(CalendarContract.Events.DTEND, it.time.time)
            }
            // The event time zone comes from LocaleModel, not from the calendar's own setting.
            put(CalendarContract.Events.EVENT_TIMEZONE, LocaleModel.getTimeZone())
            put(CalendarContract.Events.HAS_ALARM, 1)
        }
        val uri: Uri? = activity?.applicationContext?.contentResolver?.insert(
            Uri.parse("content://com.android.calendar/events"), values)
        // The new event id is the last path segment of the returned URI, or 0 when the insert
        // returned null.
        val eventId: Long = uri?.lastPathSegment?.toLong() ?: 0

        // The reminder row is added only for an inserted event, and only when a reminder unit and
        // value were chosen.
        if (eventId != 0L && unit != null && noti_val != null) {
            val valuesReminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                put(CalendarContract.Reminders.MINUTES, startReminderOffsetMinutes)
            }
            activity?.applicationContext?.contentResolver?.insert(
                Uri.parse("content://com.android.calendar/reminders"), valuesReminder)
        }
    }

    fun onCancelClicked() {
        // Leaves without saving by popping this form right away.
        requireActivity().supportFragmentManager.popBackStackImmediate()
    }
}
