/*
 * Serializable payload shape from which getUsnFromToken reads the usn claim.
 */
package com.valsaro.pr.connectionsdk.sdk.util

import kotlinx.serialization.Serializable

@Serializable
data class USNHolder(val usn:String)
