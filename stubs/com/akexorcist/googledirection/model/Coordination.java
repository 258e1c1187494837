// Stand-in for com.akexorcist.googledirection.model.Coordination (GoogleDirection library, not served
// by any registry): a lat/lng pair of a Directions API answer.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

public class Coordination {
    @SerializedName("lat")
    private double latitude;
    @SerializedName("lng")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
