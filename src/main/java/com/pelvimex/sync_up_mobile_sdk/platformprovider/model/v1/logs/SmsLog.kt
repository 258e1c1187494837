package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * `SmsLog` represents a message entry in the user's messaging history.
 *
 * It encapsulates information about a text message, including sender, recipient(s),
 * message type, direction, and timestamp.
 *
 * @param from The phone number or address of the message sender.
 * @param to A list of recipient phone numbers or addresses.
 * @param displayNames A map of phone numbers to their display names.
 * @param type The type of message. See [SmsType].
 * @param direction The direction of the message. See [MessageDirection].
 * @param timestamp The timestamp of when the message occurred.
 */
@Parcelize
data class SmsLog(
    val from: String,
    val to: List<String>,
    val displayNames: Map<String, List<String>>,
    val type: SmsType,
    val direction: MessageDirection,
    val timestamp: Long,
) : Parcelable
