/*
 * Sets three fields on an existing BeaconDiscoverService: a ServiceProvider, a
 * PreferenceSettingsManager and an OkHttpClient. injectMembers reads each provider once per call
 * and assigns the results in that order through static setters. A caller can also use those
 * setters to set a single field, for example to put a different OkHttpClient on one instance.
 */
package com.valsaro.pets.beacon;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class BeaconDiscoverService_MembersInjector implements MembersInjector<BeaconDiscoverService> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<OkHttpClient> okhttpclientProvider;

  public BeaconDiscoverService_MembersInjector(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<OkHttpClient> okhttpclientProvider) {
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.okhttpclientProvider = okhttpclientProvider;
  }

  public static MembersInjector<BeaconDiscoverService> create(
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<OkHttpClient> okhttpclientProvider) {
    return new BeaconDiscoverService_MembersInjector(serviceProvider, preferenceSettingsManagerProvider, okhttpclientProvider);
  }

  @Override
  public void injectMembers(BeaconDiscoverService instance) {
    // The three get() calls run one after another with no catch. If one provider throws, the
    // fields set before it keep their new values and the later ones are not assigned.
    injectServiceProvider(instance, serviceProvider.get());
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
    injectOkhttpclient(instance, okhttpclientProvider.get());
  }

  public static void injectServiceProvider(BeaconDiscoverService instance,
      ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }

  public static void injectPreferenceSettingsManager(BeaconDiscoverService instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }

  /**
   * Stores the client exactly as given, without building or configuring one.
   */
  public static void injectOkhttpclient(BeaconDiscoverService instance, OkHttpClient okhttpclient) {
    instance.okhttpclient = okhttpclient;
  }
}
