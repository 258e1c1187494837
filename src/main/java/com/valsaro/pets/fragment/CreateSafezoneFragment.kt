/*
 * Lets the user place a circular zone by moving the map under a fixed overlay circle, either
 * creating a new zone or editing the GeofenceResponse passed in the arguments. The radius is never
 * stored on the overlay. It is measured by projecting the overlay's centre pixel and its edge
 * pixel onto the map, so it changes with zoom. onCreate reads the argument, which decides the edit
 * flow. onActivityCreated starts the map and configureGeofenceCircle, whose camera listeners keep
 * the radius label, helper text and view-model address lookup current. The "Next" menu item writes
 * centre and radius into the geofence and opens ConfirmSafezoneDetailsFragment.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.valsaro.pets.R
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.customView.CustomMapOverlay
import com.valsaro.pets.databinding.FragmentCreateSafezoneBinding
import com.valsaro.pets.model.geofence.Coordinate
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel
import com.valsaro.pets.util.PermissionsUtil
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.distanceFrom
import timber.log.Timber

/**
 * Upper clamp in feet for getRadiusInFeet; a measured value above it also sets the wrapper view's
 * reachedMaximumRadius flag.
 */
const val MAXIMUM_POSSIBLE_RADIUS = 262467.2f

/**
 * Metres per foot: metres divided by it give feet (91.44 m becomes 300 ft), and feet multiplied by
 * it give metres.
 */
const val METER_FEET_CONVERSION_FACTOR = 0.3048

/**
 * Lower clamp in feet; a measured radius at or below it is reported as exactly this value and sets
 * reachedMinimumRadius.
 */
const val MINIMUM_POSSIBLE_RADIUS = 165.0f

/**
 * The idle listener shows the minimum-radius alert instead of the helper text while the clamped
 * radius in feet is below this.
 */
const val MINIMUM_RECOMMENDED_RADIUS = 300
const val DEFAULT_SAFEZONE_ZOOM = 17.0f

class CreateSafezoneFragment : BaseMapFragment() {
    // region region variables
    private lateinit var autocompleteBox: AutocompleteSupportFragment
    private lateinit var binder: FragmentCreateSafezoneBinding
    lateinit var customMapFragment: CustomMapFragment
    /**
     * Non-null only when the fragment was built through newInstance, which makes isEditFlow true;
     * it is edited in place when "Next" is chosen.
     */
    private var geofence: GeofenceResponse? = null
    /**
     * Set once the map emitted by map.data is ready; until then getRadiusInFeet measures 0 and
     * clamps it to 165.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Zoom recorded at the end of each camera-idle pass; the next idle pass compares against it to
     * detect the first real zoom change.
     */
    var previousZoomLevel: Float? = null
    /**
     * Last clamped radius from the idle listener, or 300 while the default radius is shown in the
     * create flow; "Next" converts it to metres for the confirm screen.
     */
    private var radiusInFeet = 0.0

    val viewModel by viewModels<SafezoneViewModel> { viewModelFactory }

    private fun isEditFlow(): Boolean {
        return geofence != null
    }
    // endregion region variables

