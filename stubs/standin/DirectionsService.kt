// Stand-in for Google's Directions service (the Directions API), which can't be had here: the app's
// `directions_api_url` points at this one, http://localhost:8088/maps/api/directions/json, served on the
// PlatformBackend's server. It knows no roads: for the request's origin and destination ("lat,lng") and mode
// (driving, walking, bicycling or transit; driving when left out) it answers status OK with one route of one leg
// of one step straight from origin to destination: the great-circle distance, the duration at the mode's speed,
// the two points as the step's encoded polyline, and an instruction and a maneuver from the bearing (distance, bearing
// and polyline by android-maps-utils). It answers only what the app reads (com.akexorcist.googledirection.model); the
// API key is not checked. A request it can't read gets status INVALID_REQUEST, as Google's does.
package standin

import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong

object DirectionsService {
    /** Speeds in metres a second: 50 km/h by car, 5 on foot, 15 by bicycle, 30 by transit. */
    private val speeds = mapOf("driving" to 50 / 3.6, "walking" to 5 / 3.6, "bicycling" to 15 / 3.6, "transit" to 30 / 3.6)

    private val compass = listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest")

    /** The answer to a request with these query parameters. */
    fun answer(query: Map<String, String>): JsonObject {
        val origin = point(query["origin"]) ?: return refusal("Invalid or missing origin")
        val destination = point(query["destination"]) ?: return refusal("Invalid or missing destination")
        val speed = speeds[query["mode"] ?: "driving"] ?: return refusal("Unknown mode ${query["mode"]}")
        val metres = SphericalUtil.computeDistanceBetween(origin, destination)
        val seconds = metres / speed
        val bearing = SphericalUtil.computeHeading(origin, destination)
        val distance = info(distanceText(metres), metres)
        val duration = info(durationText(seconds), seconds)
        val step = JsonObject().apply {
            add("distance", distance)
            add("duration", duration)
            add("start_location", location(origin))
            add("end_location", location(destination))
            addProperty("html_instructions", "Head <b>${compass[Math.floorMod(Math.round(bearing / 45).toInt(), 8)]}</b> to the destination")
            addProperty("maneuver", maneuver(bearing))
            add("polyline", JsonObject().apply { addProperty("points", PolyUtil.encode(listOf(origin, destination))) })
        }
        val leg = JsonObject().apply {
            add("distance", distance)
            add("duration", duration)
            addProperty("end_address", String.format(Locale.US, "%.5f,%.5f", destination.latitude, destination.longitude))
            add("steps", JsonArray().apply { add(step) })
        }
        return JsonObject().apply {
            addProperty("status", "OK")
            add("routes", JsonArray().apply { add(JsonObject().apply { add("legs", JsonArray().apply { add(leg) }) }) })
        }
    }

    private fun refusal(message: String) = JsonObject().apply {
        addProperty("status", "INVALID_REQUEST")
        addProperty("error_message", message)
        add("routes", JsonArray())
    }

    /** "lat,lng" in degrees, or null. */
    private fun point(text: String?): LatLng? {
        val parts = text?.split(',')?.map { it.trim().toDoubleOrNull() } ?: return null
        val (lat, lng) = parts.takeIf { it.size == 2 }?.filterNotNull()?.takeIf { it.size == 2 } ?: return null
        return if (abs(lat) <= 90 && abs(lng) <= 180) LatLng(lat, lng) else null
    }

    private fun location(p: LatLng) = JsonObject().apply { addProperty("lat", p.latitude); addProperty("lng", p.longitude) }

    private fun info(text: String, value: Double) = JsonObject().apply { addProperty("text", text); addProperty("value", value.roundToLong()) }

    /** The turn from facing north (the top of the map) to the bearing (degrees from -180 to 180). */
    private fun maneuver(turn: Double): String {
        val side = if (turn > 0) "right" else "left"
        return when (abs(turn)) {
            in 0.0..22.5 -> "straight"
            in 22.5..67.5 -> "turn-slight-$side"
            in 67.5..112.5 -> "turn-$side"
            in 112.5..157.5 -> "turn-sharp-$side"
            else -> "uturn-$side"
        }
    }

    private fun distanceText(metres: Double) = when {
        metres < 1000 -> "${metres.roundToLong()} m"
        metres < 100_000 -> String.format(Locale.US, "%.1f km", metres / 1000)
        else -> "${(metres / 1000).roundToLong()} km"
    }

    private fun durationText(seconds: Double): String {
        val minutes = maxOf(1L, (seconds / 60).roundToLong())
        fun unit(n: Long, name: String) = "$n $name" + if (n == 1L) "" else "s"
        return when {
            minutes < 60 -> unit(minutes, "min")
            minutes < 24 * 60 -> unit(minutes / 60, "hour") + (if (minutes % 60 > 0) " " + unit(minutes % 60, "min") else "")
            else -> unit(minutes / (24 * 60), "day") + (if (minutes / 60 % 24 > 0) " " + unit(minutes / 60 % 24, "hour") else "")
        }
    }
}
