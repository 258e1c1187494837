/*
 * A Dagger factory that builds a DeviceFoundViewModel from an Application and a ServiceProvider,
 * asking both providers on each get call. create wraps the providers, and newInstance accepts
 * already-resolved values.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFoundViewModel_Factory implements Factory<DeviceFoundViewModel> {
  private final Provider<Application> appProvider;

  /**
   * Holds the provider for the SDK's ServiceProvider type; only the field name drops the Provider
   * suffix.
   */
  private final Provider<ServiceProvider> serviceProvider;

  public DeviceFoundViewModel_Factory(
      Provider<Application> appProvider, Provider<ServiceProvider> serviceProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceFoundViewModel get() {
    return newInstance(appProvider.get(), serviceProvider.get());
  }

  public static DeviceFoundViewModel_Factory create(
      Provider<Application> appProvider, Provider<ServiceProvider> serviceProvider) {
    return new DeviceFoundViewModel_Factory(appProvider, serviceProvider);
  }

  public static DeviceFoundViewModel newInstance(
      Application app, ServiceProvider serviceProvider) {
    return new DeviceFoundViewModel(app, serviceProvider);
  }
}
