// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.LifecycleEvent;

/** An activity that was destroyed. */
public class ActivityDestroy extends LifecycleEvent {
    @SerializedName("duration")
    private Long duration;

    public ActivityDestroy withDuration(Long duration) { this.duration = duration; return this; }
    public ActivityDestroy withComponentId(String componentId) { setComponentId(componentId); return this; }
}
