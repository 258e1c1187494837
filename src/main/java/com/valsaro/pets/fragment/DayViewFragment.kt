/*
 * Shows one pet's location history for a single day on a map, with a bottom-sheet drawer that
 * holds day navigation, a date label and a minute-of-day slider. The view model's day list flows
 * into populateMapView, which draws paw-print markers and a polyline and then fits the camera.
 * Slider moves go to viewModel.setCurrentPosition, and the resulting petLocation updates add, move
 * or retitle the pet marker. currentPetLocation is shared between those two paths, and the list
 * observer resets it to null so the next draw places a fresh pet marker. configureViews reads
 * binder, so setupTracking must not run before onCreateView has set it.
 */
package com.valsaro.pets.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentDayViewBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.LocationSensor
import com.valsaro.pets.model.timeline.viewmodel.DayViewModel
import com.valsaro.pets.model.timeline.viewmodel.LocationHistoryMetadata
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.StringUtils
import com.valsaro.pets.util.UserDefaults
import com.valsaro.pets.util.disposedBy
import java.util.Calendar
import java.util.Date

class DayViewFragment : BaseMapFragment() {
  private var selectedPetDayView: AddPet? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The selected pet is read once per creation; the toolbar title and every pet marker use this
    // copy.
    selectedPetDayView = UserDefaults.instance.selectedPet
    arguments?.apply {
      // Sorted by timestamp so the list is in time order; if the argument is missing,
      // listOfLocationHistory keeps its empty default.
      getParcelableArrayList<LocationSensor>(LOCATION_LIST)?.toList()?.sortedBy {
        it.timestamp
      }?.let {
        listOfLocationHistory = it
      }
      // Clearing the arguments means a later onCreate with this same bundle finds no list.
      clear()
    }
  }

  override fun onResume() {
    super.onResume()
    activity?.apply {
      findViewById<TextView>(R.id.toolbar_title_textview).text =
          getString(R.string.pet_location_history_app_bar_title, selectedPetDayView?.name)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> when (requestCode) {
        CALENDAR_REQUEST_CODE -> {
          // The let below runs whenever data is non-null, because getLongExtra returns a
          // primitive; a missing extra yields -1.
          timeInMillis = data?.getLongExtra(
              "DATE_IN_MILLIS", -1
          )
          timeInMillis?.let {
            date = Calendar.getInstance().apply {
              timeInMillis = it
            }
            date?.time?.let { selectedDate: Date ->
              viewModel.getLocationsByDate(selectedDate)
              // Today gets a fixed label; any other day is rendered from its year, month and day
              // triple by StringUtils.createAgeString.
              if (DateUtils.isToday(selectedDate)) {
                binder.dayViewDrawer.findViewById<TextView>(R.id.day_text).text =
                    getString(R.string.today)
              } else {
                DateUtils.getYearMonthDayFromTimeStamp(selectedDate.time)?.let { dateParts ->
                  binder.dayViewDrawer.findViewById<TextView>(R.id.day_text).text =
                      StringUtils.createAgeString(
                          dateParts.first, dateParts.second, dateParts.third, activity as Context
                      )
                }
              }
            }
          }
        }
      }
    }

  }

  private lateinit var viewModel: DayViewModel
  override fun setupTracking() {
    // The view model is scoped to this fragment and built with the factory supplied by the base
    // class.
    viewModel =
        ViewModelProvider(this, viewModelFactory).get(DayViewModel::class.java)
    configureViews()
  }

  /**
   * The last slider value accepted while viewing today, used to snap the thumb back when the user
   * drags past the current time.
   */
  private var previousProgress: Int = 0
  private lateinit var binder: FragmentDayViewBinding
  private var lastMarker: Marker? = null
  private var lastLatLng: LatLng? = null
  private var timeInMillis: Long? = null
  private var date: Calendar? = null
  private var listOfLocationHistory: List<LocationSensor> = emptyList()
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    binder = DataBindingUtil.inflate(inflater, R.layout.fragment_day_view, container, false)
    return binder.root
  }

  var currentPetLocation: LocationHistoryMetadata? = null

  private fun configureViews() {
    configureTimeSlider()
    binder.dayViewDrawer.findViewById<ImageView>(R.id.previous_day)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(p0: View?) {
            // The map is cleared before asking for the neighbouring day, so the old day's paw
            // prints and path do not stay on screen while it loads.
            map.data
                .doOnSuccess { googleMap ->
                  googleMap.clear()
                }.subscribe().disposedBy(bag)
            viewModel.getPreviousDayLocations()
          }
        })
    binder.dayViewDrawer.findViewById<ImageView>(R.id.next_day)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(p0: View?) {
            map.data
                .doOnSuccess { googleMap ->
                  googleMap.clear()
                }.subscribe().disposedBy(bag)
            viewModel.getNextDayLocations()
          }
        })
    viewModel.disableNextButton.observe(this, object : Observer<Boolean> {
      override fun onChanged(isDisabled: Boolean) {
        // isEnabled is set inside the expression that picks the drawable, so the enabled state and
        // the background always change together.
        binder.dayViewDrawer.findViewById<ImageView>(R.id.next_day)
            .background = resources.getDrawable(
            if (isDisabled) {
              binder.dayViewDrawer.findViewById<ImageView>(R.id.next_day).isEnabled = false
              R.drawable.ic_next_round_inactive
            } else {
              binder.dayViewDrawer.findViewById<ImageView>(R.id.next_day).isEnabled = true
              R.drawable.ic_next_round
            }, null
        )
      }
    })
    viewModel.isLoading.observe(this, object : Observer<Boolean> {
      override fun onChanged(isLoading: Boolean) {
        if (isLoading) {
          showLoadingSpinner()
        } else {
          hideLoadingSpinner()
        }
      }
    })
    viewModel.disablePreviousButton.observe(this, object : Observer<Boolean> {
      override fun onChanged(isDisabled: Boolean) {
        binder.dayViewDrawer.findViewById<ImageView>(R.id.previous_day)
            .background = resources.getDrawable(
            if (isDisabled) {
              binder.dayViewDrawer.findViewById<ImageView>(R.id.previous_day).isEnabled = false
              R.drawable.ic_previous_round_inactive
            } else {
              binder.dayViewDrawer.findViewById<ImageView>(R.id.previous_day).isEnabled = true
              R.drawable.ic_previous_round
            }, null
        )
      }
    })
    // The pair holds the location for the chosen minute and the minute of day used for the marker
    // title; either part may be null.
    viewModel.petLocation.observe(this, object :
        Observer<Pair<LocationHistoryMetadata?,Int?>> {
      override fun onChanged(pair: Pair<LocationHistoryMetadata?,Int?>) {
        // A null currentPetLocation means a new day list was just drawn, so a new pet marker is
        // added and the camera jumps to it; the field is set even when the location is null.
        if (currentPetLocation == null) {
          selectedPetDayView?.apply {
            pair.first?.location?.let { location ->
              addPetMarker(this, location, jumpToLatLng = true)
            }
            currentPetLocation = pair.first
          }
        } else {
          // A moved pet reuses the marker stored under the current device id instead of adding a
          // new one; zIndex 10 keeps it above the paw-print markers.
          if (currentPetLocation?.location != pair.first?.location) {
            selectedPetDayView?.apply {
              pair.first?.location?.let { location ->
                currentPetLocation = pair.first
                markers[currentDevice?.id]?.apply {
                  position = location
                  zIndex = 10f
                  pair.second?.let {
                    title = convertMinutesToHourMinute(it)
                  }
                  showInfoWindow()
                }
              }
            }
          } else {
            // Same location: only refresh the marker title.
            selectedPetDayView?.apply {
              markers[currentDevice?.id]?.apply {
                pair.second?.let {
                  title = convertMinutesToHourMinute(it)
                  showInfoWindow()
                }
              }
            }
          }
        }
      }
    })
    viewModel.getLocations().observe(this, object : Observer<List<LocationHistoryMetadata>> {
      override fun onChanged(listOfLocations: List<LocationHistoryMetadata>) {
        // The date label is refreshed on every new list, including an empty one.
        viewModel.getSelectedDate?.apply {
          if (DateUtils.isToday(this)) {
            Analytics.trackEvent(AnalyticsKeys.LOCATION_HISTORY_TODAY.eventType)
            binder.dayViewDrawer.findViewById<TextView>(R.id.day_text).text =
                getString(R.string.today)
          } else {
            DateUtils.getYearMonthDayFromTimeStamp(this.time)?.let { datePair ->
              binder.dayViewDrawer.findViewById<TextView>(R.id.day_text).text =
                  StringUtils.createAgeString(
                      datePair.first,
                      datePair.second,
                      datePair.third,
                      activity as Context
                  )
            }
          }
        }
        // Resetting the slider only fires onProgressChanged if the value actually changes from its
        // previous position.
        binder.dayViewDrawer.findViewById<SeekBar>(R.id.time_slider).progress = 0
        // Before drawing, currentPetLocation is nulled so populateMapView places the pet at the
        // day's first entry; an empty day hides the slider and collapses the sheet instead.
        if (listOfLocations.isNotEmpty()) {
          binder.hasData = true
          binder.dayViewDrawer.findViewById<ConstraintLayout>(R.id.time_slider_container)
              .visibility = View.VISIBLE
          bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
          currentPetLocation = null
          populateMapView(listOfLocations)
        } else {
          binder.hasData = false
          binder.dayViewDrawer.findViewById<ConstraintLayout>(R.id.time_slider_container)
              .visibility = View.GONE
          bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
      }
    })
    binder.dayViewDrawer.findViewById<TextView>(R.id.day_text).setOnClickListener(
        object : View.OnClickListener {
          override fun onClick(p0: View?) {
            Analytics.trackEvent(AnalyticsKeys.LOCATION_HISTORY_TODAY_DATE_SELECT.eventType)
            // The target fragment and request code route the picked date back to onActivityResult
            // under CALENDAR_REQUEST_CODE.
            val fragment = CalendarDialogFragment.newInstance(true)
            fragment.setTargetFragment(
                this@DayViewFragment, CALENDAR_REQUEST_CODE
            )
            fragmentManager?.apply {
              fragment.show(this, CalendarDialogFragment.TAG)
            }
          }
        })
  }

  private fun configureTimeSlider() {
    binder.dayViewDrawer.findViewById<SeekBar>(R.id.time_slider).setOnSeekBarChangeListener(
        object : SeekBar.OnSeekBarChangeListener {
          override fun onProgressChanged(
            seekBar: SeekBar?, progress: Int, fromUser: Boolean
          ) {
            // Check if the user is on today.
            viewModel.getSelectedDate?.apply {
              if (DateUtils.isToday(this)) {
                // On today the slider may not pass the current minute: at 14:30 the limit is 870,
                // so dragging to 900 snaps back to previousProgress.
                if (progress <= DateUtils.getMinuteOfTheDay(Calendar.getInstance().time)) {
                  viewModel.setCurrentPosition(progress)
                  previousProgress = progress
                } else {
                  if (seekBar != null) {
                    // The animated snap-back fires onProgressChanged again with previousProgress,
                    // which is within the limit and so is accepted.
                    seekBar.setProgress(previousProgress, true)
                  }
                }
              } else {
                viewModel.setCurrentPosition(progress)
                // Other days accept any value and reset previousProgress to 0, so after switching
                // to today the snap-back target is 0 until a value is accepted.
                previousProgress = 0
              }
            }
          }

          override fun onStartTrackingTouch(p0: SeekBar?) {
          }

          override fun onStopTrackingTouch(p0: SeekBar?) {
          }
        }
    )
  }

  lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initMap(false)
    // The behavior is taken from the drawer view, which must already be laid out by onCreateView.
    bottomSheetBehavior = BottomSheetBehavior.from(binder.dayViewDrawer)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
  }

  private fun populateMapView(listOfLocations: List<LocationHistoryMetadata>) {
    map.data
        .doOnSuccess { googleMap ->
          val pathPolyline = PolylineOptions().color(requireActivity().getColor(R.color.brandMagenta))
          googleMap.clear()
          val icon = makePawPrintIcon(R.drawable.ic_location_circle_magenta)
          val numberOfLocations = listOfLocations.size
          // The pet marker is added only when no pet location is set, using the first entry's
          // minute as its title.
          if (currentPetLocation == null) {
            listOfLocations.firstOrNull()?.let {
              if (it.location != null) {
                selectedPetDayView?.let { pet ->
                  it.location?.let { location -> addPetMarker(
                      pet,
                      location,
                      jumpToLatLng = true,
                      title = convertMinutesToHourMinute(
                          it.minuteOfDay
                      )
                  ) }
                }
              }
              currentPetLocation = it
            }
          }
          listOfLocations.forEach {
            // Only entries without a minuteId get a paw print and join the path; flat markers
            // rotate with the map by the entry's bearing.
            if (it.minuteId == null) {
              it.location?.apply {
                lastMarker = googleMap.addMarker(
                    MarkerOptions().position(this).anchor(0.5f, 0.5f)
                        .icon(icon).flat(true)
                        .rotation(it.bearing.toFloat())
                )
                pathPolyline.add(this)
                lastLatLng = this
              }
            }

          }
          // The polyline is added after the loop so it contains every point collected above, in
          // list order.
          googleMap.addPolyline(pathPolyline)
          centerScreenLocation(listOfLocations)
        }.subscribe().disposedBy(bag)
  }

  /**
   * Fits the camera to a day's entries; an empty list leaves the camera unchanged.
   */
  private fun centerScreenLocation(locationMetadata: List<LocationHistoryMetadata>) {
    if (locationMetadata.isNotEmpty()) {
      // A single entry moves the camera straight to its location, even if that location is null.
      if (locationMetadata.size == 1) {
        locationMetadata.firstOrNull()?.let {
          moveCamera(it.location)
        }
      } else {
        // build() throws on a builder with no points, so the camera only moves when at least one
        // entry has a location.
        val boundsBuilder = LatLngBounds.Builder()
        var hasPoints = false
        locationMetadata.forEach {
          it.location?.let { location ->
            boundsBuilder.include(location)
            hasPoints = true
          }
        }
        map.data
            .doOnSuccess { googleMap ->
              if (hasPoints) googleMap.animateCamera(
                  CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 300)
              )
            }.subscribe().disposedBy(bag)
      }
    }
  }

  /**
   * Splits a minute of day into hour and minute, so 875 becomes 14 and 35, and formats them; the
   * cast needs the fragment to be attached to an activity.
   */
  private fun convertMinutesToHourMinute(minutes: Int): String? {
    val minute = minutes % 60
    val hour = minutes / 60
    return DateUtils.formatTime(hour, minute, activity as Context)
  }

  companion object {
    /**
     * Matched in onActivityResult to recognise the calendar dialog's result.
     */
    const val CALENDAR_REQUEST_CODE = 100
    private const val LOCATION_LIST = "LOCATION_LIST"
    /**
     * The list is stored under LOCATION_LIST, which onCreate reads, sorts and then clears from the
     * arguments.
     */
    fun newInstance(locationList: ArrayList<LocationSensor>): DayViewFragment {
      val fragment = DayViewFragment()
      val bundle = Bundle()
      bundle.putParcelableArrayList(LOCATION_LIST, locationList)
      fragment.arguments = bundle
      return fragment
    }
  }
}
