/*
 * Converts data between the SDK's network models and the app's own models, in both directions:
 * toAppVersion functions map SDK objects to app objects, while toSDKVersion and its named variants
 * map app objects back to SDK requests. The mappers are stateless extension functions that call
 * each other recursively; for example, a pet converts its current device, which converts its
 * sensor data, which converts each sensor. Several mappers use !! or index 0 and throw when a
 * required list or field is missing, so one bad nested value fails the whole conversion. Enum
 * mappings are `when` expressions without an else branch, so a new constant on either side stops
 * compilation until a branch is added. isForbidDemoAppError stands apart: it inspects a Retrofit
 * HTTP error body with Gson.
 */
package com.valsaro.pets.extension

import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.Gender
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CalendarEventType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.CreateApptRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEvent
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentType
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceOnboardingStatus
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LostModeData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.OnOffSensorRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.ActivitySensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.BuzzerSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.DeviceSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LightSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LostModeSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.OnOff
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.SensorData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TemperatureSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error.ErrorResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.CreateGeofenceRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceData
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.GeofenceResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Shape
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Status
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ReportDeviceDataRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Pet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.ActivityGoals
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DailyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.HourlyActivityItem
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.MonthlyAverage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.WeeklyAverage
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.EditablePetGoals
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard.OnboardPet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update.UpdatePet
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Geolocation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.LocationPermission
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.NotificationSnooze
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.SnoozeDateTime
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Terms
import com.valsaro.pets.beacon.model.ActivityEntries
import com.valsaro.pets.beacon.model.ActivityEntry
import com.valsaro.pets.beacon.model.Location
import com.valsaro.pets.beacon.model.Temperature
import com.valsaro.pets.enums.UnitPreference
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.ContentAttachment
import com.valsaro.pets.model.Locale
import com.valsaro.pets.model.LostMode
import com.valsaro.pets.model.Page
import com.valsaro.pets.model.Preferences
import com.valsaro.pets.model.activity.DeviceActivity
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.geofence.Coordinate
import com.valsaro.pets.model.geofence.Geometry
import com.valsaro.pets.model.geofence.UserGeoLocation
import com.valsaro.pets.model.request.Login.User
import com.valsaro.pets.network.networkEnums.DeviceOnboardingStatus as NetworkDeviceOnboardingStatus

import retrofit2.HttpException

/**
 * Returns true only for a Retrofit HttpException whose error body parses as ErrorResponse and
 * holds at least one error code equal to 11. Every other throwable gives false.
 */
internal fun Throwable.isForbidDemoAppError(): Boolean {
    if (this is HttpException) {
        // runCatching turns any failure into false: a missing body, malformed JSON, a null parse
        // result or an I/O error while reading. Reading charStream consumes the OkHttp response
        // body, so the same error body cannot be read again afterwards.
        return runCatching {
            Gson().fromJson(
                this.response()?.errorBody()?.charStream(),
                ErrorResponse::class.java
            ).errorCodes.any { it.code == 11 }
        }.getOrDefault(false)
    }
    // Non-HTTP failures, such as an IOException thrown when there is no connection, never reach
    // the parsing above.
    return false
}

