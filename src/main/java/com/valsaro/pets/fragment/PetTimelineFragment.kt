/*
 * Records a pet adventure on a Google map. It follows the user's position through fused location
 * updates and draws the pet's route as rotated paw-print markers joined by one growing polyline. A
 * bottom sheet shows the elapsed time and a horizontal strip of photo moments. The fragment is the
 * TimelineContract view for TimelineViewModel, which it attaches in onCreate only when a pet
 * argument is present, and the overridden contract methods are where route, duration, moments,
 * snapshot and exit updates arrive. The finish button calls handleEndTimeline, and the name
 * dialog's save leads either to endTimeline or straight to exitView. Photos go from the camera
 * intent to a stored file path, then onActivityResult, then processFile.
 */
package com.valsaro.pets.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.microsoft.appcenter.analytics.Analytics
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import com.valsaro.pets.R
import com.valsaro.pets.TimelineContract
import com.valsaro.pets.activity.MainActivity
import com.valsaro.pets.adapter.AttachmentListAdapter
import com.valsaro.pets.adapter.itemDecoration.HorizontalListItemDecoration
import com.valsaro.pets.databinding.FragmentPetTimelineBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.directiontracking.TrackingData
import com.valsaro.pets.model.timeline.viewmodel.TimelineViewModel
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.bearing
import com.valsaro.pets.util.disposedBy
import io.reactivex.Single
import java.io.File
import java.util.Date
import java.util.stream.Collectors
import timber.log.Timber

/**
 * Location calls below are made without lint's permission check; setupLocationListener checks the
 * location permissions itself before requesting updates.
 */
@SuppressLint("MissingPermission")

class PetTimelineFragment : BaseMapFragment(), TimelineContract.PetTimelineView, TimelineSaveDialogFragmentListener {

    /**
     * Built in setupLocationListener: high accuracy, a new fix at most every 10 seconds and only
     * after moving at least locationAccuracy metres.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * Set by onSaveTimelineClicked so that exitView opens the adventure list instead of just
     * popping the back stack.
     */
    private var showAdventures: Boolean = false

    private val viewModel: TimelineViewModel by viewModels { viewModelFactory }

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Last point drawn on the route; drawPawPrint uses it to turn the previous marker toward the
     * next point.
     */
    private var lastLatLng: LatLng? = null

    private var timelineSaveDialogFragment: TimelineSaveDialogFragment? = null

    private var petToCheck: AddPet? = null

    /**
     * Minimum movement in metres between location updates, passed as smallestDisplacement.
     */
    private val locationAccuracy = 10f

    /**
     * Most recent paw-print marker, rotated once the following point is known.
     */
    private var lastMarker: Marker? = null

    /**
     * Copy of the argument pet as found in the stored pets list, or null if no stored pet has the
     * same id.
     */
    private var pet: AddPet? = null

    /**
     * Latest user position from the location callback; drives the user's own marker.
     */
    var lastUserLocation: LatLng? = null

    /**
     * Shared by every draw call: points are appended here, and each draw adds the whole
     * accumulated line to the map again.
     */
    private val options = PolylineOptions()

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    lateinit var binder: FragmentPetTimelineBinding

    private var snapShotCallback: GoogleMap.SnapshotReadyCallback? = null

    private var mapView: SupportMapFragment? = null

    /**
     * Path of the file handed to the camera app, read back in onActivityResult to process the
     * taken photo.
     */
    private var absoluteFilePath: String? = null

    /**
     * List for moment adapter.
     */
    private val moments = mutableListOf<ContentAttachment>()

    /**
     * moments' adapter
     */
    private lateinit var adapter: AttachmentListAdapter

    /**
     * Parsed from the JSON argument; null when newInstance received null, because Gson writes that
     * as "null" and reads it back as null.
     */
    private var trackingData: TrackingData? = null

    /**
     * Remembered from saveTimelineName; when true, saving the name skips endTimeline and leaves
     * the screen directly.
     */
    private var hasAutoEnded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read here, before any view exists, so the view model has its pet before
        // onActivityCreated starts the timeline.
        arguments?.let {
            petToCheck = it.getParcelable(SELECTED_PET)
            trackingData = Gson().fromJson(it.getString(PET_TRACKING_DATA), TrackingData::class.java)
        }

