/*
 * Date-picker dialog that reports the chosen day to its target fragment through onActivityResult,
 * as epoch millis under DATE_IN_MILLIS. newInstance stores a flag in the arguments, and onCreate
 * reads it before onCreateView uses it to pick the allowed range. With the flag the range runs
 * from 14 days ago to today; without it, from today onward.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentCalendarDialogBinding
import java.util.Calendar

class CalendarDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = CalendarDialogFragment::class.java.simpleName
        const val UNSET_MIN_DATE = "UNSET_MIN_DATE"
        const val DATE_IN_MILLIS = "DATE_IN_MILLIS"

        /**
         * Callers that construct the class directly pass no arguments, so unsetMinDate stays false
         * and only today onward is allowed.
         */
        fun newInstance(unsetMinDate: Boolean = false): CalendarDialogFragment {
            val frag = CalendarDialogFragment()
            val args = Bundle()
            args.putBoolean(UNSET_MIN_DATE, unsetMinDate)
            frag.arguments = args
            return frag
        }
    }

    private lateinit var binding: FragmentCalendarDialogBinding
    private var unsetMinDate = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            unsetMinDate = getBoolean(UNSET_MIN_DATE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar_dialog, container, false)
        binding.calendarDialogFragment = this
        when(unsetMinDate) {
            true -> {
                // Past-only range: the maximum is now, and the minimum below is now minus
                // 1000*60*60*24*14 = 1,209,600,000 ms (14 days). That product still fits in an Int
                // before it is widened to Long.
                binding.datePicker.maxDate = System.currentTimeMillis()
                //only allow dates within the last 14 days
                binding.datePicker.minDate = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 14
            }
            else -> {
                binding.datePicker.minDate = System.currentTimeMillis()
            }
        }
        return binding.root
    }

    fun onOkClicked() {
        targetFragment?.let { fragment ->
            val calendar: Calendar = Calendar.getInstance()
            // set(year, month, day) keeps the calendar's current time of day, so the result
            // carries the moment of the click on the chosen date.
            calendar.set(binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth)
            val intent = Intent().apply {
                putExtra(DATE_IN_MILLIS,  calendar.time.time)
            }
            // Without a target fragment nothing is reported, but the dialog still closes.
            fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        dismiss()
    }

    fun onCancelClicked() {
        dismiss()
    }
}
