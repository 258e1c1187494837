// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

/** A screen size in pixels. */
public class ScreenResolution {
    private Double width;
    private Double height;

    public ScreenResolution withWidth(Double width) { this.width = width; return this; }
    public ScreenResolution withHeight(Double height) { this.height = height; return this; }
}
