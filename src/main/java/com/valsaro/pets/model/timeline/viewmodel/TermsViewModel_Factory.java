/*
 * Supplies TermsViewModel objects through Dagger's Factory interface by pairing an Application
 * provider with a TermsRepository provider. get() resolves both and delegates to newInstance, so
 * each call yields a separate view model.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.TermsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsViewModel_Factory implements Factory<TermsViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<TermsRepository> repositoryProvider;

  public TermsViewModel_Factory(Provider<Application> appProvider,
      Provider<TermsRepository> repositoryProvider) {
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TermsViewModel get() {
    return newInstance(appProvider.get(), repositoryProvider.get());
  }

  public static TermsViewModel_Factory create(Provider<Application> appProvider,
      Provider<TermsRepository> repositoryProvider) {
    return new TermsViewModel_Factory(appProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model directly, without
   * wrapping them in providers.
   */
  public static TermsViewModel newInstance(Application app, TermsRepository repository) {
    return new TermsViewModel(app, repository);
  }
}
