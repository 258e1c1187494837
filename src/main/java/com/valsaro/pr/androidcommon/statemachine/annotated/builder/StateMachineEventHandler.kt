package com.valsaro.pr.androidcommon.statemachine.annotated.builder

import com.valsaro.pr.androidcommon.eventbus.BusEvent
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import java.lang.reflect.Method

/**
 * An event handler method of an annotated state machine and the state that follows it.
 * The method takes either no argument or the [BusEvent].
 */
class StateMachineEventHandler(private val method: Method, val nextState: String) {

    val methodName: String
        get() = method.name

    fun invoke(instance: Any?, event: BusEvent) {
        try {
            if (method.parameterTypes.isEmpty()) {
                method.invoke(instance)
            } else {
                method.invoke(instance, event)
            }
        } catch (e: Exception) {
            CommonSdkLog.e(CommonSdkLog.TAG_STATE_MACHINE, e)
        }
    }
}
