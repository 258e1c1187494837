// Stand-in for the event POJO library (com.valsaro.myaccount.*.pojos), which no registry serves: a plain
// Gson data class with only the members the project calls.
package com.valsaro.myaccount.events.pojos.collector.event.eventdata.issueassist;

import com.google.gson.annotations.SerializedName;

/** The network environment of the device. */
public class Environment {
    @SerializedName("network_type")
    private Long networkType;
    @SerializedName("wifi_signal_strength")
    private Long wifiSignalStrength;

    public Environment withNetworkType(Long networkType) { this.networkType = networkType; return this; }
    public Environment withWifiSignalStrength(Long wifiSignalStrength) { this.wifiSignalStrength = wifiSignalStrength; return this; }
}
