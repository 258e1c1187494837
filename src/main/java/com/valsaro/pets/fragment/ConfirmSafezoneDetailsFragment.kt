/*
 * Shows a non-interactive map centred on a chosen point and lets the user name a safe zone, pick
 * pets, set it active or inactive, and save it through SafezoneViewModel as a create or an update.
 * newInstance packs the arguments and onCreate unpacks them; a geofence argument switches the
 * screen into edit flow. The Save menu item is enabled only while the name is non-blank and a
 * non-empty device list has been shown. Both the name watcher and displayMiniAvatar recompute this
 * through setEnableSaveButton, which rebuilds the menu. Results come back as ViewModel LiveData:
 * success pops two back stack entries, an unexpected error clears the whole stack, and known API
 * errors open dialogs.
 */
package com.valsaro.pets.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.microsoft.appcenter.analytics.Analytics
import com.valsaro.pets.R
import com.valsaro.pets.databinding.FragmentConfirmSafezoneDetailsBinding
import com.valsaro.pets.enums.AnalyticsKeys
import com.valsaro.pets.extension.isForbidDemoAppError
import com.valsaro.pets.manager.ApptentiveManager
import com.valsaro.pets.model.AddPet
import com.valsaro.pets.model.enums.PlatformApiErrorCodes
import com.valsaro.pets.model.enums.Status
import com.valsaro.pets.model.geofence.Coordinate
import com.valsaro.pets.model.geofence.CreateGeofenceRequest
import com.valsaro.pets.model.geofence.GeofenceData
import com.valsaro.pets.model.geofence.GeofenceResponse
import com.valsaro.pets.model.geofence.enums.Shape
import com.valsaro.pets.model.timeline.viewmodel.SafezoneViewModel
import com.valsaro.pets.util.DialogUtil
import com.valsaro.pets.util.ReportingUtil
import com.valsaro.pets.util.disposedBy
import com.valsaro.pets.util.hideKeyboard

/**
 * Implements PetSelectFragmentListener so the pet picker opened by showPetSelectFragment can hand
 * its selection back through refreshSafezoneList.
 */
class ConfirmSafezoneDetailsFragment : BaseMapFragment(), PetSelectFragment.PetSelectFragmentListener {
  private lateinit var binder: FragmentConfirmSafezoneDetailsBinding
  lateinit var customMapFragment :  CustomMapFragment
  private val viewModel: SafezoneViewModel by viewModels { viewModelFactory }
  private var chosenLatLng: LatLng? = null
  private var geofence: GeofenceResponse? = null
  /**
   * Bundle.getDouble returns 0.0 when the key is absent, so a missing argument yields a zero
   * radius.
   */
  private var radiusInMeters: Double = 0.0
  /**
   * Holds the device ids sent with the request; each new selection replaces this list rather than
   * merging into it.
   */
  private var devicesAssignedToGeofence: List<String> = mutableListOf()
  /**
   * Read by onPrepareOptionsMenu to enable and colour the Save item.
   */
  private var enableSaveButton: Boolean = false
  /**
   * True whenever the last displayed list was non-empty, even if none of its ids matched a known
   * pet.
   */
  private var petAssigned: Boolean = false
  private var googleMap: GoogleMap? = null

