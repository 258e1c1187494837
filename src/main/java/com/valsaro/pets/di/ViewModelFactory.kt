/*
 * Creates ViewModels from a Dagger-multibound map of providers keyed by class. It looks up the
 * exact class first, then falls back to the first key that is a subclass of the requested class.
 */
package com.valsaro.pets.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/*
  A factory that knows how to create ViewModels
 */
@Singleton
class ViewModelFactory @Inject
constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // When several keys qualify, the map's iteration order decides which one wins.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // No matching key throws IllegalArgumentException with this message.
        requireNotNull(creator) { "unknown model class $modelClass" }


        try {
            // Provider failures are wrapped in a RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
