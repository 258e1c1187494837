/*
 * Basic user identity of email, user id, first name and last name, all nullable.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

data class Profile(
    val email: String?,
    val userId: String?,
    val firstname: String?,
    val lastname: String?
)
