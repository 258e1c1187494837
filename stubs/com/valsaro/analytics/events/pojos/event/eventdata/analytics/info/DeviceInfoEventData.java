// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** Device info event. */
public class DeviceInfoEventData extends InfoObjectEvent {
    @SerializedName("device_info")
    private DeviceInfo deviceInfo;

    public DeviceInfoEventData withDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; return this; }
}
