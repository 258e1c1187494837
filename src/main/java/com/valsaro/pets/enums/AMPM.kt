/*
 * Two constants marking a clock time as before or after noon.
 */
package com.valsaro.pets.enums

enum class AMPM {
    AM, PM
}
