/*
 * Lists four product kinds, and the declared order fixes each constant's ordinal.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

enum class Product {
    PETS,
    TRACKER,
    KIDSWATCH,
    FAMILYLOCATION,
}
