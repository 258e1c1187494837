/*
 * Holds the data of one user action event and sends it. A TmoAnalytics factory method creates a
 * Builder with a fixed event type string and fills some builder fields directly. Callers may add
 * more values through the setters, and build() then wraps the builder in a new model and passes
 * it, with the event type, to EventRestructuring.analyticsEvent. The model copies only the values
 * the Builder holds. Every other field keeps its Java default: null for object types and false for
 * the primitive booleans.
 */
package com.valsaro.pr.analyticssdk.sdk.event.schemabuilders;

import java.util.UUID;

/**
 * The data of a user action event (login, alert, payment, store and other flows). Built with
 * {@link Builder}, whose build() sends it; values no flow sets stay null.
 */
public class AnalyticsEventModelBuilder {
    /**
     * Has no getter. The event type reaches EventRestructuring only as the separate first argument
     * of analyticsEvent.
     */
    private String eventType;
    private String pageId;
    private String componentId;
    /**
     * Boxed, so it is null unless the builder set it. userLoginOutcome passes a primitive long,
     * for example 1500, which is boxed to 1500L here.
     */
    private Long duration;
    private String alertMessage;
    private String alertTitle;
    private String triggerType;
    private String triggerSource;
    private String triggerMessage;
    private String destination;
    private String appointmentId;
    private String callTopic;
    private String presentedTimeSlots;
    private String scheduledMsisdn;
    /**
     * The Boolean flags such as this one are null when not set. This lets "unknown" be told apart
     * from false, unlike the primitive paymentSucceeded and loginSucceeded.
     */
    private Boolean scheduleSuccess;
    private String cancelReason;
    private String cardId;
    private String cardRenderUUID;
    private String variantId;
    private String cardBackground;
    private Double paymentAmount;
    private String paymentMethod;
    private String paymentMethodNetwork;
    private String paymentType;
    private String paymentWallet;
    private UUID paymentUuid;
    private String osLanguage;
    private String paymentFailReason;
    private String paymentId;
    /**
     * A primitive boolean, so it reads false both when unset and when the payment truly failed.
     */
    private boolean paymentSucceeded;
    private UUID idpUuid;
    private String idpEffectiveDate;
    private String idpName;
    private String idpSoc;
    private String idpPrice;
    private Boolean idpPurchaseSuccess;
    private String idpPurchaseFailReason;
    private String loginType;
    private String tokenType;
    /**
     * Primitive, so events built without setting it, such as userLoginAttempt, report false from
     * isLoginSucceeded.
     */
    private boolean loginSucceeded;
    private String loginFailReason;
    private String storeId;
    private String storeType;
    private String storeDefinition;
    private Double storeLat;
    private Double storeLong;
    private String reasonForVisit;
    private Long inStoreWaitTime;
    private String getinlineFailReason;
    private Boolean getinlineSuccess;
    private Long getinlineTime;
    private String leadId;
    private String getinlineTransId;
    private UUID storeSearchUUID;
    private Double searchLat;
    private Double searchLong;
    private Boolean storeSearchSuccess;
    private Long storesFound;
    private String storeSearchFailReason;
    private String appointmentDatetime;
    private String storeApptFailReason;
    private Boolean storeApptSuccess;
    private String storeApptTransId;
    private String cancellationFailReason;
    private String cancellationReason;
    private Boolean cancellationSuccess;

    /**
     * Package-private, so only code in this package creates models, in practice through
     * Builder.build(). It copies exactly the ten values that the Builder declares. The references
     * are copied as they are, so the model holds the same String and Long objects that the builder
     * held.
     */
    AnalyticsEventModelBuilder(Builder builder) {
        eventType = builder.eventType;
        pageId = builder.pageId;
        componentId = builder.componentId;
        duration = builder.duration;
        alertMessage = builder.alertMessage;
        alertTitle = builder.alertTitle;
        loginType = builder.loginType;
        tokenType = builder.tokenType;
        loginSucceeded = builder.loginSucceeded;
        loginFailReason = builder.loginFailReason;
    }