        // Without a pet argument the view model is never given a pet nor attached to this view.
        petToCheck?.let {
            viewModel.pet = it
            viewModel.attachView(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout binding is kept in binder and given this fragment, so layout expressions can
        // call into it.
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_pet_timeline, container, false)
        binder.timelineFragment = this
        mapView = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        // Location updates start as soon as the view is created and are removed only in onDestroy.
        setupLocationListener()
        // Takes the first stored pet whose id equals the argument pet's id; if no stored pet
        // matches, pet stays null.
        pet = UserDefaults.getInstance().retrievePets().stream().filter {
            it.id == petToCheck?.id
        }.collect(Collectors.toList()).firstOrNull()
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // configureViews must run first: it initialises the lateinit adapter and
        // bottomSheetBehavior that updateMomentsList uses, and sets the polyline style before any
        // route is drawn.
        configureViews()
        // Shown before the timeline is created; the pop-up only appears on the first visit.
        showDataStorageDisclaimer()
        viewModel.createRecordAdventureTimeline()
    }

    companion object {

        const val PET_TRACKING_DATA = "PET_TRACKING_DATA"
        const val SELECTED_PET = "SELECTED_PET"

        /**
         * Tracking data is passed as a JSON string and the pet as a parcelable, under the two keys
         * above, and onCreate reads them back.
         */
        fun newInstance(trackingData: TrackingData?, pet: AddPet?): PetTimelineFragment {
            return PetTimelineFragment().apply {
                // Put args in the fragment's arguments bundle
                arguments = Bundle().apply {
                    putString(PET_TRACKING_DATA, Gson().toJson(trackingData))
                    putParcelable(SELECTED_PET, pet)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fusedLocationProviderClient?.removeLocationUpdates(locationCallback!!)
        viewModel.detachView()
    }

    /**
     * Shown when there is no location data; whichever way the dialog is dismissed, the back stack
     * is popped and the user leaves this screen.
     */
    override fun showNoDataAlert() {
        DialogUtil.showSyncUpErrorDialog(activity!!,
            R.string.that_is_ruff,
            R.string.no_location_data_desc,
            R.string.got_it,
            null,
            { DialogUtil.hideSyncUpDialog() },
            null,
            onDismissListener = DialogInterface.OnDismissListener {
                activity?.supportFragmentManager?.popBackStack()
            }
        )
    }
    /**
     * To draw the saved timeline on the map fragment
     */
    override fun drawSavedTimeline(locationList: List<LatLng>) {
        // Draws points from the reversed list. A point is kept only if it is the first or the view
        // model's threshold check against the last kept point returns true. Each kept marker is
        // rotated toward the next point in the reversed list, whether or not that point is kept;
        // the last point gets heading 0. Example with 3 points: indices 0 and 1 take a bearing
        // toward indices 1 and 2, and index 2 falls in the else branch.
        val size = locationList.size
        map.data.doOnSuccess { map ->
            val pawIcon = makePawPrintIcon(R.drawable.ic_location_circle_magenta)
            var previousLatLng: LatLng? = null
            locationList.reversed().forEachIndexed { index, latLng ->
                if (previousLatLng == null || viewModel.isDitanceGreaterThanThreshold(previousLatLng!!, latLng)) {
                    val heading =
                        when (index) {
                            in 0..(size - 2) -> latLng.bearing(
                                locationList.reversed()[index + 1]
                            )
                            else -> 0.0
                        }
                    lastMarker = map.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .anchor(0.5f, 0.5f)
                            .icon(pawIcon)
                            .flat(true)
                            .rotation(heading.toFloat())
                    )
                    options.add(latLng)
                    lastLatLng = latLng

                    previousLatLng = latLng
                }

            }
            // After the loop lastLatLng is the last kept point, and the camera moves there before
            // the full polyline is added.
            moveCamera(lastLatLng)
            map.addPolyline(options)
        }.subscribe().disposedBy(bag)
    }

    /**
     * Adds one live point to the route: the previous marker is first turned toward the new
     * location, then a new unrotated marker is placed there, since its own heading is not known
     * until the next point arrives.
     */
    override fun drawPawPrint(location: LatLng) {
        val icon = makePawPrintIcon(R.drawable.ic_location_circle_magenta)

        if (lastMarker != null && lastLatLng != null) {
            val bearingValue = lastLatLng!!.bearing(location)
            lastMarker?.rotation = bearingValue.toFloat()
        }

        // Marker creation, polyline update and camera move wait until the map is ready, whereas
        // the rotation above happens at once.
        map.data.doOnSuccess { map ->
            lastMarker = map
                .addMarker(
                    MarkerOptions()
                        .position(location)
                        .anchor(0.5f, 0.5f)
                        .icon(icon)
                        .flat(true))
            lastLatLng = location
            options.add(location)
            map.addPolyline(options)
            moveCamera(lastLatLng)
        }.subscribe().disposedBy(bag)
    }

    /**
     * Also refreshes the selected pet's marker on each duration tick. While the end time is still
     * in the future, the label counts from the start. Otherwise it spans start to end at minute
     * resolution, e.g. 25 minutes apart gives "25 minutes ago", and the " ago" suffix is stripped
     * to "25 minutes".
     */
    override fun updateDuration(startDateTime: Date, endDateTime: Date) {
        updatePetLocation()
        val time = if (endDateTime.time > System.currentTimeMillis()) {
            DateUtils.getRelativeTimestamp(startDateTime)
        } else {
            android.text.format.DateUtils.getRelativeTimeSpanString(
                startDateTime.time,
                endDateTime.time,
                android.text.format.DateUtils.MINUTE_IN_MILLIS
            )
        }.removeSuffix(" ago")
        binder.recordAdventureLayout.durationTime.text = time
    }

    /**
     * Runs its dialog work on the UI thread. The dialog is created once and then reused, so a name
     * given on a later call does not replace the first one. The dialog is only shown if it is not
     * already added, which avoids showing it twice.
     */
    override fun saveTimelineName(adventureName: String?, autoEnded: Boolean) {
        hasAutoEnded = autoEnded
        activity?.runOnUiThread {
            if (timelineSaveDialogFragment == null) {
                if (adventureName != null) {
                    timelineSaveDialogFragment =
                        TimelineSaveDialogFragment.newInstance(adventureName)
                } else {
                    timelineSaveDialogFragment = TimelineSaveDialogFragment()
                }
            }
            if (timelineSaveDialogFragment?.isAdded == false) {
                // Hands the dialog this listener and the duration text currently on screen before
                // showing it.
                timelineSaveDialogFragment!!.setReminderOffsetListenerAndTimelineDuration(
                    this,
                    binder.recordAdventureLayout.durationTime.text.toString()
                )
                timelineSaveDialogFragment!!.show(
                    childFragmentManager,
                    "TimelineSaveDialogFragment"
                )
            }
        }
    }

    /**
     * Shows the spinner that exitView later hides; showAdventures makes exitView go to the
     * adventure list.
     */
    override fun onSaveTimelineClicked(name: String) {
        showLoadingSpinner()
        showAdventures = true
        if (hasAutoEnded)
            exitView()
        else
            viewModel.endTimeline(name)
    }

    /**
     * Called when the timeline work is done. It leaves either by replacing this screen with the
     * adventure list or by popping the back stack, depending on showAdventures.
     */
    override fun exitView() {
        hideLoadingSpinner()
        if (showAdventures)
            navigateToAdventureList()
        else
            activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Wires the finish button, styles the route line (brand magenta, width 10), sets up the map
     * and the moments list, and starts with the bottom sheet collapsed.
     */
    private fun configureViews() {
        binder.recordAdventureLayout.recordAdventureView
            .findViewById<Button>(R.id.finish_button).setOnClickListener {
                Analytics.trackEvent(AnalyticsKeys.RECORD_ADVENTURE_FINISH.eventType)
                viewModel.handleEndTimeline()
            }

        options.color(activity!!.getColor(R.color.brandMagenta))
        options.width(10f)

        initMap()

        configureAdapter()

        bottomSheetBehavior = BottomSheetBehavior.from(binder.recordAdventureLayout.recordAdventureView)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setupTracking() {
        // Places the pet's marker only when both the tracking data with its sensor location and
        // the pet argument are present; otherwise nothing is drawn.
        if (trackingData != null && petToCheck != null && trackingData!!.sensors?.location != null) {
            val location =
                LatLng(
                    trackingData!!.sensors?.location!!.latitude,
                    trackingData!!.sensors?.location!!.longitude
                )
            addPetMarker(petToCheck!!, location)
        }
    }

    /**
     * takes the snapshot of the current camera view
     */
    override fun takeSnapshot() {
        // Kept in a field. If
        // saving the bitmap throws, a null file is saved instead. The cast picks the File?
        // overload. A null image saves nothing.
        snapShotCallback = GoogleMap.SnapshotReadyCallback { image ->
            image?.let {
                try {
                    viewModel.saveSnapShot(it)
                } catch (e: Exception) {
                    Timber.e(e)
                    viewModel.saveSnapShot(null as File?)
                }
            }
        }
        // The camera is positioned first, and only then is the map fetched and the snapshot
        // requested, so the image follows the centering step.
        centerScreenLocation(viewModel.timelineLocations)
            .flatMap {
                map.data
            }.doOnSuccess {
                it.snapshot(snapShotCallback!!)
            }.subscribe()
            .disposedBy(bag)
    }


    /***
     * Moves the selected pet's marker to its latest known location
     */
    private fun updatePetLocation() {
        // Uses the globally selected pet, not the argument pet. Its marker is looked up by current
        // device id and moved only when both the marker and a latest sensor location exist.
        val pet: AddPet? = UserDefaults.getInstance().selectedPet
        if (pet != null) {
            var petMarker = this.markers.get(pet.currentDevice?.id)
            if (pet.currentDevice?.latestSensors != null
                && pet.currentDevice?.latestSensors!!.location != null
                && petMarker != null
            ) {
                petMarker.setPosition(LatLng(pet.currentDevice?.latestSensors!!.location?.latitude!!, pet.currentDevice?.latestSensors!!.location?.longitude!!))
            }
        }
    }

    /**
     * Method to start and continuously update user location
     */
    private fun setupLocationListener() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        locationRequest = LocationRequest.create()?.apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            smallestDisplacement = locationAccuracy
            interval = 10000
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result without a last location is ignored.
                val location = locationResult.lastLocation ?: return
                lastUserLocation = LatLng(location.latitude, location.longitude)
                // The first fix creates the user's marker on the map; later fixes only move that
                // marker.
                if (locationMarker == null) {
                    addMarker(
                        R.drawable.ic_location_tracking,
                        LatLng(lastUserLocation!!.latitude, lastUserLocation!!.longitude)
                    ).doOnSuccess {
                        it.title = getString(R.string.your_location)
                        locationMarker = it
                    }.subscribe().disposedBy(bag)
                } else {
                    locationMarker?.setPosition(LatLng(lastUserLocation!!.latitude, lastUserLocation!!.longitude))
                }
            }
        }
        // Updates are requested only if fine or coarse location is granted. With both denied the
        // method returns after building the request and callback, so onDestroy still has a
        // callback to remove.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED)
            return
        else {
            fusedLocationProviderClient?.requestLocationUpdates(
                locationRequest!!,
                locationCallback!!,
                null
            )
        }
    }

    /**
     * Shows data storage privacy pop-up
     * if this pop-up is not shown before
     */
    private fun showDataStorageDisclaimer() {
        // The shown state is saved right after the dialog is displayed, not when it is accepted,
        // so it appears once even if dismissed another way.
        if (viewModel.isRecordAdventurePopUpShown()) {
            return
        }
        DialogUtil.showSyncUpErrorDialog(activity!!,
                R.string.stored_for_fourteen_days,
                R.string.stored_for_fourteen_days_desc,
                R.string.got_it,
                null,
                {
                    Analytics.trackEvent(AnalyticsKeys.RECORD_ADVENTURE_FOURTEEN_DAYS_POP_UP_ACCEPTED.eventType)
                    DialogUtil.hideSyncUpDialog()
                },
                null)
        viewModel.saveRecordAdventurePopupShownState()
    }

    /**
     * To navigate to adventure list
     */
    private fun navigateToAdventureList() {
        // The container id depends on the hosting activity. The list replaces the current content
        // with a plain commit and no back-stack entry.
        val viewId = if (activity is MainActivity)
            R.id.container else R.id.fragment_container
        fragmentManager?.beginTransaction()
            ?.replace(viewId, LocationHistoryFragment.newInstance(true))
            ?.commit()
    }

    /**
     * Replaces the shared moments list with the given attachments, then refreshes the adapter. The
     * strip scrolls to the newest item, the count text shows how many attachments were passed, and
     * the sheet collapses.
     */
    override fun updateMomentsList(attachments: List<ContentAttachment>) {
        moments.clear()
        moments.addAll(attachments.filterNot { moments.contains(it) })
        binder.recordAdventureLayout.hasImages = moments.isNotEmpty()
        adapter.notifyDataSetChanged()
        // Guarded because an empty list has no last position to scroll to.
        if (moments.size > 0) {
            binder.recordAdventureLayout.momentsRv.smoothScrollToPosition(moments.size - 1)
        }
        binder.recordAdventureLayout.numOfPics.text =
            getString(R.string.number_of_mements, attachments.size)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun configureAdapter() {
        val llManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Item spacing comes from a dimension resource and is converted to whole pixels.
        val numberOfSpace = resources.getDimension(R.dimen._12sdp).toInt()
        val itemDecoration = HorizontalListItemDecoration(numberOfSpace, 0, true)

        // The adapter is built with the moments field, the same list that updateMomentsList clears
        // and refills before calling notifyDataSetChanged.
        adapter = AttachmentListAdapter(
            moments,
            activity!!,
            this,
            true,
            viewModel
        )

        binder.recordAdventureLayout.momentsRv.apply {
            layoutManager = llManager
            adapter = this@PetTimelineFragment.adapter
            addItemDecoration(itemDecoration)
        }
    }

    /**
     * Add Photo to Milestone Button click listener
     */
    fun onCameraIconClicked() {
        Analytics.trackEvent(AnalyticsKeys.RECORD_ADVENTURE_CAMERA_ICON_CLICK.eventType)
        if (checkPersmission()) {
            if (moments.size < 10) {
                takePicture()
            } else {
                DialogUtil.showSyncUpErrorDialog(activity!!,
                        R.string.limit_reached,
                        R.string.limit_reached_message,
                        R.string.got_it,
                        null,
                        {
                            Analytics.trackEvent(
                                AnalyticsKeys.RECORD_ADVENTURE_MOMENTS_EXCEED_MAX_POPUP_DISMISS.eventType
                            )
                            DialogUtil.hideSyncUpDialog()
                        },
                        null,
                        false
                )
            }
        } else {
            requestPermission()
        }
    }

    /**
     * check camera, storage permission
     */
    private fun checkPersmission(): Boolean {
        return ContextCompat.checkSelfPermission(context!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Use {@link Dexter}
     * Ask for camera and storage permission.
     */
    private fun requestPermission() {
        Dexter.withActivity(activity)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(
                object : MultiplePermissionsListener {
                    // The rationale is skipped and the request goes on straight away.
                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        token?.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // takePicture runs only if every permission is granted; a partial grant
                        // does nothing.
                        if (report!!.areAllPermissionsGranted()) {
                            takePicture()
                        }
                    }
                }
            ).check()
    }

    /**
     * To open camera and take picture
     */
    private fun takePicture() {
        // Creates the target file first and stores its path, because the camera app writes to the
        // URI and onActivityResult only gets the path from the field. Request code 1 links the
        // result back; if no app can take the picture, the exception is caught and nothing
        // happens.
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file: File = FileUtils.createFile(activity!!)
            absoluteFilePath = file.absolutePath
            val imageUri =
                FileProvider.getUriForFile(
                    activity!!.baseContext, "com.valsaro.pets.FileProvider", file
                )
            imageUri?.let { uri ->
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                startActivityForResult(intent, 1)
            }
        } catch (e: ActivityNotFoundException) {
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 is processed, by handing the stored path to
        // the view model.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            absoluteFilePath?.let { file ->
                viewModel.processFile(file, requireActivity())
            } ?: Timber.d("absoluteFilePath is null. not to process it")

        }
    }

    /**
     * Moves the camera to the first location, or fits all locations on screen;
     * with no locations, leaves the camera as it is
     */
    private fun centerScreenLocation(locationList: List<LatLng>): Single<Unit> {
        // Returns a Single that completes once the camera step has been queued, so takeSnapshot
        // can chain the snapshot after it.
        return if (locationList.isNotEmpty()) {
            locationList.firstOrNull()?.let { moveCamera(it) } ?: run {
                val builder = LatLngBounds.Builder()
                locationList.forEach {
                    builder.include(it)
                }
                // The bounds are padded by 300 pixels on each side.
                map.data.map {
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            builder.build(),
                            300
                        )
                    )
                }
            }
        } else {
            // With no points there is nothing to frame, so the current view is kept.
            map.data.map { Unit }
        }
    }
}
