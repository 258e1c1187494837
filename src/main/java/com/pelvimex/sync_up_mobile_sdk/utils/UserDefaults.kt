/*
 * Keeps the signed-in user's profile in SharedPreferences as JSON and holds a copy in memory.
 * saveUser sets the cache, writes the JSON and then identifies the user to Instabug;
 * clearUserProfile empties both the cache and the stored entry. Reading userProfile returns the
 * cache or, when the cache is empty, parses the stored JSON. One Gson instance with a DateTime
 * adapter handles both directions, so Joda dates round-trip as ISO strings.
 */
package com.pelvimex.sync_up_mobile_sdk.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.instabug.library.Instabug
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile
import java.lang.reflect.Type
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class UserDefaults @Inject constructor(private val preferences: SharedPreferences) {
    private val gson: Gson = gsonBuilder()

    // Cached profile, lazily loaded from preferences on first read
    var userProfile: UserProfile? = null
        get() {
            if (field != null) {
                return field
            }
            val userProfileString = getString(KEY_PREFERENCES_USER_PROFILE)
            // A missing or empty stored string leaves the cache null, so the next read checks
            // preferences again.
            if (userProfileString != null && userProfileString.isNotEmpty()) {
                field = gson.fromJson(userProfileString, UserProfile::class.java)
            }
            return field
        }
        private set

    fun saveUser(userProfile: UserProfile) {
        this.userProfile = userProfile
        storeData(KEY_PREFERENCES_USER_PROFILE, gson.toJson(userProfile))
        // Both names are force-unwrapped, so a profile with a null firstname or email throws here,
        // after the profile has already been cached and stored.
        Instabug.identifyUser(userProfile.firstname!!, userProfile.email!!)
    }

    fun clearUserProfile() {
        userProfile = null
        // Nulling the field makes the next read fall back to preferences, and apply() updates the
        // in-memory preferences at once even though the disk write happens later.
        preferences.edit().remove(KEY_PREFERENCES_USER_PROFILE).apply()
    }

    private fun storeData(key: String, data: String) {
        preferences.edit()?.putString(key, data)?.apply()
    }

    private fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    private fun gsonBuilder(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, Companion.DateTimeTypeAdapter())
            .create()
    }

    companion object {
        const val KEY_PREFERENCES_USER_PROFILE = "userProfile"

        class DateTimeTypeAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {
            @Throws(JsonParseException::class)
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): DateTime {
                return DateTime.parse(json.asString)
            }

            override fun serialize(
                src: DateTime,
                typeOfSrc: Type,
                context: JsonSerializationContext
            ): JsonElement {
                // Written without milliseconds, so a saved DateTime reloads with its millis
                // dropped, in a form that DateTime.parse accepts.
                return JsonPrimitive(ISODateTimeFormat.dateTimeNoMillis().print(src))
            }
        }
    }
}
