/*
 * A Dagger factory that builds a DashboardViewModel from five dependencies: user defaults, the
 * Application, user and device repositories, and a build-config provider. get asks every provider
 * once per call and passes the results to newInstance, which calls the constructor in the same
 * order. create is a static alternative to the constructor and adds no behaviour of its own.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.pets.repository.DeviceRepository;
import com.valsaro.pets.repository.UserRepository;
import com.valsaro.pets.util.UserDefaults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<UserDefaults> defaultsProvider;

  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public DashboardViewModel_Factory(
      Provider<UserDefaults> defaultsProvider,
      Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.defaultsProvider = defaultsProvider;
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DashboardViewModel get() {
    // Each provider is queried on every get, so whether view models share a repository instance
    // depends on how those providers are scoped, not on this class.
    return newInstance(
        defaultsProvider.get(),
        appProvider.get(),
        userRepositoryProvider.get(),
        deviceRepositoryProvider.get(),
        buildConfigProvider.get());
  }

  public static DashboardViewModel_Factory create(
      Provider<UserDefaults> defaultsProvider,
      Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new DashboardViewModel_Factory(
        defaultsProvider,
        appProvider,
        userRepositoryProvider,
        deviceRepositoryProvider,
        buildConfigProvider);
  }

  /**
   * This parameter order must match DashboardViewModel's constructor. Because all five types
   * differ, a mismatch fails to compile rather than swapping values.
   */
  public static DashboardViewModel newInstance(
      UserDefaults defaults,
      Application app,
      UserRepository userRepository,
      DeviceRepository deviceRepository,
      IBuildConfigProvider buildConfig) {
    return new DashboardViewModel(
        defaults, app, userRepository, deviceRepository, buildConfig);
  }
}
