/*
 * Builds one shared Gson factory that reads and writes the Sensor hierarchy polymorphically,
 * picking the concrete sensor class from a "type" field in the JSON. Each subtype is keyed by the
 * name of a Sensor.Type constant, so the enum names are the wire labels. Renaming a constant
 * changes the JSON this factory accepts and writes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.ActivitySensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.BuzzerSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.DeviceSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.ErrorCodeSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LightSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LostModeSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.NbiotSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.Sensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TemperatureSensor
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.WlanSensor

/**
 * On read, the factory looks up the "type" value among the registered labels, so {"type":"WLAN",
 * ...} becomes a WlanSensor. A label not registered here fails with a JsonParseException. On
 * write, the subtype's label is put back into "type". Registering the same class or label twice
 * throws when this value is first initialized.
 */
internal val SENSOR_ADAPTER_FACTORY: RuntimeTypeAdapterFactory<Sensor> =
    RuntimeTypeAdapterFactory.of(Sensor::class.java, "type")
        .registerSubtype(DeviceSensor::class.java, Sensor.Type.DEVICE.name)
        .registerSubtype(LocationSensor::class.java, Sensor.Type.LOCATION.name)
        .registerSubtype(TemperatureSensor::class.java, Sensor.Type.TEMPERATURE.name)
        .registerSubtype(ActivitySensor::class.java, Sensor.Type.ACTIVITY.name)
        .registerSubtype(WlanSensor::class.java, Sensor.Type.WLAN.name)
        .registerSubtype(LightSensor::class.java, Sensor.Type.LIGHT.name)
        .registerSubtype(BuzzerSensor::class.java, Sensor.Type.BUZZER.name)
        .registerSubtype(LostModeSensor::class.java, Sensor.Type.LOSTMODE.name)
        .registerSubtype(NbiotSensor::class.java, Sensor.Type.NBIOT.name)
        .registerSubtype(ErrorCodeSensor::class.java, Sensor.Type.ERRORCODE.name)
