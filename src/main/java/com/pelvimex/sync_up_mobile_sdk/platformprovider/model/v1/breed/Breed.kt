/*
 * Pet breed record; all-empty defaults give it a no-argument constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.breed

data class Breed(
    val petType: String = "",
    val name: String = "",
    val id: String = ""
)
