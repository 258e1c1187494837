/*
 * Writes Bluetooth GATT events and values to the debug log through Timber. The print methods take
 * the arguments of GATT callbacks and bond-state changes and log one formatted line each. Numeric
 * statuses, connection states, bond states and unbond reasons are translated through the
 * get...AsString mappers. The verbose printers dump characteristic and descriptor values both as
 * separator-joined bytes and as US-ASCII text. Nothing is kept between calls, and unknown codes
 * map to fallback text instead of throwing.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import com.pelvimex.sync_up_mobile_sdk.utils.StringUtils
import timber.log.Timber

object BLELogHelper {
    /**
     * Passes straight to Timber, so nothing appears unless a Timber tree has been planted.
     */
    fun d(t: Throwable?) = Timber.d(t)

    /**
     * message is a format string that is filled from args.
     */
    fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

    fun d(t: Throwable?, message: String?, vararg args: Any?) =
        Timber.d(t, message, *args)

    /**
     * A null gatt is tolerated: the safe calls print null for the gatt, device and name, and the
     * bond state falls back to NONE.
     */
    fun printOnConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Timber.d("onConnectionStateChange: gatt %s device: %s deviceName: %s status: %s newState: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            getGattStatusAsString(status),
            getConnectionStateAsString(newState),
            getBondStateAsString(gatt?.device))
    }

    /**
     * mtu is logged as the raw integer; only status is translated.
     */
    fun printOnMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        Timber.d("onMtuChanged: gatt %s device: %s deviceName: %s status: %s mtu: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            getGattStatusAsString(status),
            mtu,
            getBondStateAsString(gatt?.device))
    }

    fun printOnServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        Timber.d("onServicesDiscovered: gatt %s device: %s deviceName: %s status: %s bondState: %s services: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            getGattStatusAsString(status),
            getBondStateAsString(gatt?.device),
            gatt?.services)
    }

    /**
     * When characteristic is null, characteristic?.uuid.toString() prints the text null because
     * Kotlin defines toString on a null receiver. The value is decoded as ASCII, so binary
     * payloads may show as unreadable characters.
     */
    fun printOnCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Timber.d("onCharacteristicRead: gatt %s device: %s deviceName: %s status: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            getGattStatusAsString(status),
            characteristic?.uuid.toString(),
            BLEHelper.getCharacteristicAsString(characteristic),
            getBondStateAsString(gatt?.device))
    }

    /**
     * Same layout as the read log; the value shown is whatever the characteristic holds when this
     * is called.
     */
    fun printOnCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Timber.d("onCharacteristicWrite: gatt %s device: %s deviceName: %s status: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            getGattStatusAsString(status),
            characteristic?.uuid.toString(),
            BLEHelper.getCharacteristicAsString(characteristic),
            getBondStateAsString(gatt?.device))
    }

    /**
     * The callback has no status argument, so the line leaves it out.
     */
    fun printOnCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        Timber.d("onCharacteristicChanged: gatt %s device: %s deviceName: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            characteristic?.uuid.toString(),
            BLEHelper.getCharacteristicAsString(characteristic),
            getBondStateAsString(gatt?.device))
    }

    /**
     * Only the descriptor UUID is logged, not its value.
     */
    fun printOnDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        Timber.d("onDescriptorWrite: gatt %s device: %s deviceName: %s uuid %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            descriptor?.uuid.toString(),
            getBondStateAsString(gatt?.device))
    }

    /**
     * Both states go through the Int overload, so the previous state is shown as passed in rather
     * than read from the device.
     */
    fun printBondStateChangedEvent(device: BluetoothDevice?, newState: Int, prevState: Int, reason: Int) {
        Timber.d("ACTION_BOND_STATE_CHANGED - %s %s newState: %s prevState: %s reason: %s",
            device?.name,
            device?.address,
            getBondStateAsString(newState),
            getBondStateAsString(prevState),
            getUnbondReasonAsString(reason))
    }

    fun printConnectionState(state: Int) =
        Timber.d(getConnectionStateAsString(state))

    fun printGattStatus(status: Int) =
        Timber.d(getGattStatusAsString(status))

    /**
     * A null device throws NullPointerException at device!! before anything is logged.
     */
    fun printBondState(device: BluetoothDevice?) =
        Timber.d("${device!!.name} bond state == %s", getBondStateAsString(device))

    /**
     * Covers the whole value, from offset 0 to its size; a null characteristic or a null value
     * logs nothing.
     */
    fun printCharacteristicVerbose(characteristic: BluetoothGattCharacteristic?) {
        if(characteristic != null && characteristic.value != null) {
            printCharacteristicVerbose(characteristic, 0, characteristic.value.size)
        }
    }

    /**
     * offset and length select the slice for the ASCII line only; the byte-array line receives the
     * full value. The range must fit inside the value, or the String constructor throws
     * IndexOutOfBoundsException; for example, offset 2 with length 4 on a 5-byte value throws.
     */
    fun printCharacteristicVerbose(characteristic: BluetoothGattCharacteristic?, offset: Int, length: Int) {
        // A null characteristic logs nothing; a null value logs a single line saying so.
        if(characteristic != null) {
            if(characteristic.value != null) {
                Timber.d( "characteristic: $characteristic - UUID: ${characteristic.uuid}")
                Timber.d( "characteristic value in byte array: %s", StringUtils.getStringFromByteArrayWithSeperator(characteristic.value, "|"))
                Timber.d( "characteristic value in ascii: %s", String(characteristic.value, offset, length, Charsets.US_ASCII))
            } else {
                Timber.d("characteristic: $characteristic - UUID: ${characteristic.uuid} value is NULL")
            }
        }
    }

    /**
     * Same as the characteristic printer, but it always covers the whole value.
     */
    fun printDescriptorVerbose(descriptor: BluetoothGattDescriptor?) {
        if(descriptor != null) {
            if(descriptor.value != null) {
                Timber.d( "descriptor: $descriptor - UUID: ${descriptor.uuid}")
                Timber.d( "descriptor value in byte array: %s", StringUtils.getStringFromByteArrayWithSeperator(descriptor.value, "|"))
                Timber.d( "descriptor value in ascii: %s", String(descriptor.value, 0, descriptor.value.size, Charsets.US_ASCII))
            } else {
                Timber.d("descriptor: $descriptor - UUID: ${descriptor.uuid} value is NULL")
            }

        }
    }

    /**
     * The BluetoothGatt constants are matched first, then the literal codes 8, 19 and 133. Any
     * other code becomes "NOT FOUND FOR: <code>"; for example, 22 gives "NOT FOUND FOR: 22".
     */
    fun getGattStatusAsString(status: Int): String = when (status) {
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
        BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
        BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
        BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
        BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
        BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
        BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
        BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        8 -> "GATT_CONN_TIMEOUT"
        19 -> "GATT_CONN_TERMINATE_PEER_USER"
        133 -> "GATT_ERROR"
        else -> "NOT FOUND FOR: $status"
    }

    /**
     * Starts from NONE, which is kept when device is null or when its bondState matches none of
     * the three constants.
     */
    fun getBondStateAsString(device: BluetoothDevice?): String {
        var bondState = "NONE"
        device?.let {
            bondState = when(it.bondState) {
                BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
                BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
                BluetoothDevice.BOND_NONE -> "BOND_NONE"
                else -> bondState
            }
        }
        return bondState
    }

    /**
     * Int form of the same mapping, for states passed as numbers; an unknown value gives NONE, the
     * same text a null device gives in the other overload.
     */
    fun getBondStateAsString(state: Int): String = when (state) {
        BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
        BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
        BluetoothDevice.BOND_NONE -> "BOND_NONE"
        else -> "NONE"
    }

    /**
     * Any value outside the four BluetoothProfile states yields NONE; for example, -1 gives NONE.
     */
    fun getConnectionStateAsString(state: Int): String = when (state) {
        BluetoothProfile.STATE_CONNECTED -> "STATE_CONNECTED"
        BluetoothProfile.STATE_CONNECTING -> "STATE_CONNECTING"
        BluetoothProfile.STATE_DISCONNECTED -> "STATE_DISCONNECTED"
        BluetoothProfile.STATE_DISCONNECTING -> "STATE_DISCONNECTING"
        else -> "NONE"
    }

    /**
     * Reasons are matched as the bare numbers 0 to 9; anything else, including negative values,
     * yields NONE.
     */
    fun getUnbondReasonAsString(reason: Int): String = when (reason) {
        0 -> "BOND_SUCCESS"
        1 -> "UNBOND_REASON_AUTH_FAILED"
        2 -> "UNBOND_REASON_AUTH_REJECTED"
        3 -> "UNBOND_REASON_AUTH_CANCELED"
        4 -> "UNBOND_REASON_REMOTE_DEVICE_DOWN"
        5 -> "UNBOND_REASON_DISCOVERY_IN_PROGRESS"
        6 -> "UNBOND_REASON_AUTH_TIMEOUT"
        7 -> "UNBOND_REASON_REPEATED_ATTEMPTS"
        8 -> "UNBOND_REASON_REMOTE_AUTH_CANCELED"
        9 -> "UNBOND_REASON_REMOVED"
        else -> "NONE"
    }

}
