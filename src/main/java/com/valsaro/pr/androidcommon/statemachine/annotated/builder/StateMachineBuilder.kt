package com.valsaro.pr.androidcommon.statemachine.annotated.builder

import kotlin.jvm.JvmStatic

object StateMachineBuilder {
    /**
     * The key of a handler: the state name and the event name, e.g. "Idle:connect".
     */
    @JvmStatic
    fun buildTransitionKey(stateName: String?, eventName: String?): String = "$stateName:$eventName"
}
