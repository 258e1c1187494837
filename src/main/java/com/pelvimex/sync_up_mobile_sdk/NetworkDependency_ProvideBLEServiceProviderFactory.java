/*
 * Builds a BLEServiceProvider for Dagger. get() pulls an Application and an IBLEConfigProvider
 * from their providers and passes both to NetworkDependency.INSTANCE.provideBLEServiceProvider. It
 * does so through the same static method that direct callers use, so both paths get the same null
 * check.
 */
package com.pelvimex.sync_up_mobile_sdk;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkDependency_ProvideBLEServiceProviderFactory implements Factory<BLEServiceProvider> {
  private final Provider<Application> appProvider;

  private final Provider<IBLEConfigProvider> bleConfigProvider;

  public NetworkDependency_ProvideBLEServiceProviderFactory(Provider<Application> appProvider,
      Provider<IBLEConfigProvider> bleConfigProvider) {
    this.appProvider = appProvider;
    this.bleConfigProvider = bleConfigProvider;
  }

  @Override
  public BLEServiceProvider get() {
    // Both providers are queried again on every call, so whether the result is shared depends on
    // how those providers are scoped.
    return provideBLEServiceProvider(appProvider.get(), bleConfigProvider.get());
  }

  public static NetworkDependency_ProvideBLEServiceProviderFactory create(
      Provider<Application> appProvider, Provider<IBLEConfigProvider> bleConfigProvider) {
    return new NetworkDependency_ProvideBLEServiceProviderFactory(appProvider, bleConfigProvider);
  }

  public static BLEServiceProvider provideBLEServiceProvider(Application app,
      IBLEConfigProvider bleConfigProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands back null.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.provideBLEServiceProvider(app, bleConfigProvider));
  }
}
