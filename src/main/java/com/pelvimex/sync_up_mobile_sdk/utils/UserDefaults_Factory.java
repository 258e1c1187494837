/*
 * Dagger factory for UserDefaults: create wraps a SharedPreferences provider, and newInstance
 * builds directly from the preferences it is given.
 */
package com.pelvimex.sync_up_mobile_sdk.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDefaults_Factory implements Factory<UserDefaults> {
    private final Provider<SharedPreferences> preferencesProvider;

    public UserDefaults_Factory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public UserDefaults get() {
        // The provider is asked on every get rather than at construction, and every call returns a
        // new UserDefaults.
        return newInstance(preferencesProvider.get());
    }

    public static UserDefaults_Factory create(Provider<SharedPreferences> preferencesProvider) {
        return new UserDefaults_Factory(preferencesProvider);
    }

    public static UserDefaults newInstance(SharedPreferences preferences) {
        return new UserDefaults(preferences);
    }
}
