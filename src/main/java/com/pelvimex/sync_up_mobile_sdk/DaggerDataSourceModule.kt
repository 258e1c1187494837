package com.pelvimex.sync_up_mobile_sdk

import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 * The SDK's bindings for the app's component: the providers of NetworkDependency, and
 * ServiceDataProvider as the ServiceProvider.
 */
@Module(includes = [NetworkDependency::class])
abstract class DaggerDataSourceModule {
    @Binds
    @Singleton
    abstract fun bindServiceProvider(serviceDataProvider: ServiceDataProvider): ServiceProvider
}
