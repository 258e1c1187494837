/*
 * Supplies the single UserDefaults from its own getInstance, and wraps the injected
 * SafezoneRepository in a new SafezoneAdapter.
 */
package com.valsaro.pets.di

import com.valsaro.pets.adapter.SafezoneAdapter
import com.valsaro.pets.repository.SafezoneRepository
import com.valsaro.pets.util.UserDefaults

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class UserDefaultModule {
    @Provides
    @Singleton
    fun provideUserDefault(): UserDefaults {
        return UserDefaults.getInstance()
    }

    /**
     * This provider has no scope, so each injection point gets a fresh adapter.
     */
    @Provides
    fun providesAdapter(safezoneRepository: SafezoneRepository): SafezoneAdapter {
        return SafezoneAdapter(safezoneRepository)
    }
}
