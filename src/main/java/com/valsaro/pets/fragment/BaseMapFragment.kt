package com.valsaro.pets.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.akexorcist.googledirection.model.Direction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.valsaro.pets.R
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.geofence.GeofenceData
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.GPSTracker
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.toLatLng
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Top-level, so every fragment in this package shares one icon size.
 */
const val DEFAULT_PET_ICON_SIZE = 35

/**
 * Base of the screens that show a Google map in the child fragment R.id.mapFragment: the map once
 * it is ready, the user's and the pets' markers, safe zone circles, camera moves and directions.
 */
open class BaseMapFragment : BaseTrackFragment() {

    /**
     * The map of this screen. data emits the GoogleMap once it is ready; work chained on it waits
     * until then (and never runs where the map cannot load).
     */
    class LazyMap {
        private val ready = SingleSubject.create<GoogleMap>()
        val data: Single<GoogleMap> = ready.hide()
        internal fun set(googleMap: GoogleMap) {
            if (!ready.hasValue()) ready.onSuccess(googleMap)
        }
    }

    val map = LazyMap()

    /**
     * Pet markers, keyed by the id of the pet's current device.
     */
    val markers = HashMap<String?, Marker>()

    var locationMarker: Marker? = null

    lateinit var locationManager: GPSTracker

    var mFusedLocationProviderClient: FusedLocationProviderClient? = null

    private val geofenceCircles = mutableListOf<Circle>()

    private var pendingLocation: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationManager = GPSTracker(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        locationManager.stopUpdates()
    }

    /**
     * Binds the map fragment of the layout. With showCurrentLocation the user's position is
     * followed on the map (setupCurrentLocation); setupTracking then places what the screen
     * tracks.
     */
    fun initMap(showCurrentLocation: Boolean = true) {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        (childFragmentManager.findFragmentById(R.id.mapFragment) as? SupportMapFragment)?.getMapAsync { googleMap ->
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.uiSettings.isMyLocationButtonEnabled = false
            map.set(googleMap)
        }
        if (showCurrentLocation) {
            locationManager.startUpdates()
            setupCurrentLocation()
        }
        setupTracking()
    }

    /**
     * Keeps a "your location" marker on the user's position.
     */
    open fun setupCurrentLocation() {
        locationManager.location.bind { location: Location ->
            val latLng = location.toLatLng()
            if (locationMarker == null) {
                val first = pendingLocation == null
                pendingLocation = latLng
                if (first) addMarker(R.drawable.ic_location_tracking, latLng)
                    .doOnSuccess {
                        it.title = getString(R.string.your_location)
                        pendingLocation?.let { p -> it.position = p }
                        pendingLocation = null
                        locationMarker = it
                    }.doOnDispose { pendingLocation = null }.subscribe().disposedBy(bag)
            } else {
                locationMarker?.position = latLng
            }
        }
    }

    /**
     * Places what the screen tracks; called once from initMap.
     */
    open fun setupTracking() {
    }

    @JvmName("bindObservable") fun <T> Observable<T>.bind(consumer: (T) -> Unit) = bind(this, consumer)

    fun addMarker(@DrawableRes icon: Int, latLng: LatLng, zIndex: Float = 0f): Single<Marker> {
        return map.data.map { googleMap ->
            googleMap.addMarker(
                MarkerOptions().position(latLng).zIndex(zIndex).icon(makeIcon(icon, DEFAULT_PET_ICON_SIZE))
            )!!
        }
    }

    /**
     * Adds (or replaces) the pet's marker, keyed by its device id, and puts the pet's avatar on it
     * with a border: neon green while the pet is in lost mode, white otherwise.
     */
    fun addPetMarker(
        pet: AddPet,
        latLng: LatLng,
        lostMode: Boolean = false,
        jumpToLatLng: Boolean = false,
        title: String? = null
    ) {
        map.data.doOnSuccess { googleMap ->
            markers.remove(pet.currentDevice?.id)?.remove()
            val marker = googleMap.addMarker(
                MarkerOptions().position(latLng).title(title ?: pet.name).zIndex(10f)
            ) ?: return@doOnSuccess
            markers[pet.currentDevice?.id] = marker
            val size = ConversionUtil.dpToPx(DEFAULT_PET_ICON_SIZE)
            val borderColor = if (lostMode) requireContext().getColor(R.color.neonGreen) else Color.WHITE
            Glide.with(this)
                .asBitmap()
                .load(pet.avatarUrl)
                .apply(RequestOptions().error(R.drawable.pet_placeholder))
                .apply(RequestOptions.circleCropTransform())
                .into(object : SimpleTarget<Bitmap>(size, size) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource.createBitmapWithBorder(BITMAP_BORDER_RADIUS, borderColor)))
                    }

