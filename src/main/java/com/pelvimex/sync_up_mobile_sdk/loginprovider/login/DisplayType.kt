package com.pelvimex.sync_up_mobile_sdk.loginprovider.login

/**
 * How the sign-up screen asks for the phone number; [code] is the value the sign-in agent takes.
 */
enum class DisplayType(val code: String) {
    OPTIONAL_PHONE("optional_phone")
}
