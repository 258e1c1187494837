/*
 * Takes three Dagger providers at construction. On each injectMembers call it asks them for values
 * and writes those values straight into the BeaconService's fields through three static setters.
 * The setters are public and static, so a value can be placed on an instance without building this
 * injector.
 */
package com.valsaro.pets.beacon;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import okhttp3.OkHttpClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for BeaconService. It fills an existing instance with a service provider, a
 * preference manager and the OkHttp client.
 */
public final class BeaconService_MembersInjector implements MembersInjector<BeaconService> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<OkHttpClient> bleClientProvider;

  public BeaconService_MembersInjector(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<OkHttpClient> bleClientProvider) {
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.bleClientProvider = bleClientProvider;
  }

  /**
   * create does the same as the public constructor but returns the interface type, so callers
   * depend only on MembersInjector<BeaconService>.
   */
  public static MembersInjector<BeaconService> create(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<OkHttpClient> bleClientProvider) {
    return new BeaconService_MembersInjector(serviceProvider, preferenceSettingsManagerProvider, bleClientProvider);
  }

  @Override
  public void injectMembers(BeaconService instance) {
    // Nothing here catches a provider failure, so an exception from the first provider leaves the
    // later fields unset.
    injectServiceProvider(instance, serviceProvider.get());
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
    injectBleClient(instance, bleClientProvider.get());
  }

  public static void injectServiceProvider(BeaconService instance,
      ServiceProvider serviceProvider) {
    // Replaces any value already in the field; calling injectMembers twice overwrites all three
    // fields with fresh provider values.
    instance.serviceProvider = serviceProvider;
  }

  public static void injectPreferenceSettingsManager(BeaconService instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }

  public static void injectBleClient(BeaconService instance, OkHttpClient bleClient) {
    instance.bleClient = bleClient;
  }
}
