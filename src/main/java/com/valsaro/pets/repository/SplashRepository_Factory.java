/*
 * Creates SplashRepository objects, the repository type that the splash view model factory
 * requests. Each get() resolves the ServiceProvider provider and constructs a fresh
 * SplashRepository through newInstance, with no caching between calls.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashRepository_Factory implements Factory<SplashRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public SplashRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SplashRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static SplashRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new SplashRepository_Factory(serviceProvider);
  }

  public static SplashRepository newInstance(ServiceProvider serviceProvider) {
    return new SplashRepository(serviceProvider);
  }
}
