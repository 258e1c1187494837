// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;

/** The outcome of a store search. */
public class StoreSearchOutcome extends AnalyticsEvent {
    @SerializedName("store_search_uuid")
    private String storeSearchUuid;
    @SerializedName("search_lat")
    private Double searchLat;
    @SerializedName("search_long")
    private Double searchLong;
    @SerializedName("search_success")
    private Boolean searchSuccess;
    @SerializedName("stores_found")
    private Long storesFound;
    @SerializedName("search_fail_reason")
    private String searchFailReason;

    public StoreSearchOutcome withStoreSearchUuid(String storeSearchUuid) { this.storeSearchUuid = storeSearchUuid; return this; }
    public StoreSearchOutcome withSearchLat(Double searchLat) { this.searchLat = searchLat; return this; }
    public StoreSearchOutcome withSearchLong(Double searchLong) { this.searchLong = searchLong; return this; }
    public StoreSearchOutcome withSearchSuccess(Boolean searchSuccess) { this.searchSuccess = searchSuccess; return this; }
    public StoreSearchOutcome withStoresFound(Long storesFound) { this.storesFound = storesFound; return this; }
    public StoreSearchOutcome withSearchFailReason(String searchFailReason) { this.searchFailReason = searchFailReason; return this; }
    public StoreSearchOutcome withDuration(Long duration) { setDuration(duration); return this; }
}
