package com.valsaro.pets.repository

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.AppVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application.CurrentAppVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.configuration.DataReportConfig
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.CurrentFirmwareVersion
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware.FirmwareVersionCheckResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.RegisterPush
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * A pass-through to platformProvider with no caching or thread switching. Errors from the provider
 * reach the caller unchanged.
 */
class AppRepository @Inject constructor(
        private val serviceProvider: ServiceProvider){


    fun checkAppVersion(currentAppVersion: CurrentAppVersion): Observable<AppVersionCheckResponse> {
        return serviceProvider.platformProvider.checkAppVersion(currentAppVersion)
    }

    fun checkFirmwareVersion(currentFirmwareVersion: CurrentFirmwareVersion): Observable<FirmwareVersionCheckResponse> {
        // The provider method is named firmwareVersionCheck, not checkFirmwareVersion.
        return serviceProvider.platformProvider.firmwareVersionCheck(currentFirmwareVersion)
    }

    /**
     * This Api is used to Register a device for push notification
     * @param registerPushRequest Request
     */
    fun registerPush(registerPushRequest: RegisterPush): Completable {
        // The Completable emits no value; success is signalled only by completion.
        return serviceProvider.platformProvider.registerPush(registerPushRequest)
    }

    /**
     * This Api is used to Deregister a device from sending push notification
     * @param deviceToken: Device Token
     */



    fun deregisterPush(deviceToken : String): Completable {
        return serviceProvider.platformProvider.deregisterPush(deviceToken)
    }

    /**
     * This Api is used to get the data report configuration
     */

    fun getReportDataConfig(): Observable<DataReportConfig> {
        return serviceProvider.platformProvider.getDataReportConfig()
    }
}
