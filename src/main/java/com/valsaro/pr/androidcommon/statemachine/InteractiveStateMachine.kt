package com.valsaro.pr.androidcommon.statemachine

import com.valsaro.pr.androidcommon.eventbus.BusEvent

/**
 * Defines the interactions required with the state machine.
 */
interface InteractiveStateMachine {
    /**
     * Gets the name of this state machine.
     */
    val name: String
    /**
     * Determines if this machine is currently stopped.
     */
    val isStopped: Boolean
    /**
     * Stops the state machine.
     */
    fun stop()

    /**
     * Reports an event to the state machine.
     */
    fun reportEvent(event: BusEvent)

    /**
     * Broadcasts an event.
     */
    fun broadcastEvent(event: BusEvent)
}
