/*
 * Plain pair of a terms type string and integer version.
 */
package com.valsaro.pets.model

data class Terms(var type: String, var version: Int)
