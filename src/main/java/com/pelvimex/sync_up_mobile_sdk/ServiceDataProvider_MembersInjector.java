/*
 * Fills the loginServiceProvider, platformServiceProvider and bleServiceProvider fields of an
 * existing ServiceDataProvider. injectMembers resolves the three providers and writes each field
 * through a static setter. ServiceDataProvider_Factory calls the same setters right after
 * constructing an instance, so both paths set the fields the same way.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.bleprovider.BLEServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.LoginServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceDataProvider_MembersInjector implements MembersInjector<ServiceDataProvider> {
  private final Provider<LoginServiceProvider> loginServiceProvider;

  private final Provider<PlatformServiceProvider> platformServiceProvider;

  private final Provider<BLEServiceProvider> bleServiceProvider;

  public ServiceDataProvider_MembersInjector(
      Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<BLEServiceProvider> bleServiceProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.platformServiceProvider = platformServiceProvider;
    this.bleServiceProvider = bleServiceProvider;
  }

  /**
   * Returns the interface type so that callers depend only on MembersInjector. The providers are
   * stored, not resolved, until injectMembers runs.
   */
  public static MembersInjector<ServiceDataProvider> create(
      Provider<LoginServiceProvider> loginServiceProvider,
      Provider<PlatformServiceProvider> platformServiceProvider,
      Provider<BLEServiceProvider> bleServiceProvider) {
    return new ServiceDataProvider_MembersInjector(loginServiceProvider, platformServiceProvider, bleServiceProvider);
  }

  @Override
  public void injectMembers(ServiceDataProvider instance) {
    // Calling injectMembers again replaces all three fields with values fetched anew from the
    // providers.
    injectLoginServiceProvider(instance, loginServiceProvider.get());
    injectPlatformServiceProvider(instance, platformServiceProvider.get());
    injectBleServiceProvider(instance, bleServiceProvider.get());
  }

  public static void injectLoginServiceProvider(ServiceDataProvider instance,
      LoginServiceProvider loginServiceProvider) {
    // Writes the field directly, so the field must be visible from this package. There is no null
    // check, so a null argument is stored as is.
    instance.loginServiceProvider = loginServiceProvider;
  }

  public static void injectPlatformServiceProvider(ServiceDataProvider instance,
      PlatformServiceProvider platformServiceProvider) {
    instance.platformServiceProvider = platformServiceProvider;
  }

  public static void injectBleServiceProvider(ServiceDataProvider instance,
      BLEServiceProvider bleServiceProvider) {
    instance.bleServiceProvider = bleServiceProvider;
  }
}
