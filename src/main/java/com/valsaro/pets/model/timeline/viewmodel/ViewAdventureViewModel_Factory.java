/*
 * Builds ViewAdventureViewModel objects from a ContentRepository provider and a TimelineRepository
 * provider. Construction is deferred: the providers are stored when the factory is made, and only
 * get() resolves them and calls newInstance. Every get() therefore produces a new view model,
 * while the providers decide whether the repositories it receives are shared.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import com.valsaro.pets.repository.ContentRepository;
import com.valsaro.pets.repository.TimelineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewAdventureViewModel_Factory implements Factory<ViewAdventureViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<TimelineRepository> timelineRepositoryProvider;

  public ViewAdventureViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public ViewAdventureViewModel get() {
    return newInstance(contentRepositoryProvider.get(), timelineRepositoryProvider.get());
  }

  public static ViewAdventureViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    return new ViewAdventureViewModel_Factory(contentRepositoryProvider, timelineRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely, for use when both repositories are already in hand.
   */
  public static ViewAdventureViewModel newInstance(ContentRepository contentRepository, TimelineRepository timelineRepository) {
    return new ViewAdventureViewModel(contentRepository, timelineRepository);
  }
}
