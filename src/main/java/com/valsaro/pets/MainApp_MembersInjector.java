/*
 * Dagger's member injector for MainApp: injectMembers asks its Provider for a ServiceProvider on
 * every call and assigns it straight to MainApp's serviceProvider field. Because it assigns the
 * field rather than calling a setter, that field must stay visible to this package.
 */
package com.valsaro.pets;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApp_MembersInjector implements MembersInjector<MainApp> {
  private final Provider<ServiceProvider> serviceProvider;

  public MainApp_MembersInjector(Provider<ServiceProvider> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MainApp> create(Provider<ServiceProvider> serviceProvider) {
    return new MainApp_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(MainApp instance) {
    injectServiceProvider(instance, serviceProvider.get());
  }

  public static void injectServiceProvider(MainApp instance, ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }
}
