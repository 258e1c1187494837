/*
 * Shows the user's pets on a Google map and drives the map tab's bottom sheets. Pet lists arrive
 * through the pet-list subject bound in onViewCreated. getAllPetDataAndPlaceMarkers caches avatars
 * and updates the help and tracking-mode cards, and drawClusterAndUpdateCenterPetLocation rebuilds
 * the cluster items, whose renderer draws each pet as a bordered round avatar. Both googleMap and
 * clusterManager stay null until the asynchronous onMapReady, so every map step checks for them,
 * and onMapReady replays the pets and safe zones that arrived earlier. Tapping a marker or a
 * drawer entry selects the pet and opens its tracking sheet; tapping a safe-zone circle opens that
 * zone for editing.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.databinding.FragmentMapBinding
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.timeline.viewmodel.MapViewModel
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.SensorUtil
import com.valsaro.pets.util.UserDefaults
import timber.log.Timber
import java.util.Locale

/**
 * Radius in meters given to a safe-zone circle whose geofence has no radius of its own.
 */
const val MIN_RADIUS = 50.0

const val MAX_RADIUS = 80000.0

/**
 * Zoom level used whenever the camera is moved or animated onto a pet or onto the user's location.
 */
const val DEFAULT_ZOOM = 17.0f

/**
 * Below this zoom, two or more nearby pets are drawn as one cluster; at or above it, each pet gets
 * its own marker.
 */
const val CLUSTER_RENDER_ZOOM_LEVEL = 13.0f

/**
 * Avatar edge length in dp; it is converted to pixels before each Glide load.
 */
const val PET_ICON_SIZE = 55

const val CIRCLE_MARKER_SIZE = 55

/**
 * Border thickness in pixels used when avatars are wrapped; the output bitmap grows by twice this
 * value on each axis.
 */
const val BITMAP_BORDER_RADIUS = 5.0f

/**
 * Request code that onRequestPermissionsResult matches to recognise the fine-location request.
 */
const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 5

const val SIZE_KEY = "radius"

/**
 * This method is used to calculate, given current latitude and longitude, which point is 'radius' meters away to the east.
 */
private fun LatLng.getPointAtDistance(radius: Double): LatLng {
    // Mean Earth radius in meters; dividing the distance by it gives the arc angle in radians.
    val earthRadius = 6371009.0
    // Converts the arc angle to degrees and widens it by 1/cos(latitude), because meridians
    // converge toward the poles. Example: 1000 m at latitude 60 gives 1000/6371009 = 0.000157 rad
    // = 0.00899°, and dividing by cos 60° = 0.5 gives 0.01799° of longitude.
    val lng1 = (Math.toDegrees(radius / earthRadius) / Math.cos(Math.toRadians(this.latitude)))
    // Latitude is kept unchanged, so the point lies due east; the longitude is not wrapped past
    // 180.
    return LatLng(this.latitude, this.longitude + lng1)
}

/**
 * This method is used to create a bitmap with border (optional) using the original bitmap.
 */
fun Bitmap.createBitmapWithBorder(borderSize: Float, borderColor: Int = Color.WHITE): Bitmap {
    // The border appears on both sides, so the canvas grows by twice the border. Example: a 100x80
    // bitmap with border 5 becomes 110x90.
    val borderDiameter = (borderSize * 2).toInt()

    val cx = width / 2
    val cy = height / 2
    // The circle radius is half the shorter side, so a non-square bitmap is cut to the largest
    // centered circle; 100x80 gives radius 40.
    val shortest = Math.min(cx, cy).toFloat()

    val output = Bitmap.createBitmap(width + borderDiameter, height + borderDiameter, Bitmap.Config.ARGB_8888)

    // The bitmap is drawn offset by the border, so the circle's center shifts by borderSize too;
    // in the example it sits at (55, 45).
    val fillColorCenterX = cx + borderSize
    val fillColorCenterY = cy + borderSize
    val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    Canvas(output).apply {
        // Starts fully transparent, so everything outside the circle stays see-through.
        drawARGB(0, 0, 0, 0)
        // The filled circle serves as a mask for the next draw.
        drawCircle(fillColorCenterX, fillColorCenterY, shortest, paint)
        // SRC_IN keeps the bitmap's pixels only where the circle was painted, which crops the
        // picture round.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        drawBitmap(this@createBitmapWithBorder, borderSize, borderSize, paint)
        // Clears the mask mode so the border ring is painted normally over the cropped picture.
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        // The stroke is centered on the circle's edge, so half the border overlaps the picture and
        // half lies outside it; with radius 40 and border 5, the ring spans 37.5 to 42.5.
        paint.strokeWidth = borderSize
        drawCircle(fillColorCenterX, fillColorCenterY, shortest, paint)
    }
    return output
}

