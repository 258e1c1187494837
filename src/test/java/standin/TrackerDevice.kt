// Stand-in for the pet tracker (a BLE device), reached through Robolectric's Bluetooth shadows. It
// advertises its name ("SUP" + 6 characters) to every running LE scan and serves one GATT service,
// SERVICE_UUID, with the characteristic WIFI_UUID (write + notify, with a CCCD 0x2902) that the app
// configures for its tracker. A command is a write of [opcode, args]; the answer comes as a notification
// of [opcode, status (0 = OK), data]:
//   1 device info -> IMEI in ASCII at [2..17)        3 temperature -> little-endian float at [2..6)
//   4 battery -> percent at [2]                      9 LED status -> state at [6] (10 bytes)
//   19 activity logs -> [1] payload length, [3] count, 12-byte records from [6] (u32 LE epoch seconds,
//      duration, steps); the records read are then dropped
//   an empty write (the app's LED on/off, buzzer and report-timer commands carry no payload) -> [0, 0];
//      the light's own on/off values are hidden, so the stand-in takes the empty write that comes
//      next after a status read, with no other command between, for the light command: the app turns
//      off a light it read as on and turns on one it read as off, and so does the stand-in's light
//   [2, index] -> [2, count, index, BSSID(6), security, SSID length, SSID] (count 0 when it
// sees none); [8, priority, BSSID(6), security, password length, password(63), SSID length, SSID(32)]
// -> [8, 0] when joined, [8, 3, 0xD0] for a wrong password (a code JoinWifiFragment reads as one), [8, 3, 2] for an unknown network.
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class TrackerDevice(val name: String, val imei: String, address: String = "00:11:22:33:44:55") {

    class AccessPoint(val ssid: String, val bssid: ByteArray, val security: Byte, val password: String)

    val device: BluetoothDevice = ShadowBluetoothDevice.newInstance(address)
    var batteryPercent = 80
    var temperature = 21.5f
    @Volatile var ledOn = false
    /** The light's state at the last status read, while the light command that may follow it is due. */
    private var ledRead: Boolean? = null
    val accessPoints = mutableListOf<AccessPoint>()
    var joined: AccessPoint? = null
    /** Activity records not read yet: epoch seconds, duration in seconds, steps. */
    val activity = mutableListOf<Triple<Long, Long, Long>>()

    private val radio = Executors.newSingleThreadScheduledExecutor()
    private val cccd = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    init {
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { gatt -> radio.execute { accept(gatt) } }
    }

    /** Starts advertising to the LE scans of [adapter]. */
    fun powerOn(adapter: BluetoothAdapter) {
        radio.scheduleWithFixedDelay({
            val scanner = adapter.bluetoothLeScanner ?: return@scheduleWithFixedDelay
            shadowOf(scanner).activeScans.forEach { scan ->
                val result = ScanResult(device, null, -60, System.nanoTime())
                if (scan.scanFilters().isNullOrEmpty() || scan.scanFilters().any { it.matches(result) }) {
                    scan.scanCallback()?.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                }
            }
        }, 0, 50, TimeUnit.MILLISECONDS)
    }

    fun powerOff() {
        radio.shutdownNow()
    }

    private fun characteristic(uuid: UUID) =
        BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE).apply {
            addDescriptor(BluetoothGattDescriptor(cccd, BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ))
        }

    /** A central connected: serve the GATT service and answer what it writes. */
    private fun accept(gatt: BluetoothGatt) {
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf(WIFI_UUID).map(::characteristic).forEach {
            service.addCharacteristic(it)
            shadow.allowCharacteristicNotification(it)
        }
        shadow.addDiscoverableService(service)
        val central = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = central.onConnectionStateChange(gatt, status, newState)
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = central.onMtuChanged(gatt, mtu, status)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = central.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
                central.onDescriptorWrite(gatt, descriptor, status)

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                central.onCharacteristicWrite(gatt, characteristic, status)
                val request = characteristic.value.copyOf()
                radio.execute {
                    val reply = if (request.firstOrNull()?.toInt() in setOf(2, 8)) wifi(request).also { ledRead = null } else command(request)
                    characteristic.value = reply
                    central.onCharacteristicChanged(gatt, characteristic, reply)
                }
            }
        })
        shadow.notifyConnection(device.address)
    }

    private fun command(request: ByteArray): ByteArray {
        val read = ledRead.also { ledRead = null }
        val op = request.firstOrNull() ?: return byteArrayOf(0, 0).also { read?.let { ledOn = !it } }
        return when (op.toInt()) {
            1 -> byteArrayOf(op, 0) + imei.toByteArray(Charsets.US_ASCII)
            3 -> ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN).put(op).put(0).putFloat(temperature).array()
            4 -> byteArrayOf(op, 0, batteryPercent.toByte())
            9 -> ByteArray(10).also { it[0] = op; it[6] = if (ledOn) 1 else 0; ledRead = ledOn }
            19 -> {
                val records = activity.take(MAX_RECORDS).also { activity.removeAll(it) }
                val buffer = ByteBuffer.allocate(6 + 12 * records.size).order(ByteOrder.LITTLE_ENDIAN)
                buffer.put(op).put((4 + 12 * records.size).toByte()).put(0).put(records.size.toByte()).putShort(0)
                records.forEach { (time, duration, steps) -> buffer.putInt(time.toInt()).putInt(duration.toInt()).putInt(steps.toInt()) }
                buffer.array()
            }
            else -> byteArrayOf(op, 1)
        }
    }

    private fun wifi(request: ByteArray): ByteArray = when (request.firstOrNull()?.toInt()) {
        2 -> {
            val index = request.getOrElse(1) { 1 }.toInt()
            val ap = accessPoints.getOrNull(index - 1)
            if (ap == null) byteArrayOf(2, 0)
            else byteArrayOf(2, accessPoints.size.toByte(), index.toByte()) + ap.bssid + byteArrayOf(ap.security, ap.ssid.length.toByte()) +
                ap.ssid.toByteArray(Charsets.US_ASCII)
        }
        8 -> {
            val bssid = request.copyOfRange(2, 8)
            val password = String(request, 10, request[9].toInt(), Charsets.US_ASCII)
            val ssid = String(request, 74, request[73].toInt(), Charsets.US_ASCII)
            val ap = accessPoints.firstOrNull { it.ssid == ssid && it.bssid.contentEquals(bssid) }
            when {
                ap == null -> byteArrayOf(8, 3, 2)
                ap.security.toInt() != 0 && ap.password != password -> byteArrayOf(8, 3, 0xD0.toByte())
                else -> byteArrayOf(8, 0).also { joined = ap }
            }
        }
        else -> byteArrayOf(request.firstOrNull() ?: 0, 1)
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("f000ff20-0451-4000-b000-000000000000")
        val WIFI_UUID: UUID = UUID.fromString("f000ff22-0451-4000-b000-000000000000")
        private const val MAX_RECORDS = 19
    }
}
