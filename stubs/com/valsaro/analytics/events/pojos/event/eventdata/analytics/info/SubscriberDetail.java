// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

import com.google.gson.annotations.SerializedName;

/** The subscriber's account. */
public class SubscriberDetail {
    @SerializedName("account_type")
    private String accountType;
    @SerializedName("subscriber_type")
    private String subscriberType;
    @SerializedName("customer_type")
    private String customerType;
    @SerializedName("account_status")
    private String accountStatus;
    @SerializedName("rate_plan_soc")
    private String ratePlanSoc;
    @SerializedName("account_start_date")
    private String accountStartDate;
    @SerializedName("billing_start_date")
    private String billingStartDate;
    @SerializedName("billing_end_date")
    private String billingEndDate;
    @SerializedName("tmo_id_start_date")
    private String tmoIdStartDate;
    @SerializedName("is_throttled")
    private Boolean isThrottled;
    @SerializedName("message_enabled")
    private Boolean messageEnabled;
    @SerializedName("message_eligibility")
    private String messageEligibility;
    @SerializedName("message_team")
    private String messageTeam;

    public SubscriberDetail withAccountType(String accountType) { this.accountType = accountType; return this; }
    public SubscriberDetail withSubscriberType(String subscriberType) { this.subscriberType = subscriberType; return this; }
    public SubscriberDetail withCustomerType(String customerType) { this.customerType = customerType; return this; }
    public SubscriberDetail withAccountStatus(String accountStatus) { this.accountStatus = accountStatus; return this; }
    public SubscriberDetail withRatePlanSoc(String ratePlanSoc) { this.ratePlanSoc = ratePlanSoc; return this; }
    public SubscriberDetail withAccountStartDate(String accountStartDate) { this.accountStartDate = accountStartDate; return this; }
    public SubscriberDetail withBillingStartDate(String billingStartDate) { this.billingStartDate = billingStartDate; return this; }
    public SubscriberDetail withBillingEndDate(String billingEndDate) { this.billingEndDate = billingEndDate; return this; }
    public SubscriberDetail withTmoIdStartDate(String tmoIdStartDate) { this.tmoIdStartDate = tmoIdStartDate; return this; }
    public SubscriberDetail withIsThrottled(Boolean isThrottled) { this.isThrottled = isThrottled; return this; }
    public SubscriberDetail withMessageEnabled(Boolean messageEnabled) { this.messageEnabled = messageEnabled; return this; }
    public SubscriberDetail withMessageEligibility(String messageEligibility) { this.messageEligibility = messageEligibility; return this; }
    public SubscriberDetail withMessageTeam(String messageTeam) { this.messageTeam = messageTeam; return this; }
}
