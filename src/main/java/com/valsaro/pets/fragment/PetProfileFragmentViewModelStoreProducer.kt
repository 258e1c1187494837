package com.valsaro.pets.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the ViewModelStore of the owner returned by ownerProducer.
class PetProfileFragmentViewModelStoreProducer(private val ownerProducer: Function0<*>) : Function0<ViewModelStore> by {
    (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
}
