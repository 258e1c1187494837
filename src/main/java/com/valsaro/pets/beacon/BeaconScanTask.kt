/*
 * Runs one background BLE scan pass for the beacon discovery service, and does nothing while
 * device provisioning is in progress or the BLE provider is not ready. It clears the service's
 * reportedDevices set and passes each onboarded pet to ScanConnectConsumer. It then returns early
 * when the number of onboarded devices equals the number of reported names. Otherwise it schedules
 * a stop after 30 s and starts a scan 2 s later, matching every signal against every onboarded
 * pet's hardware id. A match posts a nearby event, records analytics and connects by name. All
 * subscriptions are disposed through the service's bag.
 */
package com.valsaro.pets.beacon

import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.valsaro.pets.MainApp
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.util.PetsLogger
import com.valsaro.pets.util.RxEvent.RxEvent
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BeaconScanTask(val service : BeaconDiscoverService) : Runnable
{
    override fun run() {
        if(!MainApp.getInstance().deviceProvisioningInProgress && service.serviceProvider.bLEProvider.isReady())
        {
            // Cleared at the start of each pass, so the set only holds names added during this
            // pass, including by the matching below.
            service.reportedDevices.clear()

            UserDefaults.getInstance().retrievePets().stream().filter(OnboardedDeviceFilter).forEach(ScanConnectConsumer(this))


            PetsLogger.dTag("BLE - ***","# of onboarded devices is ${UserDefaults.getInstance().onboardedDeviceCount}")

            PetsLogger.dTag("BLE - ***","reportedDevices are ${service.reportedDevices}")

            // Compares counts, not identities. For example, with 3 onboarded devices and 3 names
            // in reportedDevices, no scan starts.
            if(UserDefaults.getInstance().onboardedDeviceCount == service.reportedDevices.size)
            {
                //All onboarded devices are already cached

                PetsLogger.dTag("BLE - ***","All onboarded devices are cached, not to start scanning")
                return
            }

            PetsLogger.dTag("BLE - ***", "Starting to search for beacons")

            // The stop is queued at once but the scan starts 2 s later, so the scan itself gets
            // about 28 s of the 30 s window.
            service.handler.postDelayed(StopScanRunnable(this),30 * 1000L)


            // Scan work is subscribed on the io scheduler but signals are observed on the main
            // thread, so the pet lookups below run there.
            service.handler.postDelayed(Runnable {
                //start scan
                service.serviceProvider.bLEProvider.scan()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext({ signal: Signal ->
                            PetsLogger.dTag("BLE - ***", "signal name is: ${signal.name}");

                            // Pets are read again from UserDefaults for every signal, so each
                            // signal is checked against all onboarded pets.
                            UserDefaults.getInstance().retrievePets()
                                    .stream()
                                    .filter(OnboardedDeviceFilter)
                                    .forEach(java.util.function.Consumer { pet: AddPet ->
                                        //Check if onboard device is not null
                                        pet.currentDevice?.apply {
                                            // A match needs a name of at least 6 characters whose
                                            // last 6 appear in the hardware id. For example, name
                                            // "Tag-A1B2C3" matches id "00A1B2C3" through "A1B2C3".
                                            // reportedDevices.add returns false for a name already
                                            // seen, so each name triggers one connection per pass.
                                            hardwareId ?.let {
                                                // Match the last 6 characters of the signal name against the hardware id
                                                if (signal.name.length >= 6 && it.contains(signal.name.substring(signal.name.length - 6)) && service.reportedDevices.add(signal.name)) {
                                                    //Send onboarded device found
                                                    RxEvent.postDeviceNearbyEvent(pet.currentDevice!!.hardwareId);
                                                    PetsLogger.dTag("BLE - ***", "Connecting to device ${signal.name}");
                                                    Analytics.trackEvent(AnalyticsKeys.BEACON_MATCH_FOUND.eventType);
                                                    // Connect by Name
                                                    BeaconDiscoverService.deviceInConnection.add(signal.name)

                                                    // Each consumer gets its own ConnectAttempt built
                                                    // from the same task and signal.
                                                    service.serviceProvider.bLEProvider.connectByName(signal.name)
                                                            .subscribe(ConnectSuccessConsumer(it, ConnectAttempt(this@BeaconScanTask, signal), pet),
                                                                    ConnectFailureConsumer(it, ConnectAttempt(this@BeaconScanTask, signal), pet))
                                                            .disposedBy(service.bag)
                                                }
                                            }

                                        }
                                    })
                        })
                        .subscribe({},{
                            // A scan error is only printed and logged, and no new scan is started
                            // here.
                            it.printStackTrace()
                            PetsLogger.dTag(this::class.java.name, "exception: ${it.message}");
                        })
                        .disposedBy(service.bag)

            },2000)

        }
        else
        {
            PetsLogger.dTag("BLE - ***", "Onboarding is in progress or bluetooth is off, not to start background task")
        }
    }

}
