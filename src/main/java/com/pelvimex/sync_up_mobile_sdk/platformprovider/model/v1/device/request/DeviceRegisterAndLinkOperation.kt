/*
 * Deprecated link request that keeps kind, identifier and onboarding method as plain strings
 * instead of DeviceLinkOperation's enums.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

@Deprecated(message = "Use generic form", replaceWith = ReplaceWith("DeviceLinkOperation(kind, identifier, onboardingMethod"))
data class DeviceRegisterAndLinkOperation(

  val kind: String,
  val identifier: String,
  val onboardingMethod: String

)
