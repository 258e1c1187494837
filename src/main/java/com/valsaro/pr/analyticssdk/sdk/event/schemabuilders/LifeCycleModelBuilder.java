/*
 * Collects lifecycle event data through the nested fluent Builder, copies it into a model that has
 * only getters, and either passes that model to EventRestructuring as a lifecycle event or
 * serializes it to a Gson JsonObject. Timing works in pairs of calls: a start method records a
 * start time under a UUID in the PageUUID object, and the matching stop method reads it back
 * through getTime to set duration in milliseconds. For cards, services and foreground time, the
 * caller must set the UUID on the Builder before the start call. For pages and activities, the
 * Builder generates the UUID and registers it under the page id or activity class name, so a later
 * stop can find it by that name.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valsaro.pr.analyticssdk.sdk.event.CardTreatment;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageUUID;

import java.util.UUID;

public class LifeCycleModelBuilder {
    private String cardId;
    private String cardRenderUuid;
    private String variantId;
    private Long duration;
    private boolean downloadState;
    private String pageId;
    private String pageType;
    private int statusCode;
    private String statusReason;
    private UUID foregroundUUID;
    private boolean isSessionStarted;
    private String activityClassName;
    private UUID serviceUUID;
    private UUID cardUUID;
    private String deepLinkRedirect;
    private String deepLinkDestination;
    private String clientEventUUID;
    private String cardBackground;
    private String webUrl;
    private String componentId;
    private String extCampaignId;

    /**
     * Copies the Builder's fields into this model. Fields that exist only on the Builder, such as
     * eventType, pageUUID, viewUUID and DEFAULT_DURATION, are not copied, so they never reach
     * toJson output.
     */
    LifeCycleModelBuilder(Builder builder){

        cardId = builder.cardId;
        cardRenderUuid = builder.cardRenderUuid;
        variantId = builder.variantId;
        duration = builder.duration;
        downloadState = builder.downloadState;
        pageId = builder.pageId;
        pageType = builder.pageType;
        statusCode = builder.statusCode;
        statusReason = builder.statusReason;
        foregroundUUID = builder.foregroundUUID;
        isSessionStarted = builder.isSessionStarted;
        activityClassName = builder.activityClassName;
        serviceUUID = builder.serviceUUID;
        cardUUID = builder.cardUUID;
        deepLinkRedirect = builder.deepLinkRedirect;
        deepLinkDestination = builder.deepLinkDestination;
        clientEventUUID = builder.clientEventUUID;
        cardBackground = builder.cardBackground;
        webUrl = builder.webUrl;
        activityClassName = builder.activityClassName;
        componentId = builder.componentId;
        extCampaignId = builder.extCampaignId;

    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public String getCardBackground() {
        return cardBackground;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardRenderUuid() {
        return cardRenderUuid;
    }

    public String getClientEventUUID() {
        return clientEventUUID;
    }

    public String getComponentId() {
        return componentId;
    }

    public String getDeepLinkDestination() {
        return deepLinkDestination;
    }

    public String getDeepLinkRedirect() {
        return deepLinkRedirect;
    }

    public boolean getDownloadState() {
        return downloadState;
    }

    public Long getDuration() {
        return duration;
    }

    public String getExternalCampaignId() {
        return extCampaignId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageType() {
        return pageType;
    }

    public boolean getSessionStarted() {
        return isSessionStarted;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public String getVariantId() {
        return variantId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isDownloadState() {
        return downloadState;
    }

    public boolean isSessionStarted() {
        return isSessionStarted;
    }

    /**
     * Each setter returns this so calls can chain. The terminal build() or returnJsonObject()
     * creates a fresh model from whatever state has been set so far.
     */
    public static class Builder {
        private String cardId;
        private String cardRenderUuid;
        private String variantId;
        private Long duration;
        private String eventType;
        private boolean downloadState;
        private String pageId;
        private String pageType;
        private int statusCode;
        private String statusReason;
        private UUID foregroundUUID;
        private boolean isSessionStarted;
        private String activityClassName;
        private UUID serviceUUID;
        private UUID cardUUID;
        private String deepLinkRedirect;
        private String deepLinkDestination;
        private String clientEventUUID;
        /**
         * Keeps start times and the UUIDs registered under page ids or activity class names. Start
         * and stop calls made on different Builder instances meet here when getInstance returns
         * the same object.
         */
        private PageUUID pageUUID = PageUUID.getInstance();
        /**
         * Duration reported when no start time was recorded for a UUID.
         */
        private long DEFAULT_DURATION = 0;
        private String cardBackground;
        private String webUrl;
        private String viewUUID;
        private UUID foreGroundUUID;
        private String componentId;
        private String extCampaignId;

        public Builder() {
        }

        /**
         * The page id is the key that setPageFetchStart and setPageFetchStop use, and the event
         * type is what build() passes on.
         */
        public Builder(String pageId, String eventType) {
            this.pageId = pageId;
            this.eventType = eventType;
        }

        /**
         * Returns the milliseconds elapsed since the start time recorded for uuid. For example, a
         * start of 1000 read at time 1750 gives 750. When no start time is recorded it returns 0.
         */
        private Long getTime(UUID uuid) {
            Long startTime = pageUUID.getTime(uuid);
            if (startTime != null) {
                return System.currentTimeMillis() - startTime;
            } else {
                return DEFAULT_DURATION;
            }
        }

        /**
         * Generates a new UUID on every call, registers it under the current activity class name
         * and starts its timer, so setActivityDestroy(String) can later find it by the same name.
         */
        private void storeActivityInformation() {
            UUID actUUID = UUID.randomUUID();
            pageUUID.setFetchUUID(activityClassName, actUUID);
            pageUUID.setTimeTracker(actUUID);

        }

        /**
         * Creates a fresh fetch UUID and page UUID for pageId, records the page type, starts the
         * timer on the fetch UUID and registers both UUIDs under pageId. pageType must be set
         * beforehand, otherwise whatever the field holds (null by default) is recorded.
         */
        private void storePageInformation() {
            UUID pageFetchUuid = UUID.randomUUID();
            UUID pageUUid = UUID.randomUUID();
            pageUUID.setPageIdFromExist(pageId);
            pageUUID.setPageType(pageId, pageType);
            pageUUID.setTimeTracker(pageFetchUuid);
            pageUUID.setFetchUUID(pageId, pageFetchUuid);
            pageUUID.setPageUUID(pageId, pageUUid);

        }

        /**
         * Passes the event type and a snapshot of the current state to EventRestructuring.
         * eventType stays null unless it was given to the two-argument constructor or to
         * setEventType.
         */
        public void build() {
            EventRestructuring.getInstance().lifeCycleEvent(eventType, new LifeCycleModelBuilder(this));
        }

        /**
         * Stores the campaign id on CardTreatment instead of on this Builder, so it is not part of
         * this model or its JSON.
         */
        public Builder campaignId(String id) {
            CardTreatment.getInstance().setCampaignId(id);
            return this;
        }

        public Builder cardBackground(String cardBackground) {
            this.cardBackground = cardBackground;
            return this;
        }

        public Builder componentId(String id) {
            this.componentId = id;
            return this;
        }

        /**
         * Builds the same snapshot as build() but returns its JSON instead of sending an event.
         */
        public JsonObject returnJsonObject() {
            return new LifeCycleModelBuilder(this).toJson();
        }

        /**
         * The class name must be stored before storeActivityInformation runs, because that method
         * uses it as the key.
         */
        public Builder setActivityClassName(String activityClassName) {
            this.activityClassName = activityClassName;
            storeActivityInformation();
            return this;
        }

        /**
         * Duration comes from the UUID that setActivityClassName registered under the same class
         * name. If no start time is found for it, duration is 0.
         */
        public Builder setActivityDestroy(String activityclassname) {
            this.duration = getTime(pageUUID.getFetchUUID(activityclassname));
            return this;
        }

        @Deprecated
        public Builder setActivityDestroy(UUID fetchUUid) {
            this.duration = getTime(fetchUUid);
            return this;
        }

        @Deprecated
        public Builder setActivityLaunch(UUID fetchUUid) {
            this.pageUUID.setTimeTracker(fetchUUid);
            return this;
        }

        public Builder setCardId(String id) {
            cardId = id;
            return this;
        }

        /**
         * Starts the timer under cardUUID, so setCardUUID must be called first. setCardLoadStop
         * must then see the same UUID.
         */
        public Builder setCardLoadStart() {
            pageUUID.setTimeTracker(cardUUID);
            return this;
        }

        public Builder setCardLoadStop() {
            this.duration = getTime(cardUUID);
            return this;
        }

        public Builder setCardRenderUuid(String renderUUID) {
            cardRenderUuid = renderUUID;
            return this;
        }

        public Builder setCardUUID(UUID uuid) {
            cardUUID = uuid;
            return this;
        }

        public Builder setDeepLinkDestination(String deepLinkDestination) {
            this.deepLinkDestination = deepLinkDestination;
            return this;
        }

        public Builder setDeepLinkRedirect(String deepLinkRedirection) {
            this.deepLinkRedirect = deepLinkRedirection;
            return this;
        }

        public Builder setDownloadState(boolean fileDownloadState) {
            this.downloadState = fileDownloadState;
            return this;
        }

        public Builder setDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setEventType(String event) {
            this.eventType = event;
            return this;
        }

        public Builder setExternalCampaignId(String id) {
            this.extCampaignId = id;
            return this;
        }

        /**
         * Gives each foreground start a new client event id and starts timing under
         * foregroundUUID, which must already have been set with setForegroundUUID.
         */
        public Builder setForegroundStart() {
            this.clientEventUUID = UUID.randomUUID().toString();
            pageUUID.setTimeTracker(foregroundUUID);
            return this;
        }

        public Builder setForegroundStop() {
            this.duration = getTime(foregroundUUID);
            return this;
        }

        public Builder setForegroundUUID(UUID foregroundUUID) {
            this.foregroundUUID = foregroundUUID;
            return this;
        }

        public Builder setIsSessionStarted(boolean isSessionStarted) {
            this.isSessionStarted = isSessionStarted;
            return this;
        }

        public Builder setPageFetchStart() {
            storePageInformation();
            return this;
        }

        /**
         * Duration changes only when a fetch UUID is registered for pageId. Otherwise it keeps its
         * previous value, which is null unless set earlier.
         */
        public Builder setPageFetchStop(int statusCode, String statusReason) {
            this.statusCode = statusCode;
            this.statusReason = statusReason;
            if (pageUUID.getFetchUUID(pageId) != null) {
                this.duration = getTime(pageUUID.getFetchUUID(pageId));
            }
            return this;
        }

        public Builder setPagetype(String pagetype) {
            this.pageType = pagetype;
            return this;
        }


        /**
         * As with the card and foreground pairs, serviceUUID is the timer key, so setServiceUUID
         * must come first and setServiceStop must see the same UUID.
         */
        public Builder setServiceStart() {
            pageUUID.setTimeTracker(serviceUUID);
            return this;
        }

        public Builder setServiceStop() {
            this.duration = getTime(serviceUUID);
            return this;
        }

        public Builder setServiceUUID(UUID uuid) {
            this.serviceUUID = uuid;
            return this;
        }

        public Builder setVariantId(String variantId) {
            this.variantId = variantId;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }


    }


    /**
     * Serializes this model's fields with a default Gson, which leaves out null fields, then
     * parses the string back into a JsonObject. An unset Long duration therefore produces no
     * duration key, while the primitive statusCode and boolean fields always appear.
     */
    public JsonObject toJson(){
        String jsonString = new GsonBuilder().create().toJson(this);
        return (JsonObject) new JsonParser().parse(jsonString);
    }
}
