// Stand-in for com.akexorcist.googledirection.model.Step (GoogleDirection library, not served by any
// registry): one step of a leg.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

public class Step {
    @SerializedName("distance")
    private Info distance;
    @SerializedName("duration")
    private Info duration;
    @SerializedName("start_location")
    private Coordination startLocation;
    @SerializedName("end_location")
    private Coordination endLocation;
    @SerializedName("html_instructions")
    private String htmlInstruction;
    @SerializedName("maneuver")
    private String maneuver;
    @SerializedName("polyline")
    private RoutePolyline polyline;

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    public Coordination getStartLocation() {
        return startLocation;
    }

    public Coordination getEndLocation() {
        return endLocation;
    }

    public String getHtmlInstruction() {
        return htmlInstruction;
    }

    public String getManeuver() {
        return maneuver;
    }

    public RoutePolyline getPolyline() {
        return polyline;
    }
}
