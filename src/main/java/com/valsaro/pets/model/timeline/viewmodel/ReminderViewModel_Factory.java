/*
 * Supplies ReminderViewModel objects by resolving an Application and a CalendarRepository from
 * stored providers on each get() and passing them to newInstance.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.CalendarRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderViewModel_Factory implements Factory<ReminderViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<CalendarRepository> calendarRepositoryProvider;

  public ReminderViewModel_Factory(Provider<Application> appProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    this.appProvider = appProvider;
    this.calendarRepositoryProvider = calendarRepositoryProvider;
  }

  @Override
  public ReminderViewModel get() {
    // Values are fetched at call time rather than when the factory is built, so each call builds a
    // new view model.
    return newInstance(appProvider.get(), calendarRepositoryProvider.get());
  }

  public static ReminderViewModel_Factory create(Provider<Application> appProvider,
      Provider<CalendarRepository> calendarRepositoryProvider) {
    return new ReminderViewModel_Factory(appProvider, calendarRepositoryProvider);
  }

  /**
   * Direct construction path that bypasses both providers.
   */
  public static ReminderViewModel newInstance(Application app,
      CalendarRepository calendarRepository) {
    return new ReminderViewModel(app, calendarRepository);
  }
}
