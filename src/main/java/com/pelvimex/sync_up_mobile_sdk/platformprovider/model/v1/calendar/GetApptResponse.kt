/*
 * Wraps a possibly null list of DataItem entries together with an ApptPage.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

data class GetApptResponse(
    val data: List<DataItem>?,
    val page : ApptPage
)