/**
 * Copies the SDK content paging metadata field by field into the app Page. Nothing is recomputed,
 * so values such as from, to and lastPage are passed on exactly as the server sent them.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.Page.toAppVersion() =
    Page(
        currentPage = currentPage,
        pageSize = pageSize,
        from = from,
        to = to,
        totalItems = totalItems,
        lastPage = lastPage
    )

/**
 * Copies the terms document's URL, type and version without changing them.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.terms.TermsDocument.toAppVersion() =
    com.valsaro.pets.model.TermsDocument(
        htmlUrl = htmlUrl,
        type = type,
        version = version
    )


/**
 * Converts each document with ContentDocument.toAppVersion and copies the results into a new
 * ArrayList. Empty data gives an empty list; the page always goes through the Page mapper above.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentResponse.toAppVersion() =
    com.valsaro.pets.model.ContentDocumentResponse(
        data = ArrayList(data.map {
            it.toAppVersion()
        }),
        page = page.toAppVersion()
    )

/**
 * A null attachments list and a null thumbnail stay null rather than becoming empty. The type is
 * passed through ContentType.toAppVersion, which returns HEALTH_JOURNAL whatever the SDK type is.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument.toAppVersion() =
    com.valsaro.pets.model.ContentDocument(
        id = id,
        type = type.toAppVersion(),
        userId = userId,
        thingId = thingId,
        title = title,
        notes = notes,
        attachments = attachments?.map {
            it.toAppVersion()
        },
        thumbnail = thumbnail?.toAppVersion(),
        createdDateTime = createdDateTime,
        modifiedDateTime = modifiedDateTime
    )


/**
 * Named arguments keep filename, url and filetype in their matching fields. The reverse mapper
 * below passes the same three values by position, in a different order.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment.toAppVersion() =
    com.valsaro.pets.model.ContentAttachment(
        filename = filename,
        url = url,
        filetype = filetype
    )

/**
 * Data is passed by position as the first argument. Null data stays null, while page must be
 * present because it is converted without a null check.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.GetApptResponse.toAppVersion() =
    com.valsaro.pets.model.GetApptResponse(
        data?.map { it.toAppVersion() },
        page = this.page.toAppVersion()
    )


/**
 * Copies one calendar item field for field. The type value is passed through as it is, with no
 * enum conversion.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.DataItem.toAppVersion() =
    com.valsaro.pets.model.DataItem(
        notes = notes,
        startDateTime = startDateTime,
        id = id,
        endDateTime = endDateTime,
        title = title,
        type = type,
        userId = userId,
        thingId = thingId,
        formattedAddress = formattedAddress,
        startReminderOffsetMinutes = startReminderOffsetMinutes
    )

/**
 * Arguments are positional, so their order must match the SDK constructor: start, notes, address,
 * type, title, end, thing id, reminder offset. If the parameter order changes, values of the same
 * type such as the two date-times would be swapped without any compile error.
 */
internal fun com.valsaro.pets.model.CreateApptRequest.toSDKVersion() =
    CreateApptRequest(
        startDateTime,
        notes,
        formattedAddress,
        type,
        title,
        endDateTime,
        thingId,
        startReminderOffsetMinutes
    )


/**
 * Has the same paging fields as Page but targets the separate ApptPage type, which calendar
 * responses use.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ApptPage.toAppVersion() =
    com.valsaro.pets.model.ApptPage(
        currentPage = currentPage,
        pageSize = pageSize,
        from = from,
        to = to,
        totalItems = totalItems,
        lastPage = lastPage
    )

/**
 * One-to-one mapping from SDK geofence status to the app status enum; toSDKVersion further down is
 * its exact inverse.
 */
internal fun Status.toAppVersion() =
    when (this) {
        Status.INACTIVE -> com.valsaro.pets.model.enums.Status.INACTIVE
        Status.DELETED -> com.valsaro.pets.model.enums.Status.DELETED
        Status.ACTIVE -> com.valsaro.pets.model.enums.Status.ACTIVE
    }

/**
 * Geometry and point are optional and stay null when absent. Radius is copied unchanged, and shape
 * is required.
 */
internal fun GeofenceData.toAppVersion() =
    com.valsaro.pets.model.geofence.GeofenceData(
        geometry = geometry?.toAppVersion(),
        point = point?.toAppVersion(),
        radius = radius,
        shape = shape.toAppVersion()
    )

/**
 * Converts each coordinate in its original order, since polygon vertices depend on that order.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Geometry.toAppVersion() =
    com.valsaro.pets.model.geofence.Geometry(
        ArrayList(coordinates.map { it.toAppVersion() })
    )

internal fun Shape.toAppVersion() =
    when (this) {
        Shape.POLYGON -> com.valsaro.pets.model.geofence.enums.Shape.POLYGON
        Shape.CIRCLE -> com.valsaro.pets.model.geofence.enums.Shape.CIRCLE
    }

/**
 * Values are passed by position, longitude first. The reverse mapper and the Geolocation mapper
 * use the same order, so SDK (longitude 13.4, latitude 52.5) becomes Coordinate(13.4, 52.5).
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Coordinate.toAppVersion() =
    Coordinate(longitude, latitude)

/**
 * Only name, status, geofence and deviceIds come from the app request. Product is fixed to PETS,
 * and the remaining positional parameters are filled with false, an empty list and four nulls, so
 * their order must track the SDK constructor.
 */
internal fun com.valsaro.pets.model.geofence.CreateGeofenceRequest.toSDKVersion() =
    CreateGeofenceRequest(
        name,
        Product.PETS,
        status.toSDKVersion(),
        geofence.toSDKVersion(),
        deviceIds,
        false,
        emptyList(),
        null,
        null,
        null,
        null
    )

/**
 * Inverse of Status.toAppVersion above. A round trip returns the original constant.
 */
