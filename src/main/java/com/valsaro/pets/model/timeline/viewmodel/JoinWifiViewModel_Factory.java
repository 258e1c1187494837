/*
 * Supplies JoinWifiViewModel objects by pulling an Application and a ServiceProvider from the
 * stored providers on every get() and passing them to newInstance.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinWifiViewModel_Factory implements Factory<JoinWifiViewModel> {
  private final Provider<Application> appProvider;

  /**
   * Holds a provider of ServiceProvider objects. The newInstance parameter with the same name is
   * the resolved ServiceProvider itself, not a provider.
   */
  private final Provider<ServiceProvider> serviceProvider;

  public JoinWifiViewModel_Factory(Provider<Application> appProvider,
      Provider<ServiceProvider> serviceProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public JoinWifiViewModel get() {
    return newInstance(appProvider.get(), serviceProvider.get());
  }

  public static JoinWifiViewModel_Factory create(Provider<Application> appProvider,
      Provider<ServiceProvider> serviceProvider) {
    return new JoinWifiViewModel_Factory(appProvider, serviceProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold both values.
   */
  public static JoinWifiViewModel newInstance(Application app, ServiceProvider serviceProvider) {
    return new JoinWifiViewModel(app, serviceProvider);
  }
}
