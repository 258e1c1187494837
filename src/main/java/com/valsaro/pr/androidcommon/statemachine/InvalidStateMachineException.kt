package com.valsaro.pr.androidcommon.statemachine

/**
 * Thrown when a state machine definition is inconsistent.
 */
class InvalidStateMachineException(message: String) : RuntimeException(message)
