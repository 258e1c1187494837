/*
 * Supplies a PlatformServiceProvider for Dagger from three inputs: an OkHttpClient, an
 * IBuildConfigProvider and a PreferenceSettingsManager. get() resolves each provider and passes
 * the values by position to NetworkDependency.INSTANCE.providesPlatformServiceProvider. The client
 * it needs is the same type that NetworkDependency_ProvideOkHttpClientFactory produces.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkDependency_ProvidesPlatformServiceProviderFactory implements Factory<PlatformServiceProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public NetworkDependency_ProvidesPlatformServiceProviderFactory(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  @Override
  public PlatformServiceProvider get() {
    // Java evaluates the arguments left to right, so the client and anything it depends on is
    // resolved before the build config and the preference manager. A failure there means the later
    // two providers are never queried.
    return providesPlatformServiceProvider(clientProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get());
  }

  public static NetworkDependency_ProvidesPlatformServiceProviderFactory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new NetworkDependency_ProvidesPlatformServiceProviderFactory(clientProvider, buildConfigProvider, preferenceSettingsManagerProvider);
  }

  public static PlatformServiceProvider providesPlatformServiceProvider(
      OkHttpClient client, IBuildConfigProvider buildProvider,
      PreferenceSettingsManager preferenceSettingsManager) {
    // The module method receives the build config under the name buildProvider. A null result
    // raises a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesPlatformServiceProvider(client, buildProvider, preferenceSettingsManager));
  }
}
