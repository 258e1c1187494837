/*
 * Supplies a Context by taking the Application from its provider and passing it to
 * ApplicationModule.providesApplicationContext. The static providesApplicationContext does the
 * same for callers that already hold the Application, and a null result is rejected by
 * checkNotNullFromProvides.
 */
package com.valsaro.pets.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvidesApplicationContextFactory(ApplicationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application is read on each call; which Context comes back is the module's choice.
    return providesApplicationContext(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvidesApplicationContextFactory create(ApplicationModule module,
      Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvidesApplicationContextFactory(module, applicationProvider);
  }

  public static Context providesApplicationContext(ApplicationModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesApplicationContext(application));
  }
}
