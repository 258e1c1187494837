/*
 * Fills the preferenceSettingsManager field of an existing PetsFirebaseMessagingService object
 * rather than constructing one. injectMembers resolves the provider and delegates to the static
 * injectPreferenceSettingsManager, which writes the field directly. That direct assignment
 * requires the field to be accessible from this package.
 */
package com.valsaro.pets.notification;

import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PetsFirebaseMessagingService_MembersInjector implements MembersInjector<PetsFirebaseMessagingService> {
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public PetsFirebaseMessagingService_MembersInjector(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  public static MembersInjector<PetsFirebaseMessagingService> create(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new PetsFirebaseMessagingService_MembersInjector(preferenceSettingsManagerProvider);
  }

  @Override
  public void injectMembers(PetsFirebaseMessagingService instance) {
    // Each injectMembers call queries the provider anew, so injecting the same service twice
    // overwrites the field with whatever the provider returns at that moment.
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
  }

  public static void injectPreferenceSettingsManager(PetsFirebaseMessagingService instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }
}
