package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.onboard

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request.DeviceLinkOperation
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

/**
 * A thing to create. The subclass is chosen by [thingType] (ONBOARD_THING_ADAPTER_FACTORY).
 */
abstract class OnBoardThing {
  abstract val name: String
  abstract val notes: String?
  abstract val thingType: Thing.Type
  abstract val deviceLinkOperation: DeviceLinkOperation?
}
