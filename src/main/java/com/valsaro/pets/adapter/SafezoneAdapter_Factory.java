/*
 * Builds SafezoneAdapter instances by constructor injection. get() pulls a SafezoneRepository from
 * the provider and passes it to newInstance, which calls the constructor, so each get() returns a
 * new adapter.
 */
package com.valsaro.pets.adapter;

import com.valsaro.pets.repository.SafezoneRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SafezoneAdapter_Factory implements Factory<SafezoneAdapter> {
  private final Provider<SafezoneRepository> safezoneRepositoryProvider;

  public SafezoneAdapter_Factory(Provider<SafezoneRepository> safezoneRepositoryProvider) {
    this.safezoneRepositoryProvider = safezoneRepositoryProvider;
  }

  @Override
  public SafezoneAdapter get() {
    return newInstance(safezoneRepositoryProvider.get());
  }

  public static SafezoneAdapter_Factory create(
      Provider<SafezoneRepository> safezoneRepositoryProvider) {
    return new SafezoneAdapter_Factory(safezoneRepositoryProvider);
  }

  /**
   * Lets a caller build an adapter without a provider when the repository is already at hand.
   */
  public static SafezoneAdapter newInstance(SafezoneRepository safezoneRepository) {
    return new SafezoneAdapter(safezoneRepository);
  }
}
