/*
 * Top-level Kotlin extensions shared across the app: they turn Android and SDK location values
 * into request models and LatLng points, do map math (distance, bearing, eight-way compass
 * sector), and help with views, bitmaps and notifications. The functions do not call one another
 * except for the notification overload and the LatLng conversions used in the report decision. The
 * only shared state they touch is the report configuration in UserDefaults.instance and the files
 * directory of MainApp.instance. isToReportLocation changes the Calendar it is given, so each call
 * needs a fresh calendar set to the current time.
 */
package com.valsaro.pets.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.media.RingtoneManager
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.valsaro.pets.MainApp
import com.valsaro.pets.R
import com.valsaro.pets.SafeClickListener
import com.valsaro.pets.beacon.model.ActivityEntries
import com.valsaro.pets.beacon.model.ReportDeviceDataRequest
import com.valsaro.pets.enums.CardinalDirection
import com.valsaro.pets.model.DeviceSensorLocationRequest
import com.valsaro.pets.model.ReportDeviceData
import com.valsaro.pets.model.timeline.viewmodel.LocationHistoryMetadata

import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer

import java.io.File
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import timber.log.Timber

/**
 * Milliseconds: 1000 * 60 * 5 = 300000.
 */
const val FIVE_MINUTES = 1000 * 60 * 5

/**
 * Adds this disposable to the container, so it is disposed together with the container's other
 * disposables.
 */
fun Disposable.disposedBy(container: DisposableContainer) {
    container.add(this)
}

/**
 * Returns the element whose minuteOfDay is closest to value, or null for an empty list. Because
 * the comparison is strict, a tie keeps the earlier element. Example: minutes 600 and 620 with
 * value 612 give differences 12 and 8, so 620 wins.
 */
fun List<LocationHistoryMetadata>.closestValue(value: Int) = reduceOrNull { acc, locationMetaData ->
    val diff1 = abs(value - acc.minuteOfDay)
    val diff2 = abs(value - locationMetaData.minuteOfDay)
    if (diff1 > diff2) {
        locationMetaData
    } else {
        acc
    }
}

/**
 * BigDecimal.valueOf uses the Double's string form, so a latitude of 12.5 becomes exactly 12.5.
 * The Float accuracy and speed are widened to Double.
 */
fun Location.toDeviceSensorLocationRequest(timestamp: String): DeviceSensorLocationRequest {
    return DeviceSensorLocationRequest(
        BigDecimal.valueOf(latitude),
        BigDecimal.valueOf(longitude),
        altitude,
        accuracy.toDouble(),
        speed.toDouble(),
        timestamp
    )
}

/**
 * The arguments are positional, so their order must match the model's constructor; longitude is
 * passed last, after timestamp.
 */
fun Location.toLocationModel(timestamp: String): com.valsaro.pets.beacon.model.Location {
    return com.valsaro.pets.beacon.model.Location(
        altitude,
        latitude,
        accuracy.toDouble(),
        speed.toDouble(),
        timestamp,
        longitude
    )
}

