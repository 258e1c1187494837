/*
 * Describes an update to a phone thing: thingId is required, and every other field defaults to
 * null, so callers pass only what they set.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

data class UpdatePhone(
    override val thingId: String,
    @Transient override val thingType: Thing.Type = Thing.Type.PHONE,
    override val notes: String? = null,
    override val name: String? = null,
    val displayName: String? = null,
    val lineId: String? = null,
    val realtimeNotifications: Boolean? = null,
) : UpdateThing()
