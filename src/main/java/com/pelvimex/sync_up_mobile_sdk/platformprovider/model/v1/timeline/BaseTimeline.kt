/*
 * Declares abstract identity, owner, thing, content and start and end fields that concrete
 * timelines must supply. Only name may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.timeline

import java.util.Date

/**
 * Fields shared by Timeline and AdventureTimeline.
 */
abstract class BaseTimeline {
  abstract val id: String
  abstract val userId: String
  abstract val thingId: String
  abstract val contentId: String
  abstract val name: String?
  abstract val startDateTime: Date
  abstract val endDateTime: Date
}
