// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

/** App info event. */
public class AppInfoEventData extends InfoObjectEvent {
    private AppInfo appInfo;

    public AppInfoEventData withAppInfo(AppInfo appInfo) { this.appInfo = appInfo; return this; }
}
