/*
 * Builds SplashViewModel instances for Dagger. The constructor stores two providers. get() pulls
 * an Application and a SplashRepository from them and hands both to newInstance, which calls the
 * view model constructor, so every get() call yields a new view model.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.SplashRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SplashRepository> repositoryProvider;

  public SplashViewModel_Factory(Provider<Application> appProvider,
      Provider<SplashRepository> repositoryProvider) {
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Java evaluates arguments left to right, so the Application provider is always queried before
    // the repository provider.
    return newInstance(appProvider.get(), repositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<Application> appProvider,
      Provider<SplashRepository> repositoryProvider) {
    return new SplashViewModel_Factory(appProvider, repositoryProvider);
  }

  public static SplashViewModel newInstance(Application app, SplashRepository repository) {
    return new SplashViewModel(app, repository);
  }
}
