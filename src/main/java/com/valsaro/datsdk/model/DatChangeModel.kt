/*
 * Holds a key and its value as a pair of nullable strings that both default to empty.
 */
package com.valsaro.datsdk.model

data class DatChangeModel (
    val key:String?="",
    val value:String?=""
    )
