/*
 * Lists the reasons that can be given for a deletion, OTHER covering the rest.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

enum class DeleteReason { LOST, REPLACED, RETURNED, OTHER }
