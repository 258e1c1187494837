/*
 * Produces MapViewModel instances. Six providers are stored at construction, and each get()
 * resolves them and passes the values to newInstance, which invokes the view model constructor.
 * Nothing is resolved until get() runs.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.BleRepository;
import com.valsaro.pets.repository.SafezoneRepository;
import com.valsaro.pets.repository.UserRepository;
import com.valsaro.pets.util.UserDefaults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapViewModel_Factory implements Factory<MapViewModel> {
  /**
   * The UserDefaults provider comes first, ahead of the Application. That position is repeated in
   * the constructor, create(), get() and newInstance, matching the MapViewModel constructor.
   */
  private final Provider<UserDefaults> defaultsProvider;

  private final Provider<Application> appProvider;

  private final Provider<SafezoneRepository> safezoneRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<BleRepository> bleRepositoryProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public MapViewModel_Factory(Provider<UserDefaults> defaultsProvider,
      Provider<Application> appProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.defaultsProvider = defaultsProvider;
    this.appProvider = appProvider;
    this.safezoneRepositoryProvider = safezoneRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.bleRepositoryProvider = bleRepositoryProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  @Override
  public MapViewModel get() {
    // Values are fetched in the order newInstance takes them: defaults, app, safezone, user, BLE
    // repository, then preference settings. Each call builds a separate view model.
    return newInstance(defaultsProvider.get(), appProvider.get(), safezoneRepositoryProvider.get(), userRepositoryProvider.get(), bleRepositoryProvider.get(), preferenceSettingsManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It keeps all six providers unresolved.
   */
  public static MapViewModel_Factory create(Provider<UserDefaults> defaultsProvider,
      Provider<Application> appProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<BleRepository> bleRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new MapViewModel_Factory(defaultsProvider, appProvider, safezoneRepositoryProvider, userRepositoryProvider, bleRepositoryProvider, preferenceSettingsManagerProvider);
  }

  /**
   * Bypasses the providers and constructs the view model from values the caller already holds.
   */
  public static MapViewModel newInstance(UserDefaults defaults, Application app,
      SafezoneRepository safezoneRepository, UserRepository userRepository,
      BleRepository bleRepository, PreferenceSettingsManager preferenceSettingsManager) {
    return new MapViewModel(defaults, app, safezoneRepository, userRepository, bleRepository, preferenceSettingsManager);
  }
}
