/*
 * Wraps one numeric error code in a Parcelable so it can travel inside parcelled error responses.
 * The companion holds named constants that callers can compare against code. The parcel form is
 * that single Int.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error

import android.os.Parcel
import android.os.Parcelable

/**
 * Accepts any Int, not only the constants below, so codes missing from that list still survive
 * parcelling unchanged.
 */
data class ErrorCode(val code: Int) : Parcelable {
    companion object {
        const val DEVICE_UNAVAILABLE = 6005
        const val DEVICE_ALREADY_ACTIVE = 6006
        const val DEVICE_NOT_REGISTERED = 6070
        const val WRONG_PRODUCT = 6060
        const val MSISDN_EXISTS = 18010
        const val INVALID_RATE_PLAN = 6033
        const val DEVICE_CANNOT_BE_UPDATED = 6082
        const val DUPLICATE_GEOFENCE_NAME = 3005
        const val MAX_NUM_GEOFENCES_REACHED = 3003
        const val FORBID_OPERATION_ON_DEMO_APP = 11
        const val ACCESS_REQUEST_PATCH_INVALID = 5043
        const val ACCESS_REQUEST_ALREADY_DELETED = 5040
        const val ACCESS_REQUEST_ALREADY_REDEEMED = 5039
        const val ACCESS_REQUEST_CODE_NOT_MATCH = 5037
        const val ACCESS_REQUEST_EXPIRED = 5036
        const val ACCESS_REQUEST_MSISDN_NOT_MATCH = 5035
        const val ACCESS_REQUEST_NOT_FOUND_BY_ID_IN_REPO = 5038
        const val INVALID_REDEMPTION_MSISDN = 5042
        const val INVALID_REDEMPTION_PATTERNS = 5041
        const val INVALID_ACCESS_ENTITY = 5044

        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
    }

    class Creator : Parcelable.Creator<ErrorCode> {
        /**
         * Reads exactly the one Int that writeToParcel wrote, which lets ErrorResponse read a list
         * of these back to back from the same parcel.
         */
        override fun createFromParcel(source: Parcel) = ErrorCode(source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<ErrorCode>(size)
    }
}
