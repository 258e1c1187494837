/*
 * Stateless RxJava Function that returns a Thing unchanged, typed as Any, shared as one instance.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.Thing

import io.reactivex.functions.Function

internal object PlatformDataProviderCreateThingMapper : Function<Thing, Any> {
    override fun apply(thing: Thing): Any = thing
}
