// Stand-in for the platform backend that the SDK's ApiService talks to (no such service can be had here).
// A small in-memory server on the JDK HttpServer, for the endpoints the app reaches: it issues signed
// tokens (HS256, with exp) for the assertion, refresh and password grants, keeps each user's profile,
// things, devices, sensor readings, geofences, calendar, content, timelines, notifications and push
// registrations, and answers with what it was sent plus the ids and timestamps it makes. Every other
// call needs "Authorization: <access token>" and "x-subscription-key".
// The same server serves the support pages the app links to (/pages/) and the directions stand-in
// (DirectionsService, /maps/api/directions/json).
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.crypto.MACSigner
import com.nimbusds.jose.crypto.MACVerifier
import com.nimbusds.jwt.JWTClaimsSet
import com.nimbusds.jwt.SignedJWT
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import java.util.Date
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object PlatformBackend {
    const val CLIENT_ID = "pets-android"
    const val CLIENT_SECRET = "pets-android-secret"
    const val SUBSCRIPTION_KEY = "pets-subscription-key"
    const val ASSERTION_GRANT_TYPE = "urn:ietf:params:oauth:grant-type:jwt-bearer"
    const val ACCESS_TOKEN_SECONDS = 3600L
    const val REFRESH_TOKEN_SECONDS = 30 * 24 * 3600L

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
    private val isoFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
    private val dayFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    private class Fail(val status: Int, message: String, val code: Int? = null) : Exception(message)

    /** One user's data, each collection by id. */
    private class Account {
        var user: JsonObject? = null
        val things = LinkedHashMap<String, JsonObject>()
        val geofences = LinkedHashMap<String, JsonObject>()
        val calendar = LinkedHashMap<String, JsonObject>()
        val contents = LinkedHashMap<String, JsonObject>()
        val timelines = LinkedHashMap<String, JsonObject>()
        val notifications = LinkedHashMap<String, JsonObject>()
        val pushRegistrations = LinkedHashMap<String, JsonObject>()
    }

    private val accounts = HashMap<String, Account>()
    private val passwords = HashMap<String, String>()
    private val devices = LinkedHashMap<String, JsonObject>()
    private val readings = ArrayList<JsonObject>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val releases = ArrayList<JsonObject>()
    private val firmwares = ArrayList<JsonObject>()
    private var firmwareChecks = 0

    private var server: HttpServer? = null
    private var base = ""

    /** Starts the server on this machine; its API is at http://localhost:<port>/api/. */
    @JvmStatic
    @Synchronized
    fun start(port: Int = 8088): PlatformBackend {
        stop()
        base = "http://localhost:$port/api/"
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> synchronized(this@PlatformBackend) { handle(exchange) } }
            start()
        }
        return this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun baseUrl() = base

    /**
     * Publishes a version of the app, as its maker does: a version check from an older version on the same
     * platform and channel answers with the newest one, required if any newer one is.
     */
    @JvmStatic
    @Synchronized
    fun releaseApplication(platform: String, distributionChannel: String, version: String, buildNumber: String, required: Boolean) {
        releases += obj("id" to newId(), "platform" to platform, "distributionChannel" to distributionChannel, "version" to version,
            "buildNumber" to buildNumber, "required" to required)
    }

    /** Takes a published version back. */
    @JvmStatic
    @Synchronized
    fun withdrawApplication(version: String) {
        releases.removeAll { it.str("version") == version }
    }

    /**
     * Publishes a firmware version for a tracker model, as its maker does: a firmware check that reports an older
     * version for the same model and component answers with the newest one, required if any newer one is.
     */
    @JvmStatic
    @Synchronized
    fun releaseFirmware(deviceModelType: String, deviceComponent: String, version: String, required: Boolean) {
        firmwares += obj("id" to newId(), "deviceComponent" to deviceComponent, "deviceModelType" to deviceModelType, "version" to version,
            "required" to required)
    }

    /** Takes a published firmware version back. */
    @JvmStatic
    @Synchronized
    fun withdrawFirmware(version: String) {
        firmwares.removeAll { it.str("version") == version }
    }

    /** How many firmware checks it has answered. */
    @JvmStatic
    @Synchronized
    fun firmwareChecks() = firmwareChecks

    /** An account for the password grant (demo builds). */
    @JvmStatic
    @Synchronized
    fun addAccount(username: String, password: String) {
        passwords[username] = password
    }

    // ---- HTTP plumbing ----

    private class Call(val exchange: HttpExchange, val userId: String, val path: List<String>, val query: Map<String, String>, val body: ByteArray) {
        val json: JsonElement get() = JsonParser.parseString(String(body, Charsets.UTF_8))
        val input: JsonObject get() = json.asJsonObject
        val account get() = accounts.getOrPut(userId) { Account() }
    }

    private class Route(val method: String, val pattern: Regex, val open: Boolean, val handler: Call.() -> Any?)

    private val routes = ArrayList<Route>()

    private fun route(method: String, path: String, open: Boolean = false, handler: Call.() -> Any?) {
        routes += Route(method, Regex(path.replace(Regex("\\{[^}]+}"), "([^/]+)")), open, handler)
    }

    private fun handle(exchange: HttpExchange) {
        // API paths are routed without "/api/"; the pages and the directions keep their leading "/"
        val path = exchange.requestURI.rawPath.removePrefix("/api/")
        val query = parseForm(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes()
        val (status, reply) = try {
            val matches = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw Fail(if (matches.isEmpty()) 404 else 405, "No ${exchange.requestMethod} $path")
            val userId = if (route.open) "" else authorize(exchange)
            200 to route.handler(Call(exchange, userId, match.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }, query, body))
        } catch (e: Fail) {
            e.status to error(e.status, e.message, path, e.code)
        } catch (e: RuntimeException) {
            400 to error(400, e.toString(), path, null)
        }
        val bytes = when (reply) {
            null, Unit -> ByteArray(0)
            is Pair<*, *> -> (reply.second as ByteArray).also { exchange.responseHeaders.add("Content-Type", reply.first as String) }
            is String -> reply.toByteArray().also { exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8") }
            else -> gson.toJson(reply).toByteArray().also { exchange.responseHeaders.add("Content-Type", "application/json") }
        }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun error(status: Int, message: String?, path: String, code: Int?) = JsonObject().apply {
        addProperty("timestamp", iso())
        addProperty("path", "/$path")
        addProperty("status", status)
        addProperty("error", if (status == 401) "Unauthorized" else if (status == 404) "Not Found" else "Bad Request")
        addProperty("message", message)
        add("errorCodes", JsonArray().apply { code?.let { add(JsonObject().apply { addProperty("code", it) }) } })
    }

    private fun parseForm(text: String?): Map<String, String> =
        text?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    /** The parts of a multipart/form-data body: (content type, file name, bytes). */
    private fun Call.parts(): List<Triple<String, String, ByteArray>> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) throw Fail(400, "Not a multipart body")
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { part ->
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "application/octet-stream"
            val name = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: "file"
            Triple(type, name, content.toByteArray(Charsets.ISO_8859_1))
        }
    }

    /** Keeps the uploaded file and returns its attachment: a new file name, its URL and type. */
    private fun Call.saveUpload(): JsonObject {
        val (type, name, bytes) = parts().firstOrNull() ?: throw Fail(400, "No file")
        val filename = UUID.randomUUID().toString() + name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        files[filename] = type to bytes
        return JsonObject().apply {
            addProperty("filename", filename)
            addProperty("url", base + "files/" + filename)
            addProperty("filetype", type)
        }
    }

    // ---- tokens ----

    private fun sign(userId: String, kind: String, seconds: Long): String {
        val claims = JWTClaimsSet.Builder().subject(userId).issuer(base).claim("typ", kind).jwtID(UUID.randomUUID().toString())
            .issueTime(Date()).expirationTime(Date(System.currentTimeMillis() + seconds * 1000)).build()
        return SignedJWT(JWSHeader(JWSAlgorithm.HS256), claims).apply { sign(MACSigner(secret)) }.serialize()
    }

    /** The user of a token this server signed, if it is of the given kind and not expired. */
    private fun verify(token: String?, kind: String): String? = runCatching {
        val jwt = SignedJWT.parse(token)
        val claims = jwt.jwtClaimsSet
        if (jwt.verify(MACVerifier(secret)) && claims.getStringClaim("typ") == kind && claims.expirationTime.after(Date())) claims.subject else null
    }.getOrNull()

    private fun authorize(exchange: HttpExchange): String {
        if (exchange.requestHeaders.getFirst("x-subscription-key") != SUBSCRIPTION_KEY) throw Fail(401, "Missing or wrong subscription key")
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        return verify(token, "access") ?: throw Fail(401, "Missing, invalid or expired access token")
    }

    /** The user of an identity token from the sign-in service: its subject, if it has not expired. */
    private fun assertionUser(assertion: String?): String? = runCatching {
        val claims = SignedJWT.parse(assertion).jwtClaimsSet
        claims.subject?.takeIf { claims.expirationTime?.after(Date()) ?: true }
    }.getOrNull()

    private fun tokenGrant(form: Map<String, String>): JsonObject {
        if (form["client_id"] != CLIENT_ID || form["client_secret"] != CLIENT_SECRET) throw Fail(401, "invalid_client")
        val userId = when (form["grant_type"]) {
            ASSERTION_GRANT_TYPE -> assertionUser(form["assertion"])
            "refresh_token" -> verify(form["refresh_token"], "refresh")
            "password" -> form["username"]?.takeIf { passwords[it] != null && passwords[it] == form["password"] }
            else -> throw Fail(400, "unsupported_grant_type")
        } ?: throw Fail(400, "invalid_grant")
        return JsonObject().apply {
            addProperty("access_token", sign(userId, "access", ACCESS_TOKEN_SECONDS))
            addProperty("refresh_token", sign(userId, "refresh", REFRESH_TOKEN_SECONDS))
            addProperty("token_type", "Bearer")
            addProperty("expires_in", ACCESS_TOKEN_SECONDS)
        }
    }

    // ---- JSON helpers ----

    private fun iso(t: Instant = Instant.now()): String = isoFormat.format(t)

    private fun newId() = UUID.randomUUID().toString()

    /** Content documents carry their times as epoch milliseconds (the app reads them with toLong()). */
    private fun millis() = System.currentTimeMillis()

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun obj(vararg pairs: Pair<String, Any?>) = gson.toJsonTree(mapOf(*pairs)).asJsonObject

    /** The user's time zone (their profile's locale), else this machine's. */
    private fun Call.zone(): ZoneId = runCatching {
        ZoneId.of(account.user!!.getAsJsonObject("applicationProfile").getAsJsonObject("locale").str("timeZone"))
    }.getOrDefault(ZoneId.systemDefault())

    /** Reads the forms of time the app sends: ISO with or without offset, or epoch milliseconds. */
    private fun Call.time(text: String?): Instant? = text?.let { s ->
        runCatching { OffsetDateTime.parse(s).toInstant() }.getOrNull()
            ?: runCatching { LocalDateTime.parse(s.removeSuffix("Z").substringBefore('.'), dayFormat).atZone(if (s.endsWith("Z")) ZoneOffset.UTC else zone()).toInstant() }.getOrNull()
            ?: s.toLongOrNull()?.let { Instant.ofEpochMilli(if (it < 100_000_000_000L) it * 1000 else it) }
    }

    /** Applies JSON Patch operations (add, replace, remove) to [target]. */
    private fun patch(target: JsonObject, patches: JsonArray): JsonObject {
        for (p in patches.map { it.asJsonObject }) {
            // Path segments are split on '/' with no decoding of ~1 and ~0, unlike JSON Patch, so
            // a key that holds '/' or '~' can't be reached. An empty path names the key "" on the
            // target, where JSON Patch takes it as the whole document.
            val keys = p.str("path")!!.trim('/').split('/')
            var node: JsonElement = target
            for (key in keys.dropLast(1)) {
                node = if (node.isJsonArray) node.asJsonArray[key.toInt()]
                else node.asJsonObject.let { o -> o.get(key)?.takeIf { it.isJsonObject || it.isJsonArray } ?: JsonObject().also { o.add(key, it) } }
            }
            val key = keys.last()
            val value = p.get("value") ?: JsonNull.INSTANCE
            // Only add, replace and remove are taken here; move, copy and test, which JSON Patch
            // also defines, end the request with 400. A replace of an absent object key adds it,
            // and a remove of an absent key does nothing, where JSON Patch treats both as errors.
            // Operations ahead of a failing one stay applied to the stored object.
            when (p.str("op")) {
                "remove" -> if (node.isJsonArray) node.asJsonArray.remove(key.toInt()) else node.asJsonObject.remove(key)
                "add" -> if (node.isJsonArray) { if (key == "-") node.asJsonArray.add(value) else node.asJsonArray.asList().add(key.toInt(), value) } else node.asJsonObject.add(key, value)
                "replace" -> if (node.isJsonArray) node.asJsonArray[key.toInt()] = value else node.asJsonObject.add(key, value)
                else -> throw Fail(400, "Unsupported patch op ${p.str("op")}")
            }
        }
        return target
    }

    private fun page(items: List<JsonElement>, pageIndex: Int, size: Int): JsonObject {
        val from = (pageIndex * size).coerceAtMost(items.size)
        val to = (from + size).coerceAtMost(items.size)
        return obj(
            "data" to JsonArray().apply { items.subList(from, to).forEach { add(it) } },
            "page" to obj("currentPage" to pageIndex, "pageSize" to size, "from" to from, "to" to to, "totalItems" to items.size,
                "lastPage" to maxOf(0, (items.size - 1) / size))
        )
    }

    /** Orders dotted version numbers ("1.7.5") by their parts. */
    private val versionOrder = Comparator<String?> { a, b ->
        val x = a.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        (0 until maxOf(x.size, y.size)).map { (x.getOrNull(it) ?: 0).compareTo(y.getOrNull(it) ?: 0) }.firstOrNull { it != 0 } ?: 0
    }

    /**
     * The newest of the [published] versions that is newer than the [current] one and matches it on the [keys], required if any
     * newer one is; null when there is none.
     */
    private fun newest(published: List<JsonObject>, current: JsonObject, vararg keys: String): JsonObject? {
        val newer = published.filter { p ->
            keys.all { p.str(it) == current.str(it) } && versionOrder.compare(p.str("version"), current.str("version")) > 0
        }
        return newer.maxWithOrNull(compareBy(versionOrder) { it.str("version") })?.deepCopy()
            ?.apply { addProperty("required", newer.any { it.get("required").asBoolean }) }
    }

    private fun <T> Map<String, T>.found(id: String): T = this[id] ?: throw Fail(404, "No $id")

    // ---- devices and readings ----

    private fun Call.registerDevice(hardwareId: String, onboardingStatus: String, link: JsonObject? = null): JsonObject {
        devices.values.firstOrNull { it.str("hardwareId") == hardwareId }?.let {
            if (it.str("userId") != userId) throw Fail(409, "Device $hardwareId is active on another account", 6006)
            return it
        }
        val now = iso()
        return obj(
            "id" to newId(), "hardwareId" to hardwareId, "status" to "ACTIVE", "networkSsids" to emptyList<Any>(),
            "onboardingStatus" to onboardingStatus, "product" to (link?.str("product") ?: "PETS"), "model" to (link?.str("model") ?: "PETS1"),
            "onboardingCreatedDateTime" to now, "onboardingUpdateDateTime" to now, "userId" to userId,
            "lineStatus" to obj("status" to "ACTIVE", "lastModifiedDate" to now), "onboardingMethod" to link?.str("onboardingMethod"),
            "lastCommunicationDateTime" to now, "offline" to false, "softwareWifiVersion" to (link?.str("softwareVersion") ?: ""),
            "softwareWifiVersionUpdatedDateTime" to now,
            "trackingModeData" to obj("trackingMode" to 0, "trackingModeText" to "NORMAL", "currentServerTime" to now)
        ).also { devices[it.str("id")!!] = it }
    }

    private fun registration(device: JsonObject) = obj(
        "id" to device.str("id"), "hardwareId" to device.str("hardwareId"), "userId" to device.str("userId"), "status" to device.str("status"),
        "onboardingStatus" to device.str("onboardingStatus"), "onboardingCreatedDateTime" to device.str("onboardingCreatedDateTime"),
        "onboardingUpdateDateTime" to device.str("onboardingUpdateDateTime"),
        "networkSsids" to device.getAsJsonArray("networkSsids").map { it.asJsonObject.str("name") }
    )

    private fun Call.device(id: String): JsonObject = devices[id]?.takeIf { it.str("userId") == userId } ?: throw Fail(404, "No device $id")

    /** The device with its latest reading of each sensor, as SensorData. */
    private fun deviceOut(device: JsonObject) = device.deepCopy().apply {
        val latest = JsonObject()
        readings.filter { it.str("deviceId") == device.str("id") }.forEach { r ->
            val key = r.str("type")!!.lowercase().replace("lostmode", "lostMode").replace("errorcode", "errorCode")
            latest.add(key, r)
        }
        add("latestSensors", latest)
        getAsJsonObject("trackingModeData").addProperty("currentServerTime", iso())
    }

    private fun Call.devicesOf(thing: JsonObject): List<String> =
        thing.getAsJsonArray("deviceHistory").map { it.asJsonObject.str("deviceId")!! }

    private fun Call.thingOut(thing: JsonObject) = thing.deepCopy().apply {
        add("currentDevice", str("currentDeviceId")?.let { devices[it] }?.let(::deviceOut))
        remove("currentDeviceId")
        add("geofences", JsonArray().apply {
            account.geofences.values.filter { it.get("allThings").asBoolean || it.getAsJsonArray("thingIds").any { t -> t.asString == thing.str("id") } }.forEach { add(it) }
        })
    }

    /**
     * Links the device of [link] to the thing, ending the association of the device it had. A REGISTER
     * identifier is a hardware id; a LINK_EXISTING one names the user's device by its id or its hardware id.
     */
    private fun Call.linkDevice(thing: JsonObject, link: JsonObject): JsonObject {
        val hardwareId = link.str("identifier")!!
        val device = if (link.str("kind") == "REGISTER") registerDevice(hardwareId, "ONBOARDED", link)
        else devices.values.firstOrNull { (it.str("id") == hardwareId || it.str("hardwareId") == hardwareId) && it.str("userId") == userId }
            ?: throw Fail(404, "Device $hardwareId is not registered", 6070)
        device.addProperty("onboardingStatus", "ONBOARDED")
        device.addProperty("onboardingUpdateDateTime", iso())
        link.str("onboardingMethod")?.let { device.addProperty("onboardingMethod", it) }
        val history = thing.getAsJsonArray("deviceHistory")
        history.map { it.asJsonObject }.filter { it.get("endDateTime").isJsonNull }.forEach { it.addProperty("endDateTime", iso()) }
        history.add(obj("deviceId" to device.str("id"), "startDateTime" to iso(), "endDateTime" to null))
        thing.addProperty("currentDeviceId", device.str("id"))
        thing.addProperty("modifiedDateTime", iso())
        return device
    }

    private fun Call.unlinkDevice(deviceId: String) = account.things.values.filter { it.str("currentDeviceId") == deviceId }.forEach { thing ->
        thing.remove("currentDeviceId")
        thing.getAsJsonArray("deviceHistory").map { it.asJsonObject }.filter { it.str("deviceId") == deviceId && it.get("endDateTime").isJsonNull }
            .forEach { it.addProperty("endDateTime", iso()) }
    }

    private fun reading(device: JsonObject, type: String, at: Instant, vararg values: Pair<String, Any?>) = obj(
        "id" to newId(), "deviceId" to device.str("id"), "hardwareId" to device.str("hardwareId"), "timestamp" to iso(at),
        "updateDate" to iso(), "dataSource" to "DEVICE", "type" to type, *values
    ).also { readings += it }

    /** Stores the readings of a ReportDeviceDataRequest and updates the geofence states of the device. */
    private fun Call.report(device: JsonObject, report: JsonObject) {
        fun JsonObject.at() = time(str("timestamp")) ?: Instant.now()
        report.getAsJsonObject("temperature")?.let {
            reading(device, "TEMPERATURE", it.at(), "sensorValue" to it.get("celsiusValue").asDouble, "sensorUnits" to "CELSIUS")
        }
        report.getAsJsonObject("device")?.let {
            reading(device, "DEVICE", it.at(), "manufacturer" to "", "modelNumber" to device.str("model"), "serialNumber" to device.str("hardwareId"),
                "currentTime" to iso(it.at()), "utcOffset" to "+00:00", "timezone" to "UTC", "batteryLevel" to it.get("batteryLevel")?.asInt,
                "batteryStatus" to it.get("batteryStatus")?.asInt, "firmwareVersion" to "", "hardwareVersion" to "", "softwareVersion" to "",
                "softwareWifiVersion" to device.str("softwareWifiVersion"), "errorCodes" to emptyList<Any>(), "deviceMode" to "NORMAL")
        }
        report.getAsJsonObject("activity")?.getAsJsonArray("increments")?.takeIf { it.size() > 0 }?.let { increments ->
            reading(device, "ACTIVITY", Instant.now(), "activityAttributes" to increments.map { it.asJsonObject }.map {
                obj("steps" to it.get("steps").asLong, "startTimestamp" to iso(it.at()), "duration" to it.get("duration").asLong)
            })
        }
        report.getAsJsonObject("location")?.let { l ->
            val location = reading(device, "LOCATION", l.at(), "latitude" to l.get("latitude").asDouble, "longitude" to l.get("longitude").asDouble,
                "altitude" to l.get("altitude").asDouble, "radius" to l.get("radius").asDouble, "speed" to l.get("speed").asDouble, "source" to "GPS")
            updateGeofenceStates(device, location)
        }
        device.addProperty("lastCommunicationDateTime", iso())
        device.addProperty("offline", false)
    }

    private fun distanceMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }

    private fun inside(geofence: JsonObject, lat: Double, lon: Double): Boolean {
        if (geofence.str("shape") == "CIRCLE") {
            val point = geofence.getAsJsonObject("point")
            return distanceMeters(lat, lon, point.get("latitude").asDouble, point.get("longitude").asDouble) <= geofence.get("radius").asDouble
        }
        val ring = geofence.getAsJsonObject("geometry").getAsJsonArray("coordinates").map { it.asJsonObject }
        var result = false
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[(i + ring.size - 1) % ring.size]
            val (ay, ax, by, bx) = listOf(a.get("latitude").asDouble, a.get("longitude").asDouble, b.get("latitude").asDouble, b.get("longitude").asDouble)
            if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) result = !result
        }
        return result
    }

    private fun Call.updateGeofenceStates(device: JsonObject, location: JsonObject) {
        val deviceId = device.str("id")!!
        val things = account.things.values.filter { it.str("currentDeviceId") == deviceId }.map { it.str("id") }
        account.geofences.values.filter { g ->
            g.get("allThings").asBoolean || g.getAsJsonArray("deviceIds").any { it.asString == deviceId } || g.getAsJsonArray("thingIds").any { it.asString in things }
        }.forEach { g ->
            val state = if (inside(g.getAsJsonObject("geofence"), location.get("latitude").asDouble, location.get("longitude").asDouble)) "INSIDE" else "OUTSIDE"
            g.getAsJsonObject("deviceGeofenceStates").addProperty(deviceId, state)
            g.getAsJsonObject("deviceGeofenceStatesInfo").add(deviceId, obj("cloud" to obj("state" to state, "timestamp" to location.str("timestamp"))))
        }
    }

    /** The thing's readings of one sensor type at or after [from] (and before [to]). */
    private fun Call.thingReadings(thing: JsonObject, type: String, from: Instant?, to: Instant? = null) = devicesOf(thing).let { ids ->
        readings.filter { r ->
            val at = Instant.parse(r.str("timestamp"))
            r.str("deviceId") in ids && r.str("type") == type && (from == null || !at.isBefore(from)) && (to == null || at.isBefore(to))
        }
    }

    /** DeviceActivity of the thing between two times: per day and hour, with weekly and monthly averages. */
    private fun Call.activity(thing: JsonObject, from: Instant?, to: Instant?): JsonObject {
        val zone = zone()
        val samples = thingReadings(thing, "ACTIVITY", null).flatMap { it.getAsJsonArray("activityAttributes").map { a -> a.asJsonObject } }
            .map { Triple(Instant.parse(it.str("startTimestamp")).atZone(zone), it.get("steps").asLong, it.get("duration").asLong) }
            .filter { (at) -> (from == null || !at.toInstant().isBefore(from)) && (to == null || at.toInstant().isBefore(to)) }
        val goal = thing.getAsJsonObject("goals")?.get("dailyActivityGoal")?.takeIf { !it.isJsonNull }?.asInt
        val days = samples.groupBy { it.first.toLocalDate() }.toSortedMap()
        val daily = days.map { (day, list) ->
            obj("date" to dayFormat.format(day.atStartOfDay()), "steps" to list.sumOf { it.second }, "secondsAppliedToGoal" to list.sumOf { it.third },
                "dailyGoal" to goal, "hourlyActivity" to list.groupBy { it.first.hour }.toSortedMap().map { (hour, h) ->
                    obj("hour" to hour, "steps" to h.sumOf { it.second }, "secondsAppliedToGoal" to h.sumOf { it.third })
                })
        }
        // the week and month starts in the form the app reads them: local midnight followed by ".000Z"
        fun averages(key: String, start: (LocalDate) -> LocalDate) = days.entries.groupBy { start(it.key) }.map { (first, list) ->
            obj(key to dayFormat.format(first.atStartOfDay()) + ".000Z", "average" to list.sumOf { e -> e.value.sumOf { it.third } }.toDouble() / list.size)
        }
        return obj(
            "earliestActivity" to (samples.minOfOrNull { it.first }?.let { iso(it.toInstant()) } ?: ""),
            "latestActivity" to (samples.maxOfOrNull { it.first }?.let { iso(it.toInstant()) } ?: ""),
            "dailyActivity" to daily,
            "weeklyAverages" to averages("weekStartDateTime") { it.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)) },
            "monthlyAverages" to averages("monthStartDateTime") { it.withDayOfMonth(1) }
        )
    }

    private fun Call.timelineOut(timeline: JsonObject, full: Boolean) = timeline.deepCopy().apply {
        if (!full) return@apply
        val thing = account.things[timeline.str("thingId")]
        val from = time(timeline.str("startDateTime"))
        val to = time(timeline.str("endDateTime"))
        add("locations", JsonArray().apply { thing?.let { thingReadings(it, "LOCATION", from, to).forEach(::add) } })
        add("petActivity", thing?.let { activity(it, from, to) })
    }

    // ---- catalog: what the backend itself holds ----

    private val terms = listOf("TERMS" to 1, "ICN" to 1)

    /** The support pages the app's settings link to (http://localhost:8088/pages/...), each a plain page titled by its name. */
    private val pages = listOf("customer-support.html", "do-not-sell.html", "privacy-center.html", "privacy-policy.html",
        "terms-and-conditions.html", "user-guide.pdf")

    private val breeds = listOf("DOG" to "Beagle", "DOG" to "Border Collie", "DOG" to "Labrador Retriever", "DOG" to "Mixed Breed",
        "CAT" to "Maine Coon", "CAT" to "Siamese", "CAT" to "Domestic Shorthair")

    init {
        // Tokens
        route("POST", "v1/authorization/oauth/token", open = true) { tokenGrant(parseForm(String(body, Charsets.UTF_8))) }

        // Configuration, terms and breeds
        route("GET", "v1/terms") { terms.map { (type, version) -> obj("type" to type, "version" to version, "htmlUrl" to "${base}v1/terms/$type/$version") } }
        route("GET", "v1/terms/{type}/{version}", open = true) { "<html><body><h1>${path[0]}</h1><p>Version ${path[1]}</p></body></html>" }
        route("GET", "v1/breeds") { breeds.mapIndexed { i, (type, name) -> obj("id" to "breed-${i + 1}", "petType" to type, "name" to name) } }
        route("GET", "v1/configuration/mobile/pets-android.json") {
            obj("reportIntervalMinimumSeconds" to 300, "bleScanIntervalSeconds" to 60, "reportTriggers" to obj(
                "locationChangeThresholdMeters" to 50, "activityUpdate" to true, "locationChangeThresholdUpdate" to true, "locationUpdate" to true,
                "batteryUpdate" to true, "temperatureUpdate" to true, "activityChangeThresholdSteps" to 100, "batteryChangeThresholdPercentHigh" to 5,
                "batteryChangeThresholdPercentLow" to 1, "batteryLevelThresholdLowToHigh" to 50))
        }
        route("POST", "v2/applications/version-check") {
            obj("currentVersion" to input, "applicationVersion" to newest(releases, input, "platform", "distributionChannel"))
        }
        route("POST", "v1/firmware/version-check") {
            firmwareChecks++
            obj("currentVersion" to input, "firmwareVersion" to newest(firmwares, input, "deviceModelType", "deviceComponent")
                ?.apply { addProperty("deviceId", input.str("deviceId")) })
        }
        route("GET", "/pages/{name}", open = true) {
            if (path[0] !in pages) throw Fail(404, "No page ${path[0]}")
            val title = path[0].substringBeforeLast('.').replace('-', ' ').replaceFirstChar { it.uppercase() }
            "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>"
        }
        route("GET", "/maps/api/directions/json", open = true) { DirectionsService.answer(query) }
        route("POST", "v2/applications/push-registration") { account.pushRegistrations[input.str("deviceToken")!!] = input; null }
        route("DELETE", "v2/applications/push-registration/{token}") { account.pushRegistrations.remove(path[0]) ?: throw Fail(404, "No registration"); null }
        route("GET", "files/{name}", open = true) { files[path[0]] ?: throw Fail(404, "No file") }

        // Users and notifications
        route("GET", "v2/users/full/current") { account.user ?: throw Fail(404, "No user") }
        route("POST", "v2/users/full") {
            input.also { user ->
                user.getAsJsonObject("userProfile").apply { addProperty("userId", userId); if (get("createdDateTime")?.isJsonNull != false) addProperty("createdDateTime", iso()) }
                user.getAsJsonObject("applicationProfile").apply { addProperty("userId", userId); addProperty("createdDateTime", iso()) }
                account.user = user
            }
        }
        route("PATCH", "v2/users/full/current") {
            val user = account.user ?: throw Fail(404, "No user")
            listOf("userProfile", "applicationProfile").forEach { part ->
                input.getAsJsonArray(part)?.let { patch(user.getAsJsonObject(part), it) }
                user.getAsJsonObject(part).addProperty("modifiedDateTime", iso())
            }
            user
        }
        route("POST", "v2/users/full/current/avatar") {
            val user = account.user ?: throw Fail(404, "No user")
            user.getAsJsonObject("userProfile").addProperty("avatarUrl", saveUpload().str("url"))
            null
        }
        route("DELETE", "v1/data-compliance/users") {
            devices.values.removeAll { it.str("userId") == userId }
            accounts.remove(userId)
            null
        }
        route("GET", "v1/users/notifications") {
            val from = time(query["start-date-time"])
            account.notifications.values.filter { n -> !n.get("deleted").asBoolean && (from == null || !Instant.parse(n.str("createdDateTime")).isBefore(from)) }
        }
        route("PATCH", "v1/users/notification/{id}") { patch(account.notifications.found(path[0]), json.asJsonArray) }
        route("POST", "v1/users/notifications/read") { json.asJsonArray.forEach { account.notifications[it.asString]?.addProperty("read", true) }; null }
        route("POST", "v1/operations/notify/user/{userId}") {
            val target = accounts[path[0]] ?: throw Fail(404, "No user ${path[0]}")
            val id = newId()
            target.notifications[id] = obj("id" to id, "createdDateTime" to iso(), "notificationType" to (input.str("name") ?: ""), "read" to false,
                "deleted" to false, "notificationData" to obj("notificationContent" to input, "notificationTargets" to target.pushRegistrations.keys.map {
                    obj("type" to "devices", "devices" to listOf(it), "tokenPlatform" to "ANDROID")
                }))
            null
        }

        // Things
        route("GET", "v1/things") {
            val from = time(query["start-date-time"])
            account.things.values.filter { from == null || !Instant.parse(it.str("modifiedDateTime")).isBefore(from) }.map { thingOut(it) }
        }
        route("POST", "v1/things") {
            val thing = input
            val link = thing.remove("deviceLinkOperation")?.takeIf { it.isJsonObject }?.asJsonObject
            val now = iso()
            thing.addProperty("id", newId())
            thing.addProperty("status", "ACTIVE")
            thing.addProperty("safezone", false)
            thing.addProperty("createdDateTime", now)
            thing.addProperty("modifiedDateTime", now)
            thing.add("deviceHistory", JsonArray())
            link?.let { linkDevice(thing, it) }
            account.things[thing.str("id")!!] = thing
            thingOut(thing)
        }
        route("PUT", "v1/things") {
            val update = input
            val thing = account.things.found(update.remove("thingId").asString)
            update.entrySet().forEach { (k, v) -> thing.add(k, v) }
            thing.addProperty("modifiedDateTime", iso())
            thingOut(thing)
        }
        route("GET", "v1/things/{id}") { thingOut(account.things.found(path[0])) }
        route("DELETE", "v1/things/{id}") { account.things.remove(path[0]) ?: throw Fail(404, "No thing ${path[0]}"); null }
        route("POST", "v1/things/{id}/avatar") { account.things.found(path[0]).addProperty("avatarUrl", saveUpload().str("url")); null }
        route("DELETE", "v1/things/{id}/avatar") { account.things.found(path[0]).add("avatarUrl", JsonNull.INSTANCE); null }
        route("GET", "v1/things/{id}/activity") { activity(account.things.found(path[0]), time(query["start-date-time"]), time(query["end-date-time"])) }
        route("GET", "v1/things/{id}/sensors/{type}/history") {
            // the day (24 hours) from the start: the app asks for one day of its day view at a time
            val from = time(query["start-date-time"])
            thingReadings(account.things.found(path[0]), path[1].uppercase(), from, from?.plusSeconds(24 * 3600))
        }
        route("POST", "v1/things/{id}/current-device") { registration(linkDevice(account.things.found(path[0]), input)) }

        // Devices
        route("POST", "v1/devices") { listOf(registration(registerDevice(input.str("hardwareId")!!, "ONBOARDING"))) }
        route("DELETE", "v1/devices/{id}") { device(path[0]); unlinkDevice(path[0]); devices.remove(path[0]); null }
        route("PATCH", "v1/devices/{id}") { patch(device(path[0]), json.asJsonArray); null }
        route("GET", "v1/devices/{id}/sensors") {
            val device = deviceOut(device(path[0]))
            obj("deviceId" to device.str("id"), "hardwareId" to device.str("hardwareId"), "deviceType" to device.str("model"), "sensors" to device.get("latestSensors"))
        }
        route("PUT", "v1/devices/{id}/sensors/lost") {
            val device = device(path[0])
            val on = input.get("onOff").asBoolean
            reading(device, "LOSTMODE", Instant.now(), "onOff" to if (on) "ON" else "OFF", "mode" to "COMMAND")
            device.add("lostModeData", obj("lostModeCommandEnabled" to on, "lostModeCommandEnabledDateTime" to iso(),
                "locationSensorData" to readings.filter { it.str("deviceId") == device.str("id") && it.str("type") == "LOCATION" }.takeLast(1)))
            null
        }
        route("POST", "v1/hardware/{imei}/sensors") {
            report(devices.values.firstOrNull { it.str("hardwareId") == path[0] && it.str("userId") == userId } ?: throw Fail(404, "No device ${path[0]}", 6070), input)
            null
        }

        // Geofences
        route("GET", "v1/geo-fences") { account.geofences.values.toList() }
        route("GET", "v1/geo-fences/{deviceId}") {
            val things = account.things.values.filter { it.str("currentDeviceId") == path[0] }.map { it.str("id") }
            account.geofences.values.filter { g ->
                g.get("allThings").asBoolean || g.getAsJsonArray("deviceIds").any { it.asString == path[0] } || g.getAsJsonArray("thingIds").any { it.asString in things }
            }
        }
        route("POST", "v1/geo-fences") {
            if (account.geofences.values.any { it.str("name") == input.str("name") }) throw Fail(400, "Geofence name exists", 3005)
            val now = iso()
            input.apply {
                addProperty("id", newId()); addProperty("userId", userId); addProperty("partnerId", "")
                addProperty("timeZone", zone().id); add("deviceGeofenceStates", JsonObject()); add("deviceGeofenceStatesInfo", JsonObject())
                addProperty("createdDateTime", now); addProperty("modifiedDateTime", now)
                account.geofences[str("id")!!] = this
            }
        }
        route("PUT", "v1/geo-fences/{id}") {
            account.geofences.found(path[0]).apply {
                input.entrySet().forEach { (k, v) -> add(k, v) }
                addProperty("modifiedDateTime", iso())
            }
        }
        route("DELETE", "v1/geo-fences/{id}") { account.geofences.remove(path[0])?.apply { addProperty("status", "DELETED") } ?: throw Fail(404, "No geofence") }

        // Calendar
        route("GET", "v1/calendar") {
            val from = time(query["start-date-time"])
            val to = time(query["end-date-time"])
            val events = account.calendar.values.filter { e ->
                val start = time(e.str("startDateTime"))
                (query["thing-id"] == null || e.str("thingId") == query["thing-id"]) && (query["event-type"] == null || e.str("type") == query["event-type"]) &&
                    (from == null || start == null || !start.isBefore(from)) && (to == null || start == null || start.isBefore(to))
            }.sortedBy { time(it.str("startDateTime")) }
            page(events, query["page"]?.toInt() ?: 0, query["size"]?.toInt() ?: 100)
        }
        route("POST", "v1/calendar/appointment") { input.apply { addProperty("id", newId()); addProperty("userId", userId); account.calendar[str("id")!!] = this }; null }
        route("POST", "v1/calendar/reminder") { input.apply { addProperty("id", newId()); addProperty("userId", userId); account.calendar[str("id")!!] = this } }
        route("PATCH", "v1/calendar/{id}") { patch(account.calendar.found(path[0]), json.asJsonArray) }
        route("DELETE", "v1/calendar/{id}") { account.calendar.remove(path[0]) ?: throw Fail(404, "No event"); null }

        // Content documents
        route("POST", "v1/content") {
            input.apply {
                addProperty("id", newId()); addProperty("userId", userId); addProperty("createdDateTime", millis()); addProperty("modifiedDateTime", millis())
                if (get("attachments")?.isJsonArray != true) add("attachments", JsonArray())
                account.contents[str("id")!!] = this
            }
        }
        route("GET", "v1/content") {
            val docs = account.contents.values.filter { (query["thing-id"] == null || it.str("thingId") == query["thing-id"]) && (query["type"] == null || it.str("type") == query["type"]) }
            page(docs, 0, maxOf(docs.size, 1))
        }
        route("GET", "v1/content/{id}") { account.contents.found(path[0]) }
        route("PATCH", "v1/content/{id}") { patch(account.contents.found(path[0]), json.asJsonArray).apply { addProperty("modifiedDateTime", millis()) } }
        route("DELETE", "v1/content/{id}") { account.contents.remove(path[0]) ?: throw Fail(404, "No content"); null }
        route("POST", "v1/content/{id}/attachments") {
            account.contents.found(path[0]).apply { getAsJsonArray("attachments").add(saveUpload()); addProperty("modifiedDateTime", millis()) }
        }
        route("POST", "v1/content/{id}/thumbnail") { account.contents.found(path[0]).apply { add("thumbnail", saveUpload()); addProperty("modifiedDateTime", millis()) } }
        route("DELETE", "v1/content/{id}/attachments/{filename}") {
            val attachments = account.contents.found(path[0]).getAsJsonArray("attachments")
            if (!attachments.asList().removeIf { it.asJsonObject.str("filename") == path[1] }) throw Fail(404, "No attachment ${path[1]}")
            files.remove(path[1])
            null
        }

        // Timelines
        route("POST", "v1/timelines") {
            val request = input
            val thing = account.things.found(request.str("thingId")!!)
            val content = obj("id" to newId(), "type" to "TIMELINE_PHOTO", "userId" to userId, "thingId" to thing.str("id"), "title" to request.str("name"),
                "notes" to null, "attachments" to emptyList<Any>(), "createdDateTime" to millis(), "modifiedDateTime" to millis())
            account.contents[content.str("id")!!] = content
            val timeline = request.apply { addProperty("id", newId()); addProperty("userId", userId); addProperty("contentId", content.str("id")) }
            account.timelines[timeline.str("id")!!] = timeline
            timelineOut(timeline, true)
        }
        route("GET", "v1/timelines") {
            val list = account.timelines.values.filter { query["thing-id"] == null || it.str("thingId") == query["thing-id"] }
                .sortedByDescending { time(it.str("startDateTime")) }.take(query["size"]?.toInt() ?: Int.MAX_VALUE)
            obj("data" to list.map { timelineOut(it, false) })
        }
        route("GET", "v1/timelines/{id}") { timelineOut(account.timelines.found(path[0]), true) }
        route("PATCH", "v1/timelines/{id}") { timelineOut(patch(account.timelines.found(path[0]), json.asJsonArray), true) }
        route("DELETE", "v1/timelines/{id}") {
            val timeline = account.timelines.remove(path[0]) ?: throw Fail(404, "No timeline")
            account.contents.remove(timeline.str("contentId"))
            null
        }
    }
}
