/*
 * Supplies a PreferenceSettingsManager by reading a Context from its provider and passing it to
 * ApplicationModule.providePreferenceSettingsManager. The static providePreferenceSettingsManager
 * makes the same call for code that already has a Context, and create is a shortcut for the
 * constructor.
 */
package com.valsaro.pets.di;

import android.content.Context;

import com.valsaro.pets.manager.PreferenceSettingsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePreferenceSettingsManagerFactory implements Factory<PreferenceSettingsManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidePreferenceSettingsManagerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceSettingsManager get() {
    // The Context is fetched anew on each get() and no manager is cached here.
    return providePreferenceSettingsManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidePreferenceSettingsManagerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidePreferenceSettingsManagerFactory(module, contextProvider);
  }

  public static PreferenceSettingsManager providePreferenceSettingsManager(ApplicationModule instance,
      Context context) {
    // A null return from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.providePreferenceSettingsManager(context));
  }
}
