/*
 * Supplies an IBuildConfigProvider by calling ApplicationModule.provideBuildConfigProvider, with
 * no inputs; the factory keeps only the module and stores no result.
 */
package com.valsaro.pets.di;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBuildConfigProviderFactory implements Factory<IBuildConfigProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBuildConfigProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IBuildConfigProvider get() {
    // Every call goes back to the module, so whether one object is shared across callers depends
    // on the module alone.
    return provideBuildConfigProvider(module);
  }

  public static ApplicationModule_ProvideBuildConfigProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBuildConfigProviderFactory(module);
  }

  public static IBuildConfigProvider provideBuildConfigProvider(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBuildConfigProvider());
  }
}
