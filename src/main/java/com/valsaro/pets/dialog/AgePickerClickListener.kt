/*
 * Callback for OK that receives a date, or an age with day null.
 */
package com.valsaro.pets.dialog

interface AgePickerClickListener {
    fun onPositiveButtonClicked(year: Int, month: Int, day: Int? = null)
}
