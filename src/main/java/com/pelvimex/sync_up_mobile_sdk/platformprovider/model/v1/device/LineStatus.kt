/*
 * Lists the states a line can be in: active, suspended or inactive.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

enum class LineStatus { ACTIVE, SUSPENDED, INACTIVE }
