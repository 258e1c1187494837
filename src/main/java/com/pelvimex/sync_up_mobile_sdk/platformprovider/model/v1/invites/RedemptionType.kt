/*
 * Lists the ways an invite can be redeemed: by MSISDN or by access code.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

enum class RedemptionType { MSISDN, ACCESS_CODE }
