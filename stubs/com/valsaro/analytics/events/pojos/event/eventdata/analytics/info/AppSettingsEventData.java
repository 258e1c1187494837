// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** App settings event. */
public class AppSettingsEventData extends InfoObjectEvent {
    @SerializedName("app_settings")
    private List<Setting> appSettings;

    public AppSettingsEventData withAppSettings(List<Setting> appSettings) { this.appSettings = appSettings; return this; }
}
