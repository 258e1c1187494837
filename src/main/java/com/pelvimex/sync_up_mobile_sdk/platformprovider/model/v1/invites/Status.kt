/*
 * Lists invite lifecycle states, which can optionally filter invite lists in ApiCalls.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

enum class Status { PENDING, ACCEPTED, DECLINED, EXPIRED, CANCELLED }
