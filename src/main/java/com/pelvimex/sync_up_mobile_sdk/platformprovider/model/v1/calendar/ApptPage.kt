/*
 * Pagination metadata for appointment results; every field defaults to zero, giving a no-argument
 * constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

data class ApptPage(
    val totalItems: Int = 0,
    val lastPage: Int = 0,
    val pageSize: Int = 0,
    val from: Int = 0,
    val to: Int = 0,
    val currentPage: Int = 0
)
