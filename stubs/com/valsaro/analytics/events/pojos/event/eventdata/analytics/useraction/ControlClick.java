// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.CardIdentity;

/** A click on a control of a page. */
public class ControlClick extends AnalyticsEventWithPage {
    @SerializedName("element_location")
    private String elementLocation;
    @SerializedName("control_name")
    private String controlName;
    @SerializedName("page_destination")
    private String pageDestination;
    @SerializedName("url_destination")
    private String urlDestination;
    @SerializedName("card_identity")
    private CardIdentity cardIdentity;

    public String getElementLocation() { return elementLocation; }
    public String getControlName() { return controlName; }
    public String getPageDestination() { return pageDestination; }
    public String getUrlDestination() { return urlDestination; }
    public void setElementLocation(String elementLocation) { this.elementLocation = elementLocation; }
    public void setControlName(String controlName) { this.controlName = controlName; }
    public void setPageDestination(String pageDestination) { this.pageDestination = pageDestination; }
    public void setUrlDestination(String urlDestination) { this.urlDestination = urlDestination; }
    public void setCardIdentity(CardIdentity cardIdentity) { this.cardIdentity = cardIdentity; }
    public ControlClick withControlName(String controlName) { this.controlName = controlName; return this; }
    public ControlClick withElementLocation(String elementLocation) { this.elementLocation = elementLocation; return this; }
    public ControlClick withPageDestination(String pageDestination) { this.pageDestination = pageDestination; return this; }
    /** The flag form of the component id, kept as its text. */
    public ControlClick setComponentId(boolean componentId) { setComponentId(String.valueOf(componentId)); return this; }
}
