/*
 * Dagger factory for ActivityLifecycleHandler: get asks the provider for the Application at call
 * time and builds a new handler from it.
 */
package com.pelvimex.sync_up_mobile_sdk.utils;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityLifecycleHandler_Factory implements Factory<ActivityLifecycleHandler> {
    private final Provider<Application> applicationProvider;

    public ActivityLifecycleHandler_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ActivityLifecycleHandler get() {
        // Nothing is cached here, so every get builds another handler, and each handler registers
        // its own lifecycle callbacks with the application in its constructor.
        return newInstance(applicationProvider.get());
    }

    public static ActivityLifecycleHandler_Factory create(Provider<Application> applicationProvider) {
        return new ActivityLifecycleHandler_Factory(applicationProvider);
    }

    public static ActivityLifecycleHandler newInstance(Application application) {
        return new ActivityLifecycleHandler(application);
    }
}
