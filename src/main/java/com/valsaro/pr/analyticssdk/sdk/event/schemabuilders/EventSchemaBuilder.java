/*
 * Turns SDK calls into analytics event records and hands them to the Adobe bridge and the event
 * collector. Each handle method picks or fills an event object by its action string. Shared
 * finishers then stamp it with session info, the do-not-sell flag, software info, a timestamp and
 * a random client event id, and pass it to enqueueEvent. enqueueEvent wraps the data in a
 * ClientSideEvent carrying the last known location, appends it to pendingEvents, and flushEvents
 * sends and clears the list as soon as TmoAnalyticsSdk has a context. Campaign ids are read from
 * the CardTreatment singleton and reset after each flush, while page, transaction and login ids
 * come from the PageUUID singleton.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.common.base.Strings;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.InternationalDataPassIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.StoreIdentity;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.activity.AlertView;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AccessibilitySettings;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AdobeInfoEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AdvertisingInfo;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AdvertisingInfoEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AppInfo;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AppInfoEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.AppSettingsEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.DeviceInfoEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.InfoObjectEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.InstallReferrerDetails;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.NetworkEnvironmentEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.PermissionsEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.Setting;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.SubscriberDetail;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.TriggerEventReference;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.info.UserInfoEventData;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.CardLoadStart;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.CardLoadStop;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.Deeplink;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.ForegroundStart;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.ForegroundStop;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.LifecycleEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.PageFetchStart;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.PageFetchStop;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android.ActivityDestroy;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android.ActivityLaunch;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android.ServiceStart;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.lifecycle.android.ServiceStop;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.AlertClick;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.CallbackCancelled;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.CardView;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.IconClick;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.InternationalDataPassPurchaseAttempt;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.InternationalDataPassPurchaseOutcome;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.MenuSelection;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.Navigate;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.PaymentAttempt;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.PaymentOutcome;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.ScheduleCallback;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreAppointmentAttempt;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreAppointmentCancelled;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreAppointmentOutcome;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreGetInLineAttempt;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreGetInLineOutcome;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreSearchAttempt;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.StoreSearchOutcome;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction.SwitchClick;
import com.valsaro.myaccount.events.pojos.collector.event.ClientSideEvent;
import com.valsaro.myaccount.events.pojos.collector.event.SoftwareInfo;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.BaseEventData;
import com.valsaro.myaccount.events.pojos.collector.event.eventdata.issueassist.Environment;
import com.valsaro.pr.analyticssdk.sdk.AccessibilityEvents;
import com.valsaro.pr.analyticssdk.sdk.activationid.ActivationId;
import com.valsaro.pr.analyticssdk.sdk.activationid.SubscriberDetails;
import com.valsaro.pr.analyticssdk.sdk.activationid.TraceId;
import com.valsaro.pr.analyticssdk.sdk.event.AdobeInfoEvent;
import com.valsaro.pr.analyticssdk.sdk.event.CardTreatment;
import com.valsaro.pr.analyticssdk.sdk.event.InstallReferrerDetailsInfo;
import com.valsaro.pr.analyticssdk.sdk.event.TmoAnalyticsSdk;
import com.valsaro.pr.analyticssdk.sdk.event.clickevents.NotificationClickEvent;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.networkinfoevent.NetworkInfo;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.networkinfoevent.NetworkInformation;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.softwareinfoevent.SoftwareInformation;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageUUID;
import com.valsaro.pr.analyticssdk.utils.AnalyticsCalendar;
import com.valsaro.pr.analyticssdk.utils.AnalyticsPrefs;
import com.valsaro.pr.analyticssdk.utils.AnalyticsSdkLog;
import com.valsaro.pr.analyticssdk.utils.OsPermissions;
import com.valsaro.pr.analyticssdk.utils.Utils;
import com.valsaro.pr.eventcollector.EventCollector;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.EventDataWithSession;
import com.valsaro.shared.events.pojos.event.eventdata.sessionaware.SessionInfo;
import com.valsaro.tmoid.events.pojos.event.eventdata.tmoid.LoginAttempt;
import com.valsaro.tmoid.events.pojos.event.eventdata.tmoid.LoginEvent;
import com.valsaro.tmoid.events.pojos.event.eventdata.tmoid.LoginOutcome;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every handler ends in enqueueEvent, which is the only method that adds to pendingEvents; the
 * only other method that changes the list is the clear in flushEvents.
 */
class EventSchemaBuilder {

    /**
     * Shared SoftwareInfo holding only the SDK component id and version, attached as the analytics
     * SDK info by finishInfoEvent and finishForegroundStartEvent. The other paths build a fresh
     * copy through buildAnalyticsSdkInfo. The same version literal also appears in
     * buildSoftwareInfo and buildAnalyticsSdkInfo, so all three must change together.
     */
    private static SoftwareInfo analyticsSoftwareInfo=new SoftwareInfo().withComponentId("com.valsaro.pr.analyticssdk").withComponentVersion("3.0.19");
    /**
     * Used as the component id of info events and as the source name passed to
     * Utils.throwErrorForToString when a required id is missing.
     */
    private static final String canonicalClassName = EventSchemaBuilder.class.getCanonicalName();
    /**
     * Reference to the PageUUID singleton, the source of view, fetch and page UUIDs, per-store
     * transaction ids and the login transaction id.
     */
    private PageUUID pageUuids = PageUUID.getInstance();
    /**
     * Events waiting to be sent. Only enqueueEvent adds to it and only flushEvents clears it, and
     * both hold the instance lock. It grows past one entry only while TmoAnalyticsSdk has no
     * context.
     */
    private final List<ClientSideEvent> pendingEvents = new ArrayList<>();


