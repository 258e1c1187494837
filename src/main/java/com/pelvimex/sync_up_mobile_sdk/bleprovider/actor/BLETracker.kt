/*
 * Keeps one tracker's GATT link and the queue of commands sent over it. Connecting, the MTU
 * request and service discovery chain through the callbacks, and only a successful discovery marks
 * the tracker ready and hands it to the connect emitter. Only the queue's head runs; the callback
 * that matches its type ends it through finish, which starts the next. A dropped link fails the
 * connect emitter and every queued command and closes the client.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Networks
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.LinkedList
import java.util.UUID

/**
 * A GATT connection to one tracker. Connecting, raising the MTU and discovering the services
 * resolve [emitter]. Commands run one at a time: a notification command enables notifications on
 * its characteristic (through the CCCD), writes its value and is answered by the next
 * notification; a write command is answered when the write is confirmed; a read command by the
 * value read. Answers are delivered on the main thread, as the other BLE calls of the SDK are.
 */
@SuppressLint("MissingPermission")
class BLETracker(
    context: Context,
    device: BluetoothDevice,
    private val emitter: SingleEmitter<Tracker>,
    private val bleConfigProvider: IBLEConfigProvider
) : BluetoothGattCallback(), Tracker {

    /**
     * The address stands in when the device reports no name; it appears in every log line and
     * error.
     */
    override val name: String = device.name ?: device.address

    /**
     * True from a successful service discovery until the next disconnect or setReady.
     */
    private var ready = false
    private val compositeDisposable = CompositeDisposable()
    private val networks = BLENetworks(this, bleConfigProvider, compositeDisposable)

    /** Pending commands; the first one is the one running. */
    private val commands = LinkedList<Command>()
    /**
     * Characteristics whose notification descriptor was written on this connection, so later
     * notification commands on them skip that step; cleared when the link drops.
     */
    private val notifying = HashSet<UUID>()

    /** Set by connectGatt and again by the first callback, which may come before connectGatt returns. */
    @Volatile
    private var gatt: BluetoothGatt? = null

    init {
        gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE)
    }

    override fun isReady() = ready

    override fun setReady(value: Boolean) {
        ready = value
    }

    override fun wifi(): Networks = networks

    /**
     * Each subscription stores its emitter on the command and appends it, and checking the size in
     * the same lock keeps two subscribers from both starting. Example: with A running, B waits as
     * second; when A is answered, finish removes A and runs B.
     */
    override fun execute(command: Command): Single<ByteArray> = Single.create { emitter ->
        command.emitter = emitter
        val first = synchronized(commands) {
            commands.add(command)
            commands.size == 1
        }
        if (first) run(command)
    }.observeOn(AndroidSchedulers.mainThread())

    override fun disconnect() {
        BLELogHelper.d("disconnect %s", name)
        ready = false
        compositeDisposable.clear()
        gatt?.disconnect()
    }

    private fun run(command: Command) {
        BLELogHelper.d("run %s", command)
        // With no client the head fails, and finish runs the next, which fails the same way, so
        // the queue drains with errors.
        val gatt = gatt ?: return finish(null, IOException("$name is not connected"))
        // Takes the first match across all discovered services; before discovery there are none
        // and the command fails.
        val characteristic = gatt.services.flatMap { it.characteristics }.firstOrNull { it.uuid == command.characteristicUUID }
        if (characteristic == null) {
            finish(null, IOException("No characteristic ${command.characteristicUUID} on $name"))
            return
        }
        val started = when (command.type) {
            Command.TYPE_READ -> gatt.readCharacteristic(characteristic)
            // A first notification command only writes the descriptor; onDescriptorWrite writes
            // its value once that succeeds.
            Command.TYPE_NOTIFICATION -> if (characteristic.uuid in notifying) write(gatt, characteristic, command) else enableNotification(gatt, characteristic)
            else -> write(gatt, characteristic, command)
        }
        // A start that returns false gets no callback, so the command is ended here to free the
        // queue.
        if (!started) finish(null, IOException("Could not start ${command.name} on $name"))
    }

    private fun enableNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic): Boolean {
        // Without the configured descriptor this returns false and run fails the command.
        val descriptor = characteristic.getDescriptor(bleConfigProvider.characteristicNotificationUUID) ?: return false
        gatt.setCharacteristicNotification(characteristic, true)
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        return gatt.writeDescriptor(descriptor)
    }

    private fun write(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, command: Command): Boolean {
        characteristic.value = command.value ?: ByteArray(0)
        return gatt.writeCharacteristic(characteristic)
    }

    /**
     * Null means nothing is running, and the calling callback does nothing.
     */
    private fun current(): Command? = synchronized(commands) { commands.peek() }

    /**
     * Ends the running command with its answer or an error and starts the next one.
     */
    private fun finish(value: ByteArray?, error: Throwable?) {
        // Removing the head and reading the next in one lock keeps a concurrent execute from
        // starting a second command.
        val (done, next) = synchronized(commands) { commands.poll() to commands.peek() }
        if (error != null) done?.emitter?.tryOnError(error) else done?.emitter?.onSuccess(value!!)
        next?.let { run(it) }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BLELogHelper.printOnConnectionStateChange(gatt, status, newState)
        this.gatt = gatt
        // A connect only requests the MTU; onMtuChanged goes on to discovery.
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.requestMtu(MTU)
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            ready = false
            notifying.clear()
            val error = IOException("$name disconnected (status $status)")
            emitter.tryOnError(error)
            // The running command gets the same error as the waiting ones, and the emptied queue
            // lets the next execute run at once.
            synchronized(commands) {
                commands.forEach { it.emitter?.tryOnError(error) }
                commands.clear()
            }
            gatt.close()
        }
    }

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        BLELogHelper.printOnMtuChanged(gatt, mtu, status)
        // Discovery starts whatever the MTU status, so a refused request continues at the default
        // size.
        gatt.discoverServices()
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        BLELogHelper.printOnServicesDiscovered(gatt, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            ready = true
            emitter.onSuccess(this)
        } else {
            emitter.tryOnError(IOException("Service discovery on $name failed with status $status"))
            gatt.disconnect()
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        BLELogHelper.printOnDescriptorWrite(gatt, descriptor, status)
        val command = current() ?: return
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(null, IOException("Enabling notifications for ${command.name} failed with status $status"))
        } else {
            // The command's answer comes later in onCharacteristicChanged.
            notifying.add(descriptor.characteristic.uuid)
            if (!write(gatt, descriptor.characteristic, command)) finish(null, IOException("Could not write ${command.name}"))
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BLELogHelper.printOnCharacteristicWrite(gatt, characteristic, status)
        val command = current() ?: return
        // A successful write ends only a write command; a notification command waits for its
        // notification.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            finish(null, IOException("Writing ${command.name} failed with status $status"))
        } else if (command.type == Command.TYPE_WRITE) {
            finish(characteristic.value, null)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BLELogHelper.printOnCharacteristicRead(gatt, characteristic, status)
        val command = current() ?: return
        // Read results arriving while another kind of command runs are ignored.
        if (command.type != Command.TYPE_READ) return
        if (status == BluetoothGatt.GATT_SUCCESS) finish(characteristic.value, null)
        else finish(null, IOException("Reading ${command.name} failed with status $status"))
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BLELogHelper.printOnCharacteristicChanged(gatt, characteristic)
        val command = current() ?: return
        // Notifications from other characteristics, or when no notification command runs, are only
        // logged.
        if (command.type == Command.TYPE_NOTIFICATION && command.characteristicUUID == characteristic.uuid) {
            BLELogHelper.d("%s answered %s", name, BLEHelper.getFormattedStringFromByteArray(characteristic.value))
            finish(characteristic.value, null)
        }
    }

    /**
     * A write carries at most MTU minus 3 bytes, 244 here.
     */
    companion object {
        /** Large enough for the 106-byte ConnectAndSetPreferredAPCommand. */
        private const val MTU = 247
    }
}
