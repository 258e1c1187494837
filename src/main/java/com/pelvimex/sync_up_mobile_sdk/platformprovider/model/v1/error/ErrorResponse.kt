/*
 * Describes an error body returned by the server and builds it from a failed Retrofit call.
 * parseError handles only HttpException: it reads the error body as a character stream and lets
 * Gson map the JSON onto this class. It logs and returns null if parsing throws, and it returns
 * null for every other Throwable. For parcelling, the code writes the scalar fields, then a
 * count-prefixed list of ErrorCode records, then a count-prefixed run of key/value pairs, and
 * Creator reads them back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.error

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import retrofit2.HttpException

import timber.log.Timber

data class ErrorResponse(
    @JsonAdapter(ISO8601DateAdapter::class) val timestamp: Date,
    val path: String,
    val status: Int,
    val error: String,
    val message: String,
    val requestId: String,
    val exception: String,
    val trace: String,
    val errorCodes: List<ErrorCode>,
    val additionalInformation: HashMap<String, Any>
) : Parcelable {
    companion object {
        fun parseError(throwable: Throwable): ErrorResponse? {
            if (throwable is HttpException) {
                try {
                    // Any exception thrown while reading or mapping the body, such as one caused
                    // by malformed JSON, is caught below instead of reaching the caller.
                    return Gson().fromJson(
                        throwable.response()?.errorBody()?.charStream(),
                        ErrorResponse::class.java
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            return null
        }

        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Date is written as a Serializable object, and the Creator casts it back to Date in
        // the same first position.
        dest.writeSerializable(timestamp)
        dest.writeString(path)
        dest.writeInt(status)
        dest.writeString(error)
        dest.writeString(message)
        dest.writeString(requestId)
        dest.writeString(exception)
        dest.writeString(trace)
        dest.writeInt(errorCodes.size)
        for (i in 0 until errorCodes.size) {
            errorCodes[i].writeToParcel(dest, 0)
        }
        // Each entry is written as a key string followed by writeValue, which throws for value
        // types that Parcel cannot write. Entries go out in the HashMap's iteration order.
        dest.writeInt(additionalInformation.size)
        for (entry in additionalInformation.entries) {
            dest.writeString(entry.key)
            dest.writeValue(entry.value)
        }
    }

    class Creator : Parcelable.Creator<ErrorResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): ErrorResponse {
            val timestamp = source.readSerializable() as Date
            val path = source.readString()!!
            val status = source.readInt()
            val error = source.readString()!!
            val message = source.readString()!!
            val requestId = source.readString()!!
            val exception = source.readString()!!
            val trace = source.readString()!!
            val errorCodesSize = source.readInt()
            val errorCodes: MutableList<ErrorCode> = ArrayList<ErrorCode>(errorCodesSize)
            // Each ErrorCode consumes exactly one Int, which matches the per-code write loop in
            // writeToParcel.
            for (i in 0 until errorCodesSize) {
                errorCodes.add(ErrorCode.CREATOR.createFromParcel(source))
            }
            val additionalInformationSize = source.readInt()
            // Entries are copied as read, null values included
            val additionalInformation = HashMap<String?, Any?>(additionalInformationSize)
            for (i in 0 until additionalInformationSize) {
                val key = source.readString()
                val value = source.readValue(Any::class.java.classLoader)
                additionalInformation[key] = value
            }
            return ErrorResponse(
                timestamp,
                path,
                status,
                error,
                message,
                requestId,
                exception,
                trace,
                errorCodes,
                additionalInformation as HashMap<String, Any>
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ErrorResponse>(size)
    }
}
