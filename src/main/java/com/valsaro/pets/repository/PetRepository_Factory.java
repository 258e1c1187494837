/*
 * Makes PetRepository instances from a ServiceProvider supplied through a Dagger provider.
 * Resolution happens on each get() call rather than at factory creation, and each call returns a
 * newly constructed PetRepository built by the static newInstance helper.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PetRepository_Factory implements Factory<PetRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public PetRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PetRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static PetRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new PetRepository_Factory(serviceProvider);
  }

  public static PetRepository newInstance(ServiceProvider serviceProvider) {
    return new PetRepository(serviceProvider);
  }
}
