/*
 * Identity mapping for RxJava that returns the given Thing unchanged, typed as Any.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

object UpdateThingMapper: io.reactivex.functions.Function<Thing, Any> {
    override fun apply(thing: Thing): Any {
        return thing
    }
}
