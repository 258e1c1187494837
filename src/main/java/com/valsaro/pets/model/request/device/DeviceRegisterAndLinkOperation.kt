/*
 * The same kind and identifier pair as DeviceLinkOperation, with an added onboardingMethod.
 */
package com.valsaro.pets.model.request.device

data class DeviceRegisterAndLinkOperation(
        val kind: String,
        val identifier: String,
        val onboardingMethod: String)
