/*
 * Holds header names and values shared by the SDK's requests. AuthUtils writes mitigation-enabled
 * only when SHAPE returns headers.
 */
package com.valsaro.commonssdk.utils

object HeaderConstants {

    /**
     * Standard Headers
     */
    const val CONTENT_TYPE_KEY = "content-type"
    const val CONTENT_TYPE_VALUE = "application/json; charset=utf-8"
    const val HDR_AUTHORIZATION_KEY = "authorization"
    const val HDR_X_AUTHORIZATION_KEY = "x-authorization"


    /**
     * The only mixed-case key here. HTTP treats header names case-insensitively, but a Map keyed
     * by these strings does not.
     */
    const val DEVICE_AGENT_KEY = "Device-Agent"
    const val UUID_AUTHORIZATION_KEY = "x-device-id"
    //accept language key
    const val ACCEPT_LANGUAGE_KEY = "accept-language"

    //date format
    const val DATE_FORMAT: String = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /**
     * SHAPE Headers
     */
    const val MITIGATION_ENABLED_KEY = "mitigation-enabled"
    const val MITIGATION_ENABLED_VALUE = "true"
}
