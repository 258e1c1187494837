/*
 * Dagger members injector that fills a PetsLogger's serviceProvider field. On each injectMembers
 * call it fetches a ServiceProvider from the held Provider and assigns it through the static
 * helper, which can also be called directly when an instance is already at hand.
 */
package com.valsaro.pets.util;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ucd")
public final class PetsLogger_MembersInjector implements MembersInjector<PetsLogger> {
  private final Provider<ServiceProvider> serviceProvider;

  public PetsLogger_MembersInjector(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<PetsLogger> create(
      Provider<ServiceProvider> serviceProvider) {
    return new PetsLogger_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(PetsLogger instance) {
    injectServiceProvider(instance, serviceProvider.get());
  }

  public static void injectServiceProvider(PetsLogger instance, ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }
}
