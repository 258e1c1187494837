/*
 * Lists gender choices, with OTHER covering anything but male and female.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

enum class Gender { MALE, FEMALE, OTHER }
