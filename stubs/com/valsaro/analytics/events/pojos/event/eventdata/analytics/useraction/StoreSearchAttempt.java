// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;

/** A store search the user started. */
public class StoreSearchAttempt extends AnalyticsEvent {
    @SerializedName("store_search_uuid")
    private String storeSearchUuid;
    @SerializedName("search_lat")
    private Double searchLat;
    @SerializedName("search_long")
    private Double searchLong;

    public StoreSearchAttempt withStoreSearchUuid(String storeSearchUuid) { this.storeSearchUuid = storeSearchUuid; return this; }
    public StoreSearchAttempt withSearchLat(Double searchLat) { this.searchLat = searchLat; return this; }
    public StoreSearchAttempt withSearchLong(Double searchLong) { this.searchLong = searchLong; return this; }
}
