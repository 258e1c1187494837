// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** A screen size in pixels. */
public class ScreenResolution {
    @SerializedName("width")
    private Double width;
    @SerializedName("height")
    private Double height;

    public ScreenResolution withWidth(Double width) { this.width = width; return this; }
    public ScreenResolution withHeight(Double height) { this.height = height; return this; }
}