/**
 * The map tab: the user's pets on a map (clustered when close together), the pet drawer, the
 * selected pet's tracking sheet (last known location, tracking mode, directions, location history,
 * adventures), the tracking-mode card of a lost pet, and the selected pet's safe zones.
 */
class MapFragment : BaseTrackFragment(), ClusterManager.OnClusterItemClickListener<MapFragment.ClusterPetMarker> {

    /**
     * Inflated in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binder: FragmentMapBinding
    /**
     * Pet drawer sheet; showTrackingLayout hides it whenever the tracking sheet opens.
     */
    lateinit var usersPetDrawer: BottomSheetBehavior<View>
    private lateinit var trackingDrawer: BottomSheetBehavior<View>
    /**
     * Built through the base fragment's viewModelFactory and scoped to this fragment.
     */
    val viewModel by viewModels<MapViewModel> { viewModelFactory }
    /**
     * Read from UserDefaults.instance on every access rather than stored.
     */
    val defaults: UserDefaults get() = UserDefaults.instance
    /**
     * Null until getMapAsync delivers the map to onMapReady, so every use goes through ?. or an
     * early return.
     */
    var googleMap: GoogleMap? = null
    /**
     * Created in onMapReady; drawClusterAndUpdateCenterPetLocation does nothing while it is null.
     */
    private var clusterManager: ClusterManager<ClusterPetMarker>? = null

    /**
     * Pet avatars for the map markers, keyed by pet id.
     */
    val petAvatarMap = HashMap<String, Bitmap>()
    /**
     * Circles currently on the map; drawGeofences removes and rebuilds them on every call, so old
     * zones do not pile up.
     */
    val geofenceCirclesDrawn = mutableListOf<Circle>()
    /**
     * Maps a circle's id to its geofence, so the circle click listener set in onMapReady can open
     * the right zone; it is cleared together with the circles.
     */
    private val geofenceByCircleId = HashMap<String, GeofenceResponse>()

    /**
     * Device whose pet the map opens on (newInstance), else the selected pet.
     */
    private var deviceId: String? = null
    /**
     * Becomes true once the camera has been placed on a pet, so later pet-list updates do not pull
     * the camera back; it stays false while the chosen pet has no location.
     */
    private var cameraCentered = false

    /**
     * A pet on the map; its position is the last location its tracker reported.
     */
    class ClusterPetMarker(val pet: AddPet) : ClusterItem {
        /**
         * The !! holds because drawClusterAndUpdateCenterPetLocation adds only pets whose
         * petLocation is non-null; the position is read from the pet each time it is requested.
         */
        override fun getPosition(): LatLng = petLocation(pet)!!
        override fun getTitle(): String? = pet.name
        override fun getSnippet(): String? = null
    }

    /**
     * Draws each pet as its round avatar (neon green border in lost mode, white otherwise); pets
     * close together are drawn as one cluster until the map is zoomed in.
     */
    inner class PetClusterRenderer(context: Context, map: GoogleMap, manager: ClusterManager<ClusterPetMarker>) :
        DefaultClusterRenderer<ClusterPetMarker>(context, map, manager) {

        /**
         * Runs before the marker exists. If the avatar is already cached, the marker is created
         * with the bordered avatar; otherwise the renderer's default icon stays until the load in
         * onClusterItemRendered finishes.
         */
        override fun onBeforeClusterItemRendered(item: ClusterPetMarker, markerOptions: MarkerOptions) {
            markerOptions.title(item.pet.name)
            petAvatarMap[item.pet.id]?.let {
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(it.createBitmapWithBorder(BITMAP_BORDER_RADIUS, borderColor(item.pet))))
            }
        }

