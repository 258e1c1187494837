/*
 * Collects a notification's title, body and destination through a builder. build() creates the
 * event and passes it straight to the shared EventRestructuring instance instead of returning it.
 */
package com.valsaro.pr.analyticssdk.sdk.event.clickevents;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEventWithPage;
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.EventRestructuring;

/**
 * A push notification the user opened.
 */
public class NotificationClickEvent extends AnalyticsEventWithPage {
    private final String notificationTitle;
    private final String notificationBody;
    private final String notificationDestination;

    /**
     * Package-private, so outside this package the event can be made only through Builder.build().
     */
    NotificationClickEvent(Builder builder) {
        notificationTitle = builder.notificationTitle;
        notificationBody = builder.notificationBody;
        notificationDestination = builder.notificationDestination;
    }

    public static class Builder {
        private final String notificationTitle;
        private String notificationBody;
        private String notificationDestination;

        /**
         * The title is final and set here, so it is required; body and destination stay null
         * unless their setters are called.
         */
        public Builder(String notificationTitle) {
            this.notificationTitle = notificationTitle;
        }

        public Builder notificationBody(String notificationBody) {
            this.notificationBody = notificationBody;
            return this;
        }

        public Builder notificationDestination(String notificationDestination) {
            this.notificationDestination = notificationDestination;
            return this;
        }

        /**
         * Returns nothing: each call creates a new event and hands it on, so calling build() twice
         * reports two clicks.
         */
        public void build() {
            EventRestructuring.getInstance().notificationClickEvent(new NotificationClickEvent(this));
        }
    }
}
