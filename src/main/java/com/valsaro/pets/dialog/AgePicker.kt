/*
 * Shows a dialog for entering a pet's birth date, as day, month and year or as an age in years and
 * months, and passes the confirmed choice to the host fragment. The constructor inflates the
 * layout, adds listeners that stop the date pickers going past today, sets the picker ranges, then
 * builds and shows the dialog. The OK button validates the date before calling the listener.
 * configure restyles the buttons and needs the dialog to be showing already.
 */
package com.valsaro.pets.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.valsaro.pets.R
import com.valsaro.pets.databinding.AgePickerDialogBinding
import com.valsaro.pets.fragment.PetProfileFragment
import com.valsaro.pets.util.ConstantsAndKeys
import com.valsaro.pets.util.DateUtils
import java.util.Calendar
import java.util.GregorianCalendar

class AgePicker(fragment: Fragment?) {

    /**
     * Set by casting the fragment to PetProfileFragment, which throws for any other fragment type;
     * it stays unset when the fragment is null.
     */
    lateinit var listener: AgePickerClickListener
    var alertDialog: AlertDialog? = null
    /**
     * Today as (day, month, year), read once here for the listeners and starting values;
     * validation reads the date again.
     */
    private val currentDayMonthYear = DateUtils.getCurrentDayMonthYear()

    init {
        if (fragment != null) {
            val builder = AlertDialog.Builder(fragment.activity as Context)
            val inflater = fragment.layoutInflater
            val dataBinding = DataBindingUtil.inflate<AgePickerDialogBinding>(inflater, R.layout.age_picker_dialog, null, false)
            val dialogView = dataBinding.root
            // At today's year or later, a later year is reverted and month and day are lowered to
            // today's. On 15 March 2024, moving to 2024 with July 20 selected leaves March 15.
            dataBinding.yearPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                if (newVal >= currentDayMonthYear.third) {
                    if (newVal > currentDayMonthYear.third) picker.value = oldVal
                    if (dataBinding.monthPicker.value > currentDayMonthYear.second)
                        dataBinding.monthPicker.value = currentDayMonthYear.second
                    if (dataBinding.dayPicker.value > currentDayMonthYear.first)
                        dataBinding.dayPicker.value = currentDayMonthYear.first
                }
            }

            // Only within today's year: a later month is reverted and a day after today's is
            // lowered to it.
            dataBinding.monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                if (dataBinding.yearPicker.value == currentDayMonthYear.third) {
                    if (newVal >= currentDayMonthYear.second) {
                        if (newVal > currentDayMonthYear.second) picker.value = oldVal
                        if (dataBinding.dayPicker.value > currentDayMonthYear.first)
                            dataBinding.dayPicker.value = currentDayMonthYear.first
                    }
                }
            }

            // Only in today's year and month is a day after today reverted.
            dataBinding.dayPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                if (dataBinding.yearPicker.value == currentDayMonthYear.third &&
                    dataBinding.monthPicker.value == currentDayMonthYear.second) {
                    if (newVal > currentDayMonthYear.first)  picker.value = oldVal
                }
            }

            setValues(dataBinding)

            builder.setView(dialogView)
                .setPositiveButton(R.string.OK) { _, _ ->
                    if (isBirthDateValid(dataBinding)) {
                        if (dataBinding.ageChecked) {
                            // Age mode sends years and months, with day left at its null default.
                            listener.onPositiveButtonClicked(dataBinding.ageInYearsPicker.value, dataBinding.ageInMonthsPicker.value)
                        } else {
                            listener.onPositiveButtonClicked(dataBinding.yearPicker.value, dataBinding.monthPicker.value, dataBinding.dayPicker.value)
                        }

                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            listener = fragment as PetProfileFragment
            alertDialog = builder.create()
        }
        // With a null fragment nothing is built and nothing is shown.
        alertDialog?.show()
    }

    fun configure(context: Context) {
        // getButton returns null until the dialog is shown, so every step here is null-safe and
        // does nothing before then.
        val positiveButton = alertDialog?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        val negativeButton = alertDialog?.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
        val buttonBar = positiveButton?.parent as? LinearLayout
        buttonBar?.gravity = Gravity.NO_GRAVITY
        buttonBar?.setPadding(0, 0, 0, 0)
        val divider = buttonBar?.getChildAt(1)
        buttonBar?.setBackgroundColor(context.getColor(R.color.greyish))
        divider?.visibility = View.GONE

        // Both buttons share one params object, so weight 1 gives them equal widths, and the 2 px
        // left and top margins leave thin strips of the grey bar showing.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layoutParams.setMargins(2, 2, 0, 0)

        positiveButton?.setBackgroundColor(context.getColor(R.color.ib_fr_white))
        negativeButton?.setBackgroundColor(context.getColor(R.color.ib_fr_white))
        layoutParams.weight = 1f

        positiveButton?.layoutParams = layoutParams
        negativeButton?.layoutParams = layoutParams
    }

    private fun setValues(binding: AgePickerDialogBinding) {
        binding.dayPicker.minValue = 1
        // Every month gets 31 days here; isBirthDateValid rejects days that the chosen month does
        // not have.
        binding.dayPicker.maxValue = 31

        binding.monthPicker.minValue = 1
        binding.monthPicker.maxValue = 12
        binding.monthPicker.displayedValues = ConstantsAndKeys.MONTH_SHORT_NAME_ARRAY

        // The picker goes up to 2050, but the year listener reverts any year after the current
        // one.
        binding.yearPicker.minValue = 1980
        binding.yearPicker.maxValue = 2050

        binding.dayPicker.value = currentDayMonthYear.first
        binding.monthPicker.value = currentDayMonthYear.second
        binding.yearPicker.value = currentDayMonthYear.third


        binding.ageInYearsPicker.minValue = 0
        binding.ageInYearsPicker.maxValue = 40

        binding.ageInMonthsPicker.minValue = 0
        binding.ageInMonthsPicker.maxValue = 11


        // Age mode starts at 5 years 3 months, and date mode starts at today.
        binding.ageInMonthsPicker.value = 3
        binding.ageInYearsPicker.value = 5
    }


    /**
     * Age mode is always accepted. A date passes when its year is before today's, or it is this
     * year and the month is not later. The day must exist in the chosen month.
     */
    private fun isBirthDateValid(binding: AgePickerDialogBinding): Boolean {
        // The month picker is 1-based, so 1 is subtracted for GregorianCalendar. For example, 2023
        // with month 2 has at most 28 days, so day 29 fails.
        return if (binding.ageChecked) true
        else (binding.yearPicker.value < DateUtils.getCurrentDayMonthYear().third ||
                binding.yearPicker.value == DateUtils.getCurrentDayMonthYear().third && binding.monthPicker.value <= DateUtils.getCurrentDayMonthYear().second) &&
                binding.dayPicker.value <= GregorianCalendar(binding.yearPicker.value, binding.monthPicker.value - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
    }

}
