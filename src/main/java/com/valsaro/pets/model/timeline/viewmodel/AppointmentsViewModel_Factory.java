/*
 * A Dagger factory that builds an AppointmentsViewModel from an Application and a
 * CalendarRepository, asking each provider on every get call. create wraps the providers, while
 * newInstance builds from values a caller already holds and skips the providers.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.CalendarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentsViewModel_Factory implements Factory<AppointmentsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<CalendarRepository> repositoryProvider;

  public AppointmentsViewModel_Factory(
      Provider<Application> appProvider, Provider<CalendarRepository> repositoryProvider) {
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppointmentsViewModel get() {
    // The providers are asked in constructor order, app first, so any side effects of get run in
    // that order.
    return newInstance(appProvider.get(), repositoryProvider.get());
  }

  public static AppointmentsViewModel_Factory create(
      Provider<Application> appProvider, Provider<CalendarRepository> repositoryProvider) {
    return new AppointmentsViewModel_Factory(appProvider, repositoryProvider);
  }

  public static AppointmentsViewModel newInstance(
      Application app, CalendarRepository repository) {
    return new AppointmentsViewModel(app, repository);
  }
}
