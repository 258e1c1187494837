/*
 * Category set for analytics, with ADVENTURE as its only constant.
 */
package com.valsaro.pets.enums

enum class AnalyticsCategory { ADVENTURE }
