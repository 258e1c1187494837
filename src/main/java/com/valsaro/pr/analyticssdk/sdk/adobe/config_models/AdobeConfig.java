/*
 * Holds the Adobe settings read from JSON by Gson, including feature switches, the extensions to
 * register, and the configured state and action events. On the first classification query the two
 * event lists are indexed by event type into lookup maps. isStateEvent, isActionEvent and
 * getAdobeEventForEvent then answer from those maps. isCandidateAdobeEvent combines them: an event
 * qualifies only if its type is configured and, when that entry requires a campaign ID, its data
 * carries a non-empty one. The app ID falls back to a fixed value per environment name when none
 * is configured.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe.config_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import com.valsaro.pr.androidcommon.string.Strings;

import java.util.HashMap;
import java.util.List;

public class AdobeConfig {
    /**
     * Environment names matched in getApplicationId; as constant strings they can serve as switch
     * case labels.
     */
    private final String DEVELOPMENT = "development";
    private final String STAGING = "staging";
    private final String PRODUCTION = "production";

    @Expose
    private Boolean enabled;

    @SerializedName("environment")
    private String environment;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("track_lifecycle_metrics")
    private Boolean trackLifecycleMetrics;

    @SerializedName("share_advertising_id")
    private Boolean shareAdvertisingId;

    @SerializedName("share_ip_address")
    private Boolean shareIpAddress;

    @SerializedName("share_user_location")
    private Boolean shareUserLocation;

    @SerializedName("register_analytics_extension")
    private Boolean registerAnalyticsExtension;

    @SerializedName("register_lifecycle_extension")
    private Boolean registerLifecycleExtension;

    @SerializedName("register_signal_extension")
    private Boolean registerSignalExtension;

    @SerializedName("register_identity_extension")
    private Boolean registerIdentityExtension;

    @SerializedName("register_user_profile_extension")
    private Boolean registerUserProfileExtension;

    @SerializedName("register_campaign_extension")
    private Boolean registerCampaignExtension;

    @SerializedName("state_events")
    private List<StateEvent> stateEvents;

    @SerializedName("action_events")
    private List<ActionEvent> actionEvents;

    /**
     * Lookup maps keyed by event type, built from the lists by initialize; each stays null while
     * its list is null.
     */
    private HashMap<String, AdobeEvent> stateEventsSet = null;

    private HashMap<String, AdobeEvent> actionEventsSet = null;

    /**
     * Set by the first initialize call even when both lists are null, after which the lazy callers
     * skip initialize, so the lists must be set before the first lookup.
     */
    private boolean initialized = false;

    /**
     * Returns the fixed ID for development, staging or production and null for any other name; a
     * null name throws NullPointerException from the string switch.
     */
    private String getApplicationId(String environmentName) {
        String appId = null;
        switch (environmentName) {
            case DEVELOPMENT:
                appId = "YOUR_ADOBE_APP_ID_DEVELOPMENT";
                break;
            case STAGING:
                appId = "YOUR_ADOBE_APP_ID_STAGING";
                break;
            case PRODUCTION:
                appId = "YOUR_ADOBE_APP_ID_PRODUCTION";
                break;
        }
        return appId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getTrackLifecycleMetrics() {
        return trackLifecycleMetrics;
    }

    public void setTrackLifecycleMetrics(Boolean trackLifecycleMetrics) {
        this.trackLifecycleMetrics = trackLifecycleMetrics;
    }

    public Boolean getShareAdvertisingId() {
        return shareAdvertisingId;
    }

    public void setShareAdvertisingId(Boolean shareAdvertisingId) {
        this.shareAdvertisingId = shareAdvertisingId;
    }

    public Boolean getShareIpAddress() {
        return shareIpAddress;
    }

    public void setShareIpAddress(Boolean shareIpAddress) {
        this.shareIpAddress = shareIpAddress;
    }

    public Boolean getShareUserLocation() {
        return shareUserLocation;
    }

    public void setShareUserLocation(Boolean shareUserLocation) {
        this.shareUserLocation = shareUserLocation;
    }

    public Boolean getRegisterAnalyticsExtension() {
        return registerAnalyticsExtension;
    }

    public void setRegisterAnalyticsExtension(Boolean registerAnalyticsExtension) {
        this.registerAnalyticsExtension = registerAnalyticsExtension;
    }

    public Boolean getRegisterLifecycleExtension() {
        return registerLifecycleExtension;
    }

    public void setRegisterLifecycleExtension(Boolean registerLifecycleExtension) {
        this.registerLifecycleExtension = registerLifecycleExtension;
    }

    public Boolean getRegisterSignalExtension() {
        return registerSignalExtension;
    }

    public void setRegisterSignalExtension(Boolean registerSignalExtension) {
        this.registerSignalExtension = registerSignalExtension;
    }

    public Boolean getRegisterIdentityExtension() {
        return registerIdentityExtension;
    }

    public void setRegisterIdentityExtension(Boolean registerIdentityExtension) {
        this.registerIdentityExtension = registerIdentityExtension;
    }

    public Boolean getRegisterCampaignExtension() {
        return registerCampaignExtension;
    }

    public void setRegisterCampaignExtension(Boolean registerCampaignExtension) {
        this.registerCampaignExtension = registerCampaignExtension;
    }

    public Boolean getRegisterUserProfileExtension() {
        return registerUserProfileExtension;
    }

    public void setRegisterUserProfileExtension(Boolean registerUserProfileExtension) {
        this.registerUserProfileExtension = registerUserProfileExtension;
    }

    public List<StateEvent> getStateEvents() {
        return stateEvents;
    }

    /**
     * Checks the state map before the action map, so a type configured in both returns its state
     * entry, and an unknown type gives null; the event must be non-null here, unlike in
     * isStateEvent.
     */
    public AdobeEvent getAdobeEventForEvent(ClientSideEvent clientSideEvent){
        if(!initialized){
            initialize();
        }

        if(stateEventsSet != null && stateEventsSet.containsKey(clientSideEvent.getEventType())){
            return stateEventsSet.get(clientSideEvent.getEventType());
        }else if(actionEventsSet != null && actionEventsSet.containsKey(clientSideEvent.getEventType())){
            return actionEventsSet.get(clientSideEvent.getEventType());
        }

        return null;
    }

    public void setStateEvents(List<StateEvent> stateEvents) {
        this.stateEvents = stateEvents;
    }

    public List<ActionEvent> getActionEvents() {
        return actionEvents;
    }

    public void setActionEvents(List<ActionEvent> actionEvents) {
        this.actionEvents = actionEvents;
    }

    public String getAppId() {
        // A configured app_id wins; otherwise the environment decides, e.g. environment "staging"
        // with no app_id gives the staging ID.
        return appId == null ? getApplicationId(environment) : appId;
    }

    /**
     * Each map is built only while it is still null, so calling again never rebuilds an existing
     * map. For a duplicate event type the later list entry is kept, since put replaces the earlier
     * one.
     */
    public void initialize(){
        if(stateEventsSet == null && stateEvents != null){
            stateEventsSet = new HashMap<>();
            for (int i = 0; i < stateEvents.size(); i++){
                AdobeEvent event = stateEvents.get(i);
                stateEventsSet.put(event.getEventType(), event);
            }
        }

        if(actionEventsSet == null && actionEvents != null){
            actionEventsSet = new HashMap<>();
            for (int i = 0; i < actionEvents.size(); i++){
                AdobeEvent event = actionEvents.get(i);
                actionEventsSet.put(event.getEventType(), event);
            }
        }
        initialized = true;
    }

    public boolean isStateEvent(ClientSideEvent clientSideEvent){
        if(!initialized){
            initialize();
        }

        // A null event or a missing state list gives false.
        return clientSideEvent != null && stateEventsSet != null ? stateEventsSet.containsKey(clientSideEvent.getEventType()) : false;
    }

    public boolean isActionEvent(ClientSideEvent clientSideEvent){
        if(!initialized){
            initialize();
        }

        return clientSideEvent != null && actionEventsSet != null ? actionEventsSet.containsKey(clientSideEvent.getEventType()) : false;
    }

    /**
     * Does not call initialize, so before the first classification query both maps are null and
     * the result is false. A type found in a map returns that entry's flag, checking the state map
     * first. A non-null event whose type is in neither map falls through to true.
     */
    public boolean getCampaignIdRequired(ClientSideEvent clientSideEvent){
        if(clientSideEvent != null && (stateEventsSet != null || actionEventsSet != null)){
            if(stateEventsSet != null && stateEventsSet.get(clientSideEvent.getEventType()) != null){
                return stateEventsSet.get(clientSideEvent.getEventType()).getCampaignIdRequired();
            } else if (actionEventsSet != null && actionEventsSet.get(clientSideEvent.getEventType()) != null){
                return actionEventsSet.get(clientSideEvent.getEventType()).getCampaignIdRequired();
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * True only when the event data is an AnalyticsEvent with a non-empty campaign ID; a null
     * event, null data or any other data type gives false.
     */
    public boolean hasCampaignId(ClientSideEvent clientSideEvent){

        if(clientSideEvent != null){
            BaseEventData eventData = clientSideEvent.getEventData();


            if(eventData != null){
                if(eventData instanceof AnalyticsEvent){

                    AnalyticsEvent adobeEventData = (AnalyticsEvent) eventData;
                    if(Strings.notNullOrEmpty(adobeEventData.getCampaignId())){
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }

        return false;
    }

    public boolean isCandidateAdobeEvent(ClientSideEvent clientSideEvent){

        // Initializing first matters because getCampaignIdRequired reads the maps without
        // initializing them.
        if(!initialized){
            initialize();
        }

        // A configured type whose entry requires a campaign ID passes only with a non-empty ID,
        // one that does not require it passes regardless, and an unconfigured type fails.
        if(isStateEvent(clientSideEvent) || isActionEvent(clientSideEvent)){
            if(getCampaignIdRequired(clientSideEvent)){
                if(hasCampaignId(clientSideEvent)){
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }

        return false;
    }
}
