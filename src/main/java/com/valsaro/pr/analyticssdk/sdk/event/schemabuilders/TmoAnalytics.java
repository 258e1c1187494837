/*
 * Factory methods for every analytics event the app reports. Each method fixes the event name
 * string and fills the required values, partly by assigning package-private builder fields
 * directly. It then returns the builder so the caller can chain optional values. Nothing is sent
 * until the caller invokes build() on the returned builder. The user action and control click
 * events come from the schema builders in this package; the page, lifecycle, notification and
 * software events come from their own builders.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import android.content.Context;

import com.valsaro.pr.analyticssdk.sdk.event.clickevents.NotificationClickEvent;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.PageViewStopModel;
import com.valsaro.pr.analyticssdk.sdk.event.lifecycleevents.softwareinfoevent.SoftwareInformation;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageViewAdobeModel;
import com.valsaro.pr.analyticssdk.sdk.event.page.PageViewStartModel;

import java.util.UUID;

/**
 * The analytics events an app reports. Each method returns the builder of one event; its build()
 * sends the event (through EventRestructuring to the event collector and the providers).
 */
public final class TmoAnalytics {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private TmoAnalytics() {
    }

    /**
     * loginSucceeded and duration stay unset here. Because loginSucceeded is a primitive, the
     * attempt event carries false for it.
     */
    public static AnalyticsEventModelBuilder.Builder userLoginAttempt(String loginType, String tokenType) {
        AnalyticsEventModelBuilder.Builder builder = new AnalyticsEventModelBuilder.Builder("tmoid.asdk.login_attempt");
        builder.loginType = loginType;
        builder.tokenType = tokenType;
        return builder;
    }

    /**
     * @param duration of the login, in ms
     */
    public static AnalyticsEventModelBuilder.Builder userLoginOutcome(String loginType, String tokenType, boolean succeeded, long duration) {
        // The primitive duration is boxed into the builder's Long field. For example, a login that
        // took 820 ms stores 820L.
        AnalyticsEventModelBuilder.Builder builder = new AnalyticsEventModelBuilder.Builder("tmoid.asdk.login_outcome");
        builder.loginType = loginType;
        builder.tokenType = tokenType;
        builder.loginSucceeded = succeeded;
        builder.duration = duration;
        return builder;
    }

    public static AnalyticsEventModelBuilder.Builder alertView(String alertTitle) {
        return new AnalyticsEventModelBuilder.Builder("analytics.activity.alert_view").setAlertTitle(alertTitle);
    }

    /**
     * alertTitle has no setter on this builder, so it is assigned directly after construction.
     */
    public static ControlClickEventModelBuilder.Builder alertClickEvent(String alertTitle, String controlName, String elementLocation, String pageId) {
        ControlClickEventModelBuilder.Builder builder = new ControlClickEventModelBuilder.Builder("analytics.useraction.alert_click", controlName, elementLocation, pageId);
        builder.alertTitle = alertTitle;
        return builder;
    }

    public static ControlClickEventModelBuilder.Builder buttonClickEvent(String controlName, String elementLocation, String pageId) {
        return new ControlClickEventModelBuilder.Builder("analytics.useraction.button_click", controlName, elementLocation, pageId);
    }

    /**
     * The icon id fills two places: it is the control name and also the iconId field.
     */
    public static ControlClickEventModelBuilder.Builder iconClickEvent(String iconId, String elementLocation, String pageId) {
        return new ControlClickEventModelBuilder.Builder("analytics.useraction.icon_click", iconId, elementLocation, pageId).iconId(iconId);
    }

    /**
     * @param controlType the kind of switch (e.g. "check_box"), reported as the action
     */
    public static ControlClickEventModelBuilder.Builder switchClickEvent(String controlType, String controlName, String elementLocation, boolean state, String pageId) {
        // The switch kind goes into the action field. The on/off state is assigned directly
        // because the builder has no setter for it.
        ControlClickEventModelBuilder.Builder builder = new ControlClickEventModelBuilder.Builder("analytics.useraction.switch_click", controlName, elementLocation, pageId).action(controlType);
        builder.state = state;
        return builder;
    }

    public static ControlClickEventModelBuilder.Builder cardClickEvent(String elementLocation, String pageId) {
        // The control name starts as null. Card details are added afterwards with cardId,
        // cardRenderUuid and variantId, and a name can be added with controlName.
        return new ControlClickEventModelBuilder.Builder("analytics.useraction.card_click", null, elementLocation, pageId);
    }

    public static NotificationClickEvent.Builder notificationClickEvent(String notificationTitle) {
        return new NotificationClickEvent.Builder(notificationTitle);
    }

    public static LifeCycleModelBuilder.Builder activityLaunch(String activityClassName) {
        // The activity and foreground events pass null as the first constructor argument. The page
        // fetch events pass their page id in that position.
        return new LifeCycleModelBuilder.Builder(null, "analytics.lifecycle.activity_launch").setActivityClassName(activityClassName);
    }

    public static LifeCycleModelBuilder.Builder activityDestroy(String activityClassName) {
        return new LifeCycleModelBuilder.Builder(null, "analytics.lifecycle.activity_destroy").setActivityDestroy(activityClassName);
    }

    public static LifeCycleModelBuilder.Builder foregroundStartEvent(UUID foregroundUUID, boolean isSessionStarted) {
        return new LifeCycleModelBuilder.Builder(null, "analytics.lifecycle.foreground_start")
                .setForegroundUUID(foregroundUUID).setIsSessionStarted(isSessionStarted).setForegroundStart();
    }

    public static LifeCycleModelBuilder.Builder foregroundStopEvent(UUID foregroundUUID) {
        return new LifeCycleModelBuilder.Builder(null, "analytics.lifecycle.foreground_stop")
                .setForegroundUUID(foregroundUUID).setForegroundStop();
    }

    public static LifeCycleModelBuilder.Builder pageFetchStart(String pageId, String pageType) {
        return new LifeCycleModelBuilder.Builder(pageId, "analytics.lifecycle.page_fetch_start").setPagetype(pageType).setPageFetchStart();
    }

    public static LifeCycleModelBuilder.Builder pageFetchStop(String pageId, int statusCode, String statusReason) {
        return new LifeCycleModelBuilder.Builder(pageId, "analytics.lifecycle.page_fetch_stop").setPageFetchStop(statusCode, statusReason);
    }

    /**
     * The page tracking state in PageUUID is updated only when build() is called on the returned
     * builder, not here.
     */
    public static PageViewStartModel.Builder pageViewStart(String pageType, String pageId) {
        return new PageViewStartModel.Builder(pageType, pageId);
    }

    public static PageViewAdobeModel.Builder pageViewAdobe(String pageType, String pageId) {
        return new PageViewAdobeModel.Builder(pageType, pageId);
    }

    public static PageViewStopModel.Builder pageViewStop(String pageType, String pageId) {
        return new PageViewStopModel.Builder(pageType, pageId);
    }

    /**
     * Records the app (package, version) as the client software of the events.
     */
    public static SoftwareInformation.Builder softwareEvent(String packageName, String versionName, Context context) {
        return new SoftwareInformation.Builder(packageName, versionName, context);
    }
}
