/*
 * Fills a SafeZoneListFragment: the four base-class fields are set through
 * BaseFragment_MembersInjector's static methods, then the fragment's own primaryAdapter is set
 * from a SafezoneAdapter provider. Holding five providers lets one object inject every instance of
 * this fragment, calling each provider anew per injected instance.
 */
package com.valsaro.pets.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.adapter.SafezoneAdapter;
import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeZoneListFragment_MembersInjector implements MembersInjector<SafeZoneListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<ApptentiveManager> apptentiveManagerProvider;

  private final Provider<SafezoneAdapter> primaryAdapterProvider;

  public SafeZoneListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider,
      Provider<SafezoneAdapter> primaryAdapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.serviceProvider = serviceProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.apptentiveManagerProvider = apptentiveManagerProvider;
    this.primaryAdapterProvider = primaryAdapterProvider;
  }

  /**
   * create exposes only the MembersInjector interface, so callers need not know about the adapter
   * provider.
   */
  public static MembersInjector<SafeZoneListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ServiceProvider> serviceProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<ApptentiveManager> apptentiveManagerProvider,
      Provider<SafezoneAdapter> primaryAdapterProvider) {
    return new SafeZoneListFragment_MembersInjector(viewModelFactoryProvider, serviceProvider, preferenceSettingsManagerProvider, apptentiveManagerProvider, primaryAdapterProvider);
  }

  @Override
  public void injectMembers(SafeZoneListFragment instance) {
    // Reusing BaseFragment_MembersInjector's static setters keeps the base fields assigned exactly
    // as that class's injectMembers does, in the same order.
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    BaseFragment_MembersInjector.injectServiceProvider(instance, serviceProvider.get());
    BaseFragment_MembersInjector.injectPreferenceSettingsManager(instance, preferenceSettingsManagerProvider.get());
    BaseFragment_MembersInjector.injectApptentiveManager(instance, apptentiveManagerProvider.get());
    // primaryAdapter is set last, after all base fields; if an earlier provider throws, the
    // adapter is never assigned.
    injectPrimaryAdapter(instance, primaryAdapterProvider.get());
  }

  /**
   * Like the base setters, this writes the field directly, so primaryAdapter must stay visible to
   * this package.
   */
  public static void injectPrimaryAdapter(SafeZoneListFragment instance,
      SafezoneAdapter primaryAdapter) {
    instance.primaryAdapter = primaryAdapter;
  }
}
