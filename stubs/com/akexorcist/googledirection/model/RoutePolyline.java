// Stand-in for com.akexorcist.googledirection.model.RoutePolyline (GoogleDirection library, not served
// by any registry): an encoded polyline, decoded with android-maps-utils.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.PolyUtil;

import java.util.List;

public class RoutePolyline {
    @SerializedName("points")
    private String rawLine;

    public List<LatLng> getPointList() {
        return PolyUtil.decode(rawLine);
    }
}
