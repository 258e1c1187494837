/*
 * Creates CalendarRepository objects for dependency injection. The stored provider is only queried
 * when get() runs, and newInstance wraps the resulting ServiceProvider in a new
 * CalendarRepository.
 */
package com.valsaro.pets.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarRepository_Factory implements Factory<CalendarRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  public CalendarRepository_Factory(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CalendarRepository get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Interchangeable with the public constructor; both only store the provider without resolving
   * it.
   */
  public static CalendarRepository_Factory create(Provider<ServiceProvider> serviceProvider) {
    return new CalendarRepository_Factory(serviceProvider);
  }

  public static CalendarRepository newInstance(ServiceProvider serviceProvider) {
    return new CalendarRepository(serviceProvider);
  }
}
