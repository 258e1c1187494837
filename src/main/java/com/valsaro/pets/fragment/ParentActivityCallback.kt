/*
 * Declares two parameterless callbacks, showBatteryDrainWaring and clearQueue, for a parent
 * activity to implement.
 */
package com.valsaro.pets.fragment

interface ParentActivityCallback {
    fun showBatteryDrainWaring()
    fun clearQueue()
}
