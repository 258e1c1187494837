/*
 * Builds a PlatformDataProvider by constructor injection. get() resolves an OkHttpClient, an
 * IBuildConfigProvider and a PreferenceSettingsManager and passes them to newInstance, which calls
 * the three-argument constructor. No module method sits in between, so there is none of the null
 * checking that the NetworkDependency factories apply.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PlatformDataProvider_Factory implements Factory<PlatformDataProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public PlatformDataProvider_Factory(Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  @Override
  public PlatformDataProvider get() {
    // Providers are read in constructor-parameter order on every call. Because newInstance uses
    // new, each call yields a separate PlatformDataProvider unless an outer scope caches this
    // factory.
    return newInstance(clientProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get());
  }

  public static PlatformDataProvider_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new PlatformDataProvider_Factory(clientProvider, buildConfigProvider, preferenceSettingsManagerProvider);
  }

  public static PlatformDataProvider newInstance(OkHttpClient httpClient,
      IBuildConfigProvider buildConfigProvider,
      PreferenceSettingsManager preferenceSettingsManager) {
    // The argument order must match the constructor's: httpClient, then buildConfigProvider, then
    // preferenceSettingsManager.
    return new PlatformDataProvider(httpClient, buildConfigProvider, preferenceSettingsManager);
  }
}
