/*
 * Handles each tracking update for the directions screen by storing the converted model on the
 * fragment and driving the map and status views from it. In lost mode, it pops the screen if the
 * directions control is visible and no stop was intended. It also swaps the device marker's icon
 * once for the pet avatar. It then moves the marker, refreshes the status and address text, and
 * recenters the map if the marker is off-screen. Last, it updates the arrival time and requests
 * new directions.
 */
package com.valsaro.pets.fragment

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.TrackingData
import com.valsaro.pets.R
import com.valsaro.pets.enums.OnOff
import com.valsaro.pets.extension.toAppVersion
import com.valsaro.pets.util.ConversionUtil
import com.valsaro.pets.util.DateUtils
import com.valsaro.pets.util.disposedBy
import io.reactivex.functions.Consumer
import timber.log.Timber

class TrackingDataConsumer(val fragment: DirectionsFragment) : Consumer<TrackingData> {

  override fun accept(data: TrackingData) {
    fragment.trackingData = data.toAppVersion()

    // When conversion yields null, the update stops here and the marker and views keep their
    // previous state.
    if (fragment.trackingData == null) {
      return
    }
    if (fragment.trackingData?.sensors?.lostMode?.onOff == OnOff.ON.name) {
      if (fragment.binding.directionsControl.visibility == View.VISIBLE && !fragment.intentToStop) {
        Timber.d("Closing DirectionFragment since lostmode is ON")
        // Popping does not return from this method, so the rest of this update still runs.
        fragment.requireActivity().supportFragmentManager.popBackStack()
      }
    }

    // The device's marker must already be registered under its id, since the position assignment
    // below asserts it is non-null.
    val marker = fragment.markers[data.deviceId]

    if (fragment.trackingData?.sensors?.lostMode?.onOff == OnOff.ON.name && !fragment.skipSettingIcon) {
      Glide.with(fragment)
        .asBitmap()
        .load(fragment.pet!!.avatarUrl)
        .apply(RequestOptions().error(R.drawable.pet_placeholder).placeholder(R.drawable.pet_placeholder))
        .apply(RequestOptions.circleCropTransform())
        .into(
          TrackingMarkerTarget(
            this, marker, ConversionUtil.dpToPx(DEFAULT_PET_ICON_SIZE), ConversionUtil.dpToPx(DEFAULT_PET_ICON_SIZE)
          )
        )

      // The flag is set as soon as the load starts and is not cleared here, so only the first
      // lost-mode update loads the avatar.
      fragment.skipSettingIcon = true
    }

    if (!fragment.skipNextUpdate) {
      fragment.vm.accept(fragment.trackingData)
    } else {
      // One-shot skip: a set flag holds back exactly one update from vm and is cleared, so the
      // following update is forwarded.
      fragment.skipNextUpdate = false
    }

    // The position comes from the raw data, not the converted copy, and every field on the path is
    // asserted non-null.
    marker!!.position = LatLng(
      data.sensors!!.location!!.latitude!!.toDouble(),
      data.sensors!!.location!!.longitude!!.toDouble()
    )

    // The red bold "activating" text shows only when lost mode is OFF and the device is known to
    // be online. Lost mode ON, an offline device or a missing pet or device shows the grey
    // relative timestamp instead.
    if (fragment.trackingData?.sensors?.lostMode?.onOff == OnOff.OFF.name && fragment.pet?.currentDevice?.offline == false) {
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating).text =
        fragment.getString(R.string.activating_track_mode)
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating)
        .setTextAppearance(R.style.Black18Bold)
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating)
        .setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.redish))
    } else {
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating).text =
        fragment.getString(R.string.last_updated) + " " + DateUtils.getRelativeTimestamp(
          fragment.trackingData?.sensors?.location?.updateDate
        )
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating)
        .setTextAppearance(R.style.Darkgrey12Reg)
      fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.last_updated_time_navigating)
        .setTextColor(ContextCompat.getColor(fragment.requireActivity(), R.color.darkerGrey))
    }

    fragment.trackingData?.run {
      try {
        // The reverse lookup asks for one result. An empty list makes the [0] index throw, and
        // that is caught below along with geocoder failures.
        fragment.binding.directionsControlInProcess.findViewById<TextView>(R.id.pet_address_navigating).text =
          fragment.getString(
            R.string.pet_address,
            fragment.pet?.name,
            fragment.geocoder.getFromLocation(
              sensors!!.location!!.latitude,
              sensors!!.location!!.longitude,
              1
            )[0].getAddressLine(0)
          )
      } catch (e: java.lang.Exception) {
        // On failure, the address text keeps its previous value.
        Timber.e(e)
      }

    }

    // The visibility check runs once the map is available, and its subscription is disposed with
    // the fragment's bag.
    fragment.map.data
      .doOnSuccess(MarkerVisibilityConsumer(this, marker))
      .subscribe()
      .disposedBy(fragment.bag)

    // Both steps run after the marker has moved, so they see the new position.
    fragment.updateArrivalTime(fragment.currentRoute)
    fragment.fetchNewDirections()
  }
}
