// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;

/** A click on an alert. */
public class AlertClick extends ControlClick {
    @SerializedName("alert_title")
    private String alertTitle;

    public AlertClick withAlertTitle(String alertTitle) { this.alertTitle = alertTitle; return this; }
}
