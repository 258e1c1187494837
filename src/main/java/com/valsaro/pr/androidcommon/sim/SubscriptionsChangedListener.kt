/*
 * Reacts to each subscription change reported by SubscriptionManager by asking a lazily created
 * helper to fetch SIM information and publish it, tagged as a subscription change.
 */
package com.valsaro.pr.androidcommon.sim

import android.telephony.SubscriptionManager

import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents

internal class SubscriptionsChangedListener : SubscriptionManager.OnSubscriptionsChangedListener() {

    private val simInfoHelper: SimStateManager.SimInfoHelper by lazy { SimStateManager.SimInfoHelper() }

    override fun onSubscriptionsChanged() {
        CommonSdkLog.v("Detected subscription change")
        simInfoHelper.getSimInformation(SimStatesAndEvents.SimEventType.SUBSCRIPTIONS_CHANGED)
    }
}
