/*
 * Builds DocumentViewModel instances for dependency injection. The constructor stores three
 * providers, get() asks each one for a value, and newInstance passes those values to the view
 * model constructor.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.ContentRepository;
import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentViewModel_Factory implements Factory<DocumentViewModel> {
  /**
   * Providers are held instead of values, so nothing is resolved until get() runs. A null provider
   * is only noticed then, as a NullPointerException.
   */
  private final Provider<Application> appProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DocumentViewModel_Factory(Provider<Application> appProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appProvider = appProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DocumentViewModel get() {
    // Each call pulls values in constructor order (app, content, user) and builds a new view
    // model. Whether the repositories are shared depends on their bindings, not on this factory.
    return newInstance(appProvider.get(), contentRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static DocumentViewModel_Factory create(Provider<Application> appProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DocumentViewModel_Factory(appProvider, contentRepositoryProvider, userRepositoryProvider);
  }

  public static DocumentViewModel newInstance(Application app, ContentRepository contentRepository,
      UserRepository userRepository) {
    return new DocumentViewModel(app, contentRepository, userRepository);
  }
}
