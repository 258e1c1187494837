// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;

/** A store appointment the user started to book. */
public class StoreAppointmentAttempt extends AnalyticsEventWithPage {
    @SerializedName("store_appt_uuid")
    private String storeApptUuid;
    @SerializedName("store_identity")
    private StoreIdentity storeIdentity;
    @SerializedName("reason_for_visit")
    private String reasonForVisit;
    @SerializedName("in_store_wait_time")
    private Long inStoreWaitTime;

    public StoreAppointmentAttempt withStoreApptUuid(String storeApptUuid) { this.storeApptUuid = storeApptUuid; return this; }
    public StoreAppointmentAttempt withStoreIdentity(StoreIdentity storeIdentity) { this.storeIdentity = storeIdentity; return this; }
    public StoreAppointmentAttempt withReasonForVisit(String reasonForVisit) { this.reasonForVisit = reasonForVisit; return this; }
    public StoreAppointmentAttempt withInStoreWaitTime(Long inStoreWaitTime) { this.inStoreWaitTime = inStoreWaitTime; return this; }
}
