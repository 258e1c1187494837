// Stand-in for the event POJO library com.valsaro.analytics.events.pojos, which no registry serves: a plain Gson data class
// with only the members the project calls.
package com.valsaro.analytics.events.pojos.event.eventdata.analytics;

import com.google.gson.annotations.SerializedName;

/** Identifies an international data pass. */
public class InternationalDataPassIdentity {
    @SerializedName("idp_name")
    private String idpName;
    @SerializedName("idp_soc")
    private String idpSoc;
    @SerializedName("idp_price")
    private String idpPrice;

    public void setIdpName(String idpName) { this.idpName = idpName; }
    public void setIdpSoc(String idpSoc) { this.idpSoc = idpSoc; }
    public void setIdpPrice(String idpPrice) { this.idpPrice = idpPrice; }
}
