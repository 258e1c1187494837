// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;

/** A payment the user started. */
public class PaymentAttempt extends AnalyticsEvent {
    @SerializedName("payment_amount")
    private Double paymentAmount;
    @SerializedName("payment_method")
    private String paymentMethod;
    @SerializedName("payment_method_network")
    private String paymentMethodNetwork;
    @SerializedName("payment_type")
    private String paymentType;
    @SerializedName("payment_wallet")
    private String paymentWallet;
    @SerializedName("payment_uuid")
    private String paymentUuid;
    @SerializedName("os_language")
    private String osLanguage;

    public PaymentAttempt withPaymentAmount(Double paymentAmount) { this.paymentAmount = paymentAmount; return this; }
    public PaymentAttempt withPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; return this; }
    public PaymentAttempt withPaymentMethodNetwork(String paymentMethodNetwork) { this.paymentMethodNetwork = paymentMethodNetwork; return this; }
    public PaymentAttempt withPaymentType(String paymentType) { this.paymentType = paymentType; return this; }
    public PaymentAttempt withPaymentWallet(String paymentWallet) { this.paymentWallet = paymentWallet; return this; }
    public PaymentAttempt withPaymentUuid(String paymentUuid) { this.paymentUuid = paymentUuid; return this; }
    public PaymentAttempt withOsLanguage(String osLanguage) { this.osLanguage = osLanguage; return this; }
}
