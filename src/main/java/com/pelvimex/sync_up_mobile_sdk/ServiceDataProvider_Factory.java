/*
 * Creates a ServiceDataProvider through its no-argument constructor and then fills its three
 * service fields, instead of passing them to a constructor. get() reuses the static setters of
 * ServiceDataProvider_MembersInjector, so field injection takes one code path whether the object
 * comes from this factory or is injected later.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDataProvider_Factory implements Factory<ServiceDataProvider> {
  private final Provider<LoginServiceProvider> loginServiceProvider;

  private final Provider<PlatformServiceProvider> platformServiceProvider;

  private final Provider<BLEServiceProvider> bleServiceProvider;

  public ServiceDataProvider_Factory(Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<BLEServiceProvider> bleServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.platformServiceProvider = platformServiceProvider;
    this.bleServiceProvider = bleServiceProvider;
  }

  @Override
  public ServiceDataProvider get() {
    // The instance starts empty. Its login, platform and BLE fields stay unset until the three
    // inject calls below have run.
    ServiceDataProvider instance = newInstance();
    // Each provider is queried once per get(), in login, platform, BLE order. If a provider
    // throws, the half-filled instance is never returned.
    ServiceDataProvider_MembersInjector.injectLoginServiceProvider(instance, loginServiceProvider.get());
    ServiceDataProvider_MembersInjector.injectPlatformServiceProvider(instance, platformServiceProvider.get());
    ServiceDataProvider_MembersInjector.injectBleServiceProvider(instance, bleServiceProvider.get());
    return instance;
  }

  public static ServiceDataProvider_Factory create(
      Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<BLEServiceProvider> bleServiceProvider) {
    return new ServiceDataProvider_Factory(loginServiceProvider, platformServiceProvider, bleServiceProvider);
  }

  public static ServiceDataProvider newInstance() {
    return new ServiceDataProvider();
  }
}
