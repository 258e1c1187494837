package com.valsaro.pr.androidcommon.statemachine

/**
 * Sets up a state machine's context after it is built or restored.
 */
interface ContextInitializerDelegate<TContext : StateMachineContext> {
    fun initialize(stateMachineContext: TContext)
}
