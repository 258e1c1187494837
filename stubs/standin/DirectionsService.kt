// Stand-in for Google's Directions service (the Directions API), which can't be had here: the app's
// `directions_api_url` points at this one, http://localhost:8088/maps/api/directions/json, served on the
// PlatformBackend's server. It knows no roads: for the request's origin and destination ("lat,lng") and mode
// (driving, walking, bicycling or transit; driving when left out) it answers status OK with one route of one leg
// of one step straight from origin to destination: the great-circle distance, the duration at the mode's speed,
// the two points as the step's encoded polyline, and an instruction and a maneuver from the bearing. It answers
// only what the app reads (com.akexorcist.googledirection.model); the API key is not checked. A request it can't
// read gets status INVALID_REQUEST, as Google's does.
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.Locale
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

object DirectionsService {
    const val PATH = "/maps/api/directions/json"

    /** The mean Earth radius of android-maps-utils' SphericalUtil, in metres. */
    private const val EARTH_RADIUS = 6_371_009.0

    /** Speeds in metres a second: 50 km/h by car, 5 on foot, 15 by bicycle, 30 by transit. */
    private val speeds = mapOf("driving" to 50 / 3.6, "walking" to 5 / 3.6, "bicycling" to 15 / 3.6, "transit" to 30 / 3.6)

    private val compass = listOf("north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest")

    fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()
        val bytes = (if (exchange.requestMethod == "GET") answer(query) else refusal("Only GET")).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        exchange.close()
    }

    /** The answer to a request with these query parameters. */
    private fun answer(query: Map<String, String>): JsonObject {
        val origin = point(query["origin"]) ?: return refusal("Invalid or missing origin")
        val destination = point(query["destination"]) ?: return refusal("Invalid or missing destination")
        val speed = speeds[query["mode"] ?: "driving"] ?: return refusal("Unknown mode ${query["mode"]}")
        val metres = distance(origin, destination)
        val seconds = metres / speed
        val bearing = bearing(origin, destination)
        val step = JsonObject().apply {
            add("distance", info(distanceText(metres), metres))
            add("duration", info(durationText(seconds), seconds))
            add("start_location", location(origin))
            add("end_location", location(destination))
            addProperty("html_instructions", "Head <b>${compass[Math.floorMod(Math.round(bearing / 45).toInt(), 8)]}</b> to the destination")
            addProperty("maneuver", maneuver(bearing))
            add("polyline", JsonObject().apply { addProperty("points", encode(listOf(origin, destination))) })
        }
        val leg = JsonObject().apply {
            add("distance", info(distanceText(metres), metres))
            add("duration", info(durationText(seconds), seconds))
            addProperty("end_address", String.format(Locale.US, "%.5f,%.5f", destination.first, destination.second))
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

    /** "lat,lng" as a pair of degrees, or null. */
    private fun point(text: String?): Pair<Double, Double>? {
        val parts = text?.split(',')?.map { it.trim().toDoubleOrNull() } ?: return null
        val (lat, lng) = parts.takeIf { it.size == 2 }?.filterNotNull()?.takeIf { it.size == 2 } ?: return null
        return if (abs(lat) <= 90 && abs(lng) <= 180) lat to lng else null
    }

    private fun location(p: Pair<Double, Double>) = JsonObject().apply { addProperty("lat", p.first); addProperty("lng", p.second) }

    private fun info(text: String, value: Double) = JsonObject().apply { addProperty("text", text); addProperty("value", value.roundToLong()) }

    /** The great-circle distance in metres. */
    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val dLat = Math.toRadians(b.first - a.first)
        val dLng = Math.toRadians(b.second - a.second)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.first)) * cos(Math.toRadians(b.first)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(h.coerceAtMost(1.0)))
    }

    /** The initial bearing from a to b, in degrees clockwise from north (0 up to 360). */
    private fun bearing(a: Pair<Double, Double>, b: Pair<Double, Double>): Double {
        val lat1 = Math.toRadians(a.first)
        val lat2 = Math.toRadians(b.first)
        val dLng = Math.toRadians(b.second - a.second)
        val degrees = Math.toDegrees(atan2(sin(dLng) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)))
        return (degrees + 360) % 360
    }

    /** The turn from facing north (the top of the map) to the bearing. */
    private fun maneuver(bearing: Double): String {
        val turn = (bearing + 180) % 360 - 180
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

    /** Google's encoded polyline format: each coordinate in 1e-5 degrees, as a difference to the one before. */
    private fun encode(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var last = 0L to 0L
        for ((lat, lng) in points) {
            val next = Math.round(lat * 1e5) to Math.round(lng * 1e5)
            for (delta in listOf(next.first - last.first, next.second - last.second)) {
                var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (v >= 0x20) {
                    out.append(((0x20L or (v and 0x1f)) + 63).toInt().toChar())
                    v = v shr 5
                }
                out.append((v + 63).toInt().toChar())
            }
            last = next
        }
        return out.toString()
    }
}
