package com.valsaro.pets.repository

import android.content.Context
import android.graphics.Bitmap
import com.pelvimex.sync_up_mobile_sdk.ServiceProvider
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentDocument
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.AdventureTimelineResponse
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.CreateTimelineRequest
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline.Timeline
import com.valsaro.pets.util.filePath
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Date
import javax.inject.Inject

/**
 * Every platformProvider call here passes null as its last argument.
 */
class TimelineRepository @Inject
constructor(
    private var serviceProvider: ServiceProvider,
    context: Context
) {

    /**
     * Method takes object of [CreateTimelineRequest] and create Timeline
     *
     * @param request
     */
    fun createTimeline(request: CreateTimelineRequest): Observable<Timeline> =
        serviceProvider.platformProvider.createTimeline(request, null)

    // Completes with no value once the delete call finishes. Errors come from the platform call.
    fun deleteTimelineById(id: String): Completable =
        serviceProvider.platformProvider.deleteTimeline(id, null)

    /**
     * Method is used to fetch the Timeline for the given id
     *
     * @param id
     */
    fun fetchTimelineById(id: String): Observable<Timeline> =
        serviceProvider.platformProvider.fetchTimelineById(id, null)

    // Forwards whatever patch list it is given unchanged. Nothing here restricts it to an end
    // time.
    fun patchEndtimeToTimeline(timelineId: String, patch: List<JsonPatch>): Observable<Timeline> =
        serviceProvider.platformProvider.patchTimelineById(timelineId, patch, null)

    /**
     * Fetches the AdventureTimelineResponse for the given thingId.
     * @param thingId
     * */
    fun fetchAdventureTimelineByThingId(thingId: String): Observable<AdventureTimelineResponse> {
        // The second argument is always 100, whatever thingId is passed.
        return serviceProvider.platformProvider.fetchTimelineByThingId(thingId, 100, null)
    }

    /**
     * Upload the Thumbnail Image with bitmap
     *
     * @param contentId
     * @param image
     */
    fun saveTimelineThumbnail(contentId: String, image: Bitmap): Observable<ContentDocument> =
        serviceProvider.platformProvider.uploadThumbnail(contentId, image.filePath(), null)

    /**
     * Upload the Thumbnail Image with local file path
     * */
    fun saveTimelineThumbnail(contentId: String, path: String): Observable<ContentDocument> {
        // Uses the given path as is, without the filePath conversion that the Bitmap overload
        // applies first.
        return serviceProvider.platformProvider.uploadThumbnail(contentId, path, null)
    }

    /**
     * Fetches the Location History for the device with given thing ID for the given start date
     * @param thingId for which history is getting fetched
     * @param startDateTime for the history period
     * @return List<LocationSensor> containing the location details
     * */
    fun getLocationHistoryByThingId(thingId: String, startDateTime: Date): Observable<List<LocationSensor>> =
        serviceProvider.platformProvider.getSensorHistory(thingId, Sensor.Type.LOCATION, startDateTime)
}
