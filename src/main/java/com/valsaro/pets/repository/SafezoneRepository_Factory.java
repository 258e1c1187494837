/*
 * Builds SafezoneRepository objects with one ServiceProvider dependency. The provider is stored,
 * resolved in get(), and passed to newInstance, which always calls the constructor.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafezoneRepository_Factory implements Factory<SafezoneRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public SafezoneRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SafezoneRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static SafezoneRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new SafezoneRepository_Factory(serviceProvider);
  }

  /**
   * Can be called directly when a ServiceProvider is already in hand, skipping both the provider
   * and the factory object.
   */
  public static SafezoneRepository newInstance(ServiceProvider serviceProvider) {
    return new SafezoneRepository(serviceProvider);
  }
}
