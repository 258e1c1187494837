/*
 * Creates UserRepository objects from a ServiceProvider and a PreferenceSettingsManager, the same
 * settings type used by the timeline view model factory and the messaging service injector. The
 * two providers stay unresolved until get(), which fetches both in order and passes them to
 * newInstance. Every call constructs a new UserRepository, while the settings provider decides
 * whether the manager instance is shared.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public UserRepository_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  @Override
  public UserRepository get() {
    return newInstance(serviceProvider.get(), preferenceSettingsManagerProvider.get());
  }

  public static UserRepository_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new UserRepository_Factory(serviceProvider, preferenceSettingsManagerProvider);
  }

  public static UserRepository newInstance(ServiceProvider serviceProvider,
      PreferenceSettingsManager preferenceSettingsManager) {
    return new UserRepository(serviceProvider, preferenceSettingsManager);
  }
}