    // region LifeCycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binder = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_create_safezone,
            container,
            false
        )

        // Runs after the binding is inflated, because the autocomplete child fragment is looked up
        // from this layout.
        configureAutoCompleteView()
        setHasOptionsMenu(true)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initMap(false)
        // Waits on the map emitted by map.data (likely requested by the initMap call above) before
        // it wires any listener.
        configureGeofenceCircle()
        // Each address the view model resolves for the camera centre is written into the search
        // box and, on the confirm layout, into the address field with the activate toggle switched
        // on.
        viewModel.address.observe(viewLifecycleOwner, Observer { address ->
            autocompleteBox.setText(address)
            firstPass = false

            if (binder.showConfirmDetails) {
                binder.safezoneAddress.setText(address, TextView.BufferType.EDITABLE)
                binder.safeZoneActivateToggle.isChecked = true
            }
        })
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // The title depends only on whether a geofence argument was supplied.
            if (isEditFlow()) {
                (it.findViewById<View>(R.id.toolbar_title_textview) as TextView).text =
                    getString(R.string.edit_safe_zone)
            } else {
                (it.findViewById<View>(R.id.toolbar_title_textview) as TextView).text =
                    getString(R.string.draw_safe_zone)
            }
        }
    }

    override fun setupTracking() {
    }

    // endregion LifeCycle

    // region Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.safe_zone_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The bell action from the shared menu is always hidden on this screen.
        menu.findItem(R.id.action_bell_icon).isVisible = false

        // In the edit flow the action is retitled with the next string, which is the title that
        // onOptionsItemSelected matches.
        if (isEditFlow()) {
            menu.findItem(R.id.safe_zone_menu_item).title = getString(R.string.next)
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.safe_zone_menu_item) {
            // Matching is on the displayed title, so the action runs only when it reads "Next" or
            // the localized next string; any other title just falls through to super.
            when (item.title.toString()) {
                "Next", getString(R.string.next) -> {
                    // The whole step needs a ready map with a camera target; if any of these is
                    // null, nothing is written and no navigation happens.
                    googleMap?.let {
                        it.cameraPosition?.let { cameraPosition ->
                            cameraPosition.target?.let { target ->
                                geofence?.let{ geofence ->
                                    geofence.geofence?.let{ geofence->
                                        geofence.radius = requireView().findViewById<CustomMapOverlay>(R.id.map_overlay).getRadiusInFeet() * METER_FEET_CONVERSION_FACTOR
                                    }
                                }
                                // The point is built with the longitude first and the latitude
                                // second, in that argument order.
                                geofence?.let{ geofence ->
                                    geofence.geofence?.let{ geofence->
                                        geofence.point = Coordinate(target.longitude, target.latitude)
                                    }
                                }

                                // The container id differs by host activity, so the confirm screen
                                // replaces whichever container that activity uses; addToBackStack
                                // lets Back return here.
                                activity!!.let { activity ->

                                    val containerID = if (activity is MainActivity)
                                        R.id.container
                                    else
                                        R.id.fragment_container

                                    // The confirm screen gets radiusInFeet from the last idle pass
                                    // in metres (300 ft gives 91.44 m), while the geofence radius
                                    // above comes from the overlay's own value; in the create flow
                                    // no geofence is passed.
                                    activity.supportFragmentManager.beginTransaction().replace(
                                        containerID,
                                        ConfirmSafezoneDetailsFragment.newInstance(
                                            target,
                                            radiusInFeet * METER_FEET_CONVERSION_FACTOR,
                                            if (isEditFlow()) geofence else null
                                        )
                                    )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }
    // endregion Menu


    // region Autocomplete Toolbar View
    private fun configureAutoCompleteView() {
        //Now configureView the Autocomplete Toolbar for searching locations
        autocompleteBox =
            childFragmentManager.findFragmentById(R.id.place_autocomplete) as AutocompleteSupportFragment
        // Only these fields are returned for a selected place; LAT_LNG is needed because
        // onPlaceSelected moves the camera to it.
        autocompleteBox.setPlaceFields(
            listOf(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS
            )
        )

        // Set hint regular Edit text field background
        val editTextbackground =
            autocompleteBox.view as LinearLayout
        // Assumes the autocomplete fragment's root view is a LinearLayout; the cast fails
        // otherwise.
        editTextbackground.setBackground(
            ContextCompat.getDrawable(
                activity!!,
                R.drawable.no_radius_edittext_bg
            )
        )
    }

    internal fun setOnPlaceSelected() {
        autocompleteBox.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onPlaceSelected(place: Place) {
                // The current zoom is kept when jumping to a place; before the map is ready the
                // selection is ignored.
                val value = googleMap?.cameraPosition?.zoom ?: return
                // A place without coordinates leaves the camera where it is.
                place.latLng?.let {
                    googleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            it,
                            value
                        )
                    )
                }
            }

            override fun onError(placeStatus: Status) {
                Timber.e(placeStatus.statusMessage)
            }
        })
    }

    // endregion Autocomplete Toolbar View

    var showDefaultRadius = true
    var firstPass = true

    /**
     * Everything inside runs once the map from map.data is available, and the subscription is
     * added to bag for disposal. Edit mode jumps to the stored point and zooms until the circle
     * fits the stored radius. Create mode starts at the last known location and zooms out until
     * the circle is about 300 ft.
     */
    private fun configureGeofenceCircle() {
        map.data.doOnSuccess { googleMap ->
            this@CreateSafezoneFragment.googleMap = googleMap
            this@CreateSafezoneFragment.customMapFragment =
                childFragmentManager.findFragmentById(R.id.mapFragment) as CustomMapFragment
            this@CreateSafezoneFragment.customMapFragment.wrapperView?.setGoogleMap(googleMap)

            // One-shot layout callback: it unregisters itself, then shifts the overlay's first
            // child, which must be a TextView, left by half its width to centre it on its x
            // position.
            requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
                .viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)?.let {
                            if (it.viewTreeObserver != null) {
                                it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }

                            if (it.childCount > 0) {
                                val textView: TextView =
                                    requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
                                        .getChildAt(0) as TextView
                                textView.x = textView.x - textView.width / 2
                            }
                        }
                    }
                })

            //Configure the autocomplete box click listener
            setOnPlaceSelected()

            // While showDefaultRadius is true the label during a drag shows the stored radius
            // (edit) or 300 ft (create), not the measured one; the edit branch needs a non-null
            // stored radius.
            googleMap.setOnCameraMoveListener {
                requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)?.let {
                    val currentRadius = when {
                        showDefaultRadius -> {
                            if (isEditFlow()) {
                                geofence?.geofence?.radius!! / METER_FEET_CONVERSION_FACTOR
                            } else {
                                300.0
                            }
                        }
                        else -> getRadiusInFeet()
                    }

                    it.setRadiusLabel(currentRadius)
                }
            }

            // Clears any min/max zoom limits left on the shared map.
            googleMap.resetMinMaxZoomPreference()

            googleMap.setOnCameraIdleListener {
                // Also updates the wrapper view's min/max flags as a side effect of measuring.
                radiusInFeet = getRadiusInFeet()
                // With the 165 ft floor, a measured 200 ft shows the minimum-radius alert, while
                // 300 ft or more shows the helper text.
                binder.safeHelperAlert.text =
                    if (radiusInFeet < MINIMUM_RECOMMENDED_RADIUS) getString(R.string.minimum_safe_zone_radius_alert) else getString(
                        R.string.safe_zone_helper_text
                    )
                when {
                    showDefaultRadius -> run defaultRadius@{
                        // A pan without a zoom change keeps the default label; the first idle pass
                        // with a different zoom leaves default mode for good and shows the
                        // measured radius. On the first pass previousZoomLevel is null, so this
                        // check is skipped.
                        previousZoomLevel?.let { previousZoom ->
                            if (previousZoom != googleMap.cameraPosition.zoom) {
                                showDefaultRadius = false
                                requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
                                    .setRadiusLabel(radiusInFeet)
                                return@defaultRadius
                            }
                        }
                        // Edit mode keeps showing the stored radius converted to feet, for example
                        // 91.44 m as 300 ft.
                        if (isEditFlow()) {
                            geofence?.geofence?.radius?.let {
                                requireView().findViewById<CustomMapOverlay>(
                                    R.id.map_overlay
                                ).setRadiusLabel(
                                    it / METER_FEET_CONVERSION_FACTOR
                                )
                            }
                        } else {
                            // Create mode reports exactly 300 ft until the user zooms, so "Next"
                            // passes 91.44 m even if the drawn circle measures slightly more.
                            radiusInFeet = 300.0
                            requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
                                .setRadiusLabel(radiusInFeet)
                        }
                    }
                    else -> {
                        // Reached only after default mode ended, when the label always follows the
                        // measured radius.
                        showDefaultRadius = false
                        requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
                            .setRadiusLabel(radiusInFeet)
                    }
                }

                // Each idle pass triggers a reverse lookup of the centre, which reaches the
                // address observer set up in onActivityCreated.
                viewModel.getAddressFromLatLng(googleMap.cameraPosition.target)

                // Recorded last so that the next idle pass compares against this pass's zoom.
                previousZoomLevel = googleMap.cameraPosition.zoom
            }

            // Both latitude and longitude of the stored point must be non-null, or the camera
            // stays where it is.
            if (isEditFlow()) {
                geofence?.geofence?.point?.let { coordinates ->
                    coordinates.latitude?.let { latitude ->
                        coordinates.longitude?.let { longitude ->
                            googleMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(latitude, longitude),
                                    20f
                                )
                            )
                            // Starts at zoom 20 and steps out so the circle covers the stored
                            // radius.
                            modifyZoomLevel(LatLng(latitude, longitude))
                        }
                    }
                }

            } else if (context != null) {

                // Without fine-location permission the permission is requested and the camera is
                // left unmoved.
                activity!!.let { activity ->

                    if (PermissionsUtil.checkPermission(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {

                        mFusedLocationProviderClient!!.lastLocation.addOnSuccessListener(
                            activity,
                            OnSuccessListener {
                                // A missing last-known location leaves the camera unchanged.
                                if (it == null) return@OnSuccessListener
                                var zoom = 20f
                                val position = LatLng(it.latitude, it.longitude)
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))

                                // From zoom 20 it steps out by 0.002 per move until the clamped
                                // measurement reaches 299 ft, just under the 300 ft default.
                                while (getRadiusInFeet() < 299) {
                                    zoom -= 0.002f
                                    googleMap.moveCamera(
                                        CameraUpdateFactory.newLatLngZoom(
                                            LatLng(
                                                it.latitude,
                                                it.longitude
                                            ), zoom
                                        )
                                    )
                                }
                            })
                    } else {
                        // Request code 0 with the fine-location permission only.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            0
                        )
                    }
                    val zoom: Float = googleMap.cameraPosition.zoom
                }
            }
        }.subscribe()
            .disposedBy(bag)
    }

    /**
     * Measures the overlay circle in map distance, converts it to feet, updates the wrapper's
     * limit flags and returns the value clamped to 165 to 262467.2. With no map the measurement is
     * 0.0 and the result is 165.
     */
    internal fun getRadiusInFeet(): Double {
        val radiusInFeet: Double = googleMap?.let { googleMap ->
            val projection: Projection = googleMap.projection

            // Both points share the overlay centre's row; the second is one overlay radius to the
            // right, so their map distance is the radius.
            val topLeftCoordinate = projection.fromScreenLocation(
                Point(binder.mapOverlay.centerX, binder.mapOverlay.centerY)
            )
            val topRightCoordinate = projection.fromScreenLocation(
                Point(
                    binder.mapOverlay.centerX + binder.mapOverlay.radius.toInt(),
                    binder.mapOverlay.centerY
                )
            )
            // The distance is truncated to whole metres before conversion, so 91.9 becomes 91,
            // which gives about 298.56 ft.
            val radiusInMeters: Int = topLeftCoordinate.distanceFrom(topRightCoordinate).toInt()
            radiusInMeters / METER_FEET_CONVERSION_FACTOR
        } ?: 0.0

        // The flags are only written after configureGeofenceCircle has assigned customMapFragment;
        // earlier calls skip them.
        if (this::customMapFragment.isInitialized) {
            customMapFragment.wrapperView?.reachedMinimumRadius = radiusInFeet <= MINIMUM_POSSIBLE_RADIUS
            customMapFragment.wrapperView?.reachedMaximumRadius = radiusInFeet > MAXIMUM_POSSIBLE_RADIUS
        }

        // Clamping examples: 100 ft returns 165, 500 ft stays 500, and 300000 ft returns 262467.2.
        return when {
            radiusInFeet >= 0 && radiusInFeet <= MINIMUM_POSSIBLE_RADIUS -> MINIMUM_POSSIBLE_RADIUS.toDouble()
            radiusInFeet >= MINIMUM_POSSIBLE_RADIUS && radiusInFeet <= MAXIMUM_POSSIBLE_RADIUS -> radiusInFeet
            else -> MAXIMUM_POSSIBLE_RADIUS.toDouble()
        }
    }

    internal fun modifyZoomLevel(geofenceLocation: LatLng) {
        if (getRadiusInFeet() <= 0) return

        val radiusInFeet = geofence?.geofence?.radius!! / METER_FEET_CONVERSION_FACTOR

        var zoom = 20f
        // This zooms out in 0.01 steps until the on-screen circle is wider than the stored radius
        // or the map's minimum zoom is reached.
        // The stored radius is in metres, so it is divided by 0.3048 first. The edit flow needs a
        // non-null radius here.
        while (getRadiusInFeet() <= radiusInFeet && zoom > (googleMap?.minZoomLevel ?: zoom)) {
            zoom -= 0.01f
            googleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    geofenceLocation,
                    zoom
                )
            )
        }

        // The label shows the stored radius, not the possibly larger measured one reached by the
        // last zoom step.
        requireView().findViewById<CustomMapOverlay>(R.id.map_overlay)
            .setRadiusLabel(radiusInFeet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view is created, so isEditFlow is settled for every later
        // callback.
        geofence = arguments?.getParcelable(GEOFENCE)
    }

    companion object {
        const val GEOFENCE = "GEOFENCE"

        /**
         * Only the edit flow uses this factory; an instance created without arguments runs the
         * create flow.
         */
        fun newInstance(geofence: GeofenceResponse): CreateSafezoneFragment {
            return CreateSafezoneFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(GEOFENCE, geofence)
                }
            }
        }
    }
}