                    override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                        marker.setIcon(makeIcon(R.drawable.pet_placeholder, DEFAULT_PET_ICON_SIZE))
                    }
                })
            if (jumpToLatLng) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM))
            }
            if (title != null) {
                marker.showInfoWindow()
            }
        }.subscribe().disposedBy(bag)
    }

    /**
     * Draws a circular safe zone; zones without a centre or radius are skipped.
     */
    fun addGeofenceToMap(geofence: GeofenceData?) {
        val latitude = geofence?.point?.latitude ?: return
        val longitude = geofence.point?.longitude ?: return
        val radius = geofence.radius ?: return
        map.data.doOnSuccess { googleMap ->
            val color = requireContext().getColor(R.color.brandMagenta)
            googleMap.addCircle(
                CircleOptions()
                    .center(LatLng(latitude, longitude))
                    .radius(radius)
                    .strokeColor(color)
                    .strokeWidth(4f)
                    .fillColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)))
            )?.let { geofenceCircles.add(it) }
        }.subscribe().disposedBy(bag)
    }

    fun makePawPrintIcon(@DrawableRes icon: Int): BitmapDescriptor = makeIcon(icon, 12)

    private fun makeIcon(@DrawableRes icon: Int, sizeDp: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(requireContext(), icon)!!
        val width = ConversionUtil.dpToPx(sizeDp)
        val height = ConversionUtil.dpToPx(sizeDp)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Moves the camera to latLng at the default zoom once the map is ready. Returns the move, or
     * null when there is no point to move to.
     */
    fun moveCamera(latLng: LatLng?): Single<Unit>? {
        latLng ?: return null
        val move = map.data.map { it.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM)) }.cache()
        move.subscribe({}, {}).disposedBy(bag)
        return move
    }

    /**
     * Shows all the points: one point is centred at the default zoom, several are fitted in.
     */
    fun zoomTo(points: List<LatLng>, animate: Boolean) {
        if (points.isEmpty()) return
        map.data.doOnSuccess { googleMap ->
            val update = if (points.size == 1) {
                CameraUpdateFactory.newLatLngZoom(points[0], DEFAULT_ZOOM)
            } else {
                val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
                CameraUpdateFactory.newLatLngBounds(bounds, ConversionUtil.dpToPx(60))
            }
            if (animate) googleMap.animateCamera(update) else googleMap.moveCamera(update)
        }.subscribe().disposedBy(bag)
    }

    /**
     * Brings the user and the pets on the map into view.
     */
    fun centerMe(animate: Boolean) {
        zoomTo(listOfNotNull(locationMarker?.position) + markers.values.map { it.position }, animate)
    }

    /**
     * Asks the Directions API for a route from origin to destination, by car or on foot.
     */
    fun getDirections(origin: LatLng, destination: LatLng, driving: Boolean): Single<Direction> {
        val url = getString(R.string.directions_api_url).toHttpUrl().newBuilder()
            .addQueryParameter("origin", "${origin.latitude},${origin.longitude}")
            .addQueryParameter("destination", "${destination.latitude},${destination.longitude}")
            .addQueryParameter("mode", if (driving) "driving" else "walking")
            .addQueryParameter("key", getString(R.string.google_maps_key))
            .build()
        return Single.fromCallable {
            directionsClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                Gson().fromJson(response.body!!.charStream(), Direction::class.java)
            }
        }.subscribeOn(Schedulers.io())
    }

    companion object {
        private val directionsClient = OkHttpClient()
    }
}