  private val isEditFlow: Boolean
    get() = geofence != null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no arguments every field keeps its default, and isEditFlow is false.
    arguments?.let {
      chosenLatLng = it.getParcelable(LAT_LNG)
      radiusInMeters = it.getDouble(RADIUS_IN_METERS)
      geofence = it.getParcelable(GEOFENCE_RESPONSE)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    binder =
      DataBindingUtil.inflate(
        inflater,
        R.layout.fragment_confirm_safezone_details,
        container,
        false
      )
    // Without this, the options menu callbacks below are never invoked for this fragment.
    setHasOptionsMenu(true)
    return binder.root
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initMap(false)
    // The map is set up first, then the views. configureViews registers the name watcher before
    // loadGeofenceInfo sets the stored name, so that setText already re-evaluates the Save state.
    configureGeofenceCircle()
    configureViews()

    viewModel.address
      .observe(viewLifecycleOwner, Observer { address ->
        binder.safezoneAddress.setText(address, TextView.BufferType.EDITABLE)
        // Each address delivery switches the toggle on, in edit flow as well.
        binder.safeZoneActivateToggle.isChecked = true
      })

    viewModel.showUnexpectedError.observe(viewLifecycleOwner, Observer { error ->

      if (error.isForbidDemoAppError()) {
        showForbidDemoAppError()
      } else {
        activity?.let { safeActivity ->
          ReportingUtil.showReportIssueDialog(safeActivity, error, null)
        }
      }

      //Pop the entire back stack
      val fm = fragmentManager
      if (fm != null) {
        // Pops synchronously, one entry at a time, until no entries remain.
        while (fm.backStackEntryCount > 0) {
          fm.popBackStackImmediate()
        }
      }
    })

    viewModel.showSafezoneList.observe(viewLifecycleOwner, Observer { refresh ->
      if (refresh) {
        // Two entries are popped: this screen's and the one beneath it.
        activity?.supportFragmentManager?.popBackStack()
        activity?.supportFragmentManager?.popBackStack()
      }
    })

    viewModel.showSafezoneErrorDialog.observe(viewLifecycleOwner, Observer { errorCode ->
      handleSafezoneCreationError(errorCode)
    })

    // Reverse geocoding runs only when a point was passed; the address observer above then fills
    // the field.
    chosenLatLng?.let {
      viewModel.getAddressFromLatLng(it)
    }
    loadGeofenceInfo()
  }

