package com.pelvimex.sync_up_mobile_sdk.platformprovider

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch

/**
 * One JSON Patch operation of a PATCH request body.
 */
typealias PatchRequest = JsonPatch
