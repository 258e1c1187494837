/*
 * Gives a logged message's direction, either incoming or outgoing.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.logs

enum class MessageDirection { INCOMING, OUTGOING }
