/*
 * Produces WifiSearchingViewModel objects by combining an Application with a ServiceProvider from
 * the imported SDK package. get() resolves both providers on each call and hands them to
 * newInstance, which constructs a fresh view model.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WifiSearchingViewModel_Factory implements Factory<WifiSearchingViewModel> {
  private final Provider<Application> appProvider;

  /**
   * Holds a Dagger provider of the ServiceProvider type, not a ServiceProvider itself, even though
   * the field name drops the usual Provider suffix.
   */
  private final Provider<ServiceProvider> serviceProvider;

  public WifiSearchingViewModel_Factory(Provider<Application> appProvider,
      Provider<ServiceProvider> serviceProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public WifiSearchingViewModel get() {
    return newInstance(appProvider.get(), serviceProvider.get());
  }

  public static WifiSearchingViewModel_Factory create(Provider<Application> appProvider,
      Provider<ServiceProvider> serviceProvider) {
    return new WifiSearchingViewModel_Factory(appProvider, serviceProvider);
  }

  public static WifiSearchingViewModel newInstance(Application app, ServiceProvider serviceProvider) {
    return new WifiSearchingViewModel(app, serviceProvider);
  }
}
