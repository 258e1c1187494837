/*
 * Supplies UserDefaults by calling UserDefaultModule.provideUserDefault with no inputs; the
 * factory keeps only the module and caches nothing, so each get() asks the module again.
 */
package com.valsaro.pets.di;

import com.valsaro.pets.util.UserDefaults;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDefaultModule_ProvideUserDefaultFactory implements Factory<UserDefaults> {
  private final UserDefaultModule module;

  public UserDefaultModule_ProvideUserDefaultFactory(UserDefaultModule module) {
    this.module = module;
  }

  @Override
  public UserDefaults get() {
    return provideUserDefault(module);
  }

  public static UserDefaultModule_ProvideUserDefaultFactory create(UserDefaultModule module) {
    return new UserDefaultModule_ProvideUserDefaultFactory(module);
  }

  public static UserDefaults provideUserDefault(UserDefaultModule instance) {
    // Throws if the module returns null rather than passing null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDefault());
  }
}
