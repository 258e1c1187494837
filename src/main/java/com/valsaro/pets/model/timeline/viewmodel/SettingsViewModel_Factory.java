/*
 * Creates SettingsViewModel instances from eight dependencies. Providers are stored by the
 * constructor or by create(). Each get() resolves them in the order the view model constructor
 * takes them, and newInstance builds the object. Nothing is fetched before get() runs, and each
 * call yields a separate view model.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.AppRepository;
import com.valsaro.pets.repository.PetRepository;
import com.valsaro.pets.repository.SignInRepository;
import com.valsaro.pets.repository.TermsRepository;
import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TermsRepository> termsRepositoryProvider;

  private final Provider<SignInRepository> signInRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  /**
   * The field is named petsRepoProvider, while newInstance calls the same value petRepository.
   * Both refer to the PetRepository binding.
   */
  private final Provider<PetRepository> petsRepoProvider;

  /**
   * Provider of IBuildConfigProvider values. The newInstance parameter with this name is the
   * resolved value, not a provider.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public SettingsViewModel_Factory(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<PetRepository> petsRepoProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    // The assignments are unchecked, so a null provider fails only when get() calls it.
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.petsRepoProvider = petsRepoProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The order is app, user, terms, sign-in, app repository, preference settings, pet repository,
    // build config. MainViewModel's factory puts the app repository before terms, so argument
    // lists cannot be copied between the two factories.
    return newInstance(appProvider.get(), userRepositoryProvider.get(), termsRepositoryProvider.get(), signInRepositoryProvider.get(), appRepositoryProvider.get(), preferenceSettingsManagerProvider.get(), petsRepoProvider.get(), buildConfigProvider.get());
  }

  /**
   * Static counterpart of the constructor. It holds the eight providers unresolved.
   */
  public static SettingsViewModel_Factory create(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<PetRepository> petsRepoProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new SettingsViewModel_Factory(appProvider, userRepositoryProvider, termsRepositoryProvider, signInRepositoryProvider, appRepositoryProvider, preferenceSettingsManagerProvider, petsRepoProvider, buildConfigProvider);
  }

  /**
   * Constructs the view model from already resolved values, skipping every provider.
   */
  public static SettingsViewModel newInstance(Application app, UserRepository userRepository,
      TermsRepository termsRepository, SignInRepository signInRepository,
      AppRepository appRepository, PreferenceSettingsManager preferenceSettingsManager,
      PetRepository petRepository, IBuildConfigProvider buildConfigProvider) {
    return new SettingsViewModel(app, userRepository, termsRepository, signInRepository, appRepository, preferenceSettingsManager, petRepository, buildConfigProvider);
  }
}
