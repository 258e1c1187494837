// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** A store appointment that was cancelled. */
public class StoreAppointmentCancelled extends AnalyticsEventWithPage {
    @SerializedName("store_identity")
    private StoreIdentity storeIdentity;
    @SerializedName("reason_for_visit")
    private String reasonForVisit;
    @SerializedName("in_store_wait_time")
    private Long inStoreWaitTime;
    @SerializedName("store_appt_trans_id")
    private String storeApptTransId;
    @SerializedName("lead_id")
    private String leadId;
    @SerializedName("store_appt_datetime")
    private String storeApptDatetime;
    @SerializedName("cancellation_fail_reason")
    private String cancellationFailReason;
    @SerializedName("cancellation_reason")
    private String cancellationReason;
    @SerializedName("cancellation_success")
    private Boolean cancellationSuccess;

    public StoreAppointmentCancelled withStoreIdentity(StoreIdentity storeIdentity) { this.storeIdentity = storeIdentity; return this; }
    public StoreAppointmentCancelled withReasonForVisit(String reasonForVisit) { this.reasonForVisit = reasonForVisit; return this; }
    public StoreAppointmentCancelled withStoreApptTransId(String storeApptTransId) { this.storeApptTransId = storeApptTransId; return this; }
    public StoreAppointmentCancelled withLeadId(String leadId) { this.leadId = leadId; return this; }
    public StoreAppointmentCancelled withStoreApptDatetime(String storeApptDatetime) { this.storeApptDatetime = storeApptDatetime; return this; }
    public StoreAppointmentCancelled withCancellationFailReason(String cancellationFailReason) { this.cancellationFailReason = cancellationFailReason; return this; }
    public StoreAppointmentCancelled withCancellationReason(String cancellationReason) { this.cancellationReason = cancellationReason; return this; }
    public StoreAppointmentCancelled withCancellationSuccess(Boolean cancellationSuccess) { this.cancellationSuccess = cancellationSuccess; return this; }
}
