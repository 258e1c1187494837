/*
 * Supplies a LoginServiceProvider for Dagger from a single AuthModel, leaving construction to
 * NetworkDependency.INSTANCE.providesLoginServiceProvider.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.login.AuthModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesLoginServiceProviderFactory implements Factory<LoginServiceProvider> {
  private final Provider<AuthModel> authModelProvider;

  public NetworkDependency_ProvidesLoginServiceProviderFactory(
      Provider<AuthModel> authModelProvider) {
    this.authModelProvider = authModelProvider;
  }

  @Override
  public LoginServiceProvider get() {
    // The AuthModel is fetched from its provider on every call, before the module method runs.
    return providesLoginServiceProvider(authModelProvider.get());
  }

  public static NetworkDependency_ProvidesLoginServiceProviderFactory create(
      Provider<AuthModel> authModelProvider) {
    // create() only stores the provider, and nothing is resolved until get() is called.
    return new NetworkDependency_ProvidesLoginServiceProviderFactory(authModelProvider);
  }

  public static LoginServiceProvider providesLoginServiceProvider(AuthModel authModel) {
    // Throws a NullPointerException if the module method returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesLoginServiceProvider(authModel));
  }
}
