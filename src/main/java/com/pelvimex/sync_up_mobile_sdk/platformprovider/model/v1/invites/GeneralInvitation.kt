/*
 * Declares the properties shared by every kind of invitation on a sealed Parcelable base, all of
 * them nullable, so each subclass decides which properties are present and how it parcels them.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.Product

sealed class GeneralInvitation : Parcelable {
    abstract val accessInviteMessage: String?
    abstract val accessOwnerName: AccessOwnerName?
    abstract val accessOwnerUserId: String?
    abstract val accessPermissions: AccessPermissions?
    abstract val id: String?
    abstract val product: Product?
    abstract val role: Role?
    abstract val status: Status?
    abstract val statusHistory: List<StatusHistory>?
}
