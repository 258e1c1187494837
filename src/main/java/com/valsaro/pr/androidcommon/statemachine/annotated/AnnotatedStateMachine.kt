package com.valsaro.pr.androidcommon.statemachine.annotated

/**
 * Marks an object whose methods are the event handlers and state entry methods of a [StateMachine].
 */
interface AnnotatedStateMachine
