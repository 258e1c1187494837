/*
 * Creates TimelineViewModel objects from three dependency sources: a preference settings manager,
 * a content repository and a timeline repository. The constructor or the static create method
 * captures the providers without resolving them. get() resolves all three at call time and passes
 * them to newInstance, which invokes the view model constructor. Nothing is cached here, so each
 * get() returns a distinct view model.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import com.valsaro.pets.manager.PreferenceSettingsManager;
import com.valsaro.pets.repository.ContentRepository;
import com.valsaro.pets.repository.TimelineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimelineViewModel_Factory implements Factory<TimelineViewModel> {
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<TimelineRepository> timelineRepositoryProvider;

  public TimelineViewModel_Factory(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.timelineRepositoryProvider = timelineRepositoryProvider;
  }

  @Override
  public TimelineViewModel get() {
    // The providers are queried on every call in argument order, preference manager first, and
    // their values are not kept between calls.
    return newInstance(preferenceSettingsManagerProvider.get(), contentRepositoryProvider.get(), timelineRepositoryProvider.get());
  }

  public static TimelineViewModel_Factory create(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimelineRepository> timelineRepositoryProvider) {
    return new TimelineViewModel_Factory(preferenceSettingsManagerProvider, contentRepositoryProvider, timelineRepositoryProvider);
  }

  /**
   * The parameter order mirrors the TimelineViewModel constructor, which receives the three
   * arguments unchanged.
   */
  public static TimelineViewModel newInstance(PreferenceSettingsManager preferenceSettingsManager, ContentRepository contentRepository, TimelineRepository timelineRepository) {
    return new TimelineViewModel(preferenceSettingsManager, contentRepository, timelineRepository);
  }
}
