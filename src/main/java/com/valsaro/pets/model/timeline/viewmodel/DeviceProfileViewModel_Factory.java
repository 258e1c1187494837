/*
 * A Dagger factory that builds a DeviceProfileViewModel from four dependencies: the Application,
 * device and pet repositories, and a ServiceProvider. get resolves each provider once per call, in
 * constructor order, and hands the results to newInstance. create is a static alternative to the
 * constructor, and newInstance serves callers that already hold resolved values.
 */
package com.valsaro.pets.model.timeline.viewmodel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;
import com.valsaro.pets.repository.DeviceRepository;
import com.valsaro.pets.repository.PetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceProfileViewModel_Factory implements Factory<DeviceProfileViewModel> {
  private final Provider<Application> appProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PetRepository> petRepositoryProvider;

  private final Provider<ServiceProvider> serviceProvider;

  public DeviceProfileViewModel_Factory(
      Provider<Application> appProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<ServiceProvider> serviceProvider) {
    this.appProvider = appProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.petRepositoryProvider = petRepositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public DeviceProfileViewModel get() {
    // Every get asks all four providers again, so instance sharing between view models comes from
    // provider scoping, not from this factory.
    return newInstance(
        appProvider.get(),
        deviceRepositoryProvider.get(),
        petRepositoryProvider.get(),
        serviceProvider.get());
  }

  public static DeviceProfileViewModel_Factory create(
      Provider<Application> appProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PetRepository> petRepositoryProvider,
      Provider<ServiceProvider> serviceProvider) {
    return new DeviceProfileViewModel_Factory(
        appProvider, deviceRepositoryProvider, petRepositoryProvider, serviceProvider);
  }

  /**
   * All four parameter types differ, so an order mismatch with the constructor fails at compile
   * time.
   */
  public static DeviceProfileViewModel newInstance(
      Application app,
      DeviceRepository deviceRepository,
      PetRepository petRepository,
      ServiceProvider serviceProvider) {
    return new DeviceProfileViewModel(
        app, deviceRepository, petRepository, serviceProvider);
  }
}
