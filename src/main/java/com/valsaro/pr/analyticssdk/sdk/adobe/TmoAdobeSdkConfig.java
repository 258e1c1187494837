/*
 * Holds the Adobe settings for the analytics SDK and decides, per event, whether it goes to Adobe.
 * The Builder parses a JSON config into AdobeConfig and, if that config is enabled, sets up global
 * MobileCore state and reads the sharing flags. build() copies those values and starts MobileCore,
 * so setup always comes before start. Event checks leave classification to AdobeConfig and
 * throttle repeats through per-instance counters. Each counter is keyed by the event type plus a
 * UUID, which is chosen by the event's share conditions and read partly through reflection.
 */
package com.valsaro.pr.analyticssdk.sdk.adobe;

import android.app.Application;

import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Campaign;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.InvalidInitException;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.LoggingMode;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.UserProfile;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.PageViewReference;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.ControlClick;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.adobe.config_models.AdobeConfig;
import com.valsaro.pr.analyticssdk.sdk.adobe.config_models.AdobeEvent;
import com.valsaro.pr.analyticssdk.sdk.adobe.config_models.Conditions;
import com.valsaro.pr.analyticssdk.sdk.adobe.config_models.ShareCondition;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class TmoAdobeSdkConfig {

//=============================================================================
// ATTRIBUTES
//=============================================================================
    private String appId;
    /**
     * Null when no JSON was given or it failed to parse. Every method that reads it then answers
     * false or does nothing.
     */
    public AdobeConfig adobeConfig = null;
    private boolean identifyEnabled;
    private boolean trackLifeCycleEvents;
    /**
     * Send counts per eventId. They live as long as this object and nothing here clears them, so
     * throttling spans the whole lifetime of the config.
     */
    private Map<String, FrequencyCounter> frequencyCounters = new HashMap<>();
    /**
     * Kept so the share* queries can read the flags that the Builder set in configureSdk.
     */
    private TmoAdobeSdkConfig.Builder builder;
    private String ipAddress;

//=============================================================================
// CONSTRUCTORS
//=============================================================================

    private TmoAdobeSdkConfig(TmoAdobeSdkConfig.Builder builder) {
        // Copies the Builder's values. When the config was disabled or invalid, configureSdk never
        // ran, so appId is null and the flags are false.
        this.appId = builder.appId;
        this.identifyEnabled = builder.identityEnabled;
        this.trackLifeCycleEvents = builder.lifeCycleEnabled;
        this.builder = builder;
        adobeConfig = builder.adobeConfig;
        this.ipAddress = builder.ipAddress;
        //Acutally start the Adobe SDK
        try {
            // Starts the Adobe SDK with no completion callback, even when configuration was
            // skipped. A failure is only logged, so construction still returns an object.
            MobileCore.start(null);
        } catch (Exception e) {
            AnalyticsSdkLog.e(e.getLocalizedMessage());
        }
    }

//=============================================================================
// PRIVATE METHODS
//=============================================================================
    private PageIdentity findPageIdentity(BaseEventData eventData) {
        // Returns null for null data, or when the data class has no public getPageIdentity
        // returning a PageIdentity. Reflection failures are logged and also give null.
        if ((eventData == null) || (eventData == null)) {
            return null;
        }
        Method method;
        Object obj;
        try {
            // getMethod finds public methods, including inherited ones, so any BaseEventData
            // subclass exposing the getter works.
            method = eventData.getClass().getMethod("getPageIdentity");
            obj = method.invoke(eventData);
            if ((obj != null) && (obj instanceof PageIdentity)) {
                return (PageIdentity) obj;
            } else {
                return null;
            }
        } catch (NoSuchMethodException e) {
            AnalyticsSdkLog.e("No such method exception.");
        } catch (SecurityException e) {
            AnalyticsSdkLog.e("Security exception try to test for campaign id. Should not happen.");
        } catch (IllegalAccessException e) {
            AnalyticsSdkLog.e("IllegalAccesssException checking for Campaign id.");
        } catch (InvocationTargetException exception) {
            AnalyticsSdkLog.e("InvocationTargetException trying to check for Campiagn.");
        }
        return null;
    }

    /**
     * Builds eventType-uuid, with the uuid picked by uuidType, and returns null when the event,
     * its type or uuidType is null. Example: type X with view_uuid, view id v1 and campaign c9 on
     * a ControlClick named buy gives X-v1-c9-buy. An unknown uuidType keeps the empty uuid, giving
     * X-. A null uuid from page_uuid or fetch_uuid prints as X-null.
     */
    private String buildEventId(ClientSideEvent clientEvent, String uuidType) {
        if ((clientEvent != null) && (clientEvent.getEventType() != null) && (uuidType != null)) {
            BaseEventData eventData = clientEvent.getEventData();
            String uuid = "";
            switch (uuidType) {
                case "activation_uuid":
                    uuid = ActivationId.getInstance().getActivationUuid().toString();
                    break;
                case "page_uuid":
                    uuid = getPageUuid(eventData);
                    break;
                case "fetch_uuid": {
                    PageIdentity pageIdentity;
                    if ((pageIdentity = findPageIdentity(eventData)) != null) {
                        uuid = pageIdentity.getFetchUuid();
                    }
                    break;
                }
                case "view_uuid":
                    // Only data that is an AnalyticsEventWithPage contributes here; any other type
                    // leaves the uuid empty. The campaign and control name are appended so one
                    // view counts separately per campaign and per control. Without a view
                    // reference, a campaign alone gives -c9.
                    if (AnalyticsEventWithPage.class.isInstance(eventData)) {
                        AnalyticsEventWithPage analyticsEventWithPage = (AnalyticsEventWithPage) eventData;
                        PageViewReference pageViewReference = analyticsEventWithPage.getSourcePageViewReference();
                        if (pageViewReference != null) {
                            uuid = pageViewReference.getViewUuid();
                        }
                        String campaignId;
                        if ((campaignId = analyticsEventWithPage.getCampaignId()) != null) {
                            uuid = String.format("%s-%s", uuid, campaignId);
                        }
                        if (eventData instanceof ControlClick) {
                            uuid = String.format("%s-%s", uuid, ((ControlClick) eventData).getControlName());
                        }
                    }
            }
            return String.format("%s-%s", clientEvent.getEventType(), uuid);
        } else {
            AnalyticsSdkLog.e("Null cseType should not happen.");
            return null;
        }
    }

    /**
     * Prefers the page UUID from the data's own PageIdentity and falls back to its source page
     * view reference. Returns null when neither getter exists or returns an object.
     */
    private String getPageUuid(BaseEventData eventData) {
        PageIdentity pi = findPageIdentity(eventData);
        if (pi != null) {
            return pi.getPageUuid();
        } else {
            PageViewReference pvr = findSourcePageViewReference(eventData);
            if (pvr != null) {
                return pvr.getPageUuid();
            }
        }
        return null;
    }

    /**
     * Reflective twin of findPageIdentity for getSourcePageViewReference, with the same handling
     * of null data and failures.
     */
    private PageViewReference findSourcePageViewReference(BaseEventData eventData) {
        if ((eventData == null) || (eventData == null)) {
            return null;
        }
        Method method;
        Object obj;
        try {
            method = eventData.getClass().getMethod("getSourcePageViewReference");
            obj = method.invoke(eventData);
            if ((obj != null) && (obj instanceof PageViewReference)) {
                return (PageViewReference) obj;
            } else {
                return null;
            }
        } catch (NoSuchMethodException e) {
            AnalyticsSdkLog.e("No such method exception.");
        } catch (SecurityException e) {
            AnalyticsSdkLog.e("Security exception try to test for campaign id. Should not happen.");
        } catch (IllegalAccessException e) {
            AnalyticsSdkLog.e("IllegalAccesssException checking for Campaign id.");
        } catch (InvocationTargetException exception) {
            AnalyticsSdkLog.e("InvocationTargetException trying to check for Campiagn.");
        }
        return null;
    }

//=============================================================================
// PUBLIC METHODS
//=============================================================================

    public boolean eventHasCampaignId(ClientSideEvent event) {
        // True only when the event data has a public getCampaignId that returns a non-empty
        // String. A missing getter gives false with no log; other reflection failures are logged
        // and also give false.
        Method m = null;
        try {
            m = event.getEventData().getClass().getMethod("getCampaignId");
            Object obj = m.invoke(event.getEventData());
            if ((obj != null) && (obj instanceof String)) {
                if (((String) obj).length() > 0) {
                    return true;
                }
            }
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (SecurityException e) {
            AnalyticsSdkLog.e("Security exception try to test for campaign id. Should not happen.");
        } catch (IllegalAccessException e) {
            AnalyticsSdkLog.e("IllegalAccesssException checking for Campaign id.");
        } catch (InvocationTargetException exception) {
            AnalyticsSdkLog.e("InvocationTargetException trying to check for Campiagn.");
        }
        return false;
    }


    /**
     * Goes through a repeatable check to see if it is OK to send the event to Adobe based on the
     * provided frequency value and UUIDType present in the conditions.
     */
    public boolean eventHasNotBeenSentToAdobe(ClientSideEvent clientEvent) {
        // Returns true when the event may be sent, and records that send. No matching AdobeEvent,
        // or no conditions, gives false. A disabled share condition lets every occurrence through
        // without counting it.
        if ((clientEvent == null) || (adobeConfig == null)) {
            return false;
        }
        AdobeEvent adobeEvent = adobeConfig.getAdobeEventForEvent(clientEvent);
        if (adobeEvent != null) {
            ShareCondition shareCondition = adobeEvent.getShareCondition();
            if (!shareCondition.getEnable()) {
                return true;
            }
            Conditions conditions = shareCondition.getConditions();
            if (conditions != null) {
                String uuidType = conditions.getUuidType();
                // A null uuidType makes buildEventId return null. HashMap accepts a null key, so
                // all such events share one counter.
                String eventId = buildEventId(clientEvent, uuidType);
                // Counts sends per eventId up to conditions.getFrequency(). With frequency 2, the
                // first call stores count 1 and returns true, the second raises it to 2 and
                // returns true, and the third finds 2 < 2 false and returns false. The first
                // occurrence of an id always passes, even with a frequency of 0.
                if (this.frequencyCounters.containsKey(eventId)) {
                    FrequencyCounter frequencyCounter = this.frequencyCounters.get(eventId);
                    if (frequencyCounter.count < conditions.getFrequency()) {
                        frequencyCounter.count++;
                        return true;
                    } else {
                        AnalyticsSdkLog.d("Event already sent. eventId: " + eventId);
                    }
                } else {
                    FrequencyCounter newFrequencyCounter = new FrequencyCounter();
                    newFrequencyCounter.count = 1;
                    this.frequencyCounters.put(buildEventId(clientEvent, uuidType), newFrequencyCounter);
                    return true;
                }
            } else {
                AnalyticsSdkLog.e("Event created without conditions. Probably should not happen.");
            }
        } else {
            AnalyticsSdkLog.e("Probably reached and error situation here since we should have weeded this event before this point.");
        }
        return false;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Null unless IP sharing was enabled in the config and a site-local address was found while
     * the Builder ran.
     */
    public String getIpAddress(){
        return ipAddress;
    }

    public boolean getTrackLifeCycleEvents() {
        return this.trackLifeCycleEvents;
    }

    /**
     * This and isStateEvent answer false without a parsed config and otherwise leave the decision
     * to AdobeConfig.
     */
    public boolean isActionEvent(ClientSideEvent clientEvent) {
        return (adobeConfig != null) ? adobeConfig.isActionEvent(clientEvent) : false;
    }

    /**
     * Calling this counts as a send. A passing candidate goes through eventHasNotBeenSentToAdobe,
     * which bumps the event's counter, so asking twice about the same event uses up two of its
     * allowed sends.
     */
    public boolean isAdobeCandidateEvent(ClientSideEvent clientSideEvent) {
        if ((adobeConfig != null) && (adobeConfig.isCandidateAdobeEvent(clientSideEvent))) {
            if (eventHasNotBeenSentToAdobe(clientSideEvent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reflects the parsed flag, which setEnabled can change later; false when no config was
     * parsed.
     */
    public boolean isEnabled() {
        if (adobeConfig != null) {
            return this.adobeConfig.getEnabled();
        } else {
            return false;
        }
    }

    public boolean isIdentifyEnabled() {
        return this.identifyEnabled;
    }

    public boolean isStateEvent(ClientSideEvent clientSideEvent) {
        return (adobeConfig != null) ? adobeConfig.isStateEvent(clientSideEvent) : false;
    }

    /**
     * Only flips the flag on the parsed config. It does not rerun MobileCore setup or stop the
     * SDK, and it does nothing when there is no config.
     */
    public void setEnabled(boolean enabled) {
        if (adobeConfig != null) {
            this.adobeConfig.setEnabled(enabled);
        }
    }

    /**
     * The three sharing flags are set only in configureSdk, so all are false when the config was
     * disabled or failed to parse.
     */
    public boolean shareAdvertisingIDFeatureEnabled() {
        return this.builder.isShareAdvertisingId();
    }

    public boolean shareUserIPAddressFeatureEnabled() {
        return this.builder.isShareIpAddress();
    }

    public boolean shareUserLocationFeatureEnabled() {
        return this.builder.isShareUserLocation();
    }

//=============================================================================
// STATIC PUBLIC INNER TYPES
//=============================================================================

    public static class Builder {

//=============================================================================
// ATTRIBUTES WHICH APPEAR IN TMOADOBESDKCONFIG AS WELL
//=============================================================================
        private String appId;
        private boolean identityEnabled;
        private boolean lifeCycleEnabled;
        private boolean shareAdvertisingId;
        private boolean shareIpAddress;
        private String ipAddress;
        private boolean shareUserLocation;
        private AdobeConfig adobeConfig = null;

//=============================================================================
// CONSTRUCTORS
//=============================================================================

        /**
         * Parses the Adobe configuration and, when it is enabled, configures the Adobe SDK.
         *
         * @param adobeConfigJson
         */
        public Builder(Application application, JsonElement adobeConfigJson) {
            // A null or unparsable config leaves adobeConfig null. A config that parses to null
            // fails on getEnabled and lands in the same catch. An exception inside configureSdk is
            // also caught, leaving the SDK partly set up while adobeConfig is kept.
            if (adobeConfigJson != null) {
                Gson gson = new Gson();
                try {
                    adobeConfig = gson.fromJson(adobeConfigJson, AdobeConfig.class);
                    if (adobeConfig.getEnabled()) {
                        configureSdk(application);
                    } else {
                        AnalyticsSdkLog.d("Adobe configuration not enabled.");
                    }
                } catch (Exception e) {
                    AnalyticsSdkLog.e("Invalid configuration supplied.");
                }
            }
        }

        /**
         * Same as the JsonElement constructor, but parses from text.
         */
        public Builder(Application application, String adobeConfigJson) {
            if (adobeConfigJson != null) {
                Gson gson = new Gson();
                try {
                    adobeConfig = gson.fromJson(adobeConfigJson, AdobeConfig.class);
                    if (adobeConfig.getEnabled()) {
                        configureSdk(application);
                    } else {
                        AnalyticsSdkLog.d("Adobe configuration not enabled.");
                    }
                } catch (Exception e) {
                    AnalyticsSdkLog.e("Invalid configuration supplied.");
                }
            }
        }

//=============================================================================
// PRIVATE METHODS
//=============================================================================
        /**
         * Returns the first non-loopback, non-link-local, site-local address, or null if none is found.
         */
        private String lookupSiteLocalAddress() {
            // Returns the first address, in interface enumeration order, that is site-local
            // (private ranges such as 10.x or 192.168.x) and neither loopback nor link-local.
            // Socket errors are logged and give null.
            try {
                for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                     enNetI.hasMoreElements(); ) {
                    NetworkInterface net = enNetI.nextElement();
                    for (Enumeration<InetAddress> enAddr = net.getInetAddresses(); enAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress.isSiteLocalAddress())
                            return inetAddress.getHostAddress();
                    }
                }
            } catch (SocketException e) {
                AnalyticsSdkLog.e(String.format("Exception is: %s", e.toString()));
            }
            return null;
        }

        private void configureSdk(Application application) {
            // Fixed setup order: application, log level, opt-in privacy, app ID, sharing flags,
            // then extensions; build() later starts MobileCore. Privacy is set to opt-in on every
            // enabled configuration, independent of the TmoAdobeConstants codes.
            MobileCore.setApplication(application);
            if (AnalyticsSdkLog.isDebugLoggingEnabled()) {
                MobileCore.setLogLevel(LoggingMode.ERROR);
            } else {
                MobileCore.setLogLevel(LoggingMode.ERROR);
            }

            //Set privacy status and appId
            MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
            // The app ID comes from the config and is kept on the Builder so that the built config
            // can return it from getAppId.
            this.appId = adobeConfig.getAppId();
            MobileCore.configureWithAppID(this.appId);
            //Set location, ip and advertising id sharing.
            shareUserLocation = adobeConfig.getShareUserLocation();
            shareIpAddress = adobeConfig.getShareIpAddress();
            shareAdvertisingId = adobeConfig.getShareAdvertisingId();
            // The address lookup runs only when IP sharing is on, so ipAddress stays null
            // otherwise.
            if (shareIpAddress) {
                ipAddress = lookupSiteLocalAddress();
            }
            // Each call below records or acts on a config flag and returns the Builder. A false
            // flag skips registration.
            enableLifeCycleEvents(adobeConfig.getTrackLifecycleMetrics());
            registerAnalyticsExtension(adobeConfig.getRegisterAnalyticsExtension());
            registerIdentityExtension(adobeConfig.getRegisterIdentityExtension());
            registerLifeCycleExtension(adobeConfig.getRegisterLifecycleExtension());
            registerSignalExtension(adobeConfig.getRegisterSignalExtension());
            registerCampaignExtension(adobeConfig.getRegisterCampaignExtension());
            registerUserProfileExtension(adobeConfig.getRegisterUserProfileExtension());
        }

//=============================================================================
// PUBLIC METHODS
//=============================================================================

        public TmoAdobeSdkConfig build() {
            // Each call creates a new config whose constructor calls MobileCore.start, so calling
            // build twice starts the SDK twice.
            return new TmoAdobeSdkConfig(this);
        }

        /**
         * Only records the flag. The lifecycle extension itself is registered by
         * registerLifeCycleExtension.
         */
        public Builder enableLifeCycleEvents(boolean trackLifeCycleEvents) {
            this.lifeCycleEnabled = trackLifeCycleEvents;
            return this;
        }

        public boolean isShareAdvertisingId() {
            return shareAdvertisingId;
        }

        public boolean isShareIpAddress() {
            return shareIpAddress;
        }

        public boolean isShareUserLocation() {
            return shareUserLocation;
        }

        /**
         * Public and chainable, so calling it again after the constructor calls registerExtension
         * again. An InvalidInitException is logged and the Builder is still returned; the other
         * register methods behave the same way.
         */
        public Builder registerAnalyticsExtension(boolean register) {
            if (register) {
                try {
                    Analytics.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }

        public Builder registerCampaignExtension(boolean register) {
            if (register) {
                try {
                    Campaign.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }

        public Builder registerIdentityExtension(boolean register) {
            // The flag is stored even when register is false, and isIdentifyEnabled reports it
            // whether or not registration succeeded.
            this.identityEnabled = register;
            if (register) {
                try {
                    Identity.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }

        public Builder registerLifeCycleExtension(boolean register) {
            if (register) {
                try {
                    Lifecycle.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }

        public Builder registerSignalExtension(boolean register) {
            if (register) {
                try {
                    Signal.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }

        public Builder registerUserProfileExtension(boolean register) {
            if (register) {
                try {
                    UserProfile.registerExtension();
                } catch (InvalidInitException e) {
                    AnalyticsSdkLog.e(e.getLocalizedMessage());
                }
            }
            return this;
        }
    }

    /**
     * Private class to track frequency of a specific eventId that is keyed by an
     * attribute of a specific UUID type.
     */
    private class FrequencyCounter {

        /**
         * Starts at 0, but eventHasNotBeenSentToAdobe sets it to 1 when it creates the counter on
         * an id's first send.
         */
        public int count = 0;

    }
}
