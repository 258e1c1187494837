/*
 * Handles each SIM state broadcast by logging the intent and asking a helper to fetch SIM
 * information and publish it on the event bus, tagged as a SIM state change.
 */
package com.valsaro.pr.androidcommon.sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.valsaro.pr.androidcommon.intent.TMobileIntent
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents

open class SimStateBroadcastReceiver : BroadcastReceiver() {

    /**
     * Created on the first broadcast and reused by this receiver instance for later ones.
     */
    private val simInfoHelper: SimStateManager.SimInfoHelper by lazy { SimStateManager.SimInfoHelper() }

    override fun onReceive(context: Context, intent: Intent) {
        CommonSdkLog.v(String.format("Detected sim state change. %s", TMobileIntent.toString(intent)))
        //TODO: Consider doing more with the intent.
        simInfoHelper.getSimInformation(SimStatesAndEvents.SimEventType.SIM_STATE_CHANGED)
    }
}
