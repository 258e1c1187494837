/*
 * Holds paging details for a content result: the current page and its size, the item range, the
 * total items and the last page.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

data class Page(val currentPage: Int,
                         val pageSize: Int,
                         val from: Int,
                         val to: Int,
                         val totalItems: Int,
                         val lastPage: Int)
