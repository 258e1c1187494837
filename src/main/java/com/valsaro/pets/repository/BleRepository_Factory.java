/*
 * Supplies BleRepository instances whose only dependency is a ServiceProvider. The factory keeps
 * the provider and resolves it lazily inside get(), then forwards the result to newInstance. No
 * instance is cached, so repeated get() calls each build a new BleRepository.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BleRepository_Factory implements Factory<BleRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public BleRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BleRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static BleRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new BleRepository_Factory(serviceProvider);
  }

  public static BleRepository newInstance(ServiceProvider serviceProvider) {
    return new BleRepository(serviceProvider);
  }
}
