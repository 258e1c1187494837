package com.valsaro.pr.androidcommon.statemachine

abstract class Action<TContext : StateMachineContext> {
    /**
     * Gets the name of this action.
     */
    abstract val name: String

    /**
     * Performs this action.
     *
     * @param stateMachine the state machine that its current state entry action is being performed.
     * @param stateMachineContext the current state machine context.
     */
    abstract fun action(stateMachine: InteractiveStateMachine, stateMachineContext: TContext)

    /**
     * Returns a string representation of this action.
     */
    override fun toString(): String {
        // Used by the list formatter below and by State.toString, so name should be short and
        // readable.
        return name
    }

    companion object {
        /**
         * Returns a string representation for the given list of actions.
         *
         * @param actions the list of actions.
         */
        @JvmStatic
        fun <TAction : Action<out StateMachineContext>> toString(actions: List<TAction>): String =
            StringBuilder().apply {
                // For actions named a and b the result is "{ a, b }"; an empty list gives "{  }"
                // with two spaces.
                append("{ ")
                // The separator is written before every action except the first, so there is no
                // trailing comma.
                var first = true
                for (action in actions) {
                    if (first) {
                        first = false
                    } else {
                        append(", ")
                    }
                    append(action.toString())
                }
                append(" }")
            }.toString()
    }
}