internal fun com.valsaro.pets.model.enums.Status.toSDKVersion() =
    when (this) {
        com.valsaro.pets.model.enums.Status.INACTIVE -> Status.INACTIVE
        com.valsaro.pets.model.enums.Status.DELETED -> Status.DELETED
        com.valsaro.pets.model.enums.Status.ACTIVE -> Status.ACTIVE
    }

/**
 * Mirrors GeofenceData.toAppVersion using positional arguments: geometry, point, radius, shape.
 */
internal fun com.valsaro.pets.model.geofence.GeofenceData.toSDKVersion() =
    GeofenceData(
        geometry?.toSDKVersion(),
        point?.toSDKVersion(),
        radius,
        shape.toSDKVersion()
    )

/**
 * Keeps the coordinate order so a polygon keeps the same vertex sequence after the round trip.
 */
internal fun Geometry.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Geometry(
        ArrayList(coordinates.map { it.toSDKVersion() })
    )

/**
 * Longitude is passed first, matching the SDK-to-app direction.
 */
internal fun Coordinate.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.Coordinate(longitude, latitude)

internal fun com.valsaro.pets.model.geofence.enums.Shape.toSDKVersion() =
    when (this) {
        com.valsaro.pets.model.geofence.enums.Shape.POLYGON -> Shape.POLYGON
        com.valsaro.pets.model.geofence.enums.Shape.CIRCLE -> Shape.CIRCLE
    }

/**
 * Converts pets one at a time. If any pet throws, for example on null geofences, the whole list
 * conversion fails.
 */
internal fun List<Pet>.toAppVersion() = this.map {  it.toAppVersion() }


/**
 * Builds AddPet with the first positional parameter null and thingType fixed to "PET".
 * currentDeviceId is read from the converted device, whose id Device.toAppVersion copies
 * unchanged. Dates become strings with toString, and pet type, gender and status become strings
 * through the enum mappers below.
 */
internal fun Pet.toAppVersion() =
    AddPet(
        null,
        id = id,
        name = name,
        thingType = "PET",
        currentDeviceId = currentDevice?.toAppVersion()?.id,
        currentDevice = currentDevice?.toAppVersion(),
        breed = breed,
        petType = petType.toAppVersion(),
        birthdate = birthdate,
        gender = gender.toAppVersion(),
        identifyingMarks = identifyingMarks,
        status = status.toAppVersion(),
        deviceHistory = deviceHistory?.map {
            // Device history entries are built inline, keeping id and both dates. A null history
            // stays null, and an empty one stays empty.
            com.valsaro.pets.model.request.device.DeviceAssociation(
                deviceId = it.deviceId,
                startDateTime = it.startDateTime,
                endDateTime = it.endDateTime
            )
        },
        avatarUrl = avatarUrl,
        createdDateTime = createdDateTime.toString(),
        modifiedDateTime = modifiedDateTime.toString(),
        notes = notes,
        weight = weight,
        safezone = safezone,
        goals = goals?.toAppVersion(),
        geofences = ArrayList(geofences!!.map {
            // geofences is forced with !!, so an SDK pet with null geofences throws
            // NullPointerException and no AddPet is produced.
            it.toAppVersion()
        })
    )

/**
 * The onboarding update time fills endDateTime and the onboarding creation time fills
 * startDateTime. Each date becomes a string, or stays null when absent.
 */
internal fun Device.toAppVersion() =
    com.valsaro.pets.model.request.device.Device(
        id = id,
        hardwareId = hardwareId,
        endDateTime = onboardingUpdateDateTime?.toString(),
        startDateTime = onboardingCreatedDateTime?.toString(),
        onboardingStatus = onboardingStatus.toAppVersion(),
        latestSensors = latestSensors?.toAppVersion(),
        lostModeData = lostModeData?.toAppVersion(),
        lastCommunicationDateTime = lastCommunicationDateTime?.toString(),
        networkSsids = ArrayList(networkSsids.map {
            // networkSsids has no null check, so it must be present. Each SSID is copied inline
            // with its name, MAC address and creation time.
            com.valsaro.pets.model.SsidPatchData(
                name = it.name,
                macAddress = it.macAddress,
                createdDateTime = it.createdDateTime
            )
        }),
        offline = offline
    )

/**
 * The target enum is imported under the alias NetworkDeviceOnboardingStatus because its simple
 * name clashes with the SDK enum imported above.
 */
internal fun DeviceOnboardingStatus.toAppVersion() =
    when (this) {
        DeviceOnboardingStatus.ONBOARDING -> NetworkDeviceOnboardingStatus.ONBOARDING
        DeviceOnboardingStatus.ONBOARDED -> NetworkDeviceOnboardingStatus.ONBOARDED
        DeviceOnboardingStatus.FAILED -> NetworkDeviceOnboardingStatus.FAILED
    }

