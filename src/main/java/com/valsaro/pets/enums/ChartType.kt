/*
 * Three chart periods, ordered from shortest to longest: day, week, month.
 */
package com.valsaro.pets.enums

enum class ChartType {
    DAILY, WEEKLY, MONTHLY
}
