/*
 * Turns the SDK's input models for clicks, lifecycle steps, page views, generic events, settings
 * and install referrer data into schema builder objects, and passes each one to a single
 * EventSchemaBuilder. One lazily created instance holds that handler and the PageUUID singleton,
 * which supplies page types and fetch, page and view UUIDs for a page id. Click and lifecycle
 * payloads are filled in differently depending on the event name string, using the small
 * is…Required switches. Page view stop reads the page's UUIDs into its reference before it clears
 * them in PageUUID. Foreground start and stop lifecycle events also go to TmoAnalyticsSdk after
 * the handler has them.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import android.text.TextUtils;

import com.valsaro.pr.analyticssdk.sdk.event.AdobeInfoEvent;
import com.valsaro.pr.analyticssdk.sdk.event.InstallReferrerDetailsInfo;
import com.valsaro.pr.analyticssdk.sdk.event.SettingsInfoEvent;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.clickevents.NotificationClickEvent;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.PageViewStopModel;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageEvent;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageUUID;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageViewAdobeModel;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageViewStartModel;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;

import java.util.UUID;

//Helps to parse and verify source events and convert them into target events
public class EventRestructuring {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile EventRestructuring eventRestructuring;
    /**
     * Source of page type and fetch, page and view UUID lookups by page id, captured once when the
     * singleton is built.
     */
    private PageUUID pageUUIDInstance;

    /**
     * Private, so getInstance is the only way in, and every caller shares one handler and one
     * PageUUID reference.
     */
    private EventRestructuring() {
        pageUUIDInstance = PageUUID.getInstance();
        eventHandler = new EventSchemaBuilder();
    }

    /**
     * Declared below the constructor but assigned inside it; every built event is passed to this
     * handler.
     */
    private EventSchemaBuilder eventHandler;

    /**
     * Copies card id, render UUID, variant id and background as they are; it is only called once a
     * card id is known to be non-null.
     */
    private CardIdentityBuilder getCardIdentity(ControlClickEventModelBuilder builder) {
        return CardIdentityBuilder.builder(builder.getCardId(), builder.getCardRenderUuid(), builder.getVariantId(),
                builder.getCardBackground());
    }

    /**
     * Lifecycle version of the card copy, used only for the two card load events.
     */
    private CardIdentityBuilder getCardIdentity(LifeCycleModelBuilder builder) {
        return CardIdentityBuilder.builder(builder.getCardId(), builder.getCardRenderUuid(), builder.getVariantId(),
                builder.getCardBackground());
    }

    /**
     * Element location, control name, source page reference and component id are set for every
     * click; the switch then adds fields for four known event types, and any other type keeps only
     * these common fields. A null page id in the input falls back to the current page inside
     * getPageViewReferenceBuilder.
     */
    private GenericControlClickBuilder getControlClickBuilder(String eventType, ControlClickEventModelBuilder eventData) {

        GenericControlClickBuilder genericClickControlBuilder = GenericControlClickBuilder.builder(eventData.getElementLocation(), eventData.getControlName());
        genericClickControlBuilder.setPageIdentityBuilder(getPageViewReferenceBuilder(eventData.getPageId()));
        genericClickControlBuilder.setComponentId(eventData.getComponentId());
        switch (eventType) {

            case "analytics.useraction.alert_click":
                if (eventData.getAlertMessage() != null) {
                    genericClickControlBuilder.alertMessage(eventData.getAlertMessage());
                }
                if (eventData.getAlertTitle() != null) {
                    genericClickControlBuilder.alertTitle(eventData.getAlertTitle());
                }
                break;

            case "analytics.useraction.menu_selection":
                if (eventData.getMenuName() != null) {
                    genericClickControlBuilder.menuName(eventData.getMenuName());
                }
                if (eventData.getMenuItemName() != null) {
                    genericClickControlBuilder.menuItemName(eventData.getMenuItemName());
                }
                break;
            case "analytics.useraction.switch_click":
                // Set even when the input has no explicit state, because the boolean is turned
                // into the text "true" or "false" in the builder.
                genericClickControlBuilder.switchState(eventData.getState());
                break;
            case "analytics.useraction.icon_click":
                if (eventData.getAction() != null) {
                    genericClickControlBuilder.action(eventData.getAction());
                }
                // Falls back to the control name, so an icon click with iconId null and
                // controlName "close" is sent with iconId "close".
                genericClickControlBuilder.iconId(eventData.getIconId() != null ? eventData.getIconId() : eventData.getControlName());
                break;
            default:
                break;
        }
        // Only the card id is checked; the other card fields are copied even when they are null.
        if (eventData.getCardId() != null) {
            genericClickControlBuilder.setCardIdentityBuilder(getCardIdentity(eventData));
        }

        if (eventData.getPageDestination() != null) {
            genericClickControlBuilder.setOptionalPageDestination(eventData.getPageDestination());
        }

        if (eventData.getUrlDestination() != null) {
            genericClickControlBuilder.setOptionalUrlDestination(eventData.getUrlDestination());
        }

        return genericClickControlBuilder;
    }

    /**
     * The first null check skips the lock once the instance exists, and the second one, under the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static EventRestructuring getInstance() {
        if (eventRestructuring == null) {
            synchronized (EventRestructuring.class) {
                if (eventRestructuring == null) {
                    eventRestructuring = new EventRestructuring();
                }
            }
        }
        return eventRestructuring;
    }

    /**
     * Component id is always set. A service_start event returns with nothing else. Other events
     * get page identity, card identity and duration only where the matching switch allows, then
     * fields for their own name. For example, card_load_stop gets all three plus fetchStarted, and
     * page_fetch_stop gets page identity, duration and a status code and reason.
     */
    private LifecycleEventModel getLifeCycleBuilder(String eventName, LifeCycleModelBuilder builder) {

        LifecycleEventModel lifecycleEventModel = LifecycleEventModel.create();
        boolean returnValue = returnLifeCycleBuilder(eventName);
        lifecycleEventModel.withComponentId(builder.getComponentId());
        if (returnValue) {
            return lifecycleEventModel;
        } else {
            // The page identity passed on can be null when PageUUID has no type or fetch id for
            // the page.
            if (isPageIdentityRequired(eventName)) {
                PageIdentityBuilder pageIdentity = getPageIdentity(builder);
                lifecycleEventModel.withPageIdentityBuilder(pageIdentity);
            }
            if (isCardIdentityRequired(eventName)) {
                lifecycleEventModel.withCardIdentityBuilder(getCardIdentity(builder));
            }
            if (isDurationRequired(eventName)) {
                lifecycleEventModel.setDuration(builder.getDuration());
            }

            switch (eventName) {

                case "analytics.lifecycle.page_fetch_stop":
                    // The numeric status code is sent as text, so 404 becomes "404".
                    lifecycleEventModel.withStatusCode(Integer.toString(builder.getStatusCode())).withStatusReason(builder.getStatusReason());
                    break;
                case "analytics.lifecycle.card_load_stop":
                    lifecycleEventModel.withFetchStarted(builder.getDownloadState());
                    break;
                case "analytics.lifecycle.deeplink":
                    lifecycleEventModel.withDeepLinkRedirect(builder.getDeepLinkDestination()).withDeepLinkDestination(builder.getDeepLinkRedirect())
                            .withExtCampaignId(builder.getExternalCampaignId());
                    break;
                case "analytics.lifecycle.foreground_start":
                    lifecycleEventModel.withSessionStarted(builder.getSessionStarted()).withWebUrl(builder.getClientEventUUID());
                    break;
                default:
                    break;
            }
            return lifecycleEventModel;
        }
    }

    private PageIdentityBuilder getPageIdentity(LifeCycleModelBuilder builder) {
        return getPageIdentityInfo(builder);
    }

    /*
    Builds PageIdentity info for the page of the lifecycle event, or null when its type or fetch id is unknown
     */
    private PageIdentityBuilder getPageIdentityInfo(LifeCycleModelBuilder builder) {
        // Stays null for a null page id, a missing type or fetch id, or a failed lookup, and
        // callers pass that null on as it is.
        PageIdentityBuilder pageIdentityInfo = null;
        String pageId = builder.getPageId();
        if (pageId != null) {
            try {
                String pageType = pageUUIDInstance.getPageType(pageId);
                UUID fetchId = pageUUIDInstance.getFetchUUID(pageId);
                // The view UUID is looked up only after both type and fetch id are known.
                if (pageType != null && fetchId != null) {
                    UUID viewId = pageUUIDInstance.getPageUUID(pageId);
                    pageIdentityInfo = PageIdentityBuilder.builder(pageId, fetchId, viewId);
                    pageIdentityInfo.setPageType(pageType);
                    pageIdentityInfo.setPageId(pageId);
                    pageIdentityInfo.setWebviewUrl(builder.getWebUrl());
                }
            } catch (Exception e) {
                AnalyticsSdkLog.e(e);
            }
        }
        return pageIdentityInfo;
    }

    /*
         Builds a page view reference for the given page, or for the current page when none is given
     */
    private PageViewReferenceBuilder getPageViewReferenceBuilder(String pageId) {
        // The view UUID comes from the unkeyed getViewUUID(), while the fetch and page UUIDs are
        // looked up for the resolved page id.
        String pageIdValue = pageId != null ? pageId : pageUUIDInstance.getPageId();
        PageViewReferenceBuilder pageViewReferenceBuilder = PageViewReferenceBuilder.create(pageUUIDInstance.getViewUUID(),
                pageIdValue, pageUUIDInstance.getFetchUUID(pageIdValue), pageUUIDInstance.getPageUUID(pageIdValue));
        pageViewReferenceBuilder.setPageId(PageUUID.getInstance().getPageId(pageIdValue));
        pageViewReferenceBuilder.setPageType(PageUUID.getInstance().getPageType(pageIdValue));
        return pageViewReferenceBuilder;
    }

    /**
     * True only for card_load_start and card_load_stop.
     */
    private boolean isCardIdentityRequired(String eventName) {
        boolean returnValue = false;
        switch (eventName) {
            case "analytics.lifecycle.card_load_start":
            case "analytics.lifecycle.card_load_stop":
                returnValue = true;
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    /**
     * True for five events, the destroy event and four stop events, whose inputs carry a duration.
     */
    private boolean isDurationRequired(String eventName) {
        boolean returnValue = false;
        switch (eventName) {
            case "analytics.lifecycle.activity_destroy":
            case "analytics.lifecycle.card_load_stop":
            case "analytics.lifecycle.page_fetch_stop":
            case "analytics.lifecycle.foreground_stop":
            case "analytics.lifecycle.service_stop":
                returnValue = true;
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    /**
     * True for the start and stop of page fetch and card load; all other lifecycle events are sent
     * without page identity.
     */
    private boolean isPageIdentityRequired(String eventName) {
        boolean returnValue = false;
        switch (eventName) {
            case "analytics.lifecycle.page_fetch_start":
            case "analytics.lifecycle.page_fetch_stop":
            case "analytics.lifecycle.card_load_start":
            case "analytics.lifecycle.card_load_stop":
                returnValue = true;
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    private boolean isSourcePageViewReferenceRequired(String eventName) {
        boolean returnValue = false;
        switch (eventName) {

            case "analytics.lifecycle.page_fetch_start":
            case "analytics.lifecycle.page_fetch_stop":
            case "analytics.lifecycle.card_load_start":
            case "analytics.lifecycle.card_load_stop":
                returnValue = true;
                break;

            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    /**
     * Returns null for a null or empty page id, and callers then leave page identity unset. The
     * webview URL is kept only when pageType is exactly "Webview", compared case-sensitively.
     */
    private PageViewReferenceBuilder pageIdentityBuilderForView(String pageId, String webPageURL, String pageType) {
        PageViewReferenceBuilder pageIdentity = null;
        if (!TextUtils.isEmpty(pageId)) {
            pageIdentity = PageViewReferenceBuilder.create(pageUUIDInstance.getViewUUID(pageId), pageId, pageUUIDInstance.getFetchUUID(pageId),
                    pageUUIDInstance.getPageUUID(pageId));
            pageIdentity.setPageType(pageType);
            if ("Webview".equals(pageType)) {
                pageIdentity.setWebviewUrl(webPageURL);
            }
        }
        return pageIdentity;
    }

    /**
     * True only for service_start, which makes getLifeCycleBuilder skip every step after the
     * component id.
     */
    private boolean returnLifeCycleBuilder(String eventType) {
        boolean returnValue = false;
        switch (eventType) {
            case "analytics.lifecycle.service_start":
                returnValue = true;
                break;
            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    /**
     * The methods from here down are the public entry points; most pass their input straight to
     * the handler.
     */
    public void adobeInfoEvent(AdobeInfoEvent adobeInfoEvent) {
        eventHandler.handleAdobeInfo(adobeInfoEvent);
    }

    public void analyticsEvent(String eventName, AnalyticsEventModelBuilder eventData) {
        eventHandler.handleUserActionEvent(eventName, eventData);
    }

    /**
     * A null builder is ignored and nothing is sent.
     */
    public void controlClickEvent(String eventName, ControlClickEventModelBuilder builder) {
        if (builder != null) {
            GenericControlClickBuilder genericClickControlBuilder = getControlClickBuilder(eventName, builder);
            if (genericClickControlBuilder != null) {
                eventHandler.handleClickEvent(eventName, genericClickControlBuilder);
            }
        }
    }

    public void genericEvent(String eventName, GenericEventModelBuilder genericEventBuilder) {
        eventHandler.handleGenericEvent(eventName, genericEventBuilder);
    }

    public void installReferrerDetailsInfo(InstallReferrerDetailsInfo installReferrerDetailsInfo) {
        eventHandler.handleInstallReferrer(installReferrerDetailsInfo);
    }

    /**
     * Both arguments must be non-null: the builder is read before anything is sent, and a switch
     * on a null String throws NullPointerException.
     */
    public void lifeCycleEvent(String eventName, LifeCycleModelBuilder builder) {

        LifecycleEventModel lifecycleEventModel = getLifeCycleBuilder(eventName, builder);
        eventHandler.handleLifecycleEvent(eventName, lifecycleEventModel);

        // This second send happens after the handler call and passes null as its second argument.
        if (eventName.equals("analytics.lifecycle.foreground_start") || eventName.equals("analytics.lifecycle.foreground_stop")) {
            TmoAnalyticsSdk.sendLifeCycleEvent(eventName, null);
        }
    }

    public void notificationClickEvent(NotificationClickEvent clickEvent) {
        eventHandler.handleNotificationClick(clickEvent);
    }

    /**
     * Sends only a page reference, for the given page or the current one, with no component id or
     * duration.
     */
    public void pageEvent(PageEvent pageEvent) {
        PageViewStopBuilder pageViewStopBuilder = PageViewStopBuilder.create();
        pageViewStopBuilder.setPageIdentityBuilder(getPageViewReferenceBuilder(pageEvent.getPageId()));
        eventHandler.enqueueEvent("analytics.activity.page_view", pageViewStopBuilder);
    }

    /**
     * The page reference is left out when the page id is empty; otherwise the event is queued like
     * the other page view events.
     */
    public void pageViewAdobe(PageViewAdobeModel pageViewAdobeModel) {
        PageViewStopBuilder pageViewStopBuilder = PageViewStopBuilder.create();
        pageViewStopBuilder.withComponentId(pageViewAdobeModel.getComponentIdInfo());
        PageViewReferenceBuilder pageIdentityBuilder = pageIdentityBuilderForView(pageViewAdobeModel.getPageId(),
                pageViewAdobeModel.getWebPageURL(), pageViewAdobeModel.getPageType());
        if (pageIdentityBuilder != null) {
            pageViewStopBuilder.setPageIdentityBuilder(pageIdentityBuilder);
        }
        eventHandler.enqueueEvent("analytics.activity.page_view_adobe", pageViewStopBuilder);
    }

    public void pageViewStart(PageViewStartModel pageViewStartModel) {
        PageViewStopBuilder pageViewStopBuilder = PageViewStopBuilder.create();
        pageViewStopBuilder.withComponentId(pageViewStartModel.getComponentIdInfo());
        PageViewReferenceBuilder pageIdentityBuilder = pageIdentityBuilderForView(pageViewStartModel.getPageId(),
                pageViewStartModel.getWebPageURL(), pageViewStartModel.getPageType());
        if (pageIdentityBuilder != null) {
            pageViewStopBuilder.setPageIdentityBuilder(pageIdentityBuilder);
        }
        eventHandler.enqueueEvent("analytics.activity.page_view_start", pageViewStopBuilder);
    }

    /**
     * Unlike start and Adobe page views, this one carries a duration and goes through
     * handlePageViewStop rather than enqueueEvent.
     */
    public void pageViewStop(PageViewStopModel pageViewStopModel) {
        PageViewStopBuilder pageViewStopBuilder = PageViewStopBuilder.create();
        pageViewStopBuilder.withComponentId(pageViewStopModel.getComponentIdInfo());
        PageViewReferenceBuilder pageIdentityBuilder = pageIdentityBuilderForView(pageViewStopModel.getPageId(),
                pageViewStopModel.getWebPageURL(), pageViewStopModel.getPageType());
        if (pageIdentityBuilder != null) {
            pageViewStopBuilder.setPageIdentityBuilder(pageIdentityBuilder);
        }
        pageViewStopBuilder.setDuration(pageViewStopModel.getDuration());
        eventHandler.handlePageViewStop(pageViewStopBuilder);
        // Clearing comes after the reference is built, so this stop event still carries the page
        // and fetch UUIDs that are being removed.
        PageUUID.getInstance().clearPageUUID(pageViewStopModel.getPageId());
        PageUUID.getInstance().clearFetchUUID(pageViewStopModel.getPageId());
    }

    public void settingsInfoEvent(SettingsInfoEvent settingsInfoEvent) {
        // Only the settings list is passed on, not the rest of the settings event.
        eventHandler.handleAppSettings(settingsInfoEvent.getSettingList());
    }

    /**
     * Takes no input; the handler gathers whatever user details it sends.
     */
    public void subscriberDetails() {
        eventHandler.handleUserInfo();
    }
}
