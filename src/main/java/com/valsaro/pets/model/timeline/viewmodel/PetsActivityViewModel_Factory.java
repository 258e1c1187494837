/*
 * Creates PetsActivityViewModel instances for injection. The constructor and create() store four
 * providers. get() resolves the Application, PetRepository, UserRepository and ApptentiveManager
 * in that order and passes them to newInstance, the one place in the factory where the view model
 * is constructed.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.repository.PetRepository;
import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetsActivityViewModel_Factory implements Factory<PetsActivityViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<PetRepository> petRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  /**
   * No provider is checked for null here, so a missing one shows up as a NullPointerException on
   * the first get().
   */
  public PetsActivityViewModel_Factory(Provider<Application> appProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    this.appProvider = appProvider;
    this.petRepositoryProvider = petRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  @Override
  public PetsActivityViewModel get() {
    // Providers are queried on every call, so two calls produce two view models. Those view models
    // share repositories only if the repository bindings are scoped.
    return newInstance(appProvider.get(), petRepositoryProvider.get(), userRepositoryProvider.get(), apptentiveManagerProvider.get());
  }

  public static PetsActivityViewModel_Factory create(Provider<Application> appProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new PetsActivityViewModel_Factory(appProvider, petRepositoryProvider, userRepositoryProvider, apptentiveManagerProvider);
  }

  /**
   * Used by get(), and callable directly when all four dependencies are already resolved.
   */
  public static PetsActivityViewModel newInstance(Application app, PetRepository petRepository,
      UserRepository userRepository, ApptentiveManager apptentiveManager) {
    return new PetsActivityViewModel(app, petRepository, userRepository, apptentiveManager);
  }
}
