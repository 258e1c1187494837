/*
 * Runs a background service that subscribes, over Bluetooth LE only, to iBeacon messages matching
 * one fixed UUID through the Nearby Messages API, with matches delivered as broadcasts to
 * BeaconMessageReceiver. Beacon messages then reach the service in one of two ways: as a Message
 * extra in a start intent (onStartCommand), or as android.os.Message objects sent through the
 * Messenger returned from onBind. Both paths check that location is on and fine-location
 * permission is granted, fetch the last known location, and pass it with the beacon message to
 * FunctionalUtils.handleBeaconMessage. The shared CompositeDisposable is handed to that helper and
 * disposed in onDestroy.
 */
package com.valsaro.pets.beacon

import android.Manifest
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.messages.Message
import com.google.android.gms.nearby.messages.MessageFilter
import com.google.android.gms.nearby.messages.MessageListener
import com.google.android.gms.nearby.messages.MessagesOptions
import com.google.android.gms.nearby.messages.NearbyPermissions
import com.google.android.gms.nearby.messages.Strategy
import com.google.android.gms.nearby.messages.SubscribeOptions
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.valsaro.pets.MainApp
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.StringUtils
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import javax.inject.Inject
import okhttp3.OkHttpClient
import timber.log.Timber

class BeaconService : Service() {
    @Inject
    lateinit var bleClient: OkHttpClient

    @Inject
    lateinit var preferenceSettingsManager: PreferenceSettingsManager

    @Inject
    lateinit var serviceProvider: ServiceProvider

    private val binder: BeaconServiceBinder = BeaconServiceBinder()

    /**
     * Collects the Rx subscriptions created by FunctionalUtils.handleBeaconMessage so they are
     * disposed together when the service is destroyed; once disposed, RxJava disposes anything
     * added to it immediately.
     */
    private val bag = CompositeDisposable()
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var mMessageListener: MessageListener? = null
    private lateinit var mMessenger: Messenger

    override fun onBind(intent: Intent): IBinder {
        // Creates a fresh handler on each bind; it relies on onCreate having already injected the
        // dependencies and built fusedLocationClient, which the service lifecycle runs first.
        mMessenger = Messenger(BeaconServiceHandler(this, fusedLocationClient, bag, serviceProvider, bleClient,
                preferenceSettingsManager))
        return mMessenger.binder
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before onBind and onStartCommand, which read the injected fields.
        MainApp.getInstance().component.inject(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        subscribe()
    }


    override fun onDestroy() {
        super.onDestroy()
        unsubscribe()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let {
            // Only an intent carrying a Message extra under BeaconMessageReceiver.MESSSAGE is
            // handled; any other intent, including the null one on a sticky restart, falls through
            // to the log below.
            it.getParcelableExtra<Message>(BeaconMessageReceiver.MESSSAGE)?.let {
                Timber.d("Beacon Message is: $it: ${StringUtils.getStringFromByteArray(it.getContent())}")
                handleBeaconMessage(it)
                // START_STICKY asks the system to recreate the service after it is killed, calling
                // this again with a null intent.
                return START_STICKY
            }
        }
        Timber.d("intent is null")
        return START_STICKY
    }

    private fun subscribe() {
        PetsLogger.dTag(TAG, "Subscribing to beacon messages")
        // Restricts matches to iBeacons with this proximity UUID; the null major and minor below
        // accept any values.
        val uuid: UUID = UUID.fromString("f000ff20-0451-4000-b000-000000000000")
        val beaconFilter = MessageFilter.Builder().includeIBeaconIds(
                uuid,
                null,
                null
        ).build()

        val options = SubscribeOptions.Builder()
                .setStrategy(Strategy.BLE_ONLY)
                .setFilter(beaconFilter)
                .build()

        val messageOptions = MessagesOptions.Builder()
                .setPermissions(NearbyPermissions.BLE)
                .build()

        // Subscribing with a PendingIntent rather than a listener lets Nearby deliver matches as
        // broadcasts to BeaconMessageReceiver even when this service is not running.
        Nearby.getMessagesClient(this, messageOptions)
                .subscribe(
                        pendingIntent,
                        options
                ).addOnCompleteListener {
                    Timber.d("Subscribe completed")
                }.addOnSuccessListener {
                    PetsLogger.dTag(TAG, "Subscribe succeeded")
                }.addOnFailureListener {
                    PetsLogger.dTag(TAG, "Subscribe failed with exception: $it")
                }
    }

    private fun unsubscribe() {
        PetsLogger.dTag(TAG, "unSubscribing from beacon messages")
        bag.dispose()
    }

    /**
     * Built on each access; request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent
     * identity every time, replacing its extras.
     */
    private val pendingIntent: PendingIntent
        get() = PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, BeaconMessageReceiver::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT)

    private fun handleBeaconMessage(message: Message?) {
        PetsLogger.dTag(TAG, "handleBeaconMessage: message is $message")
        message?.let {
            // Reporting is skipped unless location services are on and fine location is granted;
            // lastLocation may deliver a null location to the success listener, which is passed on
            // unchanged.
            if (PermissionsUtil.isLocationOn(this) &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                fusedLocationClient.lastLocation
                        .addOnSuccessListener { location ->
                            FunctionalUtils.handleBeaconMessage(location, it, serviceProvider, bag, bleClient, preferenceSettingsManager)
                        }
            } else {
                PetsLogger.dTag(TAG, "Permissions not granted. Not to report to backend.")
            }
        }
    }

    inner class BeaconServiceBinder : Binder() {
        fun getService() = this@BeaconService
    }

    /**
     * Handles messages sent through the Messenger from onBind on the thread whose Looper it was
     * created on, repeating the location-gated reporting of handleBeaconMessage with its
     * dependencies passed in through the constructor.
     */
    class BeaconServiceHandler(private val context: Context,
                               private val fusedLocationClient: FusedLocationProviderClient,
                               private val bag: CompositeDisposable,
                               private val api: ServiceProvider,
                               private val bleClient: OkHttpClient,
                               private val preferenceSettingsManager: PreferenceSettingsManager) : Handler() {
        override fun handleMessage(msg: android.os.Message) {
            super.handleMessage(msg)
            if (msg.what == MainApp.BEACON_MESSAGE) {
                // For this what code, obj must be a Nearby Message; any other type throws
                // ClassCastException here.
                val message: Message = msg.obj as Message
                PetsLogger.iTag("BeaconService", "handleMessage from BeaconServiceHandler. message is: $message")
                if (PermissionsUtil.isLocationOn(context) &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    fusedLocationClient.lastLocation
                            .addOnSuccessListener { location ->
                                FunctionalUtils.handleBeaconMessage(location, message, api, bag, bleClient, preferenceSettingsManager)
                            }
                }
            }
        }
    }

    companion object {
        val TAG: String = BeaconService::class.java.simpleName
    }
}
