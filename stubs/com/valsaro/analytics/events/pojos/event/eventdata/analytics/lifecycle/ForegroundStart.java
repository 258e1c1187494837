// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

/** The app came to the foreground. */
public class ForegroundStart extends LifecycleEvent {
    public ForegroundStart withComponentId(String componentId) { setComponentId(componentId); return this; }
}
