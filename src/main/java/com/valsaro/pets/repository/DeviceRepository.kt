/*
 * Forwards tracker device calls to the platform provider: registering by IMEI, linking an existing
 * device to a pet and deleting a device. Each method returns the provider's stream unchanged.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.RegisterDeviceResponse
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@Suppress("MaxLineLength")
class DeviceRepository @Inject constructor(private val serviceProvider: ServiceProvider) {
  /**
   * A single IMEI yields a list of responses.
   */
  fun registerDevice(imei: String): Observable<List<RegisterDeviceResponse>> {
    return serviceProvider.platformProvider.registerDevice(imei)
  }

  /**
   * The pet argument goes first and id second.
   */
  fun linkDeviceToPet(pet: String, id: String): Observable<RegisterDeviceResponse> {
    return serviceProvider.platformProvider.linkExistingDeviceToThing(pet, id)
  }

  fun deleteDevice(deviceId: String): Completable {
    return serviceProvider.platformProvider.deleteDevice(deviceId)
  }
}
