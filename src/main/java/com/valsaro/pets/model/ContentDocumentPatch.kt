package com.valsaro.pets.model

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.JsonPatch

/**
 * One change to a content document, as a JSON patch operation.
 */
data class ContentDocumentPatch(
    val op: JsonPatch.Op,
    val path: String,
    val value: Any?
)
