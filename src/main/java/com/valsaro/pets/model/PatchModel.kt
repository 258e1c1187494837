/*
 * Describes one patch operation as an op name, a target path and an optional value of any type.
 */
package com.valsaro.pets.model

interface PatchModel {
    val op: String
    val path: String
    val value: Any?
}