fun com.valsaro.pets.beacon.model.Location.toLatLng(): LatLng= LatLng(latitude, longitude)

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun LocationSensor.toLatLng(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

/**
 * Great-circle distance in meters, from the Maps utility library.
 */
fun LatLng.distanceFrom(other: LatLng): Double {
    return SphericalUtil.computeDistanceBetween(this, other)
}

fun LatLng.bearing(toLocation: LatLng): Double {
    // Degrees become radians with 3.14159 as pi. The atan2 below gives the initial great-circle
    // bearing in degrees, in the range -180 to 180.
    val lat1: Double = this.latitude * 3.14159 / 180.toDouble()
    val long1: Double = this.longitude * 3.14159 / 180.toDouble()
    val lat2: Double = toLocation.latitude * 3.14159 / 180.toDouble()
    val long2: Double = toLocation.longitude * 3.14159 / 180.toDouble()
    val bearing = Math.toDegrees(
        atan2(
            sin(long2 - long1) * cos(lat2),
            cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(long2 - long1)
        )
    )
    // Maps the result into 0 to 360: -90 becomes 270 % 360 = 270, and 45 becomes 405 % 360 = 45.
    return (bearing + 360) % 360
}

fun LatLng.cardinalDirection(to: LatLng): CardinalDirection {
    // The heading is in degrees clockwise from north, between -180 and 180. Each branch covers a
    // 45-degree sector centered on its direction, and the first matching branch wins. Example: 100
    // lies in 67.5 to 112.5, so it is EAST; -170 is at most -157.5, so it is SOUTH.
    var heading = SphericalUtil.computeHeading(this, to)
    return when {
        heading >= 0 && heading < 22.5 || heading < 0 && heading >= -22.5 -> CardinalDirection.NORTH
        heading >= 22.5 && heading < 90 - 22.5 -> CardinalDirection.NORTH_EAST
        heading >= 90 - 22.5 && heading < 90 + 22.5 -> CardinalDirection.EAST
        heading >= 90 + 22.5 && heading < 180 - 22.5 -> CardinalDirection.SOUTH_EAST
        heading >= 180 - 22.5 || heading <= -180 + 22.5 -> CardinalDirection.SOUTH
        heading >= -180 + 22.5 && heading < -90 - 22.5 -> CardinalDirection.SOUTH_WEST
        heading >= -90 - 22.5 && heading < -90 + 22.5 -> CardinalDirection.WEST
        heading >= -90 + 22.5 && heading < -22.5 -> CardinalDirection.NORTH_WEST
        else -> CardinalDirection.UNKNOWN
    }
}

/**
 * Returns what hideSoftInputFromWindow reports. Any RuntimeException, such as a failed cast of the
 * service, is turned into false.
 */
fun View.hideKeyboard(): Boolean {
    return try {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    } catch (ignored: RuntimeException) {
        false
    }
}

/**
 * Appends the required-field text to the current hint and colors only that added part red.
 * Example: for the hint "Name", startLength is 4, so the span runs from 4 to the end. Each call
 * appends the marker again.
 */
fun EditText.requiredField(){
    val requiredHint = SpannableStringBuilder()
    requiredHint.append(hint)
    val startLength: Int = requiredHint.length
    requiredHint.append(resources.getString(R.string.requiredField))
    requiredHint.setSpan(
        ForegroundColorSpan(Color.RED),
        startLength,
        requiredHint.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    // Stores an immutable copy of the styled text as the hint.
    hint = SpannedString(requiredHint)
}

/**
 * Returns the elements of this collection that are not contained in [collection],
 * in their original order.
 */
fun <T> Collection<T>.filterNotIn(
    collection: Collection<T>
): Collection<T> {
    // Turns the excluded elements into a set, so membership is tested by equals and hashing.
    // Duplicates in the receiver that are not excluded are all kept.
    val keySet = collection.toSet()
    val list = ArrayList<T>()
    for (element in this) {
        if (!keySet.contains(element)) {
            list.add(element)
        }
    }
    return list
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The callback receives the receiver view, not the view argument passed to the listener.
    val safeClickListener = SafeClickListener {
        onSafeClick(this)
    }
    setOnClickListener(safeClickListener)
}

/**
 * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn onto a new
 * ARGB_8888 bitmap.
 */
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable && this.bitmap != null) {
        return this.bitmap
    }

    // Drawables without an intrinsic size, which report zero or a negative value, get a 1x1
    // bitmap.
    val bitmap: Bitmap = if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap
        // will be created of 1x1 pixel
    } else {
        Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // This call changes the drawable's bounds, and they stay changed after the method returns.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

/**
 * Returns false when the config turns location updates off (a null config does not), and false
 * when this request carries no location. Returns true when there is no previous request. Otherwise
 * it returns true if the device moved at least the threshold (20 m by default) or the last report
 * is older than the interval (3600 s by default).
 */
fun ReportDeviceDataRequest.isToReportLocation(lastRequest: ReportDeviceData?, location: Location,
                                               reportCalendar: Calendar, hardwareId: String): Boolean {
    if (UserDefaults.instance.dataReportConfig?.reportTriggers?.locationUpdate == false) return false
    if (this.location == null) return false
    if (lastRequest == null){
        return true
    }

    val date = Date()
    // This moves the caller's calendar back by the interval so that it becomes the cutoff.
    // Example: 12:00 with 3600 s becomes 11:00, and a last report at 10:30 is before it, so
    // lastReportedLong is true.
    reportCalendar.add(Calendar.SECOND,
        (UserDefaults.instance.dataReportConfig?.reportIntervalMinimumSeconds
            ?: 3600) * -1)

    // The previous request must carry a location; otherwise the !! here throws.
    date.time = DateUtils.parseDateFromPayload(lastRequest.request.location!!.timestamp).time

    PetsLogger.dTag("BLE - ***", "Last Location is: ${lastRequest.request.location}")

    PetsLogger.dTag("BLE - ***", "current Location is: $location")

    PetsLogger.dTag("BLE - ***", "distance is : ${SphericalUtil.computeDistanceBetween(lastRequest.request.location!!.toLatLng(), LatLng(location.latitude, location.longitude))}")

    val locationChanged =
        SphericalUtil.computeDistanceBetween(
            lastRequest.request.location!!.toLatLng(),
            location.toLatLng()
        ) >= (UserDefaults.instance.dataReportConfig?.reportTriggers?.locationChangeThresholdMeters
            ?: 20)

    if(locationChanged) PetsLogger.dTag("BLE - ***", "${UserDefaults.instance.dataReportConfig?.reportTriggers?.locationChangeThresholdMeters} meters location reported with IMEI $hardwareId found")

    val lastReportedLong = date.before(reportCalendar.time)

    if(lastReportedLong) PetsLogger.dTag("BLE - ***", "Device reported after more than an hour with IMEI $hardwareId found")

    PetsLogger.dTag("BLE - ***", "location changed is $locationChanged")

    PetsLogger.dTag("BLE - ***", "lastReportedLong is $lastReportedLong")

    PetsLogger.dTag("BLE - ***", "isToReportLocation returning : ${locationChanged || lastReportedLong}")

    return locationChanged || lastReportedLong
}

/**
 * Builds an ActivityEntries with a new, empty mutable list.
 */
fun ActivityEntries.Companion.emptyList(): ActivityEntries =
    ActivityEntries(mutableListOf())

/**
 * Slides the view from one view height below its position up into place over 500 ms. fillAfter
 * keeps it at the final position after the animation.
 */
fun View.slideUp( context: Context){
    val animate = TranslateAnimation(
        0f,
        0f,
        height.toFloat(),
        0f
    )
    animate.duration = 500
    // The context must implement Animation.AnimationListener, or this cast throws
    // ClassCastException.
    animate.setAnimationListener(context as Animation.AnimationListener)
    animate.fillAfter = true
    startAnimation(animate)
}

fun Context.sendNotification(title: String, message: String) {
    val builder = NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
        .setSmallIcon(R.mipmap.ic_launcher_pets_round)
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true)
        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setStyle(NotificationCompat.BigTextStyle())

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Notification channels exist only on API 26 and later. Creating a channel whose id already
    // exists does not create a second one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(getString(R.string.default_notification_channel_id), "SyncUP PETS", NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager.createNotificationChannel(channel)
    }
    // Every notification uses id 0, so each new one replaces the one shown before.
    notificationManager.notify(0, builder.build())
}

