/*
 * Defines the fixed catalogue of errors the app can report, each pairing a category tag with a
 * numeric code and a description. Codes fall into ranges by tag: DEFAULT 700, BLE 701 to 727, AUTH
 * 760 to 761, LOSTMODE 780, DOCS 790 to 792 and LOCATION 820 to 821. The tag strings come from the
 * constants in ErrorCodeKt.kt. getErrorRequest turns a chosen entry into an ErrorCodeRequest and
 * sends only the tag and the code, never the description.
 */
package com.valsaro.pets.enums

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.ErrorCodeRequest

/**
 * type is one of the tag constants and names the category; code is the number that is reported;
 * desc is kept only for readers of this enum.
 */
enum class ErrorCode(val type: String, val code: Int, val desc: String) {
    /**
     * The BLE range starts here and covers device setup, reading and writing characteristics,
     * scanning, WiFi provisioning and device-side reporting.
     */
    TDUnableToInit(
        BLE_TAG,
        701,
        "Thrown when a Tracking Device object fails to initialize."
    ),
    TDUnableToConnectToBluetooth(
        BLE_TAG,
        702,
        "Thrown when the Bluetooth Manager fails to connect to the Tracking Device."
    ),
    TDNoBluetooth(
        BLE_TAG,
        703,
        "Thrown when the permission to use Bluetooth is denied or bluetooth is turned off."
    ),
    TDUnableToGetInformation(
        BLE_TAG,
        704,
        "Thrown when the Tracking Device's information fails to initialize. (Invalid Data)"
    ),
    TDUnableToGetActivity(
        BLE_TAG,
        705,
        "Thrown when the Tracking Activity information fails to initialize. (Invalid Data)"
    ),
    TDUnableToGetBatteryLevel(
        BLE_TAG,
        706,
        "Thrown when the Battery Level data is invalid."
    ),
    TDUnableToGetComms(
        BLE_TAG,
        707,
        "Thrown when the Communications Channel Mode data is invalid."
    ),
    TDUnableToGetLw(
        BLE_TAG,
        708,
        "Thrown when the LWM2M protocol data is invalid."
    ),
    TDUnableToGetTemperature(
        BLE_TAG,
        709,
        "Thrown when the temperature data is invalid."
    ),
    TDUnableToGetVersion(
        BLE_TAG,
        710,
        "Thrown when the version data is invalid. "
    ),
    TDUnableToGetNsep(
        BLE_TAG,
        711,
        "Thrown when the NSEP data is invalid."
    ),
    TDUnableToGetLed(
        BLE_TAG,
        712,
        "Thrown when the LED status data is invalid."
    ),
    TDUnableToSetLed(
        BLE_TAG,
        713,
        "Thrown when the command to change the LED status fails."
    ),
    TDUnableToReadCharacteristic(
        BLE_TAG,
        714,
        "Thrown when retrieving a characteristic from a Tracking Device fails."
    ),
    TDUnableToWriteCharacteristic(
        BLE_TAG,
        715,
        "Thrown when writing a characteristic to a Tracking Device fails."
    ),
    TDUnableToUpdateCharacteristic(
        BLE_TAG,
        716,
        "Thrown when updating a characteristic on a Tracking Device Fails."
    ),
    TDUnableToDiscoverCharacteristic(
        BLE_TAG,
        717,
        "Thrown when discover service for characteristics fails."
    ),
    TDUnableToRetrieveFromBluetooth(
        BLE_TAG,
        718,
        "Thrown when the Bluetooth Manager fails to retrieve a Tracking Device."
    ),
    TDUnableToScanBluetooth(
        BLE_TAG,
        719,
        "Thrown when the BLE scanning for Tracking Devices fails."
    ),
    TDUnableToUpdateLocation(
        BLE_TAG,
        720,
        "Thrown when the Location Manager fails to provide an updated location for the Tracking Device."
    ),
    TDUnableToReportSensorData(
        BLE_TAG,
        721,
        "Thrown when sending a Sensor Data reporting fails. (Internal error while fetching information or creating request)."
    ),
    TDUnableToReportLocation(
        BLE_TAG,
        722,
        "Thrown when sending a Location update fails. (Internal error while fetching information or creating request)."
    ),
    /**
     * The WiFi failure is split in two: 723 is for input the user can correct, and 724 is for an
     * unrecoverable failure.
     */
    TDUnableToConnectWifi(
        BLE_TAG,
        723,
        "Thrown when connecting to WiFi network fails. (User correctable error - invalidSSID, invalidSSIDLength, invalidSecurityKey, invalidSecurityKeyLength)"
    ),
    TDUnableToConnectWifiFatal(
        BLE_TAG,
        724,
        "Thrown when connecting to WiFi network encounters a fatal error."
    ),
    TDUnableToResetReportTimer(
        BLE_TAG,
        725,
        "Thrown when resetting the Sensor Data report timer fails."
    ),
    TDUnableToScanWifi(BLE_TAG, 726, "Thrown when scanning wifi fails."),
    TDUnableToDisconnectDevice(BLE_TAG, 727, "Thrown when disconnecting from device fails."),
    /**
     * The AUTH codes start at 760, which leaves a gap after the BLE range at 727.
     */
    AuthUnableToAuthenticate(AUTH_TAG, 760, "Thrown when TMOID fails to authenticate a user."),
    AuthUnableToRetrieveUser(
        AUTH_TAG,
        761,
        "Thrown when a cached user fails to be retrieved."
    ),
    /**
     * The 30-minute limit appears only in the description; nothing in this enum measures time.
     */
    LMConfirmationNotReceived(
        LOSTMODE_TAG,
        780,
        "Thrown when Lost Mode wasn't activated for a pet after 30 minutes."
    ),
    /**
     * These LOCATION codes cover the phone's own location and are separate from BLE code 720,
     * which covers a tracking device's location.
     */
    LocLastUserLocationNotAvailable(
        LOCATION_TAG,
        820,
        "Thrown when there is no Last User Location available."
    ),
    LocUnableToUpdateLocation(
        LOCATION_TAG,
        821,
        "Thrown when the Location Manager fails to update the current location."
    ),
    /**
     * The DOCS codes are declared after LOCATION, but their numbers, 790 to 792, sit below it.
     */
    DocUnableToWrite(DOCS_TAG, 790, "Thrown when caching a document fails."),
    DocUnableToGet(DOCS_TAG, 791, "Thrown when retrieving a cached document fails."),
    DocUnableToDelete(DOCS_TAG, 792, "Thrown when deleting a cached document fails."),
    /**
     * Default uses 700, the lowest code. The semicolon ends the list of constants and is required
     * before the companion object.
     */
    Default(DEFAULT_TAG, 700, "Thrown for nonspecific errors.");

    /**
     * Callers reach the helper without an instance, as ErrorCode.getErrorRequest.
     */
    companion object {
        /**
         * Builds the report for one error. Example: TDNoBluetooth with null extras gives issueType
         * "BLE", error "703", additionalInfo {OS=Android}.
         */
        fun getErrorRequest(
            errorCode: ErrorCode,
            extras: MutableMap<String, String>?
        ): ErrorCodeRequest {
            // A non-null map is changed in place, so the caller sees the added entry and any
            // existing "OS" value is overwritten. For example, {pet=1} becomes {pet=1,
            // OS=Android}.
            extras?.let {
                it["OS"] = "Android"
            }

            // The error carries only the numeric code as text, not the description. With null
            // extras, a new map holding only the OS entry is sent.
            return ErrorCodeRequest(
                issueType = errorCode.type,
                error = errorCode.code.toString(),
                additionalInfo = extras ?: mapOf("OS" to "Android")
            )
        }
    }
}
