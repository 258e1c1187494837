/*
 * Builds Authorizer objects for Dagger from three providers. create wraps the providers in a
 * factory. get resolves the preference manager and the build config right away, wraps the platform
 * service provider as a Lazy, and passes all three to newInstance, which calls the Authorizer
 * constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Authorizer_Factory implements Factory<Authorizer> {
    private final Provider<PreferenceSettingsManager> pSManagerProvider;

    private final Provider<PlatformServiceProvider> apiCallsProvider;

    private final Provider<IBuildConfigProvider> buildConfigProvider;

    public Authorizer_Factory(Provider<PreferenceSettingsManager> pSManagerProvider, Provider<PlatformServiceProvider> apiCallsProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        this.pSManagerProvider = pSManagerProvider;
        this.apiCallsProvider = apiCallsProvider;
        this.buildConfigProvider = buildConfigProvider;
    }

    @Override
    public Authorizer get() {
        // Each call returns a new Authorizer. DoubleCheck.lazy means the PlatformServiceProvider
        // is not fetched until the Authorizer first asks for it, and that one value is then
        // reused.
        return newInstance(pSManagerProvider.get(), DoubleCheck.lazy(apiCallsProvider), buildConfigProvider.get());
    }

    public static Authorizer_Factory create(Provider<PreferenceSettingsManager> pSManagerProvider, Provider<PlatformServiceProvider> apiCallsProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
        return new Authorizer_Factory(pSManagerProvider, apiCallsProvider, buildConfigProvider);
    }

    public static Authorizer newInstance(PreferenceSettingsManager pSManager, Lazy<PlatformServiceProvider> apiCalls, IBuildConfigProvider buildConfig) {
        return new Authorizer(pSManager, apiCalls, buildConfig);
    }
}
