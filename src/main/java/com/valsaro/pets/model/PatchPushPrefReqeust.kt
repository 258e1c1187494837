/*
 * Holds one patch operation: an op, a target path and a PushPreValues payload.
 */
package com.valsaro.pets.model

data class PatchPushPrefReqeust (val op:String, val path:String, val value:PushPreValues)
