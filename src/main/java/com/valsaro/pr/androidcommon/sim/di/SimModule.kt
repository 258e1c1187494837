/*
 * Registers a Koin module with one shared SimApiService, built from the Context already in the
 * graph, and one shared SimRepository that wraps that service.
 */
package com.valsaro.pr.androidcommon.sim.di

import com.valsaro.pr.androidcommon.sim.respository.SimApiService
import com.valsaro.pr.androidcommon.sim.respository.SimApiServiceImpl
import com.valsaro.pr.androidcommon.sim.respository.SimRepository
import com.valsaro.pr.androidcommon.sim.respository.SimRepositoryImpl
import android.content.Context
import org.koin.dsl.module

val simModule = module {

    single<SimApiService> {
        SimApiServiceImpl(get<Context>())
    }

    single<SimRepository> {
        SimRepositoryImpl(get<SimApiService>())
    }

}
