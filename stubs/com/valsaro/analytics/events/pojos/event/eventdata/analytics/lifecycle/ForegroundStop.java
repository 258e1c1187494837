// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;

/** The app left the foreground. */
public class ForegroundStop extends LifecycleEvent {
    @SerializedName("duration")
    private Long duration;

    public ForegroundStop withDuration(Long duration) { this.duration = duration; return this; }
    public ForegroundStop withComponentId(String componentId) { setComponentId(componentId); return this; }
}
