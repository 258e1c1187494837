/*
 * Persists app settings and cached objects in two stores. The default SharedPreferences holds
 * booleans, JSON maps, and sensor or location reports; an encrypted preferences file holds objects
 * such as the logged-in user and pet timelines. Objects are serialized to JSON with Gson on save
 * and read back with Gson into the requested class. Readers of the plain store treat an empty
 * string as nothing stored, while readers of the encrypted store use null for that. Per-device
 * reports are keyed by appending the deviceId to a fixed prefix, so each device keeps its own
 * latest sensor report and location report.
 */
package com.valsaro.pets.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.valsaro.pets.model.ReportDeviceData
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class PreferenceSettingsManager(private val context: Context) {

    /**
     * A key that was never saved reads as false.
     */
    fun getBooleanSetting(key: String): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        return prefs.getBoolean(key, false)
    }

    fun saveBooleanSetting(key: String, value: Boolean) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun saveMapSetting(key: String, value: Map<String, String>) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Each entry becomes a JSON string field; for example, mapOf("a" to "1") is stored as
        // {"a":"1"}.
        val string = JSONObject(value as MutableMap<*, *>).toString()
        prefs.edit().remove(key).apply()
        val editor = prefs.edit()
        editor.putString(key, string)
        editor.apply()
    }

    @Throws(JSONException::class)
    fun getMapSetting(key: String): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val string = prefs.getString(key, "")
        if (string == "") {
            return emptyMap()
        }
        val jObject = JSONObject(string)
        val keys = jObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jObject.get(key) as String
            map[key] = value
        }
        return map
    }

    /**
     * Uses one fixed key, so each call replaces the previously stored report whatever its device.
     */
    fun saveSensorDataRequestObject(reportDeviceData: ReportDeviceData) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

        val gson = Gson()
        val json = gson.toJson(reportDeviceData)

        editor.putString(SENSOR_DATA_OBJECT_KEY, json)
        editor.apply()
    }

    /**
     * A null deviceId returns null without reading preferences. The key has no separator: deviceId
     * "abc" reads last_sensor_data_object_keyabc, which saveLastSensorDataRequest writes for a
     * report whose deviceId is "abc".
     */
    fun getLastSensorDataRequest(deviceId: String?): ReportDeviceData? {
        deviceId?.let {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val gson = Gson()
            val json = prefs.getString("$LAST_SENSOR_DATA_OBJECT_KEY$deviceId", "")

            return if (json != "") {
                gson.fromJson(json, ReportDeviceData::class.java)
            } else {
                null
            }
        }
        return null
    }

    fun saveLastSensorDataRequest(reportDeviceData: ReportDeviceData) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

        val gson = Gson()
        val json = gson.toJson(reportDeviceData)

        editor.putString("$LAST_SENSOR_DATA_OBJECT_KEY${reportDeviceData.deviceId}", json)
        editor.apply()
    }

    /**
     * Same lookup as getLastSensorDataRequest, but under the location prefix that
     * saveLastLocationRequest writes.
     */
    fun getLastLocationRequest(deviceId: String?): ReportDeviceData? {
        deviceId?.let {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val gson = Gson()
            val json = prefs.getString("$LAST_LOCATION_OBJECT_KEY$deviceId", "")

            return if (json != "") {
                gson.fromJson(json, ReportDeviceData::class.java)
            } else {
                null
            }
        }
        return null
    }

    fun saveLastLocationRequest(reportDeviceData: ReportDeviceData) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

        val gson = Gson()
        val json = gson.toJson(reportDeviceData)

        editor.putString("$LAST_LOCATION_OBJECT_KEY${reportDeviceData.deviceId}", json)
        editor.apply()
    }

    /**
     * Opens the encrypted file on each call. Returns null when the key is absent; otherwise Gson
     * builds an instance of clazz from the stored JSON.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val encryptedPref = createEncryptedSharedPreference(context)

        val gson = Gson()
        val json = encryptedPref.getString(key, null)
        return if (json != null) {
            gson.fromJson(json, clazz)
        } else {
            null
        }
    }

    fun <T> saveObject(key: String, dataObject: T) {
        val encryptedPref = createEncryptedSharedPreference(context)
        val encryptedPrefEditor = encryptedPref.edit()

        val gson = Gson()
        val json = gson.toJson(dataObject)

        encryptedPrefEditor.putString(key, json)
        encryptedPrefEditor.apply()
    }

    fun deleteObject(key: String) {
        val encryptedPref = createEncryptedSharedPreference(context)
        val encryptedPrefEditor = encryptedPref.edit()

        encryptedPrefEditor.remove(key).apply()
    }

    /**
     * Removes whatever key it is given from the plain store, not only SENSOR_DATA_OBJECT_KEY.
     */
    fun deleteSensorDataRequestObject(key: String) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.remove(key).apply()
    }

    fun getStoredSensorDataRequestObject(): ReportDeviceData? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val gson = Gson()
        val json = prefs.getString(SENSOR_DATA_OBJECT_KEY, "")
        return if (json == "") {
            null
        } else {
            gson.fromJson(json, ReportDeviceData::class.java)
        }
    }

    /**
     * Returns the stored Timeline itself, or null, rather than a Boolean. The key is timeline_key_
     * followed by the pet id, for example timeline_key_42.
     */
    fun timelineRecordExists(petId: String): Timeline? {
        return getObject(getTimelineKey(petId), Timeline::class.java)
    }

    private fun getTimelineKey(petId: String): String {
        return "${TIMELINE_KEY}_$petId"
    }


    /**
     * The master key is created in the Android Keystore on first use and reused afterwards.
     * Preference names are encrypted deterministically with AES256-SIV, so a given name always
     * maps to the same stored entry; values are encrypted with AES256-GCM.
     */
    private fun createEncryptedSharedPreference(context: Context): SharedPreferences {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        return EncryptedSharedPreferences.create(
            SHARED_PREFERENCE_FILE_NAME,
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    companion object {
        /**
         * Key of the User object in the encrypted file; ApptentiveManager reads it through
         * getObject.
         */
        const val KEY_USER = "key_user"

        const val LAST_SENSOR_DATA_OBJECT_KEY = "last_sensor_data_object_key"
        const val LAST_LOCATION_OBJECT_KEY = "last_location_object_key"
        const val SENSOR_DATA_OBJECT_KEY = "sensor_data_object_key"
        const val SHARED_PREFERENCE_FILE_NAME = "shared_preference_file"
        const val TIMELINE_KEY = "timeline_key"

        const val IS_RECORD_ADVENTURE_14_DAYS_POP_UP_SHOWN = "record_adventure_14_days_popup"
        const val FIRST_TIME_USER = "first_time_user"

        const val LOST_MODE_EVENT_DELIVERED = "lost_mode_event_deliverd"
    }
}