/**
 * The first two constructor arguments are always null. Each sensor is converted only when present.
 * Light uses the mapper spelled toAppVerison, so a rename must update both places.
 */
internal fun SensorData.toAppVersion() =
    com.valsaro.pets.model.SensorData(
        null,
        null,
        activity = activity?.toAppVersion(),
        buzzer = buzzer?.toAppVersion(),
        device = device?.toAppVersion(),
        light = light?.toAppVerison(),
        location = location?.toAppVersion(),
        temperature = temperature?.toAppVersion(),
        lostMode = lostMode?.toAppVersion()
    )

/**
 * The type and onOff enums become their constant names as strings, for example OnOff.ON becomes
 * "ON", instead of the Boolean that OnOff.toAppVersion produces.
 */
internal fun LostModeSensor.toAppVersion() =
    LostMode(
        id = id,
        deviceId = deviceId,
        hardwareId = hardwareId,
        type = type.name,
        timestamp = timestamp,
        updateDate = updateDate,
        mode = mode,
        onOff = onOff.name
    )

/**
 * The unit flags are always false. onTime narrowed with toInt() fills both onTimeNano and
 * onTimeSeconds.
 */
internal fun LightSensor.toAppVerison() =
    com.valsaro.pets.model.LightSensor(
        dimmer = dimmer,
        on = onOff.toAppVersion(),
        updateDate = updateDate,
        onTimeNano = onTime.toInt(),
        onTimeNegative = false,
        onTimeSeconds = onTime.toInt(),
        onTimeZero = false,
        unitsDateBased = false,
        unitsDurationEstimated = false,
        unitsTimeBased = false
    )

/**
 * Converts the SDK switch state to a Boolean, ON to true and OFF to false. The light and buzzer
 * mappers use it.
 */
internal fun OnOff.toAppVersion() =
    when (this) {
        OnOff.ON -> true
        OnOff.OFF -> false
    }

/**
 * errorCodes must be non-null. Each code becomes its enum constant name, collected into a new
 * ArrayList.
 */
internal fun DeviceSensor.toAppVersion() =
    com.valsaro.pets.model.DeviceSensor(
        batteryLevel = batteryLevel,
        batteryStatus = batteryStatus,
        errorCodes = ArrayList(errorCodes.map {
            it.name
        }),
        manufacturer = manufacturer,
        modelNumber = modelNumber,
        serialNumber = serialNumber,
        softwareVersion = softwareVersion,
        softwareWifiVersion = softwareWifiVersion,
        firmwareVersion = firmwareVersion,
        hardwareVersion = hardwareVersion,
        timezone = timezone,
        updateDate = updateDate
    )

internal fun LocationSensor.toAppVersion() =
    com.valsaro.pets.model.LocationSensor(
        id = id,
        hardwareId = hardwareId,
        deviceId = deviceId,
        type = type.name,
        altitude = altitude,
        latitude = latitude.toDouble(),
        longitude = longitude.toDouble(),
        radius = radius,
        speed = speed,
        timestamp = timestamp,
        updateDate = updateDate,
        source = source.name
    )

/**
 * Only dimmer, the on state (converted through OnOff.toAppVersion) and the update date are carried
 * over.
 */
internal fun BuzzerSensor.toAppVersion() =
    com.valsaro.pets.model.BuzzerSensor(
        dimmer = dimmer,
        on = onOff.toAppVersion(),
        updateDate = updateDate,
    )

/**
 * Only the first activityAttributes entry is used, and an empty list throws
 * IndexOutOfBoundsException. Converting duration with toInt() drops any fractional part.
 */
internal fun ActivitySensor.toAppVersion() =
    com.valsaro.pets.model.ActivitySensor(
        steps = activityAttributes[0].steps,
        timestamp = timestamp,
        updateDate = updateDate,
        duration = activityAttributes[0].duration.toInt()
    )

/**
 * Units become the enum constant name and updateDate becomes its toString form. The sensor value
 * is copied unchanged.
 */
internal fun TemperatureSensor.toAppVersion() =
    com.valsaro.pets.model.TemperatureSensor(
        sensorUnits = sensorUnits.name,
        sensorValue = sensorValue,
        updateDate = updateDate.toString()
    )

/**
 * locationSensorData must be non-null. Each entry goes through LocationSensor.toAppVersion, so the
 * lost-mode history has the same shape as a live location.
 */
