/*
 * Produces DeviceRepository objects on request: the constructor records a ServiceProvider
 * provider, get() resolves it, and newInstance calls the DeviceRepository constructor with the
 * result.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public DeviceRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceRepository get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Only stores the provider; nothing is resolved until get() is called.
   */
  public static DeviceRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new DeviceRepository_Factory(serviceProvider);
  }

  public static DeviceRepository newInstance(ServiceProvider serviceProvider) {
    return new DeviceRepository(serviceProvider);
  }
}
