/*
 * Starts and stops two separate sources of SIM updates: a broadcast receiver for SIM state changes
 * and a subscription-changed listener on SubscriptionManager. Each source has its own flag, so
 * repeated start or stop calls are ignored, and stop only unregisters what a start registered.
 * Both sources end in SimInfoHelper. It loads the SIM state from the injected repository on a
 * background coroutine and broadcasts it on the shared event bus.
 */
package com.valsaro.pr.androidcommon.sim

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.telephony.SubscriptionManager

import com.valsaro.pr.androidcommon.eventbus.BusEvent
import com.valsaro.pr.androidcommon.log.CommonSdkLog
import com.valsaro.pr.androidcommon.memory.Instances
import com.valsaro.pr.androidcommon.sim.respository.SimRepository
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SimStateManager {
    private var isRegisteredToSimStateChanges = false
    private var isRegisteredToSubscriptionChanges = false

    /**
     * One receiver instance is kept so that the same object registered by start can be passed to
     * unregisterReceiver by stop.
     */
    private val simStateBroadcastReceiver: BroadcastReceiver = SimStateBroadcastReceiver()
    private var subscriptionsChangedListener: SubscriptionsChangedListener? = null

    private fun registerSimStateBroadcastReceiver(context: Context) {
        val intentFilter = IntentFilter("android.intent.action.SIM_STATE_CHANGED")
        context.registerReceiver(simStateBroadcastReceiver, intentFilter)
    }

    @JvmStatic
    fun startListeningToSimStateChanges(context: Context) {
        when (isRegisteredToSimStateChanges) {
            true -> return
            else -> {
                isRegisteredToSimStateChanges = true
                registerSimStateBroadcastReceiver(context)
            }
        }
    }

    @JvmStatic
    fun stopListeningToSimStateChanges(context: Context) {
        when (isRegisteredToSimStateChanges) {
            true -> {
                context.unregisterReceiver(simStateBroadcastReceiver)
                isRegisteredToSimStateChanges = false
            }
            else -> return
        }
    }

    @JvmStatic
    fun startListeningToSubscriptionChanges(context: Context) {
        when (isRegisteredToSubscriptionChanges) {
            true -> return
            else -> {
                isRegisteredToSubscriptionChanges = true
                // The listener is created and added on the main thread; its reference is stored so
                // that stop can remove that same listener.
                Handler(Looper.getMainLooper()).post {
                    (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).apply {
                        addOnSubscriptionsChangedListener(SubscriptionsChangedListener().also { subscriptionsChangedListener = it })
                    }
                }
            }
        }
    }

    @JvmStatic
    fun stopListeningToSubscriptionChanges(context: Context) {
        when (isRegisteredToSubscriptionChanges) {
            true -> {
                (context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager).apply {
                    subscriptionsChangedListener?.let { removeOnSubscriptionsChangedListener(it) }
                }
                // Clearing the reference and the flag lets a later start register a fresh
                // listener.
                subscriptionsChangedListener = null
                isRegisteredToSubscriptionChanges = false
            }
            else -> return
        }
    }

    open class SimInfoHelper : KoinComponent {

        /**
         * Koin resolves the repository on first access, so a SimRepository definition must be
         * available before getSimInformation runs.
         */
        private val repository: SimRepository by inject()

        fun getSimInformation(simEventType: SimStatesAndEvents.SimEventType) {
            // Each call starts its own coroutine on the IO dispatcher and returns at once; results
            // reach listeners only through the event bus.
            CoroutineScope(Dispatchers.IO).launch {
                val simStateInfo: SimStatesAndEvents.SimState = repository.getSimInformation(simEventType)
                CommonSdkLog.d(String.format("simStateInfo: %s", simStateInfo))
                val simStateData: SimStatesAndEvents.SimStateData = SimStatesAndEvents.SimStateData()
                simStateData.simState = simStateInfo
                // Instances.eventBus creates the shared RxBus on first use, so this publish does
                // not depend on any earlier setup of the bus.
                Instances.eventBus().broadcast(BusEvent(SimStatesAndEvents.SIM_NETWORK_INFORMATION, simStateData))
            }
        }
    }
}
