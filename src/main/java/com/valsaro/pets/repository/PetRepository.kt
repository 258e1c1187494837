/*
 * Wraps pet operations on the service provider. editPets and postPets first turn the app's AddPet
 * form into the provider's model through the updateThing and onBoardPet extensions, then update or
 * create it. The other platform calls pass ids and paths straight through. disconnectTracker alone
 * uses the BLE provider rather than the platform provider.
 */
package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity
import com.valsaro.pets.extension.onBoardPet
import com.valsaro.pets.extension.updateThing
import com.valsaro.pets.model.AddPet
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

@Suppress("MaxLineLength")
class PetRepository @Inject constructor(private val serviceProvider: ServiceProvider) {
  fun loadPets(): Observable<List<Pet>> {
    return serviceProvider.platformProvider.getThings()
  }

  /**
   * The pet is converted with updateThing before it is sent, so the update uses the provider's
   * model and not AddPet itself.
   */
  fun editPets(pet: AddPet): Observable<Pet> {
    return serviceProvider.platformProvider.updateThing(updateThing(pet))
  }

  fun postPets(pet: AddPet): Observable<Pet> {
    return serviceProvider.platformProvider.createThing(onBoardPet(pet))
  }

  fun uploadAvatar(petId: String, path: String): Completable {
    return serviceProvider.platformProvider.uploadAvatar(petId, path)
  }

  fun deleteAvatar(petId: String): Completable {
    return serviceProvider.platformProvider.deleteAvatar(petId)
  }

  fun deletePet(id: String): Completable {
    return serviceProvider.platformProvider.deleteThing(id)
  }

  /**
   * queryMap is passed unchanged as the query for this pet's activity data.
   */
  fun getActivityData(petId: String, queryMap: Map<String, String>): Observable<DeviceActivity> {
    return serviceProvider.platformProvider.getActivityData(petId, queryMap)
  }

  /**
   * Returns Unit rather than a stream, so the caller has no completion or error signal to
   * subscribe to; the tracker is addressed by name.
   */
  fun disconnectTracker(trackerName: String){
    serviceProvider.bLEProvider.disconnectTrackerByName(trackerName)
  }
}
