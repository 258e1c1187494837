// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** A name/value parameter of a generic event. */
public class EventParameter {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public void setName(String name) { this.name = name; }
    public void setValue(String value) { this.value = value; }
}
