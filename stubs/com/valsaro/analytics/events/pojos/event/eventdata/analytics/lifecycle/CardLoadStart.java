// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;

/** A card started loading. */
public class CardLoadStart extends LifecycleEvent {
    @SerializedName("page_identity")
    private PageIdentity pageIdentity;
    @SerializedName("card_identity")
    private CardIdentity cardIdentity;

    public PageIdentity getPageIdentity() { return pageIdentity; }
    public CardLoadStart withPageIdentity(PageIdentity pageIdentity) { this.pageIdentity = pageIdentity; return this; }
    public CardLoadStart withCardIdentity(CardIdentity cardIdentity) { this.cardIdentity = cardIdentity; return this; }
    public CardLoadStart withComponentId(String componentId) { setComponentId(componentId); return this; }
}
