/*
 * Groups customer and contract lists; either list may be null rather than empty.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class ExtendedLine(
    val customers: List<Customer>?,
    val contracts: List<Contract>?
)
