/*
 * Groups the SIM-related event-bus types. SimStateData wraps one SimState snapshot so it can be
 * sent as BusEventData, SimEventType tells which kind of SIM broadcast a snapshot came from, and
 * SIM_NETWORK_INFORMATION is the event name string whose data holds the current SIM state.
 */
package com.valsaro.pr.androidcommon.sim.respository

import com.valsaro.pr.androidcommon.eventbus.BusEventData

object SimStatesAndEvents {

    /*
     * Bus event data carrying a SimState.
     */
    class SimStateData: BusEventData {
        /**
         * Stays null until a sender assigns a snapshot, and toString then prints "SimState=null".
         */
        var simState: SimState? = null

        override fun toString(): String {
            // SimState is a plain class with no toString override, so this prints its default
            // class name and hash code, not its fields.
            return "SimStateData(SimState=$simState)"
        }
    }

    /**
     * Every property is mutable and nullable with a null default, except simCarrierId, which
     * defaults to 0, so an unset carrier id reads as 0 rather than null.
     */
    class SimState(
            var simState: Int? = null,
            var simStateString: String? = null,
            var isSimReady: Boolean? = null,
            var isCarrierTMobile: Boolean? = null,
            var networkCarrierName: String? = null,
            var simCarrierName: String? = null,
            var simCarrierId: Int? = 0,
            var isNetworkRoaming: Boolean? = null,
            var isSubscriberNetworkRoaming: Boolean? = null,
            var isSwitchMultiSimTriggerReboot: Boolean? = null,
            var isMultiSimSupported: Int? = null,
            var simCount: Int? = null,
            var allSimCarrierNames: List<String>? = null,
            var eSimSupported: Boolean? = null,
            var simEvent: SimEventType? = null
    )

    /**
     * SIM broadcast Event
     */
    enum class SimEventType {
        SUBSCRIPTIONS_CHANGED,
        SIM_STATE_CHANGED
    }


    /*
     * This event data included the current sim state
     */
    const val SIM_NETWORK_INFORMATION = "sim.network.information"


}
