/*
 * Forwards the app's analytics to the Adobe Mobile SDK. Client-side events are filtered by the
 * injected config and flattened into a string map. Location fields are then stripped or the IP
 * address added, and the map is sent as either a tracked action or a tracked state. The class also
 * relays push-notification open, click and impression actions, lifecycle start and pause, the
 * advertising identifier and identifier syncs. The Experience Cloud ID stays null until
 * fetchExperienceCloudId succeeds, and sendEventToAdobe copies whatever value it holds at that
 * moment into both the event object and the outgoing map.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.marketing.mobile.AdobeError;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.VisitorID;
import com.google.common.base.Strings;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import com.valsaro.pr.analyticssdk.sdk.AdobeErrorCallback;
import com.valsaro.pr.analyticssdk.sdk.AnalyticsUrlEncodeCallback;
import com.valsaro.pr.analyticssdk.sdk.ExperienceCloudIdCallback;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsProvider;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;

import java.util.HashMap;
import java.util.Map;

public class TmoAdobeSdkProvider implements TmoAnalyticsProvider {

    /**
     * Feature switches and event classification consulted by the send, fetch, lifecycle and
     * location/IP methods; collectPII, setSyncIdentifier and trackingNotifications call Adobe
     * without checking it.
     */
    private TmoAdobeSdkConfig config;
    /**
     * Set only by a successful fetchExperienceCloudId callback and read by attachExperienceCloudId
     * and addExperienceCloudId, so events sent earlier carry null.
     */
    private String experienceCloudId = null;
    /**
     * Holds the most recent URL delivered to encodeURL's success callback.
     */
    private String visitorUrl = null;
    /**
     * Action codes written into the notification tracking data; they are public and non-final, so
     * reassigning them changes the value sent, while the switch in trackingNotifications still
     * matches the literal inputs 1, 2 and 7.
     */
    public static int LOCAL_IMPRESSIONS = 7;
    public static int LOCAL_CLICK = 2;
    public static int LOCAL_OPEN = 1;

    public TmoAdobeSdkProvider(TmoAdobeSdkConfig config) {
        this.config = config;
    }

    /**
     * Logs only the four AdobeError values listed; any other value, including null, produces no
     * log line.
     */
    private void logAdobeError(String prefixLog, AdobeError error) {
        if (error == AdobeError.UNEXPECTED_ERROR) {
            AnalyticsSdkLog.e(prefixLog + " UNEXPECTED_ERROR");
        } else if (error == AdobeError.CALLBACK_TIMEOUT) {
            AnalyticsSdkLog.e(prefixLog + " CALLBACK_TIMEOUT");
        } else if (error == AdobeError.CALLBACK_NULL) {
            AnalyticsSdkLog.e(prefixLog + " CALLBACK_NULL");
        } else if (error == AdobeError.EXTENSION_NOT_INITIALIZED) {
            AnalyticsSdkLog.e(prefixLog + " EXTENSION_NOT_INITIALIZED");
        }
    }

    /**
     * Passes the map straight to Adobe with no config check, unlike the event and advertising
     * paths.
     */
    public void collectPII(Map<String, String> customerData) {
        MobileCore.collectPii(customerData);
    }

    //--------- Tracking Notifications -------------//

    public void trackingNotifications(Intent notificationIntent, int action) {
        // Each missing piece (the extras, the NOTIFICATION_USER_INFO map, deliveryId or
        // broadlogId) ends the method with an error log and nothing is sent.
        Bundle extras = notificationIntent.getExtras();
        if (extras != null) {
            // The extra is cast to HashMap unchecked, so a value of another type throws
            // ClassCastException here.
            HashMap<String, String> notificationInfo = (HashMap)extras.get("NOTIFICATION_USER_INFO");
            if(notificationInfo != null){
                String deliveryId = notificationInfo.get("deliveryId");
                String broadlogId = notificationInfo.get("broadlogId");
                HashMap<String, String> actionData = new HashMap<>();
                if(deliveryId != null && broadlogId != null){
                    actionData.put("deliveryId", deliveryId);
                    actionData.put("broadlogId", broadlogId);
                    int genAction;
                    // Action 1 sends two tracking calls with the same map, first with action "2"
                    // and then, after the switch, with action "1"; actions 2 and 7 send one call
                    // each, and any other value returns without sending.
                    switch (action){
                        case 1:
                            genAction = LOCAL_OPEN;
                            actionData.put("action",String.valueOf(LOCAL_CLICK) );
                            trackActionEvent(actionData);
                            break;
                        case 2:
                            genAction = LOCAL_CLICK;
                            break;
                        case 7:
                            genAction = LOCAL_IMPRESSIONS;
                            break;
                        default:
                            return;
                    }
                    // Overwrites the action key, so for action 1 the map now holds "1" in place of
                    // the earlier "2".
                    actionData.put("action", String.valueOf(genAction));
                    trackActionEvent(actionData);
                } else {
                    AnalyticsSdkLog.e("Failed to call trackAction, as deliveryId or broadlogId is null.");
                }
            } else {
                AnalyticsSdkLog.e("Failed to call trackAction, as intent is missing NOTIFICATION_USER_INFO extra.");
            }
        } else {
            AnalyticsSdkLog.e("Failed to call trackAction. Missing intent extras.");
        }
    }

    /**
     * Every notification action uses the Adobe action name "tracking"; the kinds differ only by
     * the action value in the map.
     */
    private void trackActionEvent(HashMap<String, String> actionData) {
        MobileCore.trackAction("tracking", actionData);
    }

    @Override
    public boolean sendEventToAdobe(ClientSideEvent clientSideEvent) {
        // A disabled config or a null event returns false before anything is touched.
        if (config.isEnabled() && clientSideEvent != null) {
            // Runs before the candidate check, so the ID is written onto the event data even when
            // the event is not sent.
            attachExperienceCloudId(clientSideEvent);
            if (config.isAdobeCandidateEvent(clientSideEvent)) {
                Map<String, String> mapOfEvent = TmoAdobeConstants.flattenEventToAdobeFormat(clientSideEvent);

                // A null flattened map also ends with false.
                if (mapOfEvent != null) {
                    addExperienceCloudId(mapOfEvent);
                    // Action classification is checked first, so a type listed as both action and
                    // state is sent only as an action; a type in neither returns false.
                    if (config.isActionEvent(clientSideEvent)) {
                        Map updatedEvent = pIIData(mapOfEvent);
                        TmoAdobeConstants.printAdobeEvent(clientSideEvent.getEventType(), updatedEvent);
                        MobileCore.trackAction(clientSideEvent.getEventType(), updatedEvent);
                        return true;
                    } else if (config.isStateEvent(clientSideEvent)) {
                        Map updatedEvent = pIIData(mapOfEvent);
                        TmoAdobeConstants.printAdobeEvent(clientSideEvent.getEventType(), updatedEvent);
                        // The state name is the source page ID when the event has a non-empty one,
                        // otherwise the event type; e.g. page ID "home" gives state "home", while
                        // a missing ID gives the event type.
                        MobileCore.trackState(
                                 getSourcePageId(clientSideEvent)!=null? getSourcePageId(clientSideEvent): clientSideEvent.getEventType(),
                                updatedEvent);
                        return true;
                    }

                }
            }

        }
        return false;
    }

    @Override
    public void sendAdvertisingInfo(String advertisingIdentifier) {
        if (config.shareAdvertisingIDFeatureEnabled()) {
            AnalyticsSdkLog.d(String.format("Adobe_AdvertisingID : %s", advertisingIdentifier));
            MobileCore.setAdvertisingIdentifier(advertisingIdentifier);
        } else {
            AnalyticsSdkLog.e("Failed to set AdvertisingIdentifier, as AdvertisingIDFeature is disabled.");
        }
    }

    @Override
    public void sendLifeCycleEvent(String lifeCycleStatus, Map<String, String> contextData) {
        // With lifecycle tracking off nothing is sent; with it on, only the two status strings
        // below act and any other is ignored. A null status throws NullPointerException from the
        // string switch.
        if (config.getTrackLifeCycleEvents()) {
            switch (lifeCycleStatus) {
                case "analytics.lifecycle.foreground_start":
                    MobileCore.lifecycleStart(contextData);
                    break;
                case "analytics.lifecycle.foreground_stop":
                    MobileCore.lifecyclePause();
                    break;
            }
        }
    }

    /**
     * Only events whose data is an AnalyticsEventWithPage receive the ID; others are left
     * unchanged.
     */
    private void attachExperienceCloudId(ClientSideEvent clientSideEvent) {
        AnalyticsEvent event = getAnalyticsEventWithPage (clientSideEvent);
        if (event != null) {
            event.withExperienceCloudId(this.experienceCloudId);
        }
    }

    @Override
    public void fetchExperienceCloudId(final ExperienceCloudIdCallback customerCallback) {
        // With Identify off the callback fails at once with UNEXPECTED_ERROR, without contacting
        // Adobe.
        if (config.isIdentifyEnabled()) {
            Identity.getExperienceCloudId(new AdobeErrorCallback<String>() {
                @Override
                public void call(String value) {
                    // A null ID neither updates the field nor notifies the callback, so the caller
                    // receives neither success nor fail.
                    if (value != null) {
                        experienceCloudId = value;
                        TmoAnalyticsSdk.setExperienceCloudId(experienceCloudId);

                        if (customerCallback != null) {
                            customerCallback.experienceCloudId(experienceCloudId);
                        }
                    }
                }

                @Override
                public void fail(AdobeError error) {
                    logAdobeError("Fetching ExperienceCloudId failed.", error);
                    if (customerCallback != null) {
                        customerCallback.fail(error);
                    }
                }
            });
        } else {
            if (customerCallback != null) {
                customerCallback.fail(AdobeError.UNEXPECTED_ERROR);
            }
            AnalyticsSdkLog.e("Failed to call getExperienceCloudId() as AdobeSdkConfig's Identify is not enabled.");
        }
    }

    @Override
    public void encodeURL(String completeUrl, final AnalyticsUrlEncodeCallback customerCallback) {
        // With Identify off only an error is logged, and the callback is not invoked.
        if (config.isIdentifyEnabled()) {
            Identity.appendVisitorInfoForURL(completeUrl, new AdobeErrorCallback<String>() {
                @Override
                public void call(String value) {
                    // Unlike the ID fetch, a null result is stored and passed on.
                    visitorUrl = value;
                    if (customerCallback != null) {
                        customerCallback.encodedUrl(visitorUrl);
                    }
                }

                @Override
                public void fail(AdobeError error) {
                    logAdobeError("Append VisitorInfo to URL failed.", error);
                    if (customerCallback != null) {
                        customerCallback.fail(error);
                    }
                }
            });
        } else {
            AnalyticsSdkLog.e("Failed to appendVisitorInfo as AdobeSdkConfig's Identify is not enabled.");
        }
    }

    public void setSyncIdentifier(String identifierType, String identifier, VisitorID.AuthenticationState authenticationState) {
        Identity.syncIdentifier(identifierType, identifier, authenticationState);
    }

    /**
     * Edits the given map in place and returns the same instance; location keys are removed unless
     * location sharing is on, and the config's IP address is added when IP sharing is on.
     */
    public Map pIIData(Map mapOfEvent) {
        if (!config.shareUserLocationFeatureEnabled()) {
            mapOfEvent.remove("adobe_app_event.location_lat");
            mapOfEvent.remove("adobe_app_event.location_long");
        }
        if(config.shareUserIPAddressFeatureEnabled()){
            mapOfEvent.put("adobe_app_event.ipv4",config.getIpAddress());
        }
        return mapOfEvent;
    }

    private void addExperienceCloudId(Map mapOfCustomData) {
        // The key is put even while the ID is still null, so maps sent before a successful fetch
        // hold a null value here.
        mapOfCustomData.put("adobe_app_event.event_data.experience_cloud_id",experienceCloudId);
    }

    private AnalyticsEventWithPage getAnalyticsEventWithPage(ClientSideEvent clientSideEvent) {
        BaseEventData event = clientSideEvent.getEventData();
        // Returns null for null event data too, since isInstance is false for null.
        if (AnalyticsEventWithPage.class.isInstance(event)) {
            return (AnalyticsEventWithPage) event;
        }
        return null;
    }

    private String getSourcePageId(ClientSideEvent clientSideEvent) {
        AnalyticsEventWithPage event = getAnalyticsEventWithPage (clientSideEvent);
        // The page ID is returned only when the source reference is a PageViewReference and its ID
        // is non-empty; otherwise null lets sendEventToAdobe fall back to the event type.
        if (event != null && PageViewReference.class.isInstance(event.getSourcePageViewReference())) {
            PageIdentity pageIdentity = event.getSourcePageViewReference();
            if (!Strings.isNullOrEmpty(pageIdentity.getPageId())) {
                return pageIdentity.getPageId();
            }
        }
        return null;
    }
}
