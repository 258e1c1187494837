// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Accessibility settings event. */
public class AccessibilitySettings extends InfoObjectEvent {
    @SerializedName("settings")
    private List<Setting> settings;

    public AccessibilitySettings withSettings(List<Setting> settings) { this.settings = settings; return this; }
}