    /**
     * Returns null when there is no context, coarse location permission is not granted, no
     * provider is enabled, or the chosen provider has no cached fix. It never asks for a new fix,
     * so the coordinates can be stale.
     */
    private static Location getLocation() {
        Location location = null;
        if((TmoAnalyticsSdk.getContext()!=null) && Utils.hasPermissionsGranted(TmoAnalyticsSdk.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)){
            LocationManager locationManager = (LocationManager) TmoAnalyticsSdk.getContext().getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers. The first one in that list is used,
            // with no ranking by accuracy, and the list is fetched twice.
            if(locationManager!=null && locationManager.getProviders(true).size()>0){
                location = locationManager.getLastKnownLocation(locationManager.getProviders(true).get(0));
            }
        }
        return location;
    }

    /**
     * Copies the three international data pass fields from the model. Both the purchase attempt
     * case and the outcome case use it, so they carry the same identity.
     */
    private InternationalDataPassIdentity buildIdpIdentity(AnalyticsEventModelBuilder model) {
        InternationalDataPassIdentity identity = new InternationalDataPassIdentity();
        identity.setIdpName(model.getIdpName());
        identity.setIdpSoc(model.getIdpSoc());
        identity.setIdpPrice(model.getIdpPrice());
        return identity;
    }

    /**
     * Copies the state of the SubscriberDetails singleton into the event pojo field by field. A
     * field added to SubscriberDetails is not sent unless it is also mapped here.
     */
    private static SubscriberDetail buildSubscriberDetail(SubscriberDetails subscriberDetails) {
        return new SubscriberDetail()
                .withAccountType(subscriberDetails.getAccountType())
                .withSubscriberType(subscriberDetails.getSubscriberType())
                .withCustomerType(subscriberDetails.getCustomerType())
                .withAccountStatus(subscriberDetails.getAccountStatus())
                .withRatePlanSoc(subscriberDetails.getRatePlanSoc())
                .withAccountStartDate(subscriberDetails.getAccountStartDate())
                .withBillingStartDate(subscriberDetails.getBillingStartDate())
                .withBillingEndDate(subscriberDetails.getBillingEndDate())
                .withTmoIdStartDate(subscriberDetails.getTmoIdStartDate())
                .withIsThrottled(subscriberDetails.getIsThrottled())
                .withMessageEnabled(subscriberDetails.isMessageEnabled())
                .withMessageEligibility(subscriberDetails.getMessageEligibility())
                .withMessageTeam(subscriberDetails.getMessageTeam());
    }

