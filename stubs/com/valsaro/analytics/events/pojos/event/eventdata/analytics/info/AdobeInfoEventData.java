// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import com.valsaro.pr.analyticssdk.sdk.event.AdobeInfoEvent;

/** Adobe info event. */
public class AdobeInfoEventData extends InfoObjectEvent {
    @SerializedName("adobe_info")
    private AdobeInfoEvent adobeInfo;

    public AdobeInfoEventData withAdobeInfo(AdobeInfoEvent adobeInfo) { this.adobeInfo = adobeInfo; return this; }
}
