/*
 * Defines the common shape of a tracked item: its identity, the device currently attached, its
 * lifecycle status and kind, and a history of device associations. Subclasses supply each
 * property.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.Device
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceAssociation
import java.util.Date

abstract class Thing {
  abstract val id: String
  abstract val name: String
  abstract val currentDevice: Device?
  abstract val notes: String?
  abstract val avatarUrl: String?
  abstract val status: Status
  abstract val thingType: Type
  abstract val createdDateTime: Date?
  abstract val modifiedDateTime: Date?
  abstract val safezone: Boolean
  /**
   * Both the list and its individual entries may be null.
   */
  abstract val deviceHistory: List<DeviceAssociation?>?

  enum class Status {
    ACTIVE,
    INACTIVE,
    ARCHIVED,
    DELETED
  }

  enum class Type {
    PET,
    TRACKER,
    WATCH,
    PHONE
  }
}
