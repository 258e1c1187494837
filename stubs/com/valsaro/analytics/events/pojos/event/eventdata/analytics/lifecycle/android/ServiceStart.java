// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.LifecycleEvent;

/** A service that was started. */
public class ServiceStart extends LifecycleEvent {
    public ServiceStart withComponentId(String componentId) { setComponentId(componentId); return this; }
}
