/*
 * Builds an ApptentiveManager by fetching a PreferenceSettingsManager and a Context from their
 * providers and handing both to ApplicationModule.provideApptentiveManager. get() is the provider
 * path; the static provideApptentiveManager makes the same call for code that already holds both
 * values, and create is a plain constructor shortcut.
 */
package com.valsaro.pets.di;

import android.content.Context;

import com.valsaro.pets.manager.ApptentiveManager;
import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideApptentiveManagerFactory implements Factory<ApptentiveManager> {
  private final ApplicationModule module;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideApptentiveManagerFactory(ApplicationModule module,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ApptentiveManager get() {
    // Both providers are read on every call and nothing is cached here, so whether the same
    // manager comes back each time is decided by the providers and the module.
    return provideApptentiveManager(module, preferenceSettingsManagerProvider.get(), contextProvider.get());
  }

  public static ApplicationModule_ProvideApptentiveManagerFactory create(ApplicationModule module,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideApptentiveManagerFactory(module, preferenceSettingsManagerProvider, contextProvider);
  }

  public static ApptentiveManager provideApptentiveManager(ApplicationModule instance,
      PreferenceSettingsManager preferenceSettingsManager, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideApptentiveManager(preferenceSettingsManager, context));
  }
}
