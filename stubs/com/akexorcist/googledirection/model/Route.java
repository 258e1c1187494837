// Stand-in for com.akexorcist.googledirection.model.Route (GoogleDirection library, not served by any
// registry): one route of a Directions API answer.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Route {
    @SerializedName("legs")
    private List<Leg> legList;

    public List<Leg> getLegList() {
        return legList;
    }
}
