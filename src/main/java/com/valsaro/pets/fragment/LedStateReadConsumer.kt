/*
 * Turns the bytes of a GetLedStatusCommand reply into the fragment's ledState: status 1 gives ON,
 * and any other value gives OFF, so NA never comes from here. It reaches the fragment through the
 * ConnectedDeviceListener it was built with.
 */
package com.valsaro.pets.fragment

import com.valsaro.pets.ble.command.GetLedStatusCommand

import io.reactivex.functions.Consumer

class LedStateReadConsumer(private val outer: ConnectedDeviceListener, private val deviceName: String) :
    Consumer<ByteArray> {

    override fun accept(t: ByteArray) {
        if (GetLedStatusCommand.getLedStatus(t).toInt() == 1) {
            outer.fragment.ledState.onNext(DashboardFragment.LedState.ON)
        } else {
            outer.fragment.ledState.onNext(DashboardFragment.LedState.OFF)
        }
    }
}