fun Context.sendNotification(@StringRes titleId: Int, @StringRes messageId: Int) {
    sendNotification(getString(titleId), getString(messageId))
}

/**
 * Rotates about the origin, and createBitmap fits the result to the rotated bounds, so 90 degrees
 * swaps width and height. Filtering is on.
 */
fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply {postRotate(degrees)}
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Calendar.toCalendarDay(): CalendarDay {
    // Calendar months start at 0, so January (0) is passed as 1.
    return CalendarDay.from(get(Calendar.YEAR), get(Calendar.MONTH)+1, get(Calendar.DAY_OF_MONTH))
}

/**
 * Capitalizes the first letter of each space-separated word and of the text after each "(", then
 * trims trailing whitespace. Example: "dog (small breed" becomes "Dog (Small Breed".
 */
fun String.capitalizeAllWords(): String{
    var data = split(" ").joinToString(separator = " "){it->it.capitalize()}
    data = data.split("(").joinToString(separator = "("){it.capitalize()}
    return  data.trimEnd()
}

/**
 * Compares the two views' on-screen rectangles. Rect.intersect needs a positive-area overlap, so
 * views that only share an edge return false.
 */
fun View.isOverlap(other: View): Boolean {
    val overlapping = IntArray(2)
    this.getLocationOnScreen(overlapping)
    val realRight = overlapping[0] + this.width
    val realBottom = overlapping[1] + this.height

    val OverlayedViewposition = IntArray(2)
    other.getLocationOnScreen(OverlayedViewposition)
    val rect2 = Rect(
        OverlayedViewposition[0],
        OverlayedViewposition[1],
        OverlayedViewposition[0] + other.width,
        OverlayedViewposition[1] + other.height
    )

    return Rect(overlapping[0], overlapping[1], realRight, realBottom).intersect(rect2)
}

/**
 * Writes the bitmap as a quality-100 JPEG to a fixed file.jpg in the app's files directory,
 * overwriting the last one. The path is returned even when writing fails; the error is only
 * logged.
 */
fun Bitmap.filePath(): String {
    val file = File(MainApp.instance.filesDir, "file.jpg")

    try {
        file.outputStream().use {
            this@filePath.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }

    return file.absolutePath
}
