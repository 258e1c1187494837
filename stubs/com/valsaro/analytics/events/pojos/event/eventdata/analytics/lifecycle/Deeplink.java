// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle;

import com.google.gson.annotations.SerializedName;

/** A deep link that opened the app. */
public class Deeplink extends LifecycleEvent {
    @SerializedName("deeplink_destination")
    private String deeplinkDestination;
    @SerializedName("deeplink_redirect")
    private String deeplinkRedirect;
    @SerializedName("ext_campaign_id")
    private String extCampaignId;

    public Deeplink withDeeplinkDestination(String deeplinkDestination) { this.deeplinkDestination = deeplinkDestination; return this; }
    public Deeplink withDeeplinkRedirect(String deeplinkRedirect) { this.deeplinkRedirect = deeplinkRedirect; return this; }
    public Deeplink withExtCampaignId(String extCampaignId) { this.extCampaignId = extCampaignId; return this; }
    public Deeplink withComponentId(String componentId) { setComponentId(componentId); return this; }
}
