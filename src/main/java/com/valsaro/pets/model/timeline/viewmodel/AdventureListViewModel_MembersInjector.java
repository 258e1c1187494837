/*
 * A Dagger members injector that sets the timelineRepository field of an already-built
 * AdventureListViewModel. The value comes from the provider on each injectMembers call. The static
 * injectTimelineRepository lets a caller set the field directly with a value it already holds.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import com.valsaro.pets.repository.TimelineRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdventureListViewModel_MembersInjector
    implements MembersInjector<AdventureListViewModel> {
  private final Provider<TimelineRepository> timelineRepositoryProvider;

  public AdventureListViewModel_MembersInjector(
      Provider<TimelineRepository> timelineRepositoryProvider) {
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  public static MembersInjector<AdventureListViewModel> create(
      Provider<TimelineRepository> timelineRepositoryProvider) {
    return new AdventureListViewModel_MembersInjector(timelineRepositoryProvider);
  }

  @Override
  public void injectMembers(AdventureListViewModel instance) {
    injectTimelineRepository(instance, timelineRepositoryProvider.get());
  }

  public static void injectTimelineRepository(
      AdventureListViewModel instance, TimelineRepository timelineRepository) {
    // This assigns the field directly, so timelineRepository must stay non-private and visible to
    // this package.
    instance.timelineRepository = timelineRepository;
  }
}
