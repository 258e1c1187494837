package com.valsaro.pr.androidcommon.statemachine.annotated.history

import java.util.Date

/**
 * One event that a state machine received, for [StateMachineEventHistory]. Items order by date.
 */
class EventHistoryItem() : Comparable<EventHistoryItem> {
    var stateMachineName: String? = null
    var date: Date? = null
    var eventName: String? = null
    var eventPayload: String? = null
    var methodName: String? = null
    var currentStateName: String? = null
    var finalStateName: String? = null
    /**
     * Items count as accepted unless this is set to false.
     */
    var isAccepted: Boolean = true
    var eventAcceptor: String? = null
    private var actions: List<String> = emptyList()

    constructor(date: Date, eventName: String?, methodName: String?, currentStateName: String?, finalStateName: String?) : this() {
        this.date = date
        this.eventName = eventName
        this.methodName = methodName
        this.currentStateName = currentStateName
        this.finalStateName = finalStateName
    }

    fun setActions(actions: List<String>) {
        // Stores a copy, so later changes to the caller's list do not show here.
        this.actions = ArrayList(actions)
    }

    /**
     * Kotlin's compareValues sorts a null date before any non-null date, so items without a date
     * come first.
     */
    override fun compareTo(other: EventHistoryItem): Int =
        compareValues(date, other.date)
}
