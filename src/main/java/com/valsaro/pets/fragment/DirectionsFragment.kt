/*
 * Shows the route on a map from the user's current position to a tracked pet's last reported
 * location, and guides the user along it with turn instructions, remaining distance, duration and
 * arrival time. onCreate reads the arguments written by newInstance. onCreateView then resolves
 * the pet, wires the walk/drive tabs and location updates, and binds the three navigation states
 * held in vm.nav_state. fetchNewDirections requests directions only outside the INIT state, and
 * each result replaces currentRoute, remainingRouteSteps and the drawn polyline.
 * updateRemainingRouteSteps drops steps the user has passed, and updateIncrementalTrackingInfo
 * recomputes the labels and trims the drawn path; both read lastUserLocation with !!. Location
 * updates are registered in onResume or after a permission grant, and removed in onStop and
 * onDestroy.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.akexorcist.googledirection.model.Direction
import com.akexorcist.googledirection.model.Leg
import com.akexorcist.googledirection.model.Route
import com.akexorcist.googledirection.model.Step
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.gson.Gson
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import com.google.maps.android.geometry.Point
import com.instabug.crash.CrashReporting
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.LocationPermission
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user.UserPatch
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.activity.SafeZoneActivity
import com.valsaro.pets.databinding.FragmentDirectionsBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.directiontracking.TrackingViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.RxUtils
import com.valsaro.pets.util.SuperLog
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan
import uk.co.chrisjenx.calligraphy.TypefaceUtils

/**
 * Subscriptions go into bag, which onDestroy disposes, or into compositeDisposable; neither is
 * declared in this class, and map is also used from the BaseMapFragment side.
 */
class DirectionsFragment : BaseMapFragment() {
    /**
     * The pet being shown. onCreateView looks it up in UserDefaults by the id of petToCheck, and
     * falls back to the first stored pet when no id matches; it stays null if the list is empty.
     */
    var pet: AddPet? = null
    /**
     * Pet read from the PET_TO_CHECK argument; only its id is used, to find the stored copy.
     */
    private var petToCheck: AddPet? = null
    lateinit var geocoder: Geocoder
    private var mHandler: Handler? = null

    /**
     * Latest sensor snapshot, decoded from the JSON argument in onCreate. Its location is the
     * route destination and the share target, and it is read with !! on sensors and location.
     */
    var trackingData: TrackingData? = null

    /**
     * Points of the route line currently drawn, stored by showPath. updatePath reads it with !!,
     * so it must only run after a route has been shown.
     */
    private var lastPath: MutableList<LatLng>? = null

    private var locationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null

    private var mFusedLocationClient: FusedLocationProviderClient? = null

    lateinit var binding: FragmentDirectionsBinding
    /**
     * First route of the last successful directions response. While it is null,
     * shouldFetchDirections returns true and updateRemainingRouteSteps does nothing;
     * restartDirections resets it to force a refetch.
     */
    var currentRoute: Route? = null
    var skipNextUpdate: Boolean = false
    /**
     * Read from the INTENT_TO_STOP argument in onCreate.
     */
    var intentToStop = false
    var skipSettingIcon: Boolean = false
    /**
     * Marker at the route start; restartDirections moves it to lastUserLocation, and it is hidden
     * while NAVIGATING.
     */
    var locationRouteStart: Marker? = null
    /**
     * Most recent user position. restartDirections and fetchNewDirections return early while it is
     * null, and the progress methods read it with !!.
     */
    var lastUserLocation: LatLng? = null

    // distance in meters, determines how oftne to change to next step along route
    private val significantDistanceFromWaypoint = 35.0
    // distance in meters from a point on route
    private val significantDistanceFromRoute = 45.0

    /**
     * Size of the virtual canvas used by coordinateToPoint and pointToCoordinate. The conversion
     * round-trips exactly only while width equals height, because coordinateToPoint scales y by
     * the width.
     */
    private val projectedMapWidth = 200.0
    private val projectedMapHeight = 200.0

    /**
     * Passed as smallestDisplacement, so updates closer than 10 meters apart are not delivered.
     */
    private val locationAccuracy = 10f // in Meters

    /**
     * Set while the share chooser opens, so repeated taps within the 1500 ms delay do nothing.
     */
    private var ignoreShare: Boolean = false

    /**
     * Holds the walk/drive choice (driving) and the navigation state (nav_state) that
     * setupNavigationControl reacts to; it is given the tracking data in onCreateView.
     */
    val vm = TrackingViewModel()

    /**
     * Polylines currently on the map; they are removed and the list cleared before a new line is
     * drawn, so only the latest path shows.
     */
    private val routeMarkers = ArrayList<Polyline>()

    /**
     * Steps of the first leg still ahead of the user, index 0 being the step in progress; the
     * distance, duration, instructions and path trimming all derive from it.
     */
    private val remainingRouteSteps = ArrayList<Step>()

    private var lastPetLocation: LatLng? = null

    /**
     * From the GO_TO_NAVIGATION argument; when true, onCreateView enters PRE_NAVIGATE right away.
     */
    private var goToNavigation: Boolean = false

    /**
     * Ensures petNearByEvent fires at most once per fragment instance.
     */
    private var isNearByEventFired = false

