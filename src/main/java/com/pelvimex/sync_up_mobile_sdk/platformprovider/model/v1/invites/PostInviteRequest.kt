/*
 * PostInviteRequest is the sealed, parcelable base for invite-creation payloads, requiring an
 * access role string and a Product.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

sealed class PostInviteRequest() : Parcelable {
    abstract val accessRole: String
    abstract val product: Product
}
