/*
 * Parses status names and maps null to ACTIVE; valueOf throws for any other name that is not an
 * exact constant.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

enum class Status {
    ACTIVE,
    INACTIVE,
    DELETED;

    companion object {
        fun nullSafeValueOf(type: String?): Status {
            return if (type == null) ACTIVE else valueOf(type)
        }
    }
}