        /**
         * Loads the avatar again for the live marker, cropped round at the dp-derived size, with
         * the placeholder drawable on error; the target receives the marker, this renderer, the
         * item and the border color.
         */
        override fun onClusterItemRendered(clusterItem: ClusterPetMarker, marker: Marker) {
            val size = ConversionUtil.dpToPx(PET_ICON_SIZE)
            Glide.with(this@MapFragment)
                .asBitmap()
                .load(clusterItem.pet.avatarUrl)
                .apply(RequestOptions().error(R.drawable.pet_placeholder))
                .apply(RequestOptions.circleCropTransform())
                .into(ClusterMarkerIconTarget(size, size, this, clusterItem, marker, borderColor(clusterItem.pet)))
        }

        override fun shouldRenderAsCluster(cluster: Cluster<ClusterPetMarker>): Boolean {
            // A missing map counts as zoom 0, so groups cluster. Example: three pets at zoom 12.5
            // show as one cluster, at zoom 14 each is drawn alone, and a single pet never
            // clusters.
            return cluster.size > 1 && (googleMap?.cameraPosition?.zoom ?: 0f) < CLUSTER_RENDER_ZOOM_LEVEL
        }

        /**
         * Neon green for a pet that isLostModeOn reports as lost, white otherwise; it needs the
         * fragment attached because of requireContext.
         */
        private fun borderColor(pet: AddPet): Int =
            if (isLostModeOn(pet)) requireContext().getColor(R.color.neonGreen) else Color.WHITE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only when the fragment was created through newInstance;
        // drawClusterAndUpdateCenterPetLocation uses it to center the map and open that pet's
        // sheet.
        deviceId = arguments?.getString(DEVICE_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_map, container, false)
        binder.lifecycleOwner = viewLifecycleOwner
        binder.mapFragment = this
        binder.viewModelMaps = viewModel
        // Both sheets are driven through their BottomSheetBehavior; showTrackingLayout hides the
        // pet drawer and expands the tracking sheet.
        usersPetDrawer = BottomSheetBehavior.from(binder.mapPetDrawer)
        trackingDrawer = BottomSheetBehavior.from(binder.startTrackingLayout.root)
        (childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { onMapReady(it) }
        // Listeners and observers are attached right after inflation, before the map is ready;
        // their map steps do nothing until onMapReady.
        configureListeners()
        observeViewModel()
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // distinctUntilChanged drops a pet list equal to the previous one before it reaches
        // PetListConsumer.
        bind(defaults.petListSubject.distinctUntilChanged(), PetListConsumer(this))
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the location banner reflects changes the user made in system
        // settings while away.
        initiatePermissionView()
        // Requests the selected pet's safe zones; the results arrive through the
        // geofenceListForPet observer.
        viewModel.getSafezoneForPet()
    }

