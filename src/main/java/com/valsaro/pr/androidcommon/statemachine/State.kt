package com.valsaro.pr.androidcommon.statemachine

import com.valsaro.pr.androidcommon.log.CommonSdkLog

/**
 * Defines a state.
 */
open class State<TContext : StateMachineContext, TAction : Action<TContext>> @JvmOverloads constructor(
    val name: String,
    private val entryAction: TAction? = null
) {
    /**
     * Performs the state entry action.
     *
     * @param stateMachine the state machine that its current state entry action is being performed.
     * @param stateMachineContext the current state machine context.
     */
    fun performEntryAction(
        stateMachine: InteractiveStateMachine,
        stateMachineContext: TContext
    ) {
        // A state with no entry action does nothing and logs nothing on entry.
        if (entryAction != null) {
            // Logged before the action runs, so the line appears even if the action throws.
            CommonSdkLog.d(
                "<" + stateMachine.name + "> " +
                        "performing [" + name + "] entry action: " + entryAction.name
            )
            entryAction.action(stateMachine, stateMachineContext)
        }
    }

    /**
     * Returns a string representation of this state.
     */
    override fun toString(): String {
        // For example, "[Idle -> Start]" when the entry action is named Start, or "[Idle]" when
        // there is none.
        return StringBuilder().apply {
            append('[')
            append(name)
            if (entryAction != null) {
                append(" -> ")
                append(entryAction.toString())
            }
            append(']')
        }.toString()
    }
}
