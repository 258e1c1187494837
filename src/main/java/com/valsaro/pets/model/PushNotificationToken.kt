/*
 * Records a device push token with platform (default ANDROID), optional version and a modification
 * time.
 */
package com.valsaro.pets.model

data class PushNotificationToken(
    val platform: String="ANDROID",
    val token: String,
    val version:String?,
    val modifiedDateTime: Long
)
{
    /**
     * Equality checks only platform and token, so tokens differing just in version or
     * modifiedDateTime are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushNotificationToken

        if (platform != other.platform) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = platform.hashCode()
        // Hashes the same two fields with multiplier 31, matching equals.
        result = 31 * result + token.hashCode()
        return result
    }


}
