/*
 * Sealed base shared by thing updates, so a when over its subclasses can be exhaustive.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.update

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

sealed class UpdateThing {
    abstract val thingId: String
    abstract val thingType: Thing.Type
    abstract val notes: String?
    abstract val name: String?
}
