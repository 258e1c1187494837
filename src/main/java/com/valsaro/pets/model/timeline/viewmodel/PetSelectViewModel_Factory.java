/*
 * Builds PetSelectViewModel instances from an Application and a SafezoneRepository. Both are
 * obtained from providers when get() runs and handed to newInstance.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.SafezoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetSelectViewModel_Factory implements Factory<PetSelectViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SafezoneRepository> safezoneRepositoryProvider;

  public PetSelectViewModel_Factory(Provider<Application> appProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider) {
    this.appProvider = appProvider;
    this.safezoneRepositoryProvider = safezoneRepositoryProvider;
  }

  @Override
  public PetSelectViewModel get() {
    // Resolution happens on every call, so each get() yields a new view model.
    return newInstance(appProvider.get(), safezoneRepositoryProvider.get());
  }

  public static PetSelectViewModel_Factory create(Provider<Application> appProvider,
      Provider<SafezoneRepository> safezoneRepositoryProvider) {
    return new PetSelectViewModel_Factory(appProvider, safezoneRepositoryProvider);
  }

  /**
   * Skips the providers and constructs the view model from values the caller already has.
   */
  public static PetSelectViewModel newInstance(Application app,
      SafezoneRepository safezoneRepository) {
    return new PetSelectViewModel(app, safezoneRepository);
  }
}
