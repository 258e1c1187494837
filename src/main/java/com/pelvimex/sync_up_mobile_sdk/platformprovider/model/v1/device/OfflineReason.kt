/*
 * Names four offline reasons; declaration order sets each ordinal.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

enum class OfflineReason {
    MANUAL,
    SYSTEM,
    NO_COMMUNICATION,
    AIRPLANE_MODE
}
