// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics.useraction;

import com.valsaro.analytics.events.pojos.event.eventdata.analytics.AnalyticsEvent;
import com.valsaro.analytics.events.pojos.event.eventdata.analytics.InternationalDataPassIdentity;

/** A data pass purchase the user started. */
public class InternationalDataPassPurchaseAttempt extends AnalyticsEvent {
    private String idpUuid;
    private String idpEffectiveDate;
    private InternationalDataPassIdentity idpIdentity;

    public InternationalDataPassPurchaseAttempt withIdpUuid(String idpUuid) { this.idpUuid = idpUuid; return this; }
    public InternationalDataPassPurchaseAttempt withIdpEffectiveDate(String idpEffectiveDate) { this.idpEffectiveDate = idpEffectiveDate; return this; }
    public InternationalDataPassPurchaseAttempt withIdpIdentity(InternationalDataPassIdentity idpIdentity) { this.idpIdentity = idpIdentity; return this; }
}
