/*
 * A two-state value, ON or OFF, for settings that can only be switched on or off.
 */
package com.valsaro.pets.enums

enum class OnOff { ON, OFF }
