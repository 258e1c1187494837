/*
 * Pairs a platform name with a token as a patch value.
 */
package com.valsaro.pets.model

data class PatchValue (val platform:String, val token:String)
