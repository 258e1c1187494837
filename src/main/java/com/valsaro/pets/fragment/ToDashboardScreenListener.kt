/*
 * Single no-argument callback, named for moving to the dashboard screen.
 */
package com.valsaro.pets.fragment

interface ToDashboardScreenListener {
    fun toDashboardScreen()
}
