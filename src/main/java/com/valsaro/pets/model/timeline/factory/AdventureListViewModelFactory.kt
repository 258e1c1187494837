/*
 * Builds AdventureListViewModel instances that need an Activity and a selected pet passed into
 * their constructor.
 */
package com.valsaro.pets.model.timeline.factory

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.timeline.viewmodel.AdventureListViewModel

class AdventureListViewModelFactory(val activity: Activity, val selectedPet: AddPet) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked and the cast is unchecked, so callers must request
        // AdventureListViewModel only.
        return AdventureListViewModel(activity, selectedPet) as T
    }
}
