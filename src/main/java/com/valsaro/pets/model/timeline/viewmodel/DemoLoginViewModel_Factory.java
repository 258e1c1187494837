/*
 * A Dagger factory that builds a DemoLoginViewModel from an Application and a SignInRepository,
 * resolving both providers on every get call. create wraps the providers, and newInstance builds
 * from values a caller already holds.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.SignInRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoLoginViewModel_Factory implements Factory<DemoLoginViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<SignInRepository> repositoryProvider;

  public DemoLoginViewModel_Factory(
      Provider<Application> appProvider, Provider<SignInRepository> repositoryProvider) {
    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DemoLoginViewModel get() {
    // Each call yields a new view model; sharing the repository depends on its provider's scope.
    return newInstance(appProvider.get(), repositoryProvider.get());
  }

  public static DemoLoginViewModel_Factory create(
      Provider<Application> appProvider, Provider<SignInRepository> repositoryProvider) {
    return new DemoLoginViewModel_Factory(appProvider, repositoryProvider);
  }

  public static DemoLoginViewModel newInstance(
      Application app, SignInRepository repository) {
    return new DemoLoginViewModel(app, repository);
  }
}
