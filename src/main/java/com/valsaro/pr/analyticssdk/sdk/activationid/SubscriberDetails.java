/*
 * Exposes one shared set of subscriber account fields through getInstance() and plain getters. The
 * two flags are boxed Booleans, so each may be null as well as true or false.
 */
package com.valsaro.pr.analyticssdk.sdk.activationid;

/**
 * The subscriber's account details reported in the user info event; unknown values are null.
 */
public class SubscriberDetails {
    /**
     * Created when the class loads, so getInstance() needs no locking and returns the same object
     * on every call.
     */
    private static final SubscriberDetails instance = new SubscriberDetails();
    private String accountType;
    private String subscriberType;
    private String customerType;
    private String accountStatus;
    private String ratePlanSoc;
    private String accountStartDate;
    private String billingStartDate;
    private String billingEndDate;
    private String tmoIdStartDate;
    /**
     * Boxed so that an unknown throttle state stays null instead of defaulting to false.
     */
    private Boolean isThrottled;
    private Boolean messageEnabled;
    private String messageEligibility;
    private String messageTeam;

    public static SubscriberDetails getInstance() {
        return instance;
    }

    public String getAccountType() { return accountType; }
    public String getSubscriberType() { return subscriberType; }
    public String getCustomerType() { return customerType; }
    public String getAccountStatus() { return accountStatus; }
    public String getRatePlanSoc() { return ratePlanSoc; }
    public String getAccountStartDate() { return accountStartDate; }
    public String getBillingStartDate() { return billingStartDate; }
    public String getBillingEndDate() { return billingEndDate; }
    public String getTmoIdStartDate() { return tmoIdStartDate; }
    /**
     * May return null; unboxing it straight into a boolean would throw a NullPointerException.
     */
    public Boolean getIsThrottled() { return isThrottled; }
    /**
     * Despite the is-prefix, returns a nullable Boolean, like getIsThrottled().
     */
    public Boolean isMessageEnabled() { return messageEnabled; }
    public String getMessageEligibility() { return messageEligibility; }
    public String getMessageTeam() { return messageTeam; }
}