internal fun LostModeData.toAppVersion() =
    com.valsaro.pets.model.request.device.LostModeData(
        locationSensorData = ArrayList(locationSensorData.map {
            it.toAppVersion()
        }),
        lostModeCommandEnabled = lostModeCommandEnabled,
        lostModeCommandEnabledDateTime = lostModeCommandEnabledDateTime
    )

/**
 * The single receiver string fills name, macAddress and createdDateTime alike. Because this is an
 * extension on String, any String.toAppVersion() call in the module resolves here.
 */
internal fun String.toAppVersion() =
    com.valsaro.pets.model.SsidPatchData(
        name = this,
        macAddress = this,
        createdDateTime = this
    )

/**
 * Produces uppercase names that toSDKVersionGender below maps back exactly.
 */
internal fun Gender.toAppVersion() =
    when (this) {
        Gender.MALE -> "MALE"
        Gender.FEMALE -> "FEMALE"
        Gender.OTHER -> "OTHER"
    }

/**
 * Matching is case-sensitive, and anything unknown falls back to OTHER. For example, "male"
 * becomes Gender.OTHER, not MALE.
 */
internal fun String.toSDKVersionGender() =
    when (this) {
        "MALE" -> Gender.MALE
        "FEMALE" -> Gender.FEMALE
        "OTHER" -> Gender.OTHER
        else -> Gender.OTHER
    }

/**
 * Unlike the other mappers, this one is public. OTHER becomes the mixed-case "Other" while DOG and
 * CAT stay uppercase, so callers comparing strings must use that exact spelling.
 */
fun Pet.Type.toAppVersion() =
    when (this) {
        Pet.Type.DOG -> "DOG"
        Pet.Type.CAT -> "CAT"
        Pet.Type.OTHER -> "Other"
    }

/**
 * Round trip: OTHER becomes "Other" and then OTHER again. An uppercase "OTHER" or any other
 * unknown text also reaches OTHER through else.
 */
internal fun String.toSDKVersionPetType() =
    when (this) {
        "DOG" -> Pet.Type.DOG
        "CAT" -> Pet.Type.CAT
        "Other" -> Pet.Type.OTHER
        else -> Pet.Type.OTHER
    }

/**
 * Each of the four thing statuses becomes its uppercase name, which is what AddPet's status string
 * receives.
 */
internal fun Thing.Status.toAppVersion() =
    when (this) {
        Thing.Status.ACTIVE -> "ACTIVE"
        Thing.Status.INACTIVE -> "INACTIVE"
        Thing.Status.ARCHIVED -> "ARCHIVED"
        Thing.Status.DELETED -> "DELETED"
    }

/**
 * Copies both the daily goal and its recommendation into the app model.
 */
internal fun ActivityGoals.toAppVersion() =
    com.valsaro.pets.model.activity.ActivityGoals(
        dailyActivityGoal = dailyActivityGoal,
        dailyActivityGoalRecommendation = dailyActivityGoalRecommendation
    )

/**
 * Used only for onboarding. It sends just the daily goal, widened to Long, and leaves out the
 * recommendation that toSDKVersion below includes.
 */
internal fun com.valsaro.pets.model.activity.ActivityGoals.toSDKVersionGoals() =
    EditablePetGoals(
        dailyActivityGoal = dailyActivityGoal.toLong()
    )

/**
 * Has the same body as the mapping inside toListAppVersion further down, so a change here has to
 * be repeated there.
 */
internal fun GeofenceResponse.toAppVersion() =
    com.valsaro.pets.model.geofence.GeofenceResponse(
        id = id,
        name = name,
        userId = userId,
        partnerId = partnerId,
        status = status.toAppVersion(),
        geofence = geofence.toAppVersion(),
        deviceIds = deviceIds
    )

/**
 * name, petType and gender are forced with !!, so a missing value throws NullPointerException.
 * Weight goes through its string form into BigDecimal: if weight is a Double 12.5, it becomes
 * "12.5" and then BigDecimal 12.5.
 */
internal fun onBoardPet(pet: AddPet) =
    OnboardPet(
        name = pet.name!!,
        notes = pet.notes,
        thingType = Thing.Type.PET,
        petType = pet.petType!!.toSDKVersionPetType(),
        breed = pet.breed,
        birthdate = pet.birthdate,
        gender = pet.gender!!.toSDKVersionGender(),
        identifyingMarks = pet.identifyingMarks,
        weight = pet.weight?.toString()?.toBigDecimal(),
        goals = pet.goals?.toSDKVersionGoals()
    )

/**
 * Only the pet id is required. The other fields stay null when absent, and weight is passed
 * without the BigDecimal conversion used in onBoardPet.
 */
