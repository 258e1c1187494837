package com.valsaro.pets.beacon;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Field injector for BeaconService. It fills an existing instance with a service provider and a
 * preference manager.
 */
public final class BeaconService_MembersInjector implements MembersInjector<BeaconService> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public BeaconService_MembersInjector(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  public static MembersInjector<BeaconService> create(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new BeaconService_MembersInjector(serviceProvider, preferenceSettingsManagerProvider);
  }

  @Override
  public void injectMembers(BeaconService instance) {
    // Nothing here catches a provider failure, so an exception from the first provider leaves the
    // second field unset.
    injectServiceProvider(instance, serviceProvider.get());
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
  }

  public static void injectServiceProvider(BeaconService instance,
      ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }

  public static void injectPreferenceSettingsManager(BeaconService instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }
}
