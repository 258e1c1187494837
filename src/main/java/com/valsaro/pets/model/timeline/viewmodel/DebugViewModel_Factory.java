/*
 * A Dagger factory that builds a DebugViewModel from seven dependencies: the Application, user and
 * device repositories, a ServiceProvider, an OkHttpClient named bleClient, and the Apptentive and
 * preference-settings managers. get asks each provider once per call and hands the results to
 * newInstance, which passes them to the constructor in the same order. create is a static
 * alternative to the constructor with identical arguments.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.DeviceRepository;
import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  /**
   * Supplies the OkHttpClient that reaches the view model as its bleClient argument; it is the
   * only HTTP client among the dependencies.
   */
  private final Provider<OkHttpClient> bleClientProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public DebugViewModel_Factory(
      Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<OkHttpClient> bleClientProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.serviceProvider = serviceProvider;
    this.bleClientProvider = bleClientProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  @Override
  public DebugViewModel get() {
    // All seven parameter types differ, so passing these out of order would not compile. Each get
    // call triggers every provider, even ones a given view model instance may never use.
    return newInstance(
        appProvider.get(),
        userRepositoryProvider.get(),
        deviceRepositoryProvider.get(),
        serviceProvider.get(),
        bleClientProvider.get(),
        apptentiveManagerProvider.get(),
        preferenceSettingsManagerProvider.get());
  }

  public static DebugViewModel_Factory create(
      Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<OkHttpClient> bleClientProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new DebugViewModel_Factory(
        appProvider,
        userRepositoryProvider,
        deviceRepositoryProvider,
        serviceProvider,
        bleClientProvider,
        apptentiveManagerProvider,
        preferenceSettingsManagerProvider);
  }

  /**
   * The order here must match DebugViewModel's constructor exactly; keep it in step with get and
   * create when adding a dependency.
   */
  public static DebugViewModel newInstance(
      Application app,
      UserRepository userRepository,
      DeviceRepository deviceRepository,
      ServiceProvider serviceProvider,
      OkHttpClient bleClient,
      ApptentiveManager apptentiveManager,
      PreferenceSettingsManager preferenceSettingsManager) {
    return new DebugViewModel(
        app,
        userRepository,
        deviceRepository,
        serviceProvider,
        bleClient,
        apptentiveManager,
        preferenceSettingsManager);
  }
}
