/*
 * Registers SplashActivity for Dagger's Android injection, giving it an ActivityScoped
 * subcomponent.
 */
package com.valsaro.pets.di

import com.valsaro.pets.activity.SplashActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {
    @ActivityScoped
    @ContributesAndroidInjector
    internal abstract fun splashActivity(): SplashActivity
}
