/*
 * Produces TermsRepository objects from a ServiceProvider. The provider handed to the constructor
 * or to create is resolved only inside get(), and newInstance turns the result into a new
 * repository. As a result, a provider failure surfaces on get(), not when the factory is created.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsRepository_Factory implements Factory<TermsRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public TermsRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TermsRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static TermsRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new TermsRepository_Factory(serviceProvider);
  }

  public static TermsRepository newInstance(ServiceProvider serviceProvider) {
    return new TermsRepository(serviceProvider);
  }
}
