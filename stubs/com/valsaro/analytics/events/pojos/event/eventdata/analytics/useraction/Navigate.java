// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;

/** A navigation to a destination. */
public class Navigate extends AnalyticsEventWithPage {
    @SerializedName("destination")
    private String destination;

    public Navigate withDestination(String destination) { this.destination = destination; return this; }
}
