/*
 * Lists the service keys as plain constants with no fields or behavior; ordinals follow
 * declaration order, and the ENABLE_REM_ entries share one prefix.
 */
package com.valsaro.commonssdk.models

enum class ConfigService {
    BIO_FACE,
    BIO_FINGER_PRINT,
    FORGOT_PASSWORD,
    SIGN_UP,
    FALLBACK_LOGIN,
    SHAPE,
    UNAUTHENTICATED_PAYMENT,
    NOT_ME,
    STAY_LOGIN,
    BIO,
    MULTI_CARRIER_TOKEN,
    ENABLE_REM_NSEEMAIL,
    ENABLE_REM_ACCESSTOKEN,
    ENABLE_REM_BIOPUSH,
    ENABLE_REM_FIRSTNAME,
    ENABLE_REM_USERPROFILE,
    ENABLE_REM_AUTHCODE,
    ENABLE_REM_SETBIOENABLED,
    ENABLE_REM_DATTAKEN,
    ENABLE_REM_CONFIGSERVICE,
    ENABLE_REM_LOGOUT,
    ENABLE_REM_DATCERTIFICATE,
}
