// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** A store queue the user tried to join. */
public class StoreGetInLineAttempt extends AnalyticsEvent {
    @SerializedName("getinline_uuid")
    private String getinlineUuid;
    @SerializedName("store_identity")
    private StoreIdentity storeIdentity;
    @SerializedName("reason_for_visit")
    private String reasonForVisit;
    @SerializedName("in_store_wait_time")
    private Long inStoreWaitTime;

    public StoreGetInLineAttempt withGetinlineUuid(String getinlineUuid) { this.getinlineUuid = getinlineUuid; return this; }
    public StoreGetInLineAttempt withStoreIdentity(StoreIdentity storeIdentity) { this.storeIdentity = storeIdentity; return this; }
    public StoreGetInLineAttempt withReasonForVisit(String reasonForVisit) { this.reasonForVisit = reasonForVisit; return this; }
    public StoreGetInLineAttempt withInStoreWaitTime(Long inStoreWaitTime) { this.inStoreWaitTime = inStoreWaitTime; return this; }
}
