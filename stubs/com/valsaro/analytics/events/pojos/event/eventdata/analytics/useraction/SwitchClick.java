// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;

/** A switch that was flipped. */
public class SwitchClick extends ControlClick {
    @SerializedName("state")
    private String state;

    public SwitchClick withState(String state) { this.state = state; return this; }
}
