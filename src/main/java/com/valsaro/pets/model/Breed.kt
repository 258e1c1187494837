/*
 * Holds a breed's id, name and pet type as plain strings.
 */
package com.valsaro.pets.model

data class Breed(
    val petType: String = "",
    val name: String = "",
    val id: String = ""
)
