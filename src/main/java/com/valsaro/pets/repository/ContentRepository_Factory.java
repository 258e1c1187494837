/*
 * Constructs ContentRepository objects from one ServiceProvider dependency. get() fetches the
 * ServiceProvider at call time and hands it to newInstance. Because newInstance always uses new,
 * sharing one repository across callers needs a scope or cache outside this class.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public ContentRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(serviceProvider.get());
  }

  public static ContentRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new ContentRepository_Factory(serviceProvider);
  }

  public static ContentRepository newInstance(ServiceProvider serviceProvider) {
    return new ContentRepository(serviceProvider);
  }
}
