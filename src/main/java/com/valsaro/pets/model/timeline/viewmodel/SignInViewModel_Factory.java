/*
 * Supplies SignInViewModel objects. The constructor and create() keep seven providers. get()
 * resolves them in the order the view model constructor takes them and hands the values to
 * newInstance, the only place in the factory where the view model is built. Each call resolves
 * anew, so every get() returns a new instance.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.AppRepository;
import com.valsaro.pets.repository.SignInRepository;
import com.valsaro.pets.repository.TermsRepository;
import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModel_Factory implements Factory<SignInViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SignInRepository> signInRepositoryProvider;

  private final Provider<TermsRepository> termsRepositoryProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  /**
   * The sign-in repository comes second here, before terms and the app repository, and the user
   * repository comes fifth. This order is repeated in create(), get() and newInstance.
   */
  public SignInViewModel_Factory(Provider<Application> appProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    // No argument is checked, so a null provider surfaces as a NullPointerException only inside
    // get().
    this.appProvider = appProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  @Override
  public SignInViewModel get() {
    // The values are app, sign-in, terms, app repository, user, preference settings and Apptentive
    // manager. Whether repositories are shared between view models depends on their binding scope,
    // not on this factory.
    return newInstance(appProvider.get(), signInRepositoryProvider.get(), termsRepositoryProvider.get(), appRepositoryProvider.get(), userRepositoryProvider.get(), preferenceSettingsManagerProvider.get(), apptentiveManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor. It returns a new factory without resolving any
   * provider.
   */
  public static SignInViewModel_Factory create(Provider<Application> appProvider,
      Provider<SignInRepository> signInRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<AppRepository> appRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new SignInViewModel_Factory(appProvider, signInRepositoryProvider, termsRepositoryProvider, appRepositoryProvider, userRepositoryProvider, preferenceSettingsManagerProvider, apptentiveManagerProvider);
  }

  /**
   * Builds the view model directly from resolved values, bypassing the providers.
   */
  public static SignInViewModel newInstance(Application app, SignInRepository signInRepository,
      TermsRepository termsRepository, AppRepository appRepository,
      UserRepository userRepository, PreferenceSettingsManager preferenceSettingsManager,
      ApptentiveManager apptentiveManager) {
    return new SignInViewModel(app, signInRepository, termsRepository, appRepository, userRepository, preferenceSettingsManager, apptentiveManager);
  }
}
