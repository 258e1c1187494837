/*
 * Lists the unit systems a user may prefer: metric or US.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

enum class UnitPreference { METRIC, US }
