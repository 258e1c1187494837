// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;

/** A scheduled callback that was cancelled. */
public class CallbackCancelled extends AnalyticsEventWithPage {
    @SerializedName("appointment_id")
    private String appointmentId;
    @SerializedName("cancel_reason")
    private String cancelReason;

    public CallbackCancelled withAppointmentId(String appointmentId) { this.appointmentId = appointmentId; return this; }
    public CallbackCancelled withCancelReason(String cancelReason) { this.cancelReason = cancelReason; return this; }
}
