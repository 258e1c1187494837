// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** Identifies a store. */
public class StoreIdentity {
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_type")
    private String storeType;
    @SerializedName("store_definition")
    private String storeDefinition;
    @SerializedName("store_lat")
    private Double storeLat;
    @SerializedName("store_long")
    private Double storeLong;

    public void setStoreId(String storeId) { this.storeId = storeId; }
    public void setStoreType(String storeType) { this.storeType = storeType; }
    public void setStoreDefinition(String storeDefinition) { this.storeDefinition = storeDefinition; }
    public void setStoreLat(Double storeLat) { this.storeLat = storeLat; }
    public void setStoreLong(Double storeLong) { this.storeLong = storeLong; }
}
