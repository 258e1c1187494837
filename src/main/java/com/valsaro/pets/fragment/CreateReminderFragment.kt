/*
 * Drives a form that creates a new pet reminder or edits the one passed in its arguments, where a
 * null event means create mode. onCreate reads the event, then onActivityCreated wires the
 * listeners, fills the fields and starts observing the view model, in that order. The date arrives
 * from CalendarDialogFragment through onActivityResult, the time from a TimePickerDialog and the
 * notification offset from CustomNotificationModalFragment's callback. These all meet in the
 * shared fields date, hour, min and offsetReminderInMinutes. Save either sends a JSON Patch list
 * for an existing reminder or asks the view model to create one, and the view model's navigation
 * commands then drive the spinner, analytics and leaving the screen.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.app.TimePickerDialog
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentCreateReminderBinding
import com.valsaro.pets.enums.AMPM
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.ReminderEvent
import com.valsaro.pets.model.enums.CalendarEventType
import com.valsaro.pets.model.timeline.viewmodel.ReminderViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.hideKeyboard

import java.util.Calendar

import timber.log.Timber

class CreateReminderFragment : BaseFragment(), AdapterView.OnItemSelectedListener,
    CustomNotificationModalListener {
    /**
     * Null means create mode; non-null switches the toolbar title, prefills the fields and makes
     * save send a patch instead of a create call.
     */
    internal var reminderEvent: ReminderEvent? = null
    private var timeInMillis: Long? = null
    /**
     * Holds the chosen date and, once known, the time of day; it stays null until a date is
     * picked, or until a time is picked while editing, and it is what gets saved.
     */
    private var date: Calendar? = null
    /**
     * hour and min keep the last accepted time from the picker so they can be reapplied when a
     * date is chosen afterwards.
     */
    internal var hour: Int? = null
    internal var min: Int? = null
    /**
     * Set only by onReminderOffsetSelected; while null, no offset is sent on save.
     */
    private var offsetReminderInMinutes: Long? = null
    private val viewModel: ReminderViewModel by viewModels { viewModelFactory }
    lateinit var binder: FragmentCreateReminderBinding
    /**
     * Swallows the first onItemSelected call, which the spinner makes for its initial selection
     * after the adapter is attached, so the category text isn't replaced by the first array entry.
     */
    private var onLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            reminderEvent = it.getParcelable(REMINDER_EVENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_create_reminder, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            val toolBarTitle = it.findViewById<TextView>(R.id.toolbar_title_textview)
            val title = reminderEvent?.let {
                getString(R.string.edit_reminder)
            } ?: getString(R.string.add_reminder)
            toolBarTitle.text = title
        }
        binder.btnCancel.setOnClickListener { fragmentManager?.popBackStack() }

        // Watchers are attached before populateFields, so its setText calls run enableSaveButton;
        // the notes watcher fires after date and time are filled, so a complete edited reminder
        // opens with Save enabled.
        configureViewListeners()
        populateFields()
        subscribeToViewModelData()
    }

    private fun populateFields() {
        // Create mode leaves every field empty.
        reminderEvent ?:return
        binder.title.setText(reminderEvent?.title,TextView.BufferType.EDITABLE)
        binder.category.text = reminderEvent?.category
        binder.date.text = reminderEvent?.let {
            DateUtils.getFormattedDateForReminder(it.startDateTime, false)
        }
        // The first and second parts of the result are passed to formatTime as hour and minute.
        val dateTime = DateUtils.getFormattedTimeForReminder(reminderEvent?.startDateTime)

        binder.time.text = formatTime(dateTime.first, dateTime.second)
        binder.etNotes.setText(reminderEvent?.notes, TextView.BufferType.EDITABLE)

        reminderEvent?.let {event->
            event.startReminderOffsetMinutes?.let { offset->
                var value = offset
                var unit = "Minute"
                // Shows the stored minutes in the largest whole unit, so 2880 becomes "2 Days",
                // 120 becomes "2 Hours" and 90 stays "90 Minutes"; the unit takes an "s" only when
                // the value is above 1.
                if (offset % (24 * 60) == 0L) {
                    value /= (60 * 24)
                    unit = "Day"
                } else if (offset % 60 == 0L) {
                    value /= 60
                    unit = "Hour"
                }
                binder.notify.text = getString(R.string.notify, value.toString(),if(value>1) "${unit}s" else unit)
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // Clears the text inside the spinner's own row so the choice appears only in
        // binder.category.
        view.hideKeyboard()
        (view as TextView).text = null
        if(onLoad){
            onLoad = false
            return
        }
        val selectedItem = parent.getItemAtPosition(pos).toString()
        binder.category.text = selectedItem

        // Only edit mode re-checks Save here; a category is not required to save.
        reminderEvent?.let {
            enableSaveButton()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        println()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result changes nothing.
        if (resultCode != Activity.RESULT_OK) return

        // Request code 1 is the one given to CalendarDialogFragment in the date click handler.
        if (requestCode == 1) {
            timeInMillis = data?.getLongExtra("DATE_IN_MILLIS", -1)

            timeInMillis?.let {
                date = Calendar.getInstance()
                date?.timeInMillis = it

                // When a time was picked earlier, it is moved onto the new date unless isTimeValid
                // rejects it, in which case the time field is cleared, so Save turns off.
                hour?.let {hour->
                    min?.let { min->
                        if (isTimeValid(hour, min, date!!.get(Calendar.HOUR_OF_DAY), date!!.get(Calendar.MINUTE))) {
                            date?.set(Calendar.HOUR_OF_DAY, hour)
                            date?.set(Calendar.MINUTE, min)
                        } else {
                            binder.time.text = ""
                            Toast.makeText(activity, getString(R.string.cannot_set_reminder_in_past), Toast.LENGTH_SHORT).show()
                        }
                    }
                }?: reminderEvent?.let { event ->
                    DateUtils.getDateFromDateString(event.startDateTime)?.let { date ->
                        var cal = Calendar.getInstance()
                        cal.time = date
                        val hour = cal.get(Calendar.HOUR_OF_DAY)
                        val min = cal.get(Calendar.MINUTE)

                        if (isTimeValid(hour, min, this.date!!.get(Calendar.HOUR_OF_DAY), this.date!!.get(Calendar.MINUTE))) {
                            // The reminder's own time is kept on the new date
                            this.date?.set(Calendar.HOUR_OF_DAY, hour)
                            this.date?.set(Calendar.MINUTE, min)
                        } else {
                            binder.time.text = ""
                            Toast.makeText(activity, getString(R.string.cannot_set_reminder_in_past), Toast.LENGTH_SHORT).show()
                        }
                    }

                }
            }
            // The date is shown even when the time was rejected.
            date?.let {
                binder.date.text = DateUtils.getFormattedDateForAppt(it)
            }

            enableSaveButton()
        }
    }

    fun configureViewListeners() {
        // The listener is set before the adapter so that attaching the adapter produces the
        // initial selection that onLoad absorbs.
        binder.inputCategorySpinner.onItemSelectedListener = this
        ArrayAdapter.createFromResource(
            requireActivity(),
            R.array.category_array,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binder.inputCategorySpinner.adapter = adapter
        }

        // Any title edit re-checks Save, and typing clears the hint.
        binder.title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableSaveButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binder.title.hint = ""
            }
        })

        // In create mode notes don't affect Save, so only edit mode re-checks it.
        binder.etNotes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                reminderEvent?.let {
                    enableSaveButton()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binder.dateLayout.setOnClickListener {
            it.hideKeyboard()
            // Using this fragment as target with code 1 routes the picked date back to
            // onActivityResult.
            val calendarDialogFragment = CalendarDialogFragment()
            calendarDialogFragment.setTargetFragment(
                this@CreateReminderFragment,
                1
            )
           calendarDialogFragment.show(requireActivity().supportFragmentManager, CalendarDialogFragment.TAG)
        }

        binder.timeLayout.setOnClickListener {
            it.hideKeyboard()
            // The current time is read once, when the picker opens; it is both the picker's
            // starting value and the "now" that isTimeValid compares against.
            val cal = DateUtils.currentDayTimeCalendarInstance()
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val min = cal.get(Calendar.MINUTE)
            TimePickerDialog(activity,
                TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
                    if (isTimeValid(hourOfDay, minute, hour, min)) {
                        binder.time.text = formatTime(hourOfDay, minute)
                        // Editing without a picked date: start from the reminder's existing date
                        if (reminderEvent != null && date == null) {
                            val startDate = DateUtils.parseDateUTC(reminderEvent?.startDateTime!!)
                            date = Calendar.getInstance()
                            date?.timeInMillis = startDate?.time!!
                        }
                        date?.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        date?.set(Calendar.MINUTE, minute)
                        this@CreateReminderFragment.hour = hourOfDay
                        this@CreateReminderFragment.min = minute
                    } else {
                        binder.time.text = ""
                        Toast.makeText(activity, getString(R.string.cannot_set_reminder_in_past), Toast.LENGTH_SHORT).show()
                    }
                    // Runs on both branches so that clearing a rejected time also disables Save.
                    enableSaveButton()
                },
                hour, min, false
            ).show()
        }

        binder.notificationLayout.setOnClickListener {
            activity?.runOnUiThread {
                requireActivity().supportFragmentManager.beginTransaction().also {
                    // The modal reports its choice back through onReminderOffsetSelected on this
                    // fragment.
                    CustomNotificationModalFragment().apply {
                        setReminderOffsetListener(this@CreateReminderFragment)
                    }.show(it, "tag")
                }
            }
        }

        binder.catergoryContainer.setOnClickListener {
            it.hideKeyboard()
            // Tapping the container opens the spinner's dropdown.
            binder.inputCategorySpinner.performClick()
        }

        binder.btnSave.setOnClickListener {
            onSaveClicked()
        }
    }

    /**
     * True when no date is set, the date isn't today, or the time is strictly later than the given
     * current hour and minute; it reads the date field, not a parameter.
     */
    internal fun isTimeValid(hour: Int, min: Int, currentHour:Int, currentMin:Int): Boolean {
        return (date == null || !android.text.format.DateUtils.isToday(date!!.timeInMillis)
                || hour > currentHour || (hour == currentHour && min > currentMin))
    }

    internal fun enableSaveButton() {
        // Title, date and time are required; category, notes and notification are optional.
        binder.btnSave.isEnabled = !binder.title.text.isBlank() && !binder.date.text.isBlank() && !binder.time.text.isBlank()
    }

    /**
     * Converts 24-hour values to a 12-hour string: 0:05 gives "12", "05", AM; 13:30 gives "01",
     * "30", PM; 12:00 stays "12", PM; either value null gives an empty string.
     */
    internal fun formatTime(hour: Int?, min: Int?): String {
        if (hour != null && min != null) {
            var newHour = hour
            if (hour == 0) {
                newHour = 12
            } else if (hour > 12) {
                newHour = hour.rem(12)
            }
            return getString(R.string.time_text, String.format("%02d", newHour), String.format("%02d", min), if (hour < 12) AMPM.AM else AMPM.PM)

        }
        return ""
    }

    /**
     * For example "3" with "Hour" shows "3 Hours" and stores 180 minutes; a blank offset leaves
     * everything as it was, and an unknown type clears the stored offset.
     */
    override fun onReminderOffsetSelected(offset: String, type: String) {
        if (offset.isNotBlank()) {
            val offsetType = if (offset.toInt() > 1) "$type"+"s" else type
            binder.notify.text = getString(R.string.notify, offset, offsetType)
            when (type) {
                "Minute" -> {
                    offsetReminderInMinutes = offset.toLong()
                }
                "Hour" -> {
                    offsetReminderInMinutes = (offset.toLong() * 60)
                }
                "Day" -> {
                    offsetReminderInMinutes = (offset.toLong() * 60 * 24)
                }
                else -> {
                    offsetReminderInMinutes = null
                }
            }
        }
    }

    /**
     * Sends a general category event plus one event for the matched category, with any unmatched
     * text counted as OTHER; the title event is sent only for new reminders.
     */
    private fun sendAnalytics() {

        if (binder.category.text.isNotEmpty()) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY.eventType)
            Analytics.trackEvent(when (binder.category.text) {
                "Food" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_FOOD.eventType
                }
                "Grooming" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_GROOMING.eventType
                }
                "Playtime" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_PLAYTIME.eventType
                }
                "Medication" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_MEDICATION.eventType
                }
                "Shopping" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_SHOPPING.eventType
                }
                "Training" -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_TRAINING.eventType
                }
                else -> {
                    AnalyticsKeys.HEALTH_JOURNAL_REMINDER_CATEGORY_OTHER.eventType
                }
            })
        }
        if (binder.notify.text.isNotEmpty()) {
            Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_NOTIFICATIONS.eventType)
        }
        if (reminderEvent == null) {
            if (binder.title.text.isNotEmpty()) {
                Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_ADD_TITLE.eventType)
            }
        }
        Analytics.trackEvent(AnalyticsKeys.HEALTH_JOURNAL_REMINDER_SAVE.eventType)
    }

    private fun subscribeToViewModelData() {

        // Both observers see every command; this one reacts to the update outcomes, and ON_LOADING
        // is handled by both.
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                ReminderViewModel.ON_LOADING -> showLoadingSpinner()
                // Analytics go out on success, but the spinner is hidden and the screen closed
                // only on the DONE command.
                ReminderViewModel.CREATE_PATCH_REMINDER_SUCCESS -> sendAnalytics()
                ReminderViewModel.CREATE_REMINDER_FAIL -> Toast.makeText(requireActivity(), "Failed to save changes", Toast.LENGTH_SHORT).show()
                ReminderViewModel.CREATE_PATCH_REMINDER_DONE -> {
                    hideLoadingSpinner()
                    requireActivity().supportFragmentManager.popBackStack()
                }
            }
        })
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer {
            when (it) {
                ReminderViewModel.ON_LOADING -> {
                    showLoadingSpinner()
                }
                ReminderViewModel.CREATE_REMINDER_SUCCESS -> {
                    hideLoadingSpinner()
                    sendAnalytics()
                    requireActivity().supportFragmentManager.popBackStack()
                }

                ReminderViewModel.CREATE_REMINDER_FAIL -> {
                    hideLoadingSpinner()
                    Toast.makeText(requireActivity(), "Unable to create reminder", Toast.LENGTH_SHORT).show()
                    // Logs the selected pet's id, or an empty string when there is none.
                    Timber.e("Reminder creation failed for thingId %s", UserDefaults.getInstance().selectedPet?.id?:"")
                }
            }
        })
    }

    private fun onSaveClicked() {
        if (reminderEvent != null) {
            // Title and notes are always replaced, even when unchanged.
            val updatedList =  arrayListOf(
                JsonPatch(JsonPatch.Op.REPLACE, "/title", binder.title.text.toString()),
                JsonPatch(JsonPatch.Op.REPLACE, "/notes", binder.etNotes.text.toString())
            )
            // The start time is sent only when a new date or time was set in this session.
            date?.let {
                updatedList.add( JsonPatch(JsonPatch.Op.REPLACE, "/startDateTime", DateUtils.defaultFormatWithoutLocale(it.time)))
            }
            if (binder.category.text.isNotBlank()) {
                // JSON Patch replace needs the member to exist, so a reminder with no category
                // gets an add operation instead.
                if(reminderEvent?.category.isNullOrBlank()){
                    updatedList.add(JsonPatch(JsonPatch.Op.ADD, "/category", binder.category.text.toString()))
                }else {
                    updatedList.add(JsonPatch(JsonPatch.Op.REPLACE, "/category", binder.category.text.toString()))
                }
            }
            // The offset is sent only when the user picked one in this session.
            offsetReminderInMinutes?.let {
                updatedList.add(JsonPatch(JsonPatch.Op.REPLACE, "/startReminderOffsetMinutes", it.toString()))
            }
            // Without an id no update is sent.
            reminderEvent?.id?.let {
                viewModel.updateReminderEvent(it, updatedList)
            }
        } else {
            // The date!! relies on date being set, which a filled date field implies in create
            // mode, since only onActivityResult writes that field there; a selected pet is also
            // required.
            viewModel.createReminder(
                CalendarEventType.REMINDER,
                UserDefaults.getInstance().selectedPet?.id!!,
                binder.title.text.toString(),
                binder.etNotes.text.toString(),
                offsetReminderInMinutes,
                if (binder.category.text.isNotBlank()) binder.category.text.toString() else null,
                DateUtils.defaultFormatWithoutLocale(date!!.time)
            )
        }
    }


    companion object {
        const val REMINDER_EVENT = "REMINDER_EVENT"
        val tag = this::class.java.simpleName

        /**
         * Passing null gives create mode; the event is stored under REMINDER_EVENT and read back
         * in onCreate.
         */
        fun newInstance(reminderEvent: ReminderEvent? = null): CreateReminderFragment {
            return CreateReminderFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(REMINDER_EVENT,reminderEvent)
                }
            }
        }
    }
}
