package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcelable
import java.util.Date

/**
 * One period of a device's location history. The subclass is chosen by [state]
 * (LOCATION_HISTORY_FACTORY).
 */
abstract class LocationHistoryData : Parcelable {
  abstract val id: String?
  abstract val startDateTime: Date?
  abstract val endDateTime: Date?
  abstract val state: State

  enum class State {
    INSIDE_GEOFENCE,
    STATIONARY,
    TRIP,
    OFFLINE
  }
}
