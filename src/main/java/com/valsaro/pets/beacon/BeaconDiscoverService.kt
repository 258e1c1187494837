/*
 * Runs as an Android service that drives beacon scanning, keeps location updates in step with the
 * app's foreground state, holds a partial wake lock, and reports pet location and tracker sensor
 * readings. onCreate injects the dependencies and builds the fused location client, request and
 * callback, so it must run before either report method touches these lateinit fields.
 * onStartCommand posts the scan task on the main-thread handler. The two report methods first
 * check flags in UserDefaults, then read the last location or zip three BLE reads into one request
 * handed to ReportDataRequestConsumer. Every Rx subscription goes into bag, which onDestroy
 * disposes before removing location updates and releasing the wake lock.
 */
package com.valsaro.pets.beacon

import android.Manifest
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.PowerManager

import androidx.core.app.ActivityCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLEHelper
import com.valsaro.pets.MainApp
import com.valsaro.pets.beacon.model.Device
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.beacon.model.Temperature
import com.valsaro.pets.ble.command.GetActivityLogsCommand
import com.valsaro.pets.ble.command.GetBatteryCommand
import com.valsaro.pets.ble.command.GetTemperatureCommand
import com.valsaro.pets.ble.command.SoundBuzzerCommand
import com.valsaro.pets.enums.ErrorCode
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.FunctionalUtils
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.toLocationModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import javax.inject.Inject

import okhttp3.OkHttpClient

import timber.log.Timber

class BeaconDiscoverService : Service() {

    /**
     * Kept in the companion object, so one set of strings is shared by every instance of the
     * service and lives as long as the process.
     */
    companion object {
        //to manage the concurrent connection
        val deviceInConnection = HashSet<String>()
    }

    /**
     * Injected in onCreate through the app component; reading any injected field before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var okhttpclient: OkHttpClient
    @Inject
    lateinit var preferenceSettingsManager:PreferenceSettingsManager

    /**
     * Disposables of this service, disposed in [onDestroy]. To add item to the bag, please use [disposedBy] method.
     */
    internal val bag : CompositeDisposable = CompositeDisposable()

    internal lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    /**
     * Acquired at the end of onCreate and released in onDestroy only if still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    val reportedDevices = HashSet<String>()

    /**
     * Created anew on every onBind.
     */
    private lateinit var mMessenger: Messenger
    @Inject
    lateinit var serviceProvider: ServiceProvider

    /**
     * The no-argument Handler binds to the looper of the creating thread; Android constructs
     * services on the main thread, so posted tasks run there.
     */
    val handler = Handler()
    /**
     * The task gets this service as its constructor argument; a fresh post is made on each
     * onStartCommand.
     */
    private val scanTask = BeaconScanTask(this)

    class BeaconServiceHandler(private val context: Context, private val applicationContext: Context = context.applicationContext) : Handler() {

        // Only delegates to the base Handler, so messages sent through the bound Messenger cause
        // no action.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Gets the last known location of this device and reports it for the given pet
     */
    fun getAndReportLocation(pet: AddPet) {
        // Three gates must all pass before the permission check: the global flag, a non-null
        // dataReportConfig with reportTriggers, and its locationUpdate trigger. For example,
        // reportLocationEnabled true but dataReportConfig null takes the run branch and returns.
        if (UserDefaults.getInstance().reportLocationEnabled) {
            val drc = UserDefaults.getInstance().dataReportConfig
            drc?.reportTriggers?.let {
                if (it.locationUpdate) {
                    PetsLogger.dTag("BLE - ***", "Location reporting is enabled")
                } else {
                    PetsLogger.dTag("BLE - ***", "Location reporting is disabled. Not to report location")
                    // let is inline, so this return leaves getAndReportLocation itself, not just
                    // the lambda.
                    return
                }
            } ?: run {
                PetsLogger.dTag("BLE - ***", "Location reporting is disabled. Not to report location")
                return
            }
        } else {
            PetsLogger.dTag("BLE - ***", "Location reporting is disabled. Not to report location")
            return
        }
        // Either permission is enough; the method stops only when both fine and coarse are denied.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PetsLogger.dTag("BLE - ***", "location permission denied, not to get location and reporting")
            return
        }
        // lastLocation is an asynchronous Task whose listeners run on the main thread; its success
        // value can be null when no location is cached, and it is passed on as is.
        fusedLocationClient.lastLocation.addOnSuccessListener {
            PetsLogger.dTag("BLE - ***", "Get location succeeded: $it")
            FunctionalUtils.reportBeaconLocation(pet, it, serviceProvider, bag, okhttpclient, false, preferenceSettingsManager)
        }.addOnFailureListener {
            // Requires pet.currentDevice to be set; a null there throws inside the failure
            // listener.
            val extras = mutableMapOf("IMEI" to pet.currentDevice!!.hardwareId)
            PetsLogger.reportErrorToBE(ErrorCode.TDUnableToUpdateLocation, extras)
            PetsLogger.dTag("BLE - ***", "Get location failed, Not to report sensor data")
        }

    }

