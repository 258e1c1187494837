/*
 * Lists content document kinds, passed as the filter to getContentByThingId in ApiCalls.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content

enum class ContentType { HEALTH_JOURNAL, TIMELINE_PHOTO }
