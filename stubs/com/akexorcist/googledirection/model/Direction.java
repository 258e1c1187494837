// Stand-in for com.akexorcist.googledirection.model.Direction (GoogleDirection library, not served by
// any registry): the Directions API answer as Gson reads it; only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Direction {
    @SerializedName("status")
    private String status;
    @SerializedName("routes")
    private List<Route> routeList;

    public String getStatus() {
        return status;
    }

    public List<Route> getRouteList() {
        return routeList;
    }

    public boolean isOK() {
        return "OK".equals(status);
    }
}
