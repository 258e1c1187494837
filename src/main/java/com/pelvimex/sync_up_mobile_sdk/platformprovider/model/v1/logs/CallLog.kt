package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * `CallLog` represents a call log entry in the user's call history.
 *
 * It encapsulates information about a voice call, including the contact details,
 * call type, duration, timestamp, and the phone number involved.
 *
 * @param contactId The identifier of the contact associated with the call.
 * @param displayName The display name of the contact.
 * @param type The type of call. See [CallType].
 * @param duration The duration of the call.
 * @param msisdn The phone number involved in the call.
 * @param timestamp The timestamp of when the call occurred.
 */
@Parcelize
data class CallLog(
    val contactId: String,
    val displayName: String,
    val type: CallType,
    val duration: Int,
    val msisdn: String,
    val timestamp: Long,
): Parcelable