    /**
     * Reads the sensor data of the given device and reports it for the given pet
     */
    fun getAndReportSensorData(device: Tracker, pet: AddPet, location: Location?, deviceName: String) {

        //If device data reporting is disabled, not to call BLE command and not to report
        if (!UserDefaults.getInstance().reportSensorDataEnabled) {
            PetsLogger.dTag("BLE - ***", "Device sensor data reporting is disabled. Not to report sensor data.")
            return
        }

        if (UserDefaults.getInstance().buzzerEnabled) {
            val cmd = SoundBuzzerCommand()
            device.execute(cmd)
        }

        // zip subscribes to all three reads and calls the combiner only when every one succeeds;
        // the first error skips the combiner and goes to FetchFailureConsumer. subscribeOn puts
        // the reads on the io scheduler, observeOn delivers both consumers on the main thread.
        val d = Single.zip(
            device.execute(GetBatteryCommand()),
            device.execute(GetTemperatureCommand()),
            device.execute(GetActivityLogsCommand()),
            Function3<ByteArray, ByteArray, ByteArray, ReportDeviceDataRequest>
                { batteryVal, tempVal, activities ->
                    // Get current date time
                    val d = Calendar.getInstance().time
                    // One timestamp is shared by the temperature and device models; the location
                    // model formats its own time a moment later.
                    val time = DateUtils.formatDateForPayload(d)

                    PetsLogger.dTag("BLE - ***", "Battery data: ${BLEHelper.getFormattedStringFromByteArray(batteryVal)}")
                    PetsLogger.dTag("BLE - ***", "Temperature data:  ${BLEHelper.getFormattedStringFromByteArray(tempVal)}")
                    PetsLogger.dTag("BLE - ***", "Activity data:  ${BLEHelper.getFormattedStringFromByteArray(activities)}")

                    // Populate temperature data model with temperature and timestamp
                    val temperature = Temperature(GetTemperatureCommand.getTemperature(tempVal).toInt(), time)

                    // Populate location model with current location and timestamps
                    val locationModel = location?.toLocationModel(DateUtils.formatDateForPayload(Calendar.getInstance().time))

                    // Populate device data model with battery percentage and timestamp
                    val battery = GetBatteryCommand.getBattery(batteryVal)

                    // batteryStatus is always sent as 0; only the level comes from the battery
                    // reply.
                    val deviceData = Device(batteryStatus = 0, timestamp = time, batteryLevel = battery.toInt())

                    // Populate activity log and set in report model
                    ReportDeviceDataRequest(temperature, locationModel,
                        deviceData, GetActivityLogsCommand.getActivityEntries(activities))
                }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReportDataRequestConsumer(this, location, pet, device, deviceName),
                FetchFailureConsumer(pet))
        // Added to bag so onDestroy cancels any read still in flight.
        d.disposedBy(bag)
    }

    /** Sets up location updates, follows foreground/background changes and holds a wake lock **/
    override fun onCreate() {
        super.onCreate()
        // Injection comes right after super.onCreate so the injected fields are ready for
        // everything below.
        MainApp.getInstance().component.inject(this)
        PetsLogger.dTag("BLE - ***", "BeaconDiscoverService is started")

        //location
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationRequest = LocationRequest.create()
        locationRequest.apply {
            // High accuracy, a 10000 ms interval (10 seconds) and a 0 m displacement ask for
            // updates on that cadence even when the phone does not move.
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = 0f
            interval = 10000
        }
        // The callback receives this service, so updates are handled with access to its state.
        locationCallback = BeaconLocationCallback(this)
        // current state
        if (MainApp.getInstance().isAppInForeground) {
            PetsLogger.dTag("BLE - ***", "App in foreground. Subscribing location updates...")
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PetsLogger.dTag("BLE - ***", "Location permission denied, not to request location updates!")
                return
            }
            // A null looper delivers callbacks on the calling thread's looper, here the main
            // thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null )
        } else {
            PetsLogger.dTag("BLE - ***", "App in background. Unsubscribing location updates...")
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        // listen to state change
        RxEvent.deviceToBackgroundNotifier.subscribe {
            if (it) {
                PetsLogger.dTag("BLE - ***", "App in background. Unsubscribing location updates...")
                fusedLocationClient.removeLocationUpdates(locationCallback)
            } else {
                PetsLogger.dTag("BLE - ***", "App in foreground. Subscribing location updates...")
                fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null )
            }
        }.disposedBy(bag)
        //Wakelock
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // A partial wake lock keeps the CPU running with the screen off; acquire without a timeout
        // holds it until onDestroy releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Pets:Wakelock")
        wakeLock!!.acquire()

    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        PetsLogger.dTag("BLE - ***", "BeaconDiscoverService is destroyed(onTaskRemoved)")
        PetsLogger.dTag("BLE - ***", "App is destroyed")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing bag first stops the state listener, so it cannot request location updates
        // again after the removal on the next line.
        unsubscribe()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        PetsLogger.dTag("BLE - ***", "BeaconDiscoverService is destroyed")
        try{
            // Releasing a lock that is not held throws, hence the isHeld check; the catch logs
            // anything else release throws.
            if(wakeLock?.isHeld == true){
                wakeLock?.release()
            }
        }catch(e:Exception){
            Timber.e(e)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // Each bind wraps a new BeaconServiceHandler, and clients get that Messenger's binder.
        mMessenger = Messenger(BeaconServiceHandler(this, this))
        Timber.d( "Post thread to BLE scanning")
        return mMessenger.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Every start request posts the scan task again; START_STICKY asks the system to recreate
        // the service after it is killed, calling this again with a null intent.
        handler.post(scanTask)
        return Service.START_STICKY
    }

    private fun unsubscribe() {
        Timber.d("unSubscribing")
        // A disposed CompositeDisposable cannot be reused; anything added to bag afterwards is
        // disposed at once.
        bag.dispose()
    }

    /**
     * Hands callers the running service instance itself.
     */
    inner class BeaconServiceBinder : Binder() {
        fun getService() = this@BeaconDiscoverService
    }
}
