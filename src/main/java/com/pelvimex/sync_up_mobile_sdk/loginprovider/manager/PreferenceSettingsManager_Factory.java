/*
 * Dagger factory for PreferenceSettingsManager: it holds a Context provider, and each get reads
 * the Context and constructs a new manager through newInstance. create is a static alias for the
 * constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceSettingsManager_Factory implements Factory<PreferenceSettingsManager> {
    private final Provider<Context> contextProvider;

    public PreferenceSettingsManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferenceSettingsManager get() {
        return newInstance(contextProvider.get());
    }

    public static PreferenceSettingsManager_Factory create(Provider<Context> contextProvider) {
        return new PreferenceSettingsManager_Factory(contextProvider);
    }

    public static PreferenceSettingsManager newInstance(Context context) {
        return new PreferenceSettingsManager(context);
    }
}
