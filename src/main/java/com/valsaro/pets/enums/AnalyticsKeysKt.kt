/*
 * JvmName fixes the Java-facing class name for the shared analytics constants.
 */
@file:JvmName("AnalyticsKeysKt")

package com.valsaro.pets.enums

public const val PROPERTY: String = "property"
public const val analyticsPrefix: String = "su-pets"
