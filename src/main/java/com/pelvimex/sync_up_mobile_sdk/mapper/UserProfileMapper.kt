/*
 * Turns a JSON profile-details response into a UserProfile with Gson, copying the name, email and
 * user id, and attaching the token, login flag and timestamp that the caller passes in.
 */
package com.pelvimex.sync_up_mobile_sdk.mapper

import com.google.gson.Gson
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.ASDKUserProfile
import com.pelvimex.sync_up_mobile_sdk.loginprovider.model.UserProfile

object UserProfileMapper {
    fun toUserProfile(profileDetailsResponse: String, loggedIn: Boolean = true, token: String?, dateTime: Long?): UserProfile {
        val profile = Gson().fromJson(profileDetailsResponse, ASDKUserProfile::class.java)
        return UserProfile()
            .copy(token = token,
                email = profile.iamProfile?.email,
                userId = profile.iamProfile?.userId,
                firstname = profile.iamProfile?.firstname,
                lastname = profile.iamProfile?.lastname,
                msisdn = profile.extendedLines?.firstOrNull()?.contracts?.firstOrNull()?.msisdn,
                loggedIn = loggedIn,
                dateTime = dateTime)
    }
}
