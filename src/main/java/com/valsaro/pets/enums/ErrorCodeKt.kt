/*
 * Holds the category tags used as ErrorCode.type; the JvmName annotation lets Java code refer to
 * them as ErrorCodeKt.BLE_TAG and so on.
 */
@file:JvmName("ErrorCodeKt")

package com.valsaro.pets.enums

const val BLE_TAG = "BLE"

const val LOCATION_TAG = "LOCATION"

const val AUTH_TAG = "AUTH"

const val LOSTMODE_TAG = "LOSTMODE"

const val DEFAULT_TAG = "DEFAULT"

const val DOCS_TAG = "DOCS"
