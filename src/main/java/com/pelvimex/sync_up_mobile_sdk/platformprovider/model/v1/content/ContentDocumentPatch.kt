package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch

/**
 * One JSON Patch operation on a content document (the older form of ApiService.patchContent).
 */
typealias ContentDocumentPatch = JsonPatch
