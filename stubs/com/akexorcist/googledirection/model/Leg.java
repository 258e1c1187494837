// Stand-in for com.akexorcist.googledirection.model.Leg (GoogleDirection library, not served by any
// registry): one leg of a route.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Leg {
    @SerializedName("distance")
    private Info distance;
    @SerializedName("duration")
    private Info duration;
    @SerializedName("end_address")
    private String endAddress;
    @SerializedName("steps")
    private List<Step> stepList;

    public Info getDistance() {
        return distance;
    }

    public Info getDuration() {
        return duration;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public List<Step> getStepList() {
        return stepList;
    }
}
