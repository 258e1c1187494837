/*
 * Builds AppRepository objects for Dagger from a single ServiceProvider source. get() resolves
 * that provider and passes the result to newInstance, which calls the AppRepository constructor,
 * so each get() call constructs a new repository.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public AppRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AppRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static AppRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new AppRepository_Factory(serviceProvider);
  }

  public static AppRepository newInstance(ServiceProvider serviceProvider) {
    return new AppRepository(serviceProvider);
  }
}
