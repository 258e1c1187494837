/*
 * Listens for system Bluetooth broadcasts and turns them into events or log lines. Adapter on/off
 * changes are posted to the injected EventBus as BLEOnOffEvent. Bond-state changes and ACL connect
 * or disconnect broadcasts are only logged through BLELogHelper. Pairing requests are answered
 * with the PIN byte array given at construction. The receiver keeps no state between broadcasts
 * beyond its two constructor values, and it only sees the actions it was registered for, so
 * whoever registers it decides which of the five cases can arrive.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event.BLEOnOffEvent

import org.greenrobot.eventbus.EventBus

class BLEReceiver(private val pin: ByteArray, private val eventBus: EventBus) : BroadcastReceiver() {

    private val TAG = this::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        if (action == null) {
            BLELogHelper.d("$TAG: Received broadcast with null action")
            return
        }
        when (action) {
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // A missing extra defaults to -1, which matches neither STATE_ON nor STATE_OFF.
                // That case, and the transitional turning-on and turning-off states, post nothing.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                if (state == BluetoothAdapter.STATE_ON) {
                    BLELogHelper.d("$TAG: Bluetooth state changed to on")
                    eventBus.post(BLEOnOffEvent(true))
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    BLELogHelper.d("$TAG: Bluetooth state changed to off")
                    eventBus.post(BLEOnOffEvent(false))
                }
            }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                // Int.MIN_VALUE marks an absent extra for the bond state, previous state and
                // reason. A missing value therefore reaches printBondStateChangedEvent as
                // Int.MIN_VALUE instead of a valid state number.
                val bondingState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, Int.MIN_VALUE)
                val prevBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, Int.MIN_VALUE)
                val reason = intent.getIntExtra(BluetoothDevice.EXTRA_REASON, Int.MIN_VALUE)
                BLELogHelper.printBondStateChangedEvent(device, bondingState, prevBondState, reason)
            }
            BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                BLELogHelper.d("$TAG: ACTION_PAIRING_REQUEST %s", device)
                // Answers the pairing prompt with the constructor PIN; a broadcast without a
                // device extra skips this step.
                device?.setPin(pin)
            }
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    BLELogHelper.d("$TAG: Device connected %s", device.name)
                } else {
                    BLELogHelper.d("$TAG: Device connected event captured device null")
                }
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    BLELogHelper.d("$TAG: Device disconnected %s", device.name)
                } else {
                    BLELogHelper.d("$TAG: Device disconnected event captured device null")
                }
            }
        }
    }
}
