/*
 * Checks BLEDataProvider end to end against a TrackerDevice that setUp powers on over
 * Robolectric's shadow Bluetooth adapter, so the order in setUp matters. The helper connect
 * creates a provider, takes the first scan result, checks that its name is the tracker's, and
 * connects to it by that name. The first test sends one command and decodes the reply. The second
 * adds an access point to the tracker and joins it over the Wi-Fi interface of the connected
 * device. Every blocking wait carries a 20 s timeout, so a silent tracker fails the test instead
 * of hanging it.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanFilter
import android.content.Context
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Command
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.TrackerDevice

@RunWith(RobolectricTestRunner::class)
class BLEDataProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private val tracker = TrackerDevice("SUP643809", "356938035643809")
    private val config = object : IBLEConfigProvider {
        override val devicePrefixes = listOf("SUP")
        override val scanFilters = emptyList<ScanFilter>()
        override val pin = "123456"
        override val wifiProvisionUUID: UUID = TrackerDevice.WIFI_UUID
        override val characteristicNotificationUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }

    @Before
    fun setUp() {
        // Work scheduled on the Android main thread runs at once on the current thread, which lets
        // the blocking calls below finish without the test idling a looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // Scanning and connecting both need these runtime permissions granted on the shadow
        // application.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The adapter is enabled before the tracker is powered on with it.
        shadowOf(adapter).setEnabled(true)
        tracker.powerOn(adapter)
    }

    @After
    fun tearDown() {
        tracker.powerOff()
        // Removes the scheduler handler so it does not carry over into other test classes.
        RxAndroidPlugins.reset()
    }

    private fun connect() = BLEDataProvider(app, config).let { provider ->
        val signal = provider.scan().timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals(tracker.name, signal.name)
        provider.connectByName(signal.name).timeout(20, TimeUnit.SECONDS).blockingGet()
    }

    @Test
    fun scanFindsTheTrackerAndItAnswersACommand() {
        val connected = connect()
        // Command is created through an empty anonymous subclass: it sends the single byte 1 to
        // the Wi-Fi provisioning UUID, and the reply is expected as a notification.
        val getDeviceInfo = object : Command("getDeviceInfo", TrackerDevice.WIFI_UUID, byteArrayOf(1), TYPE_NOTIFICATION) {}

        val reply = connected.execute(getDeviceInfo).timeout(20, TimeUnit.SECONDS).blockingGet()

        assertEquals(tracker.name, connected.name)
        // The expected reply is the bytes 1, 0 followed by the IMEI as ASCII from offset 2:
        // "356938035643809" has 15 characters, so the reply covers at least bytes 0 to 16.
        assertArrayEquals(byteArrayOf(1, 0), reply.copyOfRange(0, 2))
        assertEquals(tracker.imei, String(reply, 2, 15, Charsets.US_ASCII))
    }

    @Test
    fun trackerJoinsAVisibleWifiOnlyWithItsPassword() {
        // The tracker accepts a join to this network only with the password secret-1.
        tracker.accessPoints += TrackerDevice.AccessPoint("Home", byteArrayOf(1, 2, 3, 4, 5, 6), 3, "secret-1")
        val networks = connect().wifi()
        val home = networks.visibleWifi().timeout(20, TimeUnit.SECONDS).blockingFirst()

        // The wrong password fails with the message "-48" and leaves tracker.joined null, so the
        // later success can only come from the right password.
        networks.connectAndSetPreferredAP(home, "wrong", 1, false).test().awaitDone(20, TimeUnit.SECONDS).assertError { it.message == "-48" }
        assertEquals(null, tracker.joined)
        networks.connectAndSetPreferredAP(home, "secret-1", 1, false).timeout(20, TimeUnit.SECONDS).blockingAwait()

        assertEquals("Home", home.ssid)
        assertEquals("Home", tracker.joined?.ssid)
    }
}
