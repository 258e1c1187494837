/*
 * One patch entry pairing an operation and path with a value of any type.
 */
package com.valsaro.pets.model

data class UserPatch(val op: String, val path: String, val value: Any)