internal fun updateThing(pet: AddPet) =
    UpdatePet(
        thingId = pet.id!!,
        thingType = Thing.Type.PET,
        notes = pet.notes,
        name = pet.name,
        breed = pet.breed,
        petType = pet.petType?.toSDKVersionPetType(),
        birthdate = pet.birthdate,
        gender = pet.gender?.toSDKVersionGender(),
        identifyingMarks = pet.identifyingMarks,
        weight = pet.weight,
        goals = pet.goals?.toSDKVersion()
    )


/**
 * Carries both goal fields, unlike toSDKVersionGoals above, because UpdatePet takes the full SDK
 * ActivityGoals.
 */
internal fun com.valsaro.pets.model.activity.ActivityGoals.toSDKVersion() =
    ActivityGoals(
        dailyActivityGoal = dailyActivityGoal,
        dailyActivityGoalRecommendation = dailyActivityGoalRecommendation
    )

/**
 * Always returns HEALTH_JOURNAL and ignores the receiver, so the SDK content type is not
 * preserved.
 */
internal fun ContentType.toAppVersion() =
    com.valsaro.pets.enums.ContentType.HEALTH_JOURNAL

/**
 * Positional order is filename, filetype, url, which differs from the app mapper's filename, url,
 * filetype. Swapping url and filetype would compile without error.
 */
internal fun ContentAttachment.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment(
        filename,
        filetype,
        url
    )

/**
 * Always sends HEALTH_JOURNAL, whatever app content type is given.
 */
internal fun com.valsaro.pets.enums.ContentType.toSDKVersion() =
    ContentType.HEALTH_JOURNAL

/**
 * Mirrors ContentDocument.toAppVersion: null attachments and thumbnail stay null, and the type
 * collapses to HEALTH_JOURNAL.
 */
internal fun com.valsaro.pets.model.ContentDocument.toSDKVersion() =
    ContentDocument(
        id = id,
        type = type.toSDKVersion(),
        userId = userId,
        thingId = thingId,
        title = title,
        notes = notes,
        attachments = attachments?.map {
            it.toSDKVersion()
        },
        thumbnail = thumbnail?.toSDKVersion(),
        createdDateTime = createdDateTime,
        modifiedDateTime = modifiedDateTime
    )


@JvmName("List_ContentDocumentPatch_toSDKVersion")
internal fun List<com.valsaro.pets.model.ContentDocumentPatch>.toSDKVersion() =
    this.map {
        // Copies each patch operation's op, path and value unchanged, keeping the list order.
        com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocumentPatch(
            op = it.op,
            path = it.path,
            value = it.value
        )
    }

/**
 * Converts each reminder and copies them into a new ArrayList. The page goes through the calendar
 * ApptPage mapper.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar.ReminderEventResponse.toAppVersion() =
    com.valsaro.pets.model.ReminderEventResponse(
        data = ArrayList(data.map {
            it.toAppVersion()
        }),
        page = page.toAppVersion()
    )

/**
 * The event type collapses to REMINDER. All other fields are copied unchanged.
 */
internal fun ReminderEvent.toAppVersion() =
    com.valsaro.pets.model.ReminderEvent(
        id = id,
        title = title,
        type = type.toAppVersion(),
        category = category,
        startDateTime = startDateTime,
        endDateTime = endDateTime,
        startReminderOffsetMinutes = startReminderOffsetMinutes,
        thingId = thingId,
        notes = notes
    )

/**
 * Returns REMINDER whatever the SDK event type is.
 */
internal fun CalendarEventType.toAppVersion() =
    com.valsaro.pets.model.enums.CalendarEventType.REMINDER

/**
 * Returns the SDK REMINDER for every app event type.
 */
internal fun com.valsaro.pets.model.enums.CalendarEventType.toSDKVersion() =
    CalendarEventType.REMINDER

/**
 * Inverse of ReminderEvent.toAppVersion. Because the type mappers collapse, the round trip always
 * ends with type REMINDER.
 */
internal fun com.valsaro.pets.model.ReminderEvent.toSDKVersion() =
    ReminderEvent(
        id = id,
        title = title,
        type = type.toSDKVersion(),
        category = category,
        startDateTime = startDateTime,
        endDateTime = endDateTime,
        startReminderOffsetMinutes = startReminderOffsetMinutes,
        thingId = thingId,
        notes = notes
    )

/**
 * Receiver and result both use the imported SDK JsonPatch type, so this builds a new ArrayList of
 * new JsonPatch objects with the same op, path and value.
 */