    public String getPageId() { return pageId; }
    public String getComponentId() { return componentId; }
    public Long getDuration() { return duration; }
    public String getAlertMessage() { return alertMessage; }
    public String getAlertTitle() { return alertTitle; }
    public String getTriggerType() { return triggerType; }
    public String getTriggerSource() { return triggerSource; }
    public String getTriggerMessage() { return triggerMessage; }
    public String getDestination() { return destination; }
    public String getAppointmentId() { return appointmentId; }
    public String getCallTopic() { return callTopic; }
    public String getPresentedTimeSlots() { return presentedTimeSlots; }
    public String getScheduledMsisdn() { return scheduledMsisdn; }
    public Boolean getScheduleSuccess() { return scheduleSuccess; }
    public String getCancelReason() { return cancelReason; }
    public String getCardId() { return cardId; }
    public String getCardRenderUUID() { return cardRenderUUID; }
    public String getVariantId() { return variantId; }
    public String getCardBackground() { return cardBackground; }
    public Double getPaymentAmount() { return paymentAmount; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getPaymentMethodNetwork() { return paymentMethodNetwork; }
    public String getPaymentType() { return paymentType; }
    public String getPaymentWallet() { return paymentWallet; }
    public UUID getPaymentUuid() { return paymentUuid; }
    public String getOsLanguage() { return osLanguage; }
    public String getPaymentFailReason() { return paymentFailReason; }
    public String getPaymentId() { return paymentId; }
    public boolean isPaymentSucceeded() { return paymentSucceeded; }
    public UUID getIdpUuid() { return idpUuid; }
    public String getIdpEffectiveDate() { return idpEffectiveDate; }
    public String getIdpName() { return idpName; }
    public String getIdpSoc() { return idpSoc; }
    public String getIdpPrice() { return idpPrice; }
    public Boolean getIdpPurchaseSuccess() { return idpPurchaseSuccess; }
    public String getIdpPurchaseFailReason() { return idpPurchaseFailReason; }
    public String getLoginType() { return loginType; }
    public String getTokenType() { return tokenType; }
    public boolean isLoginSucceeded() { return loginSucceeded; }
    public String getLoginFailReason() { return loginFailReason; }
    public String getStoreId() { return storeId; }
    public String getStoreType() { return storeType; }
    public String getStoreDefinition() { return storeDefinition; }
    public Double getStoreLat() { return storeLat; }
    public Double getStoreLong() { return storeLong; }
    public String getReasonForVisit() { return reasonForVisit; }
    public Long getInStoreWaitTime() { return inStoreWaitTime; }
    public String getGetinlineFailReason() { return getinlineFailReason; }
    public Boolean getGetinlineSuccess() { return getinlineSuccess; }
    public Long getGetinlineTime() { return getinlineTime; }
    public String getLeadId() { return leadId; }
    public String getGetinlineTransId() { return getinlineTransId; }
    public UUID getStoreSearchUUID() { return storeSearchUUID; }
    public Double getSearchLat() { return searchLat; }
    public Double getSearchLong() { return searchLong; }
    public Boolean getStoreSearchSuccess() { return storeSearchSuccess; }
    public Long getStoresFound() { return storesFound; }
    public String getStoreSearchFailReason() { return storeSearchFailReason; }
    public String getAppointmentDatetime() { return appointmentDatetime; }
    public String getStoreApptFailReason() { return storeApptFailReason; }
    public Boolean getStoreApptSuccess() { return storeApptSuccess; }
    public String getStoreApptTransId() { return storeApptTransId; }
    public String getCancellationFailReason() { return cancellationFailReason; }
    public String getCancellationReason() { return cancellationReason; }
    public Boolean getCancellationSuccess() { return cancellationSuccess; }

    /**
     * The builder fields other than eventType are package-private. This lets same-package
     * factories such as TmoAnalytics.userLoginAttempt assign loginType and tokenType directly,
     * since those fields have no setter method.
     */
    public static class Builder {
        /**
         * Fixed when the builder is created and not changeable afterwards. Each factory method
         * supplies its own event name, for example "tmoid.asdk.login_outcome".
         */
        final String eventType;
        String pageId;
        String componentId;
        Long duration;
        String alertMessage;
        String alertTitle;
        String loginType;
        String tokenType;
        boolean loginSucceeded;
        String loginFailReason;

        /**
         * Package-private, so code outside this package gets builders only from the TmoAnalytics
         * factory methods.
         */
        Builder(String eventType) {
            this.eventType = eventType;
        }

        /**
         * Returns the same builder, so calls can be chained before build().
         */
        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setAlertTitle(String alertTitle) {
            this.alertTitle = alertTitle;
            return this;
        }

        public Builder alertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
            return this;
        }

        public Builder setLoginFailReason(String loginFailReason) {
            this.loginFailReason = loginFailReason;
            return this;
        }

        /**
         * Creates a new model on each call and sends it right away. Building twice from one
         * builder sends two events with the same values.
         */
        public void build() {
            EventRestructuring.getInstance().analyticsEvent(eventType, new AnalyticsEventModelBuilder(this));
        }
    }
}
