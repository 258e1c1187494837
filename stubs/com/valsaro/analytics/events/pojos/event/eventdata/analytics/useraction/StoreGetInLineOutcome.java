// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** The outcome of joining a store queue. */
public class StoreGetInLineOutcome extends AnalyticsEvent {
    private String getinlineUuid;
    private String getinlineFailReason;
    private Boolean getinlineSuccess;
    private Long getinlineWaitTime;
    private String leadId;
    private String getinlineTransId;
    private StoreIdentity storeIdentity;
    private String reasonForVisit;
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
