/*
 * Receives each nearby device id, fetches the pet list again, and hands the list with the id to
 * MainActivityFetchedPetsConsumer. The fetch is disposed with the activity.
 */
package com.valsaro.pets.activity

import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import timber.log.Timber

internal class MainActivityPetFoundConsumer(val activity: MainActivity) :
    io.reactivex.functions.Consumer<String> {
    override fun accept(foundId: String) {
        Timber.d("foundId is: $foundId")
        UserDefaults.instance.fetchPets(activity).subscribe(
            MainActivityFetchedPetsConsumer(this, foundId),
            MainActivityPetFoundFetchErrorConsumer,
        ).disposedBy(activity.disposeObservables)
    }
}
