package com.valsaro.pr.androidcommon.statemachine

/**
 * The data a [StateMachine] carries between its states; saved and restored as JSON.
 */
interface StateMachineContext
