// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;

/** A card that was shown. */
public class CardView extends AnalyticsEventWithPage {
    @SerializedName("card_identity")
    private CardIdentity cardIdentity;

    public CardView withCardIdentity(CardIdentity cardIdentity) { this.cardIdentity = cardIdentity; return this; }
}
