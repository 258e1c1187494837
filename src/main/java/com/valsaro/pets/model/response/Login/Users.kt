/*
 * Holds a user's names, email and timestamps, all nullable; @Expose keeps each for Gson when
 * exposed-only serialization is on.
 */
package com.valsaro.pets.model.response.Login

import com.google.gson.annotations.Expose

data class Users(
        @Expose var createdDateTime: String?,
        @Expose var modifiedDateTime: String?,
        @Expose var firstName: String?,
        @Expose var lastName: String?,
        @Expose var userName: String?,
        @Expose var email: String?
)
