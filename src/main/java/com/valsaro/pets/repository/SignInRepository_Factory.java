/*
 * Supplies SignInRepository instances for injection. get() asks the stored provider for a
 * ServiceProvider and passes it to newInstance, which builds a new SignInRepository. The factory
 * holds no other state, so it can serve any number of get() calls.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInRepository_Factory implements Factory<SignInRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public SignInRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SignInRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static SignInRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new SignInRepository_Factory(serviceProvider);
  }

  public static SignInRepository newInstance(ServiceProvider serviceProvider) {
    return new SignInRepository(serviceProvider);
  }
}
