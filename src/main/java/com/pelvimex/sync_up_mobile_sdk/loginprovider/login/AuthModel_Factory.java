/*
 * Dagger factory that builds AuthModel from six providers. The constructor and create only store
 * the providers. get resolves each provider and passes the results to newInstance, which calls the
 * AuthModel constructor. Each get call constructs a new AuthModel.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.login;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;
import com.pelvimex.sync_up_mobile_sdk.utils.ActivityLifecycleHandler;
import com.pelvimex.sync_up_mobile_sdk.utils.UserDefaults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthModel_Factory implements Factory<AuthModel> {
    private final Provider<UserDefaults> userDefaultsProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<IBuildConfigProvider> buildConfigProvider;

    /**
     * Supplies the PlatformServiceProvider that AuthModel takes as its apiCalls parameter.
     */
    private final Provider<PlatformServiceProvider> apiCallsProvider;

    private final Provider<Authorizer> authorizerProvider;

    private final Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider;

    /**
     * Only stores the providers; no provider is resolved until get, so building the factory
     * creates no dependencies.
     */
    public AuthModel_Factory(Provider<UserDefaults> userDefaultsProvider, Provider<Application> applicationProvider, Provider<IBuildConfigProvider> buildConfigProvider, Provider<PlatformServiceProvider> apiCallsProvider, Provider<Authorizer> authorizerProvider, Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider) {
        this.userDefaultsProvider = userDefaultsProvider;
        this.applicationProvider = applicationProvider;
        this.buildConfigProvider = buildConfigProvider;
        this.apiCallsProvider = apiCallsProvider;
        this.authorizerProvider = authorizerProvider;
        this.activityLifecycleHandlerProvider = activityLifecycleHandlerProvider;
    }

    @Override
    public AuthModel get() {
        // Java evaluates the arguments left to right, so the providers are resolved once each per
        // call, in constructor order.
        return newInstance(userDefaultsProvider.get(), applicationProvider.get(), buildConfigProvider.get(), apiCallsProvider.get(), authorizerProvider.get(), activityLifecycleHandlerProvider.get());
    }

    public static AuthModel_Factory create(Provider<UserDefaults> userDefaultsProvider, Provider<Application> applicationProvider, Provider<IBuildConfigProvider> buildConfigProvider, Provider<PlatformServiceProvider> apiCallsProvider, Provider<Authorizer> authorizerProvider, Provider<ActivityLifecycleHandler> activityLifecycleHandlerProvider) {
        return new AuthModel_Factory(userDefaultsProvider, applicationProvider, buildConfigProvider, apiCallsProvider, authorizerProvider, activityLifecycleHandlerProvider);
    }

    /**
     * Builds from values already at hand, bypassing the providers.
     */
    public static AuthModel newInstance(UserDefaults userDefaults, Application application, IBuildConfigProvider buildConfig, PlatformServiceProvider apiCalls, Authorizer authorizer, ActivityLifecycleHandler activityLifecycleHandler) {
        return new AuthModel(userDefaults, application, buildConfig, apiCalls, authorizer, activityLifecycleHandler);
    }
}
