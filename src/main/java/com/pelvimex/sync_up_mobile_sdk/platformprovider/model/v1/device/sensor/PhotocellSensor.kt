/*
 * Lists the two light levels a photocell can report: light or dark.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

enum class PhotocellSensor { LIGHT, DARK }
