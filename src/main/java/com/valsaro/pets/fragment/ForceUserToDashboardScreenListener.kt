/*
 * Single-method callback with no arguments or result; implementers decide what toDashboardScreen
 * does.
 */
package com.valsaro.pets.fragment

interface ForceUserToDashboardScreenListener {
    fun toDashboardScreen()
}
