package com.valsaro.pr.androidcommon.statemachine

import com.valsaro.pr.androidcommon.eventbus.BusEvent

/**
 * Decides whether a transition takes an event, given the current context.
 */
interface EventAcceptor<TContext : StateMachineContext> {
    fun shouldAccept(stateMachineContext: TContext, event: BusEvent): Boolean
}
