/*
 * Creates MainViewModel instances from nine dependencies. The constructor and the static create()
 * only store providers. get() resolves all nine in the order the view model constructor declares
 * them and forwards them to newInstance, the single place in the factory where the view model is
 * constructed. Values are fetched on every get(), so two calls give two view models. Whether those
 * view models share dependencies depends on how each type is bound.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.AppRepository;
import com.valsaro.pets.repository.SignInRepository;
import com.valsaro.pets.repository.TermsRepository;
import com.valsaro.pets.repository.UserRepository;
import com.valsaro.pets.util.UserDefaults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<TermsRepository> termsRepositoryProvider;

  private final Provider<SignInRepository> signInRepositoryProvider;

  private final Provider<UserDefaults> userDefaultsProvider;

  /**
   * This field is a Provider of IBuildConfigProvider, whereas the newInstance parameter of the
   * same name is the IBuildConfigProvider value itself. Keep the two apart when editing.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  public MainViewModel_Factory(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<UserDefaults> userDefaultsProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    // No argument is checked here, so a null provider surfaces only when get() calls it.
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
    this.userDefaultsProvider = userDefaultsProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Argument order must match newInstance exactly: app, user, app repository, terms, sign-in,
    // user defaults, build config, preference settings, then the Apptentive manager.
    return newInstance(appProvider.get(), userRepositoryProvider.get(), appRepositoryProvider.get(), termsRepositoryProvider.get(), signInRepositoryProvider.get(), userDefaultsProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get(), apptentiveManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a factory holding the same nine providers
   * without resolving any of them.
   */
  public static MainViewModel_Factory create(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<UserDefaults> userDefaultsProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new MainViewModel_Factory(appProvider, userRepositoryProvider, appRepositoryProvider, termsRepositoryProvider, signInRepositoryProvider, userDefaultsProvider, buildConfigProvider, preferenceSettingsManagerProvider, apptentiveManagerProvider);
  }

  /**
   * Builds the view model straight from resolved values, bypassing the providers, for callers that
   * already hold every dependency.
   */
  public static MainViewModel newInstance(Application app, UserRepository userRepository,
      AppRepository appRepository, TermsRepository termsRepository,
      SignInRepository signInRepository, UserDefaults userDefaults,
      IBuildConfigProvider buildConfigProvider,
      PreferenceSettingsManager preferenceSettingsManager,
      ApptentiveManager apptentiveManager) {
    return new MainViewModel(app, userRepository, appRepository, termsRepository, signInRepository, userDefaults, buildConfigProvider, preferenceSettingsManager, apptentiveManager);
  }
}
