// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** App info event. */
public class AppInfoEventData extends InfoObjectEvent {
    @SerializedName("app_info")
    private AppInfo appInfo;

    public AppInfoEventData withAppInfo(AppInfo appInfo) { this.appInfo = appInfo; return this; }
}
