/*
 * Repository that forwards each SIM information request to the injected SimApiService on the IO
 * dispatcher and returns its SimState unchanged, with no caching or extra error handling.
 */
package com.valsaro.pr.androidcommon.sim.respository

import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimEventType
import com.valsaro.pr.androidcommon.sim.respository.SimStatesAndEvents.SimState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SimRepositoryImpl (
    private val service: SimApiService
) : SimRepository {
    override suspend fun getSimInformation(simEventType: SimEventType): SimState {
        return withContext(Dispatchers.IO) {
            service.getSimInformation(simEventType)
        }
    }
}