    private fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.uiSettings.isMapToolbarEnabled = false
        // The built-in my-location button is hidden; btnCenterMe animates to the user's location
        // instead.
        map.uiSettings.isMyLocationButtonEnabled = false
        // The my-location layer is switched on only when the permission is already granted;
        // otherwise onRequestPermissionsResult switches it on after a grant.
        if (PermissionsUtil.checkPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            map.isMyLocationEnabled = true
        }
        // The cluster manager takes camera-idle events, re-clustering when the zoom changes, and
        // marker clicks, which it forwards to onClusterItemClick through the listener set here.
        clusterManager = ClusterManager<ClusterPetMarker>(requireContext(), map).also { manager ->
            manager.renderer = PetClusterRenderer(requireContext(), map, manager)
            manager.setOnClusterItemClickListener(this)
            map.setOnCameraIdleListener(manager)
            map.setOnMarkerClickListener(manager)
        }
        // Clicks on circles that are not in geofenceByCircleId are ignored.
        map.setOnCircleClickListener { circle -> geofenceByCircleId[circle.id]?.let { editSafezone(it) } }
        // Draws any pets that arrived before the map was ready.
        drawClusterAndUpdateCenterPetLocation()
        // drawGeofences skipped safe zones that arrived before the map existed, so the current
        // value is drawn here.
        viewModel.geofenceListForPet.value?.let { drawGeofences(it) }
    }

    private fun configureListeners() {
        binder.btnCenterMe.setOnClickListener {
            // Does nothing until the my-location layer has a fix, because myLocation is null
            // before then.
            googleMap?.myLocation?.let { location ->
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_ZOOM))
            }
        }
        binder.btnCenterPet.setOnClickListener {
            // Falls back to the stored selected pet; nothing happens if that pet has no location.
            petLocation(selectedPet ?: defaults.selectedPet)?.let {
                googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM))
            }
        }
        binder.locationBanner.btOkaySettings.setOnClickListener {
            // With location services off, asking for the permission would not help, so the user is
            // first sent to turn location on.
            if (PermissionsUtil.isLocationOn(requireContext())) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            } else {
                PermissionsUtil.showLocationOffPopup(requireActivity())
            }
        }
        binder.mapHelpAddPetClose.setOnClickListener { binder.mapHelpAddPetLayout.visibility = View.GONE }
        // The add-pet screen replaces the container without a back-stack entry, unlike the other
        // screens opened here.
        binder.mapHelpAddPetAction.setOnClickListener { replaceContainer(AddPetFragment(), false) }
        binder.mapHelpAddSafezoneClose.setOnClickListener { binder.mapHelpAddSafezoneLayout.visibility = View.GONE }
        binder.mapHelpAddSafezoneAction.setOnClickListener {
            replaceContainer(SafeZoneListFragment.newInstance(true), true)
        }
        binder.mapTrackingModeCardClose.setOnClickListener(SyncUpErrorListenerCardClose(this))
        binder.mapTrackingModeGetDirection.setOnClickListener {
            // Makes the lost-mode pet the selected one, so navigateToDirectionFragment routes to
            // it rather than to an earlier selection.
            selectedPet = lostModeOnPet
            navigateToDirectionFragment(true)
        }

        with(binder.startTrackingLayout) {
            closeTrack.setOnClickListener { hideTrackingLayout() }
            lastLocationButton.setOnClickListener { navigateToDirectionFragment() }
            directionsButton.setOnClickListener { navigateToDirectionFragment(true) }
            locationHistoryButton.setOnClickListener { replaceContainer(LocationHistoryFragment(), true) }
            recordAdventureButton.setOnClickListener { navigateToPetTimelineFragment() }
            trackModeButton.setOnClickListener {
                // Needs a selected pet; a tap before any pet is chosen does nothing.
                val pet = selectedPet ?: return@setOnClickListener
                // Confirmation dialog whose start action goes to TrackPopupTrackListener with this
                // pet and whose cancel action goes to TrackPopupCancelListener.
                DialogUtil.showSyncUpErrorDialog(
                    requireActivity(),
                    getString(R.string.start_tracking),
                    getString(R.string.tracking_mode_desc, pet.name),
                    R.string.start_tracking,
                    R.string.cancel,
                    TrackPopupTrackListener(pet, this@MapFragment),
                    TrackPopupCancelListener
                )
            }
        }
    }

    private fun observeViewModel() {
        // The spinner follows the view model's loading flag.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            if (loading) showLoadingSpinner() else hideLoadingSpinner()
        })
        viewModel.navigationCommand.observe(viewLifecycleOwner, Observer { event ->
            when (event.getContentIfNotHandled()) {
                // A successful proximity scan shows the BLE proximity popup and opens no
                // directions.
                MapViewModel.PROXIMITY_SCAN_SUCCESSFUL -> showBleProximityPopup()
                MapViewModel.PROXIMITY_SCAN_FAILED -> {
                    // When the scan fails, tracking mode is turned on for the selected pet and
                    // directions open with navigation already started.
                    turnOnTrackMode(selectedPet)
                    navigateToDirectionFragment(true)
                }
            }
        })
        // Each new list replaces all circles on the map.
        viewModel.geofenceListForPet.observe(viewLifecycleOwner, Observer { geofences ->
            drawGeofences(geofences)
            // The add-safe-zone help shows only when the list is empty and the stored selected pet
            // has a current device.
            binder.mapHelpAddSafezoneLayout.visibility =
                if (geofences.isEmpty() && defaults.selectedPet?.currentDevice != null) View.VISIBLE else View.GONE
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the fine-location request is handled here; other request codes only reach super.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // The permission is checked again from the system rather than read from grantResults.
            if (PermissionsUtil.checkPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                googleMap?.isMyLocationEnabled = true
                // Reports the grant to the view model.
                viewModel.patchUserLocationPermission()
            } else {
                PermissionsUtil.showLocationPermissionDeniedPopup(requireActivity())
            }
            // Refreshes the banner flags in both outcomes.
            initiatePermissionView()
        }
    }

    private fun initiatePermissionView() {
        // With location services off, both flags are false; with them on, the text is enabled and
        // the granted flag mirrors the fine-location permission.
        if (PermissionsUtil.isLocationOn(requireContext())) {
            viewModel.locationPermissionGranted.set(
                PermissionsUtil.checkPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            )
            viewModel.locationPermissionTextEnabled.set(true)
        } else {
            viewModel.locationPermissionGranted.set(false)
            viewModel.locationPermissionTextEnabled.set(false)
        }
    }

    /**
     * Called with each fetched pet list: caches the avatars, shows the add-pet help when there is
     * no pet, and the tracking-mode card while a pet is in lost mode.
     */
    fun getAllPetDataAndPlaceMarkers(petList: List<AddPet>) {
        // Lists can arrive while no view exists; the method then does nothing, leaving the avatar
        // cache and lostModeOnPet as they were.
        if (view == null) return
        binder.mapHelpAddPetLayout.visibility = if (petList.isEmpty()) View.VISIBLE else View.GONE
        val size = ConversionUtil.dpToPx(PET_ICON_SIZE)
        // Loads only pets that have an id and no cached avatar, so a repeated list does not reload
        // avatars; PetAvatarTarget also receives the full list.
        petList.filter { it.id != null && !petAvatarMap.containsKey(it.id) }.forEach { pet ->
            Glide.with(this)
                .asBitmap()
                .load(pet.avatarUrl)
                .apply(RequestOptions().error(R.drawable.pet_placeholder))
                .apply(RequestOptions.circleCropTransform())
                .into(PetAvatarTarget(size, size, pet, this, petList))
        }
        // The card follows the first pet whose sensors report lost mode on and whose lost-mode
        // command is enabled; a pet with only one of the two does not count.
        lostModeOnPet = petList.firstOrNull { isLostModeOn(it) && it.currentDevice?.lostModeData?.lostModeCommandEnabled == true }
        lostModeOnPet?.let { pet ->
            binder.mapTrackingModeCardDesc.text = getString(R.string.tracking_mode_desc, pet.name)
            // The stop-tracking button's listener is rebuilt with this list each time.
            binder.mapTrackingModeStopTracking.setOnClickListener(SyncUpErrorListenerPetList(this, petList))
            binder.mapTrackingModeOnLayout.visibility = View.VISIBLE
        } ?: run {
            binder.mapTrackingModeOnLayout.visibility = View.GONE
        }
        // If the tracking sheet is open for a pet in the new list, it is refreshed with that pet's
        // fresh data; a closed sheet stays closed.
        selectedPet?.let { selected ->
            petList.firstOrNull { it.id == selected.id }?.let {
                if (binder.startTrackingLayout.root.visibility == View.VISIBLE) showTrackingLayout(it)
            }
        }
    }

    /**
     * Puts the pets with a known location on the map; the first time, the camera goes to the pet
     * of the device the map was opened for, or to the selected pet.
     */
    fun drawClusterAndUpdateCenterPetLocation() {
        // Returns early before onMapReady creates the manager; onMapReady calls this method again.
        val manager = clusterManager ?: return
        // Items are rebuilt from scratch, so removed pets and moved locations are picked up.
        manager.clearItems()
        // Pets without a reported location are left off the map.
        manager.addItems(petList.filter { petLocation(it) != null }.map { ClusterPetMarker(it) })
        // Recomputes the clusters and re-renders the markers.
        manager.cluster()
        if (!cameraCentered) {
            // Prefers the pet whose current device matches the deviceId from newInstance, then the
            // stored selected pet.
            val pet = petList.firstOrNull { deviceId != null && it.currentDevice?.id == deviceId } ?: defaults.selectedPet
            // If that pet has no location, the camera is not moved and cameraCentered stays false,
            // so the next call tries again.
            petLocation(pet)?.let {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM))
                cameraCentered = true
                // When opened through newInstance, the chosen pet's tracking sheet opens at once;
                // fromMap true avoids a second camera move after moveCamera.
                if (deviceId != null) pet?.let { p -> onClusterItemClicked(null, p, true) }
            }
        }
    }

    override fun onClusterItemClick(item: ClusterPetMarker): Boolean {
        // The marker is null if the renderer has not drawn this item yet; no info window is shown
        // then.
        val marker = (clusterManager?.renderer as? PetClusterRenderer)?.getMarker(item)
        onClusterItemClicked(marker, item.pet, true)
        // Returning true marks the click as handled.
        return true
    }

    /**
     * Selects the pet and opens its tracking sheet; from the drawer (fromMap false) the camera
     * also goes to the pet.
     */
    fun onClusterItemClicked(marker: Marker?, pet: AddPet, fromMap: Boolean) {
        // The selection is kept on the fragment and saved by id to UserDefaults, where fallbacks
        // such as the center-pet button read it.
        selectedPet = pet
        defaults.setSelectedPet(pet.id)
        marker?.showInfoWindow()
        // Map taps already have the pet in view; drawer taps also animate the camera to the pet
        // when it has a location.
        if (!fromMap) {
            petLocation(pet)?.let { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(it, DEFAULT_ZOOM)) }
        }
        showTrackingLayout(pet)
    }

    private fun showTrackingLayout(pet: AddPet) {
        val device = pet.currentDevice
        // A pet without a device counts as online.
        val offline = device?.offline == true
        val lostMode = isLostModeOn(pet)
        binder.deviceOffline = offline
        // When online, exactly one action shows: track when the pet is not in lost mode,
        // directions when it is; offline shows neither.
        binder.showTrackButton = !offline && !lostMode
        binder.showDirectionButton = !offline && lostMode
        with(binder.startTrackingLayout) {
            // The location timeline is hidden for a pet without a device.
            hideLocationTimeline = device == null
            petName.text = pet.name
            Glide.with(this@MapFragment)
                .load(pet.avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions().error(R.drawable.pet_placeholder).placeholder(R.drawable.pet_placeholder))
                .into(petTrackDrawerIcon)
            trackDrawerBatteryLevelIcon.setImageResource(
                SensorUtil.getBatteryDrawableResourceId(device?.latestSensors?.device?.batteryLevel ?: 0, pet)
            )
            val location = device?.latestSensors?.location
            // Cleared first so the previous pet's address is not shown while the new lookup runs.
            trackDrawerPetLocation.text = ""
            // The tag holds this location object. A lookup result is applied only while the tag is
            // still the same object, so an earlier, slower lookup cannot overwrite a newer sheet.
            trackDrawerPetLocation.tag = location
            location?.let {
                val appContext = requireContext().applicationContext
                val label = trackDrawerPetLocation
                // getFromLocation blocks, so it runs on a plain thread with the application
                // context, and the label is updated on the UI thread through post.
                Thread {
                    try {
                        Geocoder(appContext, Locale.getDefault()).getFromLocation(it.latitude, it.longitude, 1)
                            ?.firstOrNull()?.let { address ->
                                label.post { if (label.tag === it) label.text = SensorUtil.formatAddress(address) }
                            }
                    } catch (e: Exception) {
                        // Geocoder failures are only logged; the address stays blank.
                        Timber.e(e)
                    }
                }.start()
            }
            // Relative time from the location's update date, which is null when there is no
            // location.
            lastUpdatedTime.text = getString(R.string.last_updated) + " " + DateUtils.getRelativeTimestamp(location?.updateDate)
            root.visibility = View.VISIBLE
        }
        usersPetDrawer.state = BottomSheetBehavior.STATE_HIDDEN
        trackingDrawer.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hideTrackingLayout() {
        binder.startTrackingLayout.root.visibility = View.GONE
        // Closing the sheet feeds the current pet list, or the stored one when it is empty, to a
        // new PetListConsumer, as if the list had just arrived.
        PetListConsumer(this).accept(petList.ifEmpty { defaults.petList })
    }

    private fun drawGeofences(geofences: List<GeofenceResponse>) {
        // Without a map nothing is drawn; onMapReady draws the latest list later.
        val map = googleMap ?: return
        // Old circles are removed from the map and both records are cleared first, so each call
        // fully replaces the previous set.
        geofenceCirclesDrawn.forEach { it.remove() }
        geofenceCirclesDrawn.clear()
        geofenceByCircleId.clear()
        val color = requireContext().getColor(R.color.brandMagenta)
        geofences.forEach { geofence ->
            val point = geofence.geofence.point ?: return@forEach
            val latitude = point.latitude ?: return@forEach
            val longitude = point.longitude ?: return@forEach
            // The fill uses the brand color at alpha 40 of 255, about 16 percent opacity;
            // clickable(true) lets the circle listener fire.
            map.addCircle(
                CircleOptions()
                    .center(LatLng(latitude, longitude))
                    .radius(geofence.geofence.radius ?: MIN_RADIUS)
                    .strokeColor(color)
                    .strokeWidth(4f)
                    .fillColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)))
                    .clickable(true)
            )?.let { circle ->
                geofenceCirclesDrawn.add(circle)
                geofenceByCircleId[circle.id] = geofence
            }
        }
    }

    private fun editSafezone(geofence: GeofenceResponse) {
        replaceContainer(CreateSafezoneFragment.newInstance(geofence), true)
    }

    /**
     * Opens directions to the selected pet (or the pet in lost mode); with goToNavigation the
     * route is started at once.
     */
    fun navigateToDirectionFragment(goToNavigation: Boolean = false) {
        // Prefers the selected pet and falls back to the lost-mode pet; with neither, nothing
        // opens.
        val pet = selectedPet ?: lostModeOnPet ?: return
        // The device id and latest sensors are null when the pet has no device.
        val trackingData = TrackingData(pet.currentDevice?.id, pet.currentDevice?.latestSensors)
        replaceContainer(DirectionsFragment.newInstance(trackingData, pet, goToNavigation = goToNavigation), true)
    }

    /**
     * Opens the adventure recording of the selected pet.
     */
    fun navigateToPetTimelineFragment() {
        // The order is reversed compared with navigateToDirectionFragment: the stored selected pet
        // comes first, then the fragment's selection.
        val pet = defaults.selectedPet ?: selectedPet ?: return
        val trackingData = TrackingData(pet.currentDevice?.id, pet.currentDevice?.latestSensors)
        replaceContainer(PetTimelineFragment.newInstance(trackingData, pet), true)
    }

    private fun replaceContainer(fragment: androidx.fragment.app.Fragment, addToBackStack: Boolean) {
        // MainActivity hosts screens in R.id.container; any other host uses
        // R.id.fragment_container.
        val containerId = if (activity is MainActivity) R.id.container else R.id.fragment_container
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .apply { if (addToBackStack) addToBackStack(null) }
            .commit()
    }

    companion object {
        /**
         * Argument key under which newInstance stores the device id and onCreate reads it.
         */
        private const val DEVICE_ID = "DEVICE_ID"

        /**
         * Opens the map on the pet whose current device is deviceId.
         */
        fun newInstance(deviceId: String): MapFragment {
            return MapFragment().apply {
                arguments = Bundle().apply { putString(DEVICE_ID, deviceId) }
            }
        }

        /**
         * True when the latest sensors' onOff string equals the name of OnOff.ON; any missing link
         * gives false.
         */
        private fun isLostModeOn(pet: AddPet): Boolean =
            pet.currentDevice?.latestSensors?.lostMode?.onOff == OnOff.ON.name

        /**
         * Null when the pet, its device, its sensors or its location is missing; callers use this
         * to decide which pets can be drawn or centered.
         */
        private fun petLocation(pet: AddPet?): LatLng? =
            pet?.currentDevice?.latestSensors?.location?.let { LatLng(it.latitude, it.longitude) }
    }
}
