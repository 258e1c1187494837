package com.valsaro.pr.androidcommon.statemachine

import com.valsaro.pr.androidcommon.eventbus.BusEventData

object BusEventsStateMachine {
    /**
     * Both event names share this prefix; for example, INITIALIZED is
     * "statemachine.event.initialized".
     */
    private const val NAMESPACE = "statemachine.event"
    /**
     * A bus event indicates that the state machine is initialized.
     */
    const val INITIALIZED = "$NAMESPACE.initialized"

    /**
     * A bus event indicates that the state machine is stopped.
     */
    const val STOPPED = "$NAMESPACE.stopped"

    class Initialized : BusEventData {
        /**
         * Stays null until set; toString then prints name='null'.
         */
        @JvmField
        var name: String? = null
        override fun toString(): String {
            return "Initialized{" +
                    "name='" + name + '\'' +
                    '}'
        }
    }

    class Stopped : BusEventData {
        @JvmField
        var name: String? = null
        override fun toString(): String {
            return "Stopped{" +
                    "name='" + name + '\'' +
                    '}'
        }
    }
}
