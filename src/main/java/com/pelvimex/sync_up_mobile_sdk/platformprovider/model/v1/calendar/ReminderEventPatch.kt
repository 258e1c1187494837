package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch

/**
 * One JSON Patch operation on a reminder event (the older form of ApiService.updateReminderEvent).
 */
typealias ReminderEventPatch = JsonPatch
