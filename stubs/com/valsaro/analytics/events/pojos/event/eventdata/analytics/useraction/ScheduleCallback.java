// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;

/** A callback the user scheduled. */
public class ScheduleCallback extends AnalyticsEventWithPage {
    @SerializedName("appointment_id")
    private String appointmentId;
    @SerializedName("call_topic")
    private String callTopic;
    @SerializedName("presented_time_slots")
    private String presentedTimeSlots;
    @SerializedName("scheduled_msisdn")
    private String scheduledMsisdn;
    @SerializedName("schedule_success")
    private Boolean scheduleSuccess;

    public ScheduleCallback withAppointmentId(String appointmentId) { this.appointmentId = appointmentId; return this; }
    public ScheduleCallback withCallTopic(String callTopic) { this.callTopic = callTopic; return this; }
    public ScheduleCallback withPresentedTimeSlots(String presentedTimeSlots) { this.presentedTimeSlots = presentedTimeSlots; return this; }
    public ScheduleCallback withScheduledMsisdn(String scheduledMsisdn) { this.scheduledMsisdn = scheduledMsisdn; return this; }
    public ScheduleCallback withScheduleSuccess(Boolean scheduleSuccess) { this.scheduleSuccess = scheduleSuccess; return this; }
}
