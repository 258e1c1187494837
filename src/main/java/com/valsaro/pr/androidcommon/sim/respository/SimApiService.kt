/*
 * Declares the suspending lookup that turns a SimEventType into a SimState snapshot.
 */
package com.valsaro.pr.androidcommon.sim.respository

import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimEventType
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimState

interface SimApiService {

    suspend fun getSimInformation(simEventType: SimEventType): SimState
}
