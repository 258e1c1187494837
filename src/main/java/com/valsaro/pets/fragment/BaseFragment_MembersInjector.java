/*
 * Fills the four dependency fields of a BaseFragment: injectMembers pulls a
 * ViewModelProvider.Factory, a ServiceProvider, a PreferenceSettingsManager and an
 * ApptentiveManager from their providers and writes each one through a static inject method. Those
 * static methods are public so injectors for subclasses, such as SafeZoneListFragment's, can set
 * the same base fields without creating an instance of this injector. Injection has to run before
 * the fragment reads these fields, since this is what assigns them.
 */
package com.valsaro.pets.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  public BaseFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
  }

  /**
   * create returns the MembersInjector interface type, so callers depend only on injectMembers.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider) {
    return new BaseFragment_MembersInjector(viewModelFactoryProvider, serviceProvider, preferenceSettingsManagerProvider, apptentiveManagerProvider);
  }

  /**
   * Fields are set in a fixed order, one provider get() each; a provider that throws leaves the
   * fields after it unassigned.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectServiceProvider(instance, serviceProvider.get());
    injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
    injectApptentiveManager(instance, apptentiveManagerProvider.get());
  }

  /**
   * Assigns the field directly, so BaseFragment's fields must stay visible to this package; making
   * them private would break these assignments.
   */
  public static void injectViewModelFactory(BaseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectServiceProvider(BaseFragment instance, ServiceProvider serviceProvider) {
    instance.serviceProvider = serviceProvider;
  }

  public static void injectPreferenceSettingsManager(BaseFragment instance,
      PreferenceSettingsManager preferenceSettingsManager) {
    instance.preferenceSettingsManager = preferenceSettingsManager;
  }

  public static void injectApptentiveManager(BaseFragment instance,
      ApptentiveManager apptentiveManager) {
    instance.apptentiveManager = apptentiveManager;
  }
}
