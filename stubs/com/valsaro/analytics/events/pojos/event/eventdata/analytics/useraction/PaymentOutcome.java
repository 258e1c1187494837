// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;

/** The outcome of a payment. */
public class PaymentOutcome extends PaymentAttempt {
    @SerializedName("payment_fail_reason")
    private String paymentFailReason;
    @SerializedName("payment_trans_id")
    private String paymentTransId;
    @SerializedName("payment_succeeded")
    private Boolean paymentSucceeded;

    public PaymentOutcome withDuration(Long duration) { setDuration(duration); return this; }
    public PaymentOutcome withPaymentFailReason(String paymentFailReason) { this.paymentFailReason = paymentFailReason; return this; }
    public PaymentOutcome withPaymentTransId(String paymentTransId) { this.paymentTransId = paymentTransId; return this; }
    public PaymentOutcome withPaymentSucceeded(Boolean paymentSucceeded) { this.paymentSucceeded = paymentSucceeded; return this; }
}
