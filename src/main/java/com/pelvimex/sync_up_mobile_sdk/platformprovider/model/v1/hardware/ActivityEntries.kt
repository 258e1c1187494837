/*
 * Wraps a list of activity entries that may be null; its companion object is empty.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

data class ActivityEntries (
    val increments: List<ActivityEntry>?
){
    companion object {

    }

}
