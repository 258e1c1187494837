/*
 * Records a pet's adventure as a timeline. It either restores a timeline cached in preferences or
 * creates one on the server that ends three hours after its start. While the timeline runs, it
 * polls the server and adds a location to the path only when that point is more than the threshold
 * distance from the last one drawn. Ending a timeline patches its name and end time and removes
 * the cached copy. Once both the patch and the snapshot upload have terminated, the two flags let
 * whichever finishes second call exitView. Every subscription goes into one CompositeDisposable,
 * which detachView disposes.
 */
package com.valsaro.pets.model.timeline.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.text.format.DateFormat

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.valsaro.pets.MainApp
import com.valsaro.pets.TimelineContract
import com.valsaro.pets.manager.PreferenceSettingsManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.repository.ContentRepository
import com.valsaro.pets.repository.TimelineRepository
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.FileUtils
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.distanceFrom
import com.valsaro.pets.util.toLatLng

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

/**
 * A location joins the path only when distanceFrom returns strictly more than this value, so a
 * point exactly at the threshold is dropped.
 */
const val THRESHOLD_DISTANCE = 65.0
const val SEPARATOR = "_"

// 3 Hrs = 10800000 ms
const val AUTO_FINISH_THRESHHOLD = 10800000

class TimelineViewModel @Inject constructor(
    val preferenceSettingsManager: PreferenceSettingsManager,
    val contentRepository: ContentRepository,
    val timelineRepository: TimelineRepository
) :
    ViewModel(), TimelineContract.PetTimelineViewModel {
    var view: TimelineContract.PetTimelineView? = null
    /**
     * Replaced with the server copy on every poll; while it is null, most methods below do
     * nothing.
     */
    var timeline: Timeline? = null

    /**
     * shouldExit marks that the end patch has terminated, and isSnapshotSaved marks that the
     * snapshot has; each completion checks the other flag before calling exitView.
     */
    private var shouldExit = false
    private var isSnapshotSaved = false
    /**
     * Returns the same mutable list the ViewModel appends to, so callers see later additions.
     */
    val timelineLocations: MutableList<LatLng>
        get() = listOfLocation
    private val listOfLocation = mutableListOf<LatLng>()

    private val compositeDisposable = CompositeDisposable()
    /**
     * Must be assigned before createRecordAdventureTimeline, getTimelineName or getTimelineKey
     * runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var pet: AddPet
    /**
     * previousLocation holds the last point accepted, and its id detects polls that bring no new
     * location; lastLocationDrawn is the reference point for the distance check.
     */
    private var previousLocation: LocationSensor? = null
    private var lastLocationDrawn: LocationSensor? = null
    override fun attachView(view: TimelineContract.PetTimelineView?) {
        this.view = view
    }

    override fun detachView() {
        // A disposed CompositeDisposable disposes anything added to it later, so this ViewModel
        // cannot start new work after detaching.
        tearDown()
    }

    fun createRecordAdventureTimeline() {
        // A cached record means a timeline is already in progress for this pet, so it is resumed
        // instead of being created again.
        val timelineFromSavedPrefs = timelineRecordExists()
        if (timelineFromSavedPrefs != null) {
            compositeDisposable.apply {
                // On success the map is redrawn, then polling starts and moments load. On failure
                // the view exits and the cache entry is deleted, so the next call creates a new
                // timeline.
                timelineRepository.fetchTimelineById(timelineFromSavedPrefs.id)
                    .subscribe({ response ->
                        repopulateMapWithFetchedTimeline(response)
                        initiateFetchTimeline()
                        fetchMomentsByTimelineId()
                    }, {
                        Timber.e("Failed to fetch stored timeline. Deleting timeline from local cache. ")
                        view?.exitView()
                        preferenceSettingsManager.deleteObject(getTimelineKey())
                    })
                    .disposedBy(compositeDisposable)
            }
            // Without this return, a second timeline would be created alongside the restored one.
            return
        }
        // A pet with no id creates nothing, and the view is not told.
        pet.id?.let { id ->
            val timelineRequest = CreateTimelineRequest(
                id,
                startDateTime = DateUtils.defaultFormatWithoutLocale(Date(System.currentTimeMillis())),
                endDateTime = DateUtils.defaultFormatWithoutLocale(Date(System.currentTimeMillis() + AUTO_FINISH_THRESHHOLD))
            )
            // The requested end is now plus 10800000 ms, so a timeline started at 12:00 is
            // scheduled to end at 15:00.
            timelineRepository.createTimeline(timelineRequest)
                .doOnNext { response ->
                    timeline = response
                    // Cached under the per-pet key, so reopening the screen takes the restore
                    // branch above.
                    preferenceSettingsManager.saveObject(getTimelineKey(), timeline)
                    // add timeline data to map.
                    initiateFetchTimeline()
                }
                .doOnError {
                    view?.exitView()
                    Timber.e("Failed to create timeline for thingId %s", pet.id)
                }
                .subscribe({}, {})
                .disposedBy(compositeDisposable)
        }
    }

    fun repopulateMapWithFetchedTimeline(fetchedTimeline: Timeline) {
        timeline = fetchedTimeline
        timeline?.locations?.let { locations ->
            view?.drawSavedTimeline(locations.map { sensor ->
                LatLng(
                    sensor.latitude.toDouble(),
                    sensor.longitude.toDouble()
                )
            })
        }
        // if the current timeline is still ongoing.
        if (fetchedTimeline.endDateTime.time > System.currentTimeMillis()) {
            // Thins the saved path. The first point is kept, then only points more than the
            // threshold from the last kept one. For example, with points at 0, 40, 70 and 100 m
            // along a line, 0 and 70 are kept, and 100 is dropped because it is only 30 m from 70.
            var lastLatLng: LatLng? = null
            timeline?.locations?.forEach{
                val currentLatLng = it.toLatLng()
                if (lastLatLng == null) {
                    listOfLocation.add(currentLatLng)
                    lastLatLng = currentLatLng
                } else if (isDitanceGreaterThanThreshold(lastLatLng!!, currentLatLng)){
                    listOfLocation.add(currentLatLng)
                    lastLatLng = currentLatLng
                }
            }
            // Both references start at the first entry of locations, the same entry
            // addTimelineData reads on each poll.
            previousLocation = timeline?.locations?.firstOrNull()
            lastLocationDrawn = timeline?.locations?.firstOrNull()
        } else {
            // end timeline and save data to server
            val timelineName = getTimelineName()
            // The stored end time has already passed, so the timeline is ended at once with
            // autoEnded, which patches only the name.
            endTimeline(timelineName, autoEnded = true)
            view?.saveTimelineName(timelineName, autoEnded = true)
        }
    }

    /**
     * Produces the pet name, an underscore, and the end date as ddMMyyyy.
     */
    fun getTimelineName() = "${pet.name}_" + getDateString()

    fun initiateFetchTimeline() {
        // The first tick comes after 500 ms and then one every 20 s; results are observed on the
        // main thread, where each tick calls fetchTimelineById.
        Observable
            .interval(500, 20000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    fetchTimelineById()
                }, {
                    Timber.e("Exception: %s", it.message)
                }
            ).disposedBy(compositeDisposable)
    }

    protected fun getDateString(): String {
        // Each date part is formatted from endDateTime separately and joined with no separator.
        val dd = DateFormat.format("dd", timeline?.endDateTime).toString()
        val mm = DateFormat.format("MM", timeline?.endDateTime).toString()
        val yyyy = DateFormat.format("yyyy", timeline?.endDateTime).toString()
        return dd + mm + yyyy
    }

    fun fetchTimelineById() {
        // Each poll replaces the timeline, then tries to add a path point and refreshes the
        // duration, which also checks the three-hour limit.
        timeline?.let { timeline ->
            compositeDisposable.apply {
                timelineRepository.fetchTimelineById(timeline.id)
                    .doOnNext {
                        this@TimelineViewModel.timeline = it
                        addTimelineData()
                        updateDuration()
                    }
                    .doOnError {
                        Timber.e(it)
                    }
                    .subscribe({}, {})
                    .disposedBy(compositeDisposable)
            }
        }
    }

    fun deleteAttachmentById(contentId: String, attachmentId: String): Completable =
        contentRepository.deleteAttachmentById(contentId, attachmentId)

    private fun fetchMomentsByTimelineId() {
        timeline?.apply {
            compositeDisposable.apply {
                // Loads the attachments stored under the timeline's contentId and passes them to
                // the moments gallery.
                contentRepository.getContentByContentId(contentId)
                    .doOnNext { contentHolder ->
                        updatePicGallery(contentHolder.attachments)
                    }
                    .doOnError {
                        Timber.e(it)
                    }
                    .subscribe({}, {})
                    .disposedBy(compositeDisposable)
            }
        }
    }

    fun handleEndTimeline() {
        view?.saveTimelineName()
    }


    /**
     * Three cases. With no name, only endDateTime is set to now. When autoEnded is set, only the
     * name is patched. Otherwise the end time is clamped to start plus three hours: started 4 h
     * ago gives start+3 h, started 1 h ago gives now.
     */
    fun endTimeline(name: String? = null, autoEnded: Boolean = false) {
        // The snapshot is requested before the patch, so its upload can run while the patch is in
        // flight.
        view?.takeSnapshot()
        val patchObject = timeline?.run {
            name?.let {
                if (autoEnded) {
                    return@run listOf(
                        JsonPatch(
                            JsonPatch.Op.REPLACE,
                            "/name",
                            it
                        )
                    )
                }
                val currentTime = System.currentTimeMillis()
                val endTime =
                    if (currentTime - startDateTime.time >= AUTO_FINISH_THRESHHOLD) {
                        startDateTime.time + AUTO_FINISH_THRESHHOLD
                    } else {
                        currentTime
                    }
                return@run listOf(
                    JsonPatch(
                        JsonPatch.Op.REPLACE,
                        "/endDateTime",
                        DateUtils.defaultFormatWithoutLocale(Date(endTime))
                    ),
                    JsonPatch(
                        JsonPatch.Op.REPLACE,
                        "/name",
                        it
                    )
                )
            }
            listOf(
                JsonPatch(
                    JsonPatch.Op.REPLACE,
                    "/endDateTime",
                    DateUtils.defaultFormatWithoutLocale(Date(System.currentTimeMillis()))
                )
            )
        }
        timeline?.apply {
            // With no contentId, nothing is patched and shouldExit stays false.
            if (contentId == null) return
            compositeDisposable.apply {
                timelineRepository
                    .patchEndtimeToTimeline(id, patchObject!!)
                    .doOnError {
                        Timber.e(it)
                    }
                    .doAfterTerminate {
                        // deleting saved timeline in local storage
                        preferenceSettingsManager.deleteObject(getTimelineKey())
                        // Exits now only if the snapshot already finished; otherwise shouldExit
                        // lets the snapshot completion exit.
                        if (isSnapshotSaved) {
                            view?.exitView()
                        }
                        shouldExit = true
                    }
                    .subscribe({}, {})
                    .disposedBy(compositeDisposable)
            }
        }
    }

    /**
     * Uploads the bitmap as the thumbnail and uses the same exit handshake as the file variant
     * below.
     */
    fun saveSnapShot(body: Bitmap){
        timeline?.apply {
            if (contentId == null ) return
            compositeDisposable.apply {
                timelineRepository.saveTimelineThumbnail(contentId!!, body)
                    .doOnError {
                        Timber.e(it)

                    }
                    .doAfterTerminate {
                        if (shouldExit) {
                            view?.exitView()
                        }
                        isSnapshotSaved = true
                    }
                    .subscribe({}, {})
                    .disposedBy(compositeDisposable)
            }
        }
    }

    fun saveSnapShot(file: File?) {
        // When there is nothing to upload, the snapshot counts as done at once, so ending the
        // timeline can still lead to exit.
        if (file == null || timeline?.contentId == null) {
            if (shouldExit) {
                view?.exitView()
            }
            isSnapshotSaved = true

            return
        }

        file.let {
            compositeDisposable.apply {
                timelineRepository.saveTimelineThumbnail(timeline?.contentId!!, it.absolutePath)
                    .doOnError {
                        Timber.e(it)
                    }
                    .doAfterTerminate {
                        if (shouldExit) {
                            view?.exitView()
                        }
                        isSnapshotSaved = true
                    }
                    .subscribe({}, {})
                    .disposedBy(compositeDisposable)
            }
        }
    }

    /**
     * Only the first entry of locations is examined on each poll.
     */
    private fun addTimelineData() {
        val locationSensor = timeline?.locations?.firstOrNull()
        // The first point received on an empty path is always drawn, with no distance check.
        if (listOfLocation.isEmpty() && locationSensor != null) {
            listOfLocation.add(locationSensor.toLatLng())
            view?.drawPawPrint(locationSensor.toLatLng())
            previousLocation = locationSensor
            lastLocationDrawn = locationSensor
            return
        }

        // location has not changed
        if (locationSensor?.id == previousLocation?.id) {
            return
        }
        // draw new paw print only when the distance from the last paw print is greater than the threshold.
        if (locationSensor != null && lastLocationDrawn != null
            && isDitanceGreaterThanThreshold(lastLocationDrawn!!.toLatLng(), locationSensor.toLatLng())
        ) {
            listOfLocation.add(locationSensor.toLatLng())
            view?.drawPawPrint(locationSensor.toLatLng())
            previousLocation = locationSensor
            lastLocationDrawn = locationSensor
        }
    }

    fun isDitanceGreaterThanThreshold(origin: LatLng, dest: LatLng) : Boolean {
        return origin.distanceFrom(dest)  > THRESHOLD_DISTANCE;
    }

    private fun hasLocationData(): Boolean {
        // True only when locations is non-null and not empty.
        return timeline?.locations?.isNotEmpty() == true
    }

    private fun updateDuration() {
        timeline?.apply {
            view?.updateDuration(startDateTime, endDateTime)
            val currentTime = System.currentTimeMillis()
            // Once three hours have passed since the start, every later poll asks the view to save
            // with a default name.
            if (currentTime - startDateTime.time >= AUTO_FINISH_THRESHHOLD) {
                view?.saveTimelineName(DateUtils.getDefaultTimelineName())
            }
        }
    }

    fun timelineRecordExists(): Timeline? {
        return preferenceSettingsManager.getObject(getTimelineKey(), Timeline::class.java)
    }

    /**
     * One key per pet; a null id gives the key "timeline_key_null".
     */
    private fun getTimelineKey() = "timeline_key_${pet.id}"

    private fun tearDown() {
        view = null
        compositeDisposable.dispose()
    }

    fun processFile(filePath: String, context: Context) {
        // The compressed image path is uploaded, and its extension keeps the dot: "/a/img.jpg"
        // gives ".jpg".
        val fileThatExceedsMaxSizeLimit = FileUtils.compressImage(filePath, context)
        compositeDisposable.apply {
            timeline?.run {
                this.contentId?.let { contentId ->
                    val lastIndex = fileThatExceedsMaxSizeLimit.lastIndexOf(".")
                    val extension = fileThatExceedsMaxSizeLimit.substring(lastIndex)
                    contentRepository.uploadAttachment(contentId, fileThatExceedsMaxSizeLimit, extension)
                        .doOnSubscribe {
                            // A loading dialog is shown over the top activity on subscribe.
                            // doFinally hides it on success, error or disposal, and then refreshes
                            // the gallery.
                            MainApp.instance.topActivity?.let {
                                DialogUtil.showLoadingDialog(it)
                            }
                        }
                        .doFinally {
                            DialogUtil.hideLoadingDialog()
                            // refresh images
                            fetchMomentsByTimelineId()
                        }
                        .subscribe({}, {})
                        .disposedBy(compositeDisposable)
                }
            }
        }
    }

    private fun updatePicGallery(attachments: List<ContentAttachment>?) {
        // A null attachment list reaches the view as an empty list.
        view?.updateMomentsList(attachments.orEmpty())
    }

    fun saveRecordAdventurePopupShownState() {
        // The flag is only ever set to true here, so once shown, the popup stays marked as shown.
        preferenceSettingsManager.saveBooleanSetting("record_adventure_14_days_popup", true)
    }

    fun isRecordAdventurePopUpShown() = preferenceSettingsManager.getBooleanSetting("record_adventure_14_days_popup")
}
