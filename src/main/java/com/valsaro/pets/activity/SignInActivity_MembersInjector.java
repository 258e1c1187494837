/*
 * Fills a SignInActivity's injected fields. The two fields inherited from BaseActivity are set
 * through BaseActivity_MembersInjector's static setters, and the PreferenceSettingsManager is set
 * here. Each provider is asked for a value on every injectMembers call, in this order: factory,
 * service provider, preference manager.
 */
package com.valsaro.pets.activity;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  public SignInActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider) {
    return new SignInActivity_MembersInjector(viewModelFactoryProvider, serviceProvider, preferenceSettingsManagerProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    // This injector does not call the base injector's injectMembers, so it has to set the
    // inherited fields itself; without these two lines, viewModelFactory and serviceProvider would
    // not be injected for this activity.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseActivity_MembersInjector.injectServiceProvider(instance, serviceProvider.get());
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
  }

  public static void injectPreferenceSettingsManager(SignInActivity instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    // Assigning the field directly requires it to be non-private and reachable from this package.
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }
}
