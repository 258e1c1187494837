/*
 * Supplies SharedPreferences to Dagger by calling ApplicationModule's provideSharedPreferences
 * with a Context taken from the injected provider. get() is the path used inside the graph, and
 * the static provideSharedPreferences runs the same call without a factory instance.
 */
package com.valsaro.pets.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Fetches a Context and calls the module on every get(), since nothing is cached in this
    // class.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(ApplicationModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null preferences object never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
