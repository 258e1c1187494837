// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.info;

/** The subscriber's account. */
public class SubscriberDetail {
    private String accountType;
    private String subscriberType;
    private String customerType;
    private String accountStatus;
    private String ratePlanSoc;
    private String accountStartDate;
    private String billingStartDate;
    private String billingEndDate;
    private String tmoIdStartDate;
    private Boolean isThrottled;
    private Boolean messageEnabled;
    private String messageEligibility;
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
