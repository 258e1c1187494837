// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.issueassist.Environment;

/** Network environment event. */
public class NetworkEnvironmentEventData extends InfoObjectEvent {
    @SerializedName("environment")
    private Environment environment;

    public NetworkEnvironmentEventData withEnvironment(Environment environment) { this.environment = environment; return this; }
}
