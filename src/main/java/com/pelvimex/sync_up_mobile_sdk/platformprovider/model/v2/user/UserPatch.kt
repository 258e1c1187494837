/*
 * Groups JSON Patch operation lists for the user profile and the application profile.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch

data class UserPatch (
    val userProfile: List<JsonPatch>,
    val applicationProfile: List<JsonPatch>
)