  override fun onResume() {
    super.onResume()
    activity?.let {
      if (isEditFlow) {
        it.findViewById<TextView>(R.id.toolbar_title_textview).text =
          getString(R.string.edit_safe_zone)
      } else {
        it.findViewById<TextView>(R.id.toolbar_title_textview).text =
          getString(R.string.confirm_details)
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.safe_zone_menu, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    val bellIcon = menu.findItem(R.id.action_bell_icon)
    bellIcon.isVisible = false
    val addButton = menu.findItem(R.id.safe_zone_menu_item)
    val spanString = SpannableString("Save")
    addButton.isEnabled = enableSaveButton
    val color = ContextCompat.getColor(activity!!, if (enableSaveButton) R.color.white else R.color.greyish)
    spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, 0)
    addButton.title = spanString
    super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Saving only starts the request. The outcome arrives through the showSafezoneList or
      // showSafezoneErrorDialog observers.
      R.id.safe_zone_menu_item -> {
        saveGeofence()
        super.onOptionsItemSelected(item)
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * A null list is ignored. Otherwise the avatars are redrawn first, and then the list replaces
   * the current selection.
   */
  override fun refreshSafezoneList(devices: List<String>?) {
    devices?.let {
      displayMiniAvatar(devices)
      devicesAssignedToGeofence = devices
    }
  }

  private fun configureViews() {
    // In create flow every pet with an onboarded device starts out selected; edit flow uses the
    // geofence's own devices instead.
    if(!isEditFlow) {
      defaultSelectedPets()
    }

    binder.selectPetLayout.setOnClickListener {
      it.hideKeyboard()
      showPetSelectFragment()
    }

    binder.selectPetButton.setOnClickListener {
      it.hideKeyboard()
      showPetSelectFragment()
    }

    binder.safezoneName.addTextChangedListener(object: TextWatcher {
      override fun afterTextChanged(text: Editable?) {
        // At 30 or more characters an error is shown, but Save stays enabled because
        // setEnableSaveButton checks only for blankness.
        val character = text!!.length
        binder.safezoneName.error = if (character >= 30) getString(R.string.timeline_name_error_text)  else null
        binder.safezoneName.hint = if (character > 0) "" else getString(R.string.geofence_name)
        setEnableSaveButton()
      }

      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
      override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
  }

  private fun showPetSelectFragment() {
    // The geofence is passed only in edit flow, and the picker gets a copy of the current ids.
    val newFragment = PetSelectFragment.newInstance(
      viewModel.getPetsWithOnboardedDevices(),
      if (isEditFlow) geofence else null,
      ArrayList(devicesAssignedToGeofence))
    newFragment.setPetSelectFragmentListener(this)
    // The picker replaces the child container and is added to the back stack, so Back returns to
    // this screen.
    fragmentManager!!
      .beginTransaction()
      .replace(R.id.child_fragment_container, newFragment)
      .addToBackStack(null)
      .commit()
  }

  private fun defaultSelectedPets() {
    val petList: List<AddPet> = viewModel.getPetsWithOnboardedDevices()
    // currentDevice is asserted non-null for every pet the ViewModel reports as having an
    // onboarded device.
    val deviceIds = petList.map { pet ->
      pet.currentDevice!!.id
    }
    val ids = deviceIds.toMutableList()
    refreshSafezoneList(ids)
  }

  private fun configureGeofenceCircle() {
    // Runs once the map emits. The subscription is released with bag.
    map.data.doOnSuccess { map ->
      googleMap = map
      val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as CustomMapFragment
      // Gestures are disabled and the camera is fixed at zoom 17 on the chosen point, so the
      // preview cannot be moved.
      map.uiSettings.setAllGesturesEnabled(false)
      mapFragment.wrapperView?.setGoogleMap(map)
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(chosenLatLng!!, 17f))
      map.resetMinMaxZoomPreference()
    }.subscribe().disposedBy(bag)
  }

  private fun saveGeofence() {
    if (geofence != null) {
      // An update reuses the existing geofence id; a create sends no id.
      viewModel.updateGeofence(geofence!!.id, getGeofenceRequest())
    } else {
      viewModel.saveGeofence(getGeofenceRequest())
    }
  }

  private fun getGeofenceRequest(): CreateGeofenceRequest {
    val geofenceName = binder.safezoneName.text.toString()
    // The toggle event is tracked every time a request is built, that is, on every Save.
    val status =
      if (binder.safeZoneActivateToggle.isChecked) {
        Analytics.trackEvent(AnalyticsKeys.SAFEZONE_TOGGLE_ON.eventType)
        Status.ACTIVE
      } else {
        Analytics.trackEvent(AnalyticsKeys.SAFEZONE_TOGGLE_OFF.eventType)
        Status.INACTIVE
      }
    // Coordinate receives longitude before latitude; both are null when no point was given.
    val coordinates = Coordinate(chosenLatLng?.longitude, chosenLatLng?.latitude)
    val geoFenceData = GeofenceData(null, coordinates, radiusInMeters, Shape.CIRCLE)
    // In edit flow an empty selection falls back to the stored ids. For example, with stored
    // ["a","b"] and an empty selection, ["a","b"] is sent.
    val deviceIds: List<String> = if (isEditFlow && devicesAssignedToGeofence.isEmpty()) {
      geofence?.deviceIds ?: devicesAssignedToGeofence
    } else {
      devicesAssignedToGeofence
    }
    return CreateGeofenceRequest(geofenceName, status, geoFenceData, deviceIds)
  }

  private fun loadGeofenceInfo() {
    // Prefills edit flow; setting the name fires the watcher, which refreshes the Save state.
    geofence?.let { geofenceLet ->
      binder.safezoneName.setText(geofenceLet.name)
      displayMiniAvatar(geofenceLet.deviceIds)
      devicesAssignedToGeofence = geofenceLet.deviceIds.toMutableList()
    }
  }

  private fun displayMiniAvatar(deviceIds: List<String>?) {
    var imageViewRef: ImageView? = null
    resetMiniAvatars()
    // Elvis binds tighter than the comparison, so this reads as (size or 0) > 0. An empty or null
    // list gives false.
    petAssigned = deviceIds?.size ?: 0 > 0
    // INVISIBLE rather than GONE keeps the second slot's space in the layout until a pet fills it.
    binder.secondMiniPetIcon.minitPetCardView.visibility = View.INVISIBLE
    var showSeeMore = false
    // Slots follow the id's position in the list, not the count of matched pets. With ids [x, p]
    // where only p is a known pet, slot 0 stays hidden and p's avatar goes to slot 1.
    deviceIds?.forEachIndexed{ index, it ->
      val foundPet = ApptentiveManager.defaults.petList.any { pet ->
        pet.currentDevice?.id.equals(it)
      }
      // Device ids without a known pet are skipped
      if (foundPet) {
        // Indexes 0 to 5 map to the six avatar slots. Any higher index shows the see-more label.
        when (index) {
          0 -> {
            binder.miniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.miniPetIcon.miniItemPetLayoutImageview
          }
          1 -> {
            binder.secondMiniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.secondMiniPetIcon.miniItemPetLayoutImageview
          }
          2 -> {
            binder.thirdMiniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.thirdMiniPetIcon.miniItemPetLayoutImageview
          }
          3 -> {
            binder.fourthMiniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.fourthMiniPetIcon.miniItemPetLayoutImageview
          }
          4 -> {
            binder.fifthMiniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.fifthMiniPetIcon.miniItemPetLayoutImageview
          }
          5 -> {
            binder.sixthMiniPetIcon.minitPetCardView.visibility = View.VISIBLE
            imageViewRef = binder.sixthMiniPetIcon.miniItemPetLayoutImageview
          }
          else -> {
            // More than six pets: show "see more" instead of further avatars
            val seeMore = requireView().findViewById<TextView>(R.id.see_more)
            seeMore.visibility = View.VISIBLE
            imageViewRef = binder.secondMiniPetIcon.miniItemPetLayoutImageview
            // Once set, showSeeMore stays true, so no avatar is loaded for this id or any later
            // one.
            showSeeMore = true

          }
        }
        if (!showSeeMore) {
          // Loads the avatar of the first pet whose device id matches, circle-cropped. A white
          // circle shows while loading and a pet placeholder on failure.
          Glide.with(activity!!)
            .load(ApptentiveManager.defaults.petList.filter { pet ->
              pet.currentDevice?.id.equals(it)
            }.firstOrNull()?.avatarUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions.circleCropTransform())
            .apply(
              RequestOptions().error(R.drawable.pet_placeholder)
                .placeholder(R.drawable.circle_white))
            .into(imageViewRef!!)
        }
      }
    }
    // Save state is refreshed once the avatars are shown, even for an empty list.
    setEnableSaveButton()
  }

  /**
   * Hides all six slots so a shorter list leaves no avatars from an earlier one.
   */
  private fun resetMiniAvatars() {
    binder.miniPetIcon.minitPetCardView.visibility = View.GONE
    binder.secondMiniPetIcon.minitPetCardView.visibility = View.GONE
    binder.thirdMiniPetIcon.minitPetCardView.visibility = View.GONE
    binder.fourthMiniPetIcon.minitPetCardView.visibility = View.GONE
    binder.fifthMiniPetIcon.minitPetCardView.visibility = View.GONE
    binder.sixthMiniPetIcon.minitPetCardView.visibility = View.GONE
  }

  private fun setEnableSaveButton() {
    val blank = binder.safezoneName.text.isBlank()
    // Requires both a non-blank name and petAssigned. invalidateOptionsMenu then calls
    // onPrepareOptionsMenu to restyle Save.
    enableSaveButton = !blank && petAssigned
    activity!!.invalidateOptionsMenu()
  }

  private fun handleSafezoneCreationError(errorCode: PlatformApiErrorCodes?) {
    // Only the two listed codes open a dialog. Null and any other code are ignored here.
    when (errorCode) {
      PlatformApiErrorCodes.TOO_MANY_GEOFENCES -> {
        DialogUtil.showSyncUpErrorDialog(
          activity!!,
          R.string.geofence_error_title,
          R.string.geofence_error_message,
          R.string.dismiss,
          null,
          View.OnClickListener { DialogUtil.hideSyncUpDialog() },
          null)
      }
      PlatformApiErrorCodes.DUPLICATE_GEOFENCE_NAME -> {
        DialogUtil.showSyncUpErrorDialog(
          activity!!,
          R.string.duplicate_geofence_error_title,
          R.string.duplicate_geofence_error_message,
          R.string.dismiss,
          null,
          View.OnClickListener { DialogUtil.hideSyncUpDialog() },
          null)
      }
      else -> {}
    }
  }
  override fun setupTracking() {
  }
  companion object {
    const val LAT_LNG = "LAT_LNG"
    const val RADIUS_IN_METERS = "RADIUS_IN_METERS"
    const val GEOFENCE_RESPONSE = "GEOFENCE_RESPONSE"

    /**
     * Pass a null geofence for create flow, or a geofence to open the screen in edit flow.
     */
    fun newInstance(latlng: LatLng, radiusInMeters: Double, geofence: GeofenceResponse?): ConfirmSafezoneDetailsFragment {
      val fragment = ConfirmSafezoneDetailsFragment()
      val args = Bundle()
      args.putParcelable(LAT_LNG, latlng)
      args.putDouble(RADIUS_IN_METERS, radiusInMeters)
      args.putParcelable(GEOFENCE_RESPONSE, geofence)
      fragment.arguments = args
      return fragment
    }
  }
}
