/*
 * Carries one user's profile as a mutable data class, bundling identity, timestamps, phone
 * numbers, two terms records, geolocations, preferences, push token, locale, snooze and
 * location-permission settings.
 */
package com.valsaro.pets.model.request.Login

import com.valsaro.pets.model.Locale
import com.valsaro.pets.model.LocationPermission
import com.valsaro.pets.model.NotificationSnooze
import com.valsaro.pets.model.Preferences
import com.valsaro.pets.model.PushNotificationToken
import com.valsaro.pets.model.Terms
import com.valsaro.pets.model.geofence.UserGeoLocation
import java.util.Date

/**
 * Every property accepts null except locale, so callers must always pass one; demoUser is the only
 * defaulted property and becomes false when omitted.
 */
data class User(
    var firstName : String?,
    var lastName : String?,
    var email : String?,
    var modifiedDateTime : Date?,
    var createdDateTime : Date?,
    var userId : String?,
    var msisdns: Array<String?>?,
    var icn: Terms?,
    var terms: Terms?,
    var geolocations: Array<UserGeoLocation?>?,
    var preferences: Preferences?,
    var pushNotificationToken : PushNotificationToken?,

    var locale: Locale,
    var notificationSnooze : NotificationSnooze?,
    var locationPermissions : LocationPermission?,
    var demoUser : Boolean = false
)
