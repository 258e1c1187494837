// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.LifecycleEvent;

/** A service that was stopped. */
public class ServiceStop extends LifecycleEvent {
    @SerializedName("duration")
    private Long duration;

    public ServiceStop withDuration(Long duration) { this.duration = duration; return this; }
    public ServiceStop withComponentId(String componentId) { setComponentId(componentId); return this; }
}
