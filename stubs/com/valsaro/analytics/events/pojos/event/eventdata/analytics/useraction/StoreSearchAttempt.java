// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;

/** A store search the user started. */
public class StoreSearchAttempt extends AnalyticsEvent {
    private String storeSearchUuid;
    private Double searchLat;
    private Double searchLong;

    public StoreSearchAttempt withStoreSearchUuid(String storeSearchUuid) { this.storeSearchUuid = storeSearchUuid; return this; }
    public StoreSearchAttempt withSearchLat(Double searchLat) { this.searchLat = searchLat; return this; }
    public StoreSearchAttempt withSearchLong(Double searchLong) { this.searchLong = searchLong; return this; }
}
