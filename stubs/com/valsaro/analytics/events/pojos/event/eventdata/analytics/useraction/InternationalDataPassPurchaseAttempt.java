// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.google.gson.annotations.SerializedName;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.InternationalDataPassIdentity;

/** A data pass purchase the user started. */
public class InternationalDataPassPurchaseAttempt extends AnalyticsEvent {
    @SerializedName("idp_uuid")
    private String idpUuid;
    @SerializedName("idp_effective_date")
    private String idpEffectiveDate;
    @SerializedName("idp_identity")
    private InternationalDataPassIdentity idpIdentity;

    public InternationalDataPassPurchaseAttempt withIdpUuid(String idpUuid) { this.idpUuid = idpUuid; return this; }
    public InternationalDataPassPurchaseAttempt withIdpEffectiveDate(String idpEffectiveDate) { this.idpEffectiveDate = idpEffectiveDate; return this; }
    public InternationalDataPassPurchaseAttempt withIdpIdentity(InternationalDataPassIdentity idpIdentity) { this.idpIdentity = idpIdentity; return this; }
}
