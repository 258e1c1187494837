package com.valsaro.commonssdk.utils

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.core.app.NotificationManagerCompat
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.network.NetworkUtils
import com.valsaro.exceptionhandlersdk.sdk.ExceptionHandler
import com.valsaro.exceptionhandlersdk.utils.AsdkLog
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * "ONLY" Static class for the utilities used in SDK
 * Always make the function static
 */
@Suppress("MissingPermission")
object DeviceUtils {

    private const val DEVICE_ID_PREF = "com.valsaro.commonssdk_COMMONS"
    private const val DEVICE_ID_KEY = "com.valsaro.commonssdk_ASDK_DEVICE_ID"
    private const val DEVICE_ID = "device_id"
    private const val MODEL = "model"
    private const val OS = "os"
    private const val OS_VERSION = "os_version"
    private const val SDK_VERSION = "sdk_version"
    private const val APP_VERSION = "app_version"


    @JvmStatic
    fun buildDeviceJson(context: Context): JSONObject {
        val jsonObject = JSONObject()

        try {
            // If any put or the package lookup throws, the remaining fields are skipped, so the
            // returned object can be partial.
            jsonObject.put(DEVICE_ID, getDeviceIdEncrypted(context))
            jsonObject.put(MODEL, Build.MODEL)
            jsonObject.put(OS, "android")
            jsonObject.put(OS_VERSION, Build.VERSION.RELEASE)
            jsonObject.put(SDK_VERSION, RunTimeVariables.getInstance().sdkVersion)
            jsonObject.put(APP_VERSION,
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            )
        } catch (jsonException: JSONException) {
            ExceptionHandler.getInstance().handleSystemException(jsonException, jsonException.message)
        } catch (packageManagerException: PackageManager.NameNotFoundException) {
            ExceptionHandler.getInstance().handleSystemException(packageManagerException,
                packageManagerException.message)
        }

        return jsonObject
    }

    /**
     * The ID is chosen in this order: IMEI if readable, else ANDROID_ID, else a random UUID kept
     * in shared preferences so later calls return the same value. The urn:gsma:imei: prefix is
     * added whatever the source, and the result is Base64-encoded.
     */
    @JvmStatic
    fun getDeviceIdEncrypted(context: Context): String {
        var imeiDevId: String? = ""
        var androidId: String? = ""
        var primaryDevId: String?
        var uuId: String
        var base64Key: String

        // Telephony manager
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        //check if the permission is provided by the application
        val permissionCheck = context.packageManager.checkPermission(
            Manifest.permission.READ_PHONE_STATE, context.packageName)

        val isImeiPermitted = permissionCheck == PackageManager.PERMISSION_GRANTED

        //check if the permission granted and the device is below API 28, the app is preinstalled or has carrier privilege
        if (isImeiPermitted && (isBelowQOrAppPreInstalled(context) || telephonyManager.hasCarrierPrivileges())) {
            // IMEI needs READ_PHONE_STATE plus SDK below 28, a system app, or carrier privileges.
            // A SecurityException leaves the ID empty and falls through to ANDROID_ID.
            try {
                // getImei is available from API 26, and older versions use getDeviceId.
                imeiDevId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager.imei
                } else {
                    telephonyManager.deviceId
                }
            } catch (ex: SecurityException) {
                AsdkLog.w(ex)
            }
        }

        // Using ANDROID_ID from secure settings as a fallback when no IMEI is available.
        androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        AsdkLog.d("IMEI: %s AndroidID: %s ", imeiDevId, androidId)
        primaryDevId = if (imeiDevId.isNullOrEmpty()) {
            androidId
        } else {
            imeiDevId
        }

        //Use custom UUID as there is no other source for ID
        if (primaryDevId.isNullOrEmpty()) {
            val sharedPreferences = context
                .getSharedPreferences(DEVICE_ID_PREF, Context.MODE_PRIVATE)

            // orEmpty turns a missing entry into "", so the next check creates and stores a new
            // UUID.
            primaryDevId = sharedPreferences.getString(DEVICE_ID_KEY, "").orEmpty()


            if (primaryDevId.isNullOrEmpty()) {
                uuId = UUID.randomUUID().toString()
                // Parsing and reformatting gives the canonical 36-character form.
                primaryDevId = UUID.fromString(uuId).toString()

                sharedPreferences.edit().putString(DEVICE_ID_KEY, primaryDevId).apply()
            }
        }

        AsdkLog.d("Computed dashed device ID: $primaryDevId")

        // Append "urn:gsma:imei:" to device ID
        primaryDevId = "urn:gsma:imei:$primaryDevId"

        // Log
        AsdkLog.d("device id = \"" + primaryDevId + "\"")

        // Base-64 encode device ID
        base64Key = Base64.encodeToString(primaryDevId.toByteArray(), Base64.DEFAULT).trim { it <= ' ' }

        // Log
        AsdkLog.d("device id base64 encoded: $base64Key")

        //Returning the encoded devid
        base64Key = Base64.encodeToString(primaryDevId.toByteArray(), Base64.DEFAULT).trim { it <= ' ' }

        // Base64.DEFAULT ends with a newline, and the trim removes it. A UUID ID is 14 + 36 = 50
        // bytes, or 68 Base64 chars, under the 76-char line limit, so there is no inner break.
        return base64Key
    }

    private fun isBelowQOrAppPreInstalled(context: Context): Boolean {
        // Level 28 is the cutoff. From 29 on, only system apps or carrier privileges pass this
        // check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P || NetworkUtils.isApplicationSystem(context)
    }

    /**
     * Method to fetch WebView package in the app.
     * if WebView package not found, it will return TRUE else return false.
     *
     * @param context     Application context
     * @return TRUE if WebView package not found and FALSE if found.
     */
    @JvmStatic
    fun isWebviewToolkitNotInstalled(context: Context): Boolean {
        // True means the device lacks the WebView system feature.
        return !context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
    }

    @JvmStatic
    fun isPushNotificationEnabled(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Get the AppName from the context of the application
     * @return: AppName which is associated with the application package
     */
    @JvmStatic
    fun getAppName(context: Context): String {
        val pm = context.packageManager
        var ai: ApplicationInfo? = null
        try {
            ai = pm.getApplicationInfo(context.applicationInfo.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            AsdkLog.e("App NameNotFoundException : " + e.message)
        }

        // This falls back to "Unknown" when the package lookup fails.
        return (if (ai != null) pm.getApplicationLabel(ai) else "Unknown") as String
    }

    /**
     * * Method to check hasCarrierPrivileges
     *
     * @param context Application context
     * @return true if the app has carrier privileges
     */

    @JvmStatic
    fun hasCarrierPrivileges(context:Context):Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // hasCarrierPrivileges needs API 22 or later. Below that this reports false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            telephonyManager?.hasCarrierPrivileges() ?: false
        } else {
            AsdkLog.e("Carrier Privilege only on +22")
            false
        }
    }
}
