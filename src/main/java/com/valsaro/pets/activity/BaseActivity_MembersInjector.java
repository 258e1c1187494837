/*
 * Sets two fields of an existing BaseActivity through Dagger's MembersInjector contract: a
 * ViewModelProvider.Factory and a ServiceProvider. The constructor keeps the two providers,
 * injectMembers asks each one for a value at call time and passes it to a static setter, and those
 * static setters can also be called on their own, as the SignInActivity injector does for the
 * inherited fields.
 */
package com.valsaro.pets.activity;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  public BaseActivity_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider) {
    return new BaseActivity_MembersInjector(viewModelFactoryProvider, serviceProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each injectMembers call runs get() again, so whether two activities end up with the same
    // factory depends on the provider passed in, not on this class.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectServiceProvider(instance, serviceProvider.get());
  }

  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectServiceProvider(BaseActivity instance,
      ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }
}
