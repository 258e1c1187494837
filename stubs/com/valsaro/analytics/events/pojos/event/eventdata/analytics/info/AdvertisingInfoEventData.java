// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** Advertising info event. */
public class AdvertisingInfoEventData extends InfoObjectEvent {
    @SerializedName("advertising_info")
    private AdvertisingInfo advertisingInfo;

    public AdvertisingInfoEventData withAdvertisingInfo(AdvertisingInfo advertisingInfo) { this.advertisingInfo = advertisingInfo; return this; }
}
