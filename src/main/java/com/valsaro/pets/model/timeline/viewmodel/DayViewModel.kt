/*
 * Loads the selected pet's location history one day at a time and turns it into timeline points
 * for a slider. Each date change updates selectedDate, recomputes the previous/next button flags
 * and fetches that day's readings from TimelineRepository. The readings are sorted, condensed by
 * filteredLocationHistory into LocationHistoryMetadata and published in selectedLocationsForDay.
 * setCurrentPosition then picks a point for a slider value, follows its minuteId links back to
 * where the pet actually was, and posts that to petLocation.
 */
package com.valsaro.pets.model.timeline.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.valsaro.pets.repository.TimelineRepository
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.bearing
import com.valsaro.pets.util.closestValue
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.distanceFrom
import com.valsaro.pets.util.toLatLng

import io.reactivex.disposables.CompositeDisposable

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

class DayViewModel @Inject constructor(
    val defaults: UserDefaults,
    private var timelineRepository: TimelineRepository
) : ViewModel() {

    /**
     * Assigned in init through getLocationsByDate. getSelectedDate still checks isInitialized and
     * returns null when it is unset.
     */
    private lateinit var selectedDate: Date
    var selectedLocationsForDay = MutableLiveData<List<LocationHistoryMetadata>>()
    private val compositeDisposable = CompositeDisposable()
    val isLoading = MutableLiveData<Boolean>()
    /**
     * The current day's raw readings. Each successful fetch replaces the whole list with the
     * response sorted by timestamp.
     */
    private var listOfLocationHistory = mutableListOf<LocationSensor>()
    val stroke = MutableLiveData<String>()
    val disablePreviousButton = MutableLiveData<Boolean>()
    val disableNextButton = MutableLiveData<Boolean>()
    /**
     * First is the resolved point after following minuteId links. Second is the minute of the
     * point chosen from the slider. Both are null while no points are loaded.
     */
    val petLocation = MutableLiveData<Pair<LocationHistoryMetadata?, Int?>>()
    private var oldestLocationSensor: LocationSensor? = null

    val getSelectedDate get() = if (::selectedDate.isInitialized) selectedDate else null

    init {
        // listOfLocationHistory was just created empty, so this stores null. The call below loads
        // today.
        oldestLocationSensor = listOfLocationHistory.firstOrNull()
        getLocationsByDate(Date())
    }

    fun setDateNavigatorButton() {
        // Next is disabled when DateUtils.compareDates matches selectedDate against now.
        disableNextButton.postValue(DateUtils.compareDates(selectedDate, Date()))
        // The earliest allowed day is 14 days back. For example, if today is the 20th, Previous is
        // disabled once the 6th is selected.
        val earliestDay = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -14)
        }.time
        disablePreviousButton.postValue(DateUtils.compareDates(selectedDate, earliestDay))
    }

    /**
     * Assigns the date before updating the flags and fetching, because both of those read
     * selectedDate.
     */
    fun getLocationsByDate(date: Date) {
        selectedDate = date
        setDateNavigatorButton()
        fetchLocationTimelineForDay(selectedDate)
    }

    fun getPreviousDayLocations() {
        // DAY_OF_YEAR arithmetic rolls over month and year boundaries. For example, 1 January
        // minus one day gives 31 December of the previous year.
        val previousDayDate =
            Calendar.getInstance().apply { time = selectedDate }.also { it.add(Calendar.DAY_OF_YEAR, -1) }.time
        selectedDate = previousDayDate
        setDateNavigatorButton()
        getLocationsByDate(selectedDate)
    }

    fun getNextDayLocations() {
        val nextDayDate =
            Calendar.getInstance().apply { time = selectedDate }.also { it.add(Calendar.DAY_OF_YEAR, 1) }.time
        selectedDate = nextDayDate
        setDateNavigatorButton()
        getLocationsByDate(selectedDate)
    }

    fun getLocations(): LiveData<List<LocationHistoryMetadata>> {
        return selectedLocationsForDay
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    // A point close to the previous one keeps a link to the previous point's minute
    private fun filteredLocationHistory(): List<LocationHistoryMetadata> {
        // historyMeta carries the point just emitted, so each reading is compared with the reading
        // immediately before it.
        var historyMeta = LocationHistoryMetadata()
        return listOfLocationHistory.map { item ->
            historyMeta = when {
                historyMeta.location == null -> {
                    LocationHistoryMetadata(
                        location = item.toLatLng(),
                        minuteOfDay = DateUtils.getMinuteOfTheDay(item.timestamp)
                    )
                }

                // Past the 65 threshold, the reading starts a new place and stores its bearing
                // relative to the previous location.
                historyMeta.location?.let { it -> isDistanceGreaterThanThreshold(it, item.toLatLng()) }!! -> {
                    LocationHistoryMetadata(
                        location = item.toLatLng(),
                        minuteOfDay = DateUtils.getMinuteOfTheDay(item.timestamp),
                        bearing = item.toLatLng().bearing(historyMeta.location!!)
                    )
                }

                else -> {
                    // A nearby reading links to the previous minute. For example, readings at
                    // minutes 600, 601 and 602 that are each within the threshold get minuteIds
                    // null, 600 and 601.
                    LocationHistoryMetadata(
                        location = item.toLatLng(),
                        minuteOfDay = DateUtils.getMinuteOfTheDay(item.timestamp),
                        minuteId = historyMeta.minuteOfDay
                    )
                }
            }
            historyMeta
        }
    }

    fun setCurrentPosition(sliderPosition: Int) {
        // Returns null when no points are loaded, and then both halves of the posted pair are
        // null.
        val currentPosition = selectedLocationsForDay.value?.closestValue(sliderPosition)
        petLocation.postValue(Pair(currentPosition?.getConsolidatedLocation(),
            currentPosition?.minuteOfDay
        ))
    }

    private fun isDistanceGreaterThanThreshold(origin: LatLng, dest: LatLng): Boolean {
        return origin.distanceFrom(dest) > 65f
    }

    // Follows the minuteId links back to the point they refer to
    private fun LocationHistoryMetadata?.getConsolidatedLocation(): LocationHistoryMetadata? {
        if (this == null) return null

        // Each hop finds the point whose minuteOfDay equals minuteId. In the 600/601/602 example,
        // 602 resolves to 600. If no point matches, find yields null and the result is null. If
        // several points share a minute, the first one wins.
        return if (minuteId != null) {
            selectedLocationsForDay.value?.find { it.minuteOfDay == minuteId }.getConsolidatedLocation()
        } else {
            this
        }
    }

    private fun fetchLocationTimelineForDay(date: Date?) {
        // Without a date nothing is fetched or posted.
        val safeDate = date ?: return

        isLoading.postValue(true)
        val startDateTime = DateUtils.getBeginingOfDay(safeDate)
        defaults.selectedPet?.let {
            // Requests history from the start of the selected day for the pet held in defaults.
            val disposable = timelineRepository.getLocationHistoryByThingId(it.id!!, startDateTime)
                .doOnNext { response ->
                    listOfLocationHistory = response.sortedBy { it.timestamp }.toMutableList()
                    selectedLocationsForDay.value = filteredLocationHistory()
                }
                .doOnError {
                    // Clears the timeline on failure, so the previous day's points are not shown
                    // under the new date.
                    selectedLocationsForDay.value = emptyList()
                    Timber.e(it)
                }
                .doAfterTerminate { isLoading.postValue(false) }
                .subscribe({}, {})
            // Added to compositeDisposable so onCleared disposes the request along with the
            // ViewModel.
            disposable.disposedBy(compositeDisposable)
        }
    }
}
