/*
 * Lists the client platforms, each paired with its uppercase type string.
 */
package com.valsaro.pets.util

enum class Platform(val type: String) {
    IOS("IOS"),
    ANDROID("ANDROID")
}
