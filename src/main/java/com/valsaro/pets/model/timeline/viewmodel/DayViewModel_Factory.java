/*
 * A Dagger factory that builds a DayViewModel from user defaults and a TimelineRepository,
 * resolving both providers on each get call. create wraps the providers, and newInstance takes
 * already-resolved values.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import com.valsaro.pets.repository.TimelineRepository;
import com.valsaro.pets.util.UserDefaults;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayViewModel_Factory implements Factory<DayViewModel> {
  private final Provider<UserDefaults> defaultsProvider;

  private final Provider<TimelineRepository> timelineRepositoryProvider;

  public DayViewModel_Factory(
      Provider<UserDefaults> defaultsProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    this.defaultsProvider = defaultsProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public DayViewModel get() {
    // Defaults are resolved before the repository, matching the constructor order.
    return newInstance(defaultsProvider.get(), timelineRepositoryProvider.get());
  }

  public static DayViewModel_Factory create(
      Provider<UserDefaults> defaultsProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    return new DayViewModel_Factory(defaultsProvider, timelineRepositoryProvider);
  }

  public static DayViewModel newInstance(
      UserDefaults defaults, TimelineRepository timelineRepository) {
    return new DayViewModel(defaults, timelineRepository);
  }
}
