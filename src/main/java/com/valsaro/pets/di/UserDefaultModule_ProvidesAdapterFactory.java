/*
 * Supplies a SafezoneAdapter by reading a SafezoneRepository from its provider and passing it to
 * UserDefaultModule.providesAdapter. get() takes the provider path, while the static
 * providesAdapter serves callers that already hold a repository.
 */
package com.valsaro.pets.di;

import com.valsaro.pets.adapter.SafezoneAdapter;
import com.valsaro.pets.repository.SafezoneRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDefaultModule_ProvidesAdapterFactory implements Factory<SafezoneAdapter> {
  private final UserDefaultModule module;

  private final Provider<SafezoneRepository> safezoneRepositoryProvider;

  public UserDefaultModule_ProvidesAdapterFactory(UserDefaultModule module,
      Provider<SafezoneRepository> safezoneRepositoryProvider) {
    this.module = module;
    this.safezoneRepositoryProvider = safezoneRepositoryProvider;
  }

  @Override
  public SafezoneAdapter get() {
    // A repository is fetched and the module is called on every get(); no adapter is kept here, so
    // whether adapters are shared is the module's choice.
    return providesAdapter(module, safezoneRepositoryProvider.get());
  }

  public static UserDefaultModule_ProvidesAdapterFactory create(UserDefaultModule module,
      Provider<SafezoneRepository> safezoneRepositoryProvider) {
    return new UserDefaultModule_ProvidesAdapterFactory(module, safezoneRepositoryProvider);
  }

  public static SafezoneAdapter providesAdapter(UserDefaultModule instance,
      SafezoneRepository safezoneRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesAdapter(safezoneRepository));
  }
}
