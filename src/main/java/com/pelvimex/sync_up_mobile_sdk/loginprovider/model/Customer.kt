/*
 * Wraps a single customer number, which may be null, as listed in an extended line.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class Customer(
    val customerNumber: String?
)
