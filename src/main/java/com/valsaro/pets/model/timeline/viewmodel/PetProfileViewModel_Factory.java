/*
 * Supplies PetProfileViewModel objects. Three providers are kept from construction, and get()
 * resolves the Application, PetRepository and ApptentiveManager in that order before newInstance
 * calls the view model constructor.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.repository.PetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetProfileViewModel_Factory implements Factory<PetProfileViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<PetRepository> petRepositoryProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  /**
   * Providers are stored without checks, so a null one fails only when get() invokes it.
   */
  public PetProfileViewModel_Factory(Provider<Application> appProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    this.appProvider = appProvider;
    this.petRepositoryProvider = petRepositoryProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  @Override
  public PetProfileViewModel get() {
    // The order here must mirror the parameters of newInstance. Each call builds a separate view
    // model.
    return newInstance(appProvider.get(), petRepositoryProvider.get(), apptentiveManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor that leaves all three providers unresolved.
   */
  public static PetProfileViewModel_Factory create(Provider<Application> appProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new PetProfileViewModel_Factory(appProvider, petRepositoryProvider, apptentiveManagerProvider);
  }

  public static PetProfileViewModel newInstance(Application app, PetRepository petRepository,
      ApptentiveManager apptentiveManager) {
    return new PetProfileViewModel(app, petRepository, apptentiveManager);
  }
}
