package com.valsaro.pets.adapter

interface DeletReminderClickListener {
    /**
     * The position may be null, so implementers must handle it.
     */
    fun onReminderDelete(position: Int?, reminderId: String)
}
