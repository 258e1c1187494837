package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

/**
 * Body of the family-location user request: the user's identity token.
 */
data class IdTokenBody(val token: String?)
