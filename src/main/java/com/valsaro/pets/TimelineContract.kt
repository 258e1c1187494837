package com.valsaro.pets

import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.ContentAttachment
import java.util.Date

/**
 * Groups the timeline view model with the view it drives.
 */
interface TimelineContract {

    /**
     * attachView takes a nullable view, so a view model may hold no view even after attachView is
     * called. detachView clears whatever it holds.
     */
    interface PetTimelineViewModel {
        /**
         * Attached the view of type [TimelineContract.PetTimelineView] to view model.
         *
         * @param view [TimelineContract.PetTimelineView]
         */
        fun attachView(view: PetTimelineView?)

        /**
         * Cleans the references and detaches the view from view model.
         */
        fun detachView()
    }

    /**
     * PetTimelineView interface will have methods defined to communicate with activity
     */
    interface PetTimelineView {

        /**
         * Updates the duration of adventure timeline.
         *
         * @param startDateTime [Date] Adventure start time
         * @param endDateTime [Date] Adventure end time
         */
        fun updateDuration(startDateTime: Date, endDateTime: Date)

        /**
         * Updates the moments list.
         *
         * @param attachments [List]
         */
        fun updateMomentsList(attachments: List<ContentAttachment>)

        /**
         * Draws the saved timeline based on the [List] of [LatLng] dropped pawprints
         *
         * @param locationList [List]
         */
        fun drawSavedTimeline(locationList: List<LatLng>)

        /**
         * Draws the dropped pawprint on map during adventure.
         *
         * @param location [LatLng]
         */
        fun drawPawPrint(location: LatLng)

        /**
         * Takes the screenshot of adventure timeline during post adventure.
         */
        fun takeSnapshot()

        /**
         * If moments or duration is null prompt error dailog and wait for saving the timeline.
         */
        fun showNoDataAlert()

        /**
         * Saves the timeline name.
         */
        fun saveTimelineName(adventureName: String? = null, autoEnded: Boolean = false)

        /**
         * Exits the view
         */
        fun exitView()
    }
}
