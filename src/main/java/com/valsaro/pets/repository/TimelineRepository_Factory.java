package com.valsaro.pets.repository;

import android.content.Context;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TimelineRepository objects that need both a ServiceProvider and an Android Context. Both
 * providers are stored at creation and resolved in get(), serviceProvider first and then the
 * Context. newInstance passes them in that same order to the repository constructor and returns a
 * new object each time.
 */
public final class TimelineRepository_Factory implements Factory<TimelineRepository> {
  private final Provider<ServiceProvider> serviceProvider;

  /**
   * Which Context this yields, whether application or another kind, is decided by the provider
   * that is passed in, not by this class.
   */
  private final Provider<Context> contextProvider;

  public TimelineRepository_Factory(Provider<ServiceProvider> serviceProvider,
      Provider<Context> contextProvider) {
    this.serviceProvider = serviceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimelineRepository get() {
    return newInstance(serviceProvider.get(), contextProvider.get());
  }

  public static TimelineRepository_Factory create(Provider<ServiceProvider> serviceProvider,
      Provider<Context> contextProvider) {
    return new TimelineRepository_Factory(serviceProvider, contextProvider);
  }

  public static TimelineRepository newInstance(ServiceProvider serviceProvider, Context context) {
    return new TimelineRepository(serviceProvider, context);
  }
}
