package com.valsaro.pets.adapter

interface DeletReminderClickListener {
    /**
     * Either value may be null, so implementers must handle both.
     */
    fun onReminderDelete(position: Int?, reminderId: String?)
}