internal fun ArrayList<JsonPatch>.toSDKVersion() =
    ArrayList(this.map {
        JsonPatch(
            op = it.op,
            path = it.path,
            value = it.value
        )
    })

/**
 * Copies the notification's fields and converts its nested data. notificationData is required.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.Notification.toAppVersion() =
    com.valsaro.pets.model.notification.Notification(
        id = id,
        createdDateTime = createdDateTime,
        notificationType = notificationType,
        notificationData = notificationData.toAppVersion(),
        remindAt = remindAt,
        deleted = deleted,
        read = read
    )

/**
 * notificationTargets must be non-null. Each target is converted and collected into a new
 * ArrayList.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.NotificationData.toAppVersion() =
    com.valsaro.pets.model.notification.NotificationData(
        notificationContent = notificationContent.toAppVersion(),
        notificationTargets = ArrayList(notificationTargets.map {  it.toAppVersion() })
    )


internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation.AppCenterNotificationContent.toAppVersion() =
    com.valsaro.pets.model.AppCenterNotificationContent(
        name = name,
        title = title,
        body = body,
        customData = customData
    )

internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.user.AppCenterNotificationTarget.toAppVersion() =
    com.valsaro.pets.model.notification.AppCenterNotificationTarget(
        type = type,
        devices = devices,
        tokenPlatform = tokenPlatform
    )

/**
 * msisdns and geolocations become arrays. No push notification token is taken over.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.User.toAppVersion() =
    User(
        firstName = userProfile.firstName,
        lastName = userProfile.lastName,
        email = userProfile.email,
        modifiedDateTime = userProfile.modifiedDateTime,
        createdDateTime = userProfile.createdDateTime,
        userId = userProfile.userId,
        msisdns = userProfile.msisdns.toTypedArray(),
        icn = applicationProfile.icn?.toAppVersion(),
        terms = applicationProfile.terms?.toAppVersion(),
        geolocations = applicationProfile.geolocations.map {
            // Each geolocation is converted and then turned into an array. preferences and locale
            // are required, while icn, terms, snooze and location permissions stay null when
            // absent.
            it.toAppVersion()
        }.toTypedArray(),
        preferences = applicationProfile.preferences.toAppVersion(),
        pushNotificationToken = null,
        locale = applicationProfile.locale.toAppVersion(),
        notificationSnooze = applicationProfile.notificationSnooze?.toAppVersion(),
        locationPermissions = applicationProfile.locationPermissions?.toAppVersion()
    )

internal fun Terms.toAppVersion() =
    com.valsaro.pets.model.Terms(
        type = type,
        version = version
    )

internal fun Geolocation.toAppVersion() =
    UserGeoLocation(
        coordinates = Coordinate(
            coordinates.longitude.toDouble(),
            coordinates.latitude.toDouble()
        ),
        createdDateTime = createdDateTime,
        postalCode = postalCode,
        state = state
    )

internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.Preferences.toAppVersion() =
    Preferences(
        safeZonePushNotificationsEnabled = safeZonePushNotificationsEnabled,
        batteryLevelPushNotificationsEnabled = batteryLevelPushNotificationsEnabled,
        activityGoalCompletedPushNotificationsEnabled = activityGoalCompletedPushNotificationsEnabled,
        activityGoalWarningPushNotificationsEnabled = activityGoalWarningPushNotificationsEnabled
    )

/**
 * Copies language, country and time zone, and maps the unit preference enum one-to-one.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Locale.toAppVersion() =
    Locale(
        language = language,
        country = country,
        unitPreference = unitPreference.toAppVersion(),
        timeZone = timeZone
    )

/**
 * Only METRIC and US exist, so the mapping covers every case without an else.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.UnitPreference.toAppVersion() =
    when (this) {
        com.pelvimex.sync_up_mobile_sdk.platformprovider.model.UnitPreference.METRIC -> UnitPreference.METRIC
        com.pelvimex.sync_up_mobile_sdk.platformprovider.model.UnitPreference.US -> UnitPreference.US
    }

/**
 * Each snooze entry is optional and stays null when absent.
 */
internal fun NotificationSnooze.toAppVersion() =
    com.valsaro.pets.model.NotificationSnooze(
        wifiSetup = wifiSetup?.toAppVersion(),
        firmware = firmware?.toAppVersion()
    )

internal fun SnoozeDateTime.toAppVersion() =
    com.valsaro.pets.model.SnoozeDateTime(
        snoozeUntil = snoozeUntil
    )

