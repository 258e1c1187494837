/*
 * Dagger members injector for UserDefaults. Each injectMembers call takes a value from the held
 * Provider and stores it in the instance's serviceProvider field via the static
 * injectServiceProvider, which callers may also use directly when they already hold a
 * ServiceProvider.
 */
package com.valsaro.pets.util;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ucd")
public final class UserDefaults_MembersInjector implements MembersInjector<UserDefaults> {
  private final Provider<ServiceProvider> serviceProvider;

  public UserDefaults_MembersInjector(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UserDefaults> create(
      Provider<ServiceProvider> serviceProvider) {
    return new UserDefaults_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(UserDefaults instance) {
    injectServiceProvider(instance, serviceProvider.get());
  }

  public static void injectServiceProvider(UserDefaults instance, ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }
}
