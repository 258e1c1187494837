/*
 * Holds lifecycle event data on top of the LifecycleEvent base type, adding card and page identity
 * builders, timing, status, download, session, link and campaign fields. Instances come from
 * create() or the public constructor. They are filled through package-private with* methods that
 * set a field and return this, so calls can be chained. Getters read the same fields back, and
 * only some fields have public setters.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.LifecycleEvent;

class LifecycleEventModel extends LifecycleEvent {


    private boolean fetchStarted;
    private CardIdentityBuilder cardIdentityBuilder;
    private PageIdentityBuilder pageIdentityBuilder;
    private Long duration;
    /**
     * Status code is kept as a String here, unlike the int status code carried by
     * LifeCycleModelBuilder.
     */
    private String statusCode;
    private String statusReason;
    /**
     * Because this field is public, it can be written directly as well as through
     * setDownloadState.
     */
    public boolean downloadState;
    private boolean sessionStarted;
    private String webUrl;
    private String deepLinkDestination;
    private String deepLinkRedirect;
    private String extCampaignId;

    //public constructor
    public LifecycleEventModel(){

    }

    public static LifecycleEventModel create() {

        return new LifecycleEventModel();
    }

    private void setCardIdentityBuilder(CardIdentityBuilder cardIdentityBuilder) {

        this.cardIdentityBuilder = cardIdentityBuilder;
    }

    private void setPageIdentityBuilder(PageIdentityBuilder pageIdentityBuilder) {

        this.pageIdentityBuilder = pageIdentityBuilder;
    }

    private void setFetchStarted(boolean fetchStarted) {

        this.fetchStarted = fetchStarted;
    }

    private void setStatusCode(String statusCode) {

        this.statusCode = statusCode;
    }

    private void setStatusReason(String statusReason) {

        this.statusReason = statusReason;
    }

    /**
     * Delegates to setComponentId inherited from LifecycleEvent, since this class has no component
     * id field of its own.
     */
    LifecycleEventModel withComponentId(String componentId) {

        setComponentId(componentId);
        return this;
    }

    CardIdentityBuilder getCardIdentityBuilder() {

        return cardIdentityBuilder;
    }

    LifecycleEventModel withCardIdentityBuilder(CardIdentityBuilder cardIdentityBuilder) {

        setCardIdentityBuilder(cardIdentityBuilder);
        return this;
    }

    LifecycleEventModel withPageIdentityBuilder(PageIdentityBuilder pageIdentityBuilder) {

        setPageIdentityBuilder(pageIdentityBuilder);
        return this;
    }

    LifecycleEventModel withExtCampaignId(String extCampaignId) {

        this.extCampaignId = extCampaignId;
        return this;
    }

    /**
     * Goes through the public setSessionStarted, so both paths write the same sessionStarted
     * field.
     */
    LifecycleEventModel withSessionStarted(boolean sessionStarted) {

        setSessionStarted(sessionStarted);
        return this;
    }

    LifecycleEventModel withDeepLinkRedirect(String deepLinkRedirect) {

        this.deepLinkRedirect = deepLinkRedirect;
        return this;
    }

    public String getDeepLinkRedirect() {

        return deepLinkRedirect;
    }

    public void setDownloadState(boolean downloadActivity) {

        this.downloadState = downloadActivity;
    }

    LifecycleEventModel withDeepLinkDestination(String deepLinkDestination) {

        this.deepLinkDestination = deepLinkDestination;
        return this;
    }

    public String getDeepLinkDestination() {

        return deepLinkDestination;
    }

    public void setSessionStarted(boolean sessionStarted) {

        this.sessionStarted = sessionStarted;
    }

    LifecycleEventModel withWebUrl(String webUrl) {

        this.webUrl = webUrl;
        return this;
    }

    /**
     * fetchStarted has no public accessor and is read only through the package-private
     * isFetchStarted.
     */
    LifecycleEventModel withFetchStarted(boolean fetchStarted) {

        setFetchStarted(fetchStarted);
        return this;
    }

    boolean isFetchStarted() {

        return fetchStarted;
    }

    public String getWebUrl() {

        return webUrl;
    }

    public String getExtCampaignId() {

        return extCampaignId;
    }

    Long getDuration() {

        return duration;
    }

    String getStatusCode() {

        return statusCode;
    }

    String getStatusReason() {

        return statusReason;
    }

    LifecycleEventModel withStatusCode(String statusCode) {

        setStatusCode(statusCode);
        return this;
    }

    public boolean isDownloadState() {

        return downloadState;
    }

    PageIdentityBuilder getPageIdentityBuilder() {

        return pageIdentityBuilder;
    }

    LifecycleEventModel withStatusReason(String statusReason) {

        setStatusReason(statusReason);
        return this;
    }

    public boolean isSessionStarted() {

        return sessionStarted;
    }

    /**
     * Duration has no with* method and is set only through this package-private setter.
     */
    void setDuration(Long duration) {

        this.duration = duration;
    }
}
