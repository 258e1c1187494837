// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.InternationalDataPassIdentity;

/** The outcome of a data pass purchase. */
public class InternationalDataPassPurchaseOutcome extends AnalyticsEvent {
    @SerializedName("idp_uuid")
    private String idpUuid;
    @SerializedName("idp_effective_date")
    private String idpEffectiveDate;
    @SerializedName("idp_identity")
    private InternationalDataPassIdentity idpIdentity;
    @SerializedName("idp_purchase_success")
    private Boolean idpPurchaseSuccess;
    @SerializedName("idp_purchase_fail_reason")
    private String idpPurchaseFailReason;

    public InternationalDataPassPurchaseOutcome withIdpUuid(String idpUuid) { this.idpUuid = idpUuid; return this; }
    public InternationalDataPassPurchaseOutcome withIdpEffectiveDate(String idpEffectiveDate) { this.idpEffectiveDate = idpEffectiveDate; return this; }
    public InternationalDataPassPurchaseOutcome withIdpIdentity(InternationalDataPassIdentity idpIdentity) { this.idpIdentity = idpIdentity; return this; }
    public InternationalDataPassPurchaseOutcome withIdpPurchaseSuccess(Boolean idpPurchaseSuccess) { this.idpPurchaseSuccess = idpPurchaseSuccess; return this; }
    public InternationalDataPassPurchaseOutcome withIdpPurchaseFailReason(String idpPurchaseFailReason) { this.idpPurchaseFailReason = idpPurchaseFailReason; return this; }
    public InternationalDataPassPurchaseOutcome withDuration(Long duration) { setDuration(duration); return this; }
}
