// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** Advertising settings of the device. */
public class AdvertisingInfo {
    @SerializedName("advertising_opt_out")
    private Boolean advertisingOptOut;

    public AdvertisingInfo withAdvertisingOptOut(Boolean advertisingOptOut) { this.advertisingOptOut = advertisingOptOut; return this; }
}
