/*
 * Holds paging details for location history: the current page, the page count, the maximum page
 * size and the from/to range.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class LocationHistoryPage(val currentPage: Int,
                                        val totalPages: Int,
                                        val maxPageSize: Int,
                                        val from: Int,
                                        val to: Int)