internal fun LocationPermission.toAppVersion() =
    com.valsaro.pets.model.LocationPermission(
        acceptedDateTime = acceptedDateTime
    )

/**
 * dailyActivity is forced with !!, so a null value throws. weeklyAverages and monthlyAverages have
 * no null check and must be non-null as well.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity.DeviceActivity.toAppVersion() =
    DeviceActivity(
      latestActivity = latestActivity,
      earliestActivity = earliestActivity,
      dailyActivity = ArrayList(dailyActivity!!.map {
          it.toAppVersion()
      }),
      weeklyAverages = ArrayList(weeklyAverages.map {
          it.toAppVersion()
      }),
      monthlyAverages = ArrayList(monthlyAverages.map {
          it.toAppVersion()
      })
    )

/**
 * hourlyActivity is forced with !!. A null secondsAppliedToGoal becomes 0, so a day with no value
 * reports 0 seconds toward the goal.
 */
internal fun DailyActivityItem.toAppVersion() =
    com.valsaro.pets.model.activity.DailyActivityItem(
        date = date,
        hourlyActivity = ArrayList(hourlyActivity!!.map {
            it.toAppVersion()
        }),
        secondsAppliedToGoal = secondsAppliedToGoal ?: 0,
        steps = steps
    )

/**
 * Unlike the daily mapper, this one copies secondsAppliedToGoal without a default, so a null
 * passes through as it is.
 */
internal fun HourlyActivityItem.toAppVersion() =
    com.valsaro.pets.model.activity.HourlyActivityItem(
        temporalPeriod = temporalPeriod,
        secondsAppliedToGoal = secondsAppliedToGoal,
        steps = steps
    )

/**
 * Copies the week start and the average unchanged.
 */
internal fun WeeklyAverage.toAppVersion() =
    com.valsaro.pets.model.activity.WeeklyAverage(
        weekStartDateTime = weekStartDateTime,
        average = average
    )

/**
 * Copies the month start and the average unchanged.
 */
internal fun MonthlyAverage.toAppVersion() =
    com.valsaro.pets.model.activity.MonthlyAverage(
        monthStartDateTime = monthStartDateTime,
        average = average
    )

/**
 * Wraps only the onOff value into the SDK request type.
 */
internal fun com.valsaro.pets.model.response.devices.OnOffSensorRequest.toSDKVersion() =
    OnOffSensorRequest(
        onOff = onOff
    )

/**
 * Builds each GeofenceResponse inline with the same field mapping as
 * GeofenceResponse.toAppVersion, so the two must be kept in step.
 */
internal fun List<GeofenceResponse>.toListAppVersion() =
    this.map {
        com.valsaro.pets.model.geofence.GeofenceResponse(
            id = it.id,
            name = it.name,
            userId = it.userId,
            partnerId = it.partnerId,
            status = it.status.toAppVersion(),
            geofence = it.geofence.toAppVersion(),
            deviceIds = it.deviceIds
        )
    }

/**
 * Device id and sensors are positional. Null sensors stay null; otherwise they go through
 * SensorData.toAppVersion.
 */
internal fun com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData.toAppVersion() =
    TrackingData(
        deviceId,
        sensors?.toAppVersion()
    )

/**
 * Each section is optional and sent as null when absent. The positional order is temperature,
 * location, device, activity.
 */
internal fun com.valsaro.pets.beacon.model.ReportDeviceDataRequest.toSDKVersion() =
    ReportDeviceDataRequest(
        temperature?.toSDKVersion(),
        location?.toSDKVersion(),
        device?.toSDKVersion(),
        activity?.toSDKVersion()
    )


/**
 * Positional order is Celsius value, then timestamp.
 */
internal fun Temperature.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.Temperature(celsiusValue, timestamp)

/**
 * Positional order is altitude, latitude, radius, speed, timestamp, longitude, with longitude
 * last. Swapping it with latitude would compile without error.
 */
internal fun Location.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.Location(altitude, latitude, radius, speed, timestamp, longitude)

/**
 * Positional order is battery status, timestamp, battery level.
 */
internal fun com.valsaro.pets.beacon.model.Device.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.Device(batteryStatus, timestamp, batteryLevel)


/**
 * Null increments stay null; otherwise each entry goes through the list mapper below.
 */
internal fun ActivityEntries.toSDKVersion() =
    com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ActivityEntries(increments?.toSDKVersion())

/**
 * Keeps the entry order and passes duration, steps and timestamp by position.
 */
internal fun List<ActivityEntry>.toSDKVersion() =
    map { com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware.ActivityEntry(it.duration, it.steps, it.timestamp) }
