/*
 * Injects a ContentRepository into an AdventureListAdapter that is already built, by assigning the
 * field directly. injectMembers takes a fresh value from the provider on each call, and the static
 * injectContentRepository lets a caller set the field with an instance it already holds.
 */
package com.valsaro.pets.adapter;

import com.valsaro.pets.repository.ContentRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdventureListAdapter_MembersInjector implements MembersInjector<AdventureListAdapter> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  public AdventureListAdapter_MembersInjector(
      Provider<ContentRepository> contentRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  public static MembersInjector<AdventureListAdapter> create(
      Provider<ContentRepository> contentRepositoryProvider) {
    return new AdventureListAdapter_MembersInjector(contentRepositoryProvider);
  }

  @Override
  public void injectMembers(AdventureListAdapter instance) {
    injectContentRepository(instance, contentRepositoryProvider.get());
  }

  public static void injectContentRepository(AdventureListAdapter instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }
}
