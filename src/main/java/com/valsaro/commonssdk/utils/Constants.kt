package com.valsaro.commonssdk.utils

/**
 * Collections of values used for fallback processes.
 */
object Constants {
    /**
     * Response codes for fallback requests
     */
    const val CODE_200 = 200
    /**
     * These are plain HTTP status codes for fallback responses.
     */
    const val CODE_401 = 401
    const val CODE_403 = 403
    const val CODE_400 = 400
    const val CODE_500 = 500

    /**
     *  Tag to indicate if an error response is fallback specific so can be handled
     *  properly by toolkit.
     */
    const val FALLBACK_RESPONSE = "responseDataJSON"

    /**
     *  Tag to indicate that a log in failed and the user should be re-routed to sign up.
     */
    const val FALLBACK_LOGIN_ERROR = "sign_up"
}
