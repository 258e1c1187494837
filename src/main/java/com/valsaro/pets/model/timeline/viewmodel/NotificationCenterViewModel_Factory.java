/*
 * Creates NotificationCenterViewModel instances by resolving an Application and a UserRepository
 * from stored providers on each get() and forwarding them to newInstance.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.valsaro.pets.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public NotificationCenterViewModel_Factory(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.appProvider = appProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public NotificationCenterViewModel get() {
    // Every call produces a new view model. The providers are queried again each time, so the
    // resolved values follow their own binding scope.
    return newInstance(appProvider.get(), userRepositoryProvider.get());
  }

  public static NotificationCenterViewModel_Factory create(Provider<Application> appProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new NotificationCenterViewModel_Factory(appProvider, userRepositoryProvider);
  }

  /**
   * Direct constructor route for callers already holding both values.
   */
  public static NotificationCenterViewModel newInstance(Application app,
      UserRepository userRepository) {
    return new NotificationCenterViewModel(app, userRepository);
  }
}
