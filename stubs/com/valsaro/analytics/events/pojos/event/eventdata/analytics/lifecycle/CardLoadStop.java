// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;

/** A card finished loading. */
public class CardLoadStop extends LifecycleEvent {
    @SerializedName("page_identity")
    private PageIdentity pageIdentity;
    @SerializedName("card_identity")
    private CardIdentity cardIdentity;
    @SerializedName("download_state")
    private Boolean downloadState;
    @SerializedName("duration")
    private Long duration;

    public PageIdentity getPageIdentity() { return pageIdentity; }
    public CardLoadStop withPageIdentity(PageIdentity pageIdentity) { this.pageIdentity = pageIdentity; return this; }
    public CardLoadStop withCardIdentity(CardIdentity cardIdentity) { this.cardIdentity = cardIdentity; return this; }
    public CardLoadStop withDownloadState(Boolean downloadState) { this.downloadState = downloadState; return this; }
    public CardLoadStop withDuration(Long duration) { this.duration = duration; return this; }
    public CardLoadStop withComponentId(String componentId) { setComponentId(componentId); return this; }
}