    /**
     * Reads the arguments written by newInstance. The tracking data round-trips through Gson, so a
     * null value stored as JSON null comes back null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            petToCheck = this.getParcelable(PET_TO_CHECK)
            trackingData = Gson().fromJson(this.getString(PET_TRACKING_DATA), TrackingData::class.java)
            goToNavigation = this.getBoolean(GO_TO_NAVIGATION)
            intentToStop = this.getBoolean(INTENT_TO_STOP)
        }

        geocoder = Geocoder(context, Locale.getDefault())
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        pet = UserDefaults.instance.petList.find { it.id == petToCheck?.id } ?: UserDefaults.instance.petList.firstOrNull()
        // vm receives the tracking data before onTabTapped reads vm.driving, and the binding must
        // exist before any control is looked up in it.
        vm.accept(trackingData)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_directions, container, false)
        binding.selectedPet = pet

        // The last-known-location button is enabled only when the pet's device is known and not
        // offline; a missing pet or device disables it.
        val offline = pet?.currentDevice?.offline
        if (offline != null) {
            binding.directionsControl.findViewById<Button>(R.id.last_known_location).isEnabled = !offline
        } else {
            binding.directionsControl.findViewById<Button>(R.id.last_known_location).isEnabled = false
        }
        binding.directionsToolbar.visibility = View.VISIBLE

        binding.directionsToolbar.findViewById<ImageView>(R.id.toolbar_back_arrow)?.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        initMap()
        bindDisplayedValues()
        // Selects walk (1) unless vm already says driving (0); onTabTapped restarts directions
        // only if this changes the mode.
        onTabTapped(if (vm.driving.value != true) 1 else 0)
        setupLocationListener()
        setupNavigationControl()

        if (goToNavigation) {
            startNavigation()
        }

        return binding.root
    }

    /**
     * Asks for high-accuracy updates about every second, at least 10 meters apart, delivered to a
     * DirectionsFragmentLocationCallback holding this fragment. Without fine-location permission
     * it requests the permission instead, and registration continues in onRequestPermissionsResult
     * under REQUEST_PERMISSION_CODE.
     */
    fun setupLocationListener() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = locationAccuracy
            interval = 1000
        }

        locationCallback = DirectionsFragmentLocationCallback(this)

        if (PermissionsUtil.checkPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mFusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback!!, null /* Looper */)
        } else {
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_PERMISSION_CODE
            )
        }
    }

    /**
     * On a grant, it re-checks fine and coarse permission and logs a decline if neither is held.
     * Otherwise it logs acceptance, records the acceptance time on the user through a JSON Patch
     * replace of /locationPermissions, and starts location updates. An empty or denied result only
     * logs the decline.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requireActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && requireActivity()
                                    .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                    ) {
                        Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                        return
                    }
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_ACCEPT.eventType)
                    // The patch subscription goes into bag so it is disposed with the fragment;
                    // results go to PatchUserSuccessConsumer and PatchUserErrorConsumer.
                    bag.add(serviceProvider.platformProvider.patchUser(UserPatch(listOf(), listOf(JsonPatch(
                            JsonPatch.Op.REPLACE,
                            "/locationPermissions",
                            LocationPermission(acceptedDateTime = System.currentTimeMillis())
                    )))).subscribe(PatchUserSuccessConsumer, PatchUserErrorConsumer))

                    // setupLocationListener created locationRequest and locationCallback before
                    // requesting permission, so the !! holds on that path.
                    mFusedLocationClient!!.requestLocationUpdates(locationRequest!!, locationCallback!!, null /* Looper */)
                } else {
                    Analytics.trackEvent(AnalyticsKeys.LOCATION_REQUEST_DECLINE.eventType)
                    SuperLog.dTag(javaClass.simpleName, "Permission denied")
                }
            }
        }
    }

    override fun setupCurrentLocation() {
        locationManager.location
                .bind(CurrentLocationHandler(this))
    }

    /**
     * Hides the activity toolbar in favour of the directions toolbar, titled with the pet name or
     * the generic title. Re-registers the location updates that onStop removed, provided setup
     * finished and fine permission is held.
     */
    override fun onResume() {
        super.onResume()
        hideDefaultToolBar()
        requireView().findViewById<View>(R.id.directions_toolbar).findViewById<TextView>(R.id.toolbar_directions_textview).text = pet?.name ?: getString(R.string.directions)
        requireView().findViewById<View>(R.id.directions_toolbar).findViewById<TextView>(R.id.toolbar_directions_textview).contentDescription = pet?.name ?: getString(R.string.directions)
        if (locationRequest != null && locationCallback != null && PermissionsUtil.checkPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mFusedLocationClient?.requestLocationUpdates(locationRequest!!, locationCallback!!, null /* Looper */)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // bag is disposed only here, so its subscriptions, including the tracking poll, keep
        // running after onStop until the fragment is destroyed.
        mFusedLocationClient?.removeLocationUpdates(locationCallback!!)
        bag.dispose()
    }

    /**
     * Stops location updates while the fragment is not visible, and onResume restarts them; the
     * activity toolbar is restored here and again in onDetach.
     */
    override fun onStop() {
        super.onStop()
        if (locationCallback != null) {
            mFusedLocationClient?.removeLocationUpdates(locationCallback!!)
        }
        showDefaultToolBar()
    }

    override fun onDetach() {
        super.onDetach()
        showDefaultToolBar()
    }

    fun hideDefaultToolBar() {
        requireActivity().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
    }

    fun showDefaultToolBar() {
        requireActivity().findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
    }

    companion object {
        private const val EXTRA_TRACKING_DATA = "EXTRA_TRACKING_DATA"

        /**
         * Meters-to-miles factor; every distance label is shown in miles with two decimals.
         */
        private const val M_TO_MILE = 0.000621371
        private const val M_TO_KM = 0.0001

        /**
         * Matched in onRequestPermissionsResult.
         */
        private const val REQUEST_PERMISSION_CODE = 10000

        private const val PET_TO_CHECK = "PET_TO_CHECK"
        private const val PET_TRACKING_DATA = "PET_TRACKING_DATA"
        private const val GO_TO_NAVIGATION = "GO_TO_NAVIGATION"
        private const val INTENT_TO_STOP = "INTENT_TO_STOP"
        private const val TRACKING_TIMEOUT = 19L

        /**
         * Stores the tracking data as JSON and the pet as a parcelable. If putParcelable throws,
         * the failure is reported and the pet is left out, so onCreateView falls back to the first
         * stored pet.
         */
        fun newInstance(trackingData: TrackingData?, pet: AddPet?, intentToStop: Boolean = false, goToNavigation: Boolean = false): DirectionsFragment {
            return DirectionsFragment().apply {
                arguments = Bundle().apply {
                    this.putString(PET_TRACKING_DATA, Gson().toJson(trackingData))
                    try {
                        this.putParcelable(PET_TO_CHECK, pet)
                    } catch (e: Exception) {
                        CrashReporting.reportException(Exception("DirectionsFragment.newInstance. Exception while parceling pet $pet"))
                    }
                    this.putBoolean(INTENT_TO_STOP, intentToStop)
                    this.putBoolean(GO_TO_NAVIGATION, goToNavigation)
                }
            }
        }

        /**
         * Maps a step's maneuver string to its arrow drawable and is built anew on each call;
         * callers fall back to ic_go_forward for a null or unlisted maneuver.
         */
        private fun iconMap(): Map<String, Int> {
            return hashMapOf<String, Int>().apply {
                put("turn-slight-left", R.drawable.ic_slight_left)
                put("turn-sharp-left", R.drawable.ic_sharp_left)
                put("turn-left", R.drawable.ic_turn_left)
                put("uturn-left", R.drawable.ic_left_turnaround)
                put("turn-slight-right", R.drawable.ic_slight_right)
                put("turn-sharp-right", R.drawable.ic_sharp_right)
                put("turn-right", R.drawable.ic_turn_right)
                put("uturn-right", R.drawable.ic_right_turnaround)
                put("straight", R.drawable.ic_go_forward)
                put("ramp-left", R.drawable.ic_ramp_left)
                put("ramp-right", R.drawable.ic_ramp_right)
                put("merge", R.drawable.ic_merge)
                put("fork-left", R.drawable.ic_fork_left)
                put("fork-right", R.drawable.ic_fork_right)
                put("ferry", R.drawable.ic_ferry)
                put("ferry-train", R.drawable.ic_train)
                put("roundabout-left", R.drawable.ic_roundabout_left)
                put("roundabout-right", R.drawable.ic_roundabout_right)
            }
        }
    }

    private fun bindDisplayedValues() {
        // A null pet passes null as the name argument to the format.
        binding.directionsControl.findViewById<TextView>(R.id.tracking_mode_desc).text = getString(R.string.tracking_mode_desc, pet?.name)
    }

    private fun sharePetLocation() {
        // The share event is tracked before the guards, so it is logged even when the tap is
        // ignored. The share text uses the pet name, or "Pet", together with the tracked latitude
        // and longitude.
        Analytics.trackEvent(AnalyticsKeys.TRACK_DIRECTIONS_SHARE.eventType)
        if (trackingData == null || ignoreShare) return

        val formatUri = String.format(getString(R.string.share_location_text_uri),
                pet?.name ?: "Pet",
                trackingData!!.sensors!!.location!!.latitude,
                trackingData!!.sensors!!.location!!.longitude)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, formatUri)
        val chooserIntent =
                Intent.createChooser(shareIntent, getString(R.string.share_via))
        // Ignore further share taps until the delay below resets the flag
        ignoreShare = true
        startActivity(chooserIntent)
        // RxUtils.delay is given 1500 ms and a runnable that clears the flag, re-enabling sharing.
        RxUtils.delay(1500, Runnable {
            ignoreShare = false
        })
    }

    /**
     * Forces a fresh route from the user's current position, since clearing currentRoute makes
     * shouldFetchDirections return true; it does nothing until a user location is known.
     */
    private fun restartDirections() {
        if (lastUserLocation == null) return
        lastPetLocation = null
        currentRoute = null
        locationRouteStart?.position = lastUserLocation!!
        fetchNewDirections()
    }

    // ------------------------------------------------------------------------------------------------
    // region Backend calls
    // ------------------------------------------------------------------------------------------------

    override fun setupTracking() {
        // Runs with the pet as receiver. It loads the device's geofences onto the map, ignoring
        // errors, then places the pet marker at the tracked location, flagged lost when lostMode
        // is ON.
        pet?.run {
            if (currentDevice != null) {
                serviceProvider.platformProvider.getGeofences(currentDevice!!.id)
                    .subscribe({
                        it.forEach {
                            addGeofenceToMap(it.geofence.toAppVersion())
                        }
                    }, {})
                    .disposedBy(compositeDisposable)
            }

            trackingData?.also { trackingData ->

                val latLng = LatLng(trackingData.sensors!!.location!!.latitude, trackingData.sensors!!.location!!.longitude)
                addPetMarker(this, latLng, trackingData.sensors?.lostMode?.onOff == OnOff.ON.name)

                // Polls every 10 seconds after a first tick at 1 second, counting on an io thread
                // and handling ticks on the main thread; TrackingTimerNext receives both the pet
                // and this fragment.
                bag.add(Observable.interval(1000, 10000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TrackingTimerNext(this@run, this@DirectionsFragment),
                                TrackingTimerError(this@run, this@DirectionsFragment)))
            }
        }
    }

    fun callGetTrackingData(numCalls: Long) {
        // Both pet and its current device must be non-null here. Results go to
        // TrackingDataConsumer, and errors show the tracking error message.
        serviceProvider.platformProvider.getSensorData(pet!!.currentDevice!!.id)
                .subscribe(TrackingDataConsumer(this)) { throwable -> showError(throwable, getString(R.string.error_tracking)) }
                .disposedBy(compositeDisposable)
    }

    fun onError(e: Throwable) {
        SuperLog.dTag("OnError in Observable Timer", e.message)
    }

    fun fetchNewDirections() {
        // Get directions and display
        if (trackingData != null && lastUserLocation != null && shouldFetchDirections() && vm.nav_state.value != TrackingViewModel.State.INIT) {
            bag.add(getDirections(lastUserLocation!!, LatLng(trackingData!!.sensors!!.location!!.latitude, trackingData!!.sensors!!.location!!.longitude), vm.driving.value!!)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Direction> { direction ->
                        if (!direction.isOK) {
                            SuperLog.dTag("DirectionsFragment", "${direction.isOK} Error getting directions.")
                            // A response that is not OK is shown as an error and leaves the
                            // current route untouched.
                            showError(Throwable("Error"), getString(R.string.error_getting_directions))
                            return@Consumer
                        }

                        if (direction.routeList.isNotEmpty()) {
                            // currentRoute must be set before displayRoute, because
                            // displayDistanceAndTime returns early while it is null. Only the
                            // first route is kept, and remainingRouteSteps takes only its first
                            // leg's steps, while displayRoute draws every leg.
                            this.currentRoute = direction.routeList[0]
                            this@DirectionsFragment.setRemainingRouteSteps(direction.routeList[0].legList[0].stepList)
                            displayRoute(direction.routeList[0])
                        }
                    }, Consumer<Throwable> { throwable ->
                        SuperLog.dTag("DirectionsFragment", "Error getting directions $throwable")
                        showError(throwable, getString(R.string.error_getting_directions))
                    }))
        }
    }

    /**
     * Decides whether the current route is stale. It returns true when there is no route, when the
     * user is more than 45 meters from the straight segment joining the current step's start and
     * end, or when the pet is more than 45 meters from the last remaining step's end. With a route
     * but no remaining steps it returns false.
     */
    private fun shouldFetchDirections(): Boolean {
        if (currentRoute == null) return true

        val locationCoordinationList = ArrayList<LatLng>()

        if (remainingRouteSteps.isNotEmpty()) {
            val startLocation = remainingRouteSteps[0].startLocation // curr location
            val endLocation = remainingRouteSteps[0].endLocation // next step after curr location

            locationCoordinationList.add(LatLng(startLocation.latitude, startLocation.longitude))
            locationCoordinationList.add(LatLng(endLocation.latitude, endLocation.longitude))

            // Check if user location is on generated line: user is off route
            if (!PolyUtil.isLocationOnPath(lastUserLocation, locationCoordinationList, false, significantDistanceFromRoute)) {
                return true
            }

            // then check if the lastPetLocation is within the close margin of the endpoint of the last remaining step

            // If the pet is no longer close to the last step, then fetch new directions
            trackingData?.also { trackingData ->
                val lastPathPoint = LatLng(trackingData.sensors!!.location!!.latitude, trackingData.sensors!!.location!!.longitude)
                // Example: a pet reported 60 m from the last step's end exceeds 45 m, so a new
                // route is requested.
                val lastStep = remainingRouteSteps[remainingRouteSteps.size - 1]
                val lastStepEndpoint = LatLng(lastStep.endLocation.latitude, lastStep.endLocation.longitude)
                if (SphericalUtil.computeDistanceBetween(lastPathPoint, lastStepEndpoint) > significantDistanceFromRoute) {
                    SuperLog.dTag("DirectionsFragment", "lastPetLocation differs significantly from last route step's endLocation")
                    return true
                }
            }
        }

        return false
    }

    /**
     * Returns early for a route with no legs. Otherwise it updates the totals and first
     * instructions, then joins the polylines of every step of every leg into one list, zooms to it
     * and draws it.
     */
    private fun displayRoute(route: Route) {
        val latLngList = ArrayList<LatLng>()

        if (route.legList.isEmpty()) return

        val endAddress = route.legList[route.legList.size - 1].endAddress

        val ssb = SpannableStringBuilder()
        ssb.append(getString(R.string.pet_s_current_location))
                .append(endAddress)

        val font = TypefaceUtils.load(requireActivity().assets, getString(R.string.telegrotestk_bold))
        ssb.setSpan(CalligraphyTypefaceSpan(font), 0, getString(R.string.pet_s_current_location).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        displayDistanceAndTime(route)
        displayCurrentLeg(route.legList[0])

        for (leg in route.legList) {
            // For each step, get the list of coordination and draw it on the map.
            for (step in leg.stepList) {
                val polyline = step.polyline
                latLngList.addAll(polyline.pointList)
            }
        }

        // showPath also stores this list as lastPath, which updatePath later trims.
        zoomTo(latLngList, true)
        showPath(latLngList)
    }

    /**
     * Removes any drawn route line, then adds the new one once map.data yields the GoogleMap;
     * lastPath is replaced at once, before the line appears.
     */
    private fun showPath(path: MutableList<LatLng>) {
        lastPath = path
        for (polyline in routeMarkers) {
            polyline.remove()
        }
        routeMarkers.clear()

        map.data.doOnSuccess { map: GoogleMap ->
            val polyline = map.addPolyline(PolylineOptions().addAll(path)
                    .width(resources.getDimension(R.dimen._4sdp))
                    .color(resources.getColor(R.color.main)))

            // Kept so the next showPath or clearRoute can remove it.
            routeMarkers.add(polyline)
        }.subscribe().disposedBy(bag)
    }

    /**
     * Shows the first step's instruction with HTML stripped, its maneuver icon and its distance
     * text. The subtitle is "then" plus the second step, or empty when there is only one step; an
     * empty leg leaves the view untouched.
     */
    private fun displayCurrentLeg(leg: Leg) {
        if (leg.stepList.isEmpty()) {
            return
        }

        val step = leg.stepList[0] as Step
        binding.direction = Html.fromHtml(step.htmlInstruction).toString()
        binding.directionIcon = activity!!.getDrawable(iconMap().get(step.maneuver) ?: R.drawable.ic_go_forward)
        binding.directionSubtitle = if (leg.stepList.size > 1) {
            String.format("%s %s", getString(R.string.then), Html.fromHtml(leg.stepList[1].htmlInstruction).toString())
        } else {
            ""
        }
        binding.currentStepDistance = step.distance.text
    }

    // endregion Backend calls UI updates

    private fun displayDistanceAndTime(route: Route) {
        // fetchNewDirections sets currentRoute just before displayRoute calls here. Example: legs
        // totalling 1609 meters give 1609 × 0.000621371 ≈ 1.00 mi.
        if (currentRoute == null) {
            return
        }

        binding.date = DateUtils.formatSeconds(getTime(route))
        binding.distance = String.format(Locale.US, "%.2f %s", getDistance(route) * M_TO_MILE, "mi")

        updateArrivalTime(route)
    }

    /**
     * Adds the summed leg durations, in seconds, to the current time; legs of 600 and 300 seconds
     * give now plus 15 minutes. A null formatted result becomes an empty string.
     */
    private fun getArrivalTime(route: Route): String {
        val c = Calendar.getInstance()

        var duration: Long = 0
        for (leg in route.legList) {
            duration += java.lang.Long.valueOf(leg.duration.value)
        }
        c.add(Calendar.SECOND, duration.toInt())

        return DateUtils.formatDateForUpdatedDate(c.time) ?: ""
    }

    fun updateArrivalTime(route: Route?) {
        route?.let {
            binding.arrivalTime = getArrivalTime(route)
        }
    }

    /**
     * Sums leg distances in meters; the label converts them with M_TO_MILE.
     */
    private fun getDistance(route: Route): Long {
        var distance: Long = 0
        for (leg in route.legList) {
            distance += java.lang.Long.valueOf(leg.distance.value)
        }
        return distance
    }

    /**
     * Sums leg durations in seconds, the unit passed to DateUtils.formatSeconds.
     */
    private fun getTime(route: Route): Long {
        var duration: Long = 0
        for (leg in route.legList) {
            duration += java.lang.Long.valueOf(leg.duration.value)
        }
        return duration
    }

    // Helper functions for closestPointOnPath.
    private fun coordinateToPoint(coordinate: LatLng): Point {
        // Mercator projection onto the canvas. Longitude maps linearly to x, and latitude maps to
        // y through ln(tan(π/4 + φ/2)), with y growing southwards; for example, (0, 0) maps to the
        // centre (100, 100).
        val x = (projectedMapWidth * (coordinate.longitude + 180) / 360)
        val y = projectedMapHeight / 2 - projectedMapWidth * Math.log(Math.tan(Math.PI / 4 + coordinate.latitude * Math.PI / 180 / 2)) / 2 / Math.PI
        return Point(x, y)

    }

    private fun pointToCoordinate(point: Point): LatLng {
        // Inverse of coordinateToPoint: the point (100, 100) gives back latitude 0 and longitude
        // 0, since atan(e^0) = π/4.
        val lng = 360 * point.x / projectedMapWidth - 180
        val lat = 90 * (4 * Math.atan(Math.E.pow(Math.PI - Math.PI * 2 *
                point.y / projectedMapHeight)) / Math.PI - 1)
        return LatLng(lat, lng)
    }

    /**
     * Finds the best fitting coordinate on a path to a given point.
     * Uses Mercator projection to calculate points on canvas-like map
     *
     * @param toPoint   The point that should be snapped to the path.
     * @param pathStart The path starting coordinate.
     * @param pathEnd   The path ending coordinate.
     * @return The snapped LatLng point.
     */
    private fun closestPointOnPath(toPoint: LatLng, pathStart: LatLng, pathEnd: LatLng): LatLng {
        // Projects toPoint onto the segment: u is the dot product of (p − p1) and (p2 − p1)
        // divided by the squared segment length, clamped to the ends. Example: p1 (0,0), p2 (10,0)
        // and p (4,3) give u = 40/100 = 0.4 and the point (4,0); p (12,3) gives u = 1.2 and snaps
        // to p2.
        val p = coordinateToPoint(toPoint)
        val p1 = coordinateToPoint(pathStart)
        val p2 = coordinateToPoint(pathEnd)

        val dx = p.x - p1.x
        val dy = p.y - p1.y
        val ux = p2.x - p1.x
        val uy = p2.y - p1.y

        val pu = (dx * ux + dy * uy)
        val du = (ux * ux + uy * uy)

        var u = 0.0
        // A zero-length segment leaves u at 0, and the when below returns p1.
        if (du != 0.0) {
            u = pu / du
        }

        val xx: Double
        val yy: Double
        when {
            u < 0 || p1.x == p2.x && p1.y == p2.y -> {
                xx = p1.x
                yy = p1.y
            }
            u > 1 -> {
                xx = p2.x
                yy = p2.y
            }
            else -> {
                xx = p1.x + u * ux
                yy = p1.y + u * uy
            }
        }

        return pointToCoordinate(Point(xx, yy))
    }

    /**
     * Replaces the remaining steps and refreshes the instruction banner.
     */
    private fun setRemainingRouteSteps(steps: List<Step>) {
        remainingRouteSteps.clear()
        remainingRouteSteps.addAll(steps)

        updateRouteInfo()
    }

    /**
     * With two or more steps, it shows the first instruction and icon plus a "then" subtitle from
     * the second. With one step the subtitle is left as it was, and with none nothing changes.
     */
    private fun updateRouteInfo() {
        if (remainingRouteSteps.size > 1) {
            this.binding.direction = Html.fromHtml(remainingRouteSteps[0].htmlInstruction).toString()
            this.binding.directionIcon = requireActivity().getDrawable(iconMap()[remainingRouteSteps[0].maneuver]
                    ?: R.drawable.ic_go_forward)
            this.binding.directionSubtitle = String.format("%s %s", getString(R.string.then), Html.fromHtml(remainingRouteSteps[1].htmlInstruction).toString())
        } else if (remainingRouteSteps.size == 1) {
            this.binding.direction = Html.fromHtml(remainingRouteSteps[0].htmlInstruction).toString()
            this.binding.directionIcon = requireActivity().getDrawable(iconMap()[remainingRouteSteps[0].maneuver]
                    ?: R.drawable.ic_go_forward)
        }
    }

    /**
     * Refreshes the remaining distance and duration and trims the drawn path, doing nothing once
     * no steps remain. When the remaining distance first drops below 91.4 meters, petNearByEvent
     * fires once.
     */
    fun updateIncrementalTrackingInfo() {
        if (remainingRouteSteps.size == 0) return
        val remainingDistance = calculateRemainingRouteDistance()
        updateRemainingDistanceLabel(remainingDistance)
        updateRemainingDurationLabel()
        updatePath()

        if (remainingDistance < 91.4 && !isNearByEventFired) {
            apptentiveManager.petNearByEvent()
            isNearByEventFired = true
        }
    }

    /**
     * Adds the full lengths of every step after the first to the straight-line distance from the
     * user to the first step's end. Example: a user 120 m from that end with later steps of 300
     * and 200 m gives 620 m, labelled 0.39 mi.
     */
    private fun calculateRemainingRouteDistance(): Double {
        var distance = 0.0 // in meters

        if (remainingRouteSteps.size > 1) {
            // skip the first step, its remaining part is measured from the user below
            for (i in 1 until remainingRouteSteps.size) {
                distance += java.lang.Double.valueOf(remainingRouteSteps[i].distance.value)
            }
        }

        /*
         * If there are markers remaining we calculate the distance from user to
         * current marker, and add it to the total
         */
        if (remainingRouteSteps.size > 0) {
            distance += SphericalUtil.computeDistanceBetween(
                    LatLng(remainingRouteSteps[0].endLocation.latitude, remainingRouteSteps[0].endLocation.longitude),
                    lastUserLocation!!)
        }

        SuperLog.dTag("DirectionsFragment", "remainingDistance is: $distance")
        return distance
    }

    private fun updateRemainingDistanceLabel(remainingDistance: Double) {
        binding.distance = String.format(Locale.US, "%.2f %s", remainingDistance * M_TO_MILE, "mi")
        SuperLog.dTag("DirectionsFragment", String.format(Locale.US, "%.2f %s", remainingDistance * M_TO_MILE, "mi"))
    }

    /**
     * Uses the same split as the distance: the full durations of later steps, plus the first
     * step's duration scaled by the share of its length still ahead. Example: a first step of 200
     * m taking 60 s, with the user 50 m from its end, adds 50 / 200 × 60 = 15 s.
     */
    private fun updateRemainingDurationLabel() {
        var durationSeconds = 0.0
        if (remainingRouteSteps.size > 1) {
            // skip the first step, its remaining part is estimated below
            for (i in 1 until remainingRouteSteps.size) {
                durationSeconds += remainingRouteSteps[i].duration.value.toDouble()
            }
        }

        if (remainingRouteSteps.isNotEmpty()) {
            val step = remainingRouteSteps[0]
            val distance = step.distance.value.toDouble()
            val duration = step.duration.value.toDouble()
            val distanceRemaining = SphericalUtil.computeDistanceBetween(LatLng(remainingRouteSteps[0].endLocation.latitude, remainingRouteSteps[0].endLocation.longitude), lastUserLocation!!)
            durationSeconds += (distanceRemaining / distance) * duration
        }

        SuperLog.dTag("DirectionsFragment", "remaining duration is: $durationSeconds")
        binding.date = DateUtils.formatSeconds(durationSeconds.toLong())
    }

    /**
     * Trims the drawn route so it starts near the user, measuring each path point against the end
     * of the current step.
     */
    private fun updatePath() {
        if (remainingRouteSteps.isEmpty()) return
        val routeLatLng = LatLng(remainingRouteSteps[0].endLocation.latitude, remainingRouteSteps[0].endLocation.longitude)

        var lastNearestIndex = 0
        var path: MutableList<LatLng> = ArrayList()
        val size = lastPath!!.size

        // Find the last path point that is still farther from the next waypoint than the user
        for (i in 0 until size) {
            // Example: a user 80 m from the waypoint and points at 200, 120 and 60 m stop the loop
            // at index 2, leaving lastNearestIndex at 1. If every point is farther than the user,
            // the index reaches the last point and nothing is redrawn.
            val dist = SphericalUtil.computeDistanceBetween(lastPath!![i], routeLatLng)
            if (dist <= SphericalUtil.computeDistanceBetween(lastUserLocation!!, routeLatLng)) {
                break
            }
            lastNearestIndex = i
        }

        // Skip computation if we're at the last point.
        if (lastNearestIndex == size - 1) {
            return
        }

        // Case in which we're on the first point the polyline does not need to covered.
        if (lastNearestIndex == 0 && lastPath!!.size > 1) {
            // Replace the first point with projection of user's position onto the path
            val snappedPoint = closestPointOnPath(lastUserLocation!!, lastPath!![0], lastPath!![1])
            path.addAll(lastPath!!)
            // Only the first point moves; the rest of the line is kept whole.
            path[0] = snappedPoint
            showPath(path)
            return
        }

        // Drops the points behind the user; toMutableList makes a new list rather than keeping a
        // view of lastPath.
        path = lastPath!!.subList(lastNearestIndex, lastPath!!.size).toMutableList()
        showPath(path)
    }

    // endregion Backend calls

    fun updateRemainingRouteSteps() {
        // Scans the current route's first-leg steps from the start for the first one whose end
        // lies within 35 meters of the user. The steps after it become the remaining ones, and the
        // map zooms to the new next waypoint. Example: with steps S0 to S3 and the user 20 m from
        // the end of S1, S2 and S3 remain; if no step end is that close, the remaining steps stay
        // as they are.
        if (currentRoute == null) return

        val stepList = currentRoute!!.legList[0].stepList
        // Refreshes the banner from the existing remaining steps before any change; on a match,
        // setRemainingRouteSteps refreshes it again.
        updateRouteInfo()

        for (i in 0 until stepList.size) {
            val step = stepList[i]
            val stepLatLng = LatLng(step.endLocation.latitude, step.endLocation.longitude)
            if (SphericalUtil.computeDistanceBetween(stepLatLng, lastUserLocation!!) < significantDistanceFromWaypoint) {
                // Instructions contain stuff like "Keep Right" which is the considered next step.
                // That is, we want to skip the current step.
                var remainingSteps = if (stepList.size > i + 1) {
                    stepList.subList(i + 1, stepList.size)
                } else {
                    // Passing the last step leaves an empty list, after which
                    // updateIncrementalTrackingInfo returns at once.
                    ArrayList()
                }

                setRemainingRouteSteps(remainingSteps)

                if (remainingSteps.isNotEmpty()) {
                    val currentLatLng = LatLng(remainingSteps[0].endLocation.latitude, remainingSteps[0].endLocation.longitude)
                    zoomTo(listOf(currentLatLng), true)
                }

                return
            }
        }
    }

    /**
     * Removes every drawn route line and recentres through centerMe; the INIT state calls this.
     */
    fun clearRoute() {
        for (polyline in routeMarkers) {
            polyline.remove()
        }
        routeMarkers.clear()
        centerMe(true)
    }

    // ---------------------------------------------------------------------------------------------------
    // region UI trackingData binding
    // ---------------------------------------------------------------------------------------------------

    fun onTabTapped(position: Int) {
        // Position 0 is drive and 1 is walk, and directions restart only when the mode actually
        // changes. vm.driving must already hold a value, since it is read with !!.
        when (position) {
            0 -> {
                val current = vm.driving.value

                vm.driving.onNext(true)
                if (!current!!) {
                    restartDirections()
                }
            }
            1 -> {
                val current = vm.driving.value

                vm.driving.onNext(false)

                if (current!!) {
                    restartDirections()
                }
            }
            else -> SuperLog.dTag(javaClass.simpleName, "Permission denied")
        }
    }

    /**
     * Switches mode through onTabTapped and swaps the drive and walk icons to match.
     */
    private fun setDrive(drive: Boolean) {
        if (drive) {
            onTabTapped(0)
            binding.directionsControlInProcess.findViewById<ImageView>(R.id.drive_button).setImageDrawable(resources.getDrawable(R.drawable.ic_drive_active))
            binding.directionsControlInProcess.findViewById<ImageView>(R.id.walk_button).setImageDrawable(resources.getDrawable(R.drawable.ic_walk_inactive))
        } else {
            onTabTapped(1)
            binding.directionsControlInProcess.findViewById<ImageView>(R.id.drive_button).setImageDrawable(resources.getDrawable(R.drawable.ic_drive_inactive))
            binding.directionsControlInProcess.findViewById<ImageView>(R.id.walk_button).setImageDrawable(resources.getDrawable(R.drawable.ic_walk_active))
        }
    }

    /**
     * Passing true only hides the last-known-location button. Passing false shows the tracking
     * prompt, the description and the button, and refreshes the description text.
     */
    private fun showDirectionsButton(state: Boolean) {
        if (state) {
            binding.directionsControl.findViewById<Button>(R.id.last_known_location).visibility = View.GONE
        } else {
            binding.directionsControl.findViewById<TextView>(R.id.activate_tracking_mode).visibility = View.VISIBLE
            binding.directionsControl.findViewById<TextView>(R.id.tracking_mode_desc).visibility = View.VISIBLE
            binding.directionsControl.findViewById<Button>(R.id.last_known_location).visibility = View.VISIBLE
            binding.directionsControl.findViewById<TextView>(R.id.tracking_mode_desc).text = getString(R.string.tracking_mode_desc, pet?.name)
        }
    }

    // UI Changes
    private fun show24HourSinceLastUpdate() {
        // Dismissing the dialog hides it and hides the last-known-location button.
        DialogUtil.showSyncUpErrorDialog(activity as Activity, R.string.day_since_last_update_title, R.string.day_since_last_update_message, R.string.dismiss,
                null, View.OnClickListener {
            DialogUtil.hideSyncUpDialog()
            showDirectionsButton(true)
        }, null)
    }

    /**
     * Shows or hides together the walk/drive buttons, their divider, the pet address and the share
     * action; the gray bar toggles this.
     */
    fun showControlsAndAddress(showControls: Boolean) {
        binding.directionsControlInProcess.findViewById<ImageView>(R.id.drive_button).visibility = if (showControls) View.VISIBLE else View.GONE
        binding.directionsControlInProcess.findViewById<View>(R.id.walk_drive_divider).visibility = if (showControls) View.VISIBLE else View.GONE
        binding.directionsControlInProcess.findViewById<ImageView>(R.id.walk_button).visibility = if (showControls) View.VISIBLE else View.GONE
        binding.directionsControlInProcess.findViewById<TextView>(R.id.pet_address_navigating).visibility = if (showControls) View.VISIBLE else View.GONE
        binding.directionsControlInProcess.findViewById<TextView>(R.id.share_navigating).visibility = if (!showControls) View.GONE else View.VISIBLE
    }

    fun setupNavigationControl() {
        // INIT shows the start controls and clears the route, and PRE_NAVIGATE shows the
        // in-progress panel with the toolbar. NAVIGATING also shows the turn-by-turn view, hides
        // the toolbar and the route-start marker, and fires petDirectionsEvent each time the state
        // is entered.
        vm.nav_state.bind {
            when (it) {
                TrackingViewModel.State.INIT -> {
                    binding.directionsControl.visibility = View.VISIBLE
                    binding.directionsControlInProcess.visibility = View.GONE
                    binding.directionsControlInProcess.findViewById<ImageView>(R.id.drive_button).visibility = View.GONE
                    binding.directionsControlInProcess.findViewById<View>(R.id.walk_drive_divider).visibility = View.GONE
                    binding.directionsControlInProcess.findViewById<ImageView>(R.id.walk_button).visibility = View.GONE
                    binding.directions.visibility = View.GONE
                    binding.directionsToolbar.visibility = View.VISIBLE
                    locationRouteStart?.isVisible = true
                    clearRoute()
                }
                TrackingViewModel.State.PRE_NAVIGATE -> {
                    binding.directionsControlInProcess.visibility = View.VISIBLE
                    binding.directionsControl.visibility = View.GONE
                    showControlsAndAddress(true)
                    binding.directions.visibility = View.GONE
                    binding.directionsToolbar.visibility = View.VISIBLE
                    locationRouteStart?.isVisible = true
                }
                TrackingViewModel.State.NAVIGATING -> {
                    binding.directionsControlInProcess.visibility = View.VISIBLE
                    binding.directionsControl.visibility = View.GONE

                    showControlsAndAddress(true)

                    binding.directions.visibility = View.VISIBLE
                    binding.directionsToolbar.visibility = View.GONE
                    apptentiveManager.petDirectionsEvent()
                    locationRouteStart?.isVisible = false
                }
            }
        }

        binding.directionsControlInProcess.findViewById<ImageView>(R.id.gray_bar).setOnClickListener {
            // The address view's visibility serves as the current expanded state.
            if (binding.directionsControlInProcess.findViewById<TextView>(R.id.pet_address_navigating).visibility == View.VISIBLE) {
                showControlsAndAddress(false)
            } else {
                showControlsAndAddress(true)
            }
        }

        // UI actions for tracking a pet
        binding.directionsControl.findViewById<Button>(R.id.stop_tracking).setOnClickListener(StopTrackingClickListener(this))

        binding.directionsControl.findViewById<Button>(R.id.last_known_location).setOnClickListener {
            Analytics.trackEvent(AnalyticsKeys.TRACK_DIRECTIONS.eventType)
            startNavigation()
        }
        binding.directionsControlInProcess.findViewById<ImageView>(R.id.drive_button).setOnClickListener { setDrive(true) }
        binding.directionsControlInProcess.findViewById<ImageView>(R.id.walk_button).setOnClickListener { setDrive(false) }

        binding.directionsControlInProcess.findViewById<TextView>(R.id.share_navigating).setOnClickListener { sharePetLocation() }

        binding.directionsControlInProcess.findViewById<TextView>(R.id.go_end_toggle).setOnClickListener(GoEndToggleClickListener(this))
    }

    /**
     * PRE_NAVIGATE is set first because fetchNewDirections does nothing while the state is INIT.
     */
    private fun startNavigation() {
        vm.nav_state.onNext(TrackingViewModel.State.PRE_NAVIGATE)
        restartDirections()
    }

    // endregion UI trackingData binding

    private fun handleUnexpectedError(throwable: Throwable) {
        // In MainActivity it offers the issue report dialog and pops the whole back stack
        // immediately. In SafeZoneActivity it forwards the error through broadcastMessage and
        // finishes the activity.
        if (activity is MainActivity) {
            ReportingUtil.showReportIssueDialog(requireActivity(), throwable, null)

            val fm = requireActivity().supportFragmentManager
            while (fm.backStackEntryCount > 0) {
                fm.popBackStackImmediate()
            }
        }

        if (activity is SafeZoneActivity) {
            (activity as SafeZoneActivity).broadcastMessage(throwable)
            activity?.finish()
        }
    }
}
