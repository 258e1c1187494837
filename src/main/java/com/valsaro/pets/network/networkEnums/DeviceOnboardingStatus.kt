/*
 * Declares a three-value enum of device onboarding states: in progress, onboarded, or failed.
 */
package com.valsaro.pets.network.networkEnums

enum class DeviceOnboardingStatus{ ONBOARDING, ONBOARDED, FAILED }
