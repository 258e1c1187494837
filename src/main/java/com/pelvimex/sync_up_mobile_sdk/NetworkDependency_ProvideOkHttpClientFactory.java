/*
 * Supplies an OkHttpClient for Dagger. It takes an Authorizer and an IBuildConfigProvider from
 * their providers and passes them to NetworkDependency.INSTANCE.provideOkHttpClient. create() only
 * wraps the providers, and each get() builds through the static method.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkDependency_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Authorizer> authorizerProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public NetworkDependency_ProvideOkHttpClientFactory(Provider<Authorizer> authorizerProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.authorizerProvider = authorizerProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call reads both providers again, so whether one client is reused depends on the module
    // method and on scoping.
    return provideOkHttpClient(authorizerProvider.get(), buildConfigProvider.get());
  }

  public static NetworkDependency_ProvideOkHttpClientFactory create(
      Provider<Authorizer> authorizerProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new NetworkDependency_ProvideOkHttpClientFactory(authorizerProvider, buildConfigProvider);
  }

  public static OkHttpClient provideOkHttpClient(Authorizer authorizer,
      IBuildConfigProvider buildConfigProvider) {
    // A null result from the module method becomes a NullPointerException here, so consumers going
    // through this factory never receive a null client.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.provideOkHttpClient(authorizer, buildConfigProvider));
  }
}
