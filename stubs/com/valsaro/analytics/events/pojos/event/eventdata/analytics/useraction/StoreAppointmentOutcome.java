// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** The outcome of booking a store appointment. */
public class StoreAppointmentOutcome extends AnalyticsEventWithPage {
    @SerializedName("store_appt_uuid")
    private String storeApptUuid;
    @SerializedName("store_identity")
    private StoreIdentity storeIdentity;
    @SerializedName("reason_for_visit")
    private String reasonForVisit;
    @SerializedName("in_store_wait_time")
    private Long inStoreWaitTime;
    @SerializedName("lead_id")
    private String leadId;
    @SerializedName("store_appt_datetime")
    private String storeApptDatetime;
    @SerializedName("store_appt_fail_reason")
    private String storeApptFailReason;
    @SerializedName("store_appt_success")
    private Boolean storeApptSuccess;
    @SerializedName("store_appt_trans_id")
    private String storeApptTransId;

    public StoreAppointmentOutcome withStoreApptUuid(String storeApptUuid) { this.storeApptUuid = storeApptUuid; return this; }
    public StoreAppointmentOutcome withStoreIdentity(StoreIdentity storeIdentity) { this.storeIdentity = storeIdentity; return this; }
    public StoreAppointmentOutcome withReasonForVisit(String reasonForVisit) { this.reasonForVisit = reasonForVisit; return this; }
    public StoreAppointmentOutcome withInStoreWaitTime(Long inStoreWaitTime) { this.inStoreWaitTime = inStoreWaitTime; return this; }
    public StoreAppointmentOutcome withLeadId(String leadId) { this.leadId = leadId; return this; }
    public StoreAppointmentOutcome withStoreApptDatetime(String storeApptDatetime) { this.storeApptDatetime = storeApptDatetime; return this; }
    public StoreAppointmentOutcome withStoreApptFailReason(String storeApptFailReason) { this.storeApptFailReason = storeApptFailReason; return this; }
    public StoreAppointmentOutcome withStoreApptSuccess(Boolean storeApptSuccess) { this.storeApptSuccess = storeApptSuccess; return this; }
    public StoreAppointmentOutcome withStoreApptTransId(String storeApptTransId) { this.storeApptTransId = storeApptTransId; return this; }
}
