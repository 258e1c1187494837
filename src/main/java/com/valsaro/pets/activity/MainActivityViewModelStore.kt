/*
 * Function object that returns the activity's view model store whenever it is invoked.
 */
package com.valsaro.pets.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class MainActivityViewModelStore(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
