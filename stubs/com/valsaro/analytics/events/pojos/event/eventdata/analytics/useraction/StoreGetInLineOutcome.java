// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** The outcome of joining a store queue. */
public class StoreGetInLineOutcome extends AnalyticsEvent {
    @SerializedName("getinline_uuid")
    private String getinlineUuid;
    @SerializedName("getinline_fail_reason")
    private String getinlineFailReason;
    @SerializedName("getinline_success")
    private Boolean getinlineSuccess;
    @SerializedName("getinline_wait_time")
    private Long getinlineWaitTime;
    @SerializedName("lead_id")
    private String leadId;
    @SerializedName("getinline_trans_id")
    private String getinlineTransId;
    @SerializedName("store_identity")
    private StoreIdentity storeIdentity;
    @SerializedName("reason_for_visit")
    private String reasonForVisit;
    @SerializedName("in_store_wait_time")
    private Long inStoreWaitTime;

    public StoreGetInLineOutcome withGetinlineUuid(String getinlineUuid) { this.getinlineUuid = getinlineUuid; return this; }
    public StoreGetInLineOutcome withGetinlineFailReason(String getinlineFailReason) { this.getinlineFailReason = getinlineFailReason; return this; }
    public StoreGetInLineOutcome withGetinlineSuccess(Boolean getinlineSuccess) { this.getinlineSuccess = getinlineSuccess; return this; }
    public StoreGetInLineOutcome withGetinlineWaitTime(Long getinlineWaitTime) { this.getinlineWaitTime = getinlineWaitTime; return this; }
    public StoreGetInLineOutcome withLeadId(String leadId) { this.leadId = leadId; return this; }
    public StoreGetInLineOutcome withGetinlineTransId(String getinlineTransId) { this.getinlineTransId = getinlineTransId; return this; }
    public StoreGetInLineOutcome withDuration(Long duration) { setDuration(duration); return this; }
    public StoreGetInLineOutcome withStoreIdentity(StoreIdentity storeIdentity) { this.storeIdentity = storeIdentity; return this; }
    public StoreGetInLineOutcome withReasonForVisit(String reasonForVisit) { this.reasonForVisit = reasonForVisit; return this; }
    public StoreGetInLineOutcome withInStoreWaitTime(Long inStoreWaitTime) { this.inStoreWaitTime = inStoreWaitTime; return this; }
}
