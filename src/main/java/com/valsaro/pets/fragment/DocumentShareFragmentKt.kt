/*
 * Holds the request code the share fragment sends with its chooser and checks on result.
 */
@file:JvmName("DocumentShareFragmentKt")

package com.valsaro.pets.fragment

const val SHARE_DOCUMENT =0
