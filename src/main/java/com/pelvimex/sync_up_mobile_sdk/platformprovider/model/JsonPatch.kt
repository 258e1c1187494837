/*
 * Models one JSON Patch operation, where Gson's SerializedName annotations map each Op constant to
 * its lowercase wire name, so REPLACE serializes as "replace".
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import com.google.gson.annotations.SerializedName

data class JsonPatch (
    val op: Op,
    val path: String,
    val value: Any?
) {
    enum class Op {
        @SerializedName("replace")
        REPLACE,
        @SerializedName("add")
        ADD,
        @SerializedName("remove")
        REMOVE,
        @SerializedName("test")
        TEST,
        @SerializedName("copy")
        COPY,
        @SerializedName("move")
        MOVE,
    }
}
