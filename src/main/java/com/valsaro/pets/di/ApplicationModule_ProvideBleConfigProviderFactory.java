/*
 * Supplies an IBLEConfigProvider by calling ApplicationModule.provideBleConfigProvider, which
 * takes no inputs; the factory holds only the module instance and asks it again on every get().
 */
package com.valsaro.pets.di;

import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideBleConfigProviderFactory implements Factory<IBLEConfigProvider> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBleConfigProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public IBLEConfigProvider get() {
    return provideBleConfigProvider(module);
  }

  public static ApplicationModule_ProvideBleConfigProviderFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideBleConfigProviderFactory(module);
  }

  public static IBLEConfigProvider provideBleConfigProvider(ApplicationModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideBleConfigProvider());
  }
}
