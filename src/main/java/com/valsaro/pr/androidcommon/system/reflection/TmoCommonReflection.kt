/*
 * Wraps several Android framework members that are reached through reflection: system properties,
 * app privilege, Bluetooth discoverability, the Wi-Fi hotspot configuration, per-user package
 * lists, package sizes and a ViewPager's scroller. Most members log failures through
 * logReflectionFailure and return a fallback such as an empty string, false, 0 or null.
 * getInstalledPackagesForUserAtLeastNougat instead wraps failures in a plain Exception, and
 * getPackageSizeInfo hands them to rethrowRuntimeException. The only state shared between calls is
 * the cached software-version string.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.widget.Scroller

import androidx.viewpager.widget.ViewPager

import com.valsaro.pr.androidcommon.log.CommonSdkLog

object TmoCommonReflection : TmoBaseReflection(), TmoReflectionConstants {
    /**
     * Shared by every read of lgSwVersionString; an empty value means no non-empty version has
     * been read yet.
     */
    private var cachedLgSoftwareVersion = ""

    @JvmStatic
    val lgSwVersionString: String
        get() {
            if (!TextUtils.isEmpty(cachedLgSoftwareVersion)) {
                return cachedLgSoftwareVersion
            } else {
                try {
                    val systemProperties = findClassByName("android.os.SystemProperties")
                    val getMethod = findMethod(systemProperties, "get", String::class.java)
                    // SystemProperties.get is static, so the class object is passed as the
                    // receiver; the key is the constant software-version property name.
                    val result = invokeMethod(getMethod,
                                              systemProperties,
                                              TmoReflectionConstants.Fields.LG_SOFTWARE_VERSION_NAME) as String
                    CommonSdkLog.i(String.format("LG software string: %s", result))

                    // A non-empty result is kept for later calls. An empty result leaves the cache
                    // empty, so the next read queries the property again.
                    cachedLgSoftwareVersion = if (TextUtils.isEmpty(result)) "" else result
                } catch (e: Exception) {
                    // On failure the cache keeps its current value, which is empty at this point,
                    // and the getter returns it.
                    logReflectionFailure("getLgSwVersionString", e)
                    // don't throw
                }

            }

            return cachedLgSoftwareVersion
        }

    @JvmStatic
    fun isApplicationPrivileged(context: Context): Boolean {
        var isPrivileged = false

        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0)
            val isPrivilegedAppMethod = findMethod(ApplicationInfo::class.java,
                                                   "isPrivilegedApp")
            // isPrivilegedApp is looked up by name on ApplicationInfo and invoked on this app's
            // own info; the result is cast to Boolean.
            isPrivileged = invokeMethod(isPrivilegedAppMethod,
                                        packageInfo.applicationInfo) as Boolean
        } catch (e: PackageManager.NameNotFoundException) {
            // All three caught failures log the same message and leave isPrivileged false.
            // Exceptions of other types, such as a ClassCastException from the cast, propagate.
            CommonSdkLog.d(String.format(
                    "Unable to get package or app info for packageName= %s ",
                    context.packageName))
            logReflectionFailure("isApplicationPrivileged", e)
            // don't throw
        } catch (e: NoSuchMethodException) {
            CommonSdkLog.d(String.format(
                    "Unable to get package or app info for packageName= %s ",
                    context.packageName))
            logReflectionFailure("isApplicationPrivileged", e)
            // don't throw
        } catch (e: IllegalAccessException) {
            CommonSdkLog.d(String.format(
                    "Unable to get package or app info for packageName= %s ",
                    context.packageName))
            logReflectionFailure("isApplicationPrivileged", e)
            // don't throw
        }

        return isPrivileged
    }

    /**
     * Returns 0 only for the three caught exception types; any other exception, including a
     * ClassCastException from a non-Int result, propagates to the caller.
     */
    @JvmStatic
    fun getDiscoverabilityTimeout(adapter: BluetoothAdapter) =
            try {
                val method = findMethod(BluetoothAdapter::class.java, "getDiscoverableTimeout")
                setAccessible(method)
                invokeMethod(method, adapter) as Int
            } catch (e: NoSuchMethodException) {
                logReflectionFailure("getDiscoverabilityTimeout", e)
                // don't throw
                0
            } catch (e: IllegalAccessException) {
                logReflectionFailure("getDiscoverabilityTimeout", e)
                // don't throw
                0
            } catch (e: IllegalArgumentException) {
                logReflectionFailure("getDiscoverabilityTimeout", e)
                // don't throw
                0
            }

    @Deprecated("android.net.wifi.WifiConfiguration is deprecated")
    @JvmStatic
    fun getWifiApConfiguration(wifiManager: WifiManager) =
            try {
                // The method is looked up on the manager's runtime class. Any failure yields null,
                // including a null result that fails the non-null cast.
                val getWifiApConfigurationMethod = findMethod(wifiManager.javaClass,
                                                              "getWifiApConfiguration")
                invokeMethod(getWifiApConfigurationMethod, wifiManager) as WifiConfiguration
            } catch (e: Exception) {
                logReflectionFailure("getWifiApConfiguration", e)
                null
            }

    @JvmStatic
    @Throws(Exception::class)
    fun getInstalledPackagesForUserAtLeastNougat(flags: Int,
                                                 userId: Int,
                                                 pm: PackageManager) =
            try {
                // Integer.TYPE selects the primitive int parameters, which take flags and then
                // userId in that order.
                val method = findMethod(pm.javaClass, "getInstalledPackagesAsUser",
                                        Integer.TYPE, Integer.TYPE)
                // The cast checks only that the result is a List; the element type is not verified
                // until elements are used.
                invokeMethod(method, pm, flags, userId) as List<PackageInfo>
            } catch (e: NoSuchMethodException) {
                logReflectionFailure("getInstalledPackagesForUserAtLeastNougat", e)
                // Wrapping keeps the reflection failure attached as the cause and matches the
                // declared @Throws(Exception).
                throw Exception(e)
            } catch (e: IllegalAccessException) {
                logReflectionFailure("getInstalledPackagesForUserAtLeastNougat", e)
                throw Exception(e)
            }

    @JvmStatic
    fun getPackageSizeInfo(packageManager: PackageManager,
                           appPackageName: String,
                           packageStatsObserver: IPackageStatsObserver.Stub) {
        try {
            // Sizes are delivered only through packageStatsObserver; this method returns nothing
            // itself.
            invokeMethod(findMethod(PackageManager::class.java,
                                    "getPackageSizeInfo",
                                    String::class.java,
                                    IPackageStatsObserver::class.java),
                         packageManager,
                         appPackageName,
                         packageStatsObserver)
        } catch (e: NoSuchMethodException) {
            logReflectionFailure("getPackageSizeInfo", e)
            rethrowRuntimeException(e)
        } catch (e: IllegalAccessException) {
            logReflectionFailure("getPackageSizeInfo", e)
            rethrowRuntimeException(e)
        }
    }

    @JvmStatic
    val isLteVoiceSupported: Boolean
        get() {
            try {
                val systemProperties = findClassByName("android.os.SystemProperties")
                val getMethod = findMethod(systemProperties, "get", String::class.java)
                val result = invokeMethod(getMethod,
                                          systemProperties,
                                          TmoReflectionConstants.Fields.LTE_VOICE_SUPPORT) as String
                CommonSdkLog.i(String.format("LTE voice support value: %s", result))

                // A value of 1 means supported, and any other number means not supported. A
                // non-numeric value makes toInt throw NumberFormatException, which the catch turns
                // into false.
                if (!TextUtils.isEmpty(result)) {
                    return result.toInt() == 1
                }
            } catch (e: Exception) {
                logReflectionFailure("isLteVoiceSupported", e)
                // don't throw
            }

            return false
        }

    /*
     * Adjust the animation speed for a ViewPager by associating an existing Scroller instance with
     * the ViewPager's private scroller field.
     */
    @JvmStatic
    fun setViewPagerScroller(viewPager: ViewPager, scroller: Scroller) {
        try {
            // The field is looked up on the ViewPager class itself rather than on the instance's
            // runtime class, so a subclass instance still resolves the same field.
            val scrollerField = ViewPager::class.java.getDeclaredField(
                    TmoReflectionConstants.Fields.VIEW_PAGER_SCROLLER)
            // The field is private, so without this call set would throw IllegalAccessException.
            scrollerField.isAccessible = true
            scrollerField.set(viewPager, scroller)
        } catch (e: NoSuchFieldException) {
            logReflectionFailure("setViewPagerScroller", e)
            // don't throw
        } catch (e: IllegalAccessException) {
            logReflectionFailure("setViewPagerScroller", e)
            // don't throw
        }

    }

    @Deprecated("")
    @JvmStatic
    val osName: String
        get() {
            // Reads each public field of Build.VERSION_CODES as an int. last throws
            // NoSuchElementException when no field equals SDK_INT, for example on a release newer
            // than the compiled constants.
            val fields = Build.VERSION_CODES::class.java.fields
            // Matched by value, as the field order is not the release order; the last match skips
            // the hidden alias L of LOLLIPOP.
            return fields.last { it.getInt(null) == Build.VERSION.SDK_INT }.name
        }
}
