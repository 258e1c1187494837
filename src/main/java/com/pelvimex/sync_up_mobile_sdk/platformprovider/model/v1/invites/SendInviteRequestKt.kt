/*
 * Builds a Gson factory that picks the PostInviteRequest subtype from the JSON "product" field:
 * the TRACKER label maps to SendTrackerInviteRequest and the KIDSWATCH label to SendInviteRequest.
 */
@file:JvmName("SendInviteRequestKt")

package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

val SEND_INVITE_FACTORY: RuntimeTypeAdapterFactory<PostInviteRequest> =
    RuntimeTypeAdapterFactory.of(PostInviteRequest::class.java, "product")
        .registerSubtype(SendTrackerInviteRequest::class.java, Product.TRACKER.name)
        .registerSubtype(SendInviteRequest::class.java, Product.KIDSWATCH.name)
