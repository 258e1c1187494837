package com.valsaro.pets.util

/**
 * App-wide constants: the store the build is made for, the pet-list choices posted on RxEvent,
 * the HTTP outcome texts sent with analytics, and fixed lists used by pickers.
 */
object ConstantsAndKeys {
    /**
     * The store this build is made for ("appStore" for the store build).
     */
    const val APP_STORE = "appStore"

    // Choices of the pet list screens, posted with RxEvent.setPetChoices.
    const val DEVICES = "DEVICES"
    const val DEVICESIGNUP = "DEVICESIGNUP"
    const val PURCHASEDEVICE = "PURCHASEDEVICE"
    const val ACTIVITIESGOAL = "ACTIVITIESGOAL"
    const val PETPROFILE = "PETPROFILE"
    const val SAFEZONE = "SAFEZONE"

    const val SUCCESS_200 = "200 OK"
    const val SUCCESS_201 = "201 Created"
    const val error_400 = "400 Bad Request"
    const val error_401 = "401 Unauthorized"
    const val error_403 = "403 Forbidden"
    const val error_404 = "404 Not Found"
    const val error_500 = "500 Internal Server Error"
    const val error_503 = "503 Service Unavailable"
    const val HHTP_UNKOWN = "Unknown HTTP error"

    /**
     * The text for an HTTP status code; codes without their own text give HHTP_UNKOWN.
     */
    fun getStringForCode(code: Int): String = when (code) {
        200 -> SUCCESS_200
        201 -> SUCCESS_201
        400 -> error_400
        401 -> error_401
        403 -> error_403
        404 -> error_404
        500 -> error_500
        503 -> error_503
        else -> HHTP_UNKOWN
    }

    val MONTH_SHORT_NAME_ARRAY = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")

    /**
     * Document types a medical document can be picked as.
     */
    val MIME_TYPES = arrayOf(
        "image/jpeg",
        "image/jpg",
        "image/png",
        "application/pdf",
        "application/msword",
        "application/vnd.ms-excel",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )
}
