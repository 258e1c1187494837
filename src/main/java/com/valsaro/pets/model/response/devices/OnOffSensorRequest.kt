/*
 * Request body data class carrying a single boolean on/off value.
 */
package com.valsaro.pets.model.response.devices

data class OnOffSensorRequest(val onOff: Boolean)
