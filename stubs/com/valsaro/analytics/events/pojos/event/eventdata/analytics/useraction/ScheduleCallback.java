// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;

/** A callback the user scheduled. */
public class ScheduleCallback extends AnalyticsEventWithPage {
    private String appointmentId;
    private String callTopic;
    private String presentedTimeSlots;
    private String scheduledMsisdn;
    private Boolean scheduleSuccess;

    public ScheduleCallback withAppointmentId(String appointmentId) { this.appointmentId = appointmentId; return this; }
    public ScheduleCallback withCallTopic(String callTopic) { this.callTopic = callTopic; return this; }
    public ScheduleCallback withPresentedTimeSlots(String presentedTimeSlots) { this.presentedTimeSlots = presentedTimeSlots; return this; }
    public ScheduleCallback withScheduledMsisdn(String scheduledMsisdn) { this.scheduledMsisdn = scheduledMsisdn; return this; }
    public ScheduleCallback withScheduleSuccess(Boolean scheduleSuccess) { this.scheduleSuccess = scheduleSuccess; return this; }
}
