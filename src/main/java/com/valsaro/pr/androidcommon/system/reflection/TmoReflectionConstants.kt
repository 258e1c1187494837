/*
 * Holds the names that reflection code looks up (classes, methods, fields and property keys), plus
 * fallback values and preference labels, grouped into nested interfaces. Each group's companion
 * object exposes its values as compile-time constants. The one exception is
 * LG_SOFTWARE_VERSION_NAME, which is computed from the running SDK level when the Fields companion
 * is first initialised.
 */
package com.valsaro.pr.androidcommon.system.reflection

import android.os.Build

/**
 * The nested interfaces only act as namespaces, so Kotlin callers write paths such as
 * TmoReflectionConstants.Classes.DATA_METRICS.
 */
interface TmoReflectionConstants {

    /**
     * Fully qualified class names in the dotted form that Class.forName accepts.
     */
    interface Classes {
        companion object {
            const val DATA_METRICS = "com.valsaro.echolocate.DataMetrics"
            const val IPUTILS_NAME = "com.movial.ipphone.IPUtils"
            const val IPPHONESETTINGS = "com.movial.ipphone.IPPhoneSettings"
            const val ANDROID_OS_SYSTEM_PROPERTIES_NAME = "android.os.SystemProperties"
            /**
             * The escaped dollar sign yields the JVM binary name of the nested class Global inside
             * Settings, which Class.forName requires; a dot in its place would not resolve.
             */
            const val SETTINGS_GLOBAL_NAME = "android.provider.Settings\$Global"
            const val SETTINGS_SECURE_NAME = "android.provider.Settings\$Secure"
            const val RILCONSTANTS_NAME = "com.android.internal.telephony.RILConstants"
        }
    }

    /**
     * These are bare method names with no parameter types, so a lookup by name alone cannot tell
     * overloads apart.
     */
    interface Methods {
        companion object {
            const val GET_NAME = "get"
            const val GET_INT_NAME = "getInt"
            const val PUT_BOOLEAN_NAME = "putBoolean"
            const val GET_BOOLEAN_NAME = "getBoolean"
            const val DELETE_APPLICATION_CACHE_NAME = "deleteApplicationCacheFiles"
            const val SET_DATA_ENABLED_NAME = "setDataEnabled"
            const val GET_DISCOVERABLE_TIMEOUT_NAME = "getDiscoverableTimeout"
            const val SET_AIRPLANE_MODE = "setAirplaneMode"
            const val GET_MOBILE_DATA_ENABLED = "getMobileDataEnabled"
            const val IS_PRIVILEGED_APP = "isPrivilegedApp"
            const val GET_PACKAGE_SIZE_INFO = "getPackageSizeInfo"
            const val GET_MINIMUM_SCREEN_BRIGHTNESS_SETTING_NAME = "getMinimumScreenBrightnessSetting"
            const val GET_MAXIMUM_SCREEN_BRIGHTNESS_SETTING_NAME = "getMaximumScreenBrightnessSetting"
            const val FREE_STORAGE_AND_NOTIFY_NAME = "freeStorageAndNotify"
            const val GET_INSTALL_PACKAGE_API_NAME_FOR_USER_N_OR_HI = "getInstalledPackagesAsUser"
            const val GET_WIFI_AP_CONFIGURATION = "getWifiApConfiguration"
            const val GET_WIFI_AP_TETHERED_IFACES = "getTetheredIfaces"
            const val GET_DATA_SETTING_METHOD = "getDataSetting"

            const val GET_BEARER_CONFIGURATION_METHOD = "getBearerConfiguration"
            const val GET_NETWORK_IDENTITY_METHOD = "getNetworkIdentity"
            const val GET_COMMON_RF_CONFIGURATION_METHOD = "getCommonRFConfiguration"
            const val GET_DOWNLINK_RF_CONFIGURATION_METHOD = "getDownlinkRFConfiguration"
            const val GET_UPLINK_RF_CONFIGURATION_METHOD = "getUplinkRFConfiguration"
            const val GET_DOWNLINK_CARRIER_INFO_METHOD = "getDownlinkCarrierInfo"
            const val GET_UPLINK_CARRIER_INFO_METHOD = "getUplinkCarrierInfo"
            const val GET_API_VERSION_METHOD = "getAPIversion"
            const val GET_SIGNAL_CONDITION_METHOD = "getSignalCondition"

        }
    }

    /**
     * Mixes Java field names with dotted property keys such as LTE_VOICE_SUPPORT, so callers must
     * know which lookup each one belongs to.
     */
    interface Fields {
        companion object {
            const val PREFERRED_NETWORK_NAME = "PREFERRED_OPTION"
            const val IMS_CELL_PREF_NAME = "IMS_CELL_PREF"
            const val IMS_WIFI_PREF_NAME = "IMS_WIFI_PREF"
            const val PREFERRED_NETWORK_MODE_NAME = "PREFERRED_NETWORK_MODE"
            const val PREFERRED_NETWORK_MODE_NAME_LG = "preferred_network_mode9"
            const val IMS_WIFI_ONLY_NAME = "IMS_WIFI_ONLY"
            const val CELL_ONLY_NAME = "CELL_ONLY"
            const val LTE_VOICE_SUPPORT = "ril.ims.ltevoicesupport"
            /**
             * This cannot be const because it calls a function. It is evaluated once and then
             * fixed for the process lifetime.
             */
            val LG_SOFTWARE_VERSION_NAME = getLGVersionName()
            const val VIEW_PAGER_SCROLLER = "mScroller"

            // The LG software version property moved to the vendor namespace from Android P on.
            fun getLGVersionName(): String = when {
                // Build.VERSION_CODES.P is API 28, so a device on API 28 or newer gets the vendor
                // key and an API 27 device falls through to else.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> "ro.vendor.lge.swversion"
                else -> "ro.lge.swversion"
            }
        }
    }

    interface Defaults {
        companion object {
            const val DISCOVERABILITY_TIMEOUT = 0
            const val PREFERENCE_UNKNOWN_NAME = "UNKNOWN"
            /**
             * Despite the NAME suffix, this and UNKNOWN_STATE_NAME are Int values, not names.
             */
            const val UNKNOWN_MODE_NAME = -1
            const val UNKNOWN_STATE_NAME = -1

        }
    }

    /**
     * Unlike the other groups, these contain spaces, so they cannot be class, method or field
     * names.
     */
    interface NetworkPreference {
        companion object {
            const val WIFI_ONLY = "WiFi Only"
            const val CELLULAR = "Cellular Preferred"
            const val WIFI = "WiFi Preferred"
        }
    }
}
