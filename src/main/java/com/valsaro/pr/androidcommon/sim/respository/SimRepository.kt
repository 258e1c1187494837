/*
 * Declares the repository-level suspending lookup that returns a SimState snapshot for a given
 * SimEventType.
 */
package com.valsaro.pr.androidcommon.sim.respository

import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimEventType
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimState

interface SimRepository {

    suspend fun getSimInformation(simEventType: SimEventType): SimState
}
