// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.activity;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;

/** An alert shown on a page. */
public class AlertView extends AnalyticsEventWithPage {
    @SerializedName("alert_message")
    private String alertMessage;
    @SerializedName("alert_title")
    private String alertTitle;
    @SerializedName("trigger_type")
    private String triggerType;
    @SerializedName("trigger_source")
    private String triggerSource;
    @SerializedName("trigger_message")
    private String triggerMessage;

    public AlertView withAlertMessage(String alertMessage) { this.alertMessage = alertMessage; return this; }
    public AlertView withAlertTitle(String alertTitle) { this.alertTitle = alertTitle; return this; }
    public AlertView withTriggerType(String triggerType) { this.triggerType = triggerType; return this; }
    public AlertView withTriggerSource(String triggerSource) { this.triggerSource = triggerSource; return this; }
    public AlertView withTriggerMessage(String triggerMessage) { this.triggerMessage = triggerMessage; return this; }
}