    /**
     * Shared finisher for page-scoped click events. The model supplies the source page view
     * reference and the component id, and that component id also keys the software info. A
     * non-empty campaign id from CardTreatment is added. Because flushEvents resets the campaign
     * id to null, a click gets it only if no other event was flushed after the id was set.
     */
    private static BaseEventData buildPageClickEvent(AnalyticsEventWithPage event, GenericControlClickBuilder model) {
        EventDataWithSession buildEvent;
        String campaignId = CardTreatment.getInstance().getCampaignId();
        if(!Strings.isNullOrEmpty(campaignId)) {
            buildEvent = event.withSourcePageViewReference(model.getSourcePageViewReference())
                    .withComponentId(model.getComponentId())
                    .withCampaignId(campaignId)
                    .withAnalyticsSdk(buildAnalyticsSdkInfo())
                    .withSessionInfo(buildSessionInfo())
                    .withSoftwareInfo(buildSoftwareInfo(model.getComponentId()));
        } else {
            buildEvent = event.withSourcePageViewReference(model.getSourcePageViewReference())
                    .withComponentId(model.getComponentId())
                    .withAnalyticsSdk(buildAnalyticsSdkInfo())
                    .withSessionInfo(buildSessionInfo())
                    .withSoftwareInfo(buildSoftwareInfo(model.getComponentId()));
        }
        // The timestamp and client event id are taken at build time. Two clicks built in the same
        // millisecond still differ by their random UUID.
        return buildEvent
                .withTimestamp(new Date())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * Finisher for info events the app triggers directly (Adobe info, app settings, user info). It
     * stamps this class as the component and attaches the static SDK info, then applies the common
     * session and id fields.
     */
    private BaseEventData finishInfoEvent(InfoObjectEvent info) {
        return finishSimpleInfoEvent(info.withComponentId(canonicalClassName)
                .withAnalyticsSdk(analyticsSoftwareInfo));
    }

    /**
     * Finisher for the info events queued with a foreground start. The trigger reference carries
     * model.getWebUrl() as its client event id and the foreground start type. buildLifecycleEvent
     * puts the same value in the foreground start event's own client event id, and this shared
     * value ties each info event to that start.
     */
    private BaseEventData finishForegroundStartEvent(InfoObjectEvent info, LifecycleEventModel model) {
        return finishSimpleInfoEvent(info.withComponentId(canonicalClassName)
                .withAnalyticsSdk(analyticsSoftwareInfo)
                .withTriggerEventReference(new TriggerEventReference()
                        .withClientEventId(model.getWebUrl())
                        .withEventType("analytics.lifecycle.foreground_start")));
    }

    /**
     * Common tail for every lifecycle event. The software info reuses the component id the case
     * already set on the event, so each case in buildLifecycleEvent sets withComponentId before
     * calling this.
     */
    private static BaseEventData finishLifecycleEvent(LifecycleEvent event) {
        return event.withAnalyticsSdk(buildAnalyticsSdkInfo())
                .withSessionInfo(buildSessionInfo())
                .withTimestamp(new Date())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withSoftwareInfo(buildSoftwareInfo(event.getComponentId()))
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * Builds the install referrer record from scratch. The event's component id is this class's
     * name, while the software info is keyed by the host app's component id from
     * SoftwareInformation.
     */
    private static BaseEventData buildInstallReferrerEvent(InstallReferrerDetailsInfo installReferrerDetails) {
        return new InstallReferrerDetails()
                .withInstallBeginTime(installReferrerDetails.getInstallBeginTime())
                .withInstallReferrer(installReferrerDetails.getInstallReferrer())
                .withReferrerClickTimestamp(installReferrerDetails.getReferrerClickTimeStamp())
                .withAnalyticsSdk(buildAnalyticsSdkInfo())
                .withComponentId(canonicalClassName)
                .withSessionInfo(buildSessionInfo())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withTimestamp(new Date())
                .withSoftwareInfo(buildSoftwareInfo(SoftwareInformation.getInstance().getComponentId()))
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * The caller fills the notification click event. This method adds only session info, the
     * do-not-sell flag, software info for the host app, a timestamp and a new client event id. No
     * analytics SDK info is attached on this path.
     */
    private static BaseEventData buildNotificationClickEvent(NotificationClickEvent event) {
        return event
                .withSessionInfo(buildSessionInfo())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withSoftwareInfo(buildSoftwareInfo(SoftwareInformation.getInstance().getComponentId()))
                .withTimestamp(new Date())
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * Login events get both the analytics SDK info and the tmoid SDK info. The tmoid info is built
     * from SoftwareInformation and also supplies the component id for the software info.
     * handleUserActionEvent has already set the tmoid info, and this call sets it again with the
     * same values.
     */
    private static BaseEventData buildLoginEvent(LoginEvent event) {
        return event.withAnalyticsSdk(buildAnalyticsSdkInfo())
                .withTmoidSdk(buildTmoidSdkInfo())
                .withSessionInfo(buildSessionInfo())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withSoftwareInfo(buildSoftwareInfo(buildTmoidSdkInfo().getComponentId()))
                .withTimestamp(new Date())
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * Maps a click action string to its event. Any action not listed returns null, and
     * handleClickEvent passes that null on to enqueueEvent unchanged.
     */
    private static BaseEventData buildClickEvent(String action, GenericControlClickBuilder model) {
        BaseEventData buildEvent = null;
        switch (action) {
            case "analytics.useraction.icon_click" : {
                buildEvent = buildPageClickEvent(new IconClick()
                        .withAction(model.getControlAction())
                        .withIconId(model.getIconId()),model);
                break;
            }
            case "analytics.useraction.alert_click" : {
                buildEvent = buildPageClickEvent(new AlertClick()
                        .withAlertTitle(model.getAlertTitle())
                        .withControlName(model.getControlName())
                        .withElementLocation(model.getElementLocation())
                        .withPageDestination(model.getPageDestination()),model);
                break;
            }
            case "analytics.useraction.switch_click" : {
                buildEvent = buildPageClickEvent(new SwitchClick()
                        .withState(model.getState()),model);
                break;
            }
            // These five actions need no extra fields. The model itself, an
            // AnalyticsEventWithPage, is sent as the event and also supplies the page reference
            // and component id.
            case "analytics.useraction.link_click":
            case "analytics.useraction.card_click":
            case "analytics.useraction.button_click":
            case "analytics.useraction.tab_click":
            case "analytics.useraction.do_not_sell_intent":{
                buildEvent = buildPageClickEvent(model,model );
                break;
            }
            // Menu selections take no page reference. They go through the campaign and session
            // finisher instead of buildPageClickEvent.
            case "analytics.useraction.menu_selection": {
                buildEvent = buildCampaignSessionEvent(new MenuSelection()
                        .withItemName(model.getMenuItemName())
                        .withMenuName(model.getMenuName()));
                break;
            }
        }
        return buildEvent;
    }

    /**
     * Resolves a page view reference for an event. A null pageId falls back to PageUUID's current
     * page id, and the view, fetch and page UUIDs are looked up for that id. For example, an alert
     * raised with no page id is attributed to whichever page PageUUID holds as current at that
     * moment.
     */
    private PageViewReferenceBuilder getPageIdentity(String pageId){
        if(pageId==null) pageId = pageUuids.getPageId();
        PageViewReferenceBuilder pageViewReferenceBuilder = PageViewReferenceBuilder.create(pageUuids.getViewUUID(), pageId, pageUuids.getFetchUUID(pageId), pageUuids.getPageUUID(pageId));
        // The page id and type come from PageUUID's lookup for pageId, so they can differ from the
        // raw pageId passed to create.
        pageViewReferenceBuilder.setPageId(PageUUID.getInstance().getPageId(pageId));
        pageViewReferenceBuilder.setPageType(PageUUID.getInstance().getPageType(pageId));
        return pageViewReferenceBuilder;
    }

    /**
     * Adds the campaign id when CardTreatment holds a non-empty one, then the analytics SDK info,
     * session info, do-not-sell flag, timestamp, and software info keyed by the event's own
     * component id. Apart from the campaign id, the two branches produce the same fields.
     */
    private static EventDataWithSession buildCampaignSessionEvent(AnalyticsEvent analyticsEvent) {
        EventDataWithSession eventDataWithSession;
        String campaignId = CardTreatment.getInstance().getCampaignId();
        if(!Strings.isNullOrEmpty(campaignId)) {
            eventDataWithSession=analyticsEvent
                    .withCampaignId(campaignId)
                    .withComponentId(analyticsEvent.getComponentId())
                    .withAnalyticsSdk(buildAnalyticsSdkInfo())
                    .withSessionInfo(buildSessionInfo())
                    .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell());
            return eventDataWithSession.withTimestamp(new Date())
                    .withSoftwareInfo(buildSoftwareInfo(analyticsEvent.getComponentId()));
        } else {
            eventDataWithSession = analyticsEvent
                    .withComponentId(analyticsEvent.getComponentId())
                    .withAnalyticsSdk(buildAnalyticsSdkInfo())
                    .withSessionInfo(buildSessionInfo())
                    .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell());
            return eventDataWithSession.withTimestamp(new Date())
                    .withSoftwareInfo(buildSoftwareInfo(analyticsEvent.getComponentId()));
        }

    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so each
     * call starts a new thread for the lookup. Nothing is done when there is no context. Google
     * Play services, IO and illegal-state failures are logged, and neither the event nor the
     * advertising id is sent.
     */
    private void fetchAdvertisingInfo(final LifecycleEventModel builder) {
        Thread t = new Thread() {
            @Override
            public void run() {
                if(TmoAnalyticsSdk.getContext()!=null){
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(TmoAnalyticsSdk.getContext());
                        // The limit-ad-tracking flag is written into the shared model first,
                        // because the advertising info case of buildInfoEvent reads it back
                        // through isDownloadState as the opt-out value.
                        builder.setDownloadState(adInfo.isLimitAdTrackingEnabled());
                        // enqueueEvent is synchronized on this builder, so this call waits for any
                        // handler running on another thread. The event can land after events
                        // queued by later calls.
                        enqueueEvent("analytics.info.advertising_info", buildInfoEvent("analytics.info.advertising_info", builder));
                        // The advertising id is handed to TmoAnalyticsSdk separately and is not
                        // part of the queued event.
                        TmoAnalyticsSdk.sendAdvertisingInfo(adInfo.getId());
                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException | IOException | IllegalStateException e) {
                        AnalyticsSdkLog.e(e);
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Reads the location on every call and tries to flush after every append. With a context
     * present, each event goes out at once in a batch of one. Without a context, events pile up.
     * For example, two events queued with no context and a third queued after the context appears
     * are sent together as a batch of three.
     */
    synchronized void enqueueEvent(String eventType, BaseEventData baseEventData) {
        Location location = getLocation();
        // The wrapper gets its own timestamp and the host app version. These are separate from the
        // timestamp inside the event data.
        ClientSideEvent clientSideEvent = (ClientSideEvent) new ClientSideEvent()
                .withEventData(baseEventData)
                .withEventType(eventType)
                .withLocationLat((location != null) ? location.getLatitude() : null)
                .withLocationLong((location != null) ? location.getLongitude() : null)
                .withClientVersion(SoftwareInformation.getInstance().getComponentVersion())
                .withTimestamp(new Date());
        // The append happens before the flush, so the new event is part of the batch sent by this
        // same call.
        pendingEvents.add(clientSideEvent);
        flushEvents();
    }

    /**
     * Queues the foreground start first, then network environment. Device, app, permissions and
     * accessibility info follow only when the model reports a started session. Advertising info is
     * queued later from the background thread.
     */
    private synchronized void handleForegroundStart(String action, LifecycleEventModel model) {
        enqueueEvent(action, buildLifecycleEvent("analytics.lifecycle.foreground_start", model));
        enqueueEvent("analytics.info.network_environment", buildInfoEvent("analytics.info.network_environment", model));
        // When no session has started, the foreground start produces only two events and no
        // advertising lookup.
        if(model.isSessionStarted()) {
            enqueueEvent("analytics.info.device_info", buildInfoEvent("analytics.info.device_info", model));
            enqueueEvent("analytics.info.app_info", buildInfoEvent("analytics.info.app_info", model));
            enqueueEvent("analytics.info.permissions", buildInfoEvent("analytics.info.permissions", model));
            enqueueEvent("analytics.info.accessibility_settings", buildInfoEvent("analytics.info.accessibility_settings", model));
            // Starts a separate thread for the advertising lookup; this method holds the lock and
            // returns without waiting for that thread.
            fetchAdvertisingInfo(model);
        }
    }

    /**
     * Copies the five store fields from the model. The get-in-line and appointment cases all use
     * this identity.
     */
    private StoreIdentity buildStoreIdentity(AnalyticsEventModelBuilder model) {
        StoreIdentity identity = new StoreIdentity();
        identity.setStoreId(model.getStoreId());
        identity.setStoreType(model.getStoreType());
        identity.setStoreDefinition(model.getStoreDefinition());
        identity.setStoreLat(model.getStoreLat());
        identity.setStoreLong(model.getStoreLong());
        return identity;
    }

    /**
     * First and last launch times come from AnalyticsPrefs and are converted through
     * AnalyticsCalendar.date. Install and upgrade times come from SoftwareInformation.
     */
    private AppInfo buildAppInfo() {
        return new AppInfo()
                .withInstallTimestamp(SoftwareInformation.getInstance().getInstallTimestamp())
                .withUpgradeTimestamp(SoftwareInformation.getInstance().getUpgradeTimestamp())
                .withFirstLaunchTimestamp(AnalyticsCalendar.date(AnalyticsPrefs.getFirstLaunchTime()))
                .withLastLaunchTimestamp(AnalyticsCalendar.date(AnalyticsPrefs.getLastLaunchTime()));

    }

    /**
     * componentId fills both the component id and the controller id. Client name and version
     * describe the host app and come from SoftwareInformation, while the analytics SDK id and
     * version are fixed literals.
     */
    private static SoftwareInfo buildSoftwareInfo(final String componentId) {
        return new SoftwareInfo()
                .withComponentId(componentId)
                .withComponentVersion("3.0.19")
                .withClientName(SoftwareInformation.getInstance().getComponentId())
                .withClientVersion(SoftwareInformation.getInstance().getComponentVersion())
                .withControllerId(componentId)
                .withAnalyticsSdkId("com.valsaro.pr.analyticssdk")
                .withAnalyticsSdkVersion("3.0.19");
    }

    /**
     * Same as buildCampaignSessionEvent plus a fresh random client event id. handleAnalyticsEvent,
     * and so every non-login user action, goes through here.
     */
    private static BaseEventData buildEventWithClientId(AnalyticsEvent event){
        return buildCampaignSessionEvent(event).withClientEventId(java.util.UUID.randomUUID().toString());
    }

    /**
     * Common tail for info events. The software info is keyed by the component id already set,
     * which finishInfoEvent and finishForegroundStartEvent both set to this class's name.
     */
    private BaseEventData finishSimpleInfoEvent(InfoObjectEvent event) {
        return event
                .withSessionInfo(buildSessionInfo())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withSoftwareInfo(buildSoftwareInfo(event.getComponentId()))
                .withTimestamp(new Date())
                .withClientEventId(java.util.UUID.randomUUID().toString());
    }

    private static BaseEventData routeClickEvent(String action,GenericControlClickBuilder builder) {
        return buildClickEvent(action, builder);
    }

    /**
     * Builds one info event per action, reading device, app, network, permission, advertising and
     * accessibility data at call time. Every result goes through finishForegroundStartEvent, so
     * all of them are tagged as triggered by the foreground start. That includes advertising info
     * queued later from the background thread.
     */
    private BaseEventData buildInfoEvent(String action, LifecycleEventModel builder) {
        InfoObjectEvent infoObject = null;
        switch (action) {
            case "analytics.info.device_info" : {
                infoObject = new DeviceInfoEventData().withDeviceInfo(Utils.getDeviceInfo());
                break;
            }
            case "analytics.info.app_info" : {
                infoObject = new AppInfoEventData().withAppInfo(buildAppInfo());
                break;
            }
            case "analytics.info.network_environment" : {
                Environment environment = new Environment();
                // Without a context, the environment is still sent, just with no network type or
                // signal strength.
                if(TmoAnalyticsSdk.getContext()!=null){
                    NetworkInfo networkInfo = new NetworkInformation().getNetworkInformation(TmoAnalyticsSdk.getContext());
                    // Network type and strength are widened to long to match the environment
                    // fields.
                    environment.withNetworkType((long) networkInfo.getNetworkType())
                            .withWifiSignalStrength((long) networkInfo.getNetworkStrength());
                }
                infoObject = new NetworkEnvironmentEventData().withEnvironment(environment);
                break;
            }
            case "analytics.info.permissions" : {
                infoObject = new PermissionsEventData()
                        .withPermissions(new OsPermissions().permissionList(TmoAnalyticsSdk.getContext()));
                break;
            }
            case "analytics.info.advertising_info" : {
                infoObject = new AdvertisingInfoEventData()
                        .withAdvertisingInfo(new AdvertisingInfo()
                                .withAdvertisingOptOut(builder.isDownloadState()));
                break;
            }
            case "analytics.info.accessibility_settings" : {
                infoObject = new AccessibilitySettings()
                        .withSettings(new AccessibilityEvents()
                                .getAccessibilitySettings(TmoAnalyticsSdk.getContext()));
                break;
            }
        }
        // Actions not listed leave infoObject null and return null without finishing.
        if(infoObject==null) return null;
        return finishForegroundStartEvent(infoObject,builder);
    }

    /**
     * Builds a fresh SDK id and version pair for each event, with the same values as the static
     * analyticsSoftwareInfo.
     */
    private static SoftwareInfo buildAnalyticsSdkInfo() {
        return new SoftwareInfo()
                .withComponentId("com.valsaro.pr.analyticssdk")
                .withComponentVersion("3.0.19");
    }

    /**
     * Maps a lifecycle action to its event and finishes it with finishLifecycleEvent; any action
     * not listed returns null. Durations, status codes and page or card identities are copied from
     * the model, which the caller fills for the given action.
     */
    private static BaseEventData buildLifecycleEvent(String action, LifecycleEventModel model) {
        BaseEventData eventData = null;
        switch (action) {
            case "analytics.lifecycle.service_start" : {
                eventData = finishLifecycleEvent(new ServiceStart()
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.foreground_start" : {
                // For foreground start, the random client event id set by finishLifecycleEvent is
                // replaced with model.getWebUrl(). finishForegroundStartEvent puts the same value
                // in the trigger reference of the info events that follow.
                eventData = finishLifecycleEvent(new ForegroundStart()
                        .withComponentId(model.getComponentId()))
                        .withClientEventId(model.getWebUrl());
                break;
            }
            case "analytics.lifecycle.service_stop" : {
                eventData = finishLifecycleEvent(new ServiceStop()
                        .withDuration(model.getDuration())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.foreground_stop" : {
                eventData = finishLifecycleEvent(new ForegroundStop()
                        .withDuration(model.getDuration())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.card_load_start" : {
                eventData = finishLifecycleEvent(new CardLoadStart()
                        .withPageIdentity(model.getPageIdentityBuilder())
                        .withCardIdentity(model.getCardIdentityBuilder())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.card_load_stop" : {
                // The card load stop's download state comes from the model's isFetchStarted flag.
                eventData = finishLifecycleEvent(new CardLoadStop()
                        .withPageIdentity(model.getPageIdentityBuilder())
                        .withCardIdentity(model.getCardIdentityBuilder())
                        .withDownloadState(model.isFetchStarted())
                        .withDuration(model.getDuration())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.page_fetch_start" : {
                eventData = finishLifecycleEvent(new PageFetchStart()
                        .withPageIdentity(model.getPageIdentityBuilder())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.page_fetch_stop" : {
                eventData = finishLifecycleEvent(new PageFetchStop()
                        .withPageIdentity(model.getPageIdentityBuilder())
                        .withStatusCode(model.getStatusCode())
                        .withStatusReason(model.getStatusReason())
                        .withDuration(model.getDuration())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.activity_destroy" : {
                eventData = finishLifecycleEvent(new ActivityDestroy()
                        .withDuration(model.getDuration())
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.activity_launch" : {
                eventData = finishLifecycleEvent(new ActivityLaunch()
                        .withComponentId(model.getComponentId()));
                break;
            }
            case "analytics.lifecycle.deeplink" : {
                eventData = finishLifecycleEvent(new Deeplink()
                        .withDeeplinkDestination(model.getDeepLinkRedirect())
                        .withDeeplinkRedirect(model.getDeepLinkDestination())
                        .withExtCampaignId(model.getExtCampaignId())
                        .withComponentId(model.getComponentId()));
            }
        }
        return eventData;
    }

    /**
     * The launch UUID comes from TraceId and the activation UUID from ActivationId. When either id
     * is null, the value comes from Utils.throwErrorForToString with this class's name and a
     * message. Every event built in this class passes through here, and handleGenericEvent checks
     * the same two ids to choose its log message.
     */
    private static SessionInfo buildSessionInfo() {
        return new SessionInfo()
                .withLaunchUuid((TraceId.getInstance().getTraceId() != null) ? TraceId.getInstance().getTraceId().toString() : Utils.throwErrorForToString(canonicalClassName,"Trace Id is null"))
                .withActivationUuid((ActivationId.getInstance().getActivationUuid() != null) ? ActivationId.getInstance().getActivationUuid().toString() : Utils.throwErrorForToString(canonicalClassName,"Activation Id is null"));
    }

    /**
     * Describes the host client using SoftwareInformation. The same object serves as the tmoid SDK
     * info and as the source of the component id for login software info.
     */
    private static SoftwareInfo buildTmoidSdkInfo() {
        return new SoftwareInfo()
                .withComponentId(SoftwareInformation.getInstance().getComponentId())
                .withComponentVersion(SoftwareInformation.getInstance().getComponentVersion());
    }

    /**
     * sends the actual event to the collector
     */
    private synchronized void flushEvents() {
        // With no context, nothing is sent, and the queue is kept for the next enqueueEvent.
        if(TmoAnalyticsSdk.getContext()!=null) {
            // The same list goes first to the Adobe bridge and then to the event collector, and it
            // is cleared only after both calls return.
            TmoAnalyticsSdk.sendEventToAdobe(pendingEvents);
            EventCollector.getEventCollector(TmoAnalyticsSdk.getContext()).postEvents(pendingEvents);
            pendingEvents.clear();
            // The campaign id is reset after every flush that runs. It therefore reaches only
            // events built between setting it and the next flush, which with a context present is
            // the single next event that reads it.
            CardTreatment.getInstance().setCampaignId(null);
        }
    }

    /**
     * Wraps the Adobe info as an info event, finished with this class as its component, and queues
     * it.
     */
    public synchronized void handleAdobeInfo(AdobeInfoEvent adobeInfo) {
        enqueueEvent("analytics.info.adobe_info", finishInfoEvent(new AdobeInfoEventData().withAdobeInfo(adobeInfo)));
    }

    /**
     * The page view stop model is itself the event. Its duration, source page reference and
     * component id are set back onto it, then the usual session, SDK, do-not-sell, timestamp and
     * client id fields are added.
     */
    synchronized void handlePageViewStop(PageViewStopBuilder event) {
        enqueueEvent("analytics.activity.page_view_stop",event
                .withDuration(event.getDuration())
                .withSourcePageViewReference(event.getSourcePageViewReference())
                .withAnalyticsSdk(buildAnalyticsSdkInfo())
                .withSessionInfo(buildSessionInfo())
                .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                .withSoftwareInfo(buildSoftwareInfo(event.getComponentId()))
                .withTimestamp(new Date())
                .withClientEventId(java.util.UUID.randomUUID().toString()));
    }

    /**
     * Used for user actions already built as an AnalyticsEvent. Campaign and session fields and a
     * client event id are added before queueing.
     */
    synchronized void handleAnalyticsEvent(String action, AnalyticsEvent event) {
        enqueueEvent(action, buildEventWithClientId(event));
    }

    /**
     * Builds the event for a user action from the model, then queues it through
     * handleAnalyticsEvent. Any exception is caught and logged, and the action is dropped. For
     * example, a null payment or store search UUID reaching toString throws a NullPointerException
     * and ends up in that catch.
     */
    synchronized void handleUserActionEvent(String action, AnalyticsEventModelBuilder model) {
        AnalyticsEvent event = null;
        try {
            switch (action) {
                case "analytics.activity.alert_view" : {
                    event = new AlertView()
                            .withAlertMessage(model.getAlertMessage())
                            .withAlertTitle(model.getAlertTitle())
                            .withTriggerType(model.getTriggerType())
                            .withTriggerSource(model.getTriggerSource())
                            .withTriggerMessage(model.getTriggerMessage())
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()));
                    break;
                }
                case "analytics.useraction.navigate" : {
                    event = new Navigate()
                            .withDestination(model.getDestination())
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()))
                            .withComponentId(model.getComponentId());
                    break;
                }
                case "analytics.useraction.schedule_callback" : {
                    event = new ScheduleCallback()
                            .withAppointmentId(model.getAppointmentId())
                            .withCallTopic(model.getCallTopic())
                            .withPresentedTimeSlots(model.getPresentedTimeSlots())
                            .withScheduledMsisdn(model.getScheduledMsisdn())
                            .withScheduleSuccess(model.getScheduleSuccess())
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()))
                            .withComponentId(model.getComponentId());
                    break;
                }
                case "analytics.useraction.callback_cancelled" : {
                    event = new CallbackCancelled()
                            .withAppointmentId(model.getAppointmentId())
                            .withCancelReason(model.getCancelReason())
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()))
                            .withComponentId(model.getComponentId());
                    break;
                }
                case "analytics.useraction.card_view" : {
                    // The campaign id is attached only when CardTreatment holds a non-empty one;
                    // otherwise the card view carries the same card identity and page reference
                    // without it.
                    String campaignId = CardTreatment.getInstance().getCampaignId();
                    if(!Strings.isNullOrEmpty(campaignId)) {
                        event = new CardView()
                                .withCardIdentity(CardIdentityBuilder.builder(
                                        model.getCardId(),
                                        model.getCardRenderUUID(),
                                        model.getVariantId(),
                                        model.getCardBackground()))
                                .withSourcePageViewReference(getPageIdentity(model.getPageId()))
                                .withCampaignId(campaignId)
                                .withComponentId(model.getComponentId());
                    } else {
                        event = new CardView()
                                .withCardIdentity(CardIdentityBuilder.builder(
                                        model.getCardId(),
                                        model.getCardRenderUUID(),
                                        model.getVariantId(),
                                        model.getCardBackground()))
                                .withSourcePageViewReference(getPageIdentity(model.getPageId()))
                                .withComponentId(model.getComponentId());
                    }
                    break;
                }
                case "analytics.useraction.payment_attempt" : {
                    event = new PaymentAttempt()
                            .withPaymentAmount(model.getPaymentAmount())
                            .withPaymentMethod(model.getPaymentMethod())
                            .withPaymentMethodNetwork(model.getPaymentMethodNetwork())
                            .withPaymentType(model.getPaymentType())
                            .withPaymentWallet(model.getPaymentWallet())
                            .withPaymentUuid(model.getPaymentUuid().toString())
                            .withOsLanguage(model.getOsLanguage())
                            .withComponentId(model.getComponentId());
                    break;
                }
                case "analytics.useraction.payment_outcome" : {
                    event = (AnalyticsEvent) new PaymentOutcome()
                            .withDuration(model.getDuration())
                            .withPaymentFailReason(model.getPaymentFailReason())
                            .withPaymentTransId(model.getPaymentId())
                            .withPaymentSucceeded(model.isPaymentSucceeded())
                            .withPaymentAmount(model.getPaymentAmount())
                            .withPaymentMethod(model.getPaymentMethod())
                            .withPaymentMethodNetwork(model.getPaymentMethodNetwork())
                            .withPaymentType(model.getPaymentType())
                            .withPaymentWallet(model.getPaymentWallet())
                            .withPaymentUuid(model.getPaymentUuid().toString())
                            .withOsLanguage(model.getOsLanguage())
                            .withComponentId(model.getComponentId());
                    // Clears PageUUID's transaction ids once a payment outcome is built. The
                    // payment UUID in this event comes from the model, not from PageUUID.
                    pageUuids.clearTransactionIds();
                    break;
                }
                case "analytics.useraction.idp_purchase_attempt" : {
                    event = new InternationalDataPassPurchaseAttempt()
                            .withIdpUuid((model.getIdpUuid() != null) ? model.getIdpUuid().toString() : Utils.throwErrorForToString(canonicalClassName,"Uuid is null"))
                            .withIdpEffectiveDate(model.getIdpEffectiveDate())
                            .withIdpIdentity(buildIdpIdentity(model));
                    break;
                }
                case "analytics.useraction.idp_purchase_outcome" : {
                    event = new InternationalDataPassPurchaseOutcome()
                            .withIdpPurchaseSuccess(model.getIdpPurchaseSuccess())
                            .withIdpPurchaseFailReason(model.getIdpPurchaseFailReason())
                            .withDuration(model.getDuration())
                            .withIdpIdentity(buildIdpIdentity(model))
                            .withIdpUuid((model.getIdpUuid() != null) ? model.getIdpUuid().toString() : Utils.throwErrorForToString(canonicalClassName,"Uuid is null"))
                            .withIdpEffectiveDate(model.getIdpEffectiveDate());
                    break;
                }
                case "tmoid.asdk.login_attempt" : {
                    // Logs the login transaction UUID at debug level under a fixed tag before the
                    // attempt uses it.
                    Log.d("Event Handler attempt",pageUuids.getLoginTransactionUUID());
                    // The attempt and the outcome both read getLoginTransactionUUID from PageUUID,
                    // so they carry the same id whenever PageUUID returns the same value for both
                    // calls.
                    LoginEvent loginEvent = new LoginAttempt()
                            .withLoginTransId(pageUuids.getLoginTransactionUUID())
                            .withLoginType(model.getLoginType())
                            .withTokenType(model.getTokenType());
                    // Queued directly as a login event. The event variable stays null, so the
                    // common path below does not queue it a second time.
                    handleLoginEvent(action, loginEvent.withTmoidSdk(buildTmoidSdkInfo()));
                    break;
                }
                case "tmoid.asdk.login_outcome" : {
                    LoginEvent loginEvent = new LoginOutcome()
                            .withLoginSucceeded(model.isLoginSucceeded())
                            .withLoginFailReason(model.getLoginFailReason())
                            .withDuration(model.getDuration())
                            .withLoginTransId(pageUuids.getLoginTransactionUUID())
                            .withLoginType(model.getLoginType())
                            .withTokenType(model.getTokenType());
                    handleLoginEvent(action,loginEvent.withTmoidSdk(buildTmoidSdkInfo()));
                    break;
                }
                case "analytics.useraction.store_getinline_attempt" : {
                    event = new StoreGetInLineAttempt()
                            .withGetinlineUuid(pageUuids.getTransactionId(model.getStoreId()).toString())
                            .withStoreIdentity(buildStoreIdentity(model))
                            .withReasonForVisit(model.getReasonForVisit())
                            .withInStoreWaitTime(model.getInStoreWaitTime());
                    break;
                }
                case "analytics.useraction.store_getinline_outcome" : {
                    event = new StoreGetInLineOutcome()
                            .withGetinlineFailReason(model.getGetinlineFailReason())
                            .withGetinlineSuccess(model.getGetinlineSuccess())
                            .withGetinlineWaitTime(model.getGetinlineTime())
                            .withDuration(model.getDuration())
                            .withLeadId(model.getLeadId())
                            .withGetinlineTransId(model.getGetinlineTransId())
                            .withGetinlineUuid(pageUuids.getTransactionId(model.getStoreId()).toString())
                            .withStoreIdentity(buildStoreIdentity(model))
                            .withReasonForVisit(model.getReasonForVisit())
                            .withInStoreWaitTime(model.getInStoreWaitTime());
                    // Runs after the outcome has read its transaction id, so the outcome keeps the
                    // attempt's id.
                    pageUuids.clearTransactionIds();
                    break;
                }
                case "analytics.useraction.store_search_attempt" : {
                    // The store search UUID comes from the model. A null value throws at toString,
                    // and the catch below drops the action.
                    event = new StoreSearchAttempt()
                            .withStoreSearchUuid(model.getStoreSearchUUID().toString())
                            .withSearchLat(model.getSearchLat())
                            .withSearchLong(model.getSearchLong());
                    break;
                }
                case "analytics.useraction.store_search_outcome" : {
                    event = new StoreSearchOutcome()
                            .withSearchSuccess(model.getStoreSearchSuccess())
                            .withStoresFound(model.getStoresFound())
                            .withDuration(model.getDuration())
                            .withSearchFailReason(model.getStoreSearchFailReason())
                            .withStoreSearchUuid(model.getStoreSearchUUID().toString())
                            .withSearchLong(model.getSearchLong())
                            .withSearchLat(model.getSearchLat());
                    break;
                }
                case "analytics.useraction.store_appt_attempt" : {
                    // The appointment UUID uses the same per-store transaction id lookup as the
                    // get-in-line cases.
                    event = new StoreAppointmentAttempt()
                            .withInStoreWaitTime(model.getInStoreWaitTime())
                            .withReasonForVisit(model.getReasonForVisit())
                            .withStoreApptUuid(pageUuids.getTransactionId(model.getStoreId()).toString())
                            .withStoreIdentity(buildStoreIdentity(model))
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()));
                    break;
                }
                case "analytics.useraction.store_appt_outcome" : {
                    event = new StoreAppointmentOutcome()
                            .withLeadId(model.getLeadId())
                            .withStoreApptDatetime(model.getAppointmentDatetime())
                            .withStoreApptFailReason(model.getStoreApptFailReason())
                            .withStoreApptSuccess(model.getStoreApptSuccess())
                            .withStoreApptTransId(model.getStoreApptTransId())
                            .withInStoreWaitTime(model.getInStoreWaitTime())
                            .withReasonForVisit(model.getReasonForVisit())
                            .withStoreApptUuid(pageUuids.getTransactionId(model.getStoreId()).toString())
                            .withStoreIdentity(buildStoreIdentity(model))
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()));
                    break;
                }
                case "analytics.useraction.store_appt_cancelled" : {
                    event = new StoreAppointmentCancelled()
                            .withStoreIdentity(buildStoreIdentity(model))
                            .withReasonForVisit(model.getReasonForVisit())
                            .withStoreApptTransId(model.getStoreApptTransId())
                            .withLeadId(model.getLeadId())
                            .withStoreApptDatetime(model.getAppointmentDatetime())
                            .withCancellationFailReason(model.getCancellationFailReason())
                            .withCancellationReason(model.getCancellationReason())
                            .withCancellationSuccess(model.getCancellationSuccess())
                            .withSourcePageViewReference(getPageIdentity(model.getPageId()));
                    break;
                }
            }
            // Reached for every case except login. An action not listed leaves the event null, and
            // nothing is queued.
            if(event!=null){
                handleAnalyticsEvent(action, event);
            }
        }catch (Exception e){
            AnalyticsSdkLog.e(e);
        }
    }

    /**
     * The caller fills the generic event. This method adds session info, the do-not-sell flag,
     * software info keyed by the host app's component id, a timestamp and a client id. Any failure
     * is logged rather than thrown.
     */
    synchronized void handleGenericEvent(final String action, GenericEventModelBuilder model) {
        try {
            enqueueEvent(action, model.withSessionInfo(buildSessionInfo())
                    .withDoNotSellFlag(TmoAnalyticsSdk.getDoNotSell())
                    .withSoftwareInfo(buildSoftwareInfo(SoftwareInformation.getInstance().getComponentId()))
                    .withTimestamp(new Date())
                    .withClientEventId(java.util.UUID.randomUUID().toString()));
        } catch (Exception e) {
            // Picks the log message. The trace id and activation id are checked here to tell a
            // missing session apart from other failures.
            if(TraceId.getInstance().getTraceId()==null || ActivationId.getInstance().getActivationUuid()==null){
                AnalyticsSdkLog.e(String.format("handleGenericEvent: %s", "session info is null"));
            } else {
                AnalyticsSdkLog.e(String.format("handleGenericEvent: %s", e.getMessage()));
            }
        }
    }

    /**
     * Used by the two login cases in handleUserActionEvent. It adds the SDK and session fields
     * through buildLoginEvent before queueing.
     */
    synchronized void handleLoginEvent(String action, LoginEvent loginEvent) {
        enqueueEvent(action, buildLoginEvent(loginEvent));
    }

    /**
     * Queues the whole settings list as a single app settings info event.
     */
    public synchronized void handleAppSettings(List<Setting> settingList) {
        enqueueEvent("analytics.info.app_settings", finishInfoEvent(new AppSettingsEventData().withAppSettings(settingList)));
    }

    /**
     * Not synchronized: the referrer event is built without the instance lock, and only the
     * queueing inside enqueueEvent takes it.
     */
    void handleInstallReferrer(InstallReferrerDetailsInfo installReferrerDetails) {
        enqueueEvent("analytics.info.install_referrer_details", buildInstallReferrerEvent(installReferrerDetails));
    }

    /**
     * Not synchronized: like the install referrer, the event is finished outside the lock, and
     * only enqueueEvent takes the lock.
     */
    void handleNotificationClick(NotificationClickEvent notificationClickEvent) {
        enqueueEvent("analytics.useraction.notification_click", buildNotificationClickEvent(notificationClickEvent));
    }

    /**
     * Failures while building or queueing are logged at debug level with the exception message,
     * and the click is dropped.
     */
    synchronized void handleClickEvent(final String action, GenericControlClickBuilder model) {
        try {
            enqueueEvent(action, routeClickEvent(action,model));
        } catch (Exception e) {
            AnalyticsSdkLog.d(String.format("handleClickEvent: %s", e.getMessage()));
        }
    }

    /**
     * Any exception is logged at debug level. If handleForegroundStart fails partway, the events
     * it queued before the failure stay queued or already sent.
     */
    synchronized void handleLifecycleEvent(String action, LifecycleEventModel model) {
        try {
            // Foreground start fans out into several events through handleForegroundStart; every
            // other action produces a single lifecycle event.
            if("analytics.lifecycle.foreground_start".equals(action)) {
                handleForegroundStart(action, model);
            } else {
                enqueueEvent(action, buildLifecycleEvent(action, model));
            }
        } catch (Exception e) {
            AnalyticsSdkLog.d(String.format("handleLifecycleEvent: %s", e.getMessage()));
        }
    }

    /**
     * Reads the SubscriberDetails singleton at call time and queues it as a user info event.
     */
    synchronized void handleUserInfo() {
        enqueueEvent("analytics.info.user_info", finishInfoEvent(new UserInfoEventData().withUserInfo(buildSubscriberDetail(SubscriberDetails.getInstance()))));
    }

}
