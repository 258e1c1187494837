/*
 * Immutable user profile record whose fields all default to zero or null, plus a derived flag that
 * says whether the stored session is still current.
 */
package com.pelvimex.sync_up_mobile_sdk.loginprovider.model

import java.util.Date

data class UserProfile(val id: Int = 0,
                       val flippiToken: String? = null,
                       val token: String? = null,
                       val impu1: String? = null,
                       val impu2: String? = null,
                       val userId: String? = null,
                       val userIDFlipi: String? = null,
                       val email: String? = null,
                       val impi1: String? = null,
                       val firstname: String? = null,
                       val lastname: String? = null,
                       val status: String? = null,
                       val timeZone: String? = null,
                       val viewedTerms: Boolean? = null,
                       val dateTime: Long? = null,
                       val loggedIn: Boolean? = null,
                       val avatarUrl: String? = null,
                       val msisdn: String? = null) {

    val hasValidToken: Boolean
        get() {
            // True only when loggedIn is true and dateTime, in epoch milliseconds, is later than
            // now; for example, dateTime = now + 60000 passes for one minute, and a null in either
            // field gives false.
            return loggedIn != null && dateTime != null &&
                    loggedIn && dateTime > Date().time
        }
}
