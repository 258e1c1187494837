/*
 * Pairs an identity profile with its extended lines; either part may be null.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class ASDKUserProfile(
    val iamProfile: Profile?,
    val extendedLines: List<ExtendedLine>?
)
