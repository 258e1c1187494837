/*
 * Row callbacks for the reminder list, each given the adapter position and the row view.
 */
package com.valsaro.pets.adapter

import android.view.View

interface ReminderListClickListener {
    fun onDeleteClicked(position: Int?, view: View)
    fun onReminderClicked(position: Int?, view: View)
}
