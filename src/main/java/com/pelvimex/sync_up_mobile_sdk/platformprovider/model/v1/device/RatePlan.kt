/*
 * Holds one mutable flag saying whether a rate plan is valid.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

data class RatePlan(var validRatePlan : Boolean)
